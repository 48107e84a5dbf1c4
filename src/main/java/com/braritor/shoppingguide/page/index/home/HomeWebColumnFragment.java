/*
 * Shows a web page as a column on the home screen. WebColumnPresenterImpl drives loading through
 * the HomeWebColumnView getters, which expose the web view, the loading and error layouts, and the
 * retry button. initViews reads the page parameter, wires pull-to-refresh and initialises the
 * presenter, then triggers the first load. loadData asks for the page only once per instance,
 * while pull-to-refresh asks for it every time.
 */
package com.braritor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.braritor.shoppingguide.page.index.home.presenter.WebColumnPresenterImpl;
import com.braritor.shoppingguide.page.index.home.view.ExtendedWebView;
import com.braritor.shoppingguide.ui.fragment.base.BaseFragment;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;

/**
 * 首页WEB栏目
 */
public class HomeWebColumnFragment extends BaseFragment
    implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeWebColumnView {

  @Bind(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  @Bind(R.id.swipe_target)
  ExtendedWebView webviewColumn;
  @Bind(R.id.linear_net_error_reload)
  LinearLayout linearErrorReload;
  @Bind(R.id.tv_net_error_go_net_setting)
  TextView tvNetErrorGoNetSetting;
  @Bind(R.id.linear_left_back)
  LinearLayout linear_left_back;
  @Bind(R.id.btn_net_error_reload)
  Button btnErrorReload;
  @Bind(R.id.linear_loading)
  LinearLayout linearLoading;
  /**
   * Created in initPresenter and used from initViews onward. Unlike HomePickNewFragment, it is
   * never destroyed here.
   */
  private WebColumnPresenter presenter;
  /**
   * Set after the first loadPage call, so later visibility changes do not reload the page.
   * onRefresh bypasses this flag.
   */
  private boolean hasRequestedData = false;
  /**
   * Read from PAGE_STR_PARAM1 in initViews. getPageParam returns null before that.
   */
  String pageParam;

  /**
   * Appending "" turns a null name or parameter into the string "null" rather than storing null.
   */
  public static HomeWebColumnFragment newInstance(String pageName, String pageParam,
     int pageIndex) {
    Bundle args = new Bundle();
    args.putString("page_name", pageName + "");//页面Name
    args.putString("PAGE_STR_PARAM1", pageParam + "");
    args.putInt("page_index", pageIndex);
    HomeWebColumnFragment fragment = new HomeWebColumnFragment();
    fragment.setArguments(args);
    return fragment;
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
     Bundle savedInstanceState) {

    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onItemClick(int position) {

  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (isInvisibleHandled) {

    }
  }

  /**
   * Hides the host fragment's drag-float view and float button every time the gate passes. The try
   * block swallows failures, such as a null host view.
   */
  @Override
  protected void loadData() {
    if (isFragmentVisible && isPrepared) {
      try {
        IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
        IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
      } catch (Exception e) {
      }
      if (!hasRequestedData) {
        presenter.loadPage();
        hasRequestedData = true;
      }
    }
  }

  @Override
  public void initPresenter() {
    presenter = new WebColumnPresenterImpl(this);
  }

  @Override
  public Activity getHostActivity() {
    return mActivity;
  }

  @Override
  public SwipeToLoadLayout getSwipeToLoadLayout() {
    return mSwipeToLoadLayout;
  }

  @Override
  public ExtendedWebView getWebView() {
    return webviewColumn;
  }

  @Override
  public String getPageParam() {
    return pageParam;
  }

  @Override
  public LinearLayout getLoadingLayout() {
    return linearLoading;
  }

  @Override
  public LinearLayout getNetErrorLayout() {
    return linearErrorReload;
  }

  @Override
  public Button getRetryButton() {
    return btnErrorReload;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void setNetSettingListener() {
    tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NetworkSettingUtil.openNetSetting(getActivity());
      }
    });
  }

  @Override
  protected void inflateContentView(LayoutInflater inflater, ViewGroup viewGroup,
     Bundle savedInstanceState) {
    //绑定布局
    rootView = inflater.inflate(R.layout.fragment_home_web_column, viewGroup, false);
  }

  @Override
  protected void initViews() {

    // A missing arguments bundle throws here and is swallowed, leaving pageParam null.
    try {
      pageParam = getArguments().getString("PAGE_STR_PARAM1");
    } catch (Exception e) {
    }

    mSwipeToLoadLayout.setOnRefreshListener(this);

    // Runs after pageParam is read and before loadData, so the presenter sees the parameter on its
    // first load.
    presenter.init();

    //不显示返回
    linear_left_back.setVisibility(View.INVISIBLE);

    // Must be set before loadData, whose gate also requires isPrepared.
    isPrepared = true;
    loadData();

    setNetSettingListener();
  }

  @Override
  protected void onVisible() {
    super.onVisible();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  /**
   * Reloads the page unconditionally on each pull, without checking hasRequestedData.
   */
  @Override
  public void onRefresh() {
    presenter.loadPage();
  }
}
