/*
 * Shows a paged, searchable list of customer application forms (CAFs) for the logged-in salesman.
 * It lists either all of them or only those with an assigned work status passed in the arguments.
 * initViews reads the arguments, binds the views and asks setData for page 1; onPostExecute
 * receives each page and onResponseReceived merges it into customerDataList (rows shown) and
 * customerDataListCopy (all groups loaded so far), which the search watcher filters from. getView
 * binds each group through a ViewHolder and wires its buttons to payment, work-status, follow-up
 * and popup actions. onActivityResult either reloads page 1 or posts an inventory status update,
 * whose reply clears the list and requests a page again.
 */
package com.welterex.tripleplay.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddPaymentActivity;
import com.welterex.tripleplay.activities.ChangeWorkStatusActivity;
import com.welterex.tripleplay.activities.InventoryAssignedActivity;
import com.welterex.tripleplay.activities.WebViewActivity;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Mycaf.AllCustomerResponse;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.charges.ChargesData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;
import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Implements CustomListAdapterInterface so each CustomListAdapter built in setCustomListAdapter
 * calls back into getView here to bind a row.
 */
public class MyCafFragment extends AppBaseFragment implements CustomListAdapterInterface{

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they only
     * need to differ from each other.
     */
    private static final int REQUEST_ADD_PAYMENT = 33;
    private static final int REQUEST_CODE_WORK_STATUS = 35;
    private static final int REQUEST_INVENTORY_ASSIGNED = 45;
    EditText mEdtTxtSearchBar;
    ListView listView;
    private int fromScreen;
    private String status;
    /**
     * Rows currently shown, and the same list object handed to every new adapter. Each inner list
     * is one customer group, and only its first entry feeds the row text and the search.
     */
    private List<List<UpdateCustomerData>> customerDataList = new ArrayList<>();
    /**
     * Every group loaded since the last first-page load. It is the search filter's source and the
     * base that the next page is appended to.
     */
    private List<List<UpdateCustomerData>> customerDataListCopy = new ArrayList<>();
    /**
     * PDF address of the group whose popup menu was opened last; set in openOptionDialog and read
     * when its "view PDF" item is clicked.
     */
    private String url;
    private String driveUrl;
    /**
     * One-based page index sent with each request; reset to 1 by onResume and after a return from
     * add payment.
     */
    private int pageNo = 1;
    /**
     * Set once a page comes back with fewer than 20 groups, which stops scroll paging until
     * onResume or an add-payment return clears it.
     */
    private boolean isMaxLimitReached = false;
    /**
     * False from the moment setData sends a request until a non-empty page is merged, so the
     * scroll listener cannot ask for another page while one is pending. It stays false after an
     * empty or error reply.
     */
    private boolean isListContainData;
    private String assignedUrl;
    /**
     * Group entry whose work-status dialog was opened last. The work-status and inventory results
     * in onActivityResult act on it, and the follow-up button sets it to null.
     */
    private UpdateCustomerData cafData;
    /**
     * Held so onResponseReceived can detach the watcher while it clears the search text, then
     * attach the same instance again.
     */
    private TextWatcher searchWatcher;

    /**
     * Returns a fragment without arguments; the assigned-status view needs "from screen" and
     * "assigned caf status" set as arguments before initViews runs.
     */
    public static MyCafFragment getInstance() {
        return new MyCafFragment();
    }

    /**
     * Arguments are read first because setData builds its request from fromScreen and status, and
     * the views are looked up before any page is requested. It also runs again after a successful
     * PDF generation, which requests page pageNo once more.
     */
    @Override
    public void initViews() {
        getValuesFromBundle();
        mEdtTxtSearchBar = (EditText) findView(R.id.edtTxt_search);
        listView = (ListView) findView(R.id.caf_list);
        setData(pageNo);
        setClickListener();
        setOnTextChangeListener();

        // Infinite scroll: reaching the bottom of the list requests the next page.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= customerDataList.size()) {
                    // Example: with 20 groups loaded and rows 14 to 19 visible, 14 + 6 equals the
                    // total of 20, which is at least the list size, so pageNo goes to 2 and page 2
                    // is requested. isListContainData then blocks the repeated onScroll calls
                    // until that page arrives.
                    if (!isMaxLimitReached && isListContainData) {
                        pageNo = pageNo + 1;
                        setData(pageNo);
                    }
                }
            }
        });
    }

    private void setOnTextChangeListener() {
        mEdtTxtSearchBar.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt from the copy on every keystroke. Empty text restores all loaded rows.
                customerDataList.clear();
                if (TextUtils.isEmpty(s)) {
                    customerDataList.addAll(customerDataListCopy);
                    setCustomListAdapter();
                    checkForEmptyList();
                    return;
                }
                // The query is lowercased once and each candidate field is lowercased before the
                // contains check, which makes the match case-insensitive.
                String query = s.toString().toLowerCase();
                for (List<UpdateCustomerData> updateCustomerData : customerDataListCopy) {
                    // Case-insensitive substring match on the customer name, registered number or
                    // CAF number, read from the first entry of each group only. The name and
                    // registered number are not null-checked here, so both must be present.
                    if (updateCustomerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getCustomerName().getCustomerBasicDetailString().toLowerCase().contains(query) ||
                            updateCustomerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getRegisteredNumber().toLowerCase().contains(query) || (updateCustomerData.get(0).getCafNumber() != null && updateCustomerData.get(0).getCafNumber().toLowerCase().contains(query))) {
                        customerDataList.add(updateCustomerData);
                    }
                }
                // A new adapter is built over the filtered list; the empty check then shows the
                // empty view when nothing matched.
                setCustomListAdapter();
                checkForEmptyList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Used only by the search watcher, so a toast appears on each keystroke that leaves no
     * matching group, and the empty view hides again as soon as one matches.
     */
    private void checkForEmptyList() {
        if (customerDataList.size() == 0) {
            findView(R.id.tv_empty_view).setVisibility(View.VISIBLE);
            showToast("No Caf Found");
        } else {
            findView(R.id.tv_empty_view).setVisibility(View.GONE);
        }
    }

    /**
     * Without arguments, fromScreen and status keep their current values. "assigned caf status" is
     * read as a Serializable and turned into text with toString, so it may hold an enum or a
     * string.
     */
    private void getValuesFromBundle() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            fromScreen = bundle.getInt("from screen");
            if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF)
                status = bundle.getSerializable("assigned caf status").toString();
        }
        if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
            // Only these three statuses set a title; any other status leaves the toolbar title
            // unchanged.
            switch (status) {
                case "PENDING_INSTALLATION":
                    initActivityToolBar("Pending Installation CAFs");
                    break;
                case "PENDING_FIBRE":
                    initActivityToolBar("Pending Fibre CAFs");
                    break;
                case "PENDING_WIRING":
                    initActivityToolBar("Pending Wiring CAFs");
                    break;
            }
        } else {
            initActivityToolBar(getString(R.string.mycaf));
        }
    }

    /**
     * Does nothing while the salesman profile has no id, so no request goes out and
     * isListContainData is left as it was.
     */
    private void setData(int pageNo) {
        if (SalesmanProfileData.getInstance().getId() == null)
            return;
        isListContainData = false;
        Integer id = SalesmanProfileData.getInstance().getId();
        HttpParamObject httpParamObject;
        if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
            httpParamObject = ApiRequestGenerator.getCustomerByStatus(id, status, pageNo);
        } else {
            httpParamObject = ApiRequestGenerator.getAllCustomer(id, pageNo, "");
        }
        // Page 1 uses GET_ALL_CUSTOMER and later pages use GET_NEXT_CUSTOMERS. onPostExecute tells
        // the two apart by this tag to decide whether to replace the list or append to it.
        if (pageNo == 1) {
            executeTask(AppConstants.TASK_CODES.GET_ALL_CUSTOMER, httpParamObject);
        } else {
            executeTask(AppConstants.TASK_CODES.GET_NEXT_CUSTOMERS, httpParamObject);
        }
    }

    @Override
    public void onPostExecute(Object result, int tag, Object... params) {
        super.onPostExecute(result, tag, params);
        switch (tag) {
            case AppConstants.TASK_CODES.GET_ALL_CUSTOMER:
            case AppConstants.TASK_CODES.GET_NEXT_CUSTOMERS:
                AllCustomerResponse response = (AllCustomerResponse) result;
                // An error reply only shows its message, and an empty page only shows a toast. In
                // both cases the lists and isListContainData stay unchanged, so scroll paging
                // stays blocked.
                if (!response.getError()) {
                    if (CollectionUtils.isNotEmpty(response.getData())) {
                        if (tag == AppConstants.TASK_CODES.GET_NEXT_CUSTOMERS) {
                            onResponseReceived(response, true);
                        } else
                            onResponseReceived(response, false);
                    } else {
                        showToast("No Data Found");
                    }
                } else
                    showToast(response.getMessage());
                break;

            // When the status update reports success, the visible rows are cleared and the current
            // page number is requested again; a false reply leaves the list as it is.
            case AppConstants.TASK_CODES.UPDATE_CUSTOMER_INVENTORY_STATUS:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) result;
                if (cancelLeadResponse.getData()) {
                    customerDataList.clear();
                    setCustomListAdapter();
                    setData(pageNo);
                }
                break;
            // A successful PDF generation reruns initViews so the list, including each group's PDF
            // address, is fetched again.
            case AppConstants.TASK_CODES.GENERATE_PDF:
                BaseApiResponse caf = (BaseApiResponse) result;
                if (!caf.getError()) {
                    initViews();
                } else {
                    showToast("PDF generation failed");
                }
                break;
        }
    }

    @Override
    public void onBackgroundError(RestException restError, Exception e, int tag, Object... params) {
        super.onBackgroundError(restError, e, tag, params);
    }

    /**
     * b is true for a next page (append) and false for page 1 (replace). Example: page 1 with 20
     * groups leaves both lists at 20 with paging still open; page 2 with 7 groups rebuilds the
     * shown list from the copy (20) and adds 7, so both lists hold 27 and isMaxLimitReached
     * becomes true.
     */
    private void onResponseReceived(AllCustomerResponse response, boolean b) {
        // The watcher is detached so that clearing the search box does not run the filter on the
        // old copy. With the box emptied, the shown list can be rebuilt from the full copy.
        mEdtTxtSearchBar.removeTextChangedListener(searchWatcher);
        mEdtTxtSearchBar.setText("");
        mEdtTxtSearchBar.addTextChangedListener(searchWatcher);
        List<List<UpdateCustomerData>> data = response.getData();
        if (data == null) return;
        if (!b) {
            customerDataList.clear();
            customerDataListCopy.clear();
        } else {
            // When appending, any active filter is dropped: the shown list starts again from
            // everything loaded before this page.
            customerDataList.clear();
            customerDataList.addAll(customerDataListCopy);
        }
        // A page smaller than 20 groups is taken as the last one.
        if (data.size() < 20) {
            isMaxLimitReached = true;
        }
        isListContainData = true;
        customerDataList.addAll(data);
        customerDataListCopy.addAll(data);
        setCustomListAdapter();
    }

    /**
     * A new adapter is built over the same customerDataList object on every change. It passes
     * R.layout.row_mycaf_fragment, which comes back to getView as the id to inflate.
     */
    private void setCustomListAdapter() {
        CustomListAdapter customListAdapter = new CustomListAdapter(getActivity(),
                R.layout.row_mycaf_fragment, customerDataList, this);
        listView.setAdapter(customListAdapter);
        customListAdapter.notifyDataSetChanged();
    }

    private void setClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Each time the fragment resumes, paging is reset and page 1 is requested, so its reply
     * replaces the whole list.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        isMaxLimitReached = false;
        setData(pageNo);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, int id, LayoutInflater inflater) {
        final ViewHolder holder;
        View row = view;
        if (row == null) {
            row = inflater.inflate(id, null);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final List<PlanData> plans = new ArrayList<>();
        List<ServicesData> services = new ArrayList<>();
        List<BaseApiResponse> baseApiResponses = new ArrayList<>();
        List<Integer> serviceId = new ArrayList<>();

        // Every field on the row comes from the first entry of the group; the whole group is
        // passed only to the payment and popup actions.
        final List<UpdateCustomerData> customerData = customerDataList.get(position);
        UpdateCustomerData data = customerData.get(0);
        MetaInfo metaInfo = data.getMetaInfo();
        holder.time.setText(data.getDateTimeString());
        holder.timeCreated.setText("Created :" + data.getCreatedDateTimeString());
        // When there is no meta info, the else branch clears name and address and removes the
        // option listener, so a recycled row does not show or act on another customer.
        if (metaInfo != null) {
            CustomerDetailsResponse customerJson = metaInfo.getCustomerJson();
            String address = null;
            String name = null;
            if (customerJson != null) {

                // Name and address are set only when non-empty; otherwise null is written, which
                // clears the text left by a recycled row. The billing address is what fills the
                // installation address field.
                if (!TextUtils.isEmpty(customerJson.getCustomerDetails().getBillingAddress().getAddress())) {
                    address = customerJson.getCustomerDetails().getBillingAddress().getAddress();
                }

                if (!TextUtils.isEmpty(customerJson.getCustomerDetails().getCustomerName().getCustomerBasicDetailString())) {
                    name = customerJson.getCustomerDetails().getCustomerName().getCustomerBasicDetailString();
                }

                holder.name.setText(name);
                holder.installationAddress.setText(address);
            }
            if (metaInfo.getType() != null) {
                holder.paymentMethod.setText(data.getMetaInfo().getType());
            }
            // The CAF number and CRM user rows are shown only when those values exist.
            if (data.getCafNumber() != null) {
                holder.llCafNumber.setVisibility(View.VISIBLE);
                holder.cafNumber.setText(data.getCafNumber());
            } else
                holder.llCafNumber.setVisibility(View.GONE);

            if (data.getCrmUser() != null) {
                holder.llUserId.setVisibility(View.VISIBLE);
                holder.userId.setText(data.getCrmUser().getUserId());
            } else
                holder.llUserId.setVisibility(View.GONE);

            // Reseller text is a "Reseller" header followed by the reseller name as an indented
            // bullet.
            if (customerJson != null && customerJson.getResellerDetails() != null) {
                holder.resellerName.setVisibility(View.VISIBLE);
                holder.resellerName.setText("Reseller" + "\n\t\u2022 " + customerJson.getResellerDetails().getName());
            } else
                holder.resellerName.setVisibility(View.GONE);
            holder.iv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOptionDialog(customerData, v, metaInfo);
                }
            });
            holder.leftAmount.setText("₹" + data.getTotalAmountLeft());
            holder.leftAmount.setTextColor(getActivity().getResources().getColor(R.color.button_orange));
            holder.receivedAmount.setText("₹" + data.getTotalRecievedAmount());

            // Add-payment visibility: rejected work status hides it; payment status "pending"
            // shows it; otherwise it shows only while an amount is left. Example: payment
            // "Received" with 0 left hides it, with 150 left shows it.
            if (data.getCurrentStatus() != null && data.getCurrentStatus().getStatus().equalsIgnoreCase("rejected")) {
                holder.llAddButton.setVisibility(View.GONE);
            } else if ("pending".equalsIgnoreCase(data.getPaymentStatus())) {
                holder.llAddButton.setVisibility(View.VISIBLE);
            } else {
                if (data.getTotalAmountLeft() > 0) {
                    holder.llAddButton.setVisibility(View.VISIBLE);
                } else {
                    holder.llAddButton.setVisibility(View.GONE);
                }
            }

            // Pending is drawn orange and Received green. Any other status keeps the color the
            // recycled view already had.
            if (!TextUtils.isEmpty(data.getPaymentStatus())) {
                holder.paymentStatus.setText(data.getPaymentStatus());
                if (data.getPaymentStatus().equalsIgnoreCase("Pending")) {
                    holder.paymentStatus.setTextColor(getActivity().getResources().getColor(R.color.button_orange));
                } else if (data.getPaymentStatus().equalsIgnoreCase("Received")) {
                    holder.paymentStatus.setTextColor(getActivity().getResources().getColor(R.color.color_time_green));
                }
            }


            // Plans are copied out only when customer details exist; they drive the plan and
            // amount text built below.
            List<PlanData> planss = customerJson != null ? customerJson.getCustomerDetails().getPlans() : new ArrayList<PlanData>();
            for (PlanData plan : planss) {
                plans.add(plan);
            }
        } else {
            holder.name.setText(null);
            holder.installationAddress.setText(null);
            holder.iv_option.setOnClickListener(null);
        }
        // The change-status icon opens the inventory question dialog for this row's first entry.
        holder.changeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_change_work_status:
                        openWorkStatusDialog(data);
                        break;
                }
            }
        });
        // In the assigned-status view the payment parts are hidden and the work status is shown
        // instead.
        if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
            holder.llamountReceived.setVisibility(View.GONE);
            holder.llAddButton.setVisibility(View.GONE);
            holder.llamountLeft.setVisibility(View.GONE);
            holder.llworkStatus.setVisibility(View.VISIBLE);
            holder.llPaymentConfirmation.setVisibility(View.GONE);
            holder.workStatus.setVisibility(View.VISIBLE);
            // In the pending-installation view, follow-up and change-status controls show only for
            // rows whose own status is pending_installation, compared case-insensitively. The
            // other assigned statuses do not set them.
            if (status != null && status.equalsIgnoreCase("PENDING_INSTALLATION")) {
                if (data.getCurrentStatus() == null || !data.getCurrentStatus().getStatus().equalsIgnoreCase("pending_installation")) {
                    holder.llFollowUpButton.setVisibility(View.GONE);
                    holder.changeStatus.setVisibility(View.GONE);
                } else {
                    holder.llFollowUpButton.setVisibility(View.VISIBLE);
                    holder.changeStatus.setVisibility(View.VISIBLE);
                }
            }
            if (data.getCurrentStatus() != null) {
                holder.workStatus.setText(data.getCurrentStatus().getStatus());
            }
        } else {
            // Outside the assigned view, a row with a status shows it read-only with no change or
            // follow-up control; a row without one hides the work-status block.
            if (data.getCurrentStatus() != null) {
                holder.changeStatus.setVisibility(View.GONE);
                holder.workStatus.setText(data.getCurrentStatus().getStatus());
                holder.llFollowUpButton.setVisibility(View.GONE);
            } else {
                holder.llworkStatus.setVisibility(View.GONE);
            }
        }
        // Plan text and price text are built line by line in parallel so each price sits beside
        // its line. Example: service "Internet", plan "P1", total 499, one charge "Install" gives
        // plan lines "•Internet", "P1", "-Install" and price lines "", "499.00", then the charge
        // amount.
        StringBuilder plansStringBuilder = new StringBuilder();
        StringBuilder priceStringBuilder = new StringBuilder();
        StringBuilder chargesStringBuilder = new StringBuilder();
        StringBuilder ChargesPriceStringBuilder = new StringBuilder();

        if (plans.size() > 0) {
            for (PlanData plan : plans) {
                if (plan != null) {
                    ServicesData planService = plan.getService();
                    if (planService != null) {
                        if (plan.getName() != null) {
                            // The plan label falls back to getPlanName when getName is null.
                            plansStringBuilder.append("\u2022" + planService.getName());
                            plansStringBuilder.append("\n\t\t");
                            plansStringBuilder.append(plan.getName());
                            plansStringBuilder.append("\n");
                        } else {
                            plansStringBuilder.append("\u2022" + planService.getName());
                            plansStringBuilder.append("\n\t\t");
                            plansStringBuilder.append(plan.getPlanName());
                            plansStringBuilder.append("\n");
                        }
                        priceStringBuilder.append("\n");
                        // Totals are formatted to two decimal places using the default locale.
                        priceStringBuilder.append(String.format("%.2f", plan.getTotalAmount()));
                        priceStringBuilder.append("\n");
                    }

                    // Charges are listed even when the plan has no service, in which case only the
                    // charge lines appear for that plan.
                    List<ChargesData> chargePlans = plan.getCharges();
                    if (chargePlans != null) {
                        for (ChargesData chargePlan : chargePlans) {
                            plansStringBuilder.append("\t\t -" + chargePlan.getChargeName());
                            plansStringBuilder.append("\n");
                            priceStringBuilder.append(chargePlan.getChargeAmount());
                            priceStringBuilder.append("\n");
                        }
                    }

                }
            }
        }
        // Removes the trailing newline from both texts. Both builders receive content together, so
        // both end in a newline whenever this runs.
        if (plansStringBuilder.length() > 1) {
            plansStringBuilder.deleteCharAt(plansStringBuilder.length() - 1);
            priceStringBuilder.deleteCharAt(priceStringBuilder.length() - 1);
        }
        holder.plan.setText(plansStringBuilder.toString());
        holder.amount.setText(priceStringBuilder.toString());
        holder.addPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_add:
                        Bundle bundle = new Bundle();
                        // The cast needs the group list to be Serializable at runtime; the whole
                        // group goes to the payment screen.
                        bundle.putSerializable("updateCustomerData", (Serializable) customerData);
                        Intent intent = new Intent(getActivity(), AddPaymentActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_ADD_PAYMENT);
                        break;
                }
            }
        });
        // Same as add payment, plus the qr_payment flag.
        holder.qrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_qrCode:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("qr_payment", true);
                        bundle.putSerializable("updateCustomerData", (Serializable) customerData);
                        Intent intent = new Intent(getActivity(), AddPaymentActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_ADD_PAYMENT);
                        break;
                }
            }
        });


        // Follow-up sends only the first entry and clears cafData. The work-status result it
        // returns then posts no inventory update, because onActivityResult requires cafData to be
        // set.
        holder.followUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("updateCustomerData", data);
                cafData = null;
                bundle.putInt("follow up button", 9);
                Intent intent = new Intent(getActivity(), ChangeWorkStatusActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_WORK_STATUS);
            }
        });
        return row;
    }

    /**
     * Stores the entry in the cafData field for onActivityResult; the listeners use the parameter,
     * which shadows the field. "Yes" goes straight to the work-status screen. "No" first opens the
     * inventory screen, and its OK result leads on to the work-status screen with the stored
     * entry.
     */
    private void openWorkStatusDialog(UpdateCustomerData cafData) {
        final Dialog dialog = new Dialog(getActivity());
        this.cafData = cafData;
        dialog.setContentView(R.layout.dialog_assign_status);
        dialog.setTitle("Is Inventory Assigned ?");
       dialog.findViewById(R.id.btn_yes).setOnClickListener(view -> {
           Bundle bundle = new Bundle();
           bundle.putSerializable("updateCustomerData", cafData);
           Intent intent = new Intent(getActivity(), ChangeWorkStatusActivity.class);
           intent.putExtras(bundle);
           startActivityForResult(intent, REQUEST_CODE_WORK_STATUS);
           dialog.dismiss();
       });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("customerCafData", cafData);
                bundle.putSerializable("crm_customer_account_data", cafData.getCrmUser());
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.ASSIGNED_CAF);
                Intent intent = new Intent(getActivity(), InventoryAssignedActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_INVENTORY_ASSIGNED);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_PAYMENT:
                // Runs on every return from add payment, whatever the result code. Both lists are
                // emptied and the first page is requested again.
                customerDataList.clear();
                customerDataListCopy.clear();
                setCustomListAdapter();
                pageNo = 1;
                isMaxLimitReached = false;
                setData(pageNo);
                break;
            case REQUEST_CODE_WORK_STATUS:
                if(resultCode == Activity.RESULT_OK && cafData != null){
                    // Only on RESULT_OK and once a row's work-status dialog has stored it (a
                    // follow-up clears it). Posts the inventory status for the stored row, using
                    // the current filter status. The reply comes back as tag 137.
                    executeTask(AppConstants.TASK_CODES.UPDATE_CUSTOMER_INVENTORY_STATUS, ApiRequestGenerator.updateCustomerInventoryStatus(status, cafData.getId()));
                }
                break;
            // After inventory is assigned, the chain continues to the work-status screen for the
            // stored entry, whose OK result then posts the status update.
            case REQUEST_INVENTORY_ASSIGNED:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("updateCustomerData", cafData);
                    Intent intent = new Intent(getActivity(), ChangeWorkStatusActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_WORK_STATUS);
                }
                break;
        }
    }

    /**
     * Needs a non-empty group whose first entry has meta info, because it is dereferenced below
     * without a check. Edit-plan is hidden once payment is received or the work status is
     * rejected.
     */
    private void openOptionDialog(final List<UpdateCustomerData> customerData, View iv, final MetaInfo metaInfo) {
        url = customerData != null && customerData.size() > 0 ? customerData.get(0).getCafPdfUrl() : null;
        final PopupMenu popupMenu = new PopupMenu(getActivity(), iv);
        CustomerDetailsResponse customerJson = customerData.get(0).
                getMetaInfo().getCustomerJson();
        popupMenu.inflate(R.menu.option_menu);
        MenuItem editItem = popupMenu.getMenu().findItem(R.id.action_edit_plan);
        if ("RECEIVED".equalsIgnoreCase(customerData.get(0).getPaymentStatus())) {
            editItem.setVisible(false);
        } else {
            if (customerData.get(0).getCurrentStatus() != null && customerData.get(0).getCurrentStatus().getStatus().equalsIgnoreCase("rejected")) {
                editItem.setVisible(false);
            } else
                editItem.setVisible(true);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                switch (item.getItemId()) {
                    case R.id.action_view_pdf:
                        if (!TextUtils.isEmpty(url))
                            moveToWeb(url);
                        break;
                    // TRIPLEPLAY_USER accounts with a city or area id go to service-and-plan with
                    // city, area and optional sub-area data; those without go to the service-area
                    // screen first. Other user types go straight to service-and-plan.
                    case R.id.action_edit_plan:
                        if (metaInfo != null && metaInfo.getCustomerJson() != null) {
                            bundle.putSerializable("customerJson", metaInfo.getCustomerJson());
                        }
                        bundle.putSerializable("my caf object", (Serializable) customerData.get(0));
                        bundle.putSerializable("uidData", null);
                        bundle.putInt("from screen", AppConstants.FROM_SCREEN.MY_CAF_EDIT);
                        bundle.putInt("leadId", customerData.get(0).getLeadId());
                        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("TRIPLEPLAY_USER")) {
                            if (!TextUtils.isEmpty(customerData.get(0).getCityId().toString())||!TextUtils.isEmpty(customerData.get(0).getAreaId().toString())) {
                                bundle.putString("cityId", customerData.get(0).getPlanMetainfo().getCityId());
                                bundle.putSerializable("city_data", customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getCity());
                                bundle.putSerializable("area_data", customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getArea());
                                bundle.putString("areaId", customerData.get(0).getPlanMetainfo().getAreaId());
                                if (customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getSubArea() != null) {
                                    bundle.putSerializable("sub_area_data", customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getSubArea());
                                }
                                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);
                            } else
                                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
                        } else {
                            ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);
                        }
                        break;
                    // Opens the signature screen once for each entry in the group, overwriting the
                    // same bundle key before each start.
                    case R.id.action_edit_signature:
                        if (customerData != null) {
                            for (UpdateCustomerData data : customerData) {
                                bundle.putSerializable("editSignature", data);
                                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SIGNATURE, bundle);
                            }
                        }
                        break;
                    case R.id.action_edit_document:
                        Integer customerId = null;
                        // The id of the last entry in the group wins. Example: entries with ids 11
                        // and 12 send 12; an empty group sends no customerId.
                        for (UpdateCustomerData data : customerData) {
                            customerId = data.getId();
                        }
                        if (customerId != null) {
                            bundle.putInt("customerId", customerId);
                            bundle.putBoolean("documentReceived", true);
                        }
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.DOCUMENT_DATA, bundle);
                        break;
                    case R.id.action_show_subcaf:
                        // Sub-CAFs are listed for the first entry's id.
                        bundle.putInt("customer id", customerData.get(0).getId());
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SUB_CAFS, bundle);
                        break;
                    // The reply arrives in onPostExecute as GENERATE_PDF, where success reruns
                    // initViews.
                    case R.id.action_generate_pdf:
                        if (customerData != null) {
                            generateCaf(customerData);
                        }
                        break;
                }
                // Returning false reports the click as not consumed to PopupMenu.
                return false;
            }
        });
    }

    /**
     * Passes both an embedded document-viewer address that wraps the PDF address and the raw PDF
     * address to the web view screen.
     */
    private void moveToWeb(String url) {
        Bundle data = new Bundle();
        data.putString("url", "http://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
        data.putString("pdfUrl", url);
        if (!TextUtils.isEmpty(url)) {
            startNextActivity(data, WebViewActivity.class);
        }
    }

    /**
     * Requests PDF generation for the first entry's id only, and does nothing for a null or empty
     * group.
     */
    private void generateCaf(List<UpdateCustomerData> uidData) {
        if (uidData != null && uidData.size() > 0) {
            HttpParamObject httpParamObject = ApiRequestGenerator.generateCaf(uidData.get(0).getId());
            executeTask(AppConstants.TASK_CODES.GENERATE_PDF, httpParamObject);
        }
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_mycaf;
    }

    /**
     * Holds each row's view lookups, done once per inflated row and stored as the row's tag so
     * recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView name, installationAddress, time, plan, amount, paymentMethod, receivedAmount, leftAmount, assignedTo, resellerName, cafNumber, userId, timeCreated;
        private TextView workStatus, paymentStatus;
        private Button addPayment, followUp;
        private ImageView iv_option;
        private LinearLayout llAddButton, llPaymentConfirmation, llamountReceived, llamountLeft, llworkStatus, llFollowUpButton, llCafNumber, llUserId;
        private ImageView changeStatus;
        private ImageButton qrBtn;

        private ViewHolder(View view) {
            iv_option = (ImageView) view.findViewById(R.id.iv_option);
            name = (TextView) view.findViewById(R.id.tv_name);
            installationAddress = (TextView) view.findViewById(R.id.tv_address);
            time = (TextView) view.findViewById(R.id.tv_time);
            plan = (TextView) view.findViewById(R.id.tv_planName);
            amount = (TextView) view.findViewById(R.id.tv_planAmount);
            paymentMethod = (TextView) view.findViewById(R.id.tv_payment_method);
            addPayment = (Button) view.findViewById(R.id.btn_add);
            receivedAmount = (TextView) view.findViewById(R.id.tv_amountRecieved);
            paymentStatus = (TextView) view.findViewById(R.id.tv_payment_status);
            leftAmount = (TextView) view.findViewById(R.id.tv_amount_left);
            workStatus = (TextView) view.findViewById(R.id.tv_work_status);
            llAddButton = (LinearLayout) view.findViewById(R.id.ll_add_payment);
            llPaymentConfirmation = (LinearLayout) view.findViewById(R.id.ll_payment_confirmation);
            llamountReceived = (LinearLayout) view.findViewById(R.id.ll_amount_received);
            llamountLeft = (LinearLayout) view.findViewById(R.id.ll_amount_left);
            changeStatus = (ImageView) view.findViewById(R.id.iv_change_work_status);
            resellerName = (TextView) view.findViewById(R.id.tv_reseller_name);
            cafNumber = (TextView) view.findViewById(R.id.tv_cafNumber);
            llFollowUpButton = (LinearLayout) view.findViewById(R.id.ll_add_followup);
            followUp = (Button) view.findViewById(R.id.btn_followup);
            llworkStatus = (LinearLayout) view.findViewById(R.id.ll_work_status);
            llCafNumber = (LinearLayout) view.findViewById(R.id.ll_caf);
            llUserId = (LinearLayout) view.findViewById(R.id.ll_crm_id);
            userId = (TextView) view.findViewById(R.id.tv_user_id);
            qrBtn = view.findViewById(R.id.iv_qrCode);
            timeCreated = view.findViewById(R.id.tv_timeCreated);
        }
    }
}
