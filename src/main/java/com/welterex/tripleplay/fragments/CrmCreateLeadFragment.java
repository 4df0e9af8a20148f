/*
 * Collects a meeting address, a meeting date and time, and a router choice for an enquiry passed
 * in the fragment arguments. It builds a LeadData from them and opens the service-area screen with
 * it. initViews reads the Enquiry first, because setDefaultData and later setDataToModel depend on
 * it, then prefills the address and fills the router spinner. Clicks drive the rest: the address
 * buttons round-trip through AddressActivity and onActivityResult, and the date field chains a
 * date dialog into a time dialog that sets eventDate. The next button runs isValid, setDataToModel
 * and submitBtnClick in that order.
 */
package com.welterex.tripleplay.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ValidationUtils;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.ServicesAndPlan;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Services.PlanData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class CrmCreateLeadFragment extends AppBaseFragment {
	private EditText meetingDateTime;
	private LeadData leadData;
	private Enquiry customerUpdateData;
	private int fScreen;
	Address addressData;
	/**
	 * Shared by the date and time dialogs: the date picker sets its day, then the time picker sets
	 * hour and minute on the same instance before it is formatted.
	 */
	private Calendar c;
	private String eventDate;
	private String meetingAddress;
	private Enquiry customerData;
	Address  installationAddress;

	private Spinner mSpRouter;
	/**
	 * Text of the current router choice; it is null until the spinner first reports a selection,
	 * which isValid allows for by calling equalsIgnoreCase on the constant.
	 */
	private String mRouterSelected;
	private List<String> mRouterItems = new ArrayList<String>();
	private int mSelectedRouter;

	public static CrmCreateLeadFragment getInstance() {
		CrmCreateLeadFragment cust = new CrmCreateLeadFragment();
		return cust;
	}

	@Override
	public void initViews() {
		getValuesFromArguement();
		meetingDateTime = (EditText) findView(R.id.et_meeting_date_time);
		mSpRouter = (Spinner) findView(R.id.sp_reason);


		setOnClickListener(R.id.btn_address, R.id.lay_location_inst, R.id.btn_next, R.id.et_meeting_date_time);
		setDefaultData();

		initPaymentSpinnersAdapter();
		setOnRouterSpinnerItemSelectedListener();

	}

	private void initPaymentSpinnersAdapter() {
		mRouterItems.add("New");
		mRouterItems.add("Customer Own");
		mRouterItems.add("NA");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, mRouterItems);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpRouter.setAdapter(dataAdapter);
	}

	private void setOnRouterSpinnerItemSelectedListener() {
		mSpRouter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mSelectedRouter = position;
				mRouterSelected = parent.getItemAtPosition(position).toString();
				// Customer Own and NA both hide the router row, but only NA skips the router
				// fields in isValid and setDataToModel, so an amount typed before switching to
				// Customer Own is still validated and sent.
				if(mRouterSelected.equalsIgnoreCase("Customer Own") || mRouterSelected.equalsIgnoreCase("NA")) {
					hideVisibility(R.id.ll_router);
				}else {
					showVisibility(R.id.ll_router);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void setDefaultData() {

		if (customerData != null) {
			// Copies each field of the enquiry's installation address into a new Address, so a
			// later pick that replaces addressData leaves installationAddress, which
			// submitBtnClick forwards, unchanged.
			addressData = new Address(customerData.getInstallationAddress().getFlatNum(),
					customerData.getInstallationAddress().getLocality(), customerData.getInstallationAddress().getLandmark(),
					customerData.getInstallationAddress().getCity(), customerData.getInstallationAddress().getState(),
					customerData.getInstallationAddress().getPinCode(), customerData.getInstallationAddress().getCountry(),
					customerData.getInstallationAddress().getLatitude(), customerData.getInstallationAddress().getLongitude(),
					customerData.getInstallationAddress().getAddress(), customerData.getInstallationAddress().getAddressLine1(), customerData.getInstallationAddress().getAddressLine2());
			meetingAddress = addressData.getAddressStringMobile();
			setEditText(R.id.et_address,meetingAddress);
		}
	}

	private void getValuesFromArguement() {
		Bundle extras = getArguments();
		// Needs arguments that hold a non-null Enquiry under "enquiry"; the next line reads its
		// installation address without a null check.
		customerData = (Enquiry) extras.getParcelable("enquiry");
		installationAddress = customerData.getInstallationAddress();
	}

	private void setDataToModel() {
		if (customerData != null) {
			leadData = new LeadData();
			leadData.setMeetingAddress(addressData);
			leadData.setEnquiryId(customerData.getId());
			leadData.setStatus("NEW");
			leadData.setMeetingDatetime(eventDate);

			// Any choice other than NA, with case ignored, records the router status; the amount
			// is parsed only when its field has text.
			if(!mRouterSelected.equalsIgnoreCase("na")) {
				leadData.setRouterStatus(mRouterSelected);
				if (!TextUtils.isEmpty(getEditText(R.id.et_router_amount))) {
					// isValid has already refused text that isn't a number. An empty field just
					// skips the amount.
					leadData.setRouterAmount(Double.parseDouble(getEditText(R.id.et_router_amount)));
				}
			}

			ArrayList<PlanData> planData = new ArrayList<>();
			// The lead carries only the plan of each services-and-plan entry of the enquiry, in
			// the same order.
			for (ServicesAndPlan servicesAndPlan : customerData.getServicesAndPlans()) {
				planData.add(servicesAndPlan.getPlan());
			}
			leadData.setPlans(planData);
			leadData.setCreatedFrom("MOBILE");
			leadData.setCreatedByEmployeeId(SalesmanProfileData.getInstance().getId());
		}
	}

	public boolean isValid() {

		// Checks stop at the first failure, so only one toast is shown: address first, then date
		// and time, then router amount unless NA is selected.
		if(TextUtils.isEmpty(getEditText(R.id.et_address))) {
			showToast("Please Select Meeting Address");
			return false;
		}else if(TextUtils.isEmpty(meetingDateTime.getText())) {
			showToast("Enter Meeting Date and Time");
			return false;
		}else if(!"NA".equalsIgnoreCase(mRouterSelected) && !ValidationUtils.isEmptyOrNumber(getEditText(R.id.et_router_amount))) {
			showToast("Enter a valid Router Amount");
			return false;
		}
		return true;
	}

	@Override
	public int getViewID() {
		return R.layout.fragment_crm_create_lead;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent addressactivity = new Intent(getActivity(), AddressActivity.class);
		Bundle passAddressData = new Bundle();
		switch (v.getId()) {
			case R.id.btn_address:
			case R.id.lay_location_inst:
				if (!TextUtils.isEmpty(getEditText(R.id.et_address))) {
					passAddressData.putSerializable("addressData", addressData);
					addressactivity.putExtra("customerAddress", passAddressData);
					startActivityForResult(addressactivity, AppConstants.REQUEST_CODES.REQUEST_CODE);
				} else
					startActivityForResult(addressactivity, AppConstants.REQUEST_CODES.REQUEST_CODE);
				break;
			case R.id.et_meeting_date_time:
				setEventDate();
				break;
			case R.id.btn_next: {
				if (isValid()) {
					setDataToModel();
					submitBtnClick();
				}
				break;
			}
		}
	}

	private void setEventDate() {
		c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Only the date fields change here; hour and minute still hold the values from
				// Calendar.getInstance until the time dialog sets them.
				c.set(year, monthOfYear, dayOfMonth);
				// The time dialog opens only while the date picker view is still shown.
				if (view.isShown()) {
					setEventTime();
				}
			}
		}, mYear, mMonth, mDay);
		// The minimum is one second before now, so today stays selectable while earlier days are
		// disabled.
		datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		datePickerDialog.show();
	}

	private void setEventTime() {
		final int mHour = c.get(Calendar.HOUR_OF_DAY);
		final int mMin = c.get(Calendar.MINUTE);
		// Opens at the hour and minute taken from c, in 24-hour mode as given by the last
		// constructor argument; until a time is set, eventDate and the field stay as they were.
		TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				if (view.isShown()) {
					c.set(Calendar.HOUR_OF_DAY, hourOfDay);
					c.set(Calendar.MINUTE, minute);
					// eventDate keeps the dd-MM-yyyy HH:mm:ss form for the lead. The field shows
					// dd/MM/yyyy hh:mm a, so 14:30 is displayed as "02:30 PM".
					SimpleDateFormat simpleDateFormatMobile = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					String chosenEffectiveDate = simpleDateFormatMobile.format(c.getTime());
					eventDate = chosenEffectiveDate;
					SimpleDateFormat simpleDateFormatWeb = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
					String chosenEffectiveDateWeb = simpleDateFormatWeb.format(c.getTime());
					setText(chosenEffectiveDateWeb, R.id.et_meeting_date_time);
				}
			}
		}, mHour, mMin, true);
		timePickerDialog.setTitle("Select Time");
		timePickerDialog.show();
	}

	private void submitBtnClick() {
		Bundle leadbundle = new Bundle();
		// Forwarded unchanged to the service-area screen under the "from screen" key.
		int from_screen = 16;
		leadbundle.putParcelable("lead", leadData);
		leadbundle.putInt("from screen", from_screen);
		// Sends the enquiry's installation address, not the meeting address held in addressData.
		leadbundle.putSerializable("addressData",installationAddress);
		ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AREA, leadbundle);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case AppConstants.REQUEST_CODES.REQUEST_CODE:
				if (requestCode == AppConstants.REQUEST_CODES.REQUEST_CODE) {
					// AddressActivity reports a picked address with result code 1
					if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
						// Without extras the method returns before the field is rewritten.
						if (data.getExtras() == null) {
							return;
						}
						addressData = (Address) data.getExtras().getSerializable("addressData");

						if (addressData == null) {
							return;
						}
						// After a pick the field shows getAddress() of the returned address, not
						// the getAddressStringMobile form used for the prefilled value.
						meetingAddress = addressData.getAddress();

					}
					// Runs for any result code on this request, so a cancelled pick rewrites the
					// field with the current meetingAddress.
					setEditText(R.id.et_address, meetingAddress);
				}
		}
	}
}
