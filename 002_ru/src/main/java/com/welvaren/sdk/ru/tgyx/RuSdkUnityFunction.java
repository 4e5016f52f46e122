/*
 * String constants whose values equal their field names. Such a value names the method that
 * UnitySendMessage calls on the receiving game object. A changed value therefore must still match
 * a method name in the Unity scripts, character for character, or the message finds no receiver.
 */
package com.welvaren.sdk.ru.tgyx;

/**
 * Each field is a static final String initialised with a literal, so it is a compile-time constant
 * and is inlined into the classes that use it. Changing a value means recompiling every class that
 * refers to it.
 */
public class RuSdkUnityFunction {
	public static final String AndroidSdkInitSupprotFunction = "AndroidSdkInitSupprotFunction";
	public static final String AndroidSdkOnSpeechBegin = "AndroidSdkOnSpeechBegin";
	public static final String AndroidSdkOnSpeechEnd = "AndroidSdkOnSpeechEnd";
	public static final String AndroidSdkOnSpeechError = "AndroidSdkOnSpeechError";
	public static final String AndroidSdkOnSpeechSuccess = "AndroidSdkOnSpeechSuccess";
	public static final String AndroidSdkOnSpeechVolumeChanged = "AndroidSdkOnSpeechVolumeChanged";
	public static final String AndroidSdkOnSpeechPlayComplete = "AndroidSdkOnSpeechPlayComplete";
	public static final String AndroidSdkShareVk = "AndroidSdkShareVk";
	public static final String AndroidSdkGetShareDataResult = "AndroidSdkGetShareDataResult";
	public static final String AndroidShowRewardedVideoAd = "AndroidShowRewardedVideoAd";
	public static final String AndroidSdkSaveFileToPhotoLibResult = "AndroidSdkSaveFileToPhotoLibResult";
	public static final String AndroidSdkGetUserInfo = "AndroidSdkGetUserInfo";
	public static final String AndroidBindTmpAccountComplete = "AndroidBindTmpAccountComplete";
	public static final String AndroidSdkOnGetGetuiClientId = "AndroidSdkOnGetGetuiClientId";

	// 获取VK好友信息
	public static final String AndroidSdkGetVkFriends = "AndroidSdkGetVkFriends";

	// 获取VK好友是否安装游戏
	public static final String AndroidSdkGetVkFriendsInstall = "AndroidSdkGetVkFriendsInstall";

	// 邀请VK好友
	public static final String AndroidSdkInviteVkFriends = "AndroidSdkInviteVkFriends";

	// 好评激励回调
	public static final String AndroidGmsPraise = "AndroidGmsPraise";

	// Gms
	public static final String AndroidGmsConnect = "AndroidGmsConnect";

	// 插屏广告
	public static final String AndroidShowInterstitialAd = "AndroidShowInterstitialAd";
}
