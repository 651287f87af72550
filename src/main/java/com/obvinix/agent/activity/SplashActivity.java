/*
 * Splash screen that sets this app's own layout and records its package string in secure
 * preferences before the base splash logic runs.
 */
package com.obvinix.agent.activity;

import android.os.Bundle;

import com.drateno.util.security.CustomSecurePreferences;
import com.obvinix.agent.R;

public class SplashActivity extends com.drateno.activity.splash.SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        new CustomSecurePreferences(getApplicationContext()).storeString("com.obvinix.agent", "packageId");

        // The base onCreate runs last, so the layout and stored package string are already in
        // place when it starts.
        super.onCreate(savedInstanceState);
    }
}
