package com.welterex.tripleplay.activities;

import android.os.Bundle;

import com.welterex.tripleplay.R;

/**
 * Shows the QR code layout; its bundle and location-completion hooks are left empty, so it takes
 * no extras and does nothing after location processing.
 */
public class QrCodeActivity extends BaseLocationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
    }

    @Override
    protected void loadBundle(Bundle bundle) {

    }

    @Override
    public void onLocationProcessingCompleted() {

    }
}
