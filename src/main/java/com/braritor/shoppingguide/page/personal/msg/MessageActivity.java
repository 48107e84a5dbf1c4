/*
 * Shows the message title on the shared simple-page layout. When the launch intent carries an
 * IntentDataBean under the key intentBean, it also shows that bean's event route. It reads the
 * intent field, which BaseActivity fills before initViews runs.
 */
package com.braritor.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.braritor.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 消息页：显示标题与传入的统计路径
 */
public class MessageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_simple_page;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_simple_page_title)).setText(R.string.personal_message_title);
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        // Without the extra, the second text keeps what the layout gives it.
        if (intentBean != null) {
            ((TextView) findViewById(R.id.tv_simple_page_extra)).setText(intentBean.getEventRoute());
        }
    }
}
