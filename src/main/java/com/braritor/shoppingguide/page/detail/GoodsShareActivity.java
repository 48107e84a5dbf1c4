/*
 * Shows a goods item's share posters as pages of a ViewPager, with a row of dots that tracks the
 * page and a save button. initViews builds the poster list from the picture count. It registers a
 * fragment lifecycle callback so each poster gets its QR code once its view exists, then wires the
 * pager, the dots and the click listener. showQr branches on the poster's class, because each
 * poster class names its QR methods differently. onClick captures the visible poster's layout and
 * saves it as a PNG named after the goods id.
 */
package com.braritor.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.braritor.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.braritor.shoppingguide.page.detail.util.DetailPagerIndicator;
import com.braritor.shoppingguide.page.detail.util.ViewToPngUtil;
import com.braritor.shoppingguide.ui.activity.base.BaseActivity;
import com.braritor.shoppingguide.util.picload.QrCodeUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.BundleKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分享海报：按图片张数可选的海报、指示点、二维码与保存
 */
public class GoodsShareActivity extends BaseActivity {
    /**
     * Item read from the starting intent; its pics decide which posters exist and its link feeds
     * every QR code.
     */
    private GoodsShareBean goodsShareBean;
    /**
     * Poster fragments in page order; the pager adapter, the dots and onClick all index into this
     * list.
     */
    private final List<Fragment> posters = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_share;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        goodsShareBean = (GoodsShareBean) intent.getSerializableExtra(BundleKeys.KEY_BEAN);
        // A null pics list is treated as empty, so count is 0 and only the first poster is added;
        // the same list goes to every poster.
        ArrayList<String> pics = goodsShareBean.getPics() == null ? new ArrayList<String>() : goodsShareBean.getPics();
        // 图片张数决定可用的海报：0或1张图-海报1 … 5张图-海报5
        int count = Math.min(pics.size(), 5);
        // The first poster is always added, so posters is never empty after this; with 3 pictures
        // count is 3 and posters one to three are added, and pictures past five add no pages.
        posters.add(PosterOneFragment.newInstance(goodsShareBean, pics, true));
        if (count > 1) posters.add(PosterTwoFragment.newInstance(goodsShareBean, pics, true));
        if (count > 2) posters.add(PosterThreeFragment.newInstance(goodsShareBean, pics, true));
        if (count > 3) posters.add(PosterFourFragment.newInstance(goodsShareBean, pics, true));
        if (count > 4) posters.add(PosterFiveFragment.newInstance(goodsShareBean, pics, true));

        // 海报视图创建后显示商品链接的二维码
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The false flag limits the callback to fragments of this manager, not their children.
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Runs for every fragment view created in this manager, including when the pager
                // re-creates a page; showQr ignores fragments that are not posters.
                showQr(f);
            }
        }, false);

        viewPager = (ViewPager) findViewById(R.id.pager_share_poster);
        // Hands back the prebuilt instances by position; getCount follows the same list the dots
        // loop uses.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return posters.get(position);
            }

            @Override
            public int getCount() {
                return posters.size();
            }
        });

        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.linear_share_poster_dots);
        List<View> dots = new ArrayList<>();
        // One dot per poster, added in order so dot i belongs to page i.
        for (int i = 0; i < posters.size(); i++) {
            View dot = new View(this);
            dotsLayout.addView(dot);
            dots.add(dot);
        }
        DetailPagerIndicator indicator = new DetailPagerIndicator(dots, posters.size());
        viewPager.addOnPageChangeListener(indicator);
        // Called by hand once, because a page change listener is not told about the initial page,
        // so the first dot would otherwise stay unmarked.
        indicator.onPageSelected(0);

        // The activity itself handles the click; onClick checks the view id.
        findViewById(R.id.btn_share_poster_save).setOnClickListener(this);
    }

    /**
     * Builds the QR bitmap only to test for failure, then asks the poster to render the link
     * itself; a null result picks the poster's error display.
     */
    private void showQr(Fragment poster) {
        String link = goodsShareBean.getLink();
        boolean failed = QrCodeUtil.createQrCode(link) == null;
        if (poster instanceof PosterOneFragment) {
            if (failed) ((PosterOneFragment) poster).showErrorQr();
            else ((PosterOneFragment) poster).showQrCode(link, true);
        } else if (poster instanceof PosterTwoFragment) {
            // PosterTwo and PosterFive name their error method showQrError, and PosterFive loads
            // its code with loadQrCode, so each branch calls its own class's methods.
            if (failed) ((PosterTwoFragment) poster).showQrError();
            else ((PosterTwoFragment) poster).showQrCode(link, true);
        } else if (poster instanceof PosterThreeFragment) {
            if (failed) ((PosterThreeFragment) poster).showErrorQr();
            else ((PosterThreeFragment) poster).showQrCode(link, true);
        } else if (poster instanceof PosterFourFragment) {
            if (failed) ((PosterFourFragment) poster).showErrorQr();
            else ((PosterFourFragment) poster).showQrCode(link, true);
        } else if (poster instanceof PosterFiveFragment) {
            if (failed) ((PosterFiveFragment) poster).showQrError();
            else ((PosterFiveFragment) poster).loadQrCode(link, true);
        }
    }

    @Override
    public void onClick(View v) {
        // getCurrentItem indexes posters directly, so the pager's pages and this list must stay in
        // the same order.
        if (v.getId() == R.id.btn_share_poster_save && posters.size() > 0) {
            // 截取当前海报的内容视图并保存为PNG
            View posterView = posters.get(viewPager.getCurrentItem()).getView().findViewById(R.id.layout_share_poster);
            // Saved at quality 100 under a name built from the goods id, e.g. id 42 gives
            // poster_42.png.
            ViewToPngUtil.saveBitmapToFile(this, ViewToPngUtil.captureView(posterView), 100,
                    "poster_" + goodsShareBean.getId() + ".png");
        }
    }
}
