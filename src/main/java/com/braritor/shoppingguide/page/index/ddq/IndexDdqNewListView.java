/*
 * View contract that IndexDdqNewListFragment implements and hands to its presenter as this.
 * Through it the presenter reaches the list, the swipe layout, the layout manager, the empty,
 * loading and error panels, the round data and the host activity. The floating-button, coordinator
 * and app-bar getters are answered from the static fields of IndexDdqNewFragment.
 */
package com.braritor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.braritor.shoppingguide.model.RushBuyRoundBean;
import com.braritor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqNewListView {

    /**
     * 商品列表RecyclerView
     */
    BetterRecyclerView getRecyclerGoodsList();

    /*抢购场次信息*/
    RushBuyRoundBean getRoundBean();

    /**
     * IndexDdqNewListFragment returns null for both titles.
     */
    String getPageTitle();

    String getPageSubtitle();

    /*下拉刷新及加载更多*/
    SwipeToLoadLayout getSwipeToLoadLayout();

    /*RecyclerView列表布局*/
    LinearLayoutManager getLayoutManager();

    /*空数据时背景容纳布局*/
    RelativeLayout getRelativeEmptyBase();

    /*悬浮按钮布局*/
    RelativeLayout getFloatButtonLayout();

    /**
     * In IndexDdqNewListFragment this and the next three getters come from the parent fragment's
     * static fields and may be null.
     */
    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    /*获取本Fragment依赖Activity*/
    Activity getHostActivity();

}
