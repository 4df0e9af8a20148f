/*
 * Defines the navigation drawer entries, each with a display label, a click id and an icon
 * resource. It turns them into DataModel rows for the menu, or maps a click id back to its entry.
 * The click ids run 0 to 25 in declaration order, so each one equals the constant's ordinal.
 */
package com.welterex.tripleplay.Enum;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.DataModel;

import java.util.ArrayList;
import java.util.List;

///
///
///Any changes done here will reflect in menu
///
///
public enum  DrawerDataEnum {

    HOME("Home",0,R.mipmap.newcaf),
    NEWCAF("New CAF",1,R.mipmap.newcaf),
    MYCAFS("My CAFS",2,R.mipmap.mycafs),
    OFFLINE_CAFS("Offline Cafs",3,R.mipmap.mycafs),
    SYNC_PAYMENT("Sync Payment",4,R.mipmap.sync),
    INVENTOTY_ASSIGNED("Assign Inventory",5,R.mipmap.biometric),
    CRM_DUES("Crm Dues",6,R.drawable.ic_find_replace_black_24dp),
    PENDING_INVENTORY_CONFIRMATION("Pending Inventory Confirmation",7,R.mipmap.biometric),
    INVENTORY_SUBMIT("Inventory Submit",8,R.mipmap.biometric),
    CRM("CRM",9,R.mipmap.newcaf),
    GENERIC_CRM("Generic CRM",10,R.mipmap.newcaf),
    GENERIC_CRM_AP("A.P. Tickets",11,R.mipmap.newcaf),
    STOCK_CHECKOUT("Stock Checkout",12,R.mipmap.biometric),
    TRIPLEPLAYSTAFF("Triple Play Staff",13,R.mipmap.staff_login),
    TRIPLEPLAYBROADBAND("Tripleplay Broadband",14,R.mipmap.staff_login),
    MYTEAM("My Team",15,R.mipmap.mycafs),
    ASSIGNED_CAFS("Assigend CAFs",16,R.mipmap.mycafs),
    EMP_STATS("Coll. Stats",17,R.mipmap.mycafs),
    NOTIFICATIONS("Notifications",18,R.mipmap.notifications),
    PROFILE("Profile",19,R.mipmap.profile),
    TASKS("Tasks",20,R.mipmap.tasks),
    LEAVE("Mark Leave",21,R.mipmap.ic_contacts_black),
    BIOMETRIC("Attendance",22,R.mipmap.fingerprint),
    REPORTING("Reporting Manager",23,R.mipmap.reporting_black),
    ABOUTUS("About Us",24,R.mipmap.biometric),
    LOGOUT("Log Out",25,R.mipmap.logout);




    /**
     * Holds the display label. The inherited name() still returns the constant's identifier, such
     * as OFFLINE_CAFS, while getName() returns this label.
     */
    public String name;
    public int clickId;
    public int icon_id;


    DrawerDataEnum(String name, int clickid, int icon_id) {
        this.name = name;
        this.clickId = clickid;
        this.icon_id=icon_id;
    }

    public String getName() {
        return name;
    }

    public int getClickId() {
        return clickId;
    }

    public int getIcon_id() {
        return icon_id;
    }

    /**
     * Builds one new DataModel per constant in declaration order, so the menu lists entries in the
     * order they are declared above.
     */
    public static List<DataModel> getAllDrawerItems()
    {
        List<DataModel> list=new ArrayList<>();
        for (DrawerDataEnum drawerDataEnum:DrawerDataEnum.values())
        {
            DataModel dataModel=new DataModel();
            dataModel.setName(drawerDataEnum.getName());
            dataModel.setClickId(drawerDataEnum.getClickId());
            dataModel.setIcon(drawerDataEnum.getIcon_id());
            list.add(dataModel);
        }
        return list;
    }
    /**
     * Scans the constants linearly and returns the first whose click id matches, or null when none
     * does, so callers must handle null for ids outside 0 to 25.
     */
    public static DrawerDataEnum findByClick( int click)
    {
        for (DrawerDataEnum drawerDataEnum:DrawerDataEnum.values())
        {
            DrawerDataEnum.values();
            if(click==drawerDataEnum.getClickId())
                return  drawerDataEnum;
        }
        return null;
    }


}
