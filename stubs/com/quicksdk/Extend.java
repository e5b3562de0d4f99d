// Stand-in for QuickSDK's Extend (a channel sign-in service, not rebuilt here): supports function 107,
// switch account, which opens a new session and hands it to the SwitchAccountNotifier.
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final int SWITCH_ACCOUNT = 107;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == SWITCH_ACCOUNT;
    }

    public void callFunction(Activity activity, int funcType) {
        if (funcType == SWITCH_ACCOUNT) {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(User.getInstance().openSession());
        }
    }
}
