/*
 * Shows a pull-to-refresh goods list screen whose heading comes from the launching intent, with a
 * back button, a status-bar-aware title bar and a network-error panel. The view work is handed to
 * a GatherPresenterImpl, which receives this activity as its NineGatherSnapView and reaches the
 * bound views through the getters. The presenter is null until initPresenter runs, so
 * loadInitialData and onRefresh depend on that call coming first. The first load passes code 70002
 * and a pull-to-refresh passes 70001; what each code means is decided by the presenter.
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

/**
 * Implements OnRefreshListener so that SwipeToLoadLayout can call onRefresh directly, and
 * implements NineGatherSnapView so that the presenter can read the bound views.
 */
public class NineGatherSnapGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherSnapView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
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
    /**
     * Created in initPresenter and used by loadInitialData and onRefresh.
     */
    private GatherPresenter presenter;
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
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * The default is overwritten in initViews even when the intent has no title extra; in that
     * case the field becomes null.
     */
    private String title = "Title";

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Clicks arrive at this activity's onClick, which finishes the screen only for the back
        // container's id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        // Adjusts the title bar for the status bar, so ll_title_bar must already be bound at this
        // point.
        StatusBarHelper.setTitleBar(this, ll_title_bar, true);
        setNetErrorListener();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadInitialData() {
        // The adapter check stops a second call from re-initialising a list that is already
        // filled. Only the first call, when no adapter exists yet, runs init and the first load.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(70002);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new GatherPresenterImpl(this);
    }

    @Override
    protected void initTag() {
        // The tag is an underscore plus the intent's tag extra, so "home" gives "_home". A missing
        // extra gives "_null", because Java string concatenation prints null as "null".
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        // Returns the outer activity, not an inner class, so the presenter gets a real Activity
        // context.
        return NineGatherSnapGoodsListActivity.this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnTotalText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }


    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public void onRefresh() {
        // Called by SwipeToLoadLayout on pull-down. It reuses the same presenter with code 70001,
        // and unlike the first load it is not guarded by the adapter check.
        presenter.loadData(70001);
    }

    @Override
    public Button getNetErrorButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    /**
     * 设置网络错误时跳转到网络设置
     */
    public void setNetErrorListener() {
        // The link opens the system network settings through NetworkSettingUtil, with this
        // activity as the context; the retry button is not wired here.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkSettingUtil.openNetSetting(NineGatherSnapGoodsListActivity.this);
            }
        });

    }
}
