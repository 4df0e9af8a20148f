/*
 * InventoryCollectedData variant that adds a stock employee and a CRM customer, mapped by Gson
 * from the stockEmp and crmUser keys.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import galbeza.framework.utility.AppConstants;

public class StoreSubmitData extends InventoryCollectedData {

    public CreatedByEmployee getStockEmp() {
        return stockEmp;
    }

    public void setStockEmp(CreatedByEmployee stockEmp) {
        this.stockEmp = stockEmp;
    }

    @SerializedName("stockEmp")
    @Expose
    private CreatedByEmployee stockEmp;

    public CrmCustomerDetails getCrmUser() {
        return crmUser;
    }

    public void setCrmUser(CrmCustomerDetails crmUser) {
        this.crmUser = crmUser;
    }

    @SerializedName("crmUser")
    @Expose
    private CrmCustomerDetails crmUser;

    /**
     * Always returns the INV_COLLECTED view code, whatever the field values, so any code that
     * picks a layout by view type treats this object as INV_COLLECTED.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.INV_COLLECTED;
    }

}
