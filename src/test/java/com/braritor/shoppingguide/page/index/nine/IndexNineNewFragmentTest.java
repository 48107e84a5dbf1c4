package com.braritor.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app1217436.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 9.9 tab and its gather lists, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {
    private JsonObject nine;

    @Before
    public void setUp() throws Exception {
        nine = AppTestSupport.startServer().data().getAsJsonObject("nine");
    }

    private static IndexNineNewFragment openNineTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(3).performClick();
        return (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    static List<String> shownIds(RecyclerView recycler) {
        List<String> ids = new ArrayList<>();
        GoodsListAdapter adapter = (GoodsListAdapter) recycler.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    /** Waits until the list shows the goods of these ids, in order. */
    static void waitForGoods(RecyclerView recycler, JsonArray ids) throws Exception {
        List<String> expected = new ArrayList<>();
        for (JsonElement id : ids) {
            expected.add(id.getAsString());
        }
        AppTestSupport.waitFor(() -> shownIds(recycler).equals(expected) && recycler.getChildCount() > 0);
    }

    @Test
    public void tabShowsServerTabsAndTabsGoodsAndRefreshReloadsThem() throws Exception {
        IndexNineNewFragment fragment = openNineTab();
        JsonArray tabs = nine.getAsJsonArray("tabs");
        AppTestSupport.waitFor(() -> fragment.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, fragment.getLoadingLayout().getVisibility());
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(tabs.get(i).getAsJsonObject().get("title").getAsString(),
                    fragment.getTabLayout().getTabView(i).getText().toString());
        }
        RecyclerView first = page(fragment, 0);
        JsonArray goods = tabs.get(0).getAsJsonObject().getAsJsonArray("goods");
        waitForGoods(first, goods);
        // pull to refresh reloads the shown tab's goods from the server
        JsonElement removed = goods.remove(goods.size() - 1);
        try {
            fragment.getSwipeToLoadLayout().setRefreshing(true);
            waitForGoods(first, goods);
            assertFalse(fragment.getSwipeToLoadLayout().isRefreshing());
        } finally {
            goods.add(removed);
        }
        // the float button shows the shown list's position: scrolled down here, at the top on another tab
        first.scrollBy(0, first.getHeight() * 3);
        AppTestSupport.waitFor(() -> IndexNineNewFragment.getFloatBtn().getVisibility() == View.VISIBLE);
        fragment.getTabLayout().getTabView(2).performClick();
        assertEquals(2, fragment.getViewPager().getCurrentItem());
        waitForGoods(page(fragment, 2), tabs.get(2).getAsJsonObject().getAsJsonArray("goods"));
        assertEquals(View.GONE, IndexNineNewFragment.getFloatBtn().getVisibility());
        fragment.getTabLayout().getTabView(0).performClick();
        assertEquals(View.VISIBLE, IndexNineNewFragment.getFloatBtn().getVisibility());
        fragment.getTabLayout().getTabView(2).performClick();
        assertEquals(View.GONE, IndexNineNewFragment.getFloatBtn().getVisibility());
    }

    private static RecyclerView page(IndexNineNewFragment fragment, int position) {
        return (RecyclerView) fragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView()
                .findViewById(R.id.swipe_target);
    }

    @Test
    public void failingServerShowsErrorPanelAndRetryReloads() throws Exception {
        AppTestSupport.server.setFailing(true);
        IndexNineNewFragment fragment = openNineTab();
        AppTestSupport.waitFor(() -> fragment.getNetErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getLoadingLayout().getVisibility());
        AppTestSupport.server.setFailing(false);
        fragment.getRetryButton().performClick();
        AppTestSupport.waitFor(() -> fragment.getViewPager().getAdapter() != null
                && fragment.getRecyclerView().getChildCount() == nine.getAsJsonArray("navigation").size());
        assertEquals(View.GONE, fragment.getNetErrorLayout().getVisibility());
        assertEquals(nine.getAsJsonArray("tabs").size(), fragment.getViewPager().getAdapter().getCount());
    }

    @Test
    public void navigationEntryOpensItsGatherListWithServersGoods() throws Exception {
        IndexNineNewFragment fragment = openNineTab();
        RecyclerView navigation = fragment.getRecyclerView();
        JsonArray entries = nine.getAsJsonArray("navigation");
        AppTestSupport.waitFor(() -> navigation.getChildCount() == entries.size());
        JsonObject entry = entries.get(0).getAsJsonObject();
        assertEquals(1, entry.get("type").getAsInt());
        navigation.getChildAt(0).performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        NineGatherGoodsListActivity gather = Robolectric.buildActivity(NineGatherGoodsListActivity.class, started)
                .setup().get();
        assertEquals(entry.get("title").getAsString(),
                ((TextView) gather.findViewById(R.id.tv_goods_list_title)).getText().toString());
        waitForGoods(gather.getRecyclerView(),
                nine.getAsJsonObject("gathers").getAsJsonArray(entry.get("tag").getAsString()));
        assertEquals(View.GONE, gather.getLoadingLayout().getVisibility());
        // a type-2 entry opens the snap gather list
        assertEquals(2, entries.get(1).getAsJsonObject().get("type").getAsInt());
        navigation.getChildAt(1).performClick();
        assertEquals(NineGatherSnapGoodsListActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void snapGatherShowsErrorRetriesRefreshesAndGoesBack() throws Exception {
        JsonObject entry = nine.getAsJsonArray("navigation").get(1).getAsJsonObject();
        Intent intent = new Intent().putExtra("intent_title", entry.get("title").getAsString())
                .putExtra("intent_tag", entry.get("tag").getAsString());
        AppTestSupport.server.setFailing(true);
        NineGatherSnapGoodsListActivity gather = Robolectric.buildActivity(NineGatherSnapGoodsListActivity.class, intent)
                .setup().get();
        AppTestSupport.waitFor(() -> gather.getNetErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gather.getLoadingLayout().getVisibility());
        AppTestSupport.server.setFailing(false);
        gather.getNetErrorButton().performClick();
        JsonArray ids = nine.getAsJsonObject("gathers").getAsJsonArray(entry.get("tag").getAsString());
        waitForGoods(gather.getRecyclerView(), ids);
        assertEquals(View.GONE, gather.getNetErrorLayout().getVisibility());
        gather.getSwipeToLoadLayout().setRefreshing(true);
        AppTestSupport.waitFor(() -> !gather.getSwipeToLoadLayout().isRefreshing());
        assertEquals(ids.size(), gather.getRecyclerView().getAdapter().getItemCount());
        assertFalse(gather.isFinishing());
        gather.findViewById(R.id.linear_left_back).performClick();
        assertTrue(gather.isFinishing());
    }
}
