package com.drateno.parameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Turns the 3D secure postback's maps into the form-encoded callback parameter list that follows
 * "guid=...&": each form field as "name=value&", each header as "header.name=value&", names and
 * values URL-encoded in UTF-8.
 */
public class ParsingDataController {

    private static final String HEADER_PREFIX = "header.";

    public static String getThreeDFormParams(Map<String, String> params) {
        return toFormList(params, "");
    }

    public static String getHeadersList(Map<String, String> headers) {
        return toFormList(headers, HEADER_PREFIX);
    }

    private static String toFormList(Map<String, String> map, String prefix) {
        if (map == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(encode(prefix + entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : entry.getValue())).append('&');
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
