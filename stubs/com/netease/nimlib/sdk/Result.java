// Stand-in for the NetEase IM SDK's request futures (not served in the form the app calls): a result computed at once and handed to the callback on the main thread.
package com.netease.nimlib.sdk;

public class Result<T> implements AbortableFuture<T> {
    private final int code;
    private final T value;
    private boolean aborted;

    public Result(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public static <T> Result<T> ok(T value) {
        return new Result<>(ResponseCode.RES_SUCCESS, value);
    }

    public static <T> Result<T> fail(int code) {
        return new Result<>(code, null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) return;
                if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(value);
                else callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
