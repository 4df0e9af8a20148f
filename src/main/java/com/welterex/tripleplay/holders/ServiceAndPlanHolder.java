/*
 * Shows a plan's cost breakdown: service name, plan name, plan amount, tax and net total. The
 * plan-amount and tax rows are made visible on each bind, then hidden again when the figure chosen
 * for them is 0 or below, so a reused row never keeps a stale visibility. The service name, plan
 * name and net total are written only when present, and otherwise keep earlier text.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Services.PlanData;

public class ServiceAndPlanHolder extends BaseHolder {
    private TextView mTvServiceType, mTvPlanName, mTvPlanAmount,mTvNetAmount,mTvTaxAmount;
    private PlanData planData;
    private LinearLayout llPlanAmount,llTax;

    public ServiceAndPlanHolder(View view) {
        super(view);
        mTvServiceType = (TextView) view.findViewById(R.id.tv_serviceType);
        mTvPlanName = (TextView) view.findViewById(R.id.tv_planName);
        mTvPlanAmount = (TextView) view.findViewById(R.id.tv_planAmount);
        mTvNetAmount = (TextView) view.findViewById(R.id.tv_netAmount);
        mTvTaxAmount = (TextView) view.findViewById(R.id.tv_taxAmount);
        llPlanAmount=(LinearLayout)view.findViewById(R.id.ll_plan_amount);
        llTax=(LinearLayout)findView(R.id.ll_tax);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        planData = (PlanData) data;
         if( planData !=null){
               if(planData.getService()!=null){
                   if(!TextUtils.isEmpty(planData.getService().getName())){
                       mTvServiceType.setText(planData.getService().getName());
                   }
               }
             // Shown first so each bind starts from a visible row; the branches below may hide it.
             llPlanAmount.setVisibility(View.VISIBLE);
             if(planData.getPlanAmount()>0.0){
                 // A plan amount of 0 or below falls back to the amount; the whole amount row is
                 // hidden instead of showing "0.0" when that is also 0 or below.
                 if(planData.getPlanAmount()>0.0)
                     mTvPlanAmount.setText(String.valueOf(planData.getPlanAmount()));
                     else{
                     llPlanAmount.setVisibility(View.GONE);
                 }  }
           else   if(!TextUtils.isEmpty(String.valueOf(planData.getAmount()))){
                 if(planData.getAmount()>0.0)
                     mTvPlanAmount.setText(String.valueOf(planData.getAmount()));
                 else {
                     llPlanAmount.setVisibility(View.GONE);
                 }
             }

                if(!TextUtils.isEmpty(planData.getPlanName())){
                    mTvPlanName.setText(planData.getPlanName());
                }
               // Tax prefers getTaxAmount when its string form is non-empty, with getTax as the
               // fallback. Either way, a value of 0 or below hides the tax row: e.g. tax 18.0
               // shows "18.0", while 0.0 hides the row.
               llTax.setVisibility(View.VISIBLE);
               if(!TextUtils.isEmpty(String.valueOf(planData.getTaxAmount()))){
                   if(planData.getTaxAmount()>0.0)
                   mTvTaxAmount.setText(String.valueOf(planData.getTaxAmount()));
                   else{
                       llTax.setVisibility(View.GONE);
                   }
               }else{

                   if(planData.getTax()>0.0)
                       mTvTaxAmount.setText(String.valueOf(planData.getTax()));
                   else{
                       llTax.setVisibility(View.GONE);
                   }
               }

                // The net total is shown as the model gives it, not recomputed here from plan
                // amount and tax.
                if(planData.getTotalAmount()!=null){
                    mTvNetAmount.setText(""+planData.getTotalAmount());
                }

            }

        }

}
