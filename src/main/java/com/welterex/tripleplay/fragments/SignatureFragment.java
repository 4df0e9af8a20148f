/*
 * Captures a customer's signature for a customer application form (CAF), stores it as a JPEG, and
 * submits the completed customer record either to the server or to an offline queue. Arguments
 * read in initViews decide the mode: in edit mode the stored signature is shown read-only and the
 * flow goes straight to mobile verification, otherwise the pad enables Save once something is
 * drawn. Saving writes the image and uploads it when online, or wraps the local path when offline,
 * then runs verification, the base class's submit step and finally updateCustomerData. Network
 * results return through onPostExecute by task code, which chains customer posting,
 * activity-history posting and the return to the home screen. signatureData and detailsResponse
 * are the state shared across these steps.
 */
package com.welterex.tripleplay.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.CustomerNumberVerificationActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.OfflineCafActivity;
import com.welterex.tripleplay.models.ChangeWorkStatusModel;
import com.welterex.tripleplay.models.Customer.response.CustomerResponse;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentUploadData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.OfflineCafDataBase;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Signature.SignatureData;
import com.welterex.tripleplay.models.Signature.SignatureResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerResponse;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

public class SignatureFragment extends BaseLocationFragment {

    /**
     * Signature location handed to onLocationProcessingCompleted from the upload result, the
     * offline fallback or the edit prefill; holds a server URL after upload and a local file path
     * when saved offline.
     */
    SignatureData signatureData;
    UpdateCustomerData data;
    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;
    /**
     * Most recent JPEG written by addJpgSignatureToGallery; replaced on each save.
     */
    File photo;
    private CustomerResponse customerResponse;
    private CustomerDetailsResponse detailsResponse;
    /**
     * Source-screen code from the arguments; MY_CAF_EDIT selects the read-only prefill path and
     * makes the post an update (flag 1) instead of a create (flag 0).
     */
    private int fromScreen;
    /**
     * Existing CAF record passed in for editing; its id and stored registered number are used only
     * in edit mode.
     */
    private UpdateCustomerData updateCafData;
    /**
     * Sign date text set when a stroke completes and emptied on clear; copied into the service
     * details as the CAF sign date.
     */
    String currentDate;
    Boolean editSignatureFlag = false;
    Bundle bundle;


    @Override
    public int getViewID() {
        return R.layout.fragment_signature;
    }

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.upload_signature));
        mSignaturePad = (SignaturePad) findView(R.id.signature_pad);
        mClearButton = (Button) findView(R.id.clear_button);
        mSaveButton = (Button) findView(R.id.save_button);
        // Arguments must be read before the fromScreen check below, because that field is only set
        // inside this call.
        getCustomerDetails();
        setOnClickListener(new int[]{R.id.clear_button, R.id.save_button});
        if (fromScreen == AppConstants.FROM_SCREEN.MY_CAF_EDIT) {
            setPrefilledData();
        } else {
            setSignatureListener();
        }
    }

    @Override
    public void onLocationProcessingCompleted() {
        // Null until a signature has been uploaded, wrapped offline or prefilled, so a completion
        // callback before then does nothing.
        if (signatureData != null) {
            // Records the URL on the service details, then hands it to updateCustomerData, which
            // also stores it as the signature URL and chooses between posting and offline save.
            detailsResponse.getServiceDetails().setSignatureSR(signatureData.getUrl());
            updateCustomerData(signatureData.getUrl());
        }
    }

    private void setPrefilledData() {
        // Pad is disabled so the stored signature cannot be redrawn; the listener that enables
        // Save is not installed in this mode either.
        mSignaturePad.setEnabled(false);
        if (detailsResponse != null) {
            if (!TextUtils.isEmpty(detailsResponse.getSignatureUrl())) {
                // Picasso loads the image asynchronously and hands the bitmap to the pad; a failed
                // load leaves the pad blank but does not stop the steps below.
                Picasso.with(getActivity()).load(detailsResponse.getSignatureUrl()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mSignaturePad.setSignatureBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }
            // The existing URL is kept as signatureData so onLocationProcessingCompleted has a
            // value to submit even though nothing new was drawn.
            signatureData = new SignatureData();
            signatureData.setUrl(detailsResponse.getSignatureUrl());

            // If the customer's registered number matches the one stored with the CAF being
            // edited, number verification is skipped; a changed number must be verified again
            // through the verification screen.
            if (detailsResponse.getCustomerDetails().getRegisteredNumber().equalsIgnoreCase(updateCafData.getMetaInfo().getCustomerJson().getCustomerDetails().getRegisteredNumber())) {
                onCustomerMobileVerified();
            } else {
                verifyCustomerMobile();
            }
        }
    }

    private void setSignatureListener() {
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                // Buttons are enabled only after a stroke finishes, so Save cannot submit an empty
                // pad in create mode.
                mSaveButton.setEnabled(true);
                mClearButton.setEnabled(true);
                getCurrentData();
            }

            @Override
            public void onClear() {
                // Also reached from the Clear button through mSignaturePad.clear in onClick, so
                // both buttons return to disabled.
                mSaveButton.setEnabled(false);
                mClearButton.setEnabled(false);
                currentDate = "";
            }
        });
    }

    private void getCurrentData() {
        String date;
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Pattern gives day, abbreviated month name and four-digit year, with the month name in
        // the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        date = df.format(c);
        currentDate = date;

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_button:
                // Clearing fires the listener's onClear, which disables the buttons and resets the
                // date.
                mSignaturePad.clear();
                break;
            case R.id.save_button:
                saveSignature();
                break;
        }
    }

    private void getCustomerDetails() {
        bundle = getArguments();
        // Keys are read exactly as spelled, including the spaces in "from screen" and "my caf
        // object"; getInt returns 0 when the key is absent.
        fromScreen = bundle.getInt("from screen");
        updateCafData = (UpdateCustomerData) bundle.getSerializable("my caf object");
        data = (UpdateCustomerData) bundle.getSerializable("editSignature");
        detailsResponse = (CustomerDetailsResponse) bundle.getSerializable("customerDetailsData");
        if (detailsResponse != null) {
            // Passes the installation address and its coordinates to the base class before any
            // location step runs.
            setCustomerAddressToModel(detailsResponse.getCustomerDetails().getInstallationAddress().getAddressStringMobile(), detailsResponse.getCustomerDetails().getInstallationAddress().getLatitude(), detailsResponse.getCustomerDetails().getInstallationAddress().getLongitude());
        }

        if (data == null) {

        }
    }

    private void saveSignature() {
        // The bitmap is written to disk first in both online and offline cases; a write failure
        // stops here with a toast.
        boolean result = addJpgSignatureToGallery(mSignaturePad.getSignatureBitmap());
        if (result) {
            if (photo != null) {
                if (Util.isConnectingToInternet(getActivity())) {
                    // Online path: multipart upload whose result comes back in onPostExecute under
                    // USER_UPLOAD_FILE.
                    uploadMedia(photo);
                } else {
                    // Offline path: the local path is wrapped in a synthetic response so
                    // onResponseReceived handles both cases alike; checkFilepaths later sees the
                    // non-URL path and routes the record to offline storage.
                    SignatureData data = new SignatureData();
                    data.setUrl(photo.getPath());
                    SignatureResponse response = new SignatureResponse();
                    response.setData(data);
                    onResponseReceived(response);
                }
            }
        } else {
            showToast("Unable to upload signature");
        }
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The name embeds the current epoch milliseconds, so each save gets a new file instead
            // of overwriting the previous one.
            photo = new File(getAlbumStorageDir(), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            // Only set after the write returns; an IOException leaves result false and skips the
            // upload.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // JPEG stores no alpha channel, so the strokes are drawn onto an opaque white ARGB_8888
        // copy first; compressing the transparent original directly would turn the background
        // dark.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        // Quality 80 on the 0 to 100 scale.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public File getAlbumStorageDir() {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "SignaturePad");
        // mkdirs also returns false when the directory already exists, so this log appears on
        // every save after the first; the directory is returned either way, and a real failure
        // surfaces as an IOException when writing.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    private void uploadMedia(File file) {
        // The file is sent under the form field "file" with its own name.
        FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
        fileParamObject.setUrl("http://ekyc.isp.example:8090/agent/uploadFile/");
        fileParamObject.addParameter("filetype", "1");
        fileParamObject.setClassType(SignatureResponse.class);
        fileParamObject.setPostMethod();
        fileParamObject.setContentType("multipart/form-data");
        // Runs in the background; the outcome returns through onPostExecute or onBackgroundError
        // with this task code.
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);
    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);
        // A null result ends handling here, so none of the branches below navigate.
        if (result == null) return;

        switch (requestCode) {
            case AppConstants.TASK_CODES.UPDATE_CUSTOMER:
                UpdateCustomerResponse response2 = ((UpdateCustomerResponse) result);
                if (!response2.getError()) {
                    moveToHome();
                } else {
                    showToast(response2.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.POST_CUSTOMER_DATA:
                CustomerResponse response = (CustomerResponse) result;
                // Success keeps the response, stores the new record id as the activity-history
                // reference and posts that history; home is reached only after the history post
                // returns.
                if (!response.getError()) {
                    customerResponse = response;
                    // Only the first record of the returned list is used.
                    UpdateCustomerData customerData = response.getData().get(0);
                    model.setRefId(customerData.getId());
                    model.setRemarks("new caf created");
                    saveEmployeeHistory();
                } else {
                    showToast(response.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse response1 = (PostLocationDataReponse) result;
                if (!response1.getError()) {
                    moveToHome();
                } else {
                    showToast(response1.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                SignatureResponse response3 = (SignatureResponse) result;
                if (!response3.getError()) {
                    // Upload succeeded; signatureData now takes the server URL from the response.
                    onResponseReceived(response3);
                } else {
                    showToast(response3.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.GENERATE_PDF:
                // Goes home whatever the response contains.
                moveToHome();
                break;
            case AppConstants.TASK_CODES.RE_UPDATE_CUSTOMER:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) result;
                if (!cancelLeadResponse.getError()) {
                    // The message is shown only when the data flag is true, but any non-error
                    // response goes home.
                    if (cancelLeadResponse.getData())
                        showToast(cancelLeadResponse.getMessage());
                    moveToHome();
                } else {
                    showToast(cancelLeadResponse.getMessage());
                }
                break;
        }
    }

    private void updateCafStatus() {
        ChangeWorkStatusModel model = new ChangeWorkStatusModel();
        model.setId(updateCafData.getId());
        executeTask(AppConstants.TASK_CODES.RE_UPDATE_CUSTOMER, ApiRequestGenerator.reUpdateCustomerStatus(model));
    }

    private void saveEmployeeHistory() {
        // Posts the base class's history model, which onPostExecute has just given the new record
        // id; its result routes home.
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int requestCode, Object... params) {
        super.onBackgroundError(restException, e, requestCode, params);
        // The server's detail message is shown for every failed task before the per-task handling.
        if (restException != null && restException.getDetailMessage() != null)
            showToast(restException.getDetailMessage());
        switch (requestCode) {
            // For these two tasks a failure still ends on the home screen, since by the history
            // post the customer record was already accepted; errors on any other task leave the
            // user on this screen to retry.
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                moveToHome();
                break;
            case AppConstants.TASK_CODES.GENERATE_PDF:
                moveToHome();
                break;
        }
    }

    private void generateCaf(CustomerResponse response) {
        List<UpdateCustomerData> list = response.getData();
        if (list != null && list.size() > 0) {
            executeTask(AppConstants.TASK_CODES.GENERATE_PDF,
                    ApiRequestGenerator.generateCaf(list.get(0).getId()));
        }
    }

    private void moveToHome() {
        // Clears the back stack before finishing the host activity, so Back cannot return into the
        // submitted form.
        clearBackStackAndStartNextActivity(MainActivity.class, true);
        getActivity().finish();
    }

    private void onResponseReceived(SignatureResponse response3) {
        // Overwrites any earlier value; a response without data or URL stops the flow silently.
        signatureData = response3.getData();
        if (signatureData != null && signatureData.getUrl() != null) {
            // Online, the customer must pass number verification before submitting; offline, the
            // record goes straight to updateCustomerData without verification or location
            // processing.
            if (Util.isConnectingToInternet(getActivity())) {
                verifyCustomerMobile();
            } else {
                updateCustomerData(signatureData.getUrl());
            }
        }
    }

    private void verifyCustomerMobile() {
        Bundle bundle = new Bundle();
        // The verification screen receives the registered number and email, and its result returns
        // to onActivityResult under REQ_SALESMAN_EKYC.
        bundle.putString("mobileNumber", detailsResponse.getCustomerDetails().getRegisteredNumber());
        bundle.putBoolean("for_ekyc", true);
        bundle.putString("emailId", detailsResponse.getCustomerDetails().getEmailId());
        startNextActivityForResult(bundle, CustomerNumberVerificationActivity.class, AppConstants.REQUEST_CODES.REQ_SALESMAN_EKYC);
    }

    private void updateCustomerData(String url) {
        bundle = getArguments();
        CustomerAgreementModel model1 = (CustomerAgreementModel) bundle.getSerializable("customerData");
        Integer integer = bundle.getInt("customerId");
        bundle.putInt("customerId", integer);
        bundle.putSerializable("customerData", model1);
        // leadId defaults to 0 when absent from the arguments.
        detailsResponse.setSignatureUrl(url);
        detailsResponse.setLeadId(bundle.getInt("leadId", 0));
        detailsResponse.getServiceDetails().setCafSignDate(currentDate);
        // Cable TV flag is true only when the record has exactly one plan whose service name
        // equals "CABLE TV" ignoring case; with zero or several plans it is false, and a single
        // non-cable plan leaves the flag unchanged. For example, plans [Cable TV] give true and
        // [Cable TV, Internet] give false.
        if (detailsResponse.getCustomerDetails().getPlans().size() == 1) {
            for (PlanData data : detailsResponse.getCustomerDetails().getPlans()) {
                if (data.getService().getName().equalsIgnoreCase("CABLE TV")) {
                    detailsResponse.setCableTv(true);
                }
            }
        } else {
            detailsResponse.setCableTv(false);
        }
        if (detailsResponse.getCustomerDetails().getPlans().size() == 1) {
            for (PlanData data : detailsResponse.getCustomerDetails().getPlans()) {
                if (data.getService().getName().equalsIgnoreCase("CABLE TV")) {
                    detailsResponse.setCableTv(true);
                }
            }
        } else {
            detailsResponse.setCableTv(false);
        }
        // Posting needs both connectivity and checkFilepaths returning true; a local signature
        // path or any locally held document path sends the whole record to the offline queue
        // instead.
        if (Util.isConnectingToInternet(getActivity())) {
            if (checkFilepaths()) {
                if (fromScreen == AppConstants.FROM_SCREEN.MY_CAF_EDIT) {
                    // Edit mode targets the existing record id and passes 1 to the request
                    // builder, create mode passes 0; both record an activity-history entry naming
                    // the salesman id.
                    detailsResponse.setId(updateCafData.getId());
                    setActivityHistoryModel("CUSTOMER", "UPDATE", "EKYC", "CAF EDIT", "CAF updated by " + SalesmanProfileData.getInstance().getId());
                    executeTask(AppConstants.TASK_CODES.POST_CUSTOMER_DATA, ApiRequestGenerator.postCustomerDataNew(detailsResponse, 1));
                } else {
                    setActivityHistoryModel("CUSTOMER", "CREATE", "EKYC", "CAF CREATED", "CAF created by " + SalesmanProfileData.getInstance().getId());
                    executeTask(AppConstants.TASK_CODES.POST_CUSTOMER_DATA, ApiRequestGenerator.postCustomerDataNew(detailsResponse, 0));
                }
            } else {
                saveOffileCafDatatoDatabase(detailsResponse);
                showToast("Success Saved Offline");

            }
        } else {
            saveOffileCafDatatoDatabase(detailsResponse);
            showToast("Success Saved Offline");
        }
    }


    // Builds the document list and returns true only if every collected path is a remote URL.
    private boolean checkFilepaths() {
        // filepaths feeds the URL check and docTypes becomes the document list on the record; the
        // salesman image is checked but not listed as a document.
        List<String> filepaths = new ArrayList<>();
        List<DocumentData.DocList> docTypes = new ArrayList<>();
        filepaths.add(detailsResponse.getSignatureUrl());
        docTypes.add(new DocumentData.DocList(detailsResponse.getSignatureUrl(), "OTHER", ""));
        filepaths.add(detailsResponse.getCustomerDetails().getCustomerName().getImageUrl());
        docTypes.add(new DocumentData.DocList(detailsResponse.getCustomerDetails().getCustomerName().getImageUrl(), "OTHER", ""));
        filepaths.add(detailsResponse.getSalesmanImageUrl());
        // Document names are mapped to the labels stored in the list; a name missing from the
        // switch still has its paths checked but adds no document entry. For example, an
        // address-proof "Electricity/Water Bill" path becomes ("Address Proof", "Light Bill").
        for (DocumentUploadData data : detailsResponse.getDocuments().getAddressProof()) {
            // The emptiness test is on getFilePathsList, while the paths iterated come from
            // getFilePathsOrImageUrls.
            if (CollectionUtils.isNotEmpty(data.getFilePathsList())) {
                List<String> docPaths = data.getFilePathsOrImageUrls();
                for (String s : docPaths) {
                    filepaths.add(s);
                    switch (data.getName()) {
                        case "Driving License":
                            docTypes.add(new DocumentData.DocList(s, "Address Proof", "Driving License"));
                            break;
                        case "Passport":
                            docTypes.add(new DocumentData.DocList(s, "Address Proof", "Passport"));
                            break;
                        case "Aadhar":
                            docTypes.add(new DocumentData.DocList(s, "Address Proof", "Aadhar Card"));
                            break;
                        case "Rent Agreement":
                            docTypes.add(new DocumentData.DocList(s, "Address Proof", "Rent Lease"));
                            break;
                        case "Electricity/Water Bill":
                            docTypes.add(new DocumentData.DocList(s, "Address Proof", "Light Bill"));
                            break;
                    }
                }
            }
        }
        for (DocumentUploadData data2 : detailsResponse.getDocuments().getIdProof()) {
            if (CollectionUtils.isNotEmpty(data2.getFilePathsList())) {
                List<String> docPaths = data2.getFilePathsOrImageUrls();
                for (String s : docPaths) {
                    filepaths.add(s);
                    switch (data2.getName()) {
                        case "Voter ID Card":
                            docTypes.add(new DocumentData.DocList(s, "ID Proof", "Voter Card"));
                            break;
                        case "Driving License":
                            docTypes.add(new DocumentData.DocList(s, "ID Proof", "Licence"));
                            break;
                        case "Passport":
                            docTypes.add(new DocumentData.DocList(s, "ID Proof", "Passport"));
                            break;
                        case "Aadhar":
                            docTypes.add(new DocumentData.DocList(s, "ID Proof", "Aadhar Card"));
                            break;
                        case "PAN Card":
                            docTypes.add(new DocumentData.DocList(s, "ID Proof", "PanCard"));
                            break;
                    }
                }
            }
        }
        // The document list is replaced on every call, so repeated submissions do not accumulate
        // entries.
        detailsResponse.getCrmCustomerDetails().setDocumentList(docTypes);
        boolean allUrls = false;
        // Stops at the first path without "http"; the list always holds at least three entries, so
        // the false start value never decides the result alone. For example, a signature saved
        // offline under Pictures/SignaturePad fails the first check and the method returns false
        // at once.
        for (String s : filepaths) {
            allUrls = checkUrl(s);
            if (!allUrls) break;
        }
        return allUrls;
    }

    private boolean checkUrl(String s) {
        return (s.toLowerCase().contains("http"));
    }

    private void saveOffileCafDatatoDatabase(CustomerDetailsResponse model) {
        // Loads the stored queue; when none exists, starts from an empty list.
        OfflineCafDataBase dataBase = OfflineCafDataBase.getOfflineCafs();
        if (dataBase == null) {
            dataBase = new OfflineCafDataBase();
            dataBase.setData(new ArrayList<CustomerDetailsResponse>());
        }
        List<CustomerDetailsResponse> list = dataBase.getData();
        // Appended without checking for an equal entry, so saving the same record twice queues it
        // twice; the whole list is then saved back.
        list.add(model);
        OfflineCafDataBase.saveData(list);
        // Opens the offline CAF list and finishes the host activity.
        clearBackStackAndStartNextActivity(OfflineCafActivity.class, false);
        getActivity().finish();
    }

    private void editCustomerSignature(String url) {
        if (updateCafData != null) {
            MetaInfo metaInfo = updateCafData.getMetaInfo();
            if (metaInfo != null) {
                try {
                    if (metaInfo.clone() != null) {
                        CustomerDetailsResponse model = detailsResponse.clone();
                        if (metaInfo.getCustomerJson() != null && metaInfo.getCustomerJson().getCustomerDetails() != null && CollectionUtils.isNotEmpty(metaInfo.getCustomerJson().getCustomerDetails().getPlans())) {
                            List<PlanData> list = metaInfo.getCustomerJson().getCustomerDetails().getPlans();
                            if (updateCafData.getPlanMetainfo() != null) {
                                PlanData model1 = updateCafData.getPlanMetainfo();
                                for (int i = 0; i < list.size(); i++) {
                                    if (model1.getId() == list.get(i).getId()) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                            }
                            if (model != null && model.getCustomerDetails() != null && CollectionUtils.isNotEmpty(model.getCustomerDetails().getPlans())) {
                                list.addAll(model.getCustomerDetails().getPlans());
                                updateCafData.getMetaInfo().setCustomerJson(detailsResponse);
                                updateCafData.getMetaInfo().getCustomerJson().getCustomerDetails().setPlans(list);
                                updateCafData.setPlanMetainfo(model.getCustomerDetails().getPlans().get(model.getCustomerDetails().getPlans().size() - 1));
                                executeTask(AppConstants.TASK_CODES.UPDATE_CUSTOMER,
                                        ApiRequestGenerator.updateCustomer(updateCafData));
                            }
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful verification proceeds; cancelling leaves the user on this screen with
        // the signature already saved.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODES.REQ_SALESMAN_EKYC) {
            onCustomerMobileVerified();
        }
    }

    private void onCustomerMobileVerified() {
        // Delegates to the base class's beforeSubmit; nothing is posted here directly, since
        // posting happens in updateCustomerData, reached from onLocationProcessingCompleted.
        beforeSubmit();
    }
}
