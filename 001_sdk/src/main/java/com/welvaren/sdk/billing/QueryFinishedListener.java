/*
 * Behaves exactly as PurchaseFinishedListener; only its constructor is added.
 */
package com.welvaren.sdk.billing;

class QueryFinishedListener extends PurchaseFinishedListener {
	QueryFinishedListener(GoogleBillingManager manager) {
		super(manager);
	}
}
