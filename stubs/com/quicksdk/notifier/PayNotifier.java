// Stand-in for QuickSDK's PayNotifier (a channel sign-in and billing service): the callbacks that SDK.java implements.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onFailed(String cpOrderID, String message, String trace);
    void onCancel(String cpOrderID);
}
