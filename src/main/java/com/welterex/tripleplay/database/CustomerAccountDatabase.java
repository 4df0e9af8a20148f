/*
 * Caches customer accounts in their own Realm file and converts between the plain
 * CustomerAccountData model and its Realm-backed counterpart at the boundary, so callers never
 * handle managed objects. A write upserts the whole converted list in one transaction. A read
 * returns either every stored account or only those whose userName matches, as detached copies
 * converted back to the plain model.
 */
package com.welterex.tripleplay.database;

import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.RealmCustomerAccountData;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

public class CustomerAccountDatabase {

    private static final String _ID = "crmId";
    /**
     * The Realm field name matched by the filtered overload; it must equal the field name in
     * RealmCustomerAccountData, or Realm rejects the query.
     */
    private static final String _USER_NAME = "userName";
    private Realm mRealmInstance;

    public CustomerAccountDatabase() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("CustomerAccountDatabase.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        mRealmInstance = Realm.getInstance(config);
    }

    /**
     * The list is converted before the transaction opens, and one transaction then upserts all
     * converted accounts by primary key.
     */
    public void addCustomerAccountList(List<CustomerAccountData> customerAccountList) {
        List<RealmCustomerAccountData> realmCustomerAccountDatas = RealmCustomerAccountData.convertToRealmCustomerAccount(customerAccountList);
        mRealmInstance.beginTransaction();
        mRealmInstance.copyToRealmOrUpdate(realmCustomerAccountDatas);
        mRealmInstance.commitTransaction();
    }

    public List<CustomerAccountData> getCustomerAccountList() {
        mRealmInstance.beginTransaction();
        RealmResults<RealmCustomerAccountData> customerAccountList = mRealmInstance.where(RealmCustomerAccountData.class)
                .findAll();
        mRealmInstance.commitTransaction();
        return RealmCustomerAccountData
                .convertToCustomerAccount(mRealmInstance.copyFromRealm(customerAccountList));
    }

    /**
     * equalTo does an exact, case-sensitive match by default; when no account has this userName,
     * the query yields an empty result rather than null.
     */
    public List<CustomerAccountData> getCustomerAccountList(String userName) {
        mRealmInstance.beginTransaction();
        RealmResults<RealmCustomerAccountData> customerAccountList = mRealmInstance.where(RealmCustomerAccountData.class)
                .equalTo(_USER_NAME, userName)
                .findAll();
        mRealmInstance.commitTransaction();
        return RealmCustomerAccountData
                .convertToCustomerAccount(mRealmInstance.copyFromRealm(customerAccountList));
    }
}
