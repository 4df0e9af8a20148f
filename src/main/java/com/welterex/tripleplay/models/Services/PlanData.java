/*
 * Holds one plan as Gson decodes it from the JSON keys in its annotations, and passes it between
 * Android components as a Parcelable. Besides the JSON fields, it keeps selection state
 * (isSelected, lastSelectedPosition), which also travels in parcels. getPlanTotalAmountWithCharges
 * adds totalAmount to the sum of the chargesMap entries that getPlanChargesTotalAmount computes.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them. CREATOR
 * exposes that constructor, and ServicesData also uses it when it unparcels its plan list.
 */
package com.welterex.tripleplay.models.Services;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galbeza.framework.utility.CollectionUtils;

public class PlanData extends BaseAdapterModel implements Serializable,Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("planName")
    @Expose
    private String planName;
    @SerializedName("planAmount")
    @Expose
    private double planAmount;
    @SerializedName("taxAmount")
    @Expose
    private double taxAmount;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("tax")
    @Expose
    private double tax;
    @SerializedName("totalAmount")
    @Expose
    private double totalAmount;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("service")
    @Expose
    private ServicesData service;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;
    @SerializedName("chargesMap")
    @Expose
    private Map<String, ChargesData> chargesMap;

    /**
     * Has no JSON annotations. It is carried across parcels as one byte, 1 for true and 0
     * otherwise.
     */
    private boolean isSelected;
    @SerializedName("registrationCharges")
    @Expose
    private String registrationCharges;
    @SerializedName("activeCharges")
    @Expose
    private String activeCharges;
    @SerializedName("securityDeposit")
    @Expose
    private String securityDeposit;
    @SerializedName("bandWidth")
    @Expose
    private double bandWidth;
    @SerializedName("amountPerMbps")
    @Expose
    private double amountPerMbps;

    @SerializedName("planTotalCharge")
    @Expose
    private String planTotalCharge;

    @SerializedName("charges")
    @Expose
    private List<ChargesData> charges = null;
    @SerializedName("planFinalAmount")
    @Expose
    private double planFinalAmount;
    
    @SerializedName("otherCharges")
    @Expose
    private double otherCharges;

    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("areaId")
    @Expose
    private String areaId;

    @SerializedName("openPlan")
    @Expose
    private boolean openPlan;

    @SerializedName("planId")
    @Expose
    private Integer planId;

    public String getPlanTotalCharge() {
        return planTotalCharge;
    }

    public void setPlanTotalCharge(String planTotalCharge) {
        this.planTotalCharge = planTotalCharge;
    }

    public boolean isOpenPlan() {
        return openPlan;
    }

    public Integer getPlanId() {
        return planId;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    public void setOpenPlan(boolean openPlan) {
        this.openPlan = openPlan;
    }

    public double getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(double bandWidth) {
        this.bandWidth = bandWidth;
    }

    public double getAmountPerMbps() {
        return amountPerMbps;
    }

    public void setAmountPerMbps(double amountPerMbps) {
        this.amountPerMbps = amountPerMbps;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public double getOtherCharges() {
        return otherCharges;
    }

    public void setOtherCharges(double otherCharges) {
        this.otherCharges = otherCharges;
    }

    public double getPlanFinalAmount() {
        return planFinalAmount;
    }

    public void setPlanFinalAmount(double planFinalAmount) {
        this.planFinalAmount = planFinalAmount;
    }

    public String getRegistrationCharges() {
        return registrationCharges;
    }

    public void setRegistrationCharges(String registrationCharges) {
        this.registrationCharges = registrationCharges;
    }

    public String getActiveCharges() {
        return activeCharges;
    }

    public void setActiveCharges(String activeCharges) {
        this.activeCharges = activeCharges;
    }

    public String getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(String securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public List<ChargesData> getCharges() {
        return charges;
    }

    public void setCharges(List<ChargesData> charges) {
        this.charges = charges;
    }

    /**
     * Starts at -1 until setLastSelectedPosition stores a position, and is carried across parcels
     * as a plain int.
     */
    private int lastSelectedPosition = -1;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public double getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(double planAmount) {
        this.planAmount = planAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Boxes the primitive amount field, so it never returns null.
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Auto-unboxes its argument, so passing null throws NullPointerException.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * A call with a primitive double resolves to this overload, and a Double argument resolves to
     * setTax(Double), which throws on null.
     */
    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Boxes the primitive tax field, so it never returns null.
     */
    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public ServicesData getService() {
        return service;
    }

    public void setService(ServicesData service) {
        this.service = service;
    }

    /**
     * Returns 11 while the inherited viewType is still 0, otherwise the stored viewType.
     */
    @Override
    public int getViewType() {
        if(viewType==0){
            return 11;
        }
        return viewType;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType=viewType;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    /**
     * Compares with both sides lowercased, so name "Fiber 100" matches the query "fiber". Both
     * name and query must be non-null, or toLowerCase throws.
     */
    public boolean isSearchable(String query) {
        return name.toLowerCase().contains(query.toLowerCase());
    }

    public Map<String, ChargesData> getChargesMap() {
        return chargesMap;
    }

    public void setChargesMap(Map<String, ChargesData> chargesMap) {
        this.chargesMap = chargesMap;
    }

    /**
     * Example: totalAmount 500.0 with chargesMap entries of 100.0 and 50.0 gives 650.0, and with
     * no charges it gives 500.0. The charges list, otherCharges and planFinalAmount are not
     * included.
     */
    public double getPlanTotalAmountWithCharges() {
        return getTotalAmount()+getPlanChargesTotalAmount();
    }

    /**
     * Sums getChargeAmount over the values of chargesMap, ignoring its keys and the separate
     * charges list. The values are first copied into a temporary list and then added up. A null or
     * empty map returns 0.
     */
    public double getPlanChargesTotalAmount() {
        double totalChargesAmount=0;
        if(getChargesMap()==null || getChargesMap().size()<=0){
            return totalChargesAmount;
        }

        List<ChargesData> list = new ArrayList<>();
        for(String key : getChargesMap().keySet()){
            ChargesData chargesData = getChargesMap().get(key);
            list.add(chargesData);
        }
        if(CollectionUtils.isNotEmpty(list)){
            for(ChargesData chargesData : list){
                totalChargesAmount+=chargesData.getChargeAmount();
            }
        }
        return totalChargesAmount;
    }
    /**
     * Reads in the same order that writeToParcel writes. Any change to one must be mirrored in the
     * other, or every later field is read from the wrong bytes.
     */
    protected PlanData(Parcel in) {
        name = in.readString();
        planName = in.readString();
        planAmount = in.readDouble();
        taxAmount = in.readDouble();
        amount = in.readDouble();
        tax = in.readDouble();
        totalAmount = in.readDouble();
        validity = in.readString();
        // A presence byte comes before each nullable Integer: 0 means null and no int follows, any
        // other value means the int comes next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        service = in.readParcelable(ServicesData.class.getClassLoader());
        created = in.readString();
        updated = in.readString();
        if (in.readByte() == 0) {
            serviceId = null;
        } else {
            serviceId = in.readInt();
        }
        // The raw Map cast is unchecked. A map written as null comes back as null.
        chargesMap = (Map)in.readSerializable();
        bandWidth = in.readDouble();
        amountPerMbps = in.readDouble();
        isSelected = in.readByte() != 0;
        lastSelectedPosition = in.readInt();
        registrationCharges = in.readString();
        activeCharges = in.readString();
        securityDeposit = in.readString();
        planTotalCharge = in.readString();
        // Rebuilds the list written by writeTypedList, using ChargesData.CREATOR for each element.
        charges = in.createTypedArrayList(ChargesData.CREATOR);
        planFinalAmount = in.readDouble();
        otherCharges = in.readDouble();
        cityId = in.readString();
        areaId = in.readString();
        openPlan = in.readByte() != 0;
        if (in.readByte() == 0) {
            planId = null;
        } else {
            planId = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(planName);
        dest.writeDouble(planAmount);
        dest.writeDouble(taxAmount);
        dest.writeDouble(amount);
        dest.writeDouble(tax);
        dest.writeDouble(totalAmount);
        dest.writeString(validity);
        // Writes 0 for null, or 1 followed by the value, which matches the presence check in the
        // constructor.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Nests the service through its own writeToParcel. The constructor reads it back with
        // ServicesData's class loader.
        dest.writeParcelable(service, flags);
        dest.writeString(created);
        dest.writeString(updated);
        if (serviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(serviceId);
        }
        // The cast throws ClassCastException if the map implementation is not Serializable.
        dest.writeSerializable((Serializable) chargesMap);
        dest.writeDouble(bandWidth);
        dest.writeDouble(amountPerMbps);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(lastSelectedPosition);
        dest.writeString(registrationCharges);
        dest.writeString(activeCharges);
        dest.writeString(securityDeposit);
        dest.writeString(planTotalCharge);
        dest.writeTypedList(charges);
        dest.writeDouble(planFinalAmount);
        dest.writeDouble(otherCharges);
        dest.writeString(cityId);
        dest.writeString(areaId);
        dest.writeByte((byte) (openPlan ? 1 : 0));
        if (planId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(planId);
        }
    }

    /**
     * Required by the Parcelable contract. ServicesData passes it to createTypedArrayList to
     * rebuild its plans.
     */
    public static final Creator<PlanData> CREATOR = new Creator<PlanData>() {
        @Override
        public PlanData createFromParcel(Parcel in) {
            return new PlanData(in);
        }

        @Override
        public PlanData[] newArray(int size) {
            return new PlanData[size];
        }
    };

}
