/*
 * Lists no-payment collection records kept in a local database and uploads them one at a time when
 * a row's sync action is tapped. initViews reads every stored record, wraps each in a
 * SyncNoPaymentCollectionModel and shows them in a RecyclerView, or shows an empty label when
 * there are none. A sync tap posts the record. On a success reply the record is deleted from the
 * database and the list is rebuilt from what remains. mIsSyncInProgress and
 * mSelectedNoCollectionModel carry the state from the tap to the reply.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.database.NoPaymentCollectionDatabase;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.payment.NoPaymentCollectionModel;
import com.welterex.tripleplay.models.payment.SyncNoPaymentCollectionModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;

public class SyncNoPaymentFragment extends BaseFragment implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvNoSyncPaymentList;
    private BaseRecycleAdapter<SyncNoPaymentCollectionModel> mAdapterPaymentCollection;
    /**
     * Wrappers built from the database rows. The adapter holds this same list, so it is refilled
     * in place instead of replaced.
     */
    private List<SyncNoPaymentCollectionModel> mListNoPaymentCollection = new ArrayList<>();
    private NoPaymentCollectionDatabase mNoPaymentCollectionDatabase;
    private NoPaymentCollectionModel mSelectedNoCollectionModel;
    /**
     * True from a sync tap until its reply or a matching failure arrives; taps in between are
     * ignored.
     */
    private boolean mIsSyncInProgress;

    @Override
    public int getViewID() {
        return R.layout.fragment_sync_no_payment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNoPaymentCollectionDatabase();
    }

    private void initNoPaymentCollectionDatabase() {
        mNoPaymentCollectionDatabase = new NoPaymentCollectionDatabase();
    }

    @Override
    public void initViews() {
        mRvNoSyncPaymentList = (RecyclerView) findView(R.id.rv_postNoPaymentCollectionList);
        initNoPaymentCollectionDatabase();
        // Cleared first so a repeated initViews does not duplicate rows.
        mListNoPaymentCollection.clear();
        getNoPaymentCollectionFromDB();
    }

    private void initPaymentListAdapter() {
        // Returns early once an adapter is attached, so a refresh after a sync reuses it and adds
        // no second divider.
        if (mRvNoSyncPaymentList.getAdapter() != null) {
            return;
        }
        mAdapterPaymentCollection = new BaseRecycleAdapter<SyncNoPaymentCollectionModel>(getContext(),mListNoPaymentCollection);
        mRvNoSyncPaymentList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvNoSyncPaymentList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRvNoSyncPaymentList.setAdapter(mAdapterPaymentCollection);
        mAdapterPaymentCollection.setClickInterface(this);
    }

    private void showEmptyView(boolean isEmpty) {
        mRvNoSyncPaymentList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        findView(R.id.label_emptyList).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void getNoPaymentCollectionFromDB() {
        List<NoPaymentCollectionModel> allCollection = mNoPaymentCollectionDatabase.getAllNoPaymentCollection();
        for (int i = 0; i < allCollection.size(); i++) {
            SyncNoPaymentCollectionModel syncModel = new SyncNoPaymentCollectionModel();
            syncModel.setCollectionModel(allCollection.get(i));
            mListNoPaymentCollection.add(syncModel);
        }
        // An empty database shows the empty label instead of the list.
        if (mListNoPaymentCollection.size() > 0) {
            initPaymentListAdapter();
        }
        else {
            showEmptyView(true);
        }
    }

    @Override
    public void onItemClick(View view, int pos, Object obj, int viewId) {
        switch (viewId) {
            // Only the sync action is handled; other view ids are ignored.
            case AppConstants.ACTION_TYPE.ACTION_SYNC:
                SyncNoPaymentCollectionModel model = (SyncNoPaymentCollectionModel) obj;
                onItemSyncClicked(model);
                break;

        }
    }

    private void onItemSyncClicked(SyncNoPaymentCollectionModel model) {
        // Only one sync runs at a time. The success handler deletes whichever record is
        // stored here.
        if (mIsSyncInProgress) {
            return;
        }
        mIsSyncInProgress = true;
        mSelectedNoCollectionModel = model.getCollectionModel();
        postCollectionRequest(model.getCollectionModel());
    }

    private void postCollectionRequest(NoPaymentCollectionModel collectionModel) {
        // The reply comes back through onPostExecute under the same task code.
        executeTask(AppConstants.TASK_CODES.POST_NO_COLLECTION, ApiRequestGenerator.postNoCollection(collectionModel));
    }

    @Override
    public void onPostExecute(Object result, int methodType, Object... params) {
        super.onPostExecute(result, methodType, params);
        switch (methodType) {
            case AppConstants.TASK_CODES.POST_NO_COLLECTION:
                // The flag is cleared before the result is checked, so an error reply also allows
                // another tap.
                mIsSyncInProgress = false;
                onPostNoCollectionResponse(result);
                break;
        }
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int methodType, Object... params) {
        super.onBackgroundError(restException, e, methodType, params);
        // Method type 56 clears the in-progress flag so a later sync tap is accepted.
        if (methodType == 56) {
            mIsSyncInProgress = false;
        }
        // Shows the exception's message, or empty text when no RestException is given.
        showToast(restException != null ? restException.getMessage() : "");
    }

    private void onPostNoCollectionResponse(Object result) {
        BaseApiResponse response = (BaseApiResponse) result;
        if (!response.getError()) {
            showToast("Completed");
            deleteSelectedItemAndRefreshPaymentCollectionList();
        }
        else {
            showToast(response.getMessage());
        }
    }

    /**
     * Deletes by the id saved at tap time, then reloads every remaining record from the database
     * into the same list and refreshes the adapter.
     */
    private void deleteSelectedItemAndRefreshPaymentCollectionList() {
        NoPaymentCollectionDatabase db = new NoPaymentCollectionDatabase();
        db.deleteNoPaymentCollectionById(mSelectedNoCollectionModel.getId());
        mListNoPaymentCollection.clear();
        getNoPaymentCollectionFromDB();
        mAdapterPaymentCollection.notifyDataSetChanged();
    }
}
