/*
 * Behaves exactly as SetupListener; only its constructor is added.
 */
package com.welvaren.sdk.billing;

class BillingSetupListener extends SetupListener {
	BillingSetupListener(GoogleBillingManager manager) {
		super(manager);
	}
}
