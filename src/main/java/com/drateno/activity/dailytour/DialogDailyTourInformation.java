/*
 * Shows a daily tour's photos and description in a screen without a header, switched by two tab
 * buttons. onCreate reads tourId from the extras, wires the buttons, and requests the tour detail
 * through WebServices, using the search id from ControllerTour's user selection. A successful
 * result is kept in responseModel, and loadDescriptionView then fills the name and the description
 * web view, after which setTourImages fills the photo pager. The progress dialog and the request
 * share the tag "dailyTourSearchDetail", and onDestroy uses that tag to cancel any request still
 * pending.
 */
package com.drateno.activity.dailytour;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.adapters.ImagePagerAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerTour;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.dailytoursearchdetail.TourDetailRequestModel;
import com.drateno.service.models.dailytoursearchdetail.TourDetailResponseModel;
import com.drateno.service.models.dailytoursearchdetail.TourImageModel;
import com.drateno.util.general.StringUtils;

import java.util.Map;

public class DialogDailyTourInformation extends BaseActivity implements View.OnClickListener {

    /** UI Elements **/
    private WebView webView_descriptions;
    private Button btn_photos;
    private Button btn_descriptions;
    private ViewPager viewPagerPhotos;

    /** Variables **/
    private String tourId;
    /**
     * Holds the successful result. The response listener's parameter has the same name, so the
     * listener assigns this field through the qualified DialogDailyTourInformation.this.
     */
    private TourDetailResponseModel responseModel;

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_dailytour_information;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity yeniden yükleniyorsa dialog ekranı kapatılır.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Tura ait resimler ve açıklamlar gösterilir
        Bundle bundle = getIntent().getExtras();
        tourId = bundle.getString("tourId");

        viewPagerPhotos = (ViewPager) findViewById(R.id.viewPagerPhotos);

        btn_photos = (Button) findViewById(R.id.btn_photos);
        btn_descriptions = (Button) findViewById(R.id.btn_descriptions);
        btn_photos.setOnClickListener(this);
        btn_descriptions.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Webservis e istek atılır
        runWSTourSearchDetail();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Image cache clearing and request cancellation run before super.onDestroy, so a late
        // response cannot reach this activity's views.
        CustomVolleyRequestQueue.getInstance(getApplicationContext()).clearAllImageCache();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("dailyTourSearchDetail");

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each tab gives its own button the accent colours and grey to the other, then shows its
        // own view and hides the other one.
        if (viewId == R.id.btn_photos) {
            // Photos Tabı
            btn_photos.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.White));
            btn_photos.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            btn_descriptions.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
            btn_descriptions.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_grayBG));
            viewPagerPhotos.setVisibility(View.VISIBLE);
            // webView_descriptions is bound only in loadDescriptionView, so the tab branches
            // expect a successful response to have arrived first.
            webView_descriptions.setVisibility(View.GONE);
        } else if (viewId == R.id.btn_descriptions) {
            // Description Tabı
            btn_photos.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
            btn_photos.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_grayBG));
            btn_descriptions.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.White));
            btn_descriptions.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            viewPagerPhotos.setVisibility(View.GONE);
            webView_descriptions.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.btn_close) {
            finish();
        }
    }


    /** Daily Tour Services Methods **/
    /**
     * Web servisine istek atılır
     */
    private void runWSTourSearchDetail() {
        // The progress dialog is tagged with the same name that onDestroy passes to
        // cancelRequestQueue. Every listener path dismisses it.
        showWSProgressDialog("dailyTourSearchDetail", true);

        // Servise requestte gönderilecek model
        TourDetailRequestModel requestModel = new TourDetailRequestModel();
        // Sending the search id together with tourId ties the detail request to the search the
        // user made.
        requestModel.setSearchId(ControllerTour.getInstance().getDailyTourUserSelectionModel().getSearchId());
        requestModel.setTourId(tourId);

        // TourDetail servisini çağırır
        new WebServices(getApplicationContext()).dailyTourSearchDetail(
                requestModel,
                new Response.Listener<TourDetailResponseModel.Response>() {
                    @Override
                    public void onResponse(final TourDetailResponseModel.Response responseModel) {
                        dismissProgressDialog();

                        // Gelen cevap null değilse gelen cevap içindeki kontrol edilerek eğer güncelleme varsa uygulamada güncellenir.
                        if (responseModel != null) {
                            // The secure check is applied for any non-null response, before the
                            // code decides between error and result.
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), responseModel.getSecureCheck());
                        }

                        // An error takes precedence over a result. A null response, or one with
                        // neither an error nor a result, falls through to the generic
                        // unexpected-error alert.
                        if (responseModel != null && responseModel.getError() != null) {
                            // Error
                            showWSUserMessageDialog(responseModel.getError(), true);

                        } else if (responseModel != null && responseModel.getResult() != null) {
                            // Success
                            DialogDailyTourInformation.this.responseModel = responseModel.getResult();
                            loadDescriptionView();

                        } else {
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();

                        // Hata mesajı gösterilir
                        if (error != null) {
                            showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                        }
                    }
                });
    }

    /** End Of Daily Tour Services Methods **/


    /** Other Methods **/
    /**
     * Gelen cevaptaki açıklamalar dialog içinde gösterilir.
     */
    private void loadDescriptionView() {
        TextView tv_tourName = (TextView) findViewById(R.id.tv_tourName);
        tv_tourName.setText(responseModel.getTourName());

        CustomAgentUserModel uModel = Controller.getInstance().getCustomAgencyUserModel(getApplicationContext());

        String information;
        Map<String, String> infosByLanguage = responseModel.getInformationByLang();
        // The key is the user's language in lower case, so "TR" looks up "tr". A missing or empty
        // entry falls back to "en", and if "en" is also absent, information stays null.
        String infoStr = infosByLanguage.get(uModel.getLanguage().toLowerCase());
        if (StringUtils.isEmpty(infoStr)) {
            infoStr = infosByLanguage.get("en");
        }
        information = infoStr;

        webView_descriptions = (WebView) findViewById(R.id.webView_descriptions);
        webView_descriptions.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView_descriptions.getSettings().setSupportMultipleWindows(false);
        webView_descriptions.getSettings().setSupportZoom(false);
        webView_descriptions.setVerticalScrollBarEnabled(false);
        webView_descriptions.setHorizontalScrollBarEnabled(false);
        // The HTML text is loaded with no base URL, as UTF-8. After loading, the web view has
        // zoom, extra windows and scroll bars switched off, and it is disabled for input.
        webView_descriptions.loadDataWithBaseURL(null, information, "text/html", "utf-8", null);
        webView_descriptions.setEnabled(false);

        // Images are set only after the description, so both are filled from the same result.
        setTourImages();
    }

    private void setTourImages() {
        // A null or empty image list leaves the pager without an adapter.
        if (responseModel.getImageList() != null && responseModel.getImageList().size() > 0) {
            // The array is sized to the list and keeps its order. For example, three images fill
            // indices 0, 1 and 2 with their URLs.
            String[] imgUrls = new String[responseModel.getImageList().size()];

            for (int i = 0; i < responseModel.getImageList().size(); i++) {
                TourImageModel imageModel = responseModel.getImageList().get(i);
                imgUrls[i] = imageModel.getUrl();
            }

            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getApplicationContext(), imgUrls, false);
            viewPagerPhotos.setAdapter(pagerAdapter);
        }
    }

    /** End Of Other Methods **/
}
