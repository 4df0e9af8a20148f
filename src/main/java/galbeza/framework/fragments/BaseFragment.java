/*
 * Collects view, text, navigation and dialog shortcuts for fragments on top of the layout that
 * onCreateView keeps. Every id-based helper goes through findView, so it needs the inflated
 * layout. The HttpTask callbacks only toggle the host activity's progress dialog and leave result
 * handling to subclasses. Every start helper builds its Intent through intent().
 */
package galbeza.framework.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import galbeza.framework.activity.BaseActivity;
import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.asyncmanager.HttpTask;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

/**
 * Base of every fragment: onCreateView inflates getViewID() and then calls initViews(), where
 * findView reaches the new views. Server calls run like in BaseActivity, with the hosting
 * activity's progress dialog.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, HttpTask.Callback {
    /**
     * Named after the concrete subclass, because getClass() returns the runtime class.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Null until onCreateView runs, and it stays null for a fragment whose getViewID() is 0;
     * findView then throws NullPointerException.
     */
    private View view;

    public abstract int getViewID();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment without a layout (id 0) has no view.
        if (getViewID() == 0) return null;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getViewID(), container, false);
        initViews();
        return view;
    }

    public <V extends View> V findView(int id) {
        // The generic return lets callers assign the result to any View subtype without a cast. A
        // wrong type fails with ClassCastException at the assignment, and an unknown id gives
        // null.
        return view.findViewById(id);
    }

    /**
     * Empty by default. setOnClickListener registers this fragment as the listener, so subclasses
     * override this method to handle those clicks.
     */
    @Override
    public void onClick(View v) {
    }

    public void refreshData() {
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
        showProgressBar();
    }

    /**
     * Subclasses that override this method or onBackgroundError should call super, or the progress
     * dialog stays open.
     */
    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        hideProgressBar();
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int taskCode, Object... params) {
        hideProgressBar();
    }

    public void showProgressBar() {
        // Does nothing when the host is not a BaseActivity, including when the fragment is
        // detached and getActivity() is null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void hideProgressBar() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressBar();
        }
    }

    public void showErrorDialog(String message) {
        // The dialog has a fixed "Error" title and an OK button that only closes it.
        Util.createSimpleOkErrorDialog(getActivity(), "Error", message, null).show();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void initActivityToolBar(String title) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).initToolBar(title);
        }
    }

    public void hideKeyBoard() {
        Util.hideKeyboard(getActivity());
    }

    /**
     * Each id must exist in this fragment's layout; an unknown id makes findView return null, and
     * the call then throws NullPointerException.
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findView(id).setOnClickListener(this);
        }
    }

    public void showVisibility(int... ids) {
        for (int id : ids) {
            findView(id).setVisibility(View.VISIBLE);
        }
    }

    public void hideVisibility(int... ids) {
        for (int id : ids) {
            findView(id).setVisibility(View.GONE);
        }
    }

    /**
     * The trimmed text of the view.
     */
    public String getEditText(int id) {
        // Throws ClassCastException if the view is not a TextView; an EditText is one.
        return ((TextView) findView(id)).getText().toString().trim();
    }

    protected void setEditText(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    /**
     * Does the same as setEditText with the arguments swapped, and is public.
     */
    public void setText(String text, int id) {
        ((TextView) findView(id)).setText(text);
    }

    /**
     * Unlike getEditText, this keeps leading and trailing spaces.
     */
    public String getTextView(int id) {
        return ((TextView) findView(id)).getText().toString();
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

    /**
     * Starts the activity as the only one in a new task and closes the host activity.
     */
    public void clearBackStackAndStartNextActivity(Class<?> activityClass) {
        clearBackStackAndStartNextActivity(null, activityClass);
    }

    /**
     * The flag travels as the extra AppConstants.BUNDLE_KEYS.BOOLEAN.
     */
    public void clearBackStackAndStartNextActivity(Class<?> activityClass, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.BUNDLE_KEYS.BOOLEAN, flag);
        clearBackStackAndStartNextActivity(bundle, activityClass);
    }

    private void clearBackStackAndStartNextActivity(Bundle bundle, Class<?> activityClass) {
        Intent intent = intent(bundle, activityClass);
        // NEW_TASK combined with CLEAR_TASK removes the existing activities of the target's task,
        // so the new screen becomes the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The host is finished explicitly after the start.
        getActivity().finish();
    }

    private Intent intent(Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        // A started screen always has extras (empty when the caller gave none): loadBundle of
        // e.g. GenericCrmActivity reads its keys without a null check.
        intent.putExtras(bundle != null ? bundle : new Bundle());
        return intent;
    }
}
