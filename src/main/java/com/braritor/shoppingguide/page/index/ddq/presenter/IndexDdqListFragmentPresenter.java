/*
 * Drives one rush-buy round's goods page. initGoodsList attaches an empty goods adapter and a
 * scroll listener, requestGoodsList fetches the round's goods into that adapter, and
 * updatePosition drives a floating button that shows progress and jumps back to the top. The
 * request code picks which loading indicator is shown and later cleared: the full loading view for
 * a first load, or the pull-to-refresh spinner for a refresh. Responses that arrive after the
 * page's views are gone are dropped. initGoodsList must run before a request succeeds, since the
 * success path writes into adapter.
 */
package com.braritor.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.ui.widget.FloatButtonHelper;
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
 * 咚咚抢单个场次：商品列表、刷新、空数据、悬浮按钮
 */
public class IndexDdqListFragmentPresenter implements IndexDdqListPresenter {
    /*首次加载*/
    private static final int REQUEST_FIRST = 70004;
    /*下拉刷新*/
    private static final int REQUEST_REFRESH = 70001;
    private IndexDdqNewListView view;
    /**
     * Created once by initGoodsList and refilled by every successful request; until then it is
     * null, which updatePosition treats as zero items.
     */
    private GoodsListAdapter adapter;

    public IndexDdqListFragmentPresenter(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void initGoodsList() {
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<GoodsShareBean>());
        view.getRecyclerGoodsList().setAdapter(adapter);
        // 各场次共用一个悬浮按钮：只跟随手指滑动，布局引起的(0,0)回调来自未显示的页
        view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    updatePosition(view.getLayoutManager().findFirstVisibleItemPosition());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While the list scrolls, the count layout is shown; when it stops, the
                // back-to-top layout takes its place.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void requestGoodsList(final int requestCode) {
        // Only a first load shows the full loading view; a refresh relies on the spinner already
        // started by the pull gesture.
        if (requestCode == REQUEST_FIRST) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Hidden for every request code, so a retry clears the previous error.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        // The round id comes from the view's round bean, so each page asks only for its own
        // round's goods.
        params.put("round_id", view.getRoundBean().getId());
        ApiFactory.create(ApiFactory.HOST)
                .getDdqGoods(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<GoodsShareBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<GoodsShareBean>> res) {
                        // 页面视图已销毁（ViewPager移出的页）时不处理
                        if (view.getLinearLoading() == null) {
                            // A null loading view marks a page whose views are gone; stopLoading
                            // and showError would otherwise touch views that no longer exist.
                            return;
                        }
                        // Cleared before the result is judged, so success and failure both end the
                        // loading state.
                        stopLoading(requestCode);
                        if (res.getStatus() == 0 && res.getData() != null) {
                            adapter.setData(res.getData());
                            // A valid but empty list shows the empty-state view over the now empty
                            // adapter; a non-empty list hides it.
                            view.getRelativeEmptyBase().setVisibility(res.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexDdqListFragmentPresenter--HTTP_ERROR-->" + throwable.toString());
                        // Same check as on success, done after logging so the failure is still
                        // recorded.
                        if (view.getLinearLoading() == null) {
                            return;
                        }
                        stopLoading(requestCode);
                        showError();
                    }
                });
    }

    /**
     * @param position 列表第一个可见位置，大于 0 时显示 已浏览/总数
     */
    @Override
    public void updatePosition(int position) {
        // The click handler is reattached on every call; a tap jumps the list to position 0 and
        // hides the button.
        final RelativeLayout floatBtn = view.getFloatButtonLayout();
        // 悬浮按钮回到当前场次列表顶部
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerGoodsList().scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
        // Total item count, or 0 before initGoodsList has created the adapter.
        int total = adapter == null ? 0 : adapter.getItemCount();
        // Once the list has left the top, the shown count is the last visible position plus one;
        // otherwise it is 0. E.g. first visible 5 and last visible 9 in 40 items passes 10 and 40,
        // while first visible 0 passes 0 and 40.
        FloatButtonHelper.showPosition(floatBtn,
                position > 0 ? view.getLayoutManager().findLastVisibleItemPosition() + 1 : 0, total);
    }

    private void stopLoading(int requestCode) {
        // Any other request code leaves both indicators unchanged.
        if (requestCode == REQUEST_FIRST) {
            view.getLinearLoading().setVisibility(View.GONE);
        } else if (requestCode == REQUEST_REFRESH) {
            view.getSwipeToLoadLayout().setRefreshing(false);
        }
    }

    private void showError() {
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // A retry always uses the first-load code, so it brings back the full loading view even
        // when the failed request was a refresh.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGoodsList(REQUEST_FIRST);
            }
        });
    }
}
