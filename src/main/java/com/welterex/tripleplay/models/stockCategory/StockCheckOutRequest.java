/*
 * Collects the values for a stock check-out: challan number, date, salesman and transfer-employee
 * ids, purpose code, fromCompanyId, companyId, inventory type code and the ProductModel lines. It
 * also holds two companies and an employee as full objects. Unlike the response models, it has no
 * Gson annotations and does not implement Serializable. Any Gson conversion of it therefore uses
 * the Java field names as JSON keys, and a Gson that requires @Expose writes none of them. The
 * primitive ids and codes read 0 until they are set.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.user.UserModel;

import java.util.List;

public class StockCheckOutRequest {


    private String challanNo;
    private String date;

    private long salesmanId;

    private long stockTransferEmployeeId;

    /**
     * A String here, whereas SaveInventoryData keeps purposeCode as an Integer and salesmanId as
     * an Integer rather than a long.
     */
    private String purposeCode;

    private int fromCompanyId;

    private int companyId;

    private int inventoryTypeCode;

    private List<ProductModel> products;

    /**
     * byCompany, whichCompany and employee are set apart from the numeric ids, and no code here
     * derives either one from the other.
     */
    private AllCompany byCompany;

    private AllCompany whichCompany;

    private UserModel employee;

    public long getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(long salesmanId) {
        this.salesmanId = salesmanId;
    }

    public long getStockTransferEmployeeId() {
        return stockTransferEmployeeId;
    }

    public void setStockTransferEmployeeId(long stockTransferEmployeeId) {
        this.stockTransferEmployeeId = stockTransferEmployeeId;
    }

    public AllCompany getByCompany() {
        return byCompany;
    }

    public void setByCompany(AllCompany byCompany) {
        this.byCompany = byCompany;
    }

    public AllCompany getWhichCompany() {
        return whichCompany;
    }

    public void setWhichCompany(AllCompany whichCompany) {
        this.whichCompany = whichCompany;
    }

    public String getChallanNo() {
        return challanNo;
    }

    public void setChallanNo(String challanNo) {
        this.challanNo = challanNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public UserModel getEmployee() {
        return employee;
    }

    public void setEmployee(UserModel employee) {
        this.employee = employee;
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }

    public int getFromCompanyId() {
        return fromCompanyId;
    }

    public void setFromCompanyId(int fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getInventoryTypeCode() {
        return inventoryTypeCode;
    }

    public void setInventoryTypeCode(int inventoryTypeCode) {
        this.inventoryTypeCode = inventoryTypeCode;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list show up here.
     */
    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }
}
