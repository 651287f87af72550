/*
 * Turns Volley request failures into text for the user, mostly from string resources, and reads
 * the structured error bodies the server returns. getMessage picks a message by error type. For a
 * server error it reads the JSON "error" object, and it passes auth failures and server errors
 * with no response to handleServerError, which reads a flat {"error": "..."} body for status 401,
 * 404 and 422. checkValidVersion reads the same JSON error object into a RestError and returns
 * null when the error is not a server error with a response, or when the body lacks a field.
 */
package com.drateno.service.communication;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.drateno.R;
import com.drateno.service.models.general.RestError;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {

        NetworkResponse response = error.networkResponse;
        // This first branch takes every ServerError that has a response, so the later ServerError
        // check only sees ServerErrors with a null response, plus AuthFailureErrors.
        if (error instanceof ServerError && response != null) {
            try {
                // Decodes the body with the charset named in the response headers, falling back to
                // utf-8, and expects an object under the "error" key; anything else throws
                // JSONException and yields the generic message.
                String jsonError = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                JSONObject errorobj = new JSONObject(jsonError);
                JSONObject errorItem = errorobj.getJSONObject("error");

                String fullMessage = "";

                if (errorItem.has("userMessage")) {
                    fullMessage = errorItem.getString("userMessage");
                }
                //En geçerli alanı kullanıcı mesajı alanı
                if (StringUtils.isEmpty(fullMessage) && errorItem.has("description")) {
                    fullMessage = errorItem.getString("description");
                }

                // Non-empty details are appended after a space. For example, a userMessage of
                // "Seat sold out" with details "Try another fare" returns "Seat sold out Try
                // another fare". With none of the three keys present, the result is an empty
                // string.
                if (errorItem.has("details")) {
                    String details = errorItem.getString("details");
                    if (!StringUtils.isEmpty(details))
                        fullMessage = fullMessage + " " + details;
                }

                return fullMessage;
            } catch (UnsupportedEncodingException uee) {
                return context.getResources().getString(R.string.error_unexpected_error_has_occurred);
            } catch (JSONException e) {
                return context.getResources().getString(R.string.error_unexpected_error_has_occurred);
            }

        } else if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.error_server_timeout);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return handleServerError(error, context);
        } else if (error instanceof NoConnectionError) {
            if (!DeviceUtils.isNetworkConnected(context)) {
                return context.getResources().getString(R.string.error_connection_check_your_internet);
            } else {
                return context.getResources().getString(R.string.error_server_connection);
            }
        } else if (error instanceof NetworkError) {
            return context.getResources().getString(R.string.error_server_connection);
        } else {
            return context.getResources().getString(R.string.error_unexpected_error_has_occurred);
        }
    }

    /**
     * Bu metod, versiyon hatası kontrolü için kullanılır.
     * Kurala uymayan bir durum varsa, mesajları RestError nesnesi içine koyar.
     * Sorun yoksa null döner.
     */
    public static RestError checkValidVersion(VolleyError volleyError) {

        NetworkResponse response = volleyError.networkResponse;
        if (volleyError instanceof ServerError && response != null) {
            try {
                String jsonError = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                JSONObject errorobj = new JSONObject(jsonError);
                JSONObject errorItem = errorobj.getJSONObject("error");

                RestError restError = new RestError();
                // All three keys must be present, because getString throws JSONException on a
                // missing key, which makes this method return null. The server's userMessage goes
                // into the description field and its description goes into the details field.
                restError.setCode(errorItem.getString("code"));
                restError.setDescription(errorItem.getString("userMessage"));
                restError.setDetails(errorItem.getString("description"));

                return restError;
            } catch (UnsupportedEncodingException uee) {
                return null;
            } catch (JSONException e) {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Handle server error which are the {@link VolleyError} where
     * {@link VolleyError#networkResponse} is there with status error codes.
     * Here our error structure is as follows.
     * <p/>
     * Content-Type : application/json
     * Status :401/404/422
     * {"error":"some error description"}
     */
    private static String handleServerError(Object error, Context context) {
        // Callers pass a VolleyError; the cast would throw ClassCastException for any other type.
        VolleyError volleyError = (VolleyError) error;

        NetworkResponse response = volleyError.networkResponse;

        if (response != null) {
            switch (response.statusCode) {

                case 404:
                case 422:
                case 401:
                    try {
                        // The body is decoded with the platform default charset and parsed as a
                        // flat string-to-string map. A body that fails to parse is caught and
                        // printed, and the method then returns the exception's own message.
                        String responseBody = new String(response.data);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();

                        Map<String, String> errorMap = gson.fromJson(responseBody, type);
                        if (errorMap != null && errorMap.containsKey("error")) {
                            return errorMap.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return volleyError.getMessage();

                // Any other status code, and a response of null, both give the generic server
                // connection message.
                default:
                    return context.getResources().getString(R.string.error_server_connection);
            }
        }
        return context.getResources().getString(R.string.error_server_connection);
    }
}
