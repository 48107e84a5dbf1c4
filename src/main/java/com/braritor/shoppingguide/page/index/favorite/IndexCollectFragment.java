/*
 * Builds the favourites page: it inflates fragment_index_collect, lets the generated binder fill
 * the view fields, and creates a CollectPresenterImpl with itself as the CollectView. Its getters
 * hand the bound views to that presenter. Loading is driven from outside through loadCollect: once
 * in initData, and again on becoming visible, on resume while visible, and on pull-to-refresh. On
 * the first visible appearance it starts UserLoginActivity at most once if the user is not logged
 * in.
 */
package com.braritor.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.favorite.CollectView;
import com.braritor.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.braritor.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;

/**
 * 我的收藏
 */

public class IndexCollectFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, CollectView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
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
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * This view is looked up by hand in initView rather than bound, and it only receives the
     * status-bar top padding.
     */
    private LinearLayout topBase;
    /**
     * A new container is created each time initView builds the view.
     */
    protected io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Created in initPresenter with this fragment as its view. initData, onVisible, onResume and
     * onRefresh all call it, so initPresenter must have run before any of them.
     */
    private CollectPresenter presenter;

    private String title = "Title";
    /**
     * Guards checkLogin. The flag lives on the instance, so the same fragment never redirects
     * twice, while a new instance checks again.
     */
    private boolean loginChecked = false;

    //未登录时跳转到登录页，只检查一次
    private void checkLogin() {
        // Both branches set the flag, so the check runs once. A user who comes back from the login
        // page without logging in is not sent there again by this method.
        if (!loginChecked) {
            if (!LoginStateUtil.isLoggedIn(getHostContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * 返回一个新的IndexCollectFragment实例
     *
     * @param tag 放入参数中的tag
     */
    public static IndexCollectFragment newInstance(String tag) {
        // The tag is stored in the arguments bundle, which Android keeps with the fragment when it
        // is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first, and binding only happens after it returns. Code
        // that runs inside super.onCreateView therefore still sees the @Bind fields as null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the container only supplies layout params.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        topBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // The status bar height becomes the top padding, so the top area starts below the status
        // bar. The left, right and bottom padding are set to 0.
        topBase.setPadding(0, DpUtil.getStatusBarHeight(), 0, 0);

    }

    @Override
    protected void initData() {
        // Marks the fragment as ready; loadData requires this flag together with isVisibleToUser.
        isPrepared = true;
        // Uses a bound view, so this line depends on ButterKnife.bind having run. Pull-to-refresh
        // then calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);

        // init runs before the first loadCollect. This one-time call passes 70002, while the
        // visibility, resume and refresh paths pass 70001.
        presenter.init();
        presenter.loadCollect(70002);

        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Does nothing unless the fragment is both visible and marked prepared by initData.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }

    }

    @Override
    protected void onVisible() {

        super.onVisible();
        // Each time the fragment becomes visible it reloads, checks login and records a page view.
        // The load is issued before checkLogin, so it still runs when the user is about to be sent
        // to the login page.
        if (isVisibleToUser) {

            presenter.loadCollect(70001);

            LogUtil.debug("IndexPersonalFragment-onVisible->");

            checkLogin();

            AnalyticsTracker.trackPageView(this.getHostContext(), "");
        }
    }

    @Override
    protected void onInvisible() {

        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the visibility flag is set, so resuming while this page is hidden
        // makes no presenter call.
        if (isVisibleToUser) {
            presenter.loadCollect(70001);//从登录页返回时重新加载
        }

        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field. Any presenter callback that uses a CollectView getter after
        // this receives null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        //相当于再进一次
        presenter.loadCollect(70001);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * The CollectView getters return the bound fields as they are. Each one gives null before
     * onCreateView binds the views and after onDestroyView unbinds them.
     */
    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    /**
     * Returns the RecyclerView that the binder found under the swipe_target id.
     */
    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    /**
     * The same layout that initData registers this fragment on as the refresh listener.
     */
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * The not-logged-in container. Only the presenter decides whether it is shown; checkLogin does
     * not touch it.
     */
    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }
}
