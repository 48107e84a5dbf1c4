/*
 * Shows the home page's "picked for you" list as a two-column staggered grid, and hands its views
 * to HomePickPresenter through the HomePickView getters. Views are bound in onCreateView and
 * unbound in onDestroyView. Many getters forward to static accessors on IndexHomeNewFragment, so
 * the presenter also works on views owned by that host fragment. Loading is gated by the base
 * class flags isFragmentVisible and isPrepared. initViews sets up the grid and isPrepared, then
 * calls loadData; becoming visible sends page statistics; pull-to-refresh reloads both this list
 * and the host activity.
 */
package com.braritor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.braritor.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.braritor.shoppingguide.ui.fragment.base.BaseFragment;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.stat.event.track.EventStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页-为你优选Fragment
 */
public class HomePickNewFragment extends BaseFragment
    implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, HomePickView {

  /**
   * Filled by ButterKnife.bind in onCreateView. Null after onDestroyView unbinds them.
   */
  @Bind(R.id.v_home_pick_bac)
  View vHomePickBac;
  @Bind(R.id.tab_bar)
  LinearLayout tab_bar;
  @Bind(R.id.swipe_target)
  RecyclerView recyclerNewsArrival;
  @Bind(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  @Bind(R.id.linear_net_error_reload)
  LinearLayout linearErrorReload;
  @Bind(R.id.tv_net_error_go_net_setting)
  TextView tvNetErrorGoNetSetting;
  @Bind(R.id.btn_net_error_reload)
  Button btnErrorReload;
  @Bind(R.id.relative_home_title_find)
  RelativeLayout relative_home_title_find;
  @Bind(R.id.tv_home_title_find)
  TextView tv_home_title_find;
  @Bind(R.id.v_home_title_find)
  View v_home_title_find;
  @Bind(R.id.relative_home_title_picked)
  RelativeLayout relative_home_title_picked;
  @Bind(R.id.tv_home_title_picked)
  TextView tv_home_title_picked;
  @Bind(R.id.v_home_title_picked)
  View v_home_title_picked;
  /**
   * Created in initPresenter. onDestroy calls destroy on it with no null check.
   */
  private HomePickPresenter presenter;
  /**
   * Stays null until initViews runs, so getLayoutManager returns null before then. loadData's else
   * branch reads it.
   */
  private StaggeredGridLayoutManager layoutManager;

  private String pageName, pageId;
  private int pageIndex;
  /**
   * Set in loadData and only logged here. isShowTop is set true by loadData and onVisible and
   * cleared by onInvisible.
   */
  private boolean isOtherBuyTimerStart = false;

  private boolean isShowTop = false;
  private boolean hasLoaded = false;


  //页面来源统计
  private String pageFromStat = "", pageStatParam = "";

  /**
   * Stores the arguments under keys that initViews and onVisible read back. pageIndex is
   * zero-based in the stats events, which send pageIndex + 1, so index 0 is reported as "1".
   */
  public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex,
      String pageFromStat) {
    Bundle args = new Bundle();
    args.putString("page_name", pageName);
    args.putString("page_id", pageId);
    args.putInt("page_index", pageIndex);
    args.putString("page_from_stat", pageFromStat);
    HomePickNewFragment fragment = new HomePickNewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->"
        + isShowTop + "_" + isOtherBuyTimerStart);
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop
        + "_" + isOtherBuyTimerStart);
  }

  @Override
  public void onDestroy() {
    // The presenter is released before the base class tears the fragment down.
    presenter.destroy();
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Binding must happen on the view returned here. Every @Bind field is filled from it, and a
    // missing id throws at this point.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Acts only when the intent carries both an INTENT_FROM_TYPE extra and an intentBean. The bean's
   * URL is stored in the static HomePickPresenter.fromPushValue before handlePushJump runs.
   * onRefresh later clears that static field.
   */
  @Override
  public void onNewIntent(Intent intent) {
    LogUtil.log("HomePickNewFragment----->" + intent);
    LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
    String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
    IntentDataBean pushIntentDataBean =
        (IntentDataBean) intent.getSerializableExtra("intentBean");

    LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
    if (intent_from_type != null && pushIntentDataBean != null) {
      int jumpType = pushIntentDataBean.getType();
      String jumpValue = pushIntentDataBean.getUrl();
      LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
      LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
      HomePickPresenter.fromPushValue = jumpValue;
      presenter.handlePushJump(jumpValue);
    }
  }

  /**
   * Returns the host fragment's static view, which may be null if the host has not set it.
   */
  @Override
  public TextView getNumCurrentText() {
    return IndexHomeNewFragment.getNumCurrent();
  }

  @Override
  public TextView getNumTotalText() {
    return IndexHomeNewFragment.getNumTotal();
  }

  @Override
  public LinearLayout getFloatToTopLayout() {
    return IndexHomeNewFragment.getFloatBtnToTop();
  }

  @Override
  public RelativeLayout getFindTitleLayout() {
    return relative_home_title_find;
  }

  @Override
  public TextView getFindTitleText() {
    return tv_home_title_find;
  }

  @Override
  public View getFindTitleIndicator() {
    return v_home_title_find;
  }

  @Override
  public RelativeLayout getPickedTitleLayout() {
    return relative_home_title_picked;
  }

  @Override
  public TextView getPickedTitleText() {
    return tv_home_title_picked;
  }

  @Override
  public View getPickedTitleIndicator() {
    return v_home_title_picked;
  }

  @Override
  public StaggeredGridLayoutManager getLayoutManager() {
    return layoutManager;
  }

  /**
   * Clears isShowTop after the base class's invisible handling has run.
   */
  @Override
  protected void onInvisible() {
    LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->"
        + isShowTop + "_" + isOtherBuyTimerStart);
    super.onInvisible();
    isShowTop = false;
    if (isInvisibleHandled && mActivity != null) {
    }
  }

  /**
   * Does work only once the fragment is both visible and prepared. It first reports scroll
   * position 1. With no adapter yet, the list is treated as a first load and refreshData is
   * called. Otherwise it passes the first visible position of the second column. For example, if
   * column 0 starts at item 4 and column 1 at item 5, the presenter gets 5.
   */
  @Override
  protected void loadData() {
    if (isFragmentVisible && isPrepared) {
      presenter.checkScrollPosition(1);
      isOtherBuyTimerStart = true;
      hasLoaded = true;
      isShowTop = true;
      if (recyclerNewsArrival.getAdapter() == null) {
        presenter.refreshData();
      } else {
        //列表已有数据时，按第二列首个位置处理
        int[] startPositions = new int[2];
        // The array is filled with one first-visible position per span. Its length of 2 matches
        // the two spans set in initViews; a shorter array would be rejected.
        startPositions = layoutManager.findFirstVisibleItemPositions(startPositions);
        presenter.checkScrollPosition(startPositions[1]);
      }
    }
  }

  @Override
  public void initPresenter() {
    presenter = new HomePickPresenter(this);
  }

  @Override
  public Activity getHostActivity() {
    return mActivity;
  }

  @Override
  public LinearLayout getTabBar() {
    return tab_bar;
  }

  @Override
  public View getBannerBackground() {
    return IndexHomeNewFragment.getBannerBackground();
  }

  @Override
  public View getNormalBackground() {
    return IndexHomeNewFragment.getNormalBackground();
  }

  @Override
  public View getPickFixationBase1() {
    return IndexHomeNewFragment.getPickFixationBase1();
  }

  @Override
  public View getPickFixationBase2() {
    return IndexHomeNewFragment.getPickFixationBase2();
  }

  @Override
  public View getPickBackgroundView() {
    return vHomePickBac;
  }

  @Override
  public View getRecyclerContainer() {
    return recyclerNewsArrival;
  }

  @Override
  public View getSnapTop() {
    return IndexHomeNewFragment.getSnapTop();
  }

  @Override
  public View getSnapBottom() {
    return IndexHomeNewFragment.getSnapBottom();
  }

  @Override
  public RecyclerView getRecyclerView() {
    return recyclerNewsArrival;
  }

  @Override
  public SwipeToLoadLayout getSwipeToLoadLayout() {
    return mSwipeToLoadLayout;
  }

  @Override
  public boolean isCategoryOpen() {
    return IndexHomeNewFragment.categoryOpen;
  }

  @Override
  public LinearLayout getDragFloatView() {
    return IndexHomeNewFragment.getDragFloatView();
  }

  @Override
  public RelativeLayout getFloatBtnLayout() {
    return IndexHomeNewFragment.getFloatBtn();
  }

  @Override
  public LinearLayout getFloatBtnNumLayout() {
    return IndexHomeNewFragment.getFloatBtnNum();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  /**
   * Clears fromPushValue so the refreshed data is not treated as a push jump. It then reloads the
   * host fragment's presenter, this list, and the activity's config and content. The cast assumes
   * the host is IndexActivity; any other host throws ClassCastException.
   */
  @Override
  public void onRefresh() {
    IndexHomeNewFragment.reloadPresenter();
    HomePickPresenter.fromPushValue = "";
    presenter.refreshData();
    IndexActivity activity = (IndexActivity) getActivity();
    activity.reloadConfig();
    activity.reloadContent();
  }

  @Override
  public void onPageSelected(int index) {

  }

  /**
   * Opens the system network settings from the error layout's text link.
   */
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
    rootView = inflater.inflate(R.layout.fragment_home_pick, viewGroup, false);
  }

  /**
   * The order matters here. Arguments and stats come first, then the grid must exist before
   * isPrepared is set and loadData runs, because loadData may read layoutManager. The refresh
   * listener is attached only after that first load.
   */
  @Override
  protected void initViews() {
    /**
     * 页面来源统计
     */
    pageName = getArguments().getString("page_name");
    pageId = getArguments().getString("page_id");
    // A missing page_index defaults to 1, which the stats send as "2".
    pageIndex = getArguments().getInt("page_index", 1);
    pageFromStat = getArguments().getString("page_from_stat", "");
    pageStatParam = EventStatUtil.getEventRoute(false, pageFromStat, (pageIndex + 1) + "");
    // A failing stats call is swallowed so it cannot stop the grid setup below.
    try {
      EventStatUtil.sendEvent(getHostActivity().getApplicationContext(), "click",
          (pageIndex + 1) + "", pageFromStat, "normal", null);
    } catch (Exception e) {
    }

    recyclerNewsArrival.setHasFixedSize(true);
    // Two vertical spans. loadData's int[2] and its use of index 1 depend on this count.
    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recyclerNewsArrival.setLayoutManager(layoutManager);
    // Adds spacing between grid items, passing the value 8 to the decoration.
    recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(),
        8));

    isPrepared = true;
    loadData();

    mSwipeToLoadLayout.setOnRefreshListener(this);

    setNetSettingListener();
  }

  /**
   * Runs only when the fragment is attached to an activity. Each time it becomes visible, it sends
   * a source event and page-view statistics. If initViews has not yet read the arguments (pageId
   * is still null), they are read here first. Unlike initViews, this sendEvent call is not wrapped
   * in a try block.
   */
  @Override
  protected void onVisible() {
    super.onVisible();

    LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop
        + "_" + isOtherBuyTimerStart);
    if (mActivity != null) {

      isShowTop = true;
      if (pageId == null) {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        pageStatParam = EventStatUtil.getEventRoute(false, pageFromStat, (pageIndex + 1) + "");
      }
      //页面来源统计
      EventStatUtil.sendEvent(getHostActivity().getApplicationContext(), "click",
          (pageIndex + 1) + "", pageFromStat, "normal", null);
      //页面访问统计
      AnalyticsTracker.trackPageView(getContext(), pageName);
      // Page stat receives the raw pageIndex, not the pageIndex + 1 used in the events above.
      AnalyticsTracker.trackPageStat(getContext(), pageIndex + "", "", pageName, pageId);
    }
  }

  /**
   * Nulls the bound views once the view is destroyed. The presenter is kept until onDestroy.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
