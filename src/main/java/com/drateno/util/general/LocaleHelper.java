package com.drateno.util.general;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.drateno.controller.Controller;
import com.drateno.models.user.CustomAgentUserModel;

import java.util.Locale;

/**
 * Keeps the app language in the stored agency user model (upper case, e.g. "EN", "TR") and applies
 * it to resources. Language codes may be passed in either case, e.g. "tr" from languages_short.
 */
public class LocaleHelper {

    private static final String DEFAULT_LANGUAGE = "EN";

    /**
     * Gives an activity a base context in the stored language.
     */
    public static Context onAttach(Context context) {
        return getCurrentContext(context, getLanguage(context));
    }

    /**
     * The stored language. On a fresh install a user model with the default language is stored
     * first, so the screens and the base request always find one.
     */
    public static String getLanguage(Context context) {
        return getUserModel(context).getLanguage();
    }

    /**
     * Stores the language, marking it as the user's choice when it differs from the stored one,
     * makes it the app locale and applies it to the context's resources.
     */
    public static void setLocale(Context context, String language) {
        Controller controller = Controller.getInstance();
        CustomAgentUserModel userModel = getUserModel(context);
        if (!userModel.getLanguage().equalsIgnoreCase(language)) {
            userModel.setLanguage(language.toUpperCase(Locale.ENGLISH));
            userModel.setChangedLanguage(true);
            controller.storeCustomAgencyUserModel(context, userModel);
        }

        Locale locale = toLocale(language);
        controller.setLocale(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources are in the given language. The stored language is not changed.
     */
    public static Context getCurrentContext(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(toLocale(language));
        return context.createConfigurationContext(configuration);
    }

    private static Locale toLocale(String language) {
        return new Locale(language.toLowerCase(Locale.ENGLISH));
    }

    private static CustomAgentUserModel getUserModel(Context context) {
        Controller controller = Controller.getInstance();
        CustomAgentUserModel userModel = controller.getCustomAgencyUserModel(context);
        if (userModel == null || StringUtils.isEmpty(userModel.getLanguage())) {
            if (userModel == null) {
                userModel = new CustomAgentUserModel();
            }
            userModel.setLanguage(DEFAULT_LANGUAGE);
            controller.storeCustomAgencyUserModel(context, userModel);
        }
        return userModel;
    }
}
