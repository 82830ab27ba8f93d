/*
 * Covers the update check that LoginActivity runs against the local server. When the reported
 * AppVersion is newer, the test accepts the offer, binds and runs SoftwareUpdateService by hand,
 * and follows the progress screen to the install prompt and the install intent. When the version
 * is not newer, no dialog appears. Robolectric neither starts nor binds services on its own, so
 * the test wires the service, the progress activity and the looper in a fixed order.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import share.wifi.updatesoftware.SoftwareUpdateActivity;
import share.wifi.updatesoftware.SoftwareUpdateService;
import share.wifi.updatesoftware.UpdateManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestBase {

    /**
     * Idling after the click lets whatever the button handler posts to the main looper run before
     * the test looks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsDownloadedAndOffersToInstall() throws Exception {
        // The transform rewrites the loaded data so that the server reports version 2. It only
        // matches the exact text, including its spacing.
        startServer("newer-version.json", data -> data.replace("\"AppVersion\": \"1\"", "\"AppVersion\": \"2\""));
        // Storage is marked mounted before the download, which writes under
        // UpdateManager.getSoftwareDownloadPath().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForEvent("UPDATEVERSION_LOGIN");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到有新版本,是否需要更新?", shadowOf(offer).getTitle().toString());
        click(offer, DialogInterface.BUTTON_POSITIVE);

        // Accepting the offer both starts the download service with the file URL and opens the
        // progress screen; both intents are only recorded.
        Intent download = shadowOf(login).getNextStartedService();
        assertEquals("http://127.0.0.1:8099/apk/jxt.apk", download.getStringExtra(UpdateManager.VERSIONURL_STRING_KEY));
        Intent progressScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(SoftwareUpdateActivity.class.getName(), progressScreen.getComponent().getClassName());

        // The binder from onBind is registered before the progress activity is built, so its
        // bindService call can receive it.
        ServiceController<SoftwareUpdateService> service = Robolectric.buildService(SoftwareUpdateService.class, download).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoftwareUpdateService.class),
                service.get().onBind(download));
        SoftwareUpdateActivity progress = Robolectric.buildActivity(SoftwareUpdateActivity.class, progressScreen).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The download starts only after the activity is set up and the looper has idled, so
        // progress reaches the activity that is already bound.
        service.startCommand(0, 1);

        // The download finishes on its own, so the test polls until the install dialog replaces
        // the offer.
        waitUntil(() -> "是否安装或者更新此软件?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("100%", ((TextView) progress.findViewById(R.id.softwareupdate_txt_percent)).getText().toString());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.softwareupdate_ProgressBar)).getProgress());
        assertTrue(progress.isFinishing());
        File apk = new File(UpdateManager.getSoftwareDownloadPath(), "jxt.apk");
        // The file must have the full 204800 bytes that the server sends.
        assertEquals(204800, apk.length());

        // The install intent is ACTION_VIEW with the package-archive MIME type, and its path
        // points to the downloaded file.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // A later start command with a null intent makes the service stop itself.
        service.get().onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void noOfferWhenTheVersionIsNotNewer() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The unchanged data reports no newer version, so the no-update event comes and no dialog
        // is shown.
        waitForEvent("UPDATEVERSION_NO_LOGIN");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
