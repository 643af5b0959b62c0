/*
 * Stand-in for the store's billing service, which is not rebuilt here. Every product answers unpaid:
 * the ownership check says not owned, and the purchase flow is a screen that closes at once with
 * RESULT_CANCELED, so the tour detail keeps its purchase panel.
 */
package io.calvaza.stub.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import rx.Single;

public class BillingStandIn extends Activity {

    /** Whether the product is owned: never, here. */
    public static Boolean isOwned(String productId) {
        return Boolean.FALSE;
    }

    /** The purchase flow for a product: this screen, which answers cancelled. */
    public static Single<PendingIntent> purchaseIntent(Context context, String productId) {
        Intent intent = new Intent(context, BillingStandIn.class).putExtra("productId", productId);
        return Single.just(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
