/*
 * After a successful query, walks the owned purchases in list order and passes each valid one to
 * consumePurchase.
 */
package com.welvaren.sdk.billing;

import android.util.Log;

import java.util.List;

/**
 * Told which purchases are owned: each valid one is consumed.
 */
class WalletQueryListener implements com.welvaren.a.a.l {
	final GoogleBillingManager manager;

	WalletQueryListener(GoogleBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(int response, List<com.welvaren.a.a.r> owned) {
		if (response != 0) {
			Log.d("ssjjSdkLog", "Failed to query inventory: " + response);
			return;
		}
		// An empty list consumes nothing; invalid purchases are skipped without a log line.
		for (com.welvaren.a.a.r purchase : owned) {
			if (GoogleBillingManager.isPurchaseValid(purchase)) {
				manager.consumePurchase(purchase);
			}
		}
	}
}
