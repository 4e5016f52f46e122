/*
 * Binds to the main Looper, so posted work runs on the UI thread.
 */
package com.welvaren.sdk.billing;

import android.os.Handler;
import android.os.Looper;

/**
 * The billing manager's handler on the main thread.
 */
class BillingHandler extends Handler {
	BillingHandler() {
		super(Looper.getMainLooper());
	}
}
