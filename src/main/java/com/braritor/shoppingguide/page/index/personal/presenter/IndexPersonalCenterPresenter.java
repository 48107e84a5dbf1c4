/*
 * Contract for the personal-center screen: wire listeners once, reload the user block, reload the
 * configuration block.
 */
package com.braritor.shoppingguide.page.index.personal.presenter;

/**
 * 个人中心 Presenter
 */
public interface IndexPersonalCenterPresenter {
    void init();

    void refresh();

    void refreshConfig();
}
