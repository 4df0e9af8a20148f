/*
 * Robolectric tests of money collection: subscriber and lease-line payments, no-payment visits,
 * offline saving with a later sync, dues lists and their filter, daily stats, CAF payments,
 * payment links and QR codes, Bluetooth receipt printing and the staff CRM login. A typical test
 * logs in and calls trackLocation so the app's location service has a GPS position. It then finds
 * an account through the customer list, picks an item from the detail screen's action menu,
 * submits, and checks the next screen and the rows StubServer recorded. The HostGeocoder shadow
 * and the GPS-on setup apply to every test, and the network field links setOnline(false) to a
 * later setOnline(true).
 */
package com.welterex.tripleplay;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothService;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.AddPaymentActivity;
import com.welterex.tripleplay.activities.AddPaymentSuccesActivity;
import com.welterex.tripleplay.activities.BluetoothConnectionActivity;
import com.welterex.tripleplay.activities.CrmDuesActivity;
import com.welterex.tripleplay.activities.CustomerAccountDetailActivity;
import com.welterex.tripleplay.activities.CustomerAccountListActivity;
import com.welterex.tripleplay.activities.DuesFilterActivity;
import com.welterex.tripleplay.activities.EmpStatsActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmDetailActivity;
import com.welterex.tripleplay.activities.GenericCrm.UpdateGenericCrmStatusActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.NoPaymentCollectionActivity;
import com.welterex.tripleplay.activities.PaymentCollectionActivity;
import com.welterex.tripleplay.activities.PaymentCollectionLeaseLine;
import com.welterex.tripleplay.activities.PaymentCollectionSuccessActivity;
import com.welterex.tripleplay.activities.SyncPaymentCollectionActivity;
import com.welterex.tripleplay.activities.TriplePlayStaffLoginActivity;
import com.welterex.tripleplay.activities.crm.MyCafActivity;
import com.welterex.tripleplay.database.NoPaymentCollectionDatabase;
import com.welterex.tripleplay.database.PaymentCollectionDatabase;
import com.welterex.tripleplay.models.payment.PaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessModel;
import com.welterex.tripleplay.service.location.LocationMonitoringService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import galbeza.framework.utility.Preferences;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Payments, collections, dues and receipts. */
@Config(shadows = PaymentJobsTest.HostGeocoder.class)
public class PaymentJobsTest extends AppHarness {

    /**
     * Holds the connection that setOnline(false) took away so that setOnline(true) can put it
     * back; it starts as null.
     */
    private NetworkInfo network;

    /**
     * The host has no geocoder backend: lookups answer at once with no match (Robolectric leaves
     * the by-name lookup to a service that never answers).
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Reverse lookups return an empty list at once, so any address lookup for the employee's
         * position finds no match.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.emptyList();
        }

        /**
         * The listener form of the lookup calls back synchronously with no results.
         */
        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.emptyList());
        }

        /**
         * The by-name lookup inside a bounding box likewise answers at once with an empty list.
         */
        @Implementation
        protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                           double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.emptyList());
        }
    }

    @Before
    public void gpsOn() {
        // The host's GPS is switched on, as on a phone in the field.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void collectsSubscriberPaymentInCash() {
        MainActivity main = login();
        // The payment request must carry the latitude given here as the employee's position.
        trackLocation(18.5074, 73.8077);
        CustomerAccountDetailActivity detail = openAccount(main, "Triple Play Staff", "ACME1001");
        assertEquals("1060.82", text(detail, R.id.tv_balanceAmt));
        PaymentCollectionActivity pay = openFabItem(detail, "Payment Collection", PaymentCollectionActivity.class);
        // The amount field starts at the balance; typing 500 pays part of it, leaving 1060.82 −
        // 500 = 560.82 on the receipt.
        assertEquals("1060.82", text(pay, R.id.edtTxt_amount));
        type(pay, R.id.edtTxt_amount, "500");
        click(pay, R.id.btn_submit);

        PaymentCollectionSuccessActivity receipt = next(PaymentCollectionSuccessActivity.class);
        assertEquals("500.00", text(receipt, R.id.tv_paidAmount));
        assertEquals("560.82", text(receipt, R.id.tv_remPayment));
        // Exactly one payment row is stored, and the receipt number on the receipt screen is the
        // one the server stored.
        List<JsonObject> payments = StubServer.rows("payments");
        assertEquals(1, payments.size());
        assertEquals("ACME1001", payments.get(0).get("userName").getAsString());
        assertEquals(text(receipt, R.id.tv_receiptNo), payments.get(0).getAsJsonObject("receipt").get("receiptNo").getAsString());
        assertEquals("18.5074", payments.get(0).getAsJsonObject("request").get("empLat").getAsString());
    }

    @Test
    public void takesChequeFromAgentWhoseRoleHasNoCash() {
        // Clearing the cash permission on the first stored user before login removes cash from
        // that user's modes, so the screen must open on Cheque with the cheque field shown.
        StubServer.stored("users", 0).getAsJsonObject("role").getAsJsonObject("permission")
                .getAsJsonObject("mobileAppPermissions").getAsJsonObject("staffAndBroadband").addProperty("cash", false);
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountDetailActivity detail = openAccount(main, "Triple Play Staff", "ACME1002");
        PaymentCollectionActivity pay = openFabItem(detail, "Payment Collection", PaymentCollectionActivity.class);
        assertEquals("Cheque", ((Spinner) pay.findViewById(R.id.sp_paymentMode)).getSelectedItem().toString());
        assertTrue("cheque number shown", pay.findViewById(R.id.edtTxt_chequeNumber).isShown());
        // The bank list comes from the server; four entries mark its arrival, and then entry 1 is
        // picked.
        waitUntil("bank list", () -> ((Spinner) pay.findViewById(R.id.sp_bankName)).getCount() == 4);
        pick(pay, R.id.sp_bankName, 1);
        type(pay, R.id.edtTxt_bankBranch, "Kothrud");
        type(pay, R.id.edtTxt_city, "Pune");
        type(pay, R.id.edtTxt_chequeNumber, "000123");
        type(pay, R.id.edtTxt_amount, "500");
        click(pay, R.id.btn_submit);

        assertEquals("Cheque", text(next(PaymentCollectionSuccessActivity.class), R.id.tv_paymentMode));
        JsonObject payment = StubServer.rows("payments").get(0);
        assertEquals("Cheque", payment.get("paymentMode").getAsString());
        assertEquals("000123", payment.getAsJsonObject("request").get("checkNo").getAsString());
    }

    @Test
    public void collectsLeaseLineBill() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountDetailActivity detail = openAccount(main, "Triple Play Staff", "ACME1003");
        PaymentCollectionLeaseLine circuits = openFabItem(detail, "Payment Collection", PaymentCollectionLeaseLine.class);
        // The lease-line screen first loads the account's circuits; two spinner entries mark their
        // arrival.
        waitUntil("circuits", () -> ((Spinner) circuits.findViewById(R.id.sp_paymentMode)).getCount() == 2);
        pick(circuits, R.id.sp_paymentMode, "Hadapsar Office 100M");
        // Picking a circuit loads its latest bill, whose number and amount must be shown before
        // moving on.
        waitUntil("latest bill", () -> text(circuits, R.id.tv_bill_no).equals("LB-2024-0201"));
        assertEquals("25000.0", text(circuits, R.id.tv_bill_amount));
        click(circuits, R.id.btn_submit);

        // Submitting hands the bill to the regular payment screen, which is then submitted
        // unchanged to pay it.
        PaymentCollectionActivity pay = next(PaymentCollectionActivity.class);
        assertEquals("LB-2024-0201", text(pay, R.id.tv_bill_no));
        click(pay, R.id.btn_submit);
        waitForToast("Payment Completed");
        assertTrue(pay.isFinishing());
        // Lease bill row 1 must be marked PAID, and the stored payment must equal the bill's
        // 25000.0.
        assertEquals("PAID", StubServer.rows("leaseBills").get(1).get("paymentStatus").getAsString());
        assertEquals(25000.0, StubServer.rows("payments").get(0).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void recordsNoPaymentVisit() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountDetailActivity detail = openAccount(main, "Triple Play Staff", "ACME1002");
        NoPaymentCollectionActivity visit = openFabItem(detail, "No Payment Collection", NoPaymentCollectionActivity.class);
        // Reason entry 2 is the one the server must store as Door Locked.
        pick(visit, R.id.sp_reason, 2);
        type(visit, R.id.edtTxt_remarks, "Will pay on Monday");
        click(visit, R.id.btn_submit);

        waitForToast("Completed");
        assertTrue(visit.isFinishing());
        List<JsonObject> visits = StubServer.rows("noCollections");
        assertEquals(1, visits.size());
        assertEquals("ACME1002", visits.get(0).get("userName").getAsString());
        assertEquals("Door Locked", visits.get(0).get("noCollectionReason").getAsString());
        assertEquals("Will pay on Monday", visits.get(0).get("remark").getAsString());
    }

    @Test
    public void refusesPaymentWithoutAmountAndVisitWithoutReason() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountListActivity list = searchAccounts(main, "Triple Play Staff", "ACME1001");
        clickRow(list, R.id.rv_customerList, "ID: ACME1001");
        PaymentCollectionActivity pay = openFabItem(next(CustomerAccountDetailActivity.class), "Payment Collection", PaymentCollectionActivity.class);
        // Two refusals in turn: first an empty amount, then zero, each with its own toast.
        type(pay, R.id.edtTxt_amount, "");
        click(pay, R.id.btn_submit);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.edtTxt_amount, "0");
        click(pay, R.id.btn_submit);
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
        // Back returns to the customer list, where the row is tapped again to reach the no-payment
        // screen.
        click(pay, R.id.btn_back);

        clickRow(list, R.id.rv_customerList, "ID: ACME1001");
        NoPaymentCollectionActivity visit = openFabItem(next(CustomerAccountDetailActivity.class), "No Payment Collection", NoPaymentCollectionActivity.class);
        click(visit, R.id.btn_submit);
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        // Neither kind of refusal may store anything on the server.
        assertTrue(StubServer.rows("payments").isEmpty());
        assertTrue(StubServer.rows("noCollections").isEmpty());
    }

    @Test
    public void syncsOfflinePaymentAndVisit() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        // The prefix ACME100 matches both accounts used below, so one search serves both.
        CustomerAccountListActivity list = searchAccounts(main, "Triple Play Staff", "ACME100");
        // The test goes offline only after the search, so the list is already loaded; the payment
        // and the visit must then be kept on the phone.
        setOnline(false);
        clickRow(list, R.id.rv_customerList, "ID: ACME1001");
        PaymentCollectionActivity pay = openFabItem(next(CustomerAccountDetailActivity.class), "Payment Collection", PaymentCollectionActivity.class);
        type(pay, R.id.edtTxt_amount, "300");
        click(pay, R.id.btn_submit);
        PaymentCollectionSuccessActivity receipt = next(PaymentCollectionSuccessActivity.class);
        // The offline receipt shows the amount as typed, 300, unlike the two-decimal 500.00 shown
        // after an online payment.
        assertEquals("300", text(receipt, R.id.tv_paidAmount));
        clickRow(list, R.id.rv_customerList, "ID: ACME1002");
        NoPaymentCollectionActivity visit = openFabItem(next(CustomerAccountDetailActivity.class), "No Payment Collection", NoPaymentCollectionActivity.class);
        pick(visit, R.id.sp_reason, 3);
        click(visit, R.id.btn_submit);
        waitForToast("Saved to local...");
        // Each local table holds exactly one entry, and the server has no payment yet.
        assertEquals(1, new PaymentCollectionDatabase().getAllPaymentCollection().size());
        assertEquals(1, new NoPaymentCollectionDatabase().getAllNoPaymentCollection().size());
        assertTrue(StubServer.rows("payments").isEmpty());

        setOnline(true);
        openHomeItem(main, "Sync Payment");
        SyncPaymentCollectionActivity sync = next(SyncPaymentCollectionActivity.class);
        // Each saved entry has its own sync icon; tapping it sends that entry and shows the same
        // toast as an online submit.
        clickRow(sync, R.id.rv_postPaymentCollectionList, "User Name : ACME1001").findViewById(R.id.iv_sync).performClick();
        waitForToast("Payment Completed");
        ((TabLayout) sync.findViewById(R.id.tabLyt_syncPayment)).getTabAt(1).select();
        // The no-payment entries sit on tab 1, which is selected first; syncing the visit must
        // show the Completed toast.
        clickRow(sync, R.id.rv_postNoPaymentCollectionList, "ACME1002").findViewById(R.id.iv_sync).performClick();
        waitForToast("Completed");

        // A synced entry leaves its local table, so both tables become empty, and the server rows
        // carry the values entered offline.
        assertTrue(new PaymentCollectionDatabase().getAllPaymentCollection().isEmpty());
        assertTrue(new NoPaymentCollectionDatabase().getAllNoPaymentCollection().isEmpty());
        assertEquals("ACME1001", StubServer.rows("payments").get(0).get("userName").getAsString());
        assertEquals(300.0, StubServer.rows("payments").get(0).get("amount").getAsDouble(), 0.001);
        assertEquals("Pay Online", StubServer.rows("noCollections").get(0).get("noCollectionReason").getAsString());
    }

    @Test
    public void opensAccountFromDuesList() {
        MainActivity main = login();
        openHomeItem(main, "Crm Dues");
        CrmDuesActivity dues = next(CrmDuesActivity.class);
        // The totals come from the server; the count line marks their arrival, and the dues line
        // must then read 28798.
        waitUntil("dues totals", () -> text(dues, R.id.tv_total_count).equals("Count : 5"));
        assertEquals("Dues : 28798", text(dues, R.id.tv_total_dues));
        // Rows show the account id followed by the customer name.
        clickRow(dues, R.id.recyclerView, "ID: CRM2002 - Kiran Jadhav");

        CustomerAccountDetailActivity detail = next(CustomerAccountDetailActivity.class);
        assertEquals("CRM2002", text(detail, R.id.tv_customerName));
        assertEquals("1500.00", text(detail, R.id.tv_balanceAmt));
        assertEquals("G1 Silver Oak, Baner Gaon, Pune", text(detail, R.id.tv_address));
    }

    /** Dues filter: a location picked after another shows its own sub-locations, none when it has none. */
    @Test
    public void duesFilterShowsTheSubLocationsOfTheLocationPicked() {
        // Dropping the second-level location from stored account 1 leaves one first-level location
        // with no sub-location.
        StubServer.stored("accounts", 1).remove("locationLevel2");
        MainActivity main = login();
        openHomeItem(main, "Crm Dues");
        CrmDuesActivity dues = next(CrmDuesActivity.class);
        // The filter is opened only after the dues screen's location request was served and every
        // request has finished.
        waitUntil("locations asked for", () -> StubServer.served().stream().anyMatch(r -> r.contains("/employeeLocations")));
        waitForRequests();
        click(dues, R.id.ll_filter);
        DuesFilterActivity filter = next(DuesFilterActivity.class);
        RecyclerView subLocations = filter.findViewById(R.id.rv_location2);
        waitUntil("locations", () -> rowShowing(filter.findViewById(R.id.rv_location1), "Kothrud Depot") != null);
        // Picking one location fills the sub-location list with its own entries; picking the
        // other, which has none, must clear the society from the list.
        rowShowing(filter.findViewById(R.id.rv_location1), "Karve Nagar").findViewById(R.id.iv_select).performClick();
        assertNotNull(rowShowing(subLocations, "Shivtirth Society"));
        rowShowing(filter.findViewById(R.id.rv_location1), "Kothrud Depot").findViewById(R.id.iv_select).performClick();
        assertNull(rowShowing(subLocations, "Shivtirth Society"));
    }

    @Test
    public void showsDaysCollectionStatsByMode() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountDetailActivity detail = openAccount(main, "Triple Play Staff", "ACME1002");
        PaymentCollectionActivity pay = openFabItem(detail, "Payment Collection", PaymentCollectionActivity.class);
        // Entry 1 of the payment modes is Cheque; no amount is typed, so the value the field
        // starts with is paid.
        pick(pay, R.id.sp_paymentMode, 1);
        waitUntil("bank list", () -> ((Spinner) pay.findViewById(R.id.sp_bankName)).getCount() == 4);
        pick(pay, R.id.sp_bankName, 1);
        type(pay, R.id.edtTxt_bankBranch, "Kothrud");
        type(pay, R.id.edtTxt_chequeNumber, "000123");
        click(pay, R.id.btn_submit);
        assertEquals("Cheque", text(next(PaymentCollectionSuccessActivity.class), R.id.tv_paymentMode));

        openHomeItem(main, "Coll. Stats");
        EmpStatsActivity stats = next(EmpStatsActivity.class);
        // Each tile shows the mode and its sum on two lines; today's cheque total must read 706.82
        // and cash 0.0.
        waitUntil("today's cheques", () -> text(stats, R.id.tv_today_cheque).equals("Cheque\n706.82"));
        assertEquals("Cash\n0.0", text(stats, R.id.tv_today_cash));
        click(stats, R.id.tv_today_cheque);
        Dialog users = ShadowDialog.getLatestDialog();
        assertTrue(users.isShowing());
        // rowShowing lays rows out in a list 4000 pixels tall, so a height under 1000 shows the
        // row was not stretched to fill it.
        View row = rowShowing(users.findViewById(R.id.rv_taskList), "User Id : ACME1002");
        assertTrue("a row wraps its content", row.getHeight() < 1000);
        assertEquals("HDFC Bank", StubServer.rows("payments").get(0).getAsJsonObject("request").get("bankName").getAsString());
    }

    @Test
    public void takesCafPaymentInCashAndIssuesInvoice() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        openHomeItem(main, "My CAFS");
        MyCafActivity cafs = next(MyCafActivity.class);
        // The add button on the CAF row opens the payment screen for that CAF.
        clickRow(cafs, R.id.recyclerView, "CAF100003").findViewById(R.id.btn_add).performClick();

        AddPaymentActivity pay = next(AddPaymentActivity.class);
        // On the CAF payment screen, entry 1 of the modes is Cash.
        pick(pay, R.id.sp_paymentMode, 1);
        type(pay, R.id.edtTxt_amount, "1000");
        click(pay, R.id.btn_submit);

        AddPaymentSuccesActivity invoice = next(AddPaymentSuccesActivity.class);
        assertEquals("Cash", text(invoice, R.id.tv_payment_mode));
        String receiptNo = text(invoice, R.id.tv_receiptNo);
        // The receipt number must be eKYC-, then eight digits, then the CAF id.
        assertTrue(receiptNo, receiptNo.matches("eKYC-\\d{8}-CAF100003"));
        // The invoice is uploaded after the screen appears, so the test waits for a stored payment
        // with this receipt number that also has a receipt URL; the field names are spelled as the
        // server stores them.
        waitUntil("invoice uploaded", () -> StubServer.rows("cafPayments").stream()
                .anyMatch(p -> receiptNo.equals(p.get("recieptNo").getAsString()) && p.has("recieptUrl")));
        JsonObject paid = StubServer.rows("cafPayments").stream().filter(p -> receiptNo.equals(p.get("recieptNo").getAsString())).findFirst().get();
        assertEquals(1000.0, paid.get("recievedPayment").getAsDouble(), 0.001);
    }

    @Test
    public void printsCafReceiptWithCafTotalAndAmountReceived() {
        pairPrinter();
        // Bluetooth is off: the print screen switches it on, and an adapter that is off lists no paired device
        ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // The paired set is saved before it is cleared, so it can be restored once the print
        // screen has switched Bluetooth on.
        Set<BluetoothDevice> paired = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        bluetooth.setEnabled(false);
        bluetooth.setBondedDevices(Collections.emptySet());

        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        openHomeItem(main, "My CAFS");
        clickRow(next(MyCafActivity.class), R.id.recyclerView, "CAF100003").findViewById(R.id.btn_add).performClick();
        AddPaymentActivity pay = next(AddPaymentActivity.class);
        pick(pay, R.id.sp_paymentMode, 1);
        type(pay, R.id.edtTxt_amount, "1000");
        click(pay, R.id.btn_submit);
        AddPaymentSuccesActivity success = next(AddPaymentSuccesActivity.class);
        // the receipt's links are stored first: their replies' toasts come before the printer's
        waitUntil("payment links stored", () -> StubServer.served().stream().filter(r -> r.contains("cafCustomerPayment/update")).count() == 2);
        // Waiting for every request after the two updates keeps their toasts from arriving while
        // the printer's toast is awaited.
        waitForRequests();
        click(success, R.id.btn_print);

        BluetoothConnectionActivity print = next(BluetoothConnectionActivity.class);
        // Restoring the paired devices and broadcasting STATE_ON makes the screen see Bluetooth as
        // on and list the printer.
        bluetooth.setBondedDevices(paired);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        String printed = printOnPairedPrinter(print);
        // The receipt must show the CAF total of 2355.82 and the 1000 received, each on its own
        // line.
        assertTrue(printed, printed.contains("\nTotal Amount: 2355.82\nReceived Amount : 1000.0\n"));
    }

    @Test
    public void refusesCafPaymentWithoutModeOrAmount() {
        // The table may already hold rows, so the check compares counts before and after.
        int paymentsBefore = StubServer.rows("cafPayments").size();
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        openHomeItem(main, "My CAFS");
        clickRow(next(MyCafActivity.class), R.id.recyclerView, "CAF100003").findViewById(R.id.btn_add).performClick();
        AddPaymentActivity pay = next(AddPaymentActivity.class);
        // With no mode picked, the mode check fires first; then entry 1 with an empty amount
        // triggers the amount check.
        click(pay, R.id.btn_submit);
        assertEquals("Please Select Payment Mode", ShadowToast.getTextOfLatestToast());
        pick(pay, R.id.sp_paymentMode, 1);
        type(pay, R.id.edtTxt_amount, "");
        click(pay, R.id.btn_submit);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        assertEquals(paymentsBefore, StubServer.rows("cafPayments").size());
    }

    @Test
    public void printsReceiptOnPairedPrinter() {
        pairPrinter();

        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountDetailActivity detail = openAccount(main, "Tripleplay Broadband", "CRM2002");
        PaymentCollectionActivity pay = openFabItem(detail, "Payment Collection", PaymentCollectionActivity.class);
        // Submitting without typing pays the amount the field starts with.
        click(pay, R.id.btn_submit);
        PaymentCollectionSuccessActivity receipt = next(PaymentCollectionSuccessActivity.class);
        click(receipt, R.id.btn_print);

        BluetoothConnectionActivity print = next(BluetoothConnectionActivity.class);
        String printed = printOnPairedPrinter(print);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Details print successfully", shadowOf(done).getMessage().toString());
        Intent handed = print.getIntent();
        // The expected receipt is built by the same model method from the extras the print screen
        // was started with; both texts have their print time removed before they are compared.
        String receiptText = ((PaymentSuccessModel) handed.getSerializableExtra("data")).getPrintableDataForPayment(
                handed.getBooleanExtra("is_last_payment", false), handed.getParcelableExtra("customer_account_data"),
                (PaymentCollectionModel) handed.getSerializableExtra("payment_collection_data"));
        assertEquals(withoutClock(receiptText), withoutClock(printed));
        assertTrue(printed, printed.contains("Receipt No. : " + text(receipt, R.id.tv_receiptNo)));
        // A payment made from the broadband list is stored with crmType CRM.
        assertEquals("CRM", StubServer.rows("payments").get(0).getAsJsonObject("request").get("crmType").getAsString());
    }

    @Test
    public void sharesOnlinePaymentLinkAndUpiQrCode() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        CustomerAccountListActivity list = searchAccounts(main, "Triple Play Staff", "ACME1001");
        clickRow(list, R.id.rv_customerList, "ID: ACME1001");
        PaymentCollectionActivity link = openFabItem(next(CustomerAccountDetailActivity.class), "Payment Collection", PaymentCollectionActivity.class);
        // The mode is picked by its label; the online link mode sends a bill request instead of
        // storing a payment.
        pick(link, R.id.sp_paymentMode, "Online Payment - RazorPay");
        type(link, R.id.edtTxt_amount, "500");
        click(link, R.id.btn_submit);
        waitForToast("Please Share Payment Url");
        JsonObject bill = StubServer.rows("billRequests").get(0);
        assertEquals("razorpay", bill.get("gateway").getAsString());
        // The URL handed to the share chooser must be the one stored with the bill request.
        assertEquals(bill.get("paymentUrl").getAsString(), sharedText());
        assertEquals(View.VISIBLE, link.findViewById(R.id.ll_btns_share).getVisibility());
        click(link, R.id.btn_back);

        clickRow(list, R.id.rv_customerList, "ID: ACME1001");
        PaymentCollectionActivity qr = openFabItem(next(CustomerAccountDetailActivity.class), "Payment Collection", PaymentCollectionActivity.class);
        pick(qr, R.id.sp_paymentMode, "Online Payment - MobilPay");
        // Ticking the UPI box makes the same kind of mode ask for a QR code instead of a link.
        click(qr, R.id.cb_isUpi);
        type(qr, R.id.edtTxt_amount, "500");
        click(qr, R.id.btn_submit);
        waitForQrImage(qr.findViewById(R.id.iv_qrCode));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.ll_qr_code).getVisibility());
        String upi = StubServer.rows("qrRequests").get(0).get("payload").getAsString();
        // The QR payload must carry the typed amount and the account id, and neither online
        // request may store a payment.
        assertTrue(upi, upi.contains("am=500") && upi.contains("tn=ACME1001"));
        assertTrue(StubServer.rows("payments").isEmpty());
    }

    @Test
    public void sharesCafPaymentLinkAndUpiQrCode() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        openHomeItem(main, "My CAFS");
        MyCafActivity cafs = next(MyCafActivity.class);
        clickRow(cafs, R.id.recyclerView, "CAF100003").findViewById(R.id.btn_add).performClick();
        AddPaymentActivity link = next(AddPaymentActivity.class);
        pick(link, R.id.sp_paymentMode, "Online Payment - MobilPay");
        type(link, R.id.edtTxt_amount, "1000");
        click(link, R.id.btn_submit);
        waitForToast("Please Share Payment Url");
        // The share buttons appear after the toast, so the test waits for them before tapping
        // share.
        waitUntil("share buttons", () -> link.findViewById(R.id.ll_btns_share).getVisibility() == View.VISIBLE);
        JsonObject bill = StubServer.rows("billRequests").get(0);
        assertEquals("mobilepay", bill.get("gateway").getAsString());
        click(link, R.id.btn_share);
        assertEquals(bill.get("paymentUrl").getAsString(), sharedText());

        // The QR icon on the same CAF row opens the payment screen straight into showing a QR
        // code, which costs exactly one QR request.
        clickRow(cafs, R.id.recyclerView, "CAF100003").findViewById(R.id.iv_qrCode).performClick();
        AddPaymentActivity qr = next(AddPaymentActivity.class);
        waitForQrImage(qr.findViewById(R.id.iv_qrCode));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.ll_qr_code).getVisibility());
        assertEquals(1, StubServer.rows("qrRequests").size());
    }

    @Test
    public void staffCrmLoginKeepsAccountIdForCustomerList() {
        MainActivity main = login();
        // Nothing opens the staff login: it is started with its extras.
        TriplePlayStaffLoginActivity staff = Robolectric.buildActivity(TriplePlayStaffLoginActivity.class,
                new Intent(app(), TriplePlayStaffLoginActivity.class).putExtra("isCrmBroadband", true)).setup().get();
        // With isCrmBroadband true, the screen shows the broadband title.
        assertEquals("Tripleplay Broadband Login", text(staff, R.id.tv_brand));
        type(staff, R.id.edtTxt_userName, "Ravi Kumar");
        type(staff, R.id.edtTxt_userMobile, STAFF_MOBILE);
        type(staff, R.id.edtTxt_userPassword, "secret");
        click(staff, R.id.btn_login);
        // A successful login finishes the screen with RESULT_OK and stores the account id and the
        // name under the broadband keys.
        waitUntil("staff logged in", staff::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(staff).getResultCode());
        assertEquals("XaYnrxEQ", Preferences.getData("customer_broadband_uan", ""));
        assertEquals("Ravi Kumar", Preferences.getData("customer_name_broadband", ""));

        // With those keys stored, the broadband customer list can open the account's details.
        CustomerAccountDetailActivity detail = openAccount(main, "Tripleplay Broadband", "CRM2002");
        assertEquals("1500.00", text(detail, R.id.tv_balanceAmt));
    }

    @Test
    public void refusesStaffLoginWithoutNameMobileOrPassword() {
        login();
        TriplePlayStaffLoginActivity staff = Robolectric.buildActivity(TriplePlayStaffLoginActivity.class,
                new Intent(app(), TriplePlayStaffLoginActivity.class).putExtra("isCrmBroadband", false)).setup().get();
        // Offline, the connection check comes before any field check.
        setOnline(false);
        click(staff, R.id.btn_login);
        assertEquals("Internet Not Connected", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        click(staff, R.id.btn_login);
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        type(staff, R.id.edtTxt_userName, "Ravi Kumar");
        // Five digits are refused as a mobile number; the stored staff number passes, which leaves
        // the password check.
        type(staff, R.id.edtTxt_userMobile, "98765");
        click(staff, R.id.btn_login);
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        type(staff, R.id.edtTxt_userMobile, STAFF_MOBILE);
        click(staff, R.id.btn_login);
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        // After the refusals the screen stays open and no customer id has been stored.
        assertFalse(staff.isFinishing());
        assertEquals("", Preferences.getData("customer_uan", ""));
    }

    @Test
    public void collectsPaymentAgainstTicketThenSoftClosesIt() {
        MainActivity main = login();
        trackLocation(18.5074, 73.8077);
        GenericCrmActivity crm = openHomeItem(main, "Generic CRM", GenericCrmActivity.class);
        // TKT10014 is the ticket the final checks read back as ticket 14.
        GenericCrmDetailActivity ticket = TicketJobsTest.openTicket(TicketJobsTest.openTile(crm, "Assigned"), "TKT10014");
        TicketJobsTest.fab(ticket, "Payment Collection");
        PaymentCollectionActivity pay = next(PaymentCollectionActivity.class);
        type(pay, R.id.edtTxt_amount, "700");
        click(pay, R.id.btn_submit);
        next(PaymentCollectionSuccessActivity.class);
        // The payment screen's result goes back to the ticket, which then opens the status update
        // screen.
        TicketJobsTest.returnResult(pay, ticket);

        UpdateGenericCrmStatusActivity close = next(UpdateGenericCrmStatusActivity.class);
        Spinner reason = close.findViewById(R.id.sp_reason);
        // The reason list loads and its selection moves to Payment Collected; both must be true
        // before typing.
        waitUntil("reason chosen", () -> !TicketJobsTest.shown(reason).isEmpty() && "Payment Collected".equals(String.valueOf(reason.getSelectedItem())));
        type(close, R.id.et_remark, "Dues collected in cash");
        click(close, R.id.btn_done);
        waitUntil("ticket soft closed", close::isFinishing);
        // Closing must set the ticket to SOFT_CLOSED with reason 21, and the 700 payment must be
        // stored for the ticket's account.
        assertEquals("SOFT_CLOSED", TicketJobsTest.ticket(14).get("status").getAsString());
        assertEquals(21, TicketJobsTest.ticket(14).get("reasonMasterId").getAsInt());
        assertEquals("ACME1002", StubServer.rows("payments").get(0).get("userName").getAsString());
        assertEquals(700.0, StubServer.rows("payments").get(0).get("amount").getAsDouble(), 0.001);
    }

    // ---------------------------------------------------------------- steps

    /** Opens a home item's customer list and searches all accounts for the term. */
    protected static CustomerAccountListActivity searchAccounts(MainActivity main, String homeItem, String term) {
        openHomeItem(main, homeItem);
        CustomerAccountListActivity list = next(CustomerAccountListActivity.class);
        type(list, R.id.edtTxt_search, term);
        // The search-from-all button searches every account, not only those already listed.
        click(list, R.id.btn_searchFromAll);
        return list;
    }

    /** Finds the account by its id through the customer list and opens its details. */
    protected static CustomerAccountDetailActivity openAccount(MainActivity main, String homeItem, String userId) {
        CustomerAccountListActivity list = searchAccounts(main, homeItem, userId);
        // Rows are matched by "ID: " plus the id; the match uses contains, so a longer id with the
        // same start can be matched first.
        clickRow(list, R.id.rv_customerList, "ID: " + userId);
        return next(CustomerAccountDetailActivity.class);
    }

    /** The phone's data connection goes away or comes back. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only going offline saves the current network; calling setOnline(true) first would
        // restore the field's initial null and leave the phone offline.
        if (!online) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** Waits for a list row showing this text, taps it and returns it. */
    protected static View clickRow(Activity a, int listId, String rowText) {
        RecyclerView list = a.findViewById(listId);
        // A one-element array lets the lambda hand back the row it found, because a lambda cannot
        // assign a local variable.
        final View[] row = new View[1];
        waitUntil("row \"" + rowText + "\"", () -> (row[0] = rowShowing(list, rowText)) != null);
        row[0].performClick();
        return row[0];
    }

    /** Lays the list out on a phone-sized screen and finds the row showing this text. */
    protected static View rowShowing(RecyclerView list, String text) {
        // An unmeasured RecyclerView has no children; an exact 1080 by 4000 layout makes it bind
        // the rows that fit, so rows beyond that height are never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the first child, in layout order, whose view tree shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Picks the entry of a drop-down list showing this text. */
    protected static void pick(Activity a, int spinnerId, String entry) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are compared through toString, so model objects match by their shown label,
            // and the first match wins.
            if (entry.equals(spinner.getItemAtPosition(i).toString())) {
                pick(a, spinnerId, i);
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Picks an entry of a drop-down list. */
    protected static void pick(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // Idling lets the spinner's selection listener run, which may start loading data such as
        // the bank list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View v, String text) {
        // A TextView matches if its text contains the string, and view groups are searched depth
        // first; for example, "ACME100" would match a row showing "ID: ACME1001".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens a detail screen's action menu and picks the item with this label. */
    protected static <T extends Activity> T openFabItem(Activity a, String label, Class<T> next) {
        // The action menu is an AlertDialog list whose items are matched by their toString label.
        click(a, R.id.rfab_menu);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("action menu", menu);
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (label.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return next(next);
            }
        }
        fail("no menu item " + label);
        // fail always throws, so this return is never reached, but the method must still return a
        // value.
        return null;
    }

    /**
     * The tracking service the app started runs on the host, and GPS gives it a fix, which it saves
     * as the employee's last location.
     */
    protected static void trackLocation(double lat, double lng) {
        Intent started;
        // Skips other started services until it reaches the location service, and the loop body is
        // empty because the condition does the work; if none is found, started ends as null and
        // the assertion fails.
        while ((started = shadowOf(app()).getNextStartedService()) != null
                && !LocationMonitoringService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertNotNull("location tracking started", started);
        // startCommand runs with no flags and start id 1.
        Robolectric.buildService(LocationMonitoringService.class, started).create().startCommand(0, 1);
        // Listing the service as running lets any code that asks the activity manager for running
        // services find it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), LocationMonitoringService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // A GPS-provider location stamped with the current time is pushed to the location
        // manager's listeners.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Returns only once the app has saved a location in Preferences.
        waitUntil("location saved", () -> Preferences.getLastSavedLocation() != null);
    }

    /** The text the app handed to the share chooser it opened last. */
    protected static String sharedText() {
        // This consumes the next started activity, so it must be called right after the share; the
        // chooser wraps the share intent, whose text extra is read.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits until the image view shows the server's QR image (300 x 300). */
    protected static void waitForQrImage(ImageView view) {
        waitUntil("QR image loaded", () -> {
            // The image loader hands over its results on a timer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Only a bitmap 300 pixels wide counts, so a different drawable set earlier does not
            // end the wait.
            return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 300;
        });
    }

    /** A receipt with its print time left out (it is read off the clock as it is built). */
    /** A "POS Printer" is paired and the app may connect to it. */
    private static void pairPrinter() {
        // The connect permission is granted so the app's Bluetooth calls are allowed on the host.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bluetooth.setEnabled(true);
        // The device gets a fixed hardware address and the name the print screen lists.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("POS Printer");
        bluetooth.setBondedDevices(Collections.singleton(printer));
    }

    /** The screen prints on the paired printer; gives what the printer was sent. */
    private static String printOnPairedPrinter(BluetoothConnectionActivity print) {
        // The printer's writes reach the listener the screen set: what it got is kept on the way.
        StringBuilder printed = new StringBuilder();
        // The proxy records the bytes of each onDataWrite and forwards every event to the screen
        // with method.invoke, so the screen must itself implement the callback interface or invoke
        // throws.
        BluetoothService.getDefaultInstance().setOnEventCallback((BluetoothService.OnBluetoothEventCallback) Proxy.newProxyInstance(
                PaymentJobsTest.class.getClassLoader(), new Class<?>[]{BluetoothService.OnBluetoothEventCallback.class}, (proxy, method, args) -> {
                    // The bytes are decoded with the platform default charset.
                    if (method.getName().equals("onDataWrite")) printed.append(new String((byte[]) args[0]));
                    return method.invoke(print, args);
                }));
        clickRow(print, R.id.rv_pairedBluetoothDevice, "POS Printer");
        waitForToast("Please wait, printing...");
        // Two seconds of looper time let the queued writes run before the text is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return printed.toString();
    }

    private static String withoutClock(String receipt) {
        // The dot in the pattern stops at a line end, so a line such as "Time : 10:42 AM" becomes
        // "Time :" while the following lines stay.
        return receipt.replaceAll("Time : .*", "Time :");
    }

    protected static String text(Activity a, int id) {
        // The view must be a TextView; any other kind throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
