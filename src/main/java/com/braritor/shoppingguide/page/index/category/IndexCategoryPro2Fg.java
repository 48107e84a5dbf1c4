/*
 * Shows a two-level category screen: a vertical tab list of top-level categories beside a vertical
 * pager whose adapter receives the same list. initView inflates the layout and stores the tab
 * layout, pager and activity in static fields. loadData then fills the search box from a shared
 * hot-search list and, the first time, calls loadCategories, which requests the categories on an
 * io thread and handles the reply on the main thread. A reply sizes the columns and fills the tabs
 * through showCategories and passes the list to the adapter through updateAdapter; a failure shows
 * a retry panel whose button repeats the request. Tab and page selection mirror each other, and
 * onDestroyView releases the bindings, the pending request and the static references.
 */
package com.braritor.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.braritor.shoppingguide.page.index.category.adapter.VerticalTabAdapter;
import com.braritor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.braritor.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.braritor.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.braritor.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.braritor.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.braritor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.intent.IntentUtil;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.stat.event.track.EventStatUtil;
import com.braritor.shoppingguide.util.stat.event.track.TrackEventParams;
import com.dtk.lib_net.request.RequestParamsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * Static, so every instance shares it; initView overwrites it, onDestroyView clears it, and the
     * static showCategories and updateAdapter act on the views of whichever instance ran initView
     * last.
     */
    static FragmentActivity activity;

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Top strip of the layout; initView pads it by the status bar height so the content starts
     * below the status bar.
     */
    LinearLayout topBase;

    /**
     * Keyword passed to the search screen when the search bar is tapped; set by loadSearchKeyword,
     * so it is null until loadData has run with the fragment visible.
     */
    Goods_Search_Hot_New hotSearchWord;


    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;

    /**
     * Replaced by each loadCategories call; updateAdapter skips its update while this is null.
     */
    static CategoryLevel2FgAdapter adapter;

    /**
     * Collects the category request subscriptions, one per loadCategories call, so onDestroyView
     * can cancel any still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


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
    }

    @Override
    protected void bindListeners() {
        // Tapping the search bar sends a click event, builds a route string from the same module
        // and event names, then opens the search screen with the keyword chosen by
        // loadSearchKeyword.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                TrackEventParams params = new TrackEventParams();
                params.setEventType("click");
                params.setEventName("超级分类搜索");
                params.setEventModule("超级分类");
                params.setPageType("normal");

                EventStatUtil.sendEvent(activity.getApplicationContext(), params.getEventType(), params
                        .getEventName(), params.getEventModule(), params.getPageType(), params.getEventExtra());

                String pageParam = EventStatUtil.getEventRoute(false, params.getEventModule(), params.getEventName());
                IntentUtil.startSearchActivity(activity, "intent_search_from_normal_start", pageParam, hotSearchWord);
            }
        });
        // Both helpers use fields set in initView and by binding, so this runs only after the view
        // exists.
        bindTabListeners();
        bindNetSettingClick();
    }

    @Override
    public void initData() {

    }

    /**
     * 网络设置点击
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system network settings from the link on the error panel.
                NetworkSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    /**
     * 加载搜索关键词
     */
    private void loadSearchKeyword() {
        // Null once the views are unbound, in which case nothing is updated.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro2Fg" + "-hotSearchList-->" + hotSearchList.size());
            // Starts from an empty entry so getName can be called even when nothing matches; the
            // loop keeps the last entry whose assign is 1, e.g. for assign values 0, 1, 1 the
            // third entry wins.
            hotSearchWord = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hotSearch : hotSearchList) {
                int assign = hotSearch.getAssign();
                if (assign == 1) {
                    hotSearchWord = hotSearch;
                }
            }
            String hotSearchKeyword = hotSearchWord.getName();
            // A null or empty name falls back to the default label.
            if (!TextUtils.isEmpty(hotSearchKeyword)) {
                tvSearch.setText(hotSearchKeyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * 加载分类数据
     */
    private void loadCategories() {
        // INVISIBLE rather than GONE keeps the content's layout space while the loading view
        // shows.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);


        // The adapter is attached with an empty list at once, so viewPager.getAdapter() is
        // non-null from now on and loadData will not fetch again; later loads come only from retry
        // or onRefresh.
        final List<CategoryLevel1> categories = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categories, viewPager, "超级分类");

        viewPager.setAdapter(adapter);
        // Pages are separated by an 80 dp gap painted with the white colour resource.
        viewPager.setPageMargin(DpUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides a retry panel left from an earlier failure before the new request starts.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "list/cates");
        // The callbacks touch views, which is why the reply is observed on the main thread; adding
        // the subscription to disposables lets onDestroyView cancel it.
        disposables.add(ApiFactory.create(ApiFactory.HOST)
                .getCategoryPro(RequestParamsUtil.buildParams(params, getActivity())).subscribeOn(io.reactivex.schedulers.Schedulers.io())//在请求线程中做
                .observeOn(AndroidSchedulers.mainThread())//在ＵＩ线程中做
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew res) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + res.getStatus());
                        // A null linearLoading means the views were unbound after the request
                        // started, so the reply is not shown.
                        if (res != null && linearLoading != null) {
                            List<CategoryLevel1> loadedCategories = res.getData();
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            // The same list goes to both the tabs and the adapter, which the
                            // position mirroring in bindTabListeners relies on.
                            showCategories(loadedCategories);
                            updateAdapter(loadedCategories);
                        } else {
                            // Leaves the loading view hidden and shows the retry panel; does
                            // nothing once the views are unbound.
                            showErrorView();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Shows the same retry panel as a null reply.
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR" + "->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR" + "->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                }));

    }

    private void showErrorView() {
        // Checks only linearErrorReload; unbind clears all bound fields together, so a non-null
        // value means the others are still bound too.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // Each failure sets a new listener that replaces the previous one, so the button
            // always holds a single retry action.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // Both flags must be true, so loading waits until the view exists and the fragment is
        // shown, whichever happens last.
        if (isVisibleToUser && isViewCreated) {
            loadSearchKeyword();
            try {
                // Fetches categories only when no adapter is set yet, that is, on the first load
                // after initView.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments" + "-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; rootView is the base class field that holds the fragment's view.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);

        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        topBase.setPadding(0, DpUtil.getStatusBarHeight(), 0, 0);

        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Set before loadData runs, since loadCategories uses it for the fragment manager and the
        // colour resource.
        activity = getActivity();

        // Marks the view as ready before calling loadData, so its check passes if the fragment is
        // already visible.
        isViewCreated = true;
        loadData();
    }


    /**
     * Splits the width 0.30 to 0.70 between tabs and pager when any category has a non-empty
     * image, otherwise 0.25 to 0.75; width 0 with a weight lets LinearLayout share space by
     * weight. For two categories where only the second has an image, the loop stops there and uses
     * 0.30/0.70; an empty list gives 0.25/0.75. Tabs then get a fixed 45 dp height and a new
     * adapter over the list.
     */
    public static void showCategories(List<CategoryLevel1> categories) {
        boolean hasImage = false;
        for (CategoryLevel1 level1 : categories) {
            if (!TextUtils.isEmpty(level1.getImage())) {
                hasImage = true;
                break;
            }
        }

        if (hasImage) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.30));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.70));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.25));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.75));
        }

        tabLayout.setTabHeight(DpUtil.dp2px(45.0));

        tabLayout.setTabAdapter(new VerticalTabAdapter(activity, categories));
    }

    /**
     * Does nothing while adapter is null, e.g. after onDestroyView has cleared it.
     */
    public static void updateAdapter(List<CategoryLevel1> categories) {
        if (adapter != null) {
            adapter.updateData(categories);
        }

    }

    private void bindTabListeners() {
        // Selecting a tab moves the pager to the same position, and selecting a page marks the
        // matching tab, so the two stay in step whichever one the user touches.
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout tab, int position) {
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselected(CheckableFrameLayout tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view under the module name each time the fragment becomes visible.
        AnalyticsTracker.trackPageView(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    /**
     * Returns false only for the back key and true for every other key code; event is never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The arguments bundle is empty, so the fragment carries no parameters.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fg = new IndexCategoryPro2Fg();
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind nulls the bound fields, which the null checks in the reply handler
        // and showErrorView rely on to skip work after this point.
        super.onDestroyView();
        ButterKnife.unbind(this);
        // A pending request is dropped, and the static fields let go of the views and activity.
        disposables.clear();
        activity = null;
        tabLayout = null;
        viewPager = null;
        adapter = null;
    }


    @Override
    public void onRefresh() {
        // A pull to refresh reloads the categories from scratch with a new adapter, even when one
        // is already set.
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
