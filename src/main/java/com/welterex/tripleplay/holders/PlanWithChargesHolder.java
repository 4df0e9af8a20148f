/*
 * Binds a plan into a list row showing its service name, plan name and total, plus one inflated
 * sub-row per entry in the plan's charge map. The add button sends START_ADD_CRAGES_ACTIVITY with
 * the plan. Deleting a non-router charge removes it from both the map and the container, then
 * sends CALCULATE_TOTAL_PRICE so the total can be recomputed. Child views of the charges container
 * stay in step with the map's key order, which the delete handler depends on.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.charges.ChargesData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.widgets.CustomFontTextView;

public class PlanWithChargesHolder extends BaseHolder {
    private TextView serviceName, planName, planAmount;
    private LinearLayout chargesLL;
    private CustomFontTextView btn_add;
    /**
     * Model of the current bind; the click listeners read this field when tapped, so after a
     * rebind they act on the newest plan.
     */
    private PlanData planData;

    public PlanWithChargesHolder(View view) {
        super(view);
        serviceName = (TextView) view.findViewById(R.id.tv_serviceName);
        planName = (TextView) view.findViewById(R.id.tv_planName);
        planAmount = (TextView) view.findViewById(R.id.tv_planAmount);
        chargesLL = (LinearLayout) view.findViewById(R.id.ll_charges);
        btn_add=(CustomFontTextView)view.findViewById(R.id.btn_add);

    }

    @Override
    public void onBind(final int position, Object data) {
        super.onBind(position, data);

        planData = (PlanData) data;
        if (planData != null) {
            // The total is formatted through the R.string.rs template and written on every bind.
            // The plan name (falling back to getName) and the service name are written only when
            // non-empty, and otherwise keep text from an earlier bind.
            planAmount.setText(String.format(planAmount.getContext().getString(R.string.rs), String.valueOf(planData.getTotalAmount())));
            if (!TextUtils.isEmpty(planData.getPlanName())) {
                planName.setText(planData.getPlanName());
            }
            else if (!TextUtils.isEmpty(planData.getName())) {
                planName.setText(planData.getName());
            }
            if (planData.getService() != null) {
                if (!TextUtils.isEmpty(planData.getService().getName())) {
                    serviceName.setText(planData.getService().getName());
                }
            }
            // Charge rows are rebuilt from a non-empty map; otherwise they are removed.
            if (planData.getChargesMap() != null && planData.getChargesMap().size() > 0) {
                addAllData();
            } else {
                chargesLL.removeAllViews();
            }
            // A fresh listener replaces the previous one on each bind.
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent(AppConstants.ACTION_TYPE.START_ADD_CRAGES_ACTIVITY,planData);
                }
            });
        }

    }

    /**
     * Clearing first stops a rebind from appending duplicate rows. Rows follow the map's key
     * iteration order; a delete handler uses its row's current position, looked up at click time,
     * as the index into the current key order.
     */
    private void addAllData() {
        chargesLL.removeAllViewsInLayout();
        // Each key's position in this snapshot becomes its row's index in the container, since the
        // container was just emptied.
        List<String> chargeKeysList = new ArrayList(planData.getChargesMap().keySet());
        for (int i = 0; i < chargeKeysList.size(); i++) {
            addExtraChargeRow(planData.getChargesMap().get(chargeKeysList.get(i)), i);
        }
    }

    private void addExtraChargeRow(ChargesData chargesData, final int position) {
        // Inflated without a parent, so the row gets the container's default layout parameters
        // when it is added below.
        final View view = LayoutInflater.from(planAmount.getContext()).inflate(R.layout.row_charges, null);
        ChargesHolder chargesHolder = new ChargesHolder(view);
        chargesHolder.chargeNameTV.setText(chargesData.getChargeName());
        chargesHolder.amountTv.setText(String.format(planAmount.getContext().getString(R.string.rs), String.valueOf(chargesData.getChargeAmount())));
        // Router charges cannot be removed: their delete icon is hidden and no handler is
        // attached.
        if (!chargesData.isRouter()) {
            chargesHolder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is looked up again at click time by the row's current index in the
                    // current key order.
                    if (planData != null && planData.getChargesMap() != null && planData.getChargesMap().size() > 0) {
                        List<String> chargeKeysList = new ArrayList(planData.getChargesMap().keySet());
                        // Example: keys a, b, c have rows 0, 1, 2. Deleting b gives index 1, which
                        // removes key b and child 1. The row for c then sits at index 1, as c does
                        // in the key order when the remaining keys keep their relative order.
                        int index = chargesLL.indexOfChild(view);
                        planData.getChargesMap().remove(chargeKeysList.get(index));
                        chargesLL.removeViewAt(index);
                        // Sent only after both the map and the view were updated, so the receiver
                        // sees the reduced charge set.
                        sendClickEvent(AppConstants.ACTION_TYPE.CALCULATE_TOTAL_PRICE, planData);
                    }
                }
            });
        } else {
            chargesHolder.deleteIV.setVisibility(View.GONE);
        }
        chargesLL.addView(view);
    }


    /**
     * Holds the name, amount and delete views of one row_charges row; it is used only while that
     * row is being filled.
     */
    private static class ChargesHolder {
        private TextView chargeNameTV, amountTv;
        private ImageView deleteIV;

        private ChargesHolder(View view) {
            this.chargeNameTV = (TextView) view.findViewById(R.id.tv_chargeName);
            this.amountTv = (TextView) view.findViewById(R.id.tv_chargeAmount);
            deleteIV = (ImageView) view.findViewById(R.id.iv_delete);
        }


    }
}
