/*
 * Runs an eKYC identity check and passes the resulting UidData on. For a salesman it first
 * requests stored data with GET_AADHAR_DATA and, if that data is present, returns it at once.
 * Otherwise tapping verify starts the AadharUtil eKYC flow, whose result arrives in
 * onActivityResult. onAadharVerified converts the returned KYC XML to JSON, parses it with Gson,
 * and caches the whole response in aadharDetails. A salesman's result is posted with
 * POST_AADHAR_DATA before being returned through setResult; a customer's result, or a skip,
 * continues to CustomerAgreementFormContainerActivity.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.AadharUtil;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Aadhar.AdhaarDetails;
import com.welterex.tripleplay.models.Aadhar.KycResData;
import com.welterex.tripleplay.models.Aadhar.KycResponse;
import com.welterex.tripleplay.models.Aadhar.UidData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.example.ekycsdkdemo.mantra.model.ResponseModel;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

public class AadharVerificationActivity extends AppBaseActivity {

    private boolean isSalesman;
    /**
     * Stays 0 when there is no SalesmanProfileData, and that 0 is then sent in the GET_AADHAR_DATA
     * request.
     */
    int userId;
    /**
     * Set only by a successful onAadharVerified; both the save request and the POST_AADHAR_DATA
     * result read it.
     */
    private KycResData aadharDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_verification);
        initToolBar("Verify eKYC");
        SalesmanProfileData salesmanProfileData = SalesmanProfileData.getInstance();
        if(salesmanProfileData!=null)
            userId = salesmanProfileData.getId();
        // isSalesman must already be set by loadBundle at this point; otherwise it is still false
        // and the customer path is taken.
        if (isSalesman) {
            setText("Please Verify Agent's eKYC", R.id.tv_verify_aadhar);
            getAgentAadharVerificationData();

        } else {
            setText("Please Verify Customer's eKYC", R.id.tv_verify_aadhar);
        }

        setOnClickListener(R.id.tv_skip, R.id.btn_verify_aadhar);
    }

    public void getAgentAadharVerificationData() {

        executeTask(AppConstants.TASK_CODES.GET_AADHAR_DATA, ApiRequestGenerator.getAadharData(userId));
    }

    /**
     * Does nothing unless an eKYC response is cached and a salesman profile exists; the saved
     * record wraps the full response with the profile id.
     */
    public void saveAadharVerficationDataOfAgent() {

        if (aadharDetails != null) {
            SalesmanProfileData salesmanProfileData = SalesmanProfileData.getInstance();
            if (salesmanProfileData != null) {

                AdhaarDetails adhaarDetails = new AdhaarDetails();
               adhaarDetails.setMetaData(aadharDetails);
                adhaarDetails.setUserId(salesmanProfileData.getId());
                executeTask(AppConstants.TASK_CODES.POST_AADHAR_DATA, ApiRequestGenerator.saveAadharData(adhaarDetails));

            }
        }

    }

    @Override
    public void onPostExecute(Object result, int requestId, Object... params) {
        super.onPostExecute(result, requestId, params);

        // For GET, moving on happens only when the response holds data, Aadhaar details, metadata
        // and UidData; otherwise the screen stays and waits for verify or skip. For POST, the
        // server result is not read, and the cached UidData is forwarded.
        switch (requestId) {
            case AppConstants.TASK_CODES.GET_AADHAR_DATA:
                ProfileResponse response = (ProfileResponse) result;

                if (response.getData() != null && response.getData().getAdhaarDetails() != null) {

                    KycResData kycResData = response.getData().getAdhaarDetails().getMetaData();


                    if (kycResData != null && kycResData.getUidData() != null) {

                        UidData uidData = kycResData.getUidData();
                        if (uidData != null)
                            moveToNext(uidData);

                    }
                }
                break;
            case AppConstants.TASK_CODES.POST_AADHAR_DATA:

                if (aadharDetails != null) {
                    moveToNext(aadharDetails.getUidData());
                }

                break;


        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skipping forwards the incoming extras unchanged, with no "uidData" entry.
                moveToNext(null);
                break;
            case R.id.btn_verify_aadhar:
                verifyAadharDetails();
                break;
        }
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        isSalesman = bundle != null && bundle.getBoolean("isSalesman", false);
    }

    /**
     * Aadhar Verification
     */

    private void verifyAadharDetails() {
        AadharUtil.getInstance().initEKYC(null, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 7281 are handled; any other code only reaches the
        // superclass call above.
        if (requestCode == 7281) {
            switch (resultCode) {
                case RESULT_OK:
                    if (data != null) {
                        ResponseModel response = (ResponseModel)
                                data.getSerializableExtra("RESULT");
                        AadharUtil.getInstance().printResponseModel(response);
                        // Status "Y" marks success; any other status shows the invalid-Aadhaar
                        // toast and closes the screen.
                        if (response.getStatus().equals("Y")) {
                            // The KYC info string is turned into bytes with the platform default
                            // charset before XML parsing.
                            InputStream stream = new ByteArrayInputStream(response.getKycInfo().getBytes());
                            UidData uidData = onAadharVerified(stream);
                            // If the XML held no UidData, aadharDetails is left as it was, so the
                            // salesman save may send nothing.
                            if (isSalesman)
                                saveAadharVerficationDataOfAgent();
                            else
                                moveToNext(uidData);
                        } else {
                            showToast(getString(R.string.invalid_aadhar));
                            finish();
                        }
                    }
                    break;
                // Any result other than RESULT_OK, such as a cancel, closes the screen. RESULT_OK
                // with null data does nothing.
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Follows the same path as a successful eKYC result, but reads the KYC XML from the bundled
     * asset "aadhar.xml".
     */
    private void testAadharVerification() {
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            InputStream stream = assetManager.open("aadhar.xml");
            UidData uidData = onAadharVerified(stream);
            if (isSalesman)
                saveAadharVerficationDataOfAgent();
            else
                moveToNext(uidData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the outgoing bundle from the incoming extras and adds "uidData" when it is present. A
     * salesman gets the bundle back as a RESULT_OK result, while a customer is sent on to the
     * agreement form. Both paths finish this screen.
     */
    private void moveToNext(UidData uidData) {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (uidData != null) {
            if (getIntent().getExtras() != null)
                bundle.putAll(getIntent().getExtras());
            bundle.putSerializable("uidData", uidData);
        }

        if (isSalesman) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startNextActivity(bundle, CustomerAgreementFormContainerActivity.class);
            finish();
        }
    }

    /**
     * XML is converted to JSON, and Gson maps it to KycResponse. The UidData is stamped with the
     * transaction id and the current time in 12-hour "yyyy/MM/dd hh:mm:ss a" form, and the whole
     * response is cached. Returns null when there is no UidData or an IOException occurs.
     */
    private UidData onAadharVerified(InputStream aadharXml) {
        try {
            XmlToJson xmlToJson = new XmlToJson.Builder(aadharXml, null).build();
            // The stream is closed only after XmlToJson has read all of it.
            aadharXml.close();
            String string = xmlToJson.toString();
            KycResData kycRes = new Gson().fromJson(string, KycResponse.class).getKycRes();

            if (kycRes.getUidData() != null) {
                UidData uidData = kycRes.getUidData();
                uidData.setEkycTxnId(kycRes.getTxn());
                uidData.setEkycTs(Util.convertDateFormat(new Date(), "yyyy/MM/dd hh:mm:ss a"));
                aadharDetails = kycRes;

                return kycRes.getUidData();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
