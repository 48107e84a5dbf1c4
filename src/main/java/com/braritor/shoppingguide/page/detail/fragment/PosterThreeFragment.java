/*
 * Shows a share poster built from three goods pictures and a goods record, plus a QR code that the
 * caller supplies later. newInstance packs the goods bean, the URL list and a tip flag into the
 * arguments. initView sizes one large and two smaller pictures, reads the arguments back, loads
 * the pictures when there are at least three URLs, applies the tip flag and then fills the price,
 * coupon, channel, title and expiry views through bindGoods. The owner then fills the QR view
 * through showQrCode or showErrorQr.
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
import com.braritor.shoppingguide.util.format.DateFormatter;
import com.braritor.shoppingguide.util.format.PriceFormatter;
import com.braritor.shoppingguide.util.common.DpUtil;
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
 * 多张主图分享
 */

public class PosterThreeFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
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
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    /**
     * Assigned from the arguments in initView before bindGoods runs, and bindGoods takes the end
     * time from here.
     */
    private GoodsShareBean goodsShare;
    /**
     * Replaced in initView by the list from the arguments, which may be null.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;


    /**
     * Uses the same keys that initView reads back. Arguments, unlike fields, are kept when the
     * fragment is re-created.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls, boolean showTip) {
        Bundle args = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 绑定视图内容
     *
     * @param goodsBean 商品信息
     */
    private void bindGoods(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            if (PriceFormatter.toDouble(goodsBean.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                // 原价
                String originalPriceText = PriceFormatter.formatPrice(goodsBean.getOriginal_price());
                originalPriceText = "¥" + originalPriceText;
                tvPriceOrigin.setText(originalPriceText);
                // setFlags overwrites the paint's flags, so only strike-through and anti-aliasing
                // stay set.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // 券后
                tvPrice.setText(goodsBean.getPrice());

                // 券后价格
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));

                // 优惠券
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatter.formatPrice(goodsBean.getQuan_price())));

            } else {
                // INVISIBLE keeps the coupon block's space, and tvPriceOrigin keeps the visibility
                // the layout gives it. The prefix here comes from the price type instead of the
                // price text.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            // Any is_tmall value other than 1 shows the Taobao tag.
            if (goodsBean.getIs_tmall() == 1) {// 天猫
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {// 淘宝
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);

            }

            String goodsTitleString = goodsBean.getTitle();
            if (!TextUtils.isEmpty(goodsTitleString)) {
                SpannableString spannableString = new SpannableString(goodsTitleString);
                // Indents only the first title line by 23 dp, and wrapped lines start at the
                // margin. A null or empty title keeps the existing text.
                LeadingMarginSpan.Standard leadSpan = new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // 过期时间
            long endDateLong = goodsShare.getGoods_end_time() * 1000L;
            // With a month of 6 and a day of 18, the text reads 6月18日前有效.
            String endDateString = DateFormatter.getMonth(endDateLong) + "月" + DateFormatter.getDay(endDateLong) + "日前有效";
            tvLimitDate.setText(endDateString);
        }
    }

    /**
     * An empty link only makes the QR view visible. Otherwise the view gets a bitmap drawn from
     * the link and shows only when isMarkCode is true, which overrides setTipVisible.
     */
    public void showQrCode(String qrLink, boolean isMarkCode) {
        if (TextUtils.isEmpty(qrLink)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isMarkCode ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrLink);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * The tip and the QR image are shown or hidden together; INVISIBLE keeps their space.
     */
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the bound QR view, which is null before binding and after unbinding.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A plain BasePresenter, so there is no presenter logic of its own.
        return new BasePresenter<>();
    }


    @Override
    protected void initView(View view) {
        // The main picture becomes a 260 dp square whatever size the layout gives it.
        ViewGroup.LayoutParams layoutPoster = posterPic1.getLayoutParams();
        layoutPoster.width = DpUtil.dp2px(260f);
        layoutPoster.height = layoutPoster.width;
        posterPic1.setLayoutParams(layoutPoster);
        ViewGroup.LayoutParams layoutPic2 = posterPic2.getLayoutParams();
        // Each smaller picture is a square of half of 260 dp less 20 dp. At a density of 2 that is
        // 520 / 2 - 40 = 220 px, and integer division drops a half pixel whenever dp2px(260) is
        // odd.
        layoutPic2.width = DpUtil.dp2px(260f) / 2 - DpUtil.dp2px(20f);
        layoutPic2.height = layoutPic2.width;
        posterPic2.setLayoutParams(layoutPic2);
        ViewGroup.LayoutParams layoutPic3 = posterPic3.getLayoutParams();
        layoutPic3.width = DpUtil.dp2px(260f) / 2 - DpUtil.dp2px(20f);
        layoutPic3.height = layoutPic3.width;
        posterPic3.setLayoutParams(layoutPic3);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // All three pictures load only when there are at least three URLs; with two or fewer,
            // none load, and URLs past the third are ignored.
            if (picUrls != null && picUrls.size() > 2) {
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5);
                ImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5);
            }
            // A missing tip flag counts as false and hides both the tip and the QR image.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(goodsShare);
        }

    }

    /**
     * Sets the error drawable without changing visibility, so it shows only if the QR view is
     * already visible.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
