/*
 * Collects the details needed to assign part of a checked-out inventory and posts them to the
 * server. The type code from the bundle sets the toolbar title and the visible sections (1 return,
 * 2 internal use, 3 customer). The same code later picks the validation rule and the metaData
 * block that is sent. onCreate reads inventories straight away, so the bundle must set it first.
 * Submit runs isValid and then postAssignApi, and the ASSIGN_INVENTORY result comes back in
 * onPostExecute. The address button opens AddressActivity, and onActivityResult writes its reply
 * into the address field.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppUtil;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Inventory.AssignResponse;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Partner.CustomerAssign;
import com.welterex.tripleplay.models.Partner.InternalDetailAssign;
import com.welterex.tripleplay.models.Partner.PartnerData;
import com.welterex.tripleplay.models.Partner.ReturnAssign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.JsonUtil;

public class EnterInventoryDetailActivity extends AppBaseActivity {
    private LinearLayout conCustomerDetails, conQuantity, conRange,
            conAddress, conAmount, conReasonForReturn;
    private PartnerData partnerData;
    private TextView tvShouldBe;
    private List<PartnerData> partnerDataList = new ArrayList<>();
    private Inventories inventories;
    private Spinner spPartner;
    private EditText etDate;
    private ArrayAdapter<AllCompany> spinnerAdapter;
    private List<AllCompany> companyList = new ArrayList<>();
    private AllCompaniesResponse allCompaniesResponse;
    /**
     * type is the assignment kind read from the bundle. Each type-dependent switch here handles
     * only 1, 2 and 3; any other value shows no section, passes isValid and sends an empty
     * metaData.
     */
    private int quantity, type;
    /**
     * Holds the spinner's current company and stays null until the spinner reports a selection;
     * postAssignApi leaves companyId out while it is null.
     */
    private AllCompany allCompanyData;
    /**
     * installAddress is the address text last returned from AddressActivity, and onActivityResult
     * writes it into et_address.
     */
    private String billAddress, installAddress;
    /**
     * The Address last returned from AddressActivity, sent back to it when the address field
     * already has text.
     */
    Address addressData;
    Address billData;

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // A null bundle leaves all four fields at their defaults; onCreate dereferences
        // inventories, so the bundle must carry it.
        if (bundle != null) {
            inventories = (Inventories) bundle.getSerializable("inventories");
            type = bundle.getInt("inventoryType");
            quantity = bundle.getInt("quantity");
            allCompaniesResponse = (AllCompaniesResponse) bundle.getSerializable("allCompanies");
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_inventory_detail);
        spPartner = (Spinner) findViewById(R.id.spiner);
        conQuantity = (LinearLayout) findViewById(R.id.con_company_quantiy);
        conRange = (LinearLayout) findViewById(R.id.con_range);
        conAddress = (LinearLayout) findViewById(R.id.con_address);
        conAmount = (LinearLayout) findViewById(R.id.con_slip);
        conReasonForReturn = (LinearLayout) findViewById(R.id.con_reason_for_return);
        conCustomerDetails = (LinearLayout) findViewById(R.id.con_costomer_detail);
        tvShouldBe = (TextView) findViewById(R.id.tv_qut_assign_suggestion);
        etDate = (EditText) findViewById(R.id.et_date);
        // The remaining quantity is consumed minus already assigned: consumed 10 and assigned 4
        // shows 6. isValid and postAssignApi use the same difference as their upper bound.
        String shouldBe = String.valueOf(inventories.getCheckoutDetail().getConsumed() - inventories.getCheckoutDetail().getAssignedCount());
        tvShouldBe.setText(getResources().getString(R.string.shouldBe) + " " + shouldBe);
        // Runs after the container views are looked up above, because it changes their visibility.
        setVisibityToViews();
        setOnClickListener(R.id.submit_assign, R.id.et_date, R.id.btn_address);
        // Without a company list the spinner is never set up, so allCompanyData stays null and
        // companyId is left out of the request.
        if (allCompaniesResponse != null) {
            filList(allCompaniesResponse.getData());
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent= new Intent(this, AddressActivity.class);
        Bundle bundle = new Bundle();
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submit_assign:
                if (isValid()) {
                    postAssignApi();
                }
                break;
            case R.id.et_date:
                // AppUtil.getDate fills etDate with the picked date; that value reaches the
                // request only for type 3.
                AppUtil.getDate(this, etDate, AppUtil.DATE_FORMAT_WITH_OUT_TIME, true, false);
                break;
            case R.id.btn_address:
                // When the address field already holds text, addressData goes to AddressActivity
                // inside a nested bundle under "customerAddress". Otherwise the screen opens with
                // no extras. Request code 2 is matched in onActivityResult.
                if (!TextUtils.isEmpty(getEditText(R.id.et_address))) {
                    bundle.putSerializable("addressData", addressData);
                    intent.putExtra("customerAddress", bundle);
                    startActivityForResult(intent, AppConstants.REQUEST_CODES.REQ_DONE);
                } else {
                    startActivityForResult(intent, AppConstants.REQUEST_CODES.REQ_DONE);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.REQ_DONE:
                // Only RESULT_FIRST_USER with extras and a non-null addressData replaces
                // installAddress. The two early returns also skip the field update below and leave
                // the field as it was.
                if (resultCode == RESULT_FIRST_USER) {
                    if (data.getExtras() == null) return;
                    addressData = (Address) data.getExtras().getSerializable("addressData");
                    if (addressData == null) return;
                    installAddress = addressData.getAddress();

                }
                // Also reached for any other result code, and then the field gets the previously
                // stored installAddress, which is null until an address has come back.
                setEditText(R.id.et_address, installAddress);
                break;
        }
    }

    /**
     * Shows a toast and returns false at the first failed check. With consumed 10 and assigned 4
     * the bound is 6, so 7 is rejected for every type. Type 1 also rejects 0, while types 2 and 3
     * check only that a value is present and below the bound.
     */
    private boolean isValid() {
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(getEditText(R.id.et_quantity_assign)) || Integer.parseInt(getEditText(R.id.et_quantity_assign)) < 1 ||  Integer.parseInt(getEditText(R.id.et_quantity_assign)) > inventories.getCheckoutDetail().getConsumed() - inventories.getCheckoutDetail().getAssignedCount()) {
                    showToast(getResources().getString(R.string.error_invalid_quantity));
                    return false;
                }
                break;
            case 2:
                if (TextUtils.isEmpty(getEditText(R.id.et_quantity_assign)) ||   Integer.parseInt(getEditText(R.id.et_quantity_assign)) > inventories.getCheckoutDetail().getConsumed() - inventories.getCheckoutDetail().getAssignedCount()) {
                    showToast(getResources().getString(R.string.error_invalid_quantity));
                    return false;
                }
                break;

            case 3:
                if (TextUtils.isEmpty(getEditText(R.id.et_quantity_assign)) || Integer.parseInt(getEditText(R.id.et_quantity_assign)) > inventories.getCheckoutDetail().getConsumed() - inventories.getCheckoutDetail().getAssignedCount()) {
                    showToast(getResources().getString(R.string.error_invalid_quantity));
                    return false;

                } else if (getEditText(R.id.et_contact_no).length() > 0 && getEditText(R.id.et_contact_no).length() != 10) {
                    showToast(getResources().getString(R.string.error_invalid_mobile));
                    return false;

                }
                break;
        }
        return true;
    }

    /**
     * Builds a top-level JSONObject with companyId, checkoutId, typeCode and consumedQuantity,
     * plus a metaData object holding one type-specific block. A JSONException is only printed and
     * building goes on, so the task is still executed with whatever was put.
     */
    private void postAssignApi() {

        JSONObject input = new JSONObject();
        JSONObject metaData = new JSONObject();
        try {
            if (allCompanyData != null && !TextUtils.isEmpty(String.valueOf(allCompanyData.getId())) && String.valueOf(allCompanyData.getId()) != null) {
                input.put("companyId", allCompanyData.getId());
            }
            if (!TextUtils.isEmpty(String.valueOf(inventories.getCheckoutDetail().getCheckoutId())) && String.valueOf(inventories.getCheckoutDetail().getCheckoutId()) != null) {
                input.put("checkoutId", inventories.getCheckoutDetail().getCheckoutId());
            }
            input.put("typeCode", type);
            // Repeats the upper-bound check from isValid, so consumedQuantity is added only when
            // the field is non-empty and within consumed minus assigned.
            if (!TextUtils.isEmpty(getEditText(R.id.et_quantity_assign)) && Integer.parseInt(getEditText(R.id.et_quantity_assign)) <= inventories.getCheckoutDetail().getConsumed() - inventories.getCheckoutDetail().getAssignedCount()) {
                input.put("consumedQuantity", Integer.parseInt(getEditText(R.id.et_quantity_assign)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each case fills its model object only from non-empty fields, so blank inputs keep the
        // model's own defaults. The block is stored under returnDetails, internalDetails or
        // customerDetails.
        switch (type) {
            case 1:
                try {
                    ReturnAssign return_assign = new ReturnAssign();
                    if (!TextUtils.isEmpty(getEditText(R.id.et_reason_for_return))) {
                        return_assign.setReason(getEditText(R.id.et_reason_for_return));
                    }
                    metaData.put("returnDetails", JsonUtil.toJson(return_assign));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    InternalDetailAssign internalDetailAssign = new InternalDetailAssign();
                    if (!TextUtils.isEmpty(getEditText(R.id.et_address))) {
                        internalDetailAssign.setAddress(getEditText(R.id.et_address));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_start_range))) {
                        internalDetailAssign.setStartRange(Integer.parseInt(getEditText(R.id.et_start_range)));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_end_range))) {
                        internalDetailAssign.setEndRange(Integer.parseInt(getEditText(R.id.et_end_range)));
                    }
                    metaData.put("internalDetails", JsonUtil.toJson(internalDetailAssign));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // Type 3 gathers the customer fields together with the shared address, amount,
                    // date and range inputs.
                    CustomerAssign customerAssignmentDetails = new CustomerAssign();
                    if (!TextUtils.isEmpty(getEditText(R.id.et_customer_name))) {
                        customerAssignmentDetails.setName(getEditText(R.id.et_customer_name));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_father_name))) {
                        customerAssignmentDetails.setFatherName(getEditText(R.id.et_father_name));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_contact_no))) {
                        customerAssignmentDetails.setContactNumber(getEditText(R.id.et_contact_no));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_address))) {
                        customerAssignmentDetails.setAddress(getEditText(R.id.et_address));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_slip_no))) {
                        customerAssignmentDetails.setSlipNo(getEditText(R.id.et_slip_no));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_receipt))) {
                        customerAssignmentDetails.setReceiptNo(getEditText(R.id.et_receipt));
                    }

                    if (!TextUtils.isEmpty(getEditText(R.id.et_amount))) {
                        customerAssignmentDetails.setAmount(getEditText(R.id.et_amount));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_date))) {
                        customerAssignmentDetails.setDate(getEditText(R.id.et_date));
                    }

                    if (!TextUtils.isEmpty(getEditText(R.id.et_start_range))) {
                        customerAssignmentDetails.setStartRange(Integer.parseInt(getEditText(R.id.et_start_range)));
                    }
                    if (!TextUtils.isEmpty(getEditText(R.id.et_end_range))) {
                        customerAssignmentDetails.setEndRange(Integer.parseInt(getEditText(R.id.et_end_range)));
                    }

                    metaData.put("customerDetails", JsonUtil.toJson(customerAssignmentDetails));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


        try {
            input.put("metaData", metaData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response arrives in onPostExecute under the same ASSIGN_INVENTORY code.
        executeTask(AppConstants.TASK_CODES.ASSIGN_INVENTORY, ApiRequestGenerator.postAssignApi(input.toString()));
    }


    private void setSpinner() {
        // Each call builds a new adapter over the companyList field. Android also reports the
        // initial selection, so a non-empty list puts the first company in allCompanyData without
        // a tap.
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spinner, companyList);
        spPartner.setAdapter(spinnerAdapter);
        spPartner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                allCompanyData = spinnerAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onPostExecute(Object result, int method, Object... params) {
        super.onPostExecute(result, method, params);
        switch (method) {
            case AppConstants.TASK_CODES.ASSIGN_INVENTORY:
                AssignResponse assignResponse = (AssignResponse) result;
                // An error flag keeps the screen open and shows the server message. Otherwise
                // RESULT_OK goes back to the caller before this screen finishes.
                if (assignResponse.getError()) {
                    showToast(assignResponse.getMessage());
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

        }
    }

    @Override
    public void onBackgroundError(RestException error, Exception e, int method, Object... params) {
        super.onBackgroundError(error, e, method, params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    private void filList(List<AllCompany> companyList) {

        // Copies the incoming companies into the field list only when there are some; a null or
        // empty list keeps the current contents, which start empty. setSpinner always runs next,
        // so spinnerAdapter exists before notifyDataSetChanged is called.
        if (companyList != null && companyList.size() > 0) {
            this.companyList.clear();
            this.companyList.addAll(companyList);
        }
        setSpinner();
        spinnerAdapter.notifyDataSetChanged();
    }

    private void setVisibityToViews() {

        // Only turns sections on, so a section not listed for a type keeps the visibility the
        // layout gives it. Type 3 alone shows customer details and amount, and type 1 alone shows
        // the reason for return.
        switch (type) {
            case 1:
                initToolBar("Enter Return Details");
                conQuantity.setVisibility(View.VISIBLE);
                conReasonForReturn.setVisibility(View.VISIBLE);
                break;
            case 2:
                initToolBar("Enter Internal Use Details");
                conQuantity.setVisibility(View.VISIBLE);
                conAddress.setVisibility(View.VISIBLE);
                conRange.setVisibility(View.VISIBLE);
                break;
            case 3:
                initToolBar("Enter Customer Details");
                conCustomerDetails.setVisibility(View.VISIBLE);
                conAddress.setVisibility(View.VISIBLE);
                conAmount.setVisibility(View.VISIBLE);
                conQuantity.setVisibility(View.VISIBLE);
                conRange.setVisibility(View.VISIBLE);
                break;


        }
    }


}
