/*
 * Turns a list of models into RecyclerView rows by switching on each item's own view code.
 * getItemViewType reads the code from the item, onCreateViewHolder maps that code to a layout and
 * a holder class, and onBindViewHolder hands the item at that position to that holder. One adapter
 * class can therefore serve many screens and mix row kinds in one list, because RecyclerView
 * creates and recycles holders per view code. The click interface is the only state passed into
 * holders, and each holder gets it when it is made, so it must be set before rows are created.
 */
package com.welterex.tripleplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.EmpStatsActivity;
import com.welterex.tripleplay.holders.AddressListHolder;
import com.welterex.tripleplay.holders.AreaHolder;
import com.welterex.tripleplay.holders.AssignProductHolder;
import com.welterex.tripleplay.holders.AssignProductListHolder;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.holders.BluetoothDeviceHolder;
import com.welterex.tripleplay.holders.ChargesHolder;
import com.welterex.tripleplay.holders.CitiesHolder;
import com.welterex.tripleplay.holders.CollectedInventoryHolder;
import com.welterex.tripleplay.holders.CompanyHolder;
import com.welterex.tripleplay.holders.CrmResellerHolder;
import com.welterex.tripleplay.holders.CustomerAccountHolder;
import com.welterex.tripleplay.holders.DisconnectionTicketHolder;
import com.welterex.tripleplay.holders.EmpCashierStatsHolder;
import com.welterex.tripleplay.holders.EnquiryDataHolder;
import com.welterex.tripleplay.holders.FollowUpHistoryHolder;
import com.welterex.tripleplay.holders.GenDasboardStatsHolder;
import com.welterex.tripleplay.holders.GenericFollowUpHistoryHolder;
import com.welterex.tripleplay.holders.ImageQuestionItemHolder;
import com.welterex.tripleplay.holders.InventoryDetailHolder;
import com.welterex.tripleplay.holders.InventoryHolder;
import com.welterex.tripleplay.holders.LeadAssignedHolder;
import com.welterex.tripleplay.holders.OfflineCafHolder;
import com.welterex.tripleplay.holders.PendingInventoryHolder;
import com.welterex.tripleplay.holders.PlanHolder;
import com.welterex.tripleplay.holders.PlanWithChargesHolder;
import com.welterex.tripleplay.holders.SelectPlansHolder;
import com.welterex.tripleplay.holders.SelectProductAssignHolder;
import com.welterex.tripleplay.holders.SelectServiceWithPlansHolder;
import com.welterex.tripleplay.holders.ServiceAndPlanEnquiryHolder;
import com.welterex.tripleplay.holders.ServiceAndPlanHolder;
import com.welterex.tripleplay.holders.StatusHistoryHolder;
import com.welterex.tripleplay.holders.SubAreaHolder;
import com.welterex.tripleplay.holders.SyncNoPaymentCollectionHolder;
import com.welterex.tripleplay.holders.SyncPaymentCollectionHolder;
import com.welterex.tripleplay.holders.TaskHolder;
import com.welterex.tripleplay.holders.TeamHolder;
import com.welterex.tripleplay.holders.TpTaskHolder;
import com.welterex.tripleplay.holders.filters.Location1FilterHolder;
import com.welterex.tripleplay.holders.filters.Location2FilterHolder;
import com.welterex.tripleplay.holders.inventoryReplace.InventoryCustomerListHolder;
import com.welterex.tripleplay.holders.inventoryReplace.InventoryReplaceSubmitHolder;
import com.welterex.tripleplay.holders.inventoryReplace.NewCustomerAccountHolder;
import com.welterex.tripleplay.holders.stockCheckout.SelectCategoryHolder;
import com.welterex.tripleplay.holders.stockCheckout.SelectCompanyHolder;
import com.welterex.tripleplay.holders.stockCheckout.SelectEmployeeHolder;
import com.welterex.tripleplay.holders.stockCheckout.SelectProductHolder;
import com.welterex.tripleplay.models.BaseAdapterModel;

import java.util.List;

import galbeza.framework.utility.AppConstants;

/**
 * RecyclerView adapter over the list it is given (shared, not copied: callers change the list and
 * call notifyDataSetChanged). Each row's layout and holder follow the item's own view type; every
 * holder reports its taps to the click interface with an event code.
 */
public class BaseRecycleAdapter<T extends BaseAdapterModel> extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Null until setClickInterface is called; each holder receives whatever this field holds at
     * the moment that holder is created.
     */
    private RecyclerClickInterface clickInterface;
    protected Context context;
    /**
     * Read on every count, type and bind call, so its size must match what RecyclerView was last
     * told through the notify methods; a null list shows zero rows.
     */
    protected List<T> list;
    /**
     * Built once from the constructor's context, so every row is inflated with that context's
     * theme.
     */
    protected LayoutInflater inflater;

    public BaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only reaches holders created after this call, because onCreateViewHolder passes the field
     * into each new holder; call it before the adapter is attached so no row misses it.
     */
    public void setClickInterface(RecyclerClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    /**
     * RecyclerView calls this only when no recycled holder of the given view type is free, so it
     * runs about once per visible or cached row of each type, not on every scroll. Example: an
     * item whose getViewType returns 8 gets a SubAreaHolder over row_area, the same layout
     * AreaHolder uses for type 2.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        // Only these view types are supported; any other value throws when the row is created.
        switch (viewType) {
            case 1:
                baseHolder = new CitiesHolder(inflate(R.layout.row_city, parent));
                break;
            case 2:
                baseHolder = new AreaHolder(inflate(R.layout.row_area, parent));
                break;
            case AppConstants.VIEW_CODES.IMAGE_QUESTION_ITEM:
                baseHolder = new ImageQuestionItemHolder(inflate(R.layout.row_image_question_item, parent));
                break;
            case AppConstants.VIEW_CODES.TEAM:
                baseHolder = new TeamHolder(inflate(R.layout.row_team, parent));
                break;
            // row_inventory backs seven holders in this switch (inventory, lead, enquiry, pending,
            // collected and both replace lists), so a change to that layout reaches all of them.
            case AppConstants.VIEW_CODES.INVENTORY:
                baseHolder = new InventoryHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.INVENTORY_DETAIL:
                baseHolder = new InventoryDetailHolder(inflate(R.layout.row_inventory_detail, parent));
                break;
            case AppConstants.VIEW_CODES.CUSTOMER_ACOUNT:
                baseHolder = new CustomerAccountHolder(inflate(R.layout.row_new_customer, parent));
                break;
            case 8:
                baseHolder = new SubAreaHolder(inflate(R.layout.row_area, parent));
                break;
            case 9:
                // AddressListHolder, CompanyHolder and CrmResellerHolder all sit on row_company;
                // the holder class, not the layout, decides how the row is filled.
                baseHolder = new AddressListHolder(inflate(R.layout.row_company, parent));
                break;
            case 10:
                baseHolder = new CompanyHolder(inflate(R.layout.row_company, parent));
                break;
            case AppConstants.VIEW_CODES.PLAN_DATA:
                baseHolder = new PlanHolder(inflate(R.layout.row_plan, parent));
                break;
            case 12:
                baseHolder = new CrmResellerHolder(inflate(R.layout.row_company, parent));
                break;
            case AppConstants.VIEW_CODES.TP_TASK_DATA:
                baseHolder = new TpTaskHolder(inflate(R.layout.row_tp_task, parent));
                break;
            case AppConstants.VIEW_CODES.SYNC_PAYMENT:
                baseHolder = new SyncPaymentCollectionHolder(inflate(R.layout.row_sync_payment_collection, parent));
                break;
            case AppConstants.VIEW_CODES.SYNC_NO_PAYMENT:
                baseHolder = new SyncNoPaymentCollectionHolder(inflate(R.layout.row_sync_no_payment_collection, parent));
                break;
            case 16:
                baseHolder = new BluetoothDeviceHolder(inflate(R.layout.row_bluetooth_device, parent));
                break;
            // 17 to 23: the fixed types of ListItemPickerAdapter (stock checkout pickers and lists).
            case AppConstants.VIEW_CODES.SELECT_COMPANY:
                // All four pickers share row_select_item and differ only in holder class.
                baseHolder = new SelectCompanyHolder(inflate(R.layout.row_select_item, parent));
                break;
            case AppConstants.VIEW_CODES.SELECT_EMPLOYEE:
                baseHolder = new SelectEmployeeHolder(inflate(R.layout.row_select_item, parent));
                break;
            case AppConstants.VIEW_CODES.SELECT_CATEGORY:
                baseHolder = new SelectCategoryHolder(inflate(R.layout.row_select_item, parent));
                break;
            case AppConstants.VIEW_CODES.SELECT_PRODUCT:
                baseHolder = new SelectProductHolder(inflate(R.layout.row_select_item, parent));
                break;
            case AppConstants.VIEW_CODES.ASSIGN_PRODUCT_QTY:
                baseHolder = new AssignProductHolder(inflate(R.layout.row_assign_product, parent));
                break;
            case AppConstants.VIEW_CODES.ASSIGNED_PRODUCT_LIST:
                baseHolder = new AssignProductListHolder(inflate(R.layout.row_assign_product_list, parent));
                break;
            case AppConstants.VIEW_CODES.SELECT_PRODUCT_QTY:
                baseHolder = new SelectProductAssignHolder(inflate(R.layout.row_select_product_assign, parent));
                break;
            case AppConstants.VIEW_CODES.LEAD_ASSIGNED:
                baseHolder = new LeadAssignedHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.SERVICE_AND_PLAN:
                baseHolder = new ServiceAndPlanHolder(inflate(R.layout.row_service_and_plan, parent));
                break;
            case AppConstants.VIEW_CODES.LEAD_HISTORY:
                baseHolder = new StatusHistoryHolder(inflate(R.layout.row_status_history, parent));
                break;
            case AppConstants.VIEW_CODES.FOLLOWUP_HISTORY:
                baseHolder = new FollowUpHistoryHolder(inflate(R.layout.row_follow_up_history, parent));
                break;
            case AppConstants.VIEW_CODES.PLAN_DATA_WITH_CHARGES:
                baseHolder = new PlanWithChargesHolder(inflate(R.layout.row_plan_with_charges, parent));
                break;
            case AppConstants.VIEW_CODES.SERVICES_DATA_WITH_PLAN:
                baseHolder = new SelectServiceWithPlansHolder(inflate(R.layout.row_select_service_with_plans, parent));
                break;
            case AppConstants.VIEW_CODES.SELECT_PLAN:
                baseHolder = new SelectPlansHolder(inflate(R.layout.row_select_plan, parent));
                break;
            case 34:
                baseHolder = new EnquiryDataHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.SERVICE_AND_PLAN_ENQUIRY:
                // Reuses the layout of ServiceAndPlanHolder, so both holders depend on the same
                // views.
                baseHolder = new ServiceAndPlanEnquiryHolder(inflate(R.layout.row_service_and_plan, parent));
                break;
            case AppConstants.VIEW_CODES.CHARGES:
                baseHolder = new ChargesHolder(inflate(R.layout.row_charges, parent));
                break;
            case AppConstants.VIEW_CODES.PENDING_INVENTORY:
                baseHolder = new PendingInventoryHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.TASK_DATA:
                // Shares row_tp_task with TpTaskHolder.
                baseHolder = new TaskHolder(inflate(R.layout.row_tp_task, parent));
                break;
            case AppConstants.VIEW_CODES.OFFLINE_CAFS:
                baseHolder = new OfflineCafHolder(inflate(R.layout.row_offline_caf, parent));
                break;
            case AppConstants.VIEW_CODES.GEN_CRM_FOLLOW_HISTORY:
                baseHolder = new GenericFollowUpHistoryHolder(inflate(R.layout.row_follow_up_history, parent));
                break;
            case AppConstants.VIEW_CODES.DIS_TICKET_MODEL:
                baseHolder = new DisconnectionTicketHolder(inflate(R.layout.row_disconnection_ticket, parent));
                break;
            case AppConstants.VIEW_CODES.INV_COLLECTED:
                baseHolder = new CollectedInventoryHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.EMP_COLL_STATS:
                baseHolder = new EmpCashierStatsHolder(inflate(R.layout.row_emp_cashier_stats, parent));
                break;
            case AppConstants.VIEW_CODES.COLL_USERS:
                // The holder for this type is nested in EmpStatsActivity, so this adapter depends
                // on that activity class.
                baseHolder = new EmpStatsActivity.CollUsersHolder(inflate(R.layout.row_coll_users, parent));
                break;
            case AppConstants.VIEW_CODES.INVENTORY_REPLACE:
                baseHolder = new InventoryCustomerListHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.NEW_CUSTOMER_LIST:
                baseHolder = new NewCustomerAccountHolder(inflate(R.layout.row_new_customer, parent));
                break;
            case AppConstants.VIEW_CODES.INVENTORY_REPLACE_SUBMIT:
                baseHolder = new InventoryReplaceSubmitHolder(inflate(R.layout.row_inventory, parent));
                break;
            case AppConstants.VIEW_CODES.LOCATION_1_FILTER:
                // Level-1 and level-2 location filters share row_filter_location.
                baseHolder = new Location1FilterHolder(inflate(R.layout.row_filter_location, parent));
                break;
            // 72: filter screens, 80: MultipleSelectList; both are selectable level-2 names.
            case AppConstants.VIEW_CODES.LOCATION_2_FILTER:
            case AppConstants.VIEW_CODES.FILTER_ITEM:
                baseHolder = new Location2FilterHolder(inflate(R.layout.row_filter_location, parent));
                break;
            case AppConstants.VIEW_CODES.DASHBAORD_STATS:
                baseHolder = new GenDasboardStatsHolder(inflate(R.layout.row_gen_dashboard_stats, parent));
                break;
            default:
                throw new IllegalArgumentException("Invalid View Type");
        }
        // Placed after the switch so each branch only has to build its holder; the default branch
        // throws before reaching this.
        baseHolder.setClickListener(clickInterface);
        return baseHolder;
    }

    private View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout params for the row's size attributes,
        // but RecyclerView adds the view itself, and attaching here would give the row a parent
        // too early.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // RecyclerView passes only positions below getItemCount, so list.get stays in range. A
        // recycled holder is bound here again with a different item, so a holder must set every
        // view it uses on each bind.
        holder.onBind(position, list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The returned code must be one that onCreateViewHolder handles, or creating that row
        // throws IllegalArgumentException; items with equal codes share holders through
        // RecyclerView's recycled pool.
        return list.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, which keeps RecyclerView from calling getItemViewType or
        // onBindViewHolder, the two methods that read the list directly.
        return list == null ? 0 : list.size();
    }

    /**
     * data is typed as Object because one interface serves every holder; a receiver casts it
     * according to the action code it gets.
     */
    public interface RecyclerClickInterface {
        /**
         * v is the row view, position the row's adapter position, data the item the row reported
         * and actionType the holder's event code.
         */
        void onItemClick(View v, int position, Object data, int actionType);
    }
}
