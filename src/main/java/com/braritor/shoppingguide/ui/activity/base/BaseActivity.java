/*
 * Base for the app's activities. onCreate sets the layout from getLayoutId, binds ButterKnife
 * fields and stores the launch intent. It then calls initTag, initPresenter, initViews and
 * loadInitialData in that fixed order, so subclasses may use bound views, the intent and their
 * presenter inside initViews. onDestroy unbinds the fields again.
 */
package com.braritor.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity基类：布局、ButterKnife绑定、Presenter与初始数据
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because it looks up views in the layout just set.
        ButterKnife.bind(this);
        intent = getIntent();
        initTag();
        initPresenter();
        initViews(savedInstanceState);
        loadInitialData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initViews(Bundle savedInstanceState);

    protected void initTag() {
    }

    protected void loadInitialData() {
    }

    @Override
    public void onClick(View v) {
    }
}
