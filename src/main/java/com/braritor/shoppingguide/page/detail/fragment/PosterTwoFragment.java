/*
 * Builds the second goods share poster: two square product images, price and coupon lines, a store
 * channel tag, the title, an end date and an optional QR code. newInstance packs the goods bean,
 * picture URLs and QR flag into arguments. initView relies on the view fields already being bound;
 * it sizes the images, reads those arguments back and fills the views through setQrVisible and
 * renderGoods. Afterwards the host can change the QR area with showQrCode, setQrVisible or
 * showQrError, and getImgQrShare exposes that view.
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

/**
 * 商品详情-分享图2-Fragment
 */
public class PosterTwoFragment extends BaseMvpFragment {
    /**
     * The generated binder fills each field from the matching layout id, and each is null before
     * binding and after unbinding. The public methods below therefore only work while the view
     * exists.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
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

    /**
     * Both are assigned from the arguments in initView; pics starts empty but becomes null if the
     * arguments lack the list.
     */
    private GoodsShareBean goodsShareBean;
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * Stores the bean as Serializable, plus the picture list and the QR flag, under the keys
     * initView reads back, so the fragment rebuilds its content from arguments alone. Changing a
     * key here needs the same change in initView.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean qrVisible) {
        Bundle bundle = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", qrVisible);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Fills price, coupon, channel tag, title and end date from the bean; a null bean leaves every
     * view as the layout inflated it.
     */
    private void renderGoods(GoodsShareBean goodsShareBean) {
        if (goodsShareBean == null) {
            return;
        }
        // The coupon branch is taken only when the coupon value converts to more than zero, e.g. 5
        // shows the coupon block while 0 takes the plain-price branch.
        boolean isQuan = PriceFormatter.toDouble(goodsShareBean.getQuan_price()) > 0;
        if (isQuan) {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            // 原价
            tvPriceOrigin.setText("" + PriceFormatter.formatPrice(goodsShareBean.getOriginal_price()));
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through on the original price.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // coupon后的价格
            tvPrice.setText(goodsShareBean.getPrice());

            String priceType = goodsShareBean.getGoods_price_text();
            String pricePreTxt = String.format(Locale.CHINESE, "", priceType);
            tvPricePre.setText(pricePreTxt);

            String couponText = String.format(Locale.CHINESE, "", PriceFormatter.formatPrice(goodsShareBean.getQuan_price()));
            tvCoupon.setText(couponText);

        } else {
            // INVISIBLE rather than GONE keeps the coupon block's space, so the rest of the poster
            // stays in place.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(goodsShareBean.getGoods_price_type() + "");
            tvPrice.setText(goodsShareBean.getPrice());
        }
        // Only an is_tmall value of exactly 1 picks the Tmall tag; any other value falls back to
        // the Taobao tag.
        boolean isTmall = goodsShareBean.getIs_tmall() == 1;
        if (isTmall) {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }

        // An empty title leaves the text view unchanged. Otherwise the first line is indented by
        // 23dp and later lines start at the left edge.
        String desc = goodsShareBean.getTitle();
        if (!TextUtils.isEmpty(desc)) {
            SpannableString spannableString = new SpannableString(desc);
            spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(spannableString);
        }

        // The end time is in seconds and is scaled to milliseconds for DateFormatter, e.g.
        // 1500000000 becomes 1500000000000. The long literal keeps the multiplication in long
        // arithmetic.
        long endTs = this.goodsShareBean.getGoods_end_time() * 1000l;
        String limit = DateFormatter.getMonth(endTs) + "" + DateFormatter.getDay(endTs) + "";
        tvLimitDate.setText(limit);
    }


    /**
     * 是否显示口令或二维码
     *
     * @param show    true-展示 false-空
     */
    public void showQrCode(String content, boolean show) {
        // With empty content the QR view is shown but keeps whatever image it already had. With
        // content a fresh QR bitmap is generated and set even when show is false, so a later
        // setQrVisible(true) reveals it without regenerating.
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrCode = QrCodeUtil.createQrCode(content);
            imgQrShare.setImageBitmap(qrCode);
        }
    }

    /**
     * The QR image and the tip text are shown or hidden together; INVISIBLE keeps their space in
     * the poster layout.
     */
    public void setQrVisible(boolean visible) {
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the bound QR view, which is null outside the bind-unbind window.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout whose ids the binder resolves.
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A plain BasePresenter is returned; the fragment fills its views from its arguments
        // alone.
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view) {
        // Both images are forced to a 260dp square whatever the layout declares, before any image
        // loads into them.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DpUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        layoutParams = posterPic2.getLayoutParams();
        layoutParams.width = DpUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic2.setLayoutParams(layoutParams);

        // Without arguments nothing is loaded or rendered, and the QR area keeps its layout
        // visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Images load only when at least two URLs exist. With exactly one URL both images stay
            // empty, and URLs past the second are ignored.
            if (pics != null && pics.size() > 1) {
                ImageLoader.loadRoundImage(pics.get(0), posterPic1, 5f);
                ImageLoader.loadRoundImage(pics.get(1), posterPic2, 5f);
            }
            // A missing flag defaults to hidden.
            boolean show = bundle.getBoolean("show", false);
            setQrVisible(show);
            // goodsShareBean must be assigned above first, because renderGoods reads the end time
            // from this field.
            renderGoods(goodsShareBean);
        }

    }

    /**
     * Replaces the QR image with an error drawable and leaves its visibility unchanged.
     */
    public void showQrError() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
