/*
 * Robolectric tests of the home screen's tab bar. Clicking each of the six tabs must show the
 * matching fragment, tagged tab0 to tab5, hide the tabs before it and mark the clicked tab
 * selected. Destroying the screen must clear the static fields through which several tab fragments
 * expose views, so those fields no longer hold the closed screen.
 */
package com.braritor.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.braritor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.braritor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.braritor.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.braritor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.braritor.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.dataoke.shoppingguide.app1217436.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void showsEachOfTheSixTabsInTurn() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        Class<?>[] tabs = {IndexHomeNewFragment.class, IndexCategoryPro2Fg.class, IndexDdqNewFragment.class,
                IndexNineNewFragment.class, IndexCollectFragment.class, IndexPersonalCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are clicked in order 0 to 5, so when tab i is checked every earlier tab has
            // been shown once and must now be hidden; later tabs may not exist yet.
            tabBar.getChildAt(i).performClick();
            // Because the condition is already true, this only advances the main looper once by 20
            // ms, which lets the tab's fragment transaction run.
            AppTestSupport.waitFor(() -> true);
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("tab" + i);
            for (int j = 0; j < i; j++) {
                assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab" + j).isHidden());
            }
            assertEquals(tabs[i], shown.getClass());
            // The shown fragment must be visible and must also carry the user-visible hint.
            assertTrue(shown.isVisible() && shown.getUserVisibleHint());
            assertTrue(tabBar.getChildAt(i).isSelected());
        }
    }

    @Test
    public void closedScreenIsNoLongerHeldByTheTabsStaticViews() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ViewGroup tabBar = (ViewGroup) controller.get().findViewById(R.id.linear_index_tab_bar);
        // Clicking the first four tabs creates IndexHomeNewFragment, IndexCategoryPro2Fg,
        // IndexDdqNewFragment and IndexNineNewFragment, so their static fields are filled before
        // the screen closes.
        for (int i = 0; i < 4; i++) {
            tabBar.getChildAt(i).performClick();
        }
        // Waiting until the static viewPager has an adapter proves the field was filled, which
        // gives the later null check its meaning.
        AppTestSupport.waitFor(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        IndexHomeNewFragment home = (IndexHomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
        // Runs the rest of the lifecycle down to destruction; after that, the home fragment must
        // have dropped its host context and every checked static reference must be null.
        controller.pause().stop().destroy();
        assertNull(home.getHostContext());
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getFloatButtonLayout());
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtn());
    }
}
