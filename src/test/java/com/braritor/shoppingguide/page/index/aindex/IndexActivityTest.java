package com.braritor.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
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
            tabBar.getChildAt(i).performClick();
            AppTestSupport.waitFor(() -> true);
            Fragment shown = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (!fragment.isHidden()) {
                    assertEquals("one tab shown at a time", null, shown);
                    shown = fragment;
                }
            }
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.getUserVisibleHint());
            assertTrue(tabBar.getChildAt(i).isSelected());
        }
    }
}
