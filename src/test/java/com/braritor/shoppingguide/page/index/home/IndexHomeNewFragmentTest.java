/*
 * Opens the first tab of IndexActivity (tag "tab0") and checks IndexHomeNewFragment against the
 * server's "home" data. Covered: tab pages and labels, the pick list and its refresh, the floating
 * ad, the error panel, push intents that reorder goods or switch pages, the category popup grid
 * and back key, a web column page, and the message entry before and after login. Expected tabs are
 * only those with show "1", and every tab index in these tests refers to that filtered list. Tests
 * that edit the server data or static presenter state restore it in finally blocks.
 */
package com.braritor.shoppingguide.page.index.home;

import static com.braritor.shoppingguide.AppTestSupport.server;
import static com.braritor.shoppingguide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import apistub.ApiStubServer;
import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.braritor.shoppingguide.page.personal.login.UserLoginActivity;
import com.braritor.shoppingguide.page.personal.msg.MessageActivity;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {
    private ActivityController<IndexActivity> controller;
    private IndexHomeNewFragment home;
    private JsonObject data;
    private JsonArray tabs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Read after startServer, so data and tabs come from the running server's JSON.
        data = server.data().getAsJsonObject("home");
        tabs = ApiStubServer.filter(data.getAsJsonArray("tabs"), "show", "1");
    }

    /**
     * With loaded true, waits until the pager has an adapter. The failing-server test passes false
     * because that adapter is never set.
     */
    private void start(boolean loaded) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.linear_index_tab_bar)).getChildAt(0).performClick();
        home = (IndexHomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
        if (loaded) {
            waitFor(() -> home.getViewPager().getAdapter() != null);
        }
    }

    /**
     * Matches a child fragment by type and its "page_index" argument. It throws AssertionError if
     * the pager has not created that page yet, so callers select the page or a neighbour first.
     */
    private <T extends Fragment> T page(Class<T> type, int index) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("page_index") == index) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void showsServerTabsPickGoodsRefreshesAndClosesFloatAd() throws Exception {
        start(true);
        assertEquals(tabs.size(), home.getViewPager().getAdapter().getCount());
        // Each tab label must match the name of the shown tab at the same index.
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(tabs.get(i).getAsJsonObject().get("name").getAsString(),
                    home.getTabLayout().getTabView(i).getText().toString());
        }
        HomePickNewFragment pick = page(HomePickNewFragment.class, 0);
        // The pick adapter is set asynchronously.
        waitFor(() -> pick.recyclerNewsArrival.getAdapter() != null);
        GoodsListAdapter goods = (GoodsListAdapter) pick.recyclerNewsArrival.getAdapter();
        JsonArray ids = data.getAsJsonArray("pick_goods");
        assertEquals(ids.size(), goods.getItemCount());
        assertEquals(ids.get(0).getAsString(), goods.getItem(0).getId());
        // The copy keeps the full list, and the first id is removed from the live data. After the
        // refresh, the list is one shorter and starts with the old second id: [a, b, c] becomes
        // [b, c]. The finally puts the copy back in place.
        JsonArray saved = ids.deepCopy();
        ids.remove(0);
        try {
            pick.mSwipeToLoadLayout.setRefreshing(true);
            waitFor(() -> goods.getItemCount() == saved.size() - 1 && !pick.mSwipeToLoadLayout.isRefreshing());
            assertEquals(saved.get(1).getAsString(), goods.getItem(0).getId());
        } finally {
            data.add("pick_goods", saved);
        }
        // The floating ad appears only after the config has loaded, and the close click must hide
        // it synchronously.
        waitFor(() -> home.linear_float_base.getVisibility() == View.VISIBLE);
        home.linearFloatClose.performClick();
        assertEquals(View.GONE, home.linear_float_base.getVisibility());
        ViewGroup tabBar = (ViewGroup) controller.get().findViewById(R.id.linear_index_tab_bar);
        tabBar.getChildAt(1).performClick();
        // Emptying the strategy button container means its refill proves that the config was
        // requested again when tab 0 was shown.
        home.linear_index_home_strategy_btn.removeAllViews();
        tabBar.getChildAt(0).performClick();// shown again: the config is asked anew, the closed ad stays closed
        waitFor(() -> home.linear_index_home_strategy_btn.getChildCount() > 0);
        assertEquals(View.GONE, home.linear_float_base.getVisibility());
    }

    @Test
    public void networkErrorShowsReloadPanelAndReloadRetries() throws Exception {
        server.setFailing(true);
        start(false);
        waitFor(() -> home.linearErrorReload.getVisibility() == View.VISIBLE);
        assertNull(home.getViewPager().getAdapter());
        IntentDataBean bean = new IntentDataBean();
        // A push intent of type 13 whose url is the third pick goods id arrives while the error
        // panel is up. After the reload, that id must be the pick list's first item.
        bean.setType(13);
        bean.setUrl(data.getAsJsonArray("pick_goods").get(2).getAsString());
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        server.setFailing(false);
        try {
            home.btnErrorReload.performClick();
            waitFor(() -> home.getViewPager().getAdapter() != null);
            assertEquals(tabs.size(), home.getViewPager().getAdapter().getCount());
            assertEquals(View.GONE, home.linearErrorReload.getVisibility());
            waitFor(() -> home.tv_index_home_not_sign_remind.getText().length() > 0);
            assertEquals(data.get("sign_remind").getAsString(), home.tv_index_home_not_sign_remind.getText().toString());
            HomePickNewFragment pick = page(HomePickNewFragment.class, 0);// the pushed goods first
            waitFor(() -> pick.recyclerNewsArrival.getAdapter() != null);
            assertEquals(bean.getUrl(), ((GoodsListAdapter) pick.recyclerNewsArrival.getAdapter()).getItem(0).getId());
        } finally {
            // fromPushValue is static and outlives the activity, so it is cleared to keep later
            // tests from getting pushed goods first.
            HomePickPresenter.fromPushValue = "";
        }
    }

    @Test
    public void categoryGridSwitchesPageAndClosesOnBackAndPushedLabelSwitchesPage() throws Exception {
        start(true);
        View popBase = home.getView().findViewById(R.id.index_home_category_pop_base);
        GridView grid = (GridView) home.getView().findViewById(R.id.index_home_grid_pop_category);
        home.linear_index_home_category_pick_open.performClick();
        assertEquals(View.VISIBLE, popBase.getVisibility());
        assertEquals(tabs.size(), grid.getAdapter().getCount());
        // Choosing grid position 2 must move the pager at once. The popup is polled because it may
        // hide after a delay.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, home.getViewPager().getCurrentItem());
        waitFor(() -> popBase.getVisibility() == View.GONE);
        home.linear_index_home_category_pick_open.performClick();
        // onKeyDown must return true, meaning the back key was consumed by closing the popup.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(() -> popBase.getVisibility() == View.GONE);

        IntentDataBean bean = new IntentDataBean();
        // A push intent of type 6 carrying the fourth shown tab's id must switch the pager to page
        // 3 synchronously.
        bean.setType(6);
        bean.setUrl(tabs.get(3).getAsJsonObject().get("id").getAsString());
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(3, home.getViewPager().getCurrentItem());
    }

    @Test
    public void webColumnTabLoadsItsPageAndRetriesAfterError() throws Exception {
        start(true);
        // Tab 1 is a web column in the stub data; the last test changes it to "pick" only
        // temporarily.
        home.getTabLayout().getTabView(1).performClick();
        HomeWebColumnFragment web = page(HomeWebColumnFragment.class, 1);
        waitFor(() -> shadowOf(web.webviewColumn).getLastLoadDataWithBaseURL() != null);
        LoadDataWithBaseURL loaded = shadowOf(web.webviewColumn).getLastLoadDataWithBaseURL();
        // The expected base URL is the tab's url with ${base} replaced by the server's address.
        // The expected HTML is the "pages" entry keyed by the url's last path segment, so a url
        // ending in /a expects pages.a.
        String url = tabs.get(1).getAsJsonObject().get("url").getAsString().replace("${base}", server.baseUrl());
        assertEquals(url, loaded.baseUrl);
        assertEquals(server.data().getAsJsonObject("pages").get(url.substring(url.lastIndexOf('/') + 1)).getAsString(), loaded.data);
        assertEquals(View.GONE, web.linearLoading.getVisibility());
        home.getViewPager().setCurrentItem(3, false);// a far page, then back: both pages keep their content
        home.getViewPager().setCurrentItem(0, false);
        HomePickNewFragment pick = page(HomePickNewFragment.class, 0);
        waitFor(() -> pick.recyclerNewsArrival.getAdapter() != null && pick.recyclerNewsArrival.getAdapter().getItemCount() > 0);
        home.getViewPager().setCurrentItem(1, false);
        // The last load record must be unchanged, so returning to the page did not load it again.
        assertEquals(loaded, shadowOf(web.webviewColumn).getLastLoadDataWithBaseURL());
        server.setFailing(true);
        web.mSwipeToLoadLayout.setRefreshing(true);
        waitFor(() -> web.linearErrorReload.getVisibility() == View.VISIBLE);
        server.setFailing(false);
        web.btnErrorReload.performClick();
        // The wait compares by reference, so any new load record ends it, even one with the same
        // content.
        waitFor(() -> shadowOf(web.webviewColumn).getLastLoadDataWithBaseURL() != loaded);
        assertEquals(View.GONE, web.linearErrorReload.getVisibility());
    }

    @Test
    public void messageEntryOpensLoginWhenLoggedOutAndMessagesWhenLoggedIn() throws Exception {
        start(true);
        // The not-signed panel is visible while logged out.
        waitFor(() -> home.linear_index_home_not_sign_base.getVisibility() == View.VISIBLE);
        home.linear_index_home_msg_base.performClick();
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(UserLoginActivity.class, login).setup().get()
                .findViewById(R.id.btn_user_login).performClick();
        // The signed panel and the unread dot must both appear before the message entry opens
        // MessageActivity instead of login.
        controller.pause().resume();// back from the login screen: signed today, unread messages
        waitFor(() -> home.linear_index_home_sign_base.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.v_index_home_msg_point.getVisibility());
        home.linear_index_home_msg_base.performClick();
        assertEquals(MessageActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoPickTabsEachLoadAndRefreshTheirOwnList() throws Exception {
        // The second tab's type is temporarily "pick", so two pick pages exist at once; the
        // finally sets it back to "web" under the same lock.
        JsonObject second = data.getAsJsonArray("tabs").get(1).getAsJsonObject();
        synchronized (server.data()) {
            second.addProperty("type", "pick");
        }
        try {
            start(true);
            // Goes from page 1 down to 0, so each pick page is made current, loads its own list
            // and finishes its own refresh independently.
            for (int i = 1; i >= 0; i--) {
                home.getViewPager().setCurrentItem(i, false);
                HomePickNewFragment pick = page(HomePickNewFragment.class, i);
                waitFor(() -> pick.recyclerNewsArrival.getAdapter() != null);
                pick.mSwipeToLoadLayout.setRefreshing(true);
                waitFor(() -> !pick.mSwipeToLoadLayout.isRefreshing());
            }
        } finally {
            synchronized (server.data()) {
                second.addProperty("type", "web");
            }
        }
    }
}
