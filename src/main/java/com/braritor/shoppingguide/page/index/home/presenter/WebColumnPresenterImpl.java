/*
 * Fetches a web column page as raw HTML and shows it in the view's WebView, switching between
 * loading, error and content layouts. init must run first so the retry button is wired to
 * loadPage; each load hides the error layout and shows the loading layout, and both success and
 * failure hide loading and stop the pull-to-refresh spinner.
 */
package com.braritor.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.page.index.home.HomeWebColumnView;
import com.braritor.shoppingguide.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 首页WEB栏目：取栏目页面（PAGE_STR_PARAM1）显示在WebView中
 */
public class WebColumnPresenterImpl implements WebColumnPresenter {
    private final HomeWebColumnView view;

    public WebColumnPresenterImpl(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // JavaScript is turned on once here, before any page is loaded into this WebView.
        view.getWebView().getSettings().setJavaScriptEnabled(true);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
    }

    @Override
    public void loadPage() {
        // Final so the callback can use the same URL as the base URL when the HTML is inserted.
        final String url = view.getPageParam();
        view.getNetErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        ApiFactory.create(ApiFactory.HOST)
                .getWebPage(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        // The request URL is passed as the base URL, so relative links and
                        // resources in the HTML resolve against the page's own address rather than
                        // a blank origin.
                        view.getWebView().loadDataWithBaseURL(url, body.string(), "text/html", "utf-8", null);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("WebColumnPresenterImpl-loadPage-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Failure leaves the WebView content as it was and shows the error layout,
                        // whose retry button calls loadPage again.
                        view.getNetErrorLayout().setVisibility(View.VISIBLE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                });
    }
}
