/*
 * Builds one checkable row per subscription SKU each time the host's inventory reports, ticking a
 * row when that SKU has a purchase in the purchased state. A tap on an unticked row waits for the
 * host's checkout and requests a subscription purchase with the host's payload. The fragment
 * depends on its host being BuyActivity, whose inventory, checkout and payload fields it reads
 * and, after a purchase, replaces.
 */
package com.ixmevia.flower;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

/**
 * Lists the "subs" SKUs of BuyActivity's inventory; a tap on one not purchased buys it.
 */
public class SkusFragment extends ListFragment implements Inventory.Listener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BuyActivity) getActivity()).inventory.whenLoaded(this);
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        // The inventory can report after the fragment is detached; with no activity there is no
        // context for the adapter, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        Inventory.Product product = products.get("subs");
        List<SkuUi> rows = new ArrayList<>();
        for (Sku sku : product.getSkus()) {
            Purchase purchase = product.getPurchaseInState(sku, Purchase.State.PURCHASED);
            // Only the token is kept; a null token marks the SKU as not bought.
            rows.add(SkuUi.create(sku, purchase == null ? null : purchase.token));
        }
        setListAdapter(new ArrayAdapter<SkuUi>(getActivity(), android.R.layout.simple_list_item_checked, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                SkuUi skuUi = getItem(position);
                // The title loses its bracketed app name, so "1year (App)" priced "$0.99" shows as
                // "1year $0.99".
                row.setText(SkuUi.getTitle(skuUi.sku) + " " + skuUi.sku.price);
                row.setChecked(skuUi.isPurchased());
                return row;
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        final SkuUi skuUi = (SkuUi) l.getItemAtPosition(position);
        final BuyActivity activity = (BuyActivity) getActivity();
        if (skuUi.isPurchased()) {
            return;
        }
        activity.checkout.whenReady(new Checkout.ListenerAdapter() {
            @Override
            public void onReady(BillingRequests requests) {
                requests.purchase("subs", skuUi.sku.id, activity.mPayload,
                        activity.checkout.createOneShotPurchaseFlow(new RequestListener<Purchase>() {
                            public void onSuccess(Purchase purchase) {
                                // A fresh load replaces the host's shared inventory and calls this
                                // fragment back, so the rows are rebuilt and the new purchase
                                // shows ticked.
                                activity.inventory = activity.checkout.loadInventory();
                                activity.inventory.whenLoaded(SkusFragment.this);
                            }

                            public void onError(int response, Exception e) {
                                // The rows stay as they were.
                            }
                        }));
            }
        });
    }
}
