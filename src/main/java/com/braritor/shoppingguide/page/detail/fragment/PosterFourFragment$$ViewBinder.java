/*
 * Connects PosterFourFragment's annotated view fields to views found in a layout, and releases
 * them again. bind looks up each of sixteen ids in source through the Finder, casts the view to
 * the field's declared type and assigns it directly. unbind sets the same sixteen fields back to
 * null. Both methods must stay in step with the fragment's @Bind fields, so a field that is added,
 * renamed or retyped needs a matching line in each.
 */
package com.braritor.shoppingguide.page.detail.fragment;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1217436.R;

/**
 * The type bound lets this binder serve PosterFourFragment or any subclass, since every field is
 * written directly on the target.
 */
public class PosterFourFragment$$ViewBinder<T extends PosterFourFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, and castView uses the same text when the view has another type, so the error
        // names the field and not only the id.
        target.posterPic1 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'"), R.id.poster_pic_1, "field 'posterPic1'");
        target.tvPricePre = finder.castView(finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'"), R.id.tv_price_pre, "field 'tvPricePre'");
        target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvPriceOrigin = finder.castView(finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'"), R.id.tv_price_origin, "field 'tvPriceOrigin'");
        target.tvCoupon = finder.castView(finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'"), R.id.tv_coupon, "field 'tvCoupon'");
        target.layoutCoupon = finder.castView(finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'"), R.id.layout_coupon, "field 'layoutCoupon'");
        target.imgGoodsChannel = finder.castView(finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'"), R.id.img_goods_channel, "field 'imgGoodsChannel'");
        target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvLimitDate = finder.castView(finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'"), R.id.tv_limit_date, "field 'tvLimitDate'");
        target.layoutGoodsInfo = finder.castView(finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'"), R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        target.imgQrShare = finder.castView(finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'"), R.id.img_qr_share, "field 'imgQrShare'");
        target.tv_tip1 = finder.castView(finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'"), R.id.tv_tip1, "field 'tv_tip1'");
        target.layout_colum1 = finder.castView(finder.findRequiredView(source, R.id.layout_colum1, "field 'layout_colum1'"), R.id.layout_colum1, "field 'layout_colum1'");
        // Each line stands alone, so the order of lookups has no effect on the result.
        target.posterPic2 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_2, "field 'posterPic2'"), R.id.poster_pic_2, "field 'posterPic2'");
        target.posterPic3 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_3, "field 'posterPic3'"), R.id.poster_pic_3, "field 'posterPic3'");
        target.posterPic4 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_4, "field 'posterPic4'"), R.id.poster_pic_4, "field 'posterPic4'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released after teardown; until bind runs
        // again, these fields are null, including the view that getQrShareView returns.
        target.posterPic1 = null;
        target.tvPricePre = null;
        target.tvPrice = null;
        target.tvPriceOrigin = null;
        target.tvCoupon = null;
        target.layoutCoupon = null;
        target.imgGoodsChannel = null;
        target.tvGoodsName = null;
        target.tvLimitDate = null;
        target.layoutGoodsInfo = null;
        target.imgQrShare = null;
        target.tv_tip1 = null;
        target.layout_colum1 = null;
        target.posterPic2 = null;
        target.posterPic3 = null;
        target.posterPic4 = null;
    }
}
