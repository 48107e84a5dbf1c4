/*
 * Views and handles the home screen exposes to its presenter: search hint, message dot, sign-in
 * panels, strategy entries, floating image, category grid, and the tab layout with its pager.
 * asSupportFragment gives the screen as a Fragment, and getHostActivity gives its activity.
 */
package com.braritor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritor.shoppingguide.ui.widget.HackyViewPager;
import com.braritor.shoppingguide.ui.widget.MyGridView;
import com.braritor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页
 */
public interface IndexHomeView {
    TextView getSearchRecommendText();

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyBaseView();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadView();

    LinearLayout getFloatCloseView();

    RelativeLayout getSignRelativeBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLinearBase();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    Fragment asSupportFragment();

    MyGridView getCategoryGrid();

    LinearLayout getFloatBase();

    SuperDraweeView getFloatImage();
}
