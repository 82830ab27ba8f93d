/*
 * Lets a client register or drop progress callbacks, pass a Context, show or hide the notification
 * and cancel the update.
 */
package share.wifi.updatesoftware;

import android.content.Context;

/**
 * 下载服务的本地接口，由 SoftwareUpdateService 的 Binder 实现
 */
public interface ISoftwareUpdateService {
    void RegisterCallBack(ISoftwareUpdateServiceCallBack callback);

    void UnRegisterCallBack(ISoftwareUpdateServiceCallBack callback);

    void SetContext(Context context);

    void ShowNotification();

    void HideNoitfication();

    void CancelUpdate();
}
