/*
 * Holds one CAF payment record as an object that Realm can store and Gson can read from and write
 * to JSON, using the @SerializedName keys. The plain getters and setters and the
 * realmGet$/realmSet$ pairs all read and write the same private fields, so on an unmanaged
 * instance a value set through one path is seen through the other. getPritableData builds a
 * plain-text receipt from three sources: a CafPaymentModel argument, an UpdateCustomerData and the
 * shared SalesmanProfileData instance. It returns the receipt as a single string of
 * newline-separated lines. The class computes nothing else; every other member only stores or
 * returns a value.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.Utility.AppDateUtils;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_welterex_tripleplay_models_payment_CafPaymentModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Date;

/**
 * Extending RealmObject lets Realm persist the class. Java serialization also works because every
 * field is a String, Integer or Double, and all of these are Serializable.
 */
public class CafPaymentModel extends RealmObject implements Serializable,
        com_welterex_tripleplay_models_payment_CafPaymentModelRealmProxyInterface {
    @SerializedName("agentId")
    @Expose
    private String agentId;
    /**
     * amount is kept as text, while paymentAmount, cafPayment and the other sums are Double. The
     * receipt prints neither amount nor paymentAmount; it uses cafPayment and recievedPayment.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("customerId")
    @Expose
    private Integer customerId;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("paymentApprovedStatus")
    @Expose
    private String paymentApprovedStatus;
    @SerializedName("checkNo")
    @Expose
    private String checkNo;
    @SerializedName("checkDate")
    @Expose
    private String checkDate;
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("bankTransactionId")
    @Expose
    private String bankTransactionId;
    /**
     * Employee and customer coordinates, and the distance field below, are stored as received.
     * Nothing in this class derives distance from the coordinates.
     */
    @SerializedName("empLat")
    @Expose
    private Double empLat;
    @SerializedName("empLng")
    @Expose
    private Double empLng;
    @SerializedName("customerLat")
    @Expose
    private Double customerLat;
    @SerializedName("customerLng")
    @Expose
    private Double customerLng;
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("currentLocationAddress")
    @Expose
    private String currentLocationAddress;
    /**
     * Employee ids are Integer here, while agentId above is a String, so the JSON must send them
     * as numbers.
     */
    @SerializedName("receivedByEmpId")
    @Expose
    private Integer receivedByEmpId;
    @SerializedName("cafPayment")
    @Expose
    private Double cafPayment;
    /**
     * Gson matches JSON keys exactly. The key recievedPayment must keep this spelling, or the
     * field stays null on parsing.
     */
    @SerializedName("recievedPayment")
    @Expose
    private Double recievedPayment;
    @SerializedName("approvedPayment")
    @Expose
    private Double approvedPayment;
    @SerializedName("approvedByEmpId")
    @Expose
    private Integer approvedByEmpId;
    /**
     * approvedDatetime and the other date fields, such as checkDate, paymentDate, created and
     * updated, are kept as unparsed strings in whatever format the JSON carries.
     */
    @SerializedName("approvedDatetime")
    @Expose
    private String approvedDatetime;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * The keys recieptUrl and recieptNo are matched exactly as spelled, the same as
     * recievedPayment.
     */
    @SerializedName("recieptUrl")
    @Expose
    private String recieptUrl;
    @SerializedName("recieptNo")
    @Expose
    private String recieptNo;
    @SerializedName("paymentAmount")
    @Expose
    private Double paymentAmount;
    @SerializedName("bankCompanyName")
    @Expose
    private String bankCompanyName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("billDueDate")
    @Expose
    private String billDueDate;

    /**
     * When Realm creates a proxy subclass instance for a managed object, the object context must
     * be injected before the fields are used. An object made with plain new is not a
     * RealmObjectProxy and skips this step.
     */
    public CafPaymentModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters and setters from here on read and write the fields directly; they do not call
     * the realmGet$ or realmSet$ methods.
     */
    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getBankCompanyName() {
        return bankCompanyName;
    }

    public void setBankCompanyName(String bankCompanyName) {
        this.bankCompanyName = bankCompanyName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentApprovedStatus() {
        return paymentApprovedStatus;
    }

    public void setPaymentApprovedStatus(String paymentApprovedStatus) {
        this.paymentApprovedStatus = paymentApprovedStatus;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public Double getEmpLat() {
        return empLat;
    }

    public void setEmpLat(Double empLat) {
        this.empLat = empLat;
    }

    public Double getEmpLng() {
        return empLng;
    }

    public void setEmpLng(Double empLng) {
        this.empLng = empLng;
    }

    public Double getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(Double customerLat) {
        this.customerLat = customerLat;
    }

    public Double getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(Double customerLng) {
        this.customerLng = customerLng;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getCurrentLocationAddress() {
        return currentLocationAddress;
    }

    public void setCurrentLocationAddress(String currentLocationAddress) {
        this.currentLocationAddress = currentLocationAddress;
    }

    public Integer getReceivedByEmpId() {
        return receivedByEmpId;
    }

    public void setReceivedByEmpId(Integer receivedByEmpId) {
        this.receivedByEmpId = receivedByEmpId;
    }

    public Double getCafPayment() {
        return cafPayment;
    }

    public void setCafPayment(Double cafPayment) {
        this.cafPayment = cafPayment;
    }

    public Double getRecievedPayment() {
        return recievedPayment;
    }

    public void setRecievedPayment(Double recievedPayment) {
        this.recievedPayment = recievedPayment;
    }

    public Double getApprovedPayment() {
        return approvedPayment;
    }

    public void setApprovedPayment(Double approvedPayment) {
        this.approvedPayment = approvedPayment;
    }

    public Integer getApprovedByEmpId() {
        return approvedByEmpId;
    }

    public void setApprovedByEmpId(Integer approvedByEmpId) {
        this.approvedByEmpId = approvedByEmpId;
    }

    public String getApprovedDatetime() {
        return approvedDatetime;
    }

    public void setApprovedDatetime(String approvedDatetime) {
        this.approvedDatetime = approvedDatetime;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getRecieptUrl() {
        return recieptUrl;
    }

    public void setRecieptUrl(String recieptUrl) {
        this.recieptUrl = recieptUrl;
    }

    public String getRecieptNo() {
        return recieptNo;
    }

    public void setRecieptNo(String recieptNo) {
        this.recieptNo = recieptNo;
    }


    // Builds the text of a printed CAF payment receipt.
    public String getPritableData(UpdateCustomerData customerData, CafPaymentModel cafPaymentModel) {

        // Lines are appended top to bottom in print order. The text opens with two empty lines and
        // ends with four newlines after the footer, which leaves blank space around the receipt.
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("\n");
        stringBuffer.append("\n");

        // The organisation name, address and phone lines are fixed text that does not depend on
        // any argument.
        stringBuffer.append("Acme Broadband Co.");
        stringBuffer.append("\n");

        stringBuffer.append("1 Example Street, Sample City-000000");
        stringBuffer.append("\n");
        stringBuffer.append("Phone No. : 000-0000000,0000000");
        stringBuffer.append("\n");
        // The GSTIN line appears only when the reseller's GST number is non-null; an empty string
        // still prints the "GSTIN :" label. The chain
        // getMetaInfo().getCustomerJson().getResellerDetails() is dereferenced without checks, so
        // each step must return non-null.
        if(customerData.getMetaInfo().getCustomerJson().getResellerDetails().getEkycGstNo()!=null){
            stringBuffer.append("GSTIN :"+customerData.getMetaInfo().getCustomerJson().getResellerDetails().getEkycGstNo());
            stringBuffer.append("\n");

        }

        stringBuffer.append("-------------------------");
        stringBuffer.append("\n");
        stringBuffer.append("    Payment Receipt   ");
        stringBuffer.append("\n");
        stringBuffer.append("-------------------------");
        stringBuffer.append("\n");
        // Receipt number and payment mode come from the cafPaymentModel argument, read through its
        // realmGet$ accessors, not from this instance. On an unmanaged object, these accessors
        // return the same fields as the getters.
        stringBuffer.append("Receipt No. : " + cafPaymentModel.realmGet$recieptNo());
        stringBuffer.append("\n");
        // Each of the Date and Time lines takes its own current-clock reading in milliseconds and
        // passes it to AppDateUtils as a decimal string. In Java date pattern syntax, dd-MM-yyyy
        // gives a two-digit day and month and a four-digit year.
        stringBuffer.append("Date : " + AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        stringBuffer.append("\n");
        // In Java pattern syntax, hh:mm:ss a is a 12-hour clock with an AM/PM marker, so 14:05:09
        // prints as 02:05:09 PM.
        stringBuffer.append("Time : " + AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "hh:mm:ss a"));
        stringBuffer.append("\n");
        // The agent's name and employee id come from the shared SalesmanProfileData instance, not
        // from the payment record. They are joined as "name | id".
        stringBuffer.append("Agent : " + SalesmanProfileData.getInstance().getName() + " | " + SalesmanProfileData.getInstance().getTripleplayEmployeeId());
        stringBuffer.append("\n");
        // The customer section reads name, phone and CAF number straight from customerData. The
        // billing address and the reseller name need the getMetaInfo().getCustomerJson() chain to
        // be non-null at every step.
        stringBuffer.append("Customer Name : "+customerData.getName());
        stringBuffer.append("\n");
        stringBuffer.append("Address : "+customerData.getMetaInfo().getCustomerJson().getCustomerDetails().getBillingAddress().getAddress());
        stringBuffer.append("\n");
        stringBuffer.append("Mobile No. :"+customerData.getPhoneNumber());
        stringBuffer.append("\n");
         stringBuffer.append("CAF No. :"+customerData.getCafNumber());
        stringBuffer.append("\n");
        stringBuffer.append("Reseller :"+customerData.getMetaInfo().getCustomerJson().getResellerDetails().getName());
        stringBuffer.append("\n");


         // The payment section takes all of its values from the cafPaymentModel argument.
         stringBuffer.append("Payment Details");
         stringBuffer.append("\n");
         stringBuffer.append("----------------------------");
         stringBuffer.append("\n");
         stringBuffer.append("Payment Mode : "+cafPaymentModel.realmGet$paymentMode());
         stringBuffer.append("\n");
         // String concatenation renders a Double with Double.toString, so a cafPayment of 500
         // prints as "Total Amount: 500.0". A null value prints as the word null.
         stringBuffer.append("Total Amount: "+cafPaymentModel.getCafPayment());
         stringBuffer.append("\n");
         stringBuffer.append("Received Amount : "+cafPaymentModel.getRecievedPayment());

         stringBuffer.append("\n");
         // The bank and cheque lines are written for every payment mode, not only for cheques.
         // When a field is null, concatenation writes the word null after the label.
         stringBuffer.append("Bank Name : "+cafPaymentModel.getBankName());
         stringBuffer.append("\n");
         stringBuffer.append("Cheque No : "+cafPaymentModel.getCheckNo());
         stringBuffer.append("\n");
         stringBuffer.append("Cheque Date : "+cafPaymentModel.getCheckDate());
         stringBuffer.append("\n");


        // The closing rule, the footer name and the trailing newlines are the same on every
        // receipt.
        stringBuffer.append("-------------------------------");
        stringBuffer.append("\n");
        stringBuffer.append("         Acme Broadband        ");
        stringBuffer.append("\n");
        stringBuffer.append("\n");
        stringBuffer.append("\n");
        stringBuffer.append("\n");

        return stringBuffer.toString();

    }

    /**
     * These realmGet$ methods implement Realm's proxy interface. On an unmanaged object each one
     * returns its field; on a managed proxy subclass Realm overrides them to read the stored row.
     */
    @Override
    public String realmGet$agentId() {
        return agentId;
    }

    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public Integer realmGet$approvedByEmpId() {
        return approvedByEmpId;
    }

    @Override
    public String realmGet$approvedDatetime() {
        return approvedDatetime;
    }

    @Override
    public Double realmGet$approvedPayment() {
        return approvedPayment;
    }

    @Override
    public String realmGet$bankCompanyName() {
        return bankCompanyName;
    }

    @Override
    public String realmGet$bankName() {
        return bankName;
    }

    @Override
    public String realmGet$bankTransactionId() {
        return bankTransactionId;
    }

    @Override
    public String realmGet$billDueDate() {
        return billDueDate;
    }

    @Override
    public String realmGet$branch() {
        return branch;
    }

    @Override
    public Double realmGet$cafPayment() {
        return cafPayment;
    }

    @Override
    public String realmGet$checkDate() {
        return checkDate;
    }

    @Override
    public String realmGet$checkNo() {
        return checkNo;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$currentLocationAddress() {
        return currentLocationAddress;
    }

    @Override
    public Integer realmGet$customerId() {
        return customerId;
    }

    @Override
    public Double realmGet$customerLat() {
        return customerLat;
    }

    @Override
    public Double realmGet$customerLng() {
        return customerLng;
    }

    @Override
    public Double realmGet$distance() {
        return distance;
    }

    @Override
    public Double realmGet$empLat() {
        return empLat;
    }

    @Override
    public Double realmGet$empLng() {
        return empLng;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Double realmGet$paymentAmount() {
        return paymentAmount;
    }

    @Override
    public String realmGet$paymentApprovedStatus() {
        return paymentApprovedStatus;
    }

    @Override
    public String realmGet$paymentDate() {
        return paymentDate;
    }

    @Override
    public String realmGet$paymentMode() {
        return paymentMode;
    }

    @Override
    public String realmGet$phoneNo() {
        return phoneNo;
    }

    @Override
    public Integer realmGet$receivedByEmpId() {
        return receivedByEmpId;
    }

    /**
     * realmGet$recieptNo and realmGet$paymentMode are the only accessors of this kind that
     * getPritableData calls.
     */
    @Override
    public String realmGet$recieptNo() {
        return recieptNo;
    }

    @Override
    public String realmGet$recieptUrl() {
        return recieptUrl;
    }

    @Override
    public Double realmGet$recievedPayment() {
        return recievedPayment;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public String realmGet$updated() {
        return updated;
    }

    /**
     * These realmSet$ methods assign the field directly on an unmanaged object. Realm requires any
     * write to a managed object to happen inside an open write transaction.
     */
    @Override
    public void realmSet$agentId(String agentId) {
        this.agentId = agentId;
    }

    @Override
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$approvedByEmpId(Integer approvedByEmpId) {
        this.approvedByEmpId = approvedByEmpId;
    }

    @Override
    public void realmSet$approvedDatetime(String approvedDatetime) {
        this.approvedDatetime = approvedDatetime;
    }

    @Override
    public void realmSet$approvedPayment(Double approvedPayment) {
        this.approvedPayment = approvedPayment;
    }

    @Override
    public void realmSet$bankCompanyName(String bankCompanyName) {
        this.bankCompanyName = bankCompanyName;
    }

    @Override
    public void realmSet$bankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public void realmSet$bankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    @Override
    public void realmSet$billDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    @Override
    public void realmSet$branch(String branch) {
        this.branch = branch;
    }

    @Override
    public void realmSet$cafPayment(Double cafPayment) {
        this.cafPayment = cafPayment;
    }

    @Override
    public void realmSet$checkDate(String checkDate) {
        this.checkDate = checkDate;
    }

    @Override
    public void realmSet$checkNo(String checkNo) {
        this.checkNo = checkNo;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public void realmSet$currentLocationAddress(String currentLocationAddress) {
        this.currentLocationAddress = currentLocationAddress;
    }

    @Override
    public void realmSet$customerId(Integer customerId) {
        this.customerId = customerId;
    }

    @Override
    public void realmSet$customerLat(Double customerLat) {
        this.customerLat = customerLat;
    }

    @Override
    public void realmSet$customerLng(Double customerLng) {
        this.customerLng = customerLng;
    }

    @Override
    public void realmSet$distance(Double distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$empLat(Double empLat) {
        this.empLat = empLat;
    }

    @Override
    public void realmSet$empLng(Double empLng) {
        this.empLng = empLng;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$paymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @Override
    public void realmSet$paymentApprovedStatus(String paymentApprovedStatus) {
        this.paymentApprovedStatus = paymentApprovedStatus;
    }

    @Override
    public void realmSet$paymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    @Override
    public void realmSet$paymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public void realmSet$phoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public void realmSet$receivedByEmpId(Integer receivedByEmpId) {
        this.receivedByEmpId = receivedByEmpId;
    }

    /**
     * The setter for the receipt number takes the spelling recieptNo, matching the field and its
     * JSON key.
     */
    @Override
    public void realmSet$recieptNo(String recieptNo) {
        this.recieptNo = recieptNo;
    }

    @Override
    public void realmSet$recieptUrl(String recieptUrl) {
        this.recieptUrl = recieptUrl;
    }

    @Override
    public void realmSet$recievedPayment(Double recievedPayment) {
        this.recievedPayment = recievedPayment;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public void realmSet$updated(String updated) {
        this.updated = updated;
    }
}
