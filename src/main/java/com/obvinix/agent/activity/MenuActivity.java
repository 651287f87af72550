/*
 * Main menu screen that reuses the base MenuActivity and, on phones only, replaces the library's
 * menu logo with this app's logo_menu drawable.
 */
package com.obvinix.agent.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.drateno.util.general.DeviceUtils;
import com.obvinix.agent.R;

public class MenuActivity extends com.drateno.activity.menu.MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivLogo;
        // Tablets keep whatever logo the base layout sets; only non-tablet devices get the swap.
        if (!DeviceUtils.isTablet(getApplicationContext())) {

            ivLogo = findViewById(com.drateno.R.id.iv_logo_main);

            ivLogo.setImageResource(R.drawable.logo_menu);
        }
    }
}
