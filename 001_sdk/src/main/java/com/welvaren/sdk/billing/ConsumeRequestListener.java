/*
 * Reports the purchase captured at construction; the purchase passed to a is ignored, while
 * response still decides whether anything is sent.
 */
package com.welvaren.sdk.billing;

/**
 * Told when the purchase it was made for has been consumed.
 */
class ConsumeRequestListener extends ConsumeListener {
	final com.welvaren.a.a.r itemInfo;

	ConsumeRequestListener(GoogleBillingManager manager, com.welvaren.a.a.r itemInfo) {
		super(manager);
		this.itemInfo = itemInfo;
	}

	@Override
	public void a(com.welvaren.a.a.r purchase, int response) {
		super.a(itemInfo, response);
	}
}
