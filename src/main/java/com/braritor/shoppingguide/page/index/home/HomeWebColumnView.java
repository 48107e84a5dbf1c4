/*
 * Views a home web column page exposes to its presenter: host activity, pull-to-refresh layout,
 * web view, page parameter, and the loading, network-error and retry views.
 */
package com.braritor.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.braritor.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * 首页WEB栏目
 */
public interface HomeWebColumnView {
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    String getPageParam();

    LinearLayout getLoadingLayout();

    LinearLayout getNetErrorLayout();

    Button getRetryButton();
}
