/*
 * Shows the QuickSDK splash on a white background and, when the splash stops, starts MainActivity.
 */
package com.zenvenor.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.zenvenor.quanminsifu.MainActivity;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity
{
    @Override
    public int getBackgroundColor()
    {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop()
    {
    	Log.e("SDK", "!!!闪屏1");
        Intent intent = new Intent(this, MainActivity.class);
        Log.e("SDK", "!!!闪屏2");
        startActivity(intent);
        Log.e("SDK", "!!!闪屏3");
        // Finishes the splash, so going back does not return to it.
        finish();
    }
}
