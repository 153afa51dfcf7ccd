/*
 * WebView helpers: turning an ARGB int into a CSS-style hex color and loading an HTML string as
 * UTF-8.
 */
package com.sysator.util;

import android.webkit.WebView;

public final class WebViewUtils {
    public static final String toHexColor(int color) {
        // Masking drops the alpha byte, and toHexString adds no leading zeros, so 0xFF0000FF
        // becomes "#ff", not "#0000ff".
        return '#' + Integer.toHexString(color & 0xffffff);
    }

    public static final void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
    }
}
