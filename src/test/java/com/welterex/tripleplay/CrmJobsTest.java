/*
 * Robolectric tests drive the sales screens by clicking and typing, then check either the latest
 * toast or the rows that StubServer stored. Each test logs in, opens a home item, and moves from
 * screen to screen with next(...). The helpers at the bottom find tiles, list rows, spinner
 * entries and menu items by their visible text. Several helpers poll with waitUntil because lists,
 * spinners and dialogs may fill in only after the click that opens them. The assertions read
 * seeded server rows by collection and id, so the tests depend on the fixed ids and names in the
 * stub data.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddChargesActivity;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.activities.CancelEnquiryAndLeadActivity;
import com.welterex.tripleplay.activities.CreateFunnelFormContainerActivity;
import com.welterex.tripleplay.activities.CreateLeadContainerActivity;
import com.welterex.tripleplay.activities.EnquiryDetailActivity;
import com.welterex.tripleplay.activities.FollowUpActivity;
import com.welterex.tripleplay.activities.LeadAssignedDetailActivity;
import com.welterex.tripleplay.activities.Task.AllTaskActivity;
import com.welterex.tripleplay.activities.Task.TaskDetailActivity;
import com.welterex.tripleplay.activities.crm.AllCrmActivity;
import com.welterex.tripleplay.activities.crm.AssignToEmployeeActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Sales enquiries, enquiry to lead, leads and field tasks. */
public class CrmJobsTest extends AppHarness {

    /**
     * Enters the contact details and gets the address from a separate screen whose result is
     * handed back by hand. It then picks one plan and checks the newest stored enquiry.
     */
    @Test
    public void createsAnEnquiry() {
        CreateFunnelFormContainerActivity form = openEnquiryForm();
        type(form, R.id.et_name, "Meera Sathe");
        type(form, R.id.et_mobile, "9890011111");
        type(form, R.id.et_alterMobile, "9890022222");
        type(form, R.id.et_email, "meera@mail.example");
        click(form, R.id.btn_address);
        // The address screen's result reaches the form only through returnResult, so et_address
        // can be checked only after that call.
        AddressActivity address = next(AddressActivity.class);
        type(address, R.id.et_flatNo, "B-12");
        type(address, R.id.et_localityName, "Paud Road");
        click(address, R.id.submit);
        // Must run after submit has finished the address screen, because returnResult asserts that
        // the screen is finishing.
        returnResult(form, address);
        // The expected text joins the two typed parts with a comma and a space: "B-12" and "Paud
        // Road" become "B-12, Paud Road".
        assertEquals("B-12, Paud Road", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
        click(form, R.id.btn_next);

        ActivityContainer plans = next(ActivityContainer.class);
        pickPlan(plans, "Broadband", "Fibre 100 Mbps");
        click(plans, R.id.btn_next);
        // Landing on CrmActivity shows the form flow has ended, so the stored row is read only
        // after this.
        next(CrmActivity.class);

        // last() takes the final enquiry row, which relies on the save appending the new enquiry
        // at the end of the list.
        JsonObject saved = last(StubServer.rows("enquiries"));
        assertEquals("Meera Sathe", saved.get("customerName").getAsString());
        assertEquals("9890011111", saved.get("mobileNumber").getAsString());
        // The number typed into et_alterMobile is stored under telephoneNumber.
        assertEquals("9890022222", saved.get("telephoneNumber").getAsString());
        assertEquals("NEW", saved.get("status").getAsString());
        // The first service entry of the saved request must carry planId 2 for the plan picked
        // above.
        assertEquals(2, saved.getAsJsonArray("serviceIdsAndPlanIds").get(0).getAsJsonObject().get("planId").getAsInt());
    }

    /**
     * Each Next click reports only the first missing or bad field. The fields are therefore filled
     * one at a time, and the latest toast is checked after each click.
     */
    @Test
    public void enquiryFormNeedsNameMobileAndAddress() {
        CreateFunnelFormContainerActivity form = openEnquiryForm();
        click(form, R.id.btn_next);
        assertEquals(form.getString(R.string.error_no_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "Meera Sathe");
        click(form, R.id.btn_next);
        assertEquals(form.getString(R.string.error_empty_mobile), ShadowToast.getTextOfLatestToast());
        // A five-digit number is present but too short, so the invalid-mobile message appears
        // instead of the empty-mobile one.
        type(form, R.id.et_mobile, "98900");
        click(form, R.id.btn_next);
        assertEquals(form.getString(R.string.error_invalid_mobile), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_mobile, "9890011111");
        click(form, R.id.btn_next);
        // Name and mobile now pass, so only the address is left; this message is a literal string
        // rather than a resource.
        assertEquals("Please Select Address", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Self-assigns, follows up and cancels three seeded enquiries, with ids 1, 2 and 5.
     */
    @Test
    public void worksEnquiries() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity newOnes = openTile(crm, R.string.new_enquiry, AllCrmActivity.class);
        EnquiryDetailActivity detail = openRow(newOnes, "Name: Suresh Gokhale", EnquiryDetailActivity.class);
        click(detail, R.id.btn_self);
        // The detail screen finishing marks that self-assignment is done, and only then is the
        // stored row read.
        waitUntil("self-assigned", detail::isFinishing);
        // Enquiry 1 backs the Suresh Gokhale row, and after self-assignment its
        // assignedToEmployeeId must be 1.
        assertEquals(1, stored("enquiries", 1).get("assignedToEmployeeId").getAsInt());

        // The same CrmActivity instance is reused to open the next tile after the detail screen
        // closed.
        AllCrmActivity assigned = openTile(crm, R.string.assigned_enquiry, AllCrmActivity.class);
        detail = openRow(assigned, "Name: Farida Khan", EnquiryDetailActivity.class);
        menu(detail, "Follow Up");
        FollowUpActivity followUp = next(FollowUpActivity.class);
        choose(followUp, R.id.sp_reason, "Not reachable");
        type(followUp, R.id.edtTxt_remarks, "Phone busy twice");
        click(followUp, R.id.btn_done);
        waitUntil("follow up saved", followUp::isFinishing);
        // Enquiry 2 backs Farida's row; a follow-up sets the status and also writes a nested
        // lastFollowUp object.
        JsonObject farida = stored("enquiries", 2);
        assertEquals("FOLLOW_UP", farida.get("status").getAsString());
        assertEquals("Not reachable", farida.getAsJsonObject("lastFollowUp").get("reason").getAsString());

        // This reuses the assigned list opened above; Harish's row is enquiry 5.
        detail = openRow(assigned, "Name: Harish Nair", EnquiryDetailActivity.class);
        menu(detail, "Cancel");
        CancelEnquiryAndLeadActivity cancel = next(CancelEnquiryAndLeadActivity.class);
        type(cancel, R.id.edtTxt_reason, "Moved to another city");
        click(cancel, R.id.btn_done);
        waitUntil("enquiry cancelled", cancel::isFinishing);
        assertEquals("CANCELLED", stored("enquiries", 5).get("status").getAsString());
    }

    /**
     * The only check is that the detail screen opens and shows the name for this cancelled row.
     */
    @Test
    public void opensACancelledEnquiryWithNoAddress() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity cancelled = openTile(crm, R.string.cancelled_enquiry, AllCrmActivity.class);
        EnquiryDetailActivity detail = openRow(cancelled, "Name: Nisha Verma", EnquiryDetailActivity.class);
        assertEquals("Nisha Verma", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * On the follow-up screen, the reason comes first, then the other-reason text once "Other" is
     * chosen.
     */
    @Test
    public void followUpAndCancelNeedAReason() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity assigned = openTile(crm, R.string.assigned_enquiry, AllCrmActivity.class);
        EnquiryDetailActivity detail = openRow(assigned, "Name: Farida Khan", EnquiryDetailActivity.class);
        menu(detail, "Follow Up");
        FollowUpActivity followUp = next(FollowUpActivity.class);
        click(followUp, R.id.btn_done);
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());
        choose(followUp, R.id.sp_reason, "Other");
        click(followUp, R.id.btn_done);
        assertEquals("Enter Other Reason", ShadowToast.getTextOfLatestToast());
        ((CheckBox) followUp.findViewById(R.id.cb_isContactable)).setChecked(true);
        // With isContactable ticked, Done reports the missing follow-up date instead, although no
        // other-reason text was typed.
        click(followUp, R.id.btn_done);
        assertEquals("Enter Follow up Date", ShadowToast.getTextOfLatestToast());

        // The follow-up screen is left open, and the cancel check runs from the same detail
        // screen's menu.
        menu(detail, "Cancel");
        CancelEnquiryAndLeadActivity cancel = next(CancelEnquiryAndLeadActivity.class);
        click(cancel, R.id.btn_done);
        assertEquals("Enter the reason", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns enquiry 5 into a lead. It sets the meeting time to 14:30, picks a city, area and
     * sub-area, keeps the preselected plans and adds one charge before submitting.
     */
    @Test
    public void turnsAnEnquiryIntoALead() {
        CreateLeadContainerActivity leadForm = openLeadForm("Name: Harish Nair");
        // The meeting address is prefilled from the enquiry's stored address.
        assertEquals("C-402, Magarpatta City, Hadapsar, Pune, 411028", ((TextView) leadForm.findViewById(R.id.et_address)).getText().toString());
        click(leadForm, R.id.et_meeting_date_time);
        // Clicking the meeting field must open a DatePickerDialog; the date is accepted as shown
        // and the time is set to 14:30.
        pickDateAndTime();
        choose(leadForm, R.id.sp_reason, "New");
        type(leadForm, R.id.et_router_amount, "1200");
        click(leadForm, R.id.btn_next);

        ActivityContainer area = next(ActivityContainer.class);
        // The area is picked in three stages, each confirmed by its own button id, and each row()
        // waits for its list to fill.
        row(area.findViewById(R.id.rv_selectCity), "Pune").performClick();
        click(area, R.id.btn_next);
        row(area.findViewById(R.id.rv_selectArea), "Hadapsar").performClick();
        click(area, R.id.btn_area_next);
        row(area.findViewById(R.id.rv_selectSubArea), "Magarpatta").performClick();
        click(area, R.id.btn_skipOrDone);

        ActivityContainer plans = next(ActivityContainer.class);
        // Nothing is clicked here; row() only waits until the preselected plan is visible.
        row(plans.findViewById(R.id.rv_selectService), "Fibre 100 Mbps"); // the enquiry's plans come preselected
        click(plans, R.id.btn_next);

        ActivityContainer charges = next(ActivityContainer.class);
        click(charges, R.id.btn_add);
        AddChargesActivity addCharge = next(AddChargesActivity.class);
        choose(addCharge, R.id.customerType_spinner, "Installation Charges");
        click(addCharge, R.id.btn_done);
        // This is the same hand-back pattern as the address screen: the charge reaches the charges
        // list only through returnResult.
        returnResult(charges, addCharge);
        click(charges, R.id.submit);
        next(CrmActivity.class);

        JsonObject lead = last(StubServer.rows("leads"));
        // enquiryId 5 ties the new lead to Harish's enquiry.
        assertEquals(5, lead.get("enquiryId").getAsInt());
        assertEquals("NEW", lead.get("status").getAsString());
        // Two plan entries are expected even though none was picked here, so both come from the
        // enquiry's preselection.
        assertEquals(2, lead.getAsJsonArray("plans").size());
        assertEquals(1200, lead.get("routerAmount").getAsInt());
        String meeting = lead.get("meetingDatetime").getAsString();
        // The date part is matched only as dd-dd-dddd because the picker keeps its shown date.
        // Hour and minute must be 14:30, and the seconds may be anything; the value itself is the
        // failure message.
        assertTrue(meeting, meeting.matches("\\d\\d-\\d\\d-\\d{4} 14:30:\\d\\d"));
        assertEquals("Installation Charges", lead.getAsJsonArray("charges").get(0).getAsJsonObject().get("charge").getAsString());
        // Converting the enquiry also moves it to LEAD_CREATED.
        assertEquals("LEAD_CREATED", stored("enquiries", 5).get("status").getAsString());
    }

    /**
     * Clears the prefilled address to trigger the address check, then types one so that the date
     * and time check is reached next.
     */
    @Test
    public void leadNeedsMeetingAddressAndTime() {
        CreateLeadContainerActivity leadForm = openLeadForm("Name: Harish Nair");
        type(leadForm, R.id.et_address, "");
        click(leadForm, R.id.btn_next);
        assertEquals("Please Select Meeting Address", ShadowToast.getTextOfLatestToast());
        type(leadForm, R.id.et_address, "Magarpatta City, Hadapsar, Pune");
        click(leadForm, R.id.btn_next);
        assertEquals("Enter Meeting Date and Time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void worksLeads() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity assigned = openTile(crm, R.string.lead_assigned, AllCrmActivity.class);
        LeadAssignedDetailActivity lead = openRow(assigned, "Name: Harish Nair", LeadAssignedDetailActivity.class);
        // The detail screen fills after it opens, so the test polls for the assignee name before
        // changing the assignment.
        waitUntil("lead loaded", () -> "Ravi Kumar".equals(((TextView) lead.findViewById(R.id.tv_assigned_to)).getText().toString()));
        click(lead, R.id.iv_change_assign);
        AssignToEmployeeActivity assign = next(AssignToEmployeeActivity.class);
        pickEmployee(assign, "Amit");
        click(assign, R.id.btn_done);
        waitUntil("lead assigned", assign::isFinishing);
        // Lead 1 must now carry employee id 3, the one picked as "Amit".
        assertEquals(3, stored("leads", 1).get("assignedToEmployeeId").getAsInt());

        AllCrmActivity followUps = openTile(crm, R.string.lead_followup, AllCrmActivity.class);
        LeadAssignedDetailActivity other = openRow(followUps, "Name: Farida Khan", LeadAssignedDetailActivity.class);
        waitUntil("lead loaded", () -> "Farida Khan".equals(((TextView) other.findViewById(R.id.tv_name)).getText().toString()));
        // Menu labels must match exactly, and on the lead screen the item reads "FollowUP", not
        // "Follow Up".
        menu(other, "FollowUP");
        FollowUpActivity followUp = next(FollowUpActivity.class);
        choose(followUp, R.id.sp_reason, "Wrong number");
        click(followUp, R.id.btn_done);
        waitUntil("follow up saved", followUp::isFinishing);
        assertEquals("Wrong number", stored("leads", 2).getAsJsonObject("lastFollowUp").get("reason").getAsString());

        menu(other, "Cancel");
        CancelEnquiryAndLeadActivity cancel = next(CancelEnquiryAndLeadActivity.class);
        type(cancel, R.id.edtTxt_reason, "Customer chose another provider");
        click(cancel, R.id.btn_done);
        waitUntil("lead cancelled", cancel::isFinishing);
        assertEquals("CANCELLED", stored("leads", 2).get("status").getAsString());
        // Cancelling also appends a row to the activities collection, whose refId points at lead
        // 2.
        assertEquals(2, last(StubServer.rows("activities")).get("refId").getAsInt());
    }

    @Test
    public void worksFieldTasks() {
        // The tile counts load separately, so the test waits for the ASSIGNED count of 1 before
        // clicking any tile.
        CrmActivity tasks = openHomeItem(login(), "Tasks", CrmActivity.class);
        // the first tile is ASSIGNED; its count arrives with the stats
        waitUntil("task counts", () -> tasks.findViewById(R.id.tv_pi_count) != null
                && "1".equals(((TextView) tasks.findViewById(R.id.tv_pi_count)).getText().toString()));
        // Task tiles are matched by fixed text rather than string resources, hence openTaskTile
        // instead of openTile.
        AllTaskActivity assigned = openTaskTile(tasks, "ASSIGNED");
        TaskDetailActivity task = openRow(assigned, "Customer Id : ACME1001", TaskDetailActivity.class);
        assertEquals("Ravi Kumar", ((TextView) task.findViewById(R.id.tv_assigned_to)).getText().toString());
        menu(task, "Follow Up");
        FollowUpActivity followUp = next(FollowUpActivity.class);
        choose(followUp, R.id.sp_reason, "Phone switched off");
        type(followUp, R.id.edtTxt_remarks, "Will call tomorrow");
        click(followUp, R.id.btn_done);
        waitUntil("follow up saved", followUp::isFinishing);
        // Task rows keep their state under taskStatus instead of status.
        assertEquals("FOLLOW_UP", stored("tasks", 1).get("taskStatus").getAsString());

        AllTaskActivity followUps = openTaskTile(tasks, "FOLLOW UP");
        task = openRow(followUps, "Customer Id : CRM2002", TaskDetailActivity.class);
        menu(task, "Cancel");
        CancelEnquiryAndLeadActivity cancel = next(CancelEnquiryAndLeadActivity.class);
        type(cancel, R.id.edtTxt_reason, "Customer paid at the office");
        click(cancel, R.id.btn_done);
        waitUntil("task cancelled", cancel::isFinishing);
        // Task 3 backs the CRM2002 row.
        assertEquals("CANCELLED", stored("tasks", 3).get("taskStatus").getAsString());

        AllTaskActivity confirmed = openTaskTile(tasks, "CONFIRMED");
        task = openRow(confirmed, "Customer Id : ACME1002", TaskDetailActivity.class);
        // On a confirmed task, reassignment starts from btn_to rather than the action menu.
        click(task, R.id.btn_to);
        AssignToEmployeeActivity assign = next(AssignToEmployeeActivity.class);
        pickEmployee(assign, "Neha");
        click(assign, R.id.btn_done);
        waitUntil("task assigned", assign::isFinishing);
        // Task rows store the assignee as assignedToEmpId, so the key differs from enquiries and
        // leads.
        assertEquals(4, stored("tasks", 6).get("assignedToEmpId").getAsInt());
    }

    // ------------------------------------------------------------------ steps

    /** In task mode the tiles carry fixed labels. */
    private static AllTaskActivity openTaskTile(CrmActivity tasks, String label) {
        // Scans the tiles in order and clicks rl_main on the first tile whose tv_name equals the
        // label exactly. Each tile must contain both views.
        ViewGroup tiles = tasks.findViewById(R.id.ll_container);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (label.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
                tile.findViewById(R.id.rl_main).performClick();
                return next(AllTaskActivity.class);
            }
        }
        // No tile matched, so the test stops here, naming the label it looked for.
        throw new AssertionError("no tile " + label);
    }

    /** Types into the employee search, waits for the suggestions and picks the first. */
    protected static void pickEmployee(AssignToEmployeeActivity assign, String name) {
        // The suggestion list is filled from the typed name.
        AutoCompleteTextView search = assign.findViewById(R.id.search_crm_customer_username);
        search.setText(name);
        // Advances the main looper clock by 300 ms, so work posted with a delay up to that long
        // after the text change runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("employee suggestions", () -> search.getAdapter().getCount() > 0);
        // Calls the listener directly with a null parent and view, position 0 and id 0. The first
        // suggestion is taken whatever its text.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** CRM -> Assigned Enquiry -> the enquiry -> action menu Confirm. */
    private CreateLeadContainerActivity openLeadForm(String enquiryRow) {
        // Always starts from a fresh login and goes through the assigned-enquiry list.
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        AllCrmActivity assigned = openTile(crm, R.string.assigned_enquiry, AllCrmActivity.class);
        EnquiryDetailActivity detail = openRow(assigned, enquiryRow, EnquiryDetailActivity.class);
        menu(detail, "Confirm");
        return next(CreateLeadContainerActivity.class);
    }

    /** Accepts the date picker that is open, then the time picker it opens, set to 14:30. */
    protected static void pickDateAndTime() {
        // Precondition: the click that opened the date picker must have made it the latest dialog.
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue(date instanceof DatePickerDialog);
        ((DatePickerDialog) date).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker appears only after the date is accepted, so the test polls until it is
        // the latest dialog.
        waitUntil("time picker", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePickerDialog) time).updateTime(14, 30);
        ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks queued by the time picker's OK so the field holds the chosen time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CreateFunnelFormContainerActivity openEnquiryForm() {
        CrmActivity crm = openHomeItem(login(), "CRM", CrmActivity.class);
        // Fails here with a clear expectation if the new-enquiry button is not visible, before any
        // click.
        assertEquals(View.VISIBLE, crm.findViewById(R.id.new_enq).getVisibility());
        click(crm, R.id.new_enq);
        return next(CreateFunnelFormContainerActivity.class);
    }

    /** Clicks the CrmActivity tile with this label and brings up the list it opens. */
    protected static <T extends Activity> T openTile(CrmActivity crm, int label, Class<T> screen) {
        // Works like openTaskTile, but resolves the label from a string resource on the same
        // screen.
        ViewGroup tiles = crm.findViewById(R.id.ll_container);
        String text = crm.getString(label);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (text.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
                tile.findViewById(R.id.rl_main).performClick();
                return next(screen);
            }
        }
        throw new AssertionError("no tile " + text);
    }

    /** Clicks the list row showing this text and brings up the screen it opens. */
    protected static <T extends Activity> T openRow(Activity list, String text, Class<T> screen) {
        // Every list screen used here shows its rows in R.id.recyclerView.
        row(list.findViewById(R.id.recyclerView), text).performClick();
        return next(screen);
    }

    /** Waits for the spinner to hold this entry and selects it. */
    protected static void choose(Activity screen, int spinnerId, String entry) {
        Spinner spinner = screen.findViewById(spinnerId);
        // A one-slot array lets the lambda record the index, since a lambda cannot assign a local
        // variable.
        final int[] at = {-1};
        waitUntil("spinner entry " + entry, () -> {
            // Rechecks the adapter on every poll, and a missing adapter just means "not yet". If
            // several entries match, the last index wins.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (entry.equals(String.valueOf(spinner.getAdapter().getItem(i)))) at[0] = i;
            return at[0] >= 0;
        });
        spinner.setSelection(at[0]);
        // Idling lets the spinner's selection listener run before the next step reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Hands the result the finished screen set back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity done) {
        // Robolectric matches the finished screen's starting intent to find the request, so done
        // must have been started from caller.
        assertTrue(done.getClass().getSimpleName() + " finished", done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Runs the caller's result handling so its views show the returned data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the service and plan screen: selects the service, adds the plan, Done. */
    protected static void pickPlan(Activity screen, String service, String plan) {
        RecyclerView services = screen.findViewById(R.id.rv_selectService);
        // The service row must be present before its select icon can be clicked.
        View row = row(services, service);
        row.findViewById(R.id.iv_select).performClick();
        // The row is looked up again after selecting, because the list may have rebound its views.
        row(services, service).findViewById(R.id.btn_add).performClick();
        RecyclerView plans = screen.findViewById(R.id.rv_selectPlan);
        row(plans, plan).findViewById(R.id.iv_select).performClick();
        click(screen, R.id.btn_done);
    }

    /** Waits for the list row that shows this text. */
    protected static View row(RecyclerView list, String text) {
        // A one-slot array carries the found view out of the lambda.
        final View[] found = new View[1];
        waitUntil("row " + text, () -> {
            // Under Robolectric a RecyclerView that was never laid out has no child views, so each
            // poll lays it out at 480 by 4000 pixels. Only rows that fit in that height are
            // searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            // The first child containing the text anywhere in its view tree is returned.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Searches depth first through nested groups and needs the whole text of a TextView to equal
     * the target; a substring does not count.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the screen's action menu (the round button) and picks the item with this label. */
    protected static void menu(Activity screen, String label) {
        // The action menu is expected to open as an AlertDialog, which then becomes the latest
        // one.
        click(screen, R.id.rfab_menu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("action menu", dialog);
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            // Items are compared with contentEquals, so the label must match the item text
            // exactly.
            if (label.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        // The menu opened but had no such item.
        fail("no menu item " + label);
    }

    /** The server's row of this collection with this id. */
    protected static JsonObject stored(String collection, int id) {
        // A linear scan that returns the first row whose numeric id matches. Each row must carry
        // an "id" field.
        for (JsonObject o : StubServer.rows(collection)) if (o.get("id").getAsInt() == id) return o;
        throw new AssertionError("no " + collection + " row " + id);
    }

    protected static JsonObject last(List<JsonObject> rows) {
        // Returns the final element; an empty list throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }
}
