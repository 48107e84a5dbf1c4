/*
 * Shows the sign-in title on the shared simple-page layout, the same layout the message and
 * settings pages use. It has no presenter and loads no data.
 */
package com.braritor.shoppingguide.page.point;

import android.os.Bundle;
import android.widget.TextView;

import com.braritor.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app1217436.R;

/**
 * 签到页：显示标题
 */
public class SignInActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_simple_page;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_simple_page_title)).setText(R.string.personal_sign_in_title);
    }
}
