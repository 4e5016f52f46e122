/*
 * Robolectric tests for GoogleBillingManager, run through the stub billing helper d, whose owned
 * purchases sit in a static list filled by d.addOwned. Before each test, setUp starts the server,
 * fills the trade info, replaces the helper and sends a cancelled result, because a setup within
 * four seconds of an earlier one is ignored until such a result arrives. The tests cover consuming
 * an owned purchase and posting it to /pay/google_play, the toast shown when the Play Store
 * package is absent, and when startSetupWithKey keeps or replaces the helper.
 */
package com.welvaren.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.welvaren.a.a.d;
import com.welvaren.a.a.r;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so its helper and guard time carry over from one test to the next unless setUp
     * resets them.
     */
    private final GoogleBillingManager manager = GoogleBillingManager.getInstance();
    private final WelvarenTradeInfo tradeInfo = new WelvarenTradeInfo();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // These fields reach the report query as callback_info=order-42 and roleLevel=17.
        tradeInfo.callbackInfo = "order-42";
        tradeInfo.roleLevel = "17";
        tradeInfo.GWPublicKey = "MIIBIjAN";
        liftGuard();
    }

    /** A cancelled purchase result lifts the 4-second guard. */
    private void liftGuard() {
        // A fresh helper is installed first because the stub answers false to every activity
        // result, which is why assertFalse holds. Result code 0 is Activity.RESULT_CANCELED.
        manager.billingHelper = new d(context, "key");
        assertFalse(manager.handleActivityResult(1001, 0, null));
    }

    private void installPlayStore() {
        PackageInfo store = new PackageInfo();
        // Registering com.android.vending is what lets initWithTradeInfo get past its Play Store
        // check; the toast test leaves it out on purpose.
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(context.getPackageManager()).installPackage(store);
    }

    @Test
    public void ownedPurchaseIsConsumedAndReportedToTheServer() throws Exception {
        installPlayStore();
        // The static list is what the stub's purchase query returns, so initialisation finds one
        // unconsumed purchase; consuming it removes it again.
        d.addOwned(new r("GPA.1234", "gems_100", "{\"productId\":\"gems_100\"}", "c2ln"));
        manager.initWithTradeInfo(context, tradeInfo);
        TestSupport.await(() -> !StandInServer.received.isEmpty());
        // originalData is the purchase JSON URL-encoded, so {"productId":"gems_100"} becomes
        // %7B%22productId%22%3A%22gems_100%22%7D. oauth_token and uid are empty and ip is 0 in
        // this setup.
        assertEquals("/pay/google_play oauth_token=&ip=0&callback_info=order-42&roleLevel=17&uid="
                + "&orderId=GPA.1234&productId=gems_100&originalData=%7B%22productId%22%3A%22gems_100%22%7D"
                + "&signature=c2ln", StandInServer.received.get(0));
    }

    @Test
    public void withoutThePlayStoreAToastSaysSo() {
        manager.initWithTradeInfo(context, tradeInfo);
        assertEquals("No google play service!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatWithinFourSecondsIsIgnoredUntilACancelledResult() throws Exception {
        manager.startSetupWithKey(context, "key-1");
        d first = manager.billingHelper;
        Thread.sleep(5);
        manager.startSetupWithKey(context, "key-2");
        // The second call came within four seconds of the first, so the first helper is kept.
        assertSame(first, manager.billingHelper);
        // The cancelled result lifts the guard, so key-3 builds a new helper straight away.
        manager.handleActivityResult(1001, 0, null);
        manager.startSetupWithKey(context, "key-3");
        assertNotSame(first, manager.billingHelper);
    }

    @Test
    public void keySetupKeepsTheHelperUnlessItFails() throws Exception {
        manager.startSetupWithKey(context, "key");
        assertNotNull(manager.billingHelper);
        liftGuard();
        // An empty key makes the stub setup answer DEVELOPER_ERROR, and the manager then drops its
        // helper to null. liftGuard was needed first so that this call is not ignored.
        manager.startSetupWithKey(context, "");
        assertNull(manager.billingHelper);
    }
}
