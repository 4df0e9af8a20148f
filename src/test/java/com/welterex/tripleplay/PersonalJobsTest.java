/*
 * Drives the logged-in app through its personal screens under Robolectric and checks what reaches
 * StubServer or appears on screen: attendance punches, leave requests, profile, team lists,
 * notifications, location tracking, offline master data, push messages, and three screens built
 * directly. Each test starts from login(), then either opens a home item or builds the activity,
 * service or fragment itself. Robolectric only records a started service, so nextService pulls the
 * recorded intent and the test builds and runs the service by hand. The main looper is advanced
 * explicitly with idle or idleFor after each step that posts work. Results are read back from
 * StubServer rows, Preferences or shadows.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.Utility.TriplePlayFirebaseMessagingServices;
import com.welterex.tripleplay.Utility.TriplePlayInstanceIdServices;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.NotificationActivity;
import com.welterex.tripleplay.activities.ReportingManagerActivity;
import com.welterex.tripleplay.activities.ServiceDetailActivity;
import com.welterex.tripleplay.activities.SplashActivity;
import com.welterex.tripleplay.fragments.AddImageFragment;
import com.welterex.tripleplay.fragments.BiometricFragment;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.OrderPaymentDetails;
import com.welterex.tripleplay.models.CustomerDetails.PaymentDetails;
import com.welterex.tripleplay.models.CustomerDetails.ServiceDetails;
import com.welterex.tripleplay.models.Notification.NotificationModel;
import com.welterex.tripleplay.service.GetOfflineDataService;
import com.welterex.tripleplay.service.NotificationUpdateService;
import com.welterex.tripleplay.service.location.LocationMonitoringService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galbeza.framework.utility.Preferences;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Attendance, leave, profile, team, notifications and the background work; and the screens nothing opens. */
public class PersonalJobsTest extends AppHarness {

    // ------------------------------------------------------------------ 33. attendance

    @Test
    public void punchesIn() {
        MainActivity main = login();
        openHomeItem(main, "Attendance");
        // The fix is fed before anything is waited on, so the screen has a location; these
        // coordinates are what the static map request and the stored punch are checked against
        // below.
        feedFix(18.5074, 73.8077);
        ImageView map = main.findViewById(R.id.iv_current_location);
        // Picasso hands its results over after a delay on the Android clock, which only idleFor moves.
        waitUntil("map of the fix", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return map.getDrawable() != null;
        });
        // StubServer records each served request as method, host and path, so this prefix pins the
        // map centre to the fed latitude and longitude.
        assertTrue(StubServer.served().stream().anyMatch(
                u -> u.startsWith("GET maps.googleapis.com/maps/api/staticmap?center=18.5074,73.8077&")));
        // Matches the spinner entry by its label; selectSpinnerItem fails the test if no entry has
        // that text.
        selectSpinnerItem((Spinner) main.findViewById(R.id.customerType_spinner), "Punch IN");
        click(main, R.id.next);
        waitForToast("Punch IN saved");
        // Only the most recent punch is checked: type code 1 goes with Punch IN, and the latitude
        // is stored as a string, so it is compared as text.
        JsonObject punch = last(StubServer.rows("punches"));
        assertEquals(1, punch.get("punchTypeCode").getAsInt());
        assertEquals("18.5074", punch.getAsJsonObject("location").get("latitude").getAsString());
        // A saved punch finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void punchWaitsForTheLocation() {
        MainActivity main = login();
        openHomeItem(main, "Attendance");
        // Next is tapped with no fix fed, so the screen has no location yet; it must answer with a
        // toast and store no punch.
        click(main, R.id.next);
        assertEquals("Please wait while we are fetching your current location", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.rows("punches").isEmpty());
    }

    // ------------------------------------------------------------------ 34. leave

    @Test
    public void appliesForLeave() {
        MainActivity main = login();
        openHomeItem(main, "Mark Leave");
        // The month argument is zero-based, as DatePicker.updateDate takes it, so 11 is the
        // twelfth month; the stored strings below put the day first and write that month as 12.
        pickDate(main, R.id.et_starting_time, 2026, 11, 21);
        pickDate(main, R.id.et_ending_time, 2026, 11, 23);
        click(main, R.id.submit);
        waitForToast("Leave applied");
        JsonObject leave = last(StubServer.rows("leaves"));
        assertEquals("21-12-2026", leave.get("startDate").getAsString());
        assertEquals("23-12-2026", leave.get("endDate").getAsString());
    }

    @Test
    public void leaveDatesAreChecked() {
        MainActivity main = login();
        openHomeItem(main, "Mark Leave");
        // Submitting with no dates must raise the start-date error. An end date a day before the
        // start then raises the date-range error, and neither attempt may store a leave row.
        click(main, R.id.submit);
        assertEquals(main.getString(R.string.startingDate_error), ShadowToast.getTextOfLatestToast());
        pickDate(main, R.id.et_starting_time, 2026, 11, 21);
        pickDate(main, R.id.et_ending_time, 2026, 11, 20);
        click(main, R.id.submit);
        assertEquals(main.getString(R.string.date_error), ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.rows("leaves").isEmpty());
    }

    // ------------------------------------------------------------------ 35. profile

    @Test
    public void showsMyProfile() {
        MainActivity main = login();
        openHomeItem(main, "Profile");
        // The profile fields are filled only after the server answers, so the name is polled
        // before the other fields are read at once.
        waitUntil("profile name", () -> "Ravi Kumar".equals(text(main, R.id.agent_name)));
        assertEquals(STAFF_MOBILE, text(main, R.id.agent_contact));
        assertEquals("ravi@acmenet.example", text(main, R.id.agent_email));
    }

    // ------------------------------------------------------------------ 36. team

    @Test
    public void showsMyTeamAndManagersTeam() {
        MainActivity main = login();
        openHomeItem(main, "My Team");
        RecyclerView team = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The wait is on laid-out children, because rowTexts walks the views on screen and not the
        // adapter.
        waitUntil("team rows", () -> team.getAdapter() != null && team.getChildCount() > 0);
        assertTrue(rowTexts(team).contains("Sunita Rao"));
        assertTrue(rowTexts(team).contains("Amit Patil"));

        // Back returns to the home screen; idling lets that navigation settle before the next item
        // is opened.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openHomeItem(main, "Reporting Manager");
        // Reporting Manager opens its own activity, whose ListView is polled the same way before
        // its rows are read.
        ReportingManagerActivity manager = next(ReportingManagerActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.team_list);
        waitUntil("manager's team rows", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(rowTexts(list).contains("Area Manager"));
    }

    // ------------------------------------------------------------------ 37. notifications

    @Test
    public void marksUnreadNotificationRead() {
        MainActivity main = login();
        openHomeItem(main, "Notifications");
        NotificationActivity screen = next(NotificationActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitUntil("notification rows", () -> list.getChildCount() > 0);
        assertTrue(rowTexts(list).contains("Stock issued"));
        // One second of looper time runs after the rows appear, so the update service started for
        // the unread notification can be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent update = nextService(NotificationUpdateService.class);
        // The started intent carries the NotificationModel as a Serializable extra; its id ties
        // the update to one stored row.
        Integer id = ((NotificationModel) update.getSerializableExtra("notification_data")).getId();
        // The service is built and given one start command with flags 0 and start id 1, since
        // Robolectric never runs a recorded start itself.
        Robolectric.buildService(NotificationUpdateService.class, update).create().startCommand(0, 1);
        // The stored notification must turn read on the server; row throws an AssertionError if no
        // row has that id.
        waitUntil("notification " + id + " read", () -> row("notifications", id).get("notificationRead").getAsBoolean());
    }

    // ------------------------------------------------------------------ 39. location tracking

    @Test
    public void tracksLocationUntilLogout() throws Exception {
        MainActivity main = login();
        // Login starts the tracking service; its recorded intent is taken here and run by hand.
        Intent start = nextService(LocationMonitoringService.class);
        Robolectric.buildService(LocationMonitoringService.class, start).create().startCommand(0, 1);
        feedFix(18.5074, 73.8077);
        // A fed fix must reach the server's tracking rows and also be saved in Preferences as the
        // last location.
        waitUntil("fix posted", () -> !StubServer.rows("tracking").isEmpty());
        // Doubles are compared with a 1e-9 tolerance, far below the four decimal places of the
        // fix.
        assertEquals(73.8077, last(StubServer.rows("tracking")).get("longitude").getAsDouble(), 1e-9);
        assertEquals(18.5074, Preferences.getLastSavedLocation().getDouble("latitude"), 1e-9);

        openHomeItem(main, "Log Out");
        // Logging out must stop the tracking service; getNextStoppedService returns the next stop
        // Robolectric recorded.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(LocationMonitoringService.class.getName(), stopped.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 40. offline master data

    @Test
    public void cachesOfflineAddressDataAndRefetchesOnReconnect() {
        login();
        Intent start = nextService(GetOfflineDataService.class);
        Robolectric.buildService(GetOfflineDataService.class, start).create().startCommand(0, 1);
        // The service keeps the address data as one string in Preferences, so the wait looks for a
        // name the server's address data holds.
        waitUntil("offline address data", () -> Preferences.getData("offline_address_data", "").contains("Sunshine Towers"));

        // when the connection comes back the data is fetched again
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the connectivity broadcast; nextService then waits for a new start of
        // GetOfflineDataService.
        shadowOf(Looper.getMainLooper()).idle();
        nextService(GetOfflineDataService.class);
    }

    // ------------------------------------------------------------------ 41. push

    @Test
    public void pushMessageOpensTheApp() {
        // Only a data payload is built; its title and body must appear word for word on the posted
        // notification.
        Map<String, String> data = new HashMap<>();
        data.put("title", "New ticket assigned");
        data.put("body", "Ticket TKT10002 is assigned to you");
        // Both Firebase actions must resolve to the app's own services, checked through the
        // package manager.
        assertEquals(TriplePlayFirebaseMessagingServices.class.getName(), handler("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(TriplePlayInstanceIdServices.class.getName(), handler("com.google.firebase.INSTANCE_ID_EVENT"));
        Robolectric.buildService(TriplePlayFirebaseMessagingServices.class).create().get()
                .onMessageReceived(new RemoteMessage(data, null));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken; its content intent must open SplashActivity.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New ticket assigned", shadowOf(shown).getContentTitle());
        assertEquals("Ticket TKT10002 is assigned to you", shadowOf(shown).getContentText());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The app's service that Firebase's intent for this action reaches. */
    private static String handler(String action) {
        // setPackage limits resolution to the app's own components. resolveService returns the
        // best match, whose serviceInfo.name is the service class name; with no match it returns
        // null, and reading serviceInfo throws.
        Intent intent = new Intent(action).setPackage(app().getPackageName());
        return app().getPackageManager().resolveService(intent, 0).serviceInfo.name;
    }

    // ------------------------------------------------------------------ screens nothing opens

    @Test
    public void serviceDetailShowsAndReturnsTheEkycDetails() {
        login();
        // ServiceDetailActivity is built directly from a customer that holds only what it shows:
        // the CAF sign date and the transaction id nested in the order payment details.
        ServiceDetails service = new ServiceDetails();
        service.setCafSignDate("2026/12/17 07:00:00 AM");
        PaymentDetails payment = new PaymentDetails();
        payment.setTransactionID("UKC:TXN0001");
        OrderPaymentDetails order = new OrderPaymentDetails();
        order.setPaymentDetails(payment);
        CustomerDetailsResponse customer = new CustomerDetailsResponse();
        customer.setServiceDetails(service);
        customer.setOrderPaymentDetails(order);
        Intent start = new Intent(app(), ServiceDetailActivity.class).putExtra("customerDetailsData", customer);
        ServiceDetailActivity screen = Robolectric.buildActivity(ServiceDetailActivity.class, start).setup().get();
        assertEquals("2026/12/17 07:00:00 AM", text(screen, R.id.et_txn_time_stamp));
        assertEquals("UKC:TXN0001", text(screen, R.id.et_txn_id));
        // Submit must finish with RESULT_OK and hand the customer back under the same extra key it
        // came in with.
        click(screen, R.id.btn_submit);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("customerDetailsData"));
    }

    @Test
    public void biometricSupportListsTheDeviceApps() {
        MainActivity main = login();
        // The fragment is added to the running MainActivity, and the idle lets its view and list
        // be created.
        main.addFragment(BiometricFragment.getInstance(), false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.caf_list);
        // Four entries are expected. The first row is inflated through the adapter itself, so the
        // check does not depend on the ListView having laid out children.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(rowTexts((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).contains("Biometric Test"));
    }

    @Test
    public void addImageSheetPicksFromTheGallery() {
        MainActivity main = login();
        // A one-slot array lets the lambda record the path, since a lambda can capture only
        // effectively final locals.
        final String[] picked = new String[1];
        AddImageFragment.getInstance((uri, type, path, responseCode) -> picked[0] = path)
                .show(main.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is shown as a dialog, so its gallery button is found through the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery is started for a result on the hosting activity; its intent must ask for
        // content of any image type.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // Answering with a file Uri must reach the callback as the plain file path.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/Pictures/shop.png"))));
        assertEquals("/sdcard/Pictures/shop.png", picked[0]);
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a date field and sets the date in the picker that opens. */
    protected static void pickDate(MainActivity main, int field, int year, int month, int day) {
        // The latest dialog is taken to be the picker this click opened. The positive button
        // confirms the date, and the idle lets the listener write it into the field.
        click(main, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(android.app.Activity a, int id) {
        // The id must name a TextView or a subclass, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown in the list's rows. */
    protected static List<String> rowTexts(android.view.ViewGroup list) {
        // Collects depth-first in child order, and includes the container's own text if it is
        // itself a TextView.
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), texts);
        }
    }

    /** Waits for the app to start a service of this class (others started meanwhile are passed over). */
    protected static Intent nextService(Class<?> type) {
        // A one-element array carries the match out of the lambda.
        final Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent i;
            // Each getNextStartedService call consumes one recorded start. Starts of other classes
            // are dropped on the way and cannot be found by a later call.
            while ((i = shadowOf(app()).getNextStartedService()) != null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            // The recorded starts are exhausted with no match, so the condition reports false for
            // this attempt.
            return false;
        });
        return found[0];
    }

    /** The GPS reports a position. */
    protected static void feedFix(double latitude, double longitude) {
        // The fix is stamped with the current wall time and handed to the shadow LocationManager,
        // which passes it to registered listeners; the idle runs any work they post.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void selectSpinnerItem(Spinner spinner, String item) {
        // Compares each adapter item with equals, so the items must be the label strings
        // themselves; the first match is selected.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        fail("no spinner item " + item);
    }

    protected static JsonObject row(String collection, Integer id) {
        // A linear scan; the first row whose id matches wins. id is unboxed for the comparison, so
        // a null id throws.
        for (JsonObject o : StubServer.rows(collection)) {
            if (id.equals(o.get("id").getAsInt())) return o;
        }
        throw new AssertionError("no " + collection + " row " + id);
    }

    protected static JsonObject last(List<JsonObject> rows) {
        // An empty list fails with a readable message instead of an index error.
        assertTrue("no rows stored", !rows.isEmpty());
        return rows.get(rows.size() - 1);
    }
}
