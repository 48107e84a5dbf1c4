/*
 * Contract for one round's goods page: list setup, loading by request code, and floating-button
 * updates.
 */
package com.braritor.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    /*初始化商品列表*/
    void initGoodsList();

    /*请求本场次商品：70004 首次加载，70001 下拉刷新*/
    void requestGoodsList(int requestCode);

    /*按列表位置更新悬浮按钮*/
    void updatePosition(int position);
}
