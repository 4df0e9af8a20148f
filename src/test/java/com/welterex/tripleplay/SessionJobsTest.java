/*
 * Covers session behaviour under Robolectric: OTP login and its checks, the role-driven home grid
 * and drawer, the update prompt, logging out and the session guard, About us, drawer toggling, and
 * the audit row stored when an enquiry is self-assigned. Several tests edit StubServer's stored
 * data before login to steer what the app receives. Screens are driven through adapters and click
 * helpers, and results are read from toasts, Preferences, recorded intents and server rows. Each
 * list lookup idles the main looper first so pending UI work has run, and rows are inflated
 * through the adapter instead of read from laid-out children.
 */
package com.welterex.tripleplay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.EnquiryDetailActivity;
import com.welterex.tripleplay.activities.LoginActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.OfflineCafActivity;
import com.welterex.tripleplay.activities.OtpVerificationActivity;
import com.welterex.tripleplay.activities.SplashActivity;
import com.welterex.tripleplay.activities.crm.AllCrmActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;
import com.welterex.tripleplay.activities.crm.MyCafActivity;
import com.welterex.tripleplay.fragments.AboutUsFragment;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.OfflineCafDataBase;
import com.welterex.tripleplay.service.location.LocationMonitoringService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import galbeza.framework.utility.Preferences;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OTP login, the home menu and update check, log out and the session guard, About us, the audit trail. */
public class SessionJobsTest extends AppHarness {

    @Test
    public void logsInWithMobileOtp() {
        MainActivity main = login();
        assertTrue(Preferences.isUserLoggerIn());
        assertEquals(STAFF_MOBILE, Preferences.getData("phone", ""));
        // The grid label is matched exactly as the app spells it.
        assertTrue(texts(grid(main)).contains("Assigend CAFs"));
        // the push id goes to the server after the login
        waitUntil("push token stored", () -> StubServer.rows("users").get(0).has("notificationToken"));
    }

    @Test
    public void loginRefusesMissingOrShortMobileAndVerifyWithoutOtpToken() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash hands over to login after a delay, so two seconds of looper time are run
        // before the next activity is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        // Five digits pass the empty check but fail the length check.
        type(login, R.id.et_username, "98765");
        click(login, R.id.btn_login);
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());

        // the server cannot be reached, so no OTP token arrives
        type(login, R.id.et_username, STAFF_MOBILE);
        click(login, R.id.btn_login);
        // The server is stopped once the mobile is submitted, so the OTP send fails; the finally
        // block restarts it even if an assertion fails, so later tests get a running server.
        StubServer.stop();
        try {
            OtpVerificationActivity otp = next(OtpVerificationActivity.class);
            // Two validation toasts were shown already, so a third marks the failed send before
            // the code is typed.
            waitUntil("the OTP send to fail", () -> ShadowToast.shownToastCount() > 2);
            type(otp, R.id.et_username, "123456");
            click(otp, R.id.btn_login);
            assertEquals("Please Resend the OTP", ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.start();
        }
    }

    /** A permission refused with "don't ask again" is not asked for in a loop: the splash goes on. */
    @Test
    public void splashGoesOnWhenAPermissionIsRefusedForGood() {
        // Only CAMERA is denied, so the splash must request exactly that one permission.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // The request is answered with a denial by calling the callback directly; the splash must
        // still reach login after its delay instead of asking again.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(LoginActivity.class);
    }

    @Test
    public void homeGridShowsTheItemsTheRoleAllowsAndOpensThem() {
        // The stored user's eCaf permissions are edited before login, so the menus are built with
        // assignedCaf switched off.
        JsonObject eCaf = StubServer.stored("users", 0).getAsJsonObject("role").getAsJsonObject("permission")
                .getAsJsonObject("mobileAppPermissions").getAsJsonObject("eCaf");
        eCaf.addProperty("assignedCaf", false);
        MainActivity main = login();
        List<String> grid = texts(grid(main));
        assertFalse(grid.contains("Assigend CAFs"));
        assertFalse(grid.contains("Home"));
        assertFalse(grid.contains("About Us"));
        assertTrue(grid.contains("My CAFS"));
        // With that flag off the grid must hold exactly 23 items, so any menu or default
        // permission change moves this count.
        assertEquals(23, grid.size());
        // The drawer keeps About Us while the grid leaves it out, yet both hide the assignedCaf
        // item.
        List<String> drawer = texts(drawer(main));
        assertFalse(drawer.contains("Assigend CAFs"));
        assertTrue(drawer.contains("About Us"));

        clickItem(grid(main), "Offline Cafs");
        next(OfflineCafActivity.class);
    }

    @Test
    public void homeOffersTheUpdateOfANewerBuild() {
        // The stored settings advertise version code 116 and a forced upgrade before login.
        JsonObject app = StubServer.stored("settings", 0).getAsJsonObject("globalData").getAsJsonObject("ekycMobileApp");
        app.addProperty("playStoreVersionCode", 116);
        app.addProperty("forceUpgrade", true);
        MainActivity main = login();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Positive must open the store page with an ACTION_VIEW market intent; negative then
        // finishes MainActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.welterex.tripleplay", market.getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logsOutFromTheDrawer() {
        MainActivity main = login();
        clickItem(drawer(main), "Log Out");
        assertLoggedOut();
    }

    @Test
    public void logsOutFromTheGridUnlessOfflineCafsWait() {
        MainActivity main = login();
        // One saved offline CAF blocks logout; once the offline_cafs key is removed, the second
        // attempt goes through.
        OfflineCafDataBase.saveData(Collections.singletonList(new CustomerDetailsResponse()));
        clickItem(grid(main), "Log Out");
        assertEquals("Please Sync the Offline Caf before Logging Out", ShadowToast.getTextOfLatestToast());
        assertTrue(Preferences.isUserLoggerIn());

        Preferences.removeData("offline_cafs");
        clickItem(grid(main), "Log Out");
        assertLoggedOut();
    }

    @Test
    public void expiredSessionWipesAndReturnsToLogin() {
        MainActivity main = login();
        StubServer.reset(); // the server forgets its sessions: the stored token is no longer known
        clickItem(grid(main), "My CAFS");
        // The expired token surfaces on the CAF list's request; the guard then clears the token
        // and the logged-in flag and opens login.
        next(MyCafActivity.class);
        waitForToast("Session expired, please login again");
        next(LoginActivity.class);
        assertFalse(Preferences.isUserLoggerIn());
        assertEquals("", Preferences.getData("userToken", ""));
    }

    @Test
    public void drawerOpensAboutUs() {
        MainActivity main = login();
        clickItem(drawer(main), "About Us");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutUsFragment);
    }

    @Test
    public void menuButtonAndBackCloseTheOpenDrawer() {
        MainActivity main = login();
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        // Each tap toggles the drawer; the third opens it again so Back has an open drawer to
        // close.
        tapMenu(main);
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));
        tapMenu(main);
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));
        tapMenu(main);
        // Back with the drawer open must only close it: no exit toast, and MainActivity keeps
        // running.
        main.onBackPressed();
        frames(main);
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));
        assertFalse(ShadowToast.showedToast("Please click BACK again to exit"));
        assertFalse(main.isFinishing());
    }

    private static void tapMenu(MainActivity main) {
        // android.R.id.home is the item id of the toolbar's home button.
        shadowOf(main).clickMenuItem(android.R.id.home);
        frames(main);
    }

    /** The drawer slides while it is drawn; Robolectric draws no frames, so a second of them is drawn here. */
    private static void frames(MainActivity main) {
        // 60 frames of 16 ms each add up to 960 ms of looper time. The bitmap takes the decor
        // view's size, so the window must already be laid out with a non-zero width and height.
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @Test
    public void selfAssigningAnEnquiryStoresTheAuditRow() {
        MainActivity main = login();
        // The fix is fed before CRM opens, so the audit row stored later can carry the employee's
        // address and distance.
        gpsFix(main, 18.5074, 73.8077);
        clickItem(grid(main), "CRM");
        CrmActivity crm = next(CrmActivity.class);
        clickText(crm, "New Enquiry");
        AllCrmActivity list = next(AllCrmActivity.class);
        // The enquiry list fills after the server answers, so the row text is polled across the
        // whole decor view.
        waitUntil("enquiry list", () -> find(list.getWindow().getDecorView(), "Name: Suresh Gokhale") != null);
        clickText(list, "Name: Suresh Gokhale");
        EnquiryDetailActivity detail = next(EnquiryDetailActivity.class);
        click(detail, R.id.btn_self);
        waitUntil("audit row", () -> !StubServer.rows("activities").isEmpty());
        JsonObject row = StubServer.rows("activities").get(0);
        assertEquals("ENQUIRY", row.get("tableType").getAsString());
        assertEquals("ASSIGN ENQUIRY", row.get("activityTitle").getAsString());
        assertEquals("12 Karve Road, Kothrud, Pune, Maharashtra 411038, India", row.get("empAddress").getAsString());
        // Only a lower bound on the distance is checked, not an exact value.
        assertTrue(row.get("distance").getAsDouble() > 1);
        // The enquiry must now be assigned to employee id 1.
        assertEquals(1, StubServer.rows("enquiries").get(0).get("assignedToEmployeeId").getAsInt());
    }

    // ------------------------------------------------------------------ steps

    /** The GPS gives a fix to the tracking service MainActivity started. */
    private static void gpsFix(Activity a, double lat, double lng) {
        // Starts of other services are consumed until the tracking service's start turns up; the
        // loop stops at null once the recorded starts run out.
        Intent started = shadowOf(app()).getNextStartedService();
        while (started != null && !LocationMonitoringService.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app()).getNextStartedService();
        assertNotNull("tracking service started", started);
        Robolectric.buildService(LocationMonitoringService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Waits until the service has saved the fix to Preferences, so later screens can read it.
        waitUntil("location saved", () -> Preferences.getLastSavedLocation() != null);
    }

    private static void assertLoggedOut() {
        assertEquals("Logged Out", ShadowToast.getTextOfLatestToast());
        // Consumes the recorded stop, so a second lookup would not find this stop again.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(LocationMonitoringService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(Preferences.isUserLoggerIn());
        assertEquals("", Preferences.getData("userData", ""));
        next(LoginActivity.class);
    }

    private static AbsListView grid(MainActivity main) {
        // Idling first lets pending list updates run before the grid is read; grid and drawer are
        // both AbsListView, so the same helpers serve them.
        shadowOf(Looper.getMainLooper()).idle();
        return (AbsListView) main.findViewById(R.id.gv_home);
    }

    private static AbsListView drawer(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AbsListView) main.findViewById(R.id.list_view);
    }

    /** The texts of the list's rows (a header row without text is skipped). */
    private static List<String> texts(AbsListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // Each row is inflated with a null convertView, so rows outside the visible area are
        // included too.
        for (int i = 0; i < adapter.getCount(); i++) {
            String t = rowText(adapter.getView(i, null, list));
            // A row whose tree has no TextView gives null and is left out; this is how a header
            // without text is skipped.
            if (t != null) out.add(t);
        }
        return out;
    }

    private static void clickItem(AbsListView list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text.equals(rowText(row))) {
                // Sends the freshly inflated row, its position and its adapter id to the list's
                // item click handling, as a tap would.
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        // The failure message lists the texts that were found.
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    private static String rowText(View v) {
        // Depth-first: the first TextView met gives the row's text, even when that text is empty.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = rowText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    private static TextView find(View v, String text) {
        // Needs an exact match of the full text; the first match in depth-first order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void clickText(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("text " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
