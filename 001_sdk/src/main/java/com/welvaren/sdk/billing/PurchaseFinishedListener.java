/*
 * Checks a finished purchase flow and hands a successful, valid purchase to the manager's
 * consumePurchase; anything else is logged and dropped.
 */
package com.welvaren.sdk.billing;

import android.util.Log;

/**
 * Told when a purchase flow has finished: a valid purchase is consumed.
 */
class PurchaseFinishedListener implements com.welvaren.a.a.n {
	final GoogleBillingManager manager;

	PurchaseFinishedListener(GoogleBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(int response, com.welvaren.a.a.r purchase) {
		// Both checks must pass; when only isPurchaseValid fails, the logged code is 0.
		if (response != 0 || !GoogleBillingManager.isPurchaseValid(purchase)) {
			Log.d("ssjjSdkLog", "Purchase not completed: " + response);
			return;
		}
		manager.consumePurchase(purchase);
	}
}
