/*
 * Lets the user pick an extra charge from a server-supplied list, edit its amount, and return it
 * to the calling activity. onPostCreate asks the server for the charge list and also applies any
 * saved ChargesResponse at once. Both the saved copy and the server reply fill the spinner through
 * setCustomerTypeSpinner. Choosing an entry prefills the amount field. Done validates the amount,
 * builds a ChargesData from the current spinner position and field, and finishes with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.welterex.tripleplay.models.charges.ChargesResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class AddChargesActivity extends AppBaseActivity {

	private Spinner customerTypeSpinner;
	/**
	 * Latest charges response, either the saved copy or the server reply; spinner positions index
	 * into its charges list, so it must be the same list that filled the adapter.
	 */
	private ChargesResponse mChargesResponse;
	private EditText mEdtChargesAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_add_charges);
		initToolBar(getString(R.string.add_charges));
		customerTypeSpinner = (Spinner) findViewById(R.id.customerType_spinner);
		mEdtChargesAmount = (EditText) findViewById(R.id.et_charge_amount);
		setOnClickListener(R.id.btn_cancel, R.id.btn_done);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The request goes out first, then the saved copy fills the spinner right away; a later
		// server reply rebuilds the spinner with fresh data.
		getChargersFromServer();
		onChargesResponse(ChargesResponse.getSavedInstance());
	}

	/**
	 * Takes Object so the saved instance can be passed unchecked; a null saved instance leaves the
	 * screen as is.
	 */
	private void onChargesResponse(Object chargesResponse) {
		if (chargesResponse == null)
			return;
		mChargesResponse = (ChargesResponse) chargesResponse;
		if (mChargesResponse.getError()) {
		} else {
			setCustomerTypeSpinner(mChargesResponse);
		}
	}

	private void getChargersFromServer() {
		executeTask(AppConstants.TASK_CODES.GET_CHARGES_DATA, ApiRequestGenerator
				.getExtraCharges());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();

				break;
			case R.id.btn_done: {
				// getValues dereferences the selected item and mChargesResponse, so both must be
				// present before a result is built.
				if (isValid() && customerTypeSpinner.getSelectedItem() != null
						&& mChargesResponse != null) {
					setResult();
				}
			}
			break;
		}
	}

	private boolean isValid() {
		// The amount must parse as an int above zero; for example "0" or an empty field shows the
		// error toast and returns false.
		if (TextUtils.isEmpty(getEditText(R.id.et_charge_amount)) || Integer.parseInt(getEditText(R.id.et_charge_amount)) <= 0) {
			showToast(getString(R.string.charge_amount_error));
			return false;
		}
		return true;
	}

	private void setCustomerTypeSpinner(ChargesResponse response) {

		List<String> list = new ArrayList<String>();

		// Names are added in list order, so spinner position N maps back to
		// getChargesDataList().get(N).
		for (ChargesData chargeData : response.getChargesDataList()) {

			list.add(chargeData.getChargeName());
		}

		ArrayAdapter<String> dataAdapter =
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
						list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		customerTypeSpinner.setAdapter(dataAdapter);
		customerTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						ChargesData charges = mChargesResponse.getChargesDataList()
								.get(position);
						// Math.round turns the stored amount into whole-number text, for example
						// 149.6 becomes "150", which matches the integer check in isValid.
						mEdtChargesAmount.setText(Math.round(charges.getChargeAmount()) + "");
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						return;

					}
				});
	}

	/**
	 * Name comes from the spinner text, the amount from the edit field rounded to two decimals,
	 * and the addToH8 flag from the list entry at the selected position.
	 */
	private ChargesData getValues() {
		ChargesData mChargesData = new ChargesData();
		mChargesData.setChargeName(customerTypeSpinner.getSelectedItem()
				.toString());
		mChargesData.setChargeAmount(convertDecimalFormat(Double
				.parseDouble(getEditText(R.id.et_charge_amount))));
		mChargesData.setAddToH8(mChargesResponse.getChargesDataList()
				.get(customerTypeSpinner.getSelectedItemPosition()).isAddToH8());
		return mChargesData;
	}

	/**
	 * Formats to at most two fractional digits and parses back, for example 10.456 gives "10.46"
	 * and then 10.46; "#.##" drops trailing zeros, so 5.0 gives "5".
	 */
	public static double convertDecimalFormat(double value) {
		DecimalFormat twoDecimalsAfterDot = new DecimalFormat("#.##");
		return Double.parseDouble(twoDecimalsAfterDot.format(value));
	}

	private void setResult() {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The charge travels as a Serializable extra under the key "chargesData".
		bundle.putSerializable("chargesData", getValues());
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onPostExecute(Object result, int taskCode, Object... param) {
		super.onPostExecute(result, taskCode, param);
		if (taskCode == AppConstants.TASK_CODES.GET_CHARGES_DATA) {
			// The reply replaces mChargesResponse even when it reports an error; only a non-error
			// reply rebuilds the spinner.
			mChargesResponse = (ChargesResponse) result;
			if (mChargesResponse.getError()) {
			} else {
				setCustomerTypeSpinner(mChargesResponse);
			}
		}
	}

	@Override
	public void onBackgroundError(RestException exception, Exception e,
								  int taskCode, Object... param) {
		super.onBackgroundError(exception, e, taskCode, param);
	}

}
