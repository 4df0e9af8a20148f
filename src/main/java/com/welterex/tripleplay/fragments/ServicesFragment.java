/*
 * Loads the plans offered for an area and salesman, groups them by service in an expandable list,
 * lets the user pick at most one plan per service, and passes the picked plans to the agreement
 * form. initViews reads the arguments and starts the GET_PLAN task. onPostExecute hands a
 * successful response to onProfileResponseReceived, which rebuilds expandableListMap and calls
 * setData to build the adapter and attach listeners. The adapter calls back into getGroupView and
 * getChildView to draw rows. Selection state lives on the PlanData objects themselves, and
 * setSelectedPlans collects it when Next is clicked.
 */
package com.welterex.tripleplay.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.CustomExpandableListAdapter;
import com.welterex.tripleplay.activities.CustomerAgreementFormActivity;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.PlanResponse;
import com.welterex.tripleplay.models.Services.ServicesData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;

public class ServicesFragment extends BaseFragment implements CustomExpandableListAdapter.ExpandableAdapterInterface {
    ExpandableListView expandableListView;
    /**
     * Insertion-ordered, so groups appear in the order their service first occurs in the response;
     * each value list shares its PlanData objects with the adapter and selectedPlans.
     */
    LinkedHashMap<ServicesData, List<PlanData>> expandableListMap = new LinkedHashMap();
    /**
     * Snapshot of the map keys that maps a group position to its key; it stays null until the
     * first plan response arrives.
     */
    List<ServicesData> expandableListTitle;
    CustomExpandableListAdapter<ServicesData, PlanData> expandableListAdapter;
    private int customerTypeId;
    private Bundle bundle;
    /**
     * Rebuilt from scratch on every Next click; it holds the same PlanData objects that the list
     * displays.
     */
    private List<PlanData> selectedPlans = new ArrayList<>();

    @Override
    public void initViews() {
        initActivityToolBar("Select Services");
        expandableListView = (ExpandableListView) findView(R.id.expandableListView);
        // If the arguments lack "customerTypeId", Bundle.getInt yields 0, and that 0 is what gets
        // forwarded on Next.
        getCustomerTypeId();
        getReceivedData();
        setOnClickListener(R.id.btn_next);
    }

    private void getCustomerTypeId() {
        bundle = getArguments();
        customerTypeId = bundle.getInt("customerTypeId");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next:
                setSelectedPlans();
                // For example, with one plan picked under each of two services, two plans are
                // forwarded; with none picked, only the toast appears.
                if (!selectedPlans.isEmpty()) {
                    bundle = new Bundle();
                    bundle.putInt("customerTypeId", customerTypeId);
                    // The field is declared as List, so a cast is needed to satisfy
                    // putSerializable; the runtime object is an ArrayList.
                    bundle.putSerializable("planId", (Serializable) selectedPlans);
                    startNextActivity(bundle, CustomerAgreementFormActivity.class);
                    // Finishing the host activity removes this screen from the back stack once the
                    // agreement form has started.
                    getActivity().finish();
                } else {
                    showToast(getString(R.string.select_service));
                }
                break;
        }
    }

    private void setSelectedPlans() {
        selectedPlans.clear();
        // Walks the groups in map order, so selectedPlans lists plans in the same service order as
        // the screen.
        Iterator iterator = expandableListMap.values().iterator();
        while (iterator.hasNext()) {
            List<PlanData> planDataList = (List<PlanData>) iterator.next();
            for (PlanData planData : planDataList) {
                if (planData.isSelected())
                    selectedPlans.add(planData);
            }
        }
    }

    private void setListeners() {
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Both lookups resolve to the same group list; the list is needed to clear its
                // siblings.
                List<PlanData> list = expandableListMap.get(expandableListTitle.get(groupPosition));
                PlanData planData = expandableListMap.get(expandableListTitle.get(groupPosition)).get(childPosition);
                boolean currentStatus = planData.isSelected();
                // Only one plan per service can be selected; tapping a selected plan deselects it
                for (PlanData planData1 : list) {
                    planData1.setSelected(false);
                }
                // Example: plans A and B in one service, with A selected. Tapping B saves false,
                // clears A and B, then sets B to true, so only B stays selected.
                planData.setSelected(!currentStatus);
                // Triggers a rebind so getChildView repaints each row's background from its new
                // selection flag.
                expandableListAdapter.notifyDataSetChanged();
                // Returning false reports the click as not consumed, so the list's default click
                // handling still runs.
                return false;
            }
        });
    }

    private void getReceivedData() {
        Bundle bundle = getArguments();
        String areaId = bundle.getString("areaId");
        SalesmanProfileData salesmanProfileData = SalesmanProfileData.getInstance();
        // Without a profile id, no request is sent and the list stays empty, so Next only shows
        // the select-service toast.
        if (salesmanProfileData != null && salesmanProfileData.getId() != null) {
            Integer salesmanId = salesmanProfileData.getId();
            String url = ApiRequestGenerator.getPlanData(areaId, salesmanId);
            executeTask(AppConstants.TASK_CODES.GET_PLAN, url);
        }
    }

    @Override
    public void onPostExecute(Object result, int requestId, Object... identifier) {
        super.onPostExecute(result, requestId, identifier);
        // A null result, or one for another request code, is ignored without feedback.
        if (result != null) {
            if (requestId == AppConstants.TASK_CODES.GET_PLAN) {
                PlanResponse response = (PlanResponse) result;
                if (!response.getError()) {
                    onProfileResponseReceived(response);
                } else {
                    showToast(response.getMessage());
                }
            }
        }
    }

    private void onProfileResponseReceived(PlanResponse response) {
        if (response != null && response.getListPlan() != null) {
            // Plans are grouped under the first service object seen with the same id.
            LinkedHashMap<Integer, ServicesData> services = new LinkedHashMap<>();
            // Clearing first means a repeated response replaces the groups instead of appending
            // duplicates, and drops any earlier selections.
            expandableListMap.clear();
            for (PlanData plan : response.getListPlan()) {
                ServicesData service = plan.getService();
                // Example: p1 and p3 both have service id 1, and p2 has id 2. The result is two
                // groups, id 1 holding [p1, p3] and id 2 holding [p2], both keyed by p1's service
                // object.
                if (!services.containsKey(service.getId())) {
                    services.put(service.getId(), service);
                    expandableListMap.put(service, new ArrayList<PlanData>());
                }
                // Looks up the key object stored for this id rather than using the plan's own
                // service object, so every plan with that id lands in the same list.
                expandableListMap.get(services.get(service.getId())).add(plan);
            }
            setData();
        }
    }

    private void setData() {
        // Group positions used by the adapter and the click listener index into this list, so its
        // order must match the map's key order.
        expandableListTitle = new ArrayList(expandableListMap.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(getActivity(), expandableListTitle, expandableListMap, this);
        expandableListView.setAdapter(expandableListAdapter);
        // Listeners are attached only here, after expandableListTitle exists, because onChildClick
        // dereferences it.
        setListeners();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_services;
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, LayoutInflater layoutInflater) {
        final ServicesData service = expandableListAdapter.getGroupObject(position);
        GroupViewHolder holder;
        // Recycled rows reuse their cached holder; only newly inflated rows pay for the
        // findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_group_services, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.listTitleTextView.setTypeface(null, Typeface.BOLD);
        holder.listTitleTextView.setText(service.getName());
        // The arrow image is reset on every bind because a recycled view may carry the other
        // state.
        if (isExpanded)
            holder.iv_indicator.setImageResource(R.drawable.dropuparrow);
        else
            holder.iv_indicator.setImageResource(R.drawable.dropdownarrow);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, LayoutInflater layoutInflater) {
        final PlanData plan = expandableListAdapter.getChildObject(groupPosition, childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_plan_fragments, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.name.setText(plan.getName());
        // Amount, tax and total are shown through String.valueOf with no currency or decimal
        // formatting.
        holder.amount.setText(String.valueOf(plan.getAmount()));
        holder.tax.setText(String.valueOf(plan.getTax()));
        holder.tamount.setText(String.valueOf(plan.getTotalAmount()));
        holder.validity.setText(plan.getValidity());
        // Both branches set a background so a recycled row never keeps the highlight of the plan
        // it showed before.
        if (plan.isSelected())
            holder.planContainer.setBackgroundResource(R.drawable.shape_view);
        else
            holder.planContainer.setBackgroundResource(R.drawable.bg_plan_unselected);
        return convertView;
    }

    /**
     * Caches a plan row's subviews in the view's tag so rebinding avoids repeated lookups.
     */
    private class ChildViewHolder {
        private TextView name,
                amount,
                tax,
                tamount,
                validity;
        private LinearLayout planContainer;

        private ChildViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            amount = (TextView) view.findViewById(R.id.amount);
            tax = (TextView) view.findViewById(R.id.tax);
            tamount = (TextView) view.findViewById(R.id.tamount);
            validity = (TextView) view.findViewById(R.id.validity);
            planContainer = (LinearLayout) view.findViewById(R.id.ll_plan_data_container);
        }
    }

    /**
     * Caches a service header's title and arrow views for reuse by getGroupView.
     */
    public class GroupViewHolder {
        TextView listTitleTextView;
        ImageView iv_indicator;

        private GroupViewHolder(View view) {
            listTitleTextView = (TextView) view.findViewById(R.id.listTitle);
            iv_indicator = (ImageView) view.findViewById(R.id.iv_arrow);
        }
    }
}
