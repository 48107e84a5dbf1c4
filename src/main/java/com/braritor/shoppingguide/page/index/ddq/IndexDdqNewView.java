/*
 * View contract for the rounds parent fragment, which hands its tab indicator, pager, loading and
 * error panels, host activity and child fragment manager to its presenter.
 */
package com.braritor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braritor.shoppingguide.ui.widget.HackyViewPager;
import com.braritor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * getChildFragmentManager has no declaration in IndexDdqNewFragment; the method the fragment
 * inherits from its superclass satisfies it.
 */
public interface IndexDdqNewView {

    /*请求数据时的progress*/
    LinearLayout getLinearLoading();

    /*网络或后台数据异常页面*/
    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    // 页面所处得Activity
    Activity getHostActivity();

    /*获取Fragment管理器*/
    FragmentManager getChildFragmentManager();

    /*自定义指示器背景布局*/
    RelativeLayout getRelativeTabBac();

    /*自定义指示器*/
    RecyclerIndicatorView getRecyclerIndicator();

    /*自定义ViewPager*/
    HackyViewPager getHackyViewPager();
}
