// Stand-in for the Bluetooth classic library's
// com.github.douglasjunior.bluetoothclassiclibrary.BluetoothConfiguration: the settings that
// BluetoothService.init uses to make the service.
package com.github.douglasjunior.bluetoothclassiclibrary;

import android.content.Context;

import java.util.UUID;

public class BluetoothConfiguration {

    public Context context;
    public Class<? extends BluetoothService> bluetoothServiceClass;
    public int bufferSize;
    public char characterDelimiter;
    public String deviceName;
    public boolean callListenersInMainThread;
    public UUID uuid;
}
