/*
 * Encrypted key-value store for strings, ints and Gson-serialized objects, built on one
 * EncryptedSharedPreferences file opened in the constructor. Every getter and setter goes through
 * that single prefs instance. Writes use apply(), so they show up in memory at once and reach disk
 * asynchronously.
 */
package com.drateno.util.security;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;

public class CustomSecurePreferences {
    private SharedPreferences prefs;

    public CustomSecurePreferences(Context context) {
        try {
               // Key names are encrypted deterministically with AES256_SIV so the same name finds
               // the same entry; values use AES256_GCM under a master key held in the Android
               // keystore.
               prefs = EncryptedSharedPreferences.create(context,
                       "IATIAgent",
                       new MasterKey.Builder(context)
                               .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                               .build(),
                       EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                       EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
               );
        } catch (GeneralSecurityException | IOException e) {
            // Any key or file setup failure is rethrown unchecked, so construction fails instead
            // of leaving prefs null.
            throw new RuntimeException(e);
        }
    }

    public void storeString(String value, String key) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStoredDataString(String key) {
        return prefs.getString(key, "");
    }

    public void storeInteger(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getStoredDataInteger(String key) {
        // Missing keys read as -1, so a stored -1 cannot be told apart from an absent entry.
        return prefs.getInt(key, -1);
    }

    public void storeUserData(Object value, String key) {
        Gson gson = new Gson();
        // An empty String value is stored as "" rather than its JSON form with quotes.
        String userData = !value.equals("") ? gson.toJson(value) : "";
        prefs.edit().putString(key, userData).apply();
    }

    public <T> T getStoredUserData(Type type, String key) {
        Gson gson = new Gson();
        T returnObject;

        try {
            // A missing key yields "", for which Gson returns null; malformed JSON or a type
            // mismatch is caught and also yields null.
            returnObject = gson.fromJson(prefs.getString(key, ""), type);
        } catch (IllegalStateException | JsonSyntaxException ex) {
            returnObject = null;
        }
        return returnObject;
    }
}
