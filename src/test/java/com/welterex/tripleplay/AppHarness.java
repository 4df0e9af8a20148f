package com.welterex.tripleplay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welterex.tripleplay.activities.LoginActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.OtpVerificationActivity;
import com.welterex.tripleplay.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared harness: the stand-in server runs in this JVM, and the app is driven from its launcher
 * (SplashActivity) through the OTP login as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final String STAFF_MOBILE = "9876543210";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // An installed app is signed; Splash logs its signing key's hash.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
    }

    /** Lets the requests still running answer here, not in the next test. */
    @After
    public void finishRequests() {
        waitForRequests();
    }

    /** Runs the main looper until every request sent so far has answered. */
    protected static void waitForRequests() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil("requests answered", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for the next activity the app starts, checks its class and brings it up with the Intent
     * passed through a Parcel, as between the activities of a device.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, parceled(started[0])).setup().get();
    }

    protected static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app().getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Taps the home grid item showing this text. */
    protected static void openHomeItem(MainActivity main, String name) {
        GridView grid = main.findViewById(R.id.gv_home);
        waitUntil("home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                grid.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no home item " + name);
    }

    /** Taps the home grid item showing this text and brings up the screen it opens. */
    protected static <T extends Activity> T openHomeItem(MainActivity main, String name, Class<T> screen) {
        openHomeItem(main, name);
        return next(screen);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
    }

    /** Splash -> Login -> OTP -> Main, as the staff user, with the home screen's requests answered. */
    protected static MainActivity login() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_username, STAFF_MOBILE);
        click(login, R.id.btn_login);
        OtpVerificationActivity otp = next(OtpVerificationActivity.class);
        waitForToast("Otp is sent to User");
        type(otp, R.id.et_username, StubServer.lastOtp(STAFF_MOBILE));
        click(otp, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        waitForRequests();
        return main;
    }
}
