/*
 * Gson target for the collect/list reply: the two counts fill the header number texts and list
 * feeds the adapter.
 */
package com.braritor.shoppingguide.page.favorite.bean;

import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;

import java.util.List;

/**
 * 收藏列表：全部数、失效数与收藏的商品
 */
public class CollectListBean {
    private int all_num;
    private int invalid_num;
    private List<CollectGoods> list;

    public int getAll_num() {
        return all_num;
    }

    public int getInvalid_num() {
        return invalid_num;
    }

    public List<CollectGoods> getList() {
        return list;
    }

    /**
     * 收藏的商品，invalid 为 1 时已失效
     */
    public static class CollectGoods extends GoodsShareBean {
        /**
         * Compared with 1 by the adapter, both to show the invalid tag and to pick rows for
         * selectInvalid.
         */
        private int invalid;

        public int getInvalid() {
            return invalid;
        }
    }
}
