/*
 * Checks the fifth tab of IndexActivity (tag "tab4"), the favourites list, both logged out and
 * logged in. start must run before openTab, tab, shown, text and list, since they use the activity
 * and tabBar fields it sets. Logged out, opening the tab starts UserLoginActivity exactly once and
 * shows a not-logged-in panel; logging in and resuming then lists the server's collect ids. Logged
 * in, the test covers an error panel with retry, the all and invalid counts, selecting invalid
 * items in manage mode, and deleting them on the server.
 */
package com.braritor.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private ViewGroup tabBar;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    private void openTab(int index) throws Exception {
        tabBar.getChildAt(index).performClick();
        // waitFor with an always-true condition is called for its side effects, so work started by
        // the tab click is processed before the caller asserts.
        AppTestSupport.waitFor(() -> true);
    }

    /** The favourites tab's view (other tabs use the same ids). */
    private View tab() {
        return activity.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private IndexActivity start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        return activity;
    }

    private boolean shown(int id) {
        return tab().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) tab().findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        // Measured and laid out at a fixed 1080 by 20000 px, so the RecyclerView creates a child
        // view for every item. The child-count and checkbox assertions depend on this; a smaller
        // height would leave some items without views.
        RecyclerView list = (RecyclerView) tab().findViewById(R.id.swipe_target);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void loggedOutOpensLoginOnceAndTheLoginButtonLogsIn() throws Exception {
        start();
        openTab(4);
        // The first visit while logged out starts the login screen by itself.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(shown(R.id.linear_not_login));
        assertFalse(shown(R.id.swipeToLoadLayout));
        openTab(0);
        openTab(4);
        // Leaving the tab and returning must not start the login screen a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tab().findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Built from the first recorded intent. The login button is clicked with no fields filled
        // in and must still leave the app logged in and finish the screen.
        UserLoginActivity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        loginActivity.findViewById(R.id.btn_user_login).performClick();
        assertTrue(LoginStateUtil.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertTrue(loginActivity.isFinishing());

        controller.pause().resume();// back from the login screen
        // After the resume the list must hold one row per id in the server's collect ids.
        int count = AppTestSupport.server.data().getAsJsonObject("collect").getAsJsonArray("ids").size();
        AppTestSupport.waitFor(() -> list().getAdapter().getItemCount() == count);
        assertFalse(shown(R.id.linear_not_login));
        assertTrue(shown(R.id.swipeToLoadLayout));
    }

    @Test
    public void loggedInListsCountsSelectsInvalidAndDeletes() throws Exception {
        LoginStateUtil.setLoggedIn(RuntimeEnvironment.getApplication(), true);
        JsonObject collect = AppTestSupport.server.data().getAsJsonObject("collect");
        // Deep copies keep the original counts, because the delete below changes the server's live
        // arrays.
        JsonArray ids = collect.getAsJsonArray("ids").deepCopy();
        JsonArray invalid = collect.getAsJsonArray("invalid").deepCopy();
        // Failing is set before start, so the first favourites load shows the error panel.
        AppTestSupport.server.setFailing(true);
        start();
        openTab(4);
        AppTestSupport.waitFor(() -> shown(R.id.linear_net_error_reload));
        AppTestSupport.server.setFailing(false);
        tab().findViewById(R.id.btn_net_error_reload).performClick();
        AppTestSupport.waitFor(() -> list().getAdapter().getItemCount() == ids.size());
        assertFalse(shown(R.id.linear_net_error_reload));
        assertEquals(String.valueOf(ids.size()), text(R.id.tv_collect_all_num));
        assertEquals(String.valueOf(invalid.size()), text(R.id.tv_collect_invalid_num));

        tab().findViewById(R.id.linear_collect_manage).performClick();
        // Manage mode must reveal both the delete bar and the select-invalid checkbox.
        assertTrue(shown(R.id.linear_collect_delete) && shown(R.id.linear_invalid_cbx));
        // Ticking the invalid checkbox must tick exactly the rows that show the invalid label, as
        // the loop below checks row by row.
        tab().findViewById(R.id.checkbox_collect_invalid).performClick();
        RecyclerView list = list();
        assertEquals(ids.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            boolean isInvalid = item.findViewById(R.id.tv_collect_goods_invalid).getVisibility() == View.VISIBLE;
            assertEquals(isInvalid, ((CheckBox) item.findViewById(R.id.checkbox_collect_goods)).isChecked());
        }
        tab().findViewById(R.id.linear_collect_delete).performClick();
        // With, say, 5 ids of which 2 are invalid, 3 rows must remain, the invalid count must read
        // "0", and manage mode must close.
        int left = ids.size() - invalid.size();
        AppTestSupport.waitFor(() -> list().getAdapter().getItemCount() == left);
        assertEquals(String.valueOf(left), text(R.id.tv_collect_all_num));
        assertEquals("0", text(R.id.tv_collect_invalid_num));
        assertFalse(shown(R.id.linear_collect_delete));
        // Reads the server's live array, not the copy, to prove the deletion reached the server.
        JsonArray serverIds = collect.getAsJsonArray("ids");
        assertEquals(left, serverIds.size());
        for (int i = 0; i < invalid.size(); i++) {
            assertFalse(serverIds.contains(invalid.get(i)));
        }
    }
}
