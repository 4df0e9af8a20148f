/*
 * Robolectric tests drive the CAF screens end to end against StubServer. They cover a new
 * customer's sign-up from city choice through charges, signature and OTP, charge deletion, refused
 * inputs, area and sub-area navigation, eKYC of an existing subscriber, and syncing or deleting
 * CAFs kept offline. Each test logs in through one of the opening helpers and walks the screens
 * with the helpers below. Those helpers find list rows by visible text, bring up activities
 * started for a result and hand their results back, and many of them run the main looper so queued
 * UI work has finished before assertions. Results are checked on screen, in toasts, in the stub
 * server's stored rows and in the offline CAF store.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddChargesActivity;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormContainerActivity;
import com.welterex.tripleplay.activities.CustomerNumberVerificationActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.NewCustomerAccountListActivity;
import com.welterex.tripleplay.activities.OfflineCafActivity;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.OfflineCafDataBase;
import com.welterex.tripleplay.service.location.LocationMonitoringService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** New CAF, eKYC of an existing subscriber, offline CAFs. */
public class NewCafJobsTest extends AppHarness {

    @Test
    public void signsUpNewCustomer() {
        // The GPS fix is given only after the city screen is open, because gpsFix looks for the
        // location service start that the app made by then.
        ActivityContainer city = openNewCafCityScreen();
        gpsFix(18.5074, 73.8077);
        ActivityContainer plans = pickCityAreaAndSubArea(city);
        CustomerAgreementFormContainerActivity form = pickPlanAndCustomerType(plans, "Proprietorship");
        takePhoto(form, R.id.iv_customer_photo);
        takePhoto(form, R.id.iv_emp_photo);
        // Each takePhoto picks one new photo file, so two photos should leave exactly two rows in
        // the stub's "files" table.
        assertEquals(2, StubServer.rows("files").size());
        type(form, R.id.et_first_name, "meera");
        type(form, R.id.et_last_name, "joshi");
        type(form, R.id.et_father_husband_name, "Anil Joshi");
        type(form, R.id.et_mobile_number, "9822111222");
        type(form, R.id.et_email_id, "meera@mail.example");
        ((Spinner) form.findViewById(R.id.sp_nationality)).setSelection(1);
        // The selection's listener runs through the main looper, so it must be idled before the
        // nationality field is typed.
        shadowIdle();
        type(form, R.id.et_enter_nationality, "Nepali");
        click(form, R.id.btn_next);

        ViewPager pages = form.findViewById(R.id.view_pager);
        // Page indexes are checked after each Next to prove the form advanced: 0 personal, 1
        // foreign national, 2 signatory and organisation (asked for Proprietorship), 3 address.
        assertEquals(1, pages.getCurrentItem());
        type(form, R.id.et_passport_num, "N1234567");
        type(form, R.id.et_passport_valid_upto, "31-12-2030");
        type(form, R.id.et_viza_type, "Business");
        type(form, R.id.et_viza_upto, "31-12-2027");
        type(form, R.id.et_first_name_natinality, "Suresh");
        type(form, R.id.et_mobile_number_nationality, "9822999888");
        click(form, R.id.btn_next);
        assertEquals(2, pages.getCurrentItem());
        type(form, R.id.et_first_name_sig, "Meera");
        type(form, R.id.et_designation_sig, "Proprietor");
        type(form, R.id.et_first_name_org, "Joshi Traders");
        click(form, R.id.btn_next);
        assertEquals(3, pages.getCurrentItem());

        fillInstallationAddress(form, "9822111222");

        uploadProofs("Aadhar", "Electricity/Water Bill");

        // After the proofs, the charges screen opens. A plan row's add button opens
        // AddChargesActivity for a result, and addCharge closes it again.
        ActivityContainer charges = next(ActivityContainer.class);
        click(charges, R.id.btn_add);
        addCharge(charges, 0);
        // With only charge position 0 on the plan, the total label must read this exact text.
        assertEquals("Total Amount : Rs. 1207", ((TextView) charges.findViewById(R.id.tv_total_amount)).getText().toString());
        click(charges, R.id.submit);

        // A service type other than the first must be chosen, and a deposit typed, before Next
        // opens the signature screen.
        ActivityContainer serviceType = next(ActivityContainer.class);
        ((Spinner) serviceType.findViewById(R.id.sp_serviceType)).setSelection(1);
        shadowIdle();
        type(serviceType, R.id.et_deposite, "1000");
        click(serviceType, R.id.next);

        ActivityContainer signature = next(ActivityContainer.class);
        sign(signature.findViewById(R.id.signature_pad));
        click(signature, R.id.save_button);
        // Saving the signature shows a loading dialog while uploading; the OTP screen is only
        // started for a result after that, so waiting comes first.
        waitWhileLoading(signature);
        verifyCustomerOtp(signature, "9822111222");

        next(MainActivity.class);
        List<JsonObject> cafs = StubServer.rows("customers");
        // Rows are read from the end, so the assertions see the CAF this test created even if
        // earlier rows exist.
        JsonObject caf = cafs.get(cafs.size() - 1);
        assertEquals("Meera Joshi", caf.get("name").getAsString());
        assertEquals("9822111222", caf.get("registeredNumber").getAsString());
        // The signature must have been uploaded, so its URL points at the eKYC server rather than
        // a file on the device.
        assertTrue(caf.get("signatureUrl").getAsString().startsWith("http://ekyc.isp.example:8090/"));
        // Plan, designation and passport number are read from the nested customerJson that the CAF
        // keeps in metaInfo.
        JsonObject details = caf.getAsJsonObject("metaInfo").getAsJsonObject("customerJson").getAsJsonObject("customerDetails");
        assertEquals("Fibre 50 Mbps", details.getAsJsonArray("plans").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Proprietor", details.get("autorizedDesignation").getAsString());
        List<JsonObject> audit = StubServer.rows("activities");
        assertEquals("CAF CREATED", audit.get(audit.size() - 1).get("activityTitle").getAsString());
        assertEquals("N1234567", details.getAsJsonObject("localReferenceDetails").getAsJsonObject("passportDetails").get("passportNumber").getAsString());
    }

    @Test
    public void deletesFirstThenLastChargeOfPlan() {
        ActivityContainer city = openNewCafCityScreen();
        gpsFix(18.5074, 73.8077);
        CustomerAgreementFormContainerActivity form = pickPlanAndCustomerType(pickCityAreaAndSubArea(city), "Individual");
        takePhoto(form, R.id.iv_customer_photo);
        takePhoto(form, R.id.iv_emp_photo);
        type(form, R.id.et_first_name, "meera");
        type(form, R.id.et_last_name, "joshi");
        type(form, R.id.et_father_husband_name, "Anil Joshi");
        type(form, R.id.et_mobile_number, "9822111222");
        type(form, R.id.et_email_id, "meera@mail.example");
        click(form, R.id.btn_next);
        fillInstallationAddress(form, "9822111222");
        uploadProofs("Aadhar", "Electricity/Water Bill");

        ActivityContainer charges = next(ActivityContainer.class);
        // Charge positions 0, 2 and 3 are added to the same plan row, giving three charge rows in
        // that order.
        for (int charge : new int[]{0, 2, 3}) {
            clickRow(charges, R.id.recyclerViewPlan, "Fibre 50 Mbps", R.id.btn_add);
            addCharge(charges, charge);
        }
        ViewGroup rows = findRow(charges.findViewById(R.id.recyclerViewPlan), "Fibre 50 Mbps").findViewById(R.id.ll_charges);
        assertEquals(3, rows.getChildCount());
        // The middle row, position 2's charge, is remembered so the test can show it is the one
        // left.
        String middle = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_chargeName)).getText().toString();
        assertEquals("Installation Charges", middle);
        // No idle happens between the two deletes, so the second index counts from the list as
        // changed by the first. The rows [first, Installation Charges, last] become [Installation
        // Charges, last], and index 1 then removes last, leaving one row.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        shadowIdle();

        assertEquals(1, rows.getChildCount());
        assertEquals(middle, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_chargeName)).getText().toString());
        // The total must drop to the amount for the one remaining charge.
        assertEquals("Total Amount : Rs. 1007", ((TextView) charges.findViewById(R.id.tv_total_amount)).getText().toString());
    }

    @Test
    public void newCafRefusesMissingCityPlanOrPhoto() {
        ActivityContainer city = openNewCafCityScreen();
        // Next with no city picked is refused by a toast, and the screen stays put so a city can
        // still be chosen.
        click(city, R.id.btn_next);
        assertEquals("Please select your city", ShadowToast.getTextOfLatestToast());
        ActivityContainer plans = pickCityAreaAndSubArea(city);
        // The services list loads asynchronously; Next is pressed only once it shows, so the
        // refusal is about the empty choice and not about loading.
        waitUntil("services", () -> findRow(plans.findViewById(R.id.rv_selectService), "Broadband") != null);
        click(plans, R.id.btn_next);
        assertEquals("Please select at least one service and one plan", ShadowToast.getTextOfLatestToast());
        CustomerAgreementFormContainerActivity form = pickPlanAndCustomerType(plans, "Individual");
        type(form, R.id.et_first_name, "Meera");
        click(form, R.id.btn_next);
        assertEquals("Please add your profile picture to proceed", ShadowToast.getTextOfLatestToast());
        // The refused photo check must keep the form on page 0.
        assertEquals(0, ((ViewPager) form.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Hardware back from the sub areas drops the sub-area choice, as the screen's own back button does. */
    @Test
    public void hardwareBackDropsTheSubAreaChoice() {
        ActivityContainer city = openNewCafCityScreen();
        openSubAreasOfKothrud(city);
        waitUntil("sub areas", () -> findRow(city.findViewById(R.id.rv_selectSubArea), "Dahanukar Colony") != null);
        // Passing 0 as the child id clicks the row itself, which picks the sub area.
        clickRow(city, R.id.rv_selectSubArea, "Dahanukar Colony", 0);
        View screen = city.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        // A full back key press, down then up, is sent to the view of the fragment now in the
        // frame, as the hardware key would deliver it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Next and a new area are needed because back left the sub-area step. Done without a pick
        // must then be refused, showing the earlier Dahanukar Colony choice did not carry over.
        click(city, R.id.btn_next);
        waitUntil("areas", () -> findRow(city.findViewById(R.id.rv_selectArea), "Baner") != null);
        clickRow(city, R.id.rv_selectArea, "Baner", 0);
        click(city, R.id.btn_area_next);
        waitUntil("Baner's sub areas", () -> findRow(city.findViewById(R.id.rv_selectSubArea), "Balewadi") != null);
        click(city, R.id.btn_skipOrDone);
        assertEquals("Please Select SubArea", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The area search looks through the areas of the city chosen last and drops the area choice; a
     * sub-area reply that comes after the area was dropped leaves the areas on screen.
     */
    @Test
    public void areaSearchAndSubAreasFollowTheChoicesMadeLast() {
        ActivityContainer city = openNewCafCityScreen();
        waitUntil("cities", () -> findRow(city.findViewById(R.id.rv_selectCity), "Pune") != null);
        clickRow(city, R.id.rv_selectCity, "Pune", 0);
        click(city, R.id.btn_next);
        waitUntil("Pune's areas", () -> findRow(city.findViewById(R.id.rv_selectArea), "Kothrud") != null);
        // Back from Pune's areas, then Mumbai, so the search that follows must use Mumbai's areas
        // and not the first city's.
        click(city, R.id.btn_back);
        clickRow(city, R.id.rv_selectCity, "Mumbai", 0);
        click(city, R.id.btn_next);
        waitUntil("Mumbai's areas", () -> findRow(city.findViewById(R.id.rv_selectArea), "Andheri") != null);
        clickRow(city, R.id.rv_selectArea, "Andheri", 0);
        // "pow" matches Powai by substring. Picking Andheri before typing proves the search drops
        // the area choice, since area Next then refuses.
        type(city, R.id.edtTxt_search, "pow");
        assertNotNull(findRow(city.findViewById(R.id.rv_selectArea), "Powai"));
        click(city, R.id.btn_area_next);
        assertEquals("Please Select your area", ShadowToast.getTextOfLatestToast());

        // Clearing the search restores the full area list so Andheri can be picked again.
        type(city, R.id.edtTxt_search, "");
        clickRow(city, R.id.rv_selectArea, "Andheri", 0);
        click(city, R.id.btn_area_next);
        // A second click on Andheri after Next drops the choice while the sub-area request is
        // still pending.
        clickRow(city, R.id.rv_selectArea, "Andheri", 0);
        // With every request answered, the flipper must still show child 1, the areas, not the sub
        // areas.
        waitForRequests();
        assertEquals(1, ((ViewFlipper) city.findViewById(R.id.vf_selectCityAndArea)).getDisplayedChild());
    }

    @Test
    public void startsEkycOfExistingSubscriber() {
        NewCustomerAccountListActivity search = openExistingCustomerSearch();
        type(search, R.id.edtTxt_search, "Rahul");
        click(search, R.id.btn_searchFromAll);
        waitUntil("customers found", () -> findRow(search.findViewById(R.id.rv_customerList), "Rahul Deshpande") != null);
        // Picking a found customer leads to the same city, plan and type screens as a new CAF,
        // after which the form must show the stored details.
        clickRow(search, R.id.rv_customerList, "Rahul Deshpande", 0);

        CustomerAgreementFormContainerActivity form = pickPlanAndCustomerType(pickCityAreaAndSubArea(next(ActivityContainer.class)), "Individual");
        assertEquals("Rahul Deshpande", ((TextView) form.findViewById(R.id.et_first_name)).getText().toString());
        assertEquals("9822000001", ((TextView) form.findViewById(R.id.et_mobile_number)).getText().toString());
        assertEquals("acme1001@mail.example", ((TextView) form.findViewById(R.id.et_email_id)).getText().toString());
    }

    @Test
    public void existingSubscriberSearchRefusesShortNameOrBadMobile() {
        NewCustomerAccountListActivity search = openExistingCustomerSearch();
        type(search, R.id.edtTxt_search, "Ra");
        click(search, R.id.btn_searchFromAll);
        // Two characters are refused even though the message speaks of at least two, and the same
        // search field is then reused for the mobile search.
        assertEquals("Enter atleast 2 characters", ShadowToast.getTextOfLatestToast());
        type(search, R.id.edtTxt_search, "98220");
        click(search, R.id.btn_searchFromMobile);
        assertEquals("Mobile number is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncsAndDeletesOfflineCafs() {
        // Arguments come in name and mobile pairs, so this stores two CAFs, Kavita Rao and Sunil
        // Rao.
        saveOfflineCafs("Kavita", "9822333444", "Sunil", "9822555666");
        OfflineCafActivity offline = openOfflineCafs();
        chooseRowMenuItem(offline, "Kavita Rao", "Sync");
        waitWhileLoading(offline);
        // The sync uploads the CAF's files, then asks for the customer's OTP before the CAF is
        // sent.
        verifyCustomerOtp(offline, "9822333444");
        waitForToast("Success");
        JsonObject caf = StubServer.rows("customers").get(StubServer.rows("customers").size() - 1);
        assertEquals("Kavita Rao", caf.get("name").getAsString());
        assertTrue(caf.get("signatureUrl").getAsString().startsWith("http"));
        // After a synced CAF, only the other one stays in the offline store.
        assertEquals(1, OfflineCafDataBase.getOfflineCafs().getData().size());

        chooseRowMenuItem(offline, "Sunil Rao", "Delete");
        // Delete needs no server or OTP: the toast is already shown once the menu click is idled.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(0, OfflineCafDataBase.getOfflineCafs().getData().size());
        assertNull(findRow(offline.findViewById(R.id.recyclerView), "Sunil Rao"));
    }

    @Test
    public void offlineCafBlocksNewCafAndItsSyncNeedsOtp() {
        saveOfflineCafs("Kavita", "9822333444");
        MainActivity main = login();
        openHomeItem(main, "New CAF");
        // While an offline CAF is stored, New CAF is refused with a toast, and the test then stays
        // on the home screen.
        assertEquals("Please Sync the Offline Caf before creating the new Caf", ShadowToast.getTextOfLatestToast());
        openHomeItem(main, "Offline Cafs");
        OfflineCafActivity offline = next(OfflineCafActivity.class);
        chooseRowMenuItem(offline, "Kavita Rao", "Sync");
        waitWhileLoading(offline);
        CustomerNumberVerificationActivity otp = openForResult(offline, CustomerNumberVerificationActivity.class);
        waitForToast("Otp is sent to User");
        click(otp, R.id.btn_login);
        // Submitting an empty OTP is refused, and the CAF must stay in the offline store because
        // the sync never completed.
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(1, OfflineCafDataBase.getOfflineCafs().getData().size());
    }

    /** The customer OTP screen the given screen opens for a result: the code sent to the mobile is typed in. */
    protected void verifyCustomerOtp(Activity caller, String mobile) {
        // The caller must already have started the OTP screen for a result; openForResult fails
        // otherwise.
        CustomerNumberVerificationActivity otp = openForResult(caller, CustomerNumberVerificationActivity.class);
        waitForToast("Otp is sent to User");
        // StubServer.lastOtp gives the code the stub recorded for this mobile, so the typed code
        // matches the one that was sent.
        type(otp, R.id.et_username, StubServer.lastOtp(mobile));
        click(otp, R.id.btn_login);
        // The OTP screen finishes only after the code is accepted, and returnResult asserts it is
        // finishing, so the wait must come first.
        waitUntil("otp verified", otp::isFinishing);
        returnResult(caller, otp);
    }

    /** The employee tracking the app started (LocationTrackerUtil) gets a GPS fix. */
    protected static void gpsFix(double latitude, double longitude) {
        Intent started;
        // Started services are taken off the app's queue one by one until the location service's
        // start is found; other starts before it are discarded. An empty queue gives null and
        // fails the assertion.
        do {
            started = shadowOf(app()).getNextStartedService();
            assertNotNull("location tracking started", started);
        } while (!LocationMonitoringService.class.getName().equals(started.getComponent().getClassName()));
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The shadow's GPS provider is enabled before the service is created, so the service sees
        // GPS as on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is built from the very intent the app used and then gets one start command
        // with flags 0 and start id 1.
        Robolectric.buildService(LocationMonitoringService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix time is the current wall-clock time.
        fix.setTime(System.currentTimeMillis());
        // The simulated location goes to whatever listeners are registered with the shadowed
        // location manager, and the idle lets their queued work run.
        shadowOf(locationManager).simulateLocation(fix);
        shadowIdle();
    }

    /** City Pune, area Kothrud, sub-area Karve Nagar, Done: the plan screen. */
    protected ActivityContainer pickCityAreaAndSubArea(ActivityContainer city) {
        // openSubAreasOfKothrud ends right after area Next, so the sub-area list may still be
        // loading and is waited for here.
        openSubAreasOfKothrud(city);
        waitUntil("sub areas", () -> findRow(city.findViewById(R.id.rv_selectSubArea), "Karve Nagar") != null);
        clickRow(city, R.id.rv_selectSubArea, "Karve Nagar", 0);
        // Done with a sub area chosen leaves the city screen and opens the next ActivityContainer,
        // the plan screen.
        click(city, R.id.btn_skipOrDone);
        return next(ActivityContainer.class);
    }

    /** City Pune, Next, area Kothrud, Next: Kothrud's sub areas are asked for. */
    private static void openSubAreasOfKothrud(ActivityContainer city) {
        // Each list loads asynchronously, so every click waits until the wanted row is on screen.
        waitUntil("cities", () -> findRow(city.findViewById(R.id.rv_selectCity), "Pune") != null);
        clickRow(city, R.id.rv_selectCity, "Pune", 0);
        click(city, R.id.btn_next);
        waitUntil("areas", () -> findRow(city.findViewById(R.id.rv_selectArea), "Kothrud") != null);
        clickRow(city, R.id.rv_selectArea, "Kothrud", 0);
        click(city, R.id.btn_area_next);
    }

    /** Broadband, plan "Fibre 50 Mbps", Next, the customer type: the form pages. */
    protected CustomerAgreementFormContainerActivity pickPlanAndCustomerType(ActivityContainer plans, String customerType) {
        waitUntil("services", () -> findRow(plans.findViewById(R.id.rv_selectService), "Broadband") != null);
        // Broadband's row is first selected and then its add button opens the plan list; the plan
        // list only fills after that, hence the wait.
        clickRow(plans, R.id.rv_selectService, "Broadband", R.id.iv_select);
        clickRow(plans, R.id.rv_selectService, "Broadband", R.id.btn_add);
        waitUntil("plans", () -> findRow(plans.findViewById(R.id.rv_selectPlan), "Fibre 50 Mbps") != null);
        clickRow(plans, R.id.rv_selectPlan, "Fibre 50 Mbps", R.id.iv_select);
        click(plans, R.id.btn_done);
        click(plans, R.id.btn_next);
        CustomerAgreementFormActivity types = next(CustomerAgreementFormActivity.class);
        ListView typeList = types.findViewById(R.id.list_view);
        // Every entry whose type equals customerType is clicked, with position and id both set to
        // the index. If none matches, nothing is clicked and the following next call is left to
        // fail.
        for (int i = 0; i < typeList.getAdapter().getCount(); i++) {
            if (customerType.equals(((CustomerAgreementModel) typeList.getAdapter().getItem(i)).getType())) {
                typeList.performItemClick(null, i, i);
            }
        }
        return next(CustomerAgreementFormContainerActivity.class);
    }

    /** Home "New CAF" -> HomeFragment (New CAF) -> NewCafFragment (Existing): the customer search. */
    protected NewCustomerAccountListActivity openExistingCustomerSearch() {
        MainActivity main = login();
        openHomeItem(main, "New CAF");
        click(main, R.id.rb_newCaf);
        click(main, R.id.next);
        ActivityContainer newCaf = next(ActivityContainer.class);
        // The existing-customer choice leads to the customer search, while rb_new in
        // openNewCafCityScreen leads to the city screen.
        click(newCaf, R.id.rb_existing);
        click(newCaf, R.id.next);
        return next(NewCustomerAccountListActivity.class);
    }

    protected OfflineCafActivity openOfflineCafs() {
        openHomeItem(login(), "Offline Cafs");
        return next(OfflineCafActivity.class);
    }

    /**
     * CAFs kept offline as the signature screen keeps them (OfflineCafDataBase): photos, documents
     * and signature are files on the device, not yet uploaded. Pairs of first name and mobile.
     */
    protected static void saveOfflineCafs(String... nameAndMobile) {
        List<CustomerDetailsResponse> cafs = new ArrayList<>();
        // The step of two walks the name and mobile pairs, so an odd count of arguments reads past
        // the end. Names and mobiles are pasted into the JSON unescaped and must not contain
        // quotes or backslashes.
        for (int i = 0; i < nameAndMobile.length; i += 2) {
            String address = "{\"address\":\"A-4 Shivtirth Society, Karve Nagar, Pune\",\"city\":\"Pune\",\"pinCode\":\"411052\"}";
            String json = "{\"customerDetails\":{\"customerName\":{\"firstName\":\"" + nameAndMobile[i] + "\",\"middleName\":\"\","
                    + "\"lastName\":\"Rao\",\"imageUrl\":\"" + photoFile().getPath() + "\"},"
                    + "\"customerType\":[{\"type\":\"Individual\",\"customerTypeId\":1,\"selected\":true}],"
                    + "\"mobile\":\"" + nameAndMobile[i + 1] + "\",\"registeredNumber\":\"" + nameAndMobile[i + 1] + "\","
                    + "\"emailId\":\"" + nameAndMobile[i].toLowerCase() + "@mail.example\",\"nationality\":\"Indian\","
                    + "\"installationAddress\":" + address + ",\"billingAddress\":" + address + ","
                    + "\"plans\":[{\"id\":1,\"serviceId\":1,\"name\":\"Fibre 50 Mbps\",\"planName\":\"Fibre 50 Mbps\",\"amount\":599,"
                    + "\"totalAmount\":706.82,\"planFinalAmount\":706.82,\"service\":{\"id\":1,\"name\":\"Broadband\"}}]},"
                    + "\"signatureUrl\":\"" + photoFile().getPath() + "\",\"salesmanImageUrl\":\"" + photoFile().getPath() + "\","
                    + "\"documents\":{\"idProof\":[{\"id\":5,\"name\":\"Aadhar\",\"filePathsOrImageUrls\":[\"" + photoFile().getPath() + "\"]}],"
                    + "\"addressProof\":[{\"id\":7,\"name\":\"Electricity/Water Bill\",\"filePathsOrImageUrls\":[\"" + photoFile().getPath() + "\"]}]},"
                    + "\"resellerDetails\":{\"id\":1,\"name\":\"Acme Networks Pvt Ltd\"},"
                    + "\"serviceDetails\":{\"serviceType\":\"FTTH\"},\"crmCustomerDetails\":{\"depositeAmount\":1000}}";
            // Gson maps the JSON onto the app's model, so field names here must match the model's
            // fields for the values to arrive.
            cafs.add(new Gson().fromJson(json, CustomerDetailsResponse.class));
        }
        // All CAFs are written in one saveData call after the loop.
        OfflineCafDataBase.saveData(cafs);
    }

    /** Taps the row's menu icon and the popup menu's item. */
    protected static void chooseRowMenuItem(Activity a, String rowText, String item) {
        // The row's option icon opens a popup; its list lives in a window of its own, not in the
        // activity's views, so every window root is searched.
        clickRow(a, R.id.recyclerView, rowText, R.id.iv_option);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // Only the first ListView found in each window root is checked.
            ListView menu = findList(windows.getRootView(name));
            if (menu == null) continue;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                // Items are compared through String.valueOf, so the adapter items must print as
                // the menu text.
                if (item.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                    menu.performItemClick(null, i, i);
                    // The menu click's work is run before returning so callers see its toast or
                    // dialog.
                    shadowIdle();
                    return;
                }
            }
        }
        fail("no menu item " + item);
    }

    protected static ListView findList(View v) {
        // A depth-first search returns the first ListView reached, parents and earlier children
        // first, or null if there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Home "New CAF" -> HomeFragment (New CAF) -> NewCafFragment (New) -> the city screen. */
    protected ActivityContainer openNewCafCityScreen() {
        MainActivity main = login();
        openHomeItem(main, "New CAF");
        click(main, R.id.rb_newCaf);
        click(main, R.id.next);
        ActivityContainer newCaf = next(ActivityContainer.class);
        click(newCaf, R.id.rb_new);
        click(newCaf, R.id.next);
        return next(ActivityContainer.class);
    }


    /** The activity the screen started for a result (e.g. the image picker); it is taken off the started list. */
    protected static Intent startedForResult(Activity a) {
        // The pending start for a result must exist, or the test fails here; the returned intent
        // is the one the screen sent.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("activity started for a result", request);
        // The application's next started activity is dropped as well, as the comment above
        // describes.
        shadowOf(app()).getNextStartedActivity();
        return request.intent;
    }

    /** Brings up the activity the screen started for a result. */
    protected static <T extends Activity> T openForResult(Activity caller, Class<T> type) {
        Intent request = startedForResult(caller);
        // The started component must be the expected class before that activity is built from the
        // intent.
        assertEquals(type.getName(), request.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume so it is ready for
        // input.
        return Robolectric.buildActivity(type, parceled(request)).setup().get();
    }

    /** Hands the finished activity's result back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        // Only a finishing activity has set its final result.
        assertTrue(finished.isFinishing());
        Intent result = shadowOf(finished).getResultIntent();
        // The finished activity's own intent is passed as the request, with its result code and a
        // parceled copy of its result data, or null when it set none.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), result == null ? null : parceled(result));
        shadowIdle();
    }

    /** The user picks a photo in the ImagePicker (Android's image chooser). */
    protected static void pickImage(Activity a) {
        Intent request = startedForResult(a);
        // The screen must have asked for content, the chooser's action, before the photo is
        // answered.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // RESULT_OK with the file URI of a freshly written photo stands in for the user's choice.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile())));
        // Handling the picked image shows a loading dialog, and callers go on only after it
        // closes.
        waitWhileLoading(a);
    }

    /** Taps the photo, confirms the "valid and genuine image" note and picks a photo. */
    protected static void takePhoto(Activity a, int photoId) {
        click(a, photoId);
        // The note dialog must be confirmed before the screen asks for an image.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        pickImage(a);
    }

    /** A JPEG photo on the device. */
    protected static File photoFile() {
        // System.nanoTime in the name keeps each call's file apart within the app's cache
        // directory.
        File file = new File(app().getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        // A 200 by 200 solid blue bitmap is written as JPEG at quality 90; an IOException is
        // rethrown unchecked so the test fails.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** Waits while the screen shows its (modal) "Loading..." dialog. */
    protected static void waitWhileLoading(Activity a) {
        waitUntil("loading to end", () -> {
            // Loading is over once no shown ProgressDialog is still showing. Dialogs that were
            // shown and dismissed no longer count.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** The installation address is picked, the billing address kept the same and the registered number typed; Next. */
    protected static void fillInstallationAddress(CustomerAgreementFormContainerActivity form, String registeredNumber) {
        // Tapping the installation address field opens AddressActivity for a result, so it must be
        // brought up and its result returned before the form can go on.
        click(form, R.id.et_installation_address);
        AddressActivity address = openForResult(form, AddressActivity.class);
        type(address, R.id.et_flatNo, "B-12");
        type(address, R.id.et_localityName, "Karve Nagar, Pune");
        click(address, R.id.submit);
        returnResult(form, address);
        // Ticking the box takes the billing address from the installation address, so only one
        // address is entered.
        click(form, R.id.cb_address_same);
        type(form, R.id.et_reg_mobile_number, registeredNumber);
        click(form, R.id.btn_next);
    }

    /** The documents named are uploaded as ID proof and as address proof. */
    protected static void uploadProofs(String idDocument, String addressDocument) {
        // ID proof comes first, then address proof, each on a screen of its own.
        ActivityContainer idProof = next(ActivityContainer.class);
        pickDocument(idProof, idDocument);
        click(idProof, R.id.btn_upload);
        ActivityContainer addressProof = next(ActivityContainer.class);
        pickDocument(addressProof, addressDocument);
        click(addressProof, R.id.btn_upload);
    }

    /** The charge at the given position is chosen on the add-charge screen just opened from the charges screen. */
    private static void addCharge(ActivityContainer charges, int position) {
        AddChargesActivity addCharge = openForResult(charges, AddChargesActivity.class);
        Spinner chargeNames = addCharge.findViewById(R.id.customerType_spinner);
        // The charge names load asynchronously; the spinner is empty until then, and setting a
        // position before that would fail.
        waitUntil("charges", () -> chargeNames.getCount() > 0);
        chargeNames.setSelection(position);
        shadowIdle();
        click(addCharge, R.id.btn_done);
        // Done finishes the add-charge screen, and its result goes back to the charges screen,
        // which adds the charge to the plan row.
        returnResult(charges, addCharge);
    }

    protected static void pickDocument(ActivityContainer a, String name) {
        // The document is found by a text containing its name inside the questions layout, and
        // that text's parent is taken as the document's question view.
        TextView hint = findText(a.findViewById(R.id.ll_questions), name);
        assertNotNull("document " + name, hint);
        View question = (View) hint.getParent();
        RecyclerView images = question.findViewById(R.id.rcv_image);
        // The image list gets a fixed 1080 pixel width and at most 400 pixels height, so its first
        // cell is laid out and can be clicked.
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        images.layout(0, 0, 1080, images.getMeasuredHeight());
        // The first cell, index 0, starts the image chooser, which pickImage answers.
        images.getChildAt(0).performClick();
        pickImage(a);
        // Each uploaded document must end with a "Success" toast.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    /** Draws a stroke on the signature pad. */
    protected static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        // All events share the down time t. They run from (20,20) through (60,40) to an up at
        // (100,80) over 60 ms, so the pad gets a drawn stroke rather than a tap.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 80, 0));
        shadowIdle();
    }

    /** Clicks the row of a list that shows the text (or the given view in that row). */
    protected static void clickRow(Activity a, int listId, String text, int childId) {
        View row = findRow(a.findViewById(listId), text);
        assertNotNull("row " + text, row);
        // A child id of 0 clicks the row itself; any other id must name a view inside that row.
        View target = childId == 0 ? row : row.findViewById(childId);
        assertNotNull("view in row " + text, target);
        target.performClick();
        // The looper is idled after the click so the click's queued work has run before the caller
        // goes on.
        shadowIdle();
    }

    protected static View findRow(View list, String text) {
        // The list must be a RecyclerView. It is measured 1080 pixels wide and up to 4000 high and
        // laid out, so its rows exist as children. Rows placed beyond that height are not
        // searched.
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows are tested in child order and the first containing the text by substring wins,
            // so a search for "Sunil" would also match "Sunil Rao".
            if (findText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    protected static TextView findText(View v, String text) {
        // Text matches by substring anywhere in a TextView, and the first match found depth-first
        // is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static void shadowIdle() {
        // All tasks queued on the main looper run before returning, so posted UI updates have
        // landed when the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
