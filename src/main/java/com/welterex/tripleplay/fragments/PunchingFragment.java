/*
 * Shows a two-entry punch type spinner and an embedded current-location child fragment, then
 * submits the chosen punch with the device coordinates. Tapping next calls savePunch, which reads
 * latitude and longitude from the child fragment and sends them with the selected type's id. Until
 * both coordinates are filled in, it only shows a wait toast. A successful save response closes
 * the host activity, and an error response only shows its message.
 */
package com.welterex.tripleplay.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.CustomerType.CustomerTypeData;
import com.welterex.tripleplay.models.LocationData;
import com.welterex.tripleplay.models.Punch_In_out.PunchinResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class PunchingFragment extends AppBaseFragment {
    /**
     * Maps each spinner label to its data object, so the selected label can be turned back into
     * the id sent to the server.
     */
    private HashMap<String, CustomerTypeData> customerTypeMap = new HashMap<>();
    Spinner customerTypeSpinner;
    SFCurrentLocationFragment fragment;
    TextView punchType;
    Button btn_next;

    public static PunchingFragment getInstance() {
        PunchingFragment fragment = new PunchingFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.punch_in_out));
        punchType = (TextView) findView(R.id.tv_customerType);
        punchType.setText(R.string.select_punch_type);
        btn_next = (Button) findView(R.id.next);
        customerTypeSpinner = (Spinner) findView(R.id.customerType_spinner);
        // The map must be filled before the adapter is built, because the spinner's items are
        // copied from the map's keys.
        addPunchTypes();
        setPunchTypeSpinner();
        setOnClickListener(R.id.next);
        addLocationFragmentToLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.next){
            savePunch();
        }
    }

    private void savePunch() {
        // Both coordinates are set together by the location fragment's first fix, so empty values
        // mean no fix has arrived yet.
        if(!TextUtils.isEmpty(fragment.getLatitude())&&!TextUtils.isEmpty(fragment.getLongitude())) {
            // The spinner shows the map keys, so the selected label finds its entry, for example
            // "Punch OUT" gives id 2.
            CustomerTypeData data = customerTypeMap.get(customerTypeSpinner.getSelectedItem().toString());
            LocationData locationData = new LocationData(fragment.getLatitude(),fragment.getLongitude());
            executeTask(AppConstants.TASK_CODES.SAVE_PUNCH, ApiRequestGenerator.savePunch(data.getId(), locationData));
        }else{
            showToast("Please wait while we are fetching your current location");
        }
    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... params) {
        super.onPostExecute(response, taskCode, params);
        if(taskCode==AppConstants.TASK_CODES.SAVE_PUNCH){
            PunchinResponse punchinResponse = (PunchinResponse) response;
            if(!punchinResponse.getError()){
                showToast(punchinResponse.getMessage());
                punchinResponse.getData();
                getActivity().finish();
            }else {
                showToast(punchinResponse.getMessage());
            }

        }
    }



    /**
     * The list follows HashMap key order, which is not guaranteed to be the insertion order of
     * addPunchTypes.
     */
    private void setPunchTypeSpinner() {
        List<String> punchType = new ArrayList<>(customerTypeMap.keySet());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, punchType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        customerTypeSpinner.setAdapter(adapter);
    }


    protected void addPunchTypes() {
        setPunchTypeValues("Punch IN", 1);
        setPunchTypeValues("Punch OUT", 2);
    }

    private void setPunchTypeValues(String value, Integer id) {
        CustomerTypeData data = new CustomerTypeData();
        data.setName(value);
        data.setId(id);
        customerTypeMap.put(data.getName(), data);
    }

    private void addLocationFragmentToLayout() {
        // Reuses a location fragment already in the container, for example one restored after
        // recreation, instead of stacking a second one on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.ll_location) instanceof SFCurrentLocationFragment) {
            fragment = (SFCurrentLocationFragment) getChildFragmentManager().findFragmentById(R.id.ll_location);
            return;
        }
        fragment = SFCurrentLocationFragment.getInstance();
        // Allowing state loss lets the commit go through even if it runs after the host state is
        // saved.
        getChildFragmentManager().beginTransaction().add(R.id.ll_location, fragment).commitAllowingStateLoss();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_punching;
    }
}
