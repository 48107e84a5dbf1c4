/*
 * The contract for the index screen's presenter, which reaches the host through it. It exposes the
 * Activity, both the regular and child FragmentManager, the ViewPager with its CustomTabLayout,
 * the AppBarLayout, a FrameLayout, the swipe layout and list, and the loading and error panels.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.braritor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface NineIndexView {

    ViewPager getViewPager();

    Activity getActivity();

    FragmentManager getFragmentManager();

    FragmentManager getChildFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerView();

    AppBarLayout getAppBarLayout();

    FrameLayout getFrameLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getNetErrorLayout();

    /**
     * Unlike the other view contracts, the error panel's retry control is exposed here under the
     * name getRetryButton.
     */
    Button getRetryButton();

}
