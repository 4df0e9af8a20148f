/*
 * Shows a list of filter options passed in by the caller, lets the user pick one and type a value,
 * and returns a query string such as "ticketNo=T123" as the activity result. The options arrive as
 * a serialized StringModel list under "filter_condition" through loadBundle. They are tagged with
 * one view type and shown by a single RecyclerView adapter, whose clicks come back through
 * onItemClick. onItemClick clears the other options, and the apply button turns the selected
 * option's name into a parameter prefix, adds the typed value and returns the string under the
 * same key.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.StringModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class FilterActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private BaseRecycleAdapter baseRecycleAdapter1,baseRecycleAdapter2;
    private RecyclerView recyclerView1,recyclerView2;
    /**
     * Starts as an empty list; loadBundle replaces it with whatever the caller stored under
     * "filter_condition".
     */
    private List<StringModel> filterList1 = new ArrayList<>();
    /**
     * Prefix built in onClick; it starts empty, so if no selected option matches a known name, the
     * result is the typed value alone.
     */
    private String query ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dues_filter);
        initViews();
        initToolBar("Select Filter");
        setOnClickListener(R.id.btn_apply);
        setRecyclerAdapterList1();
        findViewById(R.id.ll_clr).setVisibility(View.GONE);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // The cast assumes the caller stored a List of StringModel under this key; a value of
        // another type fails here with a ClassCastException.
        filterList1 = (List<StringModel>) bundle.getSerializable("filter_condition");
    }

    private void initViews() {
        recyclerView1 = (RecyclerView) findViewById(R.id.rv_location1);
        recyclerView2 = (RecyclerView) findViewById(R.id.rv_location2);
    }

    private void setRecyclerAdapterList1() {
        // Every option is tagged with LOCATION_2_FILTER before the adapter is built;
        // CollectionUtils.isNotEmpty skips the loop for a null or empty list.
        if (CollectionUtils.isNotEmpty(filterList1)) {
            for (StringModel stringModel : filterList1) {
                stringModel.setViewType(AppConstants.VIEW_CODES.LOCATION_2_FILTER);
            }
        }
        baseRecycleAdapter1 = new BaseRecycleAdapter(this, filterList1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(mLayoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(baseRecycleAdapter1);
        recyclerView1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Row clicks reach onItemClick below through this interface.
        baseRecycleAdapter1.setClickInterface(this);
        baseRecycleAdapter1.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position, Object obj, int viewTypeId) {
        switch (viewTypeId) {
            // The clicked option is compared by name, ignoring case, and every option whose name
            // differs is deselected, so only options with the clicked name keep their flag; this
            // method does not set the clicked one itself. The value entry row is then shown and
            // the list redrawn.
            case AppConstants.ACTION_TYPE.SELECT_LOCATION_2:
                StringModel stringModel = (StringModel) obj;
                for (StringModel stringModel1 : filterList1) {
                    if (!stringModel.getName().equalsIgnoreCase(stringModel1.getName()) ){
                        stringModel1.setSelected(false);
                    }
                }
                findViewById(R.id.ll_filter_value).setVisibility(View.VISIBLE);
                baseRecycleAdapter1.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_apply:
                // An empty value stops the apply before any prefix is chosen.
                if (TextUtils.isEmpty(getEditText(R.id.et_filter_value))) {
                    showToast("Please Select filter");
                    return;
                }
                for (StringModel stringModel: filterList1){
                    // i starts at -1 for each option; unlike the deselect check, the name match
                    // below is exact and case-sensitive, so a name outside the six labels leaves i
                    // at -1 and query unchanged.
                    int i = -1;
                    if (stringModel.isSelected()){
                        // map the selected filter name to its query parameter
                        switch (stringModel.getName()){
                            case "Mobile No":
                                i = 0;
                                break;
                            case "Ticket No.":
                                i = 1;
                                break;
                            case "User Id":
                                i = 2;
                                break;
                            case "NAME":
                                i = 3;
                                break;
                            case "CAF No":
                                i = 4;
                                break;
                            case "Mobile":
                                i = 5;
                                break;

                        }
                        switch (i) {
                            case 0:
                                // "Mobile No" needs a value of exactly 10 characters; a value such
                                // as "98765" shows a toast and returns with no result set.
                                if (getEditText(R.id.et_filter_value).length() != 10) {
                                    showToast("Enter Valid Number");
                                    return;
                                }
                                query = "mobileNo=";
                                break;
                            case 1:
                                query = "ticketNo=";
                                break;
                            case 2:
                                query = "crmUserId=";
                                break;
                            case 3:
                                query = "customer_name=";
                                break;
                            case 4:
                                query = "cafNumber=";
                                break;
                            case 5:
                                query = "mobile=";
                                break;
                        }
                    }
                }
                // The prefix from the last selected option is joined with the value: "Ticket No."
                // with "T123" gives "ticketNo=T123".
                query = query + getEditText(R.id.et_filter_value);
                Bundle bundle = new Bundle();
                bundle.putSerializable("filter_condition", query);
                Intent intent = new Intent();
                intent.putExtras(bundle);

                // The caller receives RESULT_OK with the query string under "filter_condition"
                // before this screen closes.
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }
}
