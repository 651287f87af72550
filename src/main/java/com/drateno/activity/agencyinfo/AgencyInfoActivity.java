/*
 * Shows the signed-in agency user's account details and, for admin users, the saved agency
 * coordinates, with actions to top up the balance by card and to save a location as the agency
 * location. The user model is read from the controller in onCreate and kept in a field. After a
 * successful card payment the balance refresh reloads that field; after a successful location save
 * the new coordinates are written into it and stored back. Each of the two web-service calls shows
 * a progress dialog under its own tag, and onDestroy cancels the queues for those same tags.
 * Setting the location checks for known coordinates first, then address data, then runtime
 * permission, and only then asks for confirmation before sending.
 */
package com.drateno.activity.agencyinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.drateno.R;
import com.drateno.activity.ccpayment.CCPaymentActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.location.FetchLocationInfo;
import com.drateno.location.PermissionUtil;
import com.drateno.models.user.AddressModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.webservices.WSGetAgencyBalance;
import com.drateno.service.webservices.WSSetAgencyLocation;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

public class AgencyInfoActivity extends BaseActivity {

   /**
    * Request code for the card payment screen; onActivityResult refreshes the balance only for
    * this code.
    */
   private static final int CC_PAYMENT_SCREEN = 1;

   /**
    * Request code for the runtime location permission prompt, matched in
    * onRequestPermissionsResult.
    */
   private static final int REQUEST_CODE_LOCATION = 2;
   /**
    * Request code used when opening this app's details page in system settings.
    */
   private static final int REQUEST_CODE_APP_SETTINGS = 3;

   /**
    * Cached user model that drives which sections are visible; it is replaced after a balance
    * refresh and changed in place after a location save.
    */
   private CustomAgentUserModel agencyUserModel;

   private TextView tv_agencyLocationInfo;

   @Override
   protected int getLayoutResource() {
      return R.layout.activity_agency_info;
   }

   @Override
   protected String setScreenTitle() {
      return getString(R.string.title_menu_agency_info);
   }

   @Override
   protected boolean includeHeader() {
      // The shared header is used only on phones; on tablets onCreate shows a title bar with a
      // close button instead.
      return !DeviceUtils.isTablet(getApplicationContext());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Must be loaded before the view setup below, because the location section and the top-up
      // button are shown or hidden based on this model.
      agencyUserModel = controller.getCustomAgencyUserModel(getApplicationContext());

      if (DeviceUtils.isTablet(getApplicationContext())) {

         findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
         findViewById(R.id.include_header_view).setVisibility(View.GONE);

         TextView tv_title = (TextView) findViewById(R.id.tv_title);
         tv_title.setText(getString(R.string.title_menu_agency_info));

         findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
         });
      } else {
         findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
         findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
      }

      tv_agencyLocationInfo = (TextView) findViewById(R.id.tv_agencyLocationInfo);

      // Only admins see the location section; setTextAgencyLocationInfo also stores the model, so
      // this stores it on every admin open.
      if (!agencyUserModel.isRoleAdmin()) {
         ((LinearLayout) findViewById(R.id.view_agency_location)).setVisibility(View.GONE);
      } else {
         setTextAgencyLocationInfo();
      }

      setAgencyInformations();

      Button btn_addMoneyToAccount = (Button) findViewById(R.id.btn_addMoneytoAccount);

      // Top-up is offered only for pay-by-account agencies, which matches setAgencyInformations
      // leaving the balance blank otherwise.
      if (agencyUserModel.isPaymentByAccount()) {
         btn_addMoneyToAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(getApplicationContext(), CCPaymentActivity.class);
               startActivityForResult(intent, CC_PAYMENT_SCREEN);
            }
         });
      } else {
         btn_addMoneyToAccount.setVisibility(View.GONE);
      }

      findViewById(R.id.btn_setLocation).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // checkUserLocation returns true only when the base request already has coordinates.
            // Its other paths either open the confirmation dialog themselves or start the
            // permission flow, so the dialog is never opened twice for one tap.
            if (checkUserLocation()) {
               setAgencyLocationInfo();
            }
         }
      });
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      dismissProgressDialog();
      // Cancels requests under the two tags that runWSGetAgencyBalance and the Save button
      // register with their progress dialogs.
      VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("agencyBalance");
      VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("setAgencyLocation");
   }

   private void setAgencyInformations() {
      ((TextView) findViewById(R.id.tv_agencyUserId)).setText(String.valueOf(agencyUserModel.getAgencyId()));
      ((TextView) findViewById(R.id.tv_Currency)).setText(agencyUserModel.getAgencyCurrency());
      TextView tv_agencyBalance = (TextView) findViewById(R.id.tv_availableBalance);

      if (agencyUserModel.isPaymentByAccount()) {
         // Shows the amount through the inherited decimalFormat, then a space, then the balance
         // currency.
         tv_agencyBalance.setText(String.format("%s %s",
                 decimalFormat.format(agencyUserModel.getAgencyBalanceAmount()), agencyUserModel.getAgencyBalanceCurrency()));
      } else {
         tv_agencyBalance.setText("");
      }

      ((TextView) findViewById(R.id.tv_nameSurname)).setText(String.format("%s %s", agencyUserModel.getName(), agencyUserModel.getSurname()));
      ((TextView) findViewById(R.id.tv_agencyName)).setText(agencyUserModel.getAgencyName());
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      switch (requestCode) {
         case CC_PAYMENT_SCREEN:
            if (resultCode == RESULT_OK) {
               // A cancelled or failed payment leaves the balance on screen unchanged.
               runWSGetAgencyBalance();
            }
            break;
         default:
            break;
      }
   }

   private void runWSGetAgencyBalance() {
      showWSProgressDialog("agencyBalance", false);
      new WSGetAgencyBalance(getApplicationContext(), null, this, null).getAgencyBalance(0);
   }

   public void responseAgencyBalance(boolean success, String message) {
      dismissProgressDialog();
      if (success) {
         // Reloads the model from the controller before redrawing, so the fields show whatever the
         // controller holds once the call succeeds.
         agencyUserModel = controller.getCustomAgencyUserModel(getApplicationContext());
         setAgencyInformations();
      } else {
         // On failure the old model and fields are kept and only the message is shown.
         showAlertDialog(message, false);
      }
   }

   private boolean checkUserLocation() {
      boolean isLocationExist = false;
      BaseRequestModel baseRequestModel = ApplicationModel.getInstance().getBaseRequest();

      // A value of 0.0 counts as missing, so both coordinates must be non-zero. For example, lat
      // 41.0 with lon 0.0 falls through to the address check.
      if (baseRequestModel.getLat() != 0.0 && baseRequestModel.getLon() != 0.0) {
         isLocationExist = true;
      } else {
         AddressModel addressModel = Controller.getInstance().getAddressModel();

         if (!StringUtils.isEmpty(addressModel.getLatitude())
                 && !StringUtils.isEmpty(addressModel.getLongitude())) {
            // Fills the base request from the address data and opens the confirmation dialog
            // directly, but still returns false so the click handler does not open it a second
            // time.
            Controller.getInstance().setBaseRequest(getApplicationContext());
            setAgencyLocationInfo();
         } else {
            // With no coordinates from either source, only the permission and fetch flow runs. No
            // save dialog opens on this pass.
            checkLocationPermissions();
         }
      }
      return isLocationExist;
   }

   /* Check Location Permissions start */
   private void checkLocationPermissions() {

      // The prompt runs only when both fine and coarse location are denied; if either is granted,
      // the location is fetched straight away.
      if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
              && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

         // A rationale of true means the user declined earlier without blocking further prompts,
         // so the request is simply made again.
         if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                 || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE_LOCATION);
         } else {

            // The first-time flag is cleared before asking. A later denial without a rationale
            // then leads to the settings dialog instead of a silent repeated request.
            if (PermissionUtil.isFirstTimeAskingPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
               PermissionUtil.firstTimeAskingPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION, false);
               //no explanation
               ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                       REQUEST_CODE_LOCATION);
            } else {//previously not allowed,  go to settings
               // OK opens this app's details page in system settings; Cancel only closes the
               // dialog.
               showMessageOKCancel(new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                     Uri uri = Uri.fromParts("package", getPackageName(), null);
                     intent.setData(uri);
                     startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
                  }
               });
            }
         }
      } else {  // Permissions already granted.
         fetchLocationInfo();
      }
   }
   /* Check Location Permissions end */

   /* Location fetches start */
   private void fetchLocationInfo() {
      FetchLocationInfo fetchLocationInfo = new FetchLocationInfo(getApplicationContext());
      // The fetched location is not read back here; a later tap on the set-location button checks
      // the base request again.
      fetchLocationInfo.getLocation();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case REQUEST_CODE_LOCATION:
            // Location is fetched only when PermissionUtil.verifyPermissions accepts the results;
            // other request codes are passed to the superclass.
            if (PermissionUtil.verifyPermissions(grantResults)) {
               fetchLocationInfo();
            }
            break;
         default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
      }
   }

   private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
      new AlertDialog.Builder(this)
              .setMessage(getString(R.string.warning_permission_location))
              .setPositiveButton(getString(R.string.action_title_ok), okListener)
              .setNegativeButton(getString(R.string.action_title_cancel), null)
              .create()
              .show();
   }

   /* Location fetches end */

   private void setAgencyLocationInfo() {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

      alertDialogBuilder.setTitle(getString(R.string.title_general_warning));
      // Confirmation step, so a tap on the set-location button does not overwrite the agency
      // location without the user agreeing.
      alertDialogBuilder.setMessage(getString(R.string.warning_agency_location_save));
      alertDialogBuilder.setPositiveButton(getString(R.string.action_title_save),
              new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    // Uses the same tag that onDestroy cancels, so a pending save is dropped when
                    // the screen closes.
                    showWSProgressDialog("setAgencyLocation", false);

                    new WSSetAgencyLocation(getApplicationContext(), AgencyInfoActivity.this).runWebService();
                 }
              });

      alertDialogBuilder.setNegativeButton(getString(R.string.action_title_cancel),
              new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                 }
              });

      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();
   }

   public void responseWsAgencyLocation(boolean success, String message) {
      dismissProgressDialog();
      if (success) {
         // On success, the coordinates come from the controller's address model, not from the base
         // request checked earlier.
         AddressModel addressModel = Controller.getInstance().getAddressModel();

         agencyUserModel.setAgencyAddressLat(addressModel.getLatitude());
         agencyUserModel.setAgencyAddressLon(addressModel.getLongitude());

         // Stores the updated model and redraws the location text in a single step.
         setTextAgencyLocationInfo();

         showToastMessage(getString(R.string.msg_successfully_updated));
      } else {
         // On failure the model keeps its previous coordinates, and nothing is stored.
         showAlertDialog(message, false);
      }
   }

   private void setTextAgencyLocationInfo() {
      // Stores the model before showing it, so the stored copy matches the displayed coordinates.
      controller.storeCustomAgencyUserModel(getApplicationContext(), agencyUserModel);

      // Shows the title on one line, then a second line such as "Lat: 41.01  Lon: 28.97" with two
      // spaces before Lon.
      tv_agencyLocationInfo.setText(String.format("%s\nLat: %s  Lon: %s", getString(R.string.title_agency_location),
              agencyUserModel.getAgencyAddressLat(), agencyUserModel.getAgencyAddressLon()));
   }
}
