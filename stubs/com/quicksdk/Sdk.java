// Stand-in for QuickSDK's Sdk (a channel sign-in service, not rebuilt here): init succeeds for a
// non-empty product code and key; the lifecycle calls are logged (tag "QuickSDK") as they arrive.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    private boolean initialized;

    public static Sdk getInstance() {
        return instance;
    }

    boolean isInitialized() {
        return initialized;
    }

    public void init(Activity activity, String productCode, String productKey) {
        initialized = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        Log.d(TAG, "init " + productCode + ": " + initialized);
        if (initialized) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        } else {
            QuickSDK.getInstance().initNotifier.onFailed("-1", "empty product code or key");
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
