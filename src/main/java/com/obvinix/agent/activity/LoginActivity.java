/*
 * Login screen for this app, built on the base LoginActivity from the com.drateno library.
 * getLayoutResource supplies this app's login layout, and initView looks up that layout's email,
 * password, remember-me, token and login-button views into fields the base class declares. Only
 * then does it hand control to the base initialization.
 */
package com.obvinix.agent.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.obvinix.agent.R;

public class LoginActivity extends com.drateno.activity.login.LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        et_email = (AppCompatEditText) findViewById(R.id.et_login_email);
        et_password = (AppCompatEditText) findViewById(R.id.et_login_password);
        cb_remember_me = (AppCompatCheckBox) findViewById(R.id.cb_remember_me);
        et_token = (AppCompatEditText) findViewById(R.id.et_token);
        textfield_token = (TextInputLayout) findViewById(R.id.textfield_token);
        ll_userLogin = (LinearLayout) findViewById(R.id.ll_userLogin);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        // The base initView runs only after every field above is assigned, so any use it makes of
        // them finds this layout's views rather than null.
        super.initView();
    }

}
