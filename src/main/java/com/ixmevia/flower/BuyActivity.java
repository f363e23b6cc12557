/*
 * Hosts the in-app purchase screen: an activity-scoped checkout is started in onCreate and stopped
 * in onDestroy, and the inventory is requested right after start. SkusFragment is added into
 * R.id.fragment_skus, and a payload string taken from the launching intent is kept in a public
 * field.
 */
package com.ixmevia.flower;

import android.content.Intent;
import android.os.Bundle;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

public class BuyActivity extends BaseActivity {

    public static final String EXTRA_PAYLOAD = "com.ixmevia.kaban2.PAYLOAD";
    /**
     * Built in the field initializer from the application-wide checkout, so KabanApplication must
     * already be constructed when this activity is.
     */
    final ActivityCheckout checkout = Checkout.forActivity(this, KabanApplication.get().getCheckout());

    Inventory inventory;
    public String mPayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // start() must come before loadInventory() and before any purchase flow.
        checkout.start();
        inventory = checkout.loadInventory();

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(new SkusFragment(), R.id.fragment_skus, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so it is null whenever the launching intent carries no
        // EXTRA_PAYLOAD.
        mPayload = getIntent().getStringExtra(EXTRA_PAYLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Purchase dialogs report back through activity results, so the checkout gets every result
        // to finish its flows.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy(), pairing with the start() in onCreate.
        checkout.stop();
        super.onDestroy();
    }
}
