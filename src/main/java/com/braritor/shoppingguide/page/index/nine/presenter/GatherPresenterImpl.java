/*
 * Loads the gathered goods list chosen by the tag in the host activity's intent and shows it in a
 * linear RecyclerView. init sets the layout, binds the float button and makes the error button
 * reload with code 70002. loadData shows the loading layout except on pull-to-refresh (70001), and
 * stops the refresh spinner only for that code. A non-zero status or a network error shows the
 * error layout; success fills the list, creating the adapter on the first result and reusing it
 * afterwards.
 */
package com.braritor.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.index.nine.NineGatherSnapView;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.ui.widget.FloatButtonHelper;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_net.request.RequestParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 聚合商品列表：两种聚合页共用，按页面标签加载
 */
public class GatherPresenterImpl implements GatherPresenter {
    private final NineGatherSnapView view;

    public GatherPresenterImpl(NineGatherSnapView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(view.getActivity()));
        FloatButtonHelper.bind(view.getRecyclerView(), view.getFloatBtnLayout());
        view.getNetErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any code other than 70001 counts as a full load, so a retry shows the loading
                // layout again.
                loadData(70002);
            }
        });
    }

    /**
     * @param requestCode 70001 下拉刷新，其他为首次加载
     */
    @Override
    public void loadData(final int requestCode) {
        // A pull-to-refresh keeps the current list on screen, because the swipe layout already
        // shows its own spinner.
        if (requestCode != 70001) {
            view.getNetErrorLayout().setVisibility(View.GONE);
            view.getLoadingMessageText().setText(R.string.loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/gather");
        // The tag comes from the intent extra that NineNavigationAdapter sets, so the same
        // presenter serves every gather page.
        params.put("tag", view.getActivity().getIntent().getStringExtra("intent_tag"));
        ApiFactory.create(ApiFactory.HOST)
                .getNineGatherGoods(RequestParamsUtil.buildParams(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<GoodsShareBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<GoodsShareBean>> response) {
                        // The spinner is stopped only for refreshes, since only they started it.
                        if (requestCode == 70001) {
                            view.getSwipeToLoadLayout().setRefreshing(false);
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A non-zero status is handled like a network failure and leaves the
                        // current list unchanged.
                        if (response.getStatus() != 0) {
                            view.getNetErrorLayout().setVisibility(View.VISIBLE);
                            return;
                        }
                        view.getNetErrorLayout().setVisibility(View.GONE);
                        GoodsListAdapter adapter = (GoodsListAdapter) view.getRecyclerView().getAdapter();
                        // On the first result the adapter is created; after that its data is
                        // replaced, so scroll state and the float button binding stay with the
                        // same RecyclerView.
                        if (adapter == null) {
                            view.getRecyclerView().setAdapter(new GoodsListAdapter(view.getActivity(), response.getData()));
                        } else {
                            adapter.setData(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("GatherPresenterImpl_call---HTTP_ERROR->" + throwable.toString());
                        if (requestCode == 70001) {
                            view.getSwipeToLoadLayout().setRefreshing(false);
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getNetErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
