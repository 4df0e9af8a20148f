/*
 * Lets the user pick one address value (location, building/block, tower or floor) for a service
 * area and its parent levels, all taken from the launching bundle. onCreate sends an address
 * request to the server. onPostCreate meanwhile fills the list from the saved
 * OfflineAddressResponse cache when one exists. Both paths end in onAddressResponseReceived, which
 * wraps the strings as StringModel items and refills list, the adapter's data, and listCopy, the
 * search source. Typing filters list from listCopy by case-insensitive substring, and a tap
 * returns the chosen StringModel under "address_value" with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Inventory.InventoryAddressListResponse;
import com.welterex.tripleplay.models.Inventory.InventoryAddressRequest;
import com.welterex.tripleplay.models.OfflineAddressData.OfflineAddressModel;
import com.welterex.tripleplay.models.OfflineAddressData.OfflineAddressResponse;
import com.welterex.tripleplay.models.StringModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class SelectAddressFromListActivity extends AppBaseActivity {
    private RecyclerView recyclerView;
    private EditText mEdtTxtSearchBar;
    /**
     * list backs the adapter and is only changed in place; listCopy holds the last full result
     * that searches filter from.
     */
    private List<StringModel> list = new ArrayList<>();
    private List<StringModel> listCopy = new ArrayList<>();
    private BaseRecycleAdapter<StringModel> baseRecycleAdapter;
    /**
     * Filled by loadBundle; associatedLevel picks which address level is listed, and city, area,
     * building_block and tower name its parents.
     */
    private String city, area, locationLevel, associatedLevel, building_block, tower;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        initViews();
        initAdapters();
        initToolBar("Select Area/ Building / Tower / Floor");
        setOnAdapterItemClickListener();
        setOnTextChangeListener();
        // The request goes out in onCreate, so the cached data drawn in onPostCreate is shown
        // until the server reply overwrites it.
        getListFromServer();
        mEdtTxtSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; returning false marks the action as not
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                }
                return false;
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Show cached offline address data for the requested level while the server request runs
        OfflineAddressResponse offlineAddressResponse = OfflineAddressResponse.getSavedInstance();
        if (offlineAddressResponse == null) return;
        // Maps the level name to a case index; a name that matches none of the four keeps -1, so
        // no case below runs and no cached data is shown.
        int type = -1;
        switch (associatedLevel) {
            case "Location/Sector":
                type = 0;
                break;
            case "Building Name/Block":
                type = 1;
                break;
            case "Tower/Floor":
                type = 2;
                break;
            case "Floor":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                // Case 0 uses the first service area whose name equals city, ignoring case, and
                // shows its sector level-4 values.
                for (OfflineAddressModel offlineAddressData : offlineAddressResponse.getData().getLocations()) {
                    if (offlineAddressData.getServiceArea().equalsIgnoreCase(city)) {
                        onAddressResponseReceived(offlineAddressData.getLocationSector().getLocation4());
                        break;
                    }
                }
                break;
            case 1:
                // Case 1 looks inside the matching service area for the first building-block entry
                // whose level 1 equals area. The outer break stops after the first matching
                // service area even when no block entry matched.
                for (OfflineAddressModel offlineAddressData : offlineAddressResponse.getData().getLocations()) {
                    if (offlineAddressData.getServiceArea().equalsIgnoreCase(city)) {
                        if (offlineAddressData.getBuildingBlock() != null) {
                            for (OfflineAddressModel.LocationLevelData buildingBlock : offlineAddressData.getBuildingBlock()) {
                                if (buildingBlock.getLocation1().equalsIgnoreCase(area)) {
                                    onAddressResponseReceived(buildingBlock.getLocation4());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            case 2:
                // Case 2 also requires level 2 to equal building_block. For example, level
                // "Tower/Floor", area "A" and block "B" show the location4 list of the first tower
                // entry with location1 "A" and location2 "B".
                for (OfflineAddressModel offlineAddressData : offlineAddressResponse.getData().getLocations()) {
                    if (offlineAddressData.getServiceArea().equalsIgnoreCase(city)) {
                        if (offlineAddressData.getTower() != null) {
                            for (OfflineAddressModel.LocationLevelData towerFloor : offlineAddressData.getTower()) {
                                if (towerFloor.getLocation1().equalsIgnoreCase(area) && towerFloor.getLocation2().equalsIgnoreCase(building_block)) {
                                    onAddressResponseReceived(towerFloor.getLocation4());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            case 3:
                // Case 3 matches all three parents: levels 1, 2 and 3 against area, building_block
                // and tower.
                for (OfflineAddressModel offlineAddressData : offlineAddressResponse.getData().getLocations()) {
                    if (offlineAddressData.getServiceArea().equalsIgnoreCase(city)) {
                        if (offlineAddressData.getFloor() != null) {
                            for (OfflineAddressModel.LocationLevelData floor : offlineAddressData.getFloor()) {
                                if (floor.getLocation1().equalsIgnoreCase(area) && floor.getLocation2().equalsIgnoreCase(building_block)
                                        && floor.getLocation3().equalsIgnoreCase(tower)) {
                                    onAddressResponseReceived(floor.getLocation4());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
        }

    }

    private void setOnTextChangeListener() {
        mEdtTxtSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                list.clear();
                // The query is trimmed before the empty test, so a query of only spaces restores
                // the full list.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    list.addAll(listCopy);
                    baseRecycleAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                    return;
                }
                for (StringModel item : listCopy) {
                    // Case-insensitive substring match on the trimmed query; for example "sec"
                    // matches "Sector 5".
                    if (item.getName().toLowerCase().contains(s.toString().toLowerCase().trim())) {
                        list.add(item);
                    }
                }
                baseRecycleAdapter.notifyDataSetChanged();
                checkForEmptyList();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void checkForEmptyList() {
        // emptyView is the tv_not_found text, so only that label is toggled here.
        if (!list.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Data Found");
        }
    }

    private void getListFromServer() {
        InventoryAddressRequest inventoryAddressRequest = new InventoryAddressRequest();
        InventoryAddressRequest.RequestParam requestParam = new InventoryAddressRequest.RequestParam();
        // The level-4 column is filtered by service area and parent levels; all of these come from
        // loadBundle.
        requestParam.setServiceArea(city);
        // Asks for the LOCATION_LEVEL4 column, filtered by service area, associated level, level 1
        // (area) and level 2 (building/block). Floors are also filtered by level 3 (tower), as the
        // cached floors are.
        inventoryAddressRequest.setColumnName("LOCATION_LEVEL4");
        requestParam.setAssociatedlevel(associatedLevel);
        requestParam.setLocationLevel1(area);
        requestParam.setLocationLevel2(building_block);
        // Only the "Floor" level sends level 3 (tower), matching the cached case 3, which is the
        // only one that compares tower.
        if (associatedLevel.equals("Floor"))
            requestParam.setLocationLevel3(tower);
        inventoryAddressRequest.setRequestParam(requestParam);
        executeTask(AppConstants.TASK_CODES.GET_ADDRESS_DATA, ApiRequestGenerator.getAddressData(inventoryAddressRequest));
    }

    public void onPostExecute(Object response, int requestCode, Object... objects) {
        super.onPostExecute(response, requestCode, objects);
        switch (requestCode) {
            case AppConstants.TASK_CODES.GET_ADDRESS_DATA:
                InventoryAddressListResponse inventoryAddressListResponse = (InventoryAddressListResponse) response;
                // A reply that reports an error is ignored without a message, so any cached list
                // stays on screen.
                if (!inventoryAddressListResponse.getError())
                    onAddressResponseReceived(inventoryAddressListResponse.getData());
                break;
            default:
                break;
        }
    }

    private void onAddressResponseReceived(List<String> data) {
        // Null or empty data keeps the current list, so an empty server reply does not wipe cached
        // values; the empty view is still rechecked.
        if (CollectionUtils.isNotEmpty(data)) {
            list.clear();
            list.addAll(getData(data));
            listCopy.clear();
            if (CollectionUtils.isNotEmpty(list)) {
                listCopy.addAll(list);
            }
            // Notified after both list and listCopy hold the new values.
            baseRecycleAdapter.notifyDataSetChanged();
        }
        checkForEmptyList();
    }

    private void initAdapters() {
        baseRecycleAdapter = new BaseRecycleAdapter<>(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.notifyDataSetChanged();
    }

    private List<StringModel> getData(List<String> data) {
        List<StringModel> result = new ArrayList<>();
        // Each string becomes one StringModel, in the same order.
        for (String city : data) {
            result.add(new StringModel(city));
        }
        return result;
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // The bundle is used without a null check, so this screen needs all its extras from the
        // launching intent.
        city = bundle.getString("service_area");
        area = bundle.getString("area_data");
        locationLevel = bundle.getString("location_level");
        associatedLevel = bundle.getString("associated_level");
        building_block = bundle.getString("building_block");
        tower = bundle.getString("tower/floor");

    }

    private void initViews() {
        // These two buttons belong to the shared customer-list layout and have no role in this
        // screen.
        findViewById(R.id.btn_searchFromAll).setVisibility(View.GONE);
        findViewById(R.id.btn_searchFromMobile).setVisibility(View.GONE);
        emptyView = findViewById(R.id.tv_not_found);
        recyclerView = findViewById(R.id.rv_customerList);
        mEdtTxtSearchBar = findViewById(R.id.edtTxt_search);
    }


    private void setOnAdapterItemClickListener() {
        baseRecycleAdapter.setClickInterface(new BaseRecycleAdapter.RecyclerClickInterface() {
            @Override
            public void onItemClick(View view, int pos, Object item, int type) {
                // The picked value goes back under "address_value" with RESULT_OK, and the screen
                // closes.
                StringModel data = (StringModel) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("address_value", data);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
