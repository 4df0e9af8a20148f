/*
 * Stores payment collection records in their own Realm file and gives each new record an integer
 * id one above the largest stored id. The same id is the key for deleting a record and the sort
 * order for listing them, highest first. The Realm instance is opened once in the constructor and
 * shared by every method.
 */
package com.welterex.tripleplay.database;

import com.welterex.tripleplay.models.payment.PaymentCollectionModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class PaymentCollectionDatabase {

    private static final String _ID = "id";
    private Realm mRealmInstance;

    public PaymentCollectionDatabase() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("PaymentCollectionDatabase.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        mRealmInstance = Realm.getInstance(config);
    }

    public void addPaymentCollection(PaymentCollectionModel model) {
        // Computed outside the transaction; with no records max returns null, so the first id is
        // 1, and stored ids 2 and 5 make the next id 6.
        Number currentMaxNumber = mRealmInstance.where(PaymentCollectionModel.class).max(_ID);
        int nextID;
        if(currentMaxNumber == null){
            nextID = 1;
        }else{
            nextID = currentMaxNumber.intValue() + 1;
        }
        // The id is written onto the caller's model before it is copied in, so the caller's object
        // also carries the assigned id.
        model.setId(nextID);
        mRealmInstance.beginTransaction();
        mRealmInstance.copyToRealm(model);
        mRealmInstance.commitTransaction();
    }

    /**
     * Removes all records matching the id in one transaction; the returned flag comes from
     * deleteAllFromRealm and is false when nothing matched.
     */
    public boolean deletePaymentCollectionById(long id) {
        mRealmInstance.beginTransaction();
        RealmResults<PaymentCollectionModel> customerVisitResult = mRealmInstance.where(PaymentCollectionModel.class)
                .equalTo(_ID, id)
                .findAll();
        boolean isDeleted = customerVisitResult.deleteAllFromRealm();
        mRealmInstance.commitTransaction();
        return isDeleted;
    }

    /**
     * Returns detached copies ordered from highest id to lowest.
     */
    public List<PaymentCollectionModel> getAllPaymentCollection() {
        mRealmInstance.beginTransaction();
        RealmResults<PaymentCollectionModel> paymentCollectionModels = mRealmInstance.where(PaymentCollectionModel.class)
                .sort(_ID, Sort.DESCENDING)
                .findAll();
        mRealmInstance.commitTransaction();
        return mRealmInstance.copyFromRealm(paymentCollectionModels);
    }
}
