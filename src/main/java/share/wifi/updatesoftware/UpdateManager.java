/*
 * Asks the user whether to install a new version and, on yes, starts the download service with the
 * package URL and opens the progress screen. The download folder is kept in a static path that
 * each constructor sets to an app-named apk folder under external storage, so an instance must
 * exist before the service asks for the path.
 */
package share.wifi.updatesoftware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.prileLin.jxt.R;

import java.io.File;

public class UpdateManager {
    private Activity mActivity;
    private static final String SD_FILE_PATH;

    private static String SOFRWARE_DOWNLOAD_PATH = "";
    static {
        SD_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public UpdateManager(Activity activity) {
        this.mActivity = activity;
        // Overwrites the shared static path every time an instance is made. The service reads it
        // through getSoftwareDownloadPath.
        SOFRWARE_DOWNLOAD_PATH = SD_FILE_PATH + File.separator
                + mActivity.getResources().getString(R.string.app_name) + File.separator + "apk";
    }

    public static UpdateManager getInstance(Activity activity) {
        return new UpdateManager(activity);
    }

    public static final String VERSIONURL_STRING_KEY = "versionurl_string_key";

    public void update(final String downUrl, String UpdateContent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false);
        builder.setTitle("检测到有新版本,是否需要更新?");
        builder.setMessage(UpdateContent);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without mounted external storage the download has nowhere to go, so a toast is
                // shown and the calling activity is closed.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(UpdateManager.this.mActivity,
                            "SDCard不存在或者写保护", Toast.LENGTH_LONG).show();
                    UpdateManager.this.mActivity.finish();
                    return;
                } else {
                    Intent intentService = new Intent(
                            UpdateManager.this.mActivity,
                            SoftwareUpdateService.class);
                    // The service reads this key in onStart to know which file to fetch.
                    intentService.putExtra(
                            UpdateManager.VERSIONURL_STRING_KEY, downUrl);
                    UpdateManager.this.mActivity.startService(intentService);
                    Intent intent = new Intent(UpdateManager.this.mActivity,
                            SoftwareUpdateActivity.class);
                    UpdateManager.this.mActivity.startActivity(intent);
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    public static String getSoftwareDownloadPath() {
        File sfPath = new File(SOFRWARE_DOWNLOAD_PATH);
        // Creates the folder on first use so the service can create the file inside it.
        if (!sfPath.exists()) {
            sfPath.mkdirs();
        }
        return sfPath.getAbsolutePath();
    }
}
