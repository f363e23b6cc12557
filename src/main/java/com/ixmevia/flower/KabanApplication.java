/*
 * Application singleton that owns the one Billing and Checkout shared by the app's activities, and
 * holds the constructed instance in a static field that get() returns. The billing configuration
 * provides a public key by running an embedded string through fromX, builds a MyVerifier from that
 * key, and uses a Robotmedia inventory as fallback only when its database exists. openUri opens a
 * URI in another app and reports whether any app could handle it.
 */
package com.ixmevia.flower;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.Executor;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Products;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RobotmediaDatabase;
import org.solovyev.android.checkout.RobotmediaInventory;

public class KabanApplication extends Application {
    /**
     * Set in the constructor, so get() returns null until Android has created the application.
     */
    private static KabanApplication instance;
    /**
     * One product type, "subs", with five SKU ids, which is every product the checkout can query.
     */
    private static final Products products = Products.create()
            .add("subs", Arrays.asList("1month", "3monthes", "6monthes", "1year", "lifetime"));
    private final Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            // Each call decodes again, and getPurchaseVerifier calls this again for every verifier
            // it builds.
            return fromX("MIMDITQIAA4ij0KN+wAPDhEUEhCWFBkXKJsbER6fHx4gqD9wu7g2SPfyGO+xDESvoeRR7tOUohmwkEk+H1VihIT6njRyUfC/JElBnyi55T+9/+wTbot0GMT9veZMi6cgvWLKxVxMmIvRSVlzjiHSUZuXTAi/bDQtboJBbBIH2CPKYw2MhUF+lfwFNOnT2SQtjvwNbXM99bJbcYSn1HEKO4snnSWPacTBqRBch+Rt7pld+D4E7VUSTtNKowghZmbF80nSHB39VNIJVCh4HxycqyU4Urz1wMOKSqZ1DQutyrxmZH/DlcRqkjzLe37cBynV5mbF1F/K85AHLFGPL6PAZshzUYHcZO3FTkAx2YP75G5JGxE0Jl/oUmwjYogk8VU0KyMhIiQk");
        }

        @Override
        public PurchaseVerifier getPurchaseVerifier() {
            return new MyVerifier(getPublicKey());
        }

        @Override
        public Inventory getFallbackInventory(Checkout checkout, Executor onLoadExecutor) {
            // Null means no fallback inventory. billing is read at call time, after the field has
            // been assigned.
            return RobotmediaDatabase.exists(billing.getContext()) ? new RobotmediaInventory(checkout, onLoadExecutor) : null;
        }
    });

    /**
     * Built from the same billing instance, so every activity checkout made from getCheckout()
     * shares one billing connection.
     */
    private final Checkout checkout = Checkout.forApplication(billing, products);

    public KabanApplication() {
        instance = this;
    }

    // Decodes base64, XORs each byte with its index and re-encodes
    static String fromX(String message) {
        // Flag 0 is Base64.DEFAULT, so the re-encoded output carries line breaks.
        byte[] b = Base64.decode(message, 0);
        // The compound XOR narrows i to a byte, so indexes 256 and above wrap around; byte 256 is
        // XORed with 0, byte 257 with 1.
        for (int i = 0; i < b.length; i++) b[i] ^= i;
        String ret = Base64.encodeToString(b, 0);
        return ret;
    }

    static String toX(String message) {
        return message;
    }

    static String x(String message) {
        return message;
    }

    public static KabanApplication get() {
        return instance;
    }

    public Checkout getCheckout() {
        return checkout;
    }

    static boolean openUri(Activity activity, String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; the false result lets the caller react
            // when no app handles ACTION_VIEW for this URI.
            Log.e("Checkout", e.getMessage(), e);
            return false;
        }
    }
}
