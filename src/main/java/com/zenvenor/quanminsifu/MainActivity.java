package com.zenvenor.quanminsifu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvenor.library.AFSDK;
import com.zenvenor.sdk.SDK;

// The game's activity once the splash has ended: binds AFSDK and starts the channel code, then
// forwards its lifecycle to QuickSDK through the functions that SDK registers.
public class MainActivity extends Activity {
	// QuickSDK issues the real product code and key; these are placeholders.
	private static final String PRODUCT_CODE = "product_code";
	private static final String PRODUCT_KEY = "product_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AFSDK.getInstance().setContext(this);
		AFSDK.getInstance().setValue("Product_Code", PRODUCT_CODE);
		AFSDK.getInstance().setValue("Product_Key", PRODUCT_KEY);
		SDK.globalInit();
		SDK.androidOnCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AFSDK.getInstance().callFunction("Fun_Android_On_Start");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AFSDK.getInstance().callFunction("Fun_Android_On_Resume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AFSDK.getInstance().callFunction("Fun_Android_On_Pause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AFSDK.getInstance().callFunction("Fun_Android_On_Stop");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AFSDK.getInstance().callFunction("Fun_Android_On_Restart");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AFSDK.getInstance().callFunction("Fun_Android_On_Destroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AFSDK.getInstance().callFunction("Fun_Android_On_New_Intent", intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AFSDK.getInstance().callFunction("Fun_Android_On_Activity_Result", requestCode, resultCode, data);
	}
}
