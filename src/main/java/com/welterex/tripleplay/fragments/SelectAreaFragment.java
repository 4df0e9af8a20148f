/*
 * Lets the user pick a city and one of its areas, then opens the service and plan screen for that
 * area. initViews reads the customer type id from the arguments and requests the salesman profile
 * with task code 29. The reply's cities that have areas fill a LinkedHashMap of city to areas, and
 * this map backs an expandable list whose group and child views this fragment builds. Tapping an
 * area sends the customer type id and the area id on to the next screen.
 */
package com.welterex.tripleplay.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.CustomExpandableListAdapter;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.ProfileAreaData;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.welterex.tripleplay.models.city_and_area.CityData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class SelectAreaFragment extends AppBaseFragment implements CustomExpandableListAdapter.ExpandableAdapterInterface {
    CustomExpandableListAdapter<CityData, ProfileAreaData> expandableListAdapter;
    /**
     * Insertion order is kept, so group positions follow the order of cities in the server reply.
     */
    LinkedHashMap<CityData, List<ProfileAreaData>> expandableListMap = new LinkedHashMap<>();
    /**
     * A snapshot of the map's keys, used to turn a group position back into its city key.
     */
    List<CityData> expandableListTitle;
    ExpandableListView expandableListView;
    private int customerTypeId;
    Bundle bundle;
    ProfileAreaData selectedArea;

    @Override
    public void initViews() {
        initActivityToolBar("Select City/Area");
        expandableListView = (ExpandableListView) findView(R.id.expandableListView);
        getCustomerTypeId();
        getProfileData();
        // The next button is hidden because tapping an area moves on right away.
        hideVisibility(R.id.btn_next);
    }

    private void getCustomerTypeId() {
        bundle = getArguments();
        // The fragment must be started with arguments. A missing "customerTypeId" key reads as 0.
        customerTypeId = bundle.getInt("customerTypeId");
    }


    private void getProfileData() {
        SalesmanProfileData profileData = SalesmanProfileData.getInstance();
        // Without a salesman id no request is sent, so the list stays empty.
        if (profileData != null && profileData.getId() != null)
            executeTask(29, ApiRequestGenerator.getProfileData(profileData.getId(), true));
    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... params) {
        super.onPostExecute(response, taskCode, params);
        int task = taskCode;
        if (task == 29) {
            ProfileResponse profileResponse = (ProfileResponse) response;
            if (!profileResponse.getError())
                onProfileResponseReceived(profileResponse);
            else
                showToast(profileResponse.getMessage());
        }
    }

    private void onProfileResponseReceived(ProfileResponse profileResponse) {
        if (profileResponse == null || profileResponse.getData() == null) return;
        ProfileData profileData = profileResponse.getData();
        List<CityData> cityData;
        if (profileData == null || profileData.getCities() == null)
            return;
        cityData = profileData.getCities();
        // Cities with no area list are left out. Keys are CityData objects, so which entries count
        // as the same city is decided by CityData's equals and hashCode.
        if (cityData != null)
            for (CityData city : cityData)
                if (city.getAreas() != null) {
                    List<ProfileAreaData> areaList = city.getAreas();
                    expandableListMap.put(city, areaList);
                }

        setData();
    }

    private void setListeners() {
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Both lookups go through the title list, so they depend on it matching the map's
                // current key order.
                List<ProfileAreaData> selectedData = expandableListMap.get(expandableListTitle.get(groupPosition));
                selectedArea = expandableListMap.get(expandableListTitle.get(groupPosition)).get(childPosition);
                // Clears the selected flag on every area in the tapped city, then refreshes the
                // list before moving on.
                for (ProfileAreaData areaData : selectedData) {
                    areaData.setSelected(false);
                }
                expandableListAdapter.notifyDataSetChanged();
                isSelected();
                // Returning false leaves the click unconsumed, so the list view's default child
                // click handling still runs.
                return false;
            }

        });

    }

    private void isSelected() {
        // A new bundle replaces the arguments reference held in the field; only these two values
        // are passed on.
        bundle = new Bundle();
        bundle.putInt("customerTypeId", customerTypeId);
        // The area id is sent as a string, for example an id of 42 becomes "42".
        bundle.putString("areaId", selectedArea.getId().toString());
        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);
    }

    private void setData() {
        // Built before the adapter and listeners, because the child click handler indexes this
        // list.
        expandableListTitle = new ArrayList<>(expandableListMap.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(getActivity(), expandableListTitle, expandableListMap, this);
        expandableListView.setAdapter(expandableListAdapter);
        setListeners();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_services;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, LayoutInflater inflater) {
        CityData cityData = expandableListAdapter.getGroupObject(groupPosition);
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_group_services, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The title is set to bold each time because the text view may be a recycled one.
        groupViewHolder.listTitleTextView.setTypeface(null, Typeface.BOLD);
        groupViewHolder.listTitleTextView.setText(cityData.getName());

        // The arrow icon is swapped on every bind to match the group's current expanded state.
        if (isExpanded) {
            groupViewHolder.iv_indicator.setImageResource(R.drawable.dropuparrow);
        } else {
            groupViewHolder.iv_indicator.setImageResource(R.drawable.dropdownarrow);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, LayoutInflater inflater) {
        ProfileAreaData areaData = expandableListAdapter.getChildObject(groupPosition, childPosition);
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_service_area_fragment, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(areaData.getName());
        // The area id is shown in the row's second text view, whose id is R.id.amount.
        viewHolder.id.setText(String.valueOf(areaData.getId()));
        return convertView;
    }

    public class GroupViewHolder {
        TextView listTitleTextView;
        ImageView iv_indicator;

        private GroupViewHolder(View view) {
            listTitleTextView = view.findViewById(R.id.listTitle);
            iv_indicator = view.findViewById(R.id.iv_arrow);
        }
    }


    private class ChildViewHolder {
        private TextView name;
        private TextView id;

        private ChildViewHolder(View view) {
            name = view.findViewById(R.id.name);
            id = view.findViewById(R.id.amount);
        }
    }
}
