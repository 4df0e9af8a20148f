/*
 * Shows a fixed list of seven customer types and, when one is tapped, builds a bundle and opens
 * CustomerAgreementFormContainerActivity. loadBundle stores the customer type id, plans, salesman
 * profile and city, area and sub-area data, and onItemClick forwards the first three. When the
 * launching extras carry a "customerJson" CustomerDetailsResponse, the tapped model is filled with
 * that customer's details; otherwise it gets city, area, pincode, state and sub-area from the
 * stored location data. The whole list goes along as "customerTypeList", with the tapped entry
 * marked selected.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerDetailModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerBasicData;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetails;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.Documents;
import com.welterex.tripleplay.models.CustomerDetails.OrderPaymentDetails;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.city_and_area.AreaData;
import com.welterex.tripleplay.models.city_and_area.CityData;
import com.welterex.tripleplay.models.city_and_area.SubAreaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;
import galbeza.framework.utility.CollectionUtils;

public class CustomerAgreementFormActivity extends AppBaseActivity implements CustomListAdapterInterface, AdapterView.OnItemClickListener {

    private ListView listView;
    private List<CustomerAgreementModel> listCustomerType = new ArrayList<>();

    /**
     * Received in loadBundle and forwarded unchanged in the outgoing bundle.
     */
    private int customerTypeId;
    private ArrayList<PlanData> planDataList;
    private ProfileData profileData;
    private CityData cityData;
    private AreaData areaData;
    private SubAreaData subAreaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_agreement_form);
        initToolBar(getResources().getString(R.string.customer_agreement_form));

        listView = (ListView) findViewById(R.id.list_view);

        setList();
        setListView();
    }

    @Override
    protected void loadBundle(Bundle arg) {
        super.loadBundle(arg);
        // Reads the bundle without a null check, so this screen needs launch extras.
        customerTypeId = arg.getInt("customerTypeId");
        planDataList = arg.getParcelableArrayList("planId");
        profileData = (ProfileData) arg.getSerializable("salesman profile data");
        cityData = (CityData) arg.getSerializable("city_data");
        areaData = (AreaData) arg.getSerializable("area_data");
        subAreaData = (SubAreaData) arg.getSerializable("sub_area_data");
    }

    private void setListView() {
        CustomListAdapter listAdapter = new CustomListAdapter<CustomerAgreementModel>(CustomerAgreementFormActivity.this,
                R.layout.row_customer_type, listCustomerType, this);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Labels and ids 1 to 7 in display order; onItemClick matches on these exact labels, so any
     * rename must also change its switch.
     */
    private void setList() {

        listCustomerType.add(new CustomerAgreementModel("Individual", 1));
        listCustomerType.add(new CustomerAgreementModel("Proprietorship", 2));
        listCustomerType.add(new CustomerAgreementModel("Partnership", 3));
        listCustomerType.add(new CustomerAgreementModel("Ltd/Pvt.Ltd", 4));
        listCustomerType.add(new CustomerAgreementModel("Society/Trust/NGO", 5));
        listCustomerType.add(new CustomerAgreementModel("Government of India Undertaking", 6));
        listCustomerType.add(new CustomerAgreementModel("Foreign Mission/Agency", 7));
    }

    @Override
    public View getView(int position, View v, ViewGroup parent, int layoutId, LayoutInflater inflater) {
        // Reuses a recycled row when given one and inflates row_customer_type only when none
        // exists.
        if (v == null) {
            v = inflater.inflate(R.layout.row_customer_type, null);
        }

        setText(listCustomerType.get(position).getType(), R.id.tv_customer_type, v);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        String customerType = listCustomerType.get(position).getType();
        boolean isLocked = true;

        Bundle bundle = new Bundle();

        // Individual and Proprietorship set "idCustomerType" to false and the other five set it to
        // true. Every listed label has a case, so the initial true is never what gets stored for
        // them.
        switch (customerType){

            case "Individual":
                isLocked = false;
                bundle.putBoolean("idCustomerType", isLocked);
                break;

            case "Proprietorship":
                isLocked = false;
                bundle.putBoolean("idCustomerType", isLocked);
                break;

            case "Partnership":

                isLocked = true;
                bundle.putBoolean("idCustomerType", isLocked);
                break;

            case "Ltd/Pvt.Ltd":

                isLocked = true;
                bundle.putBoolean("idCustomerType", isLocked);
                break;

            case "Society/Trust/NGO":

                isLocked = true;
                bundle.putBoolean("idCustomerType", isLocked);
                break;

            case "Government of India Undertaking":

                isLocked = true;
                bundle.putBoolean("idCustomerType", isLocked);
                break;

            case "Foreign Mission/Agency":

                isLocked = true;
                bundle.putBoolean("idCustomerType", isLocked);
                break;
        }

        // Without launch extras, none of the selection, detail or location filling below happens,
        // and only the list and forwarded fields are sent.
        if (getIntent().getExtras() != null) {
            CustomerDetailsResponse customerDetailsResponse = (CustomerDetailsResponse) getIntent().getExtras().getSerializable("customerJson");
            // If the response exists but has no customer details, no "customerType" entry is added
            // and the selection flags stay as they were.
            if(customerDetailsResponse != null) {
                if (customerDetailsResponse.getCustomerDetails() != null) {
                    CustomerDetails customerDetails = customerDetailsResponse.getCustomerDetails();
                    // On this path every other entry is deselected and the chosen entry is
                    // marked selected.
                    for (CustomerAgreementModel model : listCustomerType) {
                        model.setSelected(false);
                    }
                    CustomerAgreementModel listModel = listCustomerType.get(position);
                    listModel.setSelected(true);
                    if (listModel != null) {
                        CustomerDetailModel detailModel = new CustomerDetailModel();
                        if (customerDetails.getCustomerName() != null) {
                            CustomerBasicData customerName = customerDetails.getCustomerName();
                            detailModel.setFirstName(customerName.getFirstName());
                            detailModel.setLastName(customerName.getLastName());
                            detailModel.setMiddleName(customerName.getMiddleName());
                            detailModel.setImageUrl(customerName.getImageUrl());
                        }
                        detailModel.setEmailId(customerDetails.getEmailId());
                        detailModel.setMobileNumber(customerDetails.getMobile());
                        detailModel.setFatherHusbandName(customerDetails.getFatherName());
                        detailModel.setGender(customerDetails.getGender());
                        detailModel.setNationality(customerDetails.getNationality());
                        detailModel.setPlanDataList(customerDetails.getPlans());
                        detailModel.setPropertyType(customerDetails.getPropertyType());
                        detailModel.setRegMobileNumber(customerDetails.getRegisteredNumber());
                        detailModel.setDateOfBirth(customerDetails.getBirthDate());

                        // Each address falls back to the other, so a customer with only an
                        // installation address gets it as the billing address too.
                        if (customerDetails.getBillingAddress() != null) {
                          detailModel.setBillingAddress(customerDetails.getBillingAddress());
                        } else if (customerDetails.getInstallationAddress() != null) {
                            detailModel.setBillingAddress(customerDetails.getInstallationAddress());
                        }

                        if (customerDetails.getInstallationAddress() != null) {
                          detailModel.setInstallationAddress((customerDetails.getInstallationAddress()));
                        } else if (customerDetails.getBillingAddress() != null) {
                          detailModel.setInstallationAddress(customerDetails.getBillingAddress());
                        }
                        if (customerDetailsResponse.getDocuments() != null) {
                            Documents documents = customerDetailsResponse.getDocuments();
                            // Proof lists are set only when non-empty, so an empty list from the
                            // server leaves the model's field unset.
                            if (CollectionUtils.isNotEmpty(documents.getAddressProof())) {
                                detailModel.setAddressProofList(documents.getAddressProof());
                            }
                            if (CollectionUtils.isNotEmpty(documents.getIdProof())) {
                                detailModel.setIdProofList(documents.getIdProof());
                            }
                        }

                        if (customerDetailsResponse.getOrderPaymentDetails() != null) {
                            OrderPaymentDetails orderPaymentDetails = customerDetailsResponse.getOrderPaymentDetails();
                            detailModel.setApplicationType(orderPaymentDetails.getApplicationType());
                            detailModel.setServicesType(orderPaymentDetails.getServiceType());
                        }
                        // The filled profile hangs on the same model object held in
                        // listCustomerType, so it also travels inside "customerTypeList".
                        listModel.setBasicProfile(detailModel);
                    }
                    bundle.putSerializable("customerType", listModel);
                }
            }else {

                bundle.putSerializable("customerType", listCustomerType.get(position));

                for (CustomerAgreementModel model : listCustomerType) {
                    model.setSelected(false);
                }

                listCustomerType.get(position).setSelected(true);

                // Location fields are set only when both city and area are present; pincode and
                // the state field, taken from the city's country, are each skipped when null.
                if(cityData != null && areaData != null) {
                    listCustomerType.get(position).setCity(cityData.getName());
                    listCustomerType.get(position).setArea(areaData.getName());

                    if (areaData.getPincode() != null) {
                        listCustomerType.get(position).setPincode(areaData.getPincode());
                    }
                    if (cityData.getCountry() != null) {
                        listCustomerType.get(position).setState(cityData.getCountry());
                    }
                    if(subAreaData != null){
                        listCustomerType.get(position).setSubArea(subAreaData.getName());
                    }
                }
            }
            // Copying the launch extras after the entries above means any extra with the same key
            // replaces them; the four puts that follow run later and take precedence over the
            // extras.
            bundle.putAll(getIntent().getExtras());
        }
        // The field is declared as a List but created as an ArrayList, which is what makes this
        // Serializable cast succeed.
        bundle.putSerializable("customerTypeList", (Serializable)listCustomerType);
        bundle.putInt("customerTypeId", customerTypeId);
        bundle.putSerializable("planId" , planDataList);
        bundle.putSerializable("salesman profile data",profileData);
        startNextActivity(bundle, CustomerAgreementFormContainerActivity.class);
    }
}
