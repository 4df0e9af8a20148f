// Stand-in for the interface that Realm's annotation processor generates for
// com.welterex.tripleplay.models.payment.CafPaymentModel (the Realm Java library): one getter and
// one setter per stored field. The model implements it with plain field access.
package io.realm;

public interface com_welterex_tripleplay_models_payment_CafPaymentModelRealmProxyInterface {

    String realmGet$agentId();
    String realmGet$amount();
    Integer realmGet$approvedByEmpId();
    String realmGet$approvedDatetime();
    Double realmGet$approvedPayment();
    String realmGet$bankCompanyName();
    String realmGet$bankName();
    String realmGet$bankTransactionId();
    String realmGet$billDueDate();
    String realmGet$branch();
    Double realmGet$cafPayment();
    String realmGet$checkDate();
    String realmGet$checkNo();
    String realmGet$city();
    String realmGet$created();
    String realmGet$currentLocationAddress();
    Integer realmGet$customerId();
    Double realmGet$customerLat();
    Double realmGet$customerLng();
    Double realmGet$distance();
    Double realmGet$empLat();
    Double realmGet$empLng();
    Integer realmGet$id();
    Double realmGet$paymentAmount();
    String realmGet$paymentApprovedStatus();
    String realmGet$paymentDate();
    String realmGet$paymentMode();
    String realmGet$phoneNo();
    Integer realmGet$receivedByEmpId();
    String realmGet$recieptNo();
    String realmGet$recieptUrl();
    Double realmGet$recievedPayment();
    String realmGet$remark();
    String realmGet$updated();

    void realmSet$agentId(String agentId);
    void realmSet$amount(String amount);
    void realmSet$approvedByEmpId(Integer approvedByEmpId);
    void realmSet$approvedDatetime(String approvedDatetime);
    void realmSet$approvedPayment(Double approvedPayment);
    void realmSet$bankCompanyName(String bankCompanyName);
    void realmSet$bankName(String bankName);
    void realmSet$bankTransactionId(String bankTransactionId);
    void realmSet$billDueDate(String billDueDate);
    void realmSet$branch(String branch);
    void realmSet$cafPayment(Double cafPayment);
    void realmSet$checkDate(String checkDate);
    void realmSet$checkNo(String checkNo);
    void realmSet$city(String city);
    void realmSet$created(String created);
    void realmSet$currentLocationAddress(String currentLocationAddress);
    void realmSet$customerId(Integer customerId);
    void realmSet$customerLat(Double customerLat);
    void realmSet$customerLng(Double customerLng);
    void realmSet$distance(Double distance);
    void realmSet$empLat(Double empLat);
    void realmSet$empLng(Double empLng);
    void realmSet$id(Integer id);
    void realmSet$paymentAmount(Double paymentAmount);
    void realmSet$paymentApprovedStatus(String paymentApprovedStatus);
    void realmSet$paymentDate(String paymentDate);
    void realmSet$paymentMode(String paymentMode);
    void realmSet$phoneNo(String phoneNo);
    void realmSet$receivedByEmpId(Integer receivedByEmpId);
    void realmSet$recieptNo(String recieptNo);
    void realmSet$recieptUrl(String recieptUrl);
    void realmSet$recievedPayment(Double recievedPayment);
    void realmSet$remark(String remark);
    void realmSet$updated(String updated);
}
