/*
 * Robolectric tests of the goods share screen, reached the way a user reaches it. The home screen
 * loads its list from the API server, the test clicks the item with a given id, and it builds the
 * share activity from the captured intent. Each test then pages through the poster ViewPager and
 * finds the shown fragment by tag. It checks the poster kind, price and coupon texts, date line,
 * QR image and dot indicator, and that the save button writes a file named after the goods id.
 */
package com.braritor.shoppingguide.page.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.shoppingguide.AppTestSupport;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.SuperDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    /**
     * Every test starts with the shared API server running and its failing mode off.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /** Clicks the home pick list's item with the given id and opens the share screen with the started intent. */
    private GoodsShareActivity openShare(String goodsId) throws Exception {
        // setup() creates, starts and resumes the home screen, but its list fills only after the
        // background request answers, so the test waits for an adapter on swipe_target.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppTestSupport.waitFor(() -> {
            View list = index.findViewById(R.id.swipe_target);
            return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null;
        });
        RecyclerView list = (RecyclerView) index.findViewById(R.id.swipe_target);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        // Linear search from position 0 upward until an item's id matches goodsId.
        int pos = 0;
        while (!adapter.getItem(pos).getId().equals(goodsId)) pos++;
        // Scrolling first gets the row laid out; findViewHolderForAdapterPosition returns null for
        // a position with no bound view.
        list.scrollToPosition(pos);
        final int p = pos;
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Under Robolectric the click only records the intent; the share screen is then built from
        // that same intent so it receives the same extras.
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();
    }

    private Fragment showPage(GoodsShareActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager_share_poster)).setCurrentItem(page, false);
        // smoothScroll false switches pages at once, and idling the main looper lets the pager's
        // fragment transactions finish before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the pager's adapter tagging its pages in FragmentPagerAdapter's
        // android:switcher:<pager id>:<position> form.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_share_poster + ":" + page);
    }

    private static String text(Fragment poster, int id) {
        // Throws if the fragment has no view yet or the id is not a TextView.
        return ((TextView) poster.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void threePictureItemShowsThreeCouponPostersAndSavesPng() throws Exception {
        GoodsShareActivity activity = openShare("1003");
        // Expected values are read from the same bean the screen was started with, so they track
        // whatever the server returns.
        GoodsShareBean goods = (GoodsShareBean) activity.getIntent().getSerializableExtra(com.dtk.lib_base.BundleKeys.KEY_BEAN);
        // Three pictures must give three poster pages and three indicator dots.
        assertEquals(3, goods.getPics().size());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_share_poster);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.linear_share_poster_dots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());

        Calendar end = Calendar.getInstance();
        // The end time is multiplied by 1000, so it is treated as seconds, and it is read in the
        // default time zone.
        end.setTimeInMillis(goods.getGoods_end_time() * 1000L);
        // For an end on March 5 the expected lines are 3月5日前有效 on pages 0 and 2, and "35" on page
        // 1.
        int month = end.get(Calendar.MONTH) + 1, day = end.get(Calendar.DAY_OF_MONTH);
        // poster two's label, coupon and date words are empty strings
        String[] dates = {month + "月" + day + "日前有效", "" + month + day, month + "月" + day + "日前有效"};
        // Index i of each array holds the expected value for page i.
        String[] pres = {goods.getGoods_price_text() + "¥", "", goods.getGoods_price_text() + "¥"};
        String[] coupons = {"10元券", "", "10元券"};
        Class<?>[] kinds = {PosterOneFragment.class, PosterTwoFragment.class, PosterThreeFragment.class};
        for (int i = 0; i < 3; i++) {
            // Each page is switched to in turn and checked for its fragment class, the price
            // shared by all pages, a visible coupon block and a QR bitmap set on the image.
            Fragment poster = showPage(activity, i);
            assertEquals(kinds[i], poster.getClass());
            assertEquals(goods.getPrice(), text(poster, R.id.tv_price));
            assertEquals(pres[i], text(poster, R.id.tv_price_pre));
            assertEquals(coupons[i], text(poster, R.id.tv_coupon));
            assertEquals(View.VISIBLE, poster.getView().findViewById(R.id.layout_coupon).getVisibility());
            assertEquals(dates[i], text(poster, R.id.tv_limit_date));
            ImageView qr = (ImageView) poster.getView().findViewById(R.id.img_qr_share);
            assertEquals(View.VISIBLE, qr.getVisibility());
            assertTrue(qr.getDrawable() instanceof BitmapDrawable);
            // the indicator marks the shown page with the long dot
            for (int j = 0; j < 3; j++) {
                // Widths are computed through DpUtil, so the comparison uses the same density for
                // 15dp on the current dot and 5dp on the others.
                assertEquals(DpUtil.dp2px(i == j ? 15.0 : 5.0), dots.getChildAt(j).getLayoutParams().width);
            }
        }

        // poster one's picture has its two top corners rounded by 5dp on the view
        SuperDraweeView pic = (SuperDraweeView) showPage(activity, 0).getView().findViewById(R.id.poster_pic_1);
        // The picture loads asynchronously, so the test waits for a drawable before reading the
        // radii.
        AppTestSupport.waitFor(() -> pic.getDrawable() != null);
        // r is 5dp in pixels, for example 10 at density 2. The eight values are x and y radii for
        // top-left, top-right, bottom-right and bottom-left, so only the first four are non-zero.
        float r = 5 * activity.getResources().getDisplayMetrics().density;
        assertArrayEquals(new float[]{r, r, r, r, 0, 0, 0, 0}, pic.getCornerRadii(), 0.01f);

        // Deleting the file first ensures the file checked below is one that this click wrote.
        File png = new File(Environment.getExternalStorageDirectory(), "image/poster_1003.png");
        png.delete();
        // Nothing waits after the click, so the save must complete synchronously within it.
        activity.findViewById(R.id.btn_share_poster_save).performClick();
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(png)) {
            // read must return all eight bytes, and they must match the PNG signature, so an
            // encoded image was written rather than an empty or other file.
            assertEquals(8, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a}, head);
    }

    @Test
    public void itemWithoutPicturesShowsPosterOneAndSavesIt() throws Exception {
        // Per the test's name, this item has no pictures; the screen must still offer one page,
        // and it must be poster one.
        GoodsShareActivity activity = openShare("1025");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager_share_poster)).getAdapter().getCount());
        assertEquals(PosterOneFragment.class, showPage(activity, 0).getClass());
        File png = new File(Environment.getExternalStorageDirectory(), "image/poster_1025.png");
        png.delete();
        activity.findViewById(R.id.btn_share_poster_save).performClick();
        // Here only a non-empty file is required, without the header check of the first test.
        assertTrue(png.length() > 0);
    }

    @Test
    public void itemWithoutCouponShowsPlainPrice() throws Exception {
        // This item has no coupon and gives four pages; the fourth page, poster four, is the one
        // checked.
        GoodsShareActivity activity = openShare("1009");
        GoodsShareBean goods = (GoodsShareBean) activity.getIntent().getSerializableExtra(com.dtk.lib_base.BundleKeys.KEY_BEAN);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager_share_poster)).getAdapter().getCount());
        Fragment poster = showPage(activity, 3);
        assertEquals(PosterFourFragment.class, poster.getClass());
        // INVISIBLE rather than GONE: the coupon block keeps its space while it is hidden.
        assertEquals(View.INVISIBLE, poster.getView().findViewById(R.id.layout_coupon).getVisibility());
        // Without a coupon, the prefix is built from goods_price_type rather than
        // goods_price_text.
        assertEquals(goods.getGoods_price_type() + "¥", text(poster, R.id.tv_price_pre));
        assertEquals(goods.getPrice(), text(poster, R.id.tv_price));
    }
}
