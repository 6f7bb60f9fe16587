package com.beldaren.app.request;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.beldaren.app.BeldaRenApplication;

import java.util.Map;

/**
 * One Volley queue for the app. Each post is a BeldarenJsonRequest: plain JSON body, or the
 * 3DES-encrypted body when a random value is given. Replies arrive on the main thread.
 */
public class BeldarenHttpClient {
	private static BeldarenHttpClient instance;
	private RequestQueue mQueue;

	public static synchronized BeldarenHttpClient getInstance() {
		if (instance == null) {
			instance = new BeldarenHttpClient();
		}
		return instance;
	}

	/** 初始化请求队列，需在 BeldaRenApplication.applicationContext 设定之后调用 */
	public void init() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(BeldaRenApplication.applicationContext);
		}
	}

	/** tag 可为 null */
	public void postWithURL(String url, Object tag, Map<String, Object> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		add(new BeldarenJsonRequest(url, params, listener, errorListener), tag);
	}

	/** 请求体按 random 做 3DES 加密 */
	public void postWithURLEncrypt(int random, String url, Object tag, Map<String, Object> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		add(new BeldarenJsonRequest(random, url, params, listener, errorListener), tag);
	}

	private void add(BeldarenJsonRequest request, Object tag) {
		init();
		request.setTag(tag);
		mQueue.add(request);
	}
}
