/*
 * Binds the seven views of one new-goods list page to the fragment's @Bind fields. `bind` finds
 * each id in `source` through the ButterKnife `Finder`, casts it to the field's type and assigns
 * it. `unbind` nulls the same fields. Lookups are required, so a layout without one of these ids
 * fails with a message naming the field.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * T is bounded to the fragment so the package-visible fields can be assigned directly.
 */
public class NineNewListFragment$$ViewBinder<T extends NineNewListFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The list sits under the swipe_target id and is cast to BetterRecyclerView, so the layout
        // must declare that widget type there or the cast fails.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
        // The scroll container for load-status panels is bound next to the list so that the
        // presenter can switch between them through getScrollView.
        view = finder.findRequiredView(source, R.id.scroll_load_status_base, "field 'scrollLoadStatusBase'");
        target.scrollLoadStatusBase = finder.castView(view, R.id.scroll_load_status_base, "field 'scrollLoadStatusBase'");
        view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.tvNetErrorGoNetSetting = finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
        view = finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'");
        target.relativeEmptyBase = finder.castView(view, R.id.relative_empty_base, "field 'relativeEmptyBase'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind one for one. The fragment calls this through ButterKnife.unbind in
        // onDestroyView, so the fields are null after the view is destroyed.
        target.recyclerGoodsList = null;
        target.scrollLoadStatusBase = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.linearLoading = null;
        target.relativeEmptyBase = null;
    }
}
