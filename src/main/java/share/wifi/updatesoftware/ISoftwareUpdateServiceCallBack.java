/*
 * Three UI hooks: preparation, integer progress and completion.
 */
package share.wifi.updatesoftware;

/**
 * 下载进度回调，由 SoftwareUpdateActivity 实现
 */
public interface ISoftwareUpdateServiceCallBack {
    void updateProgressUI(int progress);

    void completedUI();

    void preparationUI();
}
