/*
 * Collects a customer's basic profile for an agreement: names, contact details, date of birth,
 * gender, nationality, reseller and two photos (customer and employee). Fields are first filled
 * from any saved profile in the agreement model, then overwritten where UidData is supplied; its
 * Base64 photo is decoded and uploaded as the customer picture. Photos are downsized in place,
 * sent as a multipart upload through executeTask, and the returned URL lands in imageUrl or empUrl
 * according to the isProfilePic flag. validateAndSetData runs the checks and only then writes a
 * new CustomerDetailModel into the shared agreement model.
 */
package com.welterex.tripleplay.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppUtil;
import com.welterex.tripleplay.activities.ResellerListActivity;
import com.welterex.tripleplay.models.Aadhar.UidData;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.Company.CompanyModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerDetailModel;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.ListAdapters.AutoCompleteTextAdapter;
import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

public class BasicDetailFragment extends AppBaseFragment {


    private AutoCompleteTextView companyTextView;
    CustomerAgreementModel customerAgreementModel;
    private UidData uidData;
    private RadioButton rb_male;
    private RadioButton rb_female;
    /**
     * Holds the visible text of the checked gender radio button, not a code, and is copied into
     * the model as is.
     */
    private String gender;
    /**
     * Set by the nationality spinner listener and read by validateNationality to decide whether
     * the free-text nationality is required.
     */
    public boolean isOtherNational;
    private RadioGroup radioGroup;
    private AllCompany allCompany;
    private HashMap<String, AllCompany> allCompanyHashMap = new HashMap<>();
    private int compnyId;
    private AllCompaniesResponse allCompaniesResponse;
    private String selectedCompany = "";
    private Spinner mCompanyList;
    private AutoCompleteTextAdapter dataAdapter;
    private CompanyModel companyModel = new CompanyModel();
    private ImageView reseller;
    private String mSelectedCompany;
    private List<String> categories = new ArrayList<String>();
    private ImageView iv_customer_photo;
    private ImageView iv_emp_photo;
    /**
     * Decides which photo an upload result or offline path belongs to: true means customer photo,
     * false means employee photo; it is read when the result arrives, not when the upload starts.
     */
    private boolean isProfilePic;
    private String nationality;
    private static String INDIA = "India";
    /**
     * Either a server URL from the upload response or, when offline, a local file path;
     * validateImage only checks that it is non-empty.
     */
    private String imageUrl;
    private String empUrl;
    public EditText etDateOfBirth;

    public EditText resellerName;

    /**
     * Fields are assigned directly instead of through arguments. The agreement model must be
     * non-null by the time setDataToModel runs, because it is written to without a check, while
     * setDefultData tolerates null.
     */
    public static BasicDetailFragment getInstance(CustomerAgreementModel customerAgreementModel, UidData uidData) {
        BasicDetailFragment basicDetailFragment = new BasicDetailFragment();
        basicDetailFragment.customerAgreementModel = customerAgreementModel;
        basicDetailFragment.uidData = uidData;
        return basicDetailFragment;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_basic_detail;
    }


    public Spinner spNationality;

    @Override
    public void initViews() {
        companyTextView = (AutoCompleteTextView)findView(R.id.atv_company);
        spNationality = (Spinner) findView(R.id.sp_nationality);
        this.etDateOfBirth = (EditText)findView(R.id.et_date_of_birth);
        radioGroup = (RadioGroup)findView(R.id.rg_gender);
        rb_male = (RadioButton)findView(R.id.rd_btn_male);
        rb_female = (RadioButton)findView(R.id.rd_btn_female);
        iv_customer_photo = (ImageView) findView(R.id.iv_customer_photo);
        iv_emp_photo = (ImageView) findView(R.id.iv_emp_photo);
        resellerName = (EditText) findView(R.id.tv_reseller_name);
        reseller = (ImageView) findView(R.id.iv_reseller);
        setDefultData();
        preloadData();
        setNationalityAdapter();
        if (SalesmanProfileData.getInstance().getReseller() == null) {
            reseller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resellerListIntent = new Intent(getActivity(), ResellerListActivity.class);
                    startActivityForResult(resellerListIntent, AppConstants.REQUEST_CODES.RESELLER_LIST);
                }
            });
        } else {
            reseller.setVisibility(View.GONE);
            companyModel = SalesmanProfileData.getInstance().getReseller();
            selectedCompany = SalesmanProfileData.getInstance().getReseller().getName();
            compnyId = SalesmanProfileData.getInstance().getReseller().getId();
        }
        spNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner item text is stored as the nationality; the two cases match the two
                // entries from setNationalityAdapter, and only "Other" reveals the free-text
                // nationality container.
                nationality = adapterView.getItemAtPosition(i).toString();

                switch (nationality) {
                    case "Indian":
                        isOtherNational = false;
                        hideVisibility(R.id.con_enter_nationality);
                        break;
                    case "Other":
                        isOtherNational = true;
                        showVisibility(R.id.con_enter_nationality);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getAllCompany() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_COMPANY, ApiRequestGenerator.getAllCompanies());
    }

    /**
     * Restores a previously saved profile so the user can edit it. Blank values are skipped so
     * layout defaults survive, and both photo URLs are reloaded through Picasso. A reseller name
     * from the salesman profile is applied last, so it replaces the saved reseller text in the
     * field.
     */
    private void setDefultData() {
        if (customerAgreementModel != null && customerAgreementModel.getBasicProfile() != null) {
            CustomerDetailModel customerDetailModel = customerAgreementModel.getBasicProfile();
            if (customerDetailModel != null) {
                setTextToView(R.id.et_first_name, customerDetailModel.getFirstName());
                setTextToView(R.id.et_middle_name, customerDetailModel.getMiddleName());
                setTextToView(R.id.et_last_name, customerDetailModel.getLastName());
                setTextToView(R.id.et_mobile_number, customerDetailModel.getMobileNumber());
                setTextToView(R.id.et_alternate_number, customerDetailModel.getAlternateMobileNumber());
                setTextToView(R.id.et_email_id, customerDetailModel.getEmailId());
                setTextToView(R.id.et_father_husband_name, customerDetailModel.getFatherHusbandName());
                setTextToView(R.id.et_date_of_birth, customerDetailModel.getDateOfBirth());
                setTextToView(R.id.et_enter_nationality, customerDetailModel.getNationality());
                imageUrl = customerDetailModel.getImageUrl();
                Picasso.with(getActivity()).load(imageUrl).into(iv_customer_photo);
                empUrl = customerDetailModel.getSalesmanImageUrl();
                Picasso.with(getActivity()).load(empUrl).into(iv_emp_photo);
                gender = customerDetailModel.getGender();
            }
            if (customerAgreementModel.getBasicProfile().getResellerDetails() != null) {
                companyModel = customerAgreementModel.getBasicProfile().getResellerDetails();
                setEditText(R.id.et_reseller, customerAgreementModel.getBasicProfile().getResellerDetails().getName());
            }
        }
        if (SalesmanProfileData.getInstance() != null && SalesmanProfileData.getInstance().getReseller() != null) {
            setEditText(R.id.et_reseller, SalesmanProfileData.getInstance().getReseller().getName());
        }


    }

    /**
     * Writes only non-empty text, so a null or empty value never clears what a field already
     * shows.
     */
    private void setTextToView(int viewId, String textToSet) {
        if (!TextUtils.isEmpty(textToSet)) {
            setEditText(viewId, textToSet);
        }
    }

    /**
     * Decodes the Base64 photo, shows it, and passes the bitmap to askPermission so that granting
     * storage access saves and uploads it as the customer photo. If the bytes do not decode, the
     * bitmap is null and askPermission opens the manual image picker instead.
     */
    private void stringToBitmapConversion(String pht) {

        byte[] decodeString = Base64.decode(pht, Base64.DEFAULT);
        Bitmap decodeByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
        iv_customer_photo.setImageBitmap(decodeByte);
        askPermission(decodeByte);
    }

    /**
     * Without UidData, the date of birth and both photos become clickable, and gender starts as
     * the text of the button checked in the layout, which assumes one is checked by default. With
     * UidData, only the employee photo stays clickable, because the customer photo comes from the
     * UidData picture.
     */
    private void preloadData() {
        if (uidData == null) {
            setOnClickListener(new int[]{R.id.et_date_of_birth, R.id.iv_customer_photo, R.id.iv_emp_photo});
            gender = ((RadioButton) findView(radioGroup.getCheckedRadioButtonId())).getText().toString();
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) findView(checkedRadioButtonId);
                    gender = radioButton.getText().toString();

                }
            });
            return;
        } else {
            radioGroup.setEnabled(false);
            setOnClickListener(new int[]{R.id.iv_emp_photo});
        }


        String name = uidData.getPoi().getName();
        // Splits on any run of whitespace. "Ram Kumar Singh Yadav" gives first "Ram", middle
        // "Kumar" and last "Singh Yadav"; "Ram Singh" gives first and last only; one word fills
        // only the first name. A leading space makes split[0] empty, and that empty value is
        // skipped below.
        String[] split = name.split("\\s+");
        String fistName = null;
        String middleName = null;
        String lastName = null;
        fistName = split[0];
        if (split.length >= 3) {
            middleName = split[1];
            lastName = TextUtils.join(" ", Arrays.copyOfRange(split, 2, split.length));
        } else if (split.length > 1) {
            lastName = split[1];
        }
        if (!TextUtils.isEmpty(fistName))
            setEditText(R.id.et_first_name, fistName);
        if (!TextUtils.isEmpty(middleName))
            setEditText(R.id.et_middle_name, middleName);
        if (!TextUtils.isEmpty(lastName))
            setEditText(R.id.et_last_name, lastName);

        uidData.getPoa().getCo().split(":");
        Log.d(TAG, "uidDta, " + uidData.getPoa().getCo());
        if (!TextUtils.isEmpty(uidData.getPoi().getDob())) {
            setEditText(R.id.et_date_of_birth, uidData.getPoi().getDob());
        }

        // "M" selects male and any other non-empty value selects female; both buttons are then
        // made unclickable so the Aadhaar gender cannot be changed.
        if (!TextUtils.isEmpty(uidData.getPoi().getGender())) {

            if (uidData.getPoi().getGender().equals("M")) {
                rb_male.setChecked(true);
                gender = rb_male.getText().toString();
            } else {
                rb_female.setChecked(true);
                gender = rb_female.getText().toString();
            }
            rb_female.setClickable(false);
            rb_male.setClickable(false);
        }

        // A country of "India" is shown as "Indian", and any other country is shown verbatim;
        // nationality then takes the field text, so the value sent matches what is displayed.
        String country = uidData.getPoa().getCountry();
        if (!TextUtils.isEmpty(country)) {
            if (country.equals(INDIA)) {
                setEditText(R.id.et_enter_nationality, "Indian");
            } else
                setEditText(R.id.et_enter_nationality, country);
            nationality = getEditText(R.id.et_enter_nationality);
        }
        // Runs last, after the text fields are filled, because it can trigger a permission prompt
        // and an upload.
        stringToBitmapConversion(uidData.getPht());
    }

    @Override
    protected void setEditText(int id, String text) {
        super.setEditText(id, text);
        final EditText editText = (EditText) findView(id);
    }

    /**
     * Builds a fresh model from the current field values instead of editing the old one. Each name
     * gets its first letter upper-cased and the rest kept as typed, so "ravi" becomes "Ravi".
     * Empty middle and last names become "". The Aadhaar-verified flag is true exactly when
     * UidData was supplied.
     */
    private void setDataToModel() {
        CustomerDetailModel customerDetailModel = new CustomerDetailModel();

        String firstName = getEditText(R.id.et_first_name).trim();

        customerDetailModel.setFirstName(firstName.substring(0, 1).toUpperCase() + firstName.substring(1));
        String middleName = getEditText(R.id.et_middle_name);
        customerDetailModel.setMiddleName(TextUtils.isEmpty(middleName) ? "" : middleName.trim().substring(0, 1).toUpperCase() + middleName.trim().substring(1));
        String lastName = getEditText(R.id.et_last_name);
        customerDetailModel.setLastName(TextUtils.isEmpty(lastName) ? "" : lastName.trim().substring(0, 1).toUpperCase() + lastName.trim().substring(1));
        customerDetailModel.setMobileNumber(getEditText(R.id.et_mobile_number));
        customerDetailModel.setAlternateMobileNumber(getEditText(R.id.et_alternate_number));
        customerDetailModel.setEmailId(getEditText(R.id.et_email_id));
        customerDetailModel.setFatherHusbandName(getEditText(R.id.et_father_husband_name).trim());
        customerDetailModel.setDateOfBirth(getEditText(R.id.et_date_of_birth));
        customerDetailModel.setGender(gender);
        customerDetailModel.setNationality(nationality);
        customerDetailModel.setOtherNation(getEditText(R.id.et_enter_nationality));
        customerDetailModel.setAadharVerified(uidData != null);
        customerDetailModel.setImageUrl(imageUrl);
        customerDetailModel.setSalesmanImageUrl(empUrl);
        // The reseller details are the shared companyModel object, filled from the salesman
        // profile, the saved profile or the reseller picker.
        if (allCompany != null || companyModel != null) {
            CompanyModel companyModel1 = new CompanyModel();

            customerDetailModel.setResellerDetails(companyModel);
        }
        customerAgreementModel.setBasicProfile(customerDetailModel);
    }

    /**
     * A non-null bitmap means a decoded Aadhaar photo, which is saved and uploaded as the customer
     * picture. Null means the user tapped the customer photo, so a prompt and then the picker are
     * shown. A denial does nothing, leaving the photo unset.
     */
    private void askPermission(final Bitmap bitmap) {
        TedPermission.with(getActivity())

                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (bitmap != null) {
                            isProfilePic = true;
                            saveBitmapAndUpload(bitmap);
                        } else {
                            selectImage();
                        }
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .check();
    }

    /**
     * If writing or uploading fails, the customer photo is made clickable so the user can pick one
     * manually, because the UidData path of preloadData did not register that click.
     */
    private void saveBitmapAndUpload(Bitmap bitmap) {
        try {
            File file = Util.getFile(bitmap);
            uploadMedia(file);
        } catch (Exception e) {
            e.printStackTrace();
            setOnClickListener(new int[]{R.id.iv_customer_photo});
        }
    }

    /**
     * Shows a notice dialog; only tapping OK dismisses it and launches the customer image picker.
     */
    private void selectImage() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.error_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select the valid and genuine image");
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectCustomerImage();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    private void selectCustomerImage() {
        ImagePicker.create(BasicDetailFragment.this).folderMode(true).single().returnAfterFirst(true).start(13);
    }


    /**
     * Downsizes the picked file in place. When online, it is uploaded and the URL comes back later
     * through onResponseReceived. When offline, the local path is stored in imageUrl or empUrl,
     * chosen by isProfilePic, and the file is shown directly, which is enough to pass
     * validateImage.
     */
    private void uploadFile(String photoPath) {
        File file = saveBitmapToFile(new File(photoPath));
        if (file != null) {
            if (Util.isConnectingToInternet(getActivity())) {
                uploadMedia(file);
            } else {
                if (isProfilePic) {
                    imageUrl = file.getPath();
                    iv_customer_photo.setImageURI(Uri.fromFile(file));
                    return;
                }
                empUrl = file.getPath();
                iv_emp_photo.setImageURI(Uri.fromFile(file));
            }
        } else {
            showToast("error");
        }
    }

    /**
     * Shrinks the image and overwrites the original file with a JPEG at quality 80; any exception
     * returns null, which uploadFile reports with a toast.
     */
    @Override
    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this pass reads only outWidth and outHeight and
            // allocates no pixels.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 50;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while both halved dimensions are still at least 50. For a
            // 4000x3000 image, the scale rises to 32 and stops when 3000/32/2 = 46, so the decoded
            // bitmap is about 125x93.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);



            Bitmap selectedBitmap = null;
            selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();

            return file;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Only the file upload task is handled here; other task codes are left to the superclass.
     */
    @Override
    public void onPostExecute(Object object, int taskCode, Object... extra) {
        super.onPostExecute(object, taskCode, extra);
        switch (taskCode) {

            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                onResponseReceived((DocumentResponse) object);
                break;

        }

    }

    /**
     * A null response or null data leaves both URLs unchanged. Otherwise isProfilePic, as it
     * stands when the response arrives, picks which URL and image view receive the result.
     */
    private void onResponseReceived(DocumentResponse object) {
        if (object != null && object.getData() != null) {
            DocumentData data = object.getData();
            if (isProfilePic) {
                imageUrl = data.getImageUrl();
                Picasso.with(getActivity()).load(imageUrl).into(iv_customer_photo);
            } else {
                empUrl = data.getImageUrl();
                Picasso.with(getActivity()).load(empUrl).into(iv_emp_photo);
            }

        }
    }

    /**
     * Sends the file as a multipart POST under the part name "file" with a filetype parameter. The
     * reply is parsed as DocumentResponse and returned through onPostExecute under
     * USER_UPLOAD_FILE.
     */
    private void uploadMedia(File file) {
        FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
        fileParamObject.setUrl("http://ekyc.upload.example:8090/service/uploadFile/");
        fileParamObject.addParameter("filetype", "1");
        fileParamObject.setClassType(DocumentResponse.class);
        fileParamObject.setPostMethod();
        fileParamObject.setContentType("multipart/form-data");
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);
    }


    /**
     * Any result other than RESULT_OK is ignored, including a cancelled picker or reseller list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Both picker cases do the same thing; whether the image becomes the customer or the
            // employee photo depends only on isProfilePic, set when the photo was tapped. A result
            // is used only when exactly one image comes back.
            case AppConstants.REQUEST_CODES.REQ_PICK_IMAGE: {
                if (data != null) {
                    List<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    if (images != null && images.size() == 1) {
                        String photoPath = images.get(0).getPath();
                        uploadFile(photoPath);

                    }
                }
                break;
            }
            case AppConstants.REQUEST_CODES.REQ_EMP_PIC: {
                if (data != null) {
                    List<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    if (images != null && images.size() == 1) {
                        String photoPath = images.get(0).getPath();
                        uploadFile(photoPath);

                    }
                }
                break;
            }
            // Copies the chosen company into the existing companyModel instead of replacing it, so
            // a reseller loaded from a saved profile is changed in place. The EKYC GST number is
            // copied only when present, so an earlier value survives. The field text updated here
            // is what validateResellerList checks.
            case AppConstants.REQUEST_CODES.RESELLER_LIST: {

                if (resultCode == Activity.RESULT_OK) {
                    allCompany = (AllCompany) data.getExtras().getSerializable("allCompanies");
                    companyModel.setId(allCompany.getId());
                    companyModel.setName(allCompany.getName());
                    companyModel.setGstNumber(allCompany.getGstNumber());
                    companyModel.setCrmPartner(allCompany.getCrmPartner());
                    companyModel.setCrmReseller(allCompany.getCrmReseller());
                    if (allCompany.getEkycGstNo() != null) {
                        companyModel.setEkycGstNo(allCompany.getEkycGstNo());
                    }
                    selectedCompany = allCompany.getName();
                    compnyId = allCompany.getId();
                    setEditText(R.id.et_reseller, selectedCompany);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The photo handlers set isProfilePic before asking for permission, so later picker and upload
     * results are routed to the right image.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_date_of_birth: {
                AppUtil.getDateForDob(getActivity(), etDateOfBirth, AppUtil.DATE_FORMAT_WITH_OUT_TIME, true, false);
            }
            break;

            case R.id.iv_customer_photo: {
                isProfilePic = true;
                askPermission(null);
                break;
            }

            case R.id.iv_emp_photo: {
                isProfilePic = false;
                TedPermission.with(getActivity())
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                selectEmpImage();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();
            }
            break;
        }
    }

    /**
     * Works like selectImage, but OK launches the employee image picker.
     */
    private void selectEmpImage() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.error_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select the valid and genuine image");
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectEmployeeImage();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    private void selectEmployeeImage() {
        ImagePicker.create(BasicDetailFragment.this).folderMode(true).single().returnAfterFirst(true).start(54);
    }

    /**
     * The two entries must match the case labels in the spinner listener in initViews.
     */
    private void setNationalityAdapter() {
        String mNationality[] = {"Indian", "Other"};

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, mNationality);

        spNationality.setAdapter(dataAdapter);
    }


    @Override
    public boolean validateAndSetData() {
        if (isValid()) {
            setDataToModel();
            return true;
        }
        return false;
    }

    /**
     * validateImage returns true on success, while the other checks return true on error and are
     * negated. Because && short-circuits, only the first failing check shows its toast, in this
     * order: images, name, mobile, email, parent name, reseller, nationality.
     */
    public boolean isValid() {


        return validateImage() &&
                !validateName() &&
                !validateMobile()
                && !validateEmailId() &&
                !validateParentNameField() && !validateResellerList() &&
                !validateNationality();
    }

    private boolean validateImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            showToast("Please add your profile picture to proceed");
            return false;
        } else if (TextUtils.isEmpty(empUrl)) {
            showToast("Please add employee picture to proceed");
            return false;
        }
        return true;
    }

    private boolean validateName() {
        if (TextUtils.isEmpty(getEditText(R.id.et_first_name))) {
            showToast(getResources().getString(R.string.error_empty_first_name));
            return true;
        }
        return false;
    }

    /**
     * The number must be non-empty, exactly 10 characters long and different from the salesman's
     * own number. For example, "98765" fails the length check.
     */
    private boolean validateMobile() {
        if (TextUtils.isEmpty(getEditText(R.id.et_mobile_number))) {
            showToast(getResources().getString(R.string.error_empty_mobile));
            return true;
        }

        if (getEditText(R.id.et_mobile_number).length() > 0 && getEditText(R.id.et_mobile_number).length() != 10) {
            showToast(getResources().getString(R.string.error_invalid_mobile));
            return true;
        }
        if (getEditText(R.id.et_mobile_number).equalsIgnoreCase(SalesmanProfileData.getInstance().getMobileNumber())) {
            showToast("Please enter only customer's mobile number");
            return true;
        }

        return false;
    }

    private boolean validateEmailId() {
        if (TextUtils.isEmpty(getEditText(R.id.et_email_id))) {
            showToast("Please enter email");
            return true;
        }

        if (!Util.isValidEmail(getEditText(R.id.et_email_id))) {
            showToast(getResources().getString(R.string.error_invalid_email));
            return true;
        }
        return false;
    }

    private boolean validateParentNameField() {

        if (TextUtils.isEmpty(getEditText(R.id.et_father_husband_name))) {
            showToast(getResources().getString(R.string.error_empty_father_name));
            return true;
        }
        return false;
    }

    /**
     * Checks the displayed reseller text, not companyModel, so a name set from the salesman
     * profile or a saved profile also passes.
     */
    private boolean validateResellerList() {
        if (TextUtils.isEmpty(getEditText(R.id.et_reseller))) {
            showToast("Please Select Reseller");
            return true;
        }
        return false;
    }

    /**
     * The free-text nationality is required only when "Other" is selected in the spinner.
     */
    private boolean validateNationality() {
        if (isOtherNational && TextUtils.isEmpty(getEditText(R.id.et_enter_nationality))) {
            showToast(getResources().getString(R.string.error_empty_nationality));
            return true;
        }
        return false;
    }
}
