/*
 * Loads the list of rush-buy rounds and turns it into a labeled indicator over a pager, with one
 * goods-list fragment per round. requestRoundData shows the loading view, fetches on an IO thread
 * and delivers on the main thread. A good response goes to showRounds, while a non-zero status,
 * null data or a network error goes to showError, whose reload button calls requestRoundData
 * again. showRounds builds the pager only once and ignores later responses once an adapter is set.
 * Listeners on both the indicator and the pager keep them in step.
 */
package com.braritor.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braritor.shoppingguide.model.RushBuyRoundBean;
import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.braritor.shoppingguide.page.index.ddq.IndexDdqNewView;
import com.braritor.shoppingguide.ui.widget.HackyViewPager;
import com.braritor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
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
 * 咚咚抢：请求场次，填充场次指示器与各场次商品页
 */
public class IndexDdqFragmentPresenter implements IndexDdqPresenter {
    /**
     * Supplies every widget and the child fragment manager. The presenter keeps no other state;
     * the pager's adapter is what marks that the rounds were already shown.
     */
    private IndexDdqNewView view;

    public IndexDdqFragmentPresenter(IndexDdqNewView view) {
        this.view = view;
    }

    @Override
    public void requestRoundData() {
        // Hiding the error view first matters on retries from showError, so loading never shows
        // alongside a stale error.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        ApiFactory.create(ApiFactory.HOST)
                .getDdqRounds(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<RushBuyRoundBean>> res) {
                        // Status 0 with data counts as success; an empty list still goes to
                        // showRounds and yields an empty indicator and pager.
                        if (res.getStatus() == 0 && res.getData() != null) {
                            showRounds(res.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexDdqFragmentPresenter--HTTP_ERROR-->" + throwable.toString());
                        showError();
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        view.getLinearLoading().setVisibility(View.GONE);
        final RecyclerIndicatorView indicator = view.getRecyclerIndicator();
        final HackyViewPager pager = view.getHackyViewPager();
        // 首次显示时会请求两次，只用先到的一次
        if (pager.getAdapter() != null) {
            // Loading was already hidden above, so an ignored response still clears it, and no
            // second set of listeners is added.
            return;
        }
        List<String> labels = new ArrayList<>();
        // Defaults to round 0 when no round has is_current 1; if several do, the last one wins,
        // e.g. flags 0, 1, 1 give current 2.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            // Each label has two lines: the round's display text, then its status.
            labels.add(rounds.get(i).getRound_show() + "\n" + rounds.get(i).getStatus());
            if (rounds.get(i).getIs_current() == 1) {
                current = i;
            }
        }
        indicator.setLabels(labels);
        // Each page gets its round and its index through newInstance; the fragments live in the
        // view's child fragment manager.
        pager.setAdapter(new FragmentPagerAdapter(view.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // 指示器与ViewPager联动
        indicator.setOnItemSelectListener(new RecyclerIndicatorView.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // A tap moves the pager, whose page listener then sets the indicator back to the
                // same position.
                pager.setCurrentItem(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
        // 默认显示正在进行的场次
        pager.setCurrentItem(current, false);
        // Set directly as well, because a jump to the page already shown, such as 0 on a fresh
        // pager, fires no onPageSelected.
        indicator.setCurrentItem(current);
    }

    private void showError() {
        // Reached both from a bad response and from a network failure.
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // The click listener is replaced on each error, so one tap starts one retry.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRoundData();
            }
        });
    }
}
