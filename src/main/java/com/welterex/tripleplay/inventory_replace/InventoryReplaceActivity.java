/*
 * Runs a field replacement of one customer's installed inventory item with a newly selected item.
 * The screen first pre-fills serial and MAC fields, fetches the customer's coordinates, and lets
 * the user photograph the old and new items, with each photo uploaded and its returned URL kept.
 * Submit validates the form, texts a random code to the customer and opens a verification screen.
 * Only when that screen returns OK is the replacement posted, and its success triggers a second
 * assignment request. The activity finishes with RESULT_OK only after that request succeeds. The
 * isOldImage flag, the verification code, the coordinates and the picked address are shared across
 * these asynchronous steps.
 */
package com.welterex.tripleplay.inventory_replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.CustomerNumberVerificationActivity;
import com.welterex.tripleplay.activities.EnterAddressActivity;
import com.welterex.tripleplay.activities.MobileVerificationActivity;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerAssignDetailsData;
import com.welterex.tripleplay.models.CustomerRequest;
import com.welterex.tripleplay.models.CutomerAssignedProduct;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Inventory.InventoryData;
import com.welterex.tripleplay.models.Inventory.InventoryReplacementModel;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.MetaData;
import com.welterex.tripleplay.models.Partner.CustomerAssign;
import com.welterex.tripleplay.models.Partner.InternalDetailAssign;
import com.welterex.tripleplay.models.SmsSendModel;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.modal.GoogleAddressData;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

/**
 * Every step below is asynchronous: requests go through executeTask, and their results come back
 * in onPostExecute by task code. The next step of the flow starts only from there or from
 * onActivityResult.
 */
public class InventoryReplaceActivity extends AppBaseActivity {
    /**
     * Items chosen as replacements, filled from the launching bundle. Only the first item and its
     * first inventory entry feed the replacement request and the pre-filled fields, while the
     * assignment request uses every item.
     */
    private List<InventoryData> newSelectedInventoryList = new ArrayList<>();
    /**
     * Records which photo the current camera pick is for, so the later upload response can be
     * stored as the old or the new image URL. Each tap on an image resets it.
     */
    private boolean isOldImage;
    /**
     * When true, the replacement request also carries the customer's user id and the customer
     * inventory assignment id.
     */
    private boolean isCustomerType;
    /**
     * Uploaded photo URLs start empty. isValid blocks submission until both have been set by a
     * successful upload response.
     */
    private String oldImageUrl = "";
    private String newImageUrl = "";
    private CheckBox is_address_changed;
    private RelativeLayout rl_address;
    private Button rl_address_button;
    private LinearLayout new_address_container;
    private String newAddress;
    /**
     * Filled from the comma-separated FETCH_LATLNG result. Both stay 0.0 if that task has not
     * returned when createAssignRequest reverse-geocodes them.
     */
    private double latitude;
    private double longitude;
    /**
     * The assignment being replaced. Its warranty flag decides receipt handling, validation and
     * the replacement type.
     */
    private PendingInventoryData replacedInventoryData;
    private CrmCustomerAccountData customerAccountData;
    private ImageView oldRouterImage;
    private ImageView newRouterImage;
    private EditText oldMacAddress;
    private EditText newMacAddress;
    private EditText oldSerialNumber;
    private EditText newSerialNumber;
    private EditText oldBatchNumber;
    private EditText newBatchNumber;
    /**
     * Set only by a RESULT_DONE return from EnterAddressActivity. It is also sent back to that
     * screen when the address field already has text.
     */
    Address addressData;
    /**
     * Kept between the SMS send and its response, so the same code is handed to the verification
     * screen.
     */
    private int verificationCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_inventory_list);
        initToolBar("Replace Inventory");
        initViews();
        // Needs replacedInventoryData and the selected list already loaded from the bundle, since
        // it reads both without null checks.
        setDefaultDataToViews();
        setOnCheckChangeListener(R.id.cb_address_change);
        setOnClickListener(R.id.rl_address_button, R.id.iv_oldInvImage, R.id.iv_newInvImage, R.id.btn_submit);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        if (buttonView.getId() == R.id.cb_address_change) {
            if (isChecked) {
                findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_address).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadBundle(final Bundle bundle) {
        super.loadBundle(bundle);
        newSelectedInventoryList.addAll((List<InventoryData>) bundle.getSerializable("selectedInventoryList"));
        customerAccountData = (CrmCustomerAccountData) bundle.getSerializable("customerData");
        replacedInventoryData = (PendingInventoryData) bundle.getSerializable("selectedInventoryData");
        isCustomerType = bundle.getBoolean("showInventoryExtraField");
    }

    @Override
    protected void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        // Inside warranty, the stored receipt number is shown and locked, and isValid skips the
        // receipt check. Outside warranty, the field stays editable and must be filled.
        if (replacedInventoryData.getAssignmentDetail().isWarrantyPeriod()) {
            if (replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getReceiptNum() != null) {
                setEditText(R.id.et_receipt, replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getReceiptNum());
                findViewById(R.id.et_receipt).setEnabled(false);
            }
        } else {
            findViewById(R.id.et_receipt).setEnabled(true);
        }

        // Starts the coordinate lookup from the account address. The result only lands in latitude
        // and longitude when onPostExecute handles FETCH_LATLNG.
        if (customerAccountData != null) {
            executeTask(AppConstants.TASK_CODES.FETCH_LATLNG, ApiRequestGenerator.getLatLng(customerAccountData.getAddress()));
        }
    }

    public void initViews() {
        is_address_changed = (CheckBox) findViewById(R.id.cb_address_change);
    }

    @Override
    public void onClick(View v) {
        // The bundle and intent are built on every click, but only the address button uses them.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, EnterAddressActivity.class);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_oldInvImage:
                isOldImage = true;
                selectImage();
                break;

            case R.id.iv_newInvImage:
                isOldImage = false;
                selectImage();
                break;
            case R.id.btn_submit:
                if (isValid()) {
                    sendMessageToCustomerMobile();
                }
                break;
            case R.id.rl_address_button:
                // When an address was already chosen, it is passed back under "customerAddress" so
                // the address screen can start from it.
                if (!TextUtils.isEmpty(getEditText(R.id.et_new_address))) {
                    bundle.putSerializable("addressData", addressData);
                    intent.putExtra("customerAddress", bundle);
                }
                // The chosen address comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, AppConstants.REQUEST_CODES.REQUEST_CODE);
                break;
        }
    }


    private void verifyCustomerMobile(String mobileNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber", mobileNumber);
        bundle.putBoolean("for_ekyc", true);
        startNextActivityForResult(bundle, CustomerNumberVerificationActivity.class, AppConstants.REQUEST_CODES.REQ_SALESMAN_EKYC);
    }

    /**
     * First step of submit. The SEND_MESSAGE response decides whether the verification screen
     * opens.
     */
    private void sendMessageToCustomerMobile() {
        // six-digit code the customer hands to the executive for confirmation
        verificationCode = new SecureRandom().nextInt(900000) + 100000;
        StringBuilder message = new StringBuilder();
        message.append("This is to confirm that Acmenet has installed ");
        // The item name and the salesman name are appended only when present, so the text still
        // builds with either missing.
        if (CollectionUtils.isNotEmpty(newSelectedInventoryList)) {
            message.append(newSelectedInventoryList.get(0).getName());
        }
        message.append(" at your premises Request you to share ");
        message.append(verificationCode);
        message.append(" to our Acmenet executive ");
        if (SalesmanProfileData.getInstance() != null) {
            message.append(SalesmanProfileData.getInstance().getName());
        }
        message.append(".");
        String mobileNumber = customerAccountData.getPhoneNo();
        SmsSendModel smsSendModel = new SmsSendModel();
        smsSendModel.setMobileNo(mobileNumber);
        smsSendModel.setMessage(message.toString());
        executeTask(AppConstants.TASK_CODES.SEND_MESSAGE, ApiRequestGenerator.sendMessageToUser(smsSendModel));
    }

    /**
     * Runs only after the customer's code is verified. It builds one old-versus-new record and
     * posts it as a single-element list. Its result is handled under POST_INVENTORY_REPLACE.
     */
    private void submitInventoryReplaceData() {
        InventoryReplacementModel model = new InventoryReplacementModel();
        if (isCustomerType) {
            model.setUserId(customerAccountData.getUserId());
            model.setCustomerInventoryAssignmentId(replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getId());
        }
        model.setAssignmentId(replacedInventoryData.getAssignmentDetail().getId());
        model.setCompanyId(replacedInventoryData.getAssignmentDetail().getCompanyId());

        model.setOldInventoryCheckoutId(replacedInventoryData.getCheckoutDetail().getCheckoutId());
        model.setOldItemName(replacedInventoryData.getProduct().getName());
        model.setOldItemId((int) replacedInventoryData.getProduct().getId());
        model.setOldItemImageUrl(oldImageUrl);
        model.setOldCategoryId((int) replacedInventoryData.getCategory().getId());
        model.setOldCategoryName(replacedInventoryData.getCategory().getName());
        model.setOldSerialNo(getEditText(R.id.et_old_serial_number));
        model.setOldMacAddress(getEditText(R.id.et_old_mac_address));
        model.setOldQuantity(replacedInventoryData.getAssignmentDetail().getConsumedQuantity());

        // All new-item values come from the first selected item and its first inventory entry. An
        // empty list or entry list would fail here.
        model.setNewInventoryCheckoutId(newSelectedInventoryList.get(0).getInventories().get(0).getCheckoutDetail().getCheckoutId());
        model.setNewItemName(newSelectedInventoryList.get(0).getName());
        model.setNewItemId(newSelectedInventoryList.get(0).getInventories().get(0).getSubDetail().getProductId());
        model.setNewItemImageUrl(newImageUrl);
        model.setNewCategoryId(newSelectedInventoryList.get(0).getCategory().getId());
        model.setNewCategoryName(newSelectedInventoryList.get(0).getCategory().getName());
        model.setNewQuantity(newSelectedInventoryList.get(0).getInventories().get(0).getEnteredQty());
        model.setNewSerialNo(getEditText(R.id.et_new_serial_number));
        model.setNewMacAddress(getEditText(R.id.et_new_mac_address));
        // The new address is sent only when the box is still ticked and an address was actually
        // returned, so a ticked box alone adds nothing.
        if (addressData != null && is_address_changed.isChecked()) {
            model.setNewAddress(addressData);
        }
        // Warranty assignments are sent as a complete replacement; all others as an upgrade and
        // replacement.
        if (replacedInventoryData.getAssignmentDetail().isWarrantyPeriod()) {

            model.setReplacmentType("COMPLETE_REPLACEMENT");
        } else {
            model.setReplacmentType("UPGRADE_AND_REPLACEMENT");

        }

        List<InventoryReplacementModel> replacementModels = new ArrayList<>();
        replacementModels.add(model);
        executeTask(AppConstants.TASK_CODES.POST_INVENTORY_REPLACE, ApiRequestGenerator.postInventoryReplaceRequest(replacementModels));
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * order is: address (only when ticked), old photo, new photo, then receipt (only outside
     * warranty).
     */
    private boolean isValid() {
        if (is_address_changed.isChecked()) {
            if (TextUtils.isEmpty(getEditText(R.id.et_new_address))) {
                showToast("Select Address");
                return false;
            }
        }
        if (TextUtils.isEmpty(oldImageUrl)) {
            showToast("Select Old Inventory Image");
            return false;
        }
        if (TextUtils.isEmpty(newImageUrl)) {
            showToast("Select New Inventory Image");
            return false;
        }
        if (replacedInventoryData.getAssignmentDetail().isWarrantyPeriod()) {
        } else {
            if (TextUtils.isEmpty(getEditText(R.id.et_receipt))) {
                showToast("Enter Receipt No.");
                return false;
            }
        }
        return true;
    }

    /**
     * saveBitmapToFile returns null on failure, in which case nothing is uploaded and a toast is
     * shown.
     */
    private void uploadFile(String absolutePath) {
        File file = saveBitmapToFile(new File(absolutePath));
        if (file != null) {
            uploadMedia(file);
        } else {
            showToast("error");
        }
    }

    private void uploadMedia(File file) {
        // Sends the image as a multipart POST under the part name "file". The response is parsed
        // as DocumentResponse and routed back by the USER_UPLOAD_FILE task code.
        FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
        String IMAGE_UPLOAD_URL = "http://ekyc.acmenet.example:8090/acmenet/uploadFile/";
        fileParamObject.setUrl(IMAGE_UPLOAD_URL);
        fileParamObject.addParameter("filetype", "1");
        fileParamObject.setClassType(DocumentResponse.class);
        fileParamObject.setPostMethod();
        fileParamObject.setContentType("multipart/form-data");
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);
    }

    private void selectImage() {
        // Camera only, with no gallery. Which slot the photo fills was set in isOldImage just
        // before this call.
        ImagePicker.cameraOnly().start(this, 13);
    }

    /**
     * Pre-fills old values from the replaced item and new values from the first selected inventory
     * entry. Null values leave the fields as the layout defines them.
     */
    private void setDefaultDataToViews() {
        if (replacedInventoryData.getSubDetail().getSerialNo() != null) {
            setEditText(R.id.et_old_serial_number, replacedInventoryData.getSubDetail().getSerialNo());
        }
        if (replacedInventoryData.getSubDetail().getMacAddress() != null) {
            setEditText(R.id.et_old_mac_address, replacedInventoryData.getSubDetail().getMacAddress());
        }

        if (newSelectedInventoryList.get(0).getInventories().get(0).getSubDetail().getSerialNo() != null) {
            setEditText(R.id.et_new_serial_number, newSelectedInventoryList.get(0).getInventories().get(0).getSubDetail().getSerialNo());
        }
        if (newSelectedInventoryList.get(0).getInventories().get(0).getSubDetail().getMacAddress() != null) {
            setEditText(R.id.et_new_mac_address, newSelectedInventoryList.get(0).getInventories().get(0).getSubDetail().getMacAddress());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a pick of exactly one image is uploaded. Zero images or more than one are
            // ignored silently.
            case AppConstants.REQUEST_CODES.REQ_PICK_IMAGE:
                if (data != null) {
                    ArrayList<Image> image = (ArrayList<Image>) ImagePicker.getImages(data);
                    if (image != null && image.size() == 1) {
                        uploadFile(image.get(0).getPath());
                    }
                }
                break;
            case AppConstants.REQUEST_CODES.REQUEST_CODE:
                // The address is applied only on RESULT_DONE with extras and a non-null address.
                // Otherwise the previous addressData and field text remain.
                if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                    if (data.getExtras() == null)
                        return;
                    addressData = (Address) data.getExtras().getSerializable("addressData");
                    if (addressData == null)
                        return;
                    newAddress = addressData.getAddress();
                    setEditText(R.id.et_new_address, newAddress);
                }

                break;
            case AppConstants.REQUEST_CODES.MOBILE_VERIFICATION:
                // A successful customer code check is the only path to posting the replacement.
                if (resultCode == RESULT_OK) {
                    onCustomerMobileVerified();
                }
                break;
        }
    }

    private void onCustomerMobileVerified() {
        submitInventoryReplaceData();
    }


    @Override
    public void onPostExecute(final Object result, final int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                onResponseReceived((DocumentResponse) result);
                break;
            case AppConstants.TASK_CODES.FETCH_LATLNG:
                // Expects "lat,lng". For example, "28.6,77.2" yields latitude 28.6 and longitude
                // 77.2. A null result leaves both at 0.0.
                String data = (String) result;
                if (data != null) {
                    String[] latlng = (data).split(",");
                    latitude = Double.valueOf(latlng[0]);
                    longitude = Double.valueOf(latlng[1]);
                }
                break;
            case AppConstants.TASK_CODES.POST_INVENTORY_REPLACE:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) result;
                // Success needs both error false and data true. Either failure shows the server
                // message and stops, so no assignment request is sent.
                if (!cancelLeadResponse.getError()) {
                    if (cancelLeadResponse.getData()) {
                        createAssignRequest();
                    } else {
                        showToast(cancelLeadResponse.getMessage());
                    }
                } else {
                    showToast(cancelLeadResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.SEND_MESSAGE:
                CancelLeadResponse cancelLeadResponse1 = (CancelLeadResponse) result;
                if (!cancelLeadResponse1.getError()) {
                    // The SMS went out, so the same code is passed to the verification screen to
                    // compare with what the user enters.
                    if (cancelLeadResponse1.getData()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("verification_code", verificationCode);
                        startNextActivityForResult(bundle, MobileVerificationActivity.class, AppConstants.REQUEST_CODES.MOBILE_VERIFICATION);
                    } else {
                        // The user can simply submit again, which builds a new code and resends.
                        showToast("Verification is not send on customer mobile. Please click submit button to resend it.");
                    }
                } else {
                    showToast(cancelLeadResponse1.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.INVENTORY_ASSIGN_MULTIPAL:
                CustomerAssignDetailsData reponse = (CustomerAssignDetailsData) result;
                if (!reponse.getError()) {
                    // Last step of the flow: the caller receives RESULT_OK only after the
                    // assignment succeeds.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(reponse.getMessage());
                }
                break;
        }
    }

    /**
     * A null response or null data sets no URL, so validation keeps blocking submission until a
     * retry succeeds.
     */
    private void onResponseReceived(DocumentResponse response) {
        if (response != null) {
            DocumentData imageData = response.getData();
            if (imageData != null) {
                if (isOldImage) {
                    oldImageUrl = imageData.getImageUrl();
                    Picasso.with(this).load(oldImageUrl).into((ImageView) findViewById(R.id.iv_oldInvImage));
                } else {
                    newImageUrl = imageData.getImageUrl();
                    Picasso.with(this).load(newImageUrl).into((ImageView) findViewById(R.id.iv_newInvImage));
                }

            }
        }
    }

    /**
     * Runs after the replacement is accepted. It builds one assignment request per selected item,
     * mixing the item's pricing, the CRM account details and the replaced assignment's address,
     * and sends them all in one call.
     */
    private void createAssignRequest() {
        List<CustomerAssignDetailsData> customerRequests = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(newSelectedInventoryList)) {
            for (InventoryData selectedInventory : newSelectedInventoryList) {
                CustomerAssignDetailsData request = new CustomerAssignDetailsData();
                CustomerRequest customer = new CustomerRequest();
                MetaData metaData = new MetaData();
                if (replacedInventoryData != null) {
                    request.setCompanyId(replacedInventoryData.getAssignmentDetail().getCompanyId());
                }
                request.setTypeCode(3);

                // Pricing and checkout values come from the item's assigned data. Quantity and
                // selling price come only from the first inventory entry, and only when its
                // checkout or sub detail exists.
                if (selectedInventory != null) {
                    if (selectedInventory.getAssignedData() != null) {
                        CutomerAssignedProduct assignedProduct = selectedInventory.getAssignedData();
                        request.setCheckoutId(assignedProduct.getCheckoutId());
                        customer.setAmount(assignedProduct.getTotalPrice());
                        customer.setReceivedAmount(assignedProduct.getReceivedAmount());
                        customer.setWaiverAmount(assignedProduct.getWaiverAmount());
                        customer.setPendingAmount(assignedProduct.getPendingAmount());
                        customer.setFree(assignedProduct.isFree());
                        customer.setRefferedBy(assignedProduct.getRefferedBy());

                        CustomerAssign customerAssign = new CustomerAssign();
                        customerAssign.setStartRange(assignedProduct.getStartRange());
                        customerAssign.setEndRange(assignedProduct.getEndRange());
                        metaData.setCustomerDetails(customerAssign);
                    }
                    if (CollectionUtils.isNotEmpty(selectedInventory.getInventories())) {
                        Inventories inventory = selectedInventory.getInventories().get(0);
                        if (inventory != null) {
                            if (inventory.getCheckoutDetail() != null) {
                                request.setConsumedQuantity(inventory.getEnteredQty());
                            }
                            if (inventory.getSubDetail() != null) {
                                customer.setSellingPrice(inventory.getSubDetail().getSellingPrice());
                            }
                        }
                    }
                }
                // Reads customerAccountData without a check here, although it is null-checked
                // further down.
                metaData.setCustomerName(customerAccountData.getCustomerName());
                customer.setName(customerAccountData.getCustomerName());
                customer.setContactNum(customerAccountData.getPhoneNo());
                // Reverse-geocodes the stored coordinates. The geocoded fields are filled only
                // when a result comes back.
                GoogleAddressData addressData = Util.getAddressFromLatLon(latitude, longitude, this);
                InternalDetailAssign internalDetailAssign = new InternalDetailAssign();
                if (addressData != null) {
                    customer.setAddress(customerAccountData.getLocationLevel1());
                    customer.setAddressLine1(addressData.getSectorBlocl());
                    customer.setAddressLine2(addressData.getCity());
                    customer.setCity(customerAccountData.getServiceArea());
                    customer.setState(addressData.getState());
                    customer.setCountry(addressData.getCountry());
                    customer.setLocality(addressData.getSectorBlocl());
                    customer.setLatitude(addressData.getLat());
                    customer.setLongitude(addressData.getLon());
                    customer.setBlock(addressData.getKnownName());
                    customer.setPhase(addressData.getRoadNoName());
                    customer.setPincode(addressData.getPostalCode());

                }
                customer.setAddress(replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getAddress());
                Date today = new Date();
                // Day-month-year with dashes, using the device's current date and default locale.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                String reportDate = df.format(today);
                customer.setDate(reportDate);
                customer.setFlatNum(replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getFlatNum());
                customer.setReceiptNum(getEditText(R.id.et_receipt));
                customer.setLandmark(replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getLandmark());
                customer.setCrmCustomerMobileNo(customerAccountData.getPhoneNo());
                customer.setCrmCustomerUsername(customerAccountData.getUserId());
                customer.setBlock(customerAccountData.getLocationLevel1());
                customer.setFloor(replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getFloor());
                // A missing shaft is sent as an empty string rather than null.
                if (replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getShaft() != null) {
                    customer.setShaft(replacedInventoryData.getAssignmentDetail().getAssignedCustomer().getShaft());
                } else {
                    customer.setShaft("");
                }
                customer.setRoadTowerNo("");
                // Marks this assignment as coming from a replacement.
                customer.setFromReplace(true);
                if (customerAccountData != null) {
                    if (customerAccountData.getResellerName() != null) {
                        customer.setCrmReseller(customerAccountData.getResellerName());
                    }
                    if (customerAccountData.getPartnerName() != null) {
                        customer.setCrmPartner(customerAccountData.getPartnerName());
                    }
                }
                request.setProductId(selectedInventory.getId());
                request.setMetaData(metaData);
                request.setCustomer(customer);
                customerRequests.add(request);
            }
            // Sent only when at least one item is selected. Its result is handled under
            // INVENTORY_ASSIGN_MULTIPAL.
            executeTask(AppConstants.TASK_CODES.INVENTORY_ASSIGN_MULTIPAL, ApiRequestGenerator.multipleAssignInventory(customerRequests));
        }
    }
}
