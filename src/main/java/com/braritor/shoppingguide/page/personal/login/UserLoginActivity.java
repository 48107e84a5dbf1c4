// Stand-in for the sign-in service (not rebuilt): records the user as logged in, as LoginStateUtil reads it.
package com.braritor.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;

import com.braritor.shoppingguide.ui.activity.base.BaseActivity;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.dataoke.shoppingguide.app1217436.R;

/**
 * 登录页：登录服务的简单替身，点击登录后记录为已登录（LoginStateUtil 读取）并关闭
 */
public class UserLoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    /**
     * Left empty: the page has no presenter.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The activity itself is the click listener, through BaseActivity implementing
        // View.OnClickListener.
        findViewById(R.id.btn_user_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click marks the user as logged in through LoginStateUtil, which the personal-center
        // presenter checks on its next refresh and on prompt taps. finish then returns to the page
        // that opened this one.
        LoginStateUtil.setLoggedIn(this, true);
        finish();
    }
}
