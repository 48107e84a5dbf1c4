/*
 * Renders one share poster for a product: four pictures, price and coupon lines, a store badge,
 * the title, an expiry date and a QR image. newInstance packs the bean, the picture URLs and the
 * tip flag into arguments. initView, which relies on the bound fields, sizes the pictures, reads
 * the arguments back, loads the pictures, applies the tip flag and then fills in the product.
 * showQrCode, showTip and showErrorQr let a caller change the QR area afterwards, and
 * getQrShareView hands out that view.
 */
package com.braritor.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class PosterFourFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;//原价
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;//平台徽章
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;//时间
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;//商品信息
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

    /**
     * Set from the arguments in initView; fillGoodsInfo reads the end time from this field rather
     * than from its parameter, and the two match only because initView passes this field in.
     */
    private GoodsShareBean shareBean;
    /**
     * Starts empty but is replaced by the arguments list, which can be null.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys must match the ones initView reads: BundleKeys.KEY_BEAN, "pics" and "show". The bean
     * travels as a Serializable.
     */
    public static PosterFourFragment newInstance(GoodsShareBean shareBean, ArrayList<String> showImgs, boolean isShowTip) {

        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(BundleKeys.KEY_BEAN, shareBean);
        args.putStringArrayList("pics", showImgs);
        args.putBoolean("show", isShowTip);
        fragment.setArguments(args);
        return fragment;
    }

    /*用商品数据填充界面*/
    private void fillGoodsInfo(GoodsShareBean shareBean) {

        // A null bean, as when the arguments held none, leaves every view as the layout defined
        // it.
        if (shareBean != null) {
            /*有优惠券*/
            boolean hasCoupon = PriceFormatter.toDouble(shareBean.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + PriceFormatter.formatPrice(shareBean.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces the whole flag set, so anti-aliasing is passed together with
                // the strike-through instead of being added to the existing flags.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(shareBean.getPrice());
                // With a coupon, the prefix comes from getGoods_price_text; the branch below uses
                // getGoods_price_type instead, and both add the yuan sign.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", shareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatter.formatPrice(shareBean.getQuan_price())));
            } else {
                /*无优惠券*/
                layoutCoupon.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the coupon block's space. The original-price view is not touched
                // here, so it keeps the visibility the layout gives it.
                tvPricePre.setText(shareBean.getGoods_price_type() + "¥");
                tvPrice.setText(shareBean.getPrice());
            }
            // Only is_tmall equal to 1 picks the Tmall badge; any other value, 0 included, shows
            // the Taobao badge.
            boolean isTmall = shareBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String goodsName = shareBean.getTitle();

            // A null or empty title leaves the name view unchanged.
            if (!TextUtils.isEmpty(goodsName)) {

                SpannableString spannableString = new SpannableString(goodsName);
                // The margin indents only the first line (the rest margin is 0); for example, 23dp
                // is about 69 px at 3 px per dp.
                int iconWidth = DensityUtil.dp2px(tvGoodsName.getContext(), 23);
                spannableString.setSpan(new LeadingMarginSpan.Standard(iconWidth, 0), 0, spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // The 1000L literal makes the product a long, so large values do not overflow int; for
            // example, 1,700,000,000 becomes 1,700,000,000,000.
            long endTime = this.shareBean.getGoods_end_time() * 1000L;
            // If getMonth gives 3 and getDay gives 15, the text reads 3月15日前有效.
            String endTimeStr = DateFormatter.getMonth(endTime) + "月" + DateFormatter.getDay(endTime) + "日前有效";
            tvLimitDate.setText(endTimeStr);
        }

    }


    /**
     * A non-empty URL replaces the bitmap and follows showQr for visibility. An empty URL keeps
     * the current image and always shows it.
     */
    public void showQrCode(String qrUrl, boolean showQr) {

        if (TextUtils.isEmpty(qrUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
            // A new bitmap is built on every call that has a URL.
            Bitmap codeImage = QrCodeUtil.createQrCode(qrUrl);
            imgQrShare.setImageBitmap(codeImage);
        }

    }

    public void showTip(boolean showTip) {

        // The tip and the QR image share one flag, and INVISIBLE keeps their space so the poster
        // does not shift.
        tv_tip1.setVisibility(showTip ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(showTip ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Lets a caller capture or change the QR image; it is null whenever the fields are unbound.
     */
    public AppCompatImageView getQrShareView() {

        return imgQrShare;
    }

    @Override
    protected void initView(View view) {

        // Both sizes are in dp and are converted to pixels before use.
        int borderWidth = 20;
        int adWidth = 260;

        // 宣传图
        ViewGroup.LayoutParams picLayout1Param = posterPic1.getLayoutParams();
        // The main picture is a square of 260dp minus 20dp, which gives 240dp per side.
        picLayout1Param.width = DpUtil.dp2px(adWidth) - DpUtil.dp2px(borderWidth);
        picLayout1Param.height = picLayout1Param.width;
        posterPic1.setLayoutParams(picLayout1Param);

        // 宣传图
        ViewGroup.LayoutParams picLayout2Param = posterPic2.getLayoutParams();
        // The pixel width is divided by three with integer division before the border is taken
        // off; at 2 px per dp, 520 / 3 = 173, and 173 - 40 = 133 px.
        picLayout2Param.width = DpUtil.dp2px(adWidth) / 3 - DpUtil.dp2px(borderWidth);
        picLayout2Param.height = picLayout2Param.width;
        posterPic2.setLayoutParams(picLayout2Param);

        // 宣传图
        ViewGroup.LayoutParams picLayout3Param = posterPic3.getLayoutParams();
        picLayout3Param.width = DpUtil.dp2px(adWidth) / 3 - DpUtil.dp2px(borderWidth);
        picLayout3Param.height = picLayout3Param.width;
        posterPic3.setLayoutParams(picLayout3Param);

        // 宣传图
        ViewGroup.LayoutParams picLayout4Param = posterPic4.getLayoutParams();
        picLayout4Param.width = DpUtil.dp2px(adWidth) / 3 - DpUtil.dp2px(borderWidth);
        picLayout4Param.height = picLayout4Param.width;
        posterPic4.setLayoutParams(picLayout4Param);

        Bundle arguments = getArguments();
        // Without arguments, nothing is loaded or filled and the views keep their layout content,
        // though the sizing above still applies.
        if (arguments != null) {
            shareBean = (GoodsShareBean) arguments.getSerializable(BundleKeys.KEY_BEAN);

            pics = arguments.getStringArrayList("pics");

            // Pictures load only when the list holds at least four URLs. With fewer, or a null
            // list, all four views keep their layout content, and any entries after the fourth are
            // ignored.
            if (pics != null && pics.size() > 3) {
                ImageLoader.loadRoundImage(pics.get(0), posterPic1, 5.0f);
                ImageLoader.loadRoundImage(pics.get(1), posterPic2, 5.0f);
                ImageLoader.loadRoundImage(pics.get(2), posterPic3, 5.0f);
                ImageLoader.loadRoundImage(pics.get(3), posterPic4, 5.0f);
            }

            /*是否显示识别码*/
            showTip(arguments.getBoolean("show", false));
            /*解析分享商品数据*/
            fillGoodsInfo(shareBean);
        }
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain every id the view binder looks up, or bind fails.
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A plain BasePresenter fills the base class's presenter slot; this fragment has no
        // presenter of its own.
        return new BasePresenter<>();
    }

    public void showErrorQr() {

        // Only the image changes; the view's visibility stays as showQrCode or showTip last set
        // it.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
