/*
 * Shows a customer's account details taken from the launching intent and offers a floating action
 * menu that sends the user on to payment or no-payment screens. onCreate copies intent extras into
 * fields, binds the text views, builds the menu and then fills the views from the account data.
 * Menu clicks, on a label or on its icon, are routed by label text to helpers that pack the shared
 * fields into a Bundle and start the next activity. A last-payment request goes through
 * executeTask and returns in onPostExecute, which opens the payment success screen once data
 * arrives.
 */
package com.welterex.tripleplay.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppDateUtils;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.payment.LastPaymentDataModel;
import com.welterex.tripleplay.models.payment.LastPaymentDetailsResponse;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class CustomerAccountDetailActivity extends AppBaseActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    private TextView mTvTitle, mTvBalanceAmt, mTvPhone, mTvAddress, mTvPlan, mTvPlanExpDate, mTvZone,
            mTvCustNo, mTvCustomerName, mTvStatus, mTvMobile, mTvActivationDate, mTvCreatedBy,
            mTvCreatedDate;

    private RapidFloatingActionLayout mFabMenuLayout;
    private RapidFloatingActionButton mFabMenuButton;
    private RapidFloatingActionHelper rfabHelper;

    /**
     * Account parcel read from the "customer_account_data" extra; assignAccountDataToViews
     * dereferences it without a check, so it must be present when the activity starts, and it is
     * forwarded in every outgoing bundle.
     */
    private CustomerAccountData mCustomerAccountData;
    private LastPaymentDataModel mLastPaymentModel;
    /**
     * -1 means no task was passed; this value decides whether the TaskModel extra is read and is
     * forwarded as "tp_task".
     */
    private int mTpTaskId = -1;
    private boolean isCrmBroadband;
    private boolean isFromCrmDues;
    private int fromScreen;
    /**
     * Filled by the payment-type dialog; it is added to the payment bundle only when not empty.
     */
    private String paymentType = "";
    private TaskModel taskModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initRapidFloatingActionLayoutViews, because
        // findViewById returns null until the content view exists.
        setContentView(R.layout.activity_customer_account_detail);

        // get data from bundle.
        getCustomerAccountDataFromBundle(getIntent());

        // initialise views.
        initToolBar("Customer Details");
        initViews();
        // Both menu views must be found before setOnRapidFloatingActionClickListener, which passes
        // them to the helper builder.
        initRapidFloatingActionLayoutViews();

        // set on click listener to rapid floating action button.
        setOnRapidFloatingActionClickListener();

        // assign data to views.
        assignAccountDataToViews();
    }

    /**
     * Missing extras fall back to defaults: -1 for the task id and screen, false for the broadband
     * flag. The parcel itself has no fallback and stays null.
     */
    private void getCustomerAccountDataFromBundle(Intent intent) {
        mTpTaskId = intent.getIntExtra("tp_task", -1);
        mCustomerAccountData = intent.getParcelableExtra("customer_account_data");
        if (mTpTaskId != -1) {
            // getExtras is only called when a task id was supplied, so the TaskModel stays null
            // for plain customer visits.
            taskModel = (TaskModel) intent.getExtras().getSerializable("task model data");
        }
        isCrmBroadband = intent.getBooleanExtra("isCrmBroadband", false);
        // The screen code is stored only to set isFromCrmDues, which is later forwarded to the
        // payment screen.
        fromScreen = intent.getIntExtra("from screen", -1);
        // screen 27 is the CRM dues screen
        if (fromScreen == AppConstants.FROM_SCREEN.CRM_DUES) {
            isFromCrmDues = true;
        } else {
            isFromCrmDues = false;
        }
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.label_title);
        mTvBalanceAmt = (TextView) findViewById(R.id.tv_balanceAmt);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvPlan = (TextView) findViewById(R.id.tv_plan);
        mTvPlanExpDate = (TextView) findViewById(R.id.tv_planExpiryDate);
        mTvZone = (TextView) findViewById(R.id.tv_zone);
        mTvCustNo = (TextView) findViewById(R.id.tv_customerNo);
        mTvCustomerName = (TextView) findViewById(R.id.tv_customerName);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvActivationDate = (TextView) findViewById(R.id.tv_activitationDate);
        mTvCreatedBy = (TextView) findViewById(R.id.tv_createdBy);
        mTvCreatedDate = (TextView) findViewById(R.id.tv_createdDate);
    }

    private void initRapidFloatingActionLayoutViews() {
        mFabMenuLayout = findViewById(R.id.rfal_main);
        mFabMenuButton = findViewById(R.id.rfab_menu);
    }

    /**
     * Builds the label list shown when the floating button expands. In either branch it holds a
     * "Payment Collection" item and a "No Payment Collection" item, each wrapping the value 0.
     */
    private void setOnRapidFloatingActionClickListener() {
        RapidFloatingActionContentLabelList fabContent = new RapidFloatingActionContentLabelList(this);
        fabContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> fabMenuItemList = new ArrayList<>();
        if (mTpTaskId != -1) {
            fabMenuItemList.add(new RFACLabelItem<Integer>()
                    .setLabel("Payment Collection")
                    .setResId(R.drawable.ic_fab_menu_collection)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));

            fabMenuItemList.add(new RFACLabelItem<Integer>()
                    .setLabel("No Payment Collection")
                    .setResId(R.drawable.ic_fab_menu_no_collection)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));

        } else {
            fabMenuItemList.add(new RFACLabelItem<Integer>()
                    .setLabel("Payment Collection")
                    .setResId(R.drawable.ic_fab_menu_collection)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));

            fabMenuItemList.add(new RFACLabelItem<Integer>()
                    .setLabel("No Payment Collection")
                    .setResId(R.drawable.ic_fab_menu_no_collection)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));

        }

        fabContent
                .setItems(fabMenuItemList)
                .setIconShadowColor(0xff888888)
        ;

        // build() ties the content to the layout and button. The helper is kept in a field so the
        // click callbacks can collapse the menu through toggleContent.
        rfabHelper = new RapidFloatingActionHelper(
                this,
                mFabMenuLayout,
                mFabMenuButton,
                fabContent
        ).build();
    }

    private void assignAccountDataToViews() {
        mTvTitle.setText(mCustomerAccountData.getUserName());
        mTvBalanceAmt.setText(mCustomerAccountData.getUserBalanceAmt());
        mTvPhone.setText(mCustomerAccountData.getPhone());
        mTvAddress.setText(mCustomerAccountData.getAddress());
        mTvPlan.setText(mCustomerAccountData.getPlanName());
        // Each date getter's value goes through AppDateUtils with the dd-MM-yyyy pattern, so the
        // three date fields show day-month-year text.
        mTvPlanExpDate.setText(AppDateUtils.convertTimeStampToFormatDate(mCustomerAccountData.getFormatedPlanExpDate(),
                "dd-MM-yyyy"));
        mTvZone.setText(mCustomerAccountData.getZone());
        mTvCustNo.setText(mCustomerAccountData.getCustNo());
        mTvCustomerName.setText(mCustomerAccountData.getUserName());
        mTvStatus.setText(mCustomerAccountData.getStatus());
        mTvMobile.setText(mCustomerAccountData.getMobile());
        mTvActivationDate.setText(AppDateUtils.convertTimeStampToFormatDate(mCustomerAccountData.getFormatedActivationDate(),
                "dd-MM-yyyy"));
        mTvCreatedBy.setText(mCustomerAccountData.getCreatedBy());
        mTvCreatedDate.setText(AppDateUtils.convertTimeStampToFormatDate(mCustomerAccountData.getFormatedCreatedDate(),
                "dd-MM-yyyy"));
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Collapses the expanded menu before navigating, so it is not left open if this screen
        // stays up.
        rfabHelper.toggleContent();

        // Dispatch relies on exact label strings. A label must match the text set in
        // setOnRapidFloatingActionClickListener, and an unmatched label only collapses the menu.
        // "Pay via QR Code" opens the payment screen with qrPayment true.
        switch (item.getLabel()) {
            case "Payment Collection":
                startPaymentActivityAndFinish(false);
                break;
            case "No Payment Collection":
                startNoPaymentActivityAndFinish();
                break;
            case "Pay via QR Code":
                startPaymentActivityAndFinish(true);
                break;
        }
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        // Same routing as the label click, so tapping an item's icon behaves like tapping its
        // text.
        switch (item.getLabel()) {
            case "Payment Collection":
                startPaymentActivityAndFinish(false);
                break;
            case "No Payment Collection":
                startNoPaymentActivityAndFinish();
                break;
            case "Pay via QR Code":
                startPaymentActivityAndFinish(true);
                break;
        }

    }

    /**
     * The request is tagged with GET_LAST_PAYMENT_DETAILS so onPostExecute can tell this response
     * apart from others the base class delivers.
     */
    private void getLastPaymentData() {
        executeTask(AppConstants.TASK_CODES.GET_LAST_PAYMENT_DETAILS,
                ApiRequestGenerator.getLastPaymentDetailsByUserId(mCustomerAccountData.getUserID()));
    }

    @Override
    public void onPostExecute(Object responseObj, int requestCode, Object... params) {
        // The base class handles the response first. Only the last-payment request code is acted
        // on here.
        super.onPostExecute(responseObj, requestCode, params);
        if (requestCode == AppConstants.TASK_CODES.GET_LAST_PAYMENT_DETAILS) {
            onLastPaymentDetailsResponse(responseObj);
        }
    }

    private void onLastPaymentDetailsResponse(Object responseObj) {
        LastPaymentDetailsResponse response = (LastPaymentDetailsResponse) responseObj;
        // A response with its error flag set or with no data shows the server message and keeps
        // the user on this screen, with mLastPaymentModel unchanged.
        if (response.getError() || response.getData() == null) {
            showToast(response.getMessage());
            return;
        }
        mLastPaymentModel = response.getData();
        startPaymentCollectionSuccessActivityAndFinish();
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int requestCode, Object... params) {
        super.onBackgroundError(restException, e, requestCode, params);
        // With no exception or no message, only the base class handling runs and no toast is
        // shown.
        if (restException == null || restException.getMessage() == null) return;
        showToast(restException.getMessage());
    }

    /**
     * Packs the task, broadband, payment-type and CRM-dues state plus the account into a bundle,
     * then picks the payment screen by service type.
     */
    private void startPaymentActivityAndFinish(boolean qrPayment) {
        if (mCustomerAccountData != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tp_task", mTpTaskId);
            if (taskModel != null) {
                bundle.putSerializable("task model data", taskModel);
            }
            bundle.putBoolean("isCrmBroadband", isCrmBroadband);
            if (!TextUtils.isEmpty(paymentType)) {
                bundle.putSerializable("paymentType", paymentType);
            }
            if (qrPayment) {
                // The balance string is parsed as a double, and a non-numeric value makes
                // parseDouble throw. For example, "150.00" gives 150.0, which is above 0, so the
                // toast shows and the method returns without finishing. "-200" passes and sets
                // qr_payment.
                if (Double.parseDouble(mCustomerAccountData.getUserBalanceAmt()) > 0) {
                    showToast("There is no outstanding  amount due..");
                    return;
                }
                bundle.putBoolean("qr_payment", true);
            }
            bundle.putBoolean("is_from_crm_dues", isFromCrmDues);
            bundle.putParcelable("customer_account_data", mCustomerAccountData);
            // An empty service type starts no activity, but finish still runs below. "Lease Line",
            // in any letter case, goes to PaymentCollectionLeaseLine, and any other type goes to
            // PaymentCollectionActivity.
            if (!TextUtils.isEmpty(mCustomerAccountData.getServiceType())) {
                if (!mCustomerAccountData.getServiceType().equalsIgnoreCase("Lease Line"))
                    startNextActivity(bundle, PaymentCollectionActivity.class);
                else
                    startNextActivity(bundle, PaymentCollectionLeaseLine.class);
            }

        }
        // Runs even when the account data is null or no activity was started. The only path that
        // skips it is the early return on a positive balance.
        finish();
    }

    /**
     * Forwards only the task id, broadband flag and account, not the task model, payment type or
     * CRM-dues flag.
     */
    private void startNoPaymentActivityAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("tp_task", mTpTaskId);
        bundle.putBoolean("isCrmBroadband", isCrmBroadband);
        bundle.putParcelable("customer_account_data", mCustomerAccountData);
        startNextActivity(bundle, NoPaymentCollectionActivity.class);
        finish();
    }

    /**
     * Opens the issue report with the DISCONNECTION screen code. No finish call follows, so this
     * activity stays on the back stack.
     */
    private void startDisconnectionActivityAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("tp_task", mTpTaskId);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.DISCONNECTION);
        bundle.putBoolean("isCrmBroadband", isCrmBroadband);
        bundle.putParcelable("customer_account_data", mCustomerAccountData);
        startNextActivity(bundle, IssueReportActivity.class);
    }

    /**
     * Same bundle as the disconnection helper but with the CONNECTION screen code, and it also
     * does not finish.
     */
    private void startConnectionIssueActivityAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("tp_task", mTpTaskId);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.CONNECTION);
        bundle.putBoolean("isCrmBroadband", isCrmBroadband);
        bundle.putParcelable("customer_account_data", mCustomerAccountData);
        startNextActivity(bundle, IssueReportActivity.class);
    }

    /**
     * Needs mLastPaymentModel to be non-null, which onLastPaymentDetailsResponse guarantees by
     * assigning it just before calling here. The collection and success models go under separate
     * keys.
     */
    private void startPaymentCollectionSuccessActivityAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_last_payment", true);
        bundle.putString("title", mCustomerAccountData.getUserName());
        bundle.putParcelable("customer_account_data", mCustomerAccountData);
        bundle.putSerializable("payment_collection_data", mLastPaymentModel.getCollectionModel());
        bundle.putSerializable("data", mLastPaymentModel.getSuccessModel());
        startNextActivity(bundle, PaymentCollectionSuccessActivity.class);
        finish();
    }

    /**
     * Lets the user choose a charge type before collecting payment. The radio group writes
     * paymentType, and the OK button then calls startPaymentActivityAndFinish, which reads that
     * field.
     */
    private void openPaymentDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_payment_type);

        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radio_group);
        dialog.setTitle("Payment Type");
        dialog.show();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read from the group. Ids outside the four cases leave paymentType at
                // its previous value, which starts out empty.
                int selectedId = group.getCheckedRadioButtonId();
                switch (selectedId) {
                    case R.id.rb_plan_payment:
                        paymentType = "PLAN_CHARGES";
                        break;
                    case R.id.rb_router_payment:
                        paymentType = "ROUTER_CHARGES";
                        break;
                    case R.id.rb_ftth_payment:
                        paymentType = "FTTH_CHARGES";
                        break;
                    case R.id.rb_security_payment:
                        paymentType = "SECURITY_CHARGES";
                        break;
                }
            }
        });

        // OK always uses the non-QR path. If no type was chosen, paymentType stays empty and no
        // "paymentType" key is sent.
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> startPaymentActivityAndFinish(false));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        // Touches outside the dialog do not close it, but the back key still can because the
        // dialog is cancelable. Cancel dismisses it without changing paymentType.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
