/*
 * Test helpers that build a SKU from JSON and read a Checkout's verifier and products.
 */
package org.solovyev.android.checkout;

/** Reaches the library's package-private members for the tests. */
public final class CheckoutAccess {
    public static Sku sku(String title) throws Exception {
        // Every SKU built here has id "1month" and price "$1"; only the title varies.
        return Sku.fromJson("{\"productId\":\"1month\",\"price\":\"$1\",\"title\":\"" + title + "\"}", "subs");
    }

    public static PurchaseVerifier verifier(Checkout checkout) {
        return checkout.billing.getConfiguration().getPurchaseVerifier();
    }

    public static Products products(Checkout checkout) {
        return checkout.getProducts();
    }
}
