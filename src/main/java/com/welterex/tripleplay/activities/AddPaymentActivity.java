/*
 * Collects one payment for an eKYC customer on an Android screen. The launching intent supplies
 * the customer records, which pre-fill the amount, the customer id and the mobile fields, and a
 * bank list is fetched once the activity is created. On submit, the chosen spinner position picks
 * a validator. After the base class reports through onLocationProcessingCompleted, a matching
 * builder fills a CafPaymentModel with location and distance data and posts it, either as a
 * collection or, for online modes, as a bill request. onPostExecute routes each server reply by
 * task code, posts the inherited tracking model, then opens the success screen or shows share
 * buttons for a payment link or a UPI QR code.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.welterex.tripleplay.dialogs.DatePickerDialogFragment;
import com.welterex.tripleplay.models.BillRequest.BillRequestSuccessResponse;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.OtpResponseModel;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.bank.BankListResponse;
import com.welterex.tripleplay.models.payment.CafPaymentModel;
import com.welterex.tripleplay.models.payment.CafPaymentSuccessResponse;
import com.welterex.tripleplay.service.location.LocationMonitoringService;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.receivers.MyReceiver;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

/**
 * Implements OnDateSetListener because the activity passes itself to
 * DatePickerDialogFragment.newInstance, and the picked payment or cheque date comes back through
 * onDateSet.
 */
public class AddPaymentActivity extends BaseLocationActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Request code used when opening the system location settings screen.
     */
    private final static int REQ_CODE_GET_LOCATION = 1;
    private EditText mTvPaymentDate;
    private TextView mTvChequeDate;
    private ViewFlipper mVfPaymentMode;
    /**
     * mPaymentDate starts as today in dd-MM-yyyy and is replaced by the date picker in d-M-yyyy
     * form without zero padding.
     */
    private String mPaymentDate = "", mCheckDate = "";
    private EditText mEdtTxtAmount, mEdtTxtRemarks, mEdtTxtCity, mEdtTxtBranchName,
            mEdtTxtChequeNumber, mEdtTxtNeftTransId, mEdtTxtCardTransId, mEdtTxtUserMobile,edtTxt_userRegMobile,edtTxt_custRegMobile;
    private Spinner mSpPaymentMode, mSpBankList;
    private TextView mTvHeading;
    /**
     * mSelectedPaymentMode indexes mPaymentModeItems: 0 is the "Select" placeholder, 1 cash, 2
     * cheque, 3 NEFT, 4 and 5 the two online modes. mSelectedBank indexes both mListBankData and
     * mListBankItems.
     */
    private int mSelectedPaymentMode = 0, mSelectedBank = 0;
    private List<String> mPaymentModeItems = new ArrayList<>();
    /**
     * mListBankData and mListBankItems are filled together in onPostBankListResponse, so the same
     * index names the same bank in both.
     */
    private List<BankListResponse.BankDetails> mListBankData = new ArrayList<>();
    private List<String> mListBankItems = new ArrayList<>();
    private ScrollView mScrollViewPaymentMode;
    private List<UpdateCustomerData> mCustomerData = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares it; it holds the id of the last record
     * read from the intent bundle.
     */
    private static int customerId;
    /**
     * Built by a mode-specific method before posting, then replaced by the server's returned data
     * after a successful collection post.
     */
    private CafPaymentModel mCollectionModel;
    private CustomerDetailsResponse customerDetails = new CustomerDetailsResponse();
    /**
     * Set only from a successful bill response. When non-empty, the share buttons send it in
     * preference to qrCodeUrl.
     */
    private String paymentUrl = "";
    /**
     * Holds the label of the last selected spinner item containing "Online". postEkycBillRequest
     * compares it with the razorpay label.
     */
    private String onlinePaymentMode = "";
    /**
     * Read from the "qr_payment" intent extra. It switches the screen to UPI QR generation and
     * changes the share texts and the WhatsApp target number.
     */
    private boolean isUpiPayment;
    private ImageView ivQrCode;
    private String qrCodeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the bundle is read, because reading the bundle writes into the
        // amount and mobile fields. checkForQRPayment comes last because it parses the pre-filled
        // amount and reads mCustomerData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        initViews();
        getCustomerAccountDataFromBundle(getIntent());
        initToolBar("Payment Collection");
        initPaymentSpinnersAdapter();
        setOnClickListener(R.id.btn_submit, R.id.tv_paymentDate, R.id.tv_chequeDate,R.id.btn_close,R.id.btn_share,R.id.btn_whatsapp_share);
        setOnPaymentModeSpinnerItemSelectedListener();
        setOnBankSpinnerItemSelectedListener();
        checkForQRPayment();
    }

    /**
     * In UPI mode, the QR code is requested straight away from the pre-filled amount, so the
     * submit buttons are hidden. This needs at least one record in mCustomerData.
     */
    private void checkForQRPayment(){
        if (isUpiPayment){
            onUpiPaymentModeSelected();
            if (mCustomerData.get(0).getRegisteredNumber() != null){
                setEditText(R.id.et_mobile_share,mCustomerData.get(0).getRegisteredNumber());
            }
            hideVisibility(R.id.ll_btns_submit);
        }
    }

    @Override
    public void onLocationProcessingCompleted() {
        // Dispatches on the spinner position, using the same numbering as
        // checkForPaymentValidation. Position 0 matches no case, so nothing is built or posted.
        switch (mSelectedPaymentMode){
            case 1:
                onCashPaymentModeSelected();
                break;
            case 2:
                onChequePaymentModeSelected();
                break;
            case 3:
                onNEFTPaymentModeSelected();
                break;
            case 4:
            case 5:
                // Both online positions take the UPI path when the intent asked for a QR payment;
                // otherwise a payment-link bill is built.
                if (isUpiPayment) {
                    onUpiPaymentModeSelected();
                } else {
                    onOnlinePaymentModeSelected();
                }
                break;
        }

    }

    private void onUpiPaymentModeSelected() {
        // Double.parseDouble throws on a field that is empty or not numeric. A missing bank
        // company name is sent as an empty string.
        double amount = Double.parseDouble(mEdtTxtAmount.getText().toString());
        String bankName = (SalesmanProfileData.getInstance().getBankCompanyName() != null)?SalesmanProfileData.getInstance().getBankCompanyName():"";
        executeTask(AppConstants.TASK_CODES.GENERATE_UPI_CODE, ApiRequestGenerator.generateQrCodeForUpiPayment(customerId,amount,bankName));
    }

    /**
     * Sums planFinalAmount over every record; for example, 499.0 and 250.5 become "749.5" in the
     * amount field. customerDetails and customerId end up holding the last record's values, and
     * each non-empty customer mobile overwrites the previous one in edtTxt_custRegMobile. The
     * installation address and coordinates of that last record go to setCustomerAddressToModel.
     */
    private void getCustomerAccountDataFromBundle(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mCustomerData = (List<UpdateCustomerData>) bundle.getSerializable("updateCustomerData");
            double planfinalAmount = 0;
            for (UpdateCustomerData model : mCustomerData) {
                customerDetails = model.getMetaInfo().getCustomerJson();

                if (!TextUtils.isEmpty(Double.toString(model.getPlanMetainfo().getPlanFinalAmount()))) {
                    planfinalAmount += model.getPlanMetainfo().getPlanFinalAmount();
                }
                if (!TextUtils.isEmpty(customerDetails.getCustomerDetails().getCustomerName().getMobileNumber())) {
                    edtTxt_custRegMobile.setText(customerDetails.getCustomerDetails().getCustomerName().getMobileNumber());
                }
                customerId = model.getId();
            }
            // Defaults to false when the extra is absent, which leaves the normal spinner-driven
            // flow.
            isUpiPayment = bundle.getBoolean("qr_payment",false);
            mEdtTxtAmount.setText(Double.toString(planfinalAmount));
            setText(mCustomerData.get(0).getRegisteredNumber(),R.id.edtTxt_userMobile);
            setCustomerAddressToModel(customerDetails.getCustomerDetails().getInstallationAddress().getAddressStringMobile(),
                    customerDetails.getCustomerDetails().getInstallationAddress().getLatitude(),
                    customerDetails.getCustomerDetails().getInstallationAddress().getLongitude());
        }


    }


    /**
     * The bank list request starts after creation and only when a connection is reported. Without
     * one the bank spinner stays empty and cheque payments send an empty bank name.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getRequiredDetailForPaymentFromServer();
    }

    private void getRequiredDetailForPaymentFromServer(){
        if (Util.isConnectingToInternet(this)) {
            getBankListFromServer();
        }

    }

    private void getBankListFromServer(){
        executeTask(AppConstants.TASK_CODES.GET_ALL_BANK, ApiRequestGenerator.getAllBankList());
    }

    @Override
    public void onPostExecute(Object result, int apiType, Object... param) {
        super.onPostExecute(result, apiType, param);
        switch (apiType) {
            case AppConstants.TASK_CODES.CAF_POST_COLLECTION:
                CafPaymentSuccessResponse cafPaymentSuccessResponse = (CafPaymentSuccessResponse)result;
                if (!cafPaymentSuccessResponse.getError()) {
                    // The returned data replaces the locally built model, and it is the returned
                    // version that later reaches the success screen.
                    mCollectionModel = cafPaymentSuccessResponse.getData();
                    showToast("Payment Completed");
                    saveEmployeeHistory();
                } else {
                    showToast(cafPaymentSuccessResponse.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.POST_EKYC_BILL_REQUEST:
                onSaveBillResponse(result);
                break;


            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse response1 = (PostLocationDataReponse) result;
                if (!response1.getError()) {
                    // The branch is chosen from the current spinner label, not from the posted
                    // model. Online modes stay on this screen and show the share buttons, while
                    // other modes go on to the success activity.
                    if (mPaymentModeItems.get(mSelectedPaymentMode).contains(getString(R.string.online))){
                        if(!TextUtils.isEmpty(paymentUrl)){
                            // Stores a flag in Preferences once a payment link exists.
                            Preferences.saveData("should_update_customer",true);
                            hideVisibility(R.id.ll_btns_submit);
                            showVisibility(R.id.ll_btns_share);
                        }else{
                            showToast("Payment on done");
                        }
                    }else{
                        onSaveReponse();
                    }
                } else {
                    showToast(response1.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.GET_ALL_BANK:
                onPostBankListResponse(result);
                break;
            case AppConstants.TASK_CODES.GENERATE_UPI_CODE:
                OtpResponseModel otpResponseModel = (OtpResponseModel) result;
                // The data string is used as the image URL of the QR code; an error flag, null or
                // empty data leaves the screen unchanged.
                if (!otpResponseModel.getError() && otpResponseModel.getData() != null && !TextUtils.isEmpty(otpResponseModel.getData())){
                    showQRCodeOnScreen(otpResponseModel.getData());
                }
                break;
        }

    }

    private void showQRCodeOnScreen(String data) {
        // Kept so that the share buttons can send the same URL Picasso loads into the image view.
        qrCodeUrl = data;
        hideVisibility(R.id.ll_btns_submit);
        showVisibility(R.id.ll_qr_code,R.id.ll_btns_share);
        Picasso.with(this).load(qrCodeUrl).into(ivQrCode);
    }

    private void saveEmployeeHistory() {
        // Sends the inherited model that the mode builders filled with history entry, remarks and
        // the customer id as reference.
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    private void setResultCode(){
        // RESULT_OK tells the caller the screen was closed through the close button after a link
        // or QR code was shown.
        setResult(RESULT_OK);
        finish();
    }

    private void onSaveReponse() {
            startPaymentSuccessActivity(mCollectionModel);
    }

    /**
     * Passes the entered mobile number, a screen code, the original customer records and the
     * payment data. The activity then finishes, so Back does not return to this form.
     */
    private void startPaymentSuccessActivity(CafPaymentModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber",mEdtTxtUserMobile.getText().toString());
        bundle.putInt("from screen",AppConstants.FROM_SCREEN.PAYMENT_CAF);
        bundle.putSerializable("updateCustomerData",(Serializable)mCustomerData);
        bundle.putSerializable("caf payment received data",model);
        startNextActivity(bundle,AddPaymentSuccesActivity.class);
        finish();
    }

    private void onSaveBillResponse(Object result) {
        BillRequestSuccessResponse response = (BillRequestSuccessResponse) result;
        if (!response.getError()) {
            showToast("Please Share Payment Url");
            // The tracking post is sent only when a non-empty payment URL came back. A successful
            // reply without a URL shows the toast and stops there.
            if(response.getData() != null && !TextUtils.isEmpty(response.getData().getPaymentUrl())){
                paymentUrl = response.getData().getPaymentUrl();
                saveEmployeeHistory();
            }
        } else {
            showToast(response.getMessage());
        }
    }

    /**
     * From API 22 (LOLLIPOP_MR1) the chooser takes an IntentSender, so MyReceiver gets a broadcast
     * when a target is picked. Older versions start the plain send intent without a chooser.
     */
    private void shareUrl(String url) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        sharingIntent.setType("text/plain");
        // Clears the shared-to activity from the task when the task is reset, so relaunching the
        // app returns here rather than to the target app.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String shareBody = url;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, (isUpiPayment)?"Share Qr Code":"Share Payment link");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(sharingIntent, (!isUpiPayment)?"Share Payment link":"Share Qr Code", pendingIntent.getIntentSender()));
        }else{
            startActivity(sharingIntent);
        }
    }

    /**
     * Appends to both lists, so the spinner positions match mListBankData indices. A null data
     * list only shows the server message.
     */
    private void onPostBankListResponse(Object result) {
        BankListResponse response = (BankListResponse) result;
        if (response.getData() != null) {
            mListBankData.addAll(response.getData());
            for (BankListResponse.BankDetails bank : response.getData()) {
                mListBankItems.add(bank.getName());
            }
            initBankSpinnersAdapter();
        }else{
            showToast("Bank List is empty. " + response.getMessage());
        }
    }

    private void initBankSpinnersAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                mListBankItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpBankList.setAdapter(adapter);
    }

    /**
     * Payment date and cheque date are both initialised from the current timestamp converted by
     * AppDateUtils. The payment date is stored as dd-MM-yyyy and the cheque date as yyyy-MM-dd.
     */
    private void initViews() {
        mScrollViewPaymentMode = (ScrollView) findViewById(R.id.scrollView_paymentMode);
        mVfPaymentMode = (ViewFlipper) findViewById(R.id.vf_paymentMode);
        mTvPaymentDate = (EditText) findViewById(R.id.tv_paymentDate);
        mTvPaymentDate.setText(AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        mPaymentDate = AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy");

        mTvChequeDate = (TextView) findViewById(R.id.tv_chequeDate);
        mTvChequeDate.setText(AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        mCheckDate = AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "yyyy-MM-dd");

        mEdtTxtAmount = (EditText) findViewById(R.id.edtTxt_amount);
        mEdtTxtRemarks = (EditText) findViewById(R.id.edtTxt_remarks);

        //  Cheque
        mEdtTxtCity = (EditText) findViewById(R.id.edtTxt_city);
        mEdtTxtBranchName = (EditText) findViewById(R.id.edtTxt_bankBranch);
        mEdtTxtUserMobile = (EditText) findViewById(R.id.edtTxt_userMobile);
        mEdtTxtChequeNumber = (EditText) findViewById(R.id.edtTxt_chequeNumber);
        mEdtTxtNeftTransId = (EditText) findViewById(R.id.edtTxt_neftTransactionId);
        mEdtTxtCardTransId = (EditText) findViewById(R.id.edtTxt_cardTransactionId);

        mSpPaymentMode = (Spinner) findViewById(R.id.sp_paymentMode);
        mSpBankList = (Spinner) findViewById(R.id.sp_bankName);

        edtTxt_custRegMobile =(EditText)findViewById(R.id.edtTxt_custRegMobile);
        ivQrCode = (ImageView)findViewById(R.id.iv_qrCode);

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. Each case here covers one of the ids registered
        // in onCreate.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                onSubmitButtonClicked();
                break;


            case R.id.tv_paymentDate:
                // These strings become the date picker's tag, and onDateSet switches on the same
                // strings to know which field to update.
                onSelectDateClicked("PaymentDate");
                break;

            case R.id.tv_chequeDate:
                onSelectDateClicked("ChequeDate");
                break;

            case R.id.btn_close:
                setResultCode();
                break;

            case R.id.btn_share:
                // A payment link takes precedence. The QR code URL is shared only when no link was
                // received, and nothing happens when both are empty.
                if (!TextUtils.isEmpty(paymentUrl)) {
                    shareUrl(paymentUrl);
                } else if(!TextUtils.isEmpty(qrCodeUrl)){
                    shareUrl(qrCodeUrl);
                }
                break;

            case R.id.btn_whatsapp_share:
                if (!TextUtils.isEmpty(paymentUrl)) {
                    shareOnWhatsApp(paymentUrl);
                } else if(!TextUtils.isEmpty(qrCodeUrl)){
                    shareOnWhatsApp(qrCodeUrl);
                }
                break;
        }
    }

    /**
     * The message is URL-encoded as UTF-8 and added to the api.whatsapp.com send link, with "+91"
     * in front of the target number. The target number is the entered mobile number, or the
     * et_mobile_share field in UPI mode. Any failure is only printed. Without WhatsApp, the Play
     * Store listing opens instead.
     */
    private void shareOnWhatsApp(String url){
        if (isWhatsappInstalledOrNot("com.whatsapp")) {
            try {
                String paymentLink = mEdtTxtUserMobile.getText().toString();
                String encodedMsg = URLEncoder.encode(url, "UTF-8");
                if (isUpiPayment){
                    paymentLink = getEditText(R.id.et_mobile_share);
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+91" + paymentLink + "&text=" + encodedMsg)));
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
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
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

    private void onSelectDateClicked(String className) {
        DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment
                .newInstance(this, className);
        datePickerDialogFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    private void onSubmitButtonClicked() {
        // Position 0 holds "Select", compared case-insensitively, so no mode is chosen yet.
        // Validation shows its own toast on failure, and only a valid form reaches beforeSubmit in
        // the base class.
        if (mPaymentModeItems.get(mSelectedPaymentMode).equalsIgnoreCase("select")) {
            showToast("Please Select Payment Mode");
        } else if (checkForPaymentValidation()) {
                beforeSubmit();
            }
        }

    /**
     * Cash Payment Collection
     */

    private void onCashPaymentModeSelected() {
        // The amount was checked as non-empty by validateCashPayment, and Double.parseDouble still
        // needs it to be numeric. Cheque, bank and transaction fields are sent as empty strings
        // for cash.
        String amount = mEdtTxtAmount.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();
        mCollectionModel = new CafPaymentModel();
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setCustomerId(customerId);
        // The receipt number is "eKYC-" plus today's yyyyMMdd, plus the third dash-separated part
        // of the CAF number when one exists. For example, CAF "AB-12-345" gives
        // "eKYC-<yyyyMMdd>-345". The CAF number needs at least three parts.
        if(mCustomerData.get(0).getCafNumber() != null){
            String[] cafArr = mCustomerData.get(0).getCafNumber().split("-");
            mCollectionModel.setRecieptNo("eKYC-"+ getCurrentTimeDate(1) + "-" + cafArr[2]);

        }else{
            mCollectionModel.setRecieptNo("eKYC-" + getCurrentTimeDate(1));

        }
        mCollectionModel.setBankName("");
        mCollectionModel.setBranch("");
        mCollectionModel.setCheckDate("");
        mCollectionModel.setCheckNo("");
        mCollectionModel.setCity("");
        mCollectionModel.setBankTransactionId("");
        mCollectionModel.setRecievedPayment(Double.parseDouble(amount));
        mCollectionModel.setCafPayment(Double.parseDouble(amount));
        mCollectionModel.setRemark(remarks);

        // Fills the inherited tracking model before posting. saveEmployeeHistory later sends this
        // same object once the server accepts the payment.
        setActivityHistoryModel("PAYMENT", "PAYMENT", "EKYC","EKYC_PAYMENT" , "Ekyc Payment (" + mCollectionModel.getPaymentMode() + ") is done by " + SalesmanProfileData.getInstance().getId());
        model.setRemarks("Ekyc Payment of " + mCollectionModel.getRecievedPayment() + "("+ mCollectionModel.getPaymentMode()+ ") is done for customer " + customerId);
        model.setRefId(customerId);

        // Location and distance must be set before postPaymentDetail, since the model is handed to
        // the request generator as it stands.
        setLocationDataToCollectionModel(mCollectionModel);
        postPaymentDetail(mCollectionModel);
    }

    private void postPaymentDetail(CafPaymentModel model){
        // Routing depends on whether the payment mode contains the online string. Online builders
        // set exactly that string, while the offline builders use the spinner label.
        if (!model.getPaymentMode().contains(getString(R.string.online))) {
            postCollectionRequest(model);
        } else {
            postEkycBillRequest(model);
        }

    }

    /**
     * Format: yyyyMMdd for type 1, otherwise dd/MM/yyy
     */
    private String getCurrentTimeDate(int type) {
        // Type 1 gives compact dates for receipt numbers. The patterns use the device's default
        // locale and time zone.
        Date currentTime = new Date();
        SimpleDateFormat dateFormat;
        if (type == 1) {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
        } else {
            dateFormat = new SimpleDateFormat("dd/MM/yyy");
        }
        return dateFormat.format(currentTime);
    }

    /**
     * Cheque Payment Collection
     */

    private void onChequePaymentModeSelected() {
        String amount =  mEdtTxtAmount.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();
        String city =  mEdtTxtCity.getText().toString();
        String bankBranch =  mEdtTxtBranchName.getText().toString();
        String chequeNumber = mEdtTxtChequeNumber.getText().toString();
        // The cheque date is taken from the text shown in the view, in dd-MM-yyyy or the picker's
        // d-M-yyyy form.
        String chequeDate = mTvChequeDate.getText().toString();

        mCollectionModel = new CafPaymentModel();

        mCollectionModel.setCity(city);
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setCustomerId(customerId);
        // Falls back to an empty bank name while the bank list is still empty; otherwise
        // mSelectedBank picks the spinner's bank.
        mCollectionModel.setBankName((mListBankData.size() > 0)?mListBankData.get(mSelectedBank).getName():"");
        mCollectionModel.setBranch(bankBranch);
        if(mCustomerData.get(0).getCafNumber() != null){
            String[] cafArr = mCustomerData.get(0).getCafNumber().split("-");
            mCollectionModel.setRecieptNo("eKYC-"+ getCurrentTimeDate(1) + "-" + cafArr[2]);

        }else{
            mCollectionModel.setRecieptNo("eKYC-" + getCurrentTimeDate(1));

        }
        mCollectionModel.setCheckDate(chequeDate);
        mCollectionModel.setCheckNo(chequeNumber);
        mCollectionModel.setBankTransactionId("");
        mCollectionModel.setRecievedPayment(Double.parseDouble(amount));
        mCollectionModel.setCafPayment(Double.parseDouble(amount));
        mCollectionModel.setRemark(remarks);

        setActivityHistoryModel("PAYMENT", "PAYMENT", "EKYC", "EKYC_PAYMENT" , "Ekyc Payment (" + mCollectionModel.getPaymentMode() + ") is done by " + SalesmanProfileData.getInstance().getId());
        model.setRemarks("Ekyc Payment of " + mCollectionModel.getRecievedPayment() + "("+ mCollectionModel.getPaymentMode()+ ") is done for customer " + customerId);
        model.setRefId(customerId);

        setLocationDataToCollectionModel(mCollectionModel);
        postPaymentDetail(mCollectionModel);
    }

    /**
     * NEFT Payment Collection
     */

    private void onNEFTPaymentModeSelected() {
        String amount = mEdtTxtAmount.getText().toString();
        String transId = mEdtTxtNeftTransId.getText().toString();
        String remarks = mEdtTxtRemarks.getText().toString();

        mCollectionModel = new CafPaymentModel();
        mCollectionModel.setPaymentMode(mPaymentModeItems.get(mSelectedPaymentMode));
        mCollectionModel.setPaymentDate(mPaymentDate);
        mCollectionModel.setCustomerId(customerId);
        mCollectionModel.setBankName("");
        mCollectionModel.setBranch("");
        mCollectionModel.setCheckDate("");
        mCollectionModel.setCheckNo("");
        // NEFT sends only the transaction id; the bank and cheque fields stay empty.
        mCollectionModel.setBankTransactionId(transId);
        mCollectionModel.setRecievedPayment(Double.parseDouble(amount));
        mCollectionModel.setCafPayment(Double.parseDouble(amount));
        mCollectionModel.setRemark(remarks);

        setActivityHistoryModel("PAYMENT", "PAYMENT", "EKYC","EKYC_PAYMENT" , "Ekyc Payment (" + mCollectionModel.getPaymentMode() + ") is done by " + SalesmanProfileData.getInstance().getId());
        model.setRemarks("Ekyc Payment of " + mCollectionModel.getRecievedPayment() + "("+ mCollectionModel.getPaymentMode()+ ") is done for customer " + customerId);
        model.setRefId(customerId);

        setLocationDataToCollectionModel(mCollectionModel);
        postPaymentDetail(mCollectionModel);


    }


    /**
     * Online Payment Collection
     */

    private void onOnlinePaymentModeSelected() {
        String amount = mEdtTxtAmount.getText().toString();
        String phoneNo = mEdtTxtUserMobile.getText().toString();
        Date dateObj = new Date();
        // The bill due date is today in dd-MM-yyyy. An online bill sends the raw amount string and
        // the customer mobile rather than received-payment amounts.
        String billDueDate = new SimpleDateFormat("dd-MM-yyyy").format(dateObj);

        mCollectionModel = new CafPaymentModel();
        mCollectionModel.setCustomerId(customerId);
        // Uses the online string as the mode, whichever online spinner entry was chosen, so
        // postPaymentDetail always sends this model as a bill request.
        mCollectionModel.setPaymentMode(getString(R.string.online));
        mCollectionModel.setAmount(amount);
        mCollectionModel.setBillDueDate(billDueDate);
        mCollectionModel.setPhoneNo(phoneNo);
        mCollectionModel.setRemark(mEdtTxtRemarks.getText().toString());
        if (SalesmanProfileData.getInstance() != null){
            // The agent id is the salesman's mobile number. The bank company name is set only when
            // the profile has one.
            mCollectionModel.setAgentId(SalesmanProfileData.getInstance().getMobileNumber());
            if (SalesmanProfileData.getInstance().getBankCompanyName() != null){
                mCollectionModel.setBankCompanyName(SalesmanProfileData.getInstance().getBankCompanyName());
            }
        }

        setActivityHistoryModel("PAYMENT", "PAYMENT", "EKYC","EKYC_PAYMENT" , "Ekyc Payment Link(" + mCollectionModel.getPaymentMode() + ") is generated by " + SalesmanProfileData.getInstance().getId());
        model.setRemarks("Ekyc Payment Bill of " + mCollectionModel.getAmount() + "("+ mCollectionModel.getPaymentMode()+ ") is generated for customer " + customerId);
        model.setRefId(customerId);

        setLocationDataToCollectionModel(mCollectionModel);
        postPaymentDetail(mCollectionModel);
    }

    private boolean checkForLocationProviderStatuss() {
        if (LocationApiUtils.isGpsEnabled(this)) {

            if (LocationTrackerUtil.isMyServiceRunning(this, LocationMonitoringService.class)) {
                return true;
            } else {
                checkLocationPermissionStatus();
            }
        } else {
            buildAlertMessageNoGps();
        }
        return false;
    }



    private void checkLocationPermissionStatus() {
        TedPermission.with(this).setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startTracking();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            }
        }).check();
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQ_CODE_GET_LOCATION);
                    }
                }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder1.create();
        alert.show();
    }

    private void startTracking() {
        LocationTrackerUtil.startTracker(this);
    }


    private boolean checkForPaymentValidation() {

        boolean isValid = false;
        // Position 0 matches no case and returns false; onSubmitButtonClicked catches it earlier
        // with its own toast.
        switch (mSelectedPaymentMode) {

            case 1:
                isValid = validateCashPayment();
                break;

            case 2:
                isValid = validateChequePayment();
                break;

            case 3:
                isValid = validateNEFTPayment();
                break;

            case 4:
            case 5:
                isValid = validateOnlinePayment();
                break;
        }
        return isValid;
    }

    /**
     * Only emptiness is checked here; a non-numeric amount fails later in Double.parseDouble.
     */
    private boolean validateCashPayment() {
        if (TextUtils.isEmpty(mEdtTxtAmount.getText().toString())) {
            showToast("Please enter amount");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first empty field, so only one toast appears per
     * attempt.
     */
    private boolean validateChequePayment() {
        if (TextUtils.isEmpty(mEdtTxtAmount.getText().toString())) {
            showToast("Please enter amount");
            return false;
        } else if(TextUtils.isEmpty(mEdtTxtBranchName.getText().toString())){
            showToast("Please enter branch name");
            return false;
        } else if(TextUtils.isEmpty(mEdtTxtChequeNumber.getText().toString())){
            showToast("Please enter cheque number");
            return false;
        }
        return true;

    }

    private boolean validateNEFTPayment() {
        if (TextUtils.isEmpty(mEdtTxtAmount.getText().toString())) {
            showToast("Please enter amount");
            return false;
        } else if (TextUtils.isEmpty(mEdtTxtNeftTransId.getText().toString())) {
            showToast("Please enter transaction Id number");
            return false;
        }
        return true;
    }

    private boolean validateCardPayment() {
        if (TextUtils.isEmpty(mEdtTxtAmount.getText().toString())) {
            showToast("Please enter amount");
            return false;
        } else if (TextUtils.isEmpty(mEdtTxtCardTransId.getText().toString())) {
            showToast("Please enter transaction Id number");
            return false;
        }
        return true;
    }

    /**
     * The mobile number must have at least 10 characters. In UPI mode the amount must be above 1,
     * so exactly 1 is rejected.
     */
    private boolean validateOnlinePayment() {
        String amount = mEdtTxtAmount.getText().toString();

        if (TextUtils.isEmpty(amount)) {
            showToast("Please enter amount");
            return false;
        }

        String mobileNumber = mEdtTxtUserMobile.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            showToast("Please enter mobile number");
            return false;
        } else if (mobileNumber.length() < 10) {
            showToast("Please enter valid mobile number");
            return false;
        } else if(isUpiPayment && Double.parseDouble(amount) <= 1){
            showToast("Please enter amount greator than 1");
            return false;
        }
        return true;
    }

    /**
     * Item order fixes the numbering used by every switch on mSelectedPaymentMode and by the
     * ViewFlipper, whose child at each index must match the same mode.
     */
    private void initPaymentSpinnersAdapter() {
        mPaymentModeItems.add("Select");
        mPaymentModeItems.add(getString(R.string.mode_cash));
        mPaymentModeItems.add(getString(R.string.mode_cheque));
        mPaymentModeItems.add(getString(R.string.mode_neft));
        mPaymentModeItems.add(getString(R.string.mobilpay_online));
        mPaymentModeItems.add(getString(R.string.razorpay_online));


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                mPaymentModeItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPaymentMode.setAdapter(adapter);
    }

    private void setOnPaymentModeSpinnerItemSelectedListener() {
        mSpPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPaymentMode = position;

                // Compares against the literal "Online", not the R.string.online resource. Picking
                // a non-online item keeps the last online label.
                if (mPaymentModeItems.get(position).contains("Online")){
                    onlinePaymentMode = mPaymentModeItems.get(position);
                }


                // The flipper child index equals the spinner position, so position 0 shows the
                // first child.
                mVfPaymentMode.setDisplayedChild(position);
                // Positions 0–3 show the plain label. From position 4 on, the label names the link
                // or QR code to be shared.
                if (position < 4){
                    setText("Mobile Number",R.id.tv_mobileLable);
                } else {
                    setText((isUpiPayment)? "Mobile (Qr Code to be share)":"Mobile Number (Payment link to be Share)",R.id.tv_mobileLable);

                }
                // Requests a redraw of the scroll view after the flipper changes its content.
                mScrollViewPaymentMode.postInvalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setOnBankSpinnerItemSelectedListener() {
        mSpBankList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedBank = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


        // The tag must equal one of the names passed to onSelectDateClicked. monthOfYear is
        // zero-based, so the 5th of the first month becomes "5-1-" followed by the year.
        switch (view.getTag().toString()){
            case "PaymentDate":
                mPaymentDate = dayOfMonth + "-" + (monthOfYear+1) + "-" + year;
                mTvPaymentDate.setText(dayOfMonth + "-" + (monthOfYear+1) + "-" + year);
                break;

            case "ChequeDate":
                mCheckDate = dayOfMonth + "-" + (monthOfYear+1) + "-" + year;
                mTvChequeDate.setText(dayOfMonth + "-" + (monthOfYear+1) + "-" + year);
                break;
        }
    }

    /**
     * Without a connection the request is not sent and no message is shown here.
     */
    private void postCollectionRequest(CafPaymentModel model) {
        if (Util.isConnectingToInternet(this)) {
            executeTask(AppConstants.TASK_CODES.CAF_POST_COLLECTION, ApiRequestGenerator.cafCustomerPayment(model));
        }
    }

    private void postEkycBillRequest(CafPaymentModel model) {
        if (Util.isConnectingToInternet(this)) {
            // The boolean passed to the request generator is true only when the chosen online
            // label matches the razorpay string, ignoring case.
            if (onlinePaymentMode.equalsIgnoreCase(getString(R.string.razorpay_online))){
                executeTask(AppConstants.TASK_CODES.POST_EKYC_BILL_REQUEST, ApiRequestGenerator.postEkycBillRequest(model,true));
            }else{
                executeTask(AppConstants.TASK_CODES.POST_EKYC_BILL_REQUEST, ApiRequestGenerator.postEkycBillRequest(model,false));
            }
        }
    }

    private void setLocationDataToCollectionModel(CafPaymentModel model){
        // Employee coordinates and address are copied from the inherited model. The customer
        // coordinates come from the billing address, or are set to 0.0 when it is null.
        model.setEmpLat(this.model.getEmpLat());
        model.setEmpLng(this.model.getEmpLng());
        model.setCurrentLocationAddress(this.model.getEmpAddress());

        model.setCustomerLat(this.model.getCustLat());
        model.setCustomerLng(this.model.getCustLng());
        Address billingAddress = customerDetails.getCustomerDetails().getBillingAddress();
        if(billingAddress != null){
            model.setCustomerLat(customerDetails.getCustomerDetails().getBillingAddress().getLatitude());
            model.setCustomerLng(customerDetails.getCustomerDetails().getBillingAddress().getLongitude());

        }else{
            model.setCustomerLat(0.0);
            model.setCustomerLng(0.0);
        }

        // The distance from the employee to the billing address is rounded with "#.00" in
        // Locale.US, so the decimal separator is a dot that Double.parseDouble accepts. For
        // example, 1.23456 becomes "1.23" and 0.5 becomes ".50", which parses as 0.5. Any
        // exception, including a null billing address, sets the distance to 0.0.
        try {
            double billingDist = DistanceUtil.distance(model.getEmpLat(), model.getEmpLng(),
                    customerDetails.getCustomerDetails().getBillingAddress().getLatitude(),
                    customerDetails.getCustomerDetails().getBillingAddress().getLongitude());
            DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            model.setDistance(Double.parseDouble(format.format(billingDist)));
        }catch (Exception e){
            model.setDistance(0.0);
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int apiType, Object... Param) {
        // When the tracking post fails, the payment has already been accepted, so the flow goes on
        // exactly as after a successful tracking reply: it shows the share buttons or opens the
        // success screen.
        super.onBackgroundError(e, ex, apiType, Param);

        switch (apiType){
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                if (mPaymentModeItems.get(mSelectedPaymentMode).contains(getString(R.string.online))){
                    if(!TextUtils.isEmpty(paymentUrl)){
                        Preferences.saveData("should_update_customer",true);
                        hideVisibility(R.id.ll_btns_submit);
                        showVisibility(R.id.ll_btns_share);
                    }else{
                        showToast("Payment not done");
                    }
                }else{
                    onSaveReponse();
                }

                break;
        }
    }
}
