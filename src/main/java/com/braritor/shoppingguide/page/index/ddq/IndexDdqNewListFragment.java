/*
 * Per-round goods list shown inside the rounds pager. Each instance gets its round and page index
 * through arguments, lays out a vertical recycler inside a swipe-to-refresh layout, and lets its
 * presenter fill and refresh the list. It works with IndexDdqNewFragment through that class's
 * statics: a downward drag reads the parent's app bar offset and either expands the bar or allows
 * pull-to-refresh, and the floating-button and layout getters pass the parent's static views on to
 * the presenter. Loading waits until the fragment is both visible and prepared.
 */
package com.braritor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.model.RushBuyRoundBean;
import com.braritor.shoppingguide.page.index.ddq.presenter.IndexDdqListFragmentPresenter;
import com.braritor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.braritor.shoppingguide.ui.fragment.base.BaseFragment;
import com.braritor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqNewListView {
    /**
     * Raw screen coordinates of the previous touch event, kept between calls so each move can be
     * measured against the one before it.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    /**
     * Static, so every instance shares it: it is 1 after any instance resumes and 0 after any
     * instance pauses, whichever happened last.
     */
    public static int pageVisible = 0;
    /*RecyclerView控件*/
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    /*刷新加载控件*/
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /*网络请求异常重新加载控件*/
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /*去往设置页面*/
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /*重新加载*/
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /*空数据布局*/
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /*抢购场次信息*/
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private LinearLayoutManager layoutManager;
    private int loadCount = 0;
    private IndexDdqListPresenter presenter;
    private int pageIndex;
    private String roundShow;

    /**
     * The page index is stored with putSerializable as a boxed Integer, which getInt in
     * inflateContentView still reads back as an int.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean,
                                                      int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields against the returned view; until this runs they are null, and
        // ButterKnife.unbind in onDestroyView nulls them again.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Assumes the fragment was created through newInstance: without arguments getArguments()
        // returns null and this line throws. The default roundBean from the field declaration is
        // replaced here.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // isPrepared is set before loadData because loadData does nothing while it is false; the
        // refresh and touch listeners are attached only after this first load attempt.
        isPrepared = true;
        loadData();

        /*Refresh Listener*/
        mSwipeToLoadLayout.setOnRefreshListener(this);
        /*触摸监听器*/
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                int offsetY;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 新的一次拖动从按下处起算
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                        break;
                    // Each move is measured against the previous event, and then the last position
                    // is updated, so offsetY is the step since the last event, not the total drag.
                    // For example, a press at y 400 and a move to 430 give offsetY 30, and a
                    // further move to 445 gives 15.
                    case MotionEvent.ACTION_MOVE:
                        int offSetX = currentX - lastTouchX;

                        offsetY = currentY - lastTouchY;
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                        // Only downward steps change the refresh state; upward or level moves
                        // leave it as it was. If the bar is partly collapsed (verticalOffset of
                        // -120, say), the drag expands it with animation and refresh is switched
                        // off, so the pull opens the header first; at 0, refresh is switched back
                        // on.
                        if (offsetY > 0) {
                            // offsetY > 0 手指向下滑动
                            // offsetY < 0 手指向上滑动
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // the drag itself.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for the list with code 70001, which differs from the 70004 used for
        // the first load in loadData.
        presenter.requestGoodsList(70001);
    }

    @Override
    protected void loadData() {
        // Runs only when the fragment is visible and prepared. The position is first reset to 1.
        // With no adapter yet and an attached activity, the list is set up and first requested;
        // otherwise the position is overwritten with the first visible item, so with item 5 at the
        // top the presenter gets 1 and then 5.
        if (isFragmentVisible && isPrepared) {
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.initGoodsList();
                    presenter.requestGoodsList(70004);
                }
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isFragmentVisible) {
            if (roundBean.getRound_show() != null) {
            }
        }

    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void initPresenter() {
        this.presenter = new IndexDdqListFragmentPresenter(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * These five delegate to the static getters of IndexDdqNewFragment, so they return null while
     * that fragment has no view.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexDdqNewFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }


    /**
     * Rebuilds roundBean from the arguments if it was cleared, then reports a page view under the
     * round label and a page stat with the one-based index, so page index 0 is sent as "1". String
     * concatenation turns a null label into "null".
     */
    @Override
    protected void onVisibleStat() {
        super.onVisibleStat();
        if (isFragmentVisible) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            AnalyticsTracker.trackPageView(getContext(), "" + roundShow);
            AnalyticsTracker.trackPageStat(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }


}
