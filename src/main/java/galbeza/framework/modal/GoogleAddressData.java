/*
 * A snapshot of one android.location.Address, copied once in the constructor into immutable fields
 * that the getters return unchanged.
 */
package galbeza.framework.modal;

import android.location.Address;

/**
 * The parts of a reverse-geocoded address that the address forms use.
 */
public class GoogleAddressData {
    private final String sectorBlocl;
    private final String city;
    private final String state;
    private final String country;
    private final String postalCode;
    private final String knownName;
    private final String roadNoName;
    private final double lat;
    private final double lon;

    public GoogleAddressData(Address address) {
        // The string getters of Address return null for parts the geocoder did not supply, so any
        // string field here may be null.
        sectorBlocl = address.getSubLocality();
        city = address.getLocality();
        state = address.getAdminArea();
        country = address.getCountryName();
        postalCode = address.getPostalCode();
        knownName = address.getFeatureName();
        roadNoName = address.getThoroughfare();
        // getLatitude and getLongitude throw IllegalStateException when the Address has no
        // coordinates, so such an Address cannot be wrapped.
        lat = address.getLatitude();
        lon = address.getLongitude();
    }

    public String getSectorBlocl() {
        return sectorBlocl;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getKnownName() {
        return knownName;
    }

    public String getRoadNoName() {
        return roadNoName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
