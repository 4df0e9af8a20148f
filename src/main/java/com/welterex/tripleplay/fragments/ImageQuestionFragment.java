/*
 * Lets the user attach images for one document type, shown as a horizontal row of DocumentData
 * slots where each slot can open a single-image picker or be deleted. getInstance must supply the
 * upload data and existing documents before initViews runs. initViews builds the adapter, seeds a
 * blank slot, makes uploadData share imageUrlList and then replaces the slots with existing
 * documents of the matching type. A picked path is stored on currentSelectedModel and uploaded as
 * multipart when online, or kept as a local path when offline. Both routes end in
 * onResponseReceived, which appends the URL to the shared imageUrlList before uploadData is marked
 * selected.
 */
package com.welterex.tripleplay.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.Documents.DocumentUploadData;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

public class ImageQuestionFragment extends AppBaseFragment implements BaseRecycleAdapter.RecyclerClickInterface {


    /**
     * Request code given to the image picker and checked again in onActivityResult; the two must
     * match for a pick to be handled.
     */
    private static final int REQUEST_CODE_PICKER = 1;
    private BaseRecycleAdapter baseRecycleAdapter;
    /**
     * Adapter data: DocumentData slots, where a slot whose url is null is a blank placeholder the
     * user can fill.
     */
    private List<BaseAdapterModel> list = new ArrayList<>();
    /**
     * Slot that the next picker result, upload response or upload error is written to; set by
     * selectImage and by onListReceived.
     */
    private DocumentData currentSelectedModel;
    private int customerID, documentType, documentId;
    private String documentName;
    /**
     * Same list object the caller passed to getInstance, so removals in deleteImage also change
     * the caller's list.
     */
    private List<DocumentData> dataList = new ArrayList<>();
    private DocumentUploadData uploadData;
    private boolean isUpdated = false;
    /**
     * URLs or paths of accepted images; after initList, uploadData holds this same list, so later
     * adds and removes show there too.
     */
    private List<String> imageUrlList = new ArrayList<>();


    /**
     * documentType and documentName both come from uploadData; documentType later filters which
     * existing documents are shown.
     */
    public static ImageQuestionFragment getInstance(DocumentUploadData uploadData, int customerID, List<DocumentData> dataList) {
        ImageQuestionFragment qstnFrag = new ImageQuestionFragment();
        qstnFrag.customerID = customerID;
        qstnFrag.documentType = uploadData.getId();
        qstnFrag.documentName = uploadData.getName();
        qstnFrag.uploadData = uploadData;
        qstnFrag.dataList = dataList;
        return qstnFrag;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_image_selection;
    }

    @Override
    public void initViews() {
        setOnClickListener(R.id.tv_add_more);
        initRecyclerView();
        initList();
        setText(documentName, R.id.tv_hint);
        onListReceived(dataList);

    }


    private void initRecyclerView() {
        // The adapter is built over list, and every later change to list is followed by
        // notifyDataSetChanged.
        baseRecycleAdapter = new BaseRecycleAdapter(getActivity(), list);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rcv_image);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
    }


    private void initList() {
        // Seeds one blank slot so the picker can be opened even before any documents arrive.
        if (list.size() == 0) {
            DocumentData model = new DocumentData();
            list.add(model);
        }

        // Copies the existing paths into imageUrlList, then points uploadData at imageUrlList so
        // both share one list from here on.
        imageUrlList.addAll(uploadData.getFilePathsOrImageUrls());
        uploadData.setFilePathsOrImageUrls(imageUrlList);

        baseRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_add_more:

                addNewImageModel();
        }
    }

    /**
     * Appends a blank slot, which gives the user another place to pick an image.
     */
    private void addNewImageModel() {
        DocumentData newModel = new DocumentData();
        list.add(newModel);
        baseRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only entries with a non-null id whose type equals documentType. For example, with
     * documentType 3, entries of types 3, 5 and 3 leave two slots, and the last of them becomes
     * currentSelectedModel. documentId ends as the id of the last entry that has an id, whatever
     * its type. A null list leaves the blank slot from initList in place.
     */
    private void onListReceived(List<DocumentData> list) {

        if (list == null) return;
        isUpdated = true;
        this.list.clear();
        for (DocumentData model : list) {
            if (model.getId() != null) {
                documentId = model.getId();
                if ((model.getType()) == documentType) {
                    this.list.add(model);
                    currentSelectedModel = model;
                    // Copying imageUrl into url marks an existing document as filled, so isValid
                    // counts it.
                    currentSelectedModel.setUrl(model.getImageUrl());
                }
            }
        }
        // keep an empty slot so the user can pick an image
        if (CollectionUtils.isEmpty(this.list)) {
            DocumentData model = new DocumentData();
            this.list.add(model);
        }
        baseRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the slot from list and from the caller's dataList. It drops both the uploaded
     * imageUrl and the url from imageUrlList, because an entry may be stored under either.
     * uploadData is marked unselected only when its file path list is empty. Removing the last
     * slot adds a fresh blank one.
     */
    private void deleteImage(DocumentData model) {
        list.remove(model);
        if (dataList != null) {
            dataList.remove(model);
        }

        imageUrlList.remove(model.getImageUrl());
        imageUrlList.remove(model.getUrl());
        if (CollectionUtils.isEmpty(uploadData.getFilePathsList())) {
            uploadData.setSelected(false);
        }
        if (list.size() == 0) {
            addNewImageModel();
        }
        baseRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a server delete; the reply comes back in onPostExecute under DELETE_DOCUMENT.
     */
    private void deleteDocument(Integer customerId, Integer docId) {
        executeTask(AppConstants.TASK_CODES.DELETE_DOCUMENT, ApiRequestGenerator.deleteImage(customerId, docId));
    }

    @Override
    public void onItemClick(View v, int position, Object object, int actionType) {
        switch (actionType) {
            case AppConstants.ACTION_TYPE.ADD_IMAGE:
                DocumentData model = (DocumentData) object;
                askPermission(model);
                break;
            case AppConstants.ACTION_TYPE.DELETE_IMAGE:
                model = (DocumentData) object;
                deleteImage(model);
                break;
        }
    }

    private void askPermission(final DocumentData model) {

        // The picker opens only once both storage permissions are granted; on denial nothing
        // happens and the slot stays blank.
        TedPermission.with(getActivity())
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        selectImage(model);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })
                .check();

    }

    /**
     * The slot is remembered before launch so onActivityResult knows where to write the picked
     * path; the picker returns one image and closes after the first pick.
     */
    private void selectImage(DocumentData model) {
        currentSelectedModel = model;
        ImagePicker.create(this)
                .folderMode(true)
                .single()
                .returnAfterFirst(true)
                .start(REQUEST_CODE_PICKER);
    }


    /**
     * Returns true as soon as any slot has a non-null url; for example, slots with urls [null,
     * "a.jpg"] give true. An empty list, or one with only blank slots, gives false.
     */
    public boolean isValid() {
        if (list.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (((DocumentData) list.get(i)).getUrl() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the slot unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CODE_PICKER && data != null) {
            List<Image> images = ImagePicker.getImages(data);
            // Only a one-image result is handled, matching single() in selectImage.
            if (images != null && images.size() == 1) {
                Image image = images.get(0);
                if (currentSelectedModel != null) {
                    // The local path is shown at once; the upload response later replaces it, or
                    // an upload error clears it.
                    currentSelectedModel.setUrl(image.getPath());
                    uploadViaCloudinary(image.getPath());
                }
                baseRecycleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uploads when a connection is available. Otherwise it builds a DocumentResponse holding the
     * local path, so the offline case runs through the same onResponseReceived step as a real
     * reply.
     */
    private void uploadViaCloudinary(String url) {
        final File imageFile = new File(url);

        if (Util.isConnectingToInternet(getActivity())) {
            uploadMedia(imageFile);
        } else {
            // offline: keep the local path as the image url
            DocumentResponse model = new DocumentResponse();
            DocumentData data = new DocumentData();
            data.setImageUrl(imageFile.getPath());
            model.setData(data);
            onResponseReceived(model);
            uploadData.setFilePathsOrImageUrls(imageUrlList);
            // Marks this document type as having an image, the same as a successful online upload
            // does.
            uploadData.setSelected(true);
        }
    }


    private void uploadMedia(File file) {

        // Sends the file as the multipart part named "file" with a filetype parameter; the reply
        // is parsed as DocumentResponse and delivered to onPostExecute under USER_UPLOAD_FILE.
        FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
        fileParamObject.setUrl("http://ekyc.portal.example:8090/agentapp/uploadFile/");
        fileParamObject.addParameter("filetype", "1");
        fileParamObject.setClassType(DocumentResponse.class);
        fileParamObject.setPostMethod();
        fileParamObject.setContentType("multipart/form-data");
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);


    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... param) {
        super.onPostExecute(response, taskCode, param);
        switch (taskCode) {
            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                DocumentResponse model = (DocumentResponse) response;
                if (!(model.getError())) {
                    onResponseReceived(model);
                    uploadData.setFilePathsOrImageUrls(imageUrlList);
                    uploadData.setSelected(true);
                } else {
                    showToast(model.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.DELETE_DOCUMENT:
                BaseApiResponse baseApiResponse = (BaseApiResponse) response;
                if (!baseApiResponse.getError()) {
                    showToast(baseApiResponse.getMessage());
                    list.remove(currentSelectedModel);
                    baseRecycleAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseApiResponse.getMessage());
                }

        }
    }


    /**
     * Returns without change when there is no data. Otherwise it appends the returned URL to
     * imageUrlList and puts it on currentSelectedModel, replacing the local path set in
     * onActivityResult.
     */
    private void onResponseReceived(DocumentResponse response) {
        if (response == null || response.getData() == null) return;
        DocumentData data = response.getData();
        imageUrlList.add(data.getImageUrl());
        currentSelectedModel.setUrl(data.getImageUrl());
        baseRecycleAdapter.notifyDataSetChanged();
        showToast("Success");
    }

    @Override
    public void onBackgroundError(RestException re, Exception e, int taskCode, Object... param) {
        super.onBackgroundError(re, e, taskCode, param);
        if (taskCode == AppConstants.TASK_CODES.USER_UPLOAD_FILE) {
            showToast("Document not uploaded successfully. Please re-upload the document");
            currentSelectedModel.setUrl(null);
            baseRecycleAdapter.notifyDataSetChanged();
        }
    }
}
