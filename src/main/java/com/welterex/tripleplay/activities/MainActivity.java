/*
 * Builds the app's main screen: a navigation drawer beside a content frame, with back-button
 * handling that depends on whether the home fragment is showing and whether the drawer is open. On
 * creation it registers a connectivity receiver, checks that GPS is on and location permission is
 * granted before starting the location tracking service, and starts the offline data service. The
 * drawer listener callbacks keep isDrawerOpen current, and both the home button and back handling
 * read it. The receiver registered in onCreate is unregistered in onDestroy, so both calls must
 * stay paired.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welterex.tripleplay.Enum.DrawerDataEnum;
import com.welterex.tripleplay.Listener.ChangeFragmentListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.SFAlarmManager;
import com.welterex.tripleplay.fragments.DrawerFragment;
import com.welterex.tripleplay.fragments.NewHomeFragment;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Customer.response.CustomerResponse;
import com.welterex.tripleplay.models.DataModel;
import com.welterex.tripleplay.receivers.ConnectivityChangeReceiver;
import com.welterex.tripleplay.service.GetOfflineDataService;
import com.welterex.tripleplay.service.TPService;
import com.welterex.tripleplay.service.location.LocationMonitoringService;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;
import com.crashlytics.android.Crashlytics;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;

public class MainActivity extends AppBaseActivity implements DrawerLayout.DrawerListener, ChangeFragmentListener {
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set true and false by onDrawerOpened and onDrawerClosed, and cleared by onBackPressed when
     * it closes the drawer; drawerOperation reads it to decide whether to open or close.
     */
    private boolean isDrawerOpen;
    /**
     * Armed by the first back press on the home fragment and cleared by a posted Runnable 5000 ms
     * later, so a second press within 5 seconds finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private CustomerResponse customerResponse;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private ConnectivityChangeReceiver receiver;
    private boolean isFromSignatueFragment = false;
    /**
     * Request code for the location settings screen; onActivityResult uses it to run the GPS check
     * again.
     */
    private static final int REQ_CODE_GET_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        // drawerLayout and fragmentManager must be assigned before addDrawerFragment, which passes
        // the layout to the drawer fragment and commits through the manager.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(this);
        fragmentManager = getSupportFragmentManager();
        addDrawerFragment();
        openMycafFragmnet();
        initToolBar(getString(R.string.app_name));
        receiver = new ConnectivityChangeReceiver();

        attemptUserLogin();


        // Registered here and unregistered in onDestroy; moving either call breaks the pairing.
        registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        checkGpsAndLocationTrackingService();

        // If the first startService throws, API 26 and above retries with startForegroundService,
        // while older versions log to Crashlytics and try startService once more; a second failure
        // propagates out of onCreate.
        Intent intent = new Intent(this, GetOfflineDataService.class);
        try {
            startService(intent);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                Crashlytics.log("crash for first time, trying another.");
                startService(intent);
            }
        }
    }

    /**
     * Collects the display name of each drawer item from DrawerDataEnum in list order, then puts
     * the drawer fragment into main_drawer_view with replace, so a repeat call swaps it rather
     * than stacking a second one.
     */
    private void addDrawerFragment() {
        List<DataModel> itemList = DrawerDataEnum.getAllDrawerItems();
        ArrayList<String> arrayList = new ArrayList<>();
        for (DataModel model : itemList) arrayList.add(model.getName());
        DrawerFragment drawerFragment = DrawerFragment.getInstance(arrayList, this, drawerLayout, customerResponse);
        fragmentManager.beginTransaction().replace(R.id.main_drawer_view, drawerFragment).commit();
    }

    /**
     * Opens or closes the left drawer according to isDrawerOpen.
     */
    private void drawerOperation() {

        if (isDrawerOpen) {

            drawerLayout.closeDrawer(Gravity.LEFT);

        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }

    }


    /**
     * On the home fragment, a press first closes an open drawer and returns; otherwise a press
     * within 5 s of the previous one finishes the activity, and a first press shows a toast and
     * arms the flag. Neither of those last two paths returns before the fragment loop below.
     */
    @Override
    public void onBackPressed() {

        Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (homeFragment != null && homeFragment instanceof NewHomeFragment) {
            if (isDrawerOpen) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                isDrawerOpen = false;

                return;
            }

            if (doubleBackToExitPressedOnce) {
                this.finish();
                return;
            }

            this.doubleBackToExitPressedOnce = true;

            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 5000);
        }
        // With more than one fragment attached, each fragment met before the first DrawerFragment
        // is removed. On reaching a DrawerFragment, clickedId resets to 0, a new home fragment
        // replaces the content without a back-stack entry, and the loop ends. For example, with
        // [home, drawer], home is removed and then a fresh home is added.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 1) {
            for (Fragment fragmnet : getSupportFragmentManager().getFragments()) {
                if (fragmnet instanceof DrawerFragment) {
                    DrawerFragment.clickedId = 0;

                    NewHomeFragment homeFragment1 = NewHomeFragment.getInstance(this);
                    addFragment(homeFragment1, false);
                    return;
                }
                if (fragmnet != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragmnet).commit();
                }

            }


        }


    }

    /**
     * Only GENERATE_PDF is handled: the response is cast to BaseApiResponse, and when it reports
     * no error the MY_CAF screen may be opened again.
     */
    @Override
    public void onPostExecute(Object response, int method, Object... params) {
        super.onPostExecute(response, method, params);
        switch (method) {
            case AppConstants.TASK_CODES.GENERATE_PDF:

                if (!((BaseApiResponse) response).getError()) {

                    openMycafFragmnet();
                }

                break;

        }
    }

    /**
     * Reads the "boolean" extra from the launching intent, defaulting to false. When it is true,
     * it starts ActivityContainer on MY_CAF with an empty bundle. The intent is unchanged
     * afterwards, so every call repeats the launch while the extra stays true.
     */
    private void openMycafFragmnet() {

        Boolean openMycaf = getIntent().getBooleanExtra("boolean", false);
        Bundle b = new Bundle();
        if (openMycaf) {
            ActivityContainer.startActivity(this, AppConstants.FRAGMENT_TYPES.MY_CAF, b);
        }
    }


    /**
     * The toolbar home button toggles the drawer instead of navigating up.
     */
    @Override
    protected void onHomePressed() {
        drawerOperation();
    }

    @Override
    protected int getHomeIcon() {
        return R.mipmap.menu_32;
    }

    /**
     * Left empty because only open and close events matter here.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        isDrawerOpen = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        isDrawerOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Reads the stored phone number, with an empty string as the default.
     */
    private void attemptUserLogin() {

        String mobileNumber = Preferences.getData("phone", "");

        if (TextUtils.isEmpty(mobileNumber)) {
        }
    }

    /**
     * Starts TPService and passes true to initTrackingAlarms.
     */
    private void onUserLoginSuccess() {

        TPService.startService(this);
        SFAlarmManager.getInstance().initTrackingAlarms(true);


    }

    /**
     * If any back-stack entry exists, a pop is queued first; popBackStack is asynchronous and runs
     * after this method. The new fragment then replaces content_frame, with a back-stack entry
     * only when needBack is true, and the drawer is closed.
     */
    @Override
    public void addFragment(Fragment fragment, boolean needBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount()>=1){
             getSupportFragmentManager().popBackStack();
        }
        if (needBack) {
            ft.addToBackStack(null);
        }
        ft.replace(R.id.content_frame, fragment).commit();
        drawerLayout.closeDrawer(Gravity.START);
    }


    /**
     * The frequency preference, default 0, is only logged; the GPS check runs whatever its value.
     */
    private void checkGpsAndLocationTrackingService() {
        long frequency = Preferences.getData("frequency", 0L);
        Log.d(TAG, "Freq is: " + frequency);
        onGpsEnable();
    }

    /**
     * GPS on leads to the permission request; GPS off shows the dialog that points to location
     * settings.
     */
    private void onGpsEnable() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocationPermission();

        } else {
            buildAlertMessageNoGps();
        }
    }

    /**
     * Requests coarse and fine location through TedPermission. Only a grant starts tracking; on
     * denial the library shows its denied message with a settings button, and the listener does
     * nothing more.
     */
    public void getLocationPermission() {

        TedPermission.with(this)
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startTracking();

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .check();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. "Turn On" opens location settings for
     * a result, and returning re-runs onGpsEnable, so the prompt repeats until GPS is on or the
     * user picks "Close", which leaves tracking stopped.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Returns early if LocationMonitoringService is already running, which avoids a second start
     * and a duplicate toast.
     */
    private void startTracking() {
        boolean isAlreadyRunning = LocationTrackerUtil.isMyServiceRunning(
                this, LocationMonitoringService.class);
        if (isAlreadyRunning) {
            return;
        }
        LocationTrackerUtil.startTracker(this);
        showToast(getString(R.string.msg_tracking_started));
    }

    /**
     * The result code is ignored: any return from the settings screen re-checks GPS, because the
     * provider state is what matters.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_GET_LOCATION:
                onGpsEnable();
                break;
            default:
                break;
        }
    }
    /**
     * Matches the registerReceiver call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initHyperTrackPermission() {
    }
}
