/*
 * Walks the CRM, lead, task and enquiry screens end to end: it logs in through the harness, then
 * moves through home items, tiles, list rows and option menus. Steps shared with CrmJobsTest
 * (menu, openTile, openRow, choose, row, stored, last) are imported statically. Screens that need
 * a particular Intent or fragment are built directly with Robolectric instead of being reached by
 * taps. Each test ends by reading the rows the in-JVM server stored through stored() or last().
 * The no-payment test also swaps in NoMatchGeocoder through @Config and lists the location service
 * as running, so address lookup and tracking checks return at once.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.CloseLeadActivity;
import com.welterex.tripleplay.activities.CreateFunnelFormContainerActivity;
import com.welterex.tripleplay.activities.CustomerAccountDetailActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormContainerActivity;
import com.welterex.tripleplay.activities.EnquiryDetailActivity;
import com.welterex.tripleplay.activities.FollowUpActivity;
import com.welterex.tripleplay.activities.FollowUpHistoryActivity;
import com.welterex.tripleplay.activities.InventoryAssignedActivity;
import com.welterex.tripleplay.activities.LeadAssignedActivity;
import com.welterex.tripleplay.activities.LeadAssignedDetailActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.NoPaymentCollectionActivity;
import com.welterex.tripleplay.activities.ShowLeadActivity;
import com.welterex.tripleplay.activities.StatusHistoryActivity;
import com.welterex.tripleplay.activities.TpTaskUpdateActivity;
import com.welterex.tripleplay.activities.Task.AllTaskActivity;
import com.welterex.tripleplay.activities.Task.CreateNewTaskActivity;
import com.welterex.tripleplay.activities.Task.TaskDetailActivity;
import com.welterex.tripleplay.activities.crm.AllCrmActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;
import com.welterex.tripleplay.fragments.TaskFragment;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.service.location.LocationMonitoringService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

import static com.welterex.tripleplay.CrmJobsTest.choose;
import static com.welterex.tripleplay.CrmJobsTest.last;
import static com.welterex.tripleplay.CrmJobsTest.menu;
import static com.welterex.tripleplay.CrmJobsTest.openRow;
import static com.welterex.tripleplay.CrmJobsTest.openTile;
import static com.welterex.tripleplay.CrmJobsTest.pickDateAndTime;
import static com.welterex.tripleplay.CrmJobsTest.pickPlan;
import static com.welterex.tripleplay.CrmJobsTest.row;
import static com.welterex.tripleplay.CrmJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Closing a lead into a CAF, completing tasks, enquiry update, histories, and the screens nothing opens. */
public class CrmExtraScreensTest extends AppHarness {

    /**
     * Closing an assigned lead opens the customer-type list first; the agreement form opens only
     * after a type is picked.
     */
    @Test
    public void closesALeadIntoTheCafFormWithItsPlans() {
        LeadAssignedDetailActivity lead = openAssignedLead();
        menu(lead, "New CAF/Close");
        CustomerAgreementFormActivity types = next(CustomerAgreementFormActivity.class);
        ListView typeList = types.findViewById(R.id.list_view);
        // Every item whose type is Individual is clicked, with a null view, as a tap on that row
        // would be.
        for (int i = 0; i < typeList.getAdapter().getCount(); i++)
            if ("Individual".equals(((CustomerAgreementModel) typeList.getAdapter().getItem(i)).getType()))
                typeList.performItemClick(null, i, i);
        CustomerAgreementFormContainerActivity form = next(CustomerAgreementFormContainerActivity.class);
        // The form is prefilled from the lead: the full lead name goes into the first-name field,
        // and the lead's mobile into the mobile field.
        assertEquals("Harish Nair", text(form, R.id.et_first_name));
        assertEquals("9890000005", text(form, R.id.et_mobile_number));
        // The form's extras carry the lead id 1 and the lead's plans as a serializable list, in
        // the lead's order.
        Bundle extras = form.getIntent().getExtras();
        assertEquals(1, extras.getInt("leadId"));
        List<PlanData> plans = (List<PlanData>) extras.getSerializable("planId");
        assertEquals("Fibre 100 Mbps", plans.get(0).getName());
        assertEquals("Cable Basic Pack", plans.get(1).getName());
    }

    @Test
    public void showsTheFollowUpAndStatusHistoryTheServerKept() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity assigned = openTile(crm, R.string.assigned_enquiry, AllCrmActivity.class);
        EnquiryDetailActivity detail = openRow(assigned, "Name: Farida Khan", EnquiryDetailActivity.class);
        menu(detail, "Follow Up");
        FollowUpActivity followUp = next(FollowUpActivity.class);
        // The follow-up is saved with a reason and remark; the screen finishes only after the
        // server answers.
        choose(followUp, R.id.sp_reason, "Not reachable");
        type(followUp, R.id.edtTxt_remarks, "Phone busy twice");
        click(followUp, R.id.btn_done);
        waitUntil("follow up saved", followUp::isFinishing);

        // After the follow-up the enquiry appears under the follow-ups tile, which is opened to
        // reach its history.
        AllCrmActivity followUps = openTile(crm, R.string.follow_ups, AllCrmActivity.class);
        detail = openRow(followUps, "Name: Farida Khan", EnquiryDetailActivity.class);
        menu(detail, "FollowUP History");
        FollowUpHistoryActivity history = next(FollowUpHistoryActivity.class);
        // The history row is found by its reason text; its assigned-by field shows the staff user
        // who made the follow-up.
        View entry = row(history.findViewById(R.id.recyclerView), "Not reachable");
        assertEquals("Phone busy twice", ((TextView) entry.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) entry.findViewById(R.id.tv_assigned_by)).getText().toString());

        menu(detail, "Status History");
        StatusHistoryActivity statuses = next(StatusHistoryActivity.class);
        // Both the original ASSIGNED status and the FOLLOW_UP added above must appear in the
        // status history.
        row(statuses.findViewById(R.id.recyclerView), "ASSIGNED");
        row(statuses.findViewById(R.id.recyclerView), "FOLLOW_UP");
    }

    @Test
    public void updatesEnquiryDetails() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity assigned = openTile(crm, R.string.assigned_enquiry, AllCrmActivity.class);
        EnquiryDetailActivity detail = openRow(assigned, "Name: Farida Khan", EnquiryDetailActivity.class);
        menu(detail, "Update Details");
        CreateFunnelFormContainerActivity form = next(CreateFunnelFormContainerActivity.class);
        // The funnel form opens prefilled with the enquiry's name and mobile; only the email is
        // typed.
        assertEquals("Farida Khan", text(form, R.id.et_name));
        assertEquals("9890000002", text(form, R.id.et_mobile));
        type(form, R.id.et_email, "farida@mail.example");
        click(form, R.id.btn_next);
        // The plan step comes in an ActivityContainer; submitting there returns to CrmActivity
        // once the update is saved.
        ActivityContainer plans = next(ActivityContainer.class);
        pickPlan(plans, "Broadband", "Fibre 100 Mbps");
        click(plans, R.id.btn_next);
        next(CrmActivity.class);
        // Enquiry row 2 must keep its name, gain the typed email, and hold plan id 2 as its first
        // service/plan pair.
        JsonObject farida = stored("enquiries", 2);
        assertEquals("farida@mail.example", str(farida, "emailId"));
        assertEquals("Farida Khan", str(farida, "customerName"));
        assertEquals(2, farida.getAsJsonArray("serviceIdsAndPlanIds").get(0).getAsJsonObject().get("planId").getAsInt());
    }

    @Test
    @Config(shadows = NoMatchGeocoder.class)
    public void completesACollectionTaskWithANoPaymentVisit() {
        TaskDetailActivity task = openTask("ASSIGNED", "Customer Id : ACME1001");
        menu(task, "Complete");
        CustomerAccountDetailActivity account = next(CustomerAccountDetailActivity.class);
        // Completing a collection task opens the customer's account screen, and the task screen
        // finishes itself.
        assertEquals("ACME1001", text(account, R.id.tv_customerName));
        assertEquals("31-12-2024", text(account, R.id.tv_planExpiryDate));
        assertEquals("A-101 Shivtirth Society, Karve Nagar, Pune", text(account, R.id.tv_address));
        assertTrue(task.isFinishing());

        // the visit ends without a payment: reason, next date from the date picker, remark
        NewCafJobsTest.gpsFix(18.5074, 73.8077);
        trackingServiceRunning();
        menu(account, "No Payment Collection");
        NoPaymentCollectionActivity noPayment = next(NoPaymentCollectionActivity.class);
        choose(noPayment, R.id.sp_reason, "Door Locked");
        click(noPayment, R.id.tv_nextPaymentDate);
        waitUntil("date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's tag identifies it as the next-payment-date picker.
        assertEquals("NextDate", picker.getDatePicker().getTag());
        // DatePicker months start at 0, so month index 1 is shown as month 2: the field reads
        // day-month-year and the server gets year-month-day, both without zero padding.
        picker.updateDate(2024, 1, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20-2-2024", text(noPayment, R.id.tv_nextPaymentDate));
        type(noPayment, R.id.edtTxt_remarks, "Will pay on Tuesday");
        click(noPayment, R.id.btn_submit);
        waitUntil("no payment recorded", noPayment::isFinishing);
        // The no-payment visit is the last noCollections row; its userName is the task's customer
        // id.
        JsonObject visit = last(StubServer.rows("noCollections"));
        assertEquals("ACME1001", str(visit, "userName"));
        assertEquals("Door Locked", str(visit, "noCollectionReason"));
        assertEquals("2024-2-20", str(visit, "nextPaymentDate"));
        JsonObject collectionTask = stored("tasks", 1);
        // The collection task moves to FOLLOW_UP, and its remark is the fixed prefix followed by
        // the typed remark.
        assertEquals("FOLLOW_UP", str(collectionTask, "taskStatus"));
        assertEquals("No payment Collection is done for task - Will pay on Tuesday", str(collectionTask, "taskRemarks"));
    }

    @Test
    public void completesAnInventoryTaskOnMyInventory() {
        // The tile label is spelled with a space, unlike the FOLLOW_UP status value stored on
        // tasks.
        TaskDetailActivity task = openTask("FOLLOW UP", "Customer Id : ACME1003");
        menu(task, "Complete");
        InventoryAssignedActivity inventory = next(InventoryAssignedActivity.class);
        // Completing an inventory task opens the inventory screen titled as My Inventory, listing
        // the router assigned to it.
        assertEquals(inventory.getString(R.string.my_inventory), inventory.getSupportActionBar().getTitle().toString());
        row(inventory.findViewById(R.id.recyclerView), "Serial No: TPL-RT-0001");
        // The task screen passes this integer as the "from screen" extra; -1 would mean it was
        // missing.
        assertEquals(20, inventory.getIntent().getIntExtra("from screen", -1));
    }

    @Test
    public void closesALeadWithTheCollectedAmount() {
        CloseLeadActivity close = startCloseLead();
        // The total shown comes from lead 1 as stored on the server.
        assertEquals("2155.82", text(close, R.id.tv_totalamount));
        assertEquals("Ravi Kumar", text(close, R.id.search_crm_customer_username));
        // Paid with an amount equal to the total passes every check that
        // closeLeadChecksModeAndAmount trips.
        choose(close, R.id.sp_paymentMode, "Paid");
        type(close, R.id.edtTxt_amount_colected, "2155.82");
        type(close, R.id.edtTxt_remarks, "Paid in cash at the meeting");
        click(close, R.id.btn_done);
        waitUntil("lead closed", close::isFinishing);
        assertEquals("Lead closed", ShadowToast.getTextOfLatestToast());
        JsonObject lead = stored("leads", 1);
        assertEquals("CLOSED", str(lead, "status"));
        assertEquals("Paid", str(lead, "amountCollectedStatus"));
        assertEquals(2155.82, lead.get("collectedAmount").getAsDouble(), 0.001);
        // amountCollectedByEmpId is 1, the id of the logged-in staff user.
        assertEquals(1, lead.get("amountCollectedByEmpId").getAsInt());
    }

    @Test
    public void closeLeadChecksModeAndAmount() {
        CloseLeadActivity close = startCloseLead();
        // Checks run in a fixed order, and each click shows only the first failing one: payment
        // mode, then empty amount, then an amount below the total while the mode is Paid, then an
        // amount above the total.
        click(close, R.id.btn_done);
        assertEquals("Select Payment Mode", ShadowToast.getTextOfLatestToast());
        choose(close, R.id.sp_paymentMode, "Paid");
        click(close, R.id.btn_done);
        assertEquals("Amount Collected is empty", ShadowToast.getTextOfLatestToast());
        type(close, R.id.edtTxt_amount_colected, "1000");
        click(close, R.id.btn_done);
        assertEquals("Please Select Partially paid ", ShadowToast.getTextOfLatestToast());
        type(close, R.id.edtTxt_amount_colected, "3000");
        click(close, R.id.btn_done);
        assertEquals("Collected amount cannot be greater than total amount", ShadowToast.getTextOfLatestToast());
        // After every rejected submit, lead 1 on the server must still be ASSIGNED.
        assertEquals("ASSIGNED", str(stored("leads", 1), "status"));
    }

    @Test
    public void createsATask() {
        login();
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class).setup().get();
        choose(form, R.id.sp_task_type, "Inventory_Customer");
        // Picking a customer by username fills the mobile field from the same suggestion.
        pickSuggestion(form, R.id.search_crm_customer_username, "ACME1003", "ACME1003");
        assertEquals("9822000003", text(form, R.id.search_crm_customer_mobile));
        choose(form, R.id.sp_service_type, "Broadband");
        click(form, R.id.et_date);
        pickDateAndTime();
        // A null pick takes the first employee suggestion for the typed text; the stored
        // assignedToEmpId of 3 shows which employee that was.
        pickSuggestion(form, R.id.search_employee, "Amit", null);
        type(form, R.id.et_remark, "Fit a router on Monday");
        click(form, R.id.btn_submit);
        waitUntil("task created", form::isFinishing);
        JsonObject task = last(StubServer.rows("tasks"));
        assertEquals("Inventory_Customer", str(task, "taskType"));
        assertEquals("ACME1003", str(task, "crmCustomerUserName"));
        assertEquals(3, task.get("assignedToEmpId").getAsInt());
        // The Broadband service is stored as serviceId 1.
        assertEquals(1, task.get("serviceId").getAsInt());
        // The stored timestamp must be exactly the text the date and time pickers left in the date
        // field.
        assertEquals(text(form, R.id.et_date), str(task, "taskTimestamp"));
    }

    @Test
    public void createsACollectionTaskForACustomerPickedByMobile() {
        login();
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class).setup().get();
        choose(form, R.id.sp_task_type, "Collection");
        // The reverse lookup: picking by mobile fills the username field.
        pickSuggestion(form, R.id.search_crm_customer_mobile, "9822000001", "9822000001");
        assertEquals("ACME1001", text(form, R.id.search_crm_customer_username));
        type(form, R.id.et_amount, "500");
        choose(form, R.id.sp_service_type, "Broadband");
        click(form, R.id.et_date);
        pickDateAndTime();
        pickSuggestion(form, R.id.search_employee, "Amit", null);
        click(form, R.id.btn_submit);
        waitUntil("task created", form::isFinishing);
        JsonObject task = last(StubServer.rows("tasks"));
        assertEquals("Collection", str(task, "taskType"));
        // The typed amount is stored as amountToBeCollect, compared with a tolerance because it is
        // a double.
        assertEquals(500, task.get("amountToBeCollect").getAsDouble(), 0.001);
        assertEquals("ACME1001", str(task, "crmCustomerUserName"));
    }

    @Test
    public void createTaskChecksItsFields() {
        login();
        CreateNewTaskActivity form = Robolectric.buildActivity(CreateNewTaskActivity.class).setup().get();
        // The service spinner is filled by a request, so the test waits until it holds more than
        // the placeholder entry before the service check can be reached.
        waitUntil("services offered", () -> ((Spinner) form.findViewById(R.id.sp_service_type)).getCount() > 1);
        click(form, R.id.btn_submit);
        assertEquals("Please Select Task Type", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.sp_task_type, "Collection");
        click(form, R.id.btn_submit);
        assertEquals("Please Select UserName or Registered Number", ShadowToast.getTextOfLatestToast());
        pickSuggestion(form, R.id.search_crm_customer_username, "ACME1001", "ACME1001");
        click(form, R.id.btn_submit);
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        // Ticking the received box lets the form pass the amount check without an amount, so the
        // next click reaches the service check.
        click(form, R.id.cb_isReceived);
        click(form, R.id.btn_submit);
        assertEquals("Please Select Service", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.sp_service_type, "Broadband");
        click(form, R.id.btn_submit);
        assertEquals("Please Select Date and Time", ShadowToast.getTextOfLatestToast());
        click(form, R.id.et_date);
        pickDateAndTime();
        click(form, R.id.btn_submit);
        assertEquals("Please Select Employee to Assign", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsLeadsFromTheLeadsMenu() {
        login();
        // The leads menu screen is built directly; its tiles are rows in ll_container, matched by
        // their tv_name text.
        ShowLeadActivity leads = Robolectric.buildActivity(ShowLeadActivity.class).setup().get();
        ViewGroup tiles = leads.findViewById(R.id.ll_container);
        View followUpTile = null;
        for (int i = 0; i < tiles.getChildCount(); i++)
            if (leads.getString(R.string.lead_followup).equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_name)).getText().toString()))
                followUpTile = tiles.getChildAt(i);
        // The click goes to the tile's rl_main child; if no tile matched, followUpTile is still
        // null here.
        followUpTile.findViewById(R.id.rl_main).performClick();
        LeadAssignedActivity list = next(LeadAssignedActivity.class);
        LeadAssignedDetailActivity lead = openRow(list, "Name: Farida Khan", LeadAssignedDetailActivity.class);
        // The lead detail loads through a request, so the name field is polled until it holds the
        // lead's name.
        waitUntil("lead loaded", () -> "Farida Khan".equals(text(lead, R.id.tv_name)));
        assertEquals("9890000002", text(lead, R.id.tv_phone));
    }

    @Test
    public void updatesATaskFromTheTaskList() {
        MainActivity main = login();
        // commitNow attaches the task fragment at once, so its list is in the view tree when the
        // row is searched.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, TaskFragment.getInstance()).commitNow();
        View taskRow = row(main.findViewById(R.id.rv_taskList), "Customer Id : CRM2002");
        // The status text is the task_status label with the raw status appended.
        assertEquals(main.getString(R.string.task_status) + "FOLLOW_UP", ((TextView) taskRow.findViewById(R.id.tv_taskStatus)).getText().toString());
        // The row's menu icon opens a support PopupMenu in its own window, which pickPopupItem
        // searches.
        taskRow.findViewById(R.id.iv_menu).performClick();
        pickPopupItem(main.getString(R.string.update));
        TpTaskUpdateActivity update = next(TpTaskUpdateActivity.class);
        // Submitting with no status picked must be refused before any request is sent.
        click(update, R.id.btn_submit);
        assertEquals("Please select status", ShadowToast.getTextOfLatestToast());
        click(update, R.id.rb_completed);
        type(update, R.id.edtTxt_remarks, "Collected 1500 in cash");
        click(update, R.id.btn_submit);
        waitUntil("task updated", update::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Task row 3 must hold the Completed status and the typed remark.
        JsonObject task = stored("tasks", 3);
        assertEquals("Completed", str(task, "taskStatus"));
        assertEquals("Collected 1500 in cash", str(task, "taskRemarks"));
    }

    // ------------------------------------------------------------------ steps

    /**
     * A device geocoder that finds nothing. Robolectric's own shadow leaves getFromLocationName(String, int)
     * to the platform, which waits a minute for a geocoding service that the host does not have.
     */
    @Implements(Geocoder.class)
    public static class NoMatchGeocoder {
        /**
         * Both methods return empty lists rather than null, so the caller sees a lookup with no
         * match.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>();
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return new ArrayList<>();
        }
    }

    /** CRM -> Lead Assigned -> Harish Nair's lead, loaded. */
    private static LeadAssignedDetailActivity openAssignedLead() {
        // The lead row is found by its displayed name text in the lead-assigned list.
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity assigned = openTile(crm, R.string.lead_assigned, AllCrmActivity.class);
        LeadAssignedDetailActivity lead = openRow(assigned, "Name: Harish Nair", LeadAssignedDetailActivity.class);
        // The detail screen fills its fields from a request, so the name is polled before the lead
        // is used.
        waitUntil("lead loaded", () -> "Harish Nair".equals(text(lead, R.id.tv_name)));
        return lead;
    }

    /** Tasks -> the tile with this label -> the task row with this text. */
    private static TaskDetailActivity openTask(String tile, String taskRow) {
        // The Tasks home item opens a CrmActivity whose tiles are filled asynchronously, so the
        // tile search is repeated inside waitUntil.
        CrmActivity tasks = openHomeItem(login(), "Tasks", CrmActivity.class);
        ViewGroup tiles = tasks.findViewById(R.id.ll_container);
        View[] found = new View[1];
        waitUntil("tile " + tile, () -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View t = tiles.getChildAt(i);
                // The scan keeps the last tile whose label matches; the click then goes to that
                // tile's rl_main child.
                if (tile.equals(((TextView) t.findViewById(R.id.tv_name)).getText().toString())) found[0] = t;
            }
            return found[0] != null;
        });
        found[0].findViewById(R.id.rl_main).performClick();
        return openRow(next(AllTaskActivity.class), taskRow, TaskDetailActivity.class);
    }

    /** CloseLeadActivity with lead 1 as the server gives it. */
    private static CloseLeadActivity startCloseLead() {
        login();
        // Lead 1 is read from the server's row and turned into LeadData with Gson, so the screen
        // sees the same values the server holds.
        LeadData lead = new Gson().fromJson(stored("leads", 1), LeadData.class);
        // The cast picks the Parcelable overload of putExtra, so the lead travels as a Parcelable
        // extra.
        Intent intent = new Intent(app(), CloseLeadActivity.class).putExtra("lead", (android.os.Parcelable) lead);
        return Robolectric.buildActivity(CloseLeadActivity.class, intent).setup().get();
    }

    /** The location service the app started is running (Robolectric lists no running services by itself). */
    private static void trackingServiceRunning() {
        ActivityManager.RunningServiceInfo tracking = new ActivityManager.RunningServiceInfo();
        tracking.service = new ComponentName(app(), LocationMonitoringService.class);
        // setServices replaces the whole running list with this single entry for the location
        // service.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(tracking));
    }

    /** Types into an auto-complete field, waits for the suggestions and picks the one (or the first). */
    private static void pickSuggestion(Activity screen, int id, String typed, String pick) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(typed);
        // 400 ms of looper time let delayed work queued by the text change run before the
        // suggestions are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitUntil("suggestions for " + typed, () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // A throwaway ListView over the field's adapter gives the click listener an AdapterView
        // parent, as a tap in the dropdown would.
        ListView list = new ListView(screen);
        list.setAdapter(field.getAdapter());
        int at = 0;
        // The last suggestion whose string form equals pick is chosen; with pick null the loop
        // never runs and index 0 is used.
        for (int i = 0; pick != null && i < list.getAdapter().getCount(); i++)
            if (pick.equals(String.valueOf(list.getAdapter().getItem(i)))) at = i;
        // The listener is called directly with that position, skipping the dropdown window.
        field.getOnItemClickListener().onItemClick(list, null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the entry with this title in the popup menu that is showing (a support PopupMenu: a list in its own window). */
    private static void pickPopupItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // Every window root is searched, because the popup's list lives in its own window, outside
        // the activity's views.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView items = findList(root);
            for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
                Object item = items.getAdapter().getItem(i);
                if (item instanceof MenuItem && title.equals(((MenuItem) item).getTitle().toString())) {
                    // The click goes through the adapter's view for that position, so the popup's
                    // item listener runs as on a real tap.
                    items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reaching here means no window held a menu list with that title.
        throw new AssertionError("no popup item " + title);
    }

    private static ListView findList(View v) {
        // A ListView matches only when it has a non-empty adapter whose first item is a MenuItem;
        // other lists are passed over.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
                && ((ListView) v).getAdapter().getItem(0) instanceof MenuItem) return (ListView) v;
        // The search is depth-first through child views and returns the first matching list.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String str(JsonObject o, String key) {
        // A missing key or a JSON null both give null, so the assertion reports a mismatch instead
        // of throwing on getAsString.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
