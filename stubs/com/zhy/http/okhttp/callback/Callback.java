// Stand-in for okhttputils' Callback (com.zhy, not served by any registry): written from the app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** parseNetworkResponse runs on a background thread; the other methods run on the main thread. */
public abstract class Callback<T> {
	public abstract T parseNetworkResponse(Response response) throws Exception;

	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(T response);

	public void inProgress(float progress, long total) {
	}
}
