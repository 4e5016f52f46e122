/*
 * When a consume succeeds, reports it to the SDK server's Google Play payment endpoint with
 * parameters the manager adds; outcomes are only logged.
 */
package com.welvaren.sdk.billing;

import android.util.Log;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.c_2;
import com.welvaren.xutils.d.g;

/**
 * Told when a purchase has been consumed: reports it to the SDK server.
 */
class ConsumeListener implements com.welvaren.a.a.j {
	final GoogleBillingManager manager;

	ConsumeListener(GoogleBillingManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(com.welvaren.a.a.r purchase, int response) {
		// Any response other than 0 is logged and nothing is sent.
		if (response != 0) {
			Log.d("ssjjSdkLog", "Error while consuming: " + response);
			return;
		}
		// The new parameters are stored in the manager's shared requestParams field, replacing
		// those of any earlier report, before addPurchaseParams fills them.
		manager.requestParams = new g();
		manager.addPurchaseParams(manager.requestParams, purchase);
		// Sent on a background thread; both callbacks run on the main thread and only log, so a
		// failed report is not retried.
		new b_2().a(c_2.POST, SdkConfig.baseUrl + "pay/google_play", manager.requestParams,
				new com.welvaren.xutils.d.a.d() {
			@Override
			public void onSuccess(com.welvaren.xutils.d.i responseInfo) {
				Log.d("ssjjSdkLog", "Purchase reported: " + responseInfo.a);
			}

			@Override
			public void onFailure(com.welvaren.xutils.c.b error, String msg) {
				Log.d("ssjjSdkLog", "Purchase report failed: " + msg);
			}
		});
	}
}
