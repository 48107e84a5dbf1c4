/*
 * Defines the web column contract: init sets up the page once, and loadPage fetches and shows it.
 */
package com.braritor.shoppingguide.page.index.home.presenter;

/**
 * 首页WEB栏目
 */
public interface WebColumnPresenter {
    void init();

    void loadPage();
}
