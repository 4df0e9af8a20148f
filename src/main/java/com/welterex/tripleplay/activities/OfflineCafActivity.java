/*
 * Lists the customer application forms saved on the device by OfflineCafDataBase and lets the user
 * sync or delete each one from a popup menu. A sync uploads the form's local files (signature,
 * photos and proof documents) and swaps each local path for the URL the server returns. It repeats
 * the upload until every path is an http URL, then opens number verification for eKYC. When that
 * verification returns OK, it posts the form. After a successful post, the form is removed from
 * the stored list. The field cafData carries the form being synced through all of these
 * asynchronous steps.
 */
package com.welterex.tripleplay.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Customer.response.CustomerResponse;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Documents.DocumentUploadData;
import com.welterex.tripleplay.models.OfflineCafDataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

public class OfflineCafActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView recyclerView;
    private BaseRecycleAdapter baseRecycleAdapter;
    private Context ctx = this;
    private CustomerDetailsResponse cafData;
    /**
     * Backing list for the adapter and the list written back to OfflineCafDataBase after each
     * delete or successful sync.
     */
    private List<CustomerDetailsResponse> detailsResponse = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        initToolBar("Offline CAFs");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getOfflineCafData();
    }

    private void getOfflineCafData() {
        OfflineCafDataBase cafDataBase = OfflineCafDataBase.getOfflineCafs();
        if (cafDataBase != null) {
            // With no stored data, or an empty stored list, the empty view is shown.
            // setRecyclerAdapter is still called, and it returns early for the same reason.
            if (cafDataBase.getData().size() > 0) {
                detailsResponse.addAll(cafDataBase.getData());
            } else
                showVisibility(R.id.tv_empty_view);
        } else
            showVisibility(R.id.tv_empty_view);


        setRecyclerAdapter();
    }


    private void setRecyclerAdapter() {
        if (CollectionUtils.isEmpty(detailsResponse)) {
            showVisibility(R.id.tv_empty_view);
            // After a delete or sync empties the list, this return keeps the previous adapter
            // instance, and the callers still call notifyDataSetChanged on it.
            return;
        }
        baseRecycleAdapter = new BaseRecycleAdapter(this, detailsResponse);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
        baseRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position, Object object, int TYPE) {
        // 13: offline CAF item
        if (TYPE == AppConstants.ACTION_TYPE.ACTION_MENU) {
            View view = v.findViewById(R.id.iv_option);
            if (view != null) {
                CustomerDetailsResponse obj = (CustomerDetailsResponse) object;
                openOptionDialog(obj, view, position);
            }
        }
    }

    private void openOptionDialog(final CustomerDetailsResponse obj, View v, final int position) {
        PopupMenu popupMenu = new PopupMenu(OfflineCafActivity.this, v);
        // Inflating the Popup using xml file
        popupMenu.inflate(R.menu.option_menu);
        Menu menu1 = popupMenu.getMenu();
        MenuItem sync = menu1.findItem(R.id.action_sync);
        MenuItem delete = menu1.findItem(R.id.action_delete);
        // The sub-CAF item from the shared menu resource is hidden, so only sync and delete are
        // offered for offline forms.
        menu1.findItem(R.id.action_show_subcaf).setVisible(false);
        delete.setVisible(true);
        sync.setVisible(true);

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                int i = item.getItemId();
                if (i == R.id.action_sync) {
                    if (!Util.isConnectingToInternet(ctx)) {
                        showToast("Please Connect to Internet...");
                    } else {
                        syncData(obj);
                    }


                } else if (i == R.id.action_delete) {
                    // Removes by the position captured when the menu opened. The shortened list is
                    // then saved so the deletion persists, and the adapter is rebuilt.
                    detailsResponse.remove(position);
                    showToast("Success");
                    OfflineCafDataBase.saveData(detailsResponse);
                    setRecyclerAdapter();
                    baseRecycleAdapter.notifyDataSetChanged();

                }

                return false;
            }
        });
    }

    private void syncData(CustomerDetailsResponse obj) {

        cafData = new CustomerDetailsResponse();
        // The new instance is discarded, so cafData is the same object as the list entry. Later
        // edits change that entry, and detailsResponse.remove(cafData) after posting finds it
        // through equals.
        cafData = obj;
        cafData.setOfflineCaf(true);
        List<String> filePaths = new ArrayList<>();

        // Paths are gathered in a fixed order: signature, customer image, salesman image, then
        // address proofs and id proofs. Only documents with a non-empty getFilePathsList
        // contribute, and their getFilePathsOrImageUrls entries are the ones added.
        filePaths.add(cafData.getSignatureUrl());
        filePaths.add(obj.getCustomerDetails().getCustomerName().getImageUrl());
        filePaths.add(obj.getSalesmanImageUrl());
        for (DocumentUploadData data : cafData.getDocuments().getAddressProof()) {
            if (CollectionUtils.isNotEmpty(data.getFilePathsList()))
                for (String s : data.getFilePathsOrImageUrls())
                    filePaths.add(s);
        }

        for (DocumentUploadData data : cafData.getDocuments().getIdProof()) {
            if (CollectionUtils.isNotEmpty(data.getFilePathsList()))
                for (String s : data.getFilePathsOrImageUrls())
                    filePaths.add(s);
        }

        // The same list goes both into the request and into the task params.
        executeTask(AppConstants.TASK_CODES.UPLOAD_MULTIPLE_IMAGES, ApiRequestGenerator.getMultipleImageUrls(filePaths), filePaths);

    }

    @Override
    public void onPreExecute(int task) {
        super.onPreExecute(task);
        // A progress dialog is shown for every task this screen runs: the uploads and the final
        // post.
        showProgressDialog();
    }


    @SuppressWarnings("ALL")
    @Override
    public void onPostExecute(Object result, int task, Object... params) {
        super.onPostExecute(result, task, params);
        switch (task) {
            case AppConstants.TASK_CODES.UPLOAD_MULTIPLE_IMAGES:
                HashMap<String, String> map = (HashMap<String, String>) result;
                // The result maps each path that was sent to its uploaded URL. An empty map ends
                // the sync here with no further step.
                if (map.size() > 0)
                    setDataToModel(map);
                break;

            case AppConstants.TASK_CODES.POST_CUSTOMER_DATA:

                CustomerResponse response = (CustomerResponse) result;
                if (!response.getError()) {
                    showToast(response.getMessage());
                    // Only a post without an error removes the form and saves the remaining list.
                    // An error leaves the form stored so it can be synced again.
                    detailsResponse.remove(cafData);
                    showToast("Success");
                    OfflineCafDataBase.saveData(detailsResponse);
                    setRecyclerAdapter();
                    baseRecycleAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    private void setDataToModel(HashMap<String, String> map) {
        // Each field is replaced only when the map has an entry for its current value, so paths
        // that failed to upload stay local and are caught by checkFilepaths.
        if (map.get(cafData.getSignatureUrl()) != null)
            cafData.setSignatureUrl(map.get(cafData.getSignatureUrl()));

        if (map.get(cafData.getCustomerDetails().getCustomerName().getImageUrl()) != null)
            cafData.getCustomerDetails().getCustomerName().setImageUrl(map.get(cafData.getCustomerDetails().getCustomerName().getImageUrl()));

        if (map.get(cafData.getSalesmanImageUrl()) != null)
            cafData.setSalesmanImageUrl(map.get(cafData.getSalesmanImageUrl()));

        //Address Proof
        for (DocumentUploadData data : cafData.getDocuments().getAddressProof()) {
            if (CollectionUtils.isNotEmpty(data.getFilePathsList())) {
                List<String> filePaths = new ArrayList<>();
                for (String s : data.getFilePathsOrImageUrls()) {
                    // Paths with no entry in the map keep their current path.
                    filePaths.add(map.get(s) != null ? map.get(s) : s);
                }
                // The rebuilt list keeps the original order, one entry for each old entry, with
                // local paths replaced where the map has a URL.
                data.getFilePathsOrImageUrls().clear();
                data.setFilePathsOrImageUrls(filePaths);
            }
        }

        //Id Proof
        for (DocumentUploadData data : cafData.getDocuments().getIdProof()) {
            if (CollectionUtils.isNotEmpty(data.getFilePathsList())) {
                List<String> filePaths = new ArrayList<>();
                for (String s : data.getFilePathsOrImageUrls()) {
                    filePaths.add(map.get(s) != null ? map.get(s) : s);
                }
                data.getFilePathsOrImageUrls().clear();
                data.setFilePathsOrImageUrls(filePaths);
            }
        }

        // If any path is still not a URL, syncData runs again on the updated model. It gathers
        // every path anew, including ones that are already URLs. Verification starts only once
        // every path passes.
        if (!checkFilepaths()) {
            syncData(cafData);
        } else {
            verifyCustomerMobile(cafData.getCustomerDetails().getRegisteredNumber());
        }

    }

    private void verifyCustomerMobile(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber", mobile);
        bundle.putString("emailId", cafData.getCustomerDetails().getEmailId());
        bundle.putBoolean("for_ekyc", true);
        // The result comes back through onActivityResult with REQ_SALESMAN_EKYC. Only RESULT_OK
        // continues to the post.
        startNextActivityForResult(bundle, CustomerNumberVerificationActivity.class, AppConstants.REQUEST_CODES.REQ_SALESMAN_EKYC);
    }

    private boolean checkFilepaths() {

        List<String> filePaths = new ArrayList<>();

        // The signature, the customer image, the salesman image and the proof files are checked.
        filePaths.add(cafData.getSignatureUrl());
        filePaths.add(cafData.getCustomerDetails().getCustomerName().getImageUrl());
        filePaths.add(cafData.getSalesmanImageUrl());
        for (DocumentUploadData data : cafData.getDocuments().getAddressProof()) {
            if (CollectionUtils.isNotEmpty(data.getFilePathsList()))
                for (String s : data.getFilePathsOrImageUrls())
                    filePaths.add(s);
        }

        for (DocumentUploadData data : cafData.getDocuments().getIdProof()) {
            if (CollectionUtils.isNotEmpty(data.getFilePathsList()))
                for (String s : data.getFilePathsOrImageUrls())
                    filePaths.add(s);
        }

        // Returns false at the first path without "http" and true only if all of them pass. For
        // example, an http signature URL followed by a local image path gives false. status stays
        // false only for an empty list, which cannot happen because three entries are always
        // added.
        boolean status = false;
        for (String url : filePaths) {
            if (!checkUrl(url))
                return status;
            else
                status = true;
        }
        return status;
    }

    private boolean checkUrl(String url) {
        String text = url.toLowerCase();
        return text.contains("http");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODES.REQ_SALESMAN_EKYC) {
            if (resultCode == Activity.RESULT_OK) {
                onCustomerMobileVerified();
            }
        }
    }

    private void onCustomerMobileVerified() {
        executeTask(AppConstants.TASK_CODES.POST_CUSTOMER_DATA, ApiRequestGenerator.postCustomerDataNew(cafData, 0));
    }
}
