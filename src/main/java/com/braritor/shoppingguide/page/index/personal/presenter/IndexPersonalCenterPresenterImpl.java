/*
 * Drives the personal-center screen. init wires the login prompt once, refresh loads the user
 * block, and refreshConfig loads the activity image and the three tool grids. Both loads build a
 * request from an r route entry, run it on the io scheduler and deliver the reply on the main
 * thread. There showUser or showConfig write straight into the widgets exposed by the view
 * interface. The two loads are independent and may be called in any order, and network errors are
 * only logged, leaving the screen as it was.
 */
package com.braritor.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.index.personal.IndexPersonalCenterView;
import com.braritor.shoppingguide.page.index.personal.adapter.PersonalToolGridAdapter;
import com.braritor.shoppingguide.page.index.personal.bean.PersonalConfigBean;
import com.braritor.shoppingguide.page.index.personal.bean.PersonalUserBean;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.ui.widget.MyGridView;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：用户信息、签到、积分与预估、配置活动图片与工具列表
 */
public class IndexPersonalCenterPresenterImpl implements IndexPersonalCenterPresenter {
    /**
     * The only state kept: every widget is fetched through this view's getters, and none of the
     * loaded data is stored here.
     */
    private final IndexPersonalCenterView view;

    public IndexPersonalCenterPresenterImpl(IndexPersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // 未登录时点击登录注册提示进入登录页
        view.getLoginRegisterText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is fetched at click time and login is checked again, so a tap
                // on the name of a logged-in user starts nothing.
                Activity activity = view.getHostActivity();
                if (!LoginStateUtil.isLoggedIn(activity)) {
                    activity.startActivity(new Intent(activity, UserLoginActivity.class));
                }
            }
        });
    }

    @Override
    public void refresh() {
        Activity activity = view.getHostActivity();
        // When logged out, the prompt text is reset and both the sign block and the point block
        // are hidden. No request is sent, so values written by an earlier logged-in refresh stay
        // out of sight.
        if (!LoginStateUtil.isLoggedIn(activity)) {
            view.getLoginRegisterText().setText(R.string.personal_login_register);
            view.getSignBaseLayout().setVisibility(View.GONE);
            view.getPointInfoLayout().setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "personal/user");
        // Requests run on the io scheduler and results arrive on the main thread, which is why the
        // consumers below may touch views directly.
        ApiFactory.create(ApiFactory.HOST)
                .getPersonalUser(RequestParamsUtil.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PersonalUserBean>>() {
                    @Override
                    public void accept(ApiResponse<PersonalUserBean> res) {
                        // 视图已解绑时不再处理
                        if (view.getLoginRegisterText() != null && res.getData() != null) {
                            showUser(res.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No retry is made; the failure is only written to the log.
                        LogUtil.error("IndexPersonalCenterPresenter_refresh---HTTP_ERROR->" + throwable.toString());
                    }
                });
    }

    @Override
    public void refreshConfig() {
        Map<String, String> params = new HashMap<>();
        // There is no login check here: the configuration is requested for logged-out users too.
        params.put("r", "personal/config");
        ApiFactory.create(ApiFactory.HOST)
                .getPersonalConfig(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PersonalConfigBean>>() {
                    @Override
                    public void accept(ApiResponse<PersonalConfigBean> res) {
                        // The activity-image layout is the widget checked to tell that the view is
                        // still bound; null data is ignored.
                        if (view.getConfigActLayout() != null && res.getData() != null) {
                            showConfig(res.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexPersonalCenterPresenter_refreshConfig---HTTP_ERROR->" + throwable.toString());
                    }
                });
    }

    // 用户名、签到状态、积分与两月预估
    private void showUser(PersonalUserBean user) {
        // The name replaces the login prompt text, and the sign block is made visible again after
        // a logged-out refresh hid it.
        view.getLoginRegisterText().setText(user.getName());
        view.getSignBaseLayout().setVisibility(View.VISIBLE);
        // Exactly one of the signed and not-signed layouts is shown. When signed, sign_days is
        // passed as the format argument of personal_sign_remind; for example, 3 days fills the
        // string's placeholder with 3.
        if (user.isSigned_today()) {
            view.getSignInLayout().setVisibility(View.VISIBLE);
            view.getNotSignRemindLayout().setVisibility(View.GONE);
            view.getSignRemindText().setText(view.getHostActivity().getString(R.string.personal_sign_remind, user.getSign_days()));
        } else {
            view.getSignInLayout().setVisibility(View.GONE);
            view.getNotSignRemindLayout().setVisibility(View.VISIBLE);
            view.getNotSignRemindText().setText(R.string.personal_not_sign_remind);
        }
        view.getPointInfoLayout().setVisibility(View.VISIBLE);
        // The points are turned into a string first, because an int passed to setText would be
        // taken as a string resource id.
        view.getPointNumText().setText(String.valueOf(user.getPoint()));
        view.getEstimateThisMonthText().setText(user.getEstimate_this_month());
        view.getEstimateLastMonthText().setText(user.getEstimate_last_month());
    }

    // 配置活动图片与三组工具，无数据的模块隐藏
    private void showConfig(PersonalConfigBean config) {
        // isEmpty treats both null and an empty string as "no image", so the block is hidden in
        // either case.
        if (TextUtils.isEmpty(config.getAct_image())) {
            view.getConfigActLayout().setVisibility(View.GONE);
        } else {
            view.getConfigActLayout().setVisibility(View.VISIBLE);
            ImageLoader.loadImage(config.getAct_image(), view.getConfigActImage());
        }
        // Each group is handled on its own, so an empty group hides only its own block.
        showTools(view.getTkToolsLayout(), view.getTkToolsGrid(), config.getTk_tools());
        showTools(view.getActivityLayout(), view.getActivityGrid(), config.getActivity());
        showTools(view.getToolsLayout(), view.getToolsGrid(), config.getTools());
    }

    private void showTools(LinearLayout layout, MyGridView grid, List<PersonalConfigBean.ToolEntry> entries) {
        // An empty list hides the whole surrounding layout instead of showing an empty grid.
        if (entries.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // A fresh adapter is set on every config load rather than updating the old one, so the
        // grid always shows the latest list.
        grid.setAdapter(new PersonalToolGridAdapter(entries));
    }
}
