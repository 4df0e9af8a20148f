package com.welterex.tripleplay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welterex.tripleplay.activities.DisInventoryCollectActivity;
import com.welterex.tripleplay.activities.DisconnectionTicketDetailActivity;
import com.welterex.tripleplay.activities.EnterAssignedCustomerDetailsActivity;
import com.welterex.tripleplay.activities.EnterInventoryDetailActivity;
import com.welterex.tripleplay.activities.InventoryAssignActivity;
import com.welterex.tripleplay.activities.InventoryAssignedActivity;
import com.welterex.tripleplay.activities.InventoryDetailActivity;
import com.welterex.tripleplay.activities.InventorySubmissionActivity;
import com.welterex.tripleplay.activities.InventoryTypeActivity;
import com.welterex.tripleplay.activities.InvetoryAssignCustomerDetailActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.activities.MobileVerificationActivity;
import com.welterex.tripleplay.activities.NewCustomerAccountListActivity;
import com.welterex.tripleplay.activities.PendingInventoryConfirmationActivity;
import com.welterex.tripleplay.activities.SelectAddressFromListActivity;
import com.welterex.tripleplay.activities.stockCheckout.CompanyPickerActivity;
import com.welterex.tripleplay.activities.stockCheckout.EmployeePickerActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockCategoryPickerActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockCheckoutActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockProductPickerActivity;
import com.welterex.tripleplay.inventory_replace.CustomerInventoryListActivity;
import com.welterex.tripleplay.inventory_replace.InventoryReplaceActivity;
import com.welterex.tripleplay.inventory_replace.InventoryReplaceAndSubmitActivity;
import com.welterex.tripleplay.models.DisconnectionTicketModel;
import com.welterex.tripleplay.models.Inventory.Inventories;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Inventory assignment, replacement, submission to the store, pending confirmation, stock checkout; disconnection collection. */
public class InventoryJobsTest extends AppHarness {

    /** The home item lists the items assigned by me and not yet confirmed. */
    @Test
    public void listsInventoryAwaitingConfirmation() {
        openHomeItem(login(), "Pending Inventory Confirmation");
        PendingInventoryConfirmationActivity pending = next(PendingInventoryConfirmationActivity.class);
        RecyclerView list = pending.findViewById(R.id.recyclerView);
        waitUntil("pending list", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Serial No: TPL-RT-0901", text(row, R.id.tv_serial_no));
        assertEquals("Assigned To : Internal Usage", text(row, R.id.tv_assigned_to));
    }

    /** Collected devices are ticked and handed to a store keeper. */
    @Test
    public void submitsCollectedInventoryToStoreKeeper() {
        MainActivity main = login();
        openHomeItem(main, "Inventory Submit");
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.inventory_collection);
        click(main, R.id.next);
        InventorySubmissionActivity submit = next(InventorySubmissionActivity.class);
        RecyclerView list = submit.findViewById(R.id.recyclerView);
        waitForList("collected list", list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Serial No: HW-ONT-0800", text(row, R.id.tv_serial_no));
        row.findViewById(R.id.iv_select).performClick();
        click(submit, R.id.btn_assign);
        pickStoreKeeper("Prakash Store Keeper");
        waitUntil("submission stored", () -> StubServer.rows("collections").get(0).has("stockEmpId"));
        JsonObject stored = StubServer.rows("collections").get(0);
        assertEquals(6, stored.get("stockEmpId").getAsInt());
        assertEquals("SUBMITTED", stored.get("collectionEmpInvStatus").getAsString());
        waitUntil("list emptied", () -> submit.findViewById(R.id.tv_empty_view).getVisibility() == View.VISIBLE);
    }

    /** Replaced devices: nothing ticked, then no store keeper chosen, then submitted. */
    @Test
    public void replacedInventorySubmitChecksItemAndStoreKeeper() {
        MainActivity main = login();
        openHomeItem(main, "Inventory Submit");
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.inventory_replace);
        click(main, R.id.next);
        InventoryReplaceAndSubmitActivity submit = next(InventoryReplaceAndSubmitActivity.class);
        RecyclerView list = submit.findViewById(R.id.recyclerView);
        waitForList("replaced list", list);
        assertEquals(1, list.getAdapter().getItemCount());
        click(submit, R.id.btn_assign);
        waitForToast("Please Select atleast 1 item to submit.");
        View row = row(list, 0);
        assertEquals("Serial No: DL-RT-0700", text(row, R.id.tv_serial_no));
        row.findViewById(R.id.iv_select).performClick();
        click(submit, R.id.btn_assign);
        Dialog dialog = dialogWith(R.id.spinr);
        dialog.findViewById(R.id.btn_submit).performClick();
        waitForToast("Select Store Keeper");
        assertTrue(dialog.isShowing());
        pickStoreKeeper("Lata Store Keeper");
        waitUntil("submission stored", () -> StubServer.rows("replacements").get(0).has("stockEmpId"));
        assertEquals(7, StubServer.rows("replacements").get(0).get("stockEmpId").getAsInt());
    }

    /** Two routers checked out from the company's stock to me; one is then assigned to a customer. */
    @Test
    public void checksOutStockToEmployee() {
        MainActivity main = login();
        StockCheckoutActivity stock = startCheckout(main, "Employee Checkout", "Ravi Kumar", "Router", "Wifi Router | TP-Link", "2");
        RecyclerView units = stock.findViewById(R.id.rv_inventoryList);
        waitUntil("stock units", () -> units.getAdapter() != null && units.getAdapter().getItemCount() == 40);
        row(units, 0).findViewById(R.id.cb_select_product).performClick();
        row(units, 1).findViewById(R.id.cb_select_product).performClick();
        submitCheckout(stock, 2);
        JsonObject saved = StubServer.rows("checkouts").get(0);
        assertEquals(1, saved.get("salesmanId").getAsInt());
        assertEquals("CH-77", saved.get("challanNo").getAsString());
        assertEquals(38, StubServer.rows("stock").get(0).get("availableQty").getAsInt());

        // the two routers come into my inventory, after the two I held, and one goes to a customer
        openHomeItem(main, "Assign Inventory");
        InventoryAssignedActivity mine = next(InventoryAssignedActivity.class);
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitUntil("my inventory", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String today = "Assigned Date: " + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        assertEquals(today, text(row(list, 2), R.id.tv_date));
        assertEquals(today, text(row(list, 3), R.id.tv_date));
        JsonObject stored = assignToRahul(assignRow(mine, row(list, 2)));
        assertEquals(today, "Assigned Date: " + stored.getAsJsonObject("inventory").get("date").getAsString());
    }

    /** On a new product row, the product tapped before a category asks for the category; no picker opens. */
    @Test
    public void stockCheckoutAsksForCategoryBeforeProduct() {
        StockCheckoutActivity stock = openNewProductRow();
        click(stock, R.id.tv_product);
        waitForToast("Please select category and product");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A category changed after the product was picked asks for a product of the new category. */
    @Test
    public void stockCheckoutAsksForProductAfterCategoryChange() {
        StockCheckoutActivity stock = openNewProductRow();
        click(stock, R.id.tv_category);
        pick(stock, StockCategoryPickerActivity.class, "Router");
        click(stock, R.id.tv_product);
        pick(stock, StockProductPickerActivity.class, "Wifi Router | TP-Link");
        waitUntil("available stock", () -> ((TextView) stock.findViewById(R.id.tv_available)).getText().length() > 0);
        click(stock, R.id.tv_category);
        pick(stock, StockCategoryPickerActivity.class, "Fibre Cable");
        type(stock, R.id.edtTxt_quantity, "1");
        click(stock, R.id.btn_done);
        waitForToast("Please select category and product");
        // still on the product row: no units of the router are offered under Fibre Cable
        assertEquals("Fibre Cable", ((TextView) stock.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("", ((TextView) stock.findViewById(R.id.tv_product)).getText().toString());
        assertNull(stock.findViewById(R.id.rv_inventoryList));
    }

    /** Stock Transfer: 120 m of the 5000 m cable go from Acme's stock to Northwind's. */
    @Test
    public void transfersStockToAnotherCompany() {
        StockCheckoutActivity stock = startCheckout(login(), "Stock Transfer", "Amit Patil", "Fibre Cable", "Drop Fibre Cable", "120");
        RecyclerView lots = stock.findViewById(R.id.rv_inventoryList);
        waitUntil("cable lot", () -> lots.getAdapter() != null && lots.getAdapter().getItemCount() == 1);
        ((TextView) row(lots, 0).findViewById(R.id.et_assigned_qty)).setText("120");
        submitCheckout(stock, 1);
        assertEquals(4880, StubServer.rows("stock").get(2).get("availableQty").getAsInt());
        JsonObject target = StubServer.rows("stock").get(6);
        assertEquals(2, target.get("companyId").getAsInt());
        assertEquals(3, target.get("productId").getAsInt());
        assertEquals(120, target.get("availableQty").getAsInt());
    }

    /** Stock checkout: Next with nothing chosen asks for the company first. */
    @Test
    public void stockCheckoutAsksForCompany() {
        openHomeItem(login(), "Stock Checkout");
        StockCheckoutActivity stock = next(StockCheckoutActivity.class);
        click(stock, R.id.btn_next);
        waitForToast("Please Select Company");
        assertEquals(0, StubServer.rows("checkouts").size());
    }

    /** A router from my stock is assigned to a customer, confirmed by the code sent to the customer. */
    @Test
    public void assignsRouterToCustomer() {
        openHomeItem(login(), "Assign Inventory");
        InventoryAssignedActivity mine = next(InventoryAssignedActivity.class);
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        JsonObject stored = assignToRahul(chooseItemToAssign(mine, "TPL-RT-0001"));
        assertEquals("TPL-RT-0001", stored.get("serialNo").getAsString());
        assertEquals(3, stored.getAsJsonObject("assignmentDetail").get("typeCode").getAsInt());
    }

    /** The floors offered for the customer's address are those of the tower typed, not those of every tower of the building. */
    @Test
    public void offersTheFloorsOfTheChosenTower() {
        JsonObject otherTower = StubServer.rows("locations").get(4);
        otherTower.remove("id");
        otherTower.addProperty("locationLevel3", "First");
        otherTower.add("locationLevel4", JsonParser.parseString("[\"F1\"]"));
        StubServer.save("locations", otherTower);
        InventoryDetailActivity detail = routerReadyForCustomer();
        InvetoryAssignCustomerDetailActivity customer = startedForResult(detail, InvetoryAssignCustomerDetailActivity.class);
        select((Spinner) customer.findViewById(R.id.sp_city), "Baner");
        type(customer, R.id.et_area, "Baner Gaon");
        type(customer, R.id.et_society, "Silver Oak");
        type(customer, R.id.et_tower, "Ground");
        int asked = StubServer.served().size();
        click(customer, R.id.iv_floor);
        SelectAddressFromListActivity floors = startedForResult(customer, SelectAddressFromListActivity.class);
        waitUntil("floors asked for", () -> StubServer.served().stream().skip(asked).anyMatch(r -> r.contains("/locations/filter")));
        waitForRequests();
        assertEquals("G1\nG2\n", TicketJobsTest.shown(floors.findViewById(R.id.rv_customerList)));
    }

    /** The amount the customer paid for the router is taken off the pending amount and stored with the assignment. */
    @Test
    public void assignsRouterWithAmountReceived() {
        openHomeItem(login(), "Assign Inventory");
        InventoryAssignedActivity mine = next(InventoryAssignedActivity.class);
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        InventoryDetailActivity detail = chooseItemToAssign(mine, "TPL-RT-0001");
        row((RecyclerView) detail.findViewById(R.id.recyclerView), 0).performClick();
        InventoryAssignActivity assign = startedForResult(detail, InventoryAssignActivity.class);
        takePhoto(assign, R.id.iv_img_pic1);
        takePhoto(assign, R.id.iv_img_pic2);
        type(assign, R.id.et_received_price, "500");
        double total = Double.parseDouble(((TextView) assign.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals(total - 500, Double.parseDouble(((TextView) assign.findViewById(R.id.tv_pending_amount)).getText().toString()), 0.001);
        click(assign, R.id.btn_done);
        giveBack(assign);
        JsonObject stored = assignFilledInItemToRahul(detail);
        assertEquals(500, stored.getAsJsonObject("assignmentDetail").getAsJsonObject("customer").get("receivedAmount").getAsDouble(), 0.001);
    }

    /** The item is filled in and assigned to Rahul Deshpande (ACME1001), confirmed by his SMS code; gives the stored assignment. */
    private static JsonObject assignToRahul(InventoryDetailActivity detail) {
        fillInItem(detail);
        return assignFilledInItemToRahul(detail);
    }

    /** The filled-in item is assigned to Rahul Deshpande (ACME1001), confirmed by his SMS code; gives the stored assignment. */
    private static JsonObject assignFilledInItemToRahul(InventoryDetailActivity detail) {
        click(detail, R.id.btn_done);

        InvetoryAssignCustomerDetailActivity customer = startedForResult(detail, InvetoryAssignCustomerDetailActivity.class);
        click(customer, R.id.iv_user);
        NewCustomerAccountListActivity search = startedForResult(customer, NewCustomerAccountListActivity.class);
        pickCustomer(search, "ACME1001");
        giveBack(search);
        assertEquals("Rahul Deshpande", ((TextView) customer.findViewById(R.id.et_name)).getText().toString());
        pickToday(customer, R.id.et_date);
        type(customer, R.id.et_flatNo, "A-101");
        click(customer, R.id.submit);

        MobileVerificationActivity verify = startedForResult(customer, MobileVerificationActivity.class);
        confirmWithSmsCode(verify);
        waitUntil("assignment stored", () -> StubServer.rows("assignments").size() == 5);
        JsonObject stored = StubServer.rows("assignments").get(4);
        assertEquals("ACME1001", stored.get("crmUserId").getAsString());
        waitUntil("back to my inventory", customer::isFinishing);
        return stored;
    }

    /** Assigning: nothing ticked, a tool typed as customer's, Done before the item is filled in, no photo. */
    @Test
    public void assignInventoryChecksSelectionTypeAndPhotos() {
        openHomeItem(login(), "Assign Inventory");
        InventoryAssignedActivity mine = next(InventoryAssignedActivity.class);
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitUntil("my inventory", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(mine, R.id.btn_assign);
        waitForToast("Please select at least one item");
        View kit = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("Serial No: FJ-KIT-01", text(kit, R.id.tv_serial_no));
        kit.findViewById(R.id.iv_select).performClick();
        click(mine, R.id.btn_assign);
        Dialog type = dialogWith(R.id.spinr);
        select((Spinner) type.findViewById(R.id.spinr), "Customer");
        type.findViewById(R.id.btn_submit).performClick();
        waitForToast("Splicing Kit is not customer type inventory");
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.iv_select).performClick();

        InventoryDetailActivity detail = chooseItemToAssign(mine, "TPL-RT-0001");
        click(detail, R.id.btn_done);
        waitForToast("Please Assign all data");
        row((RecyclerView) detail.findViewById(R.id.recyclerView), 0).performClick();
        InventoryAssignActivity assign = startedForResult(detail, InventoryAssignActivity.class);
        click(assign, R.id.btn_done);
        waitForToast("Select Image 1");
        takePhoto(assign, R.id.iv_img_pic1);
        click(assign, R.id.btn_done);
        waitForToast("Select Image 2");
        assertEquals(4, StubServer.rows("assignments").size());
    }

    /** A customer's out-of-warranty ONT is replaced by one from my stock; photos and receipt are checked first. */
    @Test
    public void replacesCustomersDevice() {
        openHomeItem(login(), "Assign Inventory");
        InventoryAssignedActivity mine = next(InventoryAssignedActivity.class);
        dialogWith(R.id.btn_no).findViewById(R.id.btn_no).performClick();
        InventoryDetailActivity detail = chooseItemToAssign(mine, "HW-ONT-1001");
        fillInItem(detail);
        click(detail, R.id.btn_done);

        NewCustomerAccountListActivity search = startedForResult(detail, NewCustomerAccountListActivity.class);
        pickCustomer(search, "ACME1003");
        CustomerInventoryListActivity devices = startedForResult(search, CustomerInventoryListActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        waitUntil("customer's devices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();

        InventoryReplaceActivity replace = startedForResult(devices, InventoryReplaceActivity.class);
        assertEquals("HW-ONT-0903", ((TextView) replace.findViewById(R.id.et_old_serial_number)).getText().toString());
        click(replace, R.id.btn_submit);
        waitForToast("Select Old Inventory Image");
        takePhoto(replace, R.id.iv_oldInvImage);
        takePhoto(replace, R.id.iv_newInvImage);
        click(replace, R.id.btn_submit);
        waitForToast("Enter Receipt No.");
        type(replace, R.id.et_receipt, "RCPT-5001");
        click(replace, R.id.btn_submit);
        confirmWithSmsCode(startedForResult(replace, MobileVerificationActivity.class));
        waitUntil("replacement stored", () -> StubServer.rows("replacements").size() == 2);
        JsonObject replaced = StubServer.rows("replacements").get(1);
        assertEquals("HW-ONT-0903", replaced.get("oldSerialNo").getAsString());
        assertEquals("HW-ONT-1001", replaced.get("newSerialNo").getAsString());
        waitUntil("new device assigned", () -> StubServer.rows("assignments").size() == 5);
        assertEquals("ACME1003", StubServer.rows("assignments").get(4).get("crmUserId").getAsString());
        waitUntil("replace screen closed", replace::isFinishing);
        // the customer now holds the new device only
        CustomerInventoryListActivity again = Robolectric.buildActivity(CustomerInventoryListActivity.class, devices.getIntent()).setup().get();
        RecyclerView held = again.findViewById(R.id.recyclerView);
        waitUntil("customer's devices", () -> held.getAdapter() != null && held.getAdapter().getItemCount() > 0);
        assertEquals(1, held.getAdapter().getItemCount());
        assertEquals("Serial No: HW-ONT-1001", text(row(held, 0), R.id.tv_serial_no));
    }

    /** A disconnection ticket (opened with its extras; no screen leads here) takes back the customer's devices. */
    @Test
    public void collectsInventoryOnDisconnectionTicket() {
        login();
        DisconnectionTicketModel ticket = new Gson().fromJson(StubServer.rows("disconnectionTickets").get(0), DisconnectionTicketModel.class);
        Intent open = new Intent(app(), DisconnectionTicketDetailActivity.class).putExtra("disconnection_ticket_data", ticket);
        DisconnectionTicketDetailActivity detail = Robolectric.buildActivity(DisconnectionTicketDetailActivity.class, open).setup().get();
        TextView devices = detail.findViewById(R.id.tv_inventory);
        waitUntil("customer's devices", () -> devices.getText().length() > 0);
        assertEquals("\u2022 Wifi Router  -   Qty. : 1\n", devices.getText().toString());
        click(detail, R.id.btn_clct);
        DisInventoryCollectActivity collect = startedForResult(detail, DisInventoryCollectActivity.class);
        type(collect, R.id.edtTxt_reason, "Disconnected, router taken back");
        click(collect, R.id.btn_done);
        giveBack(collect);
        assertTrue(detail.isFinishing());
        assertTrue(StubServer.rows("assignments").get(1).getAsJsonObject("assignmentDetail").get("returned").getAsBoolean());
        assertEquals("INVENTORY_COLLECTED_COMPLETE", StubServer.rows("disconnectionTickets").get(0).get("inventoryCollectedStatus").getAsString());
    }

    /** A unit of my stock (opened with its extras; no screen leads here) is booked for internal use. */
    @Test
    public void booksUnitForInternalUse() {
        login();
        JsonObject unit = StubServer.rows("inventory").get(4).getAsJsonArray("inventories").get(0).getAsJsonObject();
        Intent open = new Intent(app(), InventoryTypeActivity.class)
                .putExtra("inventories", new Gson().fromJson(unit, Inventories.class)).putExtra("quantity", 1);
        InventoryTypeActivity kind = Robolectric.buildActivity(InventoryTypeActivity.class, open).setup().get();
        waitForProgress();
        click(kind, R.id.btn_enter_detail);
        waitForToast("Please Select Type");
        select((Spinner) kind.findViewById(R.id.spinr), "Internal Usage");
        click(kind, R.id.btn_enter_detail);
        EnterInventoryDetailActivity detail = startedForResult(kind, EnterInventoryDetailActivity.class);
        assertEquals("Acme Networks Pvt Ltd", String.valueOf(((Spinner) detail.findViewById(R.id.spiner)).getSelectedItem()));
        type(detail, R.id.et_quantity_assign, "1");
        type(detail, R.id.et_address, "Kothrud splicing point");
        click(detail, R.id.submit_assign);
        giveBack(detail);
        assertTrue(kind.isFinishing());
        JsonObject stored = StubServer.rows("rawAssignments").get(0);
        assertEquals(108, stored.get("checkoutId").getAsInt());
        assertEquals(2, stored.get("typeCode").getAsInt());
        // the screen sends the details as a JSON text inside metaData
        String internal = stored.getAsJsonObject("metaData").get("internalDetails").getAsString();
        assertEquals("Kothrud splicing point", JsonParser.parseString(internal).getAsJsonObject().get("address").getAsString());
    }

    /**
     * The older customer-detail screen of inventory assignment (no screen leads here), opened with the extras the
     * detail screen sends: customer by its user-id search, city, area, company, then the SMS code.
     */
    @Test
    public void olderCustomerDetailScreenAssignsRouter() {
        EnterAssignedCustomerDetailsActivity customer = openOlderCustomerDetailScreen();
        chooseSuggestion(customer, R.id.search_crm_customer_username, "ACME1001", "ACME1001");
        assertEquals("9822000001", ((TextView) customer.findViewById(R.id.et_contact_no)).getText().toString());
        select((Spinner) customer.findViewById(R.id.sp_city), "Kothrud");
        type(customer, R.id.et_area, "Karve Nagar");
        type(customer, R.id.et_flatNo, "A-101");
        type(customer, R.id.et_receipt, "RCPT-7001");
        pickToday(customer, R.id.et_date);
        chooseSuggestion(customer, R.id.atv_company, "Acme Networks Pvt Ltd", "Acme Networks Pvt Ltd");
        click(customer, R.id.submit);

        confirmWithSmsCode(startedForResult(customer, MobileVerificationActivity.class));
        assertEquals("9822000001", StubServer.rows("messages").get(0).get("mobileNo").getAsString());
        waitUntil("assignment stored", () -> StubServer.rows("assignments").size() == 5);
        JsonObject stored = StubServer.rows("assignments").get(4);
        assertEquals("ACME1001", stored.get("crmUserId").getAsString());
        assertEquals("TPL-RT-0001", stored.get("serialNo").getAsString());
        JsonObject detail = stored.getAsJsonObject("assignmentDetail");
        assertEquals(1, detail.get("companyId").getAsInt());
        assertEquals("RCPT-7001", detail.getAsJsonObject("customer").get("receiptNum").getAsString());
        assertEquals("A-101, Karve Nagar, Kothrud", detail.getAsJsonObject("customer").get("address").getAsString());
        waitUntil("back to the detail screen", customer::isFinishing);
    }

    /** The older customer-detail screen: no customer, no city, no area, no receipt, no company. */
    @Test
    public void olderCustomerDetailScreenChecksForm() {
        EnterAssignedCustomerDetailsActivity customer = openOlderCustomerDetailScreen();
        click(customer, R.id.submit);
        waitForToast("Please enter name");
        chooseSuggestion(customer, R.id.search_crm_customer_username, "ACME1001", "ACME1001");
        click(customer, R.id.submit);
        waitForToast("Select City or Service Area");
        select((Spinner) customer.findViewById(R.id.sp_city), "Kothrud");
        click(customer, R.id.submit);
        waitForToast("Enter Area");
        type(customer, R.id.et_area, "Karve Nagar");
        type(customer, R.id.et_flatNo, "A-101");
        click(customer, R.id.submit);
        waitForToast("Please enter receipt number");
        type(customer, R.id.et_receipt, "RCPT-7001");
        pickToday(customer, R.id.et_date);
        click(customer, R.id.submit);
        waitForToast("Please select company");
        assertEquals(0, StubServer.rows("messages").size());
    }

    /**
     * As on a device, a spinner tells its listener of setSelection after layout, not at once (the
     * customer screen of inventory assignment picks the city after filling in the address it would otherwise clear).
     */
    @Before
    public void spinnersAsOnDevice() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ------------------------------------------------------------------ steps

    /** One router is checked out to Ravi Kumar; Add then opens a new, empty product row. */
    private static StockCheckoutActivity openNewProductRow() {
        StockCheckoutActivity stock = startCheckout(login(), "Employee Checkout", "Ravi Kumar", "Router", "Wifi Router | TP-Link", "1");
        RecyclerView units = stock.findViewById(R.id.rv_inventoryList);
        waitUntil("stock units", () -> units.getAdapter() != null && units.getAdapter().getItemCount() == 40);
        row(units, 0).findViewById(R.id.cb_select_product).performClick();
        click(stock, R.id.btn_submit);
        shadowOf(Looper.getMainLooper()).idle();
        click(stock, R.id.btn_add);
        shadowOf(Looper.getMainLooper()).idle();
        return stock;
    }

    /** Stock Checkout from Acme by the employee, challan CH-77 (a transfer goes to Northwind), then a quantity of one product. */
    private static StockCheckoutActivity startCheckout(MainActivity main, String purpose, String employee, String category, String product, String quantity) {
        openHomeItem(main, "Stock Checkout");
        StockCheckoutActivity stock = next(StockCheckoutActivity.class);
        click(stock, R.id.tv_company);
        pick(stock, CompanyPickerActivity.class, "Acme Networks Pvt Ltd");
        pickToday(stock, R.id.tv_date);
        select((Spinner) stock.findViewById(R.id.sp_purpose), purpose);
        if (purpose.equals("Stock Transfer")) {
            click(stock, R.id.tv_toWhichCompany);
            pick(stock, CompanyPickerActivity.class, "Northwind Cable Services");
        }
        click(stock, R.id.tv_employee);
        pick(stock, EmployeePickerActivity.class, employee);
        type(stock, R.id.edtTxt_challanNo, "CH-77");
        click(stock, R.id.btn_next);
        shadowOf(Looper.getMainLooper()).idle();

        click(stock, R.id.btn_add);
        shadowOf(Looper.getMainLooper()).idle();
        click(stock, R.id.tv_category);
        pick(stock, StockCategoryPickerActivity.class, category);
        click(stock, R.id.tv_product);
        pick(stock, StockProductPickerActivity.class, product);
        waitUntil("available stock", () -> ((TextView) stock.findViewById(R.id.tv_available)).getText().length() > 0);
        type(stock, R.id.edtTxt_quantity, quantity);
        click(stock, R.id.btn_done);
        shadowOf(Looper.getMainLooper()).idle();
        return stock;
    }

    /** Submits the chosen stock, then the checkout listing it in as many rows. */
    private static void submitCheckout(StockCheckoutActivity stock, int rows) {
        click(stock, R.id.btn_submit);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView products = stock.findViewById(R.id.rv_inventoryList);
        assertEquals(rows, products.getAdapter().getItemCount());
        click(stock, R.id.btn_submit);
        waitUntil("checkout stored", () -> StubServer.rows("checkouts").size() == 1);
        waitForToast("Stock checked out");
        assertTrue(stock.isFinishing());
    }

    /** Searches all customers for the user id and taps the first match. */
    private static void pickCustomer(NewCustomerAccountListActivity search, String userId) {
        type(search, R.id.edtTxt_search, userId);
        click(search, R.id.btn_searchFromAll);
        RecyclerView found = search.findViewById(R.id.rv_customerList);
        waitUntil("customers found", () -> found.getAdapter().getItemCount() > 0);
        row(found, 0).performClick();
    }

    /**
     * A router from my stock is made ready for a customer as in assignsRouterToCustomer; the extras the detail screen
     * sends to the customer-detail screen then open the older one instead.
     */
    protected static EnterAssignedCustomerDetailsActivity openOlderCustomerDetailScreen() {
        Intent extras = nextForResult(routerReadyForCustomer(), "customer details").intent;
        Intent open = new Intent(app(), EnterAssignedCustomerDetailsActivity.class).putExtras(extras);
        EnterAssignedCustomerDetailsActivity screen = Robolectric.buildActivity(EnterAssignedCustomerDetailsActivity.class, parceled(open)).setup().get();
        waitForRequests();
        return screen;
    }

    /** Assign Inventory, a customer's item: the router TPL-RT-0001 from my stock is filled in, Done; gives its detail screen. */
    private static InventoryDetailActivity routerReadyForCustomer() {
        openHomeItem(login(), "Assign Inventory");
        InventoryAssignedActivity mine = next(InventoryAssignedActivity.class);
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        InventoryDetailActivity detail = chooseItemToAssign(mine, "TPL-RT-0001");
        fillInItem(detail);
        click(detail, R.id.btn_done);
        return detail;
    }

    /** Touches the auto-complete field, types, and taps the suggestion in the drop-down that opens. */
    protected static void chooseSuggestion(Activity screen, int id, String typed, String choice) {
        AutoCompleteTextView field = screen.findViewById(id);
        assertTrue(typed + ": field not on screen", field.isShown());
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        field.setText(typed);
        waitUntil("suggestion " + choice, () -> field.getAdapter() != null && field.getAdapter().getCount() > 0
                && choice.equals(field.getAdapter().getItem(0)));
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView drop = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            ListView found = listOf(WindowManagerGlobal.getInstance().getRootView(name), field.getAdapter());
            if (found != null) drop = found;
        }
        assertTrue("no drop-down for " + typed, drop != null);
        drop.performItemClick(drop.getAdapter().getView(0, null, drop), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listOf(View view, Object adapter) {
        if (view instanceof ListView && ((ListView) view).getAdapter() == adapter) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    /** In My Inventory: ticks the item with the serial number, types it as Customer and opens the detail screen. */
    protected static InventoryDetailActivity chooseItemToAssign(InventoryAssignedActivity mine, String serialNo) {
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitUntil("my inventory", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View chosen = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && chosen == null; i++) {
            View row = row(list, i);
            if (text(row, R.id.tv_serial_no).equals("Serial No: " + serialNo)) chosen = row;
        }
        assertTrue("no item " + serialNo, chosen != null);
        return assignRow(mine, chosen);
    }

    /** Ticks the row and assigns it as customer's, which opens the detail screen. */
    private static InventoryDetailActivity assignRow(InventoryAssignedActivity mine, View chosen) {
        chosen.findViewById(R.id.iv_select).performClick();
        click(mine, R.id.btn_assign);
        Dialog type = dialogWith(R.id.spinr);
        select((Spinner) type.findViewById(R.id.spinr), "Customer");
        type.findViewById(R.id.btn_submit).performClick();
        return startedForResult(mine, InventoryDetailActivity.class);
    }

    /** On the detail screen: opens the item, takes its two photos and comes back with it assigned. */
    protected static void fillInItem(InventoryDetailActivity detail) {
        row((RecyclerView) detail.findViewById(R.id.recyclerView), 0).performClick();
        InventoryAssignActivity assign = startedForResult(detail, InventoryAssignActivity.class);
        takePhoto(assign, R.id.iv_img_pic1);
        takePhoto(assign, R.id.iv_img_pic2);
        click(assign, R.id.btn_done);
        giveBack(assign);
    }

    /** Reads the code in the last SMS the server sent, types it and confirms. */
    protected static void confirmWithSmsCode(MobileVerificationActivity verify) {
        List<JsonObject> sms = StubServer.rows("messages");
        Matcher code = Pattern.compile("share (\\d{6})").matcher(sms.get(sms.size() - 1).get("message").getAsString());
        assertTrue(code.find());
        type(verify, R.id.et_username, code.group(1));
        click(verify, R.id.btn_login);
        giveBack(verify);
    }

    /** Callers of the screens started for a result: screen -> {host, request intent}. */
    private static final Map<Activity, Object[]> callers = new HashMap<>();

    /** Waits for the screen the host starts for a result, checks its class and brings it up. */
    protected static <T extends Activity> T startedForResult(Activity host, Class<T> type) {
        ShadowActivity.IntentForResult started = nextForResult(host, type.getSimpleName());
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        callers.put(screen, new Object[]{host, started.intent});
        return screen;
    }

    /** The next start for a result; plain starts (request -1) are listed there too, and next(...) takes those. */
    protected static ShadowActivity.IntentForResult nextForResult(Activity host, String what) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(what + " to start", () -> (started[0] = shadowOf(host).getNextStartedActivityForResult()) != null
                && started[0].requestCode >= 0);
        shadowOf(app()).getNextStartedActivity();
        return started[0];
    }

    /** The screen has finished: its result goes back to the screen that started it. */
    protected static void giveBack(Activity screen) {
        waitUntil(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        Object[] caller = callers.remove(screen);
        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog on screen that holds the view. */
    protected static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        throw new AssertionError("no dialog with view " + viewId);
    }

    /** Waits until the screen's background request has answered (its progress dialog is gone). */
    protected static void waitForProgress() {
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("request to answer", () -> !(progress instanceof ProgressDialog) || !progress.isShowing());
    }

    /** Taps the photo view; the camera answers with a picture, which the screen uploads. */
    protected static void takePhoto(Activity screen, int viewId) {
        click(screen, viewId);
        ShadowActivity.IntentForResult camera = nextForResult(screen, "camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        int uploads = StubServer.rows("files").size();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitUntil("photo uploaded", () -> StubServer.rows("files").size() == uploads + 1);
        waitForProgress();
    }

    /** Opens the picker the host started for a result, taps the row whose text starts so, and hands the choice back. */
    protected static void pick(Activity host, Class<? extends Activity> type, String text) {
        Activity picker = startedForResult(host, type);
        RecyclerView list = picker.findViewById(R.id.rv_singleSelectionItem);
        waitUntil("choices in " + type.getSimpleName(), () -> list.getAdapter().getItemCount() > 0);
        View chosen = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && chosen == null; i++) {
            View row = row(list, i);
            if (text(row, R.id.tv_selectItem).startsWith(text)) chosen = row;
        }
        assertTrue("no choice " + text, chosen != null);
        chosen.performClick();
        giveBack(picker);
    }

    /** In the open store-keeper dialog: picks the keeper by name and submits. */
    protected static void pickStoreKeeper(String name) {
        Dialog dialog = dialogWith(R.id.spinr);
        Spinner spinner = dialog.findViewById(R.id.spinr);
        waitUntil("store keepers", () -> spinner.getAdapter().getCount() > 1);
        select(spinner, name);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /** Taps the date field and accepts the date the picker offers (today). */
    protected static void pickToday(Activity screen, int viewId) {
        click(screen, viewId);
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the spinner entry showing the text. */
    protected static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        fail("no entry " + text);
    }

    /**
     * Waits until the list is filled and then unchanged for half a second: these screens load it
     * on create and again on resume, and each load replaces the rows (and their ticks).
     */
    protected static void waitForList(String what, RecyclerView list) {
        waitUntil(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        final Object[] last = {list.getAdapter()};
        final long[] since = {System.currentTimeMillis()};
        waitUntil(what + " to settle", () -> {
            if (list.getAdapter() != last[0]) {
                last[0] = list.getAdapter();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    /** Lays the list out and returns the row view at the position. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
