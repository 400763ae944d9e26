/*
 * A WebView subclass that adds no behaviour; its one constructor passes the Context straight to
 * WebView.
 */
package com.dordenex;

import android.content.Context;
import android.webkit.WebView;

/**
 * Web view for the splash screen's GIF; EMMainActivity holds one but never creates it.
 */
public class GifWebView extends WebView {

	public GifWebView(Context context) {
		super(context);
	}
}
