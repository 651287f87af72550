package com.drateno.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drateno.R;
import com.drateno.controller.Controller;
import com.drateno.util.general.LocaleHelper;

import java.text.DecimalFormat;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    protected Controller controller;
    protected SharedPreferences preferences;
    protected Locale locale;
    protected ProgressDialog pd;
    protected AlertDialog.Builder alertbox;

    protected DecimalFormat decimalFormat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        pd = new ProgressDialog(getActivity());
        alertbox = new AlertDialog.Builder(getActivity());

        controller = Controller.getInstance();
        locale = controller.getLocale();
        if (locale == null) {
            LocaleHelper.setLocale(getContext(), LocaleHelper.getLanguage(getContext()));
            locale = controller.getLocale();
        }

        decimalFormat = new DecimalFormat("##.##");
    }

    protected void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    protected void showAlertDialog(String message, final boolean isFinishActivity) {

        alertbox.setMessage(message);
        alertbox.setCancelable(false);

        alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int i) {
                if (isFinishActivity) {
                    getActivity().finish();
                }
            }
        });

        if (!getActivity().isFinishing()) {
            alertbox.show();
        }
    }

    protected void showToastMessage(String message, int LENGTH) {
        if (getActivity() != null) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(), message, LENGTH);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected final View.OnTouchListener myTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard(v);
            return false;
        }
    };
}
