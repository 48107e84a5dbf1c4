/*
 * Widgets and state the home pick list needs from its host. HomePickPresenter reads the recycler,
 * its staggered layout manager, the refresh layout, the floating button parts and isCategoryOpen,
 * which blocks floating-button updates while it is true. That presenter does not read the other
 * getters.
 */
package com.braritor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页-为你优选
 */
public interface HomePickView {
    TextView getNumCurrentText();

    TextView getNumTotalText();

    LinearLayout getFloatToTopLayout();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleIndicator();

    /**
     * The presenter reads the second slot of a two-slot array of first visible positions, which
     * assumes a two-column grid.
     */
    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getBannerBackground();

    View getNormalBackground();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getPickBackgroundView();

    View getRecyclerContainer();

    View getSnapTop();

    View getSnapBottom();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isCategoryOpen();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();
}
