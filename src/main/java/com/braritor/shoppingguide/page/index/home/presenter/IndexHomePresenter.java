/*
 * Presents the home screen: it loads the tab list, builds one page fragment per tab, and fills the
 * search hint, the sign-in state and the configured navigation strip and floating image. Each
 * network call runs on the io scheduler, is observed on the main thread and is added to one
 * CompositeDisposable, which onHide clears. A successful loadData runs initSearch, builds the
 * pager only while it has no adapter, then runs initStrategy. The loading flag and the static
 * IndexHomeNewFragment.dataLoaded let onShow and refreshOnShow decide whether to load everything
 * again or only refresh sign-in and config. Push pages that arrive before the tabs exist go to a
 * placeholder fragment.
 */
package com.braritor.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.index.home.HomePickNewFragment;
import com.braritor.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.braritor.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.braritor.shoppingguide.page.index.home.IndexHomeView;
import com.braritor.shoppingguide.page.index.home.bean.HomeConfigBean;
import com.braritor.shoppingguide.page.index.home.bean.HomeSignBean;
import com.braritor.shoppingguide.page.index.home.bean.HomeTabBean;
import com.braritor.shoppingguide.ui.fragment.base.BaseFragment;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.braritor.shoppingguide.util.intent.IntentUtil;
import com.braritor.shoppingguide.util.stat.event.track.EventStatUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：页卡、搜索框、签到、导航、浮窗、分类弹窗
 */
public class IndexHomePresenter {
    /**
     * Static, so one list is shared by every presenter instance; hotWord scans it each time
     * initSearch or openSearch runs, so later changes to it appear on the next call.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True from the start of loadData until its response, an error, or onHide; onShow checks it so
     * a reload is not started while one is still in flight.
     */
    private boolean loading = false;
    private boolean floatClosed = false;// 浮窗被用户关闭后不再显示

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Each request names its route under the key "r" and then goes through
     * RequestParamsUtil.buildParams with the host activity, so all home requests share the same
     * extra parameters.
     */
    private Map<String, String> params(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestParamsUtil.buildParams(params, view.getHostActivity());
    }

    /**
     * 加载首页页卡
     */
    public void loadData() {
        // Hides the error view first so a retry from showError starts from a clean screen.
        loading = true;
        view.getErrorReloadView().setVisibility(View.GONE);
        disposables.add(ApiFactory.create(ApiFactory.HOST)
                .getHomeTabs(params("home/tabs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<HomeTabBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<HomeTabBean>> response) {
                        loading = false;
                        // Set only on success, and it is static, so refreshOnShow and onShow treat
                        // the home data as loaded from then on.
                        IndexHomeNewFragment.dataLoaded = true;
                        initSearch();
                        // Builds the pager only on the first success; a later successful reload
                        // keeps the existing tabs and fragments rather than replacing an adapter
                        // that the tab strip is already bound to.
                        if (view.getViewPager().getAdapter() == null) {
                            showTabs(response.getData());
                        }
                        initStrategy();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        LogUtil.error("IndexHomePresenter-loadData-->" + throwable);
                        showError();
                    }
                }));
    }

    /**
     * Rebuilds tabs and fragments together so index i in both lists is the same tab, which
     * getItem, getPageTitle, openLabel and getPageFragment rely on. A tab of type "pick" gets a
     * pick fragment; any other type, including null, gets a web column page loaded from the tab's
     * URL.
     */
    private void showTabs(List<HomeTabBean> data) {
        tabs.clear();
        tabs.addAll(data);
        fragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            HomeTabBean tab = tabs.get(i);
            if ("pick".equals(tab.getType())) {
                fragments.add(HomePickNewFragment.newInstance(tab.getName(), tab.getId(), i, "home"));
            } else {
                fragments.add(HomeWebColumnFragment.newInstance(tab.getName(), tab.getUrl(), i));
            }
        }
        ViewPager viewPager = view.getViewPager();
        viewPager.setOffscreenPageLimit(fragments.size());// 保留各页卡的视图，切回时不空白
        // The adapter reads the presenter's lists on every call, so it always sees the latest
        // contents; it uses the hosting fragment's child manager so the pages belong to the home
        // fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(view.asSupportFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        });
        view.getTabLayout().setViewPager(viewPager);
    }

    private void showError() {
        view.getErrorReloadView().setVisibility(View.VISIBLE);
        view.getErrorReloadView().findViewById(R.id.btn_net_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying reruns the whole chain (tabs, then search and config on
                        // success) and also refetches the sign-in state.
                        loadData();
                        initSign();// 启动时失败的签到状态随重新加载一起刷新
                    }
                });
    }

    /**
     * 搜索框热搜词（assign 为 1 的词）
     */
    public void initSearch() {
        Goods_Search_Hot_New hotWord = hotWord();
        if (!TextUtils.isEmpty(hotWord.getName())) {
            view.getSearchRecommendText().setText(hotWord.getName());
        }
    }

    /**
     * Starts from an empty object so callers never get null, then keeps the last word whose assign
     * is 1; for example with words A(1), B(0), C(1) the result is C. With no match the empty
     * object has no name, so initSearch leaves the current hint text unchanged.
     */
    private Goods_Search_Hot_New hotWord() {
        Goods_Search_Hot_New hotWord = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                hotWord = word;
            }
        }
        return hotWord;
    }

    /**
     * 签到状态与未读消息红点（未登录时为未签到）
     */
    public void initSign() {
        disposables.add(ApiFactory.create(ApiFactory.HOST)
                .getHomeSignState(params("home/sign_state"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<HomeSignBean>>() {
                    @Override
                    public void accept(ApiResponse<HomeSignBean> response) {
                        HomeSignBean sign = response.getData();
                        boolean loggedIn = LoginStateUtil.isLoggedIn(view.getHostActivity());
                        // Signed counts only when logged in, so a logged-out user always sees the
                        // not-signed view even if the response says is_sign is 1.
                        boolean signed = loggedIn && sign.getIs_sign() == 1;
                        view.getSignLinearBase().setVisibility(signed ? View.VISIBLE : View.GONE);
                        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
                        ((TextView) view.getNotSignBase().findViewById(R.id.tv_index_home_not_sign_remind)).setText(sign.getRemind());
                        // The unread dot follows the same login gate: logged out with msg_unread 3
                        // keeps the dot hidden.
                        view.getMsgPointView().setVisibility(loggedIn && sign.getMsg_unread() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexHomePresenter-initSign-->" + throwable);
                    }
                }));
    }

    /**
     * 首页配置：导航模块（有条目时显示）与浮窗（显示配置的图片，点关闭隐藏）
     */
    public void initStrategy() {
        // The close listener is set again on every call; it hides the float and records the choice
        // in floatClosed.
        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatBase().setVisibility(View.GONE);
                floatClosed = true;
            }
        });
        disposables.add(ApiFactory.create(ApiFactory.HOST)
                .getHomeConfig(params("home/config"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<HomeConfigBean>>() {
                    @Override
                    public void accept(ApiResponse<HomeConfigBean> response) {
                        List<String> entries = response.getData().getStrategy();
                        // Cleared before adding so repeated calls from refreshOnShow do not stack
                        // duplicate entries; each entry becomes a white TextView with 24 px of
                        // right padding.
                        view.getStrategyBtn().removeAllViews();
                        for (String entry : entries) {
                            TextView text = new TextView(view.getHostActivity());
                            text.setText(entry);
                            text.setTextColor(Color.WHITE);
                            text.setPadding(0, 0, 24, 0);
                            view.getStrategyBtn().addView(text);
                        }
                        // The whole strategy block is hidden when the list is empty, so no empty
                        // bar is left on screen.
                        view.getStrategyBaseView().setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
                        String image = response.getData().getFloat_image();
                        // Once the user has closed the float, floatClosed keeps it hidden on every
                        // later config response, even if an image is configured.
                        if (TextUtils.isEmpty(image) || floatClosed) {
                            view.getFloatBase().setVisibility(View.GONE);
                        } else {
                            ImageLoader.loadImage(image, view.getFloatImage());
                            view.getFloatBase().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexHomePresenter-initStrategy-->" + throwable);
                    }
                }));
    }

    /**
     * 切换到推送的页卡
     */
    public void openLabel(String labelId) {
        // The loop does not stop at the first match, so if several tabs share the id the last one
        // is selected; with no match, or before tabs load, nothing changes.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId().equals(labelId)) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
    }

    /**
     * Falls back to the placeholder for any index past the built pages; before the tabs load,
     * fragments is empty, so index 0 returns the placeholder.
     */
    public BaseFragment getPageFragment(int index) {
        return index < fragments.size() ? fragments.get(index) : pendingPushPage;
    }

    /**
     * 页卡未加载时收到的推送：记下推送的商品，为你优选加载时排在最前
     */
    private final BaseFragment pendingPushPage = new BaseFragment() {
        @Override
        protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        }

        @Override
        public void onNewIntent(Intent intent) {
            // Only stores the pushed URL in HomePickPresenter.fromPushValue; the placeholder shows
            // nothing, and the pick page reads that value when it loads.
            HomePickPresenter.fromPushValue = ((IntentDataBean) intent.getSerializableExtra("intentBean")).getUrl();
        }
    };

    /**
     * 分类弹窗：各页卡标题
     */
    public void loadCategories() {
        // Titles follow tab order, so grid position i matches pager index i; before the tabs load
        // the grid is empty.
        List<String> titles = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            titles.add(tab.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, titles));
    }

    public void openSearch() {
        Activity activity = view.getHostActivity();
        String route = EventStatUtil.getEventRoute(false, "home", "search");
        // Passes the same word the search box shows, or an empty word when none has assign 1.
        IntentUtil.startSearchActivity(activity, "intent_search_from_normal_start", route, hotWord());
    }

    public void onShow() {
        initSearch();
        // Loads only if no earlier load succeeded and none is running, so switching back and forth
        // does not repeat the request.
        if (!IndexHomeNewFragment.dataLoaded && !loading) {
            loadData();
        }
    }

    public void onHide() {
        // Disposing drops any pending callbacks, so loading is reset by hand here; otherwise an
        // interrupted load would leave it true and block onShow from retrying.
        disposables.clear();
        loading = false;
    }

    /**
     * 再次显示时刷新签到状态与首页配置
     */
    public void refreshOnShow() {
        // Before the first successful load these calls are skipped, because loadData already runs
        // initStrategy on success.
        if (IndexHomeNewFragment.dataLoaded) {
            initSign();
            initStrategy();
        }
    }
}
