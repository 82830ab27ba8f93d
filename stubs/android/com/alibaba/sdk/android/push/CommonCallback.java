// Stand-in for the Aliyun mobile push SDK (not served by Maven Central): the callback of bindAccount.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
