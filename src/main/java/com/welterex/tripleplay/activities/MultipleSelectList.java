/*
 * Shows a list of StringModel filter options passed in under "filter_condition" in a vertical
 * RecyclerView, and returns the selected ones under the same key. Each model's view type is set to
 * FILTER_ITEM so the shared adapter draws it as a filter row. Pressing apply collects every model
 * whose isSelected is true, puts the list in the result intent with RESULT_OK, and closes the
 * screen.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.StringModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class MultipleSelectList extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {


    /**
     * Replaced by the list read in loadBundle.
     */
    private List<StringModel> filterDataList = new ArrayList<>();

    private BaseRecycleAdapter baseRecycleAdapter;
    private RecyclerView recyclerView;
    private List<StringModel> selectedFilterList = new ArrayList<>();

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // Unchecked cast of the serialized list; getSerializable returns null when the key is
        // missing.
        filterDataList = (List<StringModel>) bundle.getSerializable("filter_condition");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_select_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_location2);
        initRecyclerAdapter();
        // Sets the view type on each model in filterDataList after the adapter is attached; an
        // empty or null list is skipped.
        setRecyclerAdapter();
        setOnClickListener(R.id.btn_apply);
        initToolBar("Filter");
    }

    private void initRecyclerAdapter() {
        baseRecycleAdapter = new BaseRecycleAdapter<StringModel>(this, filterDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(baseRecycleAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        baseRecycleAdapter.setClickInterface(this);
        baseRecycleAdapter.notifyDataSetChanged();

    }

    private void setRecyclerAdapter() {
        if (CollectionUtils.isNotEmpty(filterDataList))
            for (StringModel customerModel : filterDataList)
                customerModel.setViewType(AppConstants.VIEW_CODES.FILTER_ITEM);
    }

    @Override
    public void onItemClick(View v, int position, Object object, int clickType) {

        // Only refreshes the rows for SELECT_LOCATION_2 clicks; this handler does not change any
        // model's selection itself.
        switch (clickType) {

            case AppConstants.ACTION_TYPE.SELECT_LOCATION_2:
                baseRecycleAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_apply:
                // Keeps the input order of the selected models; finish follows at once, so the
                // list is filled once per screen.
                for (StringModel stringModel : filterDataList) {

                    if (stringModel.isSelected()) {
                        selectedFilterList.add(stringModel);
                    }
                }
                Bundle bundle = new Bundle();
                // Uses the same key as the input bundle, so the caller reads the result the way it
                // sent the options.
                bundle.putSerializable("filter_condition", (Serializable) selectedFilterList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }


}
