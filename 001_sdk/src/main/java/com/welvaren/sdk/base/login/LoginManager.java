/*
 * Provides one shared UserInfo through a singleton created on first use.
 */
package com.welvaren.sdk.base.login;

public class LoginManager {
    private static LoginManager mLoginManager;

    private final UserInfo mUserInfo = new UserInfo();

    /**
     * The lock is taken only while no manager exists; the second check stops a second one being
     * made.
     */
    public static LoginManager getInstance() {
        if (mLoginManager == null) {
            synchronized (LoginManager.class) {
                if (mLoginManager == null) {
                    mLoginManager = new LoginManager();
                }
            }
        }
        return mLoginManager;
    }

    /**
     * The signed-in user. No sign-in flow is in this SDK, so both values stay empty.
     */
    public UserInfo getUserInfo() {
        // Returns the same object on every call, so writes to its public fields are seen by all
        // callers.
        return mUserInfo;
    }

    public static class UserInfo {
        public String oauthToken = "";
        public String uid = "";
    }
}
