/*
 * Defines the gathered goods list contract: init once, then load with a request code that marks a
 * pull-to-refresh or a normal load.
 */
package com.braritor.shoppingguide.page.index.nine.presenter;

public interface GatherPresenter {

    void init();

    void loadData(int requestCode);
}
