/*
 * Shows one tab of the nine-yuan new-goods list inside a pager. newInstance packs the tab bean,
 * the page index and a statistics source into the arguments, and inflateContentView inflates the
 * layout and unpacks them into fields. initViews marks the fragment prepared and calls loadData,
 * which starts a NewListPresenterImpl load only while the fragment is visible, is prepared and has
 * no adapter yet. The floating count and back-to-top buttons are taken from static
 * IndexNineNewFragment accessors, so every tab shares the same floating views. onVisibleStat
 * records a page view each time the tab becomes visible.
 */
package com.braritor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.braritor.shoppingguide.page.index.nine.presenter.NewListPresenter;
import com.braritor.shoppingguide.page.index.nine.presenter.NewListPresenterImpl;
import com.braritor.shoppingguide.ui.fragment.base.BaseFragment;
import com.braritor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.stat.event.track.EventStatUtil;

/**
 * 九块九新品列表
 */

public class NineNewListFragment extends BaseFragment implements OnItemClickListener, NineNewListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.scroll_load_status_base)
    NestedScrollView scrollLoadStatusBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * This field is static, so one value is shared by all instances. It is 1 after any instance's
     * onVisible and 0 after any onInvisible, so it reflects whichever tab changed last.
     */
    public static int visibleFlag = 0;
    private NewListPresenter presenter;
    private String statInfo;
    private int tabId;// 分类ID
    private String title;// 分类名称
    private int pageIndex;// 页码
    /**
     * Starts as an empty bean so that getTabBean is non-null before the arguments are read.
     */
    private NineNewTabBean tabBean = new NineNewTabBean();

    /**
     * The page index is stored with putSerializable as a boxed Integer. getInt still reads it
     * back, because Bundle keeps the object and getInt casts it to Integer.
     */
    public static NineNewListFragment newInstance(NineNewTabBean pageObj, int pageIndex, String statInfo) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", pageObj);
        args.putSerializable("page_index", pageIndex);
        args.putSerializable("page_from_stat", statInfo);
        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isFragmentVisible) {
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        visibleFlag = 1;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        visibleFlag = 0;
    }

    /**
     * Both flags must be true. isPrepared is set only in initViews, so a load that is asked for
     * before the views exist does nothing.
     */
    @Override
    protected void loadData() {
        if (isFragmentVisible && isPrepared) {
            // The visible state is sent on every qualifying call, while init and the 70004 load
            // run only until an adapter exists and only with an attached activity.
            presenter.setVisibleState(1);
            if (recyclerGoodsList.getAdapter() == null && mActivity != null) {
                presenter.init();
                presenter.loadData(70004);
            }
        }
    }



    @Override
    protected void onVisibleStat() {
        super.onVisibleStat();
        if (isFragmentVisible) {
            // A null title means the arguments have not been unpacked yet, because this ran before
            // inflateContentView, so they are read here with the same steps.
            if (title == null) {
                tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
                title = tabBean.getTitle();
                tabId = tabBean.getId();
                pageIndex = getArguments().getInt("page_index");
                // The route's last part is the one-based page number: pageIndex 2 gives "3".
                statInfo = EventStatUtil.getEventRoute(false, getArguments().getString("page_from_stat"),
                        "" + (pageIndex + 1));
            }
            // 以下可用作页面分类统计
            AnalyticsTracker.trackPageView(getContext(), "" + title);
            // Uses the same one-based page number, so the first tab reports "1". `"" + title`
            // turns a null title into "null" instead of failing.
            AnalyticsTracker.trackPageStat(getContext(), "" + (pageIndex + 1), "", title, "" + tabId);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view, and ButterKnife then fills the @Bind fields through the
        // generated ViewBinder. Code that runs before this line sees null fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Returns the parent page's shared floating container through a static accessor, so every
        // tab drives the same views.
        return IndexNineNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNewFragment.getFloatBtnNum();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is destroyed, so loadData must not run again until
        // the view is rebuilt and re-bound.
        ButterKnife.unbind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new NewListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNewFragment.getToTopBtn();
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollLoadStatusBase;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container (false); the pager attaches it later.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
        // Reads the same arguments as onVisibleStat, so whichever runs first fills the fields and
        // the other's values match.
        tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
        title = tabBean.getTitle();
        tabId = tabBean.getId();
        pageIndex = getArguments().getInt("page_index");
        statInfo = EventStatUtil.getEventRoute(false, getArguments().getString("page_from_stat"),
                "" + (pageIndex + 1));
    }

    @Override
    protected void initViews() {
        // The flag is set before loadData runs, otherwise its isPrepared check would skip the
        // first load.
        isPrepared = true;
        loadData();
        setNetErrorListener();
    }

    /**
     * 用新的 presenter 刷新列表
     */
    public void refreshData() {
        // Builds a separate presenter for each refresh and loads with code 70001. The `presenter`
        // field is left unchanged, so that presenter's state is not used by this call.
        new NewListPresenterImpl(this).loadData(70001);
    }

    @Override
    public String getStatInfo() {
        return statInfo;
    }

    @Override
    public NineNewTabBean getTabBean() {
        return tabBean;
    }


    /**
     * 设置网络错误时跳转到网络设置
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's getActivity supplies the context for opening the network
                // settings; the retry button is not wired here.
                NetworkSettingUtil.openNetSetting(NineNewListFragment.this.getActivity());
            }
        });
    }
}
