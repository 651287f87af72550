package com.drateno.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.drateno.controller.Controller;
import com.drateno.models.user.AddressModel;
import com.drateno.service.webservices.WSNearbyAirports;

/**
 * Puts the device's last known position into the Controller's address model and rebuilds the base
 * request, so later requests carry it, then asks for the airports near it. The caller must hold a
 * location permission.
 */
public class FetchLocationInfo {

    private Context context;

    public FetchLocationInfo(Context context) {
        this.context = context;
    }

    public void getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // The newest fix of the GPS and network providers wins.
        Location location = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                    location = lastKnown;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (location == null) {
            return;
        }

        AddressModel addressModel = Controller.getInstance().getAddressModel();
        addressModel.setLatitude(String.valueOf(location.getLatitude()));
        addressModel.setLongitude(String.valueOf(location.getLongitude()));
        Controller.getInstance().setBaseRequest(context);
        new WSNearbyAirports(context).getNearbyAirportList();
    }
}
