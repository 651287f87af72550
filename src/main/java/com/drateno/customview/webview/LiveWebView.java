package com.drateno.customview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for forms shown in dialog-styled screens (3-D Secure). It reports itself as a text
 * editor so the soft keyboard opens for the form's input fields inside a dialog window.
 */
public class LiveWebView extends WebView {

    public LiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
