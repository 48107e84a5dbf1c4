/*
 * Loads the first page of home pick goods into a two-column list and drives the floating position
 * button over it. refreshData fetches on an IO thread and handles the result on the main thread.
 * The first success creates the adapter and the scroll wiring, and later successes only swap the
 * data. Errors show the reload view, whose button calls refreshData again. checkScrollPosition is
 * the single place that updates the button, whether from scrolling, a button tap or a finished
 * load. All subscriptions go into one CompositeDisposable, and destroy clears it so pending
 * results no longer reach the view.
 */
package com.braritor.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.index.home.HomePickView;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.ui.widget.FloatButtonHelper;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_net.request.RequestParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页-为你优选：两列商品列表与悬浮按钮
 */
public class HomePickPresenter {
    /**
     * Static, so the value is shared by every instance and stays set after handlePushJump; every
     * later refreshData sends it again until it changes.
     */
    public static String fromPushValue = "";// 推送跳转的商品，排在列表最前

    private final HomePickView view;
    /**
     * Holds every refreshData subscription; clear disposes them but keeps the container usable, so
     * refreshData still works after destroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful load; once set, it marks that the scroll listener and button
     * click are already bound.
     */
    private GoodsListAdapter adapter;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    /**
     * 加载商品（第一页）
     */
    public void refreshData() {
        // The error view is looked up in the refresh layout's parent, not in the refresh layout
        // itself.
        final View errorView = ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.linear_net_error_reload);
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/pick_goods");
        params.put("page", "1");
        params.put("page_size", "20");
        // A null push value is sent as an empty string.
        params.put("from_push", fromPushValue == null ? "" : fromPushValue);
        disposables.add(ApiFactory.create(ApiFactory.HOST)
                .getHomePickGoods(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<GoodsShareBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<GoodsShareBean>> response) {
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        errorView.setVisibility(View.GONE);
                        // The first success builds the adapter and binds the floating button once;
                        // later successes only replace the data, so listeners are never added
                        // twice.
                        if (adapter == null) {
                            adapter = new GoodsListAdapter(view.getHostActivity(), response.getData());
                            view.getRecyclerView().setAdapter(adapter);
                            bindFloatButton();
                        } else {
                            adapter.setData(response.getData());
                        }
                        // Each load goes back to the top and passes 1, which counts as the top
                        // row, so the button shows 0 of the new total.
                        view.getRecyclerView().scrollToPosition(0);
                        checkScrollPosition(1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePickPresenter-refreshData-->" + throwable);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        errorView.setVisibility(View.VISIBLE);
                        // The reload listener is reset on each failure; a tap runs a full
                        // refreshData.
                        errorView.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshData();
                            }
                        });
                    }
                }));
    }

    private void bindFloatButton() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Slot 1 is the first visible item in the second column, e.g. positions [6, 7]
                // pass 7 and the button shows 8 of the total.
                int[] startPositions = view.getLayoutManager().findFirstVisibleItemPositions(new int[2]);
                checkScrollPosition(startPositions[1]);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
        // Tapping the button jumps to the top and resets the count, as a fresh load does.
        view.getFloatBtnLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                checkScrollPosition(1);
            }
        });
    }

    /**
     * 悬浮按钮：离开顶部时显示 当前/总数
     *
     * @param position 第二列首个可见位置
     */
    public void checkScrollPosition(int position) {
        // While the category panel is open, neither the drag float view nor the button is touched.
        if (view.isCategoryOpen()) {
            return;
        }
        view.getDragFloatView().setVisibility(View.VISIBLE);
        int total = adapter == null ? 0 : adapter.getItemCount();
        // Positions 0 and 1 form the top row and show 0; beyond that the shown number is position
        // + 1, e.g. 11 shows 12.
        FloatButtonHelper.showPosition(view.getFloatBtnLayout(), position > 1 ? position + 1 : 0, total);
    }

    /**
     * 推送跳转：推送的商品排到最前重新加载
     */
    public void handlePushJump(String jumpValue) {
        // Stored in the static field before refreshing, so it goes with this request and every
        // later one.
        fromPushValue = jumpValue;
        refreshData();
    }

    public void destroy() {
        // Disposes pending loads so no callback reaches the view after this call.
        disposables.clear();
    }
}
