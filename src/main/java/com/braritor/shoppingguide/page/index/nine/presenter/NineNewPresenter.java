/*
 * Drives the nine-yuan page: a four-column navigation grid and a ViewPager with one list fragment
 * per category tab. loadData sends the navigation and tab requests in parallel with a shared error
 * handler. The tabs response controls the loading and error layouts and builds the pager once;
 * later refreshes only reload the current tab's list. A push jump that arrives before the tabs
 * exist is stored in pendingJump and replayed by showTabs.
 */
package com.braritor.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.index.nine.NineIndexView;
import com.braritor.shoppingguide.page.index.nine.NineNewListFragment;
import com.braritor.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.braritor.shoppingguide.page.index.nine.bean.NineNavigationBean;
import com.braritor.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.request.RequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 九块九：顶部导航与分类页卡
 */
public class NineNewPresenter {
    private final NineIndexView view;
    /**
     * Created on the first navigation response and reused afterwards, so refreshes swap its data
     * rather than rebuilding the grid.
     */
    private NineNavigationAdapter navigationAdapter;
    private final List<NineNewTabBean> tabList = new ArrayList<>();
    private final List<NineNewListFragment> fragmentList = new ArrayList<>();
    /**
     * Holds a jump received while tabList is empty; handleJump clears it once tabs exist.
     */
    private String pendingJump;// 页卡加载前收到的跳转

    public NineNewPresenter(NineIndexView view) {
        this.view = view;
    }

    /**
     * @param requestCode 70001 下拉刷新，其他为首次加载
     */
    public void loadData(final int requestCode) {
        // The retry listener is set again on every load and always reloads with 70002, which
        // counts as a full load.
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        // A pull-to-refresh keeps the existing layouts, since the swipe layout shows its own
        // spinner.
        if (requestCode != 70001) {
            view.getNetErrorLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Shared by both requests, so a failure in either one stops the spinner and hides loading
        // through showError.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.error("NineNewPresenter_call---HTTP_ERROR->" + throwable.toString());
                showError();
            }
        };
        // 顶部导航
        Map<String, String> navigationParams = new HashMap<>();
        navigationParams.put("r", "nine/navigation");
        ApiFactory.create(ApiFactory.HOST)
                .getNineNavigation(RequestParamsUtil.buildParams(navigationParams, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<NineNavigationBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<NineNavigationBean>> response) {
                        // A failed navigation response goes through the same showError as the
                        // tabs, but the error layout appears only if the pager has not been built
                        // yet.
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        if (navigationAdapter == null) {
                            navigationAdapter = new NineNavigationAdapter(view.getActivity(), response.getData());
                            // The 4 sets a grid of four columns; the layout manager is set only
                            // together with the first adapter.
                            view.getRecyclerView().setLayoutManager(new GridLayoutManager(view.getActivity(), 4));
                            view.getRecyclerView().setAdapter(navigationAdapter);
                        } else {
                            navigationAdapter.setData(response.getData());
                        }
                    }
                }, onError);
        // 分类页卡
        Map<String, String> tabParams = new HashMap<>();
        tabParams.put("r", "nine/tabs");
        ApiFactory.create(ApiFactory.HOST)
                .getNineTabs(RequestParamsUtil.buildParams(tabParams, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<NineNewTabBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<NineNewTabBean>> response) {
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        // Loading and error layouts are cleared here rather than in the navigation
                        // callback, so the tabs response alone decides when the page counts as
                        // loaded.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getNetErrorLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // The pager is built only once; a later full load (70002) with an existing
                        // pager does nothing more, and a refresh (70001) reloads just the visible
                        // tab, for example fragmentList.get(2) when page 2 is showing.
                        if (view.getViewPager().getAdapter() == null) {
                            showTabs(response.getData());
                        } else if (requestCode == 70001) {
                            // 刷新当前页卡的商品（页卡已建好时不重建，以免页卡与 fragmentList 不一致）
                            fragmentList.get(view.getViewPager().getCurrentItem()).refreshData();
                        }
                    }
                }, onError);
    }

    /**
     * Keeps tabList and fragmentList in step by index, which getItem, getPageTitle and handleJump
     * rely on, and replays any jump that arrived earlier.
     */
    private void showTabs(List<NineNewTabBean> tabs) {
        tabList.clear();
        tabList.addAll(tabs);
        fragmentList.clear();
        for (int i = 0; i < tabList.size(); i++) {
            fragmentList.add(NineNewListFragment.newInstance(tabList.get(i), i, "nine"));
        }
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position).getTitle();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());
        // If the loaded tab list is empty, handleJump stores the same jump in pendingJump again,
        // so it stays pending.
        if (pendingJump != null) {
            handleJump(pendingJump);
        }
    }

    private void showError() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        // Once the pager exists, a failed refresh keeps the current tabs on screen and shows no
        // error layout.
        if (view.getViewPager().getAdapter() == null) {
            view.getNetErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        loadData(70001);
    }

    /**
     * 推送跳转：切换到跳转值（分类ID）对应的页卡
     */
    public void handleJump(String jumpUrl) {
        // An empty tabList means the tabs are not loaded yet, so the jump is kept and replayed by
        // showTabs.
        if (tabList.isEmpty()) {
            pendingJump = jumpUrl;
            return;
        }
        pendingJump = null;
        for (int i = 0; i < tabList.size(); i++) {
            // The jump value is compared as text with each tab id, for example id 12 matches "12";
            // if several tabs match, the last one is selected, and with no match the current page
            // stays.
            if (String.valueOf(tabList.get(i).getId()).equals(jumpUrl)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }
}
