/*
 * Builds a support ticket from customer, service, reason, location and attachment inputs and sends
 * it to the server, either as a new ticket or as an edit of the ticket passed in the launch
 * bundle. Setup registers view listeners, and onPostCreate then requests service areas, services
 * and (for TRIPLEPLAY_USER) partners. Each asynchronous result comes back through onPostExecute,
 * keyed by task code, and is stored in a name-keyed map that setSpinner turns into a choice list
 * with a leading "Select" entry. Spinner selections fill shared fields such as servicesData,
 * reasonData, partner and reseller, and some selections start further requests: a service loads
 * its reasons, and a partner loads its resellers. Customers come from typed searches or from a
 * picked account, and images or PDFs are uploaded before submit. isValid must pass before
 * onSubmitClicked copies those fields into a CreateTicketRequest.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.FilePath;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.EnterAddressActivity;
import com.welterex.tripleplay.activities.NewCustomerAccountListActivity;
import com.welterex.tripleplay.activities.SelectAddressFromListActivity;
import com.welterex.tripleplay.models.AllTeamResponse;
import com.welterex.tripleplay.models.CreateTicketRequest;
import com.welterex.tripleplay.models.CreateTicketResponse;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.CrmCustomer.CustomerListResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.welterex.tripleplay.models.CrmUserDetails.CrmPartnerResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmResellerResponse;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Department.DepartmentResponse;
import com.welterex.tripleplay.models.Department.GenericReasonData;
import com.welterex.tripleplay.models.Department.GenericReasonResponse;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.GenericTeamData;
import com.welterex.tripleplay.models.Inventory.InventoryAddressListResponse;
import com.welterex.tripleplay.models.Inventory.InventoryAddressRequest;
import com.welterex.tripleplay.models.Login.DepartmentData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.Services.ServicesResponse;
import com.welterex.tripleplay.models.StringModel;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.ListAdapters.AutoCompleteTextAdapter;
import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * A single screen whose mutable fields hold the current selection state; spinner listeners,
 * network callbacks and activity results all read and overwrite these fields, so the order in
 * which responses and user picks arrive decides what gets submitted.
 */
public class CreateTicketActivity extends AppBaseActivity {
    /**
     * Search boxes for looking up a CRM customer by user id or by mobile number; their typed text
     * is handled in afterTextChanged and their picks in the item listener set by
     * setAutoCompleteTextAdapter.
     */
    private AutoCompleteTextView search_crm_customer_username, search_crm_customer_mobile, search_employee;
    /**
     * Username search results keyed by the exact suggestion text "userId - customerName", so the
     * text of a clicked suggestion can be looked up directly to get back the full record.
     */
    private HashMap<String, CrmCustomerAccountData> custDataMap = new HashMap<>();
    /**
     * Mobile search results keyed as "phoneNo - customerName"; this map is filled and looked up
     * separately from custDataMap.
     */
    private HashMap<String, CrmCustomerAccountData> custMobileDataMap = new HashMap<>();
    /**
     * Only city starts as an empty string; the other four start null, and isValid's
     * TextUtils.isEmpty checks treat null and "" alike, so an untouched service or reason fails
     * validation.
     */
    private String team, reason, service, department, city = "";
    /**
     * One adapter serves both search boxes; setAutoCompleteTextAdapter refills it from categories
     * each time, so it only ever shows the latest search's keys.
     */
    private AutoCompleteTextAdapter dataAdapter;
    /**
     * After a suggestion is picked this holds the bare user id, not the "id - name" key; typing in
     * the username box resets it to empty.
     */
    private String selectedCrmUserName = "";
    private String selectedCrmMobile = "";
    /**
     * imageUrl starts null while pdfUrl starts empty; both are set from upload responses in
     * onResponseReceived.
     */
    private String imageUrl, pdfUrl = "";
    /**
     * The customer the ticket is for, set from a search pick, from the account list screen, or
     * from the edited ticket; when it is non-null, onSubmitClicked copies its id, email, location
     * levels and partner details into the request.
     */
    private CrmCustomerAccountData selectedCustomer;
    private CheckBox cbCableTv;
    /**
     * Set from the cable TV checkbox or from an edited cable TV ticket; when true, customer
     * selection and city are not required and the set-top box, card and TV count fields are.
     */
    private boolean isCableTvTicket = false;
    /**
     * These maps are keyed by the display name shown in the matching spinner, so the selected text
     * can be used directly as a lookup key; duplicate names collapse to the last entry put.
     */
    private HashMap<String, DepartmentData> departmentDataHashMap;
    private HashMap<String, GenericTeamData> teamDataHasMap;
    private InventoryAddressListResponse cityResponse;
    private GenericCrmData genericCrmData;
    /**
     * New address for a shifting ticket, built in setCustomerNewAddress; it is cleared whenever a
     * non-shifting reason is chosen so that a stale address is not sent.
     */
    private CrmCustomerDetails crmAddress;
    private RadioGroup radioGroup;
    /**
     * The checked option of rg_LCO; its text ("OWN" or "USER") is compared in setSpinner, the
     * partner and reseller listeners, isValid and onSubmitClicked, so it has to be assigned before
     * any of those run.
     */
    private RadioButton radioButton;
    /**
     * True when the ticket is raised on behalf of a partner or reseller: it is always true for
     * LCO_USER accounts and otherwise follows the cb_isLCO checkbox.
     */
    private boolean isLCO = false;
    /**
     * Set when the picked customer account is inactive, suspended or terminated; while true,
     * incoming reason lists are filtered by department in onPostExecute.
     */
    private boolean isInactiveAccount = false;
    private DepartmentData departmentData;
    private HashMap<String, GenericReasonData> reasonDataHashMap;
    private GenericReasonData reasonData;
    private HashMap<String, ServicesData> servicesDataHashMap;
    private ServicesData servicesData;
    /**
     * The last reason response is kept whole so that the reason list can be rebuilt, filtered or
     * unfiltered, when the account status changes without asking the server again.
     */
    private GenericReasonResponse genericReasonResponse;
    /**
     * Backing list of the autocomplete adapter; it is cleared and refilled from the search result
     * maps.
     */
    private List<String> categories = new ArrayList<>();
    private GenericTeamData genericTeamData;
    private ServicesResponse servicesResponse;
    /**
     * Partner and reseller maps are keyed by partner or reseller name; the chosen names are kept
     * in partner and reseller, which are sent with the ticket.
     */
    private HashMap<String, CrmPartnerResponse.CrmPartnerData> partnerDataHashMap;
    private CrmPartnerResponse.CrmPartnerData partnerData;
    private String partner = "";
    private HashMap<String, CrmResellerResponse.CrmResellerDetails> resellerDetailsHashMap;
    private CrmResellerResponse.CrmResellerDetails resellerData;
    private String reseller = "";
    /**
     * Which kind of file was last picked: 1 for an image from selectImage and 2 for a file from
     * selectPdfFile; onResponseReceived reads it to decide where the uploaded URL goes.
     */
    private int selectedFile;
    /**
     * Tracks the rg_LCO choice ("OWN" or "USER"), and getReasonListByServiceType uses it; it stays
     * "OWN" when the radio group is never shown, so an LCO ticket by a non-LCO user gets LCO
     * reasons.
     */
    private String ticketType = "OWN";

    /**
     * Inflates the layout and sets up the view state that depends on user type. The radioButton
     * has to be read before setSpinner(6) runs, because setSpinner compares its text. For LCO_USER
     * accounts the LCO checkbox is forced on, the customer section is swapped for partner and
     * reseller pickers, and partners come from the stored profile instead of a server call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ticket);
        // The adapter is bound to the same categories list that setAutoCompleteTextAdapter fills,
        // so clearing or refilling that list changes what the adapter holds.
        dataAdapter = new AutoCompleteTextAdapter(this, android.R.layout.simple_dropdown_item_1line, categories);
        radioGroup = findViewById(R.id.rg_LCO);
        // Records the radio button checked by the layout at start; the radio group listener later
        // replaces it whenever the choice changes.
        radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
        // Clicks on these views are routed to the onClick override below.
        setOnClickListener(R.id.iv_area, R.id.btn_crt_Tckt, R.id.iv_user, R.id.btn_clr, R.id.iv_img, R.id.iv_new_Address, R.id.btn_pdf);
        // In edit mode the toolbar and the submit button both read "Edit Ticket", and
        // onSubmitClicked sends an update instead of a create.
        if (genericCrmData != null) {
            initToolBar("Edit Ticket");
            Button button = (Button) findViewById(R.id.btn_crt_Tckt);
            button.setText("Edit Ticket");
        } else {
            initToolBar("Create Ticket");
        }
        // Name and mobile are read-only by default because they are filled from the chosen
        // customer; the cable TV and partner flows fill or enable them in other ways.
        findViewById(R.id.et_name).setEnabled(false);
        findViewById(R.id.et_mobile).setEnabled(false);
        cbCableTv = findViewById(R.id.cb_isCableTv);
        // Routes cb_isLCO changes to the onCheckedChanged override; since this is registered
        // before the setChecked(true) below, that override returns early for LCO_USER so the
        // forced check does not run the non-LCO toggling.
        setOnCheckChangeListener(R.id.cb_isLCO);
        // LCO_USER accounts always raise LCO tickets: the checkbox is locked on, and the cable TV
        // and plain customer sections are hidden.
        if (SalesmanProfileData.getInstance().getUserType() != null && SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")) {
            ((CheckBox) findViewById(R.id.cb_isLCO)).setChecked(true);
            ((CheckBox) findViewById(R.id.cb_isLCO)).setEnabled(false);
            findViewById(R.id.ll_cable_tv).setVisibility(View.GONE);
            findViewById(R.id.ll_crm_user).setVisibility(View.GONE);
            findViewById(R.id.ll_crm_partner).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_crm_reseller).setVisibility(View.VISIBLE);
            // Partners for an LCO user come from SalesmanProfileData rather than the
            // GET_ALL_PARTNER request, which onPostCreate only sends for TRIPLEPLAY_USER.
            partnerDataHashMap = new HashMap<>();
            for (CrmPartnerResponse.CrmPartnerData data : SalesmanProfileData.getInstance().getCrmResellerPartnerDetails()) {
                partnerDataHashMap.put(data.getPartner(), data);

            }
            setSpinner(6);
            radioGroup.setVisibility(View.VISIBLE);
            isLCO = true;
        }
        // Switching to a cable TV ticket lets the user type name and mobile by hand, hides the
        // customer lookup, city, area and LCO sections, and fixes the service to the "Cable Tv"
        // entry. Turning it off brings those sections back and locks name and mobile again.
        cbCableTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Spinner spinner = findViewById(R.id.sp_service);
                if (cbCableTv.isChecked()) {
                    findViewById(R.id.et_name).setEnabled(true);
                    findViewById(R.id.ll_crm_user).setVisibility(View.GONE);
                    findViewById(R.id.iv_area).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_city).setVisibility(View.GONE);
                    findViewById(R.id.ll_area).setVisibility(View.GONE);
                    findViewById(R.id.ll_cable_tv_fields).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_cb_LCO).setVisibility(View.GONE);
                    // Looks for the service entry whose text matches "Cable Tv" ignoring case; if
                    // nothing matches, servicesData keeps whatever was selected before.
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase("Cable Tv")) {
                            spinner.setSelection(i);
                            servicesData = servicesDataHashMap.get(spinner.getItemAtPosition(i).toString());
                            break;
                        }
                    }
                    // Reasons are loaded only once a service is known; since the checkbox is now
                    // on, getReasonListByServiceType asks for the cable TV reason type.
                    if (servicesData != null) {
                        getReasonListByServiceType();
                    }
                    isCableTvTicket = true;
                    findViewById(R.id.et_mobile).setEnabled(true);
                    // The service spinner is disabled so the cable TV service stays selected for
                    // the ticket.
                    spinner.setEnabled(false);
                    // Contact fields filled from an earlier customer pick are cleared, so a cable
                    // TV ticket starts with empty hand-entry fields.
                    selectedCrmMobile = "";
                    selectedCrmUserName = "";
                    setEditText(R.id.et_area, "");
                    setEditText(R.id.et_name, "");
                    setEditText(R.id.et_mobile, "");
                    setEditText(R.id.et_alt_mobile, "");
                    setEditText(R.id.et_address, "");

                } else {
                    isCableTvTicket = false;
                    findViewById(R.id.ll_crm_user).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_cb_LCO).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_city).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_area).setVisibility(View.VISIBLE);
                    findViewById(R.id.et_mobile).setEnabled(false);
                    findViewById(R.id.et_name).setEnabled(false);
                    findViewById(R.id.ll_cable_tv_fields).setVisibility(View.GONE);
                    spinner.setEnabled(true);

                }
            }
        });
        // For LCO users, "OWN" raises the ticket for a partner or reseller, whose contact details
        // fill the form, and "USER" raises it for an end customer picked through the customer
        // section. Both branches clear the customer fields so that data from the other mode is not
        // submitted.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioId = radioGroup.getCheckedRadioButtonId();
                radioButton = findViewById(radioId);

                // Any text other than "OWN" is treated as the USER mode in the else branch.
                if (radioButton.getText().toString().equalsIgnoreCase("OWN")) {
                    isInactiveAccount = false;
                    findViewById(R.id.ll_crm_user).setVisibility(View.GONE);
                    // The clear step runs after hiding the customer section, so customer fields
                    // and the reason list are reset before partner and reseller entry.
                    onClickClearButton();
                    findViewById(R.id.ll_crm_partner).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_crm_reseller).setVisibility(View.VISIBLE);
                    ((Spinner) findViewById(R.id.sp_crm_partner)).setEnabled(true);
                    ((Spinner) findViewById(R.id.sp_crm_reseller)).setEnabled(true);
                    // ticketType drives the reason category requested in
                    // getReasonListByServiceType.
                    ticketType = "OWN";


                } else {
                    findViewById(R.id.ll_crm_user).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_crm_partner).setVisibility(View.GONE);
                    findViewById(R.id.ll_crm_reseller).setVisibility(View.GONE);
                    onClickClearButton();
                    ticketType = "USER";
                }

            }
        });
    }

    /**
     * Reacts to the LCO checkbox for users who are not LCO_USER. Checking it moves the form to
     * partner and reseller entry, clears customer details, removes the cable TV service from the
     * service list and empties the reason list. Unchecking it restores the customer section and
     * the full service list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        if (buttonView.getId() == R.id.cb_isLCO) {
            // LCO_USER accounts have the box forced on in onCreate, so their form layout is not
            // changed here.
            if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")) {
                return;
            }
            if (isChecked) {
                findViewById(R.id.ll_cable_tv).setVisibility(View.GONE);
                findViewById(R.id.ll_crm_user).setVisibility(View.GONE);
                findViewById(R.id.ll_crm_partner).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_crm_reseller).setVisibility(View.VISIBLE);
                isLCO = true;
                selectedCrmMobile = "";
                selectedCrmUserName = "";
                setEditText(R.id.et_area, "");
                setEditText(R.id.et_name, "");
                setEditText(R.id.et_mobile, "");
                setEditText(R.id.et_alt_mobile, "");
                setEditText(R.id.et_address, "");
                // The service map is rebuilt from the last services response without any name
                // equal to "cable tv" ignoring case, so an LCO ticket cannot pick that service.
                if (servicesResponse != null) {
                    servicesDataHashMap.clear();
                    for (ServicesData data : servicesResponse.getListServices()) {
                        if (!data.getName().equalsIgnoreCase("cable tv")) {
                            servicesDataHashMap.put(data.getName(), data);
                        }
                    }
                }
                // Reasons belonged to the previous service choice, so the reason spinner is
                // emptied until a service is picked again.
                setAdapter((Spinner) findViewById(R.id.sp_reason), new ArrayList<String>());
                setSpinner(4);
                isInactiveAccount = false;
            } else {
                findViewById(R.id.ll_cable_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_crm_user).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_crm_partner).setVisibility(View.GONE);
                findViewById(R.id.ll_crm_reseller).setVisibility(View.GONE);
                isLCO = false;
                // Adds every service back; names already in the map are replaced and the filtered
                // cable TV entry is restored.
                if (servicesResponse != null) {
                    for (ServicesData data : servicesResponse.getListServices()) {
                        servicesDataHashMap.put(data.getName(), data);
                    }
                }
                setSpinner(4);
            }
        }
    }

    /**
     * Reads the ticket being edited; a null bundle or a missing "generic_crm_data" entry leaves
     * genericCrmData null, which means create mode everywhere else.
     */
    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            genericCrmData = (GenericCrmData) bundle.getSerializable("generic_crm_data");
        }
    }

    /**
     * Starts the lookups the form needs and prefills fields from an edited ticket. The spinners
     * are filled later in onPostExecute as each response arrives.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAllCitiesList();
        getAllServices();
        setDefaultDataToView();
        // Only TRIPLEPLAY_USER asks the server for partners; LCO_USER partners were loaded from
        // the profile in onCreate.
        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("TRIPLEPLAY_USER")) {
            getAllPartnerList();
        }
    }

    /**
     * Its response arrives as GET_ALL_PARTNER in onPostExecute and fills the partner spinner.
     */
    private void getAllPartnerList() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_PARTNER, ApiRequestGenerator.getAllCrmPartners());
    }

    private void getAllServices() {
        executeTask(AppConstants.TASK_CODES.GET_SERVICE, ApiRequestGenerator.getAllService());
    }

    /**
     * Asks for the distinct SERVICE_AREA values of the address data; the response becomes the city
     * spinner in setSpinner(3).
     */
    private void getAllCitiesList() {
        InventoryAddressRequest addressHistoryRequest = new InventoryAddressRequest();
        addressHistoryRequest.setColumnName("SERVICE_AREA");
        executeTask(AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA, ApiRequestGenerator.getAddressData(addressHistoryRequest));
    }

    /**
     * Starts a server search as the user types. Username searches need at least 4 characters and
     * mobile searches at least 6. Text containing "-" is cut to the part before the first dash, so
     * after a suggestion such as "1001 - Name" has been shown in the box, only "1001" is searched.
     */
    @Override
    public void afterTextChanged(int id, Editable editable) {
        super.afterTextChanged(id, editable);
        switch (id) {
            case R.id.search_crm_customer_username:
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    String text = editable.toString().trim();
                    // Typing invalidates any earlier pick, so the stored user name is cleared
                    // until a suggestion is chosen again.
                    selectedCrmUserName = "";
                    if (text.length() > 3) {
                        if (text.contains("-")) {
                            text = text.split("-")[0].trim();
                        }
                        getCustomerListFromServer(text);
                    }
                }
                break;
            case R.id.search_crm_customer_mobile:
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    String text = editable.toString().trim();
                    selectedCrmMobile = "";
                    // "> 5" means at least 6 characters, for example "987654" searches but "98765"
                    // does not.
                    if (text.length() > 5) {
                        if (text.contains("-")) {
                            text = text.split("-")[0].trim();
                        }
                        getCustomerListByMobileFromServer(text);
                    }
                }
                break;
        }
    }

    /**
     * Passes every key on to the request builder, while the mobile variant below sends only the
     * first key.
     */
    private void getCustomerListFromServer(String... key) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerListByUser(key));
    }

    private void getCustomerListByMobileFromServer(String... key) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE, ApiRequestGenerator.getCustomerListByMobileNo(key[0]));
    }

    /**
     * Hides the progress bar right after the base pre-execute step for the two typing-driven
     * customer searches and the service-area load.
     */
    @Override
    public void onPreExecute(int apiId) {
        super.onPreExecute(apiId);
        switch (apiId) {
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE:
            case AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA:
                hideProgressBar();
                break;
        }
    }

    /**
     * Dispatches each finished request by its task code. Lookup responses are copied into the
     * name-keyed maps and passed to setSpinner. Create and update results close the screen with
     * RESULT_OK on success, and upload results go to onResponseReceived.
     */
    @Override
    public void onPostExecute(Object data, int apiId, Object... params) {
        super.onPostExecute(data, apiId, params);
        switch (apiId) {
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
                CustomerListResponse customerListResponse = (CustomerListResponse) data;
                // The old suggestions are cleared only when the new result has data, so an empty
                // result leaves the previous suggestions in place.
                if (!customerListResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(customerListResponse.getData())) {
                        custDataMap.clear();
                        for (CrmCustomerAccountData customerAccountData : customerListResponse.getData()) {
                            // The key has to match the suggestion text exactly, since the click
                            // listener looks up custDataMap with the clicked text.
                            custDataMap.put(customerAccountData.getUserId() + " - " + customerAccountData.getCustomerName(), customerAccountData);
                        }
                        setUserAutoCompleteView(1);
                    }
                } else {
                    showToast(customerListResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE:
                CustomerListResponse listResponse = (CustomerListResponse) data;
                if (!listResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(listResponse.getData())) {
                        custMobileDataMap.clear();
                        for (CrmCustomerAccountData customerAccountData : listResponse.getData()) {
                            custMobileDataMap.put(customerAccountData.getPhoneNo() + " - " + customerAccountData.getCustomerName(), customerAccountData);
                        }
                        setUserAutoCompleteView(2);
                    }
                } else {
                    showToast(listResponse.getMessage());
                }
                break;
            // Fills the department map and spinner; picking a department then requests reasons for
            // it.
            case AppConstants.TASK_CODES.GET_ALL_DEPARTMENTS:
                DepartmentResponse departmentResponse = (DepartmentResponse) data;
                if (!departmentResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(departmentResponse.getData())) {
                        departmentDataHashMap = new HashMap<>();
                        for (DepartmentData datum : departmentResponse.getData()) {
                            departmentDataHashMap.put(datum.getName(), datum);
                        }
                        setSpinner(1);
                    }
                } else {
                    showToast(departmentResponse.getMessage());
                }
                break;
            // The city list is used in server order with "Select" added at position 0, which is
            // why setTextToViews selects index i + 1.
            case AppConstants.TASK_CODES.GET_ALL_SERVICE_AREA:
                cityResponse = (InventoryAddressListResponse) data;
                if (!cityResponse.getError()) {
                    setSpinner(3);
                }
                break;
            // A new service map is built for each successful response, replacing any entries
            // changed by the LCO checkbox.
            case AppConstants.TASK_CODES.GET_SERVICE:
                servicesResponse = (ServicesResponse) data;
                if (!servicesResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(servicesResponse.getListServices())) {
                        servicesDataHashMap = new HashMap<>();
                        for (ServicesData datum : servicesResponse.getListServices()) {
                            servicesDataHashMap.put(datum.getName(), datum);
                        }
                        // For LCO_USER only the key spelled exactly "CABLE TV" is removed, because
                        // HashMap keys are case-sensitive.
                        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")) {
                            servicesDataHashMap.remove("CABLE TV");
                        }
                        setSpinner(4);
                    }
                }
                break;
            // Fills the team map from the response and calls setSpinner(5), which in edit mode
            // matches the ticket's team name.
            case AppConstants.TASK_CODES.GET_ALL_TEAM:
                AllTeamResponse teamResponse = (AllTeamResponse) data;
                if (!teamResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(teamResponse.getData())) {
                        teamDataHasMap = new HashMap<>();
                        for (GenericTeamData datum : teamResponse.getData()) {
                            teamDataHasMap.put(datum.getTeamName(), datum);
                        }
                        setSpinner(5);
                    }
                }
                break;
            // Keeps the whole response for later rebuilding. While the account is marked inactive
            // only department 1 reasons are listed; otherwise every reason is listed.
            case AppConstants.TASK_CODES.GET_ALL_GENERIC_REASONS:
                genericReasonResponse = (GenericReasonResponse) data;
                if (!genericReasonResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(genericReasonResponse.getData())) {
                        reasonDataHashMap = new HashMap<>();
                        for (GenericReasonData reasonData : genericReasonResponse.getData()) {
                            if (isInactiveAccount) {
                                if (reasonData.getDepartmentMasterId() == 1) {
                                    reasonDataHashMap.put(reasonData.getReason(), reasonData);
                                }
                            } else {
                                reasonDataHashMap.put(reasonData.getReason(), reasonData);
                            }
                        }
                        setSpinner(2);
                    }
                } else {
                    showToast(genericReasonResponse.getMessage());
                }
                break;
            // A successful create returns RESULT_OK and closes the screen; on an error the screen
            // stays open with the server message shown.
            case AppConstants.TASK_CODES.CREATE_GEN_CRM:
                CreateTicketResponse createTicketResponse = (CreateTicketResponse) data;
                if (!createTicketResponse.getError()) {
                    showToast(createTicketResponse.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(createTicketResponse.getMessage());
                }
                break;
            // Replaces the partner map, including one loaded from the profile, and refreshes the
            // partner spinner.
            case AppConstants.TASK_CODES.GET_ALL_PARTNER:
                CrmPartnerResponse partnerResponse = (CrmPartnerResponse) data;
                if (!partnerResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(partnerResponse.getData())) {
                        partnerDataHashMap = new HashMap<>();
                        for (CrmPartnerResponse.CrmPartnerData datum : partnerResponse.getData()) {
                            partnerDataHashMap.put(datum.getPartner(), datum);
                        }
                        setSpinner(6);
                    }
                }
                break;
            // Resellers arrive here after a partner was picked on a non-LCO_USER account; LCO_USER
            // accounts fill the reseller map from the partner's own list instead.
            case AppConstants.TASK_CODES.GET_ALL_CRM_RESELLER:
                CrmResellerResponse resellerResponse = (CrmResellerResponse) data;
                if (!resellerResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(resellerResponse.getData())) {
                        resellerDetailsHashMap = new HashMap<>();
                        for (CrmResellerResponse.CrmResellerDetails details : resellerResponse.getData()) {
                            resellerDetailsHashMap.put(details.getReseller(), details);
                        }
                        setSpinner(7);
                    }
                }
                break;
            // Handles the edit path the same way as a create.
            case AppConstants.TASK_CODES.UPDATE_GEN_CRM:
                CreateTicketResponse editResponse = (CreateTicketResponse) data;
                if (!editResponse.getError()) {
                    showToast(editResponse.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(editResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                onResponseReceived((DocumentResponse) data);
                break;
        }
    }

    /**
     * Stores the uploaded file's URL returned by the server. selectedFile is read when the
     * response arrives, so it tells whether the URL becomes the ticket image, which is then shown
     * in iv_img, or the PDF attachment. Both kinds read the URL from getImageUrl, and a null
     * response or null data is ignored.
     */
    private void onResponseReceived(DocumentResponse response) {
        if (response != null && response.getData() != null) {
            DocumentData data = response.getData();
            if (selectedFile==1) {
                imageUrl = data.getImageUrl();
                Picasso.with(this).load(imageUrl).into((ImageView) findViewById(R.id.iv_img));
            }else if (selectedFile==2){
                pdfUrl=data.getImageUrl();
            }
        }
    }

    /**
     * In edit mode, copies the stored ticket's customer, contact, cable TV and area values into
     * the form; the spinners are preselected later in setSpinner once their lists load.
     */
    private void setDefaultDataToView() {
        if (genericCrmData != null) {
            if (genericCrmData.getCrmUser() != null) {
                // The customer from the ticket becomes selectedCustomer, so a resubmit carries the
                // same user id and location levels.
                setEditText(R.id.et_customer_id, genericCrmData.getCrmUser().getUserId());
                selectedCustomer = genericCrmData.getCrmUser();
                setText(genericCrmData.getCrmUser().getCustomerName(), R.id.et_name);
            }
            setText(genericCrmData.getAddress(), R.id.et_address);
            // The ticket's own customer name overwrites the CRM user's name set just above.
            setText(genericCrmData.getCustomerName(), R.id.et_name);
            setText(genericCrmData.getMobileNo(), R.id.et_mobile);
            // getCableTvRequest returns a Boolean that may be null, so it is checked for null
            // before being unboxed.
            if (genericCrmData.getCableTvRequest() != null && genericCrmData.getCableTvRequest()) {
                isCableTvTicket = genericCrmData.getCableTvRequest();
                setText(genericCrmData.getStbNo(), R.id.et_stbNo);
                setText(genericCrmData.getCardNo(), R.id.et_cardNo);
                setText(genericCrmData.getNoOfTv().toString(), R.id.et_noOfTv);
            }
            // An edited ticket with an area keeps the area picker available; a ticket without an
            // area hides the picker.
            if (genericCrmData.getArea() != null) {
                setText(genericCrmData.getArea(), R.id.et_area);
            } else {
                findViewById(R.id.iv_area).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one spinner from its data source and attaches a selection listener. The type codes are
     * 1 department, 2 reason, 3 city, 4 service, 6 partner and 7 reseller, and the later switches
     * also handle 5 for team. Map-backed lists follow HashMap key order, not the server's order.
     * In edit mode the entry matching the ticket is preselected, and the listener maps a chosen
     * index back to its data object.
     */
    private void setSpinner(final int type) {
        Spinner spinner = null;
        List<String> keyList = new ArrayList<>();
        switch (type) {
            case 1:
                keyList = new ArrayList<>(departmentDataHashMap.keySet());
                spinner = findViewById(R.id.sp_dept);
                break;
            case 2:
                keyList = new ArrayList<>(reasonDataHashMap.keySet());
                spinner = findViewById(R.id.sp_reason);
                break;
            case 3:
                keyList.addAll(cityResponse.getData());
                spinner = findViewById(R.id.sp_city);
                break;
            case 4:
                keyList = new ArrayList<>(servicesDataHashMap.keySet());
                spinner = findViewById(R.id.sp_service);
                break;
            case 6:
                keyList = new ArrayList<>(partnerDataHashMap.keySet());
                spinner = findViewById(R.id.sp_crm_partner);
                break;
            case 7:
                keyList = new ArrayList<>(resellerDetailsHashMap.keySet());
                spinner = findViewById(R.id.sp_crm_reseller);
                break;


        }
        // Position 0 is always the "Select" placeholder, and every listener branch below treats
        // index 0 as no selection.
        keyList.add(0, "Select");
        setAdapter(spinner, keyList);
        // An LCO user raising a USER ticket gets the reseller preselected to match the picked
        // customer's reseller name; the stored reseller itself is taken from the profile, not from
        // the spinner text.
        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER") && radioButton.getText().toString().equalsIgnoreCase("USER")) {
            switch (type) {
                case 6:
                    break;
                case 7:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(selectedCustomer.getResellerName())) {
                            spinner.setSelection(i);
                            reseller = SalesmanProfileData.getInstance().getCrmReseller();
                            resellerData = resellerDetailsHashMap.get(reseller);
                            break;
                        }
                    }
            }
        }
        // Edit mode: each spinner selects the entry whose text matches the ticket's stored value
        // ignoring case, and also sets the matching field because these lookups do not rely on the
        // listener.
        if (genericCrmData != null) {
            switch (type) {
                case 1:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getDepartmentMaster().getName())) {
                            spinner.setSelection(i);
                            department = genericCrmData.getDepartmentMaster().getName();
                            departmentData = genericCrmData.getDepartmentMaster();
                            break;
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getReasonMaster().getReason())) {
                            spinner.setSelection(i);
                            reasonData = genericCrmData.getReasonMaster();
                            // The shifting-address section follows the stored reason, the same way
                            // it does when a reason is picked by hand.
                            if (reasonData.isShifting()) {
                                findViewById(R.id.ll_isShiftingFields).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_isShiftingFields).setVisibility(View.GONE);
                                crmAddress = null;
                            }
                            break;
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getLocation())) {
                            spinner.setSelection(i);
                            // An edited ticket's city is locked so it cannot be changed.
                            spinner.setEnabled(false);
                            city = genericCrmData.getLocation();
                            break;
                        }
                    }
                    break;
                case 4:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getService().getName())) {
                            spinner.setSelection(i);
                            servicesData = genericCrmData.getService();
                            // A matched service also requests its reason list, which later runs
                            // setSpinner(2) and preselects the stored reason.
                            getReasonListByServiceType();

                            break;
                        }
                    }
                    break;
                case 5:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getTeam().getTeamName())) {
                            spinner.setSelection(i);
                            genericTeamData = genericCrmData.getTeam();
                            break;
                        }
                    }
                    break;
                case 6:
                    // Every matching partner entry is selected and triggers a reseller request for
                    // the stored partner.
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getCrmAddress().getCrmPartner())) {
                            spinner.setSelection(i);
                            partner = genericCrmData.getCrmAddress().getCrmPartner();
                            getResellerListByPartner();
                        }
                    }
                    break;
                case 7:
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getCrmAddress().getCrmReseller())) {
                            spinner.setSelection(i);
                            reseller = genericCrmData.getCrmAddress().getCrmReseller();
                        }
                    }
                    break;
            }
        }
        // Keeps the chosen name and its looked-up object in fields for isValid and
        // onSubmitClicked. Some choices chain further: a service fetches reasons, a department
        // fetches department reasons, and a partner loads resellers.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {
                    case 2:
                        if (i > 0) {
                            reason = adapterView.getItemAtPosition(i).toString();
                            reasonData = reasonDataHashMap.get(reason);
                            // A shifting reason shows the new-address fields; any other reason
                            // hides them and drops a new address chosen earlier.
                            if (reasonData.isShifting()) {
                                findViewById(R.id.ll_isShiftingFields).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_isShiftingFields).setVisibility(View.GONE);
                                crmAddress = null;
                            }
                        } else {
                            // Selecting "Select" clears reasonData, but the reason name kept for
                            // isValid is left unchanged.
                            reasonData = null;
                        }
                        break;
                    case 4:
                        if (i > 0) {
                            service = adapterView.getItemAtPosition(i).toString();
                            servicesData = servicesDataHashMap.get(service);
                            // Each new service replaces the reason list, using the reason category
                            // worked out from the cable TV, LCO and ticket-type state.
                            getReasonListByServiceType();
                        } else {
                            servicesData = null;
                        }
                        break;
                    case 1:
                        if (i > 0) {
                            department = adapterView.getItemAtPosition(i).toString();
                            departmentData = departmentDataHashMap.get(department);
                            getReasonListByDepartment();
                        } else {
                            departmentData = null;
                        }
                        break;
                    case 5:
                        if (i > 0) {
                            team = adapterView.getItemAtPosition(i).toString();
                            genericTeamData = teamDataHasMap.get(team);
                        } else {
                            genericTeamData = null;
                        }
                        break;
                    case 3:
                        if (i > 0) {
                            city = adapterView.getItemAtPosition(i).toString();
                            // The area is cleared only while the city spinner is enabled, so a
                            // selection made while the spinner is locked leaves et_area as it is.
                            if (adapterView.isEnabled()) {
                                setEditText(R.id.et_area, "");
                            }
                        } else {
                            city = "";
                        }
                        break;
                    case 6:
                        if (i > 0) {
                            partner = adapterView.getItemAtPosition(i).toString();
                            partnerData = partnerDataHashMap.get(partner);
                            // For an LCO OWN ticket the partner is the contact: name, phone,
                            // address, city and area come from the partner record, the city is
                            // locked, and the area picker is hidden.
                            if (isLCO && radioButton.getText().toString().equalsIgnoreCase("OWN")) {
                                setEditText(R.id.et_name, partner);
                                setEditText(R.id.et_mobile, partnerData.getPhone());
                                setEditText(R.id.et_address, partnerData.getAddress());
                                findViewById(R.id.iv_area).setVisibility(View.GONE);
                                Spinner spinner = findViewById(R.id.sp_city);
                                for (int j = 0; j < spinner.getCount(); j++) {
                                    if (spinner.getItemAtPosition(j).toString().equalsIgnoreCase(partnerData.getCity())) {
                                        spinner.setSelection(j);
                                        spinner.setEnabled(false);
                                        city = partnerData.getCity();
                                        break;
                                    }
                                }
                                setEditText(R.id.et_area, partnerData.getArea());
                            }
                            if (!TextUtils.isEmpty(partner)) {
                                // LCO_USER partners carry their resellers, so the reseller spinner
                                // is filled locally; other users ask the server through
                                // getResellerListByPartner.
                                if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")) {
                                    resellerDetailsHashMap = new HashMap<>();
                                    for (CrmResellerResponse.CrmResellerDetails details : partnerData.getResellers()) {
                                        resellerDetailsHashMap.put(details.getReseller(), details);
                                    }
                                    setSpinner(7);
                                } else {
                                    getResellerListByPartner();
                                }
                            }
                        } else {
                            partner = "";
                            partnerData = null;
                        }
                        break;
                    case 7:
                        if (i > 0) {
                            reseller = adapterView.getItemAtPosition(i).toString();
                            resellerData = resellerDetailsHashMap.get(reseller);
                            // Same autofill as the partner case, using the reseller's contact
                            // details, which replace the partner's when a reseller is picked
                            // afterwards.
                            if (isLCO && radioButton.getText().toString().equalsIgnoreCase("OWN")) {
                                setEditText(R.id.et_name, reseller);
                                setEditText(R.id.et_mobile, resellerData.getPhone());
                                setEditText(R.id.et_address, resellerData.getAddress());
                                findViewById(R.id.iv_area).setVisibility(View.GONE);
                                Spinner spinner = findViewById(R.id.sp_city);
                                for (int j = 0; j < spinner.getCount(); j++) {
                                    if (spinner.getItemAtPosition(j).toString().equalsIgnoreCase(resellerData.getCity())) {
                                        spinner.setSelection(j);
                                        spinner.setEnabled(false);
                                        city = resellerData.getCity();
                                        break;
                                    }
                                }
                                setEditText(R.id.et_area, resellerData.getArea());
                            }
                        } else {
                            // Clearing the reseller makes the OWN-mode reseller check in isValid
                            // fail until one is picked again.
                            resellerData = null;
                            reseller = "";
                        }
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends the current partner field as the filter, so partner must be set before this is called.
     */
    private void getResellerListByPartner() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_CRM_RESELLER, ApiRequestGenerator.getAllCrmResellerByPartner(partner));
    }

    /**
     * Chooses the reason category for the current service: CABLE_TV_REASON when the cable TV box
     * is checked, LCO_REASON for an LCO ticket in OWN mode, and ISSUE_REASON otherwise. For
     * example, a TRIPLEPLAY_USER with the LCO box checked keeps ticketType "OWN" and so gets
     * LCO_REASON. servicesData has to be non-null here.
     */
    private void getReasonListByServiceType() {
        if (cbCableTv.isChecked()) {
            executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_REASONS, ApiRequestGenerator.getReasonByServiceType(servicesData.getId(), "CABLE_TV_REASON"));
        } else {
            if (isLCO && ticketType.equalsIgnoreCase("OWN")) {
                executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_REASONS, ApiRequestGenerator.getReasonByServiceType(servicesData.getId(), "LCO_REASON"));
            } else {
                executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_REASONS, ApiRequestGenerator.getReasonByServiceType(servicesData.getId(), "ISSUE_REASON"));

            }
        }

    }

    /**
     * Sends the whole selected department object to the request builder under the
     * GET_REASON_BY_DEPARTMENT code.
     */
    private void getReasonListByDepartment() {
        executeTask(AppConstants.TASK_CODES.GET_REASON_BY_DEPARTMENT, ApiRequestGenerator.getReasonByDepartment(departmentData));

    }

    /**
     * Puts a fresh string adapter on the spinner each time, so the previous items and selection
     * are replaced; an empty list leaves the spinner blank.
     */
    private void setAdapter(Spinner spinner, List<String> deptList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deptList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Refreshes suggestions for the box whose search just returned: 1 for username and 2 for
     * mobile.
     */
    private void setUserAutoCompleteView(int id) {
        dataAdapter.clear();
        categories.clear();
        switch (id) {
            case 1:
                setAutoCompleteTextAdapter(search_crm_customer_username);
                break;
            case 2:
                setAutoCompleteTextAdapter(search_crm_customer_mobile);
                break;
        }
    }

    /**
     * Loads the current result keys into the shared adapter and sets the item listener that
     * resolves a suggestion back to its customer record. After a pick, both search boxes are
     * filled and disabled, and the form is filled from the record. The dropdown appears after 3
     * typed characters.
     */
    private void setAutoCompleteTextAdapter(final AutoCompleteTextView autoCompleteView) {
        categories.clear();
        switch (autoCompleteView.getId()) {
            case R.id.search_crm_customer_username:
                categories.addAll(getListAutoComplete(1));
                break;
            case R.id.search_crm_customer_mobile:
                categories.addAll(getListAutoComplete(2));
                break;
            default:
                break;
        }
        autoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                final String selectedItem = parent.getItemAtPosition(arg2).toString();
                final CrmCustomerAccountData data;
                switch (autoCompleteView.getId()) {
                    case R.id.search_crm_customer_username:
                        // The clicked text is the full map key, so it finds the record; the field
                        // is then overwritten with the bare user id.
                        selectedCrmUserName = selectedItem;
                        data = custDataMap.get(selectedCrmUserName);
                        selectedCustomer = data;
                        if (data != null) {
                            selectedCrmUserName = data.getUserId();
                            selectedCrmMobile = data.getPhoneNo();
                            // Setting the mobile box text fires its text watcher, so its value is
                            // set before both boxes are disabled to stop further searches.
                            search_crm_customer_mobile.setText(data.getPhoneNo());
                            removeTextWatcher(search_crm_customer_mobile);
                            search_crm_customer_username.setEnabled(false);
                            search_crm_customer_mobile.setEnabled(false);
                            setTextToViews(data);
                        }
                        break;
                    case R.id.search_crm_customer_mobile:
                        selectedCrmMobile = selectedItem;
                        data = custMobileDataMap.get(selectedCrmMobile);
                        selectedCustomer = data;
                        if (data != null) {
                            selectedCrmMobile = data.getPhoneNo();
                            selectedCrmUserName = data.getUserId();
                            // Mirrors the username branch: the other box shows the user id, and
                            // both boxes are locked.
                            search_crm_customer_username.setText(selectedCustomer.getUserId());
                            removeTextWatcher(search_crm_customer_username);
                            search_crm_customer_mobile.setEnabled(false);
                            search_crm_customer_username.setEnabled(false);
                            setTextToViews(data);
                        }
                        break;
                }
            }
        });
        autoCompleteView.setThreshold(3);
        dataAdapter.clear();
        dataAdapter.addAll(categories);
        autoCompleteView.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }


    private void removeTextWatcher(AutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.removeTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills name, address, mobile, alternate mobile, city and area from a customer record. The
     * city is matched ignoring case, and the spinner position is offset by one for the "Select"
     * entry: a match at data index 2 selects position 3. A matched city and a known locality are
     * both locked from editing.
     */
    private void setTextToViews(CrmCustomerAccountData data) {
        hideKeyBoard();
        setEditText(R.id.et_address, data.getAddress());
        setEditText(R.id.et_name, data.getCustomerName());
        setEditText(R.id.et_mobile, data.getPhoneNo());
        if (data.getServiceArea() != null) {
            Spinner spinner = findViewById(R.id.sp_city);
            // cityResponse has to be loaded before a customer is applied here, since its list is
            // scanned directly.
            for (int i = 0; i < cityResponse.getData().size(); i++) {
                if (data.getServiceArea().equalsIgnoreCase(cityResponse.getData().get(i).toLowerCase())) {
                    spinner.setEnabled(false);
                    spinner.setSelection(i + 1);
                    break;
                }
            }
        }
        // When the customer already has a locality it becomes the area, and the area picker is
        // hidden.
        if (data.getLocationLevel1() != null) {
            findViewById(R.id.iv_area).setVisibility(View.GONE);
            setEditText(R.id.et_area, data.getLocationLevel1());
        }
        setText(data.getAltPhoneNo(), R.id.et_alt_mobile);
    }

    /**
     * Returns the keys of the username map (1) or the mobile map (2), or an empty list when that
     * map is empty.
     */
    private List<String> getListAutoComplete(int id) {
        List<String> list = new ArrayList<>();
        switch (id) {
            case 1:
                if (custDataMap != null && custDataMap.size() > 0) {
                    list = new ArrayList<>(custDataMap.keySet());
                }
                break;
            case 2:
                if (custMobileDataMap != null && custMobileDataMap.size() > 0)
                    list = new ArrayList<>(custMobileDataMap.keySet());
                break;
        }
        return list;
    }

    /**
     * Routes clicks: picking a customer from the account list, submit after validation, clearing,
     * area lookup, image or PDF upload, and entering a new address.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_user:
                Bundle bundle = new Bundle();
                bundle.putBoolean("get_customer_detail", true);
                // The account list returns the chosen customer through onActivityResult under
                // CUSTOMER_ACCOUNT_LIST.
                startNextActivityForResult(bundle, NewCustomerAccountListActivity.class, AppConstants.REQUEST_CODES.CUSTOMER_ACCOUNT_LIST);
                break;
            case R.id.btn_crt_Tckt:
                if (isValid()) {
                    onSubmitClicked();
                }
                break;
            case R.id.btn_clr:
            case R.id.btn_clr_username:
            case R.id.btn_clr_mobile:
                onClickClearButton();
                break;
            case R.id.iv_area:
                // A city is needed before picking an area, because it is passed as the service
                // area filter; cable TV tickets skip this check because their city section is
                // hidden.
                if (!isCableTvTicket && (TextUtils.isEmpty(city) || city.equalsIgnoreCase("select"))) {
                    showToast("Please Select Service Area or City");
                    return;
                }
                startSelectAddressFromListActivity("Location/Sector", 45);
                break;
            case R.id.iv_img:
                selectImage();
                break;
            case R.id.iv_new_Address:
                startNewAddressSelectActivity();
                break;
            case R.id.btn_pdf:
                selectPdfFile();
                break;
            default:
                break;
        }
    }

    /**
     * Resets customer contact fields, the city lock, the area picker, the selected search values,
     * the inactive flag, the service choice and the reason list. selectedCustomer is not cleared
     * here.
     */
    private void onClickClearButton() {
        setEditText(R.id.et_customer_id, "");
        setText("", R.id.et_address);
        setText("", R.id.et_name);
        setEditText(R.id.et_mobile, "");
        setEditText(R.id.et_area, "");
        setEditText(R.id.et_alt_mobile, "");
        Spinner spinner = findViewById(R.id.sp_city);
        // Returns the city to the "Select" placeholder and unlocks it, undoing a lock set by a
        // customer pick or a partner autofill.
        spinner.setSelection(0);
        spinner.setEnabled(true);
        findViewById(R.id.iv_area).setVisibility(View.VISIBLE);
        selectedCrmMobile = "";
        selectedCrmUserName = "";
        if (reasonDataHashMap != null) {
            reasonDataHashMap.clear();
        }
        isInactiveAccount = false;
        ((Spinner) findViewById(R.id.sp_service)).setSelection(0);
        setAdapter((Spinner) findViewById(R.id.sp_reason), new ArrayList<String>());
    }

    /**
     * Opens the system content picker for an image or a PDF. EXTRA_MIME_TYPES carries the two
     * allowed types, and EXTRA_LOCAL_ONLY limits the choice to files on the device. selectedFile
     * is set to 2 first so the upload response fills pdfUrl.
     */
    private void selectPdfFile() {
        selectedFile = 2;
        final String[] PDF_TYPE = new String[]{"image/*", "application/pdf"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, PDF_TYPE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.SELECT_FILE);

    }


    /**
     * The entered address returns under SELECT_ADDRESS and becomes crmAddress through
     * setCustomerNewAddress.
     */
    private void startNewAddressSelectActivity() {
        startNextActivityForResult(EnterAddressActivity.class, AppConstants.REQUEST_CODES.SELECT_ADDRESS);
    }

    /**
     * Copies the form and selection fields into a CreateTicketRequest. The department comes from
     * the chosen reason, not from the department spinner. Customer details are added when a
     * customer is set, partner and reseller are overridden for LCO OWN tickets, and the ticket id
     * is added in edit mode. reasonData and servicesData have to be non-null, which isValid is
     * meant to ensure.
     */
    private void onSubmitClicked() {
        CreateTicketRequest ticketRequest = new CreateTicketRequest();
        if (isLCO) {
            ticketRequest.setCreatedByType("LCO_USER");
            // For LCO tickets the typed area becomes location level 1, unless a selected
            // customer's own level 1 replaces it further down.
            ticketRequest.setLocationLevel1(getEditText(R.id.et_area));
        } else {
            ticketRequest.setCreatedByType("TRIPLEPLAY_USER");
        }
        ticketRequest.setDepartmentMasterId(reasonData.getDepartmentMasterId());
        ticketRequest.setReasonMasterId(reasonData.getId());
        ticketRequest.setLocation(city);
        ticketRequest.setArea(getEditText(R.id.et_area));
        ticketRequest.setRemark(getEditText(R.id.et_remark));
        ticketRequest.setServiceId(servicesData.getId());
        ticketRequest.setMobileNo(getEditText(R.id.et_mobile));
        ticketRequest.setAltMobileNo(getEditText(R.id.et_alt_mobile));
        ticketRequest.setAddress(getEditText(R.id.et_address));
        ticketRequest.setCustomerName(getEditText(R.id.et_name));
        // A new address is sent only for shifting tickets where one was chosen; the current
        // partner and reseller are written into it first.
        if (crmAddress != null) {
            crmAddress.setCrmPartner(partner);
            crmAddress.setCrmReseller(reseller);
            ticketRequest.setCrmAddress(crmAddress);
        }
        // An empty pdfUrl is left out of the request, while imageUrl is sent even when it is still
        // null.
        if (!TextUtils.isEmpty(pdfUrl)){
            ticketRequest.setPdfUrl(pdfUrl);
        }
        ticketRequest.setImageUrl(imageUrl);
        if (isCableTvTicket) {
            ticketRequest.setCableTvRequest(isCableTvTicket);
            ticketRequest.setStbNo(getEditText(R.id.et_stbNo));
            ticketRequest.setCardNo(getEditText(R.id.et_cardNo));
            // The TV count must be a plain integer string; Integer.parseInt throws
            // NumberFormatException for anything else, and isValid only checks that the field is
            // not empty.
            ticketRequest.setNoOfTv(Integer.parseInt(getEditText(R.id.et_noOfTv)));
        }
        if (selectedCustomer != null && selectedCustomer.getEmailId() != null) {
            ticketRequest.setEmailId(selectedCustomer.getEmailId());
        }
        if (selectedCustomer != null) {
            ticketRequest.setCrmUserId(selectedCustomer.getUserId());
            if (selectedCustomer.getLocationLevel1() != null) {
                ticketRequest.setLocationLevel1(selectedCustomer.getLocationLevel1());
            }
            if (selectedCustomer.getLocationLevel2() != null) {
                ticketRequest.setLocationLevel2(selectedCustomer.getLocationLevel2());
            }
            if (selectedCustomer.getLocationLevel3() != null) {
                ticketRequest.setLocationLevel3(selectedCustomer.getLocationLevel3());
            }
            if (selectedCustomer.getLocationLevel4() != null) {
                ticketRequest.setLocationLevel4(selectedCustomer.getLocationLevel4());
            }
            if (selectedCustomer.getResellerName() != null && !TextUtils.isEmpty(selectedCustomer.getResellerName())) {
                ticketRequest.setCrmReseller(selectedCustomer.getResellerName());
            }
            if (selectedCustomer.getPartnerName() != null && !TextUtils.isEmpty(selectedCustomer.getPartnerName())) {
                ticketRequest.setCrmPartner(selectedCustomer.getPartnerName());
            }
            if (selectedCustomer.getDid() != null && !TextUtils.isEmpty(selectedCustomer.getDid())) {
                ticketRequest.setCrmDid(selectedCustomer.getDid());
            }
            if (selectedCustomer.getIntercom() != null && !TextUtils.isEmpty(selectedCustomer.getIntercom())) {
                ticketRequest.setCrmIntercom(selectedCustomer.getIntercom());
            }
        }
        // In LCO OWN mode the chosen partner and reseller replace any partner or reseller copied
        // from a customer above.
        if (isLCO && !radioButton.getText().toString().equalsIgnoreCase("USER")) {
            ticketRequest.setCrmPartner(partner);
            ticketRequest.setCrmReseller(reseller);
        }
        // The same builder serves both paths; the flag and the task code decide between update and
        // create, and the reply is handled in onPostExecute.
        if (genericCrmData != null) {
            ticketRequest.setId(genericCrmData.getId());
            executeTask(AppConstants.TASK_CODES.UPDATE_GEN_CRM, ApiRequestGenerator.createTicketRequest(ticketRequest, true));
        } else {
            executeTask(AppConstants.TASK_CODES.CREATE_GEN_CRM, ApiRequestGenerator.createTicketRequest(ticketRequest, false));
        }
    }

    /**
     * Runs the checks in order, shows the message of the first one that fails and returns false;
     * only when every check passes does it return true. Customer selection is required except for
     * cable TV and LCO tickets, but LCO_USER tickets in USER mode still need a customer. Shifting
     * reasons need a new address (or one already on the edited ticket), plus a partner and
     * reseller.
     */
    private boolean isValid() {
        if (!isCableTvTicket && selectedCustomer == null && !isLCO) {
            showToast("Please Select Customer");
        } else if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER") && !radioButton.getText().toString().equalsIgnoreCase("OWN") && selectedCustomer == null) {
            showToast("Please Select Customer");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_mobile))) {
            showToast("Please enter Mobile");
        } else if (!isCableTvTicket && TextUtils.isEmpty(getEditText(R.id.et_name))) {
            showToast("Please Enter Name");
        } else if (TextUtils.isEmpty(service)) {
            showToast("Select Service");
        } else if (TextUtils.isEmpty(reason)) {
            showToast("Select Reason");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_address))) {
            showToast("Enter Address");
        } else if (!isCableTvTicket && TextUtils.isEmpty(city)) {
            showToast("Select City");
        } else if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER") && TextUtils.isEmpty(partner) && radioButton.getText().toString().equalsIgnoreCase("OWN")) {
            showToast("Please select partner");
        } else if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER") && (reseller == null || TextUtils.isEmpty(reseller)) && radioButton.getText().toString().equalsIgnoreCase("OWN")){
            showToast("Please select reseller");
        }
        else if (isCableTvTicket && TextUtils.isEmpty(getEditText(R.id.et_stbNo))) {
            showToast("Enter Settop Box No.");
        } else if (isCableTvTicket && TextUtils.isEmpty(getEditText(R.id.et_cardNo))) {
            showToast("Enter Card No");
        } else if (isCableTvTicket && TextUtils.isEmpty(getEditText(R.id.et_noOfTv))) {
            showToast("Enter No of TVs");
        } else if (reasonData.isShifting() && (crmAddress == null || TextUtils.isEmpty(crmAddress.getAddress())) && (genericCrmData == null || genericCrmData.getCrmAddress() == null)) {
            showToast("Select New Address");
        } else if (reasonData.isShifting() && TextUtils.isEmpty(partner)) {
            showToast("Select Crm Partner");
        } else if (reasonData.isShifting() && TextUtils.isEmpty(reseller)) {
            showToast("Select Crm reseller");
        } else if (isLCO && SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("TRIPLEPLAY_USER") && TextUtils.isEmpty(partner)) {
            showToast("Select Partner");
        } else
            return true;

        return false;
    }

    /**
     * Opens the address list limited to the current city and the given level, under the request
     * code passed by the caller.
     */
    private void startSelectAddressFromListActivity(String level, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("service_area", city);
        bundle.putString("associated_level", level);
        startNextActivityForResult(bundle, SelectAddressFromListActivity.class, code);
    }

    /**
     * Handles every screen or picker result. A picked customer fills the form, and an inactive,
     * suspended or terminated account narrows the reasons through a dialog. A new address becomes
     * crmAddress, and an area name fills et_area. A single picked image is uploaded, and a picked
     * file has its name shown and is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODES.CUSTOMER_ACCOUNT_LIST) {
            if (resultCode == RESULT_OK) {
                CrmCustomerAccountData customerAccountData = (CrmCustomerAccountData) data.getExtras().getSerializable("customerData");
                selectedCustomer = customerAccountData;
                setEditText(R.id.et_customer_id, customerAccountData.getUserId() + " - " + customerAccountData.getPhoneNo());
                setTextToViews(customerAccountData);
                // Any of these three statuses, matched ignoring case, limits the ticket to account
                // issues; any other status restores the full reason list from the stored response.
                if (selectedCustomer.getAccountStatus().equalsIgnoreCase("inactive") ||
                        selectedCustomer.getAccountStatus().equalsIgnoreCase("suspended") ||
                        selectedCustomer.getAccountStatus().equalsIgnoreCase("terminated")) {
                    openAlertDialog();
                } else {
                    isInactiveAccount = false;
                    reasonDataHashMap = new HashMap<>();
                    if (genericReasonResponse != null) {
                        for (GenericReasonData reasonData1 : genericReasonResponse.getData()) {
                            reasonDataHashMap.put(reasonData1.getReason(), reasonData1);
                        }
                        setSpinner(2);
                    }
                }
                // The reason is reset after every customer pick, because the reason list may have
                // changed; the user must pick a reason again before isValid passes.
                reasonData = null;
                reason = "";
            }
        } else if (requestCode == AppConstants.REQUEST_CODES.SELECT_ADDRESS) {
            if (data != null) {
                Address address = (Address) data.getExtras().getSerializable("addressData");
                // A result without an address leaves any earlier crmAddress unchanged.
                if (address == null) {
                    return;
                }
                setCustomerNewAddress(address);
            }
        } else if (requestCode == AppConstants.REQUEST_CODES.SELECT_AREA) {
            if (resultCode == RESULT_OK) {
                StringModel stringModel = (StringModel) data.getExtras().getSerializable("address_value");
                setEditText(R.id.et_area, stringModel.getName());
            }
        }
        else if (requestCode == AppConstants.REQUEST_CODES.REQ_PICK_IMAGE) {
            if (data != null) {
                final List<Image> imageList = ImagePicker.getImages(data);
                // Only a result with exactly one image is uploaded; none or several are ignored.
                if (imageList != null && imageList.size() == 1) {
                    uploadFile(imageList.get(0).getPath());
                }
            }
        }
        else if (requestCode == AppConstants.REQUEST_CODES.SELECT_FILE){
            if (data!=null &&resultCode==RESULT_OK){
                // The content URI is turned into a file path first, and the shown name is that
                // file's name.
                String path = FilePath.getPath(this, data.getData());
                File file = new File(path);
                setEditText(R.id.et_pdf,file.getName().toString());
                uploadMedia(file);
            }
        }
    }

    /**
     * Marks the account inactive before the dialog opens, then on OK rebuilds the reason list from
     * the last reason response, keeping only the listed departments. If no reason response has
     * arrived yet, OK leaves the spinner unchanged; later responses are still filtered by the flag
     * in onPostExecute.
     */
    private void openAlertDialog() {
        isInactiveAccount = true;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("This customer account is " + selectedCustomer.getAccountStatus() + ", so you can only create Account Issue related ticket");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (genericReasonResponse != null) {
                    reasonDataHashMap = new HashMap<>();
                    if (genericReasonResponse != null && CollectionUtils.isNotEmpty(genericReasonResponse.getData())) {
                        for (GenericReasonData reasonData1 : genericReasonResponse.getData()) {
                            // Only reasons of these departments are offered for an inactive account
                            if (reasonData1.getDepartmentMasterId() == 1 || reasonData1.getDepartmentMasterId() == 2 || reasonData1.getDepartmentMasterId() == 6 ||
                                    reasonData1.getDepartmentMasterId() == 7 || reasonData1.getDepartmentMasterId() == 10 || reasonData1.getDepartmentMasterId() == 14
                                    || reasonData1.getDepartmentMasterId() == 17) {
                                if (isInactiveAccount) {
                                    reasonDataHashMap.put(reasonData1.getReason(), reasonData1);
                                }
                            }
                        }
                    }
                    setSpinner(2);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies a picked address into a new CRM address: flat becomes house number, city becomes
     * service area, locality, block, tower and floor become location levels 1 to 4, and the pin
     * code and full address text are copied too. The text is shown in et_new_address, and isValid
     * checks it for shifting reasons.
     */
    private void setCustomerNewAddress(Address address) {
        crmAddress = new CrmCustomerDetails();
        crmAddress.setHouseNo(address.getFlatNum());
        crmAddress.setServiceArea(address.getCity());
        crmAddress.setAssociatedLevel(address.getAssociatedLevel());
        crmAddress.setLocationLevel4(address.getFloor());
        crmAddress.setLocationLevel1(address.getLocality());
        crmAddress.setLocationLevel2(address.getBlock());
        crmAddress.setLocationLevel3(address.getTower());
        crmAddress.setPinCode(address.getPinCode());
        crmAddress.setAddress(address.getAddress());
        setEditText(R.id.et_new_address, crmAddress.getAddress());
    }

    /**
     * Wraps an image picker path as a File for the shared upload path.
     */
    private void uploadFile(String url) {
        File file = new File(url);
        uploadMedia(file);
    }

    /**
     * Sends the file as a multipart POST field named "file", with a "filetype" parameter of "1".
     * The reply is parsed as a DocumentResponse and handled under USER_UPLOAD_FILE, which routes
     * it to onResponseReceived.
     */
    private void uploadMedia(File file) {
        FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
        fileParamObject.setUrl("http://files.example:8090/app/uploadFile/");
        fileParamObject.addParameter("filetype", "1");
        fileParamObject.setClassType(DocumentResponse.class);
        fileParamObject.setPostMethod();
        fileParamObject.setContentType("multipart/form-data");
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);
    }

    /**
     * Opens the image picker for one image, in folder view, returning right after the first pick
     * under request code 13. selectedFile is set to 1 first so the upload response fills imageUrl.
     */
    private void selectImage() {
        selectedFile =1;
        ImagePicker.create(this)
                .folderMode(true)
                .single()
                .returnAfterFirst(true)
                .start(13);
    }
}
