/*
 * Hands purchase checking entirely to the verifier the Checkout library builds from the public
 * key, with no rule of its own.
 */
package com.ixmevia.flower;

import java.util.List;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;

/**
 * Keeps only the purchases whose signature verifies against the app's public key.
 */
class MyVerifier implements PurchaseVerifier {
    private final PurchaseVerifier signatureVerifier;

    MyVerifier(String publicKey) {
        signatureVerifier = Billing.newPurchaseVerifier(publicKey);
    }

    @Override
    public void verify(List<Purchase> purchases, RequestListener<List<Purchase>> listener) {
        // The listener receives whatever list the inner verifier reports.
        signatureVerifier.verify(purchases, listener);
    }
}
