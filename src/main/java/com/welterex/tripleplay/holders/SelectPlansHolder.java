/*
 * Binds a selectable plan row showing its name, total amount, optional validity and a select icon.
 * Tapping the icon flips the plan's selected flag and sends SELECT_PLAN with the plan. The handler
 * does not change the icon itself; the icon is drawn from the flag during onBind, so it updates
 * when the row is bound again.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Services.PlanData;

import galbeza.framework.utility.AppConstants;

public class SelectPlansHolder extends BaseHolder {
    private TextView tv_serviceName_select, tv_plan_amount, tv_validity;
    private ImageView selectIcon;
    private PlanData planData;
    private RelativeLayout rl_main;

    public SelectPlansHolder(View view) {
        super(view);
        rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        tv_serviceName_select = (TextView) view.findViewById(R.id.tv_serviceName_select);
        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        tv_plan_amount = (TextView) view.findViewById(R.id.tv_plan_amount);
         tv_validity = (TextView) view.findViewById(R.id.tv_validity);

    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        planData = (PlanData) data;
        if (planData != null) {

                tv_plan_amount.setVisibility(View.VISIBLE);
                // getName is preferred, with the plan name as the fallback even when that is empty
                // too.
                if (!TextUtils.isEmpty(planData.getName())) {
                    tv_serviceName_select.setText(planData.getName());
                } else {
                    tv_serviceName_select.setText(planData.getPlanName());

                }
                // Shown with two decimals, e.g. 499.5 becomes "499.50"; a null total leaves the
                // previous text in place.
                if(planData.getTotalAmount()!=null){
                    tv_plan_amount.setText(String.format("%.2f", planData.getTotalAmount()));
                }
                // E.g. validity "30" reads "Validity : 30 days". With no validity the line is
                // hidden, so a reused row doesn't show another plan's value.
                if(planData.getValidity()!=null && !TextUtils.isEmpty(planData.getValidity())){
                    tv_validity.setVisibility(View.VISIBLE);
                    String str_validity="Validity : "+planData.getValidity()+" days";
                    tv_validity.setText(str_validity);
                } else {
                    tv_validity.setVisibility(View.GONE);
                }

                // Reads the planData field at tap time, so it acts on whichever plan was bound
                // last.
                selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (planData.isSelected()) {
                            planData.setSelected(false);

                        } else {
                            planData.setSelected(true);

                        }
                        sendClickEvent(AppConstants.ACTION_TYPE.SELECT_PLAN, planData);

                    }
                });
            if (planData.isSelected()) {
                selectIcon.setImageResource(R.mipmap.selected);
            } else {
                selectIcon.setImageResource(R.mipmap.unselected);
            }

            }

    }
}
