/*
 * Shows an invoice for a CAF payment from intent extras and lets the user print or share it. Until
 * a receipt URL exists, the laid-out invoice view is drawn to a JPEG in the public
 * Pictures/Invoice folder and uploaded as multipart. On a successful upload the returned URL
 * becomes paymentUrl and the payment model's receipt URL, and an update request is sent. When that
 * update succeeds, the share that was waiting, as recorded in flag, runs. Print hands the customer
 * data and payment model to BluetoothConnectionActivity.
 */
package com.welterex.tripleplay.activities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Signature.SignatureResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.welterex.tripleplay.models.payment.CafPaymentModel;
import com.welterex.tripleplay.models.payment.CafPaymentSuccessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.receivers.MyReceiver;
import galbeza.framework.utility.AppConstants;

public class AddPaymentSuccesActivity extends AppBaseActivity {

	private TextView inCustName, inCustPhone, inCustCaf, inCustPlan;
	private TextView inAgent, inPlanAmount, inCharges, inChargeAmout;
	private TextView inTotal, gstNo;
	private List<UpdateCustomerData> mCustomerData;
	private CafPaymentModel mCollectionModel;
	/**
	 * Set together with paymentUrl from the upload reply; the WhatsApp resume path checks this
	 * one.
	 */
	private String invoiceUrl = "";
	/**
	 * Counts retries after a failed image save; convertInvoiceToImage retries only while it is 0,
	 * so at most once per activity.
	 */
	int i;
	private String receiptNumber;
	/**
	 * Share waiting for the URL update reply: 1 for the generic share sheet, 2 for WhatsApp; it is
	 * not reset after use.
	 */
	private int flag;
	private String paymentUrl = "";
	/**
	 * Taken from the "mobileNumber" extra; when non-empty it replaces the customer's registered
	 * number for WhatsApp.
	 */
	private String mobileNumber = "";
	private int fromScreen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_layout);

		// Must run first, because initToolBar and setInvoice read mCustomerData.get(0) and
		// mCollectionModel from the extras.
		getBundleData();
		initToolBar(mCustomerData.get(0).getName());
		initViews();
		setInvoice();
		setOnClickListener(R.id.btn_share, R.id.btn_whatsapp_share, R.id.btn_print);
		// At this point paymentUrl still has its initial empty value, so the render-and-upload is
		// scheduled for after layout, when the invoice view has measured dimensions.
		if (TextUtils.isEmpty(paymentUrl)) {
			getWindow().getDecorView().getRootView().getViewTreeObserver()
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							convertInvoiceToImage();
						}
					});
		}

	}

	private void initViews() {
		inCustName = (TextView) findViewById(R.id.tv_name);
		inCustPhone = (TextView) findViewById(R.id.tv_phone);
		inCustCaf = (TextView) findViewById(R.id.tv_caf_number);
		inCustPlan = (TextView) findViewById(R.id.tv_planName);
		inPlanAmount = (TextView) findViewById(R.id.tv_planAmount);
		inCharges = (TextView) findViewById(R.id.tv_chargeName);
		inChargeAmout = (TextView) findViewById(R.id.tv_chargeAmount);
		inTotal = (TextView) findViewById(R.id.final_amount);
		inAgent = (TextView) findViewById(R.id.tv_agent);
		gstNo = (TextView) findViewById(R.id.tv_gst);
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.btn_print:
				onPrintButtonClicked();
				break;
			case R.id.btn_share:
				// With a URL already known the link is shared directly; otherwise the invoice is
				// uploaded and flag records which share onPostExecute should resume after the URL
				// update reply.
				if (!TextUtils.isEmpty(paymentUrl)) {
					shareUrl();
				} else {
					convertInvoiceToImage();
					flag = 1;
				}
				break;
			case R.id.btn_whatsapp_share:
				if (!TextUtils.isEmpty(paymentUrl)) {
					shareOnWhatsApp();
				} else {
					convertInvoiceToImage();
					flag = 2;
				}
				break;
		}
	}

	private void onPrintButtonClicked() {
		Bundle args = new Bundle();
		// Forwards the same extras under the same keys this activity read, plus a marker naming
		// the payment screen as the origin.
		args.putInt("from screen", AppConstants.FROM_SCREEN.PAYMENT_CAF);
		args.putSerializable("updateCustomerData", (Serializable) mCustomerData);
		args.putSerializable("caf payment received data", mCollectionModel);
		startNextActivity(args, BluetoothConnectionActivity.class);
	}

	private void shareUrl() {
		// On API 22 and above the chooser reports the picked target through this broadcast
		// IntentSender to MyReceiver; older versions fire the plain send intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				this, 0,
				new Intent(this, MyReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share Link");
		intent.putExtra(Intent.EXTRA_TEXT, paymentUrl);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			startActivity(Intent.createChooser(intent, "Share Link", pendingIntent.getIntentSender()));
		} else
			startActivity(intent);

	}

	private void shareOnWhatsApp() {
		// Checks for the WhatsApp package first; otherwise the store page is opened.
		boolean installed = isWhatsappInstalledOrNot("com.whatsapp");
		if (installed) {
			try {
				{
					String phoneNumberWithCountryCode;
					// Uses the extra mobile number if given, else the registered number; "+91" is
					// prefixed and the link is URL-encoded as UTF-8 for the text parameter.
					if (!TextUtils.isEmpty(mobileNumber))
						phoneNumberWithCountryCode = mobileNumber;
					else
						phoneNumberWithCountryCode = mCustomerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getRegisteredNumber();

					String encode = URLEncoder.encode(paymentUrl, "UTF-8");
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + "+91" + phoneNumberWithCountryCode + "&text=" + encode));
					startActivity(sendIntent);
				}
			} catch (Exception e) {
				// Any exception while building or starting the intent is only printed, so nothing
				// opens.
				e.printStackTrace();
			}
		} else {
			showToast("WhatsApp not installed");
			Uri uri = Uri.parse("market://details?id=com.whatsapp");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		}
	}

	private boolean isWhatsappInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			// A NameNotFoundException from the lookup means the package is absent.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}


	/**
	 * Fills the invoice from the first customer record and the payment model; every customer field
	 * is read from index 0.
	 */
	private void setInvoice() {
		inCustName.setText(mCustomerData.get(0).getName());
		inCustPhone.setText(mCustomerData.get(0).getPhoneNumber());
		inCustCaf.setText(mCustomerData.get(0).getCafNumber());
		setText(mCollectionModel.getPaymentMode(), R.id.tv_payment_mode);
		if (mCustomerData.get(0).getMetaInfo().getCustomerJson().getResellerDetails() != null) {
			setText(mCustomerData.get(0).getMetaInfo().getCustomerJson().getResellerDetails().getName(), R.id.tv_reseller);
		}
		// The GST line becomes visible only when the reseller exists and has an eKYC GST number.
		if (mCustomerData.get(0).getMetaInfo().getCustomerJson().getResellerDetails() != null
				&& mCustomerData.get(0).getMetaInfo().getCustomerJson().getResellerDetails().getEkycGstNo() != null) {
			gstNo.setVisibility(View.VISIBLE);
			setText("gstin : " + mCustomerData.get(0).getMetaInfo().getCustomerJson().getResellerDetails().getEkycGstNo(), R.id.tv_gst);
		}
		setText(mCustomerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getBillingAddress().getAddress(), R.id.tv_address);
		List<PlanData> planArray = mCustomerData.get(0).getMetaInfo().getCustomerJson().getCustomerDetails().getPlans();
		List<ChargesData> mChargesDetails = new ArrayList<>();

		StringBuilder tempPlanNames = new StringBuilder();
		StringBuilder tempPlanAmounts = new StringBuilder();
		StringBuilder tempChargeNames = new StringBuilder();
		StringBuilder tempChargeAmounts = new StringBuilder();

		// Plan names are written only for plans with a service, falling back to getPlanName when
		// getName is null. Each plan's charges follow, indented, one per line in both columns, for
		// example names "Basic\n\t\t -Install\n".
		if (planArray.size() > 0) {
			for (PlanData planObj : planArray) {
				if (planObj != null) {
					if (planObj.getService() != null) {
						if (planObj.getName() != null) {
							tempPlanNames.append(planObj.getName());
							tempPlanNames.append("\n");
						} else {
							tempPlanNames.append(planObj.getPlanName());
							tempPlanNames.append("\n");
						}
					}

					tempPlanAmounts.append(String.valueOf(planObj.getTotalAmount()));
					tempPlanAmounts.append("\n");
					if (planObj.getCharges() != null)
						for (ChargesData data : planObj.getCharges()) {
							tempPlanNames.append("\t\t -" + data.getChargeName());
							tempPlanNames.append("\n");

							tempPlanAmounts.append(data.getChargeAmount());
							tempPlanAmounts.append("\n");
						}
				}
			}
		}
		inCustPlan.setText(tempPlanNames);
		inPlanAmount.setText(tempPlanAmounts);
		if (mChargesDetails.size() > 0) {
			tempChargeNames.append("Charges");
			for (ChargesData data : mChargesDetails) {
				tempChargeNames.append("\n");
				tempChargeNames.append(data.getChargeName());

				tempChargeAmounts.append("\n");
				tempChargeAmounts.append(String.valueOf(data.getChargeAmount()));
			}
		}
		inCharges.setText(tempChargeNames);
		inChargeAmout.setText(tempChargeAmounts);
		// The total is shown with a rupee sign prefix.
		inTotal.setText(String.valueOf("₹" + mCustomerData.get(0).getTotalAmount()));
		// Agent line is the salesman's name, or else the mobile number, with " | " and the
		// employee id appended when present, for example "Name | ID".
		if (SalesmanProfileData.getInstance() != null) {
			if (SalesmanProfileData.getInstance().getName() != null) {
				String id = SalesmanProfileData.getInstance().getName();
				if (SalesmanProfileData.getInstance().getTripleplayEmployeeId() != null)
					id += " | " + SalesmanProfileData.getInstance().getTripleplayEmployeeId();
				inAgent.setText(id);
			} else if (SalesmanProfileData.getInstance().getMobileNumber() != null) {
				String id = SalesmanProfileData.getInstance().getMobileNumber();
				if (SalesmanProfileData.getInstance().getTripleplayEmployeeId() != null)
					id += " | " + SalesmanProfileData.getInstance().getTripleplayEmployeeId();
				inAgent.setText(id);
			}
		}

		setText(mCollectionModel.getRecieptNo(), R.id.tv_receiptNo);
		// Reads the receipt number back from the view after it has been set.
		receiptNumber = getTextView(R.id.tv_receiptNo);

		// Format 2 selects the day/month/year pattern.
		setText(getCurrentTimeDate(2), R.id.tv_receiptDate);

		// Bank and cheque fields are filled only for payment mode "cheque", compared ignoring
		// case; any other mode hides the cheque row.
		if (mCollectionModel.getPaymentMode().equalsIgnoreCase("cheque")) {
			setText(mCollectionModel.getBankName(), R.id.tv_bank);
			setText(mCollectionModel.getCheckNo(), R.id.tv_chequeNumber);
			setText(mCollectionModel.getCheckDate(), R.id.tv_chequeDate);
		} else {
			hideVisibility(R.id.ll_cheque);
		}
	}

	/**
	 * Format 1 gives a compact yyyyMMdd stamp; any other value gives the slash-separated
	 * day/month/year form.
	 */
	private String getCurrentTimeDate(int formate) {
		String format = "";
		Date date = new Date();
		if (formate == 1)
			format = "yyyyMMdd";
		else
			format = "dd/MM/yyy";

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	private void getBundleData() {
		// Without extras the three fields keep their defaults.
		if (getIntent() != null && getIntent().getExtras() != null) {
			mCollectionModel = (CafPaymentModel) getIntent().getExtras().getSerializable("caf payment received data");
			mCustomerData = (List<UpdateCustomerData>) getIntent().getExtras().getSerializable("updateCustomerData");
			mobileNumber = getIntent().getExtras().getString("mobileNumber");

		}
	}

	private void convertInvoiceToImage() {
		// On a failed save a toast is shown and one retry is made, guarded by i.
		File file = saveBitMap(this, (LinearLayout) findViewById(R.id.invoice_layout));
		if (file != null) {
			uploadMedia(file);
		} else {
			showToast("Oops! Image could not be saved.");
			if (i == 0) {
				i = i + 1;
				convertInvoiceToImage();
			}
		}
	}

	private void uploadMedia(File imageFile) {
		// Uploads the JPEG as a multipart form part named "file" with filetype "1"; the reply is
		// parsed as SignatureResponse and returns through onPostExecute under USER_UPLOAD_FILE.
		FileParamObject fileParamObject = new FileParamObject(imageFile, imageFile.getName(), "file");
		fileParamObject.setUrl("http://upload.example:8090/app/uploadFile/");
		fileParamObject.addParameter("filetype", "1");
		fileParamObject.setClassType(SignatureResponse.class);
		fileParamObject.setPostMethod();
		fileParamObject.setContentType("multipart/form-data");
		executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, fileParamObject);

	}

	private File saveBitMap(Context context, View drawView) {
		// Output directory is Pictures/Invoice in public storage, created when missing; null is
		// returned if it cannot be created or the write fails.
		File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Invoice");
		if (!pictureFileDir.exists()) {
			boolean isDirectoryCreated = pictureFileDir.mkdirs();
			if (!isDirectoryCreated) {
				Log.i("ATG", "Can't create directory to save the image");
				return null;
			}
		}
		// Naming by current milliseconds gives each render its own file.
		String imageName = System.currentTimeMillis() + ".jpg";
		String filename = pictureFileDir.getPath() + File.separator + imageName;
		File pictureFile = new File(filename);
		Bitmap bitmap = getBitmapFromView(drawView);
		FileOutputStream oStream = null;
		try {
			pictureFile.createNewFile();
			oStream = new FileOutputStream(pictureFile);
			// Full-quality JPEG of the rendered view.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
			oStream.flush();
			oStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("TAG", "There was an issue saving the image.");
			return null;
		} finally {
			// Closes again in case the write failed before the close in the try; an error on this
			// second close is ignored.
			if (oStream != null) {
				try {
					oStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return pictureFile;
	}

	private Bitmap getBitmapFromView(View view) {
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			//has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else
			//does not have background drawable, then draw white background on the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		//return the bitmap
		return returnedBitmap;
	}

	@Override
	public void onPostExecute(Object result, int taskCode, Object... param) {
		super.onPostExecute(result, taskCode, param);
		// A successful upload moves on to recording the URL; an error reply only shows the server
		// message.
		if (taskCode == AppConstants.TASK_CODES.USER_UPLOAD_FILE) {
			SignatureResponse response = (SignatureResponse) result;
			if (!response.getError()) {
				onResponseReceived(response);
			} else {
				showToast(response.getMessage());
			}

		}
		// A successful receipt URL update resumes the waiting share: flag 1 opens the share sheet,
		// flag 2 opens WhatsApp; with flag 0 only the message is shown.
		if(taskCode==AppConstants.TASK_CODES.UPDATE_URL){
			CafPaymentSuccessResponse response=(CafPaymentSuccessResponse)result;
			if(!response.getError()){
				showToast(response.getMessage());
				switch (flag) {
					case 1:
						if (!TextUtils.isEmpty(paymentUrl)) {
							shareUrl();
						}
						break;
					case 2:
						if (!TextUtils.isEmpty(invoiceUrl))
							shareOnWhatsApp();
						break;
				}
			}else{
				showToast(response.getMessage());
			}
		}
	}

	private void onResponseReceived(SignatureResponse result) {
		// With a null URL nothing further happens; otherwise both URL fields and the model's
		// receipt URL are set before the update request is sent.
		if (result.getData().getUrl() != null) {
			invoiceUrl = result.getData().getUrl();
			paymentUrl = invoiceUrl;
			mCollectionModel.setRecieptUrl(paymentUrl);
			updateReceiptUrl(mCollectionModel);

		}
	}

	private void updateReceiptUrl(CafPaymentModel mCollectionModel) {
		// Sends the payment model with its new receipt URL; the reply returns through
		// onPostExecute under UPDATE_URL.
		executeTask(AppConstants.TASK_CODES.UPDATE_URL,ApiRequestGenerator.updatecustomerPayment(mCollectionModel));
	}
}
