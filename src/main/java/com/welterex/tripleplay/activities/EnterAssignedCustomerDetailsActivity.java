/*
 * Collects the installation address, the customer's identity and the company for inventory items
 * chosen on an earlier screen, then submits one assignment entry per item. The bundle flag
 * showExtraFiled picks the mode. In customer mode, a six-digit code is sent by SMS and must be
 * confirmed before assigning. Otherwise extra address fields are shown and the assignment is sent
 * straight away. Server replies come back through onPostExecute, keyed by task code, and each
 * reply starts the next call. Typed-ahead username and mobile searches, and the chain of city,
 * area, block, tower and floor pickers, all write into shared fields that createAssignRequest
 * reads at the end.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.PlacesAutoCompleteAdapter;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.CustomerAssignDetailsData;
import com.welterex.tripleplay.models.CustomerRequest;
import com.welterex.tripleplay.models.CutomerAssignedProduct;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Inventory.InventoryAddressListResponse;
import com.welterex.tripleplay.models.Inventory.InventoryAddressRequest;
import com.welterex.tripleplay.models.Inventory.InventoryData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.MetaData;
import com.welterex.tripleplay.models.Partner.CustomerAssign;
import com.welterex.tripleplay.models.Partner.InternalDetailAssign;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.SmsSendModel;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;
import com.welterex.tripleplay.models.StringModel;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.ListAdapters.AutoCompleteTextAdapter;
import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.modal.GoogleAddressData;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

public class EnterAssignedCustomerDetailsActivity extends BaseLocationActivity {
    /**
     * Request code for the place picker; the picked address and coordinates are read back in
     * onActivityResult under this code.
     */
    private static final int PLACE_PICKER_REQUEST = 1;
    /**
     * Request code used only when opening the system location settings from the no-GPS dialog.
     */
    private static final int REQ_CODE_GET_LOCATION = 102;
    private AutoCompleteTextView companyTextView;
    private AutoCompleteTextView searchPlace;
    private AutoCompleteTextView search_crm_customer_username;
    private AutoCompleteTextView search_crm_customer_mobile;
    /**
     * Coordinates come either from model in onLocationProcessingCompleted, where null becomes 0.0,
     * or from the place picker. createAssignRequest reverse-geocodes them.
     */
    private double latitude;
    private double longitude;
    /**
     * Company name to company, rebuilt from each successful company-list reply; companies that
     * share a name overwrite one another, so the last one in the reply wins.
     */
    private HashMap<String, AllCompany> allCompanyHashMap = new HashMap<>();
    /**
     * Search results keyed by user ID; custMobileDataMap below holds the same kind of results
     * keyed by mobile number. Each map is replaced only when a new search returns a non-empty
     * list.
     */
    private HashMap<String, CustomerAccountData> custDataMap = new HashMap<>();
    private HashMap<String, CustomerAccountData> custMobileDataMap = new HashMap<>();
    /**
     * Set only by picking a company from the dropdown; isValid rejects it while it is empty or
     * "Select".
     */
    private String selectedCompany = "";
    /**
     * Filled from the launching bundle; createAssignRequest builds one request entry per element,
     * and the SMS text lists each element's name.
     */
    private List<InventoryData> selectedInventoryList = new ArrayList<>();
    /**
     * True selects customer mode: CRM, receipt and date fields are shown and required, and SMS
     * verification runs before assignment.
     */
    private boolean showExtraFiled;
    private int isLocationDetactorForFlatOrArea; // 1 -> flat, 2-> location

    /**
     * Looked up by name when a company is picked; stays null until then, and while null no company
     * ID is put on the request entries.
     */
    private AllCompany allCompany;
    /**
     * One adapter shared by the company, username and mobile fields; setAutoCompleteTextAdapter
     * refills it for whichever field is being refreshed.
     */
    private AutoCompleteTextAdapter dataAdapter;
    private final int FLAT = 1;
    private final int AREA = 2;
    private CustomerAccountData customerAccountData;
    private List<String> categories = new ArrayList<>();
    /**
     * Both selections are reset to "" as soon as the user types in the matching field, set again
     * when a dropdown entry is picked, and overwritten with the raw field text in
     * createAssignRequest.
     */
    private String selectedCrmMobile;
    private String selectedCrmUserName;
    /**
     * Six-digit code generated for each SMS send and handed to MobileVerificationActivity so the
     * customer's answer can be checked there.
     */
    private int verificationCode;
    /**
     * -1 means no linked task; any other value makes a successful assignment first mark that task
     * as completed.
     */
    private int tpTaskId = -1;
    private Spinner spCity, spAssociateLevel;
    /**
     * Current spinner texts; both can hold the "Select" placeholder added at position 0 of each
     * spinner list.
     */
    private String city = "", associateLevel = "";
    private AllCompaniesResponse allCompaniesResponse;
    private EditText etArea;
    private EditText etBlock;
    private List<Address> googleAddressesListData;
    /**
     * Kept in fields so a watcher can be detached while its field is filled in by code, and then
     * attached again.
     */
    private TextWatcher userNameWatcher;
    private TextWatcher mobileWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // showExtraFiled is read a few lines down and is only ever set in loadBundle, so the
        // bundle has to be loaded by the time this returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_assigned_customer_details);
        initToolBar(getString(R.string.detailed_address));
        initViews();
        setAddress();
        // Must run before setDefaultCrmCustomerData, because it assigns the CRM text fields that
        // method writes into.
        setAutoCompleteView();
        if (showExtraFiled) {
            showExtraFiled();
            if (customerAccountData != null) {
                // Prefills the CRM fields from the bundle's customer record and locks them.
                setDefaultCrmCustomerData();
            }
        } else {
            // In internal mode the flat field is relabelled as the start of a house range, and the
            // extra address rows, including the "to house" field, are shown.
            setText("From Flat/House/Office No", R.id.tv_flatNo);
            showExtraAddressFields();
        }
        setOnClickListener(R.id.iv_location, R.id.lay_location, R.id.et_date, R.id.submit, R.id.btn_clr_mobile, R.id.btn_clr_username);
        setOnClickListener(R.id.iv_area, R.id.iv_block, R.id.iv_tower, R.id.iv_floor);
        // Any edit in these six fields goes through onTextChanged, which rebuilds the locality
        // text.
        setOnTextChangeListener(R.id.et_flatNo, R.id.et_to_house, R.id.et_floor, R.id.et_tower, R.id.et_society, R.id.et_area);
    }

    @Override
    public void onTextChanged(int viewId, CharSequence charSequence, int i, int i1, int i2) {
        // viewId is ignored: an edit to any watched field rebuilds the whole locality string.
        // et_localityName is not itself watched, so writing to it here does not trigger another
        // rebuild.
        setEditText(R.id.et_localityName, getAddressString());
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Only forwards to the base class; the company list is loaded in the single-argument
        // onPostCreate.
        super.onPostCreate(savedInstanceState, persistentState);
    }

    private void initViews() {
        spCity = findViewById(R.id.sp_city);
        spAssociateLevel = findViewById(R.id.sp_associate_level);
        // Asks the server for the service-area list; the GET_ALL_SERVICE_AREA reply fills spCity.
        getAddressList("SERVICE_AREA", "");
        etArea = findViewById(R.id.et_area);
        // etBlock is bound to the society field, the same field the block picker writes into.
        etBlock = findViewById(R.id.et_society);

    }

    private void showExtraAddressFields() {
        findViewById(R.id.ll_extra_addres_fields).setVisibility(View.VISIBLE);
    }

    private void setDefaultCrmCustomerData() {
        // Setting this text fires the username watcher added in setAutoCompleteView, so a user ID
        // longer than three characters starts a server search.
        search_crm_customer_username.setText(customerAccountData.getUserID());
        search_crm_customer_mobile.setText(customerAccountData.getMobile());
        // Both CRM fields are locked so the prefilled customer can't be edited; only the clear
        // buttons unlock them.
        search_crm_customer_mobile.setEnabled(false);
        search_crm_customer_username.setEnabled(false);
        setText(customerAccountData.getAddress(), R.id.et_localityName);
        setText(customerAccountData.getUserName(), R.id.et_name);
        setText(customerAccountData.getMobile(), R.id.et_contact_no);
    }

    /**
     * The coordinate handling is the same in both modes; only the step that follows differs.
     */
    @Override
    public void onLocationProcessingCompleted() {
        if (showExtraFiled) {
            // A missing latitude or longitude falls back to 0.0, which is then passed to the
            // reverse geocoder in createAssignRequest.
            if (model.getCustLat() != null) {
                latitude = model.getCustLat();
            } else {
                latitude = 0.0;
            }
            if (model.getCustLng() != null) {
                longitude = model.getCustLng();
            } else {
                longitude = 0.0;
            }
            // Customer mode: an SMS code goes out first, and the assignment is built only after a
            // successful verification result.
            sendMessageToCustomerMobile();
        } else {
            if (model.getCustLat() != null) {
                latitude = model.getCustLat();
            } else {
                latitude = 0.0;
            }
            if (model.getCustLng() != null) {
                longitude = model.getCustLng();
            } else {
                longitude = 0.0;
            }
            // Internal mode skips verification and sends the assignment right away.
            createAssignRequest();
        }
    }

    private void sendMessageToCustomerMobile() {
        SecureRandom rand = new SecureRandom();
        // nextInt(900000) gives 0 to 899999, and adding 100000 shifts that to 100000 to 999999, so
        // the code always has six digits.
        verificationCode = rand.nextInt((999999 - 100000) + 1) + 100000;
        StringBuilder sbMsg = new StringBuilder();
        sbMsg.append("This is to confirm that Tripleplay has installed ");
        // Each item name is followed by ", ". With items A and B the builder ends with "A, B, ".
        if (CollectionUtils.isNotEmpty(selectedInventoryList)) {
            for (InventoryData inventoryData : selectedInventoryList) {
                sbMsg.append(inventoryData.getName()).append(", ");
            }
        }
        if (sbMsg.length() > 1) {
            // Deletes the second-to-last character, so "A, B, " becomes "A, B " and the next fixed
            // text follows after a single space.
            sbMsg.deleteCharAt(sbMsg.length() - 2);
        }
        sbMsg.append("at your premises Request you to share ").append(verificationCode)
                .append(" to our Tripleplay executive ");
        // The salesman's name is added only when a profile instance exists; otherwise the message
        // ends after "executive ".
        if (SalesmanProfileData.getInstance() != null) {
            sbMsg.append(SalesmanProfileData.getInstance().getName());
        }
        sbMsg.append(".");
        // Uses whatever is in the mobile field, not selectedCrmMobile, so a typed number that was
        // never picked from the dropdown also gets the SMS.
        String customerMobileNo = search_crm_customer_mobile.getText().toString();
        SmsSendModel sendModel = new SmsSendModel();
        sendModel.setMobileNo(customerMobileNo);
        sendModel.setMessage(sbMsg.toString());
        // The SEND_MESSAGE reply decides whether the verification screen opens.
        executeTask(AppConstants.TASK_CODES.SEND_MESSAGE, ApiRequestGenerator.sendMessageToUser(sendModel));
    }

    private void setAutoCompleteView() {
        companyTextView = findViewById(R.id.atv_company);
        searchPlace = findViewById(R.id.search_place);
        search_crm_customer_username = findViewById(R.id.search_crm_customer_username);
        search_crm_customer_mobile = findViewById(R.id.search_crm_customer_mobile);
        // Place suggestions come from their own adapter; picking one only shows its text in a
        // toast.
        searchPlace.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_list_item));
        searchPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) adapterView.getItemAtPosition(i);
                showToast(str);
            }
        });
        // Wraps the categories list; each refresh clears and refills both before attaching the
        // adapter to a field.
        dataAdapter = new AutoCompleteTextAdapter(this, android.R.layout.simple_dropdown_item_1line, categories);
        addTextWatcherToCustomerUserName();
        addTextWatcherCustomerMobile();
        // Every touch rebuilds the company suggestions from the current map, so companies that
        // arrive after the screen opens show up on the next touch. Returning false lets the view's
        // normal touch handling continue.
        companyTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setCompanyAutoCompleteView(1);
                return false;
            }
        });
    }

    private void addTextWatcherToCustomerUserName() {
        search_crm_customer_username.addTextChangedListener(userNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is ignored, so clearing the field neither resets
                // the selection nor starts a search.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String mobile = s.toString().trim();
                    // Typing discards any earlier dropdown pick until a new entry is chosen.
                    selectedCrmUserName = "";
                    // Searches start only at four or more trimmed characters: "abc" sends nothing,
                    // "abcd" sends a request.
                    if (mobile.length() > 3) {
                        getCustomerListFromServer(mobile);
                    }
                }

            }
        });
    }

    private void addTextWatcherCustomerMobile() {
        search_crm_customer_mobile.addTextChangedListener(mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the username watcher: blank text is ignored, typing resets
                // selectedCrmMobile, and a search needs at least four characters.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String mobile = s.toString().trim();
                    selectedCrmMobile = "";
                    if (mobile.length() > 3) {
                        getCustomerListByMobileFromServer(mobile);
                    }
                }
            }
        });
    }

    /**
     * Picks the watcher by view identity; any view other than the mobile field gets
     * userNameWatcher.
     */
    private void removeTextWatcher(AutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.removeTextChangedListener(
                autoCompleteTextView == search_crm_customer_mobile ? mobileWatcher : userNameWatcher);
    }

    @Override
    protected void loadBundle(Bundle extras) {
        super.loadBundle(extras);
        if (extras != null) {
            // Cleared first so a repeated load replaces the list instead of adding to it.
            selectedInventoryList.clear();
            selectedInventoryList.addAll((List<InventoryData>) extras.getSerializable("selectedInventoryList"));
            showExtraFiled = extras.getBoolean("showInventoryExtraField");
            if (showExtraFiled) {
                // The bundle's customer record is read only in customer mode; in internal mode
                // customerAccountData stays null and no prefill happens.
                customerAccountData = (CustomerAccountData) extras.getSerializable("customerData");
            }
            // Missing key gives -1, meaning no linked task.
            tpTaskId = extras.getInt("tp_task", -1);
        }
    }

    private void showExtraFiled() {
        findViewById(R.id.ll_extra_fields).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_extra_fields2).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_extra_fields1).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Company suggestions stay empty until this reply arrives and fills allCompanyHashMap.
        getAllCompany();
    }

    private void getCustomerListFromServer(String... mobile) {
        // The varargs are passed on unchanged, together with an empty first argument.
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerList("", mobile));
    }

    private void getCustomerListByMobileFromServer(String mobile) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE, ApiRequestGenerator.getCustomerListByMobile("", mobile));

    }

    private void getAllCompany() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_COMPANY, ApiRequestGenerator.getAllCompanies());
    }

    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);
        // These two searches fire while the user is typing, so the progress bar is hidden for
        // them.
        if (taskCode == AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST || taskCode == AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE) {
            hideProgressBar();
        }
    }

    @Override
    public void onPostExecute(Object response, int requestType, Object... params) {
        super.onPostExecute(response, requestType, params);
        switch (requestType) {
            case AppConstants.TASK_CODES.GET_ALL_COMPANY:
                allCompaniesResponse = (AllCompaniesResponse) response;
                // An error reply, or an empty list, leaves the previous map as it was.
                if (!allCompaniesResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(allCompaniesResponse.getData())) {
                        allCompanyHashMap.clear();
                        for (AllCompany company : allCompaniesResponse.getData()) {
                            // Keyed by display name, because the dropdown returns the picked name
                            // and the map turns it back into a company.
                            allCompanyHashMap.put(company.getName(), company);
                        }
                    }
                }
                break;
            // After a successful assignment, a linked task (tpTaskId other than -1) is first
            // marked completed (98), and that response then posts tracking data (91). Without a
            // task the tracking post runs directly. Only a successful 91 closes the screen. A
            // refused assignment shows the server's message and keeps the screen open.
            case AppConstants.TASK_CODES.INVENTORY_ASSIGN_MULTIPAL: {
                CustomerAssignDetailsData customerAssignDetailsData = (CustomerAssignDetailsData) response;
                // The server's message is shown whether the assignment succeeded or was refused.
                showToast(customerAssignDetailsData.getMessage());
                if (customerAssignDetailsData.getError()) {
                    break;
                }
                if (tpTaskId != -1) {
                    updateTaskStatusToCompleted();
                } else {
                    saveEmployeeHistory();
                }
                break;
            }
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST: {
                CustomerResponse customerResponse = (CustomerResponse) response;
                if (!customerResponse.getError()) {
                    if (customerResponse.getCustomerData() != null && CollectionUtils.isNotEmpty(
                            customerResponse.getCustomerData().getAccountData())) {
                        // The old suggestions are replaced only when the new result is non-empty;
                        // an empty result keeps the previous ones.
                        custDataMap.clear();
                        for (CustomerAccountData customerData : customerResponse.getCustomerData().getAccountData()) {
                            custDataMap.put(customerData.getUserID(), customerData);
                        }
                        // Rebuilds the username dropdown from the new user IDs.
                        setCompanyAutoCompleteView(2);
                    }
                } else {
                    showToast(customerResponse.getMessage());
                }
                break;
            }
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE: {
                CustomerResponse customerResponse = (CustomerResponse) response;
                if (!customerResponse.getError()) {
                    if (customerResponse.getCustomerData() != null && CollectionUtils.isNotEmpty(
                            customerResponse.getCustomerData().getAccountData())) {
                        custMobileDataMap.clear();
                        for (CustomerAccountData customerData : customerResponse.getCustomerData().getAccountData()) {
                            // Keyed by mobile so a picked number leads back to its account.
                            custMobileDataMap.put(customerData.getMobile(), customerData);
                        }
                        setCompanyAutoCompleteView(3);
                    }
                } else {
                    showToast(customerResponse.getMessage());
                }
                break;
            }
            case AppConstants.TASK_CODES.POST_TRACK_DATA: {
                PostLocationDataReponse locationDataReponse = (PostLocationDataReponse) response;
                if (!locationDataReponse.getError()) {
                    // Closes the screen with RESULT_OK.
                    setResult();
                } else {
                    showToast(locationDataReponse.getMessage());
                }
                break;
            }
            case AppConstants.TASK_CODES.SEND_MESSAGE: {
                CancelLeadResponse response1 = (CancelLeadResponse) response;
                if (!response1.getError()) {
                    // A true data flag means the SMS went out; the verification screen then gets
                    // the code, and its OK result leads to createAssignRequest.
                    if (response1.getData()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("verification_code", verificationCode);
                        startNextActivityForResult(bundle, MobileVerificationActivity.class, AppConstants.REQUEST_CODES.MOBILE_VERIFICATION);
                    } else {
                        // Pressing submit again goes back through validation and generates a new
                        // code.
                        showToast("Verification is not send on customer mobile. Please click submit button to resend " +
                                "it.");
                    }
                } else {
                    showToast(response1.getMessage());
                }
                break;
            }
            case AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA: {
                // Both spinners share one handler; the spinner to fill is passed in.
                onPostAddressListResponse(response, spCity);
                break;
            }
            case AppConstants.TASK_CODES.GET_ALL_ASSOCIATED_LEVELS: {
                onPostAddressListResponse(response, spAssociateLevel);
                break;
            }
            case AppConstants.TASK_CODES.UPDATE_STATUS: {
                CancelLeadResponse response1 = (CancelLeadResponse) response;
                if (!response1.getError()) {
                    // The history record is replaced with the task-completion entry, and
                    // saveEmployeeHistory then posts it.
                    setActivityHistoryModel("TASK", "UPDATE", "TASK AND INVENTORY", "INVENTORY ASSIGNED FOR TASK",
                            "Invetory assigned and task Completed by employee " + SalesmanProfileData.getInstance()
                                    .getId());
                    saveEmployeeHistory();
                }
                break;
            }

        }
    }

    /**
     * The parameter is whichever spinner is being filled, either city or associate level; it hides
     * the field of the same name.
     */
    private void onPostAddressListResponse(Object response, Spinner spAssociateLevel) {
        InventoryAddressListResponse addressData = (InventoryAddressListResponse) response;
        List<String> data = new ArrayList<>();
        // On an error reply no adapter is set and the spinner keeps its old list. An empty success
        // reply sets an empty list, which leaves the spinner with no entries.
        if (!addressData.getError()) {
            if (CollectionUtils.isNotEmpty(addressData.getData())) {
                data.clear();
                // "Select" at position 0 is the placeholder that isValid and the area button check
                // against.
                data.add(0, "Select");
                data.addAll(addressData.getData());
            }
            initSpinnerAdapter(data, spAssociateLevel);

        }
    }

    private void initSpinnerAdapter(List<String> addressData, Spinner spAssociateLevel) {
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, addressData);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAssociateLevel.setAdapter(dataAdapter);
        // The selection listener is attached after the adapter so it reacts to picks from the new
        // list.
        setOnSpinnerItemSelectedListner(spAssociateLevel);
    }

    private void setOnSpinnerItemSelectedListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (spinner.getId()) {
                    case R.id.sp_city:
                        // Changing the city clears area, society, tower and floor, because they
                        // belong to the old city; picking the same city again keeps them.
                        if (!city.equalsIgnoreCase(adapterView.getItemAtPosition(pos).toString())) {
                            setOtherAddressFieldsDefault(0);
                        }
                        city = adapterView.getItemAtPosition(pos).toString();
                        setEditText(R.id.et_localityName, getAddressString());
                        break;
                    case R.id.sp_associate_level:
                        // Sets the row visibility for the chosen level and always clears all four
                        // sub-fields.
                        associateLevel = adapterView.getItemAtPosition(pos).toString();
                        viewEnablOrDisableFunction(associateLevel);
                        setOtherAddressFieldsDefault(0);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Clears the fields below a level: 1 clears society, tower and floor; 2 clears tower and
     * floor; any other value, such as 0, clears all four including area.
     */
    private void setOtherAddressFieldsDefault(int index) {
        switch (index) {
            case 1:
                setEditText(R.id.et_society, "");
                setEditText(R.id.et_tower, "");
                setEditText(R.id.et_floor, "");
                break;
            case 2:
                setEditText(R.id.et_tower, "");
                setEditText(R.id.et_floor, "");
                break;
            default:
                setEditText(R.id.et_area, "");
                setEditText(R.id.et_society, "");
                setEditText(R.id.et_tower, "");
                setEditText(R.id.et_floor, "");
        }

    }

    /**
     * Turns the level label into a depth from 0 to 3. An unknown label stays at -1, matches no
     * case below, and leaves visibility unchanged.
     */
    private void viewEnablOrDisableFunction(String category) {
        int index = -1;
        switch (category) {
            case "Location/Sector":
                index = 0;
                break;
            case "Building Name/Block":
                index = 1;
                break;
            case "Tower/Floor":
                index = 2;
                break;
            case "Floor":
                index = 3;
                break;
        }
        switch (index) {
            // Depth 3 shows all four rows, and each lower depth hides one more row from the
            // bottom; depth 0 shows only the area row.
            case 3:
                showVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_floor, R.id.ll_area);
                break;
            case 2:
                hideVisibility(R.id.ll_floor);
                showVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_area);
                break;
            case 1:
                hideVisibility(R.id.ll_floor, R.id.ll_tower);
                showVisibility(R.id.ll_society, R.id.ll_area);
                break;
            case 0:
                hideVisibility(R.id.ll_society, R.id.ll_tower, R.id.ll_floor);
                showVisibility(R.id.ll_area);
                break;
        }
    }

    /**
     * Marks the linked task as COMPLETED with a fixed remark; the UPDATE_STATUS reply then records
     * history and posts tracking data.
     */
    private void updateTaskStatusToCompleted() {
        TaskModel taskModel = new TaskModel();
        taskModel.setId(tpTaskId);
        taskModel.setTaskStatus("COMPLETED");
        taskModel.setTaskRemark("Task is complete by assigning inventory");
        executeTask(AppConstants.TASK_CODES.UPDATE_STATUS, ApiRequestGenerator.cancelLeadorEnquiry(taskModel, 3));
    }

    private void saveEmployeeHistory() {
        // Posts the shared model, which carries the history entry, address and remarks set
        // earlier; a successful reply closes the screen.
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    /**
     * Codes 1 to 4 pick company, username, mobile or place. Any other code only clears the adapter
     * and the list.
     */
    private void setCompanyAutoCompleteView(int field) {
        dataAdapter.clear();
        categories.clear();
        switch (field) {
            case 1:
                setAutoCompleteTextAdapter(companyTextView);
                break;
            case 2:
                setAutoCompleteTextAdapter(search_crm_customer_username);
                break;
            case 3:
                setAutoCompleteTextAdapter(search_crm_customer_mobile);
                break;
            case 4:
                setAutoCompleteTextAdapter(searchPlace);
                break;
            default:
        }
    }

    /**
     * Note that the numbers passed to getListAutoComplete differ from the field codes above:
     * company 1, place 2, username 3, mobile 4.
     */
    private void setAutoCompleteTextAdapter(AutoCompleteTextView ac) {
        categories.clear();
        switch (ac.getId()) {
            case R.id.atv_company:
                categories.addAll(getListAutoComplete(1));
                break;
            case R.id.search_place:
                categories.addAll(getListAutoComplete(2));
                break;
            case R.id.search_crm_customer_username:
                categories.addAll(getListAutoComplete(3));
                break;
            case R.id.search_crm_customer_mobile:
                categories.addAll(getListAutoComplete(4));
                break;
        }
        // A new click listener replaces the old one on every refresh; it switches on the same view
        // ID.
        ac.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (ac.getId()) {
                    case R.id.atv_company:
                        selectedCompany = adapterView.getItemAtPosition(pos).toString();
                        // Gives null when the picked name is not in the map, for example after the
                        // map was rebuilt, and then no company ID is sent.
                        allCompany = allCompanyHashMap.get(selectedCompany);
                        break;
                    case R.id.search_crm_customer_username:
                        selectedCrmUserName = adapterView.getItemAtPosition(pos).toString();
                        // This local hides the field of the same name, so a pick fills the form
                        // without changing the bundle's customer record.
                        CustomerAccountData customerAccountData = custDataMap.get(selectedCrmUserName);
                        if (customerAccountData != null) {
                            selectedCrmMobile = customerAccountData.getMobile();
                            // The watcher is detached so this setText does not reset
                            // selectedCrmMobile and start another search; it is attached again
                            // right after.
                            removeTextWatcher(search_crm_customer_mobile);
                            search_crm_customer_mobile.setText(selectedCrmMobile);
                            search_crm_customer_mobile.addTextChangedListener(mobileWatcher);
                            // Both CRM fields are locked after a match; the clear buttons are the
                            // only way to unlock them.
                            search_crm_customer_mobile.setEnabled(false);
                            search_crm_customer_username.setEnabled(false);
                            setText(customerAccountData.getUserName(), R.id.et_name);
                            setText(customerAccountData.getMobile(), R.id.et_contact_no);
                            // The model address is taken from the locality field as it stands now.
                            model.setCustomerAddress(getEditText(R.id.et_localityName));
                        }
                        break;
                    case R.id.search_crm_customer_mobile:
                        selectedCrmMobile = adapterView.getItemAtPosition(pos).toString();
                        customerAccountData = custMobileDataMap.get(selectedCrmMobile);
                        if (customerAccountData != null) {
                            selectedCrmUserName = customerAccountData.getUserID();
                            // Mirrors the username case: the username watcher is detached while
                            // the matched user ID is written in.
                            removeTextWatcher(search_crm_customer_username);
                            search_crm_customer_username.setText(selectedCrmUserName);
                            search_crm_customer_username.addTextChangedListener(userNameWatcher);
                            search_crm_customer_mobile.setEnabled(false);
                            search_crm_customer_username.setEnabled(false);
                            setText(customerAccountData.getUserName(), R.id.et_name);
                            setText(customerAccountData.getMobile(), R.id.et_contact_no);
                            model.setCustomerAddress(getEditText(R.id.et_localityName));
                        }
                        break;
                }
            }
        });
        // Suggestions appear only after three typed characters.
        ac.setThreshold(3);
        dataAdapter.clear();
        dataAdapter.addAll(categories);
        ac.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    private List<String> getListAutoComplete(int search) {
        // Returns a fresh list. The place search always returns it empty, and entries from the
        // HashMap keys come in no set order.
        List<String> autoSuggestion = new ArrayList<>();
        switch (search) {
            case 1:
                if (allCompanyHashMap != null && allCompanyHashMap.size() > 0) {
                    autoSuggestion = new ArrayList<>(allCompanyHashMap.keySet());
                }
                break;
            case 2:
                break;
            case 3:
                if (custDataMap != null && custDataMap.size() > 0) {
                    autoSuggestion = new ArrayList<>(custDataMap.keySet());
                }
                break;
            case 4:
                if (custMobileDataMap != null && custMobileDataMap.size() > 0) {
                    autoSuggestion = new ArrayList<>(custMobileDataMap.keySet());
                }
                break;

        }
        return autoSuggestion;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_location:
            case R.id.lay_location:
                hideVisibility(R.id.lay_location);
                isLocationDetactorForFlatOrArea = view.getId() == R.id.iv_flatLocation ? FLAT : AREA;
                // GPS must be on, then the location permission granted, before the place picker
                // opens.
                checkGPSenable();
                break;

            case R.id.et_date:
                showDatePicker();
                break;
            case R.id.submit:
                // Only a fully valid form is sent: the composed address goes on the model, and
                // then the base class's beforeSubmit runs.
                if (isValid()) {
                    model.setCustomerAddress(getAddressString());
                    beforeSubmit();
                }
                break;
            case R.id.iv_area:
                // All sub-fields are cleared before the city check, so they are emptied even when
                // the check fails.
                setOtherAddressFieldsDefault(0);
                if (city.equalsIgnoreCase("select")) {
                    showToast("Please Select Service Area or City");
                    return;
                }
                // The list screen gets the current city and any filled ancestor fields, and its
                // result comes back in onActivityResult.
                startSelectAddressFromListActivity("Location/Sector", 45);
                break;
            case R.id.iv_block:
                // Picking a new block clears tower and floor, and society too, before checking
                // that an area is set.
                setOtherAddressFieldsDefault(1);
                if (TextUtils.isEmpty(getEditText(R.id.et_area))) {
                    showToast("Please Select Area");
                    return;
                }
                startSelectAddressFromListActivity("Building Name/Block", 46);
                break;
            case R.id.iv_tower:
                // The tower and floor buttons clear nothing; they only require the level above to
                // be filled.
                if (TextUtils.isEmpty(getEditText(R.id.et_society))) {
                    showToast("Please Select Society/Building/Block");
                    return;
                }
                startSelectAddressFromListActivity("Tower/Floor", 47);
                break;
            case R.id.iv_floor:
                if (TextUtils.isEmpty(getEditText(R.id.et_tower))) {
                    showToast("Please select Tower/Floor");
                    return;
                }
                startSelectAddressFromListActivity("Floor", 48);
                break;
            case R.id.btn_clr_username:
            case R.id.btn_clr_mobile:
                // Clearing these fields fires the watchers, but blank text is ignored, so no
                // search starts. The fields are then unlocked for a new search.
                search_crm_customer_username.setText("");
                search_crm_customer_mobile.setText("");
                setText("", R.id.et_localityName);
                setText("", R.id.et_name);
                setText("", R.id.et_contact_no);
                selectedCrmMobile = "";
                selectedCrmUserName = "";
                search_crm_customer_mobile.setEnabled(true);
                search_crm_customer_username.setEnabled(true);
                break;
        }
    }

    /**
     * Only non-empty ancestor values are put in the bundle, so the list screen can narrow its
     * choices to the current path.
     */
    private void startSelectAddressFromListActivity(String category, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putString("service_area", city);
        if (!TextUtils.isEmpty(getEditText(R.id.et_area))) {
            bundle.putString("area_data", getEditText(R.id.et_area));
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_society))) {
            bundle.putString("building_block", getEditText(R.id.et_society));
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_tower))) {
            bundle.putString("tower/floor", getEditText(R.id.et_tower));
        }
        bundle.putString("associated_level", category);
        startNextActivityForResult(bundle, SelectAddressFromListActivity.class, reqCode);

    }

    private void getAddressList(String category, String data) {
        InventoryAddressRequest addressRequest = new InventoryAddressRequest();
        addressRequest.setColumnName(category);
        HttpParamObject param = ApiRequestGenerator.getAddressData(addressRequest);
        int request = -1;
        // Only the two known categories map to task codes; any other category runs the task with
        // -1.
        switch (category) {
            case "SERVICE_AREA":
                request = AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA;
                break;
            case "ASSOCIATED_LEVEL":
                request = AppConstants.TASK_CODES.GET_ALL_ASSOCIATED_LEVELS;
                break;
        }
        executeTask(request, param);
    }

    private void verifyCustomerMobile() {
        Bundle bundle = new Bundle();
        String mobile = "+91" + search_crm_customer_mobile.getText().toString();
        bundle.putString("mobileNumber", mobile);
        bundle.putBoolean("for_ekyc", true);
        startNextActivityForResult(bundle, CustomerNumberVerificationActivity.class, AppConstants.REQUEST_CODES.VERIFY_CUSTOMER);
    }

    private void checkGPSenable() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS on, the flow goes on to the permission check; otherwise a dialog offers the
        // system settings.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocationPermission();
        } else {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The dialog can't be cancelled by tapping outside it; the user must pick "Turn On" or
        // "Close".
        alertDialog.setMessage(R.string.gps_error).setCancelable(false).setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);

            }
        }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    private void getLocationPermission() {
        // An already granted fine-location permission goes straight to the picker; otherwise
        // TedPermission asks for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            placePicker();
        } else {
            askPermissionLocation();
        }
    }

    private void askPermissionLocation() {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        placePicker();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                }).check();
    }


    private void setAddress() {
        // The address is read from a nested bundle extra; if either the bundle or the address is
        // missing, the form is left blank.
        Bundle bundle = getIntent().getBundleExtra("customerAddress");
        if (bundle != null) {
            com.welterex.tripleplay.models.Customer.request.Address address = (com.welterex.tripleplay.models.Customer.request.Address) bundle.getSerializable("addressData");
            if (address != null) {
                setValues(address);
            }
        }
    }

    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The shared Calendar is moved to the picked day before formatting.
                c.set(year, month, day);
                // The date is written only while the picker is on screen.
                if (datePicker.isShown()) {
                    // Gives a two-digit day and month and a four-digit year, separated by dashes.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String date = dateFormat.format(c.getTime());
                    setEditText(R.id.et_date, date);
                }


            }
        }, year, month, day);
        // The maximum is one second before now, so today can be picked but no future day can.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();


    }

    private void setValues(com.welterex.tripleplay.models.Customer.request.Address address) {
        // Only non-null parts overwrite their fields; null parts leave the current text.
        if (address.getFlatNum() != null) {
            setEditText(R.id.et_flatNo, address.getFlatNum());
        }
        if (address.getPinCode() != null) {
            setEditText(R.id.et_pinCode, address.getPinCode());
        }
        if (address.getCity() != null) {
            setEditText(R.id.et_city, address.getCity());
        }
        if (address.getLandmark() != null) {
            setEditText(R.id.et_landmark, address.getLandmark());
        }
        if (address.getState() != null) {
            setEditText(R.id.et_state, address.getState());
        }
        if (address.getLocality() != null) {
            setEditText(R.id.et_localityName, address.getLocality());
        }
        // The model address is taken from the locality field even when the address had no
        // locality.
        model.setCustomerAddress(getEditText(R.id.et_localityName));


    }

    private void setResult() {
        // Always reports RESULT_OK, whether reached after tracking succeeds or from the back
        // button.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false. In
     * customer mode a contact number shorter than 10 characters fails, so 9 digits is rejected and
     * 10 passes.
     */
    private boolean isValid() {
        if (showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_name))) {
            showToast(getString(R.string.enter_name));
        } else if (showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_contact_no))) {
            showToast(getString(R.string.enter_contact_number));
        } else if (showExtraFiled && getEditText(R.id.et_contact_no).length() < 10) {
            showToast(getString(R.string.enter_valid_contact_number));
        } else if (TextUtils.isEmpty(city) || city.equalsIgnoreCase("Select")) {
            showToast("Select City or Service Area");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_area))) {
            showToast("Enter Area");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_flatNo))) {
            showToast(getString(R.string.flat_house_office_no));
        } else if (!showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_to_house))) {
            showToast(" To House/Flat No");
        } else if (showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_receipt))) {
            showToast(getString(R.string.enter_receipt_no));
        } else if (showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_date))) {
            showToast(getString(R.string.select_date));
        } else if (showExtraFiled && TextUtils.isEmpty(search_crm_customer_mobile.getText().toString())) {
            showToast(getString(R.string.enter_valid_crm_mobile_number));
        } else if (showExtraFiled && TextUtils.isEmpty(search_crm_customer_username.getText().toString())) {
            showToast("Please Enter Customer UsernaEnterme");
        } else if (TextUtils.isEmpty(selectedCompany) || selectedCompany.equalsIgnoreCase("Select")) {
            showToast(getString(R.string.error_selectCompany));
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back leaves the screen through setResult, so the caller receives RESULT_OK.
        setResult();
    }

    private void placePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // A Play services error is reported in a toast and the picker does not open.
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            showToast("Google Play services needs to be updated or repaired");
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            showToast("Google Play services is not available");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PLACE_PICKER_REQUEST:
                // A cancelled picker returns no data and nothing changes.
                if (data != null) {
                    Place place = PlacePicker.getPlace(data, this);
                    String address = (String) place.getAddress();
                    LatLng latLng = place.getLatLng();
                    if (latLng != null) {
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;
                        // The picked address goes into the flat field when the mode is 1, and into
                        // the locality field otherwise.
                        setText(address, isLocationDetactorForFlatOrArea == 1 ? R.id.et_flatNo : R.id.et_localityName);
                        // The locality field becomes focusable when it has text; otherwise it
                        // stays non-focusable and its clicks go to onClick.
                        if (!TextUtils.isEmpty(getEditText(R.id.et_localityName))) {
                            setFocasable(true, R.id.et_localityName);
                        } else {
                            setFocasable(false, R.id.et_localityName);
                        }
                    }
                }
                break;
            case AppConstants.REQUEST_CODES.VERIFY_CUSTOMER: {
                if (resultCode == RESULT_OK) {
                    // A passed customer check continues into building and sending the assignment.
                    createAssignRequest();
                }
                break;
            }
            case AppConstants.REQUEST_CODES.MOBILE_VERIFICATION: {
                if (resultCode == RESULT_OK) {
                    // A confirmed SMS code also continues into the assignment.
                    createAssignRequest();
                }
                break;
            }
            case AppConstants.REQUEST_CODES.REQ_DONE: {
                if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                    finish();
                }
                break;
            }
            case AppConstants.REQUEST_CODES.SELECT_AREA: {
                if (resultCode == RESULT_OK) {
                    // The list screen sends its choice back as a StringModel under
                    // "address_value"; its name fills the matching field.
                    StringModel selectedValue = (StringModel) data.getExtras().getSerializable("address_value");
                    setEditText(R.id.et_area, selectedValue.getName());
                }
                break;
            }
            case AppConstants.REQUEST_CODES.SELECT_BLOCK: {
                if (resultCode == RESULT_OK) {
                    StringModel selectedValue = (StringModel) data.getExtras().getSerializable("address_value");
                    setEditText(R.id.et_society, selectedValue.getName());
                }
                break;

            }
            case AppConstants.REQUEST_CODES.SELECT_TOWER: {
                if (resultCode == RESULT_OK) {
                    StringModel selectedValue = (StringModel) data.getExtras().getSerializable("address_value");
                    setEditText(R.id.et_tower, selectedValue.getName());
                }
                break;

            }
            case AppConstants.REQUEST_CODES.SELECT_FLOOR: {
                if (resultCode == RESULT_OK) {
                    StringModel selectedValue = (StringModel) data.getExtras().getSerializable("address_value");
                    setEditText(R.id.et_floor, selectedValue.getName());
                }
                break;

            }
        }
    }

    /**
     * Each view gets the given focusability and a focus request. A focusable view loses its click
     * listener, and a non-focusable one sends clicks to this activity's onClick.
     */
    protected void setFocasable(boolean b, int... viewIds) {
        for (int viewId : viewIds) {
            View v = findViewById(viewId);
            v.setFocusable(b);
            v.requestFocus(View.FOCUS_RIGHT);
            if (b) {
                v.setOnClickListener(null);
            } else {
                v.setOnClickListener(EnterAssignedCustomerDetailsActivity.this);
            }
        }
    }

    private void createAssignRequest() {
        // The current field texts are sent, so a value that was typed but never picked from the
        // dropdown is still submitted.
        selectedCrmMobile = search_crm_customer_mobile.getText().toString();
        selectedCrmUserName = search_crm_customer_username.getText().toString();
        List<CustomerAssignDetailsData> customerAssignDetailsDataList = new ArrayList<>();

        // An empty inventory list sends nothing, no reply arrives, and the screen stays open.
        if (CollectionUtils.isNotEmpty(selectedInventoryList)) {
            for (InventoryData inventoryData : selectedInventoryList) {
                CustomerAssignDetailsData customerAssignDetailsData = new CustomerAssignDetailsData();
                CustomerRequest customerData = new CustomerRequest();
                MetaData metaData = new MetaData();
                if (allCompany != null) {
                    customerAssignDetailsData.setCompanyId(allCompany.getId());
                }
                if (inventoryData != null) {
                    if (inventoryData.getAssignedData() != null) {
                        CutomerAssignedProduct assignedProduct = inventoryData.getAssignedData();
                        customerAssignDetailsData.setCheckoutId(assignedProduct.getCheckoutId());
                        customerData.setAmount(assignedProduct.getTotalPrice());
                        customerData.setReceivedAmount(assignedProduct.getReceivedAmount());
                        customerData.setWaiverAmount(assignedProduct.getWaiverAmount());
                        customerData.setPendingAmount(assignedProduct.getPendingAmount());
                        customerData.setFree(assignedProduct.isFree());
                        customerData.setRefferedBy(assignedProduct.getRefferedBy());

                        CustomerAssign details = new CustomerAssign();
                        details.setStartRange(assignedProduct.getStartRange());
                        details.setEndRange(assignedProduct.getEndRange());
                        metaData.setCustomerDetails(details);
                    }
                    if (CollectionUtils.isNotEmpty(inventoryData.getInventories())) {
                        // Only the first Inventories entry counts, and only when it has checkout
                        // details; its entered quantity becomes the consumed quantity.
                        Inventories inventories = inventoryData.getInventories().get(0);
                        if (inventories != null) {
                            if (inventories.getCheckoutDetail() != null) {
                                customerAssignDetailsData.setConsumedQuantity(inventories.getEnteredQty());
                            }
                        }
                    }
                    // "Customer" gives type code 3 and "Internal Usage" gives 2; any other value
                    // sets no code. The model remark is overwritten for each item, so the last
                    // item's remark is the one posted.
                    switch (inventoryData.getSeletedType()) {
                        case "Customer":
                            customerAssignDetailsData.setTypeCode(3);
                            model.setRemarks("Inventory assigned to customer ");
                            break;
                        case "Internal Usage":
                            customerAssignDetailsData.setTypeCode(2);
                            model.setRemarks("Inventory assigned for internal usage");
                            break;
                    }
                }
                metaData.setCustomerName(getEditText(R.id.et_name));
                customerData.setName(getEditText(R.id.et_name));
                customerData.setContactNum(getEditText(R.id.et_contact_no));
                // The coordinates are reverse-geocoded for each item; with no location they are
                // 0.0 and 0.0.
                GoogleAddressData googleAddressData = Util.getAddressFromLatLon(latitude, longitude, this);
                InternalDetailAssign internalDetails = new InternalDetailAssign();
                if (googleAddressData != null) {
                    // Fills the address from the geocoder result; the address, block and phase set
                    // here are overwritten by the form values below.
                    customerData.setAddress(getEditText(R.id.et_localityName));
                    customerData.setAddressLine1(googleAddressData.getSectorBlocl());
                    customerData.setAddressLine2(googleAddressData.getCity());
                    customerData.setCity(city);
                    customerData.setState(googleAddressData.getState());
                    customerData.setCountry(googleAddressData.getCountry());
                    customerData.setLocality(googleAddressData.getSectorBlocl());
                    customerData.setLatitude(googleAddressData.getLat());
                    customerData.setLongitude(googleAddressData.getLon());
                    customerData.setBlock(googleAddressData.getKnownName());
                    customerData.setPhase(googleAddressData.getRoadNoName());
                    customerData.setPincode(googleAddressData.getPostalCode());

                    internalDetails.setAddress(getEditText(R.id.et_localityName));
                    internalDetails.setAddressLine1(googleAddressData.getSectorBlocl());
                    internalDetails.setAddressLine2(googleAddressData.getCity());
                    internalDetails.setCity(city);
                    internalDetails.setState(googleAddressData.getState());
                    internalDetails.setLocality(googleAddressData.getSectorBlocl());
                    internalDetails.setLatitude(googleAddressData.getLat());
                    internalDetails.setLongitude(googleAddressData.getLon());
                    internalDetails.setBlock(googleAddressData.getKnownName());
                    internalDetails.setPhase(googleAddressData.getRoadNoName());
                    internalDetails.setPincode(googleAddressData.getPostalCode());
                    internalDetails.setCountry(googleAddressData.getCountry());
                }

                // Form values are written after the geocoded ones, so the user's entries win for
                // any field both set.
                customerData.setAddress(getEditText(R.id.et_localityName));
                customerData.setDate(getEditText(R.id.et_date));
                customerData.setFlatNum(getEditText(R.id.et_flatNo));
                customerData.setReceiptNum(getEditText(R.id.et_receipt));
                customerData.setLandmark(getEditText(R.id.et_landmark));
                customerData.setCrmCustomerMobileNo(selectedCrmMobile);
                customerData.setCrmCustomerUsername(selectedCrmUserName);
                // details of internal usage
                internalDetails.setDate(getEditText(R.id.et_date));
                internalDetails.setFlatNum(getEditText(R.id.et_flatNo));
                internalDetails.setReceiptNum(getEditText(R.id.et_receipt));
                internalDetails.setLandmark(getEditText(R.id.et_landmark));
                internalDetails.setAddress(getEditText(R.id.et_localityName));
                internalDetails.setBlock(getEditText(R.id.et_society));
                internalDetails.setFloor(getEditText(R.id.et_floor));
                internalDetails.setToHouseNum(getEditText(R.id.et_to_house));
                internalDetails.setShaft(getEditText(R.id.et_shaft));
                internalDetails.setRoadTowerNo(getEditText(R.id.et_tower));
                internalDetails.setPhase(getEditText(R.id.et_area));
                customerData.setBlock(getEditText(R.id.et_society));
                customerData.setFloor(getEditText(R.id.et_floor));
                customerData.setPhase(getEditText(R.id.et_area));
                customerData.setShaft(getEditText(R.id.et_shaft));
                customerData.setRoadTowerNo(getEditText(R.id.et_tower));
                // Internal-usage details go on the request only in internal mode; customer mode
                // sends just the customer data.
                if (!showExtraFiled) {
                    metaData.setInternalDetails(internalDetails);
                }
                customerAssignDetailsData.setMetaData(metaData);
                customerAssignDetailsData.setCustomer(customerData);
                customerAssignDetailsDataList.add(customerAssignDetailsData);
            }

            // The history entry is set before sending so that saveEmployeeHistory can post it
            // after the reply.
            setActivityHistoryModel("INVENTORY", "ASSIGN INVENTORY", "INVENTORY", "Inventory Assigned",
                    "Inventory assigned by employee" + SalesmanProfileData.getInstance().getId());
            executeTask(AppConstants.TASK_CODES.INVENTORY_ASSIGN_MULTIPAL, ApiRequestGenerator.multipleAssignInventory
                    (customerAssignDetailsDataList));
        }
    }


    /**
     * Joins the non-empty parts from smallest to largest, each followed by ", ", with floor
     * suffixed " floor". For example flat 12, to-house 14, floor 2, society Oak, area North and
     * city East give "12, 14, 2 floor, Oak, North, East". When city is empty or "Select", the
     * string keeps its trailing ", ".
     */
    private String getAddressString() {
        String addressStr = "";
        if (!TextUtils.isEmpty(getEditText(R.id.et_flatNo))) {
            addressStr = getEditText(R.id.et_flatNo) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_to_house))) {
            addressStr = addressStr + getEditText(R.id.et_to_house) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_floor))) {
            addressStr = addressStr + getEditText(R.id.et_floor) + " floor, ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_tower))) {
            addressStr = addressStr + getEditText(R.id.et_tower) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_society))) {
            addressStr = addressStr + getEditText(R.id.et_society) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_area))) {
            addressStr = addressStr + getEditText(R.id.et_area) + ", ";
        }
        if (!TextUtils.isEmpty(city) && !city.equalsIgnoreCase("select")) {
            addressStr = addressStr + city;
        }
        return addressStr;
    }


    @Override
    public void onBackgroundError(RestException restException, Exception e, int requestType, Object... params) {
        // Only forwards to the base class; no task code gets special error handling here.
        super.onBackgroundError(restException, e, requestType, params);
    }
}
