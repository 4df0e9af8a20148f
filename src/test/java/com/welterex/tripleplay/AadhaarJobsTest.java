/*
 * Drives the Aadhaar eKYC and phone-code sign-in screens under Robolectric as a user would, then
 * checks the rows the in-JVM server kept. The agent test catches the eKYC screen that
 * AadharVerificationActivity starts for a result and plays both the fingerprint device and the
 * authentication page through the WebView's JS bridge. It then hands that screen's result back to
 * the verification activity. The customer and refusal tests skip the device steps and return a
 * ResponseModel directly. The phone tests read the sent code from the log lines the auth provider
 * writes under its tag.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ekycsdkdemo.Commons;
import com.example.ekycsdkdemo.CryptLib;
import com.example.ekycsdkdemo.WebViewActivity;
import com.example.ekycsdkdemo.mantra.model.EkycData;
import com.example.ekycsdkdemo.mantra.model.ResponseModel;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.AadharVerificationActivity;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.CustomerAgreementFormContainerActivity;
import com.welterex.tripleplay.activities.EnterOtpActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.models.Aadhar.UidData;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import galbeza.framework.utility.Preferences;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Aadhaar biometric eKYC and the Firebase phone sign-in screen. */
public class AadhaarJobsTest extends AppHarness {

    /**
     * The single KYC document every test returns: its uid, name, birth date, gender and
     * transaction id are the values the assertions below expect, and its Pht element is the photo
     * whose upload the customer tests wait for as a row in "files".
     */
    private static final String KYC_XML = "<KycRes code=\"a1b2\" ret=\"Y\" ts=\"2026-12-17T07:00:00\" txn=\"UKC:TXN0001\">"
            + "<UidData uid=\"XXXXXXXX4321\"><Poi dob=\"12-05-1990\" gender=\"F\" name=\"Asha Verma\"/>"
            + "<Poa co=\"D/O: Ramesh Verma\" country=\"India\"/><Pht>iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8AARGDiPwMAHfAD/aAzCYkAAAAASUVORK5CYII=</Pht></UidData></KycRes>";

    // ------------------------------------------------------------------ 31. Aadhaar eKYC

    @Test
    public void verifiesAgentAadhaarAndKeepsItOnTheServer() throws Exception {
        // Logging in first gives the verification screen a session, so its save lands on user row
        // 1 checked further down.
        login();
        // Without an installed RD service package and an activity resolving the INFO action, the
        // eKYC screen has no device to query.
        installMantraRdService();
        AadharVerificationActivity verify = startAgentVerification();
        click(verify, R.id.btn_verify_aadhar);
        ShadowActivity.IntentForResult ekyc = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), ekyc.intent.getComponent().getClassName());
        // The test only checks that the verification screen starts the eKYC screen with this
        // request code; the result is later routed back by matching ekyc.intent.
        assertEquals(7281, ekyc.requestCode);

        // the authentication page names the fingerprint device; the RD service reports it ready
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, ekyc.intent).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webView);
        // the page's own https content only: no plain-http script or frame next to the JS bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // The bridge object the page would call is fetched under the name it was registered with,
        // so its methods can be called directly as the page's script would.
        WebViewActivity.JavaScriptInterface js = (WebViewActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        // The pipe-separated argument carries a device label, a flag and the wadh value that must
        // reappear inside the PID options asserted below.
        js.Hello("Mantra(MFS100)|P|wadh-value");
        // Two seconds of looper time let delayed posts run, so the INFO request has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult info = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        // A READY status in RD_SERVICE_INFO is what enables the capture action checked next.
        shadowOf(web).receiveResult(info.intent, Activity.RESULT_OK,
                new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra\"/>"));
        assertTrue(web.findViewById(R.id.action_capture).isEnabled());

        // the finger is captured: PID options go out as XML, PID data comes back and goes to the page
        click(web, R.id.action_capture);
        ShadowActivity.IntentForResult capture = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.intent.getAction());
        String pidOptions = capture.intent.getStringExtra("PID_OPTIONS");
        // The options string is the failure message, so a mismatch prints the XML actually sent.
        assertTrue(pidOptions, pidOptions.contains("<Opts") && pidOptions.contains("wadh=\"wadh-value\""));
        // The PID data deliberately holds a line break, double quotes and slashes so the escaping
        // of the script URL below is exercised.
        shadowOf(web).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("PID_DATA", "<PidData>\n<Resp errCode=\"0\" errInfo=\"Finger's quality OK\"/></PidData>"));
        // one quoted script string: the line break and the quotes in the data are escaped
        assertEquals("javascript:CaptureMobileFP(\"<PidData>\\n<Resp errCode=\\\"0\\\" errInfo=\\\"Finger's quality OK\\\"\\/><\\/PidData>\")",
                shadowOf(page).getLastLoadedUrl());
        // the page tells of the capture from its bridge thread: the device panel closes on the main thread
        View devicePanel = web.findViewById(R.id.status_view);
        assertEquals(View.VISIBLE, devicePanel.getVisibility());
        // captureDone runs on a separate thread and is joined before idling, so its UI changes
        // only take effect if they were posted to the main looper; the toast and GONE checks prove
        // they were.
        Thread bridge = new Thread(() -> js.captureDone("Capture done"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Capture done", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, devicePanel.getVisibility());

        // the authentication service answers with the KYC data encrypted under the shared key
        EkycData request = (EkycData) ekyc.intent.getSerializableExtra("ARGUMENT_DATA");
        js.GetAuthResponse(authResponse(request.getKey(), "Y"));
        // A status of Y makes the eKYC screen finish with its result set, which the next line
        // copies to the caller as the platform would.
        assertTrue(web.isFinishing());
        shadowOf(verify).receiveResult(ekyc.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        // Saving the eKYC goes through background requests, so the test polls until the
        // verification screen finishes instead of checking at once.
        waitUntil("agent eKYC saved", verify::isFinishing);
        assertEquals("Asha Verma", uidData(verify).getPoi().getName());
        assertEquals("UKC:TXN0001", uidData(verify).getEkycTxnId());
        // User row 1 is the staff user logged in above; the KYC XML is stored under
        // adhaarDetails.metaData with UidData as a nested object.
        JsonObject saved = row("users", 1).getAsJsonObject("adhaarDetails").getAsJsonObject("metaData");
        assertEquals("XXXXXXXX4321", saved.getAsJsonObject("UidData").get("uid").getAsString());

        // the next time the agent's eKYC is read from the server and not asked again
        AadharVerificationActivity again = startAgentVerification();
        waitUntil("stored eKYC read", again::isFinishing);
        assertEquals("Asha Verma", uidData(again).getPoi().getName());
    }

    @Test
    public void customerAadhaarPrefillsTheAgreementForm() {
        // The shared helper returns the agreement form opened after a successful customer eKYC.
        CustomerAgreementFormContainerActivity form = verifyCustomerAadhaar();
        shadowOf(Looper.getMainLooper()).idle();
        // The KYC name is split at the space into first and last name; gender F selects the female
        // radio button.
        assertEquals("Asha", text(form, R.id.et_first_name));
        assertEquals("Verma", text(form, R.id.et_last_name));
        assertEquals("12-05-1990", text(form, R.id.et_date_of_birth));
        assertTrue(((RadioButton) form.findViewById(R.id.rd_btn_female)).isChecked());
        // The Aadhaar photo from Pht is uploaded in the background; its files row appears only
        // after the request answers.
        waitUntil("Aadhaar photo uploaded", () -> !StubServer.rows("files").isEmpty());
    }

    @Test
    public void customerAadhaarCafCarriesTheAadhaarAndEmployeePhotos() {
        CustomerAgreementFormContainerActivity form = verifyCustomerAadhaar();
        // Waiting for the Aadhaar upload first fixes its position as files row 0, ahead of the
        // employee photo taken next.
        waitUntil("Aadhaar photo uploaded", () -> !StubServer.rows("files").isEmpty());
        NewCafJobsTest.waitWhileLoading(form);
        NewCafJobsTest.takePhoto(form, R.id.iv_emp_photo);
        type(form, R.id.et_father_husband_name, "Ramesh Verma");
        type(form, R.id.et_mobile_number, "9822111333");
        type(form, R.id.et_email_id, "asha@mail.example");
        click(form, R.id.btn_next);
        // The absence of both picture toasts shows the Aadhaar photo counts as the customer
        // picture and the taken photo as the employee picture.
        assertFalse("customer picture asked for", ShadowToast.showedToast("Please add your profile picture to proceed"));
        assertFalse("employee picture asked for", ShadowToast.showedToast("Please add employee picture to proceed"));

        NewCafJobsTest.fillInstallationAddress(form, "9822111333");
        // The CAF built so far travels to the next screen as a serializable extra, read back after
        // the Parcel round trip in next().
        CustomerDetailsResponse caf = (CustomerDetailsResponse) next(ActivityContainer.class).getIntent().getSerializableExtra("customerDetailsData");
        // Row 0 is the Aadhaar photo and row 1 the employee photo, so each URL must land in its
        // own CAF field.
        assertEquals(StubServer.rows("files").get(0).get("imageUrl").getAsString(), caf.getCustomerDetails().getCustomerName().getImageUrl());
        assertEquals(StubServer.rows("files").get(1).get("imageUrl").getAsString(), caf.getSalesmanImageUrl());
    }

    /** A customer's eKYC, answered by the eKYC screen (its steps are in the agent test above), opens the agreement form. */
    private static CustomerAgreementFormContainerActivity verifyCustomerAadhaar() {
        login();
        // A customerType extra instead of isSalesman sends the verification screen down the
        // customer path, which opens the agreement form rather than saving to the user.
        Intent start = new Intent(app(), AadharVerificationActivity.class)
                .putExtra("customerType", new CustomerAgreementModel("Individual", 1));
        AadharVerificationActivity verify = Robolectric.buildActivity(AadharVerificationActivity.class, start).setup().get();
        click(verify, R.id.btn_verify_aadhar);
        ShadowActivity.IntentForResult ekyc = shadowOf(verify).getNextStartedActivityForResult();
        // A status of Y with the raw, unencrypted KYC XML is what the verification screen reads
        // from the RESULT extra.
        ResponseModel verified = new ResponseModel();
        verified.setStatus("Y");
        verified.setKycInfo(KYC_XML);
        shadowOf(verify).receiveResult(ekyc.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", verified));
        return next(CustomerAgreementFormContainerActivity.class);
    }

    @Test
    public void refusedAadhaarIsReported() throws Exception {
        login();
        AadharVerificationActivity verify = startAgentVerification();
        click(verify, R.id.btn_verify_aadhar);
        ShadowActivity.IntentForResult ekyc = shadowOf(verify).getNextStartedActivityForResult();
        ResponseModel refused = new ResponseModel();
        refused.setStatus("N");
        // A status of N with no KYC info makes the screen show the invalid-Aadhaar toast and
        // finish.
        shadowOf(verify).receiveResult(ekyc.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", refused));
        assertEquals(verify.getString(R.string.invalid_aadhar), ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isFinishing());
        // Nothing may be saved for a refused Aadhaar, so user row 1 must have no adhaarDetails
        // key.
        assertTrue(!row("users", 1).has("adhaarDetails"));
    }

    // ------------------------------------------------------------------ Firebase phone sign-in

    @Test
    public void signsInWithFirebasePhoneCode() {
        EnterOtpActivity otp = startPhoneSignIn();
        // The code is taken from the log line the provider wrote when sending, so the sign-in
        // completes with the real code.
        type(otp, R.id.et_username, sentCode(STAFF_MOBILE));
        click(otp, R.id.btn_login);
        next(MainActivity.class);
        assertTrue(Preferences.isUserLoggerIn());
        assertEquals(STAFF_MOBILE, Preferences.getData("phone", ""));
    }

    @Test
    public void phoneCodeIsChecked() {
        EnterOtpActivity otp = startPhoneSignIn();
        // Clicking with the field still empty must give the enter-code toast before any check
        // against the sent code.
        click(otp, R.id.btn_login);
        assertEquals(otp.getString(R.string.enter_varification_code), ShadowToast.getTextOfLatestToast());
        String code = sentCode(STAFF_MOBILE);
        // The typed code is chosen to differ from the sent one: if the sent code is 123456, 654321
        // is typed, otherwise 123456.
        type(otp, R.id.et_username, code.equals("123456") ? "654321" : "123456");
        click(otp, R.id.btn_login);
        // The wrong-code result arrives asynchronously, so the test waits for the toast rather
        // than reading it at once.
        waitForToast("Wrong OTP");
        assertTrue(!Preferences.isUserLoggerIn());
    }

    // ------------------------------------------------------------------ helpers

    private static EnterOtpActivity startPhoneSignIn() {
        Intent start = new Intent(app(), EnterOtpActivity.class).putExtra("mobileNumber", STAFF_MOBILE);
        EnterOtpActivity otp = Robolectric.buildActivity(EnterOtpActivity.class, start).setup().get();
        // Idling lets the screen send the code on start, so the log line read by sentCode exists.
        shadowOf(Looper.getMainLooper()).idle();
        return otp;
    }

    /** The code of the latest text message Firebase sent to the number. */
    private static String sentCode(String mobile) {
        String code = null;
        // Every matching log line is scanned and the last one kept, so a resend yields the newest
        // code; for "Verification code for 9876543210: 482913" the text after the last space,
        // 482913, is returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            if (item.msg.startsWith("Verification code for " + mobile + ": ")) code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
        }
        // No matching log line leaves code null and fails here with the number in the message.
        assertNotNull("no code sent to " + mobile, code);
        return code;
    }


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AadharVerificationActivity startAgentVerification() {
        Intent start = new Intent(app(), AadharVerificationActivity.class).putExtra("isSalesman", true);
        AadharVerificationActivity verify = Robolectric.buildActivity(AadharVerificationActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return verify;
    }

    /** The Mantra RD service and its management client are installed on the device. */
    private static void installMantraRdService() {
        for (String name : new String[]{"com.mantra.rdservice", "com.mantra.clientmanagement"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            shadowOf(app().getPackageManager()).installPackage(p);
        }
        ResolveInfo rd = new ResolveInfo();
        rd.activityInfo = new ActivityInfo();
        rd.activityInfo.name = "com.mantra.rdservice.RDServiceActivity";
        rd.activityInfo.packageName = "com.mantra.rdservice";
        rd.activityInfo.applicationInfo = new ApplicationInfo();
        rd.activityInfo.applicationInfo.packageName = "com.mantra.rdservice";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("in.gov.uidai.rdservice.fp.INFO"), rd);
    }

    /**
     * A fresh 16-character IV is used for each response; encrypting with it and the request's key
     * is what the eKYC screen must undo.
     */
    private static String authResponse(String key, String status) throws Exception {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject o = new JSONObject();
        o.put("TransType", "E");
        o.put("KycInfo", Commons.encryptionMethod(KYC_XML, key, iv));
        o.put("Iv", iv);
        o.put("Status", status);
        o.put("ErrorCode", "");
        o.put("ErrorMessage", "");
        o.put("AadhaarTxnId", "UKC:TXN0001");
        o.put("AadhaarTs", "2026-12-17T07:00:00");
        o.put("TxnId", "TXN-1");
        o.put("Uuid", "uuid-1");
        // CustomData1 to CustomData10 are added empty so the response has every field the screen
        // parses.
        for (int i = 1; i <= 10; i++) o.put("CustomData" + i, "");
        return o.toString();
    }

    private static UidData uidData(Activity finished) {
        // A finished screen counts as verified only with RESULT_OK; only then is its uidData extra
        // read.
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        return (UidData) shadowOf(finished).getResultIntent().getSerializableExtra("uidData");
    }

    private static JsonObject row(String collection, int id) {
        // A linear scan of the collection matches on the integer id field; a missing row throws an
        // AssertionError naming the collection and id.
        for (JsonObject o : StubServer.rows(collection)) {
            if (o.get("id").getAsInt() == id) return o;
        }
        throw new AssertionError("no " + collection + " row " + id);
    }
}
