// Stand-in for QuickSDK's InitNotifier (a channel sign-in and billing service): the callbacks that SDK.java implements.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String errorCode, String errorMsg);
}
