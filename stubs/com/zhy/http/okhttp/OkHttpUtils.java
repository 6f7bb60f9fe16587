// Stand-in for okhttputils' OkHttpUtils (com.zhy, not served by any registry): written from the app's calls, over the served OkHttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs requests on OkHttp's threads and hands every callback result to the main thread. */
public class OkHttpUtils {
	private static OkHttpUtils instance;
	private OkHttpClient client = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized OkHttpUtils getInstance() {
		if (instance == null) instance = new OkHttpUtils();
		return instance;
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public void setConnectTimeout(long timeout, TimeUnit unit) {
		client = client.newBuilder().connectTimeout(timeout, unit).build();
	}

	public <T> void execute(Request request, final Callback<T> callback) {
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendError(call, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					final T result = callback.parseNetworkResponse(response);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					});
				} catch (Exception e) {
					sendError(call, e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	public void runOnMain(Runnable r) {
		mainHandler.post(r);
	}

	private void sendError(final Call call, final Exception e, final Callback<?> callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e);
			}
		});
	}
}
