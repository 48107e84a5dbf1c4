/*
 * Loads the goods for one nine-yuan tab, using the tab bean's id, and shows them in a linear list
 * with a float button that scrolls back to the top. A first load (70004) shows the loading layout
 * inside the scroll view, while other codes such as refresh (70001) load silently. An empty result
 * shows the empty view, and a failure or non-zero status goes through showError. setVisibleState
 * wires the float button only after the list has an adapter.
 */
package com.braritor.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.index.nine.NineNewListView;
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
 * 九块九页卡商品列表
 */
public class NewListPresenterImpl implements NewListPresenter {
    private final NineNewListView view;

    public NewListPresenterImpl(NineNewListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(view.getActivity()));
        FloatButtonHelper.bind(view.getRecyclerView(), view.getFloatBtnLayout());
        // Binding may show the button, so it is hidden again right away.
        view.getFloatBtnLayout().setVisibility(View.GONE);// 新页卡在顶部
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses the first-load code so the loading layout appears again.
                loadData(70004);
            }
        });
    }

    /**
     * @param requestCode 70004 首次加载，70001 刷新
     */
    @Override
    public void loadData(int requestCode) {
        if (requestCode == 70004) {
            view.getScrollView().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        // Concatenation turns the int id into the string value the parameter map needs, for
        // example 12 becomes "12".
        params.put("tab_id", "" + view.getTabBean().getId());
        ApiFactory.create(ApiFactory.HOST)
                .getNineGoods(RequestParamsUtil.buildParams(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<GoodsShareBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<GoodsShareBean>> response) {
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        List<GoodsShareBean> goodsList = response.getData();
                        GoodsListAdapter adapter = (GoodsListAdapter) view.getRecyclerView().getAdapter();
                        // The first result creates the adapter and later results replace its data,
                        // so a refresh keeps the same adapter.
                        if (adapter == null) {
                            view.getRecyclerView().setAdapter(new GoodsListAdapter(view.getActivity(), goodsList));
                        } else {
                            adapter.setData(goodsList);
                        }
                        // 无商品时显示空视图
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // The scroll view and the empty view inside it are shown only when the
                        // list is empty, and both are hidden when goods arrive.
                        view.getScrollView().findViewById(R.id.relative_empty_base)
                                .setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                        view.getScrollView().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("NewListPresenterImpl_call---HTTP_ERROR->" + throwable.toString());
                        showError();
                    }
                });
    }

    /**
     * Shows the scroll view so the error layout is visible, but hides the empty view so the two
     * states do not appear together.
     */
    private void showError() {
        view.getScrollView().setVisibility(View.VISIBLE);
        view.getScrollView().findViewById(R.id.relative_empty_base).setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 页卡可见时，悬浮按钮显示本页的位置并回到本页顶部
     */
    @Override
    public void setVisibleState(int state) {
        // Only state 1 does anything; before the first result there is no adapter, so the call is
        // ignored and the button stays unbound.
        if (state == 1 && view.getRecyclerView().getAdapter() != null) {
            view.getFloatBtnLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumping to position 0 and then hiding the button keeps it from lingering at
                    // the top of the list.
                    view.getRecyclerView().scrollToPosition(0);
                    view.getFloatBtnLayout().setVisibility(View.GONE);
                }
            });
            FloatButtonHelper.showPosition(view.getRecyclerView(), view.getFloatBtnLayout());
        }
    }
}
