// Stand-in for the Aliyun mobile push SDK (not served by Maven Central). There is no push server
// here: binding an account is accepted at once and reported to the callback as a success.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final CloudPushService service = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onSuccess(account);
        }
    };

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
