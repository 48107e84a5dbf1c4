/*
 * Implementations need init before loadCollect; requestCode picks how loading is shown.
 */
package com.braritor.shoppingguide.page.favorite.presenter;

/**
 * 我的收藏
 */
public interface CollectPresenter {
    void init();

    void loadCollect(int requestCode);
}
