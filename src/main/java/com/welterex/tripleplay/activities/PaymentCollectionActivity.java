/*
 * Lets a field agent record a customer payment by cash, cheque, NEFT, card, or an online payment
 * link or QR code. onCreate reads the intent extras, prefills the amount and mobile fields, and
 * fills the payment-mode spinner from the agent's role permissions; onPostCreate then fetches the
 * bank list for the cheque form. On submit, the chosen spinner label becomes a fixed mode index
 * that selects a validator and a builder for a PaymentCollectionModel. LocationFetacherTask adds
 * location and distance data off the main thread, then routes the model to a collection post, a
 * bill-link request or a QR code request. Server replies come back through onPostExecute by task
 * code. The paymentUrl and qrCodeUrl fields decide whether closing reports RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppDateUtils;
import com.welterex.tripleplay.Utility.DistanceUtil;
import com.welterex.tripleplay.Utility.LocationApiUtils;
import com.welterex.tripleplay.database.PaymentCollectionDatabase;
import com.welterex.tripleplay.dialogs.DatePickerDialogFragment;
import com.welterex.tripleplay.models.BillRequest.BillRequestSuccessResponse;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.OtpResponseModel;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.bank.BankListResponse;
import com.welterex.tripleplay.models.payment.PaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessResponse;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.welterex.tripleplay.service.location.LocationMonitoringService;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.receivers.MyReceiver;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

/**
 * Implements OnDateSetListener because onSelectDateClicked passes this activity to
 * DatePickerDialogFragment, so picked dates come back through onDateSet.
 */
public class PaymentCollectionActivity extends AppBaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Request code for the system location settings screen. onActivityResult checks it to re-run
     * the permission check once GPS is on.
     */
    private static final int REQ_CODE_GET_LOCATION = 1;
    /**
     * Holds the collection reply between onPostCollectionResponse and the later UPDATE_STATUS
     * reply, so the success screen can still be opened after the task status update finishes.
     */
    private PaymentSuccessResponse successResponse;

    //Defined Variables
    private int mTpTaskId = -1;
    /**
     * Labels in spinner order. Only modes the agent's permissions allow are added, so a spinner
     * position is not the same as a mode index; getPaymentModeIndex converts between them.
     */
    private List<String> mPaymentModeItems = new ArrayList<>();
    /**
     * Bank names shown in the bank spinner, kept in the same order as mListBankData so one
     * position indexes both lists.
     */
    private List<String> mListBankItems = new ArrayList<>();
    /**
     * Bank details filled by onPostBankListResponse. The cheque builder reads the id and name at
     * mSelectedBank.
     */
    private List<BankListResponse.BankDetails> mListBankData = new ArrayList<>();

    /**
     * Position in mPaymentModeItems, not a mode index. For example, with only cheque and NEFT
     * permitted, position 0 is cheque and getPaymentModeIndex returns 1.
     */
    private int mSelectedPaymentMode = 0;
    /**
     * Position in the bank spinner. It stays 0 until the user picks a bank, and it is only read
     * when mListBankData is non-empty.
     */
    private int mSelectedBank = 0;
    /**
     * Payment date in the yyyy-MM-dd form sent to the server. initViews sets it to today and
     * onDateSet overwrites it. The visible text uses dd-MM-yyyy instead.
     */
    private String mPaymentDate = "";
    /**
     * Cheque date in the same yyyy-MM-dd form. Only the cheque builder sends it; the other
     * builders send an empty string.
     */
    private String mCheckDate = "";

    //Widgets
    private TextView mTvPaymentDate;
    private TextView mTvChequeDate;
    private EditText mEdtTxtAmount;
    private EditText mEdtTxtRemarks;
    private EditText mEdtTxtBranchName;
    private EditText mEdtTxtChequeNumber;
    private EditText mEdtTxtCity;
    private EditText mEdtTxtNeftTransId;
    private EditText mEdtTxtCardTransId;
    private Spinner mSpPaymentMode;
    private Spinner mSpBankList;
    private TextView mTvHeading;
    private ScrollView mScrollViewPaymentMode;
    private ViewFlipper mVfPaymentMode;
    /**
     * Customer record from the intent extra. The builders, location lookup and success screen all
     * dereference it.
     */
    private CustomerAccountData mCustomerAccountData;
    private EditText edtTxt_userMobile;
    private EditText edtTxt_userRegMobile;
    private EditText edtTxt_custRegMobile;
    private ImageView ivQrCode;
    /**
     * Last model built by a mode builder. LocationFetacherTask fills in its location fields, and
     * the success screen bundle includes it.
     */
    private PaymentCollectionModel mCollectionModel;
    /**
     * Set only for a lease-line customer whose bill details are present; otherwise it stays null.
     */
    private String billNo;
    /**
     * From the from_inventory extra. It locks the amount field and makes the success step return
     * the receipt number to the caller.
     */
    private boolean fromInventory;
    private boolean isFromCrmDues;
    /**
     * Label of the most recently selected online mode. postBillRequest compares it to choose the
     * flag passed to the bill request.
     */
    private String onlinePaymentMode = "";
    private TaskModel taskModel;
    /**
     * Taken from the paymentType extra and copied into the cash, cheque, NEFT and card models.
     */
    private String paymentType = "";
    /**
     * Set once a bill request returns a payment link. A non-empty value turns the close/back path
     * into RESULT_OK and is shared ahead of qrCodeUrl.
     */
    private String paymentUrl = "";
    /**
     * Set once a QR code request returns image data. It is used for sharing when no payment link
     * exists.
     */
    private String qrCodeUrl = "";
    private boolean isCrmBroadband;
    /**
     * Starts from the qr_payment extra and is then toggled by the cb_isUpi checkbox. It decides
     * whether the two online modes produce a QR code or a bill link.
     */
    private boolean isUpiPayment;

    /**
     * The order of calls matters. initViews must run before the bundle is read because that step
     * writes into the widgets. The mode adapter must exist before its listener is set.
     * checkPaymentIsUpi relies on the amount already being prefilled from the bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collection);
        initViews();
        getCustomerAccountDataFromBundle(getIntent());
        initToolBar("Payment Collection");
        initPaymentSpinnersAdapter();
        setOnClickListener(R.id.btn_back,
                R.id.btn_submit,
                R.id.tv_paymentDate,
                R.id.tv_chequeDate,
                R.id.btn_close,
                R.id.btn_share,
                R.id.btn_whatsapp_share);
        setOnPaymentModeSpinnerItemSelectedListener();
        setOnBankSpinnerItemSelectedListener();
        checkPaymentIsUpi();
        setOnCheckChangeListener(R.id.cb_isUpi);
        // In the inventory flow the amount stays at the prefilled balance or bill value and cannot
        // be edited.
        if (fromInventory) {
            mEdtTxtAmount.setEnabled(false);
        }
    }

    /**
     * Only the cb_isUpi checkbox is handled here. It overrides the intent's qr_payment flag for
     * every later submit and for the share subject text.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        super.onCheckedChanged(compoundButton, b);
        if (compoundButton.getId() == R.id.cb_isUpi) {
            isUpiPayment = b;
        }
    }

    /**
     * When the screen is opened for a QR payment with an amount filled in, the code is requested right away, without the
     * validation and location checks that submit performs. The submit buttons are hidden and the
     * share number is prefilled.
     */
    private void checkPaymentIsUpi() {
        // Only emptiness is checked here. onUpiPaymentModeSelected then parses the amount text
        // directly, because no validator runs on this path.
        if (isUpiPayment && !TextUtils.isEmpty(mEdtTxtAmount.getText().toString())) {
            onUpiPaymentModeSelected();
            if (mCustomerAccountData.getMobile() != null) {
                setEditText(R.id.et_mobile_share, mCustomerAccountData.getMobile());
            }
            hideVisibility(R.id.ll_btns_submit);
        }
    }

    /**
     * Reads the intent extras, then prefills the amount. For a lease line with bill details it
     * uses the bill amount and shows the bill number, or the user balance when from inventory.
     * Otherwise it uses the task's amount to collect (or "0" if that is null), and without a task
     * it uses a non-empty user balance. The mobile fields and the heading are filled afterwards.
     */
    private void getCustomerAccountDataFromBundle(Intent intent) {
        mTpTaskId = intent.getIntExtra("tp_task", -1);
        mCustomerAccountData = intent.getParcelableExtra("customer_account_data");
        isUpiPayment = intent.getBooleanExtra("qr_payment", false);
        // The task model extra is only looked up when a task id other than -1 came in.
        if (mTpTaskId != -1) {
            taskModel = (TaskModel) intent.getExtras().getSerializable("task model data");
        }
        isCrmBroadband = intent.getBooleanExtra("isCrmBroadband", false);
        isUpiPayment = intent.getBooleanExtra("qr_payment", false);
        fromInventory = intent.getBooleanExtra("from_inventory", false);
        isFromCrmDues = intent.getBooleanExtra("is_from_crm_dues", false);
        paymentType = (String) intent.getSerializableExtra("paymentType");
        if (mCustomerAccountData != null) {
            // getServiceType must be non-null here, since equalsIgnoreCase is called on it.
            if (mCustomerAccountData.getServiceType().equalsIgnoreCase("Lease Line")) {
                if (mCustomerAccountData.getLeaseLineBillDetilas() != null) {
                    // Appending an empty string turns the numeric bill amount into text for the
                    // field.
                    mEdtTxtAmount.setText(mCustomerAccountData.getLeaseLineBillDetilas().getBillAmount() + "");
                    showVisibility(R.id.ll_bill_no);
                    billNo = mCustomerAccountData.getLeaseLineBillDetilas().getBillNo();
                    setText(billNo, R.id.tv_bill_no);
                    // For inventory, the balance replaces the bill amount that was written just
                    // above.
                    if (fromInventory) {
                        mEdtTxtAmount.setText(mCustomerAccountData.getUserBalanceAmt());
                    }
                }
            } else {
                hideVisibility(R.id.ll_bill_no);
                // A task's amount takes priority over the account balance. A null amount shows
                // "0", which every validator rejects because the amount must be above zero.
                if (taskModel != null) {
                    if (taskModel.getAmountToBeCollect() != null) {
                        mEdtTxtAmount.setText(taskModel.getAmountToBeCollect().toString());
                    } else {
                        mEdtTxtAmount.setText("0");
                    }
                } else {
                    if (!TextUtils.isEmpty(mCustomerAccountData.getUserBalanceAmt())) {
                        mEdtTxtAmount.setText(mCustomerAccountData.getUserBalanceAmt());
                    }

                }
            }

            // The customer's mobile fills both the registered-number field and edtTxt_userMobile.
            // The latter is what validateOnlinePayment checks and what non-UPI WhatsApp sharing
            // sends to.
            if (!TextUtils.isEmpty(mCustomerAccountData.getMobile())) {
                edtTxt_custRegMobile.setText(mCustomerAccountData.getMobile());
                edtTxt_userMobile.setText(mCustomerAccountData.getMobile());
            }

            // The agent's own number comes from the profile singleton and is only written when
            // both the singleton and the number are present.
            if (SalesmanProfileData.getInstance() != null && !TextUtils.isEmpty(SalesmanProfileData.getInstance().getMobileNumber())) {
                edtTxt_userRegMobile.setText(SalesmanProfileData.getInstance().getMobileNumber());
            }
            if (!TextUtils.isEmpty(mCustomerAccountData.getUserName())) {
                mTvHeading.setText(mCustomerAccountData.getUserName());
            }
        }

    }


    /**
     * Looks up every widget. Both date labels start at today: the display text is dd-MM-yyyy,
     * while the stored fields use yyyy-MM-dd. The current time is passed to AppDateUtils as a
     * millisecond timestamp string.
     */
    private void initViews() {
        mTvHeading = (TextView) findViewById(R.id.label_title);
        mScrollViewPaymentMode = (ScrollView) findViewById(R.id.scrollView_paymentMode);
        mVfPaymentMode = (ViewFlipper) findViewById(R.id.vf_paymentMode);
        mTvPaymentDate = (TextView) findViewById(R.id.tv_paymentDate);
        mTvPaymentDate.setText(AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        mPaymentDate = AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "yyyy-MM-dd");
        mTvChequeDate = (TextView) findViewById(R.id.tv_chequeDate);
        mTvChequeDate.setText(AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        mCheckDate = AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "yyyy-MM-dd");
        mEdtTxtAmount = (EditText) findViewById(R.id.edtTxt_amount);
        mEdtTxtRemarks = (EditText) findViewById(R.id.edtTxt_remarks);
        mEdtTxtCity = (EditText) findViewById(R.id.edtTxt_city);
        mEdtTxtBranchName = (EditText) findViewById(R.id.edtTxt_bankBranch);
        mEdtTxtChequeNumber = (EditText) findViewById(R.id.edtTxt_chequeNumber);
        mEdtTxtNeftTransId = (EditText) findViewById(R.id.edtTxt_neftTransactionId);
        mEdtTxtCardTransId = (EditText) findViewById(R.id.edtTxt_cardTransactionId);
        mSpPaymentMode = (Spinner) findViewById(R.id.sp_paymentMode);
        mSpBankList = (Spinner) findViewById(R.id.sp_bankName);
        edtTxt_userMobile = (EditText) findViewById(R.id.edtTxt_userMobile);
        edtTxt_userRegMobile = (EditText) findViewById(R.id.edtTxt_userRegMobile);
        edtTxt_custRegMobile = (EditText) findViewById(R.id.edtTxt_custRegMobile);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrCode);
    }

    /**
     * Each permission flag adds its label in the order cash, cheque, NEFT, card, then two online
     * labels under the single online permission. That order matches mode indexes 0 to 5, but
     * positions shift whenever a flag is off. SalesmanProfileData.getInstance() and its role chain
     * must be non-null here.
     */
    private void initPaymentSpinnersAdapter() {

        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getStaffAndBroadband().isCash()) {
            mPaymentModeItems.add(getString(R.string.mode_cash));
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getStaffAndBroadband().isCheque()) {
            mPaymentModeItems.add(getString(R.string.mode_cheque));
        }

        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getStaffAndBroadband().isNeft()) {
            mPaymentModeItems.add(getString(R.string.mode_neft));
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getStaffAndBroadband().isSwipeCard()) {
            mPaymentModeItems.add(getString(R.string.mode_swipe_card));
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getStaffAndBroadband().isOnlinePayment()) {
            mPaymentModeItems.add(getString(R.string.mobilpay_online));
            mPaymentModeItems.add(getString(R.string.razorpay_online));
        }

        // With no permitted mode the list is empty. getPaymentModeIndex then returns -1 and
        // checkForPaymentValidation returns false, so submit does nothing.
        ArrayAdapter<String> paymentSpinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mPaymentModeItems);
        paymentSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPaymentMode.setAdapter(paymentSpinnerArrayAdapter);
    }

    /**
     * Called after the bank list arrives. Until then the bank spinner has no adapter and
     * mSelectedBank stays 0.
     */
    private void initBankSpinnersAdapter() {
        ArrayAdapter<String> bankSpinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mListBankItems);
        bankSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpBankList.setAdapter(bankSpinnerArrayAdapter);
    }

    private void setOnPaymentModeSpinnerItemSelectedListener() {
        mSpPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedPaymentMode = i;
                // The flipper child and every mode switch in this class go by the mode's index
                // from getPaymentModeIndex, which follows the order of children in the layout.
                mVfPaymentMode.setDisplayedChild(getPaymentModeIndex());
                // Online labels are recognised by containing the R.string.online text. Picking a
                // non-online mode later leaves onlinePaymentMode unchanged.
                if (mPaymentModeItems.get(i).contains(getString(R.string.online))) {
                    onlinePaymentMode = mPaymentModeItems.get(i);
                }
                // Requests a redraw of the scroll view on the UI thread after the flipper has
                // switched to another form.
                mScrollViewPaymentMode.postInvalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Records the bank position. The cheque builder uses it to index mListBankData.
     */
    private void setOnBankSpinnerItemSelectedListener() {
        mSpBankList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedBank = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The bank list is requested after onCreate has finished setting up the widgets and listeners.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getRequiredDetailForPaymentFromServer();
    }

    /**
     * Without a connection the bank list is never requested, so cheque payments are sent with bank
     * 0 and an empty bank name.
     */
    private void getRequiredDetailForPaymentFromServer() {
        if (Util.isConnectingToInternet(this)) {
            getBankListFromServer();
        }
    }

    private void getBankListFromServer() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_BANK, ApiRequestGenerator.getAllBankList());
    }

    /**
     * The base class handles the click first. Back and close return RESULT_OK once a link or QR
     * code exists, so the caller can tell a request was created.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_close:
                if (!TextUtils.isEmpty(paymentUrl) || !TextUtils.isEmpty(qrCodeUrl)) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.btn_submit:
                onSubmitButtonClicked();
                break;
            case R.id.tv_paymentDate:
                // At mode indexes 3 and 4 the payment date cannot be changed and keeps its
                // current value.
                if (getPaymentModeIndex() != 3 && getPaymentModeIndex() != 4)
                    onSelectDateClicked("PaymentDate");
                break;
            case R.id.tv_chequeDate:
                onSelectDateClicked("ChequeDate");
                break;
            // A payment link is shared in preference to a QR code when both are present.
            case R.id.btn_share:
                if (!TextUtils.isEmpty(paymentUrl)) {
                    shareUrl(paymentUrl);
                } else if (!TextUtils.isEmpty(qrCodeUrl)) {
                    shareUrl(qrCodeUrl);
                }
                break;
            case R.id.btn_whatsapp_share:
                if (!TextUtils.isEmpty(paymentUrl)) {
                    shareOnWhatsApp(paymentUrl);
                } else if (!TextUtils.isEmpty(qrCodeUrl)) {
                    shareOnWhatsApp(qrCodeUrl);
                }
                break;
        }
    }


    /**
     * Opens the WhatsApp send URL for the number with the +91 prefix and the URL-encoded text. The
     * number comes from edtTxt_userMobile, or from et_mobile_share for QR payments. Any exception
     * while building or launching it is only printed. If the app is missing, a toast is shown and
     * the store page for it is opened.
     */
    private void shareOnWhatsApp(String paymentUrl) {

        if (isWhatsappInstalledOrNot("com.whatsapp")) {
            try {
                String mobile = edtTxt_userMobile.getText().toString();
                if (isUpiPayment) {
                    mobile = getEditText(R.id.et_mobile_share);
                }
                String url = "https://api.whatsapp.com/send?phone=+91" + mobile + "&text=" + URLEncoder.encode(paymentUrl, "UTF-8");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("WhatsApp not installed");
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is visible, and
     * that exception is taken to mean the app is not installed.
     */
    private boolean isWhatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * DatePicker months are zero-based, hence the +1. The parts are not zero-padded: year Y, month
     * index 2, day 5 gives the stored value "Y-3-5" and the label "5-3-Y", while the initial
     * values from initViews are padded. A tag other than the two strings passed to
     * onSelectDateClicked changes nothing.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monOfYear, int dayOfMonth) {
        switch (view.getTag().toString()) {
            case "PaymentDate":
                mPaymentDate = year + "-" + (monOfYear + 1) + "-" + dayOfMonth;
                mTvPaymentDate.setText(dayOfMonth + "-" + (monOfYear + 1) + "-" + year);
                break;

            case "ChequeDate":
                mCheckDate = year + "-" + (monOfYear + 1) + "-" + dayOfMonth;
                mTvChequeDate.setText(dayOfMonth + "-" + (monOfYear + 1) + "-" + year);
                break;
        }
    }

    /**
     * The tag identifies which date field the picked value is written to when onDateSet runs.
     */
    private void onSelectDateClicked(String tag) {
        DatePickerDialogFragment.newInstance(this, tag).show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Validation runs first, and && skips the location check for invalid input. When location is
     * not ready, the check starts a permission request or a GPS dialog and returns false, so the
     * user must tap submit again. Both online indexes go to the QR path or the bill-link path
     * depending on isUpiPayment.
     */
    private void onSubmitButtonClicked() {
        if (checkForPaymentValidation() && checkForLocationProviderStatus()) {
            switch (getPaymentModeIndex()) {
                case 0:
                    onCashPaymentModeSelected();
                    break;

                case 1:
                    onChequePaymentModeSelected();
                    break;

                case 2:
                    onNEFTPaymentModeSelected();
                    break;

                case 3:
                    onCardPaymentModeSelected();
                    break;

                case 4:
                    if (isUpiPayment) {
                        onUpiPaymentModeSelected();
                    } else {
                        onOnlinePaymentModeSelected();
                    }
                    break;

                case 5:
                    if (isUpiPayment) {
                        onUpiPaymentModeSelected();
                    } else {
                        onOnlinePaymentModeSelected();
                    }
                    break;
            }

        }
    }

    /**
     * A negative amount is made positive, so "-450" becomes 450.0. This builder sets no uan, date
     * or task id, and it stores the amount as a double through setPaymentAmount. Setting the mode
     * to the online text makes LocationFetacherTask route the model to postUpiRequest while
     * isUpiPayment is true.
     */
    private void onUpiPaymentModeSelected() {


        double amount = Double.parseDouble(mEdtTxtAmount.getText().toString());
        if (amount < 0) {
            amount = amount * -1;
        }
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new PaymentCollectionModel();
        mCollectionModel.setRemarks(remarks);
        mCollectionModel.setPaymentAmount(amount);
        mCollectionModel.setUserName(mCustomerAccountData.getUserID());
        mCollectionModel.setPaymentMode(getString(R.string.online));

        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCollectionModel);

    }

    /**
     * An index of -1 matches no case and yields false. Both online labels share
     * validateOnlinePayment.
     */
    private boolean checkForPaymentValidation() {
        boolean isValidPayment = false;
        switch (getPaymentModeIndex()) {
            case 0:
                isValidPayment = validateCashPayment();
                break;

            case 1:
                isValidPayment = validateChequePayment();
                break;

            case 2:
                isValidPayment = validateNEFTPayment();
                break;

            case 3:
                isValidPayment = validateCardPayment();
                break;

            case 4:
            case 5:
                isValidPayment = validateOnlinePayment();
                break;
        }
        return isValidPayment;
    }

    /**
     * Maps a spinner position to a fixed mode index by comparing label text. For example, with
     * only cheque and online allowed, the list is [cheque, online A, online B], so position 2
     * returns 5. A position beyond the list or an unknown label returns -1.
     */
    private int getPaymentModeIndex() {
        if (mSelectedPaymentMode >= mPaymentModeItems.size()) {
            return -1;
        }
        String mode = mPaymentModeItems.get(mSelectedPaymentMode);
        if (mode.equals(getString(R.string.mode_cash))) return 0;
        if (mode.equals(getString(R.string.mode_cheque))) return 1;
        if (mode.equals(getString(R.string.mode_neft))) return 2;
        if (mode.equals(getString(R.string.mode_swipe_card))) return 3;
        if (mode.equals(getString(R.string.mobilpay_online))) return 4;
        if (mode.equals(getString(R.string.razorpay_online))) return 5;
        return -1;
    }

    /**
     * Returns true only when GPS is on and LocationMonitoringService is running. Otherwise it asks
     * for location permission (which starts tracking once granted) or shows the GPS dialog, and
     * returns false.
     */
    private boolean checkForLocationProviderStatus() {
        boolean isGpsEnabled = false;
        if (LocationApiUtils.isGpsEnabled(this)) {
            if (LocationTrackerUtil.isMyServiceRunning(this, LocationMonitoringService.class)) {
                isGpsEnabled = true;
            } else {
                checkLocationPermissionStatus();
            }
        } else {
            buildAlertMessageNoGps();
        }
        return isGpsEnabled;
    }

    /**
     * Chooses the uan first. Without a task it reads the preference for broadband CRM or the
     * general customer, each with a fixed fallback; with a task it always uses the fixed value.
     * Fields that cash does not use are set to empty strings or 0, so the request carries no
     * nulls.
     */
    private void onCashPaymentModeSelected() {
        String uan = "";
        if (mTpTaskId == -1) {
            if (isCrmBroadband) {
                uan = Preferences.getData("customer_broadband_uan", "XaYnrxEQ");
            } else {
                uan = Preferences.getData("customer_uan", "HQQm2igB");
            }
        } else {
            uan = "HQQm2igB";
        }

        String amount = mEdtTxtAmount.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new PaymentCollectionModel();
        mCollectionModel.setUan(uan);
        mCollectionModel.setUserName(mCustomerAccountData.getUserID());
        mCollectionModel.setPaymentDate(mPaymentDate);
        // The payment mode sent is the spinner label itself. LocationFetacherTask later checks it
        // for the online text.
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));

        mCollectionModel.setTaskId(mTpTaskId);
        mCollectionModel.setBank(0);
        mCollectionModel.setBankName("");
        mCollectionModel.setBranch("");
        mCollectionModel.setCheckDate("");

        mCollectionModel.setCity("");
        mCollectionModel.setCheckNumber("");
        mCollectionModel.setBankTransId("");

        // The amount is sent as the text typed, already checked by validateCashPayment to be above
        // zero.
        mCollectionModel.setAmount(amount);
        mCollectionModel.setRemarks(remarks);
        mCollectionModel.setPaymentType(paymentType);

        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCollectionModel);

    }

    /**
     * Same uan rule as the cash builder. The bank id and name come from mListBankData at
     * mSelectedBank, or 0 and "" when the list is empty. City is sent even when blank, since
     * validation only requires branch and cheque number.
     */
    private void onChequePaymentModeSelected() {
        String uan = "";
        if (mTpTaskId == -1) {
            if (isCrmBroadband) {
                uan = Preferences.getData("customer_broadband_uan", "XaYnrxEQ");
            } else {
                uan = Preferences.getData("customer_uan", "HQQm2igB");
            }
        } else {
            uan = "HQQm2igB";
        }

        String amount = mEdtTxtAmount.getText().toString();
        String city = mEdtTxtCity.getText().toString();
        String branch = mEdtTxtBranchName.getText().toString();
        String chequeNumber = mEdtTxtChequeNumber.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new PaymentCollectionModel();
        mCollectionModel.setUan(uan);
        mCollectionModel.setUserName(mCustomerAccountData.getUserID());
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));
        mCollectionModel.setAmount(amount);
        mCollectionModel.setBank(mListBankData.size() > 0 ? mListBankData.get(mSelectedBank).getBankId() : 0);
        mCollectionModel.setBankName(mListBankData.size() > 0 ? mListBankData.get(mSelectedBank).getName() : "");
        mCollectionModel.setTaskId(mTpTaskId);
        mCollectionModel.setBankTransId("");
        mCollectionModel.setCity(city);
        mCollectionModel.setBranch(branch);
        mCollectionModel.setCheckNumber(chequeNumber);
        mCollectionModel.setCheckDate(mCheckDate);
        mCollectionModel.setRemarks(remarks);
        mCollectionModel.setPaymentType(paymentType);

        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCollectionModel);

    }

    /**
     * Same uan rule as the cash builder. The NEFT transaction id travels in bankTransId, and the
     * bank and cheque fields are blanked.
     */
    private void onNEFTPaymentModeSelected() {
        String uan = "";
        if (mTpTaskId == -1) {
            if (isCrmBroadband) {
                uan = Preferences.getData("customer_broadband_uan", "XaYnrxEQ");
            } else {
                uan = Preferences.getData("customer_uan", "HQQm2igB");
            }
        } else {
            uan = "HQQm2igB";
        }

        String amount = mEdtTxtAmount.getText().toString();
        String transId = mEdtTxtNeftTransId.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new PaymentCollectionModel();

        mCollectionModel.setUan(uan);
        mCollectionModel.setUserName(mCustomerAccountData.getUserID());
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));
        mCollectionModel.setAmount(amount);
        mCollectionModel.setBank(0);
        mCollectionModel.setBankName("");
        mCollectionModel.setBankTransId(transId);
        mCollectionModel.setRemarks(remarks);
        mCollectionModel.setTaskId(mTpTaskId);
        mCollectionModel.setBranch("");
        mCollectionModel.setCheckDate("");
        mCollectionModel.setCity("");
        mCollectionModel.setCheckNumber("");
        mCollectionModel.setPaymentType(paymentType);

        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCollectionModel);
    }

    /**
     * Same uan rule as the cash builder. The card transaction id is also sent in bankTransId, the
     * same field NEFT uses.
     */
    private void onCardPaymentModeSelected() {
        String uan = "";
        if (mTpTaskId == -1) {
            if (isCrmBroadband) {
                uan = Preferences.getData("customer_broadband_uan", "XaYnrxEQ");
            } else {
                uan = Preferences.getData("customer_uan", "HQQm2igB");
            }
        } else {
            uan = "HQQm2igB";
        }

        String amount = mEdtTxtAmount.getText().toString();
        String transId = mEdtTxtCardTransId.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new PaymentCollectionModel();
        mCollectionModel.setUan(uan);
        mCollectionModel.setUserName(mCustomerAccountData.getUserID());
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setAmount(amount);
        mCollectionModel.setBank(0);
        mCollectionModel.setBankName("");
        mCollectionModel.setBankTransId(transId);
        mCollectionModel.setRemarks(remarks);
        mCollectionModel.setTaskId(mTpTaskId);
        mCollectionModel.setBranch("");
        mCollectionModel.setCheckDate("");
        mCollectionModel.setCity("");
        mCollectionModel.setCheckNumber("");
        mCollectionModel.setPaymentType(paymentType);

        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCollectionModel);

    }

    /**
     * Same uan rule as the cash builder. The mode is set to the generic online text rather than
     * the spinner label, which sends the model to the QR or bill-link route. The agent id is the
     * agent's profile mobile, and the phone number comes from edtTxt_userMobile.
     */
    private void onOnlinePaymentModeSelected() {
        String uan = "";
        if (mTpTaskId == -1) {
            if (isCrmBroadband) {
                uan = Preferences.getData("customer_broadband_uan", "XaYnrxEQ");
            } else {
                uan = Preferences.getData("customer_uan", "HQQm2igB");
            }
        } else {
            uan = "HQQm2igB";
        }


        String amount = mEdtTxtAmount.getText().toString();
        String mobile = edtTxt_userMobile.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new PaymentCollectionModel();
        mCollectionModel.setUan(uan);
        mCollectionModel.setAgentId("" + SalesmanProfileData.getInstance().getMobileNumber());
        mCollectionModel.setUserName(mCustomerAccountData.getUserID());
        mCollectionModel.setPaymentMode(getString(R.string.online));
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setAmount(amount);
        mCollectionModel.setBank(0);
        mCollectionModel.setBankName("");
        mCollectionModel.setPhoneNumber(mobile);
        mCollectionModel.setRemarks(remarks);
        mCollectionModel.setTaskId(mTpTaskId);
        mCollectionModel.setBranch("");
        mCollectionModel.setCheckDate("");
        mCollectionModel.setCity("");
        mCollectionModel.setCheckNumber("");


        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCollectionModel);
    }

    /**
     * Runs on LocationFetacherTask's worker thread because it calls the geocoding helpers. The
     * employee position comes from the last saved location JSON plus a reverse-geocoded address.
     * The customer position comes from forward-geocoding the customer address into a "lat,lng"
     * string that is split at the comma.
     */
    private void fetchLocationData(PaymentCollectionModel mCollectionModel) {

        JSONObject savedLocation = Preferences.getLastSavedLocation();
        if (savedLocation != null) {
            mCollectionModel.setEmpLat(savedLocation.optString("latitude"));
            mCollectionModel.setEmpLng(savedLocation.optString("longitude"));

            String currentLocationAddress = LocationApiUtils.getAddressFromLocation(this, savedLocation.optString("latitude"), savedLocation.optString("longitude"));
            mCollectionModel.setCurrentLocationAddress(currentLocationAddress);
        }
        // A null result means the address could not be resolved, so the customer coordinates are
        // sent as empty strings.
        String custAddressFromGPS = LocationApiUtils.getLocationFromAddress(this, mCustomerAccountData.getAddress());
        if (custAddressFromGPS != null) {
            mCollectionModel.setCustLat(custAddressFromGPS.split(",")[0]);
            mCollectionModel.setCustLng(custAddressFromGPS.split(",")[1]);
        } else {
            mCollectionModel.setCustLat("");
            mCollectionModel.setCustLng("");
        }
        double distance = 0;
        // A missing employee or customer location ends up in the catch and leaves the distance empty
        try {
            // optString returns an empty string for a missing key, and parseDouble then throws, so
            // that case also leaves the distance empty.
            distance = DistanceUtil.distance(Double.parseDouble(savedLocation.optString("latitude")),
                    Double.parseDouble(savedLocation.optString("longitude")),
                    Double.parseDouble(custAddressFromGPS.split(",")[0]),
                    Double.parseDouble(custAddressFromGPS.split(",")[1]));
            // The pattern "#.00" always keeps two decimals but allows no integer digit. For
            // example, 3.456 becomes "3.46" and 0.5 becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            mCollectionModel.setDistance(df.format(distance));
        } catch (Exception e) {
            mCollectionModel.setDistance("");
        }
    }

    /**
     * Shows a progress dialog and fills in the location fields on the thread pool. Back on the
     * main thread it hides the progress and routes the same model instance it was given.
     */
    private class LocationFetacherTask extends AsyncTask<PaymentCollectionModel, Void, PaymentCollectionModel> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected PaymentCollectionModel doInBackground(PaymentCollectionModel... paymentCollectionModels) {
            fetchLocationData(paymentCollectionModels[0]);
            return paymentCollectionModels[0];
        }

        @Override
        protected void onPostExecute(PaymentCollectionModel paymentCollectionModel) {
            super.onPostExecute(paymentCollectionModel);
            hideProgressBar();
            // Models whose mode does not contain the online text go to postCollectionRequest.
            // Online models produce a QR code when isUpiPayment is set, or a bill link otherwise.
            if (!paymentCollectionModel.getPaymentMode().contains(getString(R.string.online))) {
                postCollectionRequest(paymentCollectionModel);
            } else {
                if (isUpiPayment) {
                    postUpiRequest(paymentCollectionModel);
                } else {
                    postBillRequest(paymentCollectionModel);
                }
            }
        }
    }


    /**
     * Adds the bill number (null when there is none), the inventory, CRM-dues and service-type
     * flags, and the CRM marker. Online, a lease-line customer goes to its own endpoint and
     * everyone else to the general one. Offline, the payment is stored locally and the success
     * screen opens with a locally built receipt.
     */
    private void postCollectionRequest(PaymentCollectionModel paymentCollectionModel) {
        paymentCollectionModel.setBillNumber(billNo);
        if (fromInventory) {
            paymentCollectionModel.setFromInventory(true);
        }
        paymentCollectionModel.setFromCrmDues(isFromCrmDues);
        paymentCollectionModel.setServiceType(mCustomerAccountData.getServiceType());
        if (isCrmBroadband) {
            paymentCollectionModel.setCrmType("CRM");
        }
        if (Util.isConnectingToInternet(this)) {
            if (mCustomerAccountData != null) {
                if (mCustomerAccountData.getServiceType().equalsIgnoreCase("Lease Line")) {
                    executeTask(AppConstants.TASK_CODES.POST_COLLECTION_LEASE_LINE, ApiRequestGenerator.postCollectionLeaseLine(paymentCollectionModel));
                } else {
                    executeTask(AppConstants.TASK_CODES.POST_COLLECTION, ApiRequestGenerator.postCollection(paymentCollectionModel));
                }
            }
        } else {
            PaymentCollectionDatabase paymentCollectionDatabase = new PaymentCollectionDatabase();
            // When the local store already holds exactly one payment, the new one is refused with
            // an error dialog. When it is empty, the payment is saved.
            if (CollectionUtils.isNotEmpty(paymentCollectionDatabase.getAllPaymentCollection())) {
                if (paymentCollectionDatabase.getAllPaymentCollection().size() == 1) {
                    showErrorDialog("You have 1 pending offline payment already. Please sync payment first");
                    return;
                }
            }
            savePaymentCollectionToDatabase(paymentCollectionModel);
            startPaymentSuccessActivityAndFinish(getOfflinePaymentSuccessModel(paymentCollectionModel));
        }
    }

    /**
     * Copies the same flags as postCollectionRequest, but only sets the bill number when one
     * exists. The boolean passed to postBillRequest is true only when onlinePaymentMode matches
     * the compared label ignoring case. Without a connection no request is made.
     */
    private void postBillRequest(PaymentCollectionModel paymentCollectionModel) {
        if (billNo != null) {
            paymentCollectionModel.setBillNumber(billNo);
        }
        if (fromInventory) {
            paymentCollectionModel.setFromInventory(true);
        }
        paymentCollectionModel.setServiceType(mCustomerAccountData.getServiceType());
        if (isCrmBroadband) {
            paymentCollectionModel.setCrmType("CRM");
        }
        paymentCollectionModel.setFromCrmDues(isFromCrmDues);
        if (Util.isConnectingToInternet(this)) {
            if (onlinePaymentMode.equalsIgnoreCase("Online Payment - RazorPay")) {
                executeTask(AppConstants.TASK_CODES.POST_BILL_REQUEST, ApiRequestGenerator.postBillRequest(paymentCollectionModel, true));
            } else {
                executeTask(AppConstants.TASK_CODES.POST_BILL_REQUEST, ApiRequestGenerator.postBillRequest(paymentCollectionModel, false));
            }
        }
    }


    /**
     * Requires a non-empty amount above zero, so "0" and "-5" are both rejected with a toast.
     */
    private boolean validateCashPayment() {
        String amount = mEdtTxtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("Please enter amount");
            return false;
        }
        if (Double.parseDouble(amount) <= 0) {
            showToast("Please enter valid amount");
            return false;
        }
        return true;
    }

    /**
     * Adds branch name and cheque number to the cash checks. City and bank are not required.
     */
    private boolean validateChequePayment() {
        String amount = mEdtTxtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("Please enter amount");
            return false;
        }
        if (Double.parseDouble(amount) <= 0) {
            showToast("Please enter valid amount");
            return false;
        }
        if (TextUtils.isEmpty(mEdtTxtBranchName.getText().toString())) {
            showToast("Please enter branch name");
            return false;
        }
        if (TextUtils.isEmpty(mEdtTxtChequeNumber.getText().toString())) {
            showToast("Please enter cheque number");
            return false;
        }
        return true;
    }

    /**
     * Adds a non-empty NEFT transaction id to the cash checks.
     */
    private boolean validateNEFTPayment() {
        String amount = mEdtTxtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("Please enter amount");
            return false;
        }
        if (Double.parseDouble(amount) <= 0) {
            showToast("Please enter valid amount");
            return false;
        }
        if (TextUtils.isEmpty(mEdtTxtNeftTransId.getText().toString())) {
            showToast("Please enter transaction Id number");
            return false;
        }
        return true;
    }

    /**
     * Adds a non-empty card transaction id to the cash checks.
     */
    private boolean validateCardPayment() {
        String amount = mEdtTxtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("Please enter amount");
            return false;
        }
        if (Double.parseDouble(amount) <= 0) {
            showToast("Please enter valid amount");
            return false;
        }
        if (TextUtils.isEmpty(mEdtTxtCardTransId.getText().toString())) {
            showToast("Please enter transaction Id number");
            return false;
        }
        return true;
    }

    /**
     * The amount must be above 2, so "2" is rejected and "2.5" passes. The mobile in
     * edtTxt_userMobile must have at least 10 characters, with no upper limit. This runs for QR
     * payments too, even though QR sharing uses et_mobile_share.
     */
    private boolean validateOnlinePayment() {

        String amount = mEdtTxtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("Please enter amount");
            return false;
        }
        if (Double.parseDouble(amount) <= 2) {
            showToast("Please enter valid amount");
            return false;
        }

        String mobile = edtTxt_userMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("Please enter mobile number");
            return false;
        }
        if (mobile.length() < 10) {
            showToast("Please enter valid mobile number");
            return false;
        }

        return true;
    }

    /**
     * Asks for coarse and fine location through TedPermission, whose denial message offers a
     * settings button. A grant starts the tracker so that a later submit passes
     * checkForLocationProviderStatus. A denial only leaves the library's message.
     */
    private void checkLocationPermissionStatus() {
        TedPermission.with(this)
                .setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startTracking();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })
                .check();
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. "Turn On" opens location settings for
     * a result, and onActivityResult then continues with the permission check.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts the location tracker. checkForLocationProviderStatus needs it running before any
     * payment can be submitted.
     */
    private void startTracking() {
        LocationTrackerUtil.startTracker(this);
    }


    /**
     * The base class runs first, then the reply is cast to the response type expected for each
     * task code. An unknown code is ignored.
     */
    @Override
    public void onPostExecute(Object result, int request_code, Object... params) {
        super.onPostExecute(result, request_code, params);
        switch (request_code) {

            case AppConstants.TASK_CODES.POST_COLLECTION:
                onPostCollectionResponse(result);
                break;
            case AppConstants.TASK_CODES.POST_COLLECTION_LEASE_LINE:
                onPostCollectionLeaseLineResponse(result);
                break;

            case AppConstants.TASK_CODES.GET_ALL_BANK:
                onPostBankListResponse(result);
                break;

            case AppConstants.TASK_CODES.POST_BILL_REQUEST:
                onPostBillRequestResponse(result);
                break;
            case AppConstants.TASK_CODES.GENERATE_UPI_CODE_CRM:
                // The QR reply's data string is the image URL that gets loaded and shared. An
                // empty data value with no error shows nothing.
                OtpResponseModel qrCodeResponse = (OtpResponseModel) result;
                if (!qrCodeResponse.getError()) {
                    if (qrCodeResponse.getData() != null && !TextUtils.isEmpty(qrCodeResponse.getData())) {
                        showQRCodeOnScreen(qrCodeResponse.getData());
                    }
                } else {
                    showToast(qrCodeResponse.getMessage());
                }
                break;
            // This reply only follows a task-linked collection. successResponse was stored by
            // onPostCollectionResponse, so the success screen shows that payment's data.
            case AppConstants.TASK_CODES.UPDATE_STATUS:
                CancelLeadResponse updateResponse = (CancelLeadResponse) result;
                if (!updateResponse.getError()) {
                    startPaymentSuccessActivityAndFinish(successResponse.getData());
                } else {
                    showToast(updateResponse.getMessage());
                }
                break;

        }
    }

    /**
     * RESULT_OK is set at once, so leaving the screen reports the QR request. The QR area and
     * share buttons appear only with the isQrCode permission, but the image is loaded into
     * ivQrCode either way and qrCodeUrl still enables sharing.
     */
    private void showQRCodeOnScreen(String data) {
        setResult(RESULT_OK);
        qrCodeUrl = data;
        hideVisibility(R.id.ll_btns_submit);
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getStaffAndBroadband().isQrCode()) {
            showVisibility(R.id.ll_qr_code, R.id.ll_btns_share);
        }
        Picasso.with(this)
                .load(qrCodeUrl)
                .into(ivQrCode);
    }

    /**
     * A successful lease-line collection saves the should_update_customer flag and closes without
     * opening the success screen.
     */
    private void onPostCollectionLeaseLineResponse(Object result) {
        CancelLeadResponse leaseLineResponse = (CancelLeadResponse) result;
        if (!leaseLineResponse.getError()) {
            showToast("Payment Completed");
            Preferences.saveData("should_update_customer", true);
            finish();
        } else {
            showToast(leaseLineResponse.getMessage());
        }
    }

    /**
     * Only delegates to the base class; no extra handling for failed requests is done here.
     */
    @Override
    public void onBackgroundError(RestException ex, Exception exception, int request_code, Object... params) {
        super.onBackgroundError(ex, exception, request_code, params);
    }

    /**
     * Appends details and names in the same order, so spinner positions match mListBankData
     * indexes, then rebuilds the bank adapter.
     */
    private void onPostBankListResponse(Object result) {
        BankListResponse response = (BankListResponse) result;
        if (mListBankData == null) {
            return;
        }
        mListBankData.addAll(response.getData());
        for (BankListResponse.BankDetails bankDetails : response.getData()) {
            mListBankItems.add(bankDetails.getName());
        }
        initBankSpinnersAdapter();
    }

    /**
     * On success the should_update_customer flag is saved. With a task, the task is marked
     * completed first and the success screen opens on the UPDATE_STATUS reply; without one, the
     * success screen opens immediately.
     */
    private void onPostCollectionResponse(Object result) {
        successResponse = (PaymentSuccessResponse) result;
        if (!successResponse.getError()) {
            showToast("Payment Completed");
            Preferences.saveData("should_update_customer", true);
            if (mTpTaskId != -1) {
                updateTaskStatusToCompleted();
            } else {
                startPaymentSuccessActivityAndFinish(successResponse.getData());
            }
        } else {
            showToast(successResponse.getMessage());
        }
    }

    /**
     * Sends the task id with a COMPLETED status and a fixed remark through the shared lead/enquiry
     * status request.
     */
    private void updateTaskStatusToCompleted() {
        TaskModel taskModel = new TaskModel();
        taskModel.setId(mTpTaskId);
        taskModel.setTaskStatus("COMPLETED");
        taskModel.setTaskRemark("task is completed by payment collection");
        executeTask(AppConstants.TASK_CODES.UPDATE_STATUS, ApiRequestGenerator.cancelLeadorEnquiry(taskModel, 3));
    }

    /**
     * On success the result is set to OK and a toast is shown even if no URL arrives. With a URL,
     * it is stored, the should_update_customer flag is saved, the submit buttons are swapped for
     * the share buttons, and the share sheet opens straight away.
     */
    private void onPostBillRequestResponse(Object result) {
        BillRequestSuccessResponse response = (BillRequestSuccessResponse) result;
        if (!response.getError()) {
            setResult(RESULT_OK);
            showToast("Please Share Payment Url");
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getPaymentUrl())) {
                paymentUrl = response.getData().getPaymentUrl();
                if (!TextUtils.isEmpty(paymentUrl)) {
                    Preferences.saveData("should_update_customer", true);
                    hideVisibility(R.id.ll_btns_submit);
                    showVisibility(R.id.ll_btns_share);
                    shareUrl(paymentUrl);
                }
            }
        } else {
            showToast(response.getMessage());
        }
    }

    /**
     * Appends the model to the local store, which postCollectionRequest checks for pending entries
     * next time.
     */
    private void savePaymentCollectionToDatabase(PaymentCollectionModel paymentCollectionModel) {
        PaymentCollectionDatabase paymentCollectionDatabase = new PaymentCollectionDatabase();
        paymentCollectionDatabase.addPaymentCollection(paymentCollectionModel);
    }

    /**
     * Builds the receipt shown for an offline payment. Bank, cheque, amount and mode are copied
     * from the request, the plan comes from the customer, and fields only the server could supply
     * are left empty.
     */
    private PaymentSuccessModel getOfflinePaymentSuccessModel(PaymentCollectionModel paymentCollectionModel) {
        PaymentSuccessModel paymentSuccessModel = new PaymentSuccessModel();
        paymentSuccessModel.setReceiptNo("");
        paymentSuccessModel.setBank(paymentCollectionModel.getBankName());
        paymentSuccessModel.setCheckDate(paymentCollectionModel.getCheckDate());
        paymentSuccessModel.setCheckNo(paymentCollectionModel.getCheckNumber());
        paymentSuccessModel.setLastRenewDate("");
        paymentSuccessModel.setOrganizationName("");
        paymentSuccessModel.setOrganizationAddress("");
        paymentSuccessModel.setOrganizationMobileNo("");
        paymentSuccessModel.setPayment(paymentCollectionModel.getAmount());
        paymentSuccessModel.setPaymentMode(paymentCollectionModel.getPaymentMode());
        paymentSuccessModel.setRemainingPayment("");
        paymentSuccessModel.setPlanName(mCustomerAccountData.getPlanName());
        paymentSuccessModel.setOutstandingBalance("");
        paymentSuccessModel.setWalletBalanceafterPayment("");
        return paymentSuccessModel;
    }

    /**
     * Returning from location settings re-runs the permission check only if GPS is now on. The
     * share request code just reports the result code with a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_GET_LOCATION) {
            if (LocationApiUtils.isGpsEnabled(this)) {
                checkLocationPermissionStatus();
            }
        }

        if (requestCode == AppConstants.REQUEST_CODES.SHARE_ONLINE_PAYMENT_LINK) {
            if (resultCode == RESULT_OK) {
                showToast("success share");
            } else {
                showToast(" share not done");
            }
        }
    }

    /**
     * Passes the customer, the last built model and the receipt to the success screen. In the
     * inventory flow the receipt number is also returned to the caller in the result intent. Both
     * branches finish this screen.
     */
    private void startPaymentSuccessActivityAndFinish(PaymentSuccessModel successModel) {
        Bundle bundle = new Bundle();
        bundle.putString("title", mCustomerAccountData.getUserName());
        bundle.putParcelable("customer_account_data", mCustomerAccountData);
        bundle.putSerializable("payment_collection_data", mCollectionModel);
        bundle.putSerializable("data", successModel);
        if (fromInventory) {
            bundle.putString("receipt_no", successModel.getReceiptNo());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            startNextActivity(bundle, PaymentCollectionSuccessActivity.class);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startNextActivity(bundle, PaymentCollectionSuccessActivity.class);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Opens the offline payment sync screen and closes this one.
     */
    private void startPaymentSyncActivityAndFinish() {
        startNextActivity(SyncPaymentCollectionActivity.class);
        finish();
    }

    /**
     * Adds the bill number only when set, plus the inventory, CRM and service-type data, then
     * requests a QR code. The reply is handled under GENERATE_UPI_CODE_CRM in onPostExecute.
     */
    private void postUpiRequest(PaymentCollectionModel paymentCollectionModel) {
        if (billNo != null) {
            paymentCollectionModel.setBillNumber(billNo);
        }
        if (fromInventory) {
            paymentCollectionModel.setFromInventory(true);
        }
        if (isCrmBroadband) {
            paymentCollectionModel.setCrmType("CRM");
        }
        paymentCollectionModel.setServiceType(mCustomerAccountData.getServiceType());
        if (isCrmBroadband) {
            paymentCollectionModel.setCrmType("CRM");
        }
        executeTask(AppConstants.TASK_CODES.GENERATE_UPI_CODE_CRM, ApiRequestGenerator.generateQrCodeForUpiCrmPayment(paymentCollectionModel));
    }

    /**
     * Builds a plain-text share intent whose subject depends on isUpiPayment.
     */
    private void shareUrl(String url) {

        // The broadcast to MyReceiver is wrapped so the chooser can report the picked app. Request
        // code 0 with FLAG_UPDATE_CURRENT means every share reuses the same PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // When the task is later reset, the app that received the share is cleared from this task.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, isUpiPayment ? "Share QR Code" : "Share Payment link");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser reports the picked app through MyReceiver on API 22 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(sendIntent,
                    isUpiPayment ? "Share QR Code" : "Share Payment link", pi.getIntentSender()));
        } else {
            startActivity(sendIntent);
        }

    }

    /**
     * The chooser broadcast carries the picked component in EXTRA_CHOSEN_COMPONENT. A non-empty
     * text for it shows the success toast. extras.getExtras() must be non-null here.
     */
    @Override
    public void onReceive(Intent extras) {
        super.onReceive(extras);
        if (extras != null) {
            String sharedApp = String.valueOf(extras.getExtras().get
                    (Intent.EXTRA_CHOSEN_COMPONENT));
            if (!TextUtils.isEmpty(sharedApp)) {
                showToast("success share");
            } else {
                showToast(" share not done");
            }
        }
    }

    /**
     * The base class handles back first, then the same check on paymentUrl and qrCodeUrl as the
     * close button runs before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty(paymentUrl) || !TextUtils.isEmpty(qrCodeUrl)) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
