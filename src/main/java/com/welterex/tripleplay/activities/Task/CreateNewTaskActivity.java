/*
 * Builds and sends a task assignment from a form with task type, customer, service, date and time,
 * assignee and an optional amount. The customer and employee fields query the server once the
 * trimmed text reaches three characters. Each result fills a map keyed by the exact text shown in
 * the dropdown, so a clicked suggestion resolves back to its record. Submitting validates the
 * form, and the task request is sent from onLocationProcessingCompleted. When the task is created,
 * an activity record carrying the new task's id is posted, and the screen closes once that post
 * succeeds.
 */
package com.welterex.tripleplay.activities.Task;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.BaseLocationActivity;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.Services.ServicesResponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.welterex.tripleplay.models.tptask.TaskPostReponse;
import com.welterex.tripleplay.models.user.UserApiResponse;
import com.welterex.tripleplay.models.user.UserModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.ListAdapters.AutoCompleteTextAdapter;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;

/**
 * The listeners write the form state into fields, and isValidate and onSubmitClicked read it back.
 * One suggestion adapter and its backing list are shared by all three search fields, so only the
 * field refilled most recently has current suggestions.
 */
public class CreateNewTaskActivity extends BaseLocationActivity {
    private Spinner spTaskType, spService;
    private CheckBox cb_isReceived;
    /**
     * Mirrors the received checkbox. While it is true, no amount is required, even for task types
     * that show the amount fields.
     */
    boolean is_cb_Checked;

    private List<String> taskTypeList = new ArrayList<>();
    private AutoCompleteTextView search_crm_customer_username, search_crm_customer_mobile, search_employee;
    /**
     * Holds the task type spinner position. 0 is the "Select" placeholder, and 1 to 5 follow the
     * order built in initTaskTypeAdapter. Positions 1, 3 and 4 are the types that need an amount.
     */
    private int mSelectedTaskType = 0;
    /**
     * The three selected strings are set to "" on every non-empty edit of their field and set
     * again only when a suggestion is clicked.
     */
    private String selectedCrmUserName, selectedCrmMobile, selectedEmployee, mSelectedService;
    /**
     * Keyed by customer user ID. Each non-empty lookup result replaces the whole map. When IDs
     * repeat, the last account wins.
     */
    private HashMap<String, CustomerAccountData> custDataMap = new HashMap<>();
    /**
     * Keyed by mobile number, so two accounts with the same number collapse into the one listed
     * last.
     */
    private HashMap<String, CustomerAccountData> custMobileDataMap = new HashMap<>();

    /**
     * Backing list for dataAdapter. It is rebuilt from one lookup map each time suggestions are
     * refreshed.
     */
    private List<String> categories = new ArrayList<>();
    private AutoCompleteTextAdapter dataAdapter;
    private HashMap<String, UserModel> userMap = new HashMap<>();
    /**
     * Stays null until an employee suggestion that resolves through userMap is clicked. Any later
     * non-empty edit of the field resets it to null.
     */
    private UserModel employee;
    private ServicesData service;
    private HashMap<String, ServicesData> servicesDataHashMap = new HashMap<>();
    private Handler handler;
    /**
     * Formatted as "dd-MM-yyyy HH:mm:ss" and set only after both the date and time pickers finish.
     * If null or empty, validation fails.
     */
    private String eventDate;
    /**
     * Shared by the date and time pickers. The date picker stores the chosen day here, and the
     * time picker completes it.
     */
    private Calendar c;
    /**
     * Label of the chosen task type, sent as the task's type.
     */
    private String taskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_task);
        initViews();
        getServicesFromServer();
        initToolBar("Assign Task");
        initTaskTypeAdapter();
        setAutoCompleteView();
        setOnClickListener(R.id.btn_clr_username, R.id.btn_clr_mobile, R.id.et_date, R.id.btn_submit);
    }

    @Override
    public void onLocationProcessingCompleted() {
        // The task request is built and sent from this override rather than directly from the
        // submit button.
        onSubmitClicked();
    }

    private void getServicesFromServer() {
        executeTask(AppConstants.TASK_CODES.GET_SERVICE, ApiRequestGenerator.getAllService());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_clr_mobile:
            case R.id.btn_clr_username:
                // Hides the address and name row that setTextToViews shows.
                hideVisibility(R.id.ll_extra_fields);
                // Setting empty text fires the text watchers, but their empty-text check makes
                // them do nothing.
                search_crm_customer_username.setText("");
                search_crm_customer_mobile.setText("");
                setText("", R.id.et_address);
                setText("", R.id.et_name);
                selectedCrmMobile = "";
                selectedCrmUserName = "";
                search_crm_customer_mobile.setEnabled(true);
                search_crm_customer_username.setEnabled(true);
                break;
            case R.id.btn_submit:
                if (isValidate()) {
                    // Runs only when every check in isValidate passes. Submission continues in the
                    // base class.
                    beforeSubmit();
                }
                break;
            case R.id.et_date:
                setEventDate();
                break;
        }
    }

    @Override
    protected boolean isValidate() {
        if (mSelectedTaskType == 0) {
            showToast("Please Select Task Type");
            return false;
        }
        // Only the username field's text is checked. A mobile suggestion click also fills it.
        if (TextUtils.isEmpty(getEditText(R.id.search_crm_customer_username))) {
            showToast("Please Select UserName or Registered Number");
            return false;
        }
        if (!is_cb_Checked) {
            // Types 0, 2 and 5 hide the amount fields, so the amount is only required for 1, 3 and
            // 4.
            if ((mSelectedTaskType == 1 || mSelectedTaskType == 3 || mSelectedTaskType == 4)
                    && TextUtils.isEmpty(getEditText(R.id.et_amount))) {
                showToast("Please Enter Amount");
                return false;
            }
        }
        // A lone decimal point is the one text the amount field accepts that is not a number.
        if (".".equals(getEditText(R.id.et_amount))) {
            showToast("Please Enter Amount");
            return false;
        }
        // mSelectedService comes from the service spinner listener. "Select" is the placeholder at
        // index 0, which resolves to no ServicesData.
        if (mSelectedService.equalsIgnoreCase("Select")) {
            showToast("Please Select Service");
            return false;
        }
        if (TextUtils.isEmpty(eventDate)) {
            showToast("Please Select Date and Time");
            return false;
        }
        // Both the text and a resolved employee are needed. Typing after picking clears employee,
        // so an edited name fails here.
        if (TextUtils.isEmpty(getEditText(R.id.search_employee)) || employee == null) {
            showToast("Please Select Employee to Assign");
            return false;
        }
        return true;
    }

    private void onSubmitClicked() {
        // The task is built from the fields that isValidate checked, and its status is always
        // "New".
        TaskModel taskModel = new TaskModel();
        taskModel.setTaskType(taskType);
        taskModel.setCrmCustomerUserName(selectedCrmUserName);
        taskModel.setTaskRemarks(getEditText(R.id.et_remark));
        taskModel.setTaskStatus("New");
        // The amount is parsed only when present, so types without an amount send none. For
        // example, "250.5" becomes 250.5.
        if (!TextUtils.isEmpty(getEditText(R.id.et_amount)))
            taskModel.setAmountToBeCollect(Double.valueOf(getEditText(R.id.et_amount)));
        taskModel.setAssignedByEmpId(SalesmanProfileData.getInstance().getId());
        // The user id is narrowed to int by the cast.
        taskModel.setAssignedToEmpId((int) employee.getId());
        taskModel.setTaskTimestamp(eventDate);
        taskModel.setServiceId(service.getId());
        // Fills the inherited history model. Its remarks are set next, and its refId is filled
        // from the create response before saveEmployeeHistory posts it.
        setActivityHistoryModel("TASK", "CREATE", "TASK", "CREATETASK", "New Task is Created by " + SalesmanProfileData.getInstance().getId());
        model.setRemarks(getEditText(R.id.et_remark));
        executeTask(AppConstants.TASK_CODES.CREATE_TASK, ApiRequestGenerator.createNewTask(taskModel, 1));
    }

    /**
     * Opens the date picker at today and then chains to the time picker. The minimum date one
     * second before now keeps today selectable while blocking earlier days.
     */
    private void setEventDate() {
        c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(year, monthOfYear, dayOfMonth);
                // The time picker opens only if the date picker view is still shown when the
                // callback runs.
                if (view.isShown()) {
                    setEventTime();
                }
            }
        }, mYear, mMonth, mDay);
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        dpd.show();
    }


    /**
     * The clock starts at c's hour and minute, which are the current time because setEventDate
     * created c with Calendar.getInstance().
     */
    private void setEventTime() {
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                // Only hour and minute are replaced. Seconds keep the value c had when the date
                // picker opened, so the formatted text can end in non-zero seconds.
                if (view.isShown()) {
                    c.set(Calendar.HOUR_OF_DAY, selectedHour);
                    c.set(Calendar.MINUTE, selectedMinute);
                    String myFormat = "dd-MM-yyyy HH:mm:ss";
                    // Calendar months are zero-based, but the pattern prints them one-based. Month
                    // index 2 prints "03", and hour 9 with minute 5 prints "09:05".
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    String eventDate = sdf.format(c.getTime());
                    // The local variable shadows the field, so the field is assigned explicitly.
                    CreateNewTaskActivity.this.eventDate = eventDate;
                    setText(eventDate, R.id.et_date);

                }
            }
        }, mHour, mMinute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    private void initViews() {
        spTaskType = (Spinner) findViewById(R.id.sp_task_type);
        spService = (Spinner) findViewById(R.id.sp_service_type);
        cb_isReceived = (CheckBox) findViewById(R.id.cb_isReceived);
        // Ticking the box hides the amount-collected row and lifts the amount requirement in
        // isValidate. Unticking shows the row and restores the requirement.
        cb_isReceived.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_isReceived.isChecked()) {
                    is_cb_Checked = true;
                    hideVisibility(R.id.ll_amount_collected);
                } else {
                    is_cb_Checked = false;
                    showVisibility(R.id.ll_amount_collected);
                }
            }
        });
    }

    /**
     * The order of these entries fixes the positions that isValidate and the spinner listener
     * test. Reordering them changes which types require an amount.
     */
    private void initTaskTypeAdapter() {
        taskTypeList.add("Select");
        taskTypeList.add(getString(R.string.collection));
        taskTypeList.add(getString(R.string.inventory_internal));
        taskTypeList.add(getString(R.string.collection_inventory));
        taskTypeList.add(getString(R.string.inventory_collection));
        taskTypeList.add(getString(R.string.inventory_customer));


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, taskTypeList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTaskType.setAdapter(dataAdapter);
        setOnTaskTypeSpinnerItemClickListener();

    }

    /**
     * Stores both the position and the label. Positions 1, 3 and 4 show the amount fields, and 0,
     * 2 and 5 hide them.
     */
    private void setOnTaskTypeSpinnerItemClickListener() {
        spTaskType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedTaskType = position;
                taskType = parent.getItemAtPosition(position).toString();
                switch (position) {
                    case 1:
                    case 3:
                    case 4:
                        showVisibility(R.id.ll_amount_fields);
                        break;
                    case 2:
                    case 0:
                    case 5:
                        hideVisibility(R.id.ll_amount_fields);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * The three search fields share one AutoCompleteTextAdapter over categories. Each watcher is
     * attached once here.
     */
    private void setAutoCompleteView() {
        search_crm_customer_username = (AutoCompleteTextView) findViewById(R.id.search_crm_customer_username);
        search_crm_customer_mobile = (AutoCompleteTextView) findViewById(R.id.search_crm_customer_mobile);
        search_employee = (AutoCompleteTextView) findViewById(R.id.search_employee);
        dataAdapter = new AutoCompleteTextAdapter(this,
                android.R.layout.simple_dropdown_item_1line, categories);
        addTextWatcherToCustomerUserName();
        addTextWatcherCustomerMobile();
        addTextWatcherEmployee();
    }

    /**
     * Any non-empty edit clears the selected username. A request goes out only when the trimmed
     * text has more than two characters, so "ab" sends nothing and "abc" sends a lookup. This
     * matches setThreshold(3).
     */
    private void addTextWatcherToCustomerUserName() {
        search_crm_customer_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String userNameSearched = s.toString().trim();
                    selectedCrmUserName = "";
                    if (userNameSearched.length() > 2) {
                        getCustomerListFromServer(userNameSearched);
                    }
                }
            }
        });
    }

    /**
     * Same rule as the username watcher, but it clears selectedCrmMobile and searches by mobile
     * number.
     */
    private void addTextWatcherCustomerMobile() {
        search_crm_customer_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String userNameSearched = s.toString().trim();
                    selectedCrmMobile = "";
                    if (userNameSearched.length() > 2) {
                        getCustomerListByMobileFromServer(userNameSearched);
                    }
                }
            }
        });
    }

    /**
     * Any non-empty edit drops both the selected name and the resolved employee, so isValidate
     * fails until a suggestion is picked again.
     */
    private void addTextWatcherEmployee() {
        search_employee.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String searchedEmployee = s.toString().trim();
                    selectedEmployee = "";
                    employee = null;
                    if (searchedEmployee.length() > 2) {
                        getUserListFromServer(searchedEmployee);
                    }
                }
            }
        });
    }

    /**
     * Results come back under GET_USERS and rebuild userMap.
     */
    private void getUserListFromServer(String query) {
        executeTask(AppConstants.TASK_CODES.GET_USERS, ApiRequestGenerator.getUserList(query));
    }

    /**
     * The stored "customer_uan" preference, or its default, is sent along with the search text.
     */
    private void getCustomerListFromServer(String... args) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerList(Preferences.getData("customer_uan", "HQQm2igB"), args));
    }


    private void getCustomerListByMobileFromServer(String args) {
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE, ApiRequestGenerator.getCustomerListByMobile(Preferences.getData("customer_uan", "HQQm2igB"), args));
    }


    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);
        // Search lookups run silently without the progress bar
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
            case AppConstants.TASK_CODES.GET_USERS:
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE:
                hideProgressBar();
                break;

        }
    }


    @Override
    public void onPostExecute(Object object, int taskCode, Object... params) {
        super.onPostExecute(object, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
                CustomerResponse customer_response = (CustomerResponse) object;
                // An error shows the server message. A successful but empty list leaves the
                // previous map and suggestions unchanged.
                if (!customer_response.getError()) {
                    if (customer_response.getCustomerData() != null && CollectionUtils.isNotEmpty(customer_response.getCustomerData().getAccountData())) {
                        custDataMap.clear();
                        for (CustomerAccountData data : customer_response.getCustomerData().getAccountData()) {
                            custDataMap.put(data.getUserID(), data);
                        }
                        setUserAutoCompleteView(1);
                    }

                } else {
                    showToast(customer_response.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE:

                CustomerResponse customer_response1 = (CustomerResponse) object;
                if (!customer_response1.getError()) {
                    if (customer_response1.getCustomerData() != null && CollectionUtils.isNotEmpty(customer_response1.getCustomerData().getAccountData())) {
                        custMobileDataMap.clear();
                        for (CustomerAccountData data : customer_response1.getCustomerData().getAccountData()) {
                            custMobileDataMap.put(data.getMobile(), data);
                        }
                        setUserAutoCompleteView(2);
                    }

                } else {
                    showToast(customer_response1.getMessage());
                }
                break;

            // Users without a name are skipped. A repeated name gets the user's id appended.
            case AppConstants.TASK_CODES.GET_USERS:
                UserApiResponse userApiResponse = (UserApiResponse) object;
                // An error response for users shows no message and leaves userMap as it was.
                if (!userApiResponse.getError()) {
                    if (userApiResponse.getUserList() != null) {
                        if (CollectionUtils.isNotEmpty(userApiResponse.getUserList())) {
                            userMap.clear();
                            for (UserModel userModel : userApiResponse.getUserList()) {
                                if (!TextUtils.isEmpty(userModel.getName())) {
                                    String key = userModel.getName();
                                    if (userMap.containsKey(key))
                                        key = key + " (" + userModel.getId() + ")";
                                    userMap.put(key, userModel);
                                }
                            }
                            setUserAutoCompleteView(3);
                        }
                    }
                }
                break;
            case AppConstants.TASK_CODES.CREATE_TASK:
                TaskPostReponse response = (TaskPostReponse) object;
                if (!response.getError()) {
                    showToast(response.getMessage());
                    // The created task's id becomes the history model's refId before the history
                    // is posted. If that post fails, the screen stays open even though the task
                    // was created.
                    model.setRefId(response.getData().getId());
                    saveEmployeeHistory();
                } else {
                    showToast(response.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_SERVICE:
                onServicesResponse(object);
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse responses = (PostLocationDataReponse) object;
                if (!responses.getError()) {
                    finish();
                } else {
                    showToast(responses.getMessage());
                }
                break;
        }
    }

    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));

    }

    /**
     * Services are keyed by name, so services with the same name keep only the last one. The
     * spinner is rebuilt even after an error, then holding "Select" plus whatever the map already
     * contained.
     */
    private void onServicesResponse(Object object) {
        ServicesResponse servicesResponse = (ServicesResponse) object;
        if (!servicesResponse.getError()) {
            if (CollectionUtils.isNotEmpty(servicesResponse.getListServices())) {
                for (ServicesData data : servicesResponse.getListServices()) {
                    servicesDataHashMap.put(data.getName(), data);
                }
            }
        } else {
            showToast(servicesResponse.getMessage());
        }
        setSpinnerforServiceData();
    }

    private void setSpinnerforServiceData() {
        // Order follows HashMap key order, not the server's list. "Select" is put first so that
        // position 0 is the placeholder.
        List<String> serviceCategories = new ArrayList<>(servicesDataHashMap.keySet());
        serviceCategories.add(0, "Select");
        setServiceSpinnerAdapter(serviceCategories);
    }

    /**
     * The listener resolves the chosen name back to its ServicesData. "Select" resolves to null,
     * which validation rejects through mSelectedService.
     */
    private void setServiceSpinnerAdapter(List<String> serviceCategories) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                serviceCategories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spService.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
        spService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedService = parent.getItemAtPosition(position).toString();
                service = servicesDataHashMap.get(mSelectedService);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Type 1 refreshes the username field, type 2 the mobile field and type 3 the employee field.
     * Any other value only empties the shared adapter and list.
     */
    private void setUserAutoCompleteView(int type) {
        dataAdapter.clear();
        categories.clear();
        switch (type) {
            case 1:
                setAutoCompleteTextAdapter(search_crm_customer_username);
                break;
            case 2:
                setAutoCompleteTextAdapter(search_crm_customer_mobile);
                break;
            case 3:
                setAutoCompleteTextAdapter(search_employee);
                break;
        }
    }


    /**
     * Fills categories from the map matching this field, replaces the field's click listener, and
     * reloads the shared adapter and attaches it to this field.
     */
    private void setAutoCompleteTextAdapter(final AutoCompleteTextView ac) {
        categories.clear();
        switch (ac.getId()) {
            case R.id.search_crm_customer_username:
                categories.addAll(getListAutoComplete(1));
                break;
            case R.id.search_crm_customer_mobile:
                categories.addAll(getListAutoComplete(2));
                break;
            case R.id.search_employee:
                categories.addAll(getListAutoComplete(3));
                break;
        }

        ac.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a suggestion replaces the field's text, which fires its watcher and
                // clears the selection before this listener stores it again.
                switch (ac.getId()) {
                    case R.id.search_crm_customer_mobile:
                        selectedCrmMobile = parent.getItemAtPosition(position).toString();
                        CustomerAccountData customerAccountData = custMobileDataMap.get(selectedCrmMobile);
                        if (customerAccountData != null) {
                            // This setText fires the username watcher, which blanks
                            // selectedCrmUserName. The next line assigns it afterwards for that
                            // reason.
                            search_crm_customer_username.setText(customerAccountData.getUserID());
                            selectedCrmUserName = customerAccountData.getUserID();
                            // Both customer fields are locked after a resolved pick. The clear
                            // buttons unlock them.
                            search_crm_customer_mobile.setEnabled(false);
                            search_crm_customer_username.setEnabled(false);
                            setTextToViews(customerAccountData);
                            model.setCustomerAddress(customerAccountData.getAddress());
                        }
                        break;
                    case R.id.search_crm_customer_username:
                        selectedCrmUserName = parent.getItemAtPosition(position).toString();
                        CustomerAccountData customerAccountData1 = custDataMap.get(selectedCrmUserName);
                        if (customerAccountData1 != null) {
                            // The mobile is stored before setText, and the mobile watcher then
                            // resets it to "" during that call.
                            selectedCrmMobile = customerAccountData1.getMobile();
                            search_crm_customer_mobile.setText(selectedCrmMobile);
                            search_crm_customer_mobile.setEnabled(false);
                            search_crm_customer_username.setEnabled(false);
                            setTextToViews(customerAccountData1);
                            model.setCustomerAddress(customerAccountData1.getAddress());
                        }
                        break;
                    case R.id.search_employee:
                        selectedEmployee = parent.getItemAtPosition(position).toString();
                        UserModel pickedEmployee = userMap.get(selectedEmployee);
                        // The field is rewritten only when the name resolves to a user. Otherwise
                        // employee stays null. The rewrite clears employee, so it is set after.
                        if (pickedEmployee != null) setText(selectedEmployee, R.id.search_employee);
                        employee = pickedEmployee;
                        break;
                }
            }
        });
        // Suggestions appear from three characters, the same minimum at which the watchers query
        // the server.
        ac.setThreshold(3);
        dataAdapter.clear();
        // The adapter is refilled from categories after clearing, so the field sees exactly the
        // keys of the map it was built from.
        dataAdapter.addAll(categories);
        ac.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the customer's address and name in the extra-fields row.
     */
    private void setTextToViews(CustomerAccountData customerAccountData) {
        showVisibility(R.id.ll_extra_fields);
        setText(customerAccountData.getAddress(), R.id.et_address);
        setText(customerAccountData.getUserName(), R.id.et_name);
    }

    /**
     * Returns a new list of the chosen map's keys. It returns an empty list when that map is empty
     * or the type is not 1, 2 or 3.
     */
    private List<String> getListAutoComplete(int type) {
        List<String> list = new ArrayList<>();
        switch (type) {
            case 1:
                if (custDataMap != null && custDataMap.size() > 0) {
                    list = new ArrayList<>(custDataMap.keySet());
                }
                break;
            case 2:
                if (custMobileDataMap != null && custMobileDataMap.size() > 0) {
                    list = new ArrayList<>(custMobileDataMap.keySet());
                }
                break;
            case 3:
                if (userMap != null && userMap.size() > 0) {
                    list = new ArrayList<>(userMap.keySet());
                }
                break;
        }
        return list;
    }
}
