/*
 * Lets the user pick an employee from a list that the server searches, and returns the pick to the
 * caller. Each change to the search text is delayed one second on mSearchHandler and then sent as
 * a new GET_USERS request with that text, cancelling the request still held in
 * mUserSearchAsyncTask. Replies reach onPostExecute and replace mItemsList, which the adapter
 * shows directly. Once the user starts searching, mShouldUseDefualtProgressBar suppresses the base
 * class's progress dialog; the first load from onPostCreate still shows it.
 */
package com.welterex.tripleplay.activities.stockCheckout;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.adapter.stockCheckout.ListItemPickerAdapter;
import com.welterex.tripleplay.models.user.UserApiResponse;
import com.welterex.tripleplay.models.user.UserModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class EmployeePickerActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvSingleSelectionItems;
    /**
     * Shared with the adapter, so it is cleared and refilled in place for the adapter to see
     * changes.
     */
    private List<UserModel> mItemsList = new ArrayList<>();
    private ListItemPickerAdapter<UserModel> mListAdapter;
    /**
     * Most recently started user request, kept so a newer search can cancel it.
     */
    private AsyncTask mUserSearchAsyncTask;
    /**
     * Set to false on the first keystroke and never set back, so only the initial load uses the
     * standard progress dialog.
     */
    private boolean mShouldUseDefualtProgressBar = true;
    /**
     * Created on the thread that builds the activity, so the delayed searches it holds run there
     * too.
     */
    private Handler mSearchHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_picker);
        initToolBar("Select Employee");
        initViews();
        setEmployeeListAdapter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAllUsers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_menu_list, menu);
        MenuItem menuItem = menu.findItem(R.id.search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchEdit = (EditText) searchView.findViewById(R.id.search_src_text);
        //set color to search text
        searchEdit.setTextColor(getResourceColor(R.color.white));
        //set color to hint
        searchEdit.setHintTextColor(getResourceColor(R.color.color_text_grey));

        searchView.setQueryHint("Search Dishes...");

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // From here on, searches run without the blocking progress dialog.
                mShouldUseDefualtProgressBar = false;
                // Drops any search still waiting, so only text left unchanged for one second is
                // sent; typing "j", "jo", "joe" quickly sends one request for "joe".
                mSearchHandler.removeCallbacksAndMessages(null);
                mSearchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Old results are cleared before the request so they don't show next to
                        // the new query.
                        mItemsList.clear();
                        mListAdapter.notifyDataSetChanged();
                        // newText is the text from the change that scheduled this run, captured
                        // because it is final.
                        getAllUsers(newText);
                        Log.e("Search Query", newText);
                    }
                }, 1000);
                return false;
            }
        });
        return true;
    }

    @Override
    public void showProgressDialog() {
        // Defers to the base class only for the initial load.
        if (mShouldUseDefualtProgressBar) {
            super.showProgressDialog();
        }
    }

    @Override
    public void hideProgressBar() {
        // Mirrors showProgressDialog so a dialog shown by the base class is also hidden by it.
        if (mShouldUseDefualtProgressBar) {
            super.hideProgressBar();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending searches so none starts a request after the activity is gone.
        mSearchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        mRvSingleSelectionItems = (RecyclerView) findViewById(R.id.rv_singleSelectionItem);
    }

    private void setEmployeeListAdapter() {
        // The adapter displays mItemsList directly; there is no separate filtered list here.
        mListAdapter = new ListItemPickerAdapter<>(this, 18, mItemsList);
        mRvSingleSelectionItems.setLayoutManager(new LinearLayoutManager(this));
        mRvSingleSelectionItems.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvSingleSelectionItems.setAdapter(mListAdapter);
        mListAdapter.setClickInterface(this);
    }

    /**
     * A null or empty reply leaves the list empty.
     */
    private void updateListEmployeeAdapter(List<UserModel> userModels) {
        mItemsList.clear();
        if (CollectionUtils.isNotEmpty(userModels)) {
            mItemsList.addAll(userModels);
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * With no arguments (the initial load) search is an empty array; with the typed text it holds
     * that one string, and both go to getUserList.
     */
    private void getAllUsers(String... search) {
        // A previous request still running is cancelled with interruption allowed, so its result
        // is not meant to overwrite the newer search.
        if (mUserSearchAsyncTask != null && !mUserSearchAsyncTask.isCancelled()) {
            mUserSearchAsyncTask.cancel(true);
        }
        mUserSearchAsyncTask = executeTask(AppConstants.TASK_CODES.GET_USERS, ApiRequestGenerator.getUserList(search));
    }

    @Override
    public void onItemClick(View view, int position, Object data, int requestCode) {
        // position indexes mItemsList, the same list the adapter shows.
        setSelectedResult(mItemsList.get(position));
    }

    @Override
    public void onPostExecute(Object result, int responseCode, Object... objects) {
        super.onPostExecute(result, responseCode, objects);
        // Other task codes are handled only by the base class.
        if (responseCode == AppConstants.TASK_CODES.GET_USERS) {
            onGetAllUsersResponse(result);
        }
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int responseCode, Object... objects) {
        super.onBackgroundError(restException, e, responseCode, objects);
        // Picks the REST exception's message first, then the plain exception's, then a generic
        // retry string.
        String message = restException != null ? restException.getMessage() : e != null ? e.getMessage() : getString(R.string.bkg_error_please_try_again);
        showToast(message);
    }

    private void onGetAllUsersResponse(Object data) {
        UserApiResponse response = (UserApiResponse) data;
        // A server-flagged error shows its message and keeps the current list.
        if (response.getError()) {
            showToast(response.getMessage());
            return;
        }
        updateListEmployeeAdapter(response.getUserList());
    }

    private void setSelectedResult(UserModel employeeModel) {
        Intent intent = new Intent();
        // The caller reads the chosen UserModel back from the "data" extra.
        intent.putExtra("data", employeeModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
