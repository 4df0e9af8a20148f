/*
 * Builds the home grid from the drawer item list, drops the items the signed-in salesman's role
 * does not permit, and routes a tap either to a new activity or to a fragment swapped into the
 * content frame. On start and on each later resume it requests the salesman's profile, copying the
 * reseller onto the shared SalesmanProfileData singleton, and the global data, showing an update
 * dialog when the Play Store version is newer. A flag keeps the first resume from repeating the
 * requests initViews already sent. Logging out and starting a new CAF are both refused while
 * offline CAFs remain unsynced.
 */
package com.welterex.tripleplay.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.Enum.DrawerDataEnum;
import com.welterex.tripleplay.Listener.ChangeFragmentListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AssignedCafActivity;
import com.welterex.tripleplay.activities.CrmDuesActivity;
import com.welterex.tripleplay.activities.CustomerAccountListActivity;
import com.welterex.tripleplay.activities.EmpStatsActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmDashbaordActivity;
import com.welterex.tripleplay.activities.InventoryAssignedActivity;
import com.welterex.tripleplay.activities.LoginActivity;
import com.welterex.tripleplay.activities.NotificationActivity;
import com.welterex.tripleplay.activities.OfflineCafActivity;
import com.welterex.tripleplay.activities.PendingInventoryConfirmationActivity;
import com.welterex.tripleplay.activities.ReportingManagerActivity;
import com.welterex.tripleplay.activities.SyncPaymentCollectionActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;
import com.welterex.tripleplay.activities.crm.MyCafActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockCheckoutActivity;
import com.welterex.tripleplay.inventory_replace.InventoryReplaceFragment;
import com.welterex.tripleplay.models.DataModel;
import com.welterex.tripleplay.models.GlobalData.EkycMobileApp;
import com.welterex.tripleplay.models.GlobalData.GlobalDataResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.OfflineCafDataBase;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.CustomListAdapterInterface;
import galbeza.framework.utility.Preferences;

public class NewHomeFragment extends AppBaseFragment implements CustomListAdapterInterface, galbeza.framework.ListAdapters.CustomListAdapterInterface, AdapterView.OnItemClickListener {
    private GridView mGvHome;
    /**
     * Holds the items the grid shows. It is filled once in setGridAdapter and trimmed by
     * removeDrawerItem, and both getView and onItemClick index into it by grid position, so it
     * must stay in step with the adapter.
     */
    private List<DataModel> itemsList = new ArrayList<>();
    private CustomListAdapter mCustomGridAdapter;
    private ChangeFragmentListener changeFragmentListener;
    private int clickedId;
    /**
     * Set true at the end of initViews so that the first onResume after it skips the profile and
     * global data requests that were just sent.
     */
    private boolean requestsSentInInitViews;

    public static NewHomeFragment getInstance(ChangeFragmentListener changeFragmentListener) {
        NewHomeFragment f = new NewHomeFragment();
        f.changeFragmentListener = changeFragmentListener;
        return f;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_new_home;
     }

    @Override
    public void initViews() {
        initActivityToolBar("Triple Play");
        // Must run before setGridAdapter, which attaches the adapter and click listener to the
        // grid view found here.
        initFragmentsViews();
        setGridAdapter();
        getGlobalData();
        updateUserDetails();
        requestsSentInInitViews = true;

    }

    @Override
    public void onPreExecute(int reqId) {
        super.onPreExecute(reqId);
        if (reqId != AppConstants.TASK_CODES.GET_GLOBAL_DATA)
            hideProgressBar();
        else
            showProgressBar();
    }

    private void getGlobalData() {
        executeTask(AppConstants.TASK_CODES.GET_GLOBAL_DATA, ApiRequestGenerator.getGlobalDataMobile());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after initViews only clears the flag and returns. Later resumes, such
        // as coming back from another activity, refresh the profile and recheck the app version.
        if (requestsSentInInitViews) {
            requestsSentInInitViews = false;
            return;
        }
        updateUserDetails();
        getGlobalData();
    }

    private void updateUserDetails() {
        // Without a singleton or a salesman id no profile request is sent, and the reseller keeps
        // its current value.
        if (SalesmanProfileData.getInstance() != null && SalesmanProfileData.getInstance().getId() != null) {
            executeTask(AppConstants.TASK_CODES.GET_USER_PROFILE, ApiRequestGenerator.getProfileData(SalesmanProfileData.getInstance().getId(), false));
        }
    }

    @Override
    public void onPostExecute(Object object, int reqId, Object... extraParams) {
        super.onPostExecute(object, reqId, extraParams);
        // Each response is cast according to its request code. A response whose error flag is true
        // is ignored, so nothing on screen or in the singleton changes.
        switch (reqId) {
            case AppConstants.TASK_CODES.GET_USER_PROFILE:
                ProfileResponse profileResponse = (ProfileResponse) object;
                if (!profileResponse.getError()) {
                    updateSalesmanDetail(profileResponse.getData());
                }

                break;

            case AppConstants.TASK_CODES.GET_GLOBAL_DATA:
                GlobalDataResponse globalDataResponse = (GlobalDataResponse) object;
                if (!globalDataResponse.getError()) {
                    onGlobalDataResponseReceived(globalDataResponse.getData().getEkycMobileApp());
                }
                break;
        }
    }

    private void onGlobalDataResponseReceived(EkycMobileApp ekycMobileApp) {
        // 115 is the installed app's version code
        int versionCode = 115;
        // The dialog appears only when the store's code is strictly greater. For example, a store
        // code of 116 shows it, while 115 or lower does nothing.
        if (versionCode < ekycMobileApp.getPlayStoreVersionCode()) {
            buildAlertMessageUpdateApp(ekycMobileApp);
        }
    }

    private void buildAlertMessageUpdateApp(final EkycMobileApp ekycMobileApp) {
        // The dialog is not cancelable, so a back press or an outside touch cannot dismiss it; the
        // user must choose Update or Close.
        final android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage(ekycMobileApp.getMessage())
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Opens the store entry for this package through the market
                                // scheme, leaving the app to the store to update.
                                String linkUrl = "market://details?id=com.welterex.tripleplay";
                                Uri uri = Uri.parse(linkUrl);
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);

                            }
                        }).setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // On a forced upgrade, Close finishes the hosting activity so the user
                        // cannot go on with the old version; otherwise it only dismisses the
                        // dialog.
                        if (ekycMobileApp.isForceUpgrade())
                            getActivity().finish();
                        else
                            dialog.cancel();
                    }
                });
        final android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    private void updateSalesmanDetail(ProfileData data) {
        // Only the reseller is copied onto the shared profile. A null reseller in the response
        // leaves the previously stored one in place.
        if (data.getReseller() != null) {
            SalesmanProfileData.getInstance().setReseller(data.getReseller());
        }
    }

    private void setGridAdapter() {

        // Starts from every drawer item and then removes those the salesman may not see. Items
        // whose name matches none of the checks below always stay.
        if (!CollectionUtils.isEmpty(DrawerDataEnum.getAllDrawerItems())) {
            itemsList.addAll(DrawerDataEnum.getAllDrawerItems());
            // The loop walks a copy because removeDrawerItem deletes from itemsList. Removing from
            // the list being indexed would shift later items down and skip one on each removal.
            List<DataModel> itemsListNew = new ArrayList<>();
            itemsListNew.addAll(itemsList);
            for (int i = 0; i < itemsListNew.size(); i++) {
                if (itemsListNew.get(i) != null) {
                    // Names are matched case-insensitively, and each one maps to a permission
                    // selector for removeDrawerItem. For example, "Stock Checkout" passes 2, so it
                    // stays only when the role's stock checkout permission is set.
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Assign Inventory")) {
                        removeDrawerItem(itemsListNew.get(i), 1);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Stock Checkout")) {
                        removeDrawerItem(itemsListNew.get(i), 2);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Home")) {
                        // "Home" and "About Us" pass 0, which reaches the default branch, so both
                        // are always removed while a profile exists.
                        removeDrawerItem(itemsListNew.get(i), 0);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("About Us")) {
                        removeDrawerItem(itemsListNew.get(i), 0);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Triple Play Staff")) {
                        removeDrawerItem(itemsListNew.get(i), 3);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Tripleplay Broadband")) {
                        removeDrawerItem(itemsListNew.get(i), 4);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Sync Payment")) {
                        removeDrawerItem(itemsListNew.get(i), 5);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("New CAF")) {
                        removeDrawerItem(itemsListNew.get(i), 6);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("My CAFS")) {
                        removeDrawerItem(itemsListNew.get(i), 7);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Assigend CAFs")) {
                        removeDrawerItem(itemsListNew.get(i), 8);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("CRM")) {
                        removeDrawerItem(itemsListNew.get(i), 9);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Generic CRM")) {
                        removeDrawerItem(itemsListNew.get(i), 10);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Inventory Submit")) {
                        removeDrawerItem(itemsListNew.get(i), 11);
                    }
                    if (itemsListNew.get(i).getName().equalsIgnoreCase("Crm Dues")) {
                        removeDrawerItem(itemsListNew.get(i), 12);
                    }
                }
            }
        }
        // The adapter renders each row by calling back into getView here, using the same itemsList
        // instance that was just filtered.
        mCustomGridAdapter = new CustomListAdapter<DataModel>(getActivity(), R.layout.row_drawer_elements, itemsList, this);
        mGvHome.setAdapter(mCustomGridAdapter);
        mGvHome.setOnItemClickListener(this);

    }

    private void initFragmentsViews() {

        mGvHome = (GridView) findView(R.id.gv_home);
    }

    // Removes the item unless the salesman's role grants the permission selected by i; 0 always removes
    private void removeDrawerItem(DataModel itemsListNew, int i) {
        // With no profile singleton nothing is removed, not even for selector 0, so the grid keeps
        // every item.
        if (SalesmanProfileData.getInstance() != null) {
            SalesmanProfileData salesmanProfileData = SalesmanProfileData.getInstance();
            switch (i) {
                case 1:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isInventoryAssign()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;
                case 2:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isStockCheckout()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;
                case 3:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isPaymentCollectionAdmin()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;
                case 4:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isPaymentCollectionCrm()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;
                case 5:
                    // Sync Payment is removed only when both payment collection permissions are
                    // missing. For example, a role with CRM collection but no admin collection
                    // still sees it.
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isPaymentCollectionCrm()
                            && !salesmanProfileData.getRole().getPermission().getMobileAppPermission().isPaymentCollectionAdmin())
                        itemsList.remove(itemsListNew);
                    break;

                case 6:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().geteCaf().isNewCaf()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;

                case 7:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().geteCaf().isMyCaf()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;

                case 8:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().geteCaf().isAssignedCaf()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;

                case 9:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().getCrm().isAccess()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;

                case 10:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().getGenericCrm().isAccess()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;
                case 11:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isInventorySubmit()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;
                case 12:
                    if (!salesmanProfileData.getRole().getPermission().getMobileAppPermission().isCrmDues()) {
                        itemsList.remove(itemsListNew);
                    }
                    break;

                default:
                    // A selector with no case of its own removes the item without checking any
                    // permission.
                    itemsList.remove(itemsListNew);
            }


        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;

        // Dispatch is on the exact item name, so it is case-sensitive, unlike the filter in
        // setGridAdapter. A name not listed below does nothing on tap.
        DataModel selectedItem = itemsList.get(position);
        if (selectedItem != null) {
            switch (selectedItem.getName()) {
                case "New CAF":
                    // A new CAF is refused while any offline CAF is stored, so saved offline work
                    // has to be synced first.
                    if (OfflineCafDataBase.getOfflineCafs() != null && CollectionUtils.isNotEmpty(OfflineCafDataBase.getOfflineCafs().getData())) {
                        showToast("Please Sync the Offline Caf before creating the new Caf");
                    } else {
                        addFragment(HomeFragment.getInstance(), false);
                    }
                    break;
                case "My CAFS":
                    startNextActivity(MyCafActivity.class);
                    break;

                case "My Team":
                    addFragment(MyTeamFragment.getInstance(),false);
                    break;

                case "Profile":
                    addFragment(ProfileFragment.getInstance(),false);
                    break;

                case "Sync Payment":
                    startNextActivity(SyncPaymentCollectionActivity.class);
                    break;

                case "Tasks":
                    bundle = new Bundle();
                    bundle.putInt("from screen", AppConstants.FROM_SCREEN.TASK);
                    startNextActivity(bundle, CrmActivity.class);
                    break;
                case "Mark Leave":
                    addFragment(LeaveFragment.getInstance(),false);
                    break;
                case "Attendance":
                    addFragment(PunchingFragment.getInstance(),false);
                    break;


                case "Reporting Manager":
                    // Resets the shared static selection in DrawerFragment before leaving for
                    // another activity, and the other activity-launching cases below do the same.
                    DrawerFragment.clickedId = 0;
                    startNextActivity(ReportingManagerActivity.class);
                    break;

                case "Triple Play Staff":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(CustomerAccountListActivity.class);
                    break;
                case "Tripleplay Broadband":
                    DrawerFragment.clickedId = 0;
                    bundle = new Bundle();
                    bundle.putBoolean("isCrmBroadband", true);
                    startNextActivity(bundle, CustomerAccountListActivity.class);
                    break;
                case "About Us":
                    addFragment(AboutUsFragment.getInstance(),false);
                    break;
                case "Assign Inventory":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(InventoryAssignedActivity.class);
                    break;
                case "Crm Dues":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(CrmDuesActivity.class);
                    break;
                case "Pending Inventory Confirmation":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(PendingInventoryConfirmationActivity.class);
                    break;
                case "Stock Checkout":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(StockCheckoutActivity.class);
                    break;
                case "Inventory Submit":
                    addFragment(InventoryReplaceFragment.getInstance(),false);
                    break;
                case "Notifications":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(NotificationActivity.class);
                    break;
                case "Coll. Stats":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(EmpStatsActivity.class);
                    break;
                case "CRM":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(CrmActivity.class);
                    break;
                case "Generic CRM":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(GenericCrmActivity.class);
                    break;
                case "A.P. Tickets":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(GenericCrmDashbaordActivity.class);
                    break;
                case "Assigend CAFs":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(AssignedCafActivity.class);
                    break;
                case "Offline Cafs":
                    DrawerFragment.clickedId = 0;
                    startNextActivity(OfflineCafActivity.class);
                    break;
                case "Log Out":
                    DrawerFragment.clickedId = 0;
                    // Logout is refused while offline CAFs remain, since clearing preferences
                    // below could lose them. Otherwise tracking stops, all stored preferences are
                    // wiped, this activity finishes and the login screen opens.
                    if (OfflineCafDataBase.getOfflineCafs() != null && CollectionUtils.isNotEmpty(OfflineCafDataBase.getOfflineCafs().getData())) {
                        showToast("Please Sync the Offline Caf before Logging Out");
                    } else {
                        showToast("Logged Out");
                        LocationTrackerUtil.stopTracker(getContext());
                        Preferences.deleteAllData();
                        getActivity().finish();
                        startNextActivity(LoginActivity.class);
                    }
                    break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, int layoutId, LayoutInflater inflater) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataModel dAtaModel = itemsList.get(position);
        // Text is set only for a non-empty name, while the icon is set for every row.
        if (!TextUtils.isEmpty(dAtaModel.getName()))
            holder.name.setText(dAtaModel.getName());
        holder.image.setImageResource(dAtaModel.getIcon());
        return convertView;
    }

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // When the back stack holds more than one entry, one entry is popped before the content
        // frame is replaced. Every caller in this class passes false, so the replaced fragment
        // gets no back stack entry of its own.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Caches the name and icon views of one grid row so that getView can fill a recycled row
     * without looking them up again.
     */
    private class ViewHolder {
        private TextView name;
        private ImageView image;

        private ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            image = (ImageView) view.findViewById(R.id.iv_image);
        }

    }
}
