/*
 * Hosts a personal-center page and hands its widgets to a presenter that fills them. initView
 * inflates the layout and sizes two top strips to the status-bar height, and onCreateView binds
 * the annotated fields through ButterKnife. initPresenter creates the presenter, and initData
 * wires the settings click, calls presenter.init and attaches a scroll fade. The presenter reaches
 * the widgets only through the IndexPersonalCenterView getters. It is refreshed on resume and on
 * becoming visible once isViewCreated is set, and the bindings are dropped in onDestroyView.
 */
package com.braritor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenter;
import com.braritor.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenterImpl;
import com.braritor.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.ui.widget.MyGridView;
import com.braritor.shoppingguide.ui.widget.NotifyingScrollView;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.ScrollAlphaUtil;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 描述：首页个人中心 Fragment
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalCenterView {
    /**
     * Found by findViewById in initView rather than by ButterKnife, so unbind leaves it set. Its
     * height comes from setTopBaseHeight, and the scroll listener drives its alpha.
     */
    View topBaseView;//渐变顶部布局
    /**
     * Second strip, sized to the status-bar height together with topBaseView, but not touched by
     * the scroll listener.
     */
    View topBaseSecondView;
    /**
     * initScrollListener relies on this widget's setOnScrollChangedListener; the layout id
     * scroll_personal differs from the field name.
     */
    @Bind(R.id.scroll_personal)//多功能滑动控件
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.linear_personal_title_base)//标题栏
    LinearLayout linear_personal_title_base;
    @Bind(R.id.img_personal_user_logo)//用户头像
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)//登录注册提示
    TextView tv_personal_login_register;

    @Bind(R.id.linear_personal_to_setting)//进入设置
    LinearLayout linear_personal_to_setting;

    @Bind(R.id.relative_sign_base)//签到模块
            RelativeLayout relative_sign_base;

    @Bind(R.id.linear_personal_sign_in)//签到中
            LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)//签到提醒
            TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)//未签到提醒
            LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)//未签到提醒
            TextView tv_not_sign_remind;

    @Bind(R.id.linear_personal_point_info)//积分模块
            LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)//规则说明
            LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)//积分 text
            TextView tv_personal_module_point_info_num;


    @Bind(R.id.linear_personal_module_point_info_withdraw)//积分提现
            LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)//积分商城
            LinearLayout linear_personal_module_point_info_store;

    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)//本月预估
            TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)//上月预估
            TextView tv_personal_module_point_info_estimate_last_month;

    @Bind(R.id.linear_personal_goods_status)//商品状态
            LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)//我的订单
            LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)//我的收藏
            LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)//我的足迹
            LinearLayout linear_to_footprint;

    @Bind(R.id.linear_personal_center_config_act_base)//我的配置活动界面
            LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)//我的配置活动界面图片
            SuperDraweeView img_personal_center_config_act;

    @Bind(R.id.linear_personal_center_tk_tools_base)//淘客工具模块
            LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)//淘客工具列表
            MyGridView grid_personal_center_tk_tools;

    @Bind(R.id.linear_personal_center_activity_base)//活动模块
            LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)//活动列表
            MyGridView grid_personal_center_activity;

    @Bind(R.id.linear_personal_center_tools_base)//工具模块
            LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)//工具列表
            MyGridView grid_personal_center_tools;

    /**
     * Assigned only in initPresenter. initData calls presenter.init() without a null check, so
     * initPresenter must run first; onVisible does check for null.
     */
    private IndexPersonalCenterPresenter presenter;

    /**
     * 设置顶部布局高度
     */
    private void setTopBaseHeight(int statusBarHeight) {
        // Both views share this one params instance: full width, with height equal to
        // statusBarHeight, so a value of 72 px gives two 72 px strips. A fresh
        // RelativeLayout.LayoutParams carries no rules, so any positioning rules from the layout
        // file on these views are replaced.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        topBaseView.setLayoutParams(params);
        topBaseSecondView.setLayoutParams(params);
    }


    /**
     * Returns true for every key code except KEYCODE_BACK; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    //  scrollview监听
    private void initScrollListener() {
        // The listener reads only t and oldt, the new and previous vertical offsets, and passes
        // them to ScrollAlphaUtil for the top strip and the title bar; horizontal offsets are
        // ignored. scrollPersonal and topBaseView must already be set when this runs.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                ScrollAlphaUtil.applyScrollAlpha(IndexPersonalCenterFragment.this.getContext(), t, oldt, topBaseView);
                ScrollAlphaUtil.applyScrollAlpha(IndexPersonalCenterFragment.this.getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    //  打开设置页
    private void openSettingPage() {
        // getActivity() returns null once the fragment is detached, so this must run while the
        // fragment is attached, as it does from a click.
        Intent settingIntent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(settingIntent);
    }

    /*
     * 生成该Fragment的实例
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // The tag is stored under the argument key "tag"; nothing in this class reads it back.
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getConfigActLayout() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public LinearLayout getTkToolsLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard keeps a resume that comes before the view exists from calling into the
        // presenter while the widgets are still unbound.
        if (isViewCreated) {
            presenter.refresh();//从登录页返回时重新加载
        }
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    //获取上下文  获取 Activity
    @Override
    public Activity getHostActivity() {
        // activity is a field of the base class and is returned as is.
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view. Binding against it fills every @Bind field,
        // and the $$ViewBinder throws if any bound id is missing from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void initData() {
        // 监听跳转
        linear_personal_to_setting.setOnClickListener(this);

        // Runs after the settings click listener is set and before the scroll listener; it depends
        // on initPresenter having already assigned presenter.
        presenter.init();

        initScrollListener();


        // 标记为已经完成了初始化工作
        isPrepared = true;
        // loadData continues only when isVisibleToUser and isPrepared are both true. Setting
        // isPrepared first lets this call go through when the page is already visible.
        loadData();

    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalCenterPresenterImpl(this);
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public android.support.v4.app.Fragment asSupportFragment() {
        // Returns this fragment, so callers that hold only the view interface can still use
        // support-fragment APIs.
        return IndexPersonalCenterFragment.this;
    }


    @Override
    protected void loadData() {
        if (!isVisibleToUser || !isPrepared)
            return;
        try {
            isVisibleToUser = true;
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is stored in rootView without being added to
        // container here.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        // This status-bar height sizes both top strips that are looked up by id just below.
        int statusBarHeight = DpUtil.getStatusBarHeight();
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecondView = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(statusBarHeight);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Visibility can change before the view exists; returning early keeps presenter calls away
        // from unbound widgets.
        if (!isViewCreated) {
            return;
        }

        // presenter stays null until initPresenter runs, so both the data refresh and the config
        // reload are skipped until then.
        if (presenter != null) {
            presenter.refresh();
            presenter.refreshConfig();
        }

        // A page view is reported on every visible transition that passes the checks above.
        AnalyticsTracker.trackPageView(getContext(), "");

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (!isViewCreated) {
            return;
        }
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every ButterKnife-bound field through the $$ViewBinder. topBaseView,
        // topBaseSecondView and presenter keep their values, while the widget getters return null
        // afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public void onClick(View view) {
        // Only linear_personal_to_setting receives this listener, in initData. Any other view id
        // falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting://进入设置
                openSettingPage();
                break;
        }
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }
}
