package com.zenvenor.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.zenvenor.sdk.SDK;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The bridge between the game and the channel code: the game's calls come in by their Fun_ names,
// and the numbers given to sendEmptyMessage go out to the game on the main thread.
public class AFSDK extends Handler {
	private static final String UNITY_OBJECT = "AFSDK";
	private static final String UNITY_METHOD = "OnMessage";
	private static AFSDK instance;

	private Context mContext;
	private final Map<String, String> mValues = new ConcurrentHashMap<String, String>();
	private final Map<String, Method> mFunctions = new ConcurrentHashMap<String, Method>();

	private AFSDK() {
		super(Looper.getMainLooper());
	}

	public static synchronized AFSDK getInstance() {
		if (instance == null) {
			instance = new AFSDK();
		}
		return instance;
	}

	@Override
	public void handleMessage(Message msg) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, String.valueOf(msg.what));
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setValue(String key, String value) {
		mValues.put(key, value);
	}

	public String getValue(String key) {
		return mValues.get(key);
	}

	// fun is the name the game calls; method names a public static method of SDK.
	public void registerFunction(String fun, String method) {
		for (Method m : SDK.class.getMethods()) {
			if (m.getName().equals(method)) {
				mFunctions.put(fun, m);
				return;
			}
		}
		Log.e("AFSDK", "no method " + method + " for " + fun);
	}

	// Runs the SDK method registered under fun with the given arguments.
	public void callFunction(String fun, Object... args) {
		Method method = mFunctions.get(fun);
		if (method == null) {
			Log.e("AFSDK", "not registered: " + fun);
			return;
		}
		try {
			method.invoke(null, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(fun, e);
		}
	}

	public void ToastMessage(final String text) {
		post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
