/*
 * Hosts a web-based verification flow inside a WebView and connects it to fingerprint capture apps
 * on the device. onCreate encrypts the caller's EkycData fields into a form body and POSTs it to
 * one of two endpoints, chosen by transaction type. The page drives the rest through the
 * JSInterface bridge: Hello picks a device branch and wires the status panel buttons, capture
 * results come back through onActivityResult and are passed to the page's CaptureMobileFP
 * function, and GetAuthResponse turns the page's final JSON into the activity result. USB
 * broadcasts, package checks and chained INFO requests share the counter fields and keep the three
 * status indicators up to date.
 */
package com.example.ekycsdkdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ekycsdkdemo.mantra.model.EkycData;
import com.example.ekycsdkdemo.mantra.model.Opts;
import com.example.ekycsdkdemo.mantra.model.PidData;
import com.example.ekycsdkdemo.mantra.model.PidOptions;
import com.example.ekycsdkdemo.mantra.model.ResponseModel;
import com.example.ekycsdkdemo.utils.TinyDB;

import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.Serializer;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class acts as an OnClickListener only for the cancel button registered in onCreate; the
 * capture, refresh and service-status views get anonymous listeners instead.
 */
public class WebViewActivity extends Activity implements OnClickListener {
    private WebView webView;
    /**
     * postData is the URL-encoded form body sent by postUrl in onCreate; joinedParams is the plain
     * pipe-joined string before encryption.
     */
    private String postData, joinedParams;
    /**
     * key is used twice: onCreate encrypts authData with it and a fresh iv, and GetAuthResponse
     * decrypts the returned KycInfo with it and the Iv from the response.
     */
    private String key, licKey, iv, authData;
    private String transactionId, transactionType, aadharNumber, deviceType, appPackageName, appPackageAlias;
    /**
     * The ten extra parameters are copied from EkycData and take fixed positions seven to sixteen
     * in the joined string.
     */
    private String extraParam1, extraParam2, extraParam3, extraParam4, extraParam5, extraParam6, extraParam7, extraParam8, extraParam9,extraParam10;
    private List<String> paramList;

    Context context;

    LinearLayout statusView;
    ImageView deviceReadinessIcon;
    ImageView deviceConnectIcon;
    ImageView serviceStatusIcon;
    TextView deviceReadinessText;
    TextView deviceConnectText;
    TextView serviceStatusText;
    ProgressBar deviceReadinessProgress;
    ProgressBar deviceConnectProgress;
    ProgressBar serviceProgress;
    AppCompatButton captureButton;
    TextView cancelButton;
    TextView refreshButton;

    /**
     * Bound to the WebView as "JSInterface"; its annotated methods are the only entry points the
     * page can call.
     */
    JavaScriptInterface jsInterface;
    /**
     * Holds the "isStartek" flag written by Hello, which onActivityResult reads to choose the
     * package for follow-up INFO requests.
     */
    TinyDB prefs;
    /**
     * Filled once all INFO replies for a query round have been processed, with one "package:
     * READY" or "package: NOTREADY" line per reply.
     */
    private Spinner servicesSpinner = null;
    private UsbManager usbManager;
    /**
     * Overwritten by each INFO reply just before updateDeviceStatus reads it, so it only reflects
     * the latest reply.
     */
    private boolean deviceReady = false;
    /**
     * Recreated as an empty list at the start of each queryMantraServices or queryStartekServices
     * round.
     */
    private List<String> statusList = null;
    /**
     * Set to the number of activities that answered the INFO intent; the chained requests in
     * onActivityResult stop when resultIndex reaches it.
     */
    private int serviceCount = 0;
    /**
     * Package of the service whose INFO reply is awaited; it becomes the label of that reply's
     * spinner entry.
     */
    private String currentPackage = "";
    /**
     * Counts only replies that contained READY or NOTREADY, and the spinner adapter is set only
     * when it equals serviceCount.
     */
    private int processedCount = 0;
    /**
     * demoValue, wadh, otp and validationKey feed the attributes and elements built by
     * buildPidOptionsXml; wadh is overwritten from the page's parts on each build.
     */
    private String demoValue = "";
    private String wadh = "";
    private String otp = "";
    private String validationKey = "";

    /**
     * Prevents repeated install prompts within one check cycle; the check methods set it when they
     * prompt and clear it when a check completes, and onResume clears it too.
     */
    private boolean servicePromptShown = false;

    /**
     * Index of the next entry in resolvedServices to ask for INFO; reset to 0 per round and
     * incremented once per successful INFO reply.
     */
    private int resultIndex = 0;

    /**
     * Raw list of ResolveInfo entries from the last INFO query; elements are cast back to
     * ResolveInfo wherever they are read.
     */
    List resolvedServices = null;

    /**
     * Parsed form of the last capture result received under CAPTURE_RESULT_CODE.
     */
    private PidData pidData = null;

    /**
     * Persister created in onCreate and used to read PID_DATA XML into PidData.
     */
    private Serializer serializer = null;

    /**
     * Request codes separate the answers in onActivityResult: 2 is capture via buildPidOptionsXml,
     * 21 is capture via serializePidOptions, and 9000 is the chained INFO query.
     */
    private static final int PID_DATA_INPUT_ACTIVITY_REQUEST_CODE = 2;
    private static final int DEVICE_INFO_ACTIVITY_REQUEST_CODE = 3;
    private static final int CAPTURE_RESULT_CODE = 21;
    private static final int DEVICE_INFO_REQUEST = 9000;


    /**
     * Bridge object exposed to page JavaScript; WebView calls its annotated methods on a
     * background thread, which is why UI work inside is posted with runOnUiThread.
     */
    public class JavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Builds the PID options XML with Simple XML from the Opts and PidOptions models, taking
         * the environment from parts[1] and wadh from parts[2]; returns null if any step throws,
         * including an index error on a short parts array.
         */
        private String serializePidOptions(String[] parts) {
            String pidOptionXML = null;
            try {

                // Fixed option values; they differ from buildPidOptionsXml, which uses a larger
                // timeout, empty iType and pType, and adds otp, Demo and CustOpts.
                Opts opts = new Opts();
                opts.fCount = String.valueOf(1);
                opts.fType = String.valueOf(0);
                opts.iCount = "0";
                opts.iType = "0";
                opts.pCount = "0";
                opts.pType = "0";
                opts.format = String.valueOf(0);
                opts.pidVer = "2.0";
                opts.timeout = "10000";
                opts.wadh = parts[2];
                opts.posh = "UNKNOWN";
                opts.env = parts[1];

                PidOptions pidOptions = new PidOptions();
                pidOptions.ver = "1.0";
                pidOptions.Opts = opts;

                // A new local Persister is used here, independent of the activity's serializer
                // field.
                Serializer serializer = new Persister();
                StringWriter writer = new StringWriter();
                serializer.write(pidOptions, writer);
                pidOptionXML = writer.toString();
            } catch (Exception ex) {
                Log.e("Error", ex.toString());
            }

            return pidOptionXML;
        }

        /**
         * Receives the page's final JSON and finishes the activity with it. A response with
         * TransType yields RESULT_OK (-1) carrying a ResponseModel; one without yields
         * RESULT_CANCELED (0) with an empty intent. If any key read below is missing, getString
         * throws, the catch only prints the trace, and finish() is not reached, so the activity
         * stays open.
         */
        @JavascriptInterface
        public void GetAuthResponse(String response) {
            String res = response;

            Intent intent = new Intent();
            JSONObject o;
            try {
                o = new JSONObject(res);
                if (o.has("TransType")) {
                    ResponseModel model = new ResponseModel();
                    String decIv;
                    // For "A" KycInfo is copied as received; for "E" it is decrypted with the
                    // activity's key and the response's Iv. Any other TransType leaves KycInfo
                    // unset while the other fields are still copied.
                    if (o.getString("TransType").equalsIgnoreCase("A")) {
                        decIv = o.getString("KycInfo");
                        model.setKycInfo(decIv);
                    } else if (o.getString("TransType").equalsIgnoreCase("E")) {
                        decIv = Commons.decryptionMethod(o.getString("KycInfo"), key, o.getString("Iv"));
                        model.setKycInfo(decIv);
                    }
                    // Every remaining field is read with getString, so each of these keys must be
                    // present in the JSON for the result to be delivered.
                    model.setCustomData3(o.getString("CustomData3"));
                    model.setStatus(o.getString("Status"));
                    model.setTransType(o.getString("TransType"));
                    model.setCustomData7(o.getString("CustomData7"));
                    model.setCustomData8(o.getString("CustomData8"));
                    model.setIv(o.getString("Iv"));
                    model.setCustomData10(o.getString("CustomData10"));
                    model.setCustomData2(o.getString("CustomData2"));
                    model.setErrorCode(o.getString("ErrorCode"));
                    model.setAadhaarTxnId(o.getString("AadhaarTxnId"));
                    model.setCustomData5(o.getString("CustomData5"));
                    model.setAadhaarTs(o.getString("AadhaarTs"));
                    model.setCustomData6(o.getString("CustomData6"));
                    model.setErrorMessage(o.getString("ErrorMessage"));
                    model.setCustomData4(o.getString("CustomData4"));
                    model.setCustomData1(o.getString("CustomData1"));
                    model.setCustomData9(o.getString("CustomData9"));
                    model.setTxnId(o.getString("TxnId"));
                    model.setUuid(o.getString("Uuid"));
                    // ResponseModel must be Serializable or Parcelable for putExtra to accept it,
                    // and the caller reads it back under the "RESULT" key.
                    intent.putExtra("RESULT", model);
                    setResult(-1, intent);
                } else {
                    setResult(0, intent);
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * Set up the device status panel for the device named by the web page
         */
        @JavascriptInterface
        public void Hello(final String deviceInfo) {


            /**
             * Need to run this on UI thread
             */
            runOnUiThread(new Runnable() {
                // Runs on the main thread, so the Handlers created below bind to the main looper
                // and their delayed runnables also run on it.
                public void run() {

                    try {

                        // The suffix adds one trailing field so a final empty value survives
                        // String.split, which drops trailing empty strings: "Dev|P|" becomes
                        // "Dev|P||1234" and splits to ["Dev","P","","1234"], giving parts[2] = "".
                        // parts[0] names the device, parts[1] the environment and parts[2] the
                        // wadh value.
                        String info = deviceInfo + "|1234";
                        final String[] parts = info.split("\\|");
                        TextView deviceStatusHeader = (TextView) findViewById(R.id.status_view_header);
                        deviceStatusHeader.setText(parts[0] + " Device Status");
                        // Only the two listed labels do anything; any other parts[0] still sets
                        // the header text but leaves the panel hidden and the buttons unchanged.
                        switch (parts[0]) {

                            case "Startek(FM220)": {

                                statusView.setVisibility(View.VISIBLE);
                                // Stored so that later chained INFO requests in onActivityResult
                                // can tell which device branch was chosen.
                                prefs.putBoolean("isStartek", true);
                                try {
                                    if (Config.isTestEnabled) {
                                        Commons.showToast(mContext, "SearchPackageName called");
                                    }

                                    // The first service check waits 2000 ms after the panel is
                                    // shown; meanwhile the three progress spinners set below stay
                                    // visible until an update method swaps them for icons.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            checkStartekService();
                                            if (Config.isTestEnabled) {
                                                Commons.showToast(mContext, "after 2 seconds");
                                            }
                                        }
                                    }, 2000);


                                } catch (Exception ex) {
                                    Commons.showMessageDialogue(mContext, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
                                }

                                deviceReadinessProgress.setVisibility(View.VISIBLE);
                                deviceReadinessIcon.setVisibility(View.GONE);

                                deviceConnectProgress.setVisibility(View.VISIBLE);
                                deviceConnectIcon.setVisibility(View.GONE);

                                serviceProgress.setVisibility(View.VISIBLE);
                                serviceStatusIcon.setVisibility(View.GONE);
                                // Each Hello call replaces the capture and refresh listeners, so
                                // the most recent device choice decides what those buttons do.
                                captureButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This branch sends the capture to one fixed package with
                                        // options from buildPidOptionsXml; the reply arrives as
                                        // PID_DATA_INPUT_ACTIVITY_REQUEST_CODE.
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        String pidOptions = buildPidOptionsXml(parts);
                                        intent.putExtra("PID_OPTIONS", pidOptions);
                                        intent.setPackage("com.acpl.registersdk");
                                        startActivityForResult(intent, PID_DATA_INPUT_ACTIVITY_REQUEST_CODE);
                                    }
                                });
                                // Refresh reruns both the package check and the USB scan; each
                                // sits in its own try so a failure in the first still lets the
                                // second run.
                                refreshButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Config.isTestEnabled) {
                                            Commons.showToast(mContext, "Tap executed.");
                                        }
                                        try {
                                            checkStartekService();
                                        } catch (Exception ex) {
                                            Commons.showMessageDialogue(mContext, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
                                        }
                                        try {
                                            getUSBStatus();
                                        } catch (Exception ex) {
                                            Commons.showMessageDialogue(mContext, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
                                        }
                                    }
                                });
                                break;
                            }
                            case "Mantra(MFS100)": {
                                statusView.setVisibility(View.VISIBLE);
                                // Cleared so onActivityResult uses each resolved service's own
                                // package for follow-up INFO requests.
                                prefs.putBoolean("isStartek", false);
                                try {
                                    if (Config.isTestEnabled) {
                                        Commons.showToast(mContext, "SearchMantraPackageName called");
                                    }
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            checkMantraService();
                                            if (Config.isTestEnabled) {
                                                Commons.showToast(mContext, "after 2 seconds");
                                            }
                                        }
                                    }, 2000);
                                } catch (Exception ex) {
                                    Commons.showMessageDialogue(mContext, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
                                }
                                if (Config.isTestEnabled) {
                                    Commons.showToast(mContext, "Mantra selected");
                                }
                                // A second Handler drives one automatic refresh 3000 ms later,
                                // which runs only if capture has not been tapped successfully
                                // before then.
                                final Handler handler = new Handler();
                                final Runnable retryRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        // performClick fires whatever refresh listener is set when
                                        // the runnable runs; the listener set further down is
                                        // already in place by then, so this calls
                                        // checkMantraService.
                                        refreshButton.performClick();
                                    }
                                };
                                captureButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Options come from serializePidOptions here; a null
                                            // result skips the capture and leaves the pending
                                            // retry in place.
                                            String pidOptions = serializePidOptions(parts);
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                Intent intent = new Intent();
                                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                // No package is set, so the system resolves the
                                                // CAPTURE action among installed handlers; the reply
                                                // arrives as CAPTURE_RESULT_CODE.
                                                startActivityForResult(intent, CAPTURE_RESULT_CODE);
                                                // Cancels the pending automatic refresh once a
                                                // capture has been started.
                                                handler.removeCallbacks(retryRunnable);
                                            }
                                        } catch (Exception ex) {
                                            Log.e("Error", ex.toString());
                                        }
                                    }
                                });
                                try {
                                    handler.postDelayed(retryRunnable, 3000);
                                } catch (Exception ex) {

                                }
                                refreshButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (Config.isTestEnabled) {
                                                Commons.showToast(mContext, "Tap executed.");
                                            }
                                            checkMantraService();
                                        } catch (Exception ex) {
                                            Commons.showMessageDialogue(mContext, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
                                        }
                                    }
                                });
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure in the branch setup, such as a missing parts index, is shown
                        // as a dialog with the full stack text instead of propagating out of the
                        // runnable.
                        Commons.showMessageDialogue(mContext, "EXCEPTION- " + Commons.convertStackToString(ex), "EXCEPTION");
                    }
                }
            });
        }

        /**
         * Called by the page after it has used the capture data; shows the given text as a toast
         * and hides the status panel if it is still visible.
         */
        @JavascriptInterface
        public void captureDone(final String rawData) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Commons.showToast(mContext, rawData);
                    if (statusView.getVisibility() == View.VISIBLE) {
                        if (Config.isTestEnabled) {
                            Commons.showToast(mContext, "VISIBLE SO HIDE");
                        }
                        statusView.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Builds the PID options XML with the DOM API and returns it as one line; on error a dialog is
     * shown and an empty string is returned. It also stores parts[2] in the wadh field as a side
     * effect.
     */
    private String buildPidOptionsXml(String[] parts) {
        String pidOptions = "";
        try {
            String env = parts[1];
            wadh = parts[2];

            //Creating the XML
            DocumentBuilderFactory docFactory = DocumentBuilderFactory
                    .newInstance();
            // The document is built with standalone set, and the transformer below writes
            // standalone="yes" into the XML declaration.
            docFactory.setNamespaceAware(true);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            doc.setXmlStandalone(true);
            Element pidOption = doc.createElement("PidOptions");
            doc.appendChild(pidOption);
            Element opts = doc.createElement("Opts");
            pidOption.appendChild(opts);


            Attr attrfCount = doc.createAttribute("fCount");
            attrfCount.setValue(String.valueOf(1));
            opts.setAttributeNode(attrfCount);

            Attr attrfType = doc.createAttribute("fType");
            attrfType.setValue("0");
            opts.setAttributeNode(attrfType);

            Attr attriCount = doc.createAttribute("iCount");
            attriCount.setValue("0");
            opts.setAttributeNode(attriCount);

            Attr attriType = doc.createAttribute("iType");
            // iType and pType are written as empty strings here, while iCount and pCount are "0".
            attriType.setValue("");
            opts.setAttributeNode(attriType);

            Attr attrpCount = doc.createAttribute("pCount");
            attrpCount.setValue("0");
            opts.setAttributeNode(attrpCount);

            Attr attrpType = doc.createAttribute("pType");
            attrpType.setValue("");
            opts.setAttributeNode(attrpType);

            Attr attrFormat = doc.createAttribute("format");
            attrFormat.setValue("0");
            opts.setAttributeNode(attrFormat);

            Attr attrPidVer = doc.createAttribute("pidVer");
            attrPidVer.setValue("2.0");
            opts.setAttributeNode(attrPidVer);

            Attr attrTimeout = doc.createAttribute("timeout");
            attrTimeout.setValue("20000");
            opts.setAttributeNode(attrTimeout);

            Attr attrOtp = doc.createAttribute("otp");
            attrOtp.setValue(otp);
            opts.setAttributeNode(attrOtp);

            Attr attrEnv = doc.createAttribute("env");
            attrEnv.setValue(env);
            opts.setAttributeNode(attrEnv);

            Attr attrwadh = doc.createAttribute("wadh");
            attrwadh.setValue(wadh);
            opts.setAttributeNode(attrwadh);

            Attr attrposh = doc.createAttribute("posh");
            attrposh.setValue("UNKNOWN");
            opts.setAttributeNode(attrposh);

            // demoValue is set as text content, so the transformer escapes any markup in it; the
            // post-processing at the end turns it back into raw XML.
            Element demo = doc.createElement("Demo");
            demo.setTextContent(demoValue);
            pidOption.appendChild(demo);

            // CustOpts carries a single Param whose name is "ValidationKey" and whose value is the
            // validationKey field.
            Element custOpts = doc.createElement("CustOpts");
            pidOption.appendChild(custOpts);

            Element paramElem = doc.createElement("Param");
            custOpts.appendChild(paramElem);

            Attr paramName = doc.createAttribute("name");
            paramName.setValue("ValidationKey");
            paramElem.setAttributeNode(paramName);

            Attr paramValue = doc.createAttribute("value");
            paramValue.setValue(validationKey);
            paramElem.setAttributeNode(paramValue);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();

            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            DOMSource source = new DOMSource(doc);

            StringWriter writer = new StringWriter();
            Result result = new StreamResult(writer);
            transformer.transform(source, result);
            // Removes line breaks and unescapes &lt; and &gt; so demo markup becomes raw XML, then
            // collapses a doubled Demo wrapper. Example: demoValue "<Demo><Pi name=\"A\"/></Demo>"
            // first yields "<Demo><Demo><Pi name=\"A\"/></Demo></Demo>", which the two replace
            // calls reduce to "<Demo><Pi name=\"A\"/></Demo>". The unescaping applies to the whole
            // string, attribute values included.
            pidOptions = writer.getBuffer().toString().replaceAll("\n|\r", "").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replace("<Demo><Demo", "<Demo").replace("</Demo></Demo>", "</Demo>");
        } catch (Exception ex) {
            // Uses the activity's context field, which onCreate assigns, so this must not run
            // before that assignment.
            Commons.showMessageDialogue(context, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
        }

        return pidOptions;
    }

    /**
     * Checks whether the target service package has any resolvable activity; if none and no prompt
     * is pending, marks the service missing and stops, otherwise queries INFO handlers and clears
     * the prompt flag.
     */
    private void checkStartekService() {
        PackageManager pm = getPackageManager();

        Intent intent = new Intent();
        intent.setPackage("com.acpl.registersdk");
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(intent, 0);
        // When the list is empty but a prompt was already shown, the condition fails and the code
        // still falls through to queryStartekServices, which prompts again only if the flag is
        // clear.
        if (pkgAppsList.size() <= 0 && !servicePromptShown) {
            servicePromptShown = true;
            if (Config.isTestEnabled) {
                Commons.showToast(this.context, "Please install `ACPL FM220 Registered Device` Service.");
            }
            updateServiceStatus(false, "STARTEK");
            return;
        }

        try {
            queryStartekServices();
        } catch (Exception ex) {
            Commons.showMessageDialogue(this.context, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
        }
        // Cleared after the query so the next check in a later cycle can prompt again.
        servicePromptShown = false;
    }


    /**
     * Tracks plug and unplug of USB devices matching the product/vendor pairs below, updating the
     * connect and readiness indicators and, on attach, rerunning the service check.
     */
    BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            try {
                // On detach the UsbDevice is read without a null check, so a missing extra throws
                // and ends in the catch below.
                if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    UsbDevice dev = (UsbDevice) intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    int productId = dev.getProductId();
                    int vendorId = dev.getVendorId();
                    // This set of three product IDs with one vendor ID is also used by
                    // getUSBStatus; onCreate's startup scan uses a different set of pairs.
                    if ((productId == 33318 || productId == 33312 || productId == 33317)
                            && vendorId == 3018) {
                        updateDeviceConnectStatus(false);
                        updateDeviceReadiness(false);
                        if (Config.isTestEnabled) {
                            Commons.showToast(WebViewActivity.this.context, "Startek FM220 Device Disconnected!");
                        }
                    }
                }
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    synchronized (this) {
                        UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (device != null) {
                            int productId = device.getProductId();
                            int vendorId = device.getVendorId();
                            if ((productId == 33318 || productId == 33312 || productId == 33317)
                                    && vendorId == 3018) {

                                if (Config.isTestEnabled) {
                                    Commons.showToast(WebViewActivity.this.context, "Startek FM220 Device Attached!");
                                }
                                // Attach marks the device as connected right away; readiness is
                                // left to the INFO replies that checkStartekService triggers.
                                updateDeviceConnectStatus(true);

                                checkStartekService();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Receives completion broadcasts for downloads enqueued by the WebView's DownloadListener and
     * hands each download ID on for opening.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing extra gives 0, which matches no download, so the query below returns
                // an empty cursor and nothing is opened.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                handleDownloadComplete(context, downloadId);

            }
        }
    };


    /**
     * Looks up the finished download by ID and opens it only if its status is STATUS_SUCCESSFUL
     * and it has a local URI; failed downloads are ignored silently.
     */
    private void handleDownloadComplete(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = manager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uriString = c.getString(c
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String contentType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

            if (status == DownloadManager.STATUS_SUCCESSFUL && uriString != null) {

                openDownloadedFile(context, Uri.parse(uriString), contentType);

            }
        }
        // Closed on both paths, since moveToFirst only gates the reads.
        c.close();
    }


    /**
     * Opens a downloaded file with whatever app handles its media type; a null URI does nothing.
     */
    private void openDownloadedFile(Context activity, Uri fileUrl, String contentType) {
        if (fileUrl != null) {
            try {
                Uri newUri = fileUrl;
                // file: URIs are converted to content URIs through FileProvider, whose authority
                // must match a provider declared in the manifest; otherwise getUriForFile throws
                // and the outer catch shows the message.
                if ("file".equals(fileUrl.getScheme())) {
                    File file = new File(fileUrl.getPath());
                    newUri = FileProvider.getUriForFile(activity, "com.ekyconline.empower.provider", file);
                }
                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(newUri, contentType);
                // Grants the receiving app read access to the content URI for this one intent.
                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(target);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "unable to open", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                Commons.showMessageDialogue(context, ex.getMessage(), "Exception");
            }
        }
    }

    /**
     * Records the latest INFO reply for the given package and moves the connect and readiness
     * indicators to match deviceReady; both branches below do the same whether or not serviceCount
     * is above 1. The last reply processed decides what the indicators show.
     */
    private void updateDeviceStatus(String location) {

        if (serviceCount > 1) {
            if (!deviceReady) {
                statusList.add(location + ": NOTREADY");
                updateDeviceConnectStatus(false);
                updateDeviceReadiness(false);
            } else {
                statusList.add(location + ": READY");
                updateDeviceConnectStatus(true);
                updateDeviceReadiness(true);
            }
        } else {
            if (!deviceReady) {
                statusList.add(location + ": NOTREADY");
                updateDeviceConnectStatus(false);
                updateDeviceReadiness(false);
            } else {
                statusList.add(location + ": READY");
                updateDeviceConnectStatus(true);
                updateDeviceReadiness(true);
            }
        }

        // Example with two services: after replies "a: NOTREADY" and "b: READY", processedCount
        // goes 1 then 2, equals serviceCount 2, and the spinner is given both lines.
        processedCount++;
        if (processedCount == serviceCount) {
            ArrayAdapter<String> servicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, statusList);

            servicesSpinner.setAdapter(servicesAdapter);
        }
    }

    /**
     * Swaps the readiness spinner for an icon and ties the capture button to readiness, so capture
     * is enabled only after a READY reply or a later true call.
     */
    private void updateDeviceReadiness(boolean readiness) {
        try {

            this.deviceReadinessProgress.setVisibility(View.GONE);
            this.deviceReadinessIcon.setVisibility(View.VISIBLE);

            if (readiness) {
                deviceReadinessText.setText("DEVICE\nREADY");
                deviceReadinessIcon.setImageResource(R.drawable.ic_check);
                captureButton.setEnabled(true);
            } else {
                deviceReadinessText.setText("DEVICE\nNOT READY");
                captureButton.setEnabled(false);
                deviceReadinessIcon.setImageResource(R.drawable.ic_close);

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shows whether the needed service apps are installed. When they are not, it immediately opens
     * the app-store details page for the first missing package, makes both the text and the icon
     * re-open it on tap, and marks the device disconnected and not ready.
     */
    private void updateServiceStatus(final boolean available, final String driverName) {
        try {
            this.serviceProgress.setVisibility(View.GONE);
            this.serviceStatusIcon.setVisibility(View.VISIBLE);
            if (available) {
                serviceStatusText.setText("SERVICES\nINSTALLED");
                // The icon is made non-clickable once services are present; it is enabled again
                // only when they are missing.
                serviceStatusIcon.setEnabled(false);
                serviceStatusIcon.setImageResource(R.drawable.ic_service_installed);
            } else {
                serviceStatusIcon.setEnabled(true);
                serviceStatusText.setText("TAP TO\nINSTALL RD SERVICES");
                serviceStatusIcon.setImageResource(R.drawable.ic_service_not_installed);

                // One intent is shared by both click listeners and the immediate launch; each use
                // sets its data before startActivity.
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                // For the "MANTRA" driver the tap checks the two packages again at tap time, so it
                // opens the client package page only once the service package is installed, and
                // does nothing if both are present.
                serviceStatusText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (driverName) {
                            case "STARTEK": {
                                intent.setData(Uri
                                        .parse("market://details?id=" + "com.acpl.registersdk"));
                                startActivity(intent);
                                break;
                            }
                            case "MANTRA": {

                                PackageManager mgr = context.getPackageManager();

                                boolean isRDServiceAvail = isPackageInstalled("com.mantra.rdservice", mgr);
                                boolean isClientAvail = isPackageInstalled("com.mantra.clientmanagement", mgr);
                                if (!isRDServiceAvail) {
                                    intent.setData(Uri
                                            .parse("market://details?id=" + "com.mantra.rdservice"));
                                    startActivity(intent);
                                } else if (!isClientAvail) {
                                    intent.setData(Uri
                                            .parse("market://details?id=" + "com.mantra.clientmanagement"));
                                    startActivity(intent);
                                }
                                break;
                            }
                        }
                    }
                });

                serviceStatusIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (driverName) {
                            case "STARTEK": {
                                intent.setData(Uri
                                        .parse("market://details?id=" + "com.acpl.registersdk"));
                                startActivity(intent);
                                break;
                            }
                            case "MANTRA": {
                                PackageManager mgr = context.getPackageManager();

                                boolean isRDServiceAvail = isPackageInstalled("com.mantra.rdservice", mgr);
                                boolean isClientAvail = isPackageInstalled("com.mantra.clientmanagement", mgr);
                                if (!isRDServiceAvail) {
                                    intent.setData(Uri
                                            .parse("market://details?id=" + "com.mantra.rdservice"));
                                    startActivity(intent);
                                } else if (!isClientAvail) {
                                    intent.setData(Uri
                                            .parse("market://details?id=" + "com.mantra.clientmanagement"));
                                    startActivity(intent);
                                }
                                break;
                            }
                        }
                    }
                });

                // The immediate launch repeats the same package choice as the tap listeners, so a
                // missing service opens the store page without waiting for a tap.
                switch (driverName) {
                    case "STARTEK": {
                        intent.setData(Uri
                                .parse("market://details?id=" + "com.acpl.registersdk"));
                        startActivity(intent);
                        break;
                    }
                    case "MANTRA": {
                        PackageManager mgr = getPackageManager();

                        boolean isRDServiceAvail = isPackageInstalled("com.mantra.rdservice", mgr);
                        boolean isClientAvail = isPackageInstalled("com.mantra.clientmanagement", mgr);
                        if (!isRDServiceAvail) {
                            intent.setData(Uri
                                    .parse("market://details?id=" + "com.mantra.rdservice"));
                            startActivity(intent);
                        } else if (!isClientAvail) {
                            intent.setData(Uri
                                    .parse("market://details?id=" + "com.mantra.clientmanagement"));
                            startActivity(intent);
                        }
                        break;
                    }
                }

                // With services missing, the device cannot be used, so capture is disabled through
                // updateDeviceReadiness.
                updateDeviceConnectStatus(false);
                updateDeviceReadiness(false);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Returns true if the package manager knows the package and false only on
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, PackageManager pm) {
        boolean found = true;
        try {
            pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }

    /**
     * Requires both the service package and the client package; the first one found missing is
     * reported and the method returns before any INFO query. With both present it marks services
     * installed and starts the INFO query round.
     */
    private void checkMantraService() {
        PackageManager mgr = this.getPackageManager();

        boolean isRDServiceAvail = isPackageInstalled("com.mantra.rdservice", mgr);
        boolean isClientAvail = isPackageInstalled("com.mantra.clientmanagement", mgr);

        if (!isRDServiceAvail) {
            servicePromptShown = true;
            if (Config.isTestEnabled) {
                Commons.showToast(this.context, "Please install `Mantra Registered Device` Service.");
            }
            updateServiceStatus(false, "MANTRA");
            return;
        } else if (!isClientAvail) {
            servicePromptShown = true;
            if (Config.isTestEnabled) {
                Commons.showToast(this.context, "Please install `Mantra Management` Client.");
            }
            updateServiceStatus(false, "MANTRA");
            return;
        } else {
            updateServiceStatus(true, "MANTRA");
        }

        try {
            queryMantraServices();
        } catch (Exception ex) {
            Commons.showMessageDialogue(this.context, "EXCEPTION- " + ex.getMessage(), "EXCEPTION");
        }
        servicePromptShown = false;
    }

    private void updateDeviceConnectStatus(boolean availableStatus) {
        try {
            this.deviceConnectProgress.setVisibility(View.GONE);
            this.deviceConnectIcon.setVisibility(View.VISIBLE);
            if (availableStatus) {
                deviceConnectText.setText("DEVICE\nCONNECTED");
                this.deviceConnectIcon.setImageResource(R.drawable.ic_usb_green);
            } else {
                deviceConnectText.setText("DEVICE\nDISCONNECTED");
                this.deviceConnectIcon.setImageResource(R.drawable.ic_usb_red);
            }
        } catch (Exception ex) {

        }
    }


    private void queryMantraServices() {
        // Finds every activity that answers the INFO action, from any package, and resets the
        // per-round state that onActivityResult and updateDeviceStatus share.
        resolvedServices = this.getPackageManager().queryIntentActivities(new Intent("in.gov.uidai.rdservice.fp.INFO", null), 0);
        statusList = new ArrayList<String>();
        serviceCount = 0;
        currentPackage = "";
        processedCount = 0;
        resultIndex = 0;
        if (resolvedServices.size() > 0) {
            boolean foundService = false;
            // Only checks that the expected service package is among the handlers; all handlers,
            // matching or not, are still queried below.
            for (Object o : resolvedServices) {
                ResolveInfo ri = (ResolveInfo) o;
                if (ri.activityInfo.applicationInfo.packageName.trim().contains("com.mantra.rdservice")) {
                    updateServiceStatus(true, "MANTRA");
                    foundService = true;
                    break;
                }
            }
            if (!foundService) {
                if (!servicePromptShown) {
                    servicePromptShown = true;
                    if (Config.isTestEnabled) {
                        Commons.showToast(this.context, "Please install `Mantra Registered Device` Service");
                    }
                    updateServiceStatus(false, "MANTRA");
                }
            }
            // serviceCount counts all handlers, so every one must reply with READY or NOTREADY
            // before the spinner is filled.
            serviceCount = resolvedServices.size();
            // With several handlers only the first is started here; each INFO reply in
            // onActivityResult starts the next one, one request at a time.
            if (resolvedServices.size() > 1) {

                this.currentPackage = ((ResolveInfo) resolvedServices.get(0)).activityInfo.applicationInfo.packageName.trim();
                Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                intent.setPackage(this.currentPackage);
                this.startActivityForResult(intent, DEVICE_INFO_REQUEST);
            } else {
                // In this branch the list has exactly one entry, so the loop starts a single INFO
                // request.
                for (Object o : resolvedServices) {
                    ResolveInfo ri = (ResolveInfo) o;
                    this.currentPackage = ri.activityInfo.applicationInfo.packageName.trim();
                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                    intent.setPackage(this.currentPackage);
                    this.startActivityForResult(intent, DEVICE_INFO_REQUEST);
                }
            }
        } else {
            if (!servicePromptShown) {
                servicePromptShown = true;
                // Unlike the other prompts, this toast is shown regardless of
                // Config.isTestEnabled.
                Commons.showToast(this.context, "Please install `Mantra Registered Device` Service");
                updateServiceStatus(false, "MANTRA");
            }
        }
    }

    /**
     * Same round as queryMantraServices, but it looks for the other service package among the INFO
     * handlers and reports under the "STARTEK" driver name.
     */
    private void queryStartekServices() {
        resolvedServices = this.getPackageManager().queryIntentActivities(new Intent("in.gov.uidai.rdservice.fp.INFO", null), 0);
        statusList = new ArrayList<String>();
        serviceCount = 0;
        currentPackage = "";
        processedCount = 0;
        resultIndex = 0;
        if (resolvedServices.size() > 0) {
            boolean foundService = false;
            for (Object o : resolvedServices) {
                ResolveInfo ri = (ResolveInfo) o;
                if (ri.activityInfo.applicationInfo.packageName.trim().contains("com.acpl.registersdk")) {
                    updateServiceStatus(true, "STARTEK");
                    foundService = true;
                    break;
                }
            }
            if (!foundService) {
                if (!servicePromptShown) {
                    servicePromptShown = true;
                    if (Config.isTestEnabled) {
                        Commons.showToast(this.context, "Please install `ACPL FM220 Registered Device` Service");
                    }
                    updateServiceStatus(false, "STARTEK");
                }
            }
            serviceCount = resolvedServices.size();
            if (resolvedServices.size() > 1) {
                this.currentPackage = ((ResolveInfo) resolvedServices.get(0)).activityInfo.applicationInfo.packageName.trim();
                Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                intent.setPackage(this.currentPackage);
                this.startActivityForResult(intent, DEVICE_INFO_REQUEST);
            } else {
                for (Object o : resolvedServices) {
                    ResolveInfo ri = (ResolveInfo) o;
                    this.currentPackage = ri.activityInfo.applicationInfo.packageName.trim();
                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                    intent.setPackage(this.currentPackage);
                    this.startActivityForResult(intent, DEVICE_INFO_REQUEST);
                }
            }
        } else {
            if (!servicePromptShown) {
                servicePromptShown = true;
                Commons.showToast(this.context, "Please install `ACPL FM220 Registered Device` Service");
                updateServiceStatus(false, "STARTEK");
            }
        }
    }

    /**
     * Scans currently attached USB devices; each device matching the listed product/vendor pairs
     * marks the connection present and runs checkStartekService, so two matching devices trigger
     * two checks.
     */
    public void getUSBStatus() {
        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice usbDevice = deviceIterator.next();
            int productId = usbDevice.getProductId();
            int vendorId = usbDevice.getVendorId();

            if ((productId == 33318 || productId == 33312 || productId == 33317)
                    && vendorId == 3018) {
                if (Config.isTestEnabled) {
                    Commons.showToast(this.context, "Startek FM220 Device Attached!");
                }
                updateDeviceConnectStatus(true);
                checkStartekService();
                if (Config.isTestEnabled) {
                    Commons.showToast(this.context, "search performed");
                }
            }
        }
    }

    /**
     * Handles replies from the capture, INFO and other RD service requests. A null intent shows a
     * message chosen by request code, then result code. RESULT_OK replies pass through two
     * switches, one for INFO and generic info codes, one for capture and management codes.
     * RESULT_CANCELED shows an abort message for any request, and other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (data == null) {
                switch (requestCode) {
                    // Only request code 3 gets its own null-data message; every other code,
                    // including capture and INFO, falls through to the result-code messages.
                    case DEVICE_INFO_ACTIVITY_REQUEST_CODE:
                        Commons.showMessageDialogue(this.context, "No change in setting!", "Message");
                        break;
                    default:
                        switch (resultCode) {
                            case Activity.RESULT_OK:
                                Commons.showMessageDialogue(this.context, "Scan Data Missing!", "Message");
                                break;
                            case Activity.RESULT_CANCELED:
                                Commons.showMessageDialogue(this.context, "Scan Failed/Aborted!", "Message");
                                break;
                        }
                        break;
                }
                return;
            }

            switch (resultCode) {
                case Activity.RESULT_OK: {
                    switch (requestCode) {
                        // Each INFO reply updates the status and then starts the next pending
                        // service, until resultIndex reaches serviceCount.
                        case DEVICE_INFO_REQUEST:
                            String info = data.getStringExtra("RD_SERVICE_INFO");
                            // NOTREADY must be tested first because "NOTREADY" also contains
                            // "READY"; replies with neither word, or no text, leave the indicators
                            // and processedCount unchanged.
                            if (info != null && info.contains("NOTREADY")) {
                                deviceReady = false;
                                updateDeviceStatus(this.currentPackage);
                            } else if (info != null && info.contains("READY")) {
                                deviceReady = true;
                                updateDeviceStatus(this.currentPackage);
                            }
                            // Example with serviceCount 3: the replies move resultIndex to 1, 2
                            // and 3, starting requests for entries 1 and 2; at 3 the chain stops.
                            resultIndex++;
                            if (resultIndex < serviceCount) {
                                this.currentPackage = ((ResolveInfo) this.resolvedServices.get(resultIndex)).activityInfo.applicationInfo.packageName.trim();
                                Intent intentMan = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                                // When the "isStartek" flag is set, every follow-up request goes
                                // to the fixed service package, while currentPackage still names
                                // the resolved entry and becomes the spinner label.
                                intentMan.setPackage(prefs.getBoolean("isStartek", false) ? "com.acpl.registersdk" : this.currentPackage);
                                this.startActivityForResult(intentMan, DEVICE_INFO_REQUEST);
                            }
                            break;
                        default:
                            // Request codes of 100 and above that are not the INFO code show the
                            // raw RD service and device info XML in dialogs; 9000 is handled above
                            // and never reaches this branch.
                            if (requestCode >= 100) {
                                String rdInfo = data.getStringExtra("RD_SERVICE_INFO");
                                if (rdInfo != null) {
                                    Commons.showMessageDialogue(this.context, rdInfo, "RD SERVICE INFO XML");
                                } else {
                                    Commons.showMessageDialogue(this.context, "NULL STRING RETURNED", "RD SERVICE INFO XML");
                                }
                                String devInfo = data.getStringExtra("DEVICE_INFO");
                                if (devInfo != null) {
                                    Commons.showMessageDialogue(this.context, devInfo, "DEVICE INFO XML");
                                } else {
                                    Commons.showMessageDialogue(this.context, "NULL STRING RETURNED", "DEVICE INFO XML");
                                }
                            }
                            break;
                    }

                    // Runs after the first switch for every RESULT_OK reply; codes not listed here
                    // are ignored.
                    switch (requestCode) {
                        case PID_DATA_INPUT_ACTIVITY_REQUEST_CODE: {
                            String dataXML = data.getStringExtra("PID_DATA");
                            if (dataXML != null) {
                                Log.e("DATA_BLOCK", "PID data received");
                                // JSONObject.quote wraps the XML in double quotes and escapes
                                // quotes, backslashes and line breaks, so it arrives in the page's
                                // CaptureMobileFP as one JavaScript string literal.
                                webView.loadUrl("javascript:CaptureMobileFP(" + JSONObject.quote(dataXML) + ")");
                            } else {
                                Commons.showMessageDialogue(this.context, "NULL STRING RETURNED", "PID DATA XML");
                            }
                            break;
                        }
                        case DEVICE_INFO_ACTIVITY_REQUEST_CODE:
                            break;
                        case CAPTURE_RESULT_CODE: {
                            if (resultCode == RESULT_OK && data != null) {
                                try {
                                    String pidDataXML = data.getStringExtra("PID_DATA");
                                    if (pidDataXML != null) {
                                        // The XML is parsed into pidData before being passed to
                                        // the page; if parsing throws, the page call is skipped
                                        // and only a log entry is written.
                                        pidData = this.serializer.read(PidData.class, pidDataXML);
                                        webView.loadUrl("javascript:CaptureMobileFP(" + JSONObject.quote(pidDataXML) + ")");
                                    }
                                } catch (Exception ex) {
                                    Log.e("Error", "Error while deserialze pid data", ex);
                                }
                            }
                            break;
                        }
                        // Codes 13 to 17 and 19 each read one result extra and show it in a dialog
                        // when present; a missing extra shows nothing.
                        case 13: {
                            String crResult = data.getStringExtra("CLAIM");
                            if (crResult != null) {
                                Commons.showMessageDialogue(this.context, crResult, "INTERFACE CLAIM RESULT");
                            }
                            break;
                        }
                        case 14: {
                            String relResult = data.getStringExtra("RELEASE");
                            if (relResult != null) {
                                Commons.showMessageDialogue(this.context, relResult, "INTERFACE RELEASE RESULT");
                            }
                            break;
                        }
                        case 15: {
                            String regFlagSetResult = data.getStringExtra("SET_REG");
                            if (regFlagSetResult != null) {
                                Commons.showMessageDialogue(this.context, regFlagSetResult, "REGISTRATION FLAG SET RESULT");
                            }
                            break;
                        }
                        case 16: {
                            String regFlagResult = data.getStringExtra("GET_REG");
                            if (regFlagResult != null) {
                                Commons.showMessageDialogue(this.context, regFlagResult, "REGISTRATION FLAG GET RESULT");
                            }
                            break;
                        }
                        case 17: {
                            String regFlagRevokeResult = data.getStringExtra("REVOKEREG");
                            if (regFlagRevokeResult != null) {
                                Commons.showMessageDialogue(this.context, regFlagRevokeResult, "REGISTRATION FLAG REVOKE RESULT");
                            }
                            break;
                        }
                        case 19: {
                            String setActiveLinkResult = data.getStringExtra("SETLINKS");
                            if (setActiveLinkResult != null) {
                                Commons.showMessageDialogue(this.context, setActiveLinkResult, "SET LINK RESULT");
                            }
                            break;
                        }
                    }
                    break;
                }
                // Shown for a cancelled reply to any request code, including INFO queries, which
                // also ends that round's chain.
                case Activity.RESULT_CANCELED: {
                    Commons.showMessageDialogue(this.context, "Scan Failed/Aborted!", "CAPTURE RESULT");
                }
                break;
            }
        } catch (Exception ex) {
            Commons.showMessageDialogue(this.context, "Error:-" + ex.getMessage(), "EXCEPTION");
            ex.printStackTrace();
        }
    }

    /**
     * Only the cancel button is registered with this listener; it hides the status panel if it is
     * visible, and any other view ID does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cancel: {
                if (Config.isTestEnabled) {
                    Commons.showToast(this.context, "tap performed");
                }
                if (statusView.getVisibility() == View.VISIBLE) {
                    if (Config.isTestEnabled) {
                        Commons.showToast(this.context, "was visible");
                    }
                    statusView.setVisibility(View.GONE);
                    if (Config.isTestEnabled) {
                        Commons.showToast(this.context, "now gone");
                    }
                }
            }
        }

    }

    /**
     * Builds the encrypted request, binds views, registers USB and download receivers, scans for
     * an attached device, configures the WebView and bridge, and finally POSTs to the endpoint for
     * the transaction type.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);


        try {
            // Without ARGUMENT_DATA the fields stay null and the request body below cannot be
            // built from them.
            EkycData data = (EkycData) getIntent().getSerializableExtra("ARGUMENT_DATA");
            if (data != null) {
                key = data.getKey();
                licKey = data.getLicKey();
                // A new IV is generated for every activity creation and sent in plain form beside
                // the ciphertext, since the same value is needed to decrypt it.
                iv = CryptLib.generateRandomIV(16); //16 bytes IV
                transactionType = data.getTransactionType();
                transactionId = data.getTransactionID();
                aadharNumber = data.getAadharNumber();
                deviceType = data.getDeviceType();
                appPackageName = "com.example.ekycsdkdemo";
                appPackageAlias = "com.example.ekycsdkdemo";
                extraParam1 = data.getExtraParam1();
                extraParam2 = data.getExtraParam2();
                extraParam3 = data.getExtraParam3();
                extraParam4 = data.getExtraParam4();
                extraParam5 = data.getExtraParam5();
                extraParam6 = data.getExtraParam6();
                extraParam7 = data.getExtraParam7();
                extraParam8 = data.getExtraParam8();
                extraParam9 = data.getExtraParam9();
                extraParam10 = data.getExtraParam10();
                // The list order fixes each value's position in the pipe-joined string:
                // transaction type, ID, Aadhaar number, device type, the two package strings, then
                // the ten extras.
                paramList = Arrays.asList(transactionType, transactionId, aadharNumber, deviceType, appPackageName,
                        appPackageAlias, extraParam1, extraParam2, extraParam3, extraParam4, extraParam5, extraParam6,
                        extraParam7, extraParam8, extraParam9, extraParam10);
                joinedParams = Commons.myJoin(paramList, "|");
                authData = Commons.encryptionMethod(joinedParams, key, iv);
            }
            // Each value is URL-encoded because the IV and ciphertext may contain characters such
            // as '+', '/' or '=' that have meaning in a form body.
            postData = "LicKey=" + URLEncoder.encode(licKey, "UTF-8") + "&Iv=" + URLEncoder.encode(iv, "UTF-8")
                    + "&AuthData=" + URLEncoder.encode(authData, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.servicesSpinner = (Spinner) findViewById(R.id.services);
        this.webView = (WebView) findViewById(R.id.webView);
        this.statusView = (LinearLayout) findViewById(R.id.status_view);
        this.deviceReadinessIcon = (ImageView) findViewById(R.id.iv_dev_readiness_status);
        this.deviceConnectIcon = (ImageView) findViewById(R.id.iv_dev_connect_status);
        this.serviceStatusIcon = (ImageView) findViewById(R.id.iv_service_status);
        this.deviceReadinessProgress = (ProgressBar) findViewById(R.id.pv_dev_readiness_status);
        this.deviceConnectProgress = (ProgressBar) findViewById(R.id.pv_dev_connect_status);
        this.serviceProgress = (ProgressBar) findViewById(R.id.pv_service_status);
        this.deviceReadinessText = (TextView) findViewById(R.id.dev_readiness_status);
        this.deviceConnectText = (TextView) findViewById(R.id.dev_connect_status);
        this.serviceStatusText = (TextView) findViewById(R.id.service_status);
        this.captureButton = (AppCompatButton) findViewById(R.id.action_capture);
        this.cancelButton = (TextView) findViewById(R.id.action_cancel);
        this.refreshButton = (TextView) findViewById(R.id.action_refresh);
        // Capture and refresh get their listeners later from Hello, so they do nothing until the
        // page has called it.
        cancelButton.setOnClickListener(this);

        // Created before any capture can reply, since CAPTURE_RESULT_CODE handling reads through
        // it.
        serializer = new Persister();


        usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        // Registered before context and prefs are assigned; broadcasts are delivered on the main
        // thread only after onCreate returns, so the receiver sees both set.
        this.registerReceiver(usbReceiver, filter);

        // Must be assigned before the scan below, because checkStartekService and the status
        // methods show toasts and dialogs through this field.
        context = this;
        prefs = new TinyDB(context);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice usbDevice = deviceIterator.next();
            int productId = usbDevice.getProductId();
            int vendorId = usbDevice.getVendorId();

            // The startup scan accepts four product/vendor pairs, a different set from the
            // receiver and getUSBStatus, and stops after the first match so only one check is
            // started.
            if ((productId == 33312 && vendorId == 3018)
                    || (productId == 33312 && vendorId == 2873)
                    || (productId == 33296 && vendorId == 2873)
                    || (productId == 33317 && vendorId == 3018)) {
                this.checkStartekService();
                break;
            }
        }


        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);

        jsInterface = new JavaScriptInterface(this);
        // The page reaches the bridge as window.JSInterface, calling Hello, GetAuthResponse and
        // captureDone on it.
        this.webView.addJavascriptInterface(jsInterface, "JSInterface");
        // Form data, history and cache are cleared so nothing from an earlier session is reused by
        // this page load.
        this.webView.clearFormData();
        this.webView.clearHistory();
        this.webView.clearCache(true);


        // DOM storage and file access settings are enabled before the page is loaded by postUrl at
        // the end of onCreate.
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(true);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        this.webView.getSettings().setUseWideViewPort(true); //Use full page view
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // From Lollipop on, the status bar is painted black, hardware layering is used and HTTP
        // content inside an HTTPS page is refused; KitKat keeps only hardware layering, and Jelly
        // Bean uses software layering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            this.webView.requestFocus();
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Paired with the DownloadListener below: downloads are enqueued there and opened here
        // once the completion broadcast arrives.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (Config.isTestEnabled) {
                    Commons.showToast(context, url);
                }
                DownloadManager.Request request =
                        new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The download is saved in the public Downloads directory, using the whole URL
                // string as its relative path.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url);

                DownloadManager manager =
                        (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        });
        // onPageFinished and onReceivedError do nothing, and the other two callbacks keep the
        // default WebViewClient behaviour by calling super.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }


            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                           SslError error) {
                super.onReceivedSslError(view, handler, error);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });


        // transactionType "A" posts to the first endpoint and "E" to the second, matched
        // case-insensitively; any other value leaves the WebView empty.
        if (transactionType.equalsIgnoreCase("A")) {
            this.webView.postUrl("https://auth-service.example/AuthAadhaar.aspx", postData.getBytes());

        } else if (transactionType.equalsIgnoreCase("E")) {

            this.webView.postUrl("https://auth-service.example/EkycAuth.aspx", postData.getBytes());
        }

    }

    /**
     * Clears the prompt flag on return, for example from a store page opened by
     * updateServiceStatus, so the next service check can prompt again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (servicePromptShown) {
            servicePromptShown = false;
        }
    }
}
