package com.welterex.tripleplay.models.bluetoothdevice;

import android.bluetooth.BluetoothDevice;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * A paired Bluetooth device as a list row.
 */
public class BluetoothDeviceModel extends BaseAdapterModel {

    private BluetoothDevice bluetoothDevice;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * View type 16 is the paired-device row.
     */
    @Override
    public int getViewType() {
        return 16;
    }
}
