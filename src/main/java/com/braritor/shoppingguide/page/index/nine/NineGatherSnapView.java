/*
 * The contract a goods-list presenter uses to reach its host screen. It exposes the Activity and
 * the bound views: the swipe layout and list, the floating counter and back-to-top button, and the
 * error and loading panels.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Every method is a plain getter, so implementers add no logic and the presenter owns all view
 * state.
 */
public interface NineGatherSnapView {

    Activity getActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnCurrentText();

    TextView getFloatBtnTotalText();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getNetErrorLayout();

    Button getNetErrorButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

}
