/*
 * Shows one service-and-plan entry of a lead: service name, plan name, plan amount, tax and net
 * total. Nothing is written unless both the plan and the service are present. When both are
 * present, each field is set on every bind, with empty text for missing names and a missing net
 * total, so a reused row shows no values from an earlier entry.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Lead.ServicesAndPlan;

public class ServiceAndPlanEnquiryHolder extends BaseHolder {
    private TextView mTvServiceType, mTvPlanName, mTvPlanAmount,mTvNetAmount,mTvTaxAmount;
   private ServicesAndPlan servicesAndPlan;

    public ServiceAndPlanEnquiryHolder(View view) {
        super(view);
        mTvServiceType = (TextView) view.findViewById(R.id.tv_serviceType);
        mTvPlanName = (TextView) view.findViewById(R.id.tv_planName);
        mTvPlanAmount = (TextView) view.findViewById(R.id.tv_planAmount);
        mTvNetAmount = (TextView) view.findViewById(R.id.tv_netAmount);
        mTvTaxAmount = (TextView) view.findViewById(R.id.tv_taxAmount);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        servicesAndPlan = (ServicesAndPlan) data;
         if(servicesAndPlan!=null){
            // With either part missing, the row keeps whatever an earlier bind wrote.
            if(servicesAndPlan.getPlan()!=null && servicesAndPlan.getService()!=null){
                if(servicesAndPlan.getService()!=null){
                    if(!TextUtils.isEmpty(servicesAndPlan.getService().getName())){
                        mTvServiceType.setText(servicesAndPlan.getService().getName());
                    }else{
                        mTvServiceType.setText("");
                    }
                }
                // The amount and tax are written as their plain string forms, with no currency
                // template.
                mTvPlanAmount.setText(String.valueOf(servicesAndPlan.getPlan().getAmount()));
                if(!TextUtils.isEmpty(servicesAndPlan.getPlan().getName())){
                    mTvPlanName.setText(servicesAndPlan.getPlan().getName());
                }else{
                    mTvPlanName.setText("");
                }
                mTvTaxAmount.setText(""+servicesAndPlan.getPlan().getTax());
                // The net total is written when it is non-null, otherwise cleared.
                if(servicesAndPlan.getPlan().getTotalAmount()!=null){
                    mTvNetAmount.setText(""+servicesAndPlan.getPlan().getTotalAmount());
                }else{
                    mTvNetAmount.setText("");
                }


            }

        }

    }
}
