/*
 * Lets a user either add a follow-up to a generic CRM record or move it to SOFT_CLOSED,
 * TEMP_DISCONNECTION or CLOSED, collecting a reason, remark and, per status, a proof photo, charge
 * amount or end date. loadBundle fills the mode flags and record, onCreate reveals the matching
 * form sections, and onPostCreate asks the server for reasons whose reply fills the spinner
 * through reasonDataHashMap. Done runs isValid, then for three named departments closing to CLOSED
 * it first goes through an OTP dialog whose verify reply calls onDoneButtonClicked. All server
 * replies come back through onPostExecute, and the state shared between steps is held in reason,
 * reasonData, imageUrl and token. A successful update or follow-up returns RESULT_OK and closes
 * the screen.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppUtil;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.models.Department.GenericReasonData;
import com.welterex.tripleplay.models.Department.GenericReasonResponse;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.GenericCrmFollowUpResponse;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.OtpResponseModel;
import com.welterex.tripleplay.models.user.GenericCrmUpdateStatusRequest;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.widgets.CustomFontTextView;

public class UpdateGenericCrmStatusActivity extends AppBaseActivity {

    /**
     * Record being updated, taken from the bundle; getReasonByTypeAndStatus does nothing while it
     * is null, so no spinner is ever filled.
     */
    private GenericCrmData genericCrmData;
    /**
     * Label of the chosen spinner entry; the empty string means nothing is chosen, which is what
     * isValid tests for.
     */
    private String reason = "";
    /**
     * Reasons keyed by their display text; if two reasons share a text, the later one in the reply
     * replaces the earlier.
     */
    private HashMap<String, GenericReasonData> reasonDataHashMap;
    /**
     * Reason whose id goes into the request; stays null until the user picks an entry or the
     * payment auto-selection finds one.
     */
    private GenericReasonData reasonData;
    /**
     * Target status from the bundle; null makes getReasonByTypeAndStatus load follow-up reasons
     * instead.
     */
    private String status;
    /**
     * URL returned by the file upload; it stays empty until an upload succeeds, and CLOSED cannot
     * pass validation while it is empty.
     */
    private String imageUrl = "";
    private CustomFontTextView tvReason;
    private boolean isFollowUpButton;
    /**
     * OTP token passed to verifyOtp; seeded from the record when Done is pressed and replaced by
     * each successful send reply.
     */
    private String token = "";
    /**
     * When true, setSpinner looks for a "Payment Collected" reason and submits at once without the
     * user pressing Done.
     */
    private boolean isPaymentCollected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_generic_crm_status);
        // Follow-up mode shows only the follow-up section and never reads status.
        if (isFollowUpButton) {
            findViewById(R.id.ll_follow_up).setVisibility(View.VISIBLE);
            initToolBar("Follow Up");
        } else {
            switch (status) {
                case "SOFT_CLOSED":
                    tvReason = (CustomFontTextView) findViewById(R.id.tv_reason);
                    tvReason.setText("Soft Close Reason");
                    findViewById(R.id.ll_follow_up).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_image).setVisibility(View.VISIBLE);
                    // Shifting reasons also need a charge; an amount already stored on the record
                    // is filled in and locked, so that stored value is what gets sent.
                    if (genericCrmData.getReasonMaster() != null && genericCrmData.getReasonMaster().isShifting()) {
                        findViewById(R.id.ll_charges).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(genericCrmData.getChargeAmount())) {
                            setEditText(R.id.et_charge_amount,genericCrmData.getChargeAmount());
                            findViewById(R.id.et_charge_amount).setEnabled(false);
                        }
                    }
                    break;
                case "TEMP_DISCONNECTION":
                    setText("Temp Disc. Reason", R.id.tv_reason);
                    findViewById(R.id.ll_follow_up).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_tillDate).setVisibility(View.VISIBLE);
                    break;
                case "CLOSED":
                    tvReason = (CustomFontTextView) findViewById(R.id.tv_reason);
                    tvReason.setText("Close Reason");
                    findViewById(R.id.ll_follow_up).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_image).setVisibility(View.VISIBLE);
                    break;
            }
            initToolBar("Update Status");
        }
        // The end-date field is a click target rather than typed input, opening a picker.
        setOnClickListener(R.id.btn_cancel, R.id.btn_done, R.id.iv_img, R.id.et_tempEndDate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                if (isValid()) {
                    // Closing tickets of these departments needs OTP verification first
                    if((genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Connection_Issue")
                            ||genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Fiber_Department")
                            ||genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Electrician_Department"))
                            && status != null && status.equalsIgnoreCase("CLOSED")){
                        // The OTP check starts with the record's own token; pressing a send button
                        // in the dialog swaps in the token from that reply.
                        token = genericCrmData.getOtpToken();
                        openDialogToAskOTP();
                    }else {
                        onDoneButtonClicked();
                    }
                }

                break;
            case R.id.et_tempEndDate:
                // Writes the picked date into the field in the date-only format, which is the text
                // later sent as the end date.
                AppUtil.getDate(UpdateGenericCrmStatusActivity.this, (EditText) findViewById(R.id.et_tempEndDate),
                        AppUtil.DATE_FORMAT_WITH_OUT_TIME, false, true);
                break;
            case R.id.iv_img:
                selectImage();
                break;
        }
    }

    /**
     * Sends an OTP to the given number, tagged with the record id and email; the reply's token is
     * stored in onPostExecute.
     */
    private void sendMessageToMobile(String mobileNo) {
        executeTask(AppConstants.TASK_CODES.SEND_OTP_USER,
                ApiRequestGenerator.sendOtpToUserSaveGenericId(mobileNo, genericCrmData.getId().intValue(), genericCrmData.getEmailId()));
    }

    private void verifyOtp(String otp) {
        executeTask(AppConstants.TASK_CODES.VERIFY_OTP, ApiRequestGenerator.verifyUserOtp(otp, token));
    }

    /**
     * The alternate-number row and its send button appear only when the record has an alternate
     * number, which is prefilled but editable before sending.
     */
    private void openDialogToAskOTP() {
        Dialog dialog = new Dialog(UpdateGenericCrmStatusActivity.this);
        dialog.setContentView(R.layout.dialog_otp_verification);
        dialog.setTitle("Otp Verification");
        if (genericCrmData.getAltMobileNo() != null && !TextUtils.isEmpty(genericCrmData.getAltMobileNo())) {
            dialog.findViewById(R.id.ll_alt_no).setVisibility(View.VISIBLE);
            ((EditText) dialog.findViewById(R.id.et_alternate_number)).setText(genericCrmData.getAltMobileNo());
            dialog.findViewById(R.id.btn_send_otp_alt).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.ll_alt_no).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_send_otp_alt).setVisibility(View.GONE);
        }
        // This button only dismisses the dialog and leaves the screen open; a back press cancels
        // it instead, and the cancel listener then leaves the screen.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_send_otp).setOnClickListener(v -> sendMessageToMobile(genericCrmData.getMobileNo()));
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String otp = ((EditText) dialog.findViewById(R.id.et_dlg_otp)).getText().toString();
            if (TextUtils.isEmpty(otp)) {
                showToast("Enter Otp");
                return;
            }
            verifyOtp(otp);
            // The dialog closes before the answer arrives; on "Wrong OTP" the user must press Done
            // again to reopen it.
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_send_otp_alt).setOnClickListener(v -> {
            sendMessageToMobile(((EditText) dialog.findViewById(R.id.et_alternate_number)).getText().toString());
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Attached after show, but it still covers every later cancel of this dialog.
        dialog.setOnCancelListener(dialog1 -> onBackPressed());
    }

    /**
     * Follow-up requests carry the record id as genericCrmId plus department and reason, while
     * status updates carry id and status with extra fields per status; both paths read
     * reasonData's id, so they rely on a reason having been chosen.
     */
    private void onDoneButtonClicked() {
        GenericCrmUpdateStatusRequest updateStatusRequest = new GenericCrmUpdateStatusRequest();
        updateStatusRequest.setRemark(getEditText(R.id.et_remark));
        System.out.println(updateStatusRequest);
        if (isFollowUpButton) {
            updateStatusRequest.setGenericCrmId(genericCrmData.getId());
            updateStatusRequest.setDepartmentMasterId(genericCrmData.getDepartmentMasterId());
            updateStatusRequest.setReasonMasterId(reasonData.getId());
            if(genericCrmData.getFollowUpType() != null && !TextUtils.isEmpty(genericCrmData.getFollowUpType())){
                updateStatusRequest.setType(genericCrmData.getFollowUpType());
            }
            executeTask(AppConstants.TASK_CODES.CREATE_FOLLOW_UP_GEN_CRM, ApiRequestGenerator
                    .createFollowUpGenericCrm(updateStatusRequest));
        } else {
            updateStatusRequest.setId(genericCrmData.getId());
            updateStatusRequest.setStatus(status);
            if (status.equalsIgnoreCase("SOFT_CLOSED")) {
                updateStatusRequest.setReasonMasterId(reasonData.getId());
                updateStatusRequest.setSoftCloseFrom("MOBILE");
                // The charge field is parsed only for shifting reasons, where isValid has already
                // required it to be non-empty.
                if(genericCrmData.getReasonMaster() != null && genericCrmData.getReasonMaster().isShifting()) updateStatusRequest.setChargeAmount(Double.parseDouble(getEditText(R.id.et_charge_amount)));
                updateStatusRequest.setProofImageUrl(imageUrl);
            }
            if (status.equalsIgnoreCase("TEMP_DISCONNECTION")) {
                updateStatusRequest.setTempDisconnectionEndDate(getEditText(R.id.et_tempEndDate));
            }
            if (status.equalsIgnoreCase("CLOSED")) {
                updateStatusRequest.setReasonMasterId(reasonData.getId());
                updateStatusRequest.setProofImageUrl(imageUrl);
            }
            executeTask(AppConstants.TASK_CODES.UPDATE_STATUS, ApiRequestGenerator
                    .updateGenericCrmStatus(updateStatusRequest));
        }
    }

    /**
     * Checks run in order and only the first failure is shown; the remark check is last and
     * applies in every mode. For example, SOFT_CLOSED with a reason picked, a record reason
     * containing "speed" and no photo stops at "Please Select Image". The speed and shifting
     * checks look at the record's existing reason, not the one picked in the spinner.
     */
    private boolean isValid() {
        if (isFollowUpButton && TextUtils.isEmpty(reason)) {
            System.out.println(isFollowUpButton);
            showToast("Please Select Reason");
        } else if (!isFollowUpButton && status.equalsIgnoreCase("SOFT_CLOSED") && TextUtils.isEmpty(reason)) {
            showToast("Please Select Reason");
        } else if (!isFollowUpButton && status.equalsIgnoreCase("SOFT_CLOSED") && genericCrmData.getReasonMaster() != null && genericCrmData.getReasonMaster().getReason().toLowerCase().contains("speed") && TextUtils.isEmpty(imageUrl)) {
            showToast("Please Select Image");
        } else if (!isFollowUpButton && status.equalsIgnoreCase("SOFT_CLOSED") && genericCrmData.getReasonMaster() != null && genericCrmData.getReasonMaster().isShifting() && TextUtils.isEmpty(getEditText(R.id.et_charge_amount)) ) {
            showToast("Please Enter Amount");
        } else if (!isFollowUpButton && status.equalsIgnoreCase("CLOSED") && TextUtils.isEmpty(imageUrl)) {
            showToast("Please Select Image");
        } else if (!isFollowUpButton && status.equalsIgnoreCase("TEMP_DISCONNECTION") && TextUtils.isEmpty(getEditText(R.id.et_tempEndDate))) {
            showToast("Please Select Till Date");
        } else if (TextUtils.isEmpty(getEditText(R.id.et_remark))) {
            showToast("Please Enter Remark");
        } else
            return true;
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the layout, so the spinner exists when the reply fills it.
        getReasonByTypeAndStatus();
    }

    /**
     * Picks the reason list type from status: null gives FOLLOW_UP_REASON, and each of the three
     * statuses has its own type; any other status requests nothing.
     */
    private void getReasonByTypeAndStatus() {
        if (genericCrmData == null) {
            return;
        }
        if (status == null)
            executeTask(AppConstants.TASK_CODES.GET_REASON_BY_DEPARTMENT,
                    ApiRequestGenerator.getReasonByDepartmentandType(genericCrmData.getDepartmentMasterId(),
                            "FOLLOW_UP_REASON"));
        else {
            switch (status) {

                case "CLOSED":
                    executeTask(AppConstants.TASK_CODES.GET_REASON_BY_DEPARTMENT,
                            ApiRequestGenerator.getReasonByDepartmentandType(genericCrmData.getDepartmentMasterId(),
                                    "CLOSING_REASON"));
                    break;
                case "SOFT_CLOSED":
                    executeTask(AppConstants.TASK_CODES.GET_REASON_BY_DEPARTMENT,
                            ApiRequestGenerator.getReasonByDepartmentandType(genericCrmData.getDepartmentMasterId(),
                                    "SOFT_CLOSE_REASON"));
                    break;
                case "TEMP_DISCONNECTION":
                    executeTask(AppConstants.TASK_CODES.GET_REASON_BY_DEPARTMENT,
                            ApiRequestGenerator.getReasonByDepartmentandType(genericCrmData.getDepartmentMasterId(),
                                    "TEMP_DISCONNECTION_REASON"));
                    break;
            }
        }
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        // Each task code casts result to the reply type its request was built with, so the codes
        // here must match those used in executeTask.
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_REASON_BY_DEPARTMENT:
                GenericReasonResponse genericReasonResponse = (GenericReasonResponse) result;
                if (!genericReasonResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(genericReasonResponse.getData())) {
                        // A fresh map replaces any earlier one; an empty list leaves the spinner
                        // untouched.
                        reasonDataHashMap = new HashMap<>();
                        for (GenericReasonData reasonData : genericReasonResponse.getData()) {
                            reasonDataHashMap.put(reasonData.getReason(), reasonData);
                        }
                        setSpinner();
                    }
                } else showToast(genericReasonResponse.getMessage());
                break;
            case AppConstants.TASK_CODES.UPDATE_STATUS:
                CancelLeadResponse CancelLeadResponse = (CancelLeadResponse) result;
                // Only an error-free reply whose data is true closes the screen; a false result
                // leaves it open with no message.
                if (!CancelLeadResponse.getError()) {
                    if (CancelLeadResponse.getData()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;
            case AppConstants.TASK_CODES.CREATE_FOLLOW_UP_GEN_CRM:
                GenericCrmFollowUpResponse genericCrmFollowUpResponse = (GenericCrmFollowUpResponse) result;
                if (!genericCrmFollowUpResponse.getError()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
               // Reply to uploadMedia; it sets imageUrl and shows the photo.
               onResponseReceived((DocumentResponse) result);
                break;
            case AppConstants.TASK_CODES.SEND_OTP_USER:
                OtpResponseModel responseModel = (OtpResponseModel) result;
                if (!responseModel.getError()) {
                    if (!TextUtils.isEmpty(responseModel.getData())) {
                        // The token is replaced only when the reply carries one, so an empty reply
                        // keeps the previous token.
                        token = responseModel.getData();
                        showToast("Otp is sent to User");
                    }
                } else {
                    showToast(responseModel.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.VERIFY_OTP:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) result;
                if (!cancelLeadResponse.getError()) {
                    if (cancelLeadResponse.getData()) {
                        // A verified OTP submits the same request Done would have sent.
                        onDoneButtonClicked();
                    } else {
                        showToast("Wrong OTP");
                    }
                } else {
                    showToast(cancelLeadResponse.getMessage());
                    // A server error on verification closes the screen without submitting.
                    finish();
                }
                break;
        }
    }

    /**
     * A null reply or missing data leaves imageUrl unchanged, so validation keeps asking for a
     * photo.
     */
    private void onResponseReceived(DocumentResponse documentResponse){
        if(documentResponse != null && documentResponse.getData() != null){
            imageUrl = documentResponse.getData().getImageUrl();
            Picasso.with(this).load(imageUrl).into((ImageView) findViewById(R.id.iv_img));
        }
    }

    private void setSpinner() {
        // Entries follow the HashMap's key order, not the server's; "Select" is put at index 0, so
        // position 0 always means no choice.
        List<String> reasonTypeList = new ArrayList<>(reasonDataHashMap.keySet());
        Spinner spinner = (Spinner) findViewById(R.id.sp_reason);
        reasonTypeList.add(0, "Select");
        setAdapter(spinner, reasonTypeList);

        // Setting Payment collected
        if(isPaymentCollected){
            // Matching ignores case and stops at the first hit; it sets reasonData directly before
            // the listener below is attached.
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase("Payment Collected")) {
                    spinner.setSelection(i);
                    reasonData = reasonDataHashMap.get(spinner.getItemAtPosition(i).toString());
                    break;
                }
            }
        }


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "Select" again clears both reason and reasonData, so validation fails
                // until a real reason is picked.
                if (position > 0) {
                    reason = parent.getItemAtPosition(position).toString();
                    reasonData = reasonDataHashMap.get(reason);
                } else {
                    reason = "";
                    reasonData = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Submits without isValid, so the remark sent is whatever the remark field holds at that
        // moment.
        if(isPaymentCollected && reasonData != null) onDoneButtonClicked();
    }

    private void setAdapter(Spinner spinner, List<String> myStringArray) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, myStringArray);

        // Separate layouts are used for the closed spinner and its open drop-down list.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Missing boolean extras default to false and a missing status stays null, which selects the
     * follow-up reason list.
     */
    @Override
    protected void loadBundle(Bundle bundle) {
        if (bundle != null) {
            isFollowUpButton = bundle.getBoolean("is_follow_up_button", false);
            genericCrmData = (GenericCrmData) bundle.getSerializable("generic_crm_data");
            status = bundle.getString("generic_crm_status");
            isPaymentCollected = bundle.getBoolean("isInventoryPayment_received");
        }
    }


    /**
     * The picked file goes through saveBitmapToFile first; if that returns null, only a toast is
     * shown and imageUrl stays empty.
     */
    private void uploadFile(String profilePicPath) {
        File file = saveBitmapToFile(new File(profilePicPath));
        if (file != null) {
            uploadMedia(file);
        } else {
            showToast("error");
        }
    }

    /**
     * Sends the file as a multipart POST in the "file" field with filetype 1; the reply is parsed
     * as DocumentResponse and comes back under USER_UPLOAD_FILE.
     */
    private void uploadMedia(File file) {
        FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
        fileParamObject.setUrl("http://ekyc.example:8090/app/uploadFile/");
        fileParamObject.addParameter("filetype", "1");
        fileParamObject.setClassType(DocumentResponse.class);
        fileParamObject.setPostMethod();
        fileParamObject.setContentType("multipart/form-data");
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);
    }

    private void selectImage() {
        // Opens the camera picker with request code 13.
        ImagePicker.cameraOnly().start(UpdateGenericCrmStatusActivity.this, 13);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results carrying data under the picker request code, and uploads only when
        // exactly one image came back.
        if (requestCode == AppConstants.REQUEST_CODES.REQ_PICK_IMAGE && data != null) {
            ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
            if (images != null && images.size() == 1)
                uploadFile(images.get(0).getPath());
        }
    }
}
