/*
 * Stand-in backend, part 2: the routing table and the handlers (see StubServer.java for what this
 * stands in for). Paths are the API paths after the host's prefix (/backend, /api, ...), as the
 * app's ApiRequestGenerator and its other callers send them. Every answer is made from the store:
 * saves store and give ids, updates change status and add history, lists filter by their query and
 * report totalCount, counts are counted, OTPs are made and checked, uploads are kept and served.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Msg;
import stub.server.StubServer.Page;
import stub.server.StubServer.Reply;
import stub.server.StubServer.Req;
import stub.server.StubServer.Store;

/**
 * Routes are registered into one ordered list by the constructor, section by section, and seed()
 * then converts the seeded data once. find() gives a request the first route whose method and path
 * both match, and falls back to a match on the path alone. Each handler works on the JsonObjects
 * that db.get and db.all return and changes them in place without saving them again. It returns a
 * Msg, a Page, a Reply or bare JSON. The helpers at the end do the filtering, paging, status
 * history and number reading that every section relies on. Generated files (uploads, QR pictures,
 * map tiles, PDFs) go into db.uploads under names kept unique by fileSeq, and the open
 * /files/{name} route serves them.
 */
class Api {
    /**
     * The work of one route: it takes the parsed request and returns what is sent back, or throws
     * Fail with an HTTP status and a message, as the handlers below do for missing rows (404) and
     * invalid input (422).
     */
    interface H {
        Object handle(Req r) throws Exception;
    }

    /**
     * One registered endpoint. parts holds the path template split on '/', and segments in braces
     * act as placeholders. open is true only for routes added through open(): the OTP, login,
     * file, pay-page and map endpoints.
     */
    static final class Route {
        final String method;
        final String[] parts;
        final H h;
        final boolean open;

        Route(String method, String path, H h, boolean open) {
            this.method = method;
            // Dropping the leading slash keeps an empty first segment out of parts, so
            // "/users/{id}" becomes ["users", "{id}"]. String.split also drops trailing empty
            // segments, so a trailing slash adds no part.
            this.parts = path.substring(1).split("/");
            this.h = h;
            this.open = open;
        }

        /**
         * A path matches when it has as many segments as the template and every literal segment is
         * equal, ignoring case; a placeholder matches any segment. "/customers/12/DOCUMENTS"
         * matches "/customers/{id}/documents" with pathVars {id=12}, while "/customers/12" fails
         * on length.
         */
        boolean matches(Req r) {
            String[] p = r.path.substring(1).split("/");
            if (p.length != parts.length) return false;
            for (int i = 0; i < p.length; i++)
                if (!parts[i].startsWith("{") && !parts[i].equalsIgnoreCase(p[i])) return false;
            // The path variables are cleared and filled only once the whole path has matched. A
            // failed try on an earlier route therefore leaves the request untouched, and no
            // variable from another route is left behind.
            r.pathVars.clear();
            // The braces are stripped to get the variable name, so the template part "{docId}"
            // stores its segment under "docId".
            for (int i = 0; i < p.length; i++)
                if (parts[i].startsWith("{")) r.pathVars.put(parts[i].substring(1, parts[i].length() - 1), p[i]);
            return true;
        }
    }

    /**
     * Kept in registration order, and find returns the first match, so a literal path must be
     * registered before a placeholder path of the same shape. For example, "/users/allpage" comes
     * before "/users/{id}", and the list routes of lead and genericCrm come before their "/{id}"
     * routes.
     */
    private final List<Route> routes = new ArrayList<>();
    private final Store db;
    /**
     * Draws the six-digit OTP codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Prefixes or numbers every generated file name (uploads, QR images, PDFs), so no two files
     * get the same key in db.uploads during the life of this Api.
     */
    private final AtomicInteger fileSeq = new AtomicInteger();

    /** Query keys that steer paging and embedding rather than filter rows. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("page", "size", "embed", "allLead",
            "createdFrom", "escalation", "isEscalation", "sort", "flag", "key", "from", "till", "date"));

    /** The route for a request: same path and method first, then the same path with any method. */
    Route find(Req r) {
        // The first pass needs the same method and path. The second pass takes any route with the
        // same path, whatever its method, so a GET to a path that only has a POST route still
        // reaches that POST handler. Both passes go through matches, which fills pathVars for the
        // route found; null means no route has the path.
        for (Route rt : routes) if (rt.method.equals(r.method) && rt.matches(r)) return rt;
        for (Route rt : routes) if (rt.matches(r)) return rt;
        return null;
    }

    private void get(String path, H h) {
        // get and post register routes that are not open; only open() sets the flag. Any other
        // method must be added to routes directly, as the DELETE route in cafs() is.
        routes.add(new Route("GET", path, h, false));
    }

    private void post(String path, H h) {
        routes.add(new Route("POST", path, h, false));
    }

    private void open(String method, String path, H h) {
        routes.add(new Route(method, path, h, true));
    }

    /**
     * Sections are registered in this order, and find's first-match rule depends on the order
     * within and across them; seed() changes the store after all routes exist.
     */
    Api(Store db) {
        this.db = db;
        auth();
        masters();
        crm();
        accounts();
        cafs();
        inventory();
        tickets();
        misc();
        google();
        // Runs once, on the store passed in. It adds missing status histories and turns the
        // cafForms collection into customers, changing db before any request is served.
        seed();
    }

    /** Rows of the seed get their first status history; the seeded CAF forms become customer records. */
    private void seed() {
        // Each row gives a collection and its status field, current-status field and history
        // field, the three names status() takes for that collection. Tasks, for instance, use
        // taskStatus, currentStatus and statusHistories.
        String[][] hist = {{"enquiries", "status", "lastStatus", "enquiryHistory"}, {"leads", "status", "lastStatus", "leadHistory"},
                {"tasks", "taskStatus", "currentStatus", "statusHistories"}, {"tickets", "status", "currentStatus", "statusHistory"},
                {"disconnectionTickets", "status", "lastStatus", "statusHistory"}};
        // Only rows that have no history field yet get one, so rows seeded with their own history
        // are left untouched.
        for (String[] h : hist)
            for (JsonObject o : db.all(h[0]))
                if (!o.has(h[3])) {
                    // Builds a request whose user is the row's creator: createdByEmployeeId, else
                    // createdByEmpId, else assignedByEmpId. status() records that employee on the
                    // first history entry.
                    Req r = new Req();
                    r.user = db.get("users", intOf(o, "createdByEmployeeId") != null ? intOf(o, "createdByEmployeeId")
                            : intOf(o, "createdByEmpId") != null ? intOf(o, "createdByEmpId") : intOf(o, "assignedByEmpId"));
                    // Read before status() runs, because status() stamps the current time on the
                    // entry and on the row's updated field.
                    String created = str(o, "created");
                    status(o, h[1], h[2], h[3], str(o, h[1]), str(o, "remark"), r);
                    // The current-status object and the last history entry are the same
                    // JsonObject, since status() adds one h to both. This line puts the seeded
                    // creation time on both, and the row's updated time follows it.
                    o.getAsJsonObject(h[2]).addProperty("created", created);
                    o.addProperty("updated", created);
                }
        // Each seeded CAF form goes through saveCaf as a new customer, made by the form's
        // salesman.
        for (JsonObject f : db.all("cafForms")) {
            Req r = new Req();
            r.user = db.get("users", intOf(f, "salesmanId"));
            JsonObject form = f.deepCopy();
            // The id is removed so saveCaf always creates a customer. The other keys are seed-only
            // settings, applied by hand below, that must not end up in the stored form.
            for (String k : new String[]{"id", "salesmanId", "installerId", "seedStatus", "seedPayment", "created", "updated"}) form.remove(k);
            // The photos and signature a seeded CAF names are kept like uploads.
            JsonObject seedName = form.has("customerDetails") ? form.getAsJsonObject("customerDetails").getAsJsonObject("customerName") : new JsonObject();
            // Each URL that points into /files/ gets a generated 200x200 PNG, drawn as the map
            // grid, under its last path segment, so GET /files/{name} can serve it. Any other URL
            // is left alone.
            for (String url : new String[]{str(form, "signatureUrl"), str(form, "salesmanImageUrl"), str(seedName, "imageUrl")})
                if (url.contains("/files/")) db.uploads.put(url.substring(url.lastIndexOf('/') + 1), new Reply(200, "image/png", png(200, 200, url, false)));
            // saveCaf gives the new customer PENDING_CONFIRMATION as its ekyc status.
            JsonObject c = saveCaf(r, form);
            // installerId was stripped from the form, so it is copied onto the customer record
            // afterwards.
            if (f.has("installerId")) c.add("installerId", f.get("installerId"));
            // A seeded status other than PENDING_CONFIRMATION is applied as a second history entry
            // with an empty remark.
            if (!"PENDING_CONFIRMATION".equals(str(f, "seedStatus")))
                status(c, "ekycStatus", "currentStatus", "ekycUpdateHistories", str(f, "seedStatus"), "", r);
            // A seeded payment becomes an approved cash payment. With totalAmount 1180 and
            // seedPayment 500, received and approved become 500, totalAmountLeft 680 and
            // paymentStatus PARTIAL. A seedPayment of 1180 or more leaves 0 and RECEIVED.
            if (f.has("seedPayment")) {
                double amount = num(f, "seedPayment");
                JsonObject p = new JsonObject();
                p.add("customerId", c.get("id"));
                // Kept as text with two decimals and a dot whatever the default locale, for
                // example "500.00".
                p.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
                p.addProperty("paymentMode", "Cash");
                p.addProperty("paymentDate", "10-01-2024");
                p.addProperty("receivedByEmpId", r.userId());
                p.addProperty("paymentApprovedStatus", "APPROVED");
                p.addProperty("recievedPayment", amount);
                db.save("cafPayments", p);
                // The receipt number needs the id that db.save assigns, so it is added after
                // saving. It joins the fixed prefix and day, the CAF number and the payment id.
                p.addProperty("recieptNo", "eKYC-20240110-" + str(c, "cafNumber") + "-" + p.get("id").getAsInt());
                append(c, "ekycPayments", p);
                // These overwrite rather than add, because saveCaf has just set the customer's
                // totals to 0.
                c.addProperty("totalRecievedAmount", amount);
                c.addProperty("totalApprovedAmount", amount);
                c.addProperty("totalAmountLeft", Math.max(0, r2(num(c, "totalAmount") - amount)));
                // The 0.005 margin absorbs what r2 rounding leaves over, so a remainder under half
                // a hundredth counts as paid.
                c.addProperty("paymentStatus", num(c, "totalAmountLeft") <= 0.005 ? "RECEIVED" : "PARTIAL");
            }
        }
        // With the collection removed, a second seed() on the same store finds no forms to convert
        // again.
        db.colls.remove("cafForms");
    }

    // ================================================================== session, users, profile

    private void auth() {
        // Open route that makes an OTP. A missing or blank mobile number fails with 422. Otherwise
        // a row holding the code, a random token and verified=false is saved, and the token is
        // returned.
        open("POST", "/otp/send", r -> {
            String mobile = r.s("mobile", "mobileNo", "mobileNumber", "phoneNumber");
            if (mobile == null || mobile.trim().isEmpty()) throw new Fail(422, "Please enter mobile number");
            JsonObject otp = new JsonObject();
            otp.addProperty("mobile", mobile.trim());
            otp.addProperty("email", r.s("email", "emailId"));
            // Zero-padded to six digits, so a draw of 42 becomes "000042".
            otp.addProperty("otp", String.format("%06d", random.nextInt(1000000)));
            otp.addProperty("token", UUID.randomUUID().toString());
            otp.addProperty("verified", false);
            // An optional ticket id ties the OTP to a service ticket. When it names an existing
            // ticket, the token is stored there as otpToken, and closing that ticket later
            // requires this OTP to be verified (see /genericCrm/update).
            Integer gid = r.i("genericCrmId", "id");
            if (gid != null) otp.addProperty("genericCrmId", gid);
            db.save("otps", otp);
            // The code is written to the server log instead of being sent as an SMS.
            StubServer.log("SMS to " + mobile + ": your OTP is " + otp.get("otp").getAsString());
            if (gid != null && db.get("tickets", gid) != null) db.get("tickets", gid).addProperty("otpToken", otp.get("token").getAsString());
            return new Msg("Otp is sent", otp.get("token").getAsString());
        });
        // Open route that checks a code against the OTP found by token. An unknown token fails
        // with 422. A wrong or missing code answers "Invalid OTP" with false and leaves the row as
        // it was, so the user can try again.
        open("POST", "/otp/verify", r -> {
            String token = r.s("token", "otpToken"), code = r.s("otp", "code");
            // one() goes through where(), so the token match ignores case and surrounding spaces.
            JsonObject otp = one(db.all("otps"), "token", token);
            if (otp == null) throw new Fail(422, "Please Resend the OTP");
            // The code is trimmed and compared exactly with the stored six digits.
            boolean ok = code != null && code.trim().equals(otp.get("otp").getAsString());
            if (ok) otp.addProperty("verified", true);
            return new Msg(ok ? "Otp verified" : "Invalid OTP", ok);
        });
        // Open login route that looks the user up by mobileNumber; an unknown or missing number
        // fails with 422. A new random token is mapped to the user's id in db.tokens and returned
        // with the user.
        open("POST", "/users/loginnew", r -> {
            String mobile = r.s("mobile", "mobileNumber", "mobileNo");
            JsonObject user = mobile == null ? null : one(db.all("users"), "mobileNumber", mobile.trim());
            if (user == null) throw new Fail(422, "This mobile number is not registered");
            // a login uses up the OTP verified for this number; a number confirmed by Firebase phone
            // sign-in (EnterOtpActivity) logs in with no OTP of this server
            JsonObject verified = null;
            for (JsonObject o : db.all("otps"))
                if (mobile.trim().equals(str(o, "mobile")) && bool(o, "verified") && !bool(o, "used")) verified = o;
            // If several OTPs qualify, the last one in db.all's order is marked used.
            if (verified != null) verified.addProperty("used", true);
            String token = UUID.randomUUID().toString();
            db.tokens.put(token, user.get("id").getAsInt());
            // The whole request body replaces the user's deviceInfo on every login.
            user.add("deviceInfo", r.obj());
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            // userData is the stored user object itself, so it carries fields added by other
            // routes, such as adhaarDetails.
            out.add("userData", user);
            out.addProperty("enableEscalation", bool(user, "enableEscalation"));
            // Counts this user's notifications whose notificationRead is not true; a missing flag
            // counts as unread.
            int unread = 0;
            for (JsonObject n : where(db.all("notifications"), "userId", user.get("id").getAsString()))
                if (!bool(n, "notificationRead")) unread++;
            out.addProperty("totalUnreadNotification", unread);
            return new Msg("Login successful", out);
        });
        // Saves the token on r.user without checking it. A missing token stores JSON null, because
        // addProperty with a null String adds JsonNull.
        post("/users/notificationToken", r -> {
            r.user.addProperty("notificationToken", r.s("notificationToken", "token", "fcmToken", "deviceToken"));
            return true;
        });
        get("/users/allpage", r -> {
            // Returns the users whose name, mobile number or email contains the term, ignoring
            // case, as short employee records. With no term every user is returned.
            String term = r.s("name", "searchTerm", "search", "term", "q");
            List<JsonObject> rows = search(db.all("users"), term, "name", "mobileNumber", "email");
            return page(r, map(rows, this::emp));
        });
        post("/users/adhaarDetails", r -> {
            // Stores the body whole as adhaarDetails of the user named by userId, or of r.userId()
            // when userId is absent, and echoes it back.
            JsonObject a = r.obj();
            Integer uid = r.i("userId");
            JsonObject u = db.get("users", uid == null ? r.userId() : uid);
            if (u == null) throw new Fail(404, "User not found");
            u.add("adhaarDetails", a);
            return a;
        });
        get("/users/{id}", r -> {
            // Works on a copy, so the team and cities added below never reach the stored row.
            JsonObject u = db.get("users", r.i("id"));
            if (u == null) throw new Fail(404, "User not found");
            JsonObject p = u.deepCopy();
            // the user's team: the reporting manager, the colleagues under the same manager and
            // the user's own reports (My Team and Reporting Manager both ask for embed=team)
            Integer mgr = intOf(u, "reportingManagerId");
            // The manager comes first when known. Then, in store order, come every other user
            // whose manager is this user's manager or this user. A user with no manager gets only
            // their own reports, since m.equals(null) is false.
            JsonArray team = new JsonArray();
            if (mgr != null && db.get("users", mgr) != null) team.add(emp(db.get("users", mgr)));
            for (JsonObject o : db.all("users")) {
                Integer m = intOf(o, "reportingManagerId");
                // Skips the user themself and users who have no manager.
                if (o.get("id").equals(u.get("id")) || m == null) continue;
                if (m.equals(mgr) || m.equals(u.get("id").getAsInt())) team.add(emp(o));
            }
            p.add("team", team);
            // Lists every city with its areas, matched by cityId, whatever cities the user works
            // in.
            JsonArray cities = new JsonArray();
            for (JsonObject c : db.all("cities")) {
                JsonObject cc = c.deepCopy();
                cc.add("areas", arr(where(db.all("areas"), "cityId", c.get("id").getAsString())));
                cities.add(cc);
            }
            p.add("cities", cities);
            return p;
        });
        get("/globaldata/mobileApp", r -> db.settings().get("globalData"));
        // Saves a punch for the caller. The type must be 1 (IN) or 2 (OUT), and the location must
        // be an object with non-empty latitude and longitude; anything else fails with 422, so a
        // client with no location fix yet is turned away.
        post("/punching/save", r -> {
            JsonObject p = new JsonObject();
            Integer type = r.i("punchTypeCode", "punchType", "type");
            if (type == null || (type != 1 && type != 2)) throw new Fail(422, "Punch type must be 1 (IN) or 2 (OUT)");
            p.addProperty("punchTypeCode", type);
            p.addProperty("punchTime", StubServer.now());
            p.addProperty("userId", r.userId());
            p.add("user", emp(r.user));
            // A missing or non-object location becomes an empty object, which then fails the
            // latitude check below.
            JsonObject loc = r.obj().has("location") && r.obj().get("location").isJsonObject() ? r.obj().getAsJsonObject("location") : new JsonObject();
            if (str(loc, "latitude").isEmpty() || str(loc, "longitude").isEmpty()) throw new Fail(422, "Please wait while we are fetching your current location");
            p.add("location", loc);
            // The same location object is stored under both names.
            p.add("metaInfo", loc);
            db.save("punches", p);
            return new Msg(type == 1 ? "Punch IN saved" : "Punch OUT saved", p);
        });
        // Saves a PENDING leave for the caller. The start date is required, and a missing end date
        // makes a one-day leave that ends on the start date.
        post("/leave/save", r -> {
            String start = r.s("startDate", "fromDate", "start", "from"), end = r.s("endDate", "toDate", "end", "till");
            if (start == null) throw new Fail(422, "Please select the start date");
            JsonObject l = new JsonObject();
            l.addProperty("startDate", start);
            l.addProperty("endDate", end == null ? start : end);
            l.addProperty("userId", r.userId());
            l.addProperty("status", "PENDING");
            db.save("leaves", l);
            return new Msg("Leave applied", l);
        });
        get("/notification/all", r -> {
            // Returns the notifications of the given userId, or of the caller, newest first by id,
            // then paged.
            Integer uid = r.i("userId");
            List<JsonObject> rows = where(db.all("notifications"), "userId", String.valueOf(uid == null ? r.userId() : uid));
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
            return page(r, rows);
        });
        post("/notification/updateReadStatus", r -> {
            int n = 0;
            // Marks every named notification read and skips ids that match nothing. The request
            // fails with 404 only when none matched.
            for (String id : ids(r, "id", "notificationId", "ids")) {
                JsonObject o = db.get("notifications", id);
                if (o != null) {
                    o.addProperty("notificationRead", true);
                    n++;
                }
            }
            if (n == 0) throw new Fail(404, "Notification not found");
            return true;
        });
    }

    // ================================================================== masters

    private void masters() {
        get("/cities/all", r -> page(r, filter(r, db.all("cities"))));
        get("/areas/all", r -> page(r, filter(r, db.all("areas"))));
        get("/areas/city/{cityId}", r -> page(r, where(db.all("areas"), "cityId", r.s("cityId"))));
        get("/subArea/all", r -> page(r, filter(r, db.all("subAreas"))));
        get("/subArea/area/{areaId}", r -> page(r, where(db.all("subAreas"), "areaId", r.s("areaId"))));
        get("/services/all", r -> page(r, map(db.all("services"), this::withPlans)));
        get("/services/user/{id}", r -> page(r, map(db.all("services"), this::withPlans)));
        get("/services/crmMapping", r -> {
            // Returns the services that own at least one plan passing the same city, area, partner
            // and reseller filters as /plans, each with all its plans. No service filter is
            // applied to the plans here.
            Set<Integer> ids = new HashSet<>();
            for (JsonObject p : plansFor(r, null)) ids.add(p.get("serviceId").getAsInt());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : db.all("services")) if (ids.contains(s.get("id").getAsInt())) out.add(withPlans(s));
            return page(r, out);
        });
        get("/plans", r -> page(r, plansFor(r, r.s("serviceId"))));
        get("/plans/all", r -> page(r, plansFor(r, r.s("serviceId"))));
        // the plans that serve the area's city
        get("/plans/area/{areaId}", r -> page(r, whereOpen(plansFor(r, r.s("serviceId")), "cityId", str(db.get("areas", r.i("areaId")), "cityId"))));
        get("/masterCharge/all", r -> page(r, db.all("charges")));
        get("/company/all", r -> page(r, filter(r, db.all("companies"))));
        get("/partners/all", r -> page(r, db.all("partners")));
        get("/crmPartner/all", r -> {
            // Each partner is returned as a copy with its resellers attached, matched by partner
            // name ignoring case, so the stored partner rows stay unchanged.
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.all("crmPartners")) {
                JsonObject o = p.deepCopy();
                JsonArray rs = new JsonArray();
                for (JsonObject x : where(db.all("crmResellers"), "partner", str(p, "partner"))) rs.add(x);
                o.add("resellers", rs);
                out.add(o);
            }
            return page(r, out);
        });
        get("/crmReseller/all", r -> page(r, where(db.all("crmResellers"), "partner", r.s("partner"))));
        get("/crmBank/all", r -> page(r, db.all("banks")));
        get("/customers/{id}/documents/getTypes", r -> page(r, db.all("documentTypes")));
        get("/followUpReasonMaster/all", r -> page(r, where(db.all("followUpReasons"), "reasonType", r.s("type", "reasonType"))));
        get("/reasonMaster/all", r -> page(r, filter(r, db.all("reasons"))));
        get("/reasonMaster/departmentOrType", r -> {
            // Narrows the reasons by type and department. A missing parameter keeps every row,
            // because where() returns all rows for a null value.
            List<JsonObject> rows = where(db.all("reasons"), "type", r.s("type"));
            rows = where(rows, "departmentMasterId", r.s("departmentId", "departmentMasterId"));
            String sid = r.s("serviceId");
            if (sid != null) {
                List<JsonObject> keep = new ArrayList<>();
                // Reasons with no serviceId, or a null one, apply to every service and stay in the
                // list.
                for (JsonObject o : rows) if (!o.has("serviceId") || o.get("serviceId").isJsonNull() || str(o, "serviceId").equals(sid)) keep.add(o);
                rows = keep;
            }
            return page(r, rows);
        });
        get("/productMaster/all", r -> page(r, where(db.all("productConditions"), "type", r.s("type"))));
        get("/departmentMaster/all", r -> page(r, db.all("departments")));
        get("/teamMember/all", r -> page(r, filter(r, db.all("teams"))));
        get("/locations/offlineData", r -> {
            // Builds the offline location tree. First come the distinct service areas and
            // associated levels, in order of first appearance; then, for each area, its location
            // rows sorted into sector, towers, building blocks and floors.
            JsonObject o = new JsonObject();
            List<JsonObject> locs = db.all("locations");
            JsonArray areas = new JsonArray(), levels = new JsonArray();
            for (JsonObject l : locs) {
                // JsonArray.contains compares by JSON equality, so each value is listed once.
                if (!areas.contains(l.get("serviceArea"))) areas.add(l.get("serviceArea"));
                if (!levels.contains(l.get("associatedLevel"))) levels.add(l.get("associatedLevel"));
            }
            JsonArray models = new JsonArray();
            for (JsonElement a : areas) {
                JsonObject m = new JsonObject();
                m.add("serviceArea", a);
                JsonArray tower = new JsonArray(), block = new JsonArray(), floor = new JsonArray();
                for (JsonObject l : where(locs, "serviceArea", a.getAsString())) {
                    JsonObject lv = new JsonObject();
                    // k.replace turns "location2" into "locationLevel2", copying the first three
                    // levels under the short names; the fourth level is copied by hand below.
                    for (String k : new String[]{"location1", "location2", "location3"}) lv.add(k, l.get(k.replace("location", "locationLevel")));
                    lv.add("location4", l.get("locationLevel4"));
                    String lvl = str(l, "associatedLevel");
                    // The level's prefix picks the bucket. A Location row sets locationSector, and
                    // a later one overwrites an earlier one. Tower and Floor rows are listed, and
                    // every other level counts as a building block.
                    if (lvl.startsWith("Location")) m.add("locationSector", lv);
                    else if (lvl.startsWith("Tower")) tower.add(lv);
                    else if (lvl.startsWith("Floor")) floor.add(lv);
                    else block.add(lv);
                }
                m.add("tower", tower);
                m.add("bulidingBlock", block);
                m.add("floor", floor);
                models.add(m);
            }
            o.add("locations", models);
            o.add("serviceAreas", areas);
            o.add("associatedlevels", levels);
            return o;
        });
        post("/locations/filter", r -> {
            // {columnName, requestParam:{serviceArea, associatedlevel, locationLevel1, locationLevel2, locationLevel3}}
            JsonObject p = r.obj().has("requestParam") && r.obj().get("requestParam").isJsonObject() ? r.obj().getAsJsonObject("requestParam") : new JsonObject();
            // Returns the distinct values of one column among the locations that match the
            // request's narrower levels. A blank or absent level applies no filter.
            String col = r.s("columnName");
            List<JsonObject> rows = db.all("locations");
            rows = where(rows, "serviceArea", str(p, "serviceArea"));
            rows = where(rows, "associatedLevel", str(p, "associatedlevel"));
            rows = where(rows, "locationLevel1", str(p, "locationLevel1"));
            rows = where(rows, "locationLevel2", str(p, "locationLevel2"));
            rows = where(rows, "locationLevel3", str(p, "locationLevel3"));
            // Maps column names to fields. The three named columns map directly, no column means
            // serviceArea, and any other upper-snake name goes through camel(), so
            // "LOCATION_LEVEL2" reads locationLevel2.
            String field = "SERVICE_AREA".equals(col) ? "serviceArea" : "ASSOCIATED_LEVEL".equals(col) ? "associatedLevel"
                    : "LOCATION_LEVEL4".equals(col) ? "locationLevel4" : col == null ? "serviceArea" : camel(col);
            JsonArray out = new JsonArray();
            for (JsonObject l : rows) {
                JsonElement v = l.get(field);
                if (v == null || v.isJsonNull()) continue;
                // Flattens array values into the result and drops duplicates, keeping first-seen
                // order.
                for (JsonElement e : v.isJsonArray() ? v.getAsJsonArray() : single(v)) if (!out.contains(e)) out.add(e);
            }
            return out;
        });
        post("/locations/checkReseller", r -> {
            // The first location of the service area decides. Its reseller value is returned, or
            // false when no such location exists or it has no reseller.
            JsonObject l = one(db.all("locations"), "serviceArea", r.s("serviceArea"));
            return l != null && l.has("reseller") ? l.get("reseller") : new JsonPrimitive(false);
        });
        get("/crmDuesMapping/employeeLocations", r -> {
            // Groups the caller's dues accounts by service area, then by locationLevel1,
            // collecting each level-2 name once. LinkedHashMap and LinkedHashSet keep the
            // accounts' order.
            Map<String, Map<String, Set<String>>> byArea = new LinkedHashMap<>();
            for (JsonObject a : accountsOf(r.userId()))
                byArea.computeIfAbsent(str(a, "serviceArea"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(str(a, "locationLevel1"), k -> new java.util.LinkedHashSet<>()).add(str(a, "locationLevel2"));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Map<String, Set<String>>> e : byArea.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("serviceArea", e.getKey());
                JsonArray l1 = new JsonArray();
                for (Map.Entry<String, Set<String>> x : e.getValue().entrySet()) {
                    JsonObject p = new JsonObject();
                    p.addProperty("locationLevel1", x.getKey());
                    JsonArray l2 = new JsonArray();
                    // An account without a level 2 adds an empty string, which is left out of the
                    // answer.
                    for (String s : x.getValue()) if (!s.isEmpty()) l2.add(s);
                    p.add("locationLevel2", l2);
                    l1.add(p);
                }
                o.add("location1Pojo", l1);
                out.add(o);
            }
            return out;
        });
    }

    /**
     * Returns a copy of the service with every plan whose serviceId equals the service's id.
     */
    private JsonObject withPlans(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.add("plans", arr(where(db.all("plans"), "serviceId", s.get("id").getAsString())));
        return o;
    }

    /** Plans by service, city/area and (for LCO users) partner/reseller, each with its service. */
    private List<JsonObject> plansFor(Req r, String serviceId) {
        // The service filter is strict. City and area go through whereOpen, so a plan with no
        // cityId or areaId serves everywhere. Partner and reseller lists go through whereAny, so a
        // plan without those arrays is open to all. A null serviceId keeps every plan.
        List<JsonObject> rows = where(db.all("plans"), "serviceId", serviceId);
        rows = whereOpen(rows, "cityId", r.s("cityId"));
        rows = whereOpen(rows, "areaId", r.s("areaId"));
        rows = whereAny(rows, "partners", r.s("partner", "partners"));
        rows = whereAny(rows, "resellers", r.s("reseller", "resellers"));
        List<JsonObject> out = new ArrayList<>();
        // Each plan is copied before its service row is attached, leaving the stored plan
        // unchanged.
        for (JsonObject p : rows) {
            JsonObject o = p.deepCopy();
            o.add("service", db.get("services", p.get("serviceId").getAsInt()));
            out.add(o);
        }
        return out;
    }

    // ================================================================== CRM: enquiries, leads, tasks

    private void crm() {
        get("/funnelCustomer/all", r -> page(r, map(filter(r, db.all("enquiries")), this::enquiryView)));
        get("/funnelCustomer/statusAndAssignedEmp", r -> page(r, map(mine(where(db.all("enquiries"), "status", r.s("status")),
                r.s("assignedToEmployeeId"), "assignedToEmployeeId", "createdByEmployeeId"), this::enquiryView)));
        // The id is dropped so the store assigns a new one. A missing or empty status becomes
        // ASSIGNED when an assignee is given, and NEW otherwise.
        post("/funnelCustomer/save", r -> {
            JsonObject e = r.obj().deepCopy();
            e.remove("id");
            defaults(e, "status", e.has("assignedToEmployeeId") && !e.get("assignedToEmployeeId").isJsonNull() ? "ASSIGNED" : "NEW");
            e.addProperty("createdByEmployeeId", r.userId());
            if (!e.has("createdFrom") || e.get("createdFrom").isJsonNull()) e.addProperty("createdFrom", "MOBILE");
            db.save("enquiries", e);
            // Called after db.save because the history entry takes the row's id as referenceId.
            status(e, "status", "lastStatus", "enquiryHistory", str(e, "status"), str(e, "remark"), r);
            return new Msg("Enquiry saved", enquiryView(e));
        });
        // update() merges the body and records a history entry only when the status changes.
        post("/funnelCustomer/update", r -> new Msg("Enquiry updated", enquiryView(update(r, "enquiries", "status", "lastStatus", "enquiryHistory"))));
        post("/funnelCustomer/updateStatus", r -> {
            update(r, "enquiries", "status", "lastStatus", "enquiryHistory");
            return new Msg("Enquiry updated", true);
        });
        // The type picks the row the follow-up belongs to: anything containing LEAD goes to leads,
        // TASK to tasks, and anything else to enquiries. The row id comes from referenceId, else
        // enquiryId.
        post("/followUpHistory/save", r -> {
            JsonObject f = r.obj().deepCopy();
            f.remove("id");
            f.addProperty("commentedByEmployeeId", r.userId());
            f.add("commentedByEmployee", emp(r.user));
            String type = str(f, "type").toUpperCase(Locale.ROOT);
            Integer ref = intOf(f, "referenceId");
            if (ref == null) ref = intOf(f, "enquiryId");
            String coll = type.contains("LEAD") ? "leads" : type.contains("TASK") ? "tasks" : "enquiries";
            JsonObject target = db.get(coll, ref);
            // The message trims the collection's last letter, for example "No lead with id 7".
            if (target == null) throw new Fail(404, "No " + coll.substring(0, coll.length() - 1) + " with id " + ref);
            db.save("followUps", f);
            // Tasks keep follow-ups in followUps and the whole latest one as currentFollowUp.
            // Leads and enquiries use followUpHistory and keep only the id, as lastFollowUpId.
            String hist = coll.equals("tasks") ? "followUps" : "followUpHistory";
            append(target, hist, f);
            target.add("lastFollowUp", f);
            target.add(coll.equals("tasks") ? "currentFollowUp" : "lastFollowUpId", coll.equals("tasks") ? f : f.get("id"));
            String st = coll.equals("tasks") ? "taskStatus" : "status";
            // The status moves to FOLLOW_UP only if it is not already there, so a series of
            // follow-ups adds one history entry, not one each.
            if (!"FOLLOW_UP".equals(str(target, st)))
                status(target, st, coll.equals("tasks") ? "currentStatus" : "lastStatus",
                        coll.equals("tasks") ? "statusHistories" : coll.equals("leads") ? "leadHistory" : "enquiryHistory", "FOLLOW_UP", str(f, "remark"), r);
            return new Msg("Follow up saved", f);
        });

        get("/lead/statusAndAssignedEmp", r -> page(r, map(mine(where(db.all("leads"), "status", r.s("status")),
                r.s("assignedToEmployeeId"), "assignedToEmployeeId", "createdByEmployeeId"), this::leadView)));
        // Saved the same way as an enquiry: a new id, a default status of ASSIGNED or NEW, the
        // caller as creator, and createdFrom MOBILE when absent.
        post("/lead/save", r -> {
            JsonObject l = r.obj().deepCopy();
            l.remove("id");
            defaults(l, "status", l.has("assignedToEmployeeId") && !l.get("assignedToEmployeeId").isJsonNull() ? "ASSIGNED" : "NEW");
            l.addProperty("createdByEmployeeId", r.userId());
            if (!l.has("createdFrom") || l.get("createdFrom").isJsonNull()) l.addProperty("createdFrom", "MOBILE");
            db.save("leads", l);
            status(l, "status", "lastStatus", "leadHistory", str(l, "status"), str(l, "remark"), r);
            // Marks the enquiry the lead came from as completed and moves it to CONVERTED_TO_LEAD,
            // with a remark naming the new lead's id.
            JsonObject enq = db.get("enquiries", intOf(l, "enquiryId"));
            if (enq != null) {
                enq.addProperty("isCompletedEnquiry", true);
                status(enq, "status", "lastStatus", "enquiryHistory", "CONVERTED_TO_LEAD", "Lead " + l.get("id"), r);
            }
            return new Msg("Lead created", leadView(l));
        });
        post("/lead/update", r -> new Msg("Lead updated", leadView(update(r, "leads", "status", "lastStatus", "leadHistory"))));
        post("/lead/updateStatus", r -> {
            update(r, "leads", "status", "lastStatus", "leadHistory");
            return new Msg("Lead updated", true);
        });
        // Copies only the payment fields the body carries, then closes the lead whatever status it
        // held before.
        post("/lead/updateAmount", r -> {
            JsonObject l = db.get("leads", r.i("id"));
            if (l == null) throw new Fail(404, "Lead not found");
            for (String k : new String[]{"amountCollectedByEmpId", "amountCollectedStatus", "collectedAmount", "totalAmount", "remark"})
                if (r.obj().has(k)) l.add(k, r.obj().get(k));
            status(l, "status", "lastStatus", "leadHistory", "CLOSED", r.s("remark"), r);
            return new Msg("Lead closed", true);
        });
        get("/lead/{id}", r -> {
            JsonObject l = db.get("leads", r.i("id"));
            if (l == null) throw new Fail(404, "Lead not found");
            return leadView(l);
        });

        get("/tpTask/statusAndAssignedEmp", r -> page(r, map(mine(where(db.all("tasks"), "taskStatus", r.s("status", "taskStatus")),
                r.s("assignedToEmployeeId", "assignedToEmpId"), "assignedToEmpId", "assignedByEmpId"), this::taskView)));
        get("/tpTask/filter", r -> page(r, map(mine(where(db.all("tasks"), "taskStatus", r.s("status", "taskStatus")),
                r.s("assignedToEmpId", "assignedToEmployeeId", "employeeId", "empId"), "assignedToEmpId", null), this::taskView)));
        get("/tpTask/stats", r -> {
            // Counts for the given employee, or for the caller when none is given; a non-numeric
            // employeeId makes Integer.parseInt throw. allTask and the per-status counts cover
            // tasks assigned to the employee, and allTaskCreatedByEmp counts tasks the employee
            // assigned.
            String emp = r.s("employeeId", "empId");
            int id = emp == null ? r.userId() : Integer.parseInt(emp);
            JsonObject c = new JsonObject();
            List<JsonObject> mine = where(db.all("tasks"), "assignedToEmpId", String.valueOf(id));
            c.addProperty("allTask", mine.size());
            c.addProperty("allTaskCreatedByEmp", where(db.all("tasks"), "assignedByEmpId", String.valueOf(id)).size());
            // Each pair is an output key and the taskStatus it counts, matched ignoring case.
            String[][] keys = {{"newTask", "NEW"}, {"assignedTask", "ASSIGNED"}, {"followUpTask", "FOLLOW_UP"}, {"cancelTask", "CANCELLED"},
                    {"confirmTask", "CONFIRM"}, {"completeTask", "COMPLETED"}};
            for (String[] k : keys) c.addProperty(k[0], where(mine, "taskStatus", k[1]).size());
            JsonObject o = new JsonObject();
            o.add("totalCount", c);
            return o;
        });
        // Creates a task with a new id and, if none was given, status ASSIGNED when
        // assignedToEmpId is set, else NEW. The caller is the assigner, and the current time is
        // the taskTimestamp when the body has none.
        post("/tpTask/save", r -> {
            JsonObject t = r.obj().deepCopy();
            t.remove("id");
            defaults(t, "taskStatus", t.has("assignedToEmpId") && !t.get("assignedToEmpId").isJsonNull() ? "ASSIGNED" : "NEW");
            t.addProperty("assignedByEmpId", r.userId());
            if (!t.has("taskTimestamp")) t.addProperty("taskTimestamp", StubServer.now());
            db.save("tasks", t);
            // The first history entry takes its remark from taskRemark.
            status(t, "taskStatus", "currentStatus", "statusHistories", str(t, "taskStatus"), str(t, "taskRemark"), r);
            return new Msg("Task created", taskView(t));
        });
        post("/tpTask/update", r -> new Msg("Task updated", taskView(update(r, "tasks", "taskStatus", "currentStatus", "statusHistories"))));
        post("/tpTask/updateStatus", r -> {
            // Besides update(), copies a taskRemark from the body to taskRemarks, the field
            // taskView also fills.
            JsonObject t = update(r, "tasks", "taskStatus", "currentStatus", "statusHistories");
            if (r.s("taskRemark") != null) t.addProperty("taskRemarks", r.s("taskRemark"));
            return new Msg("Task updated", true);
        });
    }

    /**
     * Copies the enquiry and attaches its creator and assignee as short employee records, plus
     * each service/plan pair resolved from serviceIdsAndPlanIds. servicesAndPlans is added only
     * when there is at least one pair.
     */
    private JsonObject enquiryView(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.add("createdByEmployee", emp(db.get("users", intOf(e, "createdByEmployeeId"))));
        o.add("assignedToEmployee", emp(db.get("users", intOf(e, "assignedToEmployeeId"))));
        JsonArray sp = new JsonArray();
        if (e.has("serviceIdsAndPlanIds") && e.get("serviceIdsAndPlanIds").isJsonArray())
            for (JsonElement x : e.getAsJsonArray("serviceIdsAndPlanIds")) {
                JsonObject p = new JsonObject();
                p.add("service", db.get("services", intOf(x.getAsJsonObject(), "serviceId")));
                p.add("plan", db.get("plans", intOf(x.getAsJsonObject(), "planId")));
                sp.add(p);
            }
        if (sp.size() > 0) o.add("servicesAndPlans", sp);
        return o;
    }

    /**
     * Returns a copy with creator and assignee. The source enquiry's view is attached only when
     * the lead carries no enquiry object of its own.
     */
    private JsonObject leadView(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.add("createdByEmployee", emp(db.get("users", intOf(l, "createdByEmployeeId"))));
        o.add("assignedToEmployee", emp(db.get("users", intOf(l, "assignedToEmployeeId"))));
        JsonObject enq = db.get("enquiries", intOf(l, "enquiryId"));
        if (enq != null && (!o.has("enquiry") || o.get("enquiry").isJsonNull())) o.add("enquiry", enquiryView(enq));
        return o;
    }

    /**
     * Returns a copy with both employees, the assignee's name and number at top level, the
     * service, and the subscriber account whose userId equals crmCustomerUserName, unless the task
     * already carries crmCustomer.
     */
    private JsonObject taskView(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject to = db.get("users", intOf(t, "assignedToEmpId")), by = db.get("users", intOf(t, "assignedByEmpId"));
        o.add("assignedToEmployee", emp(to));
        o.add("assignedByEmployee", emp(by));
        if (to != null) {
            o.add("assignedToEmpName", to.get("name"));
            o.add("assignedToEmpNumber", to.get("mobileNumber"));
        }
        if (intOf(t, "serviceId") != null) o.add("service", db.get("services", intOf(t, "serviceId")));
        JsonObject acc = t.has("crmCustomerUserName") ? one(db.all("accounts"), "userId", str(t, "crmCustomerUserName")) : null;
        if (acc != null && (!o.has("crmCustomer") || o.get("crmCustomer").isJsonNull())) o.add("crmCustomer", acc);
        // taskRemarks mirrors taskRemark only when the task has no taskRemarks yet.
        if (!o.has("taskRemarks") && o.has("taskRemark")) o.add("taskRemarks", o.get("taskRemark"));
        return o;
    }

    // ================================================================== subscriber accounts and payments

    private void accounts() {
        // Takes the accounts of one crmType (ADMIN when absent), narrowed first by a mobile number
        // and then by a search term, each a substring match ignoring case. An empty result is
        // still a success, with the message "No account found".
        post("/crm/account", r -> {
            // {uan, searchTerm | mobile, crmType}: the accounts of one platform (uan) found by a term
            String crmType = r.s("crmType");
            List<JsonObject> rows = where(db.all("accounts"), "crmType", crmType == null ? "ADMIN" : crmType);
            String mobile = r.s("mobile", "mobileNo");
            if (mobile != null) rows = search(rows, mobile, "mobileNumber", "phone", "phoneNo");
            rows = search(rows, r.s("searchTerm", "term"), "userId", "name", "username", "customerName", "mobileNumber", "phone", "address");
            JsonObject data = new JsonObject();
            data.addProperty("type", crmType == null ? "ADMIN" : crmType);
            data.add("accountList", arr(rows));
            return new Msg(rows.isEmpty() ? "No account found" : "Success", data);
        });
        post("/crm/clientActivation", r -> {
            String crmType = r.s("crmType");
            // Finds the user by mobile number; an unknown number falls back to r.user.
            JsonObject u = one(db.all("users"), "mobileNumber", r.s("mobile", "mssidn"));
            if (u == null) u = r.user;
            JsonObject d = new JsonObject();
            d.addProperty("type", crmType == null ? "ADMIN" : crmType);
            // Each type gets a fixed uan string and the return code "0". The transaction id is
            // built from the clock, so it changes on every call.
            d.addProperty("uan", "CRM".equalsIgnoreCase(crmType) ? "XaYnrxEQ" : "HQQm2igB");
            d.addProperty("returnCode", "0");
            d.addProperty("returnMessage", "Activated " + str(u, "name"));
            d.addProperty("transactionId", "TX" + System.currentTimeMillis());
            d.addProperty("extTransactionId", d.get("transactionId").getAsString());
            return d;
        });
        get("/crmUserAccount/userSearch", r -> page(r, crmSearch(r, false)));
        get("/crmUserAccount/cableTvSearch", r -> page(r, crmSearch(r, true)));
        get("/crmUserAccountDues/employeeDues", r -> {
            // Takes the caller's dues accounts, narrowed by any query fields, and keeps only those
            // with a positive balance. A role parameter keeps accounts of that role or with no
            // role.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : filter(r, accountsOf(r.userId()))) if (num(a, "balance") > 0) rows.add(a);
            String role = r.s("role", "duesCollectionRole");
            if (role != null) rows = whereOpen(rows, "duesCollectionRole", role);
            double total = 0;
            for (JsonObject a : rows) total += num(a, "balance");
            Page p = page(r, rows);
            JsonObject d = new JsonObject();
            // The cast to long drops any fraction: balances of 1000.50 and 249.75 give 1250, not
            // 1250.25.
            d.addProperty("totalDues", (long) total);
            // totalCount and totalDues cover every matching account, while customers holds only
            // the requested page.
            d.addProperty("totalCount", rows.size());
            d.add("customers", arr(p.rows));
            return d;
        });
        get("/crm/paymentCollection/paymentDetail", r -> {
            // Uses the latest payment saved for the subscriber, the last in db.all order; if there
            // is none, the answer is 404.
            List<JsonObject> ps = where(db.all("payments"), "userName", r.s("userId", "userName"));
            if (ps.isEmpty()) throw new Fail(404, "No payment found for this customer");
            JsonObject last = ps.get(ps.size() - 1), d = new JsonObject();
            d.add("paymentRequestData", last.get("request"));
            d.add("paymentResponseData", last.get("receipt"));
            return d;
        });
        post("/crm/paymentCollection", r -> new Msg("Payment Completed", collect(r, r.obj())));
        get("/crm/paymentCollection/employeeCollectionStats", r -> collectionStats(r));
        // Records why nothing was collected and moves the linked task, if any, to FOLLOW_UP. A
        // missing reason fails with 422.
        post("/crm/noCollections", r -> {
            JsonObject o = r.obj().deepCopy();
            if (str(o, "noCollectionReason").isEmpty()) throw new Fail(422, "Please select a reason");
            o.addProperty("employeeId", r.userId());
            db.save("noCollections", o);
            closeTask(r, intOf(o, "taskId"), "FOLLOW_UP", str(o, "remark"));
            return new Msg("Completed", o);
        });
        get("/leaseCircuit/accountList", r -> page(r, where(db.all("leaseCircuits"), "customerId", r.s("customerId", "crmId", "id"))));
        get("/leaseCircuit/billList", r -> {
            // Returns the circuit's bills, highest id first.
            List<JsonObject> bills = where(db.all("leaseBills"), "circuitId", r.s("circuitId", "circuitNo"));
            bills.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
            return page(r, bills);
        });
        post("/leaseCircuit/savePayment", r -> {
            // The payment may come wrapped in an lcp object or as the body itself.
            JsonObject body = r.obj().has("lcp") ? r.obj().getAsJsonObject("lcp") : r.obj();
            // A bill number picks the bill. With no number, or an unknown one, the first UNPAID
            // bill of the circuit is used; with neither, the request fails with 422.
            String circuit = str(body, "billNumber").isEmpty() ? null : str(body, "billNumber");
            JsonObject bill = circuit == null ? null : one(db.all("leaseBills"), "billNo", circuit);
            if (bill == null) {
                List<JsonObject> open = where(where(db.all("leaseBills"), "circuitId", r.s("circuitId", "circuitNo")), "paymentStatus", "UNPAID");
                bill = open.isEmpty() ? null : open.get(0);
            }
            if (bill == null) throw new Fail(422, "No unpaid bill for this circuit");
            // The bill is marked paid with today's date before collect() runs. collect() then
            // lowers the account balance and writes the receipt.
            bill.addProperty("paymentStatus", "PAID");
            bill.addProperty("paymentDate", new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()));
            collect(r, body);
            return new Msg("Payment Completed", true);
        });
        post("/mobilePay/billRequest", r -> billRequest(r, "mobilepay", str(r.obj(), "userName"), r.obj()));
        post("/payGate/billRequest", r -> billRequest(r, "razorpay", str(r.obj(), "userName"), r.obj()));
        post("/mobilePay/crmQrGeneration", r -> qr(r, str(r.obj(), "userName"), r.s("amount", "paymentAmount")));
    }

    /** Accounts whose dues the employee collects. */
    private List<JsonObject> accountsOf(int empId) {
        // Matches duesEmployeeId as text, so id 7 finds rows holding 7 or "7".
        return where(db.all("accounts"), "duesEmployeeId", String.valueOf(empId));
    }

    private List<JsonObject> crmSearch(Req r, boolean cableTv) {
        // The cable TV search keeps only accounts whose cableTv is true. The other search starts
        // from all accounts and keeps those whose cableTv is false, missing or null.
        List<JsonObject> rows = where(db.all("accounts"), "cableTv", cableTv ? "true" : null);
        if (!cableTv) rows = whereOpen(rows, "cableTv", "false");
        String mobile = r.s("mobile", "mobileNo", "phoneNo");
        // A mobile number narrows by substring of any phone field; the term then narrows by id,
        // name, phone or address.
        if (mobile != null) rows = search(rows, mobile, "phoneNo", "altPhoneNo", "mobileNumber");
        return search(rows, r.s("userId", "searchTerm", "term", "search", "key", "name"), "userId", "customerName", "phoneNo", "address");
    }

    /** A subscriber payment: lowers the account's balance and makes the receipt. */
    private JsonObject collect(Req r, JsonObject req) {
        // Finds the account by the request's userName; an unknown one fails with 422. The amount
        // is amount when positive, else paymentAmount, and it must be positive.
        JsonObject acc = one(db.all("accounts"), "userId", str(req, "userName"));
        if (acc == null) throw new Fail(422, "Unknown customer " + str(req, "userName"));
        double amount = num(req, "amount") > 0 ? num(req, "amount") : num(req, "paymentAmount");
        if (amount <= 0) throw new Fail(422, "Please enter valid amount");
        double before = num(acc, "balance");
        // The balance may go negative. From 300, paying 500 gives balance -200,
        // customerOutstanding "-200.00", remainingPayment "0.00" and walletBalanceafterPayment
        // "200.00". From 500, paying 300 gives remaining "200.00" and wallet "0.00".
        acc.addProperty("balance", r2(before - amount));
        acc.addProperty("customerOutstanding", String.format(Locale.ROOT, "%.2f", before - amount));
        JsonObject org = db.settings().getAsJsonObject("organization");
        JsonObject rc = new JsonObject();
        // The receipt's serial is the number of payments already stored plus one, placed after the
        // day's date.
        int n = db.all("payments").size() + 1;
        rc.addProperty("receiptNo", "RCPT-" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "-" + n);
        rc.add("organizationName", org.get("name"));
        rc.add("organizationAddress", org.get("address"));
        rc.add("organizationMobileNo", org.get("mobileNo"));
        rc.addProperty("paymentMode", str(req, "paymentMode"));
        rc.addProperty("payment", String.format(Locale.ROOT, "%.2f", amount));
        rc.addProperty("outstandingBalance", String.format(Locale.ROOT, "%.2f", before));
        rc.addProperty("remainingPayment", String.format(Locale.ROOT, "%.2f", Math.max(0, before - amount)));
        rc.addProperty("walletBalanceafterPayment", String.format(Locale.ROOT, "%.2f", Math.max(0, amount - before)));
        rc.add("planName", acc.get("planName"));
        // The account gives its dates as the CRM's "/Date(ms)/"; the receipt shows the day.
        String renewed = str(acc, "activationDate");
        // substring(6, …) skips "/Date(" and stops at ')'. The milliseconds are shown as
        // dd-MM-yyyy in the server's time zone; any other text is copied as it is.
        rc.addProperty("lastRenewDate", renewed.startsWith("/Date(")
                ? new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(Long.parseLong(renewed.substring(6, renewed.indexOf(')'))))) : renewed);
        rc.addProperty("checkDate", str(req, "checkDate"));
        rc.addProperty("checkNo", str(req, "checkNo"));
        rc.addProperty("bank", str(req, "bankName"));
        JsonObject p = new JsonObject();
        p.addProperty("userName", str(req, "userName"));
        p.addProperty("employeeId", r.userId());
        p.addProperty("paymentMode", str(req, "paymentMode"));
        p.addProperty("amount", amount);
        p.addProperty("day", new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()));
        p.add("request", req);
        p.add("receipt", rc);
        // The saved payment keeps the request and the receipt, which paymentDetail hands back
        // later. Its dd-MM-yyyy day is what collectionStats groups on.
        db.save("payments", p);
        // Completes a linked task, with the receipt number as its remark.
        closeTask(r, intOf(req, "taskId"), "COMPLETED", "Payment " + rc.get("receiptNo").getAsString());
        return rc;
    }

    private void closeTask(Req r, Integer taskId, String st, String remark) {
        // When db.get finds no task, nothing changes.
        JsonObject t = db.get("tasks", taskId);
        if (t != null) status(t, "taskStatus", "currentStatus", "statusHistories", st, remark, r);
    }

    /** Collections by mode for the day asked for (dd-MM-yyyy), and what is pending from before. */
    private JsonObject collectionStats(Req r) {
        // The day defaults to today. The caller's payments are split into that day's and those of
        // earlier days. Payments dated after the day are left out, and one whose day does not
        // parse is skipped.
        String day = r.s("date") == null ? new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()) : r.s("date");
        List<JsonObject> mine = where(db.all("payments"), "employeeId", String.valueOf(r.userId()));
        List<JsonObject> today = new ArrayList<>(), before = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        for (JsonObject p : mine) {
            if (str(p, "day").equals(day)) today.add(p);
            else try {
                if (f.parse(str(p, "day")).before(f.parse(day))) before.add(p);
            } catch (Exception ignored) {
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("date", day);
        d.add("name", r.user.get("name"));
        // Makes three summaries: the caller's for the day, the earlier ones, and both together.
        // totalAmount and totalPending carry the same combined summary, and cashierCollected is
        // always an empty one.
        JsonObject t = stats(str(r.user, "name"), today), b = stats("Previous Pending", before), all = stats("Total", concat(today, before));
        d.add("employeeCollection", t);
        JsonArray cw = new JsonArray();
        cw.add(t);
        d.add("cashierwise", cw);
        d.add("cashierCollected", stats("Cashier Collected", new ArrayList<>()));
        d.add("previousPending", b);
        d.add("totalAmount", all);
        d.add("totalPending", all);
        return d;
    }

    /**
     * Sums the amounts per payment mode and lists who paid. Each payment's mode is lower-cased
     * with spaces removed and must contain the mode name without "card", so "Swipe Card" counts as
     * swipeCard and "Cash" as cash. A mode that matches none of the four is in no sum and not in
     * total.
     */
    private JsonObject stats(String name, List<JsonObject> ps) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        double total = 0;
        for (String mode : new String[]{"cash", "cheque", "neft", "swipeCard"}) {
            double sum = 0;
            JsonArray users = new JsonArray();
            for (JsonObject p : ps) {
                String m = str(p, "paymentMode").toLowerCase(Locale.ROOT).replace(" ", "");
                if (!m.contains(mode.toLowerCase(Locale.ROOT).replace("card", ""))) continue;
                sum += num(p, "amount");
                JsonObject u = new JsonObject();
                u.add("userId", p.get("userName"));
                u.addProperty("amount", String.format(Locale.ROOT, "%.2f", num(p, "amount")));
                users.add(u);
            }
            s.addProperty(mode, sum);
            s.add(mode + "Users", users);
            total += sum;
        }
        s.addProperty("total", total);
        return s;
    }

    /**
     * Saves a bill request, whose new id forms the payment link /pay/{id}. The reference is
     * URL-encoded and the amount written with two decimals. The link opens the HTML page of the
     * open /pay route.
     */
    private Msg billRequest(Req r, String gateway, String ref, JsonObject req) {
        double amount = num(req, "amount") > 0 ? num(req, "amount") : num(req, "paymentAmount");
        if (amount <= 0) throw new Fail(422, "Please enter valid amount");
        JsonObject b = new JsonObject();
        b.addProperty("gateway", gateway);
        b.addProperty("reference", ref);
        b.addProperty("amount", amount);
        b.add("request", req);
        db.save("billRequests", b);
        String url = r.base() + "/pay/" + b.get("id").getAsInt() + "?gateway=" + gateway + "&ref=" + enc(ref) + "&amount=" + String.format(Locale.ROOT, "%.2f", amount);
        b.addProperty("paymentUrl", url);
        JsonObject d = new JsonObject();
        d.addProperty("paymentUrl", url);
        d.addProperty("billRequestId", b.get("id").getAsInt());
        d.addProperty("amount", amount);
        return new Msg("Payment link created", d);
    }

    /** A UPI QR request: the answer is the URL of a QR image (kept like an upload) for the UPI payload. */
    private Msg qr(Req r, String ref, String amount) {
        if (amount == null || Double.parseDouble(amount) <= 0) throw new Fail(422, "Please enter amount greator than 1");
        String payload = "upi://pay?pa=" + str(db.settings().getAsJsonObject("organization"), "upiId") + "&pn=" + enc(str(db.settings().getAsJsonObject("organization"), "name"))
                + "&am=" + amount + "&tn=" + enc(ref) + "&cu=INR";
        String name = "qr-" + fileSeq.incrementAndGet() + ".png";
        // Draws the image from the payload's hashes (see png) and stores it under a numbered name,
        // so each call adds a new file even for the same payload.
        db.uploads.put(name, new Reply(200, "image/png", png(300, 300, payload, true)));
        JsonObject q = new JsonObject();
        q.addProperty("payload", payload);
        q.addProperty("url", r.base() + "/files/" + name);
        db.save("qrRequests", q);
        return new Msg("QR code generated", q.get("url").getAsString());
    }

    // ================================================================== eKYC CAFs

    private void cafs() {
        // Answers with the saved customer record inside a one-element list.
        post("/customers/savenew", r -> new Msg("Customer saved", List.of(saveCaf(r, r.obj()))));
        post("/customers/save", r -> {
            // the older customer form (RequestData): the customer's own fields and plan ids, no CAF form
            JsonObject c = r.obj().deepCopy();
            // The older form needs a name and a phone number, else 422.
            if (str(c, "name").isEmpty() || str(c, "phoneNumber").isEmpty()) throw new Fail(422, "Please enter name and mobile number");
            c.remove("id");
            c.addProperty("salesmanId", r.userId());
            c.addProperty("paymentStatus", "PENDING");
            JsonArray ids = c.has("planIds") && c.get("planIds").isJsonArray() ? c.getAsJsonArray("planIds") : new JsonArray();
            // Only the first plan id is resolved into the plan object.
            if (ids.size() > 0) c.add("plan", db.get("plans", ids.get(0).getAsString()));
            db.save("customers", c);
            // The CAF number is "CAF" followed by six digits of 100000 plus the id, so id 7 gives
            // CAF100007; ids above 899999 give seven digits.
            c.addProperty("cafNumber", String.format("CAF%06d", 100000 + c.get("id").getAsInt()));
            return new Msg("Customer saved", List.of(c));
        });
        post("/customers/update", r -> {
            // Finds the customer by id, else by customerId, and copies every non-null body field
            // except id onto it.
            JsonObject b = r.obj();
            Integer id = intOf(b, "id");
            if (id == null) id = intOf(b, "customerId");
            JsonObject c = db.get("customers", id);
            if (c == null) throw new Fail(404, "Customer not found");
            for (Map.Entry<String, JsonElement> e : b.entrySet())
                if (!e.getValue().isJsonNull() && !e.getKey().equals("id")) c.add(e.getKey(), e.getValue());
            // Also writes a new signature into the stored CAF form (metaInfo.customerJson), so the
            // record and the form hold the same URL.
            if (b.has("signatureUrl") && c.getAsJsonObject("metaInfo").has("customerJson"))
                c.getAsJsonObject("metaInfo").getAsJsonObject("customerJson").add("signatureUrl", b.get("signatureUrl"));
            c.addProperty("updated", StubServer.now());
            return new Msg("Customer updated", List.of(c));
        });
        post("/customers/phoneNumber", r -> {
            // Matches phoneNumber exactly, ignoring case. An empty list is answered as "No
            // customer found".
            List<JsonObject> rows = where(db.all("customers"), "phoneNumber", r.s("mobile", "phoneNumber"));
            return new Msg(rows.isEmpty() ? "No customer found" : "Success", rows);
        });
        get("/customers/all", r -> {
            // Each parameter given narrows the salesman's customers in turn. The salesman is an
            // exact match; CAF number, phone, name and searchTerm are substring matches; crmUserId
            // is matched through the crmUser object; ticketNo is a substring match. cafPage then
            // sorts and pages.
            List<JsonObject> rows = where(db.all("customers"), "salesmanId", r.s("employeeId", "salesmanId", "userId", "employee", "empId"));
            rows = search(rows, r.s("cafNumber"), "cafNumber");
            rows = search(rows, r.s("mobileNo", "mobile", "phoneNumber"), "phoneNumber", "registeredNumber");
            rows = search(rows, r.s("customer_name", "name", "customerName"), "name");
            rows = search(rows, r.s("searchTerm"), "name", "cafNumber", "phoneNumber");
            if (r.s("crmUserId") != null) rows = byCrmUser(rows, r.s("crmUserId"));
            if (r.s("ticketNo") != null) rows = search(rows, r.s("ticketNo"), "ticketNo");
            return cafPage(r, rows);
        });
        get("/customers/assignToEmployeeOrStatus", r -> {
            // Keeps customers whose current status equals the status parameter, ignoring case, and
            // whose installer or salesman is the employee. Each answer is a copy with cafStatus
            // set to the requested status, or JSON null when none was given.
            String emp = r.s("employeeId", "empId", "salesmanId", "assignedToEmpId", "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.all("customers")) {
                if (r.s("status") != null && !str(c.getAsJsonObject("currentStatus"), "status").equalsIgnoreCase(r.s("status"))) continue;
                if (emp != null && !emp.equals(str(c, "installerId")) && !emp.equals(str(c, "salesmanId"))) continue;
                JsonObject o = c.deepCopy();
                o.addProperty("cafStatus", r.s("status"));
                rows.add(o);
            }
            return cafPage(r, rows);
        });
        get("/customers/mobileAppCafAssign", r -> cafPage(r, where(db.all("customers"), "installerId", String.valueOf(r.userId()))));
        get("/customers/cafSearch", r -> cafPage(r, search(db.all("customers"), r.s("searchTerm", "term", "search"), "name", "cafNumber", "phoneNumber")));
        get("/customers/totalCount", r -> {
            // Counts the employee's customers created in the from–till range: approved eKYC,
            // pending payment, pending wiring, pending installation and rejected. Each count reads
            // the current status, except pendingPayment, which reads paymentStatus.
            String emp = r.s("employeeId", "empId");
            List<JsonObject> rows = where(db.all("customers"), "salesmanId", emp);
            rows = between(rows, r.s("from"), r.s("till"));
            JsonObject c = new JsonObject();
            c.addProperty("ekycApproved", countStatus(rows, "EKYC_APPROVED"));
            int pending = 0;
            for (JsonObject o : rows) if ("PENDING".equalsIgnoreCase(str(o, "paymentStatus"))) pending++;
            c.addProperty("pendingPayment", pending);
            c.addProperty("pendingWiringStatus", countStatus(rows, "PENDING_WIRING"));
            c.addProperty("pendingInstallationStatus", countStatus(rows, "PENDING_INSTALLATION"));
            c.addProperty("rejectedStatus", countStatus(rows, "REJECTED"));
            JsonObject d = new JsonObject();
            d.add("totalCount", c);
            return d;
        });
        get("/subCafCustomers/all", r -> page(r, where(db.all("subCafs"), "customerId", r.s("customerId", "id"))));
        // Each PDF route looks its id up in its own collection, so a sub-CAF id is never read as a
        // customer id.
        post("/customers/cafpdf", r -> pdf(r, "customers", r.i("id", "customerId")));
        post("/subCafCustomers/cafpdf", r -> pdf(r, "subCafs", r.i("subCafId", "id")));
        post("/customers/updateStatus", r -> {
            // An explicit status is applied as given. Without one, the status moves one step:
            // PENDING_WIRING to PENDING_INSTALLATION, and PENDING_INSTALLATION or PENDING_FIBRE to
            // COMPLETED. Any other current status fails with 422.
            JsonObject c = caf(r.i("id", "customerId"));
            String cur = str(c.getAsJsonObject("currentStatus"), "status");
            String next = r.s("status") != null ? r.s("status") : nextWorkStatus(cur);
            if (next == null) throw new Fail(422, "Work status of CAF " + str(c, "cafNumber") + " is " + cur + " and cannot move on");
            // workStatus and the ekyc status end up holding the same value.
            c.addProperty("workStatus", next);
            c.addProperty("workStatusRemark", r.s("statusRemark", "remark"));
            status(c, "ekycStatus", "currentStatus", "ekycUpdateHistories", next, r.s("statusRemark", "remark"), r);
            return new Msg("Work status changed to " + next, true);
        });
        post("/customers/reUpdateCompleted", r -> {
            JsonObject c = caf(r.i("id", "customerId"));
            // Sends the CAF back to PENDING_CONFIRMATION and adds a history entry "Re-updated".
            status(c, "ekycStatus", "currentStatus", "ekycUpdateHistories", "PENDING_CONFIRMATION", "Re-updated", r);
            return new Msg("CAF re-updated", true);
        });
        post("/ekycFollowUpHistory/save", r -> {
            // The customer must exist (404) and a reason must be given (422). The follow-up is
            // stored with type EKYC and the customer's id as referenceId, and appended to the
            // customer's followUps.
            JsonObject c = caf(r.i("customerId", "id"));
            JsonObject f = r.obj().deepCopy();
            f.remove("id");
            if (str(f, "reason").isEmpty()) throw new Fail(422, "Select FollowUp Reason");
            f.addProperty("commentedByEmployeeId", r.userId());
            f.add("commentedByEmployee", emp(r.user));
            f.addProperty("type", "EKYC");
            f.add("referenceId", c.get("id"));
            db.save("followUps", f);
            append(c, "followUps", f);
            return new Msg("Follow up saved", f);
        });
        post("/customers/updateInventoryAssign", r -> {
            JsonObject c = caf(r.i("id", "customerId"));
            // The status defaults to ASSIGNED, the only value for which validateInventoryAssign
            // answers true.
            c.addProperty("inventoryAssignStatus", r.s("status") == null ? "ASSIGNED" : r.s("status"));
            return new Msg("Inventory status updated", true);
        });
        post("/customers/validateInventoryAssign", r -> {
            JsonObject c = caf(r.i("id", "customerId"));
            return new Msg("Checked", "ASSIGNED".equalsIgnoreCase(str(c, "inventoryAssignStatus")));
        });
        get("/customers/{id}/documents", r -> page(r, where(db.all("documents"), "customerId", r.s("id"))));
        get("/customers/{id}/documents/all", r -> page(r, where(db.all("documents"), "customerId", r.s("id"))));
        // Added directly because no helper exists for DELETE. The document must belong to the
        // customer in the path, else 404.
        routes.add(new Route("DELETE", "/customers/{id}/documents/{docId}", r -> {
            JsonObject d = db.get("documents", r.i("docId"));
            if (d == null || !str(d, "customerId").equals(r.s("id"))) throw new Fail(404, "Document not found");
            db.remove("documents", r.i("docId"));
            return new Msg("Document deleted", true);
        }, false));
        // Records a collected payment as PENDING_CONFIRMATION and updates the customer's running
        // totals. With totalAmount 1180, 500 already received and 300 now, received becomes 800,
        // pending confirmation grows by 300, left is 380 and paymentStatus is PARTIAL.
        post("/cafCustomerPayment/save", r -> {
            JsonObject p = r.obj().deepCopy();
            p.remove("id");
            // caf() fails with 404 before anything is saved when customerId names no customer.
            JsonObject c = caf(intOf(p, "customerId"));
            // the app sends the collected amount (cash, cheque, NEFT) as recievedPayment
            double amount = num(p, "recievedPayment");
            if (amount <= 0) throw new Fail(422, "Please enter amount");
            p.addProperty("receivedByEmpId", r.userId());
            p.addProperty("paymentApprovedStatus", "PENDING_CONFIRMATION");
            p.addProperty("recievedPayment", amount);
            p.addProperty("paymentAmount", amount);
            // Records the customer's total due as cafPayment.
            p.add("cafPayment", c.get("totalAmount"));
            db.save("cafPayments", p);
            // A receipt number is made only if the app sent none, and it needs the id that db.save
            // assigned.
            if (str(p, "recieptNo").isEmpty())
                p.addProperty("recieptNo", "eKYC-" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "-" + str(c, "cafNumber") + "-" + p.get("id").getAsInt());
            // The customer's ekycPayments holds the same JsonObject p that was passed to db.save,
            // so later changes to p show in both places.
            append(c, "ekycPayments", p);
            double got = r2(num(c, "totalRecievedAmount") + amount);
            c.addProperty("totalRecievedAmount", got);
            c.addProperty("totalPendingConfirmationAmount", r2(num(c, "totalPendingConfirmationAmount") + amount));
            c.addProperty("totalAmountLeft", Math.max(0, r2(num(c, "totalAmount") - got)));
            // totalApprovedAmount is not touched here. RECEIVED is set once nothing is left.
            c.addProperty("paymentStatus", num(c, "totalAmountLeft") <= 0 ? "RECEIVED" : "PARTIAL");
            return new Msg("Payment Completed", p);
        });
        post("/cafCustomerPayment/update", r -> {
            // Merges every non-null body field into the payment. The customer's totals are not
            // recomputed, whatever approval status is set.
            JsonObject p = db.get("cafPayments", r.i("id"));
            if (p == null) throw new Fail(404, "Payment not found");
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) if (!e.getValue().isJsonNull()) p.add(e.getKey(), e.getValue());
            return new Msg("Payment updated", p);
        });
        // The eKYC links use "CAF-" plus the customer id as reference. The QR route uses the CAF
        // number instead and needs the customer to exist.
        post("/mobilePay/ekycBillRequest", r -> billRequest(r, "mobilepay", "CAF-" + r.s("customerId"), r.obj()));
        post("/payGate/ekycBillRequest", r -> billRequest(r, "razorpay", "CAF-" + r.s("customerId"), r.obj()));
        post("/mobilePay/ekycQrGeneration", r -> {
            JsonObject c = caf(r.i("customerId", "id"));
            return qr(r, "CAF-" + str(c, "cafNumber"), r.s("amount"));
        });
    }

    /**
     * Upper-cases the current status first, so "pending_wiring" also moves on. null means there is
     * no next step.
     */
    private static String nextWorkStatus(String cur) {
        switch (cur.toUpperCase(Locale.ROOT)) {
            case "PENDING_WIRING":
                return "PENDING_INSTALLATION";
            case "PENDING_INSTALLATION":
            case "PENDING_FIBRE":
                return "COMPLETED";
            default:
                return null;
        }
    }

    /**
     * Returns the customer with that id, or fails with 404 naming the id.
     */
    private JsonObject caf(Integer id) {
        JsonObject c = db.get("customers", id);
        if (c == null) throw new Fail(404, "Customer " + id + " not found");
        return c;
    }

    /**
     * A customer without currentStatus counts as having no status, because str() returns "" for a
     * null object.
     */
    private static int countStatus(List<JsonObject> rows, String st) {
        int n = 0;
        for (JsonObject o : rows) if (st.equalsIgnoreCase(str(o.getAsJsonObject("currentStatus"), "status"))) n++;
        return n;
    }

    /** CAF lists answer each customer wrapped in a one-element list (data: List<List<UpdateCustomerData>>). */
    private Page cafPage(Req r, List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
        Page p = page(r, rows);
        List<JsonElement> wrapped = new ArrayList<>();
        for (JsonElement e : p.rows) {
            JsonArray a = new JsonArray();
            a.add(e);
            wrapped.add(a);
        }
        Page out = new Page(wrapped, p.total);
        return out;
    }

    private List<JsonObject> byCrmUser(List<JsonObject> rows, String crmUserId) {
        List<JsonObject> out = new ArrayList<>();
        // Keeps customers whose crmUser object has the given userId, ignoring case. Rows without a
        // crmUser object are dropped.
        for (JsonObject o : rows)
            if (o.has("crmUser") && o.get("crmUser").isJsonObject() && crmUserId.equalsIgnoreCase(str(o.getAsJsonObject("crmUser"), "userId"))) out.add(o);
        return out;
    }

    /**
     * A CAF (CustomerDetailsResponse) becomes a customer record (UpdateCustomerData): the form is
     * kept in metaInfo.customerJson, and name, numbers, addresses, plans and amounts are read from it.
     */
    private JsonObject saveCaf(Req r, JsonObject form) {
        // A missing or non-object customerDetails reads as empty, so every field taken from it is
        // blank or absent.
        JsonObject cd = form.has("customerDetails") && form.get("customerDetails").isJsonObject() ? form.getAsJsonObject("customerDetails") : new JsonObject();
        Integer id = intOf(form, "id");
        // A form id that names a stored customer means an edit; no id, or an unknown one, creates
        // a customer.
        JsonObject c = id == null ? null : db.get("customers", id);
        boolean created = c == null;
        if (created) {
            c = new JsonObject();
            c.addProperty("salesmanId", r.userId());
            c.addProperty("paymentStatus", "PENDING");
            c.addProperty("totalRecievedAmount", 0);
            c.addProperty("totalApprovedAmount", 0);
            c.addProperty("totalPendingConfirmationAmount", 0);
            c.addProperty("totalRejectedAmount", 0);
            c.add("ekycPayments", new JsonArray());
            // Saved first so the id exists for the CAF number; for example, id 7 gives
            // TP-EKYC-CAF100007.
            db.save("customers", c);
            // the app takes the third dash-separated part of a CAF number into its receipt numbers
            c.addProperty("cafNumber", String.format("TP-EKYC-CAF%06d", 100000 + c.get("id").getAsInt()));
        }
        // Works on a copy so the caller's form is not changed; the stored form carries the
        // customer's id.
        form = form.deepCopy();
        form.add("id", c.get("id"));
        JsonObject name = cd.has("customerName") && cd.get("customerName").isJsonObject() ? cd.getAsJsonObject("customerName") : new JsonObject();
        // Joins first, middle and last name and collapses repeated spaces, so a blank middle name
        // leaves a single space. When all three are blank, the plain name field is used.
        String full = (str(name, "firstName") + " " + str(name, "middleName") + " " + str(name, "lastName")).trim().replaceAll(" +", " ");
        c.addProperty("name", full.isEmpty() ? str(name, "name") : full);
        // The customer block's mobile wins over the name block's mobileNumber, and email follows
        // the same rule. registeredNumber falls back to the phone chosen here.
        c.addProperty("phoneNumber", str(cd, "mobile").isEmpty() ? str(name, "mobileNumber") : str(cd, "mobile"));
        c.addProperty("altPhoneNumber", str(cd, "alternateMobile"));
        c.addProperty("email", str(cd, "emailId").isEmpty() ? str(name, "emailId") : str(cd, "emailId"));
        c.addProperty("registeredNumber", str(cd, "registeredNumber").isEmpty() ? str(c, "phoneNumber") : str(cd, "registeredNumber"));
        c.add("installationAddress", cd.get("installationAddress"));
        c.add("billingAddress", cd.get("billingAddress"));
        c.add("cityId", cd.has("city") && cd.get("city").isJsonObject() ? cd.getAsJsonObject("city").get("id") : null);
        c.add("areaId", cd.has("area") && cd.get("area").isJsonObject() ? cd.getAsJsonObject("area").get("id") : null);
        c.addProperty("signatureUrl", str(form, "signatureUrl"));
        if (form.has("leadId") && !form.get("leadId").isJsonNull()) c.add("leadId", form.get("leadId"));
        double total = 0, charges = 0;
        JsonArray plans = cd.has("plans") && cd.get("plans").isJsonArray() ? cd.getAsJsonArray("plans") : new JsonArray();
        for (JsonElement p : plans) {
            JsonObject po = p.getAsJsonObject();
            // Each plan adds planFinalAmount, else totalAmount, else amount, whichever is first
            // positive. otherCharges are summed apart and not added to the total. Plans of 590 and
            // 1000 with a deposit of 500 give a total of 2090.
            double t = num(po, "planFinalAmount") > 0 ? num(po, "planFinalAmount") : num(po, "totalAmount") > 0 ? num(po, "totalAmount") : num(po, "amount");
            total = r2(total + t);
            charges = r2(charges + num(po, "otherCharges"));
        }
        JsonObject crm = form.has("crmCustomerDetails") && form.get("crmCustomerDetails").isJsonObject() ? form.getAsJsonObject("crmCustomerDetails") : new JsonObject();
        total = r2(total + num(crm, "depositeAmount"));
        // planMetainfo is a copy of the first plan with the combined total and charges written
        // over its own values.
        JsonObject planMeta = plans.size() > 0 ? plans.get(0).getAsJsonObject().deepCopy() : new JsonObject();
        planMeta.addProperty("planFinalAmount", total);
        planMeta.addProperty("otherCharges", charges);
        c.add("plan", plans.size() > 0 ? plans.get(0) : null);
        c.add("planMetainfo", planMeta);
        c.addProperty("totalAmount", total);
        // Recomputed against what has been received, so an edit keeps earlier payments counted;
        // the result never goes below 0.
        c.addProperty("totalAmountLeft", Math.max(0, r2(total - num(c, "totalRecievedAmount"))));
        // paymentStatus is reset only once something has been received, so a new CAF keeps
        // PENDING.
        if (num(c, "totalRecievedAmount") > 0) c.addProperty("paymentStatus", num(c, "totalAmountLeft") <= 0 ? "RECEIVED" : "PARTIAL");
        // An edit reuses the existing metaInfo and replaces its customerJson.
        JsonObject meta = c.has("metaInfo") && c.get("metaInfo").isJsonObject() ? c.getAsJsonObject("metaInfo") : new JsonObject();
        JsonObject opd = form.has("orderPaymentDetails") && form.get("orderPaymentDetails").isJsonObject() ? form.getAsJsonObject("orderPaymentDetails") : new JsonObject();
        JsonObject pd = opd.has("paymentDetails") && opd.get("paymentDetails").isJsonObject() ? opd.getAsJsonObject("paymentDetails") : new JsonObject();
        // The type is the payment mode, or the bill type when no mode is given.
        meta.addProperty("type", str(pd, "paymentMode").isEmpty() ? str(opd, "billType") : str(pd, "paymentMode"));
        meta.add("customerJson", form);
        meta.addProperty("totalAmount", total);
        c.add("metaInfo", meta);
        c.addProperty("updated", StubServer.now());
        // A new CAF starts at PENDING_CONFIRMATION, and an edit of a RE_UPDATE CAF goes back to
        // PENDING_CONFIRMATION. Any other edit keeps its status but still adds a history entry
        // with the remark "CAF edited".
        status(c, "ekycStatus", "currentStatus", "ekycUpdateHistories", created ? "PENDING_CONFIRMATION" :
                str(c.getAsJsonObject("currentStatus"), "status").equalsIgnoreCase("RE_UPDATE") ? "PENDING_CONFIRMATION" : str(c.getAsJsonObject("currentStatus"), "status"),
                created ? "CAF created" : "CAF edited", r);
        // A CAF made from a lead closes that lead, with the CAF number as remark.
        if (form.has("leadId") && !form.get("leadId").isJsonNull()) {
            JsonObject lead = db.get("leads", intOf(form, "leadId"));
            if (lead != null) status(lead, "status", "lastStatus", "leadHistory", "CLOSED", "CAF " + str(c, "cafNumber"), r);
        }
        return c;
    }

    /** Makes the CAF's PDF (kept like an upload) and stores its URL on the record. */
    private Msg pdf(Req r, String coll, Integer id) {
        // Looks the row up in the given collection (customers or subCafs); if it is absent, the
        // answer is 404.
        JsonObject c = db.get(coll, id);
        if (c == null) throw new Fail(404, "Customer " + id + " not found");
        // The single line of text joins the CAF and sub-CAF numbers; whichever is absent adds
        // nothing.
        String text = "CAF " + str(c, "cafNumber") + str(c, "subCafNumber") + " - " + str(c, "name") + " - " + str(c, "phoneNumber");
        String name = "caf-" + coll + "-" + id + "-" + fileSeq.incrementAndGet() + ".pdf";
        db.uploads.put(name, new Reply(200, "application/pdf", pdfBytes(text)));
        String url = r.base() + "/files/" + name;
        // Both field names get the same URL. Each call makes a new file, because fileSeq is part
        // of the name.
        c.addProperty("pdfUrl", url);
        c.addProperty("caf_URL", url);
        return new Msg("PDF Generated", url);
    }

    // ================================================================== inventory and stock

    private void inventory() {
        get("/inventory/query", r -> {
            // Narrows the held stock by salesman, isAssigned and inventory id. Each row is
            // answered as a copy listing only units not yet fully assigned, with quantity set to
            // the sum over those units of consumed minus assignedCount.
            List<JsonObject> rows = where(db.all("inventory"), "salesmanId", r.s("salesmanId", "employeeId"));
            rows = where(rows, "isAssigned", r.s("isAssigned"));
            if (r.s("inventoryId") != null) rows = where(rows, "id", r.s("inventoryId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) {
                JsonObject x = o.deepCopy();
                JsonArray left = new JsonArray();
                int qty = 0;
                for (JsonElement i : x.has("inventories") ? x.getAsJsonArray("inventories") : new JsonArray())
                    if (!bool(i.getAsJsonObject(), "assigned")) {
                        left.add(i);
                        JsonObject cd = i.getAsJsonObject().getAsJsonObject("checkoutDetail");
                        // A metered lot of 100 with 30 assigned adds 70; an unassigned single unit
                        // adds 1 - 0 = 1.
                        qty += (int) (num(cd, "consumed") - num(cd, "assignedCount"));
                    }
                x.add("inventories", left);
                x.addProperty("quantity", qty);
                // Rows with no unit left are dropped.
                if (left.size() > 0) out.add(x);
            }
            return page(r, out);
        });
        get("/inventory/assign/salesmanAndConfirm", r -> {
            List<JsonObject> rows = new ArrayList<>();
            // Filters assignments on their assignmentDetail: the employee id as text, and, when
            // given, confirmed equal to the parsed boolean, where anything but "true" parses as
            // false.
            String sm = r.s("salesmanId"), confirm = r.s("confirm");
            for (JsonObject a : db.all("assignments")) {
                JsonObject d = a.getAsJsonObject("assignmentDetail");
                if (sm != null && !sm.equals(str(d, "employeeId"))) continue;
                if (confirm != null && bool(d, "confirmed") != Boolean.parseBoolean(confirm)) continue;
                rows.add(a);
            }
            return page(r, rows);
        });
        post("/inventory/assign", r -> {
            // Only stores the body in rawAssignments; unlike saveMultiple, it changes no held
            // stock.
            JsonObject a = r.obj().deepCopy();
            a.addProperty("employeeId", r.userId());
            db.save("rawAssignments", a);
            return new Msg("Inventory assigned", a);
        });
        post("/inventory/assign/saveMultiple", r -> assignMultiple(r));
        post("/inventory/assign/saveMultipleNoH8", r -> assignMultiple(r));
        get("/inventory/assign/crmUser/{crmUserId}", r -> {
            List<JsonObject> rows = new ArrayList<>();
            // Keeps only assignments still at the customer, neither returned nor replaced.
            for (JsonObject a : where(db.all("assignments"), "crmUserId", r.s("crmUserId")))
                if (atCustomer(a)) rows.add(a);
            return page(r, rows);
        });
        get("/inventory/assign/searchSerialNo", r -> {
            // Matches a substring of the serial number, ignoring case, over assignments still at
            // the customer. No serial gives 422.
            String sn = r.s("serialNo", "searchTerm", "serial");
            if (sn == null) throw new Fail(422, "Please Enter Serial No.");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db.all("assignments"))
                if (str(a, "serialNo").toLowerCase(Locale.ROOT).contains(sn.toLowerCase(Locale.ROOT)) && atCustomer(a)) rows.add(a);
            return page(r, rows);
        });
        post("/inventory/assign/returnByCustomerMultiple", r -> {
            // Marks each entry's assignment returned; an unknown id is skipped.
            for (JsonElement e : r.arr()) returnAssignment(intOf(e.getAsJsonObject(), "assignmentId"));
            return new Msg("Inventory returned", true);
        });
        post("/inventoryCollection/saveList", r -> {
            // Stores each collected item as COLLECTED and marks its assignment returned. If its
            // ticket is found, the ticket counts one more collected and one fewer pending (never
            // below 0) and gets inventory collection status FOLLOW_UP.
            JsonArray rows = r.arr();
            if (rows.size() == 0) throw new Fail(422, "Select Atleast 1 inventory to return");
            for (JsonElement e : rows) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.remove("id");
                c.addProperty("collectedByEmpId", r.userId());
                c.addProperty("collectionEmpInvStatus", "COLLECTED");
                db.save("collections", c);
                returnAssignment(intOf(c, "assignmentId"));
                JsonObject t = db.get("tickets", intOf(c, "genericCrmId"));
                if (t != null) {
                    t.addProperty("totalInvCollected", num(t, "totalInvCollected") + 1);
                    t.addProperty("totalInvPending", Math.max(0, num(t, "totalInvPending") - 1));
                    t.addProperty("invCollectionStatus", "FOLLOW_UP");
                }
            }
            return new Msg("Inventory collected", true);
        });
        get("/inventoryCollection/collectedByEmp", r -> {
            List<JsonObject> out = new ArrayList<>();
            // Lists the items this employee collected that have no stockEmpId key yet, each with
            // its subscriber account attached.
            for (JsonObject c : where(db.all("collections"), "collectedByEmpId", r.s("empId", "employeeId", "id")))
                if (!c.has("stockEmpId")) {
                    JsonObject o = c.deepCopy();
                    o.add("crmUser", one(db.all("accounts"), "userId", str(c, "crmUserId")));
                    out.add(o);
                }
            return page(r, out);
        });
        get("/inventoryStockkeeper/stockkeeperEmp/{id}", r -> {
            List<JsonObject> out = new ArrayList<>();
            // Lists every user flagged as stock keeper; the id in the path is not read.
            for (JsonObject u : db.all("users")) if (bool(u, "stockKeeper")) out.add(emp(u));
            return page(r, out);
        });
        post("/inventoryCollection/updateStockEmpAssign", r -> submitToStore(r, "collections", "collectionEmpInvStatus"));
        get("/inventory/replacement/collectedByEmp", r -> {
            List<JsonObject> out = new ArrayList<>();
            // Lists replacements by this employee not yet handed to a store keeper. Here a JSON
            // null stockEmpId also counts as not handed over, unlike the collected list above.
            for (JsonObject c : where(db.all("replacements"), "replaceByEmpId", r.s("empId", "employeeId", "id")))
                if (!c.has("stockEmpId") || c.get("stockEmpId").isJsonNull()) {
                    JsonObject o = c.deepCopy();
                    o.add("crmUser", one(db.all("accounts"), "userId", str(c, "userId")));
                    out.add(o);
                }
            return page(r, out);
        });
        post("/inventory/replacement/updateStockEmpAssign", r -> submitToStore(r, "replacements", "stockEmpInvStatus"));
        // Stores each replacement as REPLACED with store status PENDING and flags the old
        // assignment replaced, which takes it out of atCustomer.
        post("/inventory/replacement/saveMultiple", r -> {
            JsonArray rows = r.arr();
            if (rows.size() == 0) throw new Fail(422, "Nothing to replace");
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("id");
                o.addProperty("replaceByEmpId", r.userId());
                o.addProperty("replaceByEmpStatus", "REPLACED");
                o.addProperty("stockEmpInvStatus", "PENDING");
                db.save("replacements", o);
                // the replaced device leaves the customer; the app assigns the new one in its own call
                JsonObject old = db.get("assignments", intOf(o, "assignmentId"));
                if (old != null) old.getAsJsonObject("assignmentDetail").addProperty("replaced", true);
            }
            return new Msg("Inventory replaced", true);
        });
        post("/sms/sendSmsMessage", r -> {
            // A missing number or text answers false rather than failing. Otherwise the message is
            // logged, not sent, and the body is stored.
            String to = r.s("mobileNo", "mobile"), text = r.s("message");
            if (to == null || text == null) return new Msg("No mobile number or message, nothing sent", false);
            StubServer.log("SMS to " + to + ": " + text);
            JsonObject m = r.obj().deepCopy();
            db.save("messages", m);
            return new Msg("Message sent", true);
        });

        get("/category/all", r -> {
            // With a company given, keeps only categories of products that the company has stock
            // rows for.
            String cmp = r.s("companyId", "cmpId");
            List<JsonObject> rows = db.all("categories");
            if (cmp != null) {
                Set<String> cats = new HashSet<>();
                for (JsonObject s : where(db.all("stock"), "companyId", cmp)) cats.add(str(db.get("products", intOf(s, "productId")), "categoryId"));
                List<JsonObject> keep = new ArrayList<>();
                for (JsonObject c : rows) if (cats.contains(str(c, "id"))) keep.add(c);
                rows = keep;
            }
            return page(r, rows);
        });
        get("/product/category/{catId}", r -> {
            // each product with the units in stock (inventoryCount), all companies together
            List<JsonObject> out = new ArrayList<>();
            // Sums availableQty over every stock row of the product, so 3 units in one company and
            // 2 in another give 5.
            for (JsonObject p : where(db.all("products"), "categoryId", r.s("catId"))) {
                JsonObject o = p.deepCopy();
                int count = 0;
                for (JsonObject s : where(db.all("stock"), "productId", str(p, "id"))) count += (int) num(s, "availableQty");
                o.addProperty("inventoryCount", count);
                out.add(o);
            }
            return page(r, out);
        });
        get("/inventory/details/{productId}", r -> {
            // Takes the product's stock rows, narrowed to a company when one is given.
            List<JsonObject> rows = where(where(db.all("stock"), "productId", r.s("productId")), "companyId", r.s("companyId", "cmpId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : rows) {
                JsonObject product = db.get("products", intOf(s, "productId"));
                // a product sold by the metre is one lot (its length taken so far is consumed);
                // any other product is one row per unit in stock
                boolean metered = "Meter".equalsIgnoreCase(str(product, "uom"));
                JsonArray ps = new JsonArray();
                // A unit product's stock row with availableQty 3 yields three entries, each
                // carrying the stock row's id. A metered one yields a single entry whose
                // standardPackingQuntity is the original length, availableQty plus consumed, such
                // as 70 + 30 = 100.
                for (int i = 0; i < (metered ? 1 : (int) num(s, "availableQty")); i++) {
                    JsonObject p = product.deepCopy();
                    p.add("availableQty", s.get("availableQty"));
                    p.add("id", s.get("id"));
                    p.add("productId", s.get("productId"));
                    p.addProperty("standardPackingQuntity", metered ? (int) (num(s, "availableQty") + num(s, "consumed")) : 1);
                    p.addProperty("consumed", metered ? (int) num(s, "consumed") : 0);
                    ps.add(p);
                }
                JsonObject o = new JsonObject();
                o.add("id", s.get("id"));
                o.add("products", ps);
                o.add("productInfo", product.get("productInfo"));
                o.add("quantity", s.get("availableQty"));
                o.add("companyId", s.get("companyId"));
                out.add(o);
            }
            return page(r, out);
        });
        // Takes stock out for each product, then saves the checkout record. An empty product list
        // fails with 422.
        post("/inventory/save", r -> {
            JsonObject req = r.obj().deepCopy();
            JsonArray products = req.has("products") && req.get("products").isJsonArray() ? req.getAsJsonArray("products") : new JsonArray();
            if (products.size() == 0) throw new Fail(422, "Please add at least one product");
            // the source company: companyId for an employee checkout (purpose 1), fromCompanyId for a transfer
            boolean toEmployee = "1".equals(str(req, "purposeCode"));
            // A null company lets any stock row of the product serve.
            Integer company = toEmployee ? intOf(req, "companyId") : intOf(req, "fromCompanyId");
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                Integer pid = intOf(p, "productId") != null ? intOf(p, "productId") : intOf(p, "id");
                JsonObject s = null;
                // When several rows fit, the last one in store order is used.
                for (JsonObject x : where(db.all("stock"), "productId", String.valueOf(pid)))
                    if (company == null || str(x, "companyId").equals(String.valueOf(company))) s = x;
                if (s == null) throw new Fail(422, "No stock of product " + pid);
                // consumed: the units (or metres) taken of this stock; quantity is what the stock held
                int qty = (int) Math.max(1, num(p, "consumed") > 0 ? num(p, "consumed") : num(p, "quantity"));
                // Too little stock fails with 422. Products earlier in the same request have
                // already been taken and stay taken.
                if (num(s, "availableQty") < qty) throw new Fail(422, "Only " + (int) num(s, "availableQty") + " left of " + str(db.get("products", intOf(s, "productId")), "name"));
                // availableQty falls and consumed rises by the same amount, so their sum stays the
                // stock row's original size.
                s.addProperty("availableQty", (int) num(s, "availableQty") - qty);
                s.addProperty("consumed", (int) num(s, "consumed") + qty);
                if (toEmployee) giveToEmployee(req, s, p, qty);
                // a stock transfer (purpose 2) puts what it takes into the stock of the target company
                if ("2".equals(str(req, "purposeCode"))) {
                    // Finds the target company's stock row for the product, or creates one with no
                    // availableQty, which num() then reads as 0.
                    JsonObject to = one(where(db.all("stock"), "companyId", str(req, "companyId")), "productId", str(s, "productId"));
                    if (to == null) {
                        to = new JsonObject();
                        to.add("companyId", req.get("companyId"));
                        to.add("productId", s.get("productId"));
                        db.save("stock", to);
                    }
                    to.addProperty("availableQty", (int) num(to, "availableQty") + qty);
                }
            }
            // The request itself, without its id, becomes the checkout row. When absent, the
            // challan number is "CH-" plus the new id.
            req.remove("id");
            req.addProperty("userId", r.userId());
            req.addProperty("date", new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()));
            req.addProperty("isCompleted", true);
            db.save("checkouts", req);
            if (str(req, "challanNo").isEmpty()) req.addProperty("challanNo", "CH-" + req.get("id").getAsInt());
            return new Msg("Stock checked out", req);
        });
    }

    /**
     * An employee checkout puts what it takes into the stock the employee (salesmanId) holds, in
     * that product's row: a metered product as one lot of the length taken, any other one entry
     * per unit, each with its own checkoutId.
     */
    private void giveToEmployee(JsonObject req, JsonObject stock, JsonObject p, int qty) {
        // Finds this salesman's held row for the product, or creates one with the product's
        // descriptive fields and no units.
        JsonObject product = db.get("products", intOf(stock, "productId"));
        JsonObject held = one(where(db.all("inventory"), "salesmanId", str(req, "salesmanId")), "productId", str(stock, "productId"));
        if (held == null) {
            held = new JsonObject();
            held.add("salesmanId", req.get("salesmanId"));
            held.addProperty("isAssigned", 0);
            held.add("productId", stock.get("productId"));
            for (String k : new String[]{"name", "make", "type", "typeSpecification", "unit", "productInfo", "category"}) held.add(k, product.get(k));
            held.add("inventories", new JsonArray());
            db.save("inventory", held);
        }
        boolean metered = "Meter".equalsIgnoreCase(str(product, "uom"));
        // A metered product gets one unit holding the whole length taken (consumed = qty); any
        // other product gets qty units of 1 each. Taking 3 routers adds three units; taking 25
        // metres adds one unit with consumed 25.
        for (int i = 0; i < (metered ? 1 : qty); i++) {
            // Each unit gets its own checkoutId, which also serves as its id and subDetailId.
            int checkoutId = nextCheckoutId();
            JsonObject inv = new JsonObject();
            inv.addProperty("id", checkoutId);
            inv.add("date", req.get("date"));
            inv.add("companyId", stock.get("companyId"));
            inv.add("salesmanId", req.get("salesmanId"));
            JsonObject cd = new JsonObject();
            cd.addProperty("checkoutId", checkoutId);
            cd.addProperty("subDetailId", checkoutId);
            cd.addProperty("consumed", metered ? qty : 1);
            cd.addProperty("assignedCount", 0);
            // Serial ranges and the serial, MAC and batch numbers come from the request's product
            // entry; absent ones are stored as "".
            cd.addProperty("startRange", str(p, "startRange"));
            cd.addProperty("endRange", str(p, "endRange"));
            JsonObject sd = new JsonObject();
            for (String k : new String[]{"serialNo", "macAddress", "batchNo"}) sd.addProperty(k, str(p, k));
            sd.add("sellingPrice", product.get("sellingPrice"));
            sd.add("sellingPricePerUnit", product.get("sellingPricePerUnit"));
            sd.add("productId", stock.get("productId"));
            JsonObject unit = new JsonObject();
            unit.add("productId", stock.get("productId"));
            unit.add("inventory", inv);
            unit.add("checkoutDetail", cd);
            unit.add("subDetail", sd);
            unit.addProperty("assigned", false);
            held.getAsJsonArray("inventories").add(unit);
        }
    }

    /** One more than the highest checkoutId held by employees or given to customers. */
    private int nextCheckoutId() {
        // Scans every held unit and every assignment; when there are neither, the first id is 1.
        int m = 0;
        for (JsonObject o : db.all("inventory"))
            for (JsonElement i : o.getAsJsonArray("inventories")) m = Math.max(m, (int) num(i.getAsJsonObject().getAsJsonObject("checkoutDetail"), "checkoutId"));
        for (JsonObject a : db.all("assignments")) m = Math.max(m, (int) num(a.getAsJsonObject("checkoutDetail"), "checkoutId"));
        return m + 1;
    }

    /** An assignment still at the customer: neither returned nor replaced. */
    private static boolean atCustomer(JsonObject a) {
        JsonObject d = a.getAsJsonObject("assignmentDetail");
        return !bool(d, "returned") && !bool(d, "replaced");
    }

    /**
     * Assigns stock held by the employee to customers (typeCode 3) or internal use (2): productId
     * is the held item, checkoutId picks the unit; the unit is used up (or its quantity lowered)
     * and an assignment row is kept for the customer.
     */
    private Msg assignMultiple(Req r) {
        // A single-object body is treated as a one-element array; an empty one fails with 422.
        JsonArray rows = r.body.isJsonArray() ? r.arr() : single(r.body);
        if (rows.size() == 0) throw new Fail(422, "Nothing to assign");
        JsonArray saved = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject req = e.getAsJsonObject();
            Integer checkout = intOf(req, "checkoutId");
            // A checkoutId of 0 means none was chosen.
            if (checkout != null && checkout == 0) checkout = null;
            JsonObject item = null, unit = null;
            // Searches the caller's held rows, with the row whose id equals productId put first;
            // productId here names a held inventory row.
            List<JsonObject> held = where(db.all("inventory"), "salesmanId", String.valueOf(r.userId()));
            JsonObject byId = db.get("inventory", intOf(req, "productId"));
            if (byId != null) held.add(0, byId);
            for (JsonObject inv : held) {
                for (JsonElement i : inv.has("inventories") ? inv.getAsJsonArray("inventories") : new JsonArray()) {
                    JsonObject io = i.getAsJsonObject();
                    if (bool(io, "assigned")) continue;
                    // Takes the first unit not fully assigned or, when a checkoutId is given, the
                    // unit of that checkout.
                    if (checkout != null && !checkout.equals(intOf(io.getAsJsonObject("checkoutDetail"), "checkoutId"))) continue;
                    item = inv;
                    unit = io;
                    break;
                }
                // Without a checkoutId, the search stops after the productId row even when it has
                // no free unit, so stock of another product is never taken in its place. With a
                // checkoutId, every held row is searched.
                if (item != null || (checkout == null && inv == byId)) break;
            }
            if (unit == null) throw new Fail(422, "This inventory is not available with you");
            // At least 1 is always assigned.
            int qty = (int) Math.max(1, num(req, "consumedQuantity"));
            // checkoutDetail: consumed = units checked out to the employee, assignedCount = given out
            JsonObject cd = unit.getAsJsonObject("checkoutDetail");
            // consumed minus assignedCount is what the unit still has. With consumed 100 and
            // assigned 30, a request of 20 leaves 50 and keeps the unit open, 70 leaves 0 and
            // marks it assigned, and 80 fails with "Only 70 left".
            int left = (int) (num(cd, "consumed") - num(cd, "assignedCount")) - qty;
            if (left < 0) throw new Fail(422, "Only " + (left + qty) + " left of " + str(item, "name"));
            cd.addProperty("assignedCount", (int) num(cd, "assignedCount") + qty);
            if (left == 0) unit.addProperty("assigned", true);
            JsonObject customer = req.has("customer") && req.get("customer").isJsonObject() ? req.getAsJsonObject("customer") : new JsonObject();
            // The subscriber id is the customer's crmCustomerUsername, else its userId.
            String crmUserId = str(customer, "crmCustomerUsername");
            if (crmUserId.isEmpty()) crmUserId = str(customer, "userId");
            JsonObject detail = req.deepCopy();
            detail.remove("customer");
            detail.addProperty("employeeId", r.userId());
            detail.addProperty("confirmed", true);
            detail.addProperty("consumedQuantity", qty);
            detail.add("checkoutId", cd.get("checkoutId"));
            JsonObject acc = one(db.all("accounts"), "userId", crmUserId);
            // assignedCustomer is the known account when one has that userId, else the customer
            // object sent.
            detail.add("assignedCustomer", acc != null ? acc : customer);
            detail.add("customer", customer);
            JsonObject a = new JsonObject();
            a.add("assignmentDetail", detail);
            a.add("category", item.get("category"));
            a.add("product", productOf(item, unit));
            a.add("inventory", unit.get("inventory"));
            a.add("checkoutDetail", cd);
            a.add("salesman", emp(r.user));
            a.add("subDetail", unit.get("subDetail"));
            a.addProperty("crmUserId", crmUserId);
            a.addProperty("serialNo", str(unit.getAsJsonObject("subDetail"), "serialNo"));
            db.save("assignments", a);
            // detail is held by a, the object passed to db.save, so the id and created time added
            // here also appear in a and in the answer.
            detail.add("id", a.get("id"));
            detail.add("created", a.get("created"));
            for (JsonObject t : where(db.all("tickets"), "crmUserId", crmUserId.isEmpty() ? null : crmUserId)) {
                t.addProperty("totalInvAssign", num(t, "totalInvAssign") + 1);
            }
            saved.add(a);
        }
        return new Msg("Inventory assigned", saved);
    }

    private JsonObject productOf(JsonObject item, JsonObject unit) {
        JsonObject p = new JsonObject();
        // Copies the held row's descriptive fields and lets the unit's subDetail fields override
        // them. Then id and productId are set to the product, and inventoryId to the held row.
        for (String k : new String[]{"name", "make", "type", "typeSpecification", "unit", "productInfo", "categoryId", "uom"})
            if (item.has(k)) p.add(k, item.get(k));
        if (unit != null && unit.has("subDetail"))
            for (Map.Entry<String, JsonElement> e : unit.getAsJsonObject("subDetail").entrySet()) p.add(e.getKey(), e.getValue());
        p.add("productId", item.get("productId"));
        p.add("id", item.get("productId"));
        p.add("inventoryId", item.get("id"));
        return p;
    }

    private void returnAssignment(Integer id) {
        // An unknown id changes nothing; returnedOn records the time.
        JsonObject a = db.get("assignments", id);
        if (a != null) {
            a.getAsJsonObject("assignmentDetail").addProperty("returned", true);
            a.getAsJsonObject("assignmentDetail").addProperty("returnedOn", StubServer.now());
        }
    }

    private Msg submitToStore(Req r, String coll, String statusField) {
        // Each entry must name an existing row (404) and a user flagged as stock keeper (422).
        // Rows before a failing entry stay updated.
        JsonArray rows = r.arr();
        if (rows.size() == 0) throw new Fail(422, "Select Atleast 1 inventory to submit");
        for (JsonElement e : rows) {
            JsonObject q = e.getAsJsonObject(), c = db.get(coll, intOf(q, "id"));
            if (c == null) throw new Fail(404, "No collected item " + intOf(q, "id"));
            JsonObject keeper = db.get("users", intOf(q, "stockEmpId"));
            if (keeper == null || !bool(keeper, "stockKeeper")) throw new Fail(422, "Please select a store keeper");
            c.add("stockEmpId", q.get("stockEmpId"));
            c.add("stockEmp", emp(keeper));
            c.addProperty(statusField, "SUBMITTED");
            c.addProperty("requestSendDate", StubServer.now());
        }
        return new Msg("Submitted to store", true);
    }

    // ================================================================== service tickets (generic CRM)

    private static final String[][] TICKET_COUNTS = {{"newStatus", "NEW"}, {"assignedStatus", "ASSIGNED"}, {"followUpStatus", "FOLLOW_UP"},
            {"softClosed", "SOFT_CLOSED"}, {"closedStatus", "CLOSED"}, {"inProgress", "INPROGRESS"}, {"retain", "RETAIN"},
            {"softDisconnection", "SOFT_DISCONNECTION"}, {"confirmDisconnection", "CONFIRM_DISCONNECTION"},
            {"tempDisconnection", "TEMP_DISCONNECTION"}, {"holdStatus", "HOLD"}, {"cancelledStatus", "CANCELLED"}};

    /**
     * Registers the routes for service tickets (lists, counts, creation, status changes,
     * assignment, follow-ups) and for disconnection requests, which live in a collection of their
     * own.
     */
    private void tickets() {
        get("/genericCrm/departmentOrStatus", r -> ticketList(r, where(db.all("tickets"), "status", r.s("status"))));
        get("/genericCrm/filter", r -> ticketList(r, where(db.all("tickets"), "status", r.s("status"))));
        get("/genericCrm/department", r -> {
            // Takes tickets by inventory collection status, or all when absent, then applies the
            // shared ticket-list filters.
            List<JsonObject> rows = where(db.all("tickets"), "invCollectionStatus", r.s("invCollectionStatus"));
            return ticketList(r, rows);
        });
        get("/genericCrm/employeeStats/{id}", r -> {
            // Takes every NEW ticket, whoever holds it, plus the tickets assigned to the employee
            // in the path. totalCount and total carry the same counts.
            String id = r.s("id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db.all("tickets")) if ("NEW".equals(str(t, "status")) || id.equals(str(t, "assignToEmpId"))) rows.add(t);
            JsonObject s = new JsonObject();
            s.add("totalCount", ticketCounts(rows));
            s.add("total", ticketCounts(rows));
            return s;
        });
        get("/genericCrm/allStats", r -> {
            // Groups the tickets created in the from–till range four ways. embed picks the
            // groupings by substring, so "team,employee" gives two, and no embed gives all four.
            List<JsonObject> rows = between(db.all("tickets"), r.s("from"), r.s("till"));
            String embed = r.s("embed") == null ? "" : r.s("embed");
            JsonObject out = new JsonObject();
            // Each row holds the grouping name, the output key, the list key, the ticket field to
            // group on, and the collection that names each group.
            String[][] kinds = {{"department", "departmentWiseStats", "departmentCount", "departmentMasterId", "departments"},
                    {"reason", "reasonWiseStats", "reasonCount", "reasonMasterId", "reasons"},
                    {"team", "teamWiseStats", "teamWiseCount", "teamId", "teams"},
                    {"employee", "employeeWiseStats", "employeeCount", "assignToEmpId", "users"}};
            for (String[] k : kinds) {
                if (!embed.isEmpty() && !embed.toLowerCase(Locale.ROOT).contains(k[0])) continue;
                Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
                for (JsonObject t : rows) groups.computeIfAbsent(str(t, k[3]), x -> new ArrayList<>()).add(t);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                    JsonObject ref = db.get(k[4], g.getKey());
                    // Groups whose key names no row, such as tickets assigned to 0, are left out
                    // of the list but still counted in the totals.
                    if (ref == null) continue;
                    JsonObject d = new JsonObject();
                    d.add("count", ticketCounts(g.getValue()));
                    d.add(k[0], k[0].equals("employee") ? emp(ref) : ref);
                    list.add(d);
                }
                JsonObject st = new JsonObject();
                st.add(k[2], list);
                st.add("totalCount", ticketCounts(rows));
                st.add("total", ticketCounts(rows));
                out.add(k[1], st);
            }
            return out;
        });
        // Needs a customer (crmUserId or customerName) and a reason. The department defaults to
        // the reason's, and the team to the first team of that department, or 0 when there is
        // none.
        post("/genericCrm/save", r -> {
            JsonObject t = r.obj().deepCopy();
            t.remove("id");
            if (str(t, "crmUserId").isEmpty() && str(t, "customerName").isEmpty()) throw new Fail(422, "Please Select Customer");
            if (intOf(t, "reasonMasterId") == null) throw new Fail(422, "Select Reason");
            JsonObject reason = db.get("reasons", intOf(t, "reasonMasterId"));
            if (intOf(t, "departmentMasterId") == null && reason != null) t.add("departmentMasterId", reason.get("departmentMasterId"));
            t.addProperty("createdByEmpId", r.userId());
            Integer to = intOf(t, "assignToEmpId");
            // A missing or 0 assignee is stored as 0, and such a ticket starts NEW; any other
            // starts ASSIGNED.
            if (to == null || to == 0) t.addProperty("assignToEmpId", 0);
            // the ticket goes to the team of its department
            JsonObject team = one(db.all("teams"), "departmentMasterId", str(t, "departmentMasterId"));
            if (intOf(t, "teamId") == null || intOf(t, "teamId") == 0) t.addProperty("teamId", team == null ? 0 : team.get("id").getAsInt());
            db.save("tickets", t);
            // The ticket number is TKT followed by 10000 + id, so ticket 5 is TKT10005.
            t.addProperty("ticketNo", "TKT" + (10000 + t.get("id").getAsInt()));
            status(t, "status", "currentStatus", "statusHistory", to == null || to == 0 ? "NEW" : "ASSIGNED", str(t, "remark"), r);
            return new Msg("Ticket created: " + str(t, "ticketNo"), ticketView(t));
        });
        post("/genericCrm/update", r -> {
            JsonObject b = r.obj();
            JsonObject t = db.get("tickets", intOf(b, "id"));
            if (t == null) throw new Fail(404, "Ticket not found");
            // A body with neither status nor teamChange counts as an edit: every non-null field is
            // copied as sent, and no history is added.
            if (!b.has("status") && !b.has("teamChange")) {
                // the ticket edited (CreateTicketRequest)
                for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getValue().isJsonNull()) t.add(e.getKey(), e.getValue());
                t.addProperty("updated", StubServer.now());
                return new Msg("Ticket updated", ticketView(t));
            }
            // a status or reason change (GenericCrmUpdateStatusRequest)
            String st = b.has("status") ? str(b, "status") : str(t, "status");
            // Closing a ticket that has an OTP token fails with 422 while that OTP is unverified;
            // if the OTP row cannot be found, the close goes ahead.
            if (st.equals("CLOSED") && t.has("otpToken")) {
                JsonObject otp = one(db.all("otps"), "token", str(t, "otpToken"));
                if (otp != null && !bool(otp, "verified")) throw new Fail(422, "Customer OTP is not verified");
            }
            for (String k : new String[]{"reasonMasterId", "chargeAmount", "proofImageUrl", "tempDisconnectionEndDate", "softCloseFrom", "remark"})
                if (b.has(k) && !b.get(k).isJsonNull()) t.add(k, b.get(k));
            // Also copies a proof image to imageUrl.
            if (b.has("proofImageUrl") && !b.get("proofImageUrl").isJsonNull()) t.add("imageUrl", b.get("proofImageUrl"));
            JsonObject reason = db.get("reasons", intOf(b, "reasonMasterId"));
            // Only with a known reason: assignToEmpId becomes 0, and the status becomes NEW unless
            // one was sent. teamId is left as it was.
            if (bool(b, "teamChange") && reason != null) {
                // a new reason moves the ticket to that reason's department, back in its queue
                t.add("departmentMasterId", reason.get("departmentMasterId"));
                t.addProperty("assignToEmpId", 0);
                if (!b.has("status")) st = "NEW";
            }
            if (st.equals("CLOSED") || st.equals("SOFT_CLOSED")) {
                // On closing, a ticket with more devices assigned than collected gets
                // invCollectionStatus ASSIGNED, unless it already has a value.
                if (num(t, "totalInvAssign") > num(t, "totalInvCollected") && !t.has("invCollectionStatus")) t.addProperty("invCollectionStatus", "ASSIGNED");
            }
            // With an explicit status, the body's remark is used. Otherwise the remark names the
            // new reason, or ends empty when the reason is unknown.
            status(t, "status", "currentStatus", "statusHistory", st, b.has("status") ? str(b, "remark") : "Reason changed to " + str(reason, "reason"), r);
            return new Msg("Ticket updated", true);
        });
        post("/genericCrm/assign", r -> {
            JsonObject t = db.get("tickets", r.i("id", "genericCrmId", "genCrmId"));
            if (t == null) throw new Fail(404, "Ticket not found");
            Integer emp = r.i("assignToEmpId", "empId", "employeeId");
            // Assigns the ticket to the given employee or, when none is given, to the caller; the
            // remark names the assignee.
            t.addProperty("assignToEmpId", emp == null ? r.userId() : emp);
            t.addProperty("assignDatetime", StubServer.now());
            String charges = r.s("chargeAmount", "shiftingCharges");
            if (charges != null) t.addProperty("chargeAmount", charges);
            status(t, "status", "currentStatus", "statusHistory", "ASSIGNED", "Assigned to " + str(db.get("users", intOf(t, "assignToEmpId")), "name"), r);
            return new Msg("Ticket assigned", true);
        });
        post("/genericCrmFollowUp/save", r -> {
            // The follow-up must name an existing ticket (404). It is stored and appended to the
            // ticket's followUp list, which ticketView expands.
            JsonObject f = r.obj().deepCopy();
            f.remove("id");
            JsonObject t = db.get("tickets", intOf(f, "genericCrmId"));
            if (t == null) throw new Fail(404, "Ticket not found");
            f.addProperty("createdByEmpId", r.userId());
            db.save("ticketFollowUps", f);
            append(t, "followUp", f);
            return new Msg("Follow up saved", followUpView(f));
        });
        post("/genericCrm/updateInvCollectionStatus", r -> {
            JsonObject t = db.get("tickets", r.i("genericCrmId", "id"));
            if (t == null) throw new Fail(404, "Ticket not found");
            t.addProperty("invCollectionStatus", "CLOSED");
            return new Msg("Inventory collection closed", true);
        });
        get("/genericCrm/{id}", r -> {
            JsonObject t = db.get("tickets", r.i("id"));
            if (t == null) throw new Fail(404, "Ticket not found");
            return ticketView(t);
        });

        post("/crmDisconnectionRequest/save", r -> {
            JsonObject d = r.obj().deepCopy();
            d.remove("id");
            if (str(d, "reason").isEmpty()) throw new Fail(422, "Please select a reason");
            d.addProperty("createdByEmpId", r.userId());
            db.save("disconnectionTickets", d);
            // A disconnection request's number is DIS followed by 10000 + id, and the request
            // starts NEW.
            d.addProperty("ticketNo", "DIS" + (10000 + d.get("id").getAsInt()));
            status(d, "status", "lastStatus", "statusHistory", "NEW", str(d, "remark"), r);
            return new Msg("Request saved", d);
        });
        get("/crmDisconnectionRequest/inventoryCollected", r -> page(r, filter(r, db.all("disconnectionTickets"))));
        post("/crmDisconnectionRequest/updateInventoryCollectedStatus", r -> {
            // Sets the request's inventory status from the body, which may be null.
            JsonObject d = db.get("disconnectionTickets", r.i("id"));
            if (d == null) throw new Fail(404, "Request not found");
            d.addProperty("inventoryCollectedStatus", r.s("status", "inventoryCollectedStatus"));
            return new Msg("Updated", true);
        });
    }

    private Page ticketList(Req r, List<JsonObject> rows) {
        // Narrows by subscriber. With an employee given, keeps tickets assigned to them, tickets
        // still NEW, and tickets whose inventory was handed to them. Sorts newest first and
        // expands only the page's rows through ticketView.
        rows = where(rows, "crmUserId", r.s("crmUserId"));
        String emp = r.s("assignToEmpId", "empId", "employeeId", "emp");
        if (emp != null) {
            List<JsonObject> keep = new ArrayList<>();
            for (JsonObject t : rows)
                if (emp.equals(str(t, "assignToEmpId")) || "NEW".equals(str(t, "status")) || emp.equals(str(t, "invAssignEmpId"))) keep.add(t);
            rows = keep;
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
        Page p = page(r, rows);
        return new Page(map(castObjects(p.rows), this::ticketView), p.total);
    }

    private JsonObject ticketCounts(List<JsonObject> rows) {
        JsonObject c = new JsonObject();
        // Counts each status in TICKET_COUNTS, the two inventory collection states, and the total;
        // a status outside the table appears only in total.
        for (String[] k : TICKET_COUNTS) c.addProperty(k[0], where(rows, "status", k[1]).size());
        c.addProperty("invAssign", where(rows, "invCollectionStatus", "ASSIGNED").size());
        c.addProperty("invClosed", where(rows, "invCollectionStatus", "CLOSED").size());
        c.addProperty("total", rows.size());
        return c;
    }

    private JsonObject ticketView(JsonObject t) {
        // Returns a copy with the account, department, team, service, reason and employees
        // resolved from their ids; ids that resolve to nothing give JSON null.
        JsonObject o = t.deepCopy();
        o.add("crmUser", one(db.all("accounts"), "userId", str(t, "crmUserId")));
        o.add("departmentMaster", db.get("departments", intOf(t, "departmentMasterId")));
        o.add("team", db.get("teams", intOf(t, "teamId")));
        o.add("service", db.get("services", intOf(t, "serviceId")));
        JsonObject reason = db.get("reasons", intOf(t, "reasonMasterId"));
        o.add("reasonMaster", reason);
        if (reason != null) o.add("reason", reason.get("reason"));
        o.add("createdByEmp", emp(db.get("users", intOf(t, "createdByEmpId"))));
        o.add("assignToEmp", emp(db.get("users", intOf(t, "assignToEmpId"))));
        if (intOf(t, "invAssignEmpId") != null) o.add("invAssignEmp", emp(db.get("users", intOf(t, "invAssignEmpId"))));
        JsonArray fu = new JsonArray();
        // Expands each stored follow-up, leaving the stored list plain.
        for (JsonElement f : t.has("followUp") ? t.getAsJsonArray("followUp") : new JsonArray()) fu.add(followUpView(f.getAsJsonObject()));
        o.add("followUp", fu);
        return o;
    }

    private JsonObject followUpView(JsonObject f) {
        // Returns a copy of the follow-up with its department, reason and author resolved.
        JsonObject o = f.deepCopy();
        o.add("departmentMaster", db.get("departments", intOf(f, "departmentMasterId")));
        o.add("reasonMaster", db.get("reasons", intOf(f, "reasonMasterId")));
        o.add("createdByEmp", emp(db.get("users", intOf(f, "createdByEmpId"))));
        return o;
    }

    // ================================================================== uploads, audit trail, tracking, geocoding

    private void misc() {
        post("/uploadFile", r -> {
            // Takes the multipart part named file, else the first part present; with none, it
            // fails with 422.
            byte[] bytes = r.files.get("file");
            String orig = r.fileNames.get("file");
            if (bytes == null && !r.files.isEmpty()) {
                String k = r.files.keySet().iterator().next();
                bytes = r.files.get(k);
                orig = r.fileNames.get(k);
            }
            if (bytes == null) throw new Fail(422, "No file in the request (multipart field \"file\")");
            // The counter prefix keeps names unique, and any character other than a letter, digit,
            // '.', '_' or '-' becomes '_'. As the fifth file, "my photo.jpg" is stored as
            // "5-my_photo.jpg".
            String name = fileSeq.incrementAndGet() + "-" + (orig == null || orig.isEmpty() ? "file" : orig.replaceAll("[^A-Za-z0-9._-]", "_"));
            db.uploads.put(name, new Reply(200, contentType(name), bytes));
            // Returns the same URL under three keys.
            String url = r.base() + "/files/" + name;
            JsonObject d = new JsonObject();
            d.addProperty("url", url);
            d.addProperty("imageUrl", url);
            d.addProperty("fileUrl", url);
            d.addProperty("name", orig);
            d.addProperty("fileType", r.s("filetype"));
            d.addProperty("size", bytes.length);
            // Stores a copy, so the answer and the stored row are separate objects.
            db.save("files", d.deepCopy());
            return new Msg("File uploaded", d);
        });
        open("GET", "/files/{name}", r -> {
            // Open route that serves a stored Reply as it is, or answers 404.
            Reply f = db.uploads.get(r.s("name"));
            if (f == null) throw new Fail(404, "File not found");
            return f;
        });
        open("GET", "/pay/{id}", r -> {
            // Open route that shows a small HTML page with the bill request's amount, reference
            // and gateway.
            JsonObject b = db.get("billRequests", r.i("id"));
            if (b == null) throw new Fail(404, "Payment link not found");
            String html = "<html><body><h3>Pay INR " + String.format(Locale.ROOT, "%.2f", num(b, "amount")) + " for " + str(b, "reference")
                    + "</h3><p>via " + str(b, "gateway") + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        post("/activities/save", r -> {
            JsonObject a = r.obj().deepCopy();
            a.remove("id");
            // empId defaults to the caller.
            if (intOf(a, "empId") == null) a.addProperty("empId", r.userId());
            db.save("activities", a);
            return new Msg("Activity saved", a);
        });
        post("/employeeTracking/saveList", r -> {
            // A single object is treated as a list of one. A non-object entry is stored as an
            // empty row holding only the employee id.
            JsonArray rows = r.body.isJsonArray() ? r.arr() : single(r.body);
            for (JsonElement e : rows) {
                JsonObject p = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
                p.remove("id");
                p.addProperty("employeeId", r.userId());
                db.save("tracking", p);
            }
            return new Msg("Saved " + rows.size() + " locations", true);
        });
        // reverse geocode (lat,lng -> nearest known address) and geocode (address text -> "lat,lng")
        get("/geocode/reverse", r -> new Reply(200, "text/plain; charset=utf-8", str(nearest(r), "address").getBytes(StandardCharsets.UTF_8)));
        get("/geocode", r -> {
            // Answers the best match from byText as plain text "lat,lng"; no text, or no known
            // address, gives 404.
            JsonObject a = byText(r.s("address", "q", "query"));
            if (a == null) throw new Fail(404, "Address not found");
            return new Reply(200, "text/plain; charset=utf-8", (str(a, "lat") + "," + str(a, "lng")).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The known address nearest to lat/lng (the first known one when the point is not a number). */
    private JsonObject nearest(Req r) {
        // latlng, when it holds a comma, overrides the separate values, so "10.5,20.25" gives lat
        // 10.5 and lng 20.25.
        String lat = r.s("lat", "latitude"), lng = r.s("lng", "lon", "longitude");
        String ll = r.s("latlng");
        if (ll != null && ll.contains(",")) {
            lat = ll.split(",")[0];
            lng = ll.split(",")[1];
        }
        List<JsonObject> all = db.all("addresses");
        if (all.isEmpty()) throw new Fail(404, "No address known");
        JsonObject best = all.get(0);
        try {
            // The distance is the plain sum of squared degree differences, which is enough to rank
            // nearby points; on a tie, the earlier address stays. A missing or unparsable
            // coordinate throws, and the exception is caught below.
            double la = Double.parseDouble(lat.trim()), lo = Double.parseDouble(lng.trim()), bd = Double.MAX_VALUE;
            for (JsonObject a : all) {
                double d = Math.pow(num(a, "lat") - la, 2) + Math.pow(num(a, "lng") - lo, 2);
                if (d < bd) {
                    bd = d;
                    best = a;
                }
            }
        } catch (RuntimeException e) {
            // Falls back to the first address when either coordinate is absent or is not a number.
            StubServer.log("reverse geocode of " + lat + "," + lng + ": not a point, answering the first known address");
        }
        return best;
    }

    /**
     * The known address that shares the most words with the text; with no word in common, the
     * first known address of a city named in the text, else the first known address (a city-level
     * answer, as a geocoder gives for an unknown street).
     */
    private JsonObject byText(String text) {
        List<JsonObject> all = db.all("addresses");
        if (text == null || text.trim().isEmpty() || all.isEmpty()) return null;
        String t = text.toLowerCase(Locale.ROOT);
        // Splits on runs of non-alphanumerics and removes the empty leading token, so it cannot
        // match.
        Set<String> words = new HashSet<>(Arrays.asList(t.split("[^a-z0-9]+")));
        words.remove("");
        JsonObject best = null;
        int bs = 0;
        for (JsonObject a : all) {
            int s = 0;
            // Each address word found in the text adds one, and a repeated address word counts
            // again; the highest score wins, and ties keep the earlier address. For the text
            // "station road springfield", the address "Station Road, Springfield" scores 3.
            for (String w : str(a, "address").toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) if (words.contains(w)) s++;
            if (s > bs) {
                bs = s;
                best = a;
            }
        }
        // With no word shared, uses the first address whose city appears in the text, ignoring
        // case.
        if (best == null)
            for (JsonObject a : all) if (best == null && !str(a, "city").isEmpty() && t.contains(str(a, "city").toLowerCase(Locale.ROOT))) best = a;
        return best != null ? best : all.get(0);
    }

    // ================================================================== Google Maps web APIs (served over TLS)

    private void google() {
        // Autocomplete returns the addresses that contain the whole input, ignoring case; empty
        // input gives no predictions. The place id is "stub-place-" plus the address id, which
        // details/json strips off again.
        H places = r -> {
            String input = r.s("input") == null ? "" : r.s("input").toLowerCase(Locale.ROOT);
            JsonArray preds = new JsonArray();
            for (JsonObject a : db.all("addresses")) {
                if (input.isEmpty() || !str(a, "address").toLowerCase(Locale.ROOT).contains(input)) continue;
                JsonObject p = new JsonObject();
                p.add("description", a.get("address"));
                p.addProperty("place_id", "stub-place-" + a.get("id").getAsInt());
                p.addProperty("reference", "stub-place-" + a.get("id").getAsInt());
                JsonObject sf = new JsonObject();
                // Splits at the first comma into the main text and the rest: "12 Station Road,
                // Springfield" gives "12 Station Road" and "Springfield".
                String[] parts = str(a, "address").split(",", 2);
                sf.addProperty("main_text", parts[0].trim());
                sf.addProperty("secondary_text", parts.length > 1 ? parts[1].trim() : "");
                p.add("structured_formatting", sf);
                preds.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("predictions", preds);
            o.addProperty("status", preds.size() == 0 ? "ZERO_RESULTS" : "OK");
            return StubServer.json(200, o);
        };
        open("GET", "/maps/api/place/autocomplete/json", places);
        open("GET", "/maps/api/place/autocomplete", places);
        open("GET", "/maps/api/place/details/json", r -> {
            // Removing the prefix leaves the address id. An unknown id answers NOT_FOUND, still
            // with HTTP status 200.
            String id = r.s("placeid", "place_id") == null ? "" : r.s("placeid", "place_id").replace("stub-place-", "");
            JsonObject a = db.get("addresses", id);
            JsonObject o = new JsonObject();
            if (a != null) o.add("result", geoResult(a));
            o.addProperty("status", a == null ? "NOT_FOUND" : "OK");
            return StubServer.json(200, o);
        });
        open("GET", "/maps/api/geocode/json", r -> {
            // latlng goes to nearest, which fails with 404 when no address is known. Otherwise the
            // address text goes to byText, and empty text gives ZERO_RESULTS.
            JsonObject a = r.s("latlng") != null ? nearest(r) : byText(r.s("address"));
            JsonArray res = new JsonArray();
            if (a != null) res.add(geoResult(a));
            JsonObject o = new JsonObject();
            o.add("results", res);
            o.addProperty("status", a == null ? "ZERO_RESULTS" : "OK");
            return StubServer.json(200, o);
        });
        open("GET", "/maps/api/staticmap", r -> {
            // size must be digits, x, digits; each side is capped at 1280, and the default is
            // 450x180. The picture is the plain map grid, whatever centre or markers were asked
            // for.
            int w = 450, h = 180;
            String size = r.s("size");
            if (size != null && size.matches("\\d+x\\d+")) {
                w = Math.min(1280, Integer.parseInt(size.split("x")[0]));
                h = Math.min(1280, Integer.parseInt(size.split("x")[1]));
            }
            return new Reply(200, "image/png", png(w, h, "", false));
        });
    }

    private static JsonObject geoResult(JsonObject a) {
        // Only the address fields present become address_components, each with equal long and
        // short names.
        JsonObject res = new JsonObject(), geo = new JsonObject(), loc = new JsonObject();
        res.add("formatted_address", a.get("address"));
        res.addProperty("place_id", "stub-place-" + a.get("id").getAsInt());
        loc.add("lat", a.get("lat"));
        loc.add("lng", a.get("lng"));
        geo.add("location", loc);
        res.add("geometry", geo);
        JsonArray comps = new JsonArray();
        String[][] parts = {{"locality", "city"}, {"administrative_area_level_1", "state"}, {"postal_code", "pinCode"}, {"country", "country"}};
        for (String[] p : parts) {
            if (!a.has(p[1])) continue;
            JsonObject c = new JsonObject();
            c.add("long_name", a.get(p[1]));
            c.add("short_name", a.get(p[1]));
            JsonArray types = new JsonArray();
            types.add(p[0]);
            c.add("types", types);
            comps.add(c);
        }
        res.add("address_components", comps);
        return res;
    }

    // ================================================================== helpers

    /** The short employee record embedded in other rows (CreatedByEmployee, UserModel, TeamData). */
    private JsonObject emp(JsonObject u) {
        // Copies only the listed fields that exist. A null user gives null, which adding to a
        // JsonObject stores as JSON null.
        if (u == null) return null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "mobileNumber", "email", "designation", "address", "profilePicUrl", "tripleplayEmployeeId"})
            if (u.has(k)) o.add(k, u.get(k));
        return o;
    }

    /** Saves a status on a row: the status field, the current-status object and a history entry. */
    private void status(JsonObject o, String statusField, String currentField, String historyField, String st, String remark, Req r) {
        o.addProperty(statusField, st);
        JsonObject h = new JsonObject();
        // The entry's id is one more than the current history length, so the first entry is 1 and
        // the third is 3.
        h.addProperty("id", (o.has(historyField) && o.get(historyField).isJsonArray() ? o.getAsJsonArray(historyField).size() : 0) + 1);
        h.addProperty("status", st);
        h.addProperty("remark", remark);
        h.addProperty("created", StubServer.now());
        h.addProperty("updated", StubServer.now());
        // referenceId is the row's id, so a row must be saved before its first status is set.
        h.add("referenceId", o.get("id"));
        // Without a request user, for example in seed with an unknown creator, the entry names no
        // employee.
        if (r != null && r.user != null) {
            h.addProperty("createdByEmployeeId", r.userId());
            h.addProperty("updatedByEmployeeId", r.userId());
            h.add("createdByEmployee", emp(r.user));
            h.add("updatedByEmployee", emp(r.user));
            h.add("updatedByEmp", emp(r.user));
        }
        // The same h is appended to the history and set as the current status, so a change to one
        // shows in the other.
        append(o, historyField, h);
        o.add(currentField, h);
        o.addProperty("updated", StubServer.now());
    }

    /** Merges the body into the stored row; a changed status goes through status(). */
    private JsonObject update(Req r, String coll, String statusField, String currentField, String historyField) {
        JsonObject b = r.obj();
        // Finds the row by the body's id. If there is none, it fails with 404, naming the
        // collection without its last letter.
        JsonObject o = db.get(coll, intOf(b, "id"));
        if (o == null) throw new Fail(404, "No " + coll.substring(0, coll.length() - 1) + " with id " + intOf(b, "id"));
        String old = str(o, statusField);
        // Copies every non-null field except the status and the id.
        for (Map.Entry<String, JsonElement> e : b.entrySet())
            if (!e.getValue().isJsonNull() && !e.getKey().equals(statusField) && !e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        String st = str(b, statusField);
        // Goes through status() only when the new status is non-empty and different, so resending
        // the same status adds no history; taskRemark, when present, is used over remark.
        if (!st.isEmpty() && !st.equals(old))
            status(o, statusField, currentField, historyField, st, b.has("taskRemark") ? str(b, "taskRemark") : str(b, "remark"), r);
        o.addProperty("updated", StubServer.now());
        return o;
    }

    private static void append(JsonObject o, String field, JsonElement e) {
        // A missing field, or one that is not an array, is replaced by a new array.
        if (!o.has(field) || !o.get(field).isJsonArray()) o.add(field, new JsonArray());
        o.getAsJsonArray(field).add(e);
    }

    private static void defaults(JsonObject o, String k, String v) {
        // Sets the value when the key is absent, JSON null or an empty string.
        if (!o.has(k) || o.get(k).isJsonNull() || o.get(k).getAsString().isEmpty()) o.addProperty(k, v);
    }

    /** Rows whose field equals one of the comma-separated values (any case); no values = all rows. */
    static List<JsonObject> where(List<JsonObject> rows, String field, String values) {
        // Both sides go through norm(), so "NEW,assigned" keeps rows whose status is New or
        // ASSIGNED, and "5.0" matches a stored 5. No value keeps every row, and rows lacking the
        // field never match. The result is always a new list.
        if (values == null || values.trim().isEmpty()) return new ArrayList<>(rows);
        Set<String> vs = new HashSet<>();
        for (String v : values.split(",")) vs.add(norm(v));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (o.has(field) && !o.get(field).isJsonNull() && vs.contains(norm(str(o, field)))) out.add(o);
        return out;
    }

    /** Like where(), but rows without the field (or with null) match any value. */
    private static List<JsonObject> whereOpen(List<JsonObject> rows, String field, String values) {
        if (values == null || values.trim().isEmpty()) return new ArrayList<>(rows);
        List<JsonObject> out = new ArrayList<>();
        // Rows without the field, or with JSON null, pass; the others go through where() one at a
        // time.
        for (JsonObject o : rows)
            if (!o.has(field) || o.get(field).isJsonNull() || !where(List.of(o), field, values).isEmpty()) out.add(o);
        return out;
    }

    /** Rows whose array field shares a value with the comma list; rows without the field match all. */
    private static List<JsonObject> whereAny(List<JsonObject> rows, String field, String values) {
        if (values == null || values.trim().isEmpty()) return new ArrayList<>(rows);
        Set<String> vs = new HashSet<>();
        for (String v : values.split(",")) vs.add(norm(v));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            // A row without the array field, or with a non-array value there, is kept.
            if (!o.has(field) || !o.get(field).isJsonArray()) {
                out.add(o);
                continue;
            }
            for (JsonElement e : o.getAsJsonArray(field))
                if (vs.contains(norm(e.getAsString()))) {
                    out.add(o);
                    break;
                }
        }
        return out;
    }

    /** Rows of one employee: the id field matches, or (when given) the fallback field for rows nobody holds yet. */
    private static List<JsonObject> mine(List<JsonObject> rows, String emp, String field, String fallback) {
        // With no employee, the same list is returned, not a copy.
        if (emp == null || emp.trim().isEmpty()) return rows;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            // A row counts as unassigned when the field is missing, null or "0", and it is then
            // matched on the fallback field, so an unassigned enquiry created by employee 7 shows
            // up in employee 7's list.
            boolean unassigned = !o.has(field) || o.get(field).isJsonNull() || str(o, field).equals("0");
            if (emp.equals(str(o, field)) || (fallback != null && unassigned && emp.equals(str(o, fallback)))) out.add(o);
        }
        return out;
    }

    /** Every query parameter that names a field of the rows filters them (page, size, embed... do not). */
    private static List<JsonObject> filter(Req r, List<JsonObject> rows) {
        // A parameter filters only when at least one of the current rows has that key. If cities
        // carry stateId, ?stateId=3 filters them, while an unknown key is ignored.
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (RESERVED.contains(e.getKey()) || e.getValue().isEmpty()) continue;
            boolean known = false;
            for (JsonObject o : rows) known |= o.has(e.getKey());
            if (known) rows = where(rows, e.getKey(), e.getValue());
        }
        return rows;
    }

    /** Rows where any of the fields contains the term (any case); no term = all rows. */
    static List<JsonObject> search(List<JsonObject> rows, String term, String... fields) {
        // The term is trimmed and lower-cased. A row is kept once, at the first field that
        // contains the term.
        if (term == null || term.trim().isEmpty()) return new ArrayList<>(rows);
        String t = term.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows)
            for (String f : fields)
                if (str(o, f).toLowerCase(Locale.ROOT).contains(t)) {
                    out.add(o);
                    break;
                }
        return out;
    }

    /** Rows created between two dd-MM-yyyy days (inclusive); open ends are not limited. */
    private static List<JsonObject> between(List<JsonObject> rows, String from, String till) {
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        List<JsonObject> out = new ArrayList<>();
        try {
            // One day is added to till so the whole till day is included: a row created on that
            // day falls before the next midnight. A created value that does not parse as
            // dd-MM-yyyy makes the whole filter return every row.
            java.util.Date f = from == null ? null : day.parse(from), t = till == null ? null : new java.util.Date(day.parse(till).getTime() + 86400000L);
            for (JsonObject o : rows) {
                java.util.Date c = day.parse(str(o, "created"));
                if ((f == null || !c.before(f)) && (t == null || c.before(t))) out.add(o);
            }
        } catch (Exception e) {
            return new ArrayList<>(rows);
        }
        return out;
    }

    /** One page (1-based page, size rows, 20 by default) of the rows; without page, all rows. */
    private static Page page(Req r, List<JsonObject> rows) {
        // Without page, every row forms one page. Over 25 rows with size 10, page 2 gives rows
        // 10–19, page 3 gives 20–24, and page 4 an empty list. A missing or non-positive size
        // means 20, and page 0 or below gives the first page. total is always the full count.
        Integer page = r.i("page"), size = r.i("size");
        if (page == null) return new Page(rows, rows.size());
        int sz = size == null || size <= 0 ? 20 : size, from = Math.max(0, (page - 1) * sz);
        // subList is a view of rows, not a copy.
        return new Page(from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + sz)), rows.size());
    }

    private static JsonObject one(List<JsonObject> rows, String field, String value) {
        // Returns the first match, or null. A null value gives null even though where() would
        // return every row.
        List<JsonObject> m = where(rows, field, value);
        return value == null || m.isEmpty() ? null : m.get(0);
    }

    private static List<JsonObject> map(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(f.apply(o));
        return out;
    }

    private static List<JsonObject> castObjects(List<? extends JsonElement> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> concat(List<JsonObject> a, List<JsonObject> b) {
        List<JsonObject> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    private static JsonArray arr(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) a.add(e);
        return a;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        // null or JSON null gives an empty array.
        if (e != null && !e.isJsonNull()) a.add(e);
        return a;
    }

    private static List<String> ids(Req r, String... names) {
        List<String> out = new ArrayList<>();
        // An array body gives each element's id (for objects) or its text. Otherwise the named
        // value is split on commas.
        if (r.body.isJsonArray()) {
            for (JsonElement e : r.arr())
                out.add(e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString());
            return out;
        }
        String v = r.s(names);
        if (v != null) out.addAll(Arrays.asList(v.split(",")));
        return out;
    }

    static String str(JsonObject o, String k) {
        // Missing or JSON null gives "". Whole numbers lose their fraction, so 5.0 gives "5" and
        // 5.5 gives "5.5"; objects and arrays give their JSON text.
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    private static String norm(String s) {
        s = s.trim().toLowerCase(Locale.ROOT);
        // Trims, lower-cases and drops a zero fraction, so "-3.00" and "-3" compare equal.
        return s.matches("-?\\d+\\.0+") ? s.substring(0, s.indexOf('.')) : s;
    }

    private static Integer intOf(JsonObject o, String k) {
        String s = str(o, k);
        try {
            // Parsed as a double and cast, so "12.7" gives 12; blank or non-numeric text gives
            // null.
            return s.isEmpty() ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double num(JsonObject o, String k) {
        try {
            // Missing or non-numeric values give 0.
            return str(o, k).isEmpty() ? 0 : Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double r2(double v) {
        // Rounds to two decimals, so 3.14159 gives 3.14.
        return Math.round(v * 100) / 100.0;
    }

    private static boolean bool(JsonObject o, String k) {
        // Only the text true, in any case, counts; a missing field is false.
        return "true".equalsIgnoreCase(str(o, k));
    }

    private static String camel(String upper) {
        StringBuilder b = new StringBuilder();
        // "LOCATION_LEVEL1" gives "locationLevel1".
        for (String p : upper.toLowerCase(Locale.ROOT).split("_")) b.append(b.length() == 0 ? p : Character.toUpperCase(p.charAt(0)) + p.substring(1));
        return b.toString();
    }

    private static String enc(String s) {
        // URL-encodes as form data, with null treated as "".
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        // Chooses by extension; anything else is application/octet-stream.
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    /**
     * A PNG: for a QR stand-in a 25x25 grid of dark and light squares taken from SHA-256 hashes of
     * the payload (the same payload gives the same picture); for a map a street grid with a marker
     * in the middle. No fonts are needed.
     */
    private static byte[] png(int w, int h, String payload, boolean qr) {
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(qr ? Color.WHITE : new Color(0xE8EEE0));
            g.fillRect(0, 0, w, h);
            if (qr) {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
                ByteArrayOutputStream bits = new ByteArrayOutputStream();
                // Each SHA-256 digest adds 256 bits, so three digests (of "0:payload", "1:payload"
                // and "2:payload") give the 625 bits needed for 25x25 cells.
                for (int i = 0; bits.size() * 8 < 625; i++) bits.writeBytes(md.digest((i + ":" + payload).getBytes(StandardCharsets.UTF_8)));
                byte[] b = bits.toByteArray();
                // Cells are square and sized from the shorter side: 300x300 gives 12-pixel cells
                // and a 300-pixel grid.
                int cell = Math.max(1, Math.min(w, h) / 25);
                g.setColor(Color.BLACK);
                // Cell i sits in row i/25 and column i%25 and is dark when bit i%8 of byte i/8 is
                // set.
                for (int i = 0; i < 625; i++)
                    if ((b[i / 8] >> (i % 8) & 1) == 1) g.fillRect((i % 25) * cell, (i / 25) * cell, cell, cell);
            } else {
                g.setColor(Color.LIGHT_GRAY);
                // Map: a 4-pixel grid line every 40 pixels each way, and a 14-pixel marker at the
                // centre.
                for (int x = 0; x < w; x += 40) g.fillRect(x, 0, 4, h);
                for (int y = 0; y < h; y += 40) g.fillRect(0, y, w, 4);
                g.setColor(Color.RED);
                g.fillOval(w / 2 - 7, h / 2 - 7, 14, 14);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-page PDF with one line of text. */
    private static byte[] pdfBytes(String text) {
        // Escapes backslashes and parentheses for the PDF string literal. The backslash goes first
        // so the later escapes are not doubled.
        String t = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        // Draws the line in 12-point Helvetica at 40,780 on a 595x842-point page.
        String stream = "BT /F1 12 Tf 40 780 Td (" + t + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            // Records each object's starting offset for the xref table.
            off[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        // Entry 0 is the required free entry, so the table and Size have one entry more than there
        // are objects.
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        // Writes each offset in the fixed 10-digit form.
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // ISO-8859-1 gives one byte per character, so the character offsets above equal byte
        // offsets and the stream's Length matches; characters outside that set become '?'.
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
