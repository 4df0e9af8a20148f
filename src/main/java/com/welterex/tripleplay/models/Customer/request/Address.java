package com.welterex.tripleplay.models.Customer.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welterex.tripleplay.models.StringModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A postal address of a customer, lead or enquiry. The address screens fill its parts; "address"
 * is the full text: the constructors that take parts compose it from them, while addresses typed
 * in on the web portal carry it as sent.
 */
public class Address implements Parcelable, Serializable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("addressLine1")
    @Expose
    private String addressLine1;
    @SerializedName("addressLine2")
    @Expose
    private String addressLine2;
    @SerializedName("flatNum")
    @Expose
    private String flatNum;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("tower")
    @Expose
    private String tower;
    @SerializedName("block")
    @Expose
    private String block;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("associatedLevel")
    @Expose
    private String associatedLevel;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    /**
     * Address typed on the detailed address screen, without coordinates.
     */
    public Address(String flatNum, String locality, String landmark, String city, String state, String pinCode) {
        this.flatNum = flatNum;
        this.locality = locality;
        this.landmark = landmark;
        this.city = city;
        this.state = state;
        this.pinCode = pinCode;
        this.address = getAddressStringMobile();
    }

    /**
     * Address typed on the detailed address screen, with the country and the picked coordinates.
     */
    public Address(String flatNum, String locality, String landmark, String city, String state, String pinCode,
                   String country, double latitude, double longitude) {
        this(flatNum, locality, landmark, city, state, pinCode);
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Copy of an existing address, full text and lines included.
     */
    public Address(String flatNum, String locality, String landmark, String city, String state, String pinCode,
                   String country, double latitude, double longitude, String address, String addressLine1,
                   String addressLine2) {
        this(flatNum, locality, landmark, city, state, pinCode, country, latitude, longitude);
        this.address = address;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
    }

    /**
     * Address picked from the location levels: city is the service area, locality, block, tower
     * and floor are levels 1 to 4, and associatedLevel names the deepest level given.
     */
    public Address(String flatNum, String city, String locality, String block, String tower, String floor,
                   String landmark, String state, String pinCode, String associatedLevel) {
        this.flatNum = flatNum;
        this.city = city;
        this.locality = locality;
        this.block = block;
        this.tower = tower;
        this.floor = floor;
        this.landmark = landmark;
        this.state = state;
        this.pinCode = pinCode;
        this.associatedLevel = associatedLevel;
        this.address = getAddressStringMobile();
    }

    public String getAddress() {
        return address;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getFlatNum() {
        return flatNum;
    }

    public String getFloor() {
        return floor;
    }

    public String getTower() {
        return tower;
    }

    public String getBlock() {
        return block;
    }

    public String getLocality() {
        return locality;
    }

    public String getLandmark() {
        return landmark;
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

    public String getPinCode() {
        return pinCode;
    }

    public String getAssociatedLevel() {
        return associatedLevel;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address as the web portal writes it: the full text and its two extra lines. An address
     * without them gives the parts as the app writes them.
     */
    public String getAddressString() {
        String text = join(address, addressLine1, addressLine2);
        return TextUtils.isEmpty(text) ? getAddressStringMobile() : text;
    }

    /**
     * The address as the app's address screens fill it, part by part.
     */
    public String getAddressStringMobile() {
        return join(flatNum, floor, tower, block, locality, landmark, city, state, pinCode);
    }

    /**
     * Every part of the address including the country.
     */
    public String getCompleteAddressString() {
        return join(flatNum, floor, tower, block, locality, landmark, city, state, country, pinCode);
    }

    /**
     * The non-empty parts joined by ", ".
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
                if (builder.length() > 0) builder.append(", ");
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }

    /**
     * The states and union territories of India, in the order the state picker lists them.
     */
    public static List<StringModel> getStateList() {
        String[] states = {"Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
                "Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli and Daman and Diu", "Delhi", "Goa", "Gujarat",
                "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Ladakh",
                "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland",
                "Odisha", "Puducherry", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura",
                "Uttar Pradesh", "Uttarakhand", "West Bengal"};
        List<StringModel> list = new ArrayList<>();
        for (String state : states) {
            list.add(new StringModel(state));
        }
        return list;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected Address(Parcel in) {
        address = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        flatNum = in.readString();
        floor = in.readString();
        tower = in.readString();
        block = in.readString();
        locality = in.readString();
        landmark = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        pinCode = in.readString();
        associatedLevel = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(flatNum);
        dest.writeString(floor);
        dest.writeString(tower);
        dest.writeString(block);
        dest.writeString(locality);
        dest.writeString(landmark);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(pinCode);
        dest.writeString(associatedLevel);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
