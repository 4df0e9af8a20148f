/*
 * Stores bank records in a dedicated Realm file, opened once per instance in the constructor. Each
 * write runs in its own transaction, and the list read returns detached copies. The schema version
 * is fixed and deleteRealmIfMigrationNeeded is set, so a schema mismatch wipes the stored banks
 * instead of migrating them.
 */
package com.welterex.tripleplay.database;

import com.welterex.tripleplay.models.bank.BankData;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

public class BankListDatabase {

    private Realm mRealmInstance;

    public BankListDatabase() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("BankListDatabase.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        mRealmInstance = Realm.getInstance(config);
    }

    public void addBank(BankData bankData) {
        mRealmInstance.beginTransaction();
        mRealmInstance.copyToRealm(bankData);
        mRealmInstance.commitTransaction();
    }

    /**
     * Commits one transaction per bank, so banks written before a failing one stay stored;
     * copyToRealmOrUpdate replaces a stored record with the same primary key.
     */
    public void addBankList(List<BankData> bankList) {
        for (BankData bank : bankList) {
            mRealmInstance.beginTransaction();
            mRealmInstance.copyToRealmOrUpdate(bank);
            mRealmInstance.commitTransaction();
        }
    }

    public List<BankData> getAllBankList() {
        mRealmInstance.beginTransaction();
        RealmResults<BankData> realmBankList = mRealmInstance.where(BankData.class).findAll();
        mRealmInstance.commitTransaction();
        return mRealmInstance.copyFromRealm(realmBankList);
    }

    /**
     * Queries without a transaction and only checks the count; true means at least one bank is
     * stored.
     */
    public boolean hasBanks() {
        RealmResults<BankData> realmBankList = mRealmInstance.where(BankData.class).findAll();
        return (realmBankList.size() > 0);
    }
}
