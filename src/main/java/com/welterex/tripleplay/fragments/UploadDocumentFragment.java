/*
 * Shows one ImageQuestionFragment per ID-proof or address-proof document and carries the resulting
 * list forward in the agreement flow. initViews reads the arguments and fills
 * documentUploadDataList from the customer's stored proofs on the edit path, or from the default
 * list otherwise, and addDocumentFragments then builds and attaches the child fragments. On upload
 * the list is copied into both the agreement model and the details response, and the same
 * arguments bundle goes to the next screen: DOCUMENT_DATA after the ID-proof pass, TOTAL_CHARGES
 * after the address-proof pass. Task replies in onPostExecute can extend the list or fill
 * typeVsDocumentDataMap.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentUploadData;
import com.welterex.tripleplay.models.Documents.DocumentUploadDataResponse;
import com.welterex.tripleplay.models.Documents.UploadedDocumentsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class UploadDocumentFragment extends AppBaseFragment {
    /**
     * Entries for the current screen; addDocumentFragments creates one child fragment per entry,
     * and the upload button stores this list in the agreement model.
     */
    private List<DocumentUploadData> documentUploadDataList = new ArrayList<>();
    private CustomerAgreementModel customerAgreementModel;
    private Integer customerID;
    private CustomerDetailsResponse detailsResponse;
    private List<ImageQuestionFragment> fragmentList;
    private boolean addressProof = false;
    /**
     * The arguments bundle itself; onClick writes into it and forwards it, so keys not rewritten
     * here, such as customerId, carry over unchanged.
     */
    private Bundle bundle;
    private int fromScreen ;
    /**
     * Uploaded documents grouped by type; addDocumentFragments looks entries up by their id, so a
     * document's type must equal the matching entry's id.
     */
    private Map<Integer, List<DocumentData>> typeVsDocumentDataMap = new HashMap<>();


    @Override
    public int getViewID() {
        return R.layout.fragment_caf_documents;
    }

    @Override
    public void initViews() {
        getBundleData();
        documentUploadDataList.clear();
        setOnClickListener(R.id.btn_upload);

        if (fromScreen == AppConstants.FROM_SCREEN.MY_CAF_EDIT) {
            setPrefilledData();
        }else {
            initDocumentList();
        }
    }

    /**
     * Uses the address-proof or ID-proof list from detailsResponse when it has entries; null
     * details, null documents or an empty list fall back to initDocumentList, so every branch ends
     * in addDocumentFragments.
     */
    private void setPrefilledData() {
        if (detailsResponse != null) {
            if (detailsResponse.getDocuments() != null) {

                if (addressProof) {
                    if (CollectionUtils.isNotEmpty(detailsResponse.getDocuments().getAddressProof())) {
                        documentUploadDataList.clear();
                        documentUploadDataList.addAll(detailsResponse.getDocuments().getAddressProof());
                        addDocumentFragments();

                    } else {
                        initDocumentList();
                    }

                } else {
                    if (CollectionUtils.isNotEmpty(detailsResponse.getDocuments().getIdProof())) {
                        documentUploadDataList.clear();
                        documentUploadDataList.addAll(detailsResponse.getDocuments().getIdProof());
                        addDocumentFragments();
                    } else {
                        initDocumentList();
                    }

                }
            }else {
                initDocumentList();
            }
        }else {
            initDocumentList();
        }
    }

    /**
     * Requires non-null arguments. A missing addressProof flag reads as false and selects the
     * ID-proof screen; the origin is read under the key "from screen", with the space, so senders
     * must use exactly that key.
     */
    private void getBundleData() {
        bundle =  getArguments();
        addressProof = bundle.getBoolean("addressProof");
        if (addressProof){
            initActivityToolBar(getString(R.string.address_proof));
        }else {
            initActivityToolBar(getString(R.string.upload_documents));
        }
        customerID = bundle.getInt("customerId");
        customerAgreementModel = (CustomerAgreementModel) bundle.getSerializable("customerData");
        detailsResponse = (CustomerDetailsResponse) bundle.getSerializable("customerDetailsData");
        fromScreen = bundle.getInt("from screen");
    }

    private void initDocumentList() {

        // getDocumentList receives the current list and the proof kind, and its return value
        // replaces the field, so the fragments are built from whatever list it returns.
        documentUploadDataList = new DocumentUploadData().getDocumentList(documentUploadDataList, addressProof);
        addDocumentFragments();
    }

    private void getPrefilledDocuments() {
        executeTask(AppConstants.TASK_CODES.GET_PREFILLED_DOCS, ApiRequestGenerator.getPrefilledDocuments(customerID));
    }

    private void getDocumentDetails() {
        executeTask(AppConstants.TASK_CODES.GET_BASIC_DETAIL, ApiRequestGenerator.getDocumentDetails());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_upload) {
            // Proceeds when at least one child fragment reports valid, or when the customer's only
            // plan is an intercom service, which bypasses the check.
            if ((isValid() || isInterCom())) {
                // With documentReceived set in the arguments the screen just closes and the list
                // is not saved anywhere.
                if (!bundle.getBoolean("documentReceived")){
                    if (!addressProof) {
                        // The same bundle is forwarded, so the DOCUMENT_DATA screen receives
                        // addressProof as true together with the updated models.
                        bundle.putBoolean("addressProof", true);
                        customerAgreementModel.getBasicProfile().setIdProofList(documentUploadDataList);
                        // Replaces the contents of the list held inside detailsResponse, so the
                        // serialized details carry the new documents. It is skipped when there
                        // are no details.
                        if (detailsResponse != null) {
                            setDocuments(detailsResponse.getDocuments().getIdProof(), documentUploadDataList);
                        }
                        bundle.putSerializable("customerDetailsData",detailsResponse);
                        bundle.putSerializable("customerData",customerAgreementModel);
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.DOCUMENT_DATA, bundle);
                        getActivity().finish();

                    } else {
                        customerAgreementModel.getBasicProfile().setAddressProofList(documentUploadDataList);
                        if (detailsResponse != null) {
                            setDocuments(detailsResponse.getDocuments().getAddressProof(), documentUploadDataList);
                        }
                        bundle.putSerializable("customerData", customerAgreementModel);
                        bundle.putSerializable("customerDetailsData",detailsResponse);
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.TOTAL_CHARGES, bundle);
                        getActivity().finish();
                    }
                }else {
                    getActivity().finish();
                }
            } else {
                showToast(getString(R.string.add_address_proof));
            }
        }
    }

    /**
     * True only when detailsResponse exists, the customer has exactly one plan and that plan's
     * service name equals intercom ignoring case; two plans give false.
     */
    private boolean isInterCom() {
        return detailsResponse != null && detailsResponse.getCustomerDetails().getPlans().size()==1 && detailsResponse.getCustomerDetails().getPlans().get(0).getService().getName().equalsIgnoreCase("intercom");
    }
    /**
     * Works in place: prevList keeps its identity and ends up holding exactly newList's elements,
     * so detailsResponse, which holds prevList, carries the new documents.
     */
    private void setDocuments(List<DocumentUploadData> prevList, List<DocumentUploadData> newList){
         prevList.clear();
         prevList.addAll(newList);
    }

    /**
     * Stops at the first valid child; an empty fragmentList gives false, so a screen with no
     * entries can pass only through the intercom case.
     */
    private boolean isValid() {
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).isValid())
                return true;
        }
        return false;
    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);
        if (result == null) {
            showToast(getString(R.string.error));
            return;
        }
        if (requestCode == AppConstants.TASK_CODES.GET_BASIC_DETAIL) {
            DocumentUploadDataResponse documentUploadDataResponse = (DocumentUploadDataResponse) result;
            if (!documentUploadDataResponse.getError()) {

                documentUploadDataList.addAll(documentUploadDataResponse.getData());
                addDocumentFragments();
            } else {
                showToast(documentUploadDataResponse.getMessage());
            }
        } else if (requestCode == AppConstants.TASK_CODES.GET_PREFILLED_DOCS) {
            UploadedDocumentsList uploadedDocumentsList = (UploadedDocumentsList) result;
            // An error reply for prefilled documents shows no message; a reply without data falls
            // back to the default list.
            if (!uploadedDocumentsList.getError()) {
                if (uploadedDocumentsList.getData() != null) {
                    onDocumentsReceived(uploadedDocumentsList);
                } else {
                    documentUploadDataList = new DocumentUploadData().getDocumentList(documentUploadDataList, addressProof);
                    addDocumentFragments();
                }
            }
        }
    }

    /**
     * Only fills typeVsDocumentDataMap; the children use these documents the next time
     * addDocumentFragments runs.
     */
    private void onDocumentsReceived(UploadedDocumentsList uploadedDocumentsList) {
        List<DocumentData> documentDataList = uploadedDocumentsList.getData();
        if (documentDataList == null) {
            return;
        }
        addDataToMap(documentDataList);
    }

    /**
     * Groups by type, keeping arrival order and duplicates: types 3, 3, 5 give {3: [first,
     * second], 5: [third]}. The put stores a newly created list; for an existing key it reinstates
     * the same list.
     */
    private void addDataToMap(List<DocumentData> documentDataList) {
        for (DocumentData data : documentDataList) {
            List<DocumentData> dataList;
            if (typeVsDocumentDataMap.containsKey(data.getType())) {
                dataList = typeVsDocumentDataMap.get(data.getType());
            } else {
                dataList = new ArrayList<>();
            }
            dataList.add(data);
            typeVsDocumentDataMap.put(data.getType(), dataList);
        }
    }


    /**
     * For each entry, uploaded documents whose type equals the entry id take priority, then the
     * entry's own file paths, otherwise null. fragmentList is replaced rather than extended, and
     * addFragmentToLayout attaches the new children.
     */
    private void addDocumentFragments() {
        fragmentList = new ArrayList<>();
        for (DocumentUploadData documentUploadData : documentUploadDataList) {
            int type = documentUploadData.getId();
           ImageQuestionFragment imageQuestionFragment;

            if (typeVsDocumentDataMap != null && typeVsDocumentDataMap.containsKey(type)) {
                 List<DocumentData> documentDataList = typeVsDocumentDataMap.get(type);
                  imageQuestionFragment = ImageQuestionFragment.getInstance(documentUploadData, customerID, documentDataList);
            }  else if (CollectionUtils.isNotEmpty(documentUploadData.getFilePathsList())) {
                  imageQuestionFragment = ImageQuestionFragment.getInstance(documentUploadData, customerID, documentUploadData.getFilePathsList());
            } else {
                imageQuestionFragment = ImageQuestionFragment.getInstance(documentUploadData, customerID, null);
            }

            fragmentList.add(imageQuestionFragment);

        }
        addFragmentToLayout();
    }

    /**
     * Each child gets its own transaction; commitAllowingStateLoss lets the commit run even after
     * state has been saved, though the change may then be lost on restore.
     */
    private void addFragmentToLayout() {
        for (ImageQuestionFragment imageQuestionFragment : fragmentList) {
            getChildFragmentManager().beginTransaction().add(R.id.ll_questions, imageQuestionFragment).commitAllowingStateLoss();
        }
    }
}
