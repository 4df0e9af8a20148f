/*
 * Binds a service row in selection mode: the plan-detail parts of the shared layout are hidden,
 * and the block with the service name and select icon is shown. A selected service shows an "Add
 * Plans" button that sends START_SELECT_PLAN. Each plan in the service's plan map appears as a
 * name-only sub-row in the charges container. Deselecting clears the service's plans and their
 * rows before sending SELECT_SERVICE; deleting a plan row removes its map entry and view and sends
 * NOTIFY_DATA_CHNAGES.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.ServicesData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.widgets.CustomFontTextView;

public class SelectServiceWithPlansHolder extends BaseHolder {


    private TextView serviceName, planName, planAmount,tv_serviceName_select;
    private LinearLayout chargesLL,ll_main;
    private RelativeLayout rl_main;
    private CustomFontTextView btn_add;
    private ImageView selectIcon;
    /**
     * Model of the current bind; the listeners read this field when tapped.
     */
    private ServicesData serviceData;

    public SelectServiceWithPlansHolder(View view) {
        super(view);
        serviceName = (TextView) view.findViewById(R.id.tv_serviceName);
        planName = (TextView) view.findViewById(R.id.tv_planName);
        planAmount = (TextView) view.findViewById(R.id.tv_planAmount);
        chargesLL = (LinearLayout) view.findViewById(R.id.ll_charges);
        btn_add=(CustomFontTextView)view.findViewById(R.id.btn_add);
        ll_main =(LinearLayout)view.findViewById(R.id.ll_main);
        rl_main=(RelativeLayout)view.findViewById(R.id.rl_main);
        tv_serviceName_select=(TextView)view.findViewById(R.id.tv_serviceName_select);
        selectIcon=(ImageView)view.findViewById(R.id.iv_select);

    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        serviceData=(ServicesData)data;
        // Every bind resets visibility and empties the container first, since a reused row may
        // hold state from another service. The add button is shown again below only for selected
        // services.
        planName.setVisibility(View.GONE);
        planAmount.setVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        ll_main.setVisibility(View.GONE);
        rl_main.setVisibility(View.VISIBLE);
        chargesLL.invalidate();
        chargesLL.requestLayout();
        // Emptying here lets addAllData rebuild the rows without duplicating earlier ones.
        chargesLL.removeAllViewsInLayout();
        if(serviceData!=null){
            tv_serviceName_select.setText(serviceData.getName());
            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting drops both the plan map and the plan list, so an unselected
                    // service carries no plans; selecting only sets the flag.
                    if(serviceData.isSelected()){
                        serviceData.setSelected(false);
                        serviceData.setPlansMap(null);
                        serviceData.setPlans(null);
                        chargesLL.removeAllViewsInLayout();
                        chargesLL.invalidate();
                        chargesLL.requestLayout();
                    }
                    else{
                        serviceData.setSelected(true);
                    }
                    // Sent for both directions; the icon and the add button are refreshed from the
                    // flag on the next bind.
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_SERVICE,serviceData);

                }
            });
            // Plan rows are built only when the map check passes; otherwise the container stays
            // empty from the reset above.
            if (CollectionUtils.isMapNotEmpty(serviceData.getPlansMap())) {
                addAllData();
            }
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent(AppConstants.ACTION_TYPE.START_SELECT_PLAN,serviceData);
                }
            });

            if(serviceData.isSelected()){
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("Add Plans");
                selectIcon.setImageResource(R.mipmap.selected);
            }else{
                btn_add.setVisibility(View.GONE);
                selectIcon.setImageResource(R.mipmap.unselected);
            }

        }

    }




    private void addAllData() {
        // Rows follow the map's key iteration order, and each row receives its index in that
        // order.
        List<String> chargeKeysList = new ArrayList(serviceData.getPlansMap().keySet());
        for (int i = 0; i < chargeKeysList.size(); i++) {
            addPlanRow(serviceData.getPlansMap().get(chargeKeysList.get(i)), i);
        }

    }

    private void addPlanRow(PlanData planData, final int position) {
        View view = LayoutInflater.from(chargesLL.getContext()).inflate(R.layout.row_charges, null);
        ChargesHolder chargesHolder = new ChargesHolder(view);
        if (!TextUtils.isEmpty(planData.getName())) {
            chargesHolder.chargeNameTV.setText(planData.getName());
        }
        else {
            chargesHolder.chargeNameTV.setText(planData.getPlanName());
        }
        // Plan rows show only a name; the amount view of the shared row layout is hidden.
        chargesHolder.amountTv.setVisibility(View.GONE);

            // Unlike charge rows, every plan row gets a delete handler. The handler uses the
            // position captured when the row was built, both as the index into a fresh key
            // snapshot and as the child index. E.g. with keys a and b, tapping the first row
            // removes key a and child 0.
            chargesHolder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceData != null && serviceData.getPlansMap() != null && serviceData.getPlansMap().size() > 0) {
                        List<String> chargeKeysList = new ArrayList(serviceData.getPlansMap().keySet());
                        serviceData.getPlansMap().remove(chargeKeysList.get(position));
                        chargesLL.removeViewAt(position);
                        sendClickEvent(AppConstants.ACTION_TYPE.NOTIFY_DATA_CHNAGES, serviceData);
                    }
                }
            });

        view.invalidate();
        view.requestLayout();
        chargesLL.addView(view);
    }


    /**
     * Looks up the name, amount and delete views of one row_charges row; it is used only while
     * that row is being filled.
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
