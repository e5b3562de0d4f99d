// Stand-in for QuickSDK's ExitNotifier (a channel sign-in and billing service): the callbacks that SDK.java implements.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
