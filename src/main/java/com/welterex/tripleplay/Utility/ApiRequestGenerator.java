/*
 * Each public method turns its arguments into one HttpParamObject (URL, method, body and reply
 * class) and returns it without sending anything; the caller hands it to the request runner. The
 * GET and POST objects come from the private get and post helpers. getPlanData and
 * getReasonsByType instead return only a URL, after registering the reply class for it.
 * getMultipleImageUrls returns a MultipleFileParamObject that the runner sends as several uploads
 * and then merges. The outer class has no fields; the only per-object state lives in
 * MultipleFileParamObject.
 */
package com.welterex.tripleplay.Utility;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.ChangeWorkStatusModel;
import com.welterex.tripleplay.models.CollectedInventoryResponse;
import com.welterex.tripleplay.models.CreateTicketRequest;
import com.welterex.tripleplay.models.CreateTicketResponse;
import com.welterex.tripleplay.models.CustomerAssignDetailsData;
import com.welterex.tripleplay.models.CustomerDuesResponse;
import com.welterex.tripleplay.models.EmpCollectionStatsResponse;
import com.welterex.tripleplay.models.EmployeeLocationResponse;
import com.welterex.tripleplay.models.GenericCrmByIdResponse;
import com.welterex.tripleplay.models.GenericCrmDashboardResponse;
import com.welterex.tripleplay.models.GenericCrmFollowUpResponse;
import com.welterex.tripleplay.models.GenericCrmResponse;
import com.welterex.tripleplay.models.GenericCrmStatsResponse;
import com.welterex.tripleplay.models.InventoryCollectedData;
import com.welterex.tripleplay.models.LeaseCircuitBillResponse;
import com.welterex.tripleplay.models.LeaseCircuitListResponse;
import com.welterex.tripleplay.models.LocationActivityModel;
import com.welterex.tripleplay.models.LocationData;
import com.welterex.tripleplay.models.OtpResponseModel;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.ProductConditionModel;
import com.welterex.tripleplay.models.ReasonPostRequest;
import com.welterex.tripleplay.models.ReasonResponse;
import com.welterex.tripleplay.models.SaveIssueResponse;
import com.welterex.tripleplay.models.SmsSendModel;
import com.welterex.tripleplay.models.StoreKeeperResponse;
import com.welterex.tripleplay.models.Aadhar.AdhaarDetails;
import com.welterex.tripleplay.models.BillRequest.BillRequestSuccessResponse;
import com.welterex.tripleplay.models.CRM.CrmStatsResponse;
import com.welterex.tripleplay.models.CRM.PostCrmResponse;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.CrmCustomer.CustomerListResponse;
import com.welterex.tripleplay.models.CrmUserDetails.AllCrmResellerResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmPartnerResponse;
import com.welterex.tripleplay.models.Customer.request.RequestData;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Department.GenericReasonResponse;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.Documents.DocumentUploadDataResponse;
import com.welterex.tripleplay.models.Documents.UploadedDocumentsList;
import com.welterex.tripleplay.models.GlobalData.GlobalDataResponse;
import com.welterex.tripleplay.models.Inventory.AssignResponse;
import com.welterex.tripleplay.models.Inventory.InventoryAddressListResponse;
import com.welterex.tripleplay.models.Inventory.InventoryAddressRequest;
import com.welterex.tripleplay.models.Inventory.InventoryCollectionModel;
import com.welterex.tripleplay.models.Inventory.InventoryReplacedListResponse;
import com.welterex.tripleplay.models.Inventory.InventoryReplacementModel;
import com.welterex.tripleplay.models.Inventory.InventoryResponse;
import com.welterex.tripleplay.models.Inventory.PendingInventoryResponse;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.ClosedLeadRequest;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.EnquiryResponse;
import com.welterex.tripleplay.models.Lead.FollowUpRequest;
import com.welterex.tripleplay.models.Lead.FollowUpResponse;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadResponse;
import com.welterex.tripleplay.models.Lead.LeadUpdateResponse;
import com.welterex.tripleplay.models.Leave.LeaveResponse;
import com.welterex.tripleplay.models.Login.DepartmentData;
import com.welterex.tripleplay.models.Login.LoginResponse;
import com.welterex.tripleplay.models.Login.LoginMetaInfo;
import com.welterex.tripleplay.models.Mycaf.AllCustomerResponse;
import com.welterex.tripleplay.models.Mycaf.AllSubCafCustomerResponse;
import com.welterex.tripleplay.models.Notification.AllNotificationResponse;
import com.welterex.tripleplay.models.Partner.AllPartnerResponse;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.welterex.tripleplay.models.Punch_In_out.PunchinResponse;
import com.welterex.tripleplay.models.Services.AllPlanResponse;
import com.welterex.tripleplay.models.Services.ServicesResponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;
import com.welterex.tripleplay.models.Staff.StaffDataModel;
import com.welterex.tripleplay.models.Staff.StaffDataResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateRequestData;
import com.welterex.tripleplay.models.bank.BankListResponse;
import com.welterex.tripleplay.models.charges.ChargesResponse;
import com.welterex.tripleplay.models.city_and_area.AllAreaResponse;
import com.welterex.tripleplay.models.city_and_area.AllSubAreaResponse;
import com.welterex.tripleplay.models.city_and_area.CityResponse;
import com.welterex.tripleplay.models.payment.CafPaymentModel;
import com.welterex.tripleplay.models.payment.CafPaymentSuccessResponse;
import com.welterex.tripleplay.models.payment.LastPaymentDetailsResponse;
import com.welterex.tripleplay.models.payment.NoPaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessResponse;
import com.welterex.tripleplay.models.stockCategory.CategoryApiResponse;
import com.welterex.tripleplay.models.stockCategory.InvetoeyDetailByCmpIdResponse;
import com.welterex.tripleplay.models.stockCategory.ProductApiResponse;
import com.welterex.tripleplay.models.stockCategory.SaveInventoryResponse;
import com.welterex.tripleplay.models.stockCategory.StockCheckOutRequest;
import com.welterex.tripleplay.models.tptask.AllTaskResponse;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.welterex.tripleplay.models.tptask.TaskPostReponse;
import com.welterex.tripleplay.models.tptask.TaskStatsResponse;
import com.welterex.tripleplay.models.tptask.TpTaskApiResponse;
import com.welterex.tripleplay.models.user.GenericCrmUpdateStatusRequest;
import com.welterex.tripleplay.models.user.UserApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.utility.AppConstants;

/**
 * Builds the request of every server call the screens make. Conventions (the stand-in server
 * answers exactly these):
 * <ul>
 * <li>Every URL is an AppConstants.PAGE_URL constant as it stands, or the whole URL / format a
 * caller passes in, plus at most a path id and a query string.</li>
 * <li>GET (and the one DELETE): all arguments go in the query string, already written into the
 * URL here (free text is URL-encoded; query pieces the screens build themselves go as given).
 * No body.</li>
 * <li>POST: the body is JSON (content type application/json): a model serialized with Gson, a
 * JSON array of models, or a small object built here. No form fields; only task 103 uploads
 * files (multipart, see MultipleFileParamObject).</li>
 * <li>The reply is the {error, message, data} envelope parsed into the class set with
 * setClassType; the caching All*Response classes parse through their static parseJson. The
 * geocoding calls (HOST_URL + /geocode/reverse?lat=&lng= and /geocode?address=) take the plain
 * text body (String).</li>
 * </ul>
 */
public class ApiRequestGenerator {

    // ---------------------------------------------------------------- auth, user, profile

    public static HttpParamObject postMobileData(String mobile, String deviceId, LoginMetaInfo metaInfo, boolean isLogin) {
        // The body is built field by field; metaInfo is nested as a JSON object through Gson's
        // tree rather than as an escaped string.
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile);
        body.addProperty("deviceId", deviceId);
        body.add("metaInfo", new Gson().toJsonTree(metaInfo));
        // isLogin picks the endpoint and the reply class together. true posts to POST_MOBILE and
        // parses a LoginResponse; false posts to POST_CUSTOMER_MOBILE and parses an
        // UpdateCustomerResponse.
        return post(isLogin ? AppConstants.PAGE_URL.POST_MOBILE : AppConstants.PAGE_URL.POST_CUSTOMER_MOBILE,
                body.toString(), isLogin ? LoginResponse.class : UpdateCustomerResponse.class);
    }

    public static HttpParamObject sendOtpCodeToUser(String mobile, String email) {
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile);
        body.addProperty("email", email);
        return post(AppConstants.PAGE_URL.SEND_OTP, body.toString(), OtpResponseModel.class);
    }

    /**
     * Uses the same SEND_OTP endpoint and reply class as sendOtpCodeToUser; the only difference is
     * the added numeric genericCrmId field.
     */
    public static HttpParamObject sendOtpToUserSaveGenericId(String mobile, int genericCrmId, String email) {
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile);
        body.addProperty("email", email);
        body.addProperty("genericCrmId", genericCrmId);
        return post(AppConstants.PAGE_URL.SEND_OTP, body.toString(), OtpResponseModel.class);
    }

    public static HttpParamObject verifyUserOtp(String otp, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("otp", otp);
        body.addProperty("token", token);
        return post(AppConstants.PAGE_URL.VERIFY_OTP, body.toString(), CancelLeadResponse.class);
    }

    public static HttpParamObject sendPushNotificationId(String notificationToken) {
        JsonObject body = new JsonObject();
        body.addProperty("notificationToken", notificationToken);
        return post(AppConstants.PAGE_URL.SEND_NOTIFICATION_ID, body.toString(), BaseApiResponse.class);
    }

    /**
     * Gson writes the model's non-null fields and, by default, leaves null fields out of the body.
     */
    public static HttpParamObject postStaffLogin(StaffDataModel model) {
        return post(AppConstants.PAGE_URL.POST_STAFF_LOGIN, json(model), StaffDataResponse.class);
    }

    /**
     * withCities asks for the profile with its cities and areas; otherwise with its team.
     */
    public static HttpParamObject getProfileData(Integer userId, boolean withCities) {
        // Example: userId 7 with withCities true gives GET_USER_PROFILE_DETAIL + "7?embed=cities",
        // and with false gives "7?embed=team". A null userId is written as "null".
        return get(AppConstants.PAGE_URL.GET_USER_PROFILE_DETAIL + userId + "?embed=" + (withCities ? "cities" : "team"),
                ProfileResponse.class);
    }

    /**
     * urlFormat must hold exactly one placeholder that accepts an Integer, such as %d or %s. A
     * second placeholder would make String.format throw for lack of an argument.
     */
    public static HttpParamObject getTeam(String urlFormat, Integer userId) {
        return get(String.format(urlFormat, userId), ProfileResponse.class);
    }

    public static HttpParamObject getAadharData(int userId) {
        // Same profile endpoint as getProfileData, but it embeds the Aadhaar details instead of
        // cities or team; the reply is still a ProfileResponse.
        return get(AppConstants.PAGE_URL.GET_USER_PROFILE_DETAIL + userId + "?embed=adhaarDetails", ProfileResponse.class);
    }

    public static HttpParamObject saveAadharData(AdhaarDetails adhaarDetails) {
        return post(AppConstants.PAGE_URL.POST_ADHAAR_DETAILS, json(adhaarDetails), BaseApiResponse.class);
    }

    public static HttpParamObject getGlobalDataMobile() {
        return get(AppConstants.PAGE_URL.GET_GLOBAL_DATA, GlobalDataResponse.class);
    }

    /**
     * Only search[0] is used. No argument, a null array, or an empty or null first term all give
     * the bare URL. Example: "ram kumar" appends ?<SEARCH_TERM>=ram%20kumar.
     */
    public static HttpParamObject getUserList(String... search) {
        String url = AppConstants.PAGE_URL.GET_ALL_USERS;
        if (search != null && search.length > 0 && !TextUtils.isEmpty(search[0]))
            url += "?" + AppConstants.WEB_SERVICE_KEYS.SEARCH_TERM + "=" + Uri.encode(search[0]);
        return get(url, UserApiResponse.class);
    }

    /**
     * The location is nested as a JSON object built from LocationData, next to the numeric punch
     * type.
     */
    public static HttpParamObject savePunch(Integer punchTypeCode, LocationData locationData) {
        JsonObject body = new JsonObject();
        body.addProperty("punchTypeCode", punchTypeCode);
        body.add("location", new Gson().toJsonTree(locationData));
        return post(AppConstants.PAGE_URL.SAVE_PUNCH, body.toString(), PunchinResponse.class);
    }

    public static HttpParamObject saveLeave(String startDate, String endDate) {
        JsonObject body = new JsonObject();
        body.addProperty("startDate", startDate);
        body.addProperty("endDate", endDate);
        return post(AppConstants.PAGE_URL.SAVE_LEAVE, body.toString(), LeaveResponse.class);
    }

    public static HttpParamObject getAllNotificaitons(int page, Integer userId) {
        // GET_ALL_NOTIFICATION must already end in an open query parameter: userId is appended as
        // its value, and the page is added with "&". Example: page 2 and userId 9 give the
        // constant + "9&page=2".
        return get(AppConstants.PAGE_URL.GET_ALL_NOTIFICATION + userId + "&page=" + page, AllNotificationResponse.class);
    }

    public static HttpParamObject postTrackData(LocationActivityModel model) {
        return post(AppConstants.PAGE_URL.POST_TRACK_DATA, json(model), PostLocationDataReponse.class);
    }

    /**
     * Reverse geocoding: the reply body is the address as plain text.
     */
    public static HttpParamObject getAddress(String lat, String lng) {
        // lat and lng arrive as text; encoding them keeps any reserved character from splitting
        // the query.
        return get(AppConstants.PAGE_URL.HOST_URL + "/geocode/reverse?lat=" + Uri.encode(lat) + "&lng=" + Uri.encode(lng),
                String.class);
    }

    /**
     * Geocoding: the reply body is plain text "lat,lng".
     */
    public static HttpParamObject getLatLng(String address) {
        // The free-text address is encoded. Example: "12 MG Road, Pune" becomes
        // "12%20MG%20Road%2C%20Pune".
        return get(AppConstants.PAGE_URL.HOST_URL + "/geocode?address=" + Uri.encode(address), String.class);
    }

    /**
     * Uploads every local file of the list; the result is a HashMap of local path to uploaded URL.
     * See MultipleFileParamObject.
     */
    public static HttpParamObject getMultipleImageUrls(List<String> filePaths) {
        // This is not a single request. The constructor decides which paths need an upload, and
        // the runner works through getRequests and combine rather than the object's own URL.
        return new MultipleFileParamObject(filePaths);
    }

    // ---------------------------------------------------------------- locations, catalogue, masters

    public static HttpParamObject getAllCities() {
        return get(AppConstants.PAGE_URL.GET_ALL_CITIES, CityResponse.class);
    }

    public static HttpParamObject getAreaByCityId(int cityId) {
        // cityId is appended directly after the constant, so the constant must end with whatever
        // separator it needs.
        return get(AppConstants.PAGE_URL.GET_AREA_BY_CITY_ID + cityId, AllAreaResponse.class);
    }

    public static HttpParamObject getSubAreaByAreaId(Integer areaId) {
        return get(AppConstants.PAGE_URL.GET_SUB_AREA_BY_AREA_ID + areaId, AllSubAreaResponse.class);
    }

    /**
     * A lookup sent as a POST: the filter object is the JSON body, and no query string is added.
     */
    public static HttpParamObject getAddressData(InventoryAddressRequest request) {
        return post(AppConstants.PAGE_URL.GET_ADDRESS_BY_COLUMN, json(request), InventoryAddressListResponse.class);
    }

    public static HttpParamObject getLocationFilterData() {
        return get(AppConstants.PAGE_URL.GET_FILTER_DATA, EmployeeLocationResponse.class);
    }

    public static HttpParamObject getAllService() {
        return get(AppConstants.PAGE_URL.GET_ALL_SETVICE, ServicesResponse.class);
    }

    public static HttpParamObject getServicesByPartnerReseller(String partners, String resellers) {
        // GET_SERVICES_BY_PARTNER_RESELLER must end with "?" or "&", because "partner=" follows it
        // directly. Both lists are encoded, so a comma in them arrives as %2C.
        return get(AppConstants.PAGE_URL.GET_SERVICES_BY_PARTNER_RESELLER + "partner=" + Uri.encode(partners)
                + "&reseller=" + Uri.encode(resellers), ServicesResponse.class);
    }

    public static HttpParamObject getPlanByServiceId(String serviceId) {
        // serviceId is written without encoding, so it must already be URL-safe.
        return get(AppConstants.PAGE_URL.GET_PLAN_BY_SERVICE + "?serviceId=" + serviceId, AllPlanResponse.class);
    }

    public static HttpParamObject getPlanByResellerPartner(Integer serviceId, String partners, String resellers) {
        // Same endpoint as getPlanByServiceId, plus encoded partner and reseller filters; a null
        // serviceId is written as "null".
        return get(AppConstants.PAGE_URL.GET_PLAN_BY_SERVICE + "?serviceId=" + serviceId + "&partner=" + Uri.encode(partners)
                + "&reseller=" + Uri.encode(resellers), AllPlanResponse.class);
    }

    public static HttpParamObject getPlanById(String cityId, String areaId, String serviceId) {
        // Shares the plan endpoint but filters by city, area and service; none of the three ids is
        // encoded.
        return get(AppConstants.PAGE_URL.GET_PLAN_BY_SERVICE + "?cityId=" + cityId + "&areaId=" + areaId
                + "&serviceId=" + serviceId, AllPlanResponse.class);
    }

    /**
     * Returns the URL only; the screen runs it as task 31, answered as a PlanResponse.
     */
    public static String getPlanData(String areaId, Integer salesmanId) {
        // Example: areaId "14" and salesmanId 3 give GET_PLAN_DATA + "14?salesmanId=3".
        String url = AppConstants.PAGE_URL.GET_PLAN_DATA + areaId + "?salesmanId=" + salesmanId;
        // Only the string leaves this method, so the reply class is registered against that exact
        // URL here.
        HttpParamObject.registerClassType(url, AllPlanResponse.class);
        return url;
    }

    public static HttpParamObject getExtraCharges() {
        return get(AppConstants.PAGE_URL.GET_CHARGES, ChargesResponse.class);
    }

    public static HttpParamObject getAllCompanies() {
        return get(AppConstants.PAGE_URL.ALL_COMPANIES, AllCompaniesResponse.class);
    }

    public static HttpParamObject getPartners() {
        return get(AppConstants.PAGE_URL.ALL_PARTNERS, AllPartnerResponse.class);
    }

    public static HttpParamObject getAllCrmPartners() {
        return get(AppConstants.PAGE_URL.GET_ALL_CRM_PARTNERS, CrmPartnerResponse.class);
    }

    public static HttpParamObject getAllCrmResellerByPartner(String partner) {
        // partner is encoded and appended straight after the constant, which must carry the query
        // key or path separator.
        return get(AppConstants.PAGE_URL.GET_ALL_CRM_RESELLERS_BY_PARTNER + Uri.encode(partner), AllCrmResellerResponse.class);
    }

    public static HttpParamObject getAllBankList() {
        return get(AppConstants.PAGE_URL.GET_BANK_LIST, BankListResponse.class);
    }

    public static HttpParamObject getDocumentDetails() {
        return get(AppConstants.PAGE_URL.GET_DOCUMENT_DETAILS, DocumentUploadDataResponse.class);
    }

    /**
     * Returns the URL only; the screens run it as task 70, answered as a ReasonResponse.
     */
    public static String getReasonsByType(String type) {
        // The type is encoded before registration, so the registered key is the very string that
        // is returned.
        String url = AppConstants.PAGE_URL.GET_REASONS_BY_TYPE + Uri.encode(type);
        HttpParamObject.registerClassType(url, ReasonResponse.class);
        return url;
    }

    public static HttpParamObject getAllIssueTypeGenericReasons() {
        return get(AppConstants.PAGE_URL.GET_ALL_GENERIC_REASONS, GenericReasonResponse.class);
    }

    public static HttpParamObject getReasonByServiceType(Integer serviceId, String type) {
        // GET_ALL_ISSUE_TYPE_REASON ends in an open query parameter for the type. The type is
        // written raw, and serviceId follows with "&".
        return get(AppConstants.PAGE_URL.GET_ALL_ISSUE_TYPE_REASON + type + "&serviceId=" + serviceId, GenericReasonResponse.class);
    }

    public static HttpParamObject getReasonByDepartment(DepartmentData departmentData) {
        // departmentData must not be null; only its id is used.
        return get(AppConstants.PAGE_URL.GET_REASON_BY_DEPARTMENT + departmentData.getId(), GenericReasonResponse.class);
    }

    public static HttpParamObject getReasonByDepartmentandType(Integer departmentId, String type) {
        // Same endpoint as getReasonByDepartment, with a raw type filter added after "&".
        return get(AppConstants.PAGE_URL.GET_REASON_BY_DEPARTMENT + departmentId + "&type=" + type, GenericReasonResponse.class);
    }

    public static HttpParamObject getAllProductCondition(String type) {
        // The type is appended raw after "type=", so the constant must end with "?" or "&".
        return get(AppConstants.PAGE_URL.GET_PRODUCT_CONDITION + "type=" + type, ProductConditionModel.class);
    }

    // ---------------------------------------------------------------- CRM: enquiry, lead, task

    public static HttpParamObject getCrmDataEnquiry(String url) {
        // url is the whole request URL the screen built; only the reply class is fixed here, and
        // the same holds for getCrmDataLead and getTaskData.
        return get(url, EnquiryResponse.class);
    }

    public static HttpParamObject getCrmDataLead(String url) {
        return get(url, LeadResponse.class);
    }

    public static HttpParamObject getLeadAssigned(Integer salesmanId, String urlFormat, int page) {
        // String.format puts salesmanId into the format, then "&page=" is appended, so the format
        // must already contain a "?". Example: "x?salesmanId=%d" with 4 and page 1 gives
        // "x?salesmanId=4&page=1".
        return get(String.format(urlFormat, salesmanId) + "&page=" + page, LeadResponse.class);
    }

    public static HttpParamObject getLeadAssignedbyId(int leadId) {
        // leadId is appended as a path id. Create and update below post the whole LeadData and
        // share this reply class.
        return get(AppConstants.PAGE_URL.LEAD + leadId, LeadUpdateResponse.class);
    }

    public static HttpParamObject createLead(LeadData leadData) {
        return post(AppConstants.PAGE_URL.CREATE_LEAD, json(leadData), LeadUpdateResponse.class);
    }

    public static HttpParamObject updateLead(LeadData leadData) {
        return post(AppConstants.PAGE_URL.UPDATE_LEAD, json(leadData), LeadUpdateResponse.class);
    }

    public static HttpParamObject closeLead(ClosedLeadRequest request) {
        return post(AppConstants.PAGE_URL.CLOSE_LEAD, json(request), CancelLeadResponse.class);
    }

    /**
     * type 1: lead, 2: enquiry, 3: task. The model goes as it is, carrying its id and new status.
     */
    public static HttpParamObject cancelLeadorEnquiry(LeadData leadData, int type) {
        // Three typed overloads limit which models can be cancelled; all of them delegate to the
        // same private cancel.
        return cancel(leadData, type);
    }

    public static HttpParamObject cancelLeadorEnquiry(Enquiry enquiry, int type) {
        return cancel(enquiry, type);
    }

    public static HttpParamObject cancelLeadorEnquiry(TaskModel taskModel, int type) {
        return cancel(taskModel, type);
    }

    /**
     * Picks the endpoint from type and posts the model exactly as Gson writes it.
     */
    private static HttpParamObject cancel(Object model, int type) {
        String url;
        switch (type) {
            case 1:
                url = AppConstants.PAGE_URL.CANCEL_LEAD;
                break;
            case 2:
                url = AppConstants.PAGE_URL.CANCEL_ENQUIRY;
                break;
            // Every type other than 1 or 2 lands here, not only 3; type 0 or 4, for example, also
            // posts to UPDATE_TASK_STATUS.
            default:
                url = AppConstants.PAGE_URL.UPDATE_TASK_STATUS;
                break;
        }
        return post(url, json(model), CancelLeadResponse.class);
    }

    /**
     * fromScreen 11 updates the enquiry; every other screen creates one.
     */
    public static HttpParamObject createFunnel(Enquiry enquiry, int fromScreen) {
        // Only the exact UPDATE_FUNNEL value switches the endpoint; the body and the reply class
        // are the same either way.
        return post(fromScreen == AppConstants.FROM_SCREEN.UPDATE_FUNNEL ? AppConstants.PAGE_URL.UPDATE_FUNNEL
                : AppConstants.PAGE_URL.CREATE_FUNNEL, json(enquiry), PostCrmResponse.class);
    }

    public static HttpParamObject createFollowUp(FollowUpRequest request) {
        return post(AppConstants.PAGE_URL.CREATE_FOLLOW_UP, json(request), FollowUpResponse.class);
    }

    public static HttpParamObject getTaskStats(Integer employeeId) {
        // TASK_STATS is a format string with one placeholder for employeeId.
        return get(String.format(AppConstants.PAGE_URL.TASK_STATS, employeeId), TaskStatsResponse.class);
    }

    public static HttpParamObject getTaskData(String url) {
        return get(url, AllTaskResponse.class);
    }

    /**
     * mode 1 creates the task, 2 updates it.
     */
    public static HttpParamObject createNewTask(TaskModel taskModel, int mode) {
        // Only mode 2 updates; mode 1 and every other value create.
        return post(mode == 2 ? AppConstants.PAGE_URL.UPDATE_TASK : AppConstants.PAGE_URL.TASK_CREATE,
                json(taskModel), TaskPostReponse.class);
    }

    public static HttpParamObject getAllTaskByEmpId(Integer employeeId) {
        // employeeId goes into the query as written; a null id becomes "null".
        return get(AppConstants.PAGE_URL.GET_ALL_TASK_BY_EMP_ID + "?employeeId=" + employeeId, TpTaskApiResponse.class);
    }

    public static HttpParamObject updateTaskById(Integer id, String status, String remark) {
        // The body carries the id, the new status and the remark under the AppConstants key names.
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, id);
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.TASK_STATUS, status);
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.TASK_REMARKS, remark);
        return post(AppConstants.PAGE_URL.UPDATE_TASK_BY_EMP_ID, body.toString(), BaseApiResponse.class);
    }

    // ---------------------------------------------------------------- CRM customers, accounts, payments

    public static HttpParamObject getCustomerList(String uan, String... searchTerm) {
        // Searches by UAN; with no search term, the body holds only the UAN.
        return customerAccounts(uan, AppConstants.WEB_SERVICE_KEYS.SEARCH_TERM, first(searchTerm), null);
    }

    public static HttpParamObject getCustomerListByMobile(String uan, String mobile) {
        return customerAccounts(uan, AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile, null);
    }

    public static HttpParamObject getCustomerListCrmBroadband(String uan, String... searchTerm) {
        return customerAccounts(uan, AppConstants.WEB_SERVICE_KEYS.SEARCH_TERM, first(searchTerm),
                AppConstants.TRIPLE_PLAY_BROADBAND.CRM_TYPE);
    }

    public static HttpParamObject getCustomerListCrmBroadbandByMobile(String uan, String mobile) {
        return customerAccounts(uan, AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile, AppConstants.TRIPLE_PLAY_BROADBAND.CRM_TYPE);
    }

    /**
     * Shared by the four UAN searches. uan is always sent, key is added only when value is not
     * null, and the CRM type only when crmType is not null. Example: getCustomerListByMobile("U1",
     * "98") posts the UAN and mobile keys with no CRM type.
     */
    private static HttpParamObject customerAccounts(String uan, String key, String value, String crmType) {
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.UAN, uan);
        // An empty string is still sent; only null leaves the field out.
        if (value != null)
            body.addProperty(key, value);
        if (crmType != null)
            body.addProperty(AppConstants.WEB_SERVICE_KEYS.CRM_TYPE, crmType);
        return post(AppConstants.PAGE_URL.POST_CUSTOMER_DATA_LIST, body.toString(), CustomerResponse.class);
    }

    public static HttpParamObject getCustomerListByUser(String... searchTerm) {
        // The plain and cable TV variants differ only in the URL constant, and the search and
        // mobile variants only in the query key.
        return customerSearch(AppConstants.PAGE_URL.GET_ALL_CUSTOMER_BY_USERID, AppConstants.WEB_SERVICE_KEYS.SEARCH_TERM, first(searchTerm));
    }

    public static HttpParamObject getCustomerListByUserCableTv(String... searchTerm) {
        return customerSearch(AppConstants.PAGE_URL.GET_ALL_CUSTOMER_BY_USERID_CABLE, AppConstants.WEB_SERVICE_KEYS.SEARCH_TERM, first(searchTerm));
    }

    public static HttpParamObject getCustomerListByMobileNo(String mobile) {
        return customerSearch(AppConstants.PAGE_URL.GET_ALL_CUSTOMER_BY_USERID, AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile);
    }

    public static HttpParamObject getCustomerListByMobileNoCableTv(String mobile) {
        return customerSearch(AppConstants.PAGE_URL.GET_ALL_CUSTOMER_BY_USERID_CABLE, AppConstants.WEB_SERVICE_KEYS.MOBILE, mobile);
    }

    private static HttpParamObject customerSearch(String url, String key, String value) {
        // A null value gives the bare URL. Any other value, even "", adds "?key=" plus the encoded
        // value; unlike getUserList, an empty term is not skipped.
        return get(value == null ? url : url + "?" + key + "=" + Uri.encode(value), CustomerListResponse.class);
    }

    public static HttpParamObject getCustomerDues(int page, String duesCollectionRole) {
        // page is written as given, with no check for negatives; the role is encoded.
        return get(AppConstants.PAGE_URL.GET_CUSTOMER_DUES + "?page=" + page + "&duesCollectionRole=" + Uri.encode(duesCollectionRole),
                CustomerDuesResponse.class);
    }

    public static HttpParamObject getLastPaymentDetailsByUserId(String userId) {
        // userId is text here and is encoded before it goes into the query.
        return get(AppConstants.PAGE_URL.GET_LAST_PAYMENT_DETAILS + "?userId=" + Uri.encode(userId), LastPaymentDetailsResponse.class);
    }

    public static HttpParamObject getLeaseCircuitList(long customerId) {
        // customerId is a long written as digits after the CUSTOMERID key.
        return get(AppConstants.PAGE_URL.GET_LEASE_CIRCUT_LIST + "?" + AppConstants.WEB_SERVICE_KEYS.CUSTOMERID + "=" + customerId,
                LeaseCircuitListResponse.class);
    }

    public static HttpParamObject getLeaseCircuitBillDetail(String circuitId) {
        return get(AppConstants.PAGE_URL.GET_LEASE_CIRCUT_BILL_DETAIL + "?" + AppConstants.WEB_SERVICE_KEYS.CIRCUIT_ID + "="
                + Uri.encode(circuitId), LeaseCircuitBillResponse.class);
    }

    public static HttpParamObject postCollection(PaymentCollectionModel model) {
        return post(AppConstants.PAGE_URL.POST_PAYMENT_COLLECTION, json(model), PaymentSuccessResponse.class);
    }

    public static HttpParamObject postCollectionLeaseLine(PaymentCollectionModel model) {
        // Same request model as postCollection, but posted to the lease-line endpoint and parsed
        // as a CancelLeadResponse.
        return post(AppConstants.PAGE_URL.POST_PAYMENT_COLLECTION_LEASE_LINE, json(model), CancelLeadResponse.class);
    }

    public static HttpParamObject postNoCollection(NoPaymentCollectionModel model) {
        return post(AppConstants.PAGE_URL.POST_NO_COLLECTION, json(model), BaseApiResponse.class);
    }

    public static HttpParamObject postBillRequest(PaymentCollectionModel model, boolean razorpay) {
        // razorpay picks only the endpoint; the body and the reply class stay the same.
        return post(razorpay ? AppConstants.PAGE_URL.POST_RAZORPAY_BILL_REQUEST : AppConstants.PAGE_URL.POST_BILL_REQUEST,
                json(model), BillRequestSuccessResponse.class);
    }

    /**
     * The QR request posts the whole collection model, and the reply is parsed as an
     * OtpResponseModel.
     */
    public static HttpParamObject generateQrCodeForUpiCrmPayment(PaymentCollectionModel model) {
        return post(AppConstants.PAGE_URL.GENERATE_QR_CODE_FOR_UPI_CRM_PAYMENT, json(model), OtpResponseModel.class);
    }

    public static HttpParamObject getAllEmpCollectionStats(String date) {
        // date is encoded; GET_ALL_COLL_STATS must end with "?" or "&", because "date=" follows it
        // directly.
        return get(AppConstants.PAGE_URL.GET_ALL_COLL_STATS + "date=" + Uri.encode(date), EmpCollectionStatsResponse.class);
    }

    // ---------------------------------------------------------------- eKYC CAF

    public static HttpParamObject postCustomerData(RequestData requestData) {
        // The fully qualified name is needed because a different CustomerResponse, from
        // Staff.Customer, is imported for the UAN searches.
        return post(AppConstants.PAGE_URL.POST_CUSTOMER_DATA, json(requestData),
                com.welterex.tripleplay.models.Customer.response.CustomerResponse.class);
    }

    /**
     * edit 1 re-saves an existing CAF (its id is set), 0 saves a new one.
     */
    public static HttpParamObject postCustomerDataNew(CustomerDetailsResponse detailsResponse, int edit) {
        // edit is sent as a query flag, for example POST_CUSTOMER_DATA_NEW + "?edit=1"; the body
        // is the whole details object.
        return post(AppConstants.PAGE_URL.POST_CUSTOMER_DATA_NEW + "?edit=" + edit, json(detailsResponse),
                com.welterex.tripleplay.models.Customer.response.CustomerResponse.class);
    }

    public static HttpParamObject updateCustomer(UpdateRequestData model) {
        // The three updateCustomer overloads post different models to the same UPDATE_CUSTOMER
        // endpoint with the same reply class. The argument's compile-time type picks the overload,
        // and the body is Gson's output of that model.
        return post(AppConstants.PAGE_URL.UPDATE_CUSTOMER, json(model), UpdateCustomerResponse.class);
    }

    public static HttpParamObject updateCustomer(UpdateCustomerData model) {
        return post(AppConstants.PAGE_URL.UPDATE_CUSTOMER, json(model), UpdateCustomerResponse.class);
    }

    public static HttpParamObject updateCustomer(CustomerAgreementModel model) {
        return post(AppConstants.PAGE_URL.UPDATE_CUSTOMER, json(model), UpdateCustomerResponse.class);
    }

    /**
     * query is "" or a filter the screen built, starting with "&" (e.g. "&cafNumber=12").
     */
    public static HttpParamObject getAllCustomer(Integer employeeId, int page, String query) {
        // query is appended raw, so it must already be encoded. Example: employeeId 5, page 2 and
        // "&cafNumber=12" give GET_ALL_CUSTOMER + "?employeeId=5&page=2&cafNumber=12".
        return get(AppConstants.PAGE_URL.GET_ALL_CUSTOMER + "?employeeId=" + employeeId + "&page=" + page + query,
                AllCustomerResponse.class);
    }

    public static HttpParamObject getCustomerByStatus(Integer employeeId, String status, int page) {
        // status is not encoded, unlike the search term in getCafListBySearch.
        return get(AppConstants.PAGE_URL.GET_ALL_CUSTOMER_ASSIGNED + "?employeeId=" + employeeId + "&status=" + status
                + "&page=" + page, AllCustomerResponse.class);
    }

    public static HttpParamObject getCafListBySearch(String searchTerm) {
        return get(AppConstants.PAGE_URL.GET_SEARCH_CUSTOMER + "?" + AppConstants.WEB_SERVICE_KEYS.SEARCH_TERM + "="
                + Uri.encode(searchTerm), AllCustomerResponse.class);
    }

    public static HttpParamObject getCafStats(String from, String till, Integer employeeId) {
        // from and till go in unencoded, so the date text must not contain reserved characters
        // such as "&" or spaces.
        return get(AppConstants.PAGE_URL.EKYC_COUNTS + "?from=" + from + "&till=" + till + "&employeeId=" + employeeId,
                CrmStatsResponse.class);
    }

    public static HttpParamObject getSubCafs(int customerId, int page) {
        // customerId goes under the CUSTOMERID key, and the page follows with "&".
        return get(AppConstants.PAGE_URL.GET_ALL_SUBCAFS + "?" + AppConstants.WEB_SERVICE_KEYS.CUSTOMERID + "=" + customerId
                + "&page=" + page, AllSubCafCustomerResponse.class);
    }

    public static HttpParamObject generateCaf(Integer customerId) {
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, customerId);
        // The body holds only the customer id under the ID key, and the reply is the bare
        // envelope.
        return post(AppConstants.PAGE_URL.CAF_PDF, body.toString(), BaseApiResponse.class);
    }

    public static HttpParamObject generateSubCaf(int customerId, Integer subCafId) {
        // customerId identifies the parent CAF under CUSTOMERID, and subCafId the sub-CAF under
        // ID.
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.CUSTOMERID, customerId);
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, subCafId);
        return post(AppConstants.PAGE_URL.SUBCAF_PDF, body.toString(), BaseApiResponse.class);
    }

    public static HttpParamObject changeWorkStatus(ChangeWorkStatusModel model) {
        // changeWorkStatus, reUpdateCustomerStatus and saveEkycFollowUp all post the same model
        // type; they differ only in endpoint and reply class.
        return post(AppConstants.PAGE_URL.UPDATE_WORK_STATUS, json(model), CancelLeadResponse.class);
    }

    public static HttpParamObject reUpdateCustomerStatus(ChangeWorkStatusModel model) {
        return post(AppConstants.PAGE_URL.REUPDATE_CAF, json(model), CancelLeadResponse.class);
    }

    public static HttpParamObject saveEkycFollowUp(ChangeWorkStatusModel model) {
        return post(AppConstants.PAGE_URL.SAVE_EKYC_FOLLOUP, json(model), FollowUpResponse.class);
    }

    public static HttpParamObject updateCustomerInventoryStatus(String status, Integer customerId) {
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, customerId);
        body.addProperty("status", status);
        return post(AppConstants.PAGE_URL.UPDATE_CUSTOMER_INVENTORY_STATUS, body.toString(), CancelLeadResponse.class);
    }

    public static HttpParamObject getPrefilledDocuments(Integer customerId) {
        // Example: customerId 42 gives GET_PREFILLED_DOCS + "42/documents".
        return get(AppConstants.PAGE_URL.GET_PREFILLED_DOCS + customerId + "/documents", UploadedDocumentsList.class);
    }

    public static HttpParamObject deleteImage(Integer customerId, Integer documentId) {
        // Built with get so that it gets its URL and reply class; no body is set. Example:
        // customer 42 and document 7 give DEL_DOCUMENT + "42/documents/7".
        HttpParamObject paramObject = get(AppConstants.PAGE_URL.DEL_DOCUMENT + customerId + "/documents/" + documentId,
                BaseApiResponse.class);
        // Replaces the method that get left in place, which makes this the one DELETE request.
        paramObject.setDeleteMethod();
        return paramObject;
    }

    public static HttpParamObject cafCustomerPayment(CafPaymentModel model) {
        return post(AppConstants.PAGE_URL.CAF_PAYMENT_COLLECTION, json(model), CafPaymentSuccessResponse.class);
    }

    public static HttpParamObject updatecustomerPayment(CafPaymentModel model) {
        // Same model and reply class as cafCustomerPayment; only the endpoint differs.
        return post(AppConstants.PAGE_URL.UPDATE_PAYMENT, json(model), CafPaymentSuccessResponse.class);
    }

    public static HttpParamObject postEkycBillRequest(CafPaymentModel model, boolean razorpay) {
        // razorpay picks between the two eKYC bill endpoints; the body and the reply class stay
        // the same.
        return post(razorpay ? AppConstants.PAGE_URL.POST_EKYC_RAZORPAY_BILL_REQUEST : AppConstants.PAGE_URL.POST_EKYC_BILL_REQUEST,
                json(model), BillRequestSuccessResponse.class);
    }

    public static HttpParamObject generateQrCodeForUpiPayment(int customerId, double amount, String bank) {
        // amount is written as a JSON number, not a string; for example, 499.0 is sent as 499.0.
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.CUSTOMERID, customerId);
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.AMOUNT, amount);
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.BANK, bank);
        return post(AppConstants.PAGE_URL.GENERATE_QR_CODE_FOR_UPI_PAYMENT, body.toString(), OtpResponseModel.class);
    }

    // ---------------------------------------------------------------- inventory, stock

    public static HttpParamObject getInventoryAssigned(Integer salesmanId, int isAssigned, String urlFormat) {
        // urlFormat must take two arguments in this order: salesmanId, then isAssigned. Example:
        // "x?salesmanId=%d&isAssigned=%d" with 4 and 1 gives "x?salesmanId=4&isAssigned=1".
        return get(String.format(urlFormat, salesmanId, isAssigned), InventoryResponse.class);
    }

    public static HttpParamObject getPendingInventories(Integer salesmanId) {
        // PENDING_INVENTORY is a format string with one placeholder for salesmanId.
        return get(String.format(AppConstants.PAGE_URL.PENDING_INVENTORY, salesmanId), PendingInventoryResponse.class);
    }

    /**
     * json is the whole request body, already written by the screen.
     */
    public static HttpParamObject postAssignApi(String json) {
        // The string becomes the body unchanged; nothing here checks that it is valid JSON.
        return post(AppConstants.PAGE_URL.ASSIGN_INVENTORY, json, AssignResponse.class);
    }

    public static HttpParamObject multipleAssignInventory(List<CustomerAssignDetailsData> list) {
        // The list is sent as a JSON array, and the reply is parsed into the same class as the
        // list's elements.
        return post(AppConstants.PAGE_URL.INVENTORY_ASSIGN_MULTIPAL, json(list), CustomerAssignDetailsData.class);
    }

    public static HttpParamObject getInventoryCollectFromCustomer(String crmUserId, boolean isCollected) {
        // crmUserId is encoded into the path, and isCollected becomes "true" or "false" in the
        // query.
        return get(AppConstants.PAGE_URL.GET_INV_COLL_FROM_CUSTOMER + Uri.encode(crmUserId) + "?isCollected=" + isCollected,
                PendingInventoryResponse.class);
    }

    public static HttpParamObject searchInternalInventoryList(String serialNo) {
        // The serial number is encoded, so spaces or slashes in it stay inside the one parameter.
        return get(AppConstants.PAGE_URL.SEARCH_INTERNAL_INVENTORY + "?serialNo=" + Uri.encode(serialNo), PendingInventoryResponse.class);
    }

    public static HttpParamObject collectCustomerInventoryReturn(List<InventoryCollectionModel> list) {
        // The whole list goes as a single JSON array in one request, not as one request per item.
        return post(AppConstants.PAGE_URL.RETURN_CUSTOMER_INVENTORY, json(list), BaseApiResponse.class);
    }

    public static HttpParamObject updateDisTicketStatus(Integer ticketId, String status) {
        // The ticket id and the new status go as a two-field body.
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, ticketId);
        body.addProperty("status", status);
        return post(AppConstants.PAGE_URL.UPDATE_DIS_TICKET, body.toString(), BaseApiResponse.class);
    }

    public static HttpParamObject collectInventory(List<InventoryCollectedData> list) {
        return post(AppConstants.PAGE_URL.COLLECT_INVENTORY, json(list), CancelLeadResponse.class);
    }

    public static HttpParamObject getCollectedInvListByEmp(Integer employeeId) {
        // "employeeId=" is appended directly, so COLLECTED_INV_LIST must end with "?" or "&"; the
        // same holds for GET_REPLACEMENT_BY_EMPLOYEE below.
        return get(AppConstants.PAGE_URL.COLLECTED_INV_LIST + "employeeId=" + employeeId, CollectedInventoryResponse.class);
    }

    public static HttpParamObject getStockKeeperList(Integer employeeId) {
        return get(AppConstants.PAGE_URL.GET_STORE_KEEPER_BY_EMP + employeeId, StoreKeeperResponse.class);
    }

    public static HttpParamObject postInventorySubmissionRequest(List<InventoryCollectedData.InvSubmitRequestData> list) {
        // Normal and replacement submissions post the same element type and the same reply class,
        // to different endpoints.
        return post(AppConstants.PAGE_URL.POST_INV_SUBMISSION, json(list), CancelLeadResponse.class);
    }

    public static HttpParamObject getCollectedReplaceInventoryListByEmp(Integer employeeId) {
        return get(AppConstants.PAGE_URL.GET_REPLACEMENT_BY_EMPLOYEE + "employeeId=" + employeeId, InventoryReplacedListResponse.class);
    }

    public static HttpParamObject postReplaceInventorySubmissionRequest(List<InventoryCollectedData.InvSubmitRequestData> list) {
        return post(AppConstants.PAGE_URL.POST_INV_SUBMISSION_REPLACE, json(list), CancelLeadResponse.class);
    }

    public static HttpParamObject postInventoryReplaceRequest(List<InventoryReplacementModel> list) {
        return post(AppConstants.PAGE_URL.POST_INVENTORY_REPLACE, json(list), CancelLeadResponse.class);
    }

    public static HttpParamObject sendMessageToUser(SmsSendModel model) {
        return post(AppConstants.PAGE_URL.SEND_MESSAGE, json(model), CancelLeadResponse.class);
    }

    public static HttpParamObject getAllStockCategoryList() {
        return get(AppConstants.PAGE_URL.GET_ALL_STOCK_CATEGORY, CategoryApiResponse.class);
    }

    public static HttpParamObject getAllStockCategoryListByCmpny(long companyId) {
        // Same endpoint as getAllStockCategoryList, narrowed by companyId in the query.
        return get(AppConstants.PAGE_URL.GET_ALL_STOCK_CATEGORY + "?companyId=" + companyId, CategoryApiResponse.class);
    }

    public static HttpParamObject getAllProductByCategoryId(long categoryId) {
        return get(AppConstants.PAGE_URL.GET_ALL_PRODUCTS + categoryId, ProductApiResponse.class);
    }

    public static HttpParamObject getInventoryDetailByCompanyId(long productId, int companyId) {
        // productId is a path id and companyId a query value.
        return get(AppConstants.PAGE_URL.GET_INVENTORY_DETAIL_BY_COMPANY_ID + productId + "?companyId=" + companyId,
                InvetoeyDetailByCmpIdResponse.class);
    }

    public static HttpParamObject saveInventory(StockCheckOutRequest request) {
        return post(AppConstants.PAGE_URL.SAVE_INVENTORY, json(request), SaveInventoryResponse.class);
    }

    // ---------------------------------------------------------------- generic CRM tickets, disconnection

    /**
     * status is a status name, optionally followed by "&crmUserId=..." from the screen's search.
     */
    public static HttpParamObject getGenericCrmByStatus(String status, int page, boolean escalation) {
        // status is written raw, so the screen's "&crmUserId=..." suffix stays a separate
        // parameter. Example: "OPEN", page 0 and escalation false give GEN_CRM_URL +
        // "OPEN&page=0&escalation=false".
        return get(AppConstants.PAGE_URL.GEN_CRM_URL + status + "&page=" + page + "&escalation=" + escalation,
                GenericCrmResponse.class);
    }

    /**
     * statusQuery is "invCollectionStatus=...", optionally followed by "&crmUserId=...".
     */
    public static HttpParamObject getGenCrmInvColl(String statusQuery, int page, Integer employeeId) {
        // statusQuery is raw text and must already be encoded; page and employeeId follow it with
        // "&".
        return get(AppConstants.PAGE_URL.INV_COLL_GEN_CRM + statusQuery + "&page=" + page + "&employeeId=" + employeeId,
                GenericCrmResponse.class);
    }

    /**
     * query is "status=..." as the screen built it.
     */
    public static HttpParamObject getAdminPanelTicketsByFilter(String query, int page) {
        // query is appended raw after A_P_TICKETS, and the page follows with "&".
        return get(AppConstants.PAGE_URL.A_P_TICKETS + query + "&page=" + page, GenericCrmResponse.class);
    }

    public static HttpParamObject getGenCrmById(int genericCrmId) {
        return get(AppConstants.PAGE_URL.GET_GEN_CRM_BY_ID + genericCrmId, GenericCrmByIdResponse.class);
    }

    public static HttpParamObject assignGenCrmToEmployee(int genericCrmId, Integer employeeId, String shiftingCharges) {
        // shiftingCharges is sent as a JSON string, not as a number.
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, genericCrmId);
        body.addProperty("employeeId", employeeId);
        body.addProperty("shiftingCharges", shiftingCharges);
        return post(AppConstants.PAGE_URL.ASSING_GEN_CRM, body.toString(), CancelLeadResponse.class);
    }

    public static HttpParamObject getTicketCountsBySalesman(Integer employeeId) {
        // employeeId is appended directly after the constant as a path id.
        return get(AppConstants.PAGE_URL.GET_GEN_CRM_COUNT + employeeId, GenericCrmStatsResponse.class);
    }

    /**
     * params is "from=dd-MM-yyyy&till=dd-MM-yyyy&embed=..." as the screen built it.
     */
    public static HttpParamObject getDashboardData(String params) {
        // params is appended raw, so its dates and embed list must already be URL-safe.
        return get(AppConstants.PAGE_URL.GET_GEN_CRM_DASHBOARD_DATA + params, GenericCrmDashboardResponse.class);
    }

    public static HttpParamObject createTicketRequest(CreateTicketRequest request, boolean edit) {
        // edit picks UPDATE_TICKET over CREATE_TICKET. updateGenericCrmStatus below also posts to
        // UPDATE_TICKET, but with a status request and a different reply class.
        return post(edit ? AppConstants.PAGE_URL.UPDATE_TICKET : AppConstants.PAGE_URL.CREATE_TICKET, json(request),
                CreateTicketResponse.class);
    }

    public static HttpParamObject updateGenericCrmStatus(GenericCrmUpdateStatusRequest request) {
        return post(AppConstants.PAGE_URL.UPDATE_TICKET, json(request), CancelLeadResponse.class);
    }

    public static HttpParamObject createFollowUpGenericCrm(GenericCrmUpdateStatusRequest request) {
        // Shares the request model with updateGenericCrmStatus but posts to the follow-up
        // endpoint.
        return post(AppConstants.PAGE_URL.CREATE_FOLLOW_UP_GEN_CRM, json(request), GenericCrmFollowUpResponse.class);
    }

    public static HttpParamObject updateStatusInvCollectionTicket(Integer genericCrmId) {
        JsonObject body = new JsonObject();
        body.addProperty(AppConstants.WEB_SERVICE_KEYS.ID, genericCrmId);
        // The body holds only the ticket id under the ID key.
        return post(AppConstants.PAGE_URL.UPDATE_INV_COLL_TICKET_STATUS, body.toString(), CancelLeadResponse.class);
    }

    public static HttpParamObject saveIssues(ReasonPostRequest request) {
        return post(AppConstants.PAGE_URL.SAVE_ISSUES, json(request), SaveIssueResponse.class);
    }

    // ---------------------------------------------------------------- helpers

    private static HttpParamObject get(String url, Class<?> classType) {
        // The base of every request here: it sets the URL and the reply class and leaves the
        // method and body as HttpParamObject's defaults, which GET callers use as they are.
        HttpParamObject paramObject = new HttpParamObject();
        paramObject.setUrl(url);
        paramObject.setClassType(classType);
        return paramObject;
    }

    private static HttpParamObject post(String url, String json, Class<?> classType) {
        // Reuses get for the URL and class, then switches to POST and sets the JSON body.
        HttpParamObject paramObject = get(url, classType);
        paramObject.setPostMethod();
        paramObject.setJson(json);
        return paramObject;
    }

    private static String json(Object model) {
        // A new default Gson per call, so null fields are omitted and nothing is pretty-printed.
        return new Gson().toJson(model);
    }

    private static String first(String... values) {
        // Returns the first value, or null for a null or empty array; first() gives null and
        // first("a", "b") gives "a". Later values are ignored.
        return values != null && values.length > 0 ? values[0] : null;
    }

    /**
     * Task 103. The runner sends each of getRequests() as it sends any FileParamObject
     * (multipart POST to UPLOAD_FILE, file under "file", field filetype=1, reply DocumentResponse)
     * and delivers combine(replies) to onPostExecute. Paths already holding a URL map to themselves; empty paths are left out.
     */
    public static class MultipleFileParamObject extends HttpParamObject {

        /**
         * Local paths queued for upload, in the same order as fileParamObjects; combine maps reply
         * i back to localPaths.get(i).
         */
        private final List<String> localPaths = new ArrayList<>();
        /**
         * One multipart request per queued local path, returned as is by getRequests.
         */
        private final List<FileParamObject> fileParamObjects = new ArrayList<>();
        /**
         * The final path-to-URL map. It starts with the paths that already held a URL and gains
         * one entry per successful upload in combine.
         */
        private final HashMap<String, String> result = new HashMap<>();

        public MultipleFileParamObject(List<String> filePaths) {
            // The outer object carries the upload URL, POST and a HashMap reply class; the actual
            // sending is done per file through getRequests.
            setUrl(AppConstants.PAGE_URL.UPLOAD_FILE);
            setPostMethod();
            setClassType(HashMap.class);
            for (String path : filePaths) {
                // Skips empty paths and duplicates, whether already mapped or already queued, so
                // each path is uploaded at most once. Example: ["a.jpg", "", "a.jpg", "b.jpg"]
                // queues a.jpg and b.jpg.
                if (TextUtils.isEmpty(path) || result.containsKey(path) || localPaths.contains(path))
                    continue;
                // The test ignores case and matches any path starting with "http", https ones
                // included.
                if (path.toLowerCase().startsWith("http")) {
                    result.put(path, path);
                    continue;
                }
                File file = new File(path);
                // The file goes under the form field "file" with its own name as the file name;
                // this code does not check that the path exists.
                FileParamObject fileParamObject = new FileParamObject(file, file.getName(), "file");
                fileParamObject.setUrl(AppConstants.PAGE_URL.UPLOAD_FILE);
                fileParamObject.addParameter("filetype", "1");
                fileParamObject.setClassType(DocumentResponse.class);
                fileParamObject.setPostMethod();
                fileParamObject.setContentType("multipart/form-data");
                // Both lists grow together, so index i in each refers to the same file.
                localPaths.add(path);
                fileParamObjects.add(fileParamObject);
            }
        }

        @Override
        public List<FileParamObject> getRequests() {
            // Returns the field itself, not a copy.
            return fileParamObjects;
        }

        /**
         * Maps each local path to the URL its upload answered; a failed upload leaves it out.
         */
        @Override
        public Object combine(List<Object> replies) {
            // Replies are taken to be in getRequests order, and the index ties each one to its
            // path. Example: paths [a.jpg, b.jpg] with replies [success with URL U, null] give
            // a.jpg → U and no entry for b.jpg.
            for (int index = 0; index < replies.size(); index++) {
                // Each reply is cast to DocumentResponse, the reply class set on every upload
                // request.
                DocumentResponse response = (DocumentResponse) replies.get(index);
                if (response != null && !response.getError() && response.getData() != null
                        && !TextUtils.isEmpty(response.getData().getImageUrl()))
                    result.put(localPaths.get(index), response.getData().getImageUrl());
            }
            // Returns the same map the constructor started, so the paths that already held URLs
            // and the uploaded ones come back together.
            return result;
        }
    }
}
