// Replacement for the Hyphenate IM SDK: callback of an operation without a result.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
