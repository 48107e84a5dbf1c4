/*
 * Drives the favorites screen through the CollectView getters. init must run first: it takes the
 * host activity, attaches a CollectGoodsAdapter, wires every button and forces manage mode off.
 * loadCollect checks login, fetches collect/list on an io thread and applies the reply on the main
 * thread, switching between the list, loading and error layouts. Manage mode is one flag shared by
 * the presenter, the header checkboxes and the adapter; setManageMode is the only place it
 * changes, which keeps the three in step. deleteSelected sends the selected ids and reloads
 * afterwards.
 */
package com.braritor.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.favorite.CollectView;
import com.braritor.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.braritor.shoppingguide.page.favorite.bean.CollectListBean;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.ui.widget.toast.ToastUtil;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.braritor.shoppingguide.util.net.NetworkSettingUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_net.request.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的收藏：未登录时显示登录提示；登录后加载收藏列表，管理模式下可全选、选失效与删除
 */
public class CollectPresenterImpl implements CollectPresenter {
    private static final int REQUEST_RELOAD = 70001;//刷新
    private static final int REQUEST_FIRST = 70002;//首次加载，显示加载中

    private final CollectView collectView;
    /**
     * Set in init, not the constructor; every later method uses it as the context, so init must
     * come first.
     */
    private Activity activity;
    private CollectGoodsAdapter adapter;
    private boolean manageMode;

    public CollectPresenterImpl(CollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void init() {
        activity = collectView.getHostActivity();
        adapter = new CollectGoodsAdapter(activity);
        collectView.getGoodsListView().setLayoutManager(new LinearLayoutManager(activity));
        collectView.getGoodsListView().setAdapter(adapter);
        collectView.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click on the manage area flips the flag, e.g. off to on, and setManageMode
                // resets both header checkboxes.
                setManageMode(!manageMode);
            }
        });
        collectView.getCollectAllCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state to apply to every row.
                adapter.selectAll(collectView.getCollectAllCheckBox().isChecked());
            }
        });
        collectView.getInvalidCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touches only invalid rows, so the all checkbox is left as it was.
                adapter.selectInvalid(collectView.getInvalidCheckBox().isChecked());
            }
        });
        collectView.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        collectView.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses REQUEST_FIRST, so the loading layout shows again.
                loadCollect(REQUEST_FIRST);
            }
        });
        collectView.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openNetSetting(activity);
            }
        });
        collectView.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        // Puts the header and the adapter into the non-manage state before any data arrives.
        setManageMode(false);
    }

    @Override
    public void loadCollect(final int requestCode) {
        // Login is checked on every load, so logging in elsewhere shows the list on the next load.
        boolean loggedIn = LoginStateUtil.isLoggedIn(activity);
        showLoginState(loggedIn);
        if (!loggedIn) {
            // Stops a pull-to-refresh spinner here, since no request follows to stop it.
            collectView.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Only the first load shows the full loading layout; any other code, such as
        // REQUEST_RELOAD after a delete, loads without it.
        if (requestCode == REQUEST_FIRST) {
            collectView.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "collect/list");
        // A new client is built per request; RequestParamsUtil adds its parameters to the route
        // map.
        ApiFactory.create(ApiFactory.HOST)
                .getCollectList(RequestParamsUtil.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<CollectListBean>>() {
                    @Override
                    public void accept(ApiResponse<CollectListBean> response) {
                        // Both outcomes stop the loading layout and the refresh spinner before
                        // deciding what to show.
                        stopLoading();
                        // Status 0 means success; any other status leaves the adapter's current
                        // rows as they were and shows the error layout.
                        if (response.getStatus() == 0) {
                            collectView.getErrorReloadLayout().setVisibility(View.GONE);
                            showCollect(response.getData());
                        } else {
                            collectView.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The request code is logged to tell first loads from reloads.
                        LogUtil.error("CollectPresenterImpl-loadCollect-" + requestCode + "-->" + throwable);
                        stopLoading();
                        collectView.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void stopLoading() {
        collectView.getLoadingLayout().setVisibility(View.GONE);
        collectView.getSwipeToLoadLayout().setRefreshing(false);
    }

    /**
     * Logged out, this hides the list, the manage area and both header rows and shows the login
     * prompt; the error layout is hidden too, so a previous error is not left visible.
     */
    private void showLoginState(boolean loggedIn) {
        int listVisibility = loggedIn ? View.VISIBLE : View.GONE;
        collectView.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        collectView.getSwipeToLoadLayout().setVisibility(listVisibility);
        collectView.getCollectManageLayout().setVisibility(listVisibility);
        collectView.getAllBaseLayout().setVisibility(listVisibility);
        collectView.getInvalidBaseLayout().setVisibility(listVisibility);
        if (!loggedIn) {
            collectView.getErrorReloadLayout().setVisibility(View.GONE);
            // Leaving manage mode here also clears the adapter's selection.
            setManageMode(false);
        }
    }

    private void showCollect(CollectListBean collect) {
        collectView.getAllNumText().setText(String.valueOf(collect.getAll_num()));
        collectView.getInvalidNumText().setText(String.valueOf(collect.getInvalid_num()));
        // Fresh data resets both header checkboxes, matching setData clearing the adapter's
        // selection.
        collectView.getCollectAllCheckBox().setChecked(false);
        collectView.getInvalidCheckBox().setChecked(false);
        // The reply's list is handed over as is; setData clears all selections.
        adapter.setData(collect.getList());
    }

    //管理模式：显示选择框与删除
    private void setManageMode(boolean manage) {
        manageMode = manage;
        int visibility = manage ? View.VISIBLE : View.GONE;
        collectView.getCollectManageText().setText(manage ? R.string.collect_manage_done : R.string.collect_manage);
        collectView.getAllCbxLayout().setVisibility(visibility);
        collectView.getInvalidCbxLayout().setVisibility(visibility);
        collectView.getCollectDeleteLayout().setVisibility(visibility);
        // Both header boxes reset, so they never show a selection the adapter has just cleared.
        collectView.getCollectAllCheckBox().setChecked(false);
        collectView.getInvalidCheckBox().setChecked(false);
        // The adapter clears its selection too, so switching mode always starts with nothing
        // selected.
        adapter.setManageMode(manage);
    }

    //删除选中的收藏，成功后重新加载
    private void deleteSelected() {
        // With nothing selected no request is sent.
        if (adapter.getSelectedIds().isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "collect/delete");
        // Ids are joined with commas in pick order, e.g. ids 12 and 7 become 12,7.
        params.put("ids", TextUtils.join(",", adapter.getSelectedIds()));
        ApiFactory.create(ApiFactory.HOST)
                .deleteCollect(RequestParamsUtil.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Object>>() {
                    @Override
                    public void accept(ApiResponse<Object> response) {
                        // Runs for any reply whatever its status: manage mode ends and the list
                        // reloads from the server.
                        setManageMode(false);
                        // REQUEST_RELOAD skips the full loading layout.
                        loadCollect(REQUEST_RELOAD);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("CollectPresenterImpl-deleteSelected-->" + throwable);
                        // On a network failure manage mode and the selection stay as they were, so
                        // the delete can be tried again.
                        ToastUtil.show(activity.getString(R.string.net_error_remind));
                    }
                });
    }
}
