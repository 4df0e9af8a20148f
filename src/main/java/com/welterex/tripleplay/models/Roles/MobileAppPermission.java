/*
 * Holds a role's mobile app permission flags as a JSON-bound data object. Gson maps each annotated
 * field to the key named in its @SerializedName, and four inner classes group related flags: CRM
 * enquiries and sales, generic CRM tickets, e-CAF forms, and payment modes. Every flag is a
 * primitive boolean, so it is false until JSON or a setter sets it. The outer object creates one
 * instance of each group in its field initializers, so a newly constructed permission set has
 * non-null groups with every flag false. Nothing here checks or combines flags; code elsewhere
 * reads them through the is-getters and the group getters.
 */
package com.welterex.tripleplay.models.Roles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so the whole permission tree can go through Java serialization. The
 * inner group classes must be Serializable too, because each holds a hidden reference back to the
 * MobileAppPermission that created it, and serializing a group also writes that enclosing object.
 */
public class MobileAppPermission implements Serializable {

    /**
     * Returns the stored group object itself, so flags changed through it are changed in this
     * permission set as well.
     */
    public StaffAndBroadband getStaffAndBroadband() {
        return staffAndBroadband;
    }

    /**
     * A null passed here is stored as is, and getStaffAndBroadband then returns null; nothing
     * recreates the default group.
     */
    public void setStaffAndBroadband(StaffAndBroadband staffAndBroadband) {
        this.staffAndBroadband = staffAndBroadband;
    }

    /**
     * The field keeps the "is" prefix of its JSON key, so this getter shares the field's name
     * while the setter drops the prefix.
     */
    public boolean isCrmDues() {
        return isCrmDues;
    }

    /**
     * The parameter is named crmDues, not isCrmDues, so the plain field name needs no this. to get
     * past shadowing.
     */
    public void setCrmDues(boolean crmDues) {
        isCrmDues = crmDues;
    }

    public boolean isInventorySubmit() {
        return inventorySubmit;
    }

    public void setInventorySubmit(boolean inventorySubmit) {
        this.inventorySubmit = inventorySubmit;
    }

    public boolean isInventoryAssign() {
        return inventoryAssign;
    }

    public void setInventoryAssign(boolean inventoryAssign) {
        this.inventoryAssign = inventoryAssign;
    }


    public boolean isStockCheckout() {
        return stockCheckout;
    }

    public void setStockCheckout(boolean stockCheckout) {
        this.stockCheckout = stockCheckout;
    }

    /**
     * This payment collection flag and the next sit at top level, apart from the per-mode payment
     * flags grouped in StaffAndBroadband.
     */
    public boolean isPaymentCollectionAdmin() {
        return paymentCollectionAdmin;
    }

    public void setPaymentCollectionAdmin(boolean paymentCollectionAdmin) {
        this.paymentCollectionAdmin = paymentCollectionAdmin;
    }

    public boolean isPaymentCollectionCrm() {
        return paymentCollectionCrm;
    }

    public void setPaymentCollectionCrm(boolean paymentCollectionCrm) {
        this.paymentCollectionCrm = paymentCollectionCrm;
    }

    @SerializedName("isCrmDues")
    @Expose
    private boolean isCrmDues;

    /**
     * Created through this instance because CrmPermission is a non-static inner class and needs an
     * enclosing MobileAppPermission; setCrm can still replace it, including with null.
     */
    @SerializedName("crm")
    @Expose
    private CrmPermission crm=new CrmPermission();
    @SerializedName("genericCrm")
    @Expose
    private GenericCrmPermission genericCrm=new GenericCrmPermission();

    @SerializedName("paymentCollectionAdmin")
    @Expose
    private boolean paymentCollectionAdmin;
    @SerializedName("paymentCollectionCrm")
    @Expose
    private boolean paymentCollectionCrm;
    /**
     * The JSON key keeps a lowercase e before an uppercase letter, and the accessors follow it as
     * geteCaf and seteCaf.
     */
    @SerializedName("eCaf")
    @Expose
    private EkycPermission eCaf=new EkycPermission();

    /**
     * When the JSON omits a key, Gson leaves the field as it was, so this default group stays in
     * place on an object built through the constructor.
     */
    @SerializedName("staffAndBroadband")
    @Expose
    private StaffAndBroadband staffAndBroadband=new StaffAndBroadband();

    /**
     * This flag and inventorySubmit are separate keys, so one can be granted without the other.
     */
    @SerializedName("inventoryAssign")
    @Expose
    private boolean inventoryAssign;

    @SerializedName("inventorySubmit")
    @Expose
    private boolean inventorySubmit;

    @SerializedName("stockCheckout")
    @Expose
    private boolean stockCheckout;

    /**
     * Returns the stored CrmPermission, not a copy; setting flags on it changes this object.
     */
    public CrmPermission getCrm() {
        return crm;
    }

    public void setCrm(CrmPermission crm) {
        this.crm = crm;
    }

    public GenericCrmPermission getGenericCrm() {
        return genericCrm;
    }

    public void setGenericCrm(GenericCrmPermission genericCrm) {
        this.genericCrm = genericCrm;
    }

    public EkycPermission geteCaf() {
        return eCaf;
    }

    public void seteCaf(EkycPermission eCaf) {
        this.eCaf = eCaf;
    }

    /**
     * Three flags read from the eCaf key. Because the class is not static, code outside
     * MobileAppPermission must create one through an existing permission object, as in
     * permission.new EkycPermission().
     */
    public class EkycPermission implements Serializable{
        @SerializedName("newCaf")
        @Expose
        private boolean newCaf;

        @SerializedName("myCaf")
        @Expose
        private boolean myCaf;

        @SerializedName("assignedCaf")
        @Expose
        private boolean assignedCaf;

        public boolean isNewCaf() {
            return newCaf;
        }

        public void setNewCaf(boolean newCaf) {
            this.newCaf = newCaf;
        }

        public boolean isMyCaf() {
            return myCaf;
        }

        public void setMyCaf(boolean myCaf) {
            this.myCaf = myCaf;
        }

        public boolean isAssignedCaf() {
            return assignedCaf;
        }

        public void setAssignedCaf(boolean assignedCaf) {
            this.assignedCaf = assignedCaf;
        }
    }


    /**
     * One flag per payment mode, read from the staffAndBroadband key. Each flag is independent:
     * several modes can be true at once, and all are false when the key or a mode is absent.
     */
    public class StaffAndBroadband implements Serializable{

        public boolean isCash() {
            return cash;
        }

        public void setCash(boolean cash) {
            this.cash = cash;
        }

        public boolean isCheque() {
            return cheque;
        }

        public void setCheque(boolean cheque) {
            this.cheque = cheque;
        }

        public boolean isNeft() {
            return neft;
        }

        public void setNeft(boolean neft) {
            this.neft = neft;
        }

        public boolean isSwipeCard() {
            return swipeCard;
        }

        public void setSwipeCard(boolean swipeCard) {
            this.swipeCard = swipeCard;
        }

        public boolean isOnlinePayment() {
            return onlinePayment;
        }

        public void setOnlinePayment(boolean onlinePayment) {
            this.onlinePayment = onlinePayment;
        }

        public boolean isQrCode() {
            return qrCode;
        }

        public void setQrCode(boolean qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * These fields are declared after their accessors. The order has no effect on which JSON
         * keys are read, because the mapping comes only from the annotations.
         */
        @SerializedName("cash")
        @Expose
        private boolean cash;

        @SerializedName("cheque")
        @Expose
        private boolean cheque;

        @SerializedName("neft")
        @Expose
        private boolean neft;

        @SerializedName("swipeCard")
        @Expose
        private boolean swipeCard;

        @SerializedName("onlinePayment")
        @Expose
        private boolean onlinePayment;

        @SerializedName("qrCode")
        @Expose
        private boolean qrCode;

    }

    /**
     * Ticket permissions read from the genericCrm key: flags for which ticket lists or states are
     * visible, plus action flags such as changing status, following up, and changing a charge
     * amount. Its "access" key has the same name as the one in CrmPermission, but the two are
     * parsed into separate objects, so they never overwrite each other.
     */
    public class GenericCrmPermission implements Serializable{
        @SerializedName("access")
        @Expose
        private boolean access;
        @SerializedName("dashboard")
        @Expose
        private boolean dashboard;
        @SerializedName("allTeamTicket")
        @Expose
        private boolean allTeamTicket;
        @SerializedName("allTicket")
        @Expose
        private boolean allTicket;
        @SerializedName("createTicket")
        @Expose
        private boolean createTicket;
        @SerializedName("editTicket")
        @Expose
        private boolean editTicket;
        @SerializedName("unAssignedTicket")
        @Expose
        private boolean unAssignedTicket;
        @SerializedName("assignedTicket")
        @Expose
        private boolean assignedTicket;
        @SerializedName("followupTicket")
        @Expose
        private boolean followupTicket;
        @SerializedName("inProgressTicket")
        @Expose
        private boolean inProgressTicket;
        @SerializedName("softClosedTicket")
        @Expose
        private boolean softClosedTicket;
        @SerializedName("closedTicket")
        @Expose
        private boolean closedTicket;

        /**
         * The two disconnection flags are separate keys, so a role can hold either without the
         * other.
         */
        @SerializedName("confirmDisconnectionTicket")
        @Expose
        private boolean confirmDisconnectionTicket;

        @SerializedName("softDisconnectionTicket")
        @Expose
        private boolean softDisconnectionTicket;

        @SerializedName("retainTicket")
        @Expose
        private boolean retainTicket;

        /**
         * Unlike its neighbours, this key has no Ticket suffix; the annotation must match that
         * spelling exactly or the flag stays false.
         */
        @SerializedName("tempDisconnect")
        @Expose
        private boolean tempDisconnect;

        @SerializedName("changeChargeAmount")
        @Expose
        private boolean changeChargeAmount;

        /**
         * The key keeps its "can" prefix, so the accessors become isCanChangeStatus and
         * setCanChangeStatus.
         */
        @SerializedName("canChangeStatus")
        @Expose
        private boolean canChangeStatus;

        @SerializedName("canFollowup")
        @Expose
        private boolean canFollowup;

        public boolean isChangeChargeAmount() {
            return changeChargeAmount;
        }

        public void setChangeChargeAmount(boolean changeChargeAmount) {
            this.changeChargeAmount = changeChargeAmount;
        }

        public boolean isTempDisconnect() {
            return tempDisconnect;
        }

        public void setTempDisconnect(boolean tempDisconnect) {
            this.tempDisconnect = tempDisconnect;
        }

        public boolean isRetainTicket() {
            return retainTicket;
        }

        public void setRetainTicket(boolean retainTicket) {
            this.retainTicket = retainTicket;
        }


        public boolean isSoftDisconnectionTicket() {
            return softDisconnectionTicket;
        }

        public void setSoftDisconnectionTicket(boolean softDisconnectionTicket) {
            this.softDisconnectionTicket = softDisconnectionTicket;
        }

        public boolean isConfirmDisconnectionTicket() {
            return confirmDisconnectionTicket;
        }

        public void setConfirmDisconnectionTicket(boolean confirmDisconnectionTicket) {
            this.confirmDisconnectionTicket = confirmDisconnectionTicket;
        }




        public boolean isAccess() {
            return access;
        }

        public void setAccess(boolean access) {
            this.access = access;
        }

        public boolean isDashboard() {
            return dashboard;
        }

        public void setDashboard(boolean dashboard) {
            this.dashboard = dashboard;
        }

        public boolean isAllTeamTicket() {
            return allTeamTicket;
        }

        public void setAllTeamTicket(boolean allTeamTicket) {
            this.allTeamTicket = allTeamTicket;
        }

        public boolean isAllTicket() {
            return allTicket;
        }

        public void setAllTicket(boolean allTicket) {
            this.allTicket = allTicket;
        }

        public boolean isCreateTicket() {
            return createTicket;
        }

        public void setCreateTicket(boolean createTicket) {
            this.createTicket = createTicket;
        }

        public boolean isEditTicket() {
            return editTicket;
        }

        public void setEditTicket(boolean editTicket) {
            this.editTicket = editTicket;
        }

        public boolean isUnAssignedTicket() {
            return unAssignedTicket;
        }

        public void setUnAssignedTicket(boolean unAssignedTicket) {
            this.unAssignedTicket = unAssignedTicket;
        }

        public boolean isAssignedTicket() {
            return assignedTicket;
        }

        public void setAssignedTicket(boolean assignedTicket) {
            this.assignedTicket = assignedTicket;
        }

        public boolean isFollowupTicket() {
            return followupTicket;
        }

        public void setFollowupTicket(boolean followupTicket) {
            this.followupTicket = followupTicket;
        }

        public boolean isInProgressTicket() {
            return inProgressTicket;
        }

        public void setInProgressTicket(boolean inProgressTicket) {
            this.inProgressTicket = inProgressTicket;
        }

        public boolean isSoftClosedTicket() {
            return softClosedTicket;
        }

        public void setSoftClosedTicket(boolean softClosedTicket) {
            this.softClosedTicket = softClosedTicket;
        }

        public boolean isClosedTicket() {
            return closedTicket;
        }

        public void setClosedTicket(boolean closedTicket) {
            this.closedTicket = closedTicket;
        }

        public boolean isCanChangeStatus() {
            return canChangeStatus;
        }

        public void setCanChangeStatus(boolean canChangeStatus) {
            this.canChangeStatus = canChangeStatus;
        }

        public boolean isCanFollowup() {
            return canFollowup;
        }

        public void setCanFollowup(boolean canFollowup) {
            this.canFollowup = canFollowup;
        }
    }

    /**
     * Enquiry and sales permissions read from the crm key. createFunnel is declared after its own
     * accessors; that placement changes nothing about parsing, since each field is bound to its
     * key by its annotation alone.
     */
    public class CrmPermission implements Serializable{
        @SerializedName("access")
        @Expose
        private boolean access;
        @SerializedName("newEnquiry")
        @Expose
        private boolean newEnquiry;
        @SerializedName("assignedEnquiry")
        @Expose
        private boolean assignedEnquiry;

        /**
         * Sales flags and enquiry flags are independent keys; no flag implies another, so access
         * being false does not clear the rest.
         */
        @SerializedName("confirmedSales")
        @Expose
        private boolean confirmedSales;
        @SerializedName("cancelledSales")
        @Expose
        private boolean cancelledSales;

        @SerializedName("cancelledEnquiry")
        @Expose
        private boolean cancelledEnquiry;

        @SerializedName("pendingPaymentSales")
        @Expose
        private boolean pendingPaymentSales;
        @SerializedName("closedSales")
        @Expose
        private boolean closedSales;

        public boolean isCreateFunnel() {
            return createFunnel;
        }

        public void setCreateFunnel(boolean createFunnel) {
            this.createFunnel = createFunnel;
        }

        @SerializedName("createFunnel")
        @Expose
        private boolean createFunnel;
        @SerializedName("followupEnquiry")
        @Expose
        private boolean followupEnquiry;
        @SerializedName("pendingConfirmationEnquiry")
        @Expose
        private boolean pendingConfirmationEnquiry;

        @SerializedName("assignedSales")
        @Expose
        private boolean assignedSales;
        @SerializedName("followupSales")
        @Expose
        private boolean followupSales;

        public boolean isAccess() {
            return access;
        }

        public void setAccess(boolean access) {
            this.access = access;
        }

        public boolean isNewEnquiry() {
            return newEnquiry;
        }

        public void setNewEnquiry(boolean newEnquiry) {
            this.newEnquiry = newEnquiry;
        }

        public boolean isAssignedEnquiry() {
            return assignedEnquiry;
        }

        public void setAssignedEnquiry(boolean assignedEnquiry) {
            this.assignedEnquiry = assignedEnquiry;
        }

        public boolean isFollowupEnquiry() {
            return followupEnquiry;
        }

        public void setFollowupEnquiry(boolean followupEnquiry) {
            this.followupEnquiry = followupEnquiry;
        }

        public boolean isPendingConfirmationEnquiry() {
            return pendingConfirmationEnquiry;
        }

        public void setPendingConfirmationEnquiry(boolean pendingConfirmationEnquiry) {
            this.pendingConfirmationEnquiry = pendingConfirmationEnquiry;
        }

        public boolean isCancelledEnquiry() {
            return cancelledEnquiry;
        }

        public void setCancelledEnquiry(boolean cancelledEnquiry) {
            this.cancelledEnquiry = cancelledEnquiry;
        }

        public boolean isConfirmedSales() {
            return confirmedSales;
        }

        public void setConfirmedSales(boolean confirmedSales) {
            this.confirmedSales = confirmedSales;
        }

        public boolean isAssignedSales() {
            return assignedSales;
        }

        public void setAssignedSales(boolean assignedSales) {
            this.assignedSales = assignedSales;
        }

        public boolean isFollowupSales() {
            return followupSales;
        }

        public void setFollowupSales(boolean followupSales) {
            this.followupSales = followupSales;
        }

        public boolean isCancelledSales() {
            return cancelledSales;
        }

        public void setCancelledSales(boolean cancelledSales) {
            this.cancelledSales = cancelledSales;
        }

        public boolean isPendingPaymentSales() {
            return pendingPaymentSales;
        }

        public void setPendingPaymentSales(boolean pendingPaymentSales) {
            this.pendingPaymentSales = pendingPaymentSales;
        }

        public boolean isClosedSales() {
            return closedSales;
        }

        public void setClosedSales(boolean closedSales) {
            this.closedSales = closedSales;
        }
    }
}
