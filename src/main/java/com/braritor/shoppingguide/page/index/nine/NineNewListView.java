/*
 * The contract the new-goods list presenter uses to reach one tab. It exposes the Activity, the
 * list, the tab bean and the statistics route, the shared floating buttons, and the scroll, error,
 * retry and loading views.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braritor.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.braritor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface NineNewListView {

    Activity getActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * The presenter reads the tab's category data from this bean.
     */
    NineNewTabBean getTabBean();

    /**
     * The route built from the source string and the one-based page number, for event statistics.
     */
    String getStatInfo();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    NestedScrollView getScrollView();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

}
