/*
 * Stand-in for Google Play's billing service: billing is supported, details are answered for the
 * SKU ids asked, no purchase is held and every buy is refused, so the app stays unpaid.
 */
package com.android.vending.billing;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.ArrayList;

import org.robolectric.Shadows;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private static final int OK = 0, ERROR = 6, ITEM_NOT_OWNED = 8;
    private String appLabel;

    public static void install(Application application, BillingServiceStandIn service) {
        service.appLabel = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()), service);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            details.add(String.format("{\"productId\":\"%s\",\"price\":\"$0.99\",\"title\":\"%s (%s)\"}", id, id, appLabel));
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Every buy is refused with the error code and no buy intent, unlike Google Play, which
        // returns one for an item the user can buy.
        return response(ERROR);
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
