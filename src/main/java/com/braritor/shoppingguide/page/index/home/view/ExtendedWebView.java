/*
 * WebView used for the home web column; it adds only the context-and-attributes constructor that
 * inflating it from a layout needs.
 */
package com.braritor.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 首页WEB栏目的WebView
 */
public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
