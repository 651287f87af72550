/*
 * Static lookups that turn codes from the services into display text. Currency codes map to fixed
 * symbols, while passenger types and order statuses are looked up in the app's string resources
 * through the given Context, so those follow the device language. Unmatched input gives an empty
 * string, except currency codes, which come back unchanged.
 */
package com.drateno.localizationutils;

import android.content.Context;

import com.drateno.R;
import com.drateno.models.enums.PassengerType;

import java.util.Locale;

/**
 * Display texts for codes that come from the services: currency symbols, passenger types and
 * order statuses.
 */
public class StringTitleUtils {

    /**
     * The symbol for TRY (also "TL"), EUR, USD and GBP; any other code is returned as it is.
     */
    public static String getCurrencySymbol(String currency) {
        // Null gives an empty string, since toUpperCase below would fail on it.
        if (currency == null) {
            return "";
        }
        // Upper-casing with a fixed locale lets lower-case codes match whatever the device
        // language: "eur" gives €, while "chf" comes back as "chf".
        switch (currency.toUpperCase(Locale.ENGLISH)) {
            case "TRY":
            case "TL":
                return "₺";
            case "EUR":
                return "€";
            case "USD":
                return "$";
            case "GBP":
                return "£";
            default:
                return currency;
        }
    }

    /**
     * The passenger type's name, or "" for null.
     */
    public static String getPassengerType(PassengerType passengerType, Context context) {
        // A switch on a null enum throws NullPointerException, hence this check.
        if (passengerType == null) {
            return "";
        }
        switch (passengerType) {
            case ADULT:
                return context.getString(R.string.title_general_adult);
            case CHILD:
                return context.getString(R.string.title_general_child);
            case INFANT:
                return context.getString(R.string.title_general_infant);
            case SENIOR:
                return context.getString(R.string.title_general_older);
            case YOUNG:
                return context.getString(R.string.title_general_young);
            case STUDENT:
                return context.getString(R.string.title_general_student);
            case DISABLED:
                return context.getString(R.string.title_general_disabled);
            case TEACHER:
                return context.getString(R.string.title_general_teacher);
            case MILITARY:
                return context.getString(R.string.title_general_military);
            case LABORER:
                return context.getString(R.string.title_general_laborer);
            case ITXPERSON:
                return context.getString(R.string.title_general_itxperson);
            // Any constant not listed above gets no name.
            default:
                return "";
        }
    }

    /**
     * The order status name: 2 inserted, 3 reserved, 4 ticketed, 5/6/9 cancelled, 7 error,
     * 11 option expired, 12 cancelled with penalty, 15 pending. Unknown codes give "".
     */
    public static String getStatusString(int status, Context context) {
        // Example: status 6 shows the same cancelled text as 5 and 9, while 8, 10, 13 and 14 fall
        // to the default.
        switch (status) {
            case 2:
                return context.getString(R.string.status_inserted);
            case 3:
                return context.getString(R.string.status_reserved);
            case 4:
                return context.getString(R.string.status_ticketed);
            case 5:
            case 6:
            case 9:
                return context.getString(R.string.status_cancelled);
            case 7:
                return context.getString(R.string.status_error);
            case 11:
                return context.getString(R.string.status_option_expired);
            case 12:
                return context.getString(R.string.status_penalty_cancelled);
            case 15:
                return context.getString(R.string.status_pending);
            default:
                return "";
        }
    }
}
