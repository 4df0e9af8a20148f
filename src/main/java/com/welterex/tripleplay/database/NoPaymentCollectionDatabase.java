/*
 * Keeps records of collections with no payment in their own Realm file and gives each new record
 * an integer id one above the current maximum. Deletion looks records up by that id, and the
 * listing orders them by it, highest first. Each operation opens its own transaction on the single
 * Realm instance created in the constructor.
 */
package com.welterex.tripleplay.database;

import com.welterex.tripleplay.models.payment.NoPaymentCollectionModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class NoPaymentCollectionDatabase {

    private static final String _ID = "id";
    private Realm mRealmInstance;

    public NoPaymentCollectionDatabase() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("NoPaymentCollectionDatabase.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        mRealmInstance = Realm.getInstance(config);
    }

    public void addNoPaymentCollection(NoPaymentCollectionModel model) {
        // The max is read before the write transaction opens; an empty table gives null and
        // numbering starts at 1, and stored ids 3 and 7 give 8. Deleting the top record lets its
        // id be handed out again.
        Number currentMaxNumber = mRealmInstance.where(NoPaymentCollectionModel.class).max(_ID);
        int nextID;
        if(currentMaxNumber == null){
            nextID = 1;
        }else{
            nextID = currentMaxNumber.intValue() + 1;
        }
        model.setId(nextID);
        mRealmInstance.beginTransaction();
        mRealmInstance.copyToRealm(model);
        mRealmInstance.commitTransaction();
    }

    /**
     * Deletes every record with this id inside one transaction and returns the result of
     * deleteAllFromRealm, which is false when nothing matched.
     */
    public boolean deleteNoPaymentCollectionById(long id) {
        mRealmInstance.beginTransaction();
        RealmResults<NoPaymentCollectionModel> customerNoPaymentResult = mRealmInstance.where(NoPaymentCollectionModel.class)
                .equalTo(_ID, id)
                .findAll();
        boolean isDeleted = customerNoPaymentResult.deleteAllFromRealm();
        mRealmInstance.commitTransaction();
        return isDeleted;
    }

    /**
     * Sorted descending by id, so the record with the highest id comes first; the returned objects
     * are detached copies.
     */
    public List<NoPaymentCollectionModel> getAllNoPaymentCollection() {
        mRealmInstance.beginTransaction();
        RealmResults<NoPaymentCollectionModel> noPaymentCollectionModels = mRealmInstance.where(NoPaymentCollectionModel.class)
                .sort(_ID, Sort.DESCENDING)
                .findAll();
        mRealmInstance.commitTransaction();
        return mRealmInstance.copyFromRealm(noPaymentCollectionModels);
    }
}
