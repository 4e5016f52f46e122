/*
 * Behaves exactly as WalletQueryListener; only its constructor is added.
 */
package com.welvaren.sdk.billing;

class InventoryListener extends WalletQueryListener {
	InventoryListener(GoogleBillingManager manager) {
		super(manager);
	}
}
