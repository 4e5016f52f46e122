/*
 * Keeps one shared billing session. initWithTradeInfo stores trade info and calls setupBilling,
 * which disposes any previous helper, builds a new one with the trade info's key, and, when the
 * Play Store package is installed, starts a query answered by WalletQueryListener.
 * startSetupWithKey is a second entry point that takes the key from the caller. Both entry points
 * pass through the static four-second guard in isTooFrequent. The listener fields are built along
 * with the instance and each holds a reference to it.
 */
package com.welvaren.sdk.billing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;

import org.json.JSONObject;

public class GoogleBillingManager{

	private static GoogleBillingManager instance = null;
	Context context;
	// The helper object
	com.welvaren.a.a.d billingHelper = null;
	WelvarenTradeInfo tradeInfo;
	JSONObject extraData = null;
	static SsjjPurchaseCallBackListener purchaseListener;
	com.welvaren.xutils.d.g requestParams = null;
	/**
	 * Shared by every setup call. Starting at 0 means the first dtTime equals the current epoch
	 * time, far above 4000, so the first call is always accepted.
	 */
	private static long lastActionTime = 0;
	
	SetupListener setupListener;
	
	public static GoogleBillingManager getInstance(){
		
		if(instance == null){
			synchronized (GoogleBillingManager.class) {
				if(instance == null){
					instance = new GoogleBillingManager();
				}
			}
		}
		return instance;
	}
	
	static boolean isPurchaseValid(com.welvaren.a.a.r purchase){
		
		return true;
	}
	
	/**
	 * Time.month counts from 0, hence the +1. Fields are not zero-padded, so minute 7 prints as
	 * "7". An exception leaves the result empty.
	 */
	public static String getTimeString(){
    	String timeString = ""
				;
		try{
			Time time = new Time();
			time .setToNow(); // 取得系统时间。
		
		timeString = time.year+"-"+(time.month+1)+"-"+time.monthDay+" "+
						time.hour+":"+time.minute+":"+time.second;
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		return timeString;
	}
	
	/**
	 * Passes key/value pairs to params.b: the login token and uid from LoginManager, a fixed ip of
	 * "0", the callback info and role level only when tradeInfo is set, and the purchase's fields.
	 */
	void addPurchaseParams(com.welvaren.xutils.d.g params, com.welvaren.a.a.r purchase){
		
		//User login params
		params.b("oauth_token", LoginManager.getInstance().getUserInfo().oauthToken);
		params.b("ip", "0");
		
		//CallbackInfo
		if(tradeInfo != null){
			params.b("callback_info", tradeInfo.callbackInfo);
			params.b("roleLevel", tradeInfo.roleLevel);
		}
		params.b("uid", LoginManager.getInstance().getUserInfo().uid);
		
		//from Google Purchase
		params.b("orderId", purchase == null ? "null" : purchase.b());
		params.b("productId", purchase.c());
		params.b("originalData", purchase.f());
		params.b("signature", purchase.g());
	}
	
	/**
	 * Example: with lastActionTime at 10000, a call at 12500 gives dtTime 2500 and is rejected
	 * without updating the timestamp. A call at 14100 gives 4100 and is accepted, storing 14100. A
	 * dtTime of zero or less is also accepted.
	 */
	public static boolean isTooFrequent(){
		
    	long curTime = System.currentTimeMillis();
    	
    	long dtTime = curTime - lastActionTime;
    	
    	if(0 < dtTime && dtTime < 4000){
    		return true;
    	}
    	
    	lastActionTime = curTime;
		return false;
	}
	
	public void setupBilling(Context context){

		if (isTooFrequent()) {
			return;
		}
		
    	// Releases any earlier helper before this method replaces it.
    	dispose();
		this.context = context;
		
		if(tradeInfo != null){
			billingHelper = new com.welvaren.a.a.d(this.context, tradeInfo.GWPublicKey);
		}
		
        // enable debug logging
        billingHelper.a(true);

        Log.d("ssjjSdkLog", "Starting setup.");

        setupListener = new BillingSetupListener(this);

        Log.d("ssjjSdkLog", "Setup successful. Querying initGoogleWallet.");
        try {
            // Only query when the Play Store app is installed.
            context.getPackageManager().getApplicationInfo(
                    "com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES);
            
            billingHelper.a(new WalletQueryListener(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        	Toast.makeText(this.context, "No google play service!", Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * The trade info must be stored before setupBilling, because the helper's key is read from it.
	 */
	public void initWithTradeInfo(Context context, WelvarenTradeInfo tradeInfo){

		this.context = context;
		this.tradeInfo = tradeInfo;

		setupBilling(context);
	}
	
	/**
	 * Shares the same guard as setupBilling, so calling both within four seconds drops the second
	 * call.
	 */
	public void startSetupWithKey(Context context, String publicKey){

		if (isTooFrequent()) {
			return;
		}
		this.context = context;
		
    	billingHelper = new com.welvaren.a.a.d(context, publicKey);
    	billingHelper.a(new KeySetupListener(this));
	}
    
	public void consumePurchase(com.welvaren.a.a.r itemInfo)
    {
		// A null purchase is ignored.
		if(itemInfo != null)
			billingHelper.a(itemInfo.c(), new ConsumeRequestListener(this, itemInfo));
    }
	
	com.welvaren.a.a.n purchaseFinishedListener = new PurchaseFinishedListener(this);
	
    static Handler handler = new BillingHandler();

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no helper exists, leaving the result for the caller to handle.
        if (billingHelper == null) {
            return false;
        }
        // A cancelled purchase lifts the repeat-action guard.
        if (resultCode == 0) {
            // Back-dating by 5000 ms makes the next dtTime at least 5000, above the 4000 limit, so
            // the next setup is accepted at once.
            lastActionTime = System.currentTimeMillis() - 5000;
        }
        return billingHelper.a(requestCode, resultCode, data);
    }
		
    // Releases the billing helper.
    public void dispose() {
        if (billingHelper != null) {
            billingHelper.a();
        }
        billingHelper = null;
    }

    com.welvaren.a.a.l inventoryListener = new InventoryListener(this);

    com.welvaren.a.a.j consumeListener = new ConsumeListener(this);
	
	com.welvaren.a.a.o consumeFinishedListener = new ConsumeFinishedListener(this);

	com.welvaren.a.a.n queryFinishedListener = new QueryFinishedListener(this);
}
