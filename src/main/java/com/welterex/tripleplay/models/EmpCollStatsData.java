/*
 * Gson mapping of a collection summary for one date and name. It groups several EmpCollectionStats
 * blocks: the employee's own collection, a per-cashier list, the cashier-collected amount,
 * previous pending, total amount and total pending. Each block carries amounts per payment mode.
 * Nothing here checks or computes how the blocks relate, such as totals against parts; every value
 * is taken as the server sent it.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmpCollStatsData implements Serializable {
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("employeeCollection")
    @Expose
    private EmpCollectionStats employeeCollection;

    /**
     * Starts as an empty list, so a missing key leaves it empty when Gson builds the object
     * through the no-argument constructor. An explicit JSON null still replaces it with null.
     */
    @SerializedName("cashierwise")
    @Expose
    private List<EmpCollectionStats> cashierwise = new ArrayList<>();

    /**
     * The single-block fields have no initialiser and stay null when their key is missing, so
     * callers must check each before reading amounts.
     */
    @SerializedName("cashierCollected")
    @Expose
    private EmpCollectionStats cashierCollected;

    @SerializedName("previousPending")
    @Expose
    private EmpCollectionStats previousPending;

    /**
     * totalAmount and totalPending are full EmpCollectionStats blocks, not numbers; the overall
     * figure is their total field, with a per-mode breakdown alongside.
     */
    @SerializedName("totalAmount")
    @Expose
    private EmpCollectionStats totalAmount;

    @SerializedName("totalPending")
    @Expose
    private EmpCollectionStats totalPending;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EmpCollectionStats getEmployeeCollection() {
        return employeeCollection;
    }

    public void setEmployeeCollection(EmpCollectionStats employeeCollection) {
        this.employeeCollection = employeeCollection;
    }

    public List<EmpCollectionStats> getCashierwise() {
        return cashierwise;
    }

    public void setCashierwise(List<EmpCollectionStats> cashierwise) {
        this.cashierwise = cashierwise;
    }

    public EmpCollectionStats getCashierCollected() {
        return cashierCollected;
    }

    public void setCashierCollected(EmpCollectionStats cashierCollected) {
        this.cashierCollected = cashierCollected;
    }

    public EmpCollectionStats getPreviousPending() {
        return previousPending;
    }

    public void setPreviousPending(EmpCollectionStats previousPending) {
        this.previousPending = previousPending;
    }

    public EmpCollectionStats getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(EmpCollectionStats totalAmount) {
        this.totalAmount = totalAmount;
    }

    public EmpCollectionStats getTotalPending() {
        return totalPending;
    }

    public void setTotalPending(EmpCollectionStats totalPending) {
        this.totalPending = totalPending;
    }
}
