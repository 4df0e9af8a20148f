/*
 * Lets the user pick a paired Bluetooth printer and prints a payment receipt on it. onCreate reads
 * the payment data from the intent, turns the adapter on, lists the bonded devices and sets up the
 * classic Bluetooth service. Tapping a row connects to that device, and onStatusChange writes the
 * receipt text 1.5 seconds after the status becomes CONNECTED. The write callback shows a
 * completion dialog whose button closes the screen. A broadcast receiver refreshes the list once
 * the adapter reports it is on; onDestroy unregisters it and switches the adapter off.
 */
package com.welterex.tripleplay.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.bluetoothdevice.BluetoothDeviceModel;
import com.welterex.tripleplay.models.payment.CafPaymentModel;
import com.welterex.tripleplay.models.payment.PaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessModel;
import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothClassicService;
import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothConfiguration;
import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothService;
import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

public class BluetoothConnectionActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface, BluetoothService.OnBluetoothEventCallback {
    private BluetoothService mBluetoothService;
    /**
     * Shared by the device listing, the enable and disable calls and the state receiver.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private RecyclerView mRvPairedList;
    private BaseRecycleAdapter<BluetoothDeviceModel> mBluetoothDeviceAdapter;
    /**
     * Starts empty and is replaced in onCreate by the paired list. The recycler adapter is then
     * built on that replacement, and the receiver clears and refills the same list object so the
     * adapter sees the change.
     */
    private List<BluetoothDeviceModel> mListBluetoothDevice = new ArrayList<>();
    private PaymentCollectionModel mCollectionModel;
    private CustomerAccountData mCustomerAccountData;
    private PaymentSuccessModel mPaymentSuccessModel;
    /**
     * Chooses which receipt is printed. PAYMENT_CAF uses mCustomerData and paymentModel; any other
     * value uses mPaymentSuccessModel with mCollectionModel and mCustomerAccountData.
     */
    private int fromScreen;
    /**
     * Passed to the payment receipt builder; read from the "is_last_payment" extra and false when
     * that extra is absent.
     */
    private boolean isLastPayment = false;

    private List<UpdateCustomerData> mCustomerData;
    private CafPaymentModel paymentModel;

    /**
     * enable() returns before the adapter is on, and an adapter that is off lists no paired
     * devices, so the list is read again when the adapter reports that it is on.
     */
    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other states, such as TURNING_ON or OFF, are ignored. A missing extra reads as ERROR
            // and is ignored too.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                mListBluetoothDevice.clear();
                mListBluetoothDevice.addAll(getBluetoothPairedList());
                mBluetoothDeviceAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connection);
        getPaymentCollectionDataFromBundle(getIntent());

        // Registered before enable() so that the STATE_ON broadcast cannot arrive before the
        // receiver exists. The onDestroy call balances this registration.
        registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        //check if bluetooth services is enabled
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        //get paired bluetooth device
        mListBluetoothDevice = getBluetoothPairedList();

        //init BluetoothService
        initBluetoothLibrary();

        //init bluetooth component
        initToolBar("Select Printer");
        initBluetoothDeviceRecyclerView();
    }

    /**
     * Get required data from bundle
     *
     * @param intent intent
     */
    private void getPaymentCollectionDataFromBundle(Intent intent) {
        isLastPayment = intent.getBooleanExtra("is_last_payment", false);
        mCustomerAccountData = intent.getParcelableExtra("customer_account_data");
        mPaymentSuccessModel = (PaymentSuccessModel) intent.getSerializableExtra("data");
        mCollectionModel = (PaymentCollectionModel) intent.getSerializableExtra("payment_collection_data");
        // getInt returns 0 when the "from screen" key is absent, which selects the non-CAF receipt
        // unless PAYMENT_CAF is 0.
        fromScreen = intent.getExtras().getInt("from screen");
        // Only the CAF screen carries the customer list and the CAF payment model. For other
        // screens both stay null, and the print step never reads them.
        if (fromScreen == AppConstants.FROM_SCREEN.PAYMENT_CAF) {
            mCustomerData = (List<UpdateCustomerData>) intent.getExtras().getSerializable("updateCustomerData");
            paymentModel = (CafPaymentModel) intent.getExtras().getSerializable("caf payment received data");
        }
    }

    /**
     * Get bluetooth paired list
     *
     * @return List<BluetoothDeviceModel>
     */
    private List<BluetoothDeviceModel> getBluetoothPairedList() {
        List<BluetoothDeviceModel> list = new ArrayList<>();
        // Lists bonded devices only, with no discovery scan, so a printer must already be paired
        // in the system settings to appear.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            BluetoothDeviceModel model = new BluetoothDeviceModel();
            model.setBluetoothDevice(device);
            list.add(model);
        }
        return list;
    }

    /**
     * Bluetooth Configuration
     */
    private void initBluetoothLibrary() {
        // Classic RFCOMM on the standard Serial Port Profile UUID. Incoming data is buffered in
        // 1024 bytes and split on newline characters.
        BluetoothConfiguration config = new BluetoothConfiguration();
        config.context = getApplicationContext();
        config.bluetoothServiceClass = BluetoothClassicService.class; // BluetoothClassicService.class or BluetoothLeService.class
        config.bufferSize = 1024;
        config.characterDelimiter = '\n';
        config.deviceName = "TriplePlay";
        // Callbacks arrive on the main thread, which lets onStatusChange show toasts and create a
        // Handler directly.
        config.callListenersInMainThread = true;

        config.uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
        BluetoothService.init(config);
        mBluetoothService = BluetoothService.getDefaultInstance();
        // Status, read and write events from the shared default service instance are delivered to
        // this activity.
        mBluetoothService.setOnEventCallback(this);
    }

    /**
     * Init bluetooth recyclerview
     */
    private void initBluetoothDeviceRecyclerView() {
        mRvPairedList = findViewById(R.id.rv_pairedBluetoothDevice);
        mRvPairedList.setLayoutManager(new LinearLayoutManager(this));
        mRvPairedList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mBluetoothDeviceAdapter = new BaseRecycleAdapter<>(this, mListBluetoothDevice);
        mRvPairedList.setAdapter(mBluetoothDeviceAdapter);
        mBluetoothDeviceAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View view, int position, Object data, int clickType) {
        switch (clickType) {
            case AppConstants.ACTION_TYPE.SELECT_BLUETOOTH:
                BluetoothDeviceModel model = (BluetoothDeviceModel) data;
                // Connecting is asynchronous; progress comes back through onStatusChange.
                mBluetoothService.connect(model.getBluetoothDevice());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering the receiver, the adapter is switched off whatever state it was in
        // when the screen opened.
        unregisterReceiver(mBluetoothStateReceiver);
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
    }

    @Override
    public void onDataRead(byte[] buffer, int length) {
    }

    @Override
    public void onStatusChange(BluetoothStatus status) {
        switch (status) {
            case NONE:
                // NONE is reported as a failed attempt, and the user can tap a device again.
                showToast("try again, connecting failed...");
                break;
            case CONNECTING:
                showToast("Please wait, connecting...");
                break;
            case CONNECTED:
                showToast("Please wait, printing...");
                // The Handler uses the main thread's looper, since this callback runs there. The
                // receipt is written 1500 ms after the connection is made.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fromScreen == AppConstants.FROM_SCREEN.PAYMENT_CAF) {
                            // Only the first entry of mCustomerData goes into the CAF receipt.
                            mBluetoothService.write(paymentModel.getPritableData(mCustomerData.get(0), paymentModel).getBytes());
                        } else
                            mBluetoothService.write(mPaymentSuccessModel.getPrintableDataForPayment(isLastPayment, mCustomerAccountData, mCollectionModel).getBytes());
                    }
                }, 1500);
                break;

        }
    }

    @Override
    public void onDeviceName(String deviceName) {

    }

    @Override
    public void onToast(String message) {

    }

    @Override
    public void onDataWrite(byte[] buffer) {
        // Any completed write is treated as a finished print; the dialog's button then closes the
        // screen.
        onDataSuccessfullyPrinted();
    }

    private void onDataSuccessfullyPrinted() {
        Util.createSimpleOkErrorDialog(this, "Completed", "Details print successfully", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }
}
