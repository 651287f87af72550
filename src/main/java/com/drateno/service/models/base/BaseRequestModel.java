/*
 * Shared client context that every request model here embeds as baseRequest: app identity, device,
 * locale, currency, hash and coordinates. Its clone gives a separate copy, so one context can be
 * reused and changed per request without touching the others.
 */
package com.drateno.service.models.base;

import java.io.Serializable;

public class BaseRequestModel implements Serializable {
    /**
     * A fixed id, so Java serialization keeps reading earlier streams after a recompile. Changing
     * it makes previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3057987135894976209L;
    private String appKey;
    private EnumAppName appName;
    private String appVersion;
    private String currency;
    private String deviceName;
    private String deviceOSVersion;
    private String hash;
    /**
     * lat and lon are primitive doubles, so an unset position reads 0.0, 0.0, which is the same as
     * a real point at that coordinate.
     */
    private double lat;
    private String locale;
    private double lon;
    private String operatingSystem;

    /**
     * Copies all eleven fields through the setters into a new instance instead of calling
     * Object.clone, so it needs no Cloneable and throws no CloneNotSupportedException. Every field
     * is a String, an enum constant or a primitive, so the copy shares nothing that can change in
     * place. A new field must be added here too, or copies will hold null or zero for it.
     */
    @Override
    public BaseRequestModel clone() {
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        baseRequestModel.setAppKey(this.appKey);
        baseRequestModel.setAppVersion(this.appVersion);
        baseRequestModel.setCurrency(this.currency);
        baseRequestModel.setDeviceName(this.deviceName);
        baseRequestModel.setHash(this.hash);
        baseRequestModel.setLat(this.lat);
        baseRequestModel.setLon(this.lon);
        baseRequestModel.setLocale(this.locale);
        baseRequestModel.setOperatingSystem(this.operatingSystem);
        baseRequestModel.setDeviceOSVersion(this.deviceOSVersion);
        baseRequestModel.setAppName(this.appName);
        return baseRequestModel;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public EnumAppName getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceOSVersion() {
        return this.deviceOSVersion;
    }

    public String getHash() {
        return this.hash;
    }

    public double getLat() {
        return this.lat;
    }

    public String getLocale() {
        return this.locale;
    }

    public double getLon() {
        return this.lon;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(EnumAppName enumAppName) {
        this.appName = enumAppName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}
