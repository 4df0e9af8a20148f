/*
 * Lets the user pick what to do with an inventory item (return, internal usage or customer) and
 * opens the detail entry screen for that choice. loadBundle reads the item and its quantity,
 * onCreate fills the spinner and requests the company list, and onItemSelected keeps the chosen
 * type in seletedType. The button maps that type to an inventoryType number and a request code,
 * then passes the item, quantity and company list on. A successful result for any of the three
 * codes closes this screen with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Partner.AllPartnerResponse;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class InventoryTypeActivity extends AppBaseActivity implements AdapterView.OnItemSelectedListener {
    private Spinner spinner;
    private int quantity;
    private String seletedType;
    private Inventories inventories;
    /**
     * Null until the GET_ALL_COMPANY reply arrives; whatever it holds when the button is pressed
     * is what gets forwarded.
     */
    private AllCompaniesResponse allCompaniesResponse;
    private AllPartnerResponse allPartnerResponse;

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        inventories = (Inventories) bundle.getSerializable("inventories");
        // The quantity is not used here; it is only passed through to the next screen.
        quantity = bundle.getInt("quantity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_type);
        initToolBar(getResources().getString(R.string.select_type));
        setSpinner();
        getAllCompanies();
        setOnClickListener(R.id.btn_enter_detail);

    }

    private void getAllCompanies() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_COMPANY, ApiRequestGenerator.getAllCompanies());
    }

    private void getAllPartner() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_PARTNER, ApiRequestGenerator.getPartners());
    }

    private void setSpinner() {
        spinner = (Spinner) findViewById(R.id.spinr);
        spinner.setOnItemSelectedListener(this);
        List<String> spinnerList = new ArrayList<>();
        // These strings must match the case labels in onItemSelected; the first entry is a
        // placeholder.
        spinnerList.add("Select");
        spinnerList.add("Return");
        spinnerList.add("Internal Usage");
        spinnerList.add("Customer");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(InventoryTypeActivity.this, R.layout.row_spinner, spinnerList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String spinnerValue = parent.getItemAtPosition(position).toString();
        switch (spinnerValue) {
            case "Return":
                seletedType = "Return";
                break;

            case "Internal Usage":
                seletedType = "Internal Usage";
                break;

            case "Customer":
                seletedType = "Customer";
                break;

            // The placeholder is stored as "none" so that starActivityEnterDetails shows a toast
            // instead of opening a screen.
            case "Select":
                seletedType = "none";
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_enter_detail:
                starActivityEnterDetails();
                break;
        }
    }

    private void starActivityEnterDetails() {
        Bundle bundle = new Bundle();
        // Each real type gets a fixed number and its own request code: Return is 1, Internal Usage
        // is 2 and Customer is 3. All three open EnterInventoryDetailActivity.
        switch (seletedType) {
            case "Return":
                bundle.putSerializable("inventories", inventories);
                bundle.putInt("inventoryType", 1);
                bundle.putInt("quantity", quantity);
                bundle.putSerializable("allCompanies", allCompaniesResponse);
                startNextActivityForResult(bundle, EnterInventoryDetailActivity.class, AppConstants.REQUEST_CODES.INVENTORY_RETURN);
                break;

            case "Internal Usage":
                bundle.putSerializable("inventories", inventories);
                bundle.putInt("inventoryType", 2);
                bundle.putInt("quantity", quantity);
                bundle.putSerializable("allCompanies", allCompaniesResponse);
                startNextActivityForResult(bundle, EnterInventoryDetailActivity.class, AppConstants.REQUEST_CODES.INVENTORY_INTERNAL_USAGE);
                break;

            case "Customer":
                bundle.putSerializable("inventories", inventories);
                bundle.putInt("inventoryType", 3);
                bundle.putInt("quantity", quantity);
                bundle.putSerializable("allCompanies", allCompaniesResponse);
                startNextActivityForResult(bundle, EnterInventoryDetailActivity.class, AppConstants.REQUEST_CODES.INVENTORY_CUSTOMER);
                break;

            case "none":
                showToast("Please Select Type");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three codes end the same way: success in the detail screen finishes this one and
        // reports RESULT_OK to its caller. Any other result leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODES.INVENTORY_RETURN:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case AppConstants.REQUEST_CODES.INVENTORY_INTERNAL_USAGE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case AppConstants.REQUEST_CODES.INVENTORY_CUSTOMER:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onPostExecute(Object result, int requestId, Object... data) {
        super.onPostExecute(result, requestId, data);
        switch (requestId) {
            case AppConstants.TASK_CODES.GET_ALL_PARTNER:
                allPartnerResponse = (AllPartnerResponse) result;
                break;
            case AppConstants.TASK_CODES.GET_ALL_COMPANY:
                allCompaniesResponse = (AllCompaniesResponse) result;
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
