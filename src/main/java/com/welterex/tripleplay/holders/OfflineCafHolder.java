/*
 * Shows one customer record in a list row with name, billing address, reseller name, a column of
 * plan and charge names, a matching column of amounts and a whole-number grand total. onBind
 * copies the plans, walks them once to build both text columns and sum the total, then writes
 * everything to the views. Tapping the option icon sends the whole response as ACTION_MENU.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.charges.ChargesData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class OfflineCafHolder extends BaseHolder
{
    /**
     * amountv holds the column of per-line amounts and leftAmount the whole-number grand total.
     */
    private TextView name, installationAddress, time, amountv, plan, leftAmount,resellerName;
    private ImageView iv_option;
    /**
     * Four of these sections are hidden on every bind, while llamountLeft is not changed here.
     */
    private LinearLayout  llamountReceived, llamountLeft, llworkStatus,llCafNumber,llPaymentConfirmation;

    public OfflineCafHolder(View itemView)
    {
        super(itemView);
        iv_option = (ImageView)itemView.findViewById(R.id.iv_option);
        name = (TextView)itemView.findViewById(R.id.tv_name);
        installationAddress = (TextView)itemView.findViewById(R.id.tv_address);
        time = (TextView)itemView.findViewById(R.id.tv_time);
        plan = (TextView)itemView.findViewById(R.id.tv_planName);
        amountv = (TextView)itemView.findViewById(R.id.tv_planAmount);
        resellerName = (TextView)itemView.findViewById(R.id.tv_reseller_name);
        leftAmount = (TextView)itemView.findViewById(R.id.tv_amount_left);

        llamountReceived = (LinearLayout)itemView.findViewById(R.id.ll_amount_received);
        llamountLeft = (LinearLayout)itemView.findViewById(R.id.ll_amount_left);
        llworkStatus = (LinearLayout)itemView.findViewById(R.id.ll_work_status);

        llCafNumber = (LinearLayout)itemView.findViewById(R.id.ll_caf);
        llPaymentConfirmation = (LinearLayout)itemView.findViewById(R.id.ll_payment_confirmation);
    }
    @Override
    public void onBind(int pos, Object context)
    {
        super.onBind(pos, context);
        final CustomerDetailsResponse customerDetailsData= (CustomerDetailsResponse) context;
        List<PlanData> planDataList = new ArrayList<>();
        // These are hidden before the null check, so they stay hidden even when no data is bound.
        llamountReceived.setVisibility(View.GONE);
        llCafNumber.setVisibility(View.GONE);
        llworkStatus.setVisibility(View.GONE);
        llPaymentConfirmation.setVisibility(View.GONE);
        if (customerDetailsData != null)
        {
            // This requires the response to carry customer details, a customer name and a billing
            // address, because a null in that chain throws a NullPointerException.
            name.setText(customerDetailsData.getCustomerDetails().getCustomerName().getCustomerBasicDetailString());
            installationAddress.setText(customerDetailsData.getCustomerDetails().getBillingAddress().getAddress());
        // The plans are copied into a local list, and null entries in it are skipped in the loop
        // below.
        for (PlanData data:customerDetailsData.getCustomerDetails().getPlans()) {
            planDataList.add(data);
            }
            double totalSum = 0;
            StringBuilder planName = new StringBuilder();
            StringBuilder charges = new StringBuilder();
            if (planDataList.size() > 0) {
                for (PlanData data : planDataList) {
                    if (data != null) {
                        ServicesData servicesData = data.getService();
                        if (servicesData != null) {
                            // The plan's own name is preferred, with getPlanName used when it is
                            // null; for example, service Internet and plan Basic give "•Internet",
                            // then "Basic" indented on the next line.
                            if (data.getName() != null) {
                                planName.append("•" + servicesData.getName());
                                planName.append("\n\t\t");
                                planName.append(data.getName());
                                planName.append("\n");
                            } else {
                                planName.append("•" + servicesData.getName());
                                planName.append("\n\t\t");
                                planName.append(data.getPlanName());
                                planName.append("\n");
                            }

                        }
                        // The total keeps fractions and is cut to a whole number only when shown.
                        totalSum += data.getTotalAmount();
                        // The plan amount is wrapped in newlines so it lands on the same line as
                        // the plan name. A plan without a service adds neither amount nor name
                        // lines.
                        if (servicesData != null) {
                        charges.append("\n");
                        charges.append(String.format("%.2f", data.getTotalAmount()));
                        charges.append("\n");
                        }
                        // Each charge adds an indented "-name" line to the name column and its
                        // amount on its own line to the amount column, and it is added to the
                        // total; a plan of 499.5 with one charge of 100 gives totalSum 599.5,
                        // shown as 599.
                        if (data.getCharges() != null) {
                            for (ChargesData data1 : data.getCharges()) {
                                planName.append("\t\t -" + data1.getChargeName());
                                planName.append("\n");
                                charges.append(data1.getChargeAmount());
                                charges.append("\n");
                                totalSum += data1.getChargeAmount();
                            }
                        }

                    }
                }
            }
                plan.setText(planName.toString());
                amountv.setText(charges.toString());
                // This requires reseller details to be present in the response.
                resellerName.setText("Reseller\n\t• "+customerDetailsData.getResellerDetails().getName());
                leftAmount.setText((int) totalSum + "");

            iv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The response object captured at bind time is sent, not a position.
                    sendClickEvent(AppConstants.ACTION_TYPE.ACTION_MENU, customerDetailsData);
                }
            });
        }

    }
}
