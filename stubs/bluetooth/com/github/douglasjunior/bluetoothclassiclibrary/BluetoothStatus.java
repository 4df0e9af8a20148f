// Stand-in for the Bluetooth classic library's
// com.github.douglasjunior.bluetoothclassiclibrary.BluetoothStatus: the connection state reported
// to BluetoothService.OnBluetoothEventCallback.onStatusChange.
package com.github.douglasjunior.bluetoothclassiclibrary;

public enum BluetoothStatus {
    NONE,
    CONNECTING,
    CONNECTED
}
