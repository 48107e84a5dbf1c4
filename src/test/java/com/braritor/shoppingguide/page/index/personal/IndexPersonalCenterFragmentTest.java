package com.braritor.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.page.personal.msg.MessageActivity;
import com.braritor.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.braritor.shoppingguide.page.point.SignInActivity;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    private View openTab(boolean loggedIn) throws Exception {
        LoginStateUtil.setLoggedIn(RuntimeEnvironment.getApplication(), loggedIn);
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(5).performClick();
        View grid = activity.findViewById(R.id.grid_personal_center_tools);
        AppTestSupport.waitFor(() -> ((GridView) grid).getAdapter() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("tab5").getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginPromptThatOpensLogin() throws Exception {
        View root = openTab(false);
        assertEquals(activity.getString(R.string.personal_login_register), text(root, R.id.tv_personal_login_register));
        assertEquals(View.GONE, root.findViewById(R.id.relative_sign_base).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_personal_point_info).getVisibility());
        root.findViewById(R.id.tv_personal_login_register).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(UserLoginActivity.class, login).setup().get().findViewById(R.id.btn_user_login).performClick();
        controller.pause().resume();// back from the login screen: the tab shows the user and points
        AppTestSupport.waitFor(() -> root.findViewById(R.id.linear_personal_point_info).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.relative_sign_base).getVisibility());
        assertEquals(AppTestSupport.server.data().getAsJsonObject("personal").getAsJsonObject("user").get("name").getAsString(),
                text(root, R.id.tv_personal_login_register));
    }

    @Test
    public void loggedInShowsServerUserPointsImageAndGrids() throws Exception {
        View root = openTab(true);
        AppTestSupport.waitFor(() -> root.findViewById(R.id.linear_personal_point_info).getVisibility() == View.VISIBLE);
        JsonObject p = AppTestSupport.server.data().getAsJsonObject("personal");
        Set<Integer> signed = new HashSet<>();
        for (JsonElement r : p.getAsJsonArray("sign_records")) signed.add(r.getAsJsonObject().get("days_ago").getAsInt());
        int days = 0;
        while (signed.contains(days)) days++;
        int points = 0;
        for (JsonElement r : p.getAsJsonArray("point_records")) points += r.getAsJsonObject().get("point").getAsInt();
        BigDecimal[] estimate = {BigDecimal.ZERO.setScale(2), BigDecimal.ZERO.setScale(2)};
        for (JsonElement o : p.getAsJsonArray("orders")) {
            int month = o.getAsJsonObject().get("months_ago").getAsInt();
            if (month < 2) estimate[month] = estimate[month].add(o.getAsJsonObject().get("commission").getAsBigDecimal());
        }
        assertEquals(p.getAsJsonObject("user").get("name").getAsString(), text(root, R.id.tv_personal_login_register));
        assertEquals(activity.getString(R.string.personal_sign_remind, days), text(root, R.id.tv_sign_remind));
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());
        assertEquals(String.valueOf(points), text(root, R.id.tv_personal_module_point_info_num));
        assertEquals(estimate[0].toPlainString(), text(root, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals(estimate[1].toPlainString(), text(root, R.id.tv_personal_module_point_info_estimate_last_month));
        String[] groups = {"tk_tools", "activity", "tools"};
        int[] grids = {R.id.grid_personal_center_tk_tools, R.id.grid_personal_center_activity, R.id.grid_personal_center_tools};
        for (int i = 0; i < groups.length; i++) {
            int count = 0;
            for (JsonElement e : p.getAsJsonArray("tool_entries")) {
                if (groups[i].equals(e.getAsJsonObject().get("group").getAsString())) count++;
            }
            GridView grid = (GridView) root.findViewById(grids[i]);
            assertTrue(((View) grid.getParent()).getVisibility() == View.VISIBLE);
            assertEquals(count, grid.getAdapter().getCount());
        }
        ImageView act = (ImageView) root.findViewById(R.id.img_personal_center_config_act);
        AppTestSupport.waitFor(() -> act.getDrawable() != null);
    }

    @Test
    public void titleBarFadesInWithTheScroll() throws Exception {
        View root = openTab(true);
        AppTestSupport.waitFor(() -> root.findViewById(R.id.linear_personal_point_info).getVisibility() == View.VISIBLE);
        ScrollView scroll = (ScrollView) root.findViewById(R.id.scroll_personal);
        View title = root.findViewById(R.id.linear_personal_title_base);
        int fade = (int) (120 * activity.getResources().getDisplayMetrics().density);
        int[] scrollTo = {fade / 2, fade * 3, 0};
        for (int y : scrollTo) {
            scroll.scrollTo(0, y);
            int at = scroll.getScrollY(), alpha = ((ColorDrawable) title.getBackground()).getAlpha();
            assertTrue("scroll " + at + " alpha " + alpha,
                    at == 0 ? y == 0 && alpha == 0 : at > fade ? alpha == 255 : at == y && alpha > 0 && alpha < 255);
            assertEquals(alpha, ((ColorDrawable) root.findViewById(R.id.index_personal_top_base).getBackground()).getAlpha());
        }
    }

    @Test
    public void settingsEntryOpensSettingsAndScreensShowWhatTheyAreHanded() throws Exception {
        View root = openTab(false);
        root.findViewById(R.id.linear_personal_to_setting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSettingNewActivity.class.getName(), setting.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(UserSettingNewActivity.class, setting).setup().get();
        assertEquals(activity.getString(R.string.personal_setting_title), text(settings.getWindow().getDecorView(), R.id.tv_simple_page_title));
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals(activity.getString(R.string.personal_sign_in_title), text(signIn.getWindow().getDecorView(), R.id.tv_simple_page_title));
        IntentDataBean bean = new IntentDataBean();
        bean.setEventRoute("index/msg");
        Intent msg = new Intent(activity, MessageActivity.class).putExtra("intentBean", bean);
        View page = Robolectric.buildActivity(MessageActivity.class, msg).setup().get().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.personal_message_title), text(page, R.id.tv_simple_page_title));
        assertEquals("index/msg", text(page, R.id.tv_simple_page_extra));
    }
}
