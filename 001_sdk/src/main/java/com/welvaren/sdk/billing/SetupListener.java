/*
 * When setup finishes, response 0 leaves the manager as it is; any other code is logged and the
 * manager's dispose is called.
 */
package com.welvaren.sdk.billing;

import android.util.Log;

/**
 * Told when the billing helper's setup has finished: a failed setup disposes the helper.
 */
class SetupListener implements com.welvaren.a.a.k {
	final GoogleBillingManager manager;

	SetupListener(GoogleBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(int response) {
		if (response != 0) {
			Log.d("ssjjSdkLog", "Problem setting up in-app billing: " + response);
			manager.dispose();
		}
	}
}
