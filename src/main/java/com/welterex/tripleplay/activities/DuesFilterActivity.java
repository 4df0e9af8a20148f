/*
 * Lets the user pick a two-level location filter and returns the choice to the caller as an
 * activity result. The incoming filter list, read from the "filter_condition" extra in loadBundle,
 * is copied into the level-1 list. The level-2 panel shows the entries of whichever level-1 entry
 * is selected. Row clicks arrive in onItemClick, which collapses the other level-1 entries and
 * refills the level-2 list in place before refreshing both adapters. Apply returns the level-1
 * list with a clear flag; Clear returns only the flag.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.EmpLocationData;
import com.welterex.tripleplay.models.StringModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class DuesFilterActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    /**
     * Backing list for baseRecycleAdapter1; it is refilled in place so the adapter keeps the same
     * object, and it is the list Apply sends back.
     */
    private List<EmpLocationData.Location1Pojo> location1PojoList = new ArrayList<>();
    /**
     * Filter as received from the caller; loadBundle replaces it as a whole.
     */
    private List<EmpLocationData.Location1Pojo> filterList = new ArrayList<>();
    private BaseRecycleAdapter baseRecycleAdapter1;
    private BaseRecycleAdapter baseRecycleAdapter2;

    private RecyclerView location1RecylerView;
    private RecyclerView location2RecylerView;

    /**
     * Backing list for baseRecycleAdapter2; setRecyclerAdapterLocation2 and onItemClick clear and
     * refill this same instance rather than replacing it, so the adapter built once in
     * initRecyclerAdapter2 stays valid.
     */
    private List<StringModel> location2List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dues_filter);
        initViews();
        initRecyclerAdapter2();
        initToolBar("Select Filter");
        setOnClickListener(R.id.btn_clr, R.id.btn_apply);
        setRecyclerAdapterLocation1(filterList);
        // Restores the level-2 panel for the first level-1 entry already marked selected; the
        // break means any later selected entries are ignored.
        for (EmpLocationData.Location1Pojo location1Pojo : filterList) {
            if (location1Pojo.isSelected()) {
                setRecyclerAdapterLocation2(location1Pojo.getFilterLocation2List());
                break;
            }
        }
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // Unchecked cast: the extra must be a serializable list of Location1Pojo, the same shape
        // onClick puts under this key.
        filterList = (List<EmpLocationData.Location1Pojo>) bundle.getSerializable("filter_condition");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                Bundle bundle = new Bundle();
                // Clear the filter when the list is non-empty and nothing is selected
                boolean b = false;
                // Trace: with entries [unselected, selected], the first pass sets b to true and
                // the second resets it to false and breaks, so clear_filter is false. An empty
                // list never enters the loop, and b stays false.
                for (EmpLocationData.Location1Pojo location1Pojo : location1PojoList) {
                    if (location1Pojo.isSelected()) {
                        b = false;
                        break;
                    }
                    b = true;
                }
                // The level-1 list goes back as it is, with each entry's selected state and
                // level-2 list, under the key loadBundle reads.
                bundle.putSerializable("filter_condition", (Serializable) location1PojoList);
                bundle.putBoolean("clear_filter", b);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_clr:
                // Clear sends no filter_condition extra, only clear_filter set to true.
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("clear_filter", true);
                Intent intent1 = new Intent();
                intent1.putExtras(bundle1);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }


    }

    /**
     * Builds the level-2 panel once, bound to location2List, so later level-2 changes only need a
     * notify.
     */
    private void initRecyclerAdapter2() {
        baseRecycleAdapter2 = new BaseRecycleAdapter(this, location2List);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        location2RecylerView.setLayoutManager(layoutManager);
        location2RecylerView.setAdapter(baseRecycleAdapter2);
        location2RecylerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        baseRecycleAdapter2.setClickInterface(this);
        baseRecycleAdapter2.notifyDataSetChanged();
    }

    private void initViews() {
        location1RecylerView = (RecyclerView) findViewById(R.id.rv_location1);
        location2RecylerView = (RecyclerView) findViewById(R.id.rv_location2);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getLocationForFilter();
    }

    private void getLocationForFilter() {
        executeTask(AppConstants.TASK_CODES.GET_LOCATION_FILTERS, ApiRequestGenerator.getLocationFilterData());
    }

    /**
     * When the argument has entries, marks the first as viewed and copies all of them into
     * location1PojoList. With an empty argument the previous contents stay. In both cases a fresh
     * adapter is bound to the list.
     */
    private void setRecyclerAdapterLocation1(List<EmpLocationData.Location1Pojo> filterList) {
        if (CollectionUtils.isNotEmpty(filterList)) {
            filterList.get(0).setView(true);
            location1PojoList.clear();
            location1PojoList.addAll(filterList);

        }
        baseRecycleAdapter1 = new BaseRecycleAdapter(this, location1PojoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        location1RecylerView.setLayoutManager(layoutManager);
        location1RecylerView.setItemAnimator(new DefaultItemAnimator());
        location1RecylerView.setAdapter(baseRecycleAdapter1);
        location1RecylerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        baseRecycleAdapter1.setClickInterface(this);
        baseRecycleAdapter1.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, Object model, int type) {
        switch (type) {
            case AppConstants.ACTION_TYPE.ITEM_CLICK:
            case AppConstants.ACTION_TYPE.SELECT_LOCATION_1:
                EmpLocationData.Location1Pojo location1Pojo = (EmpLocationData.Location1Pojo) model;
                for (EmpLocationData.Location1Pojo location1Pojo1 : location1PojoList) {
                    // Every level-1 entry whose name differs from the clicked one, ignoring case,
                    // is collapsed; the clicked entry and any entry with the same name keep their
                    // view flag.
                    if (!location1Pojo1.getLocationLevel1().equalsIgnoreCase(location1Pojo.getLocationLevel1()))
                        location1Pojo1.setView(false);
                }
                // The selected flag is read after the click, so a selected entry loads its level-2
                // list and a deselected one empties the level-2 panel.
                if (location1Pojo.isSelected())
                    setRecyclerAdapterLocation2(location1Pojo.getFilterLocation2List());
                else
                    location2List.clear();
                baseRecycleAdapter1.notifyDataSetChanged();
                baseRecycleAdapter2.notifyDataSetChanged();
                break;
            case AppConstants.ACTION_TYPE.SELECT_LOCATION_2:
                // Level-2 selection state lives on the StringModel items themselves, so only a
                // redraw is needed here.
                baseRecycleAdapter2.notifyDataSetChanged();
                break;
        }
    }

    private void setRecyclerAdapterLocation2(List<StringModel> location2List) {
        // A null or empty level-2 list leaves no level-2 items shown.
        this.location2List.clear();
        if (CollectionUtils.isNotEmpty(location2List)) {
            this.location2List.addAll(location2List);
            // addAll copies references, so setting the view type also changes the StringModel
            // objects held by the level-1 entry.
            for (StringModel stringModel : this.location2List) {
                stringModel.setViewType(AppConstants.VIEW_CODES.LOCATION_2_FILTER);
            }

        }

    }

    /**
     * Wraps each string in a StringModel in the same order; an empty input gives an empty list.
     */
    private List<StringModel> getData(List<String> strings) {
        List<StringModel> stringModelList = new ArrayList<>();
        StringModel stringModel;
        for (String s : strings) {
            stringModel = new StringModel(s);
            stringModelList.add(stringModel);
        }
        return stringModelList;
    }
}
