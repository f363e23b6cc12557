/*
 * Tests the boot receiver and the consent activity together. The boot helper stores the
 * connect-on-boot flag and server in the default preferences, sends the broadcast to this package,
 * runs the main looper and returns the activity that was started. The launch helper then plays
 * LaunchVPN through its consent screen with a given result and returns the service it started, or
 * null.
 */
package com.ixmevia.flower;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OnBootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent boot(String action, boolean connectOnBoot, String server) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("connect_on_boot", connectOnBoot)
                .putString("selected_server", server).putString("selected_server_name", "Home").commit();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private Intent launch(Intent intent, int consentResult) {
        LaunchVPN activity = Robolectric.buildActivity(LaunchVPN.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Answers the consent screen LaunchVPN opened as if the user chose consentResult.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, consentResult, null);
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsLaunchVpnWhichStartsTheServiceOnceConsentIsGiven() {
        Intent started = boot(Intent.ACTION_BOOT_COMPLETED, true, "vpn.localhost");
        assertEquals(LaunchVPN.class.getName(), started.getComponent().getClassName());
        // The flags must be exactly new-task, since a receiver context can start an activity only
        // in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        Intent service = launch(started, Activity.RESULT_OK);
        assertEquals(VpnService.SERVICE_INTERFACE, service.getAction());
        assertEquals("vpn.localhost", service.getStringExtra(LaunchVPN.EXTRA_SERVER));
        assertEquals("Home", service.getStringExtra(LaunchVPN.EXTRA_SERVERNAME));
        // Reusing the same intent with a refusal must start no service, though the activity still
        // finishes.
        assertNull(launch(started, Activity.RESULT_CANCELED));
    }

    @Test
    public void bootStartsNothingWhenOffUnselectedOrAnotherAction() {
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED, false, "vpn.localhost"));
        // A null server counts as nothing selected.
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED, true, null));
        assertNull(boot(Intent.ACTION_SCREEN_ON, true, "vpn.localhost"));
    }
}
