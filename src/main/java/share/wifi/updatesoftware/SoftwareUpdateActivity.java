/*
 * Shows the progress of the update download and lets the user either leave it running in the
 * background or cancel it. On create it binds the update service through the application context.
 * Once connected, it hides the service's notification and registers a callback that moves the
 * progress bar, resets it, and closes the screen when the download is done. The background button
 * turns the notification on before finishing, the cancel button raises the service's cancel flag,
 * and onDestroy unregisters and unbinds only if a connection was made.
 */
package share.wifi.updatesoftware;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prileLin.jxt.R;

public class SoftwareUpdateActivity extends Activity implements
        View.OnClickListener {
    private ProgressBar mProgressBar;
    private TextView mPercentTextView;
    private Button mBackgroundRunButton;

    private Button mCancelUpdateButton;

    private ISoftwareUpdateService serviceInstance;

    /**
     * Becomes true in onServiceConnected and guards onDestroy, which must not touch
     * serviceInstance before a connection exists.
     */
    private boolean isBinder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_LEFT_ICON);
            setContentView(R.layout.softwareupdate);
            getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                    R.drawable.logo);
            Intent intent = new Intent(this, SoftwareUpdateService.class);
            // Bound with the application context, so unbindService in onDestroy must use that same
            // context.
            this.getApplicationContext().bindService(intent,
                    mainServiceConnection, BIND_AUTO_CREATE);
            mProgressBar = (ProgressBar) this
                    .findViewById(R.id.softwareupdate_ProgressBar);
            mPercentTextView = (TextView) this
                    .findViewById(R.id.softwareupdate_txt_percent);
            mBackgroundRunButton = (Button) this
                    .findViewById(R.id.softwareupdate_btn_backgroundrun);
            mCancelUpdateButton = (Button) this
                    .findViewById(R.id.softwareupdate_btn_cancel);

            mBackgroundRunButton.setOnClickListener(this);
            mCancelUpdateButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBinder) {
            serviceInstance.UnRegisterCallBack(mCallBack);
            this.getApplicationContext().unbindService(mainServiceConnection);
        }
    }

    ServiceConnection mainServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            isBinder = true;
            // The binder can be cast directly because the service returns its own in-process
            // Binder object, which implements this interface.
            serviceInstance = (ISoftwareUpdateService) arg1;
            if (serviceInstance != null) {
                // While this screen is visible the notification is hidden, so the service's
                // watcher stops refreshing it and progress is shown here instead.
                serviceInstance.HideNoitfication();
            }
            serviceInstance.RegisterCallBack(mCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceInstance.UnRegisterCallBack(mCallBack);
        }
    };

    private ISoftwareUpdateServiceCallBack mCallBack = new ISoftwareUpdateServiceCallBack() {

        @Override
        public void updateProgressUI(int progress) {
            // Progress arrives as a percent from 0 to 100. For example, 42 shows "42%" and fills
            // the bar to 42.
            mPercentTextView.setText(String.valueOf(progress) + "%");
            mProgressBar.setProgress(progress);
        }

        @Override
        public void completedUI() {
            finish();
        }

        @Override
        public void preparationUI() {
            mProgressBar.setProgress(0);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.softwareupdate_btn_backgroundrun:
                if (serviceInstance != null)
                    serviceInstance.ShowNotification();
                // The service keeps downloading after this screen closes, and with the
                // notification switched on its progress moves to the status bar.
                finish();
                break;
            case R.id.softwareupdate_btn_cancel:
                if (serviceInstance != null) {
                    serviceInstance.CancelUpdate();
                    serviceInstance.HideNoitfication();
                }
                finish();
                break;
        }
    }
}
