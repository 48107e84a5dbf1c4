/*
 * Defines the per-tab goods list contract: init once, load with a request code, and report when
 * the tab becomes visible.
 */
package com.braritor.shoppingguide.page.index.nine.presenter;

public interface NewListPresenter {

    void init();

    void loadData(int requestCode);

    void setVisibleState(int state);
}
