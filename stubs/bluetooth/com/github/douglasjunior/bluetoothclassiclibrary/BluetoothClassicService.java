// Stand-in for the Bluetooth classic library's
// com.github.douglasjunior.bluetoothclassiclibrary.BluetoothClassicService (a device: here the
// receipt printer). connect reports CONNECTING, then CONNECTED, or NONE
// when there is no device; write keeps the bytes sent to the connected device and reports the
// write.
package com.github.douglasjunior.bluetoothclassiclibrary;

import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;

public class BluetoothClassicService extends BluetoothService {

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private BluetoothDevice device;

    public BluetoothClassicService(BluetoothConfiguration configuration) {
        super(configuration);
    }

    @Override
    public synchronized void connect(BluetoothDevice device) {
        updateState(BluetoothStatus.CONNECTING);
        this.device = device;
        if (device == null) {
            updateState(BluetoothStatus.NONE);
            return;
        }
        updateState(BluetoothStatus.CONNECTED);
    }

    /**
     * Nothing is sent unless a device is connected.
     */
    @Override
    public synchronized void write(byte[] bytes) {
        if (getStatus() != BluetoothStatus.CONNECTED) {
            return;
        }
        written.write(bytes, 0, bytes.length);
        dispatchDataWrite(bytes);
    }
}
