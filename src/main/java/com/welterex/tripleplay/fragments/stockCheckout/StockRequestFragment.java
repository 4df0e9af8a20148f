/*
 * Collects the details of a stock checkout request (source company, optional destination company,
 * employee, date, purpose and challan number) and hands them on as a StockCheckOutRequest when
 * Next is pressed. Company and employee choices come back from picker activities through
 * onActivityResult, while the employee can also be found by typing, which sends a delayed
 * user-list search whose reply fills the auto-complete suggestions. Each choice is kept in a field
 * and copied onto its TextView, and onResume repaints all of them from those fields. Nothing is
 * sent until areCompanyDetailsValid passes, and then the request travels to
 * onPostFragmentUICallback on the clicked view's tag.
 */
package com.welterex.tripleplay.fragments.stockCheckout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.stockCheckout.CompanyPickerActivity;
import com.welterex.tripleplay.activities.stockCheckout.EmployeePickerActivity;
import com.welterex.tripleplay.adapter.CustomAutoCompleteAdapter;
import com.welterex.tripleplay.dialogs.DatePickerDialogFragment;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.stockCategory.StockCheckOutRequest;
import com.welterex.tripleplay.models.user.UserApiResponse;
import com.welterex.tripleplay.models.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class StockRequestFragment extends BaseStockCheckoutFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * byWhichCompany is the source company and is always required; toWhichCompany is the
     * destination and is required only for a stock transfer, being cleared whenever another
     * purpose is picked.
     */
    private AllCompany byWhichCompany, toWhichCompany;
    /**
     * Set by the employee picker or by a suggestion click, and reset to null on every keystroke in
     * the search box, so text typed by hand never counts as a chosen employee.
     */
    private UserModel employee;
    /**
     * Stays empty until a date is picked, which is what the date check in areCompanyDetailsValid
     * tests.
     */
    private String selectedDate = "";
    private CustomAutoCompleteAdapter autoCompleteAdapter;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    private AutoCompleteTextView empView;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Maps each suggestion string shown in the drop-down to its user; it is rebuilt from scratch
     * on every search reply.
     */
    private HashMap<String, UserModel> userMap = new HashMap<>();

    @Override
    public void initViews() {
        // All five views share this fragment's onClick, which routes on the view id.
        setOnClickListener(new int[]{R.id.tv_company, R.id.tv_toWhichCompany, R.id.tv_employee,
                R.id.tv_date, R.id.btn_next});
        empView = (AutoCompleteTextView)findView(R.id.search_employee);
        autoCompleteAdapter = new CustomAutoCompleteAdapter(getActivity(),
                R.layout.autocomplete_list_item);
        // The drop-down opens only after three characters, though the debounced search runs for
        // any non-empty text.
        empView.setThreshold(3);
        empView.setAdapter(autoCompleteAdapter);
        cliclListenerForAutoCmplete();
    }

    private void cliclListenerForAutoCmplete() {
        empView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Suggestions are user names, so the lookup goes by name. When two users share a
                // name, the later ones carry their id in brackets.
                employee = userMap.get(autoCompleteAdapter.getObject(position));
                hideKeyBoard();
            }
        });
        empView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                employee = null;
                // Debounce: only search once typing pauses
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Created after the text watcher is attached; each TRIGGER_AUTO_COMPLETE message that
        // survives the debounce sends one search with the current text.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(empView.getText())) {
                        getEmploeeData(empView.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSpinnerPurpose();
    }

    private String selectedPurpose = "";
    /**
     * Index 0 is a "Select" placeholder that means no purpose, and the indexes 1 and 2 match the
     * cases in the switch below, so the list order must stay in step with it.
     */
    private void setSpinnerPurpose(){
        Spinner  spinner = (Spinner) findView(R.id.sp_purpose);
        final List<String> purpose = new ArrayList<>();
        purpose.add("Select");
        purpose.add("Stock Transfer");
        purpose.add("Employee Checkout");


        ArrayAdapter<String> dataTypeAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,purpose);
        dataTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataTypeAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: picking "Stock Transfer" (index 1) stores that label and shows the
                // destination row, while going back to index 0 empties the purpose and drops any
                // destination already chosen.
                if (i != 0) {
                    selectedPurpose = purpose.get(i);
                }
                switch(i) {
                    case 0:
                        selectedPurpose = "";
                        findView(R.id.lyt_companyToWhich).setVisibility(View.GONE);
                        toWhichCompany = null;
                        break;
                    case 1:
                        findView(R.id.lyt_companyToWhich).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        findView(R.id.lyt_companyToWhich).setVisibility(View.GONE);
                        toWhichCompany = null;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    @Override
    public int getViewID() {
        return R.layout.fragment_stock_request;
    }


    private void setCompanyDetails(Intent data) {
        // The picker returns its choice as a Serializable extra under "data"; the same key is read
        // for the destination company and for the employee.
        byWhichCompany = (AllCompany) data.getSerializableExtra("data");

        setCompanyDetailsToView();
    }

    private void setCompanyDetailsToView() {
        TextView textView = (TextView) findView(R.id.tv_company);
        // With nothing chosen yet the view keeps its layout text, so calling this from onResume
        // before any pick is harmless.
        if(byWhichCompany != null) {
            if(byWhichCompany.getName() != null) {
                textView.setText(byWhichCompany.getName());
            }
        }
    }

    private void setToWhichCompanyDetails(Intent data) {
        toWhichCompany = (AllCompany) data.getSerializableExtra("data");

        setWhichCmpDetailsToView();
    }

    private void setWhichCmpDetailsToView() {
        if(toWhichCompany != null) {

            TextView textView = (TextView) findView(R.id.tv_toWhichCompany);
            if(toWhichCompany.getName() != null) {
                textView.setText(toWhichCompany.getName());
            }
        }
    }

    private void setEmployeeDetails(Intent data) {
        employee = (UserModel) data.getSerializableExtra("data");

        setEmploeeToView();
    }

    private void setEmploeeToView() {
        TextView textView = (TextView) findView(R.id.tv_employee);
        if(employee != null) {
            if(employee.getName() != null) {
                textView.setText(employee.getName());
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next:
                onNextButtonClicked(view);
                break;

            case R.id.tv_company:
            case R.id.tv_toWhichCompany:
                // Both company fields open the same picker, and the request code picked in
                // startCompanyPickerActivity decides which field the result fills.
                startCompanyPickerActivity(view);
                break;

            case R.id.tv_employee:
                startEmployeePickerActivity();
                break;

            case R.id.tv_date:
                onShowDatePicker();
                break;
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        setDateToView();
    }

    private void setDateToView() {

        TextView textView = (TextView) findView(R.id.tv_date);
        textView.setText(selectedDate);
    }

    private void onShowDatePicker() {

        DatePickerDialogFragment.newInstance(this, "NextDate")
                .show(getFragmentManager(), "datePicker");

    }


    private void onNextButtonClicked(View view) {

        // Nothing is built unless every check passes; a failed check has already shown its own
        // toast.
        if(areCompanyDetailsValid()) {

            StockCheckOutRequest stockCheckOutRequest = new StockCheckOutRequest();
            stockCheckOutRequest.setByCompany(byWhichCompany);
            stockCheckOutRequest.setWhichCompany(toWhichCompany);
            stockCheckOutRequest.setEmployee(employee);
            stockCheckOutRequest.setDate(selectedDate);
            // Validation allows only "Employee Checkout" or "Stock Transfer" here, so the else
            // branch is the transfer case.
            if (selectedPurpose.equalsIgnoreCase("Employee Checkout")) {
                stockCheckOutRequest.setPurposeCode("1");
                // Ids of zero or less are left off the request, and the same guard is applied to
                // every id below.
                if (employee != null && employee.getId() > 0) {
                    stockCheckOutRequest.setSalesmanId(employee.getId());
                }
                if (byWhichCompany != null && byWhichCompany.getId() > 0) {
                    // For an employee checkout the source company is sent as the company id, while
                    // for a transfer it becomes the from-company id and the destination takes the
                    // company id.
                    stockCheckOutRequest.setCompanyId(byWhichCompany.getId());
                }
            }else {
                if (byWhichCompany != null && byWhichCompany.getId() > 0) {
                    stockCheckOutRequest.setFromCompanyId(byWhichCompany.getId());
                }
                if (toWhichCompany != null && toWhichCompany.getId() > 0) {
                    stockCheckOutRequest.setCompanyId(toWhichCompany.getId());
                }

                stockCheckOutRequest.setPurposeCode("2");
                if (employee != null && employee.getId() > 0) {
                    stockCheckOutRequest.setStockTransferEmployeeId(employee.getId());
                }
            }
            String challanNo = getEditText(R.id.edtTxt_challanNo);
            stockCheckOutRequest.setChallanNo(challanNo);

            stockCheckOutRequest.setInventoryTypeCode(4);

            // The finished request rides on the clicked view's tag into onPostFragmentUICallback.
            view.setTag(stockCheckOutRequest);

            onPostFragmentUICallback(view);
        }
    }

    private boolean areCompanyDetailsValid() {

        // Checks run in this order and stop at the first failure, so only one toast shows at a
        // time; for example, with a company and a date but no purpose the user sees "Please Select
        // Purpose" even if the employee is missing too.
        if(byWhichCompany == null) {
            showToast("Please Select Company");
            return false;
        }

        if(TextUtils.isEmpty(selectedDate)) {
            showToast("Please Select Date");
            return false;
        }

        if(TextUtils.isEmpty(selectedPurpose)){
            showToast("Please Select Purpose");
            return false;
        }

        // The destination company is checked only for a transfer, because the other purpose hides
        // and clears it.
        if(selectedPurpose.equalsIgnoreCase("Stock Transfer")&&toWhichCompany == null) {
            showToast("Please Select Company To Which");
            return false;
        }

        if(employee == null) {
            showToast("Please Select Employee");
            return false;
        }


        return true;
    }


    private void startCompanyPickerActivity(View view) {

        Intent i = new Intent(getContext(), CompanyPickerActivity.class);

        // Each company field gets its own request code so onActivityResult can tell which company
        // came back.
        switch (view.getId()) {
            case R.id.tv_company:
                startActivityForResult(i, AppConstants.REQUEST_CODES.SELECT_COMPANY);
                break;
            case R.id.tv_toWhichCompany:
                startActivityForResult(i, AppConstants.REQUEST_CODES.SELECT_TO_WHICH_COMPANY);
                break;
        }

    }

    private void startEmployeePickerActivity() {

        Intent i = new Intent(getContext(), EmployeePickerActivity.class);

        startActivityForResult(i, AppConstants.REQUEST_CODES.SELECT_EMPLOYEE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case AppConstants.REQUEST_CODES.SELECT_COMPANY:
                // Any result other than RESULT_OK, such as the picker being closed with back,
                // leaves the current choice as it was.
                if(resultCode == Activity.RESULT_OK) {
                    setCompanyDetails(data);
                }
                break;

            case AppConstants.REQUEST_CODES.SELECT_TO_WHICH_COMPANY:
                if(resultCode == Activity.RESULT_OK) {
                    setToWhichCompanyDetails(data);
                }
                break;

            case AppConstants.REQUEST_CODES.SELECT_EMPLOYEE:
                if(resultCode == Activity.RESULT_OK) {
                    setEmployeeDetails(data);
                }
                break;
        }
    }



    public void getEmploeeData(String adminId){
        // The typed search text is passed to ApiRequestGenerator.getUserList, and the reply
        // arrives in onPostExecute under the GET_USERS task code.
        executeTask(AppConstants.TASK_CODES.GET_USERS, ApiRequestGenerator.getUserList(adminId));
    }

    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);

        // Runs after the base class's step, so this search runs without the progress bar.
        hideProgressBar();
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);

        if (taskCode == AppConstants.TASK_CODES.GET_USERS) {
            onGetAllUsersResponse(result);
        }
    }


    private void onGetAllUsersResponse(Object result) {

        // The result is cast without a type check, so the GET_USERS task must deliver a
        // UserApiResponse; an error reply only shows its message and leaves the current
        // suggestions as they were.
        UserApiResponse userMasterResponse = (UserApiResponse)result;
        if(userMasterResponse.getError()) {
            showToast(userMasterResponse.getMessage());
        }else {
            updateListEmployeeAdapter(userMasterResponse.getUserList());
        }
    }

    private void updateListEmployeeAdapter(List<UserModel> userList) {
        userMap.clear();
        if (userList != null) {
            for (UserModel currentModel: userList) {
                if (!TextUtils.isEmpty(currentModel.getName())) {
                    // Users without a name are skipped because the name is the lookup key. A
                    // duplicate name gets the user's id appended.
                    String key = currentModel.getName();
                    // Example: users "Ravi" with id 7 and then "Ravi" with id 9 become the keys
                    // "Ravi" and "Ravi (9)"; a third "Ravi" with id 12 would become "Ravi (12)".
                    if (userMap.containsKey(key))
                        key = key + " (" + currentModel.getId() + ")";
                    userMap.put(key, currentModel);
                }
            }
        }
        if (userMap.size() > 0) {
            // Suggestions follow the HashMap's key order, not the order the server sent, and an
            // empty map leaves the adapter untouched.
            List<String> keys = new ArrayList<>(userMap.keySet());
            autoCompleteAdapter.setData(keys);
            autoCompleteAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The fields outlive the views, so every chosen value is copied back onto its view
        // whenever the fragment comes back to the front.
        setEmploeeToView();
        setCompanyDetailsToView();
        setWhichCmpDetailsToView();
        setDateToView();
    }

    @Override
    public void onDestroy() {
        // Drops any search still waiting in the debounce queue so none runs after the fragment is
        // gone.
        if (handler != null)
            handler.removeMessages(TRIGGER_AUTO_COMPLETE);
        super.onDestroy();
    }
}
