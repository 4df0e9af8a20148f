/*
 * Gson mapping of one block of collection figures, with amounts for cash, cheque, NEFT and swipe
 * card, a total, and per-mode lists of user and amount entries. The outer class and its CollUsers
 * entries both extend BaseAdapterModel with distinct view codes (EMP_COLL_STATS and COLL_USERS),
 * so summary rows and per-user rows can share one adapter list. total is read from JSON rather
 * than summed from the four modes. A mode amount and its user list are independent fields, so
 * their sums are not guaranteed to agree.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class EmpCollectionStats extends BaseAdapterModel {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Primitive doubles default to 0.0 when a key is absent, so a missing mode and a zero amount
     * look the same.
     */
    @SerializedName("cash")
    @Expose
    private double cash;

    @SerializedName("cheque")
    @Expose
    private double cheque;

    @SerializedName("neft")
    @Expose
    private double neft;

    @SerializedName("swipeCard")
    @Expose
    private double swipeCard;

    @SerializedName("total")
    @Expose
    private double total;

    /**
     * The user lists start empty, so a missing key yields an empty list. An explicit JSON null
     * still sets the field to null.
     */
    @SerializedName("cashUsers")
    @Expose
    private List<CollUsers> cashUsers = new ArrayList<>();

    @SerializedName("chequeUsers")
    @Expose
    private List<CollUsers> chequeUsers = new ArrayList<>();

    @SerializedName("neftUsers")
    @Expose
    private List<CollUsers> neftUsers = new ArrayList<>();

    @SerializedName("swipeCardUsers")
    @Expose
    private List<CollUsers> swipeCardUsers = new ArrayList<>();

    public List<CollUsers> getCashUsers() {
        return cashUsers;
    }

    public void setCashUsers(List<CollUsers> cashUsers) {
        this.cashUsers = cashUsers;
    }

    public List<CollUsers> getChequeUsers() {
        return chequeUsers;
    }

    public void setChequeUsers(List<CollUsers> chequeUsers) {
        this.chequeUsers = chequeUsers;
    }

    public List<CollUsers> getNeftUsers() {
        return neftUsers;
    }

    public void setNeftUsers(List<CollUsers> neftUsers) {
        this.neftUsers = neftUsers;
    }

    public List<CollUsers> getSwipeCardUsers() {
        return swipeCardUsers;
    }

    public void setSwipeCardUsers(List<CollUsers> swipeCardUsers) {
        this.swipeCardUsers = swipeCardUsers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getCheque() {
        return cheque;
    }

    public void setCheque(double cheque) {
        this.cheque = cheque;
    }

    public double getNeft() {
        return neft;
    }

    public void setNeft(double neft) {
        this.neft = neft;
    }

    public double getSwipeCard() {
        return swipeCard;
    }

    public void setSwipeCard(double swipeCard) {
        this.swipeCard = swipeCard;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.EMP_COLL_STATS;
    }

    /**
     * CollUsers is a non-static inner class, so creating one in code needs an enclosing
     * EmpCollectionStats instance (outer.new CollUsers()).
     */
    public class CollUsers extends BaseAdapterModel {
        @SerializedName("userId")
        @Expose
        private String userId;

        /**
         * amount is a String here, unlike the double totals in the outer class, so callers must
         * parse it before any arithmetic.
         */
        @SerializedName("amount")
        @Expose
        private String amount;

        private String mode;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        @Override
        public int getViewType() {
            return AppConstants.VIEW_CODES.COLL_USERS;
        }
    }
}
