/*
 * Pairs a store SKU with its purchase token for display, and cleans SKU titles for display.
 */
package com.ixmevia.flower;

import org.solovyev.android.checkout.Sku;

public class SkuUi {
    final Sku sku;
    final String token;

    private SkuUi(Sku sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public static SkuUi create(Sku sku, String token) {
        return new SkuUi(sku, token);
    }

    static int getIconResId(String skuId) {
        return 0;
    }

    static String getTitle(Sku sku) {
        // The store title may end in a bracketed suffix, which is cut off, together with one space
        // before it. "Month (Flower)" becomes "Month" and "Month(Flower)" becomes "Month". A title
        // with no "(" or one starting with "(" is returned whole.
        final int i = sku.title.indexOf("(");
        if (i > 0) {
            if (sku.title.charAt(i - 1) == ' ') {
                return sku.title.substring(0, i - 1);
            } else {
                return sku.title.substring(0, i);
            }
        } else {
            return sku.title;
        }
    }

    /**
     * A token exists only for a purchased SKU, so null means not bought.
     */
    boolean isPurchased() {
        return token != null;
    }
}
