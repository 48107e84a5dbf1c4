/*
 * Parent fragment for the rounds tab strip: it inflates a layout with a tab indicator, a view
 * pager and loading and error panels, then asks its presenter for round data once it is both
 * visible and prepared. The coordinator layout, the app bar, the floating-button views and the app
 * bar's latest offset are kept in static fields, so the per-round list fragments can read them
 * through the static getters. initView sets these fields, onFirstVisible adds the offset listener,
 * and onDestroyView clears everything except the offset.
 */
package com.braritor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.ddq.presenter.IndexDdqFragmentPresenter;
import com.braritor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.ui.widget.HackyViewPager;
import com.braritor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.common.LogUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewView {
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar: 0 when fully expanded and negative as it collapses.
     * IndexDdqNewListFragment reads it to decide whether a downward drag expands the bar or allows
     * a refresh.
     */
    public static int verticalOffset = 0;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * 请求数据时的progress
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * 网络或后台数据异常页面
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /*去往设置页面*/
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /*重新加载*/
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Floating-button views handed out only through the static getters below; they are null before
     * initView and after onDestroyView.
     */
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatBtnNumLayout, floatToTopLayout;
    private static TextView floatBtnNumCurrent, floatBtnNumTotal;
    private IndexDdqPresenter presenter;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onFirstVisible() {
        // Each offset change overwrites the static verticalOffset, so it holds the value from the
        // most recent app bar movement.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
            }
        });
        // isPrepared must be set before loadData, which does nothing while it is false.
        isPrepared = true;
        loadData();
    }

    /**
     * Returns true for every key except Back; the event argument is not used.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initPresenter() {
        // loadData calls into this presenter, so it must exist before onFirstVisible triggers the
        // first load.
        this.presenter = new IndexDdqFragmentPresenter(this);
    }

    /**
     * ViewPager 未设置适配器时请求数据
     */
    @Override
    protected void loadData() {
        // Round data is requested only when the fragment is visible and prepared and the pager has
        // no adapter yet, so later visits do not refetch once an adapter is set. Any exception on
        // the way is logged and swallowed.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null ) {
                    if (viewpager != null) {
                        presenter.requestRoundData();
                    }
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getHackyViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven bound fields through the generated binder's unbind.
        ButterKnife.unbind(this);
        // 静态控件随视图释放，以免持有旧的Activity
        coordinatorLayout = null;
        appBarLayout = null;
        floatButtonLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view with an empty page name each time the fragment becomes visible.
        AnalyticsTracker.trackPageView(getContext(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded) {
        }
    }

    /**
     * May return null before initView or after onDestroyView, so callers such as the list
     * fragment's view methods have to handle null.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * Like the getters above, this returns null outside the span between initView and
     * onDestroyView.
     */
    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
}
