// Stand-in for the Bluetooth classic library's
// com.github.douglasjunior.bluetoothclassiclibrary.BluetoothService (a device): init makes the
// configured service class the default instance, which connects to a device and writes to it,
// telling the OnBluetoothEventCallback of each status change and each write.
package com.github.douglasjunior.bluetoothclassiclibrary;

import android.os.Handler;
import android.os.Looper;

public abstract class BluetoothService {

    private static BluetoothService defaultInstance;

    protected final BluetoothConfiguration configuration;
    private OnBluetoothEventCallback onEventCallback;
    private BluetoothStatus status = BluetoothStatus.NONE;

    protected BluetoothService(BluetoothConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(BluetoothConfiguration configuration) {
        try {
            defaultInstance = configuration.bluetoothServiceClass
                    .getConstructor(BluetoothConfiguration.class).newInstance(configuration);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + configuration.bluetoothServiceClass, e);
        }
    }

    public static synchronized BluetoothService getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("BluetoothService is not initialized; call BluetoothService.init first");
        }
        return defaultInstance;
    }

    public void setOnEventCallback(OnBluetoothEventCallback onEventCallback) {
        this.onEventCallback = onEventCallback;
    }

    public abstract void connect(android.bluetooth.BluetoothDevice device);

    public abstract void write(byte[] bytes);

    protected synchronized BluetoothStatus getStatus() {
        return status;
    }

    protected synchronized void updateState(final BluetoothStatus status) {
        this.status = status;
        dispatch(new Runnable() {
            @Override
            public void run() {
                if (onEventCallback != null) {
                    onEventCallback.onStatusChange(status);
                }
            }
        });
    }

    protected void dispatchDataWrite(final byte[] buffer) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                if (onEventCallback != null) {
                    onEventCallback.onDataWrite(buffer);
                }
            }
        });
    }

    private void dispatch(Runnable runnable) {
        if (configuration.callListenersInMainThread) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    public interface OnBluetoothEventCallback {

        void onDataRead(byte[] buffer, int length);

        void onStatusChange(BluetoothStatus status);

        void onDeviceName(String deviceName);

        void onToast(String message);

        void onDataWrite(byte[] buffer);
    }
}
