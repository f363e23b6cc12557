/*
 * Runs the VPN consent step, then starts this app's VPN service with the server and server name it
 * was launched with; the activity finishes whether consent is given or refused.
 */
package com.ixmevia.flower;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

/**
 * Asks Android for VPN permission, then hands the server on to the app's VPN service.
 */
public class LaunchVPN extends Activity {
    static final String EXTRA_SERVER = "com.ixmevia.kaban2.SERVER";
    static final String EXTRA_SERVERNAME = "com.ixmevia.kaban2.SERVERNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent consent = VpnService.prepare(this);
        // Null means consent is already held, so the result path runs at once as an approval.
        if (consent == null) {
            onActivityResult(0, RESULT_OK, null);
        } else {
            startActivityForResult(consent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The service is found by the VpnService action within this package only; extras
            // missing from the launching intent are passed on as null.
            startService(new Intent(VpnService.SERVICE_INTERFACE).setPackage(getPackageName())
                    .putExtra(EXTRA_SERVER, getIntent().getStringExtra(EXTRA_SERVER))
                    .putExtra(EXTRA_SERVERNAME, getIntent().getStringExtra(EXTRA_SERVERNAME)));
        }
        finish();
    }
}
