/*
 * Collects customer and address details for assigning selected inventory items, then posts one
 * assignment entry per item to the server. It runs in two modes chosen by the bundle flag loaded
 * into showExtraFiled. With the flag, a CRM customer must be picked, and the flow goes through
 * optional payment collection, an SMS one-time code and MobileVerificationActivity before the
 * assignment request. Without it, extra address fields such as the to-house number and shaft are
 * required, and the request is built right after location processing. Server replies arrive in
 * onPostExecute keyed by task code, and child screens report back through onActivityResult keyed
 * by request code. Shared fields such as selectedCustomer, city, allCompany and selectedCompany
 * hold the current choices between these steps, and createAssignRequest reads them together with
 * the form fields.
 */
package com.welterex.tripleplay.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.CrmCustomer.CustomerListResponse;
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
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.io.Serializable;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.ListAdapters.AutoCompleteTextAdapter;
import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.modal.GoogleAddressData;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

/**
 * Builds on the location base activity and uses its inherited model, executeTask and view helpers;
 * every network call is started through executeTask with a task code and answered in
 * onPostExecute.
 */
public class InvetoryAssignCustomerDetailActivity extends BaseLocationActivity {

    private Spinner spCity;
    /**
     * Maps company name to company and is filled from the GET_ALL_COMPANY reply; its keys feed the
     * company autocomplete, and a picked name is looked up here.
     */
    private HashMap<String, AllCompany> allCompanyHashMap = new HashMap<>();
    /**
     * Holds CRM customers keyed as "userId - customerName", the exact text shown in the username
     * dropdown, so a picked entry maps back to its record; a repeated key keeps the last record.
     */
    private HashMap<String, CrmCustomerAccountData> custDataMap = new HashMap<>();
    /**
     * Works like custDataMap but is keyed as "phoneNo - customerName" for the mobile dropdown.
     */
    private HashMap<String, CrmCustomerAccountData> custMobileDataMap = new HashMap<>();
    private AutoCompleteTextView companyTextView;
    private AutoCompleteTextView search_crm_customer_mobile;
    private AutoCompleteTextView search_crm_customer_username;
    /**
     * User id and phone of the chosen CRM customer; typing in a search box resets them to empty,
     * and a pick sets them again; createAssignRequest sends the mobile.
     */
    private String selectedCrmUserName;
    private String selectedCrmMobile;
    private AutoCompleteTextAdapter dataAdapter;
    /**
     * Company name required by isValid; an empty value or "Select" fails validation.
     */
    private String selectedCompany = "";
    private AllCompaniesResponse allCompaniesResponse;
    private AllCompany allCompany;
    /**
     * The CRM customer the assignment is for; set from the account list screen, the dropdowns or
     * the bundle in the assigned-CAF flow, and required in extra-field mode unless cable TV is
     * checked.
     */
    private CrmCustomerAccountData selectedCustomer;
    /**
     * Items passed in through the bundle; one assignment entry is built per item, and their names
     * go into the SMS text.
     */
    private List<InventoryData> selectedInventoryList = new ArrayList<>();
    /**
     * Service area from the spinner; "select" in any case means nothing is chosen, which blocks
     * area picking and validation and keeps the city out of the address string.
     */
    private String city = "";
    private String resellerName = "";
    private String partnerName = "";
    private String address = "";

    /**
     * Switches between the customer-verification flow and the extended internal address flow; it
     * is set only from the bundle.
     */
    private boolean showExtraFiled;
    private CustomerAccountData customerAccountData;
    /**
     * When true, the CRM user search is hidden, and the SMS goes to the typed contact number
     * without an email.
     */
    private boolean isCableTv;
    /**
     * Customer coordinates copied from model after location processing, 0.0 when absent;
     * createAssignRequest uses them to reverse-geocode the address.
     */
    private double latitude;
    private double longitude;
    /**
     * Backing list of the shared autocomplete adapter, refilled for whichever view is being set
     * up.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * A value of -1 means no task; any other id makes a successful assignment mark that task
     * completed instead of posting track data.
     */
    private int tpTaskId = -1;
    private boolean isPaymentReceived;
    /**
     * Set after payment collection succeeds, so a later submit goes straight to sending the code
     * instead of collecting again.
     */
    private boolean isCollectionDone;
    /**
     * Launching screen code from the bundle, 0 when absent; ASSIGNED_CAF enables the customer
     * prefill, the eKYC flag and the direct-SMS path.
     */
    private int fromScreen;
    /**
     * Six-digit code sent by SMS and passed to MobileVerificationActivity; it is regenerated on
     * every send, so only the latest one is handed over.
     */
    private int verificationCode;
    /**
     * CAF data from the assigned-CAF launch; only the receipt number of its first eKYC payment is
     * used, to prefill et_receipt.
     */
    private UpdateCustomerData cafData;
    /**
     * Accounts from the old-API lookup, searched by user id to find the account used for payment
     * collection.
     */
    private List<CustomerAccountData> oldCustomerList = new ArrayList<>();

    /**
     * The service-area request and the shared adapter are set up first; extra-field mode then
     * prefills the customer and any receipt number from the first eKYC payment, while the other
     * mode wires the address fields and company entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_assigned_customer_details);
        initToolBar(getString(R.string.detailed_address));
        initViews();
        initAutoCompleteView();
        if (showExtraFiled) {
            showExtraFiled();
            if (customerAccountData != null) {
                setDefaultCrmCustomerData();
            }
            if (cafData != null && cafData.getEkycPayments() != null && CollectionUtils.isNotEmpty(cafData.getEkycPayments()) && cafData.getEkycPayments().get(0).getRecieptNo() != null)
                setEditText(R.id.et_receipt, cafData.getEkycPayments().get(0).getRecieptNo());
        } else {
            // Each edit of these fields reaches the default branch of afterTextChanged, which
            // rewrites et_localityName from getAddressString.
            setOnTextChangeListener(R.id.et_flatNo, R.id.et_to_house, R.id.et_floor, R.id.et_tower, R.id.et_society, R.id.et_area);
            // Company entry is shown only in this mode, and the flat field is relabelled as the
            // start of a house range that et_to_house closes.
            findViewById(R.id.ll_company).setVisibility(View.VISIBLE);
            setText("From Flat/House/Office No", R.id.tv_flatNo);
            showExtraAddressFields();
        }
        setOnClickListener(R.id.et_date, R.id.submit, R.id.iv_user, R.id.btn_clr);
        setOnClickListener(R.id.iv_area, R.id.iv_block, R.id.iv_tower, R.id.iv_floor, R.id.iv_company);
        setOnCheckChangeListener(R.id.cb_isCableTv);
    }

    /**
     * Toggling cable TV hides or shows the user search and clears any selected customer and
     * company, so a selection made under one setting is never kept after switching; later searches
     * pick the cable TV or regular endpoint from isCableTv.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        if (buttonView.getId() == R.id.cb_isCableTv) {
            if (isChecked) {
                isCableTv = true;
                hideVisibility(R.id.ll_user_search);
            } else {
                isCableTv = false;
                showVisibility(R.id.ll_user_search);
            }
            clearUserSearch();
        }
    }

    /**
     * The address pickers form a chain: area, then block, tower and floor. Each button checks that
     * the level above is filled and opens the list screen with the levels already chosen. The area
     * and block buttons first clear the levels they govern, so a new upper choice leaves no stale
     * lower values.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_clr:
                clearUserSearch();
                break;
            case R.id.et_date:
                showDatePicker();
                break;
            case R.id.iv_area:
                setOtherAddressFieldsDefault(0);
                if (city.equalsIgnoreCase("select")) {
                    showToast("Please Select Service Area or City");
                    return;
                }
                startSelectAddressFromListActivity("Location/Sector", 45);
                break;
            case R.id.iv_block:
                setOtherAddressFieldsDefault(1);
                if (TextUtils.isEmpty(getEditText(R.id.et_area))) {
                    showToast("Please Select Area");
                    return;
                }
                startSelectAddressFromListActivity("Building Name/Block", 46);
                break;
            case R.id.iv_company:
                // Nothing happens until the company list has arrived from the server.
                if (allCompaniesResponse == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("crm_reseller_List", (Serializable) allCompaniesResponse.getData());
                startNextActivityForResult(bundle, SelectDataFromListActivity.class, AppConstants.REQUEST_CODES.SELECT_COMPANY);
                break;
            case R.id.iv_tower:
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
            case R.id.iv_user:
                bundle = new Bundle();
                bundle.putBoolean("get_customer_detail", true);
                bundle.putBoolean("cableTvUser", isCableTv);
                startNextActivityForResult(bundle, NewCustomerAccountListActivity.class, AppConstants.REQUEST_CODES.CUSTOMER_ACCOUNT_LIST);
                break;
            // If payment was already collected, the location and payment steps are skipped and
            // only the SMS code is sent again; otherwise the composed address is stored on the
            // model before the location step.
            case R.id.submit:
                if (isValid()) {
                    if (isCollectionDone) {
                        sendMessageToCustomerMobile();
                        return;
                    }
                    model.setCustomerAddress(getAddressString());
                    beforeSubmit();
                }
                break;

        }
    }

    /**
     * Resets the customer, reseller, partner and company selection and clears all four address
     * levels; it also re-enables the company text that setDataOnSelectingCustomer disables.
     */
    private void clearUserSearch() {
        setText("", R.id.et_reseller);
        resellerName = "";
        partnerName = "";
        companyTextView.setText("");
        companyTextView.setEnabled(true);
        setText("", R.id.et_localityName);
        setText("", R.id.et_name);
        setText("", R.id.et_contact_no);
        setOtherAddressFieldsDefault(0);
        selectedCrmMobile = "";
        selectedCrmUserName = "";
        selectedCustomer = null;
        allCompany = null;
        selectedCompany = "";
        setEditText(R.id.et_partner, "");
        setEditText(R.id.et_customer_id, "");

    }

    /**
     * Stamps the device time as dd-MM-yyyy HH:mm:ss and the employee id when a profile is loaded,
     * then calls setEmployeeLocation from the base class; the rest of submit continues in
     * onLocationProcessingCompleted.
     */
    @Override
    public void beforeSubmit() {
        model.setDeviceTime(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        if (SalesmanProfileData.getInstance() != null) {
            model.setEmpId(SalesmanProfileData.getInstance().getId());
        }
        setEmployeeLocation();
    }

    /**
     * Copies the customer coordinates from model, using 0.0 for a missing value. In extra-field
     * mode outside the assigned-CAF flow, a received payment leads first to the old-API customer
     * lookup and payment collection; otherwise the flow goes straight to the SMS code. The
     * assigned-CAF flow always goes straight to the SMS. The other mode builds and sends the
     * assignment at once.
     */
    @Override
    public void onLocationProcessingCompleted() {
        if (showExtraFiled) {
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
            if (fromScreen != AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
                if (isPaymentReceived)
                    getCustomerDetailOldApi();
                else
                    sendMessageToCustomerMobile();
            } else {
                sendMessageToCustomerMobile();
            }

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
            createAssignRequest();
        }
    }

    /**
     * Builds a confirmation text that lists the selected item names and a fresh code, then asks
     * the server to send it; the reply is handled under SEND_MESSAGE.
     */
    private void sendMessageToCustomerMobile() {
        // nextInt(900000) yields 0 to 899999, so adding 100000 gives 100000 to 999999, which is
        // always six digits: 0 becomes 100000 and 899999 becomes 999999.
        verificationCode = new SecureRandom().nextInt(900000) + 100000;
        StringBuilder message = new StringBuilder();
        message.append("This is to confirm that Fibrelink has installed ");
        if (CollectionUtils.isNotEmpty(selectedInventoryList)) {
            for (InventoryData inventory : selectedInventoryList) {
                message.append(inventory.getName());
                message.append(", ");
            }
        }
        // For items named A and B, the text ends "A, B, "; deleting the character at length - 2
        // removes the last comma, leaving "A, B " before "at your premises".
        if (message.length() > 1) {
            message.deleteCharAt(message.length() - 2);
        }
        message.append("at your premises Request you to share ");
        message.append(verificationCode);
        message.append(" to our Fibrelink executive ");
        if (SalesmanProfileData.getInstance() != null) {
            message.append(SalesmanProfileData.getInstance().getName());
        }
        message.append(".");
        String mobileNo;
        // In cable TV mode no CRM customer is required, so the number comes from the typed contact
        // field and no email is set.
        if (!isCableTv)
            mobileNo = selectedCustomer.getPhoneNo();
        else
            mobileNo = getEditText(R.id.et_contact_no);
        SmsSendModel smsSendModel = new SmsSendModel();
        smsSendModel.setMobileNo(mobileNo);
        smsSendModel.setMessage(message.toString());
        if (!isCableTv)
            smsSendModel.setEmailId(selectedCustomer.getEmailId());
        executeTask(AppConstants.TASK_CODES.SEND_MESSAGE, ApiRequestGenerator.sendMessageToUser(smsSendModel));
    }

    /**
     * Opens a date picker that starts at today and writes the chosen date to et_date as
     * dd-MM-yyyy.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                c.set(year, monthOfYear, dayOfMonth);
                // Writes the date only while the picker view is still on screen.
                if (view.isShown()) {
                    String myFormat = "dd-MM-yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    String formattedDate = sdf.format(c.getTime());
                    setEditText(R.id.et_date, formattedDate);
                }
            }
        }, year, month, day);
        // Caps the selectable date at one second before now, so today is the latest choice and
        // future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /**
     * Passes the service area, the level label and whichever higher address levels are filled to
     * SelectAddressFromListActivity; empty levels are left out of the bundle rather than sent
     * empty.
     */
    private void startSelectAddressFromListActivity(String associatedLevel, int req_code) {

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
        bundle.putString("associated_level", associatedLevel);
        startNextActivityForResult(bundle, SelectAddressFromListActivity.class, req_code);

    }

    private void showExtraFiled() {
        findViewById(R.id.ll_extra_fields).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_extra_fields2).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_extra_fields1).setVisibility(View.VISIBLE);
    }

    private void showExtraAddressFields() {
        findViewById(R.id.ll_extra_addres_fields).setVisibility(View.VISIBLE);

    }

    /**
     * Prefills from the CustomerAccountData in the bundle: the customer id is shown as "userId -
     * mobile", plus address, name and mobile.
     */
    private void setDefaultCrmCustomerData() {
        setEditText(R.id.et_customer_id, customerAccountData.getUserID() + " - " + customerAccountData.getMobile());
        setText(customerAccountData.getAddress(), R.id.et_localityName);
        setText(customerAccountData.getUserName(), R.id.et_name);
        setText(customerAccountData.getMobile(), R.id.et_contact_no);

    }

    /**
     * The company list is requested after creation; until it arrives, the company button does
     * nothing and customer-to-company matching finds nothing.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAllCompany();
    }

    /**
     * Search boxes query the server only after more than 5 (mobile) or 4 (username) trimmed
     * characters. Text after a "-" is dropped, so a dropdown entry such as "12345678 - Name"
     * searches by "12345678". Any other watched field rebuilds the locality line.
     */
    @Override
    public void afterTextChanged(int id, Editable editable) {
        switch (id) {
            case R.id.search_crm_customer_mobile:
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    String mobileNo = editable.toString().trim();
                    // Typing clears the previous pick until one is chosen again.
                    selectedCrmMobile = "";
                    if (mobileNo.length() > 5) {
                        if (mobileNo.contains("-")) {
                            mobileNo = mobileNo.split("-")[0].trim();
                        }
                        getCustomerListByMobileFromServer(mobileNo);
                    }
                }
                break;

            case R.id.search_crm_customer_username:
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    String enteredUserName = editable.toString().trim();
                    selectedCrmUserName = "";
                    if (enteredUserName.length() > 4) {
                        if (enteredUserName.contains("-")) {
                            enteredUserName = enteredUserName.split("-")[0].trim();
                        }

                        getCustomerListFromServer(enteredUserName);
                    }
                }
                break;
            default:
                setEditText(R.id.et_localityName, getAddressString());

                break;
        }
    }

    /**
     * Chooses the cable TV or regular lookup by isCableTv; the reply is handled under
     * GET_CUSTOMER_ACCOUNT_LIST_MOBILE.
     */
    private void getCustomerListByMobileFromServer(String mobileNo) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE, isCableTv ? ApiRequestGenerator.getCustomerListByMobileNoCableTv(mobileNo) : ApiRequestGenerator.getCustomerListByMobileNo(mobileNo));
    }

    /**
     * Joins the filled fields from the smallest unit to the largest, each followed by ", ", and
     * appends the city last, without a separator, unless it is empty or "select". Flat A-12, floor
     * 3, tower T2, society Green Court, area Sector 5 and city Pune give "A-12, 3 floor, T2, Green
     * Court, Sector 5, Pune"; without a city the string ends in ", ".
     */
    private String getAddressString() {
        String address = "";
        if (!TextUtils.isEmpty(getEditText(R.id.et_flatNo))) {
            address = getEditText(R.id.et_flatNo) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_floor))) {
            address = address + getEditText(R.id.et_floor) + " floor, ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_tower))) {
            address = address + getEditText(R.id.et_tower) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_society))) {
            address = address + getEditText(R.id.et_society) + ", ";
        }
        if (!TextUtils.isEmpty(getEditText(R.id.et_area))) {
            address = address + getEditText(R.id.et_area) + ", ";
        }
        if (!TextUtils.isEmpty(city) && !city.equalsIgnoreCase("select")) {
            address = address + city;
        }
        return address;
    }

    /**
     * Passes the varargs straight to the request builder; the reply fills custDataMap under
     * GET_CUSTOMER_ACCOUNT_LIST.
     */
    private void getCustomerListFromServer(String... values) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, isCableTv ? ApiRequestGenerator.getCustomerListByUserCableTv(values) : ApiRequestGenerator.getCustomerListByUser(values));
    }

    /**
     * Binds the city spinner and starts loading its service areas; the spinner stays empty until
     * GET_ALL_SERVICE_AREA returns.
     */
    private void initViews() {
        spCity = (Spinner) findViewById(R.id.sp_city);
        getAddressList("SERVICE_AREA");
    }

    /**
     * Only "SERVICE_AREA" maps to a task code; any other column name leaves it at -1, which no
     * case in onPostExecute handles.
     */
    private void getAddressList(String columnName) {
        InventoryAddressRequest aRequest = new InventoryAddressRequest();
        aRequest.setColumnName(columnName);
        HttpParamObject obj = ApiRequestGenerator.getAddressData(aRequest);
        int taskCode = -1;
        switch (columnName) {
            case "SERVICE_AREA":
                taskCode = AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA;
                break;
        }
        executeTask(taskCode, obj);
    }

    /**
     * Reads the launch bundle: the selected items, the mode flag, an optional task id (-1 when
     * absent) and the payment flag. Customer data is read only in extra-field mode, and the CRM
     * customer and CAF data only when launched from the assigned-CAF screen. onCreate branches on
     * showExtraFiled, which is set only here.
     */
    @Override
    protected void loadBundle(Bundle bundle) {
        if (bundle != null) {
            selectedInventoryList.clear();
            selectedInventoryList.addAll((List<InventoryData>) bundle.getSerializable("selectedInventoryList"));
            showExtraFiled = bundle.getBoolean("showInventoryExtraField");
            if (showExtraFiled) {
                customerAccountData = (CustomerAccountData) bundle.getSerializable("customerData");
            }
            tpTaskId = bundle.getInt("tp_task", -1);
            isPaymentReceived = bundle.getBoolean("isInventoryPayment_received", false);
            fromScreen = bundle.getInt("from screen");
            if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
                selectedCustomer = (CrmCustomerAccountData) bundle.getSerializable("crm_customer_account_data");
                cafData = (UpdateCustomerData) bundle.getSerializable("customerCafData");
            }


        }
    }

    /**
     * Used by the assigned-CAF flow: it needs selectedCustomer from the bundle, marks it as the
     * picked customer and fills the form from it.
     */
    private void setDefaultDataOfCustomerToViews() {
        selectedCrmUserName = selectedCustomer.getUserId();
        selectedCrmMobile = selectedCustomer.getPhoneNo();
        setEditText(R.id.et_customer_id, selectedCustomer.getUserId() + " - " + selectedCustomer.getPhoneNo());
        setDataOnSelectingCustomer(selectedCustomer);
    }

    /**
     * Initialise auto complete views
     */
    private void initAutoCompleteView() {
        companyTextView = (AutoCompleteTextView) findViewById(R.id.atv_company);
        dataAdapter = new AutoCompleteTextAdapter(this,
                android.R.layout.simple_dropdown_item_1line, categories);
        // Each touch reloads the company names into the shared adapter, so names that arrived
        // after startup appear; returning false lets the view handle the touch normally.
        companyTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAutoCompleteView(1);
                return false;
            }
        });

    }

    private void getAllCompany() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_COMPANY, ApiRequestGenerator.getAllCompanies());
    }

    /**
     * Option 1 means company, 2 the username search and 3 the mobile search; any other value only
     * empties the shared list and adapter.
     */
    private void setAutoCompleteView(int option) {
        dataAdapter.clear();
        categories.clear();
        switch (option) {
            case 1:
                /**
                 * Company
                 */
                setAutoCompleteTextAdapter(companyTextView);
                break;
            case 2:
                setAutoCompleteTextAdapter(search_crm_customer_username);
                break;
            case 3:
                setAutoCompleteTextAdapter(search_crm_customer_mobile);
                break;
        }
    }

    /**
     * The one adapter and categories list are shared by all three views, so setting up one view
     * replaces the entries the others show. getListAutoComplete uses its own numbering: 1 for
     * company, 3 for username and 4 for mobile.
     */
    private void setAutoCompleteTextAdapter(final AutoCompleteTextView ac) {
        categories.clear();
        dataAdapter.clear();
        switch (ac.getId()) {
            case R.id.atv_company:
                categories.addAll(getListAutoComplete(1));
                break;
            case R.id.search_crm_customer_username:
                categories.addAll(getListAutoComplete(3));
                break;
            case R.id.search_crm_customer_mobile:
                categories.addAll(getListAutoComplete(4));
                break;
        }

        // The click listener is replaced each time a view is set up, and its branch is chosen from
        // the view's id.
        ac.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {
                switch (ac.getId()) {
                    case R.id.atv_company:
                        // The dropdown text is itself the key into allCompanyHashMap.
                        selectedCompany = arg0.getItemAtPosition(position)
                                .toString();
                        allCompany = allCompanyHashMap.get(selectedCompany);
                        break;

                    case R.id.search_crm_customer_username:
                        String selectedUserName = arg0.getItemAtPosition(position).toString();
                        // Keys are "userId - customerName", matching the dropdown text, so the
                        // lookup finds the record behind the pick; the pick also writes the phone
                        // number into the mobile box.
                        CrmCustomerAccountData selectedData = custDataMap.get(selectedUserName);
                        if (selectedData != null) {
                            selectedCrmUserName = selectedData.getUserId();
                            selectedCrmMobile = selectedData.getPhoneNo();
                            selectedCustomer = selectedData;
                            removeTextWatcher(search_crm_customer_mobile);
                            search_crm_customer_mobile.setText(selectedCrmMobile);
                            setDataOnSelectingCustomer(selectedData);
                        }
                        break;
                    case R.id.search_crm_customer_mobile:
                        String selectedMobile = arg0.getItemAtPosition(position).toString();
                        // Keys are "phoneNo - customerName"; a pick also writes the user id into
                        // the username box.
                        selectedData = custMobileDataMap.get(selectedMobile);
                        if (selectedData != null) {
                            selectedCrmUserName = selectedData.getUserId();
                            selectedCrmMobile = selectedData.getPhoneNo();
                            selectedCustomer = selectedData;
                            removeTextWatcher(search_crm_customer_username);
                            search_crm_customer_username.setText(selectedCrmUserName);
                            setDataOnSelectingCustomer(selectedData);
                        }
                        break;
                }
            }
        });
        // Suggestions appear after three typed characters.
        ac.setThreshold(3);
        dataAdapter.clear();
        dataAdapter.addAll(categories);
        ac.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    private void removeTextWatcher(AutoCompleteTextView view) {
        view.removeTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills the form from a CRM customer. Each non-null location level is written, and a non-empty
     * one hides its picker button. The city spinner is set and disabled on a case-insensitive
     * match of the service area, and city follows it; with no match the spinner and city stay as
     * they were.
     */
    private void setDataOnSelectingCustomer(CrmCustomerAccountData selectedData) {
        setEditText(R.id.et_name, selectedData.getCustomerName());
        setEditText(R.id.et_contact_no, selectedData.getPhoneNo());
        address = selectedData.getAddress();
        if (selectedData.getLocationLevel1() != null) {
            setEditText(R.id.et_area, selectedData.getLocationLevel1());
            if (!TextUtils.isEmpty(selectedData.getLocationLevel1())) {
                findViewById(R.id.iv_area).setVisibility(View.GONE);
            }
        }
        if (selectedData.getLocationLevel2() != null) {
            setEditText(R.id.et_society, selectedData.getLocationLevel2());
            if (!TextUtils.isEmpty(selectedData.getLocationLevel2())) {
                findViewById(R.id.iv_block).setVisibility(View.GONE);
            }
        }
        if (selectedData.getLocationLevel3() != null) {
            setEditText(R.id.et_tower, selectedData.getLocationLevel3());
            if (!TextUtils.isEmpty(selectedData.getLocationLevel3())) {
                findViewById(R.id.iv_tower).setVisibility(View.GONE);
            }
        }
        if (selectedData.getLocationLevel4() != null) {
            setEditText(R.id.et_floor, selectedData.getLocationLevel4());
            if (!TextUtils.isEmpty(selectedData.getLocationLevel4())) {
                findViewById(R.id.iv_floor).setVisibility(View.GONE);
            }
        }
        if (selectedData.getResellerName() != null) {
            // Reseller and partner are written only when present; absent values leave the earlier
            // text.
            setEditText(R.id.et_reseller, selectedData.getResellerName());
        }
        if (selectedData.getPartnerName() != null) {
            setEditText(R.id.et_partner, selectedData.getPartnerName());

        }

        /**
         * setting city
         */
        for (int i = 0; i < spCity.getCount(); i++) {
            String cityName = spCity.getItemAtPosition(i).toString();
            if (cityName.equalsIgnoreCase(selectedData.getServiceArea())) {
                spCity.setSelection(i);
                spCity.setEnabled(false);
                city = selectedData.getServiceArea();
                break;
            }
        }
        // Stored for the company matching below; either may be null.
        resellerName = selectedData.getResellerName();
        partnerName = selectedData.getPartnerName();
        setEditText(R.id.et_localityName, selectedData.getAddress());
        // Finds the company for the customer's partner and reseller; without a loaded list, the
        // loop runs over an empty list. Companies with no partner are skipped. When the partner
        // matches and either the company or the customer has no reseller, the company is taken
        // only if its own reseller is null; otherwise the resellers must match, ignoring case.
        // With partner P1 and an empty reseller, the first P1 company with no reseller is picked.
        // When nothing matches, allCompany keeps its earlier value.
        for (AllCompany company : allCompaniesResponse != null ? allCompaniesResponse.getData() : new ArrayList<AllCompany>()) {
            if (company.getCrmPartner() == null || TextUtils.isEmpty(company.getCrmPartner())) {
                continue;
            }
            if (company.getCrmPartner().equalsIgnoreCase(partnerName)) {
                if (company.getCrmReseller() == null || TextUtils.isEmpty(resellerName)) {
                    if (company.getCrmReseller() == null) {
                        allCompany = company;
                        break;
                    }
                    continue;
                }
                if (company.getCrmReseller().equalsIgnoreCase(resellerName)) {
                    allCompany = company;
                    break;
                }
            }
        }
        /**
         * for setting company
         */

        if (allCompany != null) {
            // A matched company is fixed in place: the text is set, the autocomplete disabled and
            // the picker button hidden.
            selectedCompany = allCompany.getName();
            companyTextView.setText(selectedCompany);
            companyTextView.setEnabled(false);
            setEditText(R.id.et_company, selectedCompany);
            findViewById(R.id.iv_company).setVisibility(View.GONE);
        }

    }

    /**
     * Returns a fresh list of the keys for option 1, 3 or 4, in hash-map order; an empty map or
     * any other option gives an empty list.
     */
    private List<String> getListAutoComplete(int option) {
        List<String> autoCompletes = new ArrayList<>();
        switch (option) {
            case 1:
                if (allCompanyHashMap != null && allCompanyHashMap.size() > 0) {
                    autoCompletes = new ArrayList<>(allCompanyHashMap.keySet());
                }
                break;
            case 3:
                if (custDataMap != null && custDataMap.size() > 0) {
                    autoCompletes = new ArrayList<>(custDataMap.keySet());
                }
                break;
            case 4:
                if (custMobileDataMap != null && custMobileDataMap.size() > 0) {
                    autoCompletes = new ArrayList<>(custMobileDataMap.keySet());
                }
                break;
        }
        return autoCompletes;
    }

    /**
     * The two customer searches run with the progress bar hidden, and payment validation shows a
     * progress dialog; other tasks keep the base behaviour.
     */
    @Override
    public void onPreExecute(int task) {
        super.onPreExecute(task);

        switch (task) {
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE:
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
                hideProgressBar();
                break;
            case AppConstants.TASK_CODES.VALIDATE_CUSTOMER_PAYMENT:
                showProgressDialog();
                break;

        }
    }

    /**
     * Handles every server reply, switched on the task code that started it; each case casts data
     * to that task's response type.
     */
    @Override
    public void onPostExecute(Object data, int task, Object... params) {
        super.onPostExecute(data, task, params);
        switch (task) {
            case AppConstants.TASK_CODES.GET_ALL_COMPANY:
                // The map is rebuilt only when the reply has data, so an empty or error reply
                // keeps the earlier entries; duplicate company names keep the last one.
                allCompaniesResponse = (AllCompaniesResponse) data;
                if (!allCompaniesResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(allCompaniesResponse.getData())) {
                        allCompanyHashMap.clear();
                        for (AllCompany allCompany : allCompaniesResponse.getData()) {
                            allCompanyHashMap.put(allCompany.getName(), allCompany);
                        }
                    }
                }
                break;
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
                CustomerListResponse listResponse = (CustomerListResponse) data;
                if (!listResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(listResponse.getData())) {
                        custDataMap.clear();
                        for (CrmCustomerAccountData accountData : listResponse.getData()) {
                            // The key format must match what the username dropdown shows, because
                            // onItemClick looks records up by the shown text; option 2 then
                            // attaches the fresh keys to the username box.
                            custDataMap.put(accountData.getUserId() + " - " + accountData.getCustomerName(), accountData);
                        }
                        setAutoCompleteView(2);
                    }
                } else {
                    showToast(listResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE:
                listResponse = (CustomerListResponse) data;
                if (!listResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(listResponse.getData())) {
                        custMobileDataMap.clear();
                        for (CrmCustomerAccountData accountData : listResponse.getData()) {
                            // Keyed by phone and name to match the mobile dropdown text; option 3
                            // attaches them to the mobile box.
                            custMobileDataMap.put(accountData.getPhoneNo() + " - " + accountData.getCustomerName(), accountData);
                        }
                        setAutoCompleteView(3);
                    }
                } else {
                    showToast(listResponse.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.INVENTORY_ASSIGN_MULTIPAL:
                CustomerAssignDetailsData detailsData = (CustomerAssignDetailsData) data;
                showToast(detailsData.getMessage());
                // On error only the toast is shown and the flow stops; on success the next call
                // depends on whether a task id was passed in.
                if (detailsData.getError())
                    break;
                if (tpTaskId != -1)
                    updateTaskStatusToCompleted();
                else
                    saveEmployeeHistory();
                break;
            case AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA:
                onPostAddressListResponse(data, spCity);

                break;
            case AppConstants.TASK_CODES.SEND_MESSAGE:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) data;
                if (!cancelLeadResponse.getError()) {
                    // A true getData means the message went out, so the code is handed to the
                    // verification screen, whose OK result triggers createAssignRequest; false
                    // leaves the user to submit again, which generates a new code.
                    if (cancelLeadResponse.getData()) {
                        Bundle bundle = new Bundle();
                        showToast("OTP is send to mail and customer mobile.");
                        bundle.putInt("verification_code", verificationCode);
                        startNextActivityForResult(bundle, MobileVerificationActivity.class, AppConstants.REQUEST_CODES.MOBILE_VERIFICATION);
                    } else {
                        showToast("Verification is not send on customer mobile. Please click submit button to resend it.");

                    }

                } else {
                    showToast(cancelLeadResponse.getMessage());

                }
                break;
            case AppConstants.TASK_CODES.VALIDATE_CUSTOMER_PAYMENT:
                cancelLeadResponse = (CancelLeadResponse) data;
                // A true result opens a dialog that cannot be cancelled and whose OK button closes
                // this screen.
                if (cancelLeadResponse.getData()) {
                    openValidationDialog();
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse reponse = (PostLocationDataReponse) data;
                if (!reponse.getError()) {
                    // A successful tracking post ends the flow with RESULT_OK.
                    setResult();
                } else {
                    showToast(reponse.getMessage());
                }

                break;
            case AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST:
                CustomerResponse customerResponse = (CustomerResponse) data;
                if (!customerResponse.getError()) {
                    // Finds the old-API record whose user id equals the selected customer's,
                    // ignoring case. If none matches, null is passed and payment collection does
                    // not start; an empty list skips it as well.
                    oldCustomerList = customerResponse.getCustomerData().getAccountData();
                    if (CollectionUtils.isNotEmpty(oldCustomerList)) {
                        CustomerAccountData accountData = null;
                        for (CustomerAccountData customer : oldCustomerList) {
                            if (customer.getUserID().equalsIgnoreCase(selectedCustomer.getUserId())) {
                                accountData = customer;
                                break;
                            }
                        }
                        startPaymentCollectionActivity(accountData);
                    }
                }
                break;
        }
    }

    /**
     * The only way out is OK, which dismisses the dialog and finishes the activity, because
     * setCancelable(false) blocks back presses and outside taps.
     */
    private void openValidationDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_assign_status);
        dialog.setTitle("Assign Inventory from Ekyc.");

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);

        tvMessage.setText("Please Complete the Inventory assignment flow from Assigned CAF's Ekyc.");

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btn_no);

        dialogButtonNo.setText("OK");

        dialog.findViewById(R.id.btn_no)
                .setOnClickListener(view -> {
                    dialog.dismiss();
                    finish();
                });


        dialog.setCancelable(false);
        dialog.show();
    }

    private void setResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Marks the passed task COMPLETED through the lead/enquiry status request, with a fixed
     * remark.
     */
    private void updateTaskStatusToCompleted() {
        TaskModel cancelRequestModel = new TaskModel();
        cancelRequestModel.setId(tpTaskId);
        cancelRequestModel.setTaskStatus("COMPLETED");
        cancelRequestModel.setTaskRemark("Task is complete by assigning inventory");
        executeTask(AppConstants.TASK_CODES.UPDATE_STATUS, ApiRequestGenerator.cancelLeadorEnquiry(cancelRequestModel, 3));
    }

    /**
     * Posts the shared model, with the remarks set in createAssignRequest, as track data; success
     * finishes the screen.
     */
    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    /**
     * Puts "Select" at index 0 ahead of the areas, so position 0 means no choice; an empty reply
     * yields an empty spinner, and an error reply leaves the spinner unchanged.
     */
    private void onPostAddressListResponse(Object data, Spinner spinner) {
        InventoryAddressListResponse addressListResponse = (InventoryAddressListResponse) data;
        if (!addressListResponse.getError()) {
            List<String> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(addressListResponse.getData())) {
                list.clear();
                list.add(0, "Select");
                list.addAll(addressListResponse.getData());
            }
            initSpinnerAdapter(list, spinner);
        }
    }

    /**
     * Each call makes a new adapter and attaches the selection listener again.
     */
    private void initSpinnerAdapter(List<String> list, Spinner spinner) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        setOnSpinnerItemSelectedListner(spinner);
    }

    /**
     * Compares against the old city before overwriting it, so lower address levels are cleared
     * only on a real change. A spinner also reports its first selection after an adapter is set,
     * which is how the assigned-CAF flow gets its prefill; setDefaultDataOfCustomerToViews in turn
     * selects the customer's city.
     */
    private void setOnSpinnerItemSelectedListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (spinner.getId()) {
                    case R.id.sp_city:
                        if (!city.equalsIgnoreCase(parent.getItemAtPosition(position).toString())) {
                            setOtherAddressFieldsDefault(0);
                        }
                        city = parent.getItemAtPosition(position).toString();
                        if (!showExtraFiled)
                            setEditText(R.id.et_localityName, getAddressString());
                        else {
                            if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
                                setDefaultDataOfCustomerToViews();
                            }
                        }

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Clears the address fields below the given level; any level other than 1 or 2 clears them all
    private void setOtherAddressFieldsDefault(int i) {
        // Cases fall through: 0 clears area, society, tower and floor; 1 keeps area and clears the
        // rest; 2 clears only tower and floor.
        switch (i) {
            default:
                setEditText(R.id.et_area, "");
            case 1:
                setEditText(R.id.et_society, "");
            case 2:
                setEditText(R.id.et_tower, "");
                setEditText(R.id.et_floor, "");

        }

    }


    /**
     * Checks run in order and stop at the first failure, which is shown as a toast. Customer
     * checks apply only in extra-field mode, and the customer pick is skipped for cable TV.
     * To-house number and shaft apply only in the other mode; city, area, flat number and company
     * always apply. A contact number shorter than 10 characters fails.
     */
    private boolean isValid() {

        if (showExtraFiled && selectedCustomer == null && !isCableTv) {
            showToast("Please Select Customer By Api");
        } else if (showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_name))) {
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
        } else if (showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_date))) {
            showToast(getString(R.string.select_date));
        } else if (!showExtraFiled && TextUtils.isEmpty(getEditText(R.id.et_shaft))) {
            showToast("Enter Shaft");
        } else if (TextUtils.isEmpty(selectedCompany) || selectedCompany.equalsIgnoreCase("Select")) {
            showToast(getString(R.string.error_selectCompany));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Routes results from child screens by request code; most cases act only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A done result from a later screen closes this one too.
            case AppConstants.REQUEST_CODES.REQ_DONE:
                if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                    finish();
                }
                break;
            case AppConstants.REQUEST_CODES.SELECT_COMPANY:
                if (resultCode == RESULT_OK) {
                    // The picked company replaces any earlier one, both as object and as name.
                    allCompany = (AllCompany) data.getExtras().getSerializable("crm_reseller_value");
                    selectedCompany = allCompany.getName();
                    setEditText(R.id.et_company, selectedCompany);
                }
                break;
            case AppConstants.REQUEST_CODES.MOBILE_VERIFICATION:
                if (resultCode == RESULT_OK) {
                    // A verified code leads to building and sending the assignment.
                    createAssignRequest();
                }
                break;
            // The four address pickers return a StringModel under "address_value", whose name
            // fills the matching level; lower levels are not cleared here.
            case AppConstants.REQUEST_CODES.SELECT_AREA:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    StringModel eventModel = (StringModel) b.getSerializable("address_value");
                    setEditText(R.id.et_area, eventModel.getName());
                }
                break;
            case AppConstants.REQUEST_CODES.SELECT_BLOCK:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    StringModel eventModel = (StringModel) b.getSerializable("address_value");
                    setEditText(R.id.et_society, eventModel.getName());
                }
                break;
            case AppConstants.REQUEST_CODES.SELECT_TOWER:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    StringModel eventModel = (StringModel) b.getSerializable("address_value");
                    setEditText(R.id.et_tower, eventModel.getName());
                }
                break;
            case AppConstants.REQUEST_CODES.SELECT_FLOOR:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    StringModel eventModel = (StringModel) b.getSerializable("address_value");
                    setEditText(R.id.et_floor, eventModel.getName());
                }
                break;
            // A successful result for request code 53 repeats the old-API customer lookup, which
            // leads to payment collection again.
            case 53:
                if (resultCode == RESULT_OK) {
                    getCustomerDetailOldApi();
                }
                break;
            case AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    // Records the collection so a later submit skips it, shows the returned
                    // receipt number (empty when missing) and sends the SMS code.
                    isCollectionDone = true;
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        setEditText(R.id.et_receipt, extra.getString("receipt_no", ""));
                    }
                    sendMessageToCustomerMobile();
                }
                break;
            case AppConstants.REQUEST_CODES.CUSTOMER_ACCOUNT_LIST:
                if (resultCode == RESULT_OK) {
                    CrmCustomerAccountData accountData = (CrmCustomerAccountData) data.getExtras().getSerializable("customerData");
                    setEditText(R.id.et_customer_id, accountData.getUserId() + " - " + accountData.getPhoneNo());
                    if (accountData != null) {
                        selectedCustomer = accountData;
                        selectedCrmUserName = selectedCustomer.getUserId();
                        selectedCrmMobile = selectedCustomer.getPhoneNo();
                        setDataOnSelectingCustomer(selectedCustomer);
                    }
                }
        }
    }

    /**
     * Requires a picked customer; a crmType of "crm" in any case selects the broadband lookup, and
     * anything else the older list. Both replies are handled under OLD_GET_CUSTOMER_ACCOUNT_LIST.
     */
    private void getCustomerDetailOldApi() {
        if (selectedCustomer == null) {
            showToast("Please Select Customer By Api");
            return;
        }
        if (selectedCustomer.getCrmType().equalsIgnoreCase("crm")) {
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerListCrmBroadband("CRM_UBUNTU_ID_PLACEHOLDER", selectedCustomer.getUserId()));
        } else {
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerList("OLD_UBUNTU_ID_PLACEHOLDER", selectedCustomer.getUserId()));
        }
    }

    /**
     * Sums the selling price of the first stock entry of each selected item and writes the total
     * as the balance to collect: prices 500 and 1200 give 1700.0, stored as the string "1700.0".
     * Lease Line service in any case opens the lease-line collection screen, and any other type
     * the regular one; both return under PAYMENT_COLLECTION_ACTIVITY.
     */
    private void startPaymentCollectionActivity(CustomerAccountData data) {
        double amount = 0;
        for (InventoryData inventory : selectedInventoryList) {
            if (inventory.getInventories().get(0).getSubDetail() != null) {
                amount += inventory.getInventories().get(0).getSubDetail().getSellingPrice();
            }
        }
        if (data != null) {
            data.setUserBalanceAmt(String.valueOf(amount));
        }


        boolean isCrmBroadband = selectedCustomer.getCrmType().equalsIgnoreCase("CRM");
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCrmBroadband", isCrmBroadband);
            bundle.putBoolean("from_inventory", true);
            bundle.putParcelable("customer_account_data", data);
            if (data.getServiceType().equalsIgnoreCase("Lease Line")) {
                startNextActivityForResult(bundle, PaymentCollectionLeaseLine.class, AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
            } else
                startNextActivityForResult(bundle, PaymentCollectionActivity.class, AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
        }
    }

    /**
     * Builds one CustomerAssignDetailsData per selected item and sends them all in one request;
     * with no items nothing is sent. When selectedCustomer is set, its phone and user id replace
     * those picked in the search boxes.
     */
    private void createAssignRequest() {
        if (selectedCustomer != null) {
            selectedCrmMobile = selectedCustomer.getPhoneNo();
            selectedCrmUserName = selectedCustomer.getUserId();
        }

        List<CustomerAssignDetailsData> customerAssignDetailsDataList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedInventoryList)) {
            for (InventoryData inventory : selectedInventoryList) {
                CustomerAssignDetailsData customerAssignDetailsData = new CustomerAssignDetailsData();
                CustomerRequest customerRequest = new CustomerRequest();
                MetaData metaData = new MetaData();
                // The company id is left unset when no company object is held.
                if (allCompany != null) {
                    customerAssignDetailsData.setCompanyId(allCompany.getId());
                }
                if (inventory != null) {
                    // Amounts, checkout id, range and reading images come from the item's assigned
                    // data when it is present.
                    if (inventory.getAssignedData() != null) {
                        CutomerAssignedProduct assignedData = inventory.getAssignedData();
                        customerAssignDetailsData.setCheckoutId(assignedData.getCheckoutId());
                        customerRequest.setAmount(assignedData.getTotalPrice());
                        customerRequest.setReceivedAmount(assignedData.getReceivedAmount());
                        customerRequest.setWaiverAmount(assignedData.getWaiverAmount());
                        customerRequest.setPendingAmount(assignedData.getPendingAmount());
                        customerRequest.setFree(assignedData.isFree());
                        customerRequest.setRefferedBy(assignedData.getRefferedBy());
                        CustomerAssign customerAssign = new CustomerAssign();
                        customerAssign.setStartRange(assignedData.getStartRange());
                        customerAssign.setEndRange(assignedData.getEndRange());
                        metaData.setReadingImage1(assignedData.getReadingImg1());
                        metaData.setReadingImage2(assignedData.getReadingImg2());
                        metaData.setCustomerDetails(customerAssign);
                    }
                    if (CollectionUtils.isNotEmpty(inventory.getInventories())) {
                        Inventories inventories = inventory.getInventories().get(0);
                        if (inventories != null) {
                            // Only the first stock entry is read; quantity is taken only when
                            // checkout detail exists, and price only when a sub-detail exists.
                            if (inventories.getCheckoutDetail() != null)
                                customerAssignDetailsData.setConsumedQuantity(inventories.getEnteredQty());
                            if (inventories.getSubDetail() != null) {
                                customerRequest.setSellingPrice(inventories.getSubDetail().getSellingPrice());
                            }
                        }
                    }
                    // Type code 3 is for "Customer" and 2 for "Internal Usage"; other types leave
                    // it unset. The remark goes on the shared model, so with several items the
                    // last item's type decides it.
                    switch (inventory.getSeletedType()) {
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
                customerRequest.setName(getEditText(R.id.et_name));
                customerRequest.setContactNum(getEditText(R.id.et_contact_no));
                // Reverse-geocodes the stored coordinates once per item; when nothing comes back,
                // the geographic fields stay unset while the form-based fields below are still
                // filled.
                GoogleAddressData data = Util.getAddressFromLatLon(latitude, longitude, this);
                InternalDetailAssign internalDetailAssign = new InternalDetailAssign();
                if (data != null) {
                    customerRequest.setAddress(getEditText(R.id.et_localityName));
                    customerRequest.setAddressLine1(data.getSectorBlocl());
                    customerRequest.setAddressLine2(data.getCity());
                    customerRequest.setCity(city);
                    customerRequest.setState(data.getState());
                    customerRequest.setCountry(data.getCountry());
                    customerRequest.setLocality(data.getSectorBlocl());
                    customerRequest.setLatitude(data.getLat());
                    customerRequest.setLongitude(data.getLon());
                    customerRequest.setBlock(data.getKnownName());
                    customerRequest.setPhase(data.getRoadNoName());
                    customerRequest.setPincode(data.getPostalCode());
                    internalDetailAssign.setAddress(getEditText(R.id.et_localityName));
                    internalDetailAssign.setAddressLine1(data.getSectorBlocl());
                    internalDetailAssign.setAddressLine2(data.getCity());
                    internalDetailAssign.setCity(city);
                    internalDetailAssign.setState(data.getState());
                    internalDetailAssign.setLocality(data.getSectorBlocl());
                    internalDetailAssign.setLatitude(data.getLat());
                    internalDetailAssign.setLongitude(data.getLon());
                    internalDetailAssign.setBlock(data.getKnownName());
                    internalDetailAssign.setPhase(data.getRoadNoName());
                    internalDetailAssign.setPincode(data.getPostalCode());
                    internalDetailAssign.setCountry(data.getCountry());
                }
                customerRequest.setAddress(getEditText(R.id.et_localityName));
                customerRequest.setDate(getEditText(R.id.et_date));
                customerRequest.setFlatNum(getEditText(R.id.et_flatNo));
                customerRequest.setReceiptNum(getEditText(R.id.et_receipt));
                customerRequest.setLandmark(getEditText(R.id.et_landmark));
                customerRequest.setCrmCustomerMobileNo(selectedCrmMobile);
                if (selectedCustomer != null)
                    customerRequest.setCrmCustomerUsername(selectedCustomer.getUserId());
                internalDetailAssign.setDate(getEditText(R.id.et_date));
                internalDetailAssign.setFlatNum(getEditText(R.id.et_flatNo));
                internalDetailAssign.setReceiptNum(getEditText(R.id.et_receipt));
                internalDetailAssign.setLandmark(getEditText(R.id.et_landmark));
                internalDetailAssign.setAddress(getEditText(R.id.et_localityName));
                // These run after the geocoded block and phase were set, so the society and area
                // values from the form replace them in both objects.
                internalDetailAssign.setBlock(getEditText(R.id.et_society));
                internalDetailAssign.setFloor(getEditText(R.id.et_floor));
                internalDetailAssign.setToHouseNum(getEditText(R.id.et_to_house));
                internalDetailAssign.setShaft(getEditText(R.id.et_shaft));
                internalDetailAssign.setRoadTowerNo(getEditText(R.id.et_tower));
                internalDetailAssign.setPhase(getEditText(R.id.et_area));
                customerRequest.setBlock(getEditText(R.id.et_society));
                customerRequest.setFloor(getEditText(R.id.et_floor));
                customerRequest.setPhase(getEditText(R.id.et_area));
                customerRequest.setShaft(getEditText(R.id.et_shaft));
                customerRequest.setRoadTowerNo(getEditText(R.id.et_tower));
                // Marks the request as coming from eKYC only in the assigned-CAF flow; replace is
                // always false here.
                if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
                    customerRequest.setFromEkyc(true);
                }
                customerRequest.setFromReplace(false);
                if (selectedCustomer != null) {
                    if (selectedCustomer.getResellerName() != null) {
                        customerRequest.setCrmReseller(selectedCustomer.getResellerName());
                    }
                    if (selectedCustomer.getPartnerName() != null) {
                        customerRequest.setCrmPartner(selectedCustomer.getPartnerName());
                    }
                }
                // Internal address details are attached only in the non-customer mode, where
                // to-house number and shaft were required.
                if (!showExtraFiled)
                    metaData.setInternalDetails(internalDetailAssign);
                customerAssignDetailsData.setProductId(inventory.getId());
                customerAssignDetailsData.setMetaData(metaData);
                customerAssignDetailsData.setCustomer(customerRequest);
                customerAssignDetailsDataList.add(customerAssignDetailsData);
            }
            // Records an activity history entry that includes the employee id, then sends all
            // items together; the reply is handled under INVENTORY_ASSIGN_MULTIPAL.
            setActivityHistoryModel("INVENTORY", "ASSIGN INVENTORY", "INVENTORY", "Inventory Assigned", "Inventory assigned by employee" + SalesmanProfileData.getInstance().getId());
            executeTask(AppConstants.TASK_CODES.INVENTORY_ASSIGN_MULTIPAL, ApiRequestGenerator.multipleAssignInventory(customerAssignDetailsDataList));
        }
    }


}
