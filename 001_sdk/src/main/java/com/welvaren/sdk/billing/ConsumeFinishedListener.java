/*
 * Reports consumes exactly as ConsumeListener does, adding the com.welvaren.a.a.o interface but no
 * code.
 */
package com.welvaren.sdk.billing;

class ConsumeFinishedListener extends ConsumeListener implements com.welvaren.a.a.o {
	ConsumeFinishedListener(GoogleBillingManager manager) {
		super(manager);
	}
}
