/*
 * Base for the main screen's tab fragments, with lazy loading. onCreateView inflates through
 * initView, binds views, runs bindListeners and initData, marks the view as created and then
 * dispatches the current visibility. Later visibility hints are dispatched only while a view
 * exists. dispatchVisible calls onFirstVisible once per created view and then onVisible, which
 * runs loadData by default; when hidden it calls onInvisible instead. onDestroyView clears both
 * flags, so a recreated view gets a new first-visible call.
 */
package com.braritor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 首页各Tab的Fragment基类：懒加载，Tab切换时由宿主Activity设置可见状态
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Static, so it is shared by every instance: the latest attach sets it, and any detach clears
     * it for all of them.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;// 当前是否可见
    protected boolean isViewCreated;// 视图是否已创建
    protected boolean isPrepared;// 子类初始化是否完成
    protected boolean isLoaded;// 是否已经显示过

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must assign rootView, since ButterKnife binds against it next and it is
        // returned to the framework.
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        bindListeners();
        initData();
        isViewCreated = true;
        dispatchVisible();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before the view exists, the flag is only stored. For example, a tab shown before
        // creation gets onFirstVisible from onCreateView rather than from here.
        if (isViewCreated) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (isVisibleToUser) {
            if (!isLoaded) {
                isLoaded = true;
                onFirstVisible();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;// 以免静态引用持有已离开的Activity
    }

    public Context getHostContext() {
        return activity;
    }

    public void initPresenter() {
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void bindListeners() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
