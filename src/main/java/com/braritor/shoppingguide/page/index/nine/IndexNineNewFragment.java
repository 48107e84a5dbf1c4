/*
 * Hosts a tabbed page. initView inflates the layout and publishes the refresh layout, coordinator
 * and app bar in static fields. initData then adds the tab strip, looks up the floating buttons,
 * ties pull-to-refresh to the app bar offset and triggers the first load. Loading and refresh work
 * go to a NineNewPresenter built in initPresenter, which reaches the views through the
 * NineIndexView getters. The static views are shared through static getters and reset in
 * onDestroyView, and push intents arriving in onNewIntent forward their URL to the presenter.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.nine.presenter.NineNewPresenter;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.ui.widget.HackyViewPager;
import com.braritor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment
        extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, NineIndexView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * Top container; initView sets its top padding to the status bar height.
     */
    private LinearLayout topBaseLayout;
    /**
     * Static so other classes can reach it; set in initView, read in initData and
     * getSwipeToLoadLayout, and nulled in onDestroyView.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar, starting at 0: it is 0 when the bar is fully
     * expanded and negative as it collapses.
     */
    public static int appBarOffset = 0;
    // 悬浮按钮
    private static RelativeLayout floatBtn;
    private static LinearLayout floatBtnNum;
    private static LinearLayout toTopBtn;
    private static TextView currentNumText, totalNumText;
    private NineNewPresenter presenter;
    // 网络异常相关
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    // 界面跳转
    private String jumpUrl = "";
    /**
     * Set together with jumpUrl in onNewIntent; the flag is cleared right after the URL is handed
     * to the presenter.
     */
    private boolean hasPendingJump = false;

    /**
     * Returns true for every key code other than KEYCODE_BACK; the event argument is not
     * consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent keyEvent) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    private CustomTabLayout tabLayout;


    /**
     * Returns the view found in initData; it is null before initData has run and after
     * onDestroyView.
     */
    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getToTopBtn() {
        return toTopBtn;
    }


    /**
     * Stores tag in the arguments bundle under "tag", so the value is kept when the framework
     * recreates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment indexNineNewFragment = new IndexNineNewFragment();
        indexNineNewFragment.setArguments(bundle);
        return indexNineNewFragment;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

        // 获取intent传递的数据
        LogUtil.log("IndexNineNewFragment" + "---onNewIntent--push--intent-->" + intent);
        // The INTENT_FROM_TYPE string and the serialized intentBean must both be present; an
        // intent missing either leaves jumpUrl and the flag untouched. presenter must already
        // exist, so initPresenter has to have run first.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment" + "--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            jumpUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment" + "--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (hasPendingJump) {
                presenter.handleJump(jumpUrl);
                hasPendingJump = false;
            }
        }

    }


    @Override
    protected void initData() {
        // The tab layout is inflated with attachToRoot false and added to indicatorBase
        // explicitly, then looked up inside it by id. This method relies on rootView, swipeLayout
        // and appBarLayout already being set by initView.
        indicatorBase.addView(LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        // 刷新控件初始化
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below switches it on once the app bar
        // reports it is fully expanded.
        swipeLayout.setRefreshEnabled(false);
        // 悬浮按钮
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopBtn = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        // 顶部 AppBar 的位移监听，完全展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // Example: offset 0 (fully expanded) enables pull-to-refresh, and offset -48
                // (partly collapsed) disables it. A pull down therefore refreshes only when the
                // bar is fully open.
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared must be set before loadData, which starts nothing unless both it and
        // isVisibleToUser are true.
        isPrepared = true;
        loadData();
        initNetSettingListener();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 初始化 Presenter
     */
    @Override
    public void initPresenter() {

        // Passes this fragment as the NineIndexView through which the presenter works.
        presenter = new NineNewPresenter(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * 网络设置跳转监听
     */
    public void initNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system network settings, using the hosting activity as context.
                NetworkSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    /**
     * 加载初始数据
     */
    @Override
    protected void loadData() {
        // Called from initData. The adapter check means presenter.loadData(70002) is requested
        // only while the pager has no adapter; once one is set, further calls start no new
        // request.
        if (isVisibleToUser && isPrepared) {
            // 当前显示，Tab 初始化完成，加载数据
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }


    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a base-class field; initData later searches it for the floating buttons.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        // 为顶部布局距离添加顶部 statusBar 的距离，实现沉浸式状态栏
        topBaseLayout.setPadding(0, DpUtil.getStatusBarHeight(), 0, 0);
        // 刷新控件
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * 界面显示
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page view through AnalyticsTracker on each transition to visible.
        AnalyticsTracker.trackPageView(getContext(), "");
    }

    /**
     * 界面隐藏
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {
        }
    }


    /**
     * Returns the static field, so the result is null before initView and after onDestroyView.
     */
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife fields before the static views are cleared. Afterwards the bound
        // and static view getters return null until the view is created again.
        ButterKnife.unbind(this);
        // 静态控件随视图释放，以免持有旧的Activity
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtn = null;
        floatBtnNum = toTopBtn = null;
        currentNumText = totalNumText = null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh hands off to the presenter; the gesture is enabled only while the app
        // bar offset is 0 or more.
        presenter.refresh();
    }

    /**
     * 获取 app bar 顶部布局
     *
     * @return app bar 布局
     */
    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 界面标签指示
     *
     * @return 指示标签
     */
    @Override
    public FrameLayout getFrameLayout() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        // Null until initData has inflated the tab strip.
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * 网络异常提示赢视图
     *
     * @return 网络异常提示布局
     */
    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    /**
     * 获取异常提示重试按钮
     *
     * @return 异常提示重试按钮
     */
    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

}
