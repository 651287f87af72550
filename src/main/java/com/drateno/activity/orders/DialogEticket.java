package com.drateno.activity.orders;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;

/**
 * Dialog-styled screen showing a passenger's e-ticket document, opened from the passenger rows of
 * a ticketed flight order. Extras: "eticketUrl", "nameSurname" and "eticketNumber".
 */
public class DialogEticket extends BaseActivity {

    private WebView webview_eticket;

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_eticket;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closes on recreation, like the other dialog screens.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_eticket)).setText(String.format("%s  %s",
                extras.getString("nameSurname", ""), extras.getString("eticketNumber", "")));

        webview_eticket = (WebView) findViewById(R.id.webview_eticket);
        webview_eticket.getSettings().setBuiltInZoomControls(true);
        webview_eticket.getSettings().setDisplayZoomControls(false);
        webview_eticket.getSettings().setLoadWithOverviewMode(true);
        webview_eticket.getSettings().setUseWideViewPort(true);
        // Links inside the document stay in this view instead of opening a browser.
        webview_eticket.setWebViewClient(new WebViewClient());
        webview_eticket.loadUrl(extras.getString("eticketUrl"));

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webview_eticket != null) {
            webview_eticket.destroy();
        }
        super.onDestroy();
    }
}
