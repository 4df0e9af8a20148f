/*
 * Drives the ticket screens end to end under Robolectric, checking both what the screens show and
 * the rows the stub server holds afterwards. Each test logs in and moves between activities by
 * clicking views, picking spinner items and handing finished activities' results back to their
 * callers. The helpers at the bottom share one pattern: lay a view out with shown, read its texts,
 * find a tile, row or menu item by its label, click it and take the activity it started. Tests
 * that check that nothing was stored read the row count before acting and compare it afterwards.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.GenericCrm.APTicketsActivity;
import com.welterex.tripleplay.activities.GenericCrm.APTicketsDetailActivity;
import com.welterex.tripleplay.activities.GenericCrm.AllGenericCrmActivity;
import com.welterex.tripleplay.activities.GenericCrm.CreateTicketActivity;
import com.welterex.tripleplay.activities.GenericCrm.EditReasonActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmDashbaordActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmDetailActivity;
import com.welterex.tripleplay.activities.GenericCrm.GenericCrmFollowUpHistoryActivity;
import com.welterex.tripleplay.activities.GenericCrm.UpdateGenericCrmStatusActivity;
import com.welterex.tripleplay.activities.DisconnectionActivity;
import com.welterex.tripleplay.activities.InventoryCollectionActivity;
import com.welterex.tripleplay.activities.IssueReportActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.MultipleSelectList;
import com.welterex.tripleplay.activities.NewCustomerAccountListActivity;
import com.welterex.tripleplay.activities.SelectAddressFromListActivity;
import com.welterex.tripleplay.activities.StatusHistoryActivity;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.service.location.LocationMonitoringService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service tickets ("Generic CRM"); and the ticket screens nothing opens, started with
 * their extras: the A.P. Tickets list and detail, the edit mode of CreateTicketActivity, DisconnectionActivity
 * and IssueReportActivity.
 */
public class TicketJobsTest extends AppHarness {

    @Test
    public void raisesTicketForCustomer() {
        // Reaches the ticket tiles from the main screen; new_enq starts the create screen that the
        // rest of the test fills in.
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        click(crm, R.id.new_enq);
        CreateTicketActivity create = next(CreateTicketActivity.class);
        // The first search hit fills the name and the city spinner, which the next two assertions
        // check before any field is typed.
        pickCustomer(create, "Nikhil");
        assertEquals("Nikhil Bhosale", text(create, R.id.et_name));
        assertEquals("Kothrud", ((Spinner) create.findViewById(R.id.sp_city)).getSelectedItem());
        click(create, R.id.iv_area);
        SelectAddressFromListActivity areas = next(SelectAddressFromListActivity.class);
        RecyclerView found = areas.findViewById(R.id.rv_customerList);
        // shown puts a newline after each text, so startsWith("Plot 12\n") holds only when the
        // first text in the list is exactly that area; a first row reading "Plot 120" would not
        // pass.
        waitUntil("areas listed", () -> shown(found).startsWith("Plot 12\n"));
        row(found, 0).performClick();
        // The area picker's choice reaches the create screen only through this hand-back; without
        // it et_area would stay empty.
        returnResult(areas, create);
        assertEquals("Plot 12", text(create, R.id.et_area));
        select(create, R.id.sp_service, "Broadband");
        select(create, R.id.sp_reason, "Slow speed");
        type(create, R.id.et_remark, "Speed drops after 8 pm");
        click(create, R.id.btn_crt_Tckt);
        // The screen finishing is the sign that the save request came back, so the stored row is
        // read only after it.
        waitUntil("ticket saved", create::isFinishing);

        // Reads the newest stored ticket, which is the one just created as long as no other ticket
        // was added after it.
        JsonObject ticket = last("tickets");
        // The toast text is built from the stored ticket number, so the server can assign any
        // number.
        assertTrue(ShadowToast.showedToast("Ticket created: " + ticket.get("ticketNo").getAsString()));
        assertEquals("ACME1005", ticket.get("crmUserId").getAsString());
        assertEquals("Kothrud", ticket.get("location").getAsString());
        assertEquals("Plot 12", ticket.get("area").getAsString());
        assertEquals(4, ticket.get("reasonMasterId").getAsInt());
        assertEquals("NEW", ticket.get("status").getAsString());
        assertEquals("ACME", ticket.get("crmPartner").getAsString());
        assertEquals("ACME-SOUTH", ticket.get("crmReseller").getAsString());
        // the ticket goes to the team of its reason's department, whose member takes it
        assertEquals(2, ticket.get("teamId").getAsInt());
        // The new ticket is found by its number in the list behind the "New" tile, then taken with
        // btn_self.
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "New"), ticket.get("ticketNo").getAsString());
        click(detail, R.id.btn_self);
        waitUntil("assignee shown", () -> "Ravi Kumar".equals(text(detail, R.id.tv_assigned_to)));
        // The created ticket is still the last row, so last reads it again after the
        // self-assignment has updated it.
        assertEquals(1, last("tickets").get("assignToEmpId").getAsInt());
    }

    /** A Cable TV ticket (set-top box, no account) goes to the Cable TV team, whose member takes and starts it. */
    @Test
    public void raisesCableTvTicketAndStartsIt() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        click(crm, R.id.new_enq);
        CreateTicketActivity create = next(CreateTicketActivity.class);
        // Lets the create screen's first loads settle before the Cable TV box is ticked.
        waitForRequests();
        click(create, R.id.cb_isCableTv);
        // Lets whatever ticking the box started finish before the reason spinner is searched.
        waitForRequests();
        select(create, R.id.sp_reason, "No signal");
        type(create, R.id.et_name, "Kiran Mehta");
        type(create, R.id.et_mobile, "9822000099");
        type(create, R.id.et_address, "B-12 Sai Park, Hadapsar");
        type(create, R.id.et_stbNo, "STB-7788");
        type(create, R.id.et_cardNo, "VC-441122");
        type(create, R.id.et_noOfTv, "1");
        click(create, R.id.btn_crt_Tckt);
        waitUntil("ticket saved", create::isFinishing);

        JsonObject ticket = last("tickets");
        // Both the department and the team of a Cable TV ticket are expected to be 4.
        assertEquals(4, ticket.get("departmentMasterId").getAsInt());
        assertEquals(4, ticket.get("teamId").getAsInt());
        String no = ticket.get("ticketNo").getAsString();
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "New"), no);
        click(detail, R.id.btn_self);
        waitUntil("assignee shown", () -> "Ravi Kumar".equals(text(detail, R.id.tv_assigned_to)));
        // The ticket is found under "Assigned" only if the self-assignment moved it out of "New".
        fab(openTicket(openTile(crm, "Assigned"), no), "In Progress");
        UpdateGenericCrmStatusActivity update = next(UpdateGenericCrmStatusActivity.class);
        type(update, R.id.et_remark, "Checking the dish");
        click(update, R.id.btn_done);
        waitUntil("status saved", update::isFinishing);
        assertEquals("INPROGRESS", last("tickets").get("status").getAsString());
    }

    @Test
    public void ticketNeedsCustomerServiceAndReason() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        click(crm, R.id.new_enq);
        CreateTicketActivity create = next(CreateTicketActivity.class);
        // Row count taken before any click; the last assertion compares against it to show that
        // none of the rejected attempts stored a ticket.
        int tickets = StubServer.rows("tickets").size();
        click(create, R.id.btn_crt_Tckt);
        // showedToast matches any toast shown so far, while the later checks read only the latest
        // one.
        assertTrue(ShadowToast.showedToast("Please Select Customer"));
        pickCustomer(create, "Pooja");
        click(create, R.id.btn_crt_Tckt);
        assertEquals("Select Service", ShadowToast.getTextOfLatestToast());
        select(create, R.id.sp_service, "Broadband");
        Spinner reasons = create.findViewById(R.id.sp_reason);
        // Waits for the Broadband reasons to load without picking one, so the next click fails on
        // the reason check alone.
        waitUntil("reasons offered", () -> indexOf(reasons, "Slow speed") > 0);
        click(create, R.id.btn_crt_Tckt);
        assertEquals("Select Reason", ShadowToast.getTextOfLatestToast());
        assertEquals(tickets, StubServer.rows("tickets").size());
    }

    @Test
    public void editsShiftingTicket() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        // Opening the status history from the detail menu records a started intent whose extras
        // carry the ticket.
        fab(openTicket(openTile(crm, "New"), "TKT10012"), "Status History");
        // Nothing opens the edit mode: it is started with the ticket the detail screen hands on.
        Intent history = shadowOf(app()).getNextStartedActivity();
        // Builds the create screen with those same extras, and setup runs it through create, start
        // and resume.
        CreateTicketActivity edit = Robolectric.buildActivity(CreateTicketActivity.class,
                new Intent(app(), CreateTicketActivity.class).putExtras(history.getExtras())).setup().get();
        // The submit button's label shows that the screen came up in edit mode.
        assertEquals("Edit Ticket", text(edit, R.id.btn_crt_Tckt));
        Spinner reseller = edit.findViewById(R.id.sp_crm_reseller);
        // The spinners fill after their requests return, so the test waits for the ticket's own
        // reseller before changing anything.
        waitUntil("ticket's reseller chosen", () -> "ACME-NORTH".equals(String.valueOf(reseller.getSelectedItem())));
        Spinner reason = edit.findViewById(R.id.sp_reason);
        // Also waits for the stored reason, so the edit is saved with the ticket's reason and not
        // with a default.
        waitUntil("ticket's reason chosen", () -> "Shifting".equals(String.valueOf(reason.getSelectedItem())));
        type(edit, R.id.et_remark, "Shift on Saturday morning");
        click(edit, R.id.btn_crt_Tckt);
        waitUntil("ticket updated", edit::isFinishing);
        assertTrue(ShadowToast.showedToast("Ticket updated"));
        // Reads the row by id, since an edit updates an existing row instead of adding a new one.
        assertEquals("Shift on Saturday morning", ticket(12).get("remark").getAsString());
        assertEquals(5, ticket(12).get("reasonMasterId").getAsInt());
    }

    /** A shifting ticket's new-address row shows the address it moves to, not the customer's old one. */
    @Test
    public void showsShiftingTicketsNewAddress() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "New"), "TKT10012");
        // The detail must show the address the ticket moves to, read from the stored ticket.
        assertEquals("G2 Silver Oak, Baner Gaon, Pune", text(detail, R.id.tv_new_address));
    }

    @Test
    public void assignsTicketToSelfAndStartsWork() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        // The container's texts list each tile label followed by its count, so with three NEW rows
        // stored the check needs "New\n3" to appear.
        waitUntil("ticket counts", () -> shown(crm.findViewById(R.id.ll_container)).contains("New\n" + count("status", "NEW")));
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "New"), "TKT10012");
        click(detail, R.id.btn_self);
        // a shifting ticket asks for the charges first
        Dialog charges = ShadowDialog.getLatestDialog();
        ((TextView) charges.findViewById(R.id.et_charge_amount)).setText("500");
        // Assignment goes ahead only after the charge amount is confirmed with btn_ok.
        charges.findViewById(R.id.btn_ok).performClick();
        waitUntil("assignee shown", () -> "Ravi Kumar".equals(text(detail, R.id.tv_assigned_to)));
        // Once the ticket is taken, the self-assign button is hidden so it can't be taken twice.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_self).getVisibility());
        assertEquals("ASSIGNED", ticket(12).get("status").getAsString());
        assertEquals(1, ticket(12).get("assignToEmpId").getAsInt());

        fab(detail, "Status History");
        StatusHistoryActivity history = next(StatusHistoryActivity.class);
        // The history list must already hold the ASSIGNED entry written by the self-assignment.
        assertTrue(shown(history.findViewById(R.id.recyclerView)).contains("ASSIGNED"));

        // Reopened from the "Assigned" tile, whose menu offers "In Progress".
        GenericCrmDetailActivity assigned = openTicket(openTile(crm, "Assigned"), "TKT10012");
        fab(assigned, "In Progress");
        UpdateGenericCrmStatusActivity update = next(UpdateGenericCrmStatusActivity.class);
        type(update, R.id.et_remark, "Reached the site");
        click(update, R.id.btn_done);
        waitUntil("status saved", update::isFinishing);
        assertEquals("INPROGRESS", ticket(12).get("status").getAsString());
        // The remark is kept on the nested currentStatus object, not on the ticket itself.
        assertEquals("Reached the site", ticket(12).getAsJsonObject("currentStatus").get("remark").getAsString());

        // the Installation ticket is soft-closed with a reason of its department
        fab(openTicket(openTile(crm, "In Progress"), "TKT10012"), "Soft Close");
        // The soft-close screen is the same status screen, started for a different status.
        UpdateGenericCrmStatusActivity close = next(UpdateGenericCrmStatusActivity.class);
        select(close, R.id.sp_reason, "Work done, customer to confirm");
        type(close, R.id.et_remark, "Connection shifted");
        click(close, R.id.btn_done);
        waitUntil("ticket soft closed", close::isFinishing);
        assertEquals("SOFT_CLOSED", ticket(12).get("status").getAsString());
        // The chosen closing reason replaces the ticket's reason id.
        assertEquals(22, ticket(12).get("reasonMasterId").getAsInt());
    }

    @Test
    public void followUpNeedsReasonAndRemark() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "In Progress"), "TKT10003");
        fab(detail, "Follow Up");
        UpdateGenericCrmStatusActivity followUp = next(UpdateGenericCrmStatusActivity.class);
        // With nothing filled in, the reason is checked first.
        click(followUp, R.id.btn_done);
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());
        select(followUp, R.id.sp_reason, "Material awaited");
        // With a reason but no remark, the remark check fails next; nothing is stored until both
        // are given.
        click(followUp, R.id.btn_done);
        assertEquals("Please Enter Remark", ShadowToast.getTextOfLatestToast());
        type(followUp, R.id.et_remark, "Splicing kit expected tomorrow");
        click(followUp, R.id.btn_done);
        waitUntil("follow up saved", followUp::isFinishing);
        // The follow-up is stored in its own collection, linked by genericCrmId to ticket 3 with
        // reason id 11.
        JsonObject saved = last("ticketFollowUps");
        assertEquals(3, saved.get("genericCrmId").getAsInt());
        assertEquals(11, saved.get("reasonMasterId").getAsInt());

        // A fresh detail is opened, so the history list is loaded after the follow-up was saved.
        fab(openTicket(openTile(crm, "In Progress"), "TKT10003"), "FollowUP History");
        GenericCrmFollowUpHistoryActivity history = next(GenericCrmFollowUpHistoryActivity.class);
        assertTrue(shown(history.findViewById(R.id.recyclerView)).contains("Splicing kit expected tomorrow"));
    }

    @Test
    public void movesTicketToAnotherReason() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "Assigned"), "TKT10002");
        fab(detail, "Edit");
        EditReasonActivity edit = next(EditReasonActivity.class);
        // The new reason is picked on its own screen, not on the create screen.
        select(edit, R.id.sp_reason, "Shifting");
        click(edit, R.id.btn_done);
        waitUntil("reason saved", edit::isFinishing);
        // The new reason also moves the ticket to that reason's department and puts it back to
        // NEW.
        assertEquals(5, ticket(2).get("reasonMasterId").getAsInt());
        assertEquals(1, ticket(2).get("departmentMasterId").getAsInt());
        assertEquals("NEW", ticket(2).get("status").getAsString());
    }

    @Test
    public void closesTicketWithCustomerOtp() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "In Progress"), "TKT10013");
        fab(detail, "Close");
        UpdateGenericCrmStatusActivity close = next(UpdateGenericCrmStatusActivity.class);
        select(close, R.id.sp_reason, "Link restored");
        type(close, R.id.et_remark, "Patch cord replaced");
        click(close, R.id.btn_done);
        // With reason and remark given, the proof image is checked next, before any OTP is asked
        // for.
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

        click(close, R.id.iv_img);
        // Takes the camera intent the image view started for a result, without running any camera.
        ShadowActivity.IntentForResult camera = shadowOf(close).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Returns a 320 by 240 bitmap under the "data" extra as the camera's result.
        shadowOf(close).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        // Done is clicked again on each check until the latest dialog is the one holding
        // et_dlg_otp, since the OTP dialog may not appear on the first click.
        waitUntil("OTP asked", () -> {
            click(close, R.id.btn_done);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_dlg_otp) != null;
        });
        Dialog otp = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.btn_ok).performClick();
        // OK with the OTP field empty is rejected with a toast and leaves the dialog open.
        assertEquals("Enter Otp", ShadowToast.getTextOfLatestToast());
        // The toast count is taken first, so the wait ends on a new toast and not on the "Enter
        // Otp" one.
        int toasts = ShadowToast.shownToastCount();
        otp.findViewById(R.id.btn_send_otp).performClick();
        waitUntil("OTP sent", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Otp is sent to User", ShadowToast.getTextOfLatestToast());
        ((TextView) otp.findViewById(R.id.et_dlg_otp)).setText(StubServer.lastOtp("9822000003"));
        otp.findViewById(R.id.btn_ok).performClick();
        waitUntil("ticket closed", close::isFinishing);

        assertEquals("CLOSED", ticket(13).get("status").getAsString());
        assertEquals(19, ticket(13).get("reasonMasterId").getAsInt());
        // The uploaded proof image is stored as a URL that contains "/files/".
        assertTrue(ticket(13).get("proofImageUrl").getAsString().contains("/files/"));
    }

    @Test
    public void collectsDevicesAgainstTicket() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "Inventory To Collect"), "TKT10007");
        fab(detail, "Collect Inv");
        InventoryCollectionActivity collect = next(InventoryCollectionActivity.class);
        RecyclerView items = collect.findViewById(R.id.recyclerView);
        // Waits until the customer's device list holds exactly one item.
        waitUntil("customer's devices", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
        assertTrue(shown(items).contains("HW-ONT-0902"));
        waitForRequests(); // the conditions offered in the pop-up
        // Selecting the row opens a dialog that asks for the device's condition.
        row(items, 0).findViewById(R.id.iv_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's spinner is chosen directly, since it is not in the activity's view tree.
        select(dialog.findViewById(R.id.sp_product_condition), "Working");
        dialog.findViewById(R.id.btn_ok).performClick();
        click(collect, R.id.btn_assign);
        waitUntil("devices collected", collect::isFinishing);
        // The detail finishes once it receives the collection screen's result.
        returnResult(collect, detail);
        waitUntil("ticket updated", detail::isFinishing);

        JsonObject collected = last("collections");
        assertEquals(7, collected.get("genericCrmId").getAsInt());
        assertEquals("Working", collected.get("itemCondition").getAsString());
        // Collecting marks the ticket's inventory collection as CLOSED.
        assertEquals("CLOSED", ticket(7).get("invCollectionStatus").getAsString());

        // the collected device is not offered again; "Add" takes an unlisted one
        InventoryCollectionActivity again = Robolectric.buildActivity(InventoryCollectionActivity.class, collect.getIntent()).setup().get();
        waitUntil("nothing left to collect", () -> again.findViewById(R.id.btn_add).isShown());
        // With no device left, the list is hidden and only the Add button shows.
        assertFalse(again.findViewById(R.id.recyclerView).isShown());
    }

    @Test
    public void collectingNeedsADevice() {
        GenericCrmActivity crm = openHomeItem(login(), "Generic CRM", GenericCrmActivity.class);
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "Inventory To Collect"), "TKT10007");
        fab(detail, "Collect Inv");
        InventoryCollectionActivity collect = next(InventoryCollectionActivity.class);
        // Row count taken before clicking, to show that the rejected click stores nothing.
        int collected = StubServer.rows("collections").size();
        click(collect, R.id.btn_assign);
        assertEquals("Select Atleast 1 inventory to return", ShadowToast.getTextOfLatestToast());
        assertEquals(collected, StubServer.rows("collections").size());
    }

    @Test
    public void listsAdminPanelTickets() {
        login();
        // Started directly with the "from screen" extra, which here brings up the dashboard icon
        // and lists tiles through APTicketsActivity.
        GenericCrmActivity crm = Robolectric.buildActivity(GenericCrmActivity.class,
                new Intent(app(), GenericCrmActivity.class).putExtra("from screen", 28)).setup().get();
        assertEquals(View.VISIBLE, crm.findViewById(R.id.iv_dashboard).getVisibility());
        // The tile opens APTicketsActivity instead of the usual list, while tickets still open in
        // GenericCrmDetailActivity.
        GenericCrmDetailActivity detail = openTicket(openTile(crm, "New", APTicketsActivity.class), "TKT10012");
        assertEquals("Shifting", text(detail, R.id.tv_reason));
        assertEquals("Anita Shah", text(detail, R.id.tv_name));
    }

    @Test
    public void startsWorkFromAdminPanelTicket() {
        login();
        // Started by ticket id and "from screen" extra only; the detail loads the ticket itself.
        APTicketsDetailActivity detail = Robolectric.buildActivity(APTicketsDetailActivity.class,
                new Intent(app(), APTicketsDetailActivity.class).putExtra("generic_crm_id", 5).putExtra("from screen", 51))
                .setup().get();
        waitUntil("ticket shown", () -> "TKT10005".equals(text(detail, R.id.tv_tck_no)));
        assertEquals("No signal", text(detail, R.id.tv_reason));
        fab(detail, "In Progress");
        UpdateGenericCrmStatusActivity update = next(UpdateGenericCrmStatusActivity.class);
        type(update, R.id.et_remark, "Checking the set top box");
        click(update, R.id.btn_done);
        waitUntil("status saved", update::isFinishing);
        returnResult(update, detail);
        // Checked straight after the hand-back without waiting, so receiving the result finishes
        // the detail at once.
        assertTrue(detail.isFinishing());
        assertEquals("INPROGRESS", ticket(5).get("status").getAsString());
    }

    /**
     * A ticket whose department the server no longer holds still offers "Soft Close": on the A.P. detail opened in
     * progress (60) and in follow-up (52), and on the Generic CRM detail in progress and in follow-up.
     */
    @Test
    public void offersSoftCloseForTicketWithoutItsDepartment() {
        MainActivity main = login();
        // Points the stored rows with ids 4, 5 and 13 at department 99 before any screen loads
        // them.
        for (int i = 0; i < StubServer.rows("tickets").size(); i++)
            if (List.of(4, 5, 13).contains(StubServer.stored("tickets", i).get("id").getAsInt()))
                StubServer.stored("tickets", i).addProperty("departmentMasterId", 99);
        // One detail screen per "from screen" code, each for ticket 5.
        for (int screen : new int[]{60, 52}) {
            APTicketsDetailActivity detail = Robolectric.buildActivity(APTicketsDetailActivity.class,
                    new Intent(app(), APTicketsDetailActivity.class).putExtra("generic_crm_id", 5).putExtra("from screen", screen))
                    .setup().get();
            waitUntil("ticket shown", () -> "TKT10005".equals(text(detail, R.id.tv_tck_no)));
            fab(detail, "Soft Close");
            // Only the status the action hands to the update screen is checked; that screen is
            // never completed.
            assertEquals("SOFT_CLOSED", next(UpdateGenericCrmStatusActivity.class).getIntent().getStringExtra("generic_crm_status"));
        }
        GenericCrmActivity crm = openHomeItem(main, "Generic CRM", GenericCrmActivity.class);
        // Each pair is a tile label and a ticket listed under it.
        for (String[] tileAndTicket : new String[][]{{"In Progress", "TKT10013"}, {"FollowUp", "TKT10004"}}) {
            fab(openTicket(openTile(crm, tileAndTicket[0]), tileAndTicket[1]), "Soft Close");
            assertEquals("SOFT_CLOSED", next(UpdateGenericCrmStatusActivity.class).getIntent().getStringExtra("generic_crm_status"));
        }
    }

    @Test
    public void requestsDisconnectionWithReasonAndRemark() {
        login();
        // GPS and the location service are set up before the screen is built.
        locationTracked();
        CustomerAccountData customer = new CustomerAccountData();
        customer.setUserID("ACME1004");
        // The Parcelable cast picks the Parcelable putExtra overload; the customer carries only
        // its user id.
        DisconnectionActivity disconnect = Robolectric.buildActivity(DisconnectionActivity.class,
                new Intent(app(), DisconnectionActivity.class).putExtra("customer_account_data", (Parcelable) customer)).setup().get();
        Spinner reasons = disconnect.findViewById(R.id.spinr);
        waitUntil("reasons offered", () -> indexOf(reasons, "Financial reasons") > 0);
        click(disconnect, R.id.btn_submit);
        // With no reason chosen, submitting is refused before the remark is checked.
        assertEquals("Please select Issue", ShadowToast.getTextOfLatestToast());
        select(reasons, "Financial reasons");
        click(disconnect, R.id.btn_submit);
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        type(disconnect, R.id.et_remark, "Cannot pay for three months");
        click(disconnect, R.id.btn_submit);
        waitUntil("request saved", disconnect::isFinishing);

        // Disconnection requests are stored as new rows in their own collection.
        JsonObject request = last("disconnectionTickets");
        assertEquals("ACME1004", request.get("crmUserId").getAsString());
        assertEquals("Financial reasons", request.get("reason").getAsString());
        assertEquals("NEW", request.get("status").getAsString());
    }

    @Test
    public void reportsConnectionIssue() {
        login();
        locationTracked();
        CustomerAccountData customer = new CustomerAccountData();
        customer.setUserID("CRM2002");
        // Started with the broadband flag and a "from screen" code, and stored with crmType "CRM".
        IssueReportActivity report = Robolectric.buildActivity(IssueReportActivity.class, new Intent(app(), IssueReportActivity.class)
                .putExtra("customer_account_data", (Parcelable) customer).putExtra("from screen", 2).putExtra("isCrmBroadband", true))
                .setup().get();
        select(report, R.id.spinr, "Frequent disconnection");
        type(report, R.id.et_remark, "Drops every hour");
        click(report, R.id.btn_submit);
        waitUntil("issue saved", report::isFinishing);

        JsonObject issue = last("disconnectionTickets");
        // The issue is stored in the same collection as disconnections and told apart by its type.
        assertEquals("CONNECTION_ISSUE", issue.get("type").getAsString());
        assertEquals("CRM2002", issue.get("crmUserId").getAsString());
        assertEquals("CRM", issue.get("crmType").getAsString());
        assertEquals("Frequent disconnection", issue.get("reason").getAsString());
    }

    @Test
    public void showsTicketDashboard() {
        GenericCrmDashbaordActivity dashboard = openHomeItem(login(), "A.P. Tickets", GenericCrmDashbaordActivity.class);
        String all = String.valueOf(StubServer.rows("tickets").size());
        // Waits until the total equals the number of stored tickets; the new and assigned counts
        // are then compared with counts taken from the stored rows.
        waitUntil("department-wise totals", () -> all.equals(text(dashboard, R.id.tv_all)));
        assertEquals(String.valueOf(count("status", "NEW")), text(dashboard, R.id.tv_new));
        assertEquals(String.valueOf(count("status", "ASSIGNED")), text(dashboard, R.id.tv_assigned));

        // Switches to the team-wise view before asking for its detail rows.
        click(dashboard, R.id.ll_teamWise);
        click(dashboard, R.id.btn_showDetail);
        RecyclerView rows = dashboard.findViewById(R.id.recyclerView);
        // Two team rows are expected before the filter is applied.
        waitUntil("team-wise rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_recyclerView).getVisibility());
        assertTrue(shown(rows).contains("Pune Support Team"));

        click(dashboard, R.id.ll_filter);
        MultipleSelectList filter = next(MultipleSelectList.class);
        RecyclerView names = filter.findViewById(R.id.rv_location2);
        // Lays the list out so that row 1 has a bound view to click.
        shown(names);
        row(names, 1).findViewById(R.id.iv_select).performClick();
        click(filter, R.id.btn_apply);
        returnResult(filter, dashboard);
        // After the hand-back only the one selected name's row remains, and view_filter shows that
        // a filter is active.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.view_filter).getVisibility());
    }

    /** Requests still running are answered here, not in the next test. */
    // ---------------------------------------------------------------- steps

    /** The device's GPS is on and the app's location service runs. */
    protected static void locationTracked() {
        // Turns the GPS provider on in the shadow location manager.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityManager.RunningServiceInfo tracker = new ActivityManager.RunningServiceInfo();
        tracker.service = new ComponentName(app(), LocationMonitoringService.class);
        // Reports LocationMonitoringService as running, which is the only running service the
        // shadow activity manager then lists.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(tracker));
    }

    /** Customer picked through the customer search screen. */
    protected static void pickCustomer(CreateTicketActivity create, String name) {
        click(create, R.id.iv_user);
        NewCustomerAccountListActivity search = next(NewCustomerAccountListActivity.class);
        type(search, R.id.edtTxt_search, name);
        click(search, R.id.btn_searchFromAll);
        RecyclerView found = search.findViewById(R.id.rv_customerList);
        // Searching all customers fills the list after a request, so the first row is clicked only
        // once one exists.
        waitUntil("customers found", () -> found.getAdapter().getItemCount() > 0);
        row(found, 0).performClick();
        returnResult(search, create);
        // Lays the city spinner out and runs the pending main-looper tasks, so the fields the
        // returned customer fills are set before the caller reads them.
        shown(create.findViewById(R.id.sp_city));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tile of the ticket screen ("New", "Assigned", ...) opens its ticket list. */
    protected static AllGenericCrmActivity openTile(GenericCrmActivity crm, String label) {
        // Tiles open AllGenericCrmActivity unless the caller names another list class.
        return openTile(crm, label, AllGenericCrmActivity.class);
    }

    protected static <T extends Activity> T openTile(GenericCrmActivity crm, String label, Class<T> list) {
        ViewGroup tiles = crm.findViewById(R.id.ll_container);
        // Waits until the label appears as a whole text among the tiles, then finds that tile with
        // an exact match on tv_name.
        waitUntil("tile " + label, () -> shown(tiles).contains(label + "\n"));
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (label.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
                // rl_main takes the click; clicking the tile view itself is not used.
                tile.findViewById(R.id.rl_main).performClick();
                return next(list);
            }
        }
        fail("no tile " + label);
        // Reached only after fail has thrown; it is there so the method compiles.
        return null;
    }

    protected static GenericCrmDetailActivity openTicket(Activity list, String ticketNo) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for the number anywhere in the list, then looks for the row holding it.
        waitUntil("ticket " + ticketNo + " listed", () -> shown(rows).contains(ticketNo));
        // Only rows laid out by shown are children, so the ticket must fall within the 4000-pixel
        // height that shown lays out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).contains(ticketNo)) {
                rows.getChildAt(i).performClick();
                GenericCrmDetailActivity detail = next(GenericCrmDetailActivity.class);
                // Returns only once the detail shows the requested ticket number, so callers can
                // use its menu at once.
                waitUntil("ticket " + ticketNo + " shown", () -> ticketNo.equals(text(detail, R.id.tv_tck_no)));
                return detail;
            }
        }
        fail("no row " + ticketNo);
        return null;
    }

    /** Opens the detail screen's action menu and picks an action. */
    protected static void fab(Activity detail, String label) {
        // rfab_menu opens the actions as an alert dialog; its items are matched by label.
        click(detail, R.id.rfab_menu);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] labels = shadowOf(menu).getItems();
        for (int i = 0; i < labels.length; i++) {
            if (label.contentEquals(labels[i])) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // The failure message lists the labels offered, showing which actions the screen had.
        fail("no action " + label + " in " + java.util.Arrays.toString(labels));
    }

    protected static void select(Activity a, int id, String item) {
        Spinner spinner = a.findViewById(id);
        // Lets pending requests finish, then waits until the item is offered, since spinners fill
        // after their requests.
        waitForRequests();
        waitUntil(item + " offered", () -> indexOf(spinner, item) >= 0);
        select(spinner, item);
    }

    protected static void select(Spinner spinner, String item) {
        int i = indexOf(spinner, item);
        assertTrue(item + " offered", i >= 0);
        // setSelection by index, followed by a layout and a looper idle, so the spinner's
        // selection listener runs before the caller goes on.
        spinner.setSelection(i);
        shown(spinner);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 both when the adapter isn't set yet and when no item's toString equals the text.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (item.equals(spinner.getAdapter().getItem(i).toString())) return i;
        return -1;
    }

    /**
     * Looks a ticket up by its stored id, not by its position or ticket number.
     */
    protected static JsonObject ticket(int id) {
        for (JsonObject row : StubServer.rows("tickets"))
            if (row.get("id").getAsInt() == id) return row;
        fail("no ticket " + id);
        return null;
    }

    /**
     * Fails with the collection's name when it is empty; otherwise returns the row added last.
     */
    protected static JsonObject last(String collection) {
        List<JsonObject> rows = StubServer.rows(collection);
        assertTrue("no " + collection, rows.size() > 0);
        return rows.get(rows.size() - 1);
    }

    protected static View row(RecyclerView list, int position) {
        shown(list);
        // The list is laid out first, because findViewHolderForAdapterPosition gives null for a
        // position that has no bound view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the result the finished activity set back to the activity that started it. */
    protected static void returnResult(Activity finished, Activity caller) {
        // The finished activity must already be finishing; its result code and result intent are
        // then handed to the caller.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The texts a list or layout shows, after laying it out. */
    protected static String shown(View view) {
        // Measures at exactly 1080 pixels wide and at most 4000 high, then lays the view out at
        // its measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks the tree depth first, adding each TextView's text (buttons and edit fields included)
     * followed by a newline.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    protected static String text(Activity a, int id) {
        // Throws if the id is not a TextView in this activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts stored tickets whose value under the key equals the given text; rows without the key
     * are skipped.
     */
    protected static int count(String key, String value) {
        int n = 0;
        for (JsonObject row : StubServer.rows("tickets"))
            if (row.has(key) && value.equals(row.get(key).getAsString())) n++;
        return n;
    }
}
