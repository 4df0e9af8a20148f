/*
 * Robolectric tests for screens of the customer agreement (CAF) flow that the app never opens on
 * its own. Each screen is started through ActivityContainer with the fragment type and extras it
 * reads, or a bare fragment is hosted in the container's frame. A test logs in, fills views
 * through the harness's type and click steps, and follows the next started activity. It then
 * checks both the screen and the rows StubServer stored. Helper steps carry start-for-result round
 * trips and read text and spinners, and an after-test pause lets requests still in flight finish
 * inside the test that sent them.
 */
package com.welterex.tripleplay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.activities.CustomerAgreementFormActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.fragments.CustomerTypeFragment;
import com.welterex.tripleplay.fragments.NewCafFragment;
import com.welterex.tripleplay.fragments.SelectAreaFragment;
import com.welterex.tripleplay.fragments.SelectCityAndAreaFragment;
import com.welterex.tripleplay.fragments.ServiceAndPlanFragment;
import com.welterex.tripleplay.fragments.ServiceTypeFragment;
import com.welterex.tripleplay.fragments.ServicesFragment;
import com.welterex.tripleplay.fragments.SignatureFragment;
import com.welterex.tripleplay.fragments.TeamFragment;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.PaymentDetails;
import com.welterex.tripleplay.models.Services.PlanData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older customer form and the CAF search, screens nothing in the app opens, started
 * with the extras they read.
 */
public class OldCafScreensTest extends AppHarness {

    /** [18] fromNewCafe 2: a customer's mobile -> [16] prefilled with that customer -> updated on the server. */
    @Test
    public void findsCustomerByMobileAndUpdatesIt() {
        // fromNewCafe is 2 here and in the CAF search test, and the search test sees the same
        // value on the screen it opens, so the flag is passed along the flow.
        Bundle args = new Bundle();
        args.putInt("fromNewCafe", 2);
        // Type 18 with fromNewCafe 2 takes a mobile number; the Success toast must appear before
        // the prefilled form is followed.
        ActivityContainer verify = container(login(), 18, args);
        type(verify, R.id.et_username, "9811000002");
        click(verify, R.id.btn_login);
        waitForToast("Success");

        // The form opened after the lookup is a fresh ActivityContainer, and its name, mobile and
        // billing address fields must hold the stored customer's values.
        ActivityContainer form = next(ActivityContainer.class);
        assertEquals("Shreya Ghosh", text(form, R.id.et_name));
        assertEquals("9811000002", text(form, R.id.et_mobile));
        assertEquals("B-302 Green Park, Balewadi, Pune", text(form, R.id.et_billadd));
        type(form, R.id.et_addName, "Shreya G");
        type(form, R.id.et_designation, "Architect");
        click(form, R.id.submit);
        next(MainActivity.class);
        // Row 1 of the customers table is the customer whose mobile was typed; the name stays as
        // it was while additional name and designation take the typed values, so the submit
        // updated that row rather than adding one.
        JsonObject customer = StubServer.rows("customers").get(1);
        assertEquals("Shreya Ghosh", customer.get("name").getAsString());
        assertEquals("Shreya G", customer.get("additionalName").getAsString());
        assertEquals("Architect", customer.get("designation").getAsString());
    }

    /** [16] for a corporate customer with a plan: the form with its addresses is saved, then [24] signature. */
    @Test
    public void savesNewCorporateCustomer() {
        // The form reads the chosen plans as a serializable list under the key planId, although
        // the list holds whole PlanData objects; the one plan built here is the plan the saved
        // customer must name.
        ArrayList<PlanData> plans = new ArrayList<>();
        plans.add(new Gson().fromJson("{\"id\":2,\"name\":\"Fibre 100 Mbps\"}", PlanData.class));
        Bundle args = new Bundle();
        args.putInt("customerTypeId", 1);
        args.putSerializable("planId", plans);
        // Customer type 1 is the corporate type in these tests, which is why the company details
        // section must be visible before anything is typed.
        ActivityContainer form = container(login(), 16, args);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_companyDetails).getVisibility());
        type(form, R.id.et_name, "Nikhil Apte");
        type(form, R.id.et_addName, "Apte Foods");
        // The address button starts AddressActivity for a result; openForResult brings it up and
        // returnResult hands its result back, so the address field is filled before the
        // same-address box copies it.
        click(form, R.id.btn_address);
        AddressActivity address = openForResult(form, AddressActivity.class);
        type(address, R.id.et_flatNo, "Shop 3");
        type(address, R.id.et_localityName, "Paud Road, Kothrud, Pune");
        click(address, R.id.submit);
        returnResult(form, address);
        click(form, R.id.cb_address_same);
        // Ticking the box must copy the installation address into the billing field word for word,
        // so both texts are equal.
        assertEquals(text(form, R.id.et_address), text(form, R.id.et_billadd));
        type(form, R.id.et_mobile, "9822444555");
        type(form, R.id.et_email, "nikhil@mail.example");
        type(form, R.id.et_companyName, "Apte Foods Pvt Ltd");
        type(form, R.id.et_companyAddress, "Paud Road, Pune");
        click(form, R.id.submit);

        ActivityContainer signature = next(ActivityContainer.class);
        assertTrue(signature.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SignatureFragment);
        // The new customer is the last row; its id must equal the customerId extra the signature
        // screen was started with, tying the signature to that record.
        List<JsonObject> customers = StubServer.rows("customers");
        JsonObject saved = customers.get(customers.size() - 1);
        assertEquals(saved.get("id").getAsInt(), signature.getIntent().getIntExtra("customerId", 0));
        assertEquals("Nikhil Apte", saved.get("name").getAsString());
        assertEquals("9822444555", saved.get("phoneNumber").getAsString());
        assertEquals("Apte Foods Pvt Ltd", saved.getAsJsonObject("metaInfo").get("companyName").getAsString());
        // contains rather than equals, because the stored address joins the flat and locality
        // fields typed on the address screen.
        assertTrue(saved.getAsJsonObject("installationAddress").get("address").getAsString().contains("Paud Road"));
        assertEquals("Fibre 100 Mbps", saved.getAsJsonObject("plan").get("name").getAsString());
    }

    /** CustomerTypeFragment: the chosen type opens [22] (the CAF start) with its id. */
    @Test
    public void picksCustomerType() {
        // host puts the fragment into the container frame, since no fragment type creates it.
        ActivityContainer host = host(login(), new CustomerTypeFragment(), new Bundle());
        // Picking Corporate must toast the name and start the CAF start screen with customerTypeId
        // 1, the same corporate id the form tests use.
        select(host.findViewById(R.id.customerType_spinner), "Corporate");
        click(host, R.id.next);
        assertEquals("Corporate", ShadowToast.getTextOfLatestToast());
        ActivityContainer newCaf = next(ActivityContainer.class);
        assertTrue(newCaf.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof NewCafFragment);
        assertEquals(1, newCaf.getIntent().getIntExtra("customerTypeId", 0));
        // rb_new is only checked to exist, which shows that the new CAF fragment's layout was
        // inflated.
        assertNotNull(newCaf.findViewById(R.id.rb_new));
    }

    /** SelectAreaFragment: the staff member's cities and areas; an area opens [20] for it. */
    @Test
    public void picksAreaFromStaffCities() {
        Bundle args = new Bundle();
        args.putInt("customerTypeId", 2);
        ActivityContainer host = host(login(), new SelectAreaFragment(), args);
        ExpandableListView list = host.findViewById(R.id.expandableListView);
        // The adapter is set only once the city list has arrived, so its presence marks the reply.
        waitUntil("cities", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Pune", text(adapter.getGroupView(0, false, null, list), R.id.listTitle));
        list.expandGroup(0);
        assertEquals("Baner", text(adapter.getChildView(0, 1, false, null, list), R.id.name));
        // ExpandableListView clicks take a flat position that counts group headers: with group 0
        // expanded, child 1 comes after the header and child 0, so the packed position converts to
        // flat position 2.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(adapter.getChildView(0, 1, false, null, list), position, 0);

        ActivityContainer plans = next(ActivityContainer.class);
        assertTrue(plans.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ServiceAndPlanFragment);
        // The area id travels as a string extra, so it is "2" rather than 2; the second area under
        // the first city carries that id.
        assertEquals("2", plans.getIntent().getStringExtra("areaId"));
        RecyclerView services = plans.findViewById(R.id.rv_selectService);
        // The plan screen loads its services from the server, so the test waits for at least one
        // item before it ends.
        waitUntil("services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
    }

    /** ServicesFragment: the area's plans grouped by service; the picked plan goes on to the agreement form. */
    @Test
    public void picksPlanFromAreaServices() {
        Bundle args = new Bundle();
        // areaId is a string here too; customerTypeId 1 selects the plans offered to the corporate
        // type.
        args.putString("areaId", "1");
        args.putInt("customerTypeId", 1);
        ActivityContainer host = host(login(), new ServicesFragment(), args);
        ExpandableListView list = host.findViewById(R.id.expandableListView);
        waitUntil("plans", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Broadband", text(adapter.getGroupView(0, false, null, list), R.id.listTitle));
        list.expandGroup(0);
        assertEquals("Fibre 100 Mbps", text(adapter.getChildView(0, 1, false, null, list), R.id.name));
        // Kothrud is in Pune: no plan of Mumbai
        for (int i = 0; i < adapter.getChildrenCount(0); i++)
            assertNotEquals("Mumbai Fibre 100 Mbps", text(adapter.getChildView(0, i, false, null, list), R.id.name));
        // The same flat-position rule applies: child 1 of expanded group 0 is flat position 2. The
        // click marks the plan as picked before next is pressed.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(adapter.getChildView(0, 1, false, null, list), position, 0);
        click(host, R.id.btn_next);

        // The agreement form is only started, not brought up, so its intent is read straight from
        // the application's queue.
        Intent form = shadowOf(app()).getNextStartedActivity();
        assertEquals(CustomerAgreementFormActivity.class.getName(), form.getComponent().getClassName());
        // The cast is unchecked; the extra under planId is the list of picked plans, and exactly
        // one plan must be in it.
        List<PlanData> picked = (List<PlanData>) form.getSerializableExtra("planId");
        assertEquals(1, picked.size());
        assertEquals("Fibre 100 Mbps", picked.get(0).getName());
    }

    /** TeamFragment has no layout: it opens without a view. */
    @Test
    public void teamFragmentOpensWithoutAView() {
        // The fragment is kept in a variable so its state can be checked after host commits it.
        TeamFragment team = new TeamFragment();
        host(login(), team, new Bundle());
        // Resumed yet without a view: the fragment supplies no view, and hosting it must not fail.
        assertTrue(team.isResumed());
        assertNull(team.getView());
    }

    /** [25]: a cheque payment for a CAF form -> [29] service type with the payment in the form. */
    @Test
    public void takesChequePaymentDetails() {
        // The CAF form comes from the JSON stored in the first customer's metaInfo, parsed with
        // Gson into the model the payment screen reads.
        CustomerDetailsResponse caf = new Gson().fromJson(StubServer.rows("customers").get(0)
                .getAsJsonObject("metaInfo").get("customerJson"), CustomerDetailsResponse.class);
        Bundle args = new Bundle();
        args.putSerializable("customerDetailsData", caf);
        // The total arrives as a double extra and must come out in the payment details as the
        // string 1060.82.
        args.putDouble("servicesAmountIncludingExtraCharges", 1060.82);
        ActivityContainer payment = container(login(), 25, args);
        // Cash is the default mode, and a receipt number starting with eKYC- is filled in before
        // anything is typed.
        assertTrue(((RadioButton) payment.findViewById(R.id.rb_cash)).isChecked());
        assertTrue(text(payment, R.id.et_receipt).startsWith("eKYC-"));

        click(payment, R.id.rb_cheque);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.ll_cheque).getVisibility());
        type(payment, R.id.et_chq_no, "004512");
        type(payment, R.id.et_bank, "State Bank");
        type(payment, R.id.et_branch, "Kothrud");
        type(payment, R.id.et_city, "Pune");
        // Tapping the cheque date field opens a DatePickerDialog, which is then the latest dialog.
        click(payment, R.id.et_chq_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 11 is written into the field as month
        // 12.
        picker.updateDate(2026, 11, 20);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's listener write the chosen date into the field
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20/12/2026", text(payment, R.id.et_chq_date));
        click(payment, R.id.next);

        ActivityContainer serviceType = next(ActivityContainer.class);
        assertTrue(serviceType.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ServiceTypeFragment);
        // The service type screen opens with its spinner on FTTH.
        assertEquals("FTTH", ((Spinner) serviceType.findViewById(R.id.sp_serviceType)).getSelectedItem());
        // The payment details are read back from the CustomerDetailsResponse handed to the next
        // screen, so the cheque data travels onward inside the form.
        PaymentDetails paid = ((CustomerDetailsResponse) serviceType.getIntent().getSerializableExtra("customerDetailsData"))
                .getOrderPaymentDetails().getPaymentDetails();
        assertEquals("Cheque", paid.getPaymentMode());
        assertEquals("004512", paid.getChequeDD());
        assertEquals("20/12/2026", paid.getChequeDate());
        assertEquals("State Bank", paid.getBank());
        assertEquals("1060.82", paid.getTotal());
    }

    /** [30]: the CAF search lists matching customers; a row opens [21] with its CAF form. */
    @Test
    public void searchesCafsAndStartsFromOne() {
        Bundle args = new Bundle();
        args.putInt("fromNewCafe", 2);
        ActivityContainer search = container(login(), 30, args);
        ListView list = search.findViewById(R.id.lv_cafList);
        // The list fills when the screen opens, before any term is typed; waiting for it first
        // makes the later count of 1 belong to the search.
        waitUntil("first search", () -> list.getAdapter().getCount() > 0);
        type(search, R.id.edtTxt_search, "Saxena");
        click(search, R.id.iv_search);
        // Searching by surname must narrow the list to exactly one row.
        waitUntil("search result", () -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter, so its texts can be
        // read without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rohit Saxena", text(row, R.id.tv_name));
        assertEquals("Dahanukar Colony, Kothrud, Pune", text(row, R.id.tv_address));
        assertTrue(text(row, R.id.tv_planName).contains("Fibre 200 Mbps Annual"));
        // performItemClick at position 0 runs the list's item listener on the only row.
        list.performItemClick(row, 0, 0);

        ActivityContainer city = next(ActivityContainer.class);
        assertTrue(city.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SelectCityAndAreaFragment);
        // The picked row's CAF arrives as a CustomerDetailsResponse under customerJson, and
        // fromNewCafe is passed through unchanged.
        CustomerDetailsResponse caf = (CustomerDetailsResponse) city.getIntent().getSerializableExtra("customerJson");
        assertEquals("9811000005", caf.getCustomerDetails().getRegisteredNumber());
        assertEquals(2, city.getIntent().getIntExtra("fromNewCafe", 0));
    }

    /** Checks of the older screens: empty mobile, corporate without company, cheque without number, empty search. */
    @Test
    public void olderScreensRefuseMissingInput() {
        // One login serves all five refusals; each container or host call stacks a new screen on
        // top of it.
        MainActivity main = login();
        Bundle verifyArgs = new Bundle();
        verifyArgs.putInt("fromNewCafe", 2);
        ActivityContainer verify = container(main, 18, verifyArgs);
        // An empty mobile field must be refused with a toast.
        click(verify, R.id.btn_login);
        assertEquals("Please enter correct mobile number", ShadowToast.getTextOfLatestToast());

        Bundle formArgs = new Bundle();
        formArgs.putInt("customerTypeId", 1);
        // Every required field except the company name is filled, so the company check is the one
        // that fires.
        ActivityContainer form = container(main, 16, formArgs);
        type(form, R.id.et_name, "Nikhil Apte");
        type(form, R.id.et_addName, "Apte Foods");
        type(form, R.id.et_address, "Paud Road, Pune");
        type(form, R.id.et_billadd, "Paud Road, Pune");
        type(form, R.id.et_mobile, "9822444555");
        click(form, R.id.submit);
        assertEquals("Please enter company name", ShadowToast.getTextOfLatestToast());

        Bundle paymentArgs = new Bundle();
        // A blank CustomerDetailsResponse is passed; bank, branch and city are filled, so the
        // missing cheque number is what triggers the refusal.
        paymentArgs.putSerializable("customerDetailsData", new CustomerDetailsResponse());
        ActivityContainer payment = container(main, 25, paymentArgs);
        click(payment, R.id.rb_cheque);
        type(payment, R.id.et_bank, "State Bank");
        type(payment, R.id.et_branch, "Kothrud");
        type(payment, R.id.et_city, "Pune");
        click(payment, R.id.next);
        assertEquals("Please enter cheque number", ShadowToast.getTextOfLatestToast());

        // An empty search term must be refused even without the fromNewCafe extra.
        ActivityContainer search = container(main, 30, new Bundle());
        click(search, R.id.iv_search);
        assertEquals("Search is empty", ShadowToast.getTextOfLatestToast());

        Bundle servicesArgs = new Bundle();
        servicesArgs.putString("areaId", "1");
        // No customerTypeId is given and no plan is picked before next is pressed.
        ActivityContainer services = host(main, new ServicesFragment(), servicesArgs);
        click(services, R.id.btn_next);
        assertEquals("Please select service", ShadowToast.getTextOfLatestToast());
        // Null means nothing was started after the last screen the test brought up, so none of the
        // refused submits moved on.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Lets requests still in flight answer within this test rather than in the next one. */
    @After
    public void settle() {
        // The deadline is fixed once, so the condition turns true one second of wall-clock time
        // after the test body ends.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("requests in flight", () -> System.currentTimeMillis() > end);
    }

    // ------------------------------------------------------------------ steps

    /** Starts ActivityContainer with the FRAGMENT_TYPE and the extras, as the app does, and brings it up. */
    protected static ActivityContainer container(Activity from, int type, Bundle extras) {
        // Starting through the app's own static starter builds the same intent real use does; next
        // then returns the started container.
        ActivityContainer.startActivity(from, type, extras);
        return next(ActivityContainer.class);
    }

    /**
     * A fragment no FRAGMENT_TYPE creates, shown in ActivityContainer's frame (the app's fragment
     * host) with the arguments it reads.
     */
    protected static ActivityContainer host(Activity from, Fragment fragment, Bundle args) {
        // Type 18 only supplies a working container, and its own fragment is replaced below. The
        // extras go on the container's intent, and the fragment reads them back as its arguments.
        ActivityContainer host = container(from, 18, args);
        fragment.setArguments(host.getIntent().getExtras());
        // commitNow attaches the fragment synchronously, and idling the looper then runs work the
        // fragment posted while it was created.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }


    /** Brings up the activity the screen started for a result. */
    protected static <T extends Activity> T openForResult(Activity caller, Class<T> type) {
        // The request is read from the caller's shadow, so its intent can be checked and used to
        // build the activity.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("activity started for a result", request);
        // The same start is also queued as a plain started activity; discarding it stops a later
        // next or getNextStartedActivity from returning it.
        shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // setup drives the built activity through to resumed and visible.
        return Robolectric.buildActivity(type, parceled(request.intent)).setup().get();
    }

    /** Hands the finished activity's result back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        // The activity must have called finish, or the caller would be given a result that was
        // never set.
        assertTrue(finished.isFinishing());
        Intent result = shadowOf(finished).getResultIntent();
        // The finished activity's intent identifies which request the result answers; a missing
        // result intent is passed on as null.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                result == null ? null : parceled(result));
        // Idling runs whatever onActivityResult posted before the caller's views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Entries are compared with equals against the given string, so the spinner's adapter must
     * hold strings for a match.
     */
    protected static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // Idling lets the spinner's selection listener run before the caller reads its
                // effects.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing entry fails the test instead of leaving the spinner unchanged.
        fail("no item " + item);
    }

    /**
     * Looks the view up from the window's decor view, so any view in the activity's layout can be
     * read.
     */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The view must be a TextView or a subclass such as EditText; another kind throws
     * ClassCastException, and an id that is not found throws NullPointerException.
     */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
