/*
 * Lets the user pick a customer type from a spinner and opens the next screen with that type's id.
 * initViews fills a name-to-type map with three fixed types, builds the spinner from the map's
 * keys, and wires the next button to getItemSelected, which looks the selected name up in the map
 * and passes its id as customerTypeId.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.CustomerType.CustomerTypeData;

import java.util.ArrayList;
import java.util.HashMap;

import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;

public class CustomerTypeFragment extends BaseFragment {

    Button btn_next;
    Spinner customerTypeSpinner;

    /**
     * Keyed by display name; the spinner lists names in HashMap key order, not the order they were
     * added.
     */
    private HashMap<String, CustomerTypeData> customerTypeMap = new HashMap<>();

    public static CustomerTypeFragment getInstance() {
        return new CustomerTypeFragment();
    }

    @Override
    public void initViews() {
        initActivityToolBar("Select Customer Type");
        btn_next=(Button)findView(R.id.next);
        customerTypeSpinner=(Spinner)findView(R.id.customerType_spinner);

        addCustomerTypes();
        setCustomerTypeSpinner();
    }

    /**
     * The spinner offers only map keys, so the lookup finds the chosen type; its id goes under
     * customerTypeId, the key CustomerFragment reads to decide whether company details are
     * required.
     */
    void getItemSelected() {
        String key=customerTypeSpinner.getSelectedItem().toString();
        CustomerTypeData data = customerTypeMap.get(key);
        showToast(data.getName());
        Bundle bundle=new Bundle();
        bundle.putInt("customerTypeId",data.getId());

        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.CUSTOMER_EXISTANCE,bundle);
    }

    private void setCustomerTypeSpinner() {

        ArrayList customerTypes = new ArrayList<>(customerTypeMap.keySet());

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, customerTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        customerTypeSpinner.setAdapter(adapter);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getItemSelected();
            }
        });
    }

    protected void addCustomerTypes() {
            setCustomerTypeValues("Corporate", 1);
            setCustomerTypeValues("Individual", 2);
            setCustomerTypeValues("SME", 3);
    }

    /**
     * A repeated name replaces the earlier entry.
     */
    private void setCustomerTypeValues(String name, Integer id) {
        CustomerTypeData type = new CustomerTypeData();
        type.setName(name);
        type.setId(id);
        customerTypeMap.put(type.getName(),type);
    }



    @Override
    public int getViewID() {
        return R.layout.fragment_customer_type;
    }
}
