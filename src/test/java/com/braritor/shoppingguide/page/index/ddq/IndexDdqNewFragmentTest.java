/*
 * Opens the third tab of IndexActivity (tag "tab2") and checks IndexDdqNewFragment against the
 * server's "ddq" rounds. Covered: one pager page per round, indicator labels that select pages,
 * each round's goods list and its refresh, error panels at fragment and page level, and a touch
 * case on the collapsed app bar. openTab must run before page and assertGoods, because they read
 * the ddq and pager fields it sets. Page fragments are found by the "android:switcher:<pager
 * id>:<index>" tag that FragmentPagerAdapter gives its items.
 */
package com.braritor.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.dataoke.shoppingguide.app1217436.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    private Fragment ddq;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    private void openTab() {
        // Does not wait for data. Each test polls for the pager adapter or the error panel itself.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(2).performClick();
        ddq = activity.getSupportFragmentManager().findFragmentByTag("tab2");
        pager = ddq.getView().findViewById(R.id.viewpager);
    }

    private View page(int index) {
        // Only pages the pager has already created can be found. The round loop scrolls to and
        // clicks each label before calling this.
        return ddq.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    /** Waits until page index shows exactly the round's goods (by id) and the empty view when it has none. */
    private void assertGoods(int index, JsonArray ids) throws Exception {
        View page = page(index);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // Polls for both the item count and the loading view being GONE, so the ids are not
        // compared against a half-loaded list. For a round with three goods, it waits for exactly
        // three items.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == ids.size()
                && page.findViewById(R.id.linear_loading).getVisibility() == View.GONE);
        for (int k = 0; k < ids.size(); k++) {
            // The adapter must keep the server's order as well as its set of ids.
            assertEquals(ids.get(k).getAsString(), ((GoodsListAdapter) list.getAdapter()).getItem(k).getId());
        }
        // The empty view must be visible exactly when the round has no goods.
        assertEquals(ids.size() == 0, page.findViewById(R.id.relative_empty_base).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsRoundsWithTheirGoodsAndRefreshReloads() throws Exception {
        openTab();
        AppTestSupport.waitFor(() -> pager.getAdapter() != null);
        RecyclerIndicatorView indicator = ddq.getView().findViewById(R.id.recycler_indicator);
        JsonArray rounds = AppTestSupport.server.data().getAsJsonObject("ddq").getAsJsonArray("rounds");
        assertEquals(rounds.size(), pager.getAdapter().getCount());
        for (int i = 0; i < rounds.size(); i++) {
            // is_current == 1 marks the round selected on open, and both the pager and the
            // indicator must start on it.
            if (rounds.get(i).getAsJsonObject().get("is_current").getAsInt() == 1) {
                assertEquals(i, pager.getCurrentItem());
                assertEquals(i, indicator.getCurrentItem());
            }
        }
        for (int i = 0; i < rounds.size(); i++) {
            JsonObject round = rounds.get(i).getAsJsonObject();
            int pos = i;
            // A RecyclerView only has view holders for laid-out items, so the indicator scrolls to
            // the position and the test waits for its holder.
            indicator.scrollToPosition(i);
            AppTestSupport.waitFor(() -> indicator.findViewHolderForAdapterPosition(pos) != null);
            TextView label = (TextView) indicator.findViewHolderForAdapterPosition(i).itemView;
            // The label is round_show and status joined by a newline.
            assertEquals(round.get("round_show").getAsString() + "\n" + round.get("status").getAsString(), label.getText().toString());
            label.performClick();
            // Asserted right after the click, so selecting a label moves the pager and the
            // indicator synchronously.
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i, indicator.getCurrentItem());
            assertGoods(i, round.getAsJsonArray("goods"));
        }
        // the last round (no goods) gets one: pulling to refresh lists it and hides the empty view
        int last = rounds.size() - 1;
        JsonArray ids = rounds.get(last).getAsJsonObject().getAsJsonArray("goods");
        // The shared server data is edited under its own lock, as the other tests do, so a request
        // served meanwhile sees a consistent array.
        synchronized (AppTestSupport.server.data()) {
            ids.add("1024");
        }
        // The finally removes the id just appended, leaving the data as other tests expect it even
        // when an assertion fails.
        try {
            SwipeToLoadLayout swipe = page(last).findViewById(R.id.swipeToLoadLayout);
            // setRefreshing(true) starts the reload as a pull would, and the page must then list
            // the new id and hide its empty view.
            swipe.setRefreshing(true);
            assertGoods(last, ids);
            // The refresh state must end once the reload has finished.
            AppTestSupport.waitFor(() -> !swipe.isRefreshing());
        } finally {
            synchronized (AppTestSupport.server.data()) {
                ids.remove(ids.size() - 1);
            }
        }
    }

    @Test
    public void errorShowsPanelAndRetryReloads() throws Exception {
        // Failing is set before opening, so the first rounds request fails and the fragment-level
        // panel appears.
        AppTestSupport.server.setFailing(true);
        openTab();
        View error = ddq.getView().findViewById(R.id.linear_net_error_reload);
        AppTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ddq.getView().findViewById(R.id.linear_loading).getVisibility());
        AppTestSupport.server.setFailing(false);
        ddq.getView().findViewById(R.id.btn_net_error_reload).performClick();
        // Waits for both conditions: the adapter proves the retry loaded rounds, and the hidden
        // panel proves the error state was cleared.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && error.getVisibility() == View.GONE);

        // a failed refresh of a round shows its own panel; its retry lists the goods again
        int current = pager.getCurrentItem();
        JsonArray ids = AppTestSupport.server.data().getAsJsonObject("ddq").getAsJsonArray("rounds")
                .get(current).getAsJsonObject().getAsJsonArray("goods");
        assertGoods(current, ids);
        View page = page(current);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // Failing is switched on only now, so only this page's refresh fails and it shows its own
        // panel inside the page.
        AppTestSupport.server.setFailing(true);
        swipe.setRefreshing(true);
        View pageError = page.findViewById(R.id.linear_net_error_reload);
        AppTestSupport.waitFor(() -> pageError.getVisibility() == View.VISIBLE);
        // A failed refresh must also stop the refresh state.
        assertFalse(swipe.isRefreshing());
        AppTestSupport.server.setFailing(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        AppTestSupport.waitFor(() -> pageError.getVisibility() == View.GONE);
        // The page-level retry must list the same ids as before the failure.
        assertGoods(current, ids);
    }

    @Test
    public void upwardDragStartingBelowTheLastOneKeepsTheCollapsedBarCollapsed() throws Exception {
        openTab();
        AppTestSupport.waitFor(() -> pager.getAdapter() != null);
        View swipe = page(pager.getCurrentItem()).findViewById(R.id.swipeToLoadLayout);
        ((AppBarLayout) ddq.getView().findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        AppTestSupport.waitFor(() -> IndexDdqNewFragment.verticalOffset < 0);
        // The touch listener is taken from the shadow and called directly with synthetic events,
        // so no real gesture dispatch is involved.
        View.OnTouchListener touch = shadowOf(swipe).getOnTouchListener();
        // Each pair is the down y and the move/up y. The first drag goes 100 px up from 400. The
        // second starts at 600, below where the first ended, and moves 10 px up.
        for (int[] drag : new int[][] {{400, 300}, {600, 590}}) {// up, then up again from lower down
            long down = SystemClock.uptimeMillis();
            touch.onTouch(swipe, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, drag[0], 0));
            touch.onTouch(swipe, MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 100, drag[1], 0));
            touch.onTouch(swipe, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, drag[1], 0));
        }
        // Idling the main looper for a second lets any posted expand work run before the bar is
        // checked to be still collapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
    }
}
