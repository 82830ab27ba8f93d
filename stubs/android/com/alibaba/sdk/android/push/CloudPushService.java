// Stand-in for the Aliyun mobile push SDK (not served by Maven Central): the push service the app
// binds its account to.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);
}
