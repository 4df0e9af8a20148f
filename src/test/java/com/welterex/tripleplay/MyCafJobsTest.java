/*
 * Robolectric UI tests drive the app's CAF screens (My CAFs, sub-CAFs, CAF edit and assigned CAFs)
 * against StubServer, whose stored rows they seed before a screen opens and read back afterwards
 * to see what the app saved. Each test logs in and walks from home through the screens using the
 * step helpers at the bottom, which build on one another: openEditForm starts from openMyCafs, and
 * openPendingInstallation checks the default assigned counts on the way. Robolectric neither
 * delivers results of finished screens nor lays out lists by itself, so returnResult, row and
 * scrollToEnd do that by hand. Edits to stored rows must happen before the screen that requests
 * them is opened.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddPaymentActivity;
import com.welterex.tripleplay.activities.AssignedCafActivity;
import com.welterex.tripleplay.activities.ChangeWorkStatusActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormContainerActivity;
import com.welterex.tripleplay.activities.FilterActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.WebViewActivity;
import com.welterex.tripleplay.activities.crm.MyCafActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** My CAFs, edit and re-submit a CAF, assigned CAFs. */
public class MyCafJobsTest extends AppHarness {

    /** Home "My CAFS" lists the CAFs, searches them locally and filters them on the server. */
    @Test
    public void listsSearchesAndFiltersMyCafs() {
        // Seven is the number of CAFs the stub holds for the logged-in employee; every test here
        // that adds no copies waits for that count.
        MyCafActivity myCafs = openMyCafs();
        RecyclerView list = myCafs.findViewById(R.id.recyclerView);
        waitUntil("my CAFs", () -> list.getAdapter().getItemCount() == 7);

        // The count is asserted right after typing, with no wait, so the search filters the
        // already loaded rows without a server round trip.
        type(myCafs, R.id.edtTxt_search, "ghosh");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shreya Ghosh", text(row(list, 0), R.id.tv_name));
        // Clearing the search first brings back all seven rows, so the server filter below is not
        // narrowed by the local search.
        type(myCafs, R.id.edtTxt_search, "");

        click(myCafs, R.id.ll_filter);
        FilterActivity filter = next(FilterActivity.class);
        pickFilter(filter, "CAF No");
        type(filter, R.id.et_filter_value, "CAF100003");
        click(filter, R.id.btn_apply);
        // The filter screen's result reaches My CAFs only through returnResult; after that the
        // list is reloaded from the server, hence the wait.
        returnResult(myCafs, filter);
        waitUntil("filtered list", () -> list.getAdapter().getItemCount() == 1
                && "Manoj Thakur".equals(text(row(list, 0), R.id.tv_name)));
        // The filter marker stays visible while a server filter is applied.
        assertEquals(View.VISIBLE, myCafs.findViewById(R.id.view_filter).getVisibility());
    }

    /** A search that matches none of the CAFs loaded brings the next page and shows only its matches. */
    @Test
    public void searchesTheNextPageOfMyCafs() {
        // Twenty copies plus the seven seeded CAFs make 27, so the first page of 20 holds only
        // copies and Shreya Ghosh sits on page 2.
        addCopiesOf("Arjun Kale", 20);
        MyCafActivity myCafs = openMyCafs();
        RecyclerView list = myCafs.findViewById(R.id.recyclerView);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        type(myCafs, R.id.edtTxt_search, "ghosh");
        // No loaded row matches "ghosh", so the search must ask the server for page 2; the request
        // is found in the stub's log of served URLs.
        waitUntil("next page asked for", () -> StubServer.served().stream().anyMatch(r -> r.contains("/customers/all?employeeId=1&page=2")));
        // Waiting for the page 2 answer before asserting keeps a late reply from changing the
        // count afterwards.
        waitForRequests();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shreya Ghosh", text(row(list, 0), R.id.tv_name));
    }

    /** After scrolling to the third page of "My CAF", a return from add payment lists the CAFs again from the first page. */
    @Test
    public void returnFromAddPaymentListsMyCafsFromTheFirstPage() {
        // Forty copies plus seven seeded CAFs make 47, which pages of 20 split into 20, 40 and
        // then 47 rows as the test scrolls.
        addCopiesOf("Arjun Kale", 40);
        ActivityContainer myCafs = openMyCafFragment(login());
        ListView list = myCafs.findViewById(R.id.caf_list);
        waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        scrollToEnd(list);
        waitUntil("second page", () -> list.getAdapter().getCount() == 40);
        scrollToEnd(list);
        waitUntil("third page", () -> list.getAdapter().getCount() == 47);
        // Row 46 is the last of the 47, so the add-payment screen is opened from the third page.
        list.getAdapter().getView(46, null, list).findViewById(R.id.btn_add).performClick();
        AddPaymentActivity payment = next(AddPaymentActivity.class);
        payment.finish();
        // The finished payment screen's result must be handed back for the fragment to react to
        // the return.
        returnResult(myCafs, payment);
        waitUntil("CAFs listed again", () -> list.getAdapter().getCount() > 0);
        waitForRequests();
        // Twenty rows, not 47, shows the list was rebuilt from page 1 instead of keeping the three
        // pages; waitForRequests above rules out a later page arriving after the check.
        assertEquals(20, list.getAdapter().getCount());
        // The copies are the newest CAFs, so the first page begins with one of them.
        assertEquals("Arjun Kale", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
    }

    /** HomeFragment "My CAF" -> a CAF's sub-CAFs -> generate, view and download the sub-CAF's PDF. */
    @Test
    public void showsSubCafsAndGeneratesViewsAndDownloadsPdf() {
        ActivityContainer myCafs = openMyCafFragment(login());
        ListView list = myCafs.findViewById(R.id.caf_list);
        waitUntil("my CAFs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);

        menuOf(rowNamed(list, "Rohit Saxena"), R.id.action_show_subcaf);
        ActivityContainer subCafs = next(ActivityContainer.class);
        ListView subList = subCafs.findViewById(R.id.caf_list);
        waitUntil("sub-CAFs", () -> subList.getAdapter() != null && subList.getAdapter().getCount() == 1);
        View subRow = subList.getAdapter().getView(0, null, subList);
        assertEquals("CAF100005-1", text(subRow, R.id.tv_cafNumber));
        assertEquals("Rohit Saxena", text(subRow, R.id.tv_name));
        // The current adapter is kept so that a new adapter instance can later show the sub-CAF
        // list was reloaded after the PDF was made.
        ListAdapter before = subList.getAdapter();
        menuOf(subRow, R.id.action_generate_pdf);
        waitForToast("PDF Generated");
        // The PDF URL is read from the stored sub-CAF, which the generate request filled in.
        String pdfUrl = StubServer.rows("subCafs").get(0).get("pdfUrl").getAsString();
        assertTrue(pdfUrl.endsWith(".pdf"));

        // The view-PDF item is taken from a row of the reloaded list, whose data carries the new
        // PDF URL.
        waitUntil("sub-CAFs reloaded", () -> subList.getAdapter() != before);
        menuOf(subList.getAdapter().getView(0, null, subList), R.id.action_view_pdf);
        WebViewActivity web = next(WebViewActivity.class);
        // The WebView is expected to load the Drive viewer prefix followed by the raw PDF URL.
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + pdfUrl,
                shadowOf((WebView) web.findViewById(R.id.webViewPDF)).getLastLoadedUrl());
        shadowOf(web).clickMenuItem(R.id.action_download);
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow records each enqueued request, so one request means
        // the download menu item queued exactly this file.
        waitUntil("download queued", () -> shadowOf(dm).getRequestCount() == 1);
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(pdfUrl, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // the finished download opens the list of downloads
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The shadow request's status is set to successful before the completion broadcast, as the
        // system would have it when the file is done.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper runs the broadcast receiver before the next started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app()).getNextStartedActivity().getAction());
    }

    /** My CAFs checks: an empty filter value, and a search that finds nothing. */
    @Test
    public void refusesEmptyFilterAndReportsNoCafFound() {
        MainActivity main = login();
        openHomeItem(main, "My CAFS");
        MyCafActivity myCafs = next(MyCafActivity.class);
        click(myCafs, R.id.ll_filter);
        FilterActivity filter = next(FilterActivity.class);
        // Only the field is ticked; no value is typed, so applying must be refused.
        pickFilter(filter, "NAME");
        click(filter, R.id.btn_apply);
        assertEquals("Please Select filter", ShadowToast.getTextOfLatestToast());
        // The refused filter screen stays open rather than returning an empty filter.
        assertFalse(filter.isFinishing());

        // The same logged-in MainActivity is reused to reach the fragment list, which has its own
        // search box.
        ActivityContainer fragmentList = openMyCafFragment(main);
        ListView list = fragmentList.findViewById(R.id.caf_list);
        waitUntil("my CAFs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        type(fragmentList, R.id.edtTxt_search, "nobody");
        assertEquals("No Caf Found", ShadowToast.getTextOfLatestToast());
        // A search with no match both toasts and shows the empty view over the list.
        assertEquals(View.VISIBLE, fragmentList.findViewById(R.id.tv_empty_view).getVisibility());
    }

    /** A CAF whose customer names an authorised signatory: the form keeps the customer's own middle name. */
    @Test
    public void editFormKeepsTheCustomersMiddleNameBesideTheSignatorysAndCoordinators() {
        JsonObject details = null;
        // The loop has no upper bound; it stops at the first stored customer named Shreya Ghosh,
        // which the seed data contains.
        for (int i = 0; details == null; i++)
            if ("Shreya Ghosh".equals(StubServer.stored("customers", i).get("name").getAsString()))
                details = StubServer.stored("customers", i).getAsJsonObject("metaInfo").getAsJsonObject("customerJson").getAsJsonObject("customerDetails");
        // The stored record is changed before the edit form opens, so the app loads these names;
        // the customer, signatory and coordinator each get a different middle name so the form
        // field shows whose name it took.
        details.getAsJsonObject("customerName").addProperty("middleName", "Rani");
        JsonObject signatory = new JsonObject();
        signatory.addProperty("firstName", "Anil");
        signatory.addProperty("middleName", "Kumar");
        signatory.addProperty("lastName", "Ghosh");
        details.add("authorizedName", signatory);
        JsonObject coordinator = new JsonObject();
        coordinator.addProperty("firstName", "Sunita");
        coordinator.addProperty("middleName", "Devi");
        coordinator.addProperty("lastName", "Rao");
        details.add("coordinatorName", coordinator);
        // The My CAFs row now shows the full name with the new middle name, so the row is found by
        // that name.
        CustomerAgreementFormContainerActivity form = openEditForm("Shreya Rani Ghosh");
        assertEquals("Rani", text(form.getWindow().getDecorView(), R.id.et_middle_name));
    }

    /** My CAFs ⋮ "Edit plan" -> the CAF's plans, form, photos, documents, charges, service type, signature -> re-submitted. */
    @Test
    public void editsAndResubmitsCaf() {
        CustomerAgreementFormContainerActivity form = openEditForm("Shreya Ghosh");
        assertEquals("Shreya", text(form.getWindow().getDecorView(), R.id.et_first_name));
        // Photo capture and proof upload reuse the static steps of the new-CAF tests.
        NewCafJobsTest.takePhoto(form, R.id.iv_customer_photo);
        NewCafJobsTest.takePhoto(form, R.id.iv_emp_photo);
        type(form, R.id.et_father_husband_name, "Ramesh Ghosh");
        // Two Next clicks pass the form's pages; the father's name typed above is what the first
        // page requires.
        click(form, R.id.btn_next);
        click(form, R.id.btn_next);

        NewCafJobsTest.uploadProofs("Aadhar Card", "Electricity Bill");
        ActivityContainer charges = next(ActivityContainer.class);
        assertEquals("Total Amount : Rs. 707", text(charges.getWindow().getDecorView(), R.id.tv_total_amount));
        click(charges, R.id.submit);
        ActivityContainer serviceType = next(ActivityContainer.class);
        // The service type comes preselected from the CAF being edited.
        assertEquals("FTTH", ((Spinner) serviceType.findViewById(R.id.sp_serviceType)).getSelectedItem());
        type(serviceType, R.id.et_deposite, "500");
        click(serviceType, R.id.next);

        // The signature is reused and the registered number is unchanged: the CAF goes straight back.
        next(ActivityContainer.class);
        // Landing on MainActivity shows the flow ended without asking for a new signature.
        next(MainActivity.class);
        JsonObject edited = caf("Shreya Ghosh");
        JsonObject customerJson = edited.getAsJsonObject("metaInfo").getAsJsonObject("customerJson");
        assertEquals("Ramesh Ghosh", customerJson.getAsJsonObject("customerDetails").get("fatherName").getAsString());
        assertEquals(500, customerJson.getAsJsonObject("crmCustomerDetails").get("depositeAmount").getAsInt());
        assertEquals(1206.82, edited.get("totalAmount").getAsDouble(), 0.001);
        // Still seven customers: the edit updates the stored CAF instead of adding a new one.
        assertEquals(7, StubServer.rows("customers").size());
        List<JsonObject> audit = StubServer.rows("activities");
        // The last audit row records the edit.
        assertEquals("CAF EDIT", audit.get(audit.size() - 1).get("activityTitle").getAsString());
    }

    /** Edit check: the prefilled form still asks for what the CAF lacks (here the father's name). */
    @Test
    public void refusesEditedCafWithoutFatherName() {
        CustomerAgreementFormContainerActivity form = openEditForm("Arjun Kale");
        // Arjun Kale's CAF has no father's name, so the prefilled first page still refuses Next.
        click(form, R.id.btn_next);
        assertEquals("Please enter father name", ShadowToast.getTextOfLatestToast());
        // The pager stays on page 0 when the check fails.
        assertEquals(0, ((ViewPager) form.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A customer with more sub-CAFs than a page holds: the end of the list brings the next page below the first. */
    @Test
    public void pagesThroughSubCafs() {
        JsonObject subCaf = StubServer.rows("subCafs").get(0);
        // The id is removed before copying so that none of the 24 copies carries the original
        // sub-CAF's id.
        subCaf.remove("id");
        // One seeded sub-CAF plus 24 copies make 25, which pages of 20 split into 20 and then 5.
        for (int i = 0; i < 24; i++) StubServer.save("subCafs", subCaf.deepCopy());
        ActivityContainer myCafs = openMyCafFragment(login());
        ListView list = myCafs.findViewById(R.id.caf_list);
        waitUntil("my CAFs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        menuOf(rowNamed(list, "Rohit Saxena"), R.id.action_show_subcaf);
        ListView subList = next(ActivityContainer.class).findViewById(R.id.caf_list);
        waitUntil("first page", () -> subList.getAdapter() != null && subList.getAdapter().getCount() == 20);
        scrollToEnd(subList);
        waitUntil("second page", () -> subList.getAdapter().getCount() == 25);
        // A second scroll at the end must not bring a third page; after all requests finish the
        // count is still 25.
        scrollToEnd(subList);
        waitForRequests();
        assertEquals(25, subList.getAdapter().getCount());
    }

    /** Home "Assigend CAFs" -> counts -> Pending Installation list -> follow-up, then status "Done". */
    @Test
    public void followsUpAndCompletesAssignedCaf() {
        ActivityContainer queue = openPendingInstallation();
        ListView list = queue.findViewById(R.id.caf_list);

        // The pending-installation list holds only Manoj Thakur's CAF, so row 0 is his.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_followup).performClick();
        ChangeWorkStatusActivity followUp = next(ChangeWorkStatusActivity.class);
        Spinner reasons = followUp.findViewById(R.id.sp_work_status);
        // Four is the number of follow-up reasons the stub serves.
        waitUntil("follow-up reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        select(reasons, "Customer not available");
        type(followUp, R.id.et_status_remark, "Will come on Monday");
        click(followUp, R.id.btn_done);
        // The follow-up screen finishes only after its save succeeds, so waiting for that ensures
        // the row exists in the stub.
        waitUntil("follow-up saved", followUp::isFinishing);
        JsonObject saved = StubServer.rows("followUps").get(0);
        assertEquals("Customer not available", saved.get("reason").getAsString());
        assertEquals("Will come on Monday", saved.get("remark").getAsString());
        // Handing the result back makes the queue reload, hence the wait for its row.
        returnResult(queue, followUp);

        waitUntil("row", () -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_change_work_status).performClick();
        // Changing the work status first asks about inventory in a dialog; answering yes opens the
        // status screen.
        Dialog inventoryAsked = ShadowDialog.getLatestDialog();
        inventoryAsked.findViewById(R.id.btn_yes).performClick();
        ChangeWorkStatusActivity workStatus = next(ChangeWorkStatusActivity.class);
        select(workStatus.findViewById(R.id.sp_work_status), "Done");
        type(workStatus, R.id.et_status_remark, "Router installed");
        click(workStatus, R.id.btn_done);
        waitUntil("status changed", workStatus::isFinishing);
        returnResult(queue, workStatus);
        // The inventory status is posted after the work status, so waiting for it ensures both
        // updates are stored.
        waitUntil("inventory status posted", () -> caf("Manoj Thakur").has("inventoryAssignStatus"));
        JsonObject done = caf("Manoj Thakur");
        assertEquals("COMPLETED", done.getAsJsonObject("currentStatus").get("status").getAsString());
        assertEquals("Router installed", done.get("workStatusRemark").getAsString());
        // With the only pending CAF now completed, the reloaded queue is empty and says so.
        waitForToast("No Data Found");
    }

    /** Each assigned count lands in its own box, though onCreate and onResume both ask for the counts. */
    @Test
    public void showsEachAssignedCountInItsOwnBox() {
        // The loop stops only by finding Shreya Ghosh, whose status is changed before the assigned
        // screen opens so both count requests see it.
        for (int i = 0; ; i++)
            if ("Shreya Ghosh".equals(StubServer.stored("customers", i).get("name").getAsString())) {
                StubServer.stored("customers", i).getAsJsonObject("currentStatus").addProperty("status", "PENDING_FIBRE");
                break;
            }
        openHomeItem(login(), "Assigend CAFs");
        AssignedCafActivity assigned = next(AssignedCafActivity.class);
        List<String> fibreShown = new ArrayList<>();
        ((TextView) assigned.findViewById(R.id.tv_pf_count)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                fibreShown.add(s.toString());
            }
        });
        // Two updates are expected because onCreate and onResume each request the counts.
        waitUntil("both fibre counts", () -> fibreShown.size() == 2);
        // The default counts are 1, 1 and 1, as openPendingInstallation checks; with Shreya Ghosh
        // moved to PENDING_FIBRE the boxes read 0, 1 and 2, so each answer landed in its own box.
        assertEquals("0", text(assigned.getWindow().getDecorView(), R.id.tv_pw_count));
        assertEquals("1", text(assigned.getWindow().getDecorView(), R.id.tv_pi_count));
        assertEquals(List.of("2", "2"), fibreShown);
    }

    /** Assigned CAF checks: a follow-up without a reason, and a work status without a remark. */
    @Test
    public void refusesFollowUpWithoutReasonAndStatusWithoutRemark() {
        ActivityContainer queue = openPendingInstallation();
        ListView list = queue.findViewById(R.id.caf_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_followup).performClick();
        ChangeWorkStatusActivity followUp = next(ChangeWorkStatusActivity.class);
        // A remark is given but no reason chosen, so the reason check is what refuses.
        type(followUp, R.id.et_status_remark, "Will come on Monday");
        click(followUp, R.id.btn_done);
        assertEquals("Select FollowUp Reason", ShadowToast.getTextOfLatestToast());

        // The rejected follow-up screen is left open; the work-status path starts again from the
        // queue's row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_change_work_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ChangeWorkStatusActivity workStatus = next(ChangeWorkStatusActivity.class);
        select(workStatus.findViewById(R.id.sp_work_status), "Done");
        click(workStatus, R.id.btn_done);
        assertEquals("Please Enter Remark", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored anything: no follow-up row and the CAF is still pending
        // installation.
        assertTrue(StubServer.rows("followUps").isEmpty());
        assertEquals("PENDING_INSTALLATION", caf("Manoj Thakur").getAsJsonObject("currentStatus").get("status").getAsString());
    }

    /** Lets requests still in flight answer within this test rather than in the next one. */
    // ------------------------------------------------------------------ steps

    protected static MyCafActivity openMyCafs() {
        // Home "My CAFS" opens the RecyclerView list of the logged-in employee's CAFs.
        MainActivity main = login();
        openHomeItem(main, "My CAFS");
        return next(MyCafActivity.class);
    }

    /** Home "New CAF" opens HomeFragment; its radio "My CAF" and Next open MyCafFragment. */
    protected ActivityContainer openMyCafFragment(MainActivity main) {
        openHomeItem(main, "New CAF");
        ((RadioButton) main.findViewById(R.id.rb_myCaf)).performClick();
        click(main, R.id.next);
        return next(ActivityContainer.class);
    }

    protected ActivityContainer openPendingInstallation() {
        MainActivity main = login();
        openHomeItem(main, "Assigend CAFs");
        AssignedCafActivity assigned = next(AssignedCafActivity.class);
        // The counts arrive asynchronously; the wait is on the pending-fibre box, and the other
        // two are then asserted to be 1.
        waitUntil("counts", () -> "1".equals(text(assigned.getWindow().getDecorView(), R.id.tv_pf_count)));
        assertEquals("1", text(assigned.getWindow().getDecorView(), R.id.tv_pw_count));
        assertEquals("1", text(assigned.getWindow().getDecorView(), R.id.tv_pi_count));
        click(assigned, R.id.ll_installation_pending);
        ActivityContainer queue = next(ActivityContainer.class);
        ListView list = queue.findViewById(R.id.caf_list);
        // The pending-installation list loads from the server and holds one CAF, Manoj Thakur's,
        // which the callers rely on as row 0.
        waitUntil("pending installation CAFs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Manoj Thakur", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        return queue;
    }

    /** My CAFs row ⋮ "Edit Plan" -> its plans kept -> customer type -> the prefilled form. */
    protected static CustomerAgreementFormContainerActivity openEditForm(String name) {
        MyCafActivity myCafs = openMyCafs();
        RecyclerView list = myCafs.findViewById(R.id.recyclerView);
        waitUntil("my CAFs", () -> list.getAdapter().getItemCount() == 7);
        View caf = null;
        // Only the seven seeded rows are searched; with no match caf stays null and menuOf fails
        // on it, and with two matches the later one is used.
        for (int i = 0; i < 7; i++)
            if (name.equals(text(row(list, i), R.id.tv_name))) caf = row(list, i);
        menuOf(caf, R.id.action_edit_plan);

        ActivityContainer plans = next(ActivityContainer.class);
        RecyclerView services = plans.findViewById(R.id.rv_selectService);
        // The plans screen's Next is pressed only once its services have loaded, so the CAF's
        // plans are the ones kept.
        waitUntil("services", () -> services.getAdapter().getItemCount() > 0);
        click(plans, R.id.btn_next);
        CustomerAgreementFormActivity types = next(CustomerAgreementFormActivity.class);
        ((ListView) types.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        return next(CustomerAgreementFormContainerActivity.class);
    }

    /** Ticks the named field on the filter screen. */
    protected static void pickFilter(FilterActivity filter, String field) {
        // Each filter row is laid out through row() so its name and tick box can be read; the
        // first row whose name matches is ticked.
        RecyclerView fields = filter.findViewById(R.id.rv_location1);
        for (int i = 0; i < fields.getAdapter().getItemCount(); i++) {
            View r = row(fields, i);
            if (field.equals(text(r, R.id.tv_serviceName_select))) {
                r.findViewById(R.id.iv_select).performClick();
                return;
            }
        }
        // No row with that name fails the test rather than applying no filter.
        fail("no filter " + field);
    }

    /** Opens a row's ⋮ menu and picks the item. */
    protected static void menuOf(View row, int itemId) {
        row.findViewById(R.id.iv_option).performClick();
        // The popup is not shown on screen here, so the latest created popup is taken from its
        // shadow.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue("menu item visible", menu.getMenu().findItem(itemId).isVisible());
        // The item's click listener is called directly with the menu item, as a tap on the shown
        // popup would; the item must be visible, so hidden actions fail instead of running.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    protected static View rowNamed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each view is built fresh with no recycled view, so rows beyond the screen can be
            // read too.
            View r = list.getAdapter().getView(i, null, list);
            if (name.equals(text(r, R.id.tv_name))) return r;
        }
        fail("no row " + name);
        // fail throws, so this return is reached only for the compiler.
        return null;
    }

    protected static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only when laid out; a 1080 by 20000 layout binds rows
        // down to that height, and findViewHolderForAdapterPosition returns null for a position
        // that is not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                // The spinner reports a new selection to its listener through a posted message, so
                // the main looper is idled to deliver it before the caller goes on.
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An item missing from the spinner fails the test rather than leaving the old selection.
        fail("no item " + item);
    }

    /** Adds copies of a stored CAF as newer CAFs of the same salesman, so that the lists run to more pages. */
    private static void addCopiesOf(String name, int copies) {
        // caf returns the stored row itself, so removing the id changes it before the deep copies
        // are saved; the copies carry no id of their own.
        JsonObject caf = caf(name);
        caf.remove("id");
        for (int i = 0; i < copies; i++) StubServer.save("customers", caf.deepCopy());
    }

    /** Scrolls the list to its last row; laying it out then tells its scroll listener. */
    protected static void scrollToEnd(ListView list) {
        // Selecting the last row and laying the list out at 1200 pixels high, less than a full
        // page of rows, puts the end of the list on screen so its scroll listener asks for the
        // next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        // Robolectric does not pass results between activities, so the caller's onActivityResult
        // is driven with the finished screen's starting intent, result code and result intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    protected static String text(View parent, int id) {
        // The view must be a TextView; any other view throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static JsonObject caf(String name) {
        // The first stored customer with that name is returned, and it is the live row, so changes
        // made to it reach the stub.
        for (JsonObject c : StubServer.rows("customers"))
            if (name.equals(c.get("name").getAsString())) return c;
        fail("no CAF " + name);
        return null;
    }
}
