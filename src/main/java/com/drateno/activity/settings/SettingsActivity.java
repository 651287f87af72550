/*
 * Runs the settings screen, where the user sets the language and the distance unit, clears stored
 * history and opens the customer list. onCreate sets up the tablet or phone title bar and wires
 * the click listeners. onResume reads the stored language and unit into the two labels and into
 * selectedLanguage and selectedDistance, which the choice dialogs then use as their preset choice.
 * Picking a language sets the locale and restarts the activity. Picking a unit saves the user
 * model and asks for nearby airports again.
 */
package com.drateno.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.activity.customer.CustomerListActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.enums.DistanceUnit;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.webservices.WSNearbyAirports;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.LocaleHelper;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Index shared by list_languages and list_languagesCode; stays at its last value (0 at first)
     * when no language is stored, and becomes -1 when the stored code is not in the list, so the
     * dialog opens with nothing checked.
     */
    private int selectedLanguage;
    /**
     * 0 means kilometre and 1 means any other stored unit; it indexes arrayDistances and the
     * dialog's distance_unit items.
     */
    private int selectedDistance;
    private String[] arrayDistances;
    private TextView tv_language;
    private TextView tv_distanceUnit;
    /**
     * The two lists run in parallel: the same index gives a language's display name and its code.
     */
    private List<String> list_languages;
    private List<String> list_languagesCode;

    /**
     * Loaded once in onCreate; the distance dialog changes this object and stores it.
     */
    private CustomAgentUserModel customAgentUserModel;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.Settings);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean includeHeader() {
        // The header is shown on phones only; tablets get the title bar with a close button set up
        // in onCreate.
        return DeviceUtils.isTablet(getApplicationContext()) ? false : true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customAgentUserModel = controller.getCustomAgencyUserModel(getApplicationContext());

        if (DeviceUtils.isTablet(getApplicationContext())) {
            // On a tablet the screen does not close when the user touches outside it, so the close
            // button is the way out.
            this.setFinishOnTouchOutside(false);

            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);

            findViewById(R.id.btnClose).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.Settings));
        } else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);

            // The phone back arrow shows the menu and then finishes, like the tablet close button.
            findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuScreen();
                    finish();
                }
            });
        }

        tv_language = findViewById(R.id.tv_language);
        tv_distanceUnit = findViewById(R.id.tv_distanceUnit);
        ((TextView)findViewById(R.id.tv_version)).setText(String.format("%s v%s",
                ControllerMenu.getInstance().getAppName(getApplicationContext()), DeviceUtils.getAppVersionName(getApplicationContext())));
        ((TextView)findViewById(R.id.tv_title_customer)).setText(String.format("%s, %s, %s", getString(R.string.action_title_addNew),
                getString(R.string.action_title_update), getString(R.string.action_title_delete)));

        findViewById(R.id.ll_languageView).setOnClickListener(this);
        findViewById(R.id.ll_distanceView).setOnClickListener(this);
        findViewById(R.id.btn_clear_history).setOnClickListener(this);
        findViewById(R.id.ll_customerView).setOnClickListener(this);

    }

    /**
     * Back shows the menu but does not call finish here, unlike the back arrow and the close
     * button.
     */
    @Override
    public void onBackPressed() {
        showMenuScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the labels also hold after the restart that a language change
        // causes.
        setSelectedLanguage();
        setSelectedDistance();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_distanceView) {
            selectDistanceUnit();
        } else if (id == R.id.ll_languageView) {
            selectLanguage();
        } else if (id == R.id.btn_clear_history) {
            clearStoredData();
        } else if (id == R.id.btnClose) {
            showMenuScreen();
            finish();
        } else if (id == R.id.ll_customerView) {
            Intent intent = new Intent(this, CustomerListActivity.class);
            // The customer list is opened with passengerPosition -1 and isChoosen false.
            intent.putExtra("passengerPosition", -1);
            intent.putExtra("isChoosen", false);
            startActivity(intent);
        }
    }

    private void setSelectedLanguage(){
        list_languages = Arrays.asList(getResources().getStringArray(R.array.languages_long));
        list_languagesCode = Arrays.asList(getResources().getStringArray(R.array.languages_short));

        // An empty stored language leaves both the label and selectedLanguage unchanged.
        if(!customAgentUserModel.getLanguage().equals("")){
            // The stored code is lower-cased before the lookup, so a code stored in upper case
            // still matches a lower-case entry.
            selectedLanguage = list_languagesCode.indexOf(customAgentUserModel.getLanguage().toLowerCase());
            if(selectedLanguage != -1)
                tv_language.setText(list_languages.get(selectedLanguage));
        }
    }

    private void setSelectedDistance(){
        arrayDistances = getResources().getStringArray(R.array.distance_unit);
        // The comparison ignores case; any other value, empty included, falls to index 1.
        if(customAgentUserModel.getDistanceunit().equalsIgnoreCase(DistanceUnit.KILOMETER.toString()))
            selectedDistance = 0;
        else
            selectedDistance = 1;

        tv_distanceUnit.setText(arrayDistances[selectedDistance]);
    }

    private void selectLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_choose_language);
        // The items come from the same languages_long resource as list_languages, so the clicked
        // index also picks the code from list_languagesCode.
        builder.setSingleChoiceItems(R.array.languages_long, selectedLanguage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichLanguage) {
                        selectedLanguage = whichLanguage;
                        String language = list_languagesCode.get(selectedLanguage);
                        tv_language.setText(list_languages.get(selectedLanguage));
                        // The locale is set first, then the selected passengers are cleared and
                        // the base request is built again from this activity.
                        LocaleHelper.setLocale(getApplicationContext(),language);
                        controllerFlight.setSelectedPassengersList(null);
                        Controller.getInstance().setBaseRequest(SettingsActivity.this);
                        // Finishing and starting the same intent recreates the screen, so its
                        // strings load in the new language.
                        finish();
                        startActivity(getIntent());
                        dialog.dismiss();
                    }
        });
        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
        });
        builder.create().show();
    }

    private void selectDistanceUnit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_general_distance_unit);
        builder.setSingleChoiceItems(R.array.distance_unit, selectedDistance, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichUnit) {
                        selectedDistance = whichUnit;
                        // Index 0 stores KILOMETER and any other index stores MILE, mirroring
                        // setSelectedDistance.
                        if(selectedDistance == 0){
                            customAgentUserModel.setDistanceunit(DistanceUnit.KILOMETER.toString());
                        } else{
                            customAgentUserModel.setDistanceunit(DistanceUnit.MILE.toString());
                        }
                        // The change is saved right away through the user model, so other screens
                        // read the new unit, and the nearby airports are asked for again in it.
                        controller.storeCustomAgencyUserModel(getApplicationContext(),customAgentUserModel);
                        new WSNearbyAirports(getApplicationContext()).getNearbyAirportList();
                        // The label is set from arrayDistances, which onResume filled.
                        tv_distanceUnit.setText(arrayDistances[selectedDistance]);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
        });
        builder.create().show();
    }

    private void clearStoredData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_title_clear_history);
        builder.setMessage(getResources().getString(R.string.warning_want_to_clean_recent_searches));
        builder.setPositiveButton(getResources().getString(R.string.action_title_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each of the four keys is set to an empty string rather than removed;
                        // apply writes them in the background.
                        mPrefsEditor = preferences.edit();
                        mPrefsEditor.putString("HRS", "");
                        mPrefsEditor.putString("LCM", "");
                        mPrefsEditor.putString("LAL", "");
                        mPrefsEditor.putString("TLSP", "");
                        mPrefsEditor.apply();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.action_title_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // show() on the builder creates and shows the dialog in one call.
        builder.show();
    }

}
