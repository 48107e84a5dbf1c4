/*
 * Base for fragments inside a ViewPager, loading lazily from the adapter's visibility hint.
 * onCreateView inflates through inflateContentView, binds views and calls initViews. When shown,
 * setUserVisibleHint calls onFirstVisible once per fragment instance, then onVisible (which runs
 * loadData by default) and onVisibleStat. When hidden, it calls onInvisible. The hint is handled
 * as soon as it arrives, whether or not the view exists yet, and the first-visible flag survives
 * view destruction.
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
 * ViewPager内页面的Fragment基类：懒加载，可见状态由适配器设置
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View rootView;
    protected boolean isFragmentVisible;// 当前是否可见
    protected boolean isPrepared;// 子类初始化是否完成
    protected boolean isInvisibleHandled;// 是否处理过不可见
    private boolean firstVisibleHandled;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateContentView must assign rootView before ButterKnife binds to it.
        inflateContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (!firstVisibleHandled) {
                firstVisibleHandled = true;
                onFirstVisible();
            }
            onVisible();
            onVisibleStat();
        } else {
            onInvisible();
            isInvisibleHandled = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only isPrepared is cleared here; subclasses that rely on it must set it again when the
        // view is recreated.
        isPrepared = false;
    }

    public void initPresenter() {
    }

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
        loadData();
    }

    protected void onVisibleStat() {
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
