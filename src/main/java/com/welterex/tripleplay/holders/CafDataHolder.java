/*
 * Binds one UpdateCustomerData record into a list row and wires the row's buttons.
 * onBindPagination fills names, address, times, amounts, payment and work status and the plan
 * lines, and shows or hides sections by current status, payment status and the value of
 * getFromScreen(). The same bind re-registers click handlers that call sendClickEvent with an
 * action type and the bound record. The options icon opens a popup built by openOptionDialog,
 * which can start plan editing or a sub-record list through ActivityContainer. Handlers read the
 * cafData field when clicked, so they act on the record bound most recently.
 */
package com.welterex.tripleplay.holders;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.charges.ChargesData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

/**
 * One instance is reused for many rows, so most checks in the bind set a section to VISIBLE in one
 * branch and GONE in the other rather than relying on the layout's defaults.
 */
public class CafDataHolder extends BaseHolder {

    private ImageView iv_option;
    private TextView name, installationAddress, time, timeCreated, plan, amountTv, paymentMethod,
            receivedAmount, leftAmount, paymentStatus, workStatus, resellerName, cafNumber;
    private LinearLayout llUserId, llCafNumber, llworkStatus, llamountReceived, llamountLeft,
            llPaymentConfirmation, llFollowUpButton, llAddButton;
    private Button addPayment, followUp;
    private ImageView changeStatus;
    /**
     * Replaced on every bind; the anonymous click listeners read this field at click time, not a
     * copy taken when they were created.
     */
    private UpdateCustomerData cafData;
    private ImageButton qrBtn;
    private TextView assignedTo, userId;

    /**
     * Looks up every child view once; findViewById returns null for an id missing from the
     * inflated layout, and the bind would then fail on that field.
     */
    public CafDataHolder(View itemView) {
        super(itemView);

        iv_option = (ImageView) itemView.findViewById(R.id.iv_option);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        installationAddress = (TextView) itemView.findViewById(R.id.tv_address);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        plan = (TextView) itemView.findViewById(R.id.tv_planName);
        amountTv = (TextView) itemView.findViewById(R.id.tv_planAmount);
        paymentMethod = (TextView) itemView.findViewById(R.id.tv_payment_method);
        addPayment = (Button) itemView.findViewById(R.id.btn_add);
        receivedAmount = (TextView) itemView.findViewById(R.id.tv_amountRecieved);
        paymentStatus = (TextView) itemView.findViewById(R.id.tv_payment_status);
        leftAmount = (TextView) itemView.findViewById(R.id.tv_amount_left);
        workStatus = (TextView) itemView.findViewById(R.id.tv_work_status);
        llAddButton = (LinearLayout) itemView.findViewById(R.id.ll_add_payment);
        llPaymentConfirmation = (LinearLayout) itemView.findViewById(R.id.ll_payment_confirmation);
        llamountReceived = (LinearLayout) itemView.findViewById(R.id.ll_amount_received);
        llamountLeft = (LinearLayout) itemView.findViewById(R.id.ll_amount_left);
        changeStatus = (ImageView) itemView.findViewById(R.id.iv_change_work_status);
        resellerName = (TextView) itemView.findViewById(R.id.tv_reseller_name);
        cafNumber = (TextView) itemView.findViewById(R.id.tv_cafNumber);
        llFollowUpButton = (LinearLayout) itemView.findViewById(R.id.ll_add_followup);
        followUp = (Button) itemView.findViewById(R.id.btn_followup);
        llworkStatus = (LinearLayout) itemView.findViewById(R.id.ll_work_status);
        llCafNumber = (LinearLayout) itemView.findViewById(R.id.ll_caf);
        llUserId = (LinearLayout) itemView.findViewById(R.id.ll_crm_id);
        userId = (TextView) itemView.findViewById(R.id.tv_user_id);
        qrBtn = (ImageButton) itemView.findViewById(R.id.iv_qrCode);
        timeCreated = (TextView) itemView.findViewById(R.id.tv_timeCreated);
    }

    @Override
    public <T extends BaseAdapterModel> void onBindPagination(int position, T item, int extraType) {
        super.onBindPagination(position, item, extraType);

        cafData = (UpdateCustomerData) item;

        if (cafData != null) {
            MetaInfo metaData = this.cafData.getMetaInfo();
            // Collects the plans from the customer JSON so the plan text further down can be built
            // in one pass.
            List<PlanData> planDataList = new ArrayList<>();

            CustomerDetailsResponse customerDetailsResponse = metaData.getCustomerJson();

            // Times, name and address are filled only when customer JSON is present; otherwise
            // these views keep their earlier text.
            if (customerDetailsResponse != null) {
                time.setText(cafData.getDateTimeString());
                timeCreated.setText("Created :" + cafData.getCreatedDateTimeString());

                // Stays null when the billing address is empty, and TextView shows a null text as
                // blank.
                String address = null;

                if (!TextUtils.isEmpty(customerDetailsResponse.getCustomerDetails().getBillingAddress().getAddress())) {
                    address = customerDetailsResponse.getCustomerDetails().getBillingAddress().getAddress();
                }

                String baseDetails = null;

                if (!TextUtils.isEmpty(customerDetailsResponse.getCustomerDetails().getCustomerName().getCustomerBasicDetailString())) {
                    baseDetails = customerDetailsResponse.getCustomerDetails().getCustomerName().getCustomerBasicDetailString();
                }

                name.setText(baseDetails);
                installationAddress.setText(address);
            }

            // The payment method label comes from the meta info type and is left unchanged when
            // that type is null.
            if (metaData.getType() != null) {
                paymentMethod.setText(cafData.getMetaInfo().getType());
            }

            if (cafData.getCafNumber() != null) {
                llCafNumber.setVisibility(View.VISIBLE);
                cafNumber.setText(cafData.getCafNumber());
            } else {
                llCafNumber.setVisibility(View.GONE);
            }

            if (cafData.getCrmUser() != null) {
                llUserId.setVisibility(View.VISIBLE);
                userId.setText(cafData.getCrmUser().getUserId());
            } else {
                llUserId.setVisibility(View.GONE);
            }

            // Renders as two lines: "Reseller", then a tab, a bullet and the reseller's name.
            if (customerDetailsResponse != null && customerDetailsResponse.getResellerDetails() != null) {
                resellerName.setVisibility(View.VISIBLE);
                resellerName.setText("Reseller" + "\n" + "\t" + "\u2022" + " " + customerDetailsResponse.getResellerDetails().getName());
            } else {
                resellerName.setVisibility(View.GONE);
            }

            // Both amounts get a rupee sign; the amount left is drawn in the same colour used for
            // a Pending payment status.
            leftAmount.setText("\u20B9" + cafData.getTotalAmountLeft());
            leftAmount.setTextColor(Color.parseColor("#ff5800"));
            receivedAmount.setText("₹" + cafData.getTotalRecievedAmount());

            // A rejected current status always hides Add Payment; otherwise it shows for a pending
            // payment, or for any other payment status while getTotalAmountLeft() is above 0.
            // Example: status "Received" with 0 left hides it, while 150 left shows it.
            if (cafData.getCurrentStatus() != null && cafData.getCurrentStatus().getStatus().equalsIgnoreCase("rejected")) {
                llAddButton.setVisibility(View.GONE);
            } else {
                if (cafData.getPaymentStatus().equalsIgnoreCase("pending")) {
                    llAddButton.setVisibility(View.VISIBLE);
                } else {
                    if (cafData.getTotalAmountLeft() > 0) {
                        llAddButton.setVisibility(View.VISIBLE);
                    } else {
                        llAddButton.setVisibility(View.GONE);
                    }
                }
            }

            // Colour is set only for Pending and Received, so any other status keeps the colour
            // from an earlier bind.
            if (!TextUtils.isEmpty(cafData.getPaymentStatus())) {
                paymentStatus.setText(cafData.getPaymentStatus());

                if (cafData.getPaymentStatus().equalsIgnoreCase("Pending")) {
                    paymentStatus.setTextColor(Color.parseColor("#ff5800"));
                } else if (cafData.getPaymentStatus().equalsIgnoreCase("Received")) {
                    paymentStatus.setTextColor(Color.parseColor("#FF44A602"));
                }
            }

            if (customerDetailsResponse != null) {
                for (PlanData plandata : customerDetailsResponse.getCustomerDetails().getPlans()) {
                    planDataList.add(plandata);
                }
            }

            // When getFromScreen() returns 6, the amount rows, Add Payment and payment
            // confirmation are hidden, and this overrides the Add Payment choice made above. The
            // work status row is shown instead.
            if (cafData.getFromScreen() == 6) {
                llamountReceived.setVisibility(View.GONE);
                llAddButton.setVisibility(View.GONE);
                llamountLeft.setVisibility(View.GONE);
                llworkStatus.setVisibility(View.VISIBLE);
                llPaymentConfirmation.setVisibility(View.GONE);
                workStatus.setVisibility(View.VISIBLE);

                // Follow-up and change-status show only when both the CAF status and the current
                // status are pending installation. If the CAF status is something else, these
                // controls keep their earlier visibility.
                if (cafData.getCafStatus() != null) {
                    if (cafData.getCafStatus().equalsIgnoreCase("PENDING_INSTALLATION")) {
                        if (cafData.getCurrentStatus() == null || !cafData.getCurrentStatus().getStatus().equalsIgnoreCase("pending_installation")) {
                            llFollowUpButton.setVisibility(View.GONE);
                            changeStatus.setVisibility(View.GONE);
                        } else {
                            llFollowUpButton.setVisibility(View.VISIBLE);
                            changeStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (cafData.getCurrentStatus() != null) {
                    workStatus.setText(cafData.getCurrentStatus().getStatus());
                }
            } else {
                // On any other screen the work status text is shown without its controls, and the
                // whole work row is hidden when there is no current status.
                if (cafData.getCurrentStatus() != null) {
                    changeStatus.setVisibility(View.GONE);
                    workStatus.setText(cafData.getCurrentStatus().getStatus());
                    llFollowUpButton.setVisibility(View.GONE);
                } else {
                    llworkStatus.setVisibility(View.GONE);
                }
            }

            // The two builders grow in step: each entry adds the same number of lines to both, so
            // each cost lines up with its name. A plan adds its service line and plan line to
            // planName, and a blank line plus the amount to planCost. Each deposit or charge adds
            // one line to each.
            StringBuilder planName = new StringBuilder();
            StringBuilder planCost = new StringBuilder();

            if (planDataList.size() > 0) {
                for (PlanData plan : planDataList) {
                    if (plan != null) {
                        ServicesData item1 = plan.getService();

                        if (item1 != null) {
                            // Falls back to getPlanName() when getName() is null.
                            if (plan.getName() != null) {
                                planName.append("\u2022" + item1.getName());
                                planName.append("\n\t\t");
                                planName.append(plan.getName());
                                planName.append("\n");
                            } else {
                                planName.append("\u2022" + item1.getName());
                                planName.append("\n\t\t");
                                planName.append(plan.getPlanName());
                                planName.append("\n");
                            }

                            planCost.append("\n");
                            // Formats with two decimals in the default locale, so 499.0 becomes
                            // "499.00".
                            planCost.append(String.format("%.2f", plan.getTotalAmount()));
                            planCost.append("\n");
                        }

                        // This check runs inside the plan loop, so the deposit line is added once
                        // for each non-null plan, even one with no service.
                        if (cafData.getMetaInfo().getCustomerJson().getCrmCustomerDetails().getDepositeAmount() > 0) {
                            planName.append("\t\t -" + "Security Deposit");
                            planName.append("\n");
                            planCost.append(cafData.getMetaInfo().getCustomerJson().getCrmCustomerDetails().getDepositeAmount());
                            planCost.append("\n");
                        }

                        if (plan.getCharges() != null) {
                            for (ChargesData charge : plan.getCharges()) {
                                planName.append("\t\t -" + charge.getChargeName());
                                planName.append("\n");
                                planCost.append(charge.getChargeAmount());
                                planCost.append("\n");
                            }
                        }
                    }
                }
            }

            // Drops the trailing newline from each builder. Example: a single plan
            // "Internet"/"Basic" at 499 gives "•Internet\n\t\tBasic\n" and "\n499.00\n", which
            // become "•Internet\n\t\tBasic" and "\n499.00". An empty planName is left as it is.
            if (planName.length() > 1) {
                planName.deleteCharAt(planName.length() - 1);
                planCost.deleteCharAt(planCost.length() - 1);
            }

            plan.setText(planName.toString());
            amountTv.setText(planCost.toString());

            // The listeners are replaced on every bind, so a recycled row never keeps a handler
            // from its previous item.
            addPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_add) {
                        sendClickEvent(AppConstants.ACTION_TYPE.ADD_PAYMENT_ACTIVITY, cafData);
                    }
                }
            });

            qrBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.iv_qrCode) {
                        sendClickEvent(AppConstants.ACTION_TYPE.ADD_PAYMENT_ACTIVITY_QR, cafData);
                    }
                }
            });

            // Unlike the other handlers, this one does not check the clicked view's id.
            followUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickEvent(AppConstants.ACTION_TYPE.CHANGE_CAF_STATUS_FOLLOW_UP, cafData);
                }
            });

            changeStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.iv_change_work_status) {
                        sendClickEvent(AppConstants.ACTION_TYPE.CHANGE_CAF_STATUS, cafData);
                    }
                }
            });

            // Records the icon's id on the record and wraps the record in a one-element list,
            // which is the shape openOptionDialog reads.
            iv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cafData.setEditMenuID(iv_option.getId());
                    List<UpdateCustomerData> customerData = new ArrayList<>();
                    customerData.add(cafData);
                    openOptionDialog(customerData, v.getId(), cafData.getMetaInfo());
                }
            });
        }
    }

    /**
     * Expects a non-empty list whose first record has a payment status and a current status,
     * because both are dereferenced without null checks. The popup is anchored to the view found
     * by id.
     */
    private void openOptionDialog(final List<UpdateCustomerData> customerData, int id, final MetaInfo metaInfo) {
        if (customerData != null && customerData.size() > 0) {
            customerData.get(0).getCafPdfUrl();
        }

        PopupMenu popup = new PopupMenu(context, findView(id));
        customerData.get(0).getMetaInfo().getCustomerJson();
        popup.inflate(R.menu.option_menu);
        MenuItem paymentInformation = popup.getMenu().findItem(R.id.action_edit_plan);

        // Edit Plan is offered only when payment is not RECEIVED and the current status is not
        // rejected.
        if (!customerData.get(0).getPaymentStatus().equalsIgnoreCase("RECEIVED")) {
            if (customerData.get(0).getCurrentStatus().getStatus().equalsIgnoreCase("rejected")) {
                paymentInformation.setVisible(false);
            } else {
                paymentInformation.setVisible(true);
            }
        } else {
            paymentInformation.setVisible(false);
        }

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // A fresh bundle is built per click, so extras from an earlier choice never carry
                // over.
                Bundle bundle = new Bundle();

                switch (item.getItemId()) {

                    case R.id.action_edit_plan:
                        if (metaInfo != null) {
                            if (metaInfo.getCustomerJson() != null) {
                                bundle.putSerializable("customerJson", metaInfo.getCustomerJson());
                            }
                        }

                        // The cast needs UpdateCustomerData to be Serializable, or it throws
                        // ClassCastException when Edit Plan is chosen.
                        bundle.putSerializable("my caf object", (Serializable) customerData.get(0));
                        bundle.putSerializable("uidData", null);
                        bundle.putInt("from screen", AppConstants.FROM_SCREEN.MY_CAF_EDIT);
                        bundle.putInt("leadId", customerData.get(0).getLeadId());

                        // A TRIPLEPLAY_USER goes to plan selection with the stored city, area and
                        // optional sub-area when a city or area id has text, and otherwise to
                        // SERVICE_AREA. All other user types go straight to plan selection.
                        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("TRIPLEPLAY_USER")) {
                            if (!TextUtils.isEmpty((customerData.get(0).getCityId()).toString()) || !TextUtils.isEmpty((customerData.get(0).getAreaId()).toString())) {
                                bundle.putString("cityId", customerData.get(0).getPlanMetainfo().getCityId());
                                bundle.putSerializable("city_data", customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getCity());
                                bundle.putSerializable("area_data", customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getArea());
                                bundle.putString("areaId", customerData.get(0).getPlanMetainfo().getAreaId());

                                // The sub-area is passed only when present, so the receiver must
                                // accept a bundle without "sub_area_data".
                                if (customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getSubArea() != null) {
                                    bundle.putSerializable("sub_area_data", customerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getSubArea());
                                }

                                ActivityContainer.startActivity(context, AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);

                            } else {
                                ActivityContainer.startActivity(context, AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
                            }
                        } else {
                            ActivityContainer.startActivity(context, AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);
                        }
                        break;
                    case R.id.action_show_subcaf:
                        // Only the record id is passed to the sub-record list.
                        bundle.putInt("customer id", customerData.get(0).getId());
                        ActivityContainer.startActivity(context, AppConstants.FRAGMENT_TYPES.SUB_CAFS, bundle);
                        break;
                    default:
                        break;
                }
                // Returning false tells PopupMenu the click was not consumed.
                return false;
            }
        });
    }
}
