// Stand-in for QuickSDK's LoginNotifier (a channel sign-in and billing service): the callbacks that SDK.java implements.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onFailed(String errorCode, String errorMsg);
    void onCancel();
}
