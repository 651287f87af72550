/*
 * Shows the call-centre phone number and support email, preferring the values on the agent user
 * model and falling back to string resources when they are empty. Taps are routed through one
 * click handler. Back returns to the menu, and the email row opens an email chooser. The phone row
 * places a direct call once CALL_PHONE is granted; otherwise it requests the permission or, after
 * a lasting denial, offers the app's settings page. Further helpers build a group id, a display
 * name and an email from the same user model.
 */
package com.drateno.activity.communication;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.location.PermissionUtil;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.util.general.StringUtils;

public class CommunicationActivity extends BaseActivity implements View.OnClickListener {

    private static final String LICENCE_NUMBER = "3756101";

    /**
     * Loaded in onCreate and assumed non-null by every method that reads it afterwards.
     */
    private CustomAgentUserModel customAgentUserModel;
    private String supportEmail;
    private String callCenterPhone;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_communication_info);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_communications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.customAgentUserModel = controller.getCustomAgencyUserModel(getApplicationContext());

        TextView tvCallCenter = findViewById(R.id.btn_callCenter);
        TextView tvEmail = findViewById(R.id.btn_sendEmail);

        // An empty value from the model falls back to the resource string; both fields feed the
        // labels and the click actions.
        supportEmail = StringUtils.isEmpty(customAgentUserModel.getCallCenterEmail()) ?
                getString(R.string.callcenter_email) : customAgentUserModel.getCallCenterEmail();

        callCenterPhone = StringUtils.isEmpty(customAgentUserModel.getCallCenterPhone()) ?
                getString(R.string.callcenter_phone) : customAgentUserModel.getCallCenterPhone();

        tvCallCenter.setText(callCenterPhone);

        tvEmail.setText(supportEmail);

        findViewById(R.id.ll_backBtn).setOnClickListener(this);

        tvCallCenter.setOnClickListener(this);

        tvEmail.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Shows the menu screen before the default back handling closes this activity.
        showMenuScreen();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels any pending requests under these two tags, along with any open progress dialog.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getSegopList");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("applySegop");
    }

    @Override
    public void onClick(View v) {
        // Only the back row, phone label and email label are registered; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.ll_backBtn:
                showMenuScreen();
                finish();
                break;

            case R.id.btn_callCenter:
                // Prefer call phone
                actionCallCenterPhone(callCenterPhone);
                break;

            case R.id.btn_sendEmail:
                sendEmail();
                break;

        }
    }


    /**
     * Identifies the CALL_PHONE request among permission results.
     */
    private static final int PHONE_PERMISSION_REQUEST_CODE = 1;

    private void actionCallCenterPhone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // A rationale is shown only after an earlier denial that was not permanent, so the
            // permission is simply requested again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST_CODE);
            } else {
                // Both a never-asked permission and a permanently denied one report no rationale;
                // the first-time flag in PermissionUtil tells them apart.
                if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CALL_PHONE)) {
                    PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CALL_PHONE, false);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST_CODE);
                } else {
                    // permission reddedilmiş
                    showMessageOKCancel(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            // Opens this app's details page in system settings, where the user can
                            // grant the permission by hand; request code 2 tags the result.
                            startActivityForResult(i, 2);
                        }
                    });
                }
            }
        } else {
            // Permission kabul edilmis, arama hemen baslatilir
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Example: "123 45 67 / 89" is cut at the slash to "123 45 67 ", and removing spaces
            // gives "tel:1234567".
            intent.setData(Uri.parse("tel:" + getPhoneNumber(phoneNumber).replace(" ", "")));
            startActivity(intent);
        }
    }

    private void showMessageOKCancel(DialogInterface.OnClickListener positiveButtonOnClickListener) {
        new AlertDialog.Builder(CommunicationActivity.this)
                .setMessage(getString(R.string.warning_permission_phone))
                .setPositiveButton(getString(R.string.action_title_ok), positiveButtonOnClickListener)
                .setNegativeButton(getString(R.string.action_title_cancel), null)
                .create()
                .show();
    }

    /**
     * Returns the text before the first "/" or "(", with "(" winning when both occur, because its
     * split runs second. Null gives an empty string.
     */
    private String getPhoneNumber(String mPhoneNumber) {
        if (mPhoneNumber == null) {
            return "";
        } else {
            // The placeholder's first slot is null, so input with neither separator is returned
            // unchanged.
            String[] words = new String[10];

            if (mPhoneNumber.contains("/")) {
                words = mPhoneNumber.split("/");
            }

            if (mPhoneNumber.contains("(")) {
                // "(" is a regex metacharacter and must be escaped for split.
                words = mPhoneNumber.split("\\(");
            }

            if (words != null && words[0] != null) {
                mPhoneNumber = words[0];
            }
            return mPhoneNumber;
        }
    }

    private void sendEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The rfc822 MIME type limits the chooser to apps that handle email messages.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        try {
            startActivity(Intent.createChooser(i, getResources().getString(R.string.action_title_info_send_feed_back)));
        } catch (ActivityNotFoundException ex) {
            showAlertDialog(getString(R.string.warning_no_email_clients), false);
        }
    }

    /**
     * Maps the model's office id to a fixed group id string, for example office 9 to "33". Any
     * office id not listed gives an empty string.
     */
    private String getGroupId() {
        String groupId = "";
        switch (customAgentUserModel.getOfficeId()) {
            case 9:
                groupId = "33";
                break;
            case 1:
                groupId = "5";
                break;

            case 2:
                groupId = "9";
                break;
            case 3:
                groupId = "13";
                break;

            case 19:
                groupId = "31";
                break;

            case 13:
                groupId = "8";
                break;

            case 15:
                groupId = "14";
                break;

            case 25:
                groupId = "11";
                break;

            case 28:
                groupId = "27";
                break;

            case 328:

                groupId = "32";
                break;

            case 622:

                groupId = "42";
                break;

        }
        return groupId;
    }

    private String getUserName() {
        // Joins name and surname with a space; String.format writes a null part as the text
        // "null".
        return String.format("%s %s", customAgentUserModel.getName(), customAgentUserModel.getSurname());

    }

    private String getUserEmail() {
        // Assumes the model's email is non-null; surrounding whitespace is trimmed.
        return customAgentUserModel.getEmail().trim();

    }
}
