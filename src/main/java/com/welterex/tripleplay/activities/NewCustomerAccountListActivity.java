/*
 * Lets a user search customer accounts on the server, either by text or by a 10-digit mobile
 * number, and shows them in a list that is filtered locally as the search text changes. Requests
 * go out through executeTask and their replies arrive in onPostExecute, which appends accounts to
 * both the visible list and its backing copy. onTextChanged then rebuilds the visible list from
 * that copy. The bundle flags choose the request variant (cable TV or not) and whether LCO users
 * get partner and reseller filtering. They also choose what a tap does: open the CAF flow, return
 * the account to the caller, or open the inventory screen, whose OK result closes this screen as
 * well.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.inventory_replace.CustomerInventoryListActivity;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.CrmCustomer.CustomerListResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmPartnerResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmResellerResponse;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerDetails.CustomerBasicData;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetails;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Registers itself as the adapter's click interface, so taps on rows reach onItemClick with the
 * tapped CrmCustomerAccountData as item.
 */
public class NewCustomerAccountListActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvCustomerAccountList;
    private BaseRecycleAdapter<CrmCustomerAccountData> mCustomerAccountListAdapter;
    /**
     * The adapter is built on mListCustomer itself, so this list must be changed in place and
     * never reassigned. mCopyListCustomer holds every account returned by searches that this user may see, and the local
     * filter rebuilds the visible list from it.
     */
    private List<CrmCustomerAccountData> mListCustomer = new ArrayList<>();
    private List<CrmCustomerAccountData> mCopyListCustomer = new ArrayList<>();
    /**
     * Set only from loadBundle; when no bundle arrives all three stay false, so taps open the
     * inventory screen and the non-cable-TV requests are used.
     */
    private boolean isExistingCustomer, isGetCustomerDetail, isCableTvUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        initToolBar("Customer List");
        initViews();
        initAdapters();
        setOnTextChangeListener(R.id.edtTxt_search);
        setOnClickListener(R.id.btn_searchFromAll, R.id.btn_searchFromMobile);
        ((EditText) findViewById(R.id.edtTxt_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // All-digit text after trimming is treated as a mobile number and must be exactly
                // 10 digits; any other text goes to the general search. Returning false lets the
                // editor still run its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isDigitsOnly(getEditText(R.id.edtTxt_search).trim())) {
                        if (getEditText(R.id.edtTxt_search).trim().length() == 10) {
                            getCustomerListByMobileFromServer(getEditText(R.id.edtTxt_search).trim());
                        } else {
                            showToast("Mobile number is not valid");
                        }
                    } else {
                        if (getEditText(R.id.edtTxt_search).toString().length() > 2) {
                            getCustomerListFromServer(getEditText(R.id.edtTxt_search).trim());
                        } else {
                            showToast("Enter atleast 2 characters");
                        }

                    }
                    // The keyboard is hidden whether or not a request was sent.
                    hideKeyBoard();
                }
                return false;
            }
        });
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            // Missing keys read as false.
            isExistingCustomer = bundle.getBoolean("is_existing_customer_ekyc");
            isGetCustomerDetail = bundle.getBoolean("get_customer_detail");
            isCableTvUser = bundle.getBoolean("cableTvUser");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // This button sends the text to the general search even if it is all digits.
            case R.id.btn_searchFromAll:
                if (getEditText(R.id.edtTxt_search).toString().length() > 2) {
                    getCustomerListFromServer(getEditText(R.id.edtTxt_search).trim());
                } else {
                    showToast("Enter atleast 2 characters");
                }
                break;
            case R.id.btn_searchFromMobile:
                // Needs digits only and length 10, so "12345" shows the invalid-number toast and
                // sends nothing.
                if (TextUtils.isDigitsOnly(getEditText(R.id.edtTxt_search).trim()) && getEditText(R.id.edtTxt_search).length() == 10) {
                    getCustomerListByMobileFromServer(getEditText(R.id.edtTxt_search));
                } else {
                    showToast("Mobile number is not valid");

                }
                break;
        }
    }

    @Override
    public void onTextChanged(int viewId, CharSequence s, int start, int before, int count) {
        super.onTextChanged(viewId, s, start, before, count);
        if (viewId == R.id.edtTxt_search) {
            // The visible list is cleared and refilled rather than replaced, because the adapter
            // holds this exact list object; empty text restores every account in the copy.
            mListCustomer.clear();
            if (TextUtils.isEmpty(s)) {
                mListCustomer.addAll(mCopyListCustomer);
                mCustomerAccountListAdapter.notifyDataSetChanged();
                checkForEmptyList();
            } else {
                for (CrmCustomerAccountData customer : mCopyListCustomer) {
                    // Case-insensitive substring match on name, phone or user id; for example, the
                    // query "ab" keeps an account whose user id is "LAB12" even if its name and
                    // phone do not match.
                    if (customer.getCustomerName().toLowerCase().contains(s.toString().toLowerCase())
                            || customer.getPhoneNo().toLowerCase().contains(s.toString().toLowerCase())
                            || customer.getUserId().toLowerCase().contains(s.toString().toLowerCase())) {
                        mListCustomer.add(customer);
                    }
                }
                mCustomerAccountListAdapter.notifyDataSetChanged();
                checkForEmptyList();
            }
        }
    }

    /**
     * The varargs array is passed straight to the request builder; the cable TV flag picks the
     * builder, and both variants share one task code.
     */
    private void getCustomerListFromServer(String... name) {
        if (isCableTvUser)
            executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerListByUserCableTv(name));
        else
            executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerListByUser(name));
    }

    /**
     * Uses its own task code, but onPostExecute handles the reply exactly like a general search.
     */
    private void getCustomerListByMobileFromServer(String mobile) {
        if (isCableTvUser)
            executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE, ApiRequestGenerator.getCustomerListByMobileNoCableTv(mobile));
        else
            executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE, ApiRequestGenerator.getCustomerListByMobileNo(mobile));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... param) {
        super.onPostExecute(result, taskCode, param);
        // Both search task codes share this branch, and the result is cast to CustomerListResponse
        // for either.
        if (taskCode == AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST || taskCode == AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST_MOBILE) {
            CustomerListResponse response = (CustomerListResponse) result;
            // Accounts are appended without clearing, so a second search adds its results to those
            // of the first in both lists.
            if (!response.getError()) {
                // A successful reply with no data changes nothing on screen, not even the empty
                // view.
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    // LCO users only see customers belonging to their own partners and resellers
                    if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER") && isGetCustomerDetail) {
                        // A customer is kept when its partner name matches one of the profile's
                        // partners, ignoring case. If that partner has resellers and the customer
                        // has a reseller name, the reseller must match too; otherwise the partner
                        // match is enough. For example, a customer with partner P1 and reseller R2
                        // is kept if P1's resellers are [R1, R2] or empty, and dropped if they are
                        // [R1].
                        for (CrmCustomerAccountData customer : response.getData()) {
                            for (CrmPartnerResponse.CrmPartnerData partner : SalesmanProfileData.getInstance().getCrmResellerPartnerDetails()) {
                                if (customer.getPartnerName().equalsIgnoreCase(partner.getPartner())) {
                                    if (CollectionUtils.isNotEmpty(partner.getResellers()) && !TextUtils.isEmpty(customer.getResellerName())) {
                                        for (CrmResellerResponse.CrmResellerDetails reseller : partner.getResellers()) {
                                            if (customer.getResellerName().equalsIgnoreCase(reseller.getReseller())) {
                                                mListCustomer.add(customer);
                                                mCopyListCustomer.add(customer);
                                            }
                                        }
                                    } else {
                                        mListCustomer.add(customer);
                                        mCopyListCustomer.add(customer);
                                    }
                                }
                            }
                        }
                    } else {
                        // Users who are not LCO, or who are not picking a customer for details,
                        // get the whole reply.
                        mListCustomer.addAll(response.getData());
                        mCopyListCustomer.addAll(response.getData());
                    }
                    mCustomerAccountListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                }
            } else {
                // On a server error the empty view is refreshed from whatever the list already
                // holds before the message is shown.
                checkForEmptyList();
                showToast(response.getMessage());
            }
        }
    }

    /**
     * Driven by the visible list, so the empty view also appears when a local filter matches
     * nothing.
     */
    private void checkForEmptyList() {
        if (mListCustomer.size() == 0) {
            findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_empty).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mRvCustomerAccountList = (RecyclerView) findViewById(R.id.rv_customerList);
    }

    private void initAdapters() {
        // Bound to the mListCustomer reference; this must run after initViews, because it uses the
        // RecyclerView found there.
        mCustomerAccountListAdapter = new BaseRecycleAdapter<>(this, mListCustomer);
        mRvCustomerAccountList.setLayoutManager(new LinearLayoutManager(NewCustomerAccountListActivity.this));
        mRvCustomerAccountList.addItemDecoration(new DividerItemDecoration(NewCustomerAccountListActivity.this, DividerItemDecoration.VERTICAL));
        mRvCustomerAccountList.setAdapter(mCustomerAccountListAdapter);
        mCustomerAccountListAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View v, int position, Object item, int type) {
        // isExistingCustomer is checked first, so it wins when both flags are set.
        if (isExistingCustomer) {
            startCafActivity(((CrmCustomerAccountData) item));
        } else if (isGetCustomerDetail) {
            CrmCustomerAccountData customerData = (CrmCustomerAccountData) item;
            Bundle dataBundle = new Bundle();
            // The caller receives the tapped account under "customerData" along with RESULT_OK.
            dataBundle.putSerializable("customerData", customerData);
            Intent returnIntent = new Intent();
            returnIntent.putExtras(dataBundle);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            startInventoryCollectionActivity(((CrmCustomerAccountData) item));
        }
    }

    /**
     * Builds a CustomerDetailsResponse prefilled from the account. The name serves as both
     * customer and authorized name, the phone is set both on the name object and as the mobile,
     * and one address serves as installation and billing address. A null account starts nothing.
     */
    private void startCafActivity(CrmCustomerAccountData customerData) {
        Bundle bundle = new Bundle();
        bundle.putInt("customerTypeId", bundle.getInt("customerTypeId"));
        bundle.putBoolean("is_existing_customer_ekyc", isExistingCustomer);
        bundle.putSerializable("customerData", customerData);
        if (customerData != null) {
            CustomerDetailsResponse customerDetails = new CustomerDetailsResponse();
            CustomerDetails customerDetailsData = new CustomerDetails();
            if (customerData.getCustomerName() != null) {
                // The second and third constructor arguments are passed as empty strings.
                CustomerBasicData customerName = new CustomerBasicData(customerData.getCustomerName(), "", "");
                if (!TextUtils.isEmpty(customerData.getPhoneNo())) {
                    customerName.setMobileNumber(customerData.getPhoneNo());
                    customerDetailsData.setMobile(customerData.getPhoneNo());
                }
                if (customerData.getAltPhoneNo() != null && !TextUtils.isEmpty(customerData.getAltPhoneNo())) {
                    customerDetailsData.setAlternateMobile(customerData.getAltPhoneNo());
                }
                customerDetailsData.setCustomerName(customerName);
                customerDetailsData.setAuthorizedName(customerName);
                if (customerData.getEmailId() != null && !TextUtils.isEmpty(customerData.getEmailId()))
                    customerDetailsData.setEmailId(customerData.getEmailId());
            }
            // The address is filled even when the customer name is null; its first and seventh
            // arguments are empty strings.
            Address address = new Address("", customerData.getServiceArea(), customerData.getLocationLevel1(),
                    customerData.getLocationLevel2(), customerData.getLocationLevel3(), customerData.getLocationLevel4(), "",
                    customerData.getState(), customerData.getPinCode(), customerData.getAssociatedLevel());
            customerDetailsData.setInstallationAddress(address);
            customerDetailsData.setBillingAddress(address);
            customerDetails.setCustomerDetails(customerDetailsData);
            bundle.putSerializable("customerJson", customerDetails);
            // Opens the SERVICE_AREA screen through ActivityContainer with the prefilled details
            // under "customerJson".
            ActivityContainer.startActivity(this, AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
        }
    }

    /**
     * The account and the from-screen value go in first, then all of this activity's own intent
     * extras are copied over them, so an extra with the same key replaces them.
     */
    private void startInventoryCollectionActivity(CrmCustomerAccountData customerData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerData", customerData);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.INVENTORY_REPLACE);
        if (this.getIntent().getExtras() != null) {
            bundle.putAll(this.getIntent().getExtras());
        }
        // This request code is the one onActivityResult matches.
        startNextActivityForResult(bundle, CustomerInventoryListActivity.class, AppConstants.REQUEST_CODES.CUSTOMER_ACCOUNT_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the inventory list closes this screen with OK too, passing the success
        // on to whoever opened it.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODES.CUSTOMER_ACCOUNT_LIST) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
