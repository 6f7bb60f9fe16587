/*
 * Sends a map as a JSON POST body through Volley, either as plain Gson text or first passed
 * through Encrypt3DESUtils, and hands the raw response text to the listener. A 401 error also
 * clears the stored login and reinitialises the shared session bean, so the next request built
 * through BaseParams carries no old token.
 */
package com.beldaren.app.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.Encrypt3DESUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

public class BeldarenJsonRequest extends JsonRequest<String> {

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> results;
		try {
			// Decodes the body with the charset named in the response headers; an unsupported
			// charset becomes a ParseError instead of a success.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			results = Response.success(jsonString,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			results = Response.error(new ParseError(e));
		}
		return results;
	}
	
	@Override
	public void deliverError(VolleyError error) {
		// The error listener runs first, so it still sees the stored login before a 401 removes
		// it.
		super.deliverError(error);
		NetworkResponse response = error == null ? null : error.networkResponse;
		if(response != null && response.statusCode == 401){
			StorageManager.getInstance(BeldaRenApplication.applicationContext).deleteUserLoginInfo();
			BeldaRenApplication.initSecData();
		}
	}

	public BeldarenJsonRequest(String url, Map<String, Object> paramsPost,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, new Gson().toJson(paramsPost), listener,
				errorListener);
	}
	
	public BeldarenJsonRequest(int random,String url, Map<String, Object> paramsPost,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, Encrypt3DESUtils.encryptParams(
				random, new Gson().toJson(paramsPost)), listener,
				errorListener);
	}

	/**
	 * Builds JSON text by hand: a null or empty map gives the text null, the Secdata value is
	 * inserted as it is so it must already be JSON, and every other value is quoted as a string;
	 * e.g. {a=1} becomes {"a":"1"} once the trailing comma is cut.
	 */
	private static String simpleMapToJsonStr(Map<String, String> map) {
		String jsonStr = "null";
		if (map != null && !map.isEmpty()) {
			jsonStr = "{";
			Set<?> keySet = map.keySet();
			for (Object key : keySet) {
				if (key.equals("Secdata")) {
					jsonStr += "\"" + key + "\":" + map.get(key) + ",";
				} else {
					jsonStr += "\"" + key + "\":\"" + map.get(key) + "\",";
				}
			}
			jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
			jsonStr += "}";
			Log.i("jsonStr", jsonStr);
		}
		return jsonStr;
	}
}
