/*
 * Gson fills a bill from the server's JSON, and Android passes it between components either as a
 * Parcelable or as a Serializable. The Parcel constructor and writeToParcel form a pair that must
 * read and write the six fields in the same order. CREATOR is the hook Android uses to rebuild
 * instances and arrays from a parcel.
 */
package com.welterex.tripleplay.models.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One bill of a lease-line circuit.
 */
public class LeaseCircuitBillData implements Parcelable, Serializable {

    @SerializedName("billNo")
    @Expose
    private String billNo;
    @SerializedName("billDate")
    @Expose
    private String billDate;
    @SerializedName("billAmount")
    @Expose
    private Double billAmount;
    @SerializedName("billPeriod")
    @Expose
    private String billPeriod;
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;

    public LeaseCircuitBillData() {
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public Double getBillAmount() {
        return billAmount;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected LeaseCircuitBillData(Parcel in) {
        billNo = in.readString();
        billDate = in.readString();
        // readValue pairs with writeValue, which writes a type tag, so a null amount comes back as
        // null instead of failing on unboxing or turning into 0.0.
        billAmount = (Double) in.readValue(Double.class.getClassLoader());
        billPeriod = in.readString();
        paymentDate = in.readString();
        paymentStatus = in.readString();
    }

    public static final Creator<LeaseCircuitBillData> CREATOR = new Creator<LeaseCircuitBillData>() {
        @Override
        public LeaseCircuitBillData createFromParcel(Parcel in) {
            return new LeaseCircuitBillData(in);
        }

        @Override
        public LeaseCircuitBillData[] newArray(int size) {
            return new LeaseCircuitBillData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billNo);
        dest.writeString(billDate);
        // A new field must go in at the same position here and in the Parcel constructor;
        // otherwise every later field is read from the wrong slot.
        dest.writeValue(billAmount);
        dest.writeString(billPeriod);
        dest.writeString(paymentDate);
        dest.writeString(paymentStatus);
    }
}
