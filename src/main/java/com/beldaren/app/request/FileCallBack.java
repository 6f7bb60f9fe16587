/*
 * Reads the whole OkHttp response body as one string; failures go to an empty onError that
 * subclasses may override.
 */
package com.beldaren.app.request;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack extends Callback<String> {


    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call arg0, Exception arg1) {

    }

}
