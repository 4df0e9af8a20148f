package com.welterex.tripleplay.service;

import android.content.Intent;

import com.welterex.tripleplay.models.OfflineAddressData.OfflineAddressResponse;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.utility.AppConstants;

/**
 * Fetches the offline address master data (task 128, AppConstants.PAGE_URL.GET_OFFLINE_ADDRESS)
 * so the address screens work without a connection. OfflineAddressResponse.parseJson keeps the
 * answer in Preferences ("offline_address_data"); a failed fetch keeps the previous copy. The
 * service stops once the request is done.
 */
public class GetOfflineDataService extends RequestService {

    @Override
    protected HttpParamObject request(Intent intent) {
        HttpParamObject paramObject = new HttpParamObject();
        paramObject.setUrl(AppConstants.PAGE_URL.GET_OFFLINE_ADDRESS);
        paramObject.setClassType(OfflineAddressResponse.class);
        return paramObject;
    }
}
