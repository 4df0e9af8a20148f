/*
 * Holds the program's shared constants, grouped into nested interfaces so each use reads as a
 * qualified name such as PAGE_URL.LEAD or ACTION_TYPE.ITEM_CLICK. Every field is implicitly
 * public, static and final, and most are compile-time constants, so the compiler copies them into
 * each class that reads them and a changed value reaches that class only after it is recompiled.
 * Int and String constants of this kind can also serve as switch case labels. The groups cover
 * menu ids paired with labels, status and type strings, key names for passed data, stored
 * preferences and request fields, numeric request, task, action and view codes, and server
 * endpoints built from one base address. There are no methods and no mutable state, so nothing
 * here changes at run time.
 */
package galbeza.framework.utility;

/**
 * Declared as an interface, so a class can implement it and use the names unqualified; since it
 * has no methods, implementing it adds no obligations beyond bringing the names into scope.
 */
public interface AppConstants {
    /**
     * Only a bare file name with no folder; whatever loads the font must supply the location.
     */
    String DEF_REGULAR_FONT = "OpenSans-Regular.ttf";
    /**
     * A fixed link string; PREF_KEYS.APP_LINK is a different value, the key name "appLink", so
     * storing or reading under that key neither uses nor changes this text.
     */
    String APP_LINK = "https://drive.google.com/file/d/APP_FILE_ID/view?usp=sharing";
    /**
     * Same text as PREF_KEYS.USER_AUTH_TOKEN, so both names address one stored entry; changing
     * only one of them would split it into two separate entries.
     */
    String USER_TOKEN = "userToken";

    /**
     * Status labels matched by exact text; String.equals is case-sensitive, so "pending" would not
     * equal PENDING.
     */
    interface TASK_STATUS {
        String PENDING = "Pending";
        String CLOSED = "Closed";
        String COMPLETED = "Completed";
    }

    /**
     * Each menu group pairs a CLICKID with a display NAME. From HOME through LOGOUT the ids run 0
     * to 25 with no gaps or repeats, so a new entry given 26 keeps a switch on CLICKID
     * unambiguous.
     */
    interface HOME {
        /**
         * HOME takes 0, the default value of an int field, so an id that was never set compares
         * equal to HOME.CLICKID.
         */
        int CLICKID = 0;
        String NAME = "Home";
    }

    interface NEWCAF {
        int CLICKID = 1;
        String NAME = "New CAF";
    }

    interface MYCAFS {
        int CLICKID = 2;
        String NAME = "My CAFS";
    }

    interface OFFLINE_CAFS {
        int CLICKID = 3;
        String NAME = "Offline Cafs";
    }

    interface PAYMENT {
        int CLICKID = 4;
        String NAME = "Sync Payment";
    }

    interface INVENTORY_ASSIGNED {
        int CLICKID = 5;
        String NAME = "Assign Inventory";
    }

    interface CRM_DUES {
        int CLICKID = 6;
        String NAME = "Crm Dues";
    }

    interface PENDING_INVENTORY {
        int CLICKID = 7;
        String NAME = "Pending Inventory Confirmation";
    }

    interface INVENTORY_SUBMIT {
        int CLICKID = 8;
        String NAME = "Inventory Submit";
    }

    interface CRM {
        int CLICKID = 9;
        String NAME = "CRM";
    }

    interface GENERIC_CRM {
        int CLICKID = 10;
        String NAME = "Generic CRM";
    }

    interface GENERIC_CRM_AP {
        int CLICKID = 11;
        String NAME = "A.P. Tickets";
    }


    interface STOCK_CHECKOUT {
        int CLICKID = 12;
        String NAME = "Stock Checkout";
    }

    interface TRIPLE_PLAY_STAFF {
        int CLICKID = 13;
        String NAME = "Acme Staff";
    }

    interface TRIPLE_PLAY_BROADBAND {
        int CLICKID = 14;
        String NAME = "Acme Broadband";
        /**
         * An extra label on this one menu group; its text equals CRM.NAME, so
         * CRM_TYPE.equals(CRM.NAME) is true even though they sit in different groups.
         */
        String CRM_TYPE = "CRM";
    }

    interface MYTEAM {
        int CLICKID = 15;
        String NAME = "My Team";
    }

    interface ASSIGNED_CAFS {
        int CLICKID = 16;
        String NAME = "Assigend CAFs";
    }

    interface EMP_STATS {
        int CLICKID = 17;
        String NAME = "Coll. Stats";
    }

    interface NOTIFICATIONS {
        int CLICKID = 18;
        String NAME = "Notifications";
    }

    interface PROFILE {
        int CLICKID = 19;
        String NAME = "Profile";
    }

    /**
     * Apart from its menu pair, this group holds two task category labels with no ids; code
     * telling task kinds apart has to compare these strings.
     */
    interface TASKS {
        int CLICKID = 20;
        String NAME = "Tasks";
        String TASK_COLLECTION = "Collection";
        String TASK_OTHERS = "Others";

    }

    interface LEAVE {
        int CLICKID = 21;
        String NAME = "Mark Leave";
    }

    interface BIOMETRIC {
        int CLICKID = 22;
        String NAME = "Attendance";
    }

    interface REPORTING {
        int CLICKID = 23;
        String NAME = "Reporting Manager";
    }

    interface ABOUTUS {
        int CLICKID = 24;
        String NAME = "About Us";
    }

    interface LOGOUT {
        /**
         * Highest menu id in use; the next free value is 26.
         */
        int CLICKID = 25;
        String NAME = "Log Out";
    }

    /**
     * RESULT_DONE is 1, while REQUEST_CODES.REQ_DONE is 2, so the two cannot stand in for each
     * other in a comparison.
     */
    interface RESULT_CODE {
        int RESULT_DONE = 1;
    }

    interface JSON_FILES {
        /**
         * Ends with a slash so each sum below forms a path such as json/allergies.json; without it
         * the result would be jsonallergies.json. Each sum is a constant expression and is built
         * at compile time.
         */
        String folder = "json/";
        String ALLERGIES = folder + "allergies.json";
        String DIAGNOSIS = folder + "diagnosis.json";
        String QUALIFICATION = folder + "qualifications.json";
        String FURTHER_ANALIST = folder + "further_anylysis.json";
        String MEDICINE = folder + "medicine.json";
        String PAST_CURRENT_ILLNESS = folder + "past_current_illness.json";
        String SYSTEM_REVIEW = folder + "system_review.json";
    }

    interface ASSIGNED_TYPE {
        /**
         * NONE has the text "Select", the same as SELECT.CONDITION, so either constant matches
         * that label.
         */
        String NONE = "Select";
        String CUSTOMER = "Customer";
        String INTERNAL_USAGES = "Internal Usage";
    }

    /**
     * Values contain slashes and spaces, such as "Tower/Floor"; placed in a URL query they would
     * need encoding, and matching against data needs the exact text including the slash.
     */
    interface ASSOCIATED_LEVELS {
        String LOCATION_SECTOR = "Location/Sector";
        String TOWER_FLOOR = "Tower/Floor";
        String FLOOR = "Floor";
        String BUILDING_BLOCK = "Building Name/Block";
    }

    interface COLUMN_NAME {
        /**
         * Values are upper-case with underscores and equal their own field names, unlike the
         * mixed-case labels in ASSOCIATED_LEVELS.
         */
        String ASSOCIATED_LEVEL = "ASSOCIATED_LEVEL";
        String SERVICE_AREA = "SERVICE_AREA";
    }

    /**
     * Codes run 1 to 39 in declaration order with no gaps or repeats. No code is 0, so an unset
     * int matches none of them, and the next free value is 40.
     */
    interface ACTION_TYPE {
        int ADD_IMAGE = 1;
        int DELETE_IMAGE = 2;
        int INVENTORY_ITEM = 3;
        int TEAM = 4;
        int ASSIGN = 5;
        int INVENTORY_ITEM_DETAIL = 6;
        int CUSTOMER_ACCOUNT = 7;
        int SELECT_CITY = 8;
        int SELECT_AREA = 9;
        int SELECT_SERVICE = 10;
        int SELECT_PLAN = 11;
        int SELECT_BLUETOOTH = 12;
        int ACTION_MENU = 13;
        int ACTION_VIEW_DETAILS = 14;
        int ACTION_UPDATE = 15;
        int ACTION_SYNC = 16;
        int SELECT_COMPANY = 17;
        int SELECT_EMPLOYEE = 18;
        int SELECT_CATEGORY = 19;
        int SELECT_PRODUCT = 20;
        int INVENTORY_ITEM_DELETE = 21;
        int INVENTORY_ITEM_EDIT = 22;
        int ITEM_CLICK = 23;
        int NOTIFY_DATA_CHNAGES = 24;
        int START_ADD_CRAGES_ACTIVITY = 25;
        int REMOVE_CHARGES = 26;
        int CALCULATE_TOTAL_PRICE = 27;
        int START_SELECT_PLAN = 28;
        int SELECT_SUB_AREA = 29;
        int SELECT_VALUE = 30;
        int MOBILE_CLICK = 31;
        int SELECT_INVENTORY = 32;
        int SELECT_COLLECTED_INV = 33;
        int SELECT_LOCATION_2 = 34;
        int SELECT_LOCATION_1 = 35;
        int CHANGE_CAF_STATUS = 36;
        int ADD_PAYMENT_ACTIVITY = 37;
        int ADD_PAYMENT_ACTIVITY_QR = 38;
        int CHANGE_CAF_STATUS_FOLLOW_UP = 39;
    }

    interface MEDIA_TYPES {
        /**
         * IMAGE is the short tag "img", not "image"; comparisons must use this exact tag.
         */
        String IMAGE = "img";
        String VIDEO = "video";
        String AUDIO = "audio";
        String GIF = "gif";
    }

    interface PAYMENT_TYPE {
        /**
         * Each value ends in "_CHARGES" and differs from its field name; for example PLAN holds
         * "PLAN_CHARGES".
         */
        String PLAN = "PLAN_CHARGES";
        String SECURITY = "SECURITY_CHARGES";
        String ROUTER = "ROUTER_CHARGES";
        String FTTH = "FTTH_CHARGES";
    }

    /**
     * Display labels; the field name and text can differ, as SECURITY_DEPOSIT holds "Security
     * Charges".
     */
    interface CHARGES {
        String ACTIVE_CHARGE = "Activation Charges";
        String SECURITY_DEPOSIT = "Security Charges";
        String INSTALLATION_CHARGE = "Installation Charges";
        String WI_FI_CHARGE = "Wi-Fi Charges";
        String WIFI_ROUTER_1500 = "Wifi Router 1500";
        String WIFI_ROUTER_1200 = "Wifi Router 1200";
    }

    interface UNITS {
        /**
         * Units numbered 1 to 3; 0 matches none of them.
         */
        int Wired = 1;
        int Box = 2;
        int Piece = 3;
    }


    /**
     * Labels contain slashes, dots and spaces, such as "Ltd/Pvt.Ltd", and any match against them
     * needs the whole string exactly.
     */
    interface CUSTOMER_TYPE {
        String INDIVIDUAL = "Individual";
        String PROPRIETORSHIP = "Proprietorship";
        String PARTNERSHIP = "Partnership";
        String LTD_PVT = "Ltd/Pvt.Ltd";
        String SOCIETY_TRUST = "Society/Trust/NGO";
        String FOREIGHN_AGENCY = "Foreign Mission/Agency";
        String GOVT_OF_INDIA = "Government of India Undertaking";

    }

    interface AADHAR_STATUS {
        /**
         * Single-letter flags "Y" and "N"; any other value, including an empty string or
         * lower-case "y", matches neither.
         */
        String VALID = "Y";
        String INVALID = "N";
    }

    /**
     * Several values differ from their field names: EKYC_REJECTED is "REJECTED", RE_UPDATE_CAF is
     * "RE_UPDATE" and PENDING_PAYMENT is "PENDING". A comparison must use the constant, not a
     * string guessed from its name.
     */
    interface STATUS {
        String EKYC_APPROVED = "EKYC_APPROVED";
        String EKYC_REJECTED = "REJECTED";
        String PENDING_CONFIRMATION = "PENDING_CONFIRMATION";
        String RE_UPDATE_CAF = "RE_UPDATE";
        String PENDING_WIRING = "PENDING_WIRING";
        String PENDING_INSTALLATION = "PENDING_INSTALLATION";
        String PENDING_FIBRE = "PENDING_FIBRE";
        String PENDING_PAYMENT = "PENDING";
    }

    /**
     * Each of these groups pairs a condition label with a numeric ID: SELECT 1, FRESH 2, SHIFTING
     * 3, ROUTEROUTER 4, DATALINE 5, REPLACE 6. They are declared out of numeric order, so look up
     * by ID, not by position; for example ID 3 gives "Shifting".
     */
    interface SHIFTING {
        String CONDITION = "Shifting";
        int ID = 3;
    }

    interface FRESH {
        String CONDITION = "Fresh";
        int ID = 2;
    }

    interface ROUTEROUTER {
        /**
         * The label includes spaces and the characters "->", so it must be matched exactly as
         * written.
         */
        String CONDITION = "Router -> Router";
        int ID = 4;
    }

    interface DATALINE {
        String CONDITION = "Data Line";
        int ID = 5;
    }

    interface REPLACE {
        String CONDITION = "Replace";
        int ID = 6;
    }

    interface SELECT {
        String CONDITION = "Select";
        int ID = 1;
    }

    /**
     * TITLE shares four values with CRUD_TYPE, so TITLE.CREATE.equals(CRUD_TYPE.CREATE) is true;
     * EKYC_PAYMENT exists only here.
     */
    interface TITLE {
        String CREATE = "CREATE";
        String CANCEL = "CANCEL";
        String UPDATE = "UPDATE";
        String FOLLOW_UP = "FOLLOW_UP";
        String EKYC_PAYMENT = "EKYC_PAYMENT";
    }

    /**
     * Upper-case table tags; no value here is shared with CRUD_TYPE except "PAYMENT".
     */
    interface TABLE_TYPE {
        String LEAD = "LEAD";
        String TASK = "TASK";
        String CUSTOMER = "CUSTOMER";
        String INVENTORY = "INVENTORY";
        String ENQUIRY = "ENQUIRY";
        String PAYMENT = "PAYMENT";
    }

    interface CRUD_TYPE {
        String CREATE = "CREATE";
        String UPDATE = "UPDATE";
        String CANCEL = "CANCEL";
        String FOLLOW_UP = "FOLLOW_UP";
        /**
         * This value contains a space, "ASSIGN INVENTORY", unlike the underscore style of the
         * others.
         */
        String ASSIGN_INVENTORY = "ASSIGN INVENTORY";
        String PAYMENT = "PAYMENT";
    }

    /**
     * Key names for passing values between screens or containers. A value can be read back only
     * under the exact same string, and two keys with equal text would overwrite each other in one
     * container.
     */
    interface BUNDLE_KEYS {
        String DATA_KEY = "data";
        String TOWER = "tower/floor";
        String BUILDING_BLOCK = "building_block";
        String AREA_DATA = "area_data";
        String CITY_DATA = "city_data";
        String SUB_AREA_DATA = "sub_area_data";
        String ADDRESS_DATA = "addressData";
        String INVENTORIES = "inventories";
        String INVENTORY_TYPE = "inventoryType";
        String FROM_INVENTORY = "from_inventory";
        String SELECTED_INVENTORY_LIST = "selectedInventoryList";
        String SELECTED_INVENTORY_POSITION = "selectedInventoryPosition";
        String SELECTED_INVENTORY_DATA = "selectedInventoryData";
        String TASK_DATA = "task model data";
        String KEY_TITLE = "title";
        String ADDRESS_PROOF = "addressProof";
        String UID_DATA = "uidData";
        String ALL_PARTNERS = "allPartners";
        String ALL_COMPANIES = "allCompanies";
        String CUSTOMER_DETAILS_RESPONSE = "customerDetailsData";
        String DATA_LIST = "data_list";
        String PLAN_AMOUNT = "plan_amount";
        String CUSTOMER_TYPE = "customerType";
        String CATEGORY_ID = "category_id";
        String KEY_EMAIL_ID = "emailId";
        String KEY_MOBILE_NO = "mobileNumber";
        /**
         * CUSTOMER_ID is "customer id" with a space, while KEY_CUSTOMER_ID is "customerId"; a
         * value stored under one is not found under the other.
         */
        String CUSTOMER_ID = "customer id";
        String QUANTITY_INVENTORY = "quantity";
        String INVENTORY_RESPONSE = "inventory";
        String RETURN_INVENTORY_LIST = "return_inventory_list";
        String ASSIGN_TYPE = "inventoryAssignType";
        String CUSTOMER_JSON = "customerJson";
        String ASSOCIATE_LEVEL = "associated_level";
        String SERVICE_AREA = "service_area";
        String COMPANY_ID = "cmpId";
        String LEAD_ID = "leadId";
        String IS_PAYMENT_RECEIVED = "isInventoryPayment_received";
        String META_DATA = "metaData";
        /**
         * These three are int values 1, 2 and 3, not String key names like their neighbours.
         */
        int INVENTORY_TYPE_RETURN = 1;
        int INVENTORY_TYPE_INTERNAL_DETAIL = 2;
        int INVENTORY_TYPE_CUSTOMER_DETAIL = 3;
        String TOTAL_SERVICES_AMOUNT = "servicesAmountIncludingExtraCharges";
        String SHOW_INVETORY_EXTRA_FEILD = "showInventoryExtraField";
        String PAYMENT_RECEIVED_DATA = "caf payment received data";
        String RECEIPT_NO = "receipt_no";
        String PAYMENT_TYPE = "paymentType";
        String EXTRA_BUNDLE = "bundle";
        String FROM_SCREEN = "from screen";
        String KEY_IS_LAST_PAYMENT = "is_last_payment";
        String FOLLOW_UP_BUTTON = "follow up button";
        String KEY_FOR_EKYC = "for_ekyc";
        String EXISTING_CUSTOMER_EKYC = "is_existing_customer_ekyc";
        String KEY_PLAN_DETAILS = "planId";
        /**
         * The key text is identical to the field name.
         */
        String KEY_SERIALIZABLE_OBJECT = "KEY_SERIALIZABLE_OBJECT";
        String IS_FOLLOW_UP = "is_follow_up_button";
        String CHARGES_DATA = "chargesData";
        String CHARGES_AMOUNT = "chargeAmount";
        String KEY_PAYMENT_COLLECTION_DATA = "payment_collection_data";
        /**
         * Differs from CUSTOMER_ID above; see the note there before choosing one of the two.
         */
        String KEY_CUSTOMER_ID = "customerId";
        String NOTIFICATION_DATA = "notification_data";
        String PROFILE_DATA = "salesman profile data";
        String CUSTOMER_DATA = "customerData";
        String USER_ID = "userId";
        String KEY_TP_TASK = "tp_task";
        String CRM_CUSTOMER_ACCOUNT_DATA = "crm_customer_account_data";
        String STATUS = "assigned caf status";
        String MY_CAF_OBJECT = "my caf object";
        String KEY_CUSTOMER_ACCOUNT_DATA = "customer_account_data";
        String ENQUIRY_RESPONSE = "enquiry";
        String IS_CABLETV_USER = "cableTvUser";
        String CUSTOMER_DETAILS = "customerDetails";
        String LEAD_RESPONSE = "lead";
        String BOOLEAN = "boolean";
        String GET_CUSTOMER_DETAIL = "get_customer_detail";
        String ADDRESS_VALUE = "address_value";
        String UPDATE_CUSTOMER_DATA = "updateCustomerData";
        String LOCATION_LEVEL_1 = "location_level_1";
        String LOCATION_LEVEL_2 = "location_level_2";
        String LOCATION_LEVEL_3 = "location_level_3";
        String IS_DOCS_RECEIVED = "documentReceived";
        String IS_SIGNATURE = "isSignature";
        String KEY_URL = "url";
        String CRM_RESELLER_LIST = "crm_reseller_List";
        String RESELLER_VALUE = "crm_reseller_value";
        String IS_CUSTOMER_TYPE = "idCustomerType";
        String GEN_STATUS = "generic_crm_status";
        String VERIFY_USER_DETAILS = "userDetails";
        String CUSTOMER_RESPONSE = "customerResponse";
        String FILTER_DATA_CONDITION = "filter_condition";
        String CLEAR_FILTER = "clear_filter";
        String GEN_CRM_DATA = "generic_crm_data";
        String DIS_TICKET_DATA = "disconnection_ticket_data";
        String UPDATE_CUSTOMER_SIGNATURE = "editSignature";
        String IS_QR_PAYMENT = "qr_payment";
        String IS_FROM_CRM_DUES = "is_from_crm_dues";
        String KEY_FROM = "fromScreen";
        String GEN_CRM_ID = "generic_crm_id";
        String IS_REPLACE = "isReplaceInventory";
        String CUSTOMER_ADDRESS_DETAILS = "customerAddress";
        String CUSTOMER_CAF_DATA = "customerCafData";
        String CUSTOMER_TYPE_LIST = "customerTypeList";
        String IS_CRM_BROADBAND = "isCrmBroadband";
        String IS_FROM_SIGNATURE_FRAGMENT = "isFromSignature";
        String PLAN_META_INFO = "plan meta info";
        String CUSTOMER_VERIFICATION = "customer verification";
        String VERIFICATION_CODE = "verification_code";
        String KEY_IS_SALESMAN = "isSalesman";
        String CAFE_SIGHN_DATE = "cafeSighnDate";
        String KEY_PDF_URL = "pdfUrl";
        String CUSTOMER_TYPE_ID = "customerTypeId";
        String LOCATION_LEVEL = "location_level";
        String FROM_NEW_CAFE = "fromNewCafe";
        String KEY_AREA_ID = "areaId";
        String KEY_CITY_ID = "cityId";
        /**
         * The key text is identical to the field name.
         */
        String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    }

    /**
     * Codes run 10 to 33 in declaration order with no gaps or repeats; 0 or any value below 10
     * matches none of them.
     */
    interface FRAGMENT_TYPES {
        int EDIT_PROFILE = 10;
        int VIEW_GENERAL_WISHLIST = 11;
        int VIEW_USER_DETAIL = 12;
        int FRAGMENT_NCAF = 13;
        int SELECT_AREA = 14;
        int VIEW_PLANS = 15;
        int CUSTOMER_DATA = 16;
        int DOCUMENT_DATA = 17;
        int VERIFY_USER = 18;
        int CUSTOMER_TYPE = 19;
        int SERVICE_AND_PLAN_FRAGMENT = 20;
        int SERVICE_AREA = 21;
        int CUSTOMER_EXISTANCE = 22;
        int HOME_FRAGMENT = 23;
        int SIGNATURE = 24;
        int PAYMENT_TYPES = 25;
        int MY_CAF = 26;
        int TOTAL_CHARGES = 27;
        int ATTENDANCE_FRAGMENT = 28;
        int SERVICES_TYPE = 29;
        int SEARCH_USER = 30;
        int SUB_CAFS = 31;
        int INVENTORY_CUSTOMER_REPLACE = 32;
        int INVENTORY_INTERNAL_REPLACE = 33;
    }

    /**
     * Field names used in request bodies or parameters. The string, not the Java name, is what
     * ends up in the data: CHEQUE_DATE holds "checkDate" and CHEQUE_NO holds "checkNo". Renaming a
     * field is harmless, while changing a string changes what is sent.
     */
    interface WEB_SERVICE_KEYS {
        String USER_NAME = "userName";
        String PASSWORD = "password";
        String CRM_TYPE = "crmType";
        String MOBILE = "mobile";
        String ID = "id";
        String PAYMENT_DATE = "paymentDate";
        String CHEQUE_DATE = "checkDate";
        String BANK_TRANS_ID = "bankTransactionId";
        String BRANCH = "branch";
        String CHEQUE_NO = "checkNo";
        String PAYMENT_MODE = "paymentMode";
        String BANK = "bank";
        String NO_COLLECTION_REASON = "noCollectionReason";
        String NEXT_PAYMENT_DATE = "nextPaymentDate";
        String REQUEST_DATE = "requestDate";
        String AMOUNT = "amount";
        String CIRCUIT_NO = "circuitNo";
        String CIRCUIT_ID = "circuitId";
        String CIRCUIT_NAME = "circuitName";
        String EXT_TRANS_ID = "extTransactionId";
        String TASK_REMARKS = "taskRemark";
        String SEARCH_TERM = "searchTerm";
        String UAN = "uan";
        String CUSTOMERID = "customerId";
        String SYSTEM_ID = "systemId";
        String CUSTOMER_NAME = "customerName";
        String CITY = "city";
        String REMARKS = "remark";
        String TASK_STATUS = "taskStatus";
    }

    interface PAGE_URL {
        /**
         * Base for nearly every endpoint below. It has no trailing slash, and each path joined to
         * it starts with one. Because each HOST_URL + "..." is a constant expression, changing
         * this value changes every derived URL at compile time.
         */
        String HOST_URL = "http://server.example:8090/backend";
        String POST_MOBILE = HOST_URL + "/users/loginnew";
        /**
         * Ends with "type=", so the caller appends the value. If the value can hold spaces or
         * reserved characters, it must be URL-encoded first.
         */
        String GET_ALL_ISSUE_TYPE_REASON = HOST_URL + "/reasonMaster/departmentOrType?type=";
        /**
         * Ends with a slash and is used as a prefix: appending an id gives a path such as
         * "/lead/15".
         */
        String LEAD = HOST_URL + "/lead/";
        String GET_USER_PROFILE_DETAIL = HOST_URL + "/users/";
        String CRM_NEW = HOST_URL + "/funnelCustomer/statusAndAssignedEmp?status=NEW";
        /**
         * A format pattern with one %s: String.format(CONFIRMED_SALES, 42) fills
         * assignedToEmployeeId=42. The fixed status in the query is NEW.
         */
        String CONFIRMED_SALES = HOST_URL + "/lead/statusAndAssignedEmp?status=NEW&assignedToEmployeeId=%s";
        String POST_LOCATION = HOST_URL + "/employeeTracking/saveList";
        String GEN_CRM_URL = HOST_URL + "/genericCrm/departmentOrStatus?status=";
        String All_ENQ = HOST_URL + "/funnelCustomer/all?embed=enquiryHistory,followUpHistory";
        String ASSIGNED_ENQ = HOST_URL + "/funnelCustomer/statusAndAssignedEmp?status=ASSIGNED&assignedToEmployeeId=%s";
        String FOLLOW_UP = HOST_URL + "/funnelCustomer/statusAndAssignedEmp?status=FOLLOW_UP&assignedToEmployeeId=%s";
        String LEAD_CANCELLED = HOST_URL + "/lead/statusAndAssignedEmp?status=CANCELLED&assignedToEmployeeId=%s";
        String LEAD_AASIGNED = HOST_URL + "/lead/statusAndAssignedEmp?status=ASSIGNED&assignedToEmployeeId=%s";
        String LEAD_FOLLOWUP = HOST_URL + "/lead/statusAndAssignedEmp?status=FOLLOW_UP&assignedToEmployeeId=%s";
        String LEAD_PENDING_PAYMENT = HOST_URL + "/lead/statusAndAssignedEmp?status=PAYMENT_PENDING_EKYC_LEAD&assignedToEmployeeId=%s";
        String LEAD_CLOSED = HOST_URL + "/lead/statusAndAssignedEmp?status=CLOSED&assignedToEmployeeId=%s";
        /**
         * One %s for the employee id; with no argument supplied, String.format throws
         * MissingFormatArgumentException.
         */
        String TASK_STATS = HOST_URL + "/tpTask/stats?employeeId=%s";
        /**
         * The %s sits in the path, before the query: String.format(TEAM, 12) gives
         * "/users/12?embed=team" after the base.
         */
        String TEAM = HOST_URL + "/users/%s?embed=team";
        /**
         * Two %s, filled in order salesmanId then isAssigned: String.format(INVENTORY, 5, true)
         * gives "salesmanId=5&isAssigned=true". Swapping the arguments swaps the values.
         */
        String INVENTORY = HOST_URL + "/inventory/query?salesmanId=%s&isAssigned=%s";
        /**
         * Same two-argument shape as INVENTORY, but the first %s is inventoryId.
         */
        String INVENTORY_ASSIGNED = HOST_URL + "/inventory/query?inventoryId=%s&isAssigned=%s";
        /**
         * Ends with "status=", so the status text is appended; assignedToEmployeeId is not part of
         * the pattern and must be added by the caller if needed.
         */
        String CRM_URL = HOST_URL + "/funnelCustomer/statusAndAssignedEmp?status=";
        String POST_CUSTOMER_DATA = HOST_URL + "/customers/save";
        String POST_CUSTOMER_MOBILE = HOST_URL + "/customers/phoneNumber";
        String POST_CUSTOMER_DATA_NEW = HOST_URL + "/customers/savenew";
        String POST_TRACK_DATA = HOST_URL + "/activities/save";
        /**
         * A prefix ending in a slash; the area id is appended after it.
         */
        String GET_PLAN_DATA = HOST_URL + "/plans/area/";
        String CREATE_FUNNEL = HOST_URL + "/funnelCustomer/save";
        String UPDATE_FUNNEL = HOST_URL + "/funnelCustomer/update";
        String GET_AREA = HOST_URL + "/areas/all";
        Object GET_REASONS_BY_TYPE = HOST_URL + "/followUpReasonMaster/all?type=";
        String GET_SUB_AREA = HOST_URL + "/subArea/all";
        String CUSTOMERS = HOST_URL + "/customers";
        String GET_ALL_CUSTOMER = HOST_URL + "/customers/all";
        String UPDATE_CUSTOMER = HOST_URL + "/customers/update";
        String GET_BASIC_DETAIL = HOST_URL + "/user/getBasicDetails";
        /**
         * GET_PREFILLED_DOCS, DEL_DOCUMENT and FILE_UPLOAD all have the same "/customers/" text;
         * only what the caller appends tells them apart.
         */
        String GET_PREFILLED_DOCS = HOST_URL + "/customers/";
        String GET_DOCUMENT_DETAILS = HOST_URL + "/customers/1/documents/getTypes";
        /**
         * UPLOAD_FILE and SIGNATURE_UPLOAD have equal text, so either name points to the same
         * path.
         */
        String UPLOAD_FILE = HOST_URL + "/uploadFile/";
        String SIGNATURE_UPLOAD = HOST_URL + "/uploadFile/";
        String DEL_DOCUMENT = HOST_URL + "/customers/";
        String GET_ALL_CRM_RESELLERS_BY_PARTNER = HOST_URL + "/crmReseller/all?partner=";
        String GET_ALL_CRM_RESELLERS = HOST_URL + "/crmReseller/all";
        String GET_SERVICES = HOST_URL + "/services/user/";
        /**
         * Ends with "?", so the caller appends query pairs such as "a=1&b=2" with no leading "?"
         * or "&".
         */
        String GET_SERVICES_BY_PARTNER_RESELLER = HOST_URL + "/services/crmMapping?";
        String GET_GLOBAL_DATA = HOST_URL + "/globaldata/mobileApp";
        String ALL_COMPANIES = HOST_URL + "/company/all";
        String ALL_PARTNERS = HOST_URL + "/partners/all";
        String GET_INVENTORY_DETAIL_BY_COMPANY_ID = HOST_URL + "/inventory/details/";
        String SAVE_INVENTORY = HOST_URL + "/inventory/save";
        String GET_ALL_USERS = HOST_URL + "/users/allpage";
        String POST_CUSTOMER_DATA_LIST = HOST_URL + "/crm/account";
        String POST_NO_COLLECTION = HOST_URL + "/crm/noCollections";
        String POST_PAYMENT_COLLECTION = HOST_URL + "/crm/paymentCollection";
        String POST_PAYMENT_COLLECTION_LEASE_LINE = HOST_URL + "/leaseCircuit/savePayment";
        String GET_LEASE_CIRCUT_LIST = HOST_URL + "/leaseCircuit/accountList";
        String GET_LEASE_CIRCUT_BILL_DETAIL = HOST_URL + "/leaseCircuit/billList";
        String POST_BILL_REQUEST = HOST_URL + "/mobilePay/billRequest";
        String SAVE_ISSUES = HOST_URL + "/crmDisconnectionRequest/save";
        String GET_PLAN_BY_SERVICE = HOST_URL + "/plans";
        /**
         * Built without HOST_URL, so changing the base does not move this endpoint.
         */
        String POST_BANK_LIST = "http://portal.example/api/webservice.asmx/BankList";
        String GET_BANK_LIST = HOST_URL + "/crmBank/all";
        String FILE_UPLOAD = HOST_URL + "/customers/";
        /**
         * A prefix for a city id: GET_AREA_BY_CITY_ID + 7 ends in "/areas/city/7".
         * GET_SUB_AREA_BY_AREA_ID works the same way with an area id.
         */
        String GET_AREA_BY_CITY_ID = HOST_URL + "/areas/city/";
        String GET_SUB_AREA_BY_AREA_ID = HOST_URL + "/subArea/area/";
        String GET_CHARGES = HOST_URL + "/masterCharge/all";
        String GET_ALL_STOCK_CATEGORY = HOST_URL + "/category/all";
        String GET_ALL_PLAN = HOST_URL + "/plans/all";
        String GET_ALL_SETVICE = HOST_URL + "/services/all";
        String ASSIGN_INVENTORY = HOST_URL + "/inventory/assign";
        String INVENTORY_ASSIGN_MULTIPAL = HOST_URL + "/inventory/assign/saveMultiple";
        String INVENTORY_ASSIGN_MULTIPAL_NO_H8 = HOST_URL + "/inventory/assign/saveMultipleNoH8";
        String GET_CUSTOMER_DUES = HOST_URL + "/crmUserAccountDues/employeeDues";
        String CRM_EMPLOYEE_STATS = HOST_URL + "/crmStats/employeeStats";
        /**
         * Ends with "?", so query pairs are appended directly after it.
         */
        String GET_ALL_COLL_STATS = HOST_URL + "/crm/paymentCollection/employeeCollectionStats?";
        String GET_INV_COLL_FROM_CUSTOMER = HOST_URL + "/inventory/assign/crmUser/";
        String RETURN_CUSTOMER_INVENTORY = HOST_URL + "/inventory/assign/returnByCustomerMultiple";
        String POST_EKYC_RAZORPAY_BILL_REQUEST = HOST_URL + "/payGate/ekycBillRequest";
        String POST_RAZORPAY_BILL_REQUEST = HOST_URL + "/payGate/billRequest";
        String POST_EKYC_BILL_REQUEST = HOST_URL + "/mobilePay/ekycBillRequest";
        String POST_INVENTORY_REPLACE = HOST_URL + "/inventory/replacement/saveMultiple";
        String TASK_CREATE = HOST_URL + "/tpTask/save";
        String UPDATE_TASK = HOST_URL + "/tpTask/update";
        /**
         * Ends with "status=", so the status text is appended; any further parameters need a
         * leading "&".
         */
        String TASK = HOST_URL + "/tpTask/statusAndAssignedEmp?status=";
        String UPDATE_WORK_STATUS = HOST_URL + "/customers/updateStatus";
        String REUPDATE_CAF = HOST_URL + "/customers/reUpdateCompleted";
        String SAVE_EKYC_FOLLOUP = HOST_URL + "/ekycFollowUpHistory/save";
        String UPDATE_LEAD = HOST_URL + "/lead/update";
        String CREATE_LEAD = HOST_URL + "/lead/save";
        String UPDATE_NOTIFICATION = HOST_URL + "/notification/updateReadStatus";
        String GET_ALL_CITIES = HOST_URL + "/cities/all";
        String CAF_PDF = HOST_URL + "/customers/cafpdf";
        String CAF_PAYMENT_COLLECTION = HOST_URL + "/cafCustomerPayment/save";
        String UPDATE_PAYMENT = HOST_URL + "/cafCustomerPayment/update";
        String SUBCAF_PDF = HOST_URL + "/subCafCustomers/cafpdf";
        /**
         * Ends with "userId=": appending 12 gives "/notification/all?userId=12".
         */
        String GET_ALL_NOTIFICATION = HOST_URL + "/notification/all?userId=";
        /**
         * Ends with "?", so filter pairs follow directly, joined by "&".
         */
        String A_P_TICKETS = HOST_URL + "/genericCrm/filter?";
        String POST_INV_SUBMISSION = HOST_URL + "/inventoryCollection/updateStockEmpAssign";
        String POST_INV_SUBMISSION_REPLACE = HOST_URL + "/inventory/replacement/updateStockEmpAssign";
        String GET_ALL_PRODUCTS = HOST_URL + "/product/category/";
        String GET_ALL_SUBCAFS = HOST_URL + "/subCafCustomers/all";
        String GET_ALL_CUSTOMER_BY_USERID = HOST_URL + "/crmUserAccount/userSearch";
        String GET_ALL_CUSTOMER_BY_USERID_CABLE = HOST_URL + "/crmUserAccount/cableTvSearch";
        String CANCEL_ENQUIRY = HOST_URL + "/funnelCustomer/updateStatus";
        String GET_FILTER_DATA = HOST_URL + "/crmDuesMapping/employeeLocations";
        String GET_ALL_TASK = HOST_URL + "/tasks/reciever/";
        String EKYC_COUNTS = HOST_URL + "/customers/totalCount";
        String SAVE_PUNCH = HOST_URL + "/punching/save";
        String SAVE_LEAVE = HOST_URL + "/leave/save";
        /**
         * One %s for salesmanId. The other values, confirm=false, size=100 and page=1, are fixed
         * in the text, so this pattern always asks for page 1 with size 100.
         */
        String PENDING_INVENTORY = HOST_URL + "/inventory/assign/salesmanAndConfirm?salesmanId=%s&confirm=false&size=100&page=1";
        String GET_INSTALLATION_CAF = HOST_URL + "/customers/mobileAppCafAssign";
        String GET_ALL_CUSTOMER_ASSIGNED = HOST_URL + "/customers/assignToEmployeeOrStatus";
        String SEND_NOTIFICATION_ID = HOST_URL + "/users/notificationToken";
        String SEND_MESSAGE = HOST_URL + "/sms/sendSmsMessage";
        String GET_ADDRESS_BY_COLUMN = HOST_URL + "/locations/filter";
        /**
         * Built without HOST_URL and with no query; whatever calls it must add the rest of the
         * request to this base.
         */
        String GET_GOOGLE_PLACE_DATA = "https://maps.googleapis.com/maps/api/place/autocomplete";
        String GET_ALL_TICKET_INV_COLLECTION = HOST_URL + "/crmDisconnectionRequest/inventoryCollected?";
        String UPDATE_INV_COLL_TICKET_STATUS = HOST_URL + "/genericCrm/updateInvCollectionStatus";
        String GET_SEARCH_CUSTOMER = HOST_URL + "/customers/cafSearch";
        String POST_STAFF_LOGIN = HOST_URL + "/crm/clientActivation";
        String COLLECTED_INV_LIST = HOST_URL + "/inventoryCollection/collectedByEmp?";
        String CLOSE_LEAD = HOST_URL + "/lead/updateAmount";
        String CANCEL_LEAD = HOST_URL + "/lead/updateStatus";
        String CREATE_FOLLOW_UP = HOST_URL + "/followUpHistory/save";
        String CREATE_FOLLOW_UP_GEN_CRM = HOST_URL + "/genericCrmFollowUp/save";
        String GENERATE_QR_CODE_FOR_UPI_PAYMENT = HOST_URL + "/mobilePay/ekycQrGeneration";
        String GENERATE_QR_CODE_FOR_UPI_CRM_PAYMENT = HOST_URL + "/mobilePay/crmQrGeneration";
        String COLLECT_INVENTORY = HOST_URL + "/inventoryCollection/saveList";
        String GET_OFFLINE_ADDRESS = HOST_URL + "/locations/offlineData";
        /**
         * Ends with "departmentId=", while GET_ALL_ISSUE_TYPE_REASON uses the same path with
         * "type="; the parameter name is fixed by the constant chosen.
         */
        String GET_REASON_BY_DEPARTMENT = HOST_URL + "/reasonMaster/departmentOrType?departmentId=";
        String CHECK_RESELLER = HOST_URL + "/locations/checkReseller";
        String GET_PRODUCT_CONDITION = HOST_URL + "/productMaster/all?";
        String SEARCH_INTERNAL_INVENTORY = HOST_URL + "/inventory/assign/searchSerialNo";
        String UPDATE_CUSTOMER_INVENTORY_STATUS = HOST_URL + "/customers/updateInventoryAssign";
        String VALIDATE_CUSTOMER_INVENTORY_STATUS = HOST_URL + "/customers/validateInventoryAssign";
        String INV_COLL_GEN_CRM = HOST_URL + "/genericCrm/department?";
        String CREATE_TICKET = HOST_URL + "/genericCrm/save";
        String UPDATE_TICKET = HOST_URL + "/genericCrm/update";
        String GET_ALL_DEPARTMENTS = HOST_URL + "/departmentMaster/all";
        String GET_ALL_TEAMS = HOST_URL + "/teamMember/all";
        String SEND_OTP = HOST_URL + "/otp/send";
        String VERIFY_OTP = HOST_URL + "/otp/verify";
        String ASSING_GEN_CRM = HOST_URL + "/genericCrm/assign";
        String GET_ALL_GENERIC_REASONS = HOST_URL + "/reasonMaster/all";
        String GET_GEN_CRM_COUNT = HOST_URL + "/genericCrm/employeeStats/";
        String GET_GEN_CRM_BY_ID = HOST_URL + "/genericCrm/";
        String GET_GEN_CRM_DASHBOARD_DATA = HOST_URL + "/genericCrm/allStats?";
        String GET_ALL_CRM_PARTNERS = HOST_URL + "/crmPartner/all";
        String GET_STORE_KEEPER_BY_EMP = HOST_URL + "/inventoryStockkeeper/stockkeeperEmp/";
        String GET_LAST_PAYMENT_DETAILS = HOST_URL + "/crm/paymentCollection/paymentDetail";
        String GET_REPLACEMENT_BY_EMPLOYEE = HOST_URL + "/inventory/replacement/collectedByEmp?";
        /**
         * UPDATE_TASK_BY_EMP_ID and UPDATE_TASK_STATUS below hold the same text, so both name one
         * endpoint.
         */
        String GET_ALL_TASK_BY_EMP_ID = HOST_URL + "/tpTask/filter";
        String UPDATE_TASK_BY_EMP_ID = HOST_URL + "/tpTask/updateStatus";
        String UPDATE_DIS_TICKET = HOST_URL + "/crmDisconnectionRequest/updateInventoryCollectedStatus";
        String UPDATE_TASK_STATUS = HOST_URL + "/tpTask/updateStatus";
        String POST_ADHAAR_DETAILS = HOST_URL + "/users/adhaarDetails";
    }

    /**
     * Codes 0 to 4; UNKNOWN_ERROR is 0, the int default, so an error code that was never set reads
     * as unknown.
     */
    interface ERROR_CODES {
        int UNKNOWN_ERROR = 0;
        int NO_INTERNET_ERROR = 1;
        int NETWORK_SLOW_ERROR = 2;
        int URL_INVALID = 3;
        int DEVELOPMENT_ERROR = 4;
    }

    /**
     * Declaration order does not follow numeric order; REQ_DONE is 2 and REQ_CODE_GET_LOCATION is
     * 5, for example. Check the numbers themselves before picking a value for a new code.
     */
    interface REQUEST_CODES {
        int REQUEST_CODE = 11;
        int RC_CHARGES = 12;
        int REQ_PICK_IMAGE = 13;
        int REQ_SALESMAN_EKYC = 15;
        /**
         * Not the same as RESULT_CODE.RESULT_DONE, which is 1.
         */
        int REQ_DONE = 2;
        int INVENTORY_RETURN = 16;
        int INVENTORY_INTERNAL_USAGE = 17;
        int INVENTORY_CUSTOMER = 18;
        int ASSIGN = 19;
        int ASSIGN_MAIN = 20;
        int DOWNLOAD_RUN_PER = 21;
        int ENTER_CUSTOMER_ASSIGN_DETAILS = 22;
        int SELECT_COMPANY = 23;
        int SELECT_TO_WHICH_COMPANY = 24;
        int SELECT_EMPLOYEE = 25;
        int SELECT_CATEGORY = 26;
        int SELECT_PRODUCT = 27;
        int SHARE_ONLINE_PAYMENT_LINK = 28;
        int START_LEAD_ASSIGNED_DETAIL = 29;
        int CANCEL_LEAD_ACTIVITY = 30;
        int FOLLOW_UP_ACTIVITY = 31;
        int CLOSED_LEAD_ACTIVITY = 32;
        int START_ADD_PAYMENT_DETAIL = 33;
        int CREATE_FUNNEL_ACTIVITY = 34;
        int CHANGE_WORK_STATUS = 35;
        int ASSIGN_TO_EMPLOYEE = 38;
        int START_ENQUIRY_DETAIL_ACTIVITY = 36;
        int RESELLER_LIST = 37;
        int CREATE_LEAD = 39;
        int VERIFY_CUSTOMER = 40;
        int CREATE_NEW_TASK = 41;
        int START_TASK_DETAIL_ACTIVITY = 42;
        int MOBILE_VERIFICATION = 44;
        int CUSTOMER_ACCOUNT_DETAIL_ACTIVITY = 43;
        int ASSIGN_INVENTORY = 45;
        int SELECT_AREA = 45;
        int CREATE_TICKET = 46;
        int SELECT_BLOCK = 46;
        int GENERIC_CRM_DETAIL_ACTIVITY = 47;
        int UPDATE_STATUSS = 48;
        int SELECT_FLOOR = 48;
        int SELECT_TOWER = 47;
        int INVENTORY_COLLECT = 50;
        int DIS_DETAIL_ACTIVITY = 49;
        int PAYMENT_COLLECTION_ACTIVITY = 52;
        int STAFF_LOGIN = 53;
        int CUSTOMER_DETAIL_RESPONSE = 14;
        int REQ_CODE_GET_LOCATION = 5;
        int REQ_EMP_PIC = 54;
        int SELECT_CRM_RESELLER = 55;
        int PAYMENT_SUCCESS_ACTIVITY = 56;
        int INVENTORY_REPLACE = 57;
        int FILTER = 59;
        int CUSTOMER_ACCOUNT_LIST = 58;
        int SELECT_TOWER_NO = 60;
        int SELECT_FLOOR_NO = 61;
        int SELECT_ADDRESS = 51;
        int SELECT_FILE = 63;
        int SELECT_STATE = 62;
    }

    /**
     * Numbered mostly upward, with gaps: no field here holds 45 or 139, for example. Before adding
     * a code, check the values themselves rather than the last line.
     */
    interface TASK_CODES {
        int USER_SIGNUP = 1;
        int USER_LOGIN = 2;
        int UPLOAD_IMAGE = 3;
        int USER_UPLOAD_FILE = 8;
        int GET_MY_EVENT = 10;
        int GET_BASIC_DETAIL = 26;
        int GET_PROFILE = 27;
        int GET_CITIES = 28;
        int GET_AREA = 29;
        int LOGIN = 30;
        int GET_PLAN = 31;
        int POST_CUSTOMER_DATA = 32;
        int AADHAR_API_SESSION_CREATE = 33;
        int CUSTOMER_DETAILS = 34;
        int DELETE_DOCUMENT = 35;
        int UPDATE_CUSTOMER = 36;
        int GET_ALL_CUSTOMER = 37;
        int GET_ALL_TASK = 38;
        int GET_PREFILLED_DOCS = 39;
        int UPDATE_DOCUMENT = 40;
        int SEND_NOTIFICATION_ID = 41;
        int GET_NEXT_CUSTOMERS = 42;
        int SAVE_PUNCH = 43;
        int SAVE_LEAVE = 44;
        int TEAM = 46;
        int INVENTORY = 47;
        int GET_ALL_PARTNER = 48;
        int ASSIGN_INVENTORY = 49;
        int GET_ALL_COMPANY = 50;
        int POST_AADHAR_DATA = 51;
        int GET_AADHAR_DATA = 52;
        int GET_CHARGES_DATA = 53;
        int STAFF_LOGIN = 54;
        int GET_CUSTOMER_ACCOUNT_LIST = 55;
        int POST_NO_COLLECTION = 56;
        int POST_COLLECTION = 57;
        int GET_SERVICE = 58;
        int POST_BANK_LIST = 59;
        int GET_LAST_PAYMENT_DETAILS = 60;
        int GET_ALL_TASK_BY_EMP_ID = 61;
        int TP_TASK_UPDATE = 62;
        int CAF_SEARCH = 63;
        int INVENTORY_ASSIGN_MULTIPAL = 64;
        int GET_USERS = 65;
        int GET_ALL_CATEGORY = 66;
        int GET_ALL_PRODUCTS = 67;
        int GET_INVENTORY_DETAIL_BY_COMPANY_ID = 68;
        int SAVE_ENVENTORY = 69;
        int GET_REASON_BY_TYPE = 70;
        int SAVE_ISSUE = 71;
        int POST_BILL_REQUEST = 72;
        int GET_LEASE_LINE_CIRCUIT_LIST = 73;
        int GET_LEASE_CURICTS_BILL_DETAILS = 74;
        int GET_CUSTOMER_ACCOUNT_LIST_MOBILE = 75;
        int LEAD_AASIGNED = 76;
        int CANCEL_LEAD = 77;
        int CREATE_FOLLOW_UP = 78;
        int CLOSED_LEAD = 79;
        int POST_COLLECTION_LEASE_LINE = 80;
        int CAF_POST_COLLECTION = 81;
        int POST_EKYC_BILL_REQUEST = 82;
        int CAF_STATS = 83;
        int CREATE_FUNNEL = 84;
        int ENQUIRY = 85;
        int GET_ALL_CUSTOMER_SUBCAFS = 86;
        int CHANGE_WORK_STATUS = 87;
        int UPDATE_LEAD = 88;
        int CREATE_LEAD = 89;
        int UPDATE_URL = 90;
        int POST_TRACK_DATA = 91;
        int FETCH_EMP_ADDRESS = 92;
        int FETCH_CUST_ADDRESS = 93;
        int FETCH_LATLNG = 94;
        int GET_ALL_CUSTOMER_WIRING = 95;
        int GET_ALL_CUSTOMER_INSTALLATION = 96;
        int CREATE_TASK = 97;
        int UPDATE_STATUS = 98;
        int STATS = 99;
        int GET_SUB_AREA = 100;
        int GET_GLOBAL_DATA = 101;
        int SEND_MESSAGE = 102;
        int UPLOAD_MULTIPLE_IMAGES = 103;
        int GET_ALL_CUSTOMER_REUPDATE = 104;
        int RE_UPDATE_CUSTOMER = 105;
        int GET_ALL_SERVICE_AREA = 106;
        int GET_ALL_ASSOCIATED_LEVELS = 107;
        int GET_ADDRESS_DATA = 108;
        int GET_ALL_NOTIFICATION = 109;
        int UPDATE_NOTIFICATION = 110;
        int SEND_OTP_USER = 111;
        int VERIFY_OTP = 112;
        int GET_ALL_DEPARTMENTS = 113;
        int GET_REASON_BY_DEPARTMENT = 114;
        int CREATE_TICKET = 115;
        int GET_ALL_GENERIC_CRM = 116;
        int GET_GEN_CRM_BY_ID = 117;
        int GET_GEN_CRM_STATS = 118;
        int GET_ALL_TEAM = 119;
        int UPDATE_TICKET = 120;
        int GET_ALL_GENERIC_REASONS = 121;
        int GET_INV_COLLECTION = 122;
        int INVENTOR_BY_CUSTOMER = 123;
        int RETURN_CUSTOMER_INVENTORY = 124;
        int GET_ALL_CRM_RESELLER = 125;
        int CREATE_GEN_CRM = 126;
        int UPDATE_GEN_CRM = 127;
        int GET_OFFLINE_ADDRESS = 128;
        int GET_ALL_CRM_PARTNER = 129;
        int CREATE_FOLLOW_UP_GEN_CRM = 130;
        int GENERATE_UPI_CODE = 131;
        int GENERATE_UPI_CODE_CRM = 132;
        int GET_ALL_BANK = 133;
        int ASSIGN_GEN_CRM_TO_EMP = 134;
        int GET_CHECKRESELLER = 135;
        int CHECK_RESELLER = 136;
        int UPDATE_CUSTOMER_INVENTORY_STATUS = 137;
        int VALIDATE_CUSTOMER_PAYMENT = 138;
        int OLD_GET_CUSTOMER_ACCOUNT_LIST = 140;
        int GET_PRODUCT_CONDITION = 141;
        int COLLECT_INVENTORY = 142;
        int GET_COLLECTED_INVENTORY = 143;
        int GET_STORE_KEEPER = 144;
        int POST_INV_COLLECTION = 145;
        int UPDATE_INV_COLL_TICKET_STATUS = 146;
        int GET_EMP_STATS = 147;
        int POST_INVENTORY_REPLACE = 148;
        int GET_INVENTORY_LIST_BY_EMPLOYEE = 149;
        int POST_REPLACE_INV_COLLECTION = 150;
        int SEARCH_INTERNAL_INVENTORY = 151;
        int GET_CRM_DUES = 152;
        int GET_USER_PROFILE = 153;
        int GET_LOCATION_FILTERS = 154;
        int SEND_OTP_CUSTOMER = 155;
        int SEND_OTP_USER_LOGIN = 156;
        int GET_GEN_CRM_DASHBAORD_DATA = 157;
        int GENERATE_PDF = 455;
    }

    /**
     * Values cover 1 to 29, but CREATE_FUNNEL (5) is declared before ACCOUNT (4), so the position
     * of a field does not show its value.
     */
    interface FROM_SCREEN {
        int MY_CAF_EDIT = 1;
        int CONNECTION = 2;
        int DISCONNECTION = 3;
        int CREATE_FUNNEL = 5;
        int ACCOUNT = 4;
        int ASSIGNED_CAF = 6;
        int NEW_ENQUIRY = 7;
        int ASSIGNED_ENQUIRY = 8;
        int FOLLOW_UPS = 9;
        int CANCELLED_ENQ = 10;
        int UPDATE_FUNNEL = 11;
        int LEAD = 12;
        int ASSIGNED_LEAD = 13;
        int FOLLOW_UP_LEAD = 14;
        int CANCELLED_SALES = 15;
        int CREATE_LEAD = 16;
        int CONFIRMED_SALES = 17;
        int CLOSED_SALES = 18;
        int PAYMENT_CAF = 19;
        int TASK = 20;
        int TRIPLEPLAY_BROADBAND = 21;
        int PENDING_PAYMENT_SALES = 22;
        int LOGIN = 23;
        int CUSTOMER_VERIFICATION = 24;
        int INVENTORY_REPLACE = 25;
        int EKYC = 26;
        int CRM_DUES = 27;
        int TICKETS_AP = 28;
        int INVENTORY_COLL = 29;
    }

    /**
     * Values cover 1 to 80, with a few pairs declared out of order, such as CLOSED_SALES 40 before
     * COMPANY_DATA 39; the next free value is 81.
     */
    interface VIEW_CODES {
        int FROM_NEW_CUSTOMER = 1;
        int FROM_EXITING_CUSTOMER = 2;
        int IMAGE_QUESTION_ITEM = 3;
        int TEAM = 4;
        int INVENTORY = 5;
        int INVENTORY_DETAIL = 6;
        int CUSTOMER_ACOUNT = 7;
        int CITIES_DATA = 8;
        int AREA_DATA = 9;
        int SERVICES_DATA = 10;
        int PLAN_DATA = 11;
        int BLUETOOTH_DATA = 12;
        int TP_TASK_DATA = 13;
        int SYNC_PAYMENT = 14;
        int SYNC_NO_PAYMENT = 15;
        int ASSIGN_INVENTORY_ITEM = 16;
        int SELECT_COMPANY = 17;
        int SELECT_EMPLOYEE = 18;
        int SELECT_CATEGORY = 19;
        int SELECT_PRODUCT = 20;
        int ASSIGN_PRODUCT_QTY = 21;
        int ASSIGNED_PRODUCT_LIST = 22;
        int SELECT_PRODUCT_QTY = 23;
        int LEAD_ASSIGNED = 24;
        int SERVICE_AND_PLAN = 25;
        int LEAD_HISTORY = 26;
        int FOLLOWUP_HISTORY = 27;
        int LEAD_FOLLOWUP = 28;
        int PLAN_DATA_WITH_CHARGES = 29;
        int SERVICES_DATA_WITH_PLAN = 30;
        int SELECT_PLAN = 31;
        int NEW_ENQUIRY = 32;
        int ALL_ENQUIRY_AND_SALES = 33;
        int ASSIGNED_ENQUIRY = 34;
        int FOLLOW_UPS = 35;
        int CANCELLED_ENQ = 36;
        int CONFIRMED_SALES = 37;
        int CANCELLED_SALES = 38;
        int CLOSED_SALES = 40;
        int COMPANY_DATA = 39;
        int SERVICE_AND_PLAN_ENQUIRY = 41;
        int CHARGES = 42;
        int PENDING_INVENTORY = 43;
        int TASK_DATA = 44;
        int SUB_AREA_DATA = 45;
        int ADDRESS_LIST = 47;
        int OFFLINE_CAFS = 46;
        int NOTIFICATION = 48;
        int PENDING_PAYMENT_EKYC = 49;
        int NEW_GEN_CRM = 50;
        int ASSIGN_GEN_CRM = 51;
        int FOLLOWUP_GEN_CRM = 52;
        int HOLD_GEN_CRM = 53;
        int SOFT_CLOSED_GEN_CRM = 54;
        int CLOSED_GEN_CRM = 55;
        int CANCELLED_GEN_CRM = 56;
        int GENERIC_CRM = 57;
        int DIS_TICKET_MODEL = 59;
        int GEN_CRM_FOLLOW_HISTORY = 58;
        int IN_PROGRESS_GEN_CRM = 60;
        int CRM_RESELLER = 61;
        int INV_COLL_GEN_CRM = 62;
        int COLLECTED_INV_GEN_CRM = 63;
        int EMP_COLL_STATS = 65;
        int INV_COLLECTED = 64;
        int COLL_USERS = 66;
        int INVENTORY_REPLACE = 67;
        int INVENTORY_REPLACE_SUBMIT = 69;
        int NEW_CUSTOMER_LIST = 68;
        int CUSTOMER_DUES = 70;
        int LOCATION_1_FILTER = 71;
        int LOCATION_2_FILTER = 72;
        int RETAIN_GEN_CRM = 73;
        int SOFT_DISS_GEN_CRM = 74;
        int CONFIRM_DISS_GEN_CRM = 75;
        int TEMP_DISS_GEN_CRM = 76;
        int INV_COLL_FOLLOW_UP = 77;
        int CAF_DATA = 78;
        int DASHBAORD_STATS = 79;
        int FILTER_ITEM = 80;
    }


    interface PARAMS {
        /**
         * Full words "latitude" and "longitude", not the short field names.
         */
        String LAT = "latitude";
        String LNG = "longitude";
    }

    interface VALIDATIONS {
        /**
         * Lower-case tags; a comparison with "Email" or "EMPTY" fails.
         */
        String EMPTY = "empty";
        String MOBILE = "mobile";
        String EMAIL = "email";
    }


    interface FILTERS {
        /**
         * MOBILE is "Mobile" and MOBILE_TICKET is "Mobile No", two different labels. NAME is the
         * upper-case "NAME", unlike the others.
         */
        String MOBILE = "Mobile";
        String CAF_NO = "CAF No";
        String NAME = "NAME";
        String USER_ID = "User Id";
        String TICKET_NO = "Ticket No.";
        String MOBILE_TICKET = "Mobile No";
    }

    /**
     * Keys for stored preferences. An entry is read back only under the exact key text, so
     * changing a value here makes entries saved under the old text unreachable.
     */
    interface PREF_KEYS {
        String KEY_LOGIN = "IsUserLoggedIn";
        String IS_LOGIN = "is_Login";
        String EVENT_ID = "event_id";
        /**
         * Same text as the top-level USER_TOKEN, so both address one stored entry.
         */
        String USER_AUTH_TOKEN = "userToken";
        String ACCESS_CODE = "access";
        String USER_KEYS = "userKeys";
        String KEY_USERNAME = "username";
        String KEY_PASSWORD = "password";
        String TOCKEN_FCM = "fcmToken";
        /**
         * The key is the literal text as written; like every key here, it must stay unchanged for
         * saved data to be found.
         */
        String UAN = "HQQm2igB";
        String MEDIA_STORED = "mediaMap";
        String MEDIA_LIST = "mediaPath";
        String ALL_CITIES = "all_city_data";
        String ALL_AREAS = "all_area_data";
        String ALL_SUB_AREAS = "all_sub_area_data";
        /**
         * The plain and _BROADBAND keys are separate entries, so saving one leaves the other
         * unchanged; CUSTOMER_NAME and CUSTOMER_NAME_BROADBAND work the same way.
         */
        String CUSTOMER_UAN = "customer_uan";
        String CUSTOMER_UAN_BROADBAND = "customer_broadband_uan";
        String KEY_PHONE = "phone";
        String ALL_SERVICES = "all_services_data";
        String ALL_PLANS = "all_plan_data";
        String TRACKING_START_TIME = "trackingStartTime";
        String TRACKING_END_TIME = "trackingEndTime";
        String USER_DATA = "userData";
        String ALL_CHARGES = "all_charges_data";
        String ALL_SERVICE_AREA = "all_service_area";
        String All_CRM_PARTNER = "all_crm_partner";
        /**
         * This is the key name "appLink", not the link held by the top-level APP_LINK.
         */
        String APP_LINK = "appLink";
        String ALL_RESELLER = "all_reseller";
        String CRM_UAN = "XaYnrxEQ";
        String COMMON_DATA = "commonData";
        String AADSHAR_SESSION_DATA = "aadharSessionData";
        String CUSTOMER_NAME = "customer_name";
        String CUSTOMER_NAME_BROADBAND = "customer_name_broadband";
        String SHOULD_UPDATE_CUSTOMER = "should_update_customer";
        String OFFLINE_CAFS = "offline_cafs";
        String OFFLINE_ADDRESS_DATA = "offline_address_data";
        String ALL_CRM_RESELLER = "all_crm_reseller";
        String OTP_TOKEN_KEY = "otp_token";
        String ENABLE_ESCALATION = "is_enable_escalation";
    }

    interface USER_TYPE {
        /**
         * Upper-case type tags compared by exact text; any other string matches neither.
         */
        String TRIPLE_PLAY = "TRIPLEPLAY_USER";
        String LCO = "LCO_USER";
    }

    interface REASON_TYPE {
        /**
         * CONNECTION holds "CONNECTION_ISSUE" and DIS_CONNECTION holds "DISCONNECTION", so the
         * values do not follow the field names.
         */
        String ACCOUNT_ISSUE = "ACCOUNT_ISSUE";
        String CONNECTION = "CONNECTION_ISSUE";
        String DIS_CONNECTION = "DISCONNECTION";
    }


}
