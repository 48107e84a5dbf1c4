/*
 * Shows a titled, pull-to-refresh list whose loading is driven by a GatherPresenter. The base
 * activity supplies the intent, the layout id and the lifecycle hooks. initViews reads the title
 * extra and wires refresh, back and network-settings clicks, while loadInitialData starts the
 * first load only when the list has no adapter. The presenter works on the screen through the
 * NineGatherSnapView getters, which return the bound views for the list, floating counter,
 * back-to-top button, loading state and network-error state.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.nine.presenter.GatherPresenter;
import com.braritor.shoppingguide.page.index.nine.presenter.GatherPresenterImpl;
import com.braritor.shoppingguide.ui.activity.base.BaseActivity;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.braritor.shoppingguide.util.statusbar.StatusBarHelper;

public class NineGatherGoodsListActivity
        extends BaseActivity
        implements OnRefreshListener, NineGatherSnapView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 悬浮按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    // 网络异常相关
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;



    /**
     * Created in initPresenter; onRefresh and loadInitialData call it, so it must exist before
     * either runs.
     */
    private GatherPresenter presenter;

    /**
     * Default text, replaced in initViews by the intent_title extra.
     */
    private String title = "Title";

    /**
     * 初始化 View
     */
    @Override
    public void initViews( Bundle savedInstanceState) {
        // intent comes from the base class; when the extra is absent, getStringExtra returns null
        // and the default title is replaced by null.
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Clicks on the back row go to onClick below, which finishes the activity.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        initNetSettingListener();
        StatusBarHelper.setTitleBar(NineGatherGoodsListActivity.this, ll_title_bar, true);
    }

    /**
     * Lets the presenter, which sees only the view interface, obtain the Activity itself.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * 获取悬浮按钮
     *
     * @return 悬浮按钮可视化布局
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    /**
     * 悬浮按钮总数目显示布局
     *
     * @return 悬浮按钮总数目布局
     */
    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    /**
     * 获取当前浏览位置文本 TextView
     *
     * @return 浏览位置文本 TextView
     */
    @Override
    public TextView getFloatBtnCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    /**
     * 获取商品总数目文本 TextView
     *
     * @return 商品总数目文本 TextView
     */
    @Override
    public TextView getFloatBtnTotalText() {
        return tvFloatBtnNumTotal;
    }

    /**
     * 获取悬浮按钮-回到顶部 LinearLayout
     */
    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onRefresh() {
        // A pull-down refresh requests code 70001, whereas the first load in loadInitialData uses
        // 70002 after presenter.init.
        presenter.loadData(70001);
    }

    /**
     * 获取异常提示重试按钮
     *
     * @return 异常提示重试按钮
     */
    @Override
    public Button getNetErrorButton() {
        return btnErrorReload;
    }

    /**
     * 获取加载过程中 LinearLayout
     *
     * @return 加载过程中 LinearLayout
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
            presenter = new GatherPresenterImpl(this);
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; clicks from any other view that uses this listener are
        // ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载初始数据
     */
    @Override
    protected void loadInitialData() {
        // 页面数据当前没有更新，才加载初始数据
        if (recyclerGoodsList.getAdapter() == null) {
            // presenter.init runs before the first loadData call. The adapter check keeps a second
            // call from repeating both.
            presenter.init();
            presenter.loadData(70002);
        }
    }

    /**
     * 获取 Tag
     */
    @Override
    protected void initTag() {
        // Example: intent_tag "abc" gives pageTag "_abc"; a missing extra concatenates to "_null".
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    /**
     * 网络设置跳转监听
     */
    public void initNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the activity itself as the context for opening the system network
                // settings.
                NetworkSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }


}
