/*
 * Drives the second tab of IndexActivity under Robolectric against the stub server, and checks the
 * category page against the server's own JSON. Every test starts the server in setUp, builds the
 * activity through openCategoryTab, and then polls with AppTestSupport.waitFor until the
 * asynchronous answers reach the views. Expected names, ids, counts and keywords are read from
 * AppTestSupport.server.data() and not hard-coded. The stub data must therefore keep the shapes
 * the assertions rely on: at least five level-1 categories, the first with an image and the second
 * without, children under the third, and a hot keyword with assign 1. The last test checks that
 * IndexCategoryPro2Fg's static fields are cleared when the activity is destroyed before the answer
 * arrives.
 */
package com.braritor.shoppingguide.page.index.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.braritor.shoppingguide.page.search.SearchActivity;
import com.dataoke.shoppingguide.app1217436.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest {
    /**
     * Kept as a field so the third test can drive the lifecycle through pause, stop and destroy.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * With waitForConfig true, this waits until the activity's startup has refilled the static
     * IndexHomePresenter.hotSearchList, which the first test empties first so a leftover list
     * cannot satisfy the wait. The failure-path tests pass false because a failing server may
     * never fill the list.
     */
    private View openCategoryTab(boolean waitForConfig) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        if (waitForConfig) {
            AppTestSupport.waitFor(() -> !IndexHomePresenter.hotSearchList.isEmpty());
        }
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        // The fragment tag "tab1" matches the tab bar child clicked at index 1.
        return activity.getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    /** A field of the level-1 categories in the server's data, in order. */
    private static List<String> level1(String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : AppTestSupport.server.data().getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parent_id").getAsString().equals("0")) {
                names.add(e.getAsJsonObject().get(field).getAsString());
            }
        }
        return names;
    }

    private static ViewGroup tabs(View root) {
        // The tab layout's first child holds one view per tab, and the tests index into it
        // directly.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private static String tabText(ViewGroup tabs, int i) {
        // Each tab view's first child is its TextView. The first test also expects an ImageView at
        // index 1 when the category has an image.
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    /** The level-2 page the user sees. */
    private View currentPage() {
        // The pager can keep several CategoryLevel2Fg pages alive at once, so the user-visible
        // hint picks the page on screen. The result is null until that page has a view, which is
        // why callers poll it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryLevel2Fg && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void showsServerCategoriesTabsMovePagesAndSearchBarOpensSearch() throws Exception {
        // Emptying the static list makes the wait in openCategoryTab pass only after this activity
        // has loaded the config itself.
        IndexHomePresenter.hotSearchList.clear();
        final View root = openCategoryTab(true);
        final List<String> names = level1("name");
        List<String> ids = level1("id");
        final ViewGroup tabs = tabs(root);
        // Tabs are built asynchronously from the server answer, so the count is polled before any
        // tab text is read.
        AppTestSupport.waitFor(() -> tabs.getChildCount() == names.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i), tabText(tabs, i));
        }
        // A category with an image shows it in its tab, one without has the text only.
        assertTrue(!level1("image").get(0).isEmpty() && level1("image").get(1).isEmpty());
        // The image loads asynchronously, so the test polls for a drawable. The second tab must
        // then have only its text child.
        AppTestSupport.waitFor(() -> ((ImageView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getDrawable() != null);
        assertEquals(1, ((ViewGroup) tabs.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_category_base).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        final ViewPager pager = (ViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        // The pager holds one page per level-1 category.
        assertEquals(names.size(), pager.getAdapter().getCount());

        // A tab tap moves the page; the page shows that category's title and its level-2 entries.
        tabs.getChildAt(2).performClick();
        // The click scrolls the pager asynchronously. The checked state is asserted only once the
        // pager has arrived at page 2.
        AppTestSupport.waitFor(() -> pager.getCurrentItem() == 2);
        assertTrue(((Checkable) tabs.getChildAt(2)).isChecked());
        assertFalse(((Checkable) tabs.getChildAt(0)).isChecked());
        AppTestSupport.waitFor(() -> currentPage() != null && names.get(2).equals(
                ((TextView) currentPage().findViewById(R.id.tv_category_level2_title)).getText().toString()));
        // Counts the categories whose parent_id equals the third level-1 id. Asserting the count
        // is above zero keeps an empty grid from matching an empty expectation.
        int children = 0;
        for (JsonElement e : AppTestSupport.server.data().getAsJsonArray("categories")) {
            children += e.getAsJsonObject().get("parent_id").getAsString().equals(ids.get(2)) ? 1 : 0;
        }
        assertTrue(children > 0);
        assertEquals(children, ((GridView) currentPage().findViewById(R.id.grid_category_level2)).getAdapter().getCount());
        // Moving the page marks its tab.
        pager.setCurrentItem(4);
        // Checked right after setCurrentItem with no wait, so the tab must follow the pager
        // synchronously.
        assertTrue(((Checkable) tabs.getChildAt(4)).isChecked());
        assertFalse(((Checkable) tabs.getChildAt(2)).isChecked());

        // The search bar shows the hot keyword with assign 1 and opens the search screen with it.
        String hotWord = null;
        // If several keywords have assign 1, the last one in the array is the expected keyword.
        for (JsonElement e : AppTestSupport.server.data().getAsJsonArray("hot_search")) {
            JsonObject word = e.getAsJsonObject();
            if (word.get("assign").getAsInt() == 1) {
                hotWord = word.get("name").getAsString();
            }
        }
        assertEquals(hotWord, ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
        root.findViewById(R.id.linear_title_search_bac).performClick();
        // Robolectric only records the intent. The test builds SearchActivity from that intent to
        // check that the keyword arrives as the hint.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        assertEquals(hotWord, ((TextView) search.findViewById(R.id.edit_search_keyword)).getHint().toString());
    }

    @Test
    public void failingServerShowsErrorPanelWhoseRetryLoadsCategories() throws Exception {
        // Failing is set before the activity exists, so the very first category request fails.
        AppTestSupport.server.setFailing(true);
        final View root = openCategoryTab(false);
        final View error = root.findViewById(R.id.linear_net_error_reload);
        AppTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        // A failed load builds no tabs at all.
        assertEquals(0, tabs(root).getChildCount());

        AppTestSupport.server.setFailing(false);
        root.findViewById(R.id.btn_net_error_reload).performClick();
        // Checked without waiting: the retry hides the panel at once, before the reload answer
        // arrives.
        assertEquals(View.GONE, error.getVisibility());
        final int count = level1("name").size();
        AppTestSupport.waitFor(() -> tabs(root).getChildCount() == count);
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_category_base).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        assertEquals(count, ((ViewPager) root.findViewById(R.id.vertical_viewpager_category_level1)).getAdapter().getCount());
    }

    @Test
    public void closingBeforeTheCategoriesArriveLetsGoOfTheTabsViews() throws Exception {
        // Passing false returns without waiting, so the category request is still pending when the
        // activity is destroyed.
        openCategoryTab(false);
        controller.pause().stop().destroy();
        Thread.sleep(300);// the answer arrives after the screen is gone
        // waitFor with an always-true condition is called for its side effects, so the late
        // callback is processed before the static fields are checked.
        AppTestSupport.waitFor(() -> true);
        // All four statics must be null, so no static reference keeps the destroyed activity or
        // its views reachable.
        assertNull(IndexCategoryPro2Fg.activity);
        assertNull(IndexCategoryPro2Fg.tabLayout);
        assertNull(IndexCategoryPro2Fg.viewPager);
        assertNull(IndexCategoryPro2Fg.adapter);
    }
}
