/*
 * Drives the home screen. initView inflates the layout and keeps many widgets in static fields,
 * onCreateView lets ButterKnife fill the annotated fields, and initData wires the tab strip, click
 * handlers and page-change listener before asking the presenter to load data and set up the
 * search, sign-in and strategy areas. The presenter gets this fragment as its view and reads
 * widgets back through the interface getters. The widgets and the presenter are static so that the
 * static helpers setCategoryOpen, setBackground1Alpha and handleBackKey, and other classes through
 * the static getters, can reach them without an instance. onDestroyView and onDestroy clear them
 * again.
 */
package com.braritor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.cache.tab.TabIndexRecorder;
import com.braritor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.page.personal.msg.MessageActivity;
import com.braritor.shoppingguide.page.point.SignInActivity;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.ui.widget.HackyViewPager;
import com.braritor.shoppingguide.ui.widget.MyGridView;
import com.braritor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.braritor.shoppingguide.util.stat.event.track.EventStatUtil;
import com.braritor.shoppingguide.util.stat.event.track.TrackEventParams;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Serves as the click listener only for the search, sign-in and message areas; every other widget
 * gets its own anonymous listener in initData.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener , IndexHomeView {
    //-----------控件--------------
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;//搜索框占位view
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    /**
     * Binds the same resource ID that initView also looks up into the static strategyBase, so both
     * fields refer to one view; getStrategyBaseView returns the static one.
     */
    @Bind(R.id.index_home_strategy_base)//导航模块
            LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)//tab
            FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)//固定精选模块
            TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)//精选固定 - 底
            LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
            LinearLayout linear_index_home_category_pick_open;//分类精选展开/关闭
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;//浮窗
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    //-----------控件--------------
    private static MyGridView categoryGrid;
    /**
     * Created in initPresenter and set to null in onDestroy. Every presenter call in this class,
     * including the static reloadPresenter, needs it to be set.
     */
    private static IndexHomePresenter presenter;
    /**
     * Public and static so other classes can change pages directly. Its page-change listener
     * toggles the first secondary background, and onDestroyView sets it to null.
     */
    public static HackyViewPager viewPager;
    private CustomTabLayout tabLayout;//横向 - 滑动的 - 页卡 - 标题
    private static View categoryPopClose;
    private static LinearLayout categoryPopBase;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;

    private LinearLayout topBase;//顶边

    public static View normalBackground;//普通模式下首页 - 背景
    public static View bannerBackground;//Banner模式下首页 - 背景
    /**
     * normalBackground1 is shown and faded together with pickFixationBase3 by setBackground1Alpha;
     * normalBackground2 pairs with pickFixationBase4 in setBackground2Alpha.
     */
    public static View normalBackground1;
    public static View normalBackground2;
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;//默认状态 - 精选固定 - 底
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    private static View snapTop;
    private static View snapBottom;
    private static LinearLayout strategyBase;
    /**
     * Written only by initData and setCategoryOpen. The open/close toggle in initData tests for
     * exactly 0 or 1, so any other value would make that toggle do nothing.
     */
    private static int categoryState;// 0：关闭 ；1：分类悬浮窗展开；
    /**
     * Set back to false in onDestroyView, so a recreated view starts as not loaded.
     */
    public static boolean dataLoaded = false;// 数据是否加载成功过？
    /**
     * Holds the most recent show or dismiss animation; setCategoryOpen replaces it on every open
     * and on every close that finds the pop shown.
     */
    private static Animation popAnimation;

    static LinearLayout dragFloatView;//拖拽 - ： 浮窗
    private static RelativeLayout floatBtn;//拖拽 - ： 浮窗 按钮
    private static TextView numCurrent;//张-数
    private static TextView numTotal;//张-总-数
    private static LinearLayout floatBtnNum;//张-数-box
    private static LinearLayout floatBtnToTop;//toTop


    /**
     * Each static getter returns the shared widget as it stands now, which is null before initView
     * runs and again after onDestroyView.
     */
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNormalBackground() {
        return normalBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getNumCurrent() {
        return numCurrent;
    }

    public static TextView getNumTotal() {
        return numTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Reloads home data through the current presenter. It throws a NullPointerException if called
     * before initPresenter or after onDestroy, because presenter is null then.
     */
    public static void reloadPresenter() {
        presenter.loadData();
    }

    /**
     * Receives true from onVisible and false from onInvisible; both calls are skipped while it is
     * null.
     */
    private OnStateListener listener;

    public interface OnStateListener {
        void onStateChanged(boolean canScroll);
    }

    //----------初始化-----------
    public static IndexHomeNewFragment newInstance(String tag) {
        // The tag goes into the arguments bundle under the key "tag", which the framework keeps
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshOnShow();//从登录页返回时刷新签到状态
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedState) {
        // ButterKnife fills the @Bind fields from the view the base class returns, so those fields
        // stay null until this call.
        View view = super.onCreateView(inflater, group, savedState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * 外部推动更新
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        // Acts only when both the source-type extra and the "intentBean" extra are present; the
        // source type's value itself is only logged.
        if (intent_from_type != null && intentDataBean != null) {
            int typeSkip = intentDataBean.getType();
            // Type 6 closes the category pop and opens the label whose ID arrives in the bean's
            // url field. Type 13 jumps to page 0 without animation and passes the same intent to
            // the fragment the presenter returns for that page. Every other type is ignored.
            if (typeSkip == 6) {
                String labelId = intentDataBean.getUrl();
                setCategoryOpen(false);
                presenter.openLabel(labelId);
            } else if (typeSkip == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBaseView() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    protected void initData() {
        //tab - 固定
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflates with attachToRoot false and then adds the view explicitly, so the custom tab
        // can be found inside frame_index_home_tab_base right afterwards.
        frame_index_home_tab_base.addView(inflater.inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14, 14);
        // The offset is 13f + 15f = 28 dp converted to pixels and then negated, for example -84 px
        // at a density of 3.
        tabLayout.setScrollOffset(-DpUtil.dp2px(13f + 15f));
        // The presenter fills tabs, pages, the search hint, the sign area and the strategy area,
        // reading the widgets through this fragment's getters.
        presenter.loadData();
        presenter.initSearch();
        presenter.initSign();
        presenter.initStrategy();
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The pop starts closed with the open icon, matching state 0 as setCategoryOpen expects.
        categoryState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From state 0 the grid is reloaded and the pop opened; from state 1 the pop is
                // closed and the pager is made non-focusable.
                if (categoryState == 0) {
                    initCategoryGrid();//初始化适配器等值
                    setCategoryOpen(true);
                } else if (categoryState == 1) {
                    setCategoryOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Page 0 gets the color_white label and hides normalBackground1 with
                // pickFixationBase3. Any other page switches to color_white_70 and shows both at
                // full alpha.
                if (index == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setBackground1Alpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setBackground1Alpha(1.0f);
                }
            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start and then goes to page 0 through
                // switchPage, which also closes the category pop.
                tabLayout.scrollTo(0, 0);
                switchPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        bindNetErrorSettings();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }


    /**
     * Wires only the link that opens the network settings; the reload views reach the presenter
     * through getErrorReloadView.
     */
    public void bindNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignRelativeBase() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Every view found here is kept in a field, mostly a static one. The static helpers and
        // getters rely on these, so each ID must exist in fragment_index_home_new.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, group, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        // Top padding equals the status bar height, so the top bar's content starts below the
        // status bar.
        topBase.setPadding(0, DpUtil.getStatusBarHeight(), 0, 0);
        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        normalBackground = rootView.findViewById(R.id.v_home_all_bac_nor);

        normalBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        normalBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both secondary background layers start hidden and fully transparent until a page change
        // or the category pop shows them.
        setBackground1Alpha(0.0f);
        setBackground2Alpha(0.0f);
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);//分隔线
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);

        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        numCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        numTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        //设置拖动view
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsTracker.trackPageView(getContext(), "");
        // Exceptions from the presenter's show hooks are caught and dropped, so the listener below
        // is still told that scrolling is allowed.
        try {
            presenter.onShow();
            presenter.refreshOnShow();
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (listener != null) {
            listener.onStateChanged(false);
        }
        try {
            presenter.onHide();
        } catch (Exception e) {
        }
        if (isVisibleToUser) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLinearBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound widgets, resets the recorded tab index to "-1" and marks the data as
        // not loaded before the static widgets are cleared.
        ButterKnife.unbind(this);
        TabIndexRecorder.setTabIndex("-1");
        dataLoaded = false;
        // 静态控件随视图释放，以免持有旧的Activity
        categoryGrid = null;
        viewPager = null;
        categoryPopClose = normalBackground = bannerBackground = normalBackground1 = normalBackground2 = snapTop = snapBottom = null;
        categoryPopBase = categoryPickRemind = pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        strategyBase = dragFloatView = floatBtnNum = floatBtnToTop = null;
        categoryPickPic = null;
        floatBtn = null;
        numCurrent = numTotal = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter outlives the view and is cleared only here, so reloadPresenter still works
        // between onDestroyView and onDestroy.
        presenter = null;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from the base class.
        return activity;
    }

    @Override
    public Fragment asSupportFragment() {
        return this;
    }

    //--------首页搜索框-按钮-------------------------------------
    @Override
    public void onClick(View v) {
        // Only the three views registered in initData reach this method; any other ID falls
        // through the switch untouched.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                //搜索按钮
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                //签到按钮
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                //消息按钮
                openMessage();
                break;
        }
    }

    /**
     * 精选分类模块 - Grid
     */
    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }


    private void initCategoryGrid() {
        // Runs on every open, so the categories are reloaded and the item listener is replaced
        // each time. The clicked grid position is used directly as the pager index, so the grid
        // order must match the page order.
        presenter.loadCategories();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                floatBtn.setVisibility(View.GONE);//点击了分类 - 隐藏浮窗
            }
        });
    }

    //跳转相应分类页面
    private void switchPage(int position) {
        // Closes the pop before changing page; passing true makes the pager animate the move.
        setCategoryOpen(false);
        viewPager.setCurrentItem(position, true);//设置当前项, false切换时不带有切换过程
    }

    /**
     * 打开搜索
     */
    private void openSearch() {
        setCategoryOpen(false);//点击按钮 - 隐藏分类浮窗
        presenter.openSearch();
    }

    //--------首页搜索框-按钮-------------------------------------


    //--------首页消息框-按钮-------------------------------------

    /**
     * 打开消息
     */
    private void openMessage() {
        setCategoryOpen(false);
        // Sends a click event with an empty name and module and page type "normal", then builds an
        // event route from the same values. Logged-in users get that route in an IntentDataBean
        // under "intentBean" when MessageActivity opens; logged-out users go to the login page
        // without it.
        TrackEventParams trackEventParams = new TrackEventParams();
        trackEventParams.setEventType("click");
        trackEventParams.setEventName("");
        trackEventParams.setEventModule("");
        trackEventParams.setPageType("normal");
        EventStatUtil.sendEvent(
                getActivity().getApplicationContext(), trackEventParams.getEventType(),
                trackEventParams.getEventName(), trackEventParams.getEventModule(),
                trackEventParams.getPageType(), trackEventParams.getEventExtra());
        String eventRoute = EventStatUtil.getEventRoute(false, trackEventParams.getEventModule(),
                trackEventParams.getEventName());
        if (LoginStateUtil.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean dataBean = new IntentDataBean();
            dataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", dataBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }
    //--------首页消息框-按钮-------------------------------------


    //--------首页未签到模块-------------------------------------

    /**
     * 打开签到
     */
    private void openSignIn() {
        setCategoryOpen(false);
        // Sends the same click event as openMessage. Logged-in users open SignInActivity with no
        // extras, and everyone else is sent to the login page.
        TrackEventParams trackEventParams = new TrackEventParams();
        trackEventParams.setEventType("click");
        trackEventParams.setEventName("");
        trackEventParams.setEventModule("");
        trackEventParams.setPageType("normal");
        EventStatUtil.sendEvent(
                getActivity().getApplicationContext(), trackEventParams.getEventType(),
                trackEventParams.getEventName(), trackEventParams.getEventModule(),
                trackEventParams.getPageType(), trackEventParams.getEventExtra());
        EventStatUtil.getEventRoute(false, trackEventParams.getEventModule(),
                trackEventParams.getEventName());
        if (LoginStateUtil.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }
    //--------首页未签到模块-------------------------------------

    /**
     * 刷新背景alpha值
     */

    private static void setBackground1Alpha(float alpha) {
        // Only exactly 1.0f or 0.0f change visibility; a value such as 0.5f changes alpha only and
        // leaves visibility as it was. Any exception, for example a NullPointerException once the
        // views are cleared, is caught and ignored.
        try {
            if (alpha == 1.0f) {
                normalBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                normalBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            normalBackground1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }


    /**
     * Follows the same rules as setBackground1Alpha, but for normalBackground2 and
     * pickFixationBase4; setCategoryOpen shows this layer while the pop is open.
     */
    private static void setBackground2Alpha(float alpha) {
        try {
            if (alpha == 1.0f) {
                normalBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                normalBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            normalBackground2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the last request passed to setCategoryOpen, even when a close found the pop already
     * hidden and left categoryState unchanged.
     */
    public static boolean categoryOpen = false;

    /**
     * Static, so back-key handling and the intent handler can close the pop; it needs the static
     * widgets set, which holds only between initView and onDestroyView.
     */
    private static void setCategoryOpen(boolean open) {
        categoryOpen = open;
        // Opening sets state 1, shows the pop background and the reminder, plays the show
        // animation on the grid and hides both float views.
        if (open) {
            setBackground2Alpha(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);//显示popup背景
            popAnimation = AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anim_pop_rdgp_show
            );
            categoryGrid.startAnimation(popAnimation);//分类列表弹出动画效果
            categoryPickRemind.setVisibility(View.VISIBLE);//显示分类提示文字
            categoryState = 1;
            floatBtn.setVisibility(View.GONE);//隐藏浮窗分类按钮
            dragFloatView.setVisibility(View.GONE);//点开分类 - 隐藏浮窗
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // A close does its work only when the pop is currently shown; otherwise only the icon
            // is reset. categoryState becomes 0 at once, while the pop background stays visible
            // until the dismiss animation ends.
            if (categoryPopBase.isShown()) {
                setBackground2Alpha(0.0f);
                dragFloatView.setVisibility(View.VISIBLE);//关闭分类 - 显示浮窗
                popAnimation = AnimationUtils.loadAnimation(
                        activity,
                        R.anim.anim_pop_rdgp_dismiss
                );
                categoryGrid.startAnimation(popAnimation);//分类列表消失动画效果
                // The listener is attached after startAnimation. View animations begin on the next
                // draw, so it still receives the start and end callbacks, and the end callback is
                // where the pop base is hidden.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);//隐藏分类提示文字
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        //动画结束，隐藏view
                        categoryPopBase.setVisibility(View.GONE);//隐藏popup背景
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryState = 0;
            }
        }
    }

    //外部监听返回操作
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key with the pop shown closes the pop and returns true, consuming the key; the
        // back key with the pop hidden returns false; any other key code returns true.
        // categoryPopBase must be set, which means a live view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryOpen(false);
                return true;
            }
            return false;
        }
        return true;
    }


}
