/*
 * Runs a bank 3-D Secure step inside a WebView and returns what the page reports. The HTML from
 * the "form" extra is loaded, and after the first page load the 'frmForward' form is submitted by
 * script. The page later calls Android.postback with a JSON string. getFormParams turns that
 * JSON's guid, parameters and headers into one string, which returnParamsList sends back to the
 * caller with result code 3. Tablets show a close-titled dialog layout and phones the normal
 * header, and back navigation is ignored.
 */
package com.drateno.activity.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.webview.LiveWebView;
import com.drateno.parameters.ParsingDataController;
import com.drateno.util.general.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeDSecureDialogActivity extends BaseActivity {

    private LinearLayout ll_threeDLoadingView;
    private LiveWebView webView3DForm;
    /**
     * Tells the first finished page load, which only submits the form, apart from later loads,
     * which reveal the WebView.
     */
    private boolean onceSubmit = false;
    /**
     * Holds the result string built in getFormParams and sent back in returnParamsList.
     */
    private String paramList = "";

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_payment_info);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_threedsecure_dialog;
    }

    @Override
    protected boolean includeHeader() {
        // On tablets the standard header is left out because a title bar inside the dialog is
        // shown instead.
        return (!DeviceUtils.isTablet(getApplicationContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isTablet(getApplicationContext())) {
            // Keeps the tablet dialog open when touched outside, so the payment step cannot be
            // dropped by accident.
            this.setFinishOnTouchOutside(false);
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);
            findViewById(R.id.btnClose).setVisibility(View.GONE);//TabletView
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_pay_with_3d_secure));
        } else {
            findViewById(R.id.ll_menuBtn).setVisibility(View.GONE);
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        Bundle activityData = getIntent().getExtras();
        // The extras must exist and carry the raw HTML of the bank form under "form".
        String htmlForm = activityData.getString("form");

        ll_threeDLoadingView = (LinearLayout) findViewById(R.id.ll_threeDLoadingView);
        webView3DForm = (LiveWebView) findViewById(R.id.livewebView_threeD);
        setWebViewSettings(htmlForm);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's child views, history and native resources when the screen ends.
        if (webView3DForm != null) {
            webView3DForm.removeAllViews();
            webView3DForm.clearHistory();
            webView3DForm.destroy();
        }
    }

    private void setWebViewSettings(String htmlForm) {
        webView3DForm.getSettings().setJavaScriptEnabled(true);
        webView3DForm.getSettings().setBuiltInZoomControls(true);
        webView3DForm.getSettings().setDisplayZoomControls(false);
        webView3DForm.getSettings().setDomStorageEnabled(true);
        webView3DForm.getSettings().setLoadWithOverviewMode(true);
        webView3DForm.getSettings().setUseWideViewPort(true);
        webView3DForm.setWebViewClient(new InsideWebViewClient());
        webView3DForm.setWebChromeClient(new MyWebChromeClient());
        // Loads the form as in-memory HTML with no base URL, so the form's own action decides the
        // first real navigation.
        webView3DForm.loadDataWithBaseURL(null, htmlForm, "text/html", "UTF-8", null);
        // Exposes MyJavaScriptInterface to page scripts as the global "Android", which is how the
        // bank page delivers postback.
        webView3DForm.addJavascriptInterface(new MyJavaScriptInterface(), "Android");
    }

    private class InsideWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each navigation hides the WebView behind the loading view until the load finishes.
            ll_threeDLoadingView.setVisibility(View.VISIBLE);
            webView3DForm.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // . Once Submit on Page
            if (onceSubmit) {
                ll_threeDLoadingView.setVisibility(View.GONE);
                webView3DForm.setVisibility(View.VISIBLE);
            } else {
                onceSubmit = true;
                // The first load only auto-submits the form, leaving the loading view up. The flag
                // makes every later load show the page instead of submitting again.
                view.loadUrl("javascript:document.getElementById('frmForward').submit();");
            }
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Confirms any before-unload prompt automatically, so a page's leave warning cannot
            // stall the redirect chain.
            result.confirm();
            return true;
        }
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        public void postback(final String strResponse) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_threeDLoadingView.setVisibility(View.VISIBLE);
                    webView3DForm.setVisibility(View.GONE);
                    getFormParams(strResponse);
                }
            });
        }

    }

    private void getFormParams(String strGuid) {
        // A null response is treated like malformed JSON and shows the error dialog.
        if (strGuid != null) {
            try {
                JSONObject jsonObject = new JSONObject(strGuid);
                // . Check - GUID
                if (jsonObject.has("guid")) {
                    // Starts the string with "guid=value&", replacing any earlier content. Without
                    // a guid, the previous value of paramList is kept.
                    paramList = "guid=" + jsonObject.getString("guid") + "&";
                }
                // . Check - Parameters
                if (jsonObject.has("parameters")) {
                    String parameterMap = jsonObject.getString("parameters");
                    // The "parameters" value must be a JSON object whose values Gson can read as
                    // strings.
                    Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                    Map<String, String> myMap = new Gson().fromJson(parameterMap, type);
                    // ParsingDataController turns the map into the text appended after the guid.
                    paramList += ParsingDataController.getThreeDFormParams(myMap);
                }
                // . Check - headers
                if (jsonObject.has("headers")) {
                    String headersMap = jsonObject.getString("headers");
                    Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                    Map<String, String> myHeadersMap = new Gson().fromJson(headersMap, type);
                    paramList += ParsingDataController.getHeadersList(myHeadersMap);
                }
                // Reached only when the whole response parsed, so a JSONException never returns a
                // partial result.
                returnParamsList();
            } catch (JSONException e) {
                showErrorMessage();
            }
        } else {
            showErrorMessage();
        }
    }

    private void showErrorMessage() {
        showAlertDialog(getString(R.string.error_payment_threed_guid), true);
    }

    private void returnParamsList() {
        Intent intent = new Intent();
        intent.putExtra("paramList", paramList);
        // The caller receives the built string under "paramList" with result code 3, and the
        // screen closes.
        setResult(3, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
