/*
 * Builds the app's navigation drawer: a header plus a list of drawer items taken from
 * DrawerDataEnum, filtered by the logged-in salesman's role permissions. A tap on an item maps its
 * display name to an action: it either swaps a fragment into content_frame through addFragment or
 * launches an activity. initViews must run its steps in order: the header is inflated before the
 * adapter adds it, and the adapter exists before initDrawerList notifies it. itemsList is shared
 * by this fragment and the adapter, so filtering it and calling notifyDataSetChanged is what
 * changes the visible rows. Item names act as keys in both the permission filter and the click
 * switch, so a renamed item must be changed in both places.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welterex.tripleplay.Enum.DrawerDataEnum;
import com.welterex.tripleplay.Listener.ChangeFragmentListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.AssignedCafActivity;
import com.welterex.tripleplay.activities.CrmDuesActivity;
import com.welterex.tripleplay.activities.CustomerAccountListActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmDashbaordActivity;
import com.welterex.tripleplay.activities.InventoryAssignedActivity;
import com.welterex.tripleplay.activities.InventorySubmissionActivity;
import com.welterex.tripleplay.activities.LoginActivity;
import com.welterex.tripleplay.activities.NotificationActivity;
import com.welterex.tripleplay.activities.OfflineCafActivity;
import com.welterex.tripleplay.activities.ReportingManagerActivity;
import com.welterex.tripleplay.activities.SyncPaymentCollectionActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;
import com.welterex.tripleplay.activities.crm.MyCafActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockCheckoutActivity;
import com.welterex.tripleplay.models.Customer.response.CustomerResponse;
import com.welterex.tripleplay.models.DataModel;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.OfflineCafDataBase;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;

/**
 * Also serves as its own adapter row provider through getView and as a ChangeFragmentListener, so
 * other fragments can route fragment changes through addFragment here.
 */
public class DrawerFragment extends AppBaseFragment implements CustomListAdapterInterface, AdapterView.OnItemClickListener, ChangeFragmentListener {
    private CustomListAdapter customAdepter;
    DrawerLayout drawerLayout;
    private View headerView;
    /**
     * The adapter holds this same list, so it must be changed in place (add/remove) rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    List<DataModel> itemsList = new ArrayList<>();
    private ChangeFragmentListener changeFragmentListener;
    private CustomerResponse customerResponse;
    ListView listView;
    /**
     * Static, so the value is shared across all instances and readable as
     * DrawerFragment.clickedId; many drawer actions reset it to 0 before launching their screen.
     */
    public static int clickedId;

    public DrawerFragment() {
    }

    /**
     * Dependencies are set directly on the fields, not passed through an arguments Bundle;
     * changeFragmentListener and drawerLayout may be null, and initViews and addFragment check for
     * that.
     */
    public static DrawerFragment getInstance(ArrayList<String> options, ChangeFragmentListener changeFragmentListener, DrawerLayout drawerLayout, CustomerResponse customerResponse) {
        DrawerFragment fragment = new DrawerFragment();
        fragment.changeFragmentListener = changeFragmentListener;
        fragment.customerResponse = customerResponse;
        fragment.drawerLayout = drawerLayout;
        return fragment;
    }


    @Override
    public void initViews() {
        // Inflated with no parent because it is attached later through addHeaderView rather than
        // placed in a layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_drawer, null);
        setHeaderData();
        setAdapter();
        initDrawerList();
        // The home screen is shown at startup only when a listener was supplied; true means
        // addFragment also puts this transaction on the back stack.
        if (changeFragmentListener != null) {
            NewHomeFragment newHomeFragment = NewHomeFragment.getInstance(changeFragmentListener);
            changeFragmentListener.addFragment(newHomeFragment, true);
        }
    }



    private void setAdapter() {
        listView = (ListView) findView(R.id.list_view);
        customAdepter = new CustomListAdapter(getActivity(), R.layout.row_drawer_item, itemsList, this);
        listView.setAdapter(customAdepter);
        // With the header added, ListView position 0 is the header and every drawer item sits one
        // position lower than its index in itemsList.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        // The click on ll_main reaches onClick, which only defers to the base class.
        setOnClickListener(R.id.ll_main);
    }

    private void initDrawerList() {
        // If the enum yields no items, the list stays empty and the adapter is never notified.
        if (!CollectionUtils.isEmpty(DrawerDataEnum.getAllDrawerItems())) {
            itemsList.addAll(DrawerDataEnum.getAllDrawerItems());
            // Loops over a copy because removeDrawerItem removes from itemsList; walking itemsList
            // by index while removing would shift later items and skip some.
            List<DataModel> copyList = new ArrayList<>();
            copyList.addAll(itemsList);
            for (int i = 0; i < copyList.size(); i++) {

                if (copyList.get(i) != null) {
                    // Each known name is mapped to a permission code from 1 to 12 that
                    // removeDrawerItem switches on; for example "Stock Checkout" gives 2, and the
                    // item is removed only if isStockCheckout() is false. Names are compared
                    // ignoring case here.
                    if (copyList.get(i).getName().equalsIgnoreCase("Assign Inventory")) {
                        removeDrawerItem(copyList.get(i), 1);
                    }
                    if (copyList.get(i).getName().equalsIgnoreCase("Stock Checkout")) {
                        removeDrawerItem(copyList.get(i), 2);
                    }
                    if (copyList.get(i).getName().equalsIgnoreCase("Triple Play Staff")) {
                        removeDrawerItem(copyList.get(i), 3);
                    }
                    if (copyList.get(i).getName().equalsIgnoreCase("Tripleplay Broadband")) {
                        removeDrawerItem(copyList.get(i), 4);
                    }

                    if (copyList.get(i).getName().equalsIgnoreCase("Sync Payment")) {
                        removeDrawerItem(copyList.get(i), 5);
                    }

                    if (copyList.get(i).getName().equalsIgnoreCase("New CAF")) {
                        removeDrawerItem(copyList.get(i), 6);
                    }
                    if (copyList.get(i).getName().equalsIgnoreCase("My CAFS")) {
                        removeDrawerItem(copyList.get(i), 7);
                    }

                    if (copyList.get(i).getName().equalsIgnoreCase("Assigend CAFs")) {
                        removeDrawerItem(copyList.get(i), 8);
                    }

                    if (copyList.get(i).getName().equalsIgnoreCase("CRM")) {
                        removeDrawerItem(copyList.get(i), 9);
                    }

                    if (copyList.get(i).getName().equalsIgnoreCase("Generic CRM")) {
                        removeDrawerItem(copyList.get(i), 10);
                    }
                    if (copyList.get(i).getName().equalsIgnoreCase("Inventory Submit")) {
                        removeDrawerItem(copyList.get(i), 11);
                    }
                    if (copyList.get(i).getName().equalsIgnoreCase("Crm Dues")) {
                        removeDrawerItem(copyList.get(i), 12);
                    }
                }
            }
            // A single refresh after all removals, so the list redraws once with the filtered
            // items.
            customAdepter.notifyDataSetChanged();
        }
    }

    // Removes the drawer item when the logged-in salesman lacks the matching permission
    private void removeDrawerItem(DataModel dataModel, int position) {
        // If no profile is loaded, nothing is removed and every item stays visible; when a profile
        // exists, the whole getRole().getPermission() chain must be non-null.
        if (SalesmanProfileData.getInstance() != null) {
            switch (position) {
                case 1:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isInventoryAssign() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 2:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isStockCheckout() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 3:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isPaymentCollectionAdmin() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 4:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isPaymentCollectionCrm() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 5:
                    // Sync Payment is removed if neither payment-collection permission is set, and
                    // also if the new-CAF permission is off; either check alone is enough. A
                    // second remove of an item already gone just returns false.
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isPaymentCollectionCrm() == false && SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isPaymentCollectionAdmin() == false) {
                        itemsList.remove(dataModel);
                    }
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().geteCaf().isNewCaf() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 6:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().geteCaf().isNewCaf() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 7:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().geteCaf().isMyCaf() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 8:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().geteCaf().isAssignedCaf() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 9:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isAccess() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 10:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isAccess() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 11:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isInventorySubmit() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
                case 12:
                    if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().isCrmDues() == false) {
                        itemsList.remove(dataModel);
                    }
                    break;
            }
        }

    }

    private void setHeaderData() {
        ImageView iv_header_drawer = (ImageView) headerView.findViewById(R.id.iv_header_drawer);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_drawer;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header
        if (position == 0)
            return;
        // Stays -1 for a name not listed below, so the second switch does nothing for that item.
        int index = -1;
        // Converts the ListView position to an itemsList index by skipping the header; tapping the
        // first row below the header (position 1) reads item 0.
        DataModel dataModel = itemsList.get(position - 1);
        if (dataModel != null) {
            // Unlike the filter in initDrawerList, a switch on a String matches case exactly, and
            // getName() must be non-null or the switch throws.
            switch (dataModel.getName()) {
                case "New CAF":
                    index = 0;
                    break;
                case "My CAFS":
                    index = 1;
                    break;
                case "Home":
                    index = 2;
                    break;
                case "My Team":
                    index = 3;
                    break;
                case "Profile":
                    index = 4;
                    break;
                case "Sync Payment":
                    index = 5;
                    break;
                case "Tasks":
                    index = 6;
                    break;
                case "Mark Leave":
                    index = 7;
                    break;
                case "Attendance":
                    index = 8;
                    break;
                case "Reporting Manager":
                    index = 9;
                    break;
                case "Triple Play Staff":
                    index = 10;
                    break;
                case "Tripleplay Broadband":
                    index = 11;
                    break;
                case "About Us":
                    index = 12;
                    break;
                case "Assign Inventory":
                    index = 13;
                    break;
                case "Stock Checkout":
                    index = 14;
                    break;
                case "Inventory Submit":
                    index = 15;
                    break;
                case "Notifications":
                    index = 16;
                    break;
                case "Assigend CAFs":
                    index = 17;
                    break;
                case "Offline Cafs":
                    index = 18;
                    break;
                case "Coll. Stats":
                    index = 19;
                    break;
                case "CRM":
                    index = 20;
                    break;
                case "Generic CRM":
                    index = 21;
                    break;
                case "A.P. Tickets":
                    index = 22;
                    break;
                case "Log Out":
                    index = 23;
                    break;
                case "Crm Dues":
                    index = 24;
                    break;
            }
            switch (index) {
                case 0:
                    // Creating a new CAF is blocked while offline CAFs are still stored; they must
                    // be synced first.
                    if (OfflineCafDataBase.getOfflineCafs() != null && CollectionUtils.isNotEmpty(OfflineCafDataBase.getOfflineCafs().getData())) {
                        showToast("Please Sync the Offline Caf before creating the new Caf");
                    } else {
                        // false keeps this transaction off the back stack.
                        addFragment(HomeFragment.getInstance(), false);
                    }
                    break;
                case 1:
                    startNextActivity(MyCafActivity.class);
                    break;
                case 2:
                    // true puts the transaction on the back stack, as at startup in initViews.
                    addFragment(NewHomeFragment.getInstance(changeFragmentListener), true);
                    break;
                case 3:
                    addFragment(MyTeamFragment.getInstance(), false);
                    break;
                case 4:
                    addFragment(ProfileFragment.getInstance(), false);
                    break;
                case 5:
                    startNextActivity(SyncPaymentCollectionActivity.class);
                    break;
                case 6:
                    Bundle bundle1 = new Bundle();
                    // Opens CrmActivity marked as coming from the task screen; the CRM item (index
                    // 20) opens the same activity with no extras.
                    bundle1.putInt("from screen", AppConstants.FROM_SCREEN.TASK);
                    startNextActivity(bundle1, CrmActivity.class);
                    break;
                case 7:
                    addFragment(LeaveFragment.getInstance(), false);
                    break;
                case 8:
                    addFragment(PunchingFragment.getInstance(), false);
                    break;
                case 9:
                    clickedId = 0;
                    startNextActivity(ReportingManagerActivity.class);
                    break;
                case 10:
                    startNextActivity(CustomerAccountListActivity.class);
                    break;
                case 11:
                    clickedId = 0;
                    Bundle bundle = new Bundle();
                    // The flag tells CustomerAccountListActivity to open in broadband mode; the
                    // staff item (index 10) opens it with no extras.
                    bundle.putBoolean("isCrmBroadband", true);
                    startNextActivity(bundle, CustomerAccountListActivity.class);
                    break;
                case 12:
                    addFragment(AboutUsFragment.getInstance(), false);
                    break;
                case 13:
                    clickedId = 0;
                    startNextActivity(InventoryAssignedActivity.class);
                    break;
                case 14:
                    clickedId = 0;
                    startNextActivity(StockCheckoutActivity.class);
                    break;
                case 15:
                    startNextActivity(InventorySubmissionActivity.class);
                    break;
                case 16:
                    clickedId = 0;
                    startNextActivity(NotificationActivity.class);
                    break;
                case 17:
                    clickedId = 0;
                    startNextActivity(AssignedCafActivity.class);
                    break;
                case 18:
                    clickedId = 0;
                    startNextActivity(OfflineCafActivity.class);
                    break;
                case 19:
                    clickedId = 0;
                    showToast("Coming Soon");
                    break;
                case 20:
                    clickedId = 0;
                    startNextActivity(CrmActivity.class);
                    break;
                case 21:
                    clickedId = 0;
                    startNextActivity(GenericCrmActivity.class);
                    break;
                case 22:
                    clickedId =0;
                    startNextActivity(GenericCrmDashbaordActivity.class);
                    break;
                case 23:
                    clickedId = 0;
                    showToast("Logged Out");
                    // Logout order: stop location tracking, wipe stored preferences, finish the
                    // current activity, then open the login screen.
                    LocationTrackerUtil.stopTracker(getContext());
                    Preferences.deleteAllData();
                    getActivity().finish();
                    startNextActivity(LoginActivity.class);
                    break;
                case 24:
                    clickedId = 0;
                    startNextActivity(CrmDuesActivity.class);
                    break;
            }
        }
    }

    /**
     * Rows are recycled: a new view gets a Holder stored in its tag, and a reused view reads that
     * Holder back. The position here counts itemsList entries only, because ListView wraps the
     * adapter and handles the header row itself.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent, int layoutId, LayoutInflater inflater) {
        Holder holder;
        if (null == view) {
            view = inflater.inflate(layoutId, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        DataModel dataModel = itemsList.get(position);
        holder.tv_name.setText(dataModel.getName());
        holder.iv_image.setImageResource(dataModel.getIcon());
        return view;
    }

    /**
     * If the back stack has more than one entry, one entry is popped first. The new fragment then
     * replaces whatever is in content_frame. Only when clearBackStack is true is this transaction
     * added to the back stack, so the back button can undo it. The drawer is closed afterwards if
     * a DrawerLayout was supplied.
     */
    @Override
    public void addFragment(Fragment fragment, boolean clearBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (clearBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.content_frame, fragment).commit();
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Caches a row's name and icon views so recycled rows skip findViewById.
     */
    class Holder {
        TextView tv_name;
        ImageView iv_image;

        private Holder(View v) {
            tv_name = (TextView) v.findViewById(R.id.textViewName);
            iv_image = (ImageView) v.findViewById(R.id.imageViewIcon);
        }
    }

}
