/*
 * Drives BuyActivity against a billing service that answers SKU details but refuses every buy,
 * recording the SKU and payload of each buy request. Each test gets a freshly set-up activity from
 * the field initialiser, which installs the service before the activity is built so its Checkout
 * binds to it.
 */
package com.ixmevia.flower;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    /**
     * Written from the billing call and read by the polling loop, which may run on different
     * threads.
     */
    private volatile String asked;
    private final ActivityController<BuyActivity> controller = open();

    private ActivityController<BuyActivity> open() {
        BillingServiceStandIn.install(RuntimeEnvironment.getApplication(), new BillingServiceStandIn() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                asked = sku + " " + payload;
                return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra(BuyActivity.EXTRA_PAYLOAD, "payload1");
        return Robolectric.buildActivity(BuyActivity.class, intent).setup();
    }

    private ListView rows(boolean untilAsked) throws InterruptedException {
        SkusFragment fragment = (SkusFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_skus);
        // Polls at most 200 times, 10 ms apart, about two seconds, running queued main-looper work
        // each round until the adapter is set and, when asked for, a buy request has been seen; on
        // timeout it returns the list in whatever state it is.
        for (int i = 0; i < 200 && (fragment.getListAdapter() == null || untilAsked && asked == null); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment.getListView();
    }

    @Test
    public void listsTheFiveSubscriptionsAndATapAsksTheStoreWithThePayload() throws Exception {
        ListView list = rows(false);
        assertEquals(5, list.getCount());
        CheckedTextView row = (CheckedTextView) list.getAdapter().getView(1, null, list);
        assertEquals("1year $0.99", row.getText().toString());
        list.performItemClick(row, 1, 1);
        list = rows(true);
        assertEquals("1year payload1", asked);
        // The refused buy leaves every row unticked.
        for (int i = 0; i < 5; i++) {
            assertFalse(((CheckedTextView) list.getAdapter().getView(i, null, list)).isChecked());
        }
    }

    @Test
    public void recreatedActivityHoldsOneSkusFragment() {
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
