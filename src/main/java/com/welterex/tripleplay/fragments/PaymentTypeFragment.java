/*
 * Lets the user choose cash, cheque or online payment for a customer order and forwards the result
 * to the services screen. initViews reads the customer data from the fragment arguments, prefills
 * the radio group and fields from any existing payment details or generates a receipt number, and
 * then installs the radio listener. Each selection records the mode in paymentType and shows the
 * matching input panel. On Next, setPaymentType validates only the selected mode's fields and
 * builds a PaymentDetails. updateCustomer then recomputes each plan's charges, attaches the
 * payment and total to the response and launches the services screen with the same arguments
 * bundle.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.SFDatePicker;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.OrderPaymentDetails;
import com.welterex.tripleplay.models.CustomerDetails.PaymentDetails;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.charges.ChargesData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

public class PaymentTypeFragment extends AppBaseFragment {
    RadioGroup radioGroup;
    CustomerAgreementModel customerData;
    private CustomerDetailsResponse detailResponse;

    /**
     * Mode text taken from the type_* string resources; null until a radio button is selected or
     * prefilled.
     */
    String paymentType;
    /**
     * True only while the cheque option is selected.
     */
    boolean chequeNo;
    /**
     * Gate for Next: false until some radio button has been checked, either by the user or by the
     * prefill.
     */
    boolean checkedFlag = false;

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.payment_method));
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        // Must run before the prefill, which reads detailResponse.
        initBundleData();
        setPreffiledData();
        // The listener is installed after the prefill, so the programmatic check in setChecked
        // does not fire it; that is why setChecked sets the flags and panels itself.
        radioButtonChecked();
        setOnClickListener(R.id.next, R.id.et_chq_date);
    }

    private void setPreffiledData() {
        if (detailResponse != null) {
            if (detailResponse.getOrderPaymentDetails() != null) {
                OrderPaymentDetails orderPaymentDetails = detailResponse.getOrderPaymentDetails();
                if (orderPaymentDetails.getPaymentDetails() != null) {
                    PaymentDetails paymentDetails = orderPaymentDetails.getPaymentDetails();
                    // Each stored value is restored only when non-empty; a missing receipt number
                    // gets a freshly generated one, while the other fields keep the layout
                    // defaults.
                    if (!TextUtils.isEmpty(paymentDetails.getPaymentMode()))
                        setChecked(paymentDetails.getPaymentMode());
                    if (!TextUtils.isEmpty(paymentDetails.getReceiptNo()))
                        setEditText(R.id.et_receipt, paymentDetails.getReceiptNo());
                    else
                        setRandomPayment();

                    if (!TextUtils.isEmpty(paymentDetails.getChequeDD()))
                        setEditText(R.id.et_chq_no, paymentDetails.getChequeDD());
                    if (!TextUtils.isEmpty(paymentDetails.getCity()))
                        setEditText(R.id.et_city, paymentDetails.getCity());
                    if (!TextUtils.isEmpty(paymentDetails.getChequeDate()))
                        setEditText(R.id.et_chq_date, paymentDetails.getChequeDate());
                    if (!TextUtils.isEmpty(paymentDetails.getBank()))
                        setEditText(R.id.et_bank, paymentDetails.getBank());
                    if (!TextUtils.isEmpty(paymentDetails.getBranch()))
                        setEditText(R.id.et_branch, paymentDetails.getBranch());
                    if (!TextUtils.isEmpty(paymentDetails.getTransactionID()))
                        setEditText(R.id.et_transaction_id, paymentDetails.getTransactionID());
                } else {
                    setRandomPayment();
                }

            } else {
                setRandomPayment();
            }
        } else {
            setRandomPayment();
        }


    }

    /**
     * Matches the stored mode against the radio buttons' visible text, ignoring case, and stops at
     * the first match. If no button matches, nothing is checked and checkedFlag stays false, so
     * the user must pick one.
     */
    private void setChecked(String type) {
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Assumes every child of the group is a RadioButton.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (!radioButton.getText().toString().equalsIgnoreCase(type))
                continue;

            radioButton.setChecked(true);

            switch (radioButton.getId()) {

                case R.id.rb_cheque:
                    checkedFlag = true;
                    chequeNo = true;
                    showVisibility(R.id.ll_cheque);
                    hideVisibility(R.id.ll_cash);
                    setCustomerDetails(getString(R.string.type_cheque));
                    break;

                case R.id.rb_cash:
                    checkedFlag = true;
                    chequeNo = false;
                    showVisibility(R.id.ll_cash);
                    hideVisibility(R.id.ll_cheque);
                    setCustomerDetails(getString(R.string.type_cash));

                    break;

                case R.id.rb_online:
                    checkedFlag = true;
                    chequeNo = false;
                    hideVisibility(R.id.ll_cash, R.id.ll_cheque);
                    setCustomerDetails(getString(R.string.type_online));

                    break;

                default:
                    break;

            }
            break;
        }
    }

    private void radioButtonChecked() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rb_cheque:
                        checkedFlag = true;
                        chequeNo = true;
                        showVisibility(R.id.ll_cheque);
                        hideVisibility(R.id.ll_cash);
                        setCustomerDetails(getString(R.string.type_cheque));
                        break;

                    case R.id.rb_cash:
                        checkedFlag = true;
                        chequeNo = false;
                        showVisibility(R.id.ll_cash);
                        hideVisibility(R.id.ll_cheque);
                        setCustomerDetails(getString(R.string.type_cash));

                        break;

                    case R.id.rb_online:
                        checkedFlag = true;
                        chequeNo = false;
                        hideVisibility(R.id.ll_cash, R.id.ll_cheque);
                        setCustomerDetails(getString(R.string.type_online));

                        break;

                    default:
                        break;

                }

            }
        });

    }

    @Override
    public int getViewID() {
        return R.layout.payment_type;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.next:
                // Because checkedFlag is true here, paymentType has been set, so the switch in
                // setPaymentType never sees null.
                if (!checkedFlag) {
                    showToast(getString(R.string.payment_error));
                    return;
                }
                setPaymentType();

                break;
            case R.id.et_chq_date:
                // The picker opens at today's date and writes the chosen date back as dd/MM/yyyy.
                new SFDatePicker(getActivity(), new Date(), null, new SFDatePicker.DateCallback() {
                    @Override
                    public void onDateSet(DatePicker view, Date date) {
                        setText(Util.convertDateFormat(date, "dd/MM/yyyy"), R.id.et_chq_date);
                    }
                }).show();

                break;
        }
    }

    private void setPaymentType() {
        PaymentDetails paymentDetails = new PaymentDetails();
        paymentDetails.setPaymentMode(paymentType);
        // The cases compare against fixed literals, so the type_cash, type_cheque and type_online
        // resources must read exactly "Cash", "Cheque" and "Online"; any other text skips
        // validation and passes on only the mode.
        switch (paymentType) {
            case "Cash":

                // A failed check returns before updateCustomer, so nothing is stored and the
                // screen stays open.
                if (!isCashModeValid()) return;
                paymentDetails.setReceiptNo(getEditText(R.id.et_receipt));
                break;
            case "Cheque":
                if (!isChequeDetailsValid()) return;
                paymentDetails.setChequeDD(getEditText(R.id.et_chq_no));
                paymentDetails.setChequeDate(getTextView(R.id.et_chq_date));
                paymentDetails.setBank(getEditText(R.id.et_bank));
                paymentDetails.setBranch(getEditText(R.id.et_branch));
                paymentDetails.setCity(getEditText(R.id.et_city));
                break;
            case "Online":
                if (!isOnlineModeValid()) return;
                paymentDetails.setTransactionID(getEditText(R.id.et_transaction_id));
                break;
        }

        updateCustomer(paymentDetails);
    }

    // Receipt number in the form eKYC-<1..100>-<timestamp>
    private void setRandomPayment() {
        EditText etReceipt = (EditText) findView(R.id.et_receipt);
        Random rnd = new Random();
        int n = 100;
        // nextInt(100) yields 0 to 99, and the following increment shifts it to 1 to 100.
        n = rnd.nextInt(n);
        n += 1;
        etReceipt.setText("eKYC-" + String.valueOf(n) + "-" + getCurrentTimeDate());
    }


    private String getCurrentTimeDate() {
        Date dNow = new Date();
        // The pattern gives a 14-digit timestamp to the second, in the device's default time zone.
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
        return ft.format(dNow);
    }


    private void updateCustomer(PaymentDetails paymentDetails) {
        // The arguments bundle is reused: it is updated in place and passed on to the next screen.
        Bundle bundle = getArguments();
        // Without a details response the method returns silently and the click does nothing.
        if (detailResponse == null) return;
        OrderPaymentDetails orderPaymentDetails = detailResponse.getOrderPaymentDetails();
        if (orderPaymentDetails == null) {
            orderPaymentDetails = new OrderPaymentDetails();
            detailResponse.setOrderPaymentDetails(orderPaymentDetails);
        }
        setChargesForPlanFromMap();
        // Bundle.getDouble returns 0.0 when the key is missing, and string concatenation gives
        // text such as "0.0" or "1500.0".
        paymentDetails.setTotal("" + bundle.getDouble("servicesAmountIncludingExtraCharges"));
        orderPaymentDetails.setPaymentDetails(paymentDetails);
        bundle.putSerializable("customerDetailsData", detailResponse);

        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICES_TYPE, bundle);


    }

    private void setChargesForPlanFromMap() {
        if (detailResponse.getCustomerDetails() != null && CollectionUtils.isNotEmpty(detailResponse.getCustomerDetails().getPlans())) {
            List<PlanData> planData = detailResponse.getCustomerDetails().getPlans();
            for (PlanData data : planData) {
                setChargesFromMap(data);
            }
        }
    }

    /**
     * Sums the plan's charges map by key, ignoring case; for example {Activation Charges: 500,
     * Security Charges: 1000, Wi-Fi Charges: 200} sets active "500.0", security "1000.0" and other
     * charges 200.0. The charges list follows the map's iteration order. The plan total and final
     * amount are recomputed after these fields are set, even when the map is null.
     */
    private void setChargesFromMap(PlanData data) {
        Map<String, ChargesData> map = data.getChargesMap();
        double activeCharge = 0;
        double securityCharge = 0;
        double otherCharges = 0;
        if (map != null) {
            List<ChargesData> chargesList = new ArrayList<>();

            for (Map.Entry<String, ChargesData> pair : map.entrySet()) {
                String key = pair.getKey();
                ChargesData chargesData2 = pair.getValue();
                double value = chargesData2.getChargeAmount();
                if ("Activation Charges".equalsIgnoreCase(key)) {
                    activeCharge += value;
                } else if ("Security Charges".equalsIgnoreCase(key)) {
                    securityCharge += value;
                } else {
                    otherCharges += value;
                }
            }

            data.setActiveCharges("" + activeCharge);
            data.setSecurityDeposit("" + securityCharge);
            chargesList.addAll(map.values());
            data.setCharges(chargesList);

            data.setOtherCharges(otherCharges);
        }
        data.setPlanTotalCharge("" + data.getPlanChargesTotalAmount());
        data.setPlanFinalAmount(data.getPlanTotalAmountWithCharges());

    }

    /**
     * Overload that reads a charges map from a bundle: activation and security amounts are stored
     * as given, installation and Wi-Fi charges are summed into the plan charge (300 + 200 gives
     * "500.0"), and other keys appear only in the charges list.
     */
    private void setChargesFromMap(Bundle bundle, PaymentDetails paymentDetails) {
        Map<String, ChargesData> map = (Map<String, ChargesData>) bundle.getSerializable("chargesData");
        double rechargeTotal = 0;
        if (map != null) {
            for (Map.Entry<String, ChargesData> pair : map.entrySet()) {
                String key = pair.getKey();
                ChargesData chargesData2 = pair.getValue();
                double value = chargesData2.getChargeAmount();
                if ("Activation Charges".equalsIgnoreCase(key)) {
                    paymentDetails.setActiveCharges(value + "");
                } else if ("Installation Charges".equalsIgnoreCase(key)) {
                    rechargeTotal += value;
                } else if ("Security Charges".equalsIgnoreCase(key)) {
                    paymentDetails.setSecurityDeposit(value + "");
                } else if ("Wi-Fi Charges".equalsIgnoreCase(key)) {
                    rechargeTotal += value;
                }
            }
            List<ChargesData> chargesList = new ArrayList<>();
            chargesList.addAll(map.values());
            paymentDetails.setCharges(chargesList);
            paymentDetails.setPlanCharge(rechargeTotal + "");
        }
    }


    private void setCustomerDetails(String type) {

        paymentType = type;


    }

    private void initBundleData() {
        Bundle bundle = getArguments();

        // Both values come from getArguments, so the fragment must be created with a bundle
        // holding them.
        customerData = (CustomerAgreementModel) bundle.getSerializable("customerData");
        detailResponse = (CustomerDetailsResponse) bundle.getSerializable("customerDetailsData");

    }


    private boolean isChequeDetailsValid() {

        if (TextUtils.isEmpty(getEditText(R.id.et_bank))) {
            showToast(getString(R.string.bank_name));
            return false;
        }
        if (TextUtils.isEmpty(getEditText(R.id.et_branch))) {
            showToast(getString(R.string.branch_name));
            return false;
        }

        if (TextUtils.isEmpty(getEditText(R.id.et_city))) {
            showToast(getString(R.string.city_name));
            return false;
        }

        if (TextUtils.isEmpty(getEditText(R.id.et_chq_no))) {
            showToast(getString(R.string.cheque_number_error));
            return false;
        }

        // The cheque date is read as plain TextView text because it is filled by the date picker.
        if (TextUtils.isEmpty(getTextView(R.id.et_chq_date))) {
            showToast(getString(R.string.cheque_date_error));
            return false;
        }
        return true;


    }

    private boolean isCashModeValid() {
        if (TextUtils.isEmpty(getEditText(R.id.et_receipt))) {
            showToast(getString(R.string.enter_receipt_no));
            return false;
        }
        return true;
    }

    private boolean isOnlineModeValid() {
        if (TextUtils.isEmpty(getEditText(R.id.et_transaction_id))) {
            showToast(getString(R.string.transaction_id));
            return false;
        }
        return true;

    }
}
