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
    TextView getIndexFindTitleText();

    TextView getIndexPickedTitleText();

    LinearLayout getIndexTabBarLayout();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleIndicator();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getIndexHeaderView();

    View getIndexSubHeaderView();

    View getIndexBannerView();

    View getIndexFooterView();

    View getPickBackgroundView();

    View getRecyclerContainer();

    View getIndexBottomView();

    View getIndexTopView();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isIndexFlagSet();

    LinearLayout getIndexTopLayout();

    RelativeLayout getIndexTopRelativeLayout();

    LinearLayout getIndexBottomLayout();
}
