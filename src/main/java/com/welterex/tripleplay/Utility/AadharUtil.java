/*
 * Starts an Aadhaar eKYC flow from an Activity by packing license and secret keys into an EkycData
 * and launching the SDK's WebViewActivity for a result. It then logs the fields of the
 * ResponseModel that comes back. One lazily created instance serves all callers.
 */
package com.welterex.tripleplay.Utility;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.ekycsdkdemo.WebViewActivity;
import com.example.ekycsdkdemo.mantra.model.EkycData;
import com.example.ekycsdkdemo.mantra.model.ResponseModel;

import java.util.UUID;

public class AadharUtil {
    private static AadharUtil instance;
    private final static String TAG = "AadharUtil";
    private final static String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private final static String SECRET_KEY = "YOUR_SECRET_KEY";

    public static AadharUtil getInstance() {
        if (instance == null) {
            instance = new AadharUtil();
        }
        return instance;
    }

    private AadharUtil() {

    }

    public EkycData getEkycData(String transaction_id) {
        EkycData ekycData = new EkycData();
        ekycData.setAadharNumber("");
        ekycData.setKey(SECRET_KEY);
        ekycData.setLicKey(LICENSE_KEY);
        ekycData.setTransactionType("E");
        // Each call gets a fresh random UUID as its transaction id, so two launches never share
        // one.
        ekycData.setTransactionID(UUID.randomUUID().toString());
        return ekycData;
    }

    public void initEKYC(String aadharNo, Activity activity) {
        EkycData ekycData = getEkycData(aadharNo);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("ARGUMENT_DATA", ekycData);
        // The result arrives in the calling Activity's onActivityResult with request code 7281,
        // which the caller must match.
        activity.startActivityForResult(intent, 7281);
    }

    public void printResponseModel(ResponseModel ekycResponseData) {
        Log.d(TAG, "Aadhar TS:" + ekycResponseData.getAadhaarTs());
        Log.d(TAG, "TXN_ID:" + ekycResponseData.getTxnId());
        Log.d(TAG, "KycInfo:" + ekycResponseData.getKycInfo());
        Log.d(TAG, "Iv:" + ekycResponseData.getIv());
        Log.d(TAG, "Status:" + ekycResponseData.getStatus());
    }

}
