package galbeza.framework.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.asyncmanager.HttpTask;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.receivers.MyReceiver;
import galbeza.framework.utility.Util;

/**
 * Base of every screen: the intent's extras go to loadBundle in onCreate, server calls run through
 * executeTask with a progress dialog between onPreExecute and onPostExecute/onBackgroundError,
 * and views registered with setOnClickListener / setOnCheckChangeListener report to onClick /
 * onCheckedChanged.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, HttpTask.Callback {
    protected final String TAG = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onReceive(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(MyReceiver.ACTION_RECEIVED));
        loadBundle(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        hideProgressBar();
        super.onDestroy();
    }

    /**
     * Receives the intent's extras (null when there are none) before the subclass's onCreate
     * continues.
     */
    protected void loadBundle(Bundle bundle) {
    }

    /**
     * Extras that MyReceiver got, e.g. the app picked in a share chooser.
     */
    public void onReceive(Intent intent) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    protected boolean isValidate() {
        return true;
    }

    /**
     * params come back unchanged in onPostExecute or onBackgroundError.
     */
    public AsyncTask executeTask(int taskCode, HttpParamObject paramObject, Object... params) {
        return new HttpTask(this, taskCode, paramObject, params).start();
    }

    public AsyncTask executeTask(int taskCode, String url) {
        return new HttpTask(this, taskCode, url).start();
    }

    @Override
    public void onPreExecute(int taskCode) {
        showProgressDialog();
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        hideProgressBar();
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int taskCode, Object... params) {
        hideProgressBar();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorDialog(String message) {
        Util.createSimpleOkErrorDialog(this, "Error", message, null).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Title in the action bar, with the home button shown as getHomeIcon() (the up arrow when 0).
     */
    public void initToolBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            setTitle(title);
            return;
        }
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (getHomeIcon() != 0) {
            actionBar.setHomeAsUpIndicator(getHomeIcon());
        }
    }

    protected int getHomeIcon() {
        return 0;
    }

    protected void onHomePressed() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getResourceColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * Adds the fragment into the container. Like addFragmentReplace, the transaction always goes
     * on the back stack, so Back walks back through the screens; the flag is not used.
     */
    public void addFragment(int containerId, Fragment fragment, boolean flag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(null).commit();
    }

    /**
     * Replaces the container's fragment; the transaction goes on the back stack. The flag is not
     * used.
     */
    public void addFragmentReplace(int containerId, Fragment fragment, boolean flag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    public void hideKeyBoard() {
        Util.hideKeyboard(this);
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCheckChangeListener(int... ids) {
        for (int id : ids) {
            ((CompoundButton) findViewById(id)).setOnCheckedChangeListener(this);
        }
    }

    public void showVisibility(int... ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    public void hideVisibility(int... ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * The trimmed text of the view.
     */
    public String getEditText(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    public void setEditText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setText(String text, int id) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Sets the text of a view inside the given row view.
     */
    public void setText(String text, int id, View parent) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    public String getTextView(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    public void startNextActivity(Class<?> activityClass) {
        startNextActivity(null, activityClass);
    }

    public void startNextActivity(Bundle bundle, Class<?> activityClass) {
        startActivity(intent(bundle, activityClass));
    }

    public void startNextActivityForResult(Class<?> activityClass, int requestCode) {
        startNextActivityForResult(null, activityClass, requestCode);
    }

    public void startNextActivityForResult(Bundle bundle, Class<?> activityClass, int requestCode) {
        startActivityForResult(intent(bundle, activityClass), requestCode);
    }

    private Intent intent(Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        // A started screen always has extras (empty when the caller gave none): loadBundle of
        // e.g. GenericCrmActivity reads its keys without a null check.
        intent.putExtras(bundle != null ? bundle : new Bundle());
        return intent;
    }
}
