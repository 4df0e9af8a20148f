/*
 * Shows the sub-CAF records of one customer as a paged list and gives each row a popup menu to
 * view or generate its PDF. initViews sets the toolbar and asks for the first page through
 * setData. It also attaches a scroll listener that requests the next page when the last row
 * becomes visible. Replies arrive in onPostExecute, where onResponseReceived merges each page into
 * customerDataList and rebuilds the adapter, which calls back into getView here to fill each row.
 * A successful PDF generation resets the paging state and reruns initViews, so the list reloads
 * from page one.
 */
package com.welterex.tripleplay.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.WebViewActivity;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Mycaf.AllSubCafCustomerResponse;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.charges.ChargesData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class SubCafFragment extends AppBaseFragment implements CustomListAdapterInterface{

    /**
     * Backing list handed to every CustomListAdapter built in setCustomListAdapter; getView reads
     * rows from it by position.
     */
    private List<UpdateCustomerData> customerDataList = new ArrayList<>();
    /**
     * Page to request next. It starts at 1, is raised by the scroll listener and is reset to 1
     * after a PDF is generated.
     */
    private int pageNo=1;
    /**
     * Customer id read from the arguments on each setData call; generateCaf sends it together with
     * the row's own id.
     */
    private int id;
    /**
     * Cleared before each request and set again only when a page with data arrives, so the scroll
     * listener cannot send a second request while one is pending.
     */
    private boolean isListContainData;
    /**
     * Set once a page returns fewer than 20 rows, which stops any further paging.
     */
    private boolean isMaxLimitReached = false;
    /**
     * url holds the PDF link of the row whose menu was opened last; driveUrl is the viewer address
     * built from it in moveToWeb.
     */
    private String url,driveUrl;
    private TextView emptyView;
    ListView listView;


    /**
     * Creates the fragment with no arguments; the caller must add a "customer id" int argument
     * before the views load, because setData reads it from getArguments.
     */
    public static SubCafFragment getInstance() {
        SubCafFragment f = new SubCafFragment();
        return f;
    }

    @Override
    public void initViews() {

        initActivityToolBar(getString(R.string.subcaf));
        listView= (ListView) findView(R.id.caf_list);
        emptyView = (TextView) findView(R.id.tv_empty_view);
        setData();
        setClickListener();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. Example: with 20 rows loaded, first
                // visible 14 and 6 visible gives 20 == 20, so page 2 is requested if the last page
                // was full and a page with data has arrived since the previous request.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= customerDataList.size() &&
                        !isMaxLimitReached && isListContainData) {
                    pageNo++;
                    setData();
                }

            }
        });

    }

    /**
     * Requests pageNo for the customer in the arguments. Nothing is sent while the salesman
     * profile has no id, and isListContainData stays false until the reply with data comes back.
     */
    private void setData() {
        if (SalesmanProfileData.getInstance().getId() == null)
            return;
        isListContainData = false;
        Bundle bundle = getArguments();
        id = bundle.getInt("customer id");
        executeTask(AppConstants.TASK_CODES.GET_ALL_CUSTOMER_SUBCAFS, ApiRequestGenerator.getSubCafs(id, pageNo));
    }


    @Override
    public void onPostExecute(Object result, int methodType, Object... params) {
        super.onPostExecute(result, methodType, params);
        switch (methodType){
            case AppConstants.TASK_CODES.GET_ALL_CUSTOMER_SUBCAFS:
                // An error flag shows the server message as a toast and leaves the list as it is.
                AllSubCafCustomerResponse response = (AllSubCafCustomerResponse) result;
                if (!response.getError())
                   onResponseReceived(response);
                else
                    showToast(response.getMessage());
               break;

            // Request code 455 comes from generateCaf. On success, initViews runs the whole setup
            // again and reloads the list from the first page, so a newly generated PDF URL can
            // appear in the options menu.
            case AppConstants.TASK_CODES.GENERATE_PDF:
                BaseApiResponse codeResponse = (BaseApiResponse) result;
                if (!codeResponse.getError()) {

                    showToast("PDF Generated");
                    // isMaxLimitReached is cleared along with the page number; otherwise a list
                    // that once ended on a short page would never load a second page after the
                    // reload.
                    pageNo = 1;
                    isMaxLimitReached = false;
                    initViews();
                } else {
                    showToast("PDF generation failed");
                }

                break;
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int methodType, Object... params) {
        super.onBackgroundError(e, ex, methodType, params);
    }

    /**
     * The first page replaces the list and later pages are appended to it. Null data keeps the
     * old adapter and leaves isListContainData false, so no further page is requested.
     */
    private void onResponseReceived(AllSubCafCustomerResponse response) {

        List<UpdateCustomerData> tempList = response.getData();
        // The clear happens before the null check, so an empty first page leaves the list empty
        // and the existing adapter only refreshes.
        if (pageNo == 1)
            customerDataList.clear();
        if (tempList == null) {
            if (listView.getAdapter() instanceof BaseAdapter)
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            return;
        }
        // A short page marks the end. For example, 35 rows arrive as pages of 20 and 15, and the
        // 15-row page sets the limit flag.
        if (tempList.size() < 20){
            isMaxLimitReached = true;
        }

        isListContainData = true;
        customerDataList.addAll(tempList);
        // A new adapter is built for every page instead of reusing the old one.
        setCustomListAdapter();
    }

    private void setCustomListAdapter() {

        // Passing this fragment as the CustomListAdapterInterface makes the adapter call getView
        // below for each row.
        CustomListAdapter adp = new CustomListAdapter
                (getActivity(), R.layout.row_mycaf_fragment, customerDataList, this);
        listView.setAdapter(adp);
        adp.notifyDataSetChanged();
    }
    private void setClickListener() {
        // Item clicks do nothing; row actions go through the option icon set in getView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
    }

    /**
     * Builds one row. A recycled view keeps its ViewHolder in the tag, so every row-dependent
     * field is set or reset here; otherwise a recycled row would still show data from an earlier
     * row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, int viewId, LayoutInflater inflater) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(viewId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        List<PlanData> plans = new ArrayList();
        final UpdateCustomerData data = customerDataList.get(position);
        final MetaInfo metaInfo = data.getMetaInfo();
        holder.time.setText(data.getDateTimeString());
        // These fields are cleared first because they are filled only when metaInfo is present.
        // The click listener is cleared for the same reason.
        holder.name.setText(null);
        holder.installationAddress.setText(null);
        holder.paymentMethod.setText(null);
        holder.iv_option.setOnClickListener(null);
        if (metaInfo != null) {
            String name = null, address = null;
            CustomerDetailsResponse customerDetailsResponse = metaInfo.getCustomerJson();
            if (customerDetailsResponse != null) {
                // Name and address are taken only when non-empty; otherwise they stay null, which
                // blanks the views.
                if (!TextUtils.isEmpty(customerDetailsResponse.getCustomerDetails().getBillingAddress().getAddress())) {
                    address = customerDetailsResponse.getCustomerDetails().getBillingAddress().getAddress();
                }
                if (!TextUtils.isEmpty(customerDetailsResponse.getCustomerDetails().getCustomerName().getCustomerBasicDetailString())) {
                    name = customerDetailsResponse.getCustomerDetails().getCustomerName().getCustomerBasicDetailString();
                }
                holder.name.setText(name);
                holder.installationAddress.setText(address);

            }
            if (metaInfo.getType() != null)
                holder.paymentMethod.setText(data.getMetaInfo().getType());

            // When meta info is present, the payment history, confirmation, received-amount and
            // work-status sections of the shared row layout are hidden.
            holder.llPaymentHistory.setVisibility(View.GONE);
            holder.llPaymentConfirmation.setVisibility(View.GONE);
            holder.llAmountReceived.setVisibility(View.GONE);
            holder.llWorkStatus.setVisibility(View.GONE);
            holder.iv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOptionDialog(data,view,metaInfo);
                }
            });
        }
        // plans holds only this row's plan, which may be null; the loop below skips null entries.
        plans.add(data.getPlanMetainfo());

        // The CAF section shows only when a sub-CAF number exists, and its label is replaced to
        // mark it as a sub-CAF.
        if (data.getSubCafNumber() != null) {
            holder.llCafNumber.setVisibility(View.VISIBLE);
           holder.subCaf.setText("Sub Caf Number");
            holder.cafNumber.setText(data.getSubCafNumber());
        } else {
            holder.llCafNumber.setVisibility(View.GONE);
        }
        if (data.getCrmUser() != null) {
            holder.llUserId.setVisibility(View.VISIBLE);
            holder.userId.setText(data.getCrmUser().getUserId());
        } else {
            holder.llUserId.setVisibility(View.GONE);
        }
        // planBuilder gets the service name, an indented plan name (getPlanName when getName is
        // null) and one indented line per charge. amountBuilder starts with a newline, so the
        // total sits beside the plan name line, and each charge amount sits beside its charge
        // line.
        StringBuilder planBuilder = new StringBuilder();
        StringBuilder amountBuilder = new StringBuilder();
        if (plans.size() > 0) {
            for (PlanData data1 : plans) {
                if (data1 != null) {
                    ServicesData sdata = data1.getService();
                    if (sdata != null) {
                        if (data1.getName() != null) {
                            planBuilder.append(sdata.getName());
                            planBuilder.append("\n\t\t");
                            planBuilder.append(data1.getName());
                            planBuilder.append("\n");
                        } else {
                            planBuilder.append(sdata.getName());
                            planBuilder.append("\n\t\t");
                            planBuilder.append(data1.getPlanName());
                            planBuilder.append("\n");
                        }
                        amountBuilder.append("\n");
                        amountBuilder.append(String.valueOf(data1.getTotalAmount()));
                        amountBuilder.append("\n");
                    }

                    if (data1.getCharges() != null) {
                        for (ChargesData simpleData : data1.getCharges()) {
                            planBuilder.append("\t\t -" + simpleData.getChargeName());
                            planBuilder.append("\n");
                            amountBuilder.append(simpleData.getChargeAmount());
                            amountBuilder.append("\n");

                        }
                    }
                }
            }
        }
        // Drops the trailing newline from both texts. Example: one service with one charge builds
        // "S\n\t\tP\n\t\t -C\n" and "\nT\nA\n", and each loses its last character.
        if (planBuilder.length() > 1) {
            planBuilder.deleteCharAt(planBuilder.length() - 1);
            amountBuilder.deleteCharAt(amountBuilder.length() - 1);
        }
        holder.totoalAmount.setText("Total Amount");
        // Shows the plan's final amount with a rupee sign, or nothing when the row has no plan.
        holder.leftAmount.setText(data.getPlanMetainfo() != null ? "₹"+data.getPlanMetainfo().getPlanFinalAmount() : null);
        holder.plan.setText(planBuilder.toString());
        holder.amount.setText(amountBuilder.toString());
        holder.amount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The add-payment row is always hidden in this list.
        holder.llAddButton.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the add-payment screen requests the current pageNo again
        // through setData.
        if(requestCode == AppConstants.REQUEST_CODES.START_ADD_PAYMENT_DETAIL && resultCode == Activity.RESULT_OK){
            setData();
        }
    }

    /**
     * Shows the shared option menu for one row. The show-sub-CAF item is hidden and generate is
     * always shown; view PDF is made visible only when the row has a PDF URL. url is stored in a
     * field, so the click handler opens the link of the row whose menu was opened last.
     */
    private void openOptionDialog(final UpdateCustomerData customerData, View view, MetaInfo customerInfo) {

        url = customerData != null? customerData.getPdfUrl(): null;
        PopupMenu popup=new PopupMenu(getActivity(),view);
        popup.inflate(R.menu.option_menu);
        Menu menu=popup.getMenu();
        MenuItem viewPdf = menu.findItem(R.id.action_view_pdf);
        MenuItem showSubCafs = menu.findItem(R.id.action_show_subcaf);
        final MenuItem genPdf = menu.findItem(R.id.action_generate_pdf);
        MenuItem editPlan = menu.findItem(R.id.action_edit_plan);
        showSubCafs.setVisible(false);
        genPdf.setVisible(true);
        if (!TextUtils.isEmpty(url)) {
            viewPdf.setVisible(true);
        }
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Bundle bundle = new Bundle();
                switch (menuItem.getItemId()){
                    case R.id.action_view_pdf:
                        if (!TextUtils.isEmpty(url)) {
                            moveToWeb(url);
                        }
                        break;
                    case R.id.action_show_subcaf:
                        showToast("subcafs");
                        break;
                    case R.id.action_generate_pdf:
                        if (customerData != null) {
                            generateCaf(customerData);
                        }
                        break;

                }
                return false;
            }
        });

    }

    /**
     * Opens WebViewActivity with two extras: "url" is the PDF address appended to an embedded
     * online document viewer link, and "pdfUrl" is the raw address. Nothing starts when the
     * address is empty.
     */
    private void moveToWeb(String pdfUrl) {

        Bundle bundle = new Bundle();
        driveUrl="http://drive.google.com/viewerng/viewer?embedded=true&url="+pdfUrl;
        bundle.putString("url", driveUrl);
        bundle.putString("pdfUrl", pdfUrl);
        if (!TextUtils.isEmpty(pdfUrl)) {
            startNextActivity(bundle, WebViewActivity.class);
        }
    }

    /**
     * Asks the server for a sub-CAF PDF from the customer id and this row's id; the GENERATE_PDF
     * branch of onPostExecute handles the reply.
     */
    private void generateCaf(UpdateCustomerData data) {

        if (data != null) {
            executeTask(AppConstants.TASK_CODES.GENERATE_PDF, ApiRequestGenerator.generateSubCaf(id, data.getId()));
        }
    }

    @Override
    public int getViewID() {
        // Layout shared with the CAF list; it must contain caf_list and tv_empty_view.
        return R.layout.fragment_mycaf;
    }


    /**
     * Looks up the row layout's child views once per inflated row, so the row layout must contain
     * every id used here.
     */
    private static class ViewHolder {

        private TextView name,time, installationAddress, plan, amount, paymentMethod, totoalAmount, leftAmount, workStatus, paymentStatus, cafNumber, userId, subCaf;
        private Button addPayment;
        private ImageView iv_option;
        private LinearLayout llAddButton, containerPayment, llPaymentHistory, llPaymentConfirmation, llWorkStatus, llCafNumber, llUserId,
                llAmountLeft, llAmountReceived;


        private ViewHolder(View view) {
            iv_option = (ImageView) view.findViewById(R.id.iv_option);
            name = (TextView) view.findViewById(R.id.tv_name);
            installationAddress = (TextView) view.findViewById(R.id.tv_address);
            time = (TextView) view.findViewById(R.id.tv_time);
            plan = (TextView) view.findViewById(R.id.tv_planName);
            amount = (TextView) view.findViewById(R.id.tv_planAmount);
            paymentMethod = (TextView) view.findViewById(R.id.tv_payment_method);
            addPayment = (Button) view.findViewById(R.id.btn_add);
            totoalAmount = (TextView) view.findViewById(R.id.tv_amountLeft);
            paymentStatus = (TextView) view.findViewById(R.id.tv_payment_status);
            leftAmount = (TextView) view.findViewById(R.id.tv_amount_left);
            workStatus = (TextView) view.findViewById(R.id.tv_work_status);
            llAddButton = (LinearLayout) view.findViewById(R.id.ll_add_payment);
            containerPayment = (LinearLayout) view.findViewById(R.id.container_payments);
            llPaymentHistory = (LinearLayout) view.findViewById(R.id.ll_payment_history);
            llPaymentConfirmation = (LinearLayout) view.findViewById(R.id.ll_payment_confirmation);
            llAmountLeft = (LinearLayout) view.findViewById(R.id.ll_amount_left);
            llAmountReceived = (LinearLayout) view.findViewById(R.id.ll_amount_received);
            llWorkStatus = (LinearLayout) view.findViewById(R.id.ll_work_status);
            llCafNumber = (LinearLayout) view.findViewById(R.id.ll_caf);
            llUserId = (LinearLayout) view.findViewById(R.id.ll_crm_id);
            userId = (TextView) view.findViewById(R.id.tv_user_id);
            cafNumber = (TextView) view.findViewById(R.id.tv_cafNumber);
            subCaf = (TextView) view.findViewById(R.id.tv_caf);
        }
    }
}
