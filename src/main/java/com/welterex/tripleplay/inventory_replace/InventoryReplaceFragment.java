/*
 * Lets the user choose between inventory collection and inventory replacement with a radio group,
 * and starts the matching activity when the next button is pressed.
 */
package com.welterex.tripleplay.inventory_replace;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.InventorySubmissionActivity;

import galbeza.framework.fragments.BaseFragment;

public class InventoryReplaceFragment extends BaseFragment {

    RadioGroup radioGroup;

    public static InventoryReplaceFragment getInstance(){
        InventoryReplaceFragment fragment = new InventoryReplaceFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        initActivityToolBar("Replace Inventory");
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        // Only the next button gets a click listener, so checking a radio button alone starts
        // nothing.
        setOnClickListener(new int[]{R.id.next});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.next:
                int id = radioGroup.getCheckedRadioButtonId();
                Bundle bundle = new Bundle();
                // If neither listed button is checked, for example when nothing is checked and the
                // id is -1, no activity starts.
                switch (id){
                    case R.id.inventory_collection:
                        // The collection path passes an empty bundle, while the replace path uses
                        // the overload without one.
                        startNextActivity(bundle, InventorySubmissionActivity.class);
                        break;
                    case R.id.inventory_replace:
                        startNextActivity(InventoryReplaceAndSubmitActivity.class);
                        break;
                }
                break;
        }
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_replace_inventory;
    }
}
