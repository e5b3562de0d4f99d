// Stand-in for QuickSDK's LogoutNotifier (a channel sign-in and billing service): the callbacks that SDK.java implements.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String errorCode, String errorMsg);
}
