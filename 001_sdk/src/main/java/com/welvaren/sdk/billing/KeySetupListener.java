/*
 * Behaves exactly as SetupListener; only its constructor is added.
 */
package com.welvaren.sdk.billing;

class KeySetupListener extends SetupListener {
	KeySetupListener(GoogleBillingManager manager) {
		super(manager);
	}
}
