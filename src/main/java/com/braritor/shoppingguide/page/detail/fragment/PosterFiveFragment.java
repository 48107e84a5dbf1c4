/*
 * Fills a share poster with one large and four small product images, price and coupon details, a
 * title, an expiry date and an optional QR code. newInstance packs a GoodsShareBean, a picture URL
 * list and a QR flag into the fragment's arguments. initView sizes the five image views, reads
 * those arguments back, loads the pictures, applies the QR flag and finally calls bindGoodsInfo.
 * The public QR methods let the owner set, hide or fetch the QR image later; they use bound view
 * fields, so they need the views bound first.
 */
package com.braritor.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.util.common.DpUtil;
import com.braritor.shoppingguide.util.format.DateFormatter;
import com.braritor.shoppingguide.util.format.PriceFormatter;
import com.braritor.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.util.DensityUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 海报分享
 */

public class PosterFiveFragment extends BaseMvpFragment {

    /**
     * Each field below is assigned by the matching findRequiredView/castView pair in
     * PosterFiveFragment$$ViewBinder, and reset to null by its unbind.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;


    /**
     * Set from the arguments in initView. The date step in bindGoodsInfo reads this field rather
     * than its parameter.
     */
    private GoodsShareBean goodsShareBean;
    /**
     * Starts empty, but initView replaces it with the list from the arguments, which can be null
     * when the "pics" key is absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter logic; a plain BasePresenter satisfies the base class.
        return new BasePresenter<>();
    }


    /**
     * The keys written here ("pics", "show", BundleKeys.KEY_BEAN) must match the ones initView
     * reads back.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean showQrCode) {
        Bundle args = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", showQrCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        //设置海报图片的宽高
        ViewGroup.LayoutParams params = posterPic1.getLayoutParams();
        // The main image is a 260dp square, and the same 260dp base drives the four small tiles
        // below.
        params.width = DpUtil.dp2px(260.0);
        params.height = params.width;
        posterPic1.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each small tile is a square of half of 260dp minus 20dp, with the halving done on the
        // pixel value. For example, with dp2px(260)=520 and dp2px(20)=40, a tile is 520/2-40 = 220
        // px. An odd pixel count has its half truncated.
        params2.width = DpUtil.dp2px(260.0) / 2 - DpUtil.dp2px(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = DpUtil.dp2px(260.0) / 2 - DpUtil.dp2px(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = DpUtil.dp2px(260.0) / 2 - DpUtil.dp2px(20.0);
        params4.height = params4.width;
        posterPic4.setLayoutParams(params4);

        ViewGroup.LayoutParams params5 = posterPic5.getLayoutParams();
        params5.width = DpUtil.dp2px(260.0) / 2 - DpUtil.dp2px(20.0);
        params5.height = params5.width;
        posterPic5.setLayoutParams(params5);


        Bundle bundle = getArguments();
        // Without arguments nothing is loaded or bound, and the QR views keep their layout
        // visibility.
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Pictures load only when at least five URLs exist, since size > 4 covers indices 0 to
            // 4. With fewer, all five views stay empty rather than partly filled.
            if (picUrls != null && picUrls.size() > 4) {
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(4), posterPic5, 5.0F);

            }
            // Defaults to false, so a missing "show" key hides both the QR image and tv_tip1.
            boolean isQrCode = bundle.getBoolean("show", false);
            setQrVisible(isQrCode);

            // Runs after setQrVisible. A null bean makes bindGoodsInfo do nothing.
            bindGoodsInfo(goodsShareBean);
        }
    }


    private void bindGoodsInfo(GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {
            // A coupon counts only when quan_price converts to a value above zero. A "0" or
            // negative price takes the else branch.
            boolean hasCoupon = PriceFormatter.toDouble(goodsShareBean.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String priceOrigin = "¥" + PriceFormatter.formatPrice(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces the paint's flags with just strike-through and anti-alias.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShareBean.getPrice());

                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));

                String couponTip = String.format(Locale.CHINESE, "%s元券", PriceFormatter.formatPrice(goodsShareBean.getQuan_price()));
                tvCoupon.setText(couponTip);
                // This text is replaced by the month/day text set after the branches, because that
                // step runs for every non-null bean.
                String limit = String.format(Locale.CHINESE, "%s前有效", goodsShareBean.getGoods_end_time());
                tvLimitDate.setText(limit);
            } else {
                // INVISIBLE keeps the coupon row's space in the layout. This branch prefixes with
                // goods_price_type instead of goods_price_text and leaves tvPriceOrigin's
                // visibility as the layout set it.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShareBean.getPrice());
            }

            // Only an is_tmall value of exactly 1 picks the first tag drawable; any other value
            // picks the second.
            boolean isTM = goodsShareBean.getIs_tmall() == 1;
            if (isTM) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String title = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Standard(first, rest) indents only the first line by 23dp and the rest by 0,
                // across the whole title. An empty or null title leaves tvGoodsName's text
                // unchanged.
                LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Multiplying by 1000L does the product in long arithmetic. An end time of 3000000
            // gives 3000000000, which is past the int maximum of 2147483647.
            long endTime = this.goodsShareBean.getGoods_end_time() * 1000L;
            String date = DateFormatter.getMonth(endTime) + "月" + DateFormatter.getDay(endTime) + "日前有效";
            tvLimitDate.setText(date);

        }
    }


    /**
     * 加载二维码
     */
    public void loadQrCode(String qrContent, boolean isQrCode) {
        // Empty or null content shows the QR view whatever isQrCode says, without setting a
        // bitmap, so it keeps its previous image.
        if (TextUtils.isEmpty(qrContent)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            // Unlike setQrVisible, this leaves tv_tip1's visibility alone.
            imgQrShare.setVisibility(isQrCode ? View.VISIBLE : View.INVISIBLE);

            // The bitmap is set even when the view is hidden, so a later setQrVisible(true) shows
            // it.
            Bitmap bmp = QrCodeUtil.createQrCode(qrContent);
            imgQrShare.setImageBitmap(bmp);
        }
    }

    /**
     * Returns the bound QR view; it is null before binding or after the binder's unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    /**
     * The tip text and QR image toggle together, and INVISIBLE keeps their space in the layout.
     */
    public void setQrVisible(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showQrError() {
        // Swaps in the error drawable without changing visibility, so it appears only if the QR
        // view is already visible.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

}
