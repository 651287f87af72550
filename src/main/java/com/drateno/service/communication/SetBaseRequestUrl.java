/*
 * Builds the common request header model sent with service calls and stores it in the
 * ApplicationModel singleton. setBaseRequest reads currency and language from the agency user held
 * by Controller, OS and device details from DeviceUtils, a URL-encoded hash from secure
 * preferences, and coordinates from the stored address. It also maps the app's package id to an
 * EnumAppName value. The app version and device name are looked up once and then cached on the
 * Controller singleton for later calls.
 */
package com.drateno.service.communication;

import android.content.Context;

import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.user.AddressModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.base.EnumAppName;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.drateno.util.security.CustomSecurePreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SetBaseRequestUrl {
    private Context context;
    private Controller controller;
    private CustomSecurePreferences securePreferences;

    public SetBaseRequestUrl(Context context) {
        this.context = context;
        this.controller = Controller.getInstance();
        this.securePreferences = new CustomSecurePreferences(context);
    }

    /**
     * Reads the stored "APPHASH" value and URL-encodes it for use in a request. An empty value is
     * returned unchanged, and if encoding throws, the raw stored value is returned.
     */
    private String getHashCode() {
        String hashCode = securePreferences.getStoredDataString("APPHASH");
        if (!hashCode.equals("")) {
            try {
                hashCode = URLEncoder.encode(hashCode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return hashCode;
    }

    /**
     * Base request header
     */
    public void setBaseRequest() {
        // Needs an agency user with a non-null language, because the language is upper-cased here;
        // for example, "tr" becomes "TR".
        CustomAgentUserModel customAgentUserModel = Controller.getInstance().getCustomAgencyUserModel(context);
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        baseRequestModel.setAppVersion(getAppVersion());
        baseRequestModel.setDeviceOSVersion(DeviceUtils.getOSVersion());
        baseRequestModel.setCurrency(customAgentUserModel.getAgencyCurrency());
        baseRequestModel.setLocale(customAgentUserModel.getLanguage().toUpperCase());
        baseRequestModel.setDeviceName(getDeviceName());
        baseRequestModel.setHash(getHashCode());
        baseRequestModel.setOperatingSystem(DeviceUtils.getOperatingSystem(context));

        // Latitude and longitude are set only when their text is non-empty, and each is set
        // independently of the other. Text that is not a number makes Double.parseDouble throw a
        // NumberFormatException.
        AddressModel addressModel = Controller.getInstance().getAddressModel();
        if (!StringUtils.isEmpty(addressModel.getLatitude())) {
            baseRequestModel.setLat(Double.parseDouble(addressModel.getLatitude()));
        }
        if (!StringUtils.isEmpty(addressModel.getLongitude())) {
            baseRequestModel.setLon(Double.parseDouble(addressModel.getLongitude()));
        }
        // The package id is compared without regard to case against a fixed list of ids; any id
        // not in the list falls through to the final else and gets iatiagent.
        String myAppName = ControllerMenu.getInstance().getAppPackageId(context);
        if (myAppName.equalsIgnoreCase("example.partner01.app")) {
            baseRequestModel.setAppName(EnumAppName.gtsflyagent);
        } else if (myAppName.equalsIgnoreCase("example.partner02.app")) {
            baseRequestModel.setAppName(EnumAppName.rnmoreagent);
        } else if (myAppName.equalsIgnoreCase("example.partner03.app")) {
            baseRequestModel.setAppName(EnumAppName.ikbookingagent);
        } else if (myAppName.equalsIgnoreCase("example.partner04.app")) {
            baseRequestModel.setAppName(EnumAppName.yavuzreisenagent);
        } else if (myAppName.equalsIgnoreCase("example.partner05.app")) {
            baseRequestModel.setAppName(EnumAppName.tourascoagent);
        } else if (myAppName.equalsIgnoreCase("example.partner06.app")) {
            baseRequestModel.setAppName(EnumAppName.biptravelagent);
        } else if (myAppName.equalsIgnoreCase("example.partner07.app")) {
            baseRequestModel.setAppName(EnumAppName.hamitoursagent);
        } else if (myAppName.equalsIgnoreCase("example.partner08.app")) {
            baseRequestModel.setAppName(EnumAppName.biletalemiagent);
        } else if (myAppName.equalsIgnoreCase("example.partner09.app")) {
            baseRequestModel.setAppName(EnumAppName.silvibookingagent);
        } else if (myAppName.equalsIgnoreCase("example.partner10.app")) {
            baseRequestModel.setAppName(EnumAppName.buranusagent);
        } else if (myAppName.equalsIgnoreCase("example.partner11.app")) {
            baseRequestModel.setAppName(EnumAppName.vacanzoagent);
        } else if (myAppName.equalsIgnoreCase("example.partner12.app")) {
            baseRequestModel.setAppName(EnumAppName.ututktagent);
        } else if (myAppName.equalsIgnoreCase("example.partner13.app")) {
            baseRequestModel.setAppName(EnumAppName.hojozatagent);
        } else if (myAppName.equalsIgnoreCase("example.partner14.app")) {
            baseRequestModel.setAppName(EnumAppName.holidaytravelagent);
        } else if (myAppName.equalsIgnoreCase("example.partner15.app")) {
            baseRequestModel.setAppName(EnumAppName.melinotravelagent);
        } else if (myAppName.equalsIgnoreCase("example.partner16.app")) {
            baseRequestModel.setAppName(EnumAppName.alsafaritravelagent);
        } else if (myAppName.equalsIgnoreCase("example.partner17.app")) {
            baseRequestModel.setAppName(EnumAppName.istantouragent);
        } else if (myAppName.equalsIgnoreCase("example.partner18.app")) {
            baseRequestModel.setAppName(EnumAppName.blueorangeagent);
        } else if (myAppName.equalsIgnoreCase("example.partner19.app")) {
            baseRequestModel.setAppName(EnumAppName.nurtravelagent);
        } else {
            baseRequestModel.setAppName(EnumAppName.iatiagent);
        }

        // The finished model replaces whatever header the ApplicationModel singleton held before.
        ApplicationModel.getInstance().setBaseRequest(baseRequestModel);
    }

    /**
     * Returns the version cached on the Controller; when it is null or empty, the version is read
     * from the package through DeviceUtils and cached so later calls skip that lookup.
     */
    private String getAppVersion() {
        String appVersion;
        if (controller.getAppversion() != null && !controller.getAppversion().equals("")) {
            appVersion = controller.getAppversion();
        } else {
            appVersion = DeviceUtils.getAppVersionName(context);
            controller.setAppversion(appVersion);
        }
        return appVersion;
    }

    /**
     * Uses the same cache-then-store pattern as getAppVersion, with the device name kept on the
     * Controller.
     */
    private String getDeviceName() {
        String deviceName;
        if (controller.getDeviceName() != null && !controller.getDeviceName().equals("")) {
            deviceName = controller.getDeviceName();
        } else {
            deviceName = DeviceUtils.getDeviceName();
            controller.setDeviceName(deviceName);
        }
        return deviceName;
    }
}
