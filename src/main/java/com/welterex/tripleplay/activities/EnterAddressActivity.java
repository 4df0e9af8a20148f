/*
 * Lets the user build a postal address and returns it to the caller as an Address in the result
 * bundle. onPostCreate first reads any Address passed in the launching intent to prefill the
 * fields, then fills the city spinner from saved offline data and again from a service-area
 * network request. Area, block, tower and floor are picked one level at a time in a separate list
 * activity, and each pick clears the levels below it. Tower and floor numbers come from generated
 * lists and are joined into the flat number text. On submit the fields are checked in a fixed
 * order and the Address is sent back with RESULT_DONE.
 */
package com.welterex.tripleplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Inventory.InventoryAddressListResponse;
import com.welterex.tripleplay.models.Inventory.InventoryAddressRequest;
import com.welterex.tripleplay.models.OfflineAddressData.OfflineAddressResponse;
import com.welterex.tripleplay.models.StringModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class EnterAddressActivity extends AppBaseActivity {

    /**
     * Address from the launching intent's bundle; when present it prefills the fields and lets the
     * city spinner preselect its city.
     */
    private Address addressData;
    private Spinner spCity;
    /**
     * city holds the text of the current city spinner item, including the "Select" placeholder.
     * associateLevel keeps its last value when getAddress finds no filled level.
     */
    private String city = "", associateLevel = "";
    private Spinner spAssociateLevel;
    /**
     * Stays 0 when the intent has no "customerAddress" bundle; only the EKYC value shows the
     * tower/floor number rows and requires a floor number.
     */
    private int fromScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_address);
        initViews();
        initToolBar("Select Address");
        setOnClickListener(R.id.iv_area, R.id.iv_block, R.id.iv_tower, R.id.iv_floor, R.id.submit, R.id.iv_floorNo, R.id.iv_towerNo, R.id.iv_state,R.id.btn_clear);
        setOnTextChangeListener(R.id.et_towerNo, R.id.et_floorNo);
    }

    private void initViews() {
        spCity = (Spinner) findViewById(R.id.sp_city);

    }

    @Override
    public void afterTextChanged(int view_id, Editable editable) {
        super.afterTextChanged(view_id, editable);
        // The id check limits this to the tower and floor number fields, so rewriting et_flatNo
        // here is not treated as a number change. The flat field is then disabled to keep the
        // joined text intact until btn_clear enables it again.
        if(view_id == R.id.et_floorNo || view_id == R.id.et_towerNo) {
            setEditText(R.id.et_flatNo, getStringForHouseNo(editable.toString()));
            findViewById(R.id.et_flatNo).setEnabled(false);
        }
    }

    /**
     * Builds the flat text from the part before the first comma plus tower and floor numbers, so
     * earlier suffixes are replaced rather than stacked. Example: flat "101, Tower - A", tower
     * "Tower - A", floor "3rd Floor" gives "101, Tower - A, 3rd Floor".
     */
    private String getStringForHouseNo(String value) {
        String houseNoString = "";
        if(!TextUtils.isEmpty(getEditText(R.id.et_flatNo))) {
            houseNoString = getEditText(R.id.et_flatNo).split(",")[0];
        }
        if(!TextUtils.isEmpty(getEditText(R.id.et_towerNo))) {
            houseNoString = houseNoString + ", " + getEditText(R.id.et_towerNo);
        }
        if(!TextUtils.isEmpty(getEditText(R.id.et_floorNo))) {
            houseNoString = houseNoString + ", " + getEditText(R.id.et_floorNo);
        }
        return houseNoString;
    }

    private void setDefaultAddressData() {

        setEditText(R.id.et_flatNo, addressData.getFlatNum());
        setEditText(R.id.et_area, addressData.getLocality());
        setEditText(R.id.et_society, addressData.getBlock());
        setEditText(R.id.et_tower, addressData.getTower());
        setEditText(R.id.et_floor, addressData.getFloor());
        setEditText(R.id.et_state, addressData.getState());
        setEditText(R.id.et_pinCode, addressData.getPinCode());
        setEditText(R.id.et_landmark, addressData.getLandmark());

        // The pin code is locked only when the passed address already carries one; otherwise it
        // stays editable.
        if(!TextUtils.isEmpty(addressData.getPinCode())) {
            findViewById(R.id.et_pinCode).setEnabled(false);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // setAddress must run before the spinner is filled, because initSpinnerAdapter needs
        // addressData to preselect the saved city.
        setAddress();
        // Saved offline data fills the spinner at once; the network response from the next call
        // replaces the adapter when it arrives.
        offlineAddressResponse(OfflineAddressResponse.getSavedInstance());
        getAddressList("SERVICE_AREA");

    }

    private void offlineAddressResponse(Object data) {
        if (data == null)
            return;
        OfflineAddressResponse response = (OfflineAddressResponse) data;

        // With no saved service areas the spinner gets an empty list with no "Select" entry;
        // otherwise "Select" sits at index 0 ahead of the real entries.
        if (response != null && !response.getError()) {
            List<String> serviceArea = new ArrayList<>();

            //populate spinner data
            if (CollectionUtils.isNotEmpty(response.getData().getServiceAreas())) {
                serviceArea.clear();
                serviceArea.add(0, "Select");
                serviceArea.addAll(response.getData().getServiceAreas());
            }

            initSpinnerAdapter(serviceArea, spCity);
        }
    }

    private void setAddress() {
        Bundle bundle = getIntent().getBundleExtra("customerAddress");
        if (bundle != null) {
            fromScreen = bundle.getInt("from screen");
            addressData = (Address) bundle.getSerializable("addressData");
        }

        if (addressData != null) {
            setDefaultAddressData();
        }

        // The tower and floor number rows are shown only when the caller identifies itself as the
        // EKYC screen.
        if(fromScreen == AppConstants.FROM_SCREEN.EKYC) {
            findViewById(R.id.ll_new_tower).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_new_floor).setVisibility(View.VISIBLE);
        }
    }

    private void getAddressList(String colomnName) {
        InventoryAddressRequest inventoryAddressRequest = new InventoryAddressRequest();
        inventoryAddressRequest.setColumnName(colomnName);

        HttpParamObject obj = ApiRequestGenerator.getAddressData(inventoryAddressRequest);

        // Any column name other than "SERVICE_AREA" is still executed, with task code -1, and
        // onPostExecute ignores it.
        int taskCode = -1;

        switch (colomnName) {
            case "SERVICE_AREA":
                taskCode = AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA;
                break;

            default:
                break;
        }
        executeTask(taskCode, obj);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Each picker first clears its own level and every level below it, then needs the
            // level above it to be filled. Opening the area picker clears area through floor; the
            // floor picker clears nothing.
            case R.id.iv_area:
                setOtherAddressFieldsDefault(0);
                // Only the "Select" placeholder blocks this; an empty city, before any spinner
                // callback, still opens the picker.
                if (city.equalsIgnoreCase("select")) {
                    showToast("Please Select Service Area or City");
                    return;
                } else {
                    startSelectAddressFromListActivity("Location/Sector", 45);
                }

                break;
            case R.id.iv_block:
                setOtherAddressFieldsDefault(1);
                if (!TextUtils.isEmpty(getEditText(R.id.et_area))) {
                    startSelectAddressFromListActivity("Building Name/Block", 46);
                } else {
                    showToast("Please Select Area");
                    return;
                }

                break;
            case R.id.iv_tower:
                setOtherAddressFieldsDefault(2);
                if (!TextUtils.isEmpty(getEditText(R.id.et_society))) {
                    startSelectAddressFromListActivity("Tower/Floor", 47);
                } else {
                    showToast("Please Select Society/Building/Block");
                    return;
                }
                break;
            case R.id.iv_floor:
                if (!TextUtils.isEmpty(getEditText(R.id.et_tower))) {
                    startSelectAddressFromListActivity("Floor", 48);
                } else {
                    showToast("Please select Tower/Floor");
                    return;
                }
                break;
            // Tower and floor numbers need a flat number first, because their text is appended to
            // it in getStringForHouseNo.
            case R.id.iv_floorNo:
                if(TextUtils.isEmpty(getEditText(R.id.et_flatNo))){
                    showToast("Enter Flat No.");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("crm_reseller_List", (Serializable) getFloorList());
                startNextActivityForResult(bundle, SelectDataFromListActivity.class, AppConstants.REQUEST_CODES.SELECT_FLOOR_NO);
                break;
            case R.id.iv_towerNo:
                if(TextUtils.isEmpty(getEditText(R.id.et_flatNo))){
                    showToast("Enter Flat No.");
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("crm_reseller_List", (Serializable) getTowerList());
                startNextActivityForResult(bundle, SelectDataFromListActivity.class, AppConstants.REQUEST_CODES.SELECT_TOWER_NO);
                break;
            case R.id.iv_state:
                bundle = new Bundle();
                bundle.putSerializable("crm_reseller_List", (Serializable) Address.getStateList());
                startNextActivityForResult(bundle, SelectDataFromListActivity.class, AppConstants.REQUEST_CODES.SELECT_STATE);
                break;

            // Empties the three fields that make up the joined flat text and makes the flat field
            // editable again.
            case R.id.btn_clear:
                setEditText(R.id.et_flatNo, "");
                setEditText(R.id.et_floorNo, "");
                setEditText(R.id.et_towerNo, "");
                findViewById(R.id.et_flatNo).setEnabled(true);
                findViewById(R.id.et_flatNo).setFocusable(true);
                break;

            case R.id.submit:
                if (isValid()) {
                    setResult();
                }
                break;
        }

    }

    /**
     * associateLevel is the deepest filled level, tested from floor up to area. Example: area and
     * society filled, tower empty gives "Building Name/Block". The labels match the ones given to
     * the list activity.
     */
    private Address getAddress(){
        if(!TextUtils.isEmpty(getEditText(R.id.et_floor))){
            associateLevel = "Floor";
        }
        else if(!TextUtils.isEmpty(getEditText(R.id.et_tower))) {
            associateLevel = "Tower/Floor";
        }
        else if(!TextUtils.isEmpty(getEditText(R.id.et_society))){
            associateLevel = "Building Name/Block";
        }
        else if(!TextUtils.isEmpty(getEditText(R.id.et_area))) {
            associateLevel = "Location/Sector";
        }

        Address address = new Address(
                getEditText(R.id.et_flatNo),
                city,
                getEditText(R.id.et_area),
                getEditText(R.id.et_society),
                getEditText(R.id.et_tower),
                getEditText(R.id.et_floor),
                getEditText(R.id.et_landmark),
                getEditText(R.id.et_state),
                getEditText(R.id.et_pinCode),
                associateLevel);
        return address;
    }

    private void setResult() {
        Address address = getAddress();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressData", address);
        intent.putExtras(bundle);
        // RESULT_DONE, not RESULT_OK, is the result code the caller receives with the
        // "addressData" extra.
        setResult(AppConstants.RESULT_CODE.RESULT_DONE, intent);
        finish();
    }

    /**
     * Checks run in order and only the first failure shows its toast. The pin code must be exactly
     * 6 characters, with no check on digits; a floor number is required only for EKYC.
     */
    private boolean isValid() {
        boolean result = true;

        if (TextUtils.isEmpty(getEditText(R.id.et_flatNo))) {
            result = false;
            showToast("Enter Flat No.");
        }

        else if (fromScreen == AppConstants.FROM_SCREEN.EKYC &&
                TextUtils.isEmpty(getEditText(R.id.et_floorNo))) {
            result = false;
            showToast("Select Floor Number");
        }

        else if (TextUtils.isEmpty(city)) {
            result = false;
            showToast("Select City");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_area))) {
            result = false;
            showToast("Select Area");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_pinCode)) || getEditText(R.id.et_pinCode).length() != 6) {
            result = false;
            showToast("Enter Valid Pincode");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_state))) {
            result = false;
            showToast("Enter State");
        }
        return result;
    }

    @Override
    public void onPostExecute(Object response, int requestCode, Object... params) {
        super.onPostExecute(response, requestCode, params);
        // GET_ALL_SERVICE_AREA is the only task this screen handles.
        switch (requestCode) {
            case AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA:
                onPostAddressListResponse(response, spCity);
        }
    }

    /**
     * Works like offlineAddressResponse: a null or error response leaves the adapter as it is, and
     * an empty data list installs an empty adapter.
     */
    private void onPostAddressListResponse(Object response, Spinner spinner) {
        if (response == null)
            return;

        InventoryAddressListResponse addressListResponse = (InventoryAddressListResponse) response;

        if (addressListResponse.getError() == false) {
            List<String> locationData = new ArrayList<>();

            //populate spinner data
            if (CollectionUtils.isNotEmpty(addressListResponse.getData())) {
                locationData.clear();
                locationData.add(0, "Select");
                locationData.addAll(addressListResponse.getData());
            }

            initSpinnerAdapter(locationData, spinner);
        }


    }

    private void initSpinnerAdapter(List<String> data, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Matching is case-insensitive. city is set here so that a later selection callback for
        // the same item sees no change and keeps the prefilled area, block, tower and floor.
        if (addressData != null && spinner.getId() == R.id.sp_city) {
            for (int position = 0; position < spinner.getCount(); position++) {

                if (spinner.getItemAtPosition(position).toString().equalsIgnoreCase(addressData.getCity())) {
                    spinner.setSelection(position);
                    city = addressData.getCity();
                    break;
                }
            }
        }
        // The listener is attached after the preselection, so the chosen position is already in
        // place when selection callbacks arrive.
        setOnSpinnerItemSelectedListner(spinner);
    }

    private void setOnSpinnerItemSelectedListner(final Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinner.getId() == R.id.sp_city) {
                    // A different item clears area through floor. With city still "", for example,
                    // the first "Select" callback clears them.
                    if (!city.equalsIgnoreCase(parent.getItemAtPosition(position).toString())) {
                        setOtherAddressFieldsDefault(0);
                    }
                    city = parent.getItemAtPosition(position).toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps an association label to a level 0–3 and shows the rows up to that level: "Tower/Floor"
     * (2) shows area, society and tower and hides floor. Any other label hides all four rows.
     */
    private void viewEnablOrDisableFunction(String selectedItem) {
        int spinnerSelectionNumber = -1;
        switch (selectedItem) {
            case "Location/Sector":
                spinnerSelectionNumber = 0;
                break;

            case "Building Name/Block":
                spinnerSelectionNumber = 1;
                break;

            case "Tower/Floor":
                spinnerSelectionNumber = 2;
                break;

            case "Floor":
                spinnerSelectionNumber = 3;
                break;
        }

        switch (spinnerSelectionNumber) {
            case 0:
                hideVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_floor);
                showVisibility(R.id.ll_area);
                break;
            case 1:
                hideVisibility(R.id.ll_floor, R.id.ll_tower);
                showVisibility(R.id.ll_society, R.id.ll_area);
                break;
            case 2:
                hideVisibility(R.id.ll_floor);
                showVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_area);
                break;
            case 3:
                showVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_floor, R.id.ll_area);
                break;
            default:
                hideVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_floor, R.id.ll_area);
                break;
        }
    }

    private void setOtherAddressFieldsDefault(int spinnerSelectionNum) {

        // each level clears itself and every level below it (fall-through intended)
        switch (spinnerSelectionNum) {
            // Any value other than 1 or 2, such as the 0 used by the area picker and the city
            // spinner, clears all four fields.
            default:
                setEditText(R.id.et_area, "");
            case 1:
                setEditText(R.id.et_society, "");
            case 2:
                setEditText(R.id.et_tower, "");
                setEditText(R.id.et_floor, "");
                break;
        }

    }

    /**
     * city is always sent, even when empty or "Select". Area, block and tower are added only when
     * filled, and the level label tells the list activity which level to list. The requestCode
     * passed here comes back in onActivityResult.
     */
    private void startSelectAddressFromListActivity(String assoiatedLevel, int requestCode) {

        Bundle bundle = new Bundle();
        bundle.putString("service_area", city);

        if(!TextUtils.isEmpty(getEditText(R.id.et_area))){
            bundle.putString("area_data", getEditText(R.id.et_area));
        }
        if(!TextUtils.isEmpty(getEditText(R.id.et_society))){
            bundle.putString("building_block", getEditText(R.id.et_society));
        }
        if(!TextUtils.isEmpty(getEditText(R.id.et_tower))){
            bundle.putString("tower/floor", getEditText(R.id.et_tower));
        }

        bundle.putString("associated_level", assoiatedLevel);
        startNextActivityForResult(bundle, SelectAddressFromListActivity.class, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Address levels come back as a StringModel under "address_value"; the generated tower,
        // floor and state lists return under "crm_reseller_value". When RESULT_OK is set, the
        // intent is expected to carry these extras.
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.SELECT_AREA:
                if (resultCode == Activity.RESULT_OK) {
                    setEditText(R.id.et_area, ((StringModel) intent.getExtras().getSerializable("address_value")).getName());
                }
                break;
            case AppConstants.REQUEST_CODES.SELECT_BLOCK:
                if (resultCode == Activity.RESULT_OK)
                    setEditText(R.id.et_society, ((StringModel) intent.getExtras().getSerializable("address_value")).getName());
                break;
            case AppConstants.REQUEST_CODES.SELECT_TOWER:
                if (resultCode == Activity.RESULT_OK)
                    setEditText(R.id.et_tower, ((StringModel) intent.getExtras().getSerializable("address_value")).getName());
                break;
            case AppConstants.REQUEST_CODES.SELECT_FLOOR:
                if (resultCode == Activity.RESULT_OK)
                    setEditText(R.id.et_floor, ((StringModel) intent.getExtras().getSerializable("address_value")).getName());
                break;
            case AppConstants.REQUEST_CODES.SELECT_FLOOR_NO:
                if (resultCode == Activity.RESULT_OK)
                    setEditText(R.id.et_floorNo, ((StringModel) intent.getExtras().getSerializable("crm_reseller_value")).getName());
                break;
            case AppConstants.REQUEST_CODES.SELECT_TOWER_NO:
                if (resultCode == Activity.RESULT_OK)
                    setEditText(R.id.et_towerNo, ((StringModel) intent.getExtras().getSerializable("crm_reseller_value")).getName());
                break;
            case AppConstants.REQUEST_CODES.SELECT_STATE:
                if (resultCode == Activity.RESULT_OK)
                    setEditText(R.id.et_state, ((StringModel) intent.getExtras().getSerializable("crm_reseller_value")).getName());
                break;
        }
    }

    /**
     * 26 lettered towers ("Tower - A" to "Tower - Z") followed by 99 numbered ones ("Tower - 1st"
     * to "Tower - 99th"), 125 entries in all.
     */
    public List<StringModel> getTowerList() {
        List<StringModel> towerList = new ArrayList<>();
        for (char i='A'; i <= 'Z'; i++) {
            towerList.add(new StringModel("Tower - " + i));
        }
        for (int i=1; i <= 99; i++) {
            String suffix = ordinalNo(i);
            towerList.add(new StringModel("Tower - " + i + suffix));
        }
        return towerList;
    }

    /**
     * "Ground Floor" followed by "1st Floor" to "99th Floor", 100 entries.
     */
    public List<StringModel> getFloorList() {
        List<StringModel> floorList = new ArrayList<>();
        floorList.add(new StringModel("Ground Floor"));
        for (int i=1; i <= 99; i++) {
            String suffix = ordinalNo(i);
            floorList.add(new StringModel(i + suffix + " Floor"));
        }
        return floorList;
    }

    public static String ordinalNo(int number) {
        int tenRemainder = number % 100;
        int remainder = number % 10;

        // A difference of 10 means the tens digit is 1, so numbers ending in 11 to 19 always take
        // "th". Example: 12 gives 12-2=10, so "th"; 22 gives 22-2=20, so "nd"; 111 gives 11-1=10,
        // so "th".
        if (tenRemainder - remainder == 10) {
            return "th";
        }

        switch (remainder) {
            case 1 :
                return "st";
            case 2 :
                return "nd";
            case 3 :
                return "rd";
            default:
                return "th";
        }
    }
}
