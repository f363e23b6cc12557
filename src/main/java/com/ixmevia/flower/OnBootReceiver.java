/*
 * Starts the VPN after the device boots, but only when the "connect_on_boot" preference is on. It
 * launches LaunchVPN with the last server address and name saved in the default shared
 * preferences.
 */
package com.ixmevia.flower;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OnBootReceiver extends BroadcastReceiver {

    public OnBootReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();


        // The preference is checked before the action, and it defaults to false, so any broadcast
        // is ignored unless the user turned the option on.
        boolean startAtBoot = PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("connect_on_boot", false);

        if(!startAtBoot)
            return;

        if (Intent.ACTION_BOOT_COMPLETED.equals(action))
            launchVPN(context);

    }

    void launchVPN(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String addr = settings.getString("selected_server",null);
        String name = settings.getString("selected_server_name",null);
        // Without a saved server nothing is launched. The name may still be null and is passed as
        // is.
        if (addr != null) {
            Intent startVpnIntent = new Intent(Intent.ACTION_MAIN);
            startVpnIntent.setClass(context, LaunchVPN.class);
            startVpnIntent.putExtra(LaunchVPN.EXTRA_SERVER, addr);
            startVpnIntent.putExtra(LaunchVPN.EXTRA_SERVERNAME, name);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            startVpnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startVpnIntent);
        }
    }
}
