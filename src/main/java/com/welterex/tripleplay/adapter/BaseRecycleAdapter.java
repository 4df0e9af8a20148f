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

/**
 * RecyclerView adapter over the list it is given (shared, not copied: callers change the list and
 * call notifyDataSetChanged). Each row's layout and holder follow the item's own view type; every
 * holder reports its taps to the click interface with an event code.
 */
public class BaseRecycleAdapter<T extends BaseAdapterModel> extends RecyclerView.Adapter<BaseHolder> {

    private RecyclerClickInterface clickInterface;
    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public BaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setClickInterface(RecyclerClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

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
            case 3:
                baseHolder = new ImageQuestionItemHolder(inflate(R.layout.row_image_question_item, parent));
                break;
            case 4:
                baseHolder = new TeamHolder(inflate(R.layout.row_team, parent));
                break;
            case 5:
                baseHolder = new InventoryHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 6:
                baseHolder = new InventoryDetailHolder(inflate(R.layout.row_inventory_detail, parent));
                break;
            case 7:
                baseHolder = new CustomerAccountHolder(inflate(R.layout.row_new_customer, parent));
                break;
            case 8:
                baseHolder = new SubAreaHolder(inflate(R.layout.row_area, parent));
                break;
            case 9:
                baseHolder = new AddressListHolder(inflate(R.layout.row_company, parent));
                break;
            case 10:
                baseHolder = new CompanyHolder(inflate(R.layout.row_company, parent));
                break;
            case 11:
                baseHolder = new PlanHolder(inflate(R.layout.row_plan, parent));
                break;
            case 12:
                baseHolder = new CrmResellerHolder(inflate(R.layout.row_company, parent));
                break;
            case 13:
                baseHolder = new TpTaskHolder(inflate(R.layout.row_tp_task, parent));
                break;
            case 14:
                baseHolder = new SyncPaymentCollectionHolder(inflate(R.layout.row_sync_payment_collection, parent));
                break;
            case 15:
                baseHolder = new SyncNoPaymentCollectionHolder(inflate(R.layout.row_sync_no_payment_collection, parent));
                break;
            case 16:
                baseHolder = new BluetoothDeviceHolder(inflate(R.layout.row_bluetooth_device, parent));
                break;
            // 17 to 23: the fixed types of ListItemPickerAdapter (stock checkout pickers and lists).
            case 17:
                baseHolder = new SelectCompanyHolder(inflate(R.layout.row_select_item, parent));
                break;
            case 18:
                baseHolder = new SelectEmployeeHolder(inflate(R.layout.row_select_item, parent));
                break;
            case 19:
                baseHolder = new SelectCategoryHolder(inflate(R.layout.row_select_item, parent));
                break;
            case 20:
                baseHolder = new SelectProductHolder(inflate(R.layout.row_select_item, parent));
                break;
            case 21:
                baseHolder = new AssignProductHolder(inflate(R.layout.row_assign_product, parent));
                break;
            case 22:
                baseHolder = new AssignProductListHolder(inflate(R.layout.row_assign_product_list, parent));
                break;
            case 23:
                baseHolder = new SelectProductAssignHolder(inflate(R.layout.row_select_product_assign, parent));
                break;
            case 24:
                baseHolder = new LeadAssignedHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 25:
                baseHolder = new ServiceAndPlanHolder(inflate(R.layout.row_service_and_plan, parent));
                break;
            case 26:
                baseHolder = new StatusHistoryHolder(inflate(R.layout.row_status_history, parent));
                break;
            case 27:
                baseHolder = new FollowUpHistoryHolder(inflate(R.layout.row_follow_up_history, parent));
                break;
            case 29:
                baseHolder = new PlanWithChargesHolder(inflate(R.layout.row_plan_with_charges, parent));
                break;
            case 30:
                baseHolder = new SelectServiceWithPlansHolder(inflate(R.layout.row_select_service_with_plans, parent));
                break;
            case 31:
                baseHolder = new SelectPlansHolder(inflate(R.layout.row_select_plan, parent));
                break;
            case 34:
                baseHolder = new EnquiryDataHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 41:
                baseHolder = new ServiceAndPlanEnquiryHolder(inflate(R.layout.row_service_and_plan, parent));
                break;
            case 42:
                baseHolder = new ChargesHolder(inflate(R.layout.row_charges, parent));
                break;
            case 43:
                baseHolder = new PendingInventoryHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 44:
                baseHolder = new TaskHolder(inflate(R.layout.row_tp_task, parent));
                break;
            case 46:
                baseHolder = new OfflineCafHolder(inflate(R.layout.row_offline_caf, parent));
                break;
            case 58:
                baseHolder = new GenericFollowUpHistoryHolder(inflate(R.layout.row_follow_up_history, parent));
                break;
            case 59:
                baseHolder = new DisconnectionTicketHolder(inflate(R.layout.row_disconnection_ticket, parent));
                break;
            case 64:
                baseHolder = new CollectedInventoryHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 65:
                baseHolder = new EmpCashierStatsHolder(inflate(R.layout.row_emp_cashier_stats, parent));
                break;
            case 66:
                baseHolder = new EmpStatsActivity.CollUsersHolder(inflate(R.layout.row_coll_users, parent));
                break;
            case 67:
                baseHolder = new InventoryCustomerListHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 68:
                baseHolder = new NewCustomerAccountHolder(inflate(R.layout.row_new_customer, parent));
                break;
            case 69:
                baseHolder = new InventoryReplaceSubmitHolder(inflate(R.layout.row_inventory, parent));
                break;
            case 71:
                baseHolder = new Location1FilterHolder(inflate(R.layout.row_filter_location, parent));
                break;
            // 72: filter screens, 80: MultipleSelectList; both are selectable level-2 names.
            case 72:
            case 80:
                baseHolder = new Location2FilterHolder(inflate(R.layout.row_filter_location, parent));
                break;
            case 79:
                baseHolder = new GenDasboardStatsHolder(inflate(R.layout.row_gen_dashboard_stats, parent));
                break;
            default:
                throw new IllegalArgumentException("Invalid View Type");
        }
        baseHolder.setClickListener(clickInterface);
        return baseHolder;
    }

    private View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.onBind(position, list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface RecyclerClickInterface {
        /**
         * v is the row view, position the row's adapter position, data the item the row reported
         * and actionType the holder's event code.
         */
        void onItemClick(View v, int position, Object data, int actionType);
    }
}
