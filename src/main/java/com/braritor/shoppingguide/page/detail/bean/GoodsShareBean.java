/*
 * Serializable goods record filled by Gson and shared by goods lists and the share screen; being
 * Serializable is what lets GoodsShareActivity read it from an intent extra. CollectGoods extends
 * it, so favorites pass straight to the share screen.
 */
package com.braritor.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品信息：列表展示与分享海报共用
 */
public class GoodsShareBean implements Serializable {
    private String id;
    private String title;
    /**
     * May be null: GoodsShareActivity substitutes an empty list, and the favorites adapter checks
     * null and empty before using the first picture.
     */
    private ArrayList<String> pics;
    private String price;
    private String original_price;
    private String quan_price;
    private int is_tmall;
    private long goods_end_time;
    private String goods_price_type;
    private String goods_price_text;
    /**
     * Source of every poster QR code on the share screen.
     */
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getLink() {
        return link;
    }
}
