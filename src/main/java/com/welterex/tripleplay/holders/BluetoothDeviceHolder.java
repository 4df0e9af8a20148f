/*
 * Lists one Bluetooth device by its name and sends a SELECT_BLUETOOTH click event with the
 * wrapping BluetoothDeviceModel when the row is tapped.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.bluetoothdevice.BluetoothDeviceModel;

import galbeza.framework.utility.AppConstants;

public class BluetoothDeviceHolder extends BaseHolder{

    private TextView tvName;

    public BluetoothDeviceHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_bluetoothName);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        final BluetoothDeviceModel bluetoothData = (BluetoothDeviceModel) item;
        // The name comes from the wrapped platform BluetoothDevice, so the model must hold a
        // device; getName can return null when the name is unknown, which leaves the row blank.
        tvName.setText(bluetoothData.getBluetoothDevice().getName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_BLUETOOTH,bluetoothData);
            }
        });
    }
}
