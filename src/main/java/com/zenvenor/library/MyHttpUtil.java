package com.zenvenor.library;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MyHttpUtil {
	private static final OkHttpClient client = new OkHttpClient();

	// Posts body to url; the answer, or the failure, goes to callback on OkHttp's thread.
	public static void sendOkHttpRequest(String url, RequestBody body, Callback callback) {
		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(callback);
	}
}
