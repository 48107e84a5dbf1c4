/*
 * Contract for the rush-buy screen: load the rounds its pages are built from.
 */
package com.braritor.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    /*请求抢购场次*/
    void requestRoundData();
}
