/*
 * Generic picker for BaseAdapterModel items that the caller passes as a serialized list under
 * "crm_reseller_List". loadBundle takes that list as the displayed list and copies its items into
 * copyList. Search text arrives through the base class's onTextChanged callback and filters from
 * copyList by a name that depends on each item's type. Tapping an item returns it under
 * "crm_reseller_value" with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.CrmUserDetails.CrmResellerResponse;
import com.welterex.tripleplay.models.StringModel;

import java.util.ArrayList;
import java.util.List;

public class SelectDataFromListActivity<T extends BaseAdapterModel> extends AppBaseActivity {
    private RecyclerView recyclerView;
    /**
     * loadBundle replaces list with the bundle's list; copyList receives the same items and serves
     * as the search source.
     */
    private List<T> list = new ArrayList<>();
    private List<T> copyList = new ArrayList<>();
    private BaseRecycleAdapter<T> baseRecycleAdapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        initViews();
        initAdapters();
        initToolBar("Select Data");
        setOnAdapterItemClickListener();
        // The base class's text listener reports changes back through the onTextChanged override,
        // tagged with this view id.
        setOnTextChangeListener(R.id.edtTxt_search);
        // Shows the empty state at once when the passed list has no items.
        checkForEmptyList();
    }

    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
        super.onTextChanged(id, s, start, before, count);
        if (id == R.id.edtTxt_search) {
            list.clear();
            if (TextUtils.isEmpty(s)) {
                list.addAll(copyList);
                baseRecycleAdapter.notifyDataSetChanged();
                checkForEmptyList();
                return;
            }
            // The query is lowercased but not trimmed, so leading or trailing spaces take part in
            // the match.
            String query = s.toString().toLowerCase();
            // Names compared: StringModel.getName, CrmResellerDetails.getReseller and
            // AllCompany.getName. An item of any other type never matches a non-empty query, e.g.
            // query "ab" keeps only those three kinds whose name contains "ab".
            for (T model : copyList) {
                if (model instanceof StringModel) {
                    if (((StringModel) model).getName().toLowerCase().contains(query)) {
                        list.add(model);
                    }
                } else if (model instanceof CrmResellerResponse.CrmResellerDetails) {
                    if (((CrmResellerResponse.CrmResellerDetails) model).getReseller().toLowerCase().contains(query)) {
                        list.add(model);
                    }
                } else if (model instanceof AllCompany) {
                    if (((AllCompany) model).getName().toLowerCase().contains(query)) {
                        list.add(model);
                    }

                }
            }
            baseRecycleAdapter.notifyDataSetChanged();
            checkForEmptyList();
        }
    }

    private void checkForEmptyList() {
        // The text "No Reseller Found" is shown whatever item type the list holds.
        if (list.size() == 0) {
            findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
            setText("No Reseller Found", R.id.tv_not_found);
            findViewById(R.id.btn_searchFromAll).setVisibility(View.GONE);
            findViewById(R.id.btn_searchFromMobile).setVisibility(View.GONE);
        } else
            findViewById(R.id.layout_empty).setVisibility(View.GONE);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            // Unchecked cast: the items are whatever subtype the caller serialized, and later
            // casts in the filter depend on it.
            this.list = (List<T>) bundle.getSerializable("crm_reseller_List");
            copyList.addAll(list);

        }
    }

    private void initViews() {
        findViewById(R.id.btn_searchFromAll).setVisibility(View.GONE);
        findViewById(R.id.btn_searchFromMobile).setVisibility(View.GONE);
        emptyView = findViewById(R.id.tv_not_found);
        recyclerView = findViewById(R.id.rv_customerList);
    }

    private void initAdapters() {
        baseRecycleAdapter = new BaseRecycleAdapter<>(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.notifyDataSetChanged();
    }

    private void setOnAdapterItemClickListener() {
        baseRecycleAdapter.setClickInterface((view, position, data, type) -> {
            // The clicked item goes back as-is under "crm_reseller_value", and the screen closes.
            BaseAdapterModel model = (BaseAdapterModel) data;
            Bundle bundle = new Bundle();
            bundle.putSerializable("crm_reseller_value", model);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}
