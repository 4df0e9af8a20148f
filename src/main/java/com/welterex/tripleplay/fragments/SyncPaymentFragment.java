/*
 * Lists payment collection records kept in a local database and uploads them one at a time when a
 * row's sync action is tapped. initViews reads every stored record, wraps each in a
 * SyncPaymentCollectionModel and shows them in a RecyclerView, or shows an empty label when there
 * are none. A sync tap posts the record through one of two requests, chosen by its service type,
 * and each request has its own task code. On a success reply the record is deleted from the
 * database and the list is rebuilt. mIsSyncInProgress and mSelectedCollectionModel carry the state
 * from the tap to the reply.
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
import com.welterex.tripleplay.database.PaymentCollectionDatabase;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.payment.PaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessResponse;
import com.welterex.tripleplay.models.payment.SyncPaymentCollectionModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;

public class SyncPaymentFragment extends BaseFragment implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvSyncPaymentList;
    private BaseRecycleAdapter<SyncPaymentCollectionModel> mAdapterPaymentCollection;
    /**
     * Wrappers built from the database rows; the adapter is built over this same list, which is
     * refilled in place.
     */
    private List<SyncPaymentCollectionModel> mListPaymentCollection = new ArrayList<>();
    private PaymentCollectionDatabase mPaymentCollectionDatabase;
    private PaymentCollectionModel mSelectedCollectionModel;
    /**
     * True from a sync tap until its reply or a matching failure arrives; taps in between are
     * ignored.
     */
    private boolean mIsSyncInProgress;

    @Override
    public int getViewID() {
        return R.layout.fragment_sync_payment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPaymentCollectionDatabase();
    }

    private void initPaymentCollectionDatabase() {
        mPaymentCollectionDatabase = new PaymentCollectionDatabase();
    }

    @Override
    public void initViews() {
        mRvSyncPaymentList = (RecyclerView) findView(R.id.rv_postPaymentCollectionList);
        initPaymentCollectionDatabase();
        // Cleared first so a repeated initViews does not duplicate rows.
        mListPaymentCollection.clear();
        getPaymentCollectionFromDB();
    }

    private void initPaymentListAdapter() {
        // A new adapter is made on every load. The divider is added only while no adapter is
        // attached, that is on the first load, so refreshes after a sync do not stack dividers.
        mAdapterPaymentCollection = new BaseRecycleAdapter<SyncPaymentCollectionModel>(getContext(),mListPaymentCollection);
        mRvSyncPaymentList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mRvSyncPaymentList.getAdapter() == null)
            mRvSyncPaymentList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRvSyncPaymentList.setAdapter(mAdapterPaymentCollection);
        mAdapterPaymentCollection.setClickInterface(this);
    }

    private void showEmptyView(boolean isEmpty) {
        mRvSyncPaymentList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        findView(R.id.label_emptyList).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void getPaymentCollectionFromDB() {
        List<PaymentCollectionModel> allCollection = mPaymentCollectionDatabase.getAllPaymentCollection();
        for (int i = 0; i < allCollection.size(); i++) {
            SyncPaymentCollectionModel syncModel = new SyncPaymentCollectionModel();
            syncModel.setCollectionModel(allCollection.get(i));
            mListPaymentCollection.add(syncModel);
        }
        if (mListPaymentCollection.size() > 0) {
            // The list is shown explicitly because an earlier load may have hidden it.
            showEmptyView(false);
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
                SyncPaymentCollectionModel model = (SyncPaymentCollectionModel) obj;
                onItemSyncClicked(model);
                break;

        }
    }

    private void onItemSyncClicked(SyncPaymentCollectionModel model) {
        // Only one sync runs at a time. Its record is the one deleted on success.
        if (mIsSyncInProgress) {
            return;
        }
        mIsSyncInProgress = true;
        mSelectedCollectionModel = model.getCollectionModel();
        postCollectionRequest(model.getCollectionModel());
    }

    private void postCollectionRequest(PaymentCollectionModel collectionModel) {
        // A service type equal to "Lease Line", ignoring case (for example "LEASE LINE"), goes to
        // the lease-line request with its own task code; every other type uses the normal
        // collection request.
        if(collectionModel.getServiceType().equalsIgnoreCase("Lease Line"))
            executeTask(AppConstants.TASK_CODES.POST_COLLECTION_LEASE_LINE, ApiRequestGenerator.postCollectionLeaseLine(collectionModel));
        else
            executeTask(AppConstants.TASK_CODES.POST_COLLECTION, ApiRequestGenerator.postCollection(collectionModel));
    }

    @Override
    public void onPostExecute(Object result, int methodType, Object... params) {
        super.onPostExecute(result, methodType, params);
        switch (methodType) {
            case AppConstants.TASK_CODES.POST_COLLECTION:
                // The flag is cleared before the result is checked in both branches, so an error
                // reply also allows another tap.
                mIsSyncInProgress = false;
                onPostCollectionResponse(result);
                break;
            case AppConstants.TASK_CODES.POST_COLLECTION_LEASE_LINE:
                mIsSyncInProgress = false;
                onPostCollectionLeaseLineResponse(result);
                break;
        }
    }

    private void onPostCollectionLeaseLineResponse(Object result) {
        // Lease-line replies are read as CancelLeadResponse; only the error flag and message are
        // used.
        CancelLeadResponse response = (CancelLeadResponse) result;
        if (!response.getError()) {
            showToast("Payment Completed");
            deleteSelectedItemAndRefreshPaymentCollectionList();
        }
        else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int methodType, Object... params) {
        super.onBackgroundError(restException, e, methodType, params);
        // Method types 57 and 80 clear the in-progress flag so a later sync tap is accepted.
        if (methodType == 57 || methodType == 80) {
            mIsSyncInProgress = false;
        }
        // Shows the exception's message, or empty text when no RestException is given.
        showToast(restException != null ? restException.getMessage() : "");
    }

    private void onPostCollectionResponse(Object result) {
        PaymentSuccessResponse response = (PaymentSuccessResponse) result;
        if (!response.getError()) {
            showToast("Payment Completed");
            deleteSelectedItemAndRefreshPaymentCollectionList();
        }
        else {
            showToast(response.getMessage());
        }
    }

    /**
     * Deletes by the id saved at tap time, then reloads the remaining records into the same list,
     * builds a fresh adapter when any are left, and refreshes the adapter.
     */
    private void deleteSelectedItemAndRefreshPaymentCollectionList() {
        PaymentCollectionDatabase db = new PaymentCollectionDatabase();
        db.deletePaymentCollectionById(mSelectedCollectionModel.getId());
        mListPaymentCollection.clear();
        getPaymentCollectionFromDB();
        mAdapterPaymentCollection.notifyDataSetChanged();
    }
}
