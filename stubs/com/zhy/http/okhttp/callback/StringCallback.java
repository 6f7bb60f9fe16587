// Stand-in for okhttputils' StringCallback (com.zhy, not served by any registry): written from the app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
	@Override
	public String parseNetworkResponse(Response response) throws Exception {
		return response.body().string();
	}
}
