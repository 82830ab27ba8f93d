/*
 * Robolectric tests, each run after a login, of the student's own data. The info screen shows and
 * validates the profile, then saves it both to the server and to the local student record. The
 * home avatar goes through a camera result to an upload and back into the image view. A password
 * change checks its fields, after which only the new password logs in. The more screen shows the
 * version, logs out and quits. onServer reads the student back from the server, so saved values
 * are checked at the source and not only on screen.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import Helper.HttpHelper;
import Http.HttpRequestStandard;
import Http.JsonModel.GetStudentModel;
import Model.Student;
import Model.StudentDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make bitmaps hold real pixels, which the avatar test reads to check that the
 * shown image is the red photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /**
     * The activity that login returns. It serves as the context for the database access objects
     * and for the server URL.
     */
    private Activity context;

    @Before
    public void loggedIn() {
        context = login();
    }

    private GetStudentModel onServer() {
        // Asks the server directly for school S01's student 1001, so the checks do not depend on
        // what the screens show.
        return HttpRequestStandard.ExcuteStudentfromID(HttpHelper.getServerUrlStandard(context), "S01", "1001").getStudentModel();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toastAfterClick(Activity a, int id) {
        // Resetting first keeps an older toast from passing as the one this click shows.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void studentInfoShowsAndSavesTheProfile() {
        StudentInfoActivity info = Robolectric.buildActivity(StudentInfoActivity.class).setup().get();
        waitForEvent("GETSTUDENTINFO_SUCCESS");
        assertEquals("1001", text(info, R.id.stuInfo_txtStuNumber));
        assertEquals("张小明", text(info, R.id.stuInfo_txtStudentName));
        assertEquals("三(1)班", text(info, R.id.stuInfo_txtClassName));
        assertEquals("张伟", text(info, R.id.stuInfo_txtGuardianName));
        assertEquals("13800000001", text(info, R.id.stuInfo_txtGuardianPhone));
        assertEquals("人民路12号", text(info, R.id.stuInfo_txtAddress));

        // Validation runs in this order, each failure shown as its own toast: an empty guardian
        // phone, then a malformed one (ten digits starting with 2), then a malformed student phone
        // ("139" is too short).
        type(info, R.id.stuInfo_txtGuardianPhone, "");
        assertEquals("请填写家长手机号码", toastAfterClick(info, R.id.stuInfo_btnSave));
        type(info, R.id.stuInfo_txtGuardianPhone, "2380000000");
        assertEquals("家长手机号码格式不正确！", toastAfterClick(info, R.id.stuInfo_btnSave));
        type(info, R.id.stuInfo_txtGuardianPhone, "13811112222");
        type(info, R.id.stuInfo_txtStuPhone, "139");
        assertEquals("学生手机号码格式不正确！", toastAfterClick(info, R.id.stuInfo_btnSave));

        type(info, R.id.stuInfo_txtStuPhone, "13933334444");
        type(info, R.id.stuInfo_txtAddress, "新华路8号");
        // With all fields valid, the test waits for the save. The server must then hold all three
        // new values, the local record must hold the guardian phone and address, and the screen
        // must be finishing.
        info.findViewById(R.id.stuInfo_btnSave).performClick();
        waitForEvent("UPDATESTUDENT_SUCCESS");
        GetStudentModel saved = onServer();
        assertEquals("13811112222", saved.getGuardianPhone());
        assertEquals("13933334444", saved.getStudentPhone());
        assertEquals("新华路8号", saved.getHomeAddress());
        Student local = new StudentDao(context).getStudent();
        assertEquals("13811112222", local.getGuardianPhone());
        assertEquals("新华路8号", local.getHomeAddress());
        assertTrue(info.isFinishing());
    }

    @Test
    public void avatarIsUploadedAndLoadedBack() {
        MainmiActivity home = Robolectric.buildActivity(MainmiActivity.class).setup().get();
        // Tapping the face opens a choice dialog. Item 0 starts an activity for result, and that
        // intent is reused below to deliver both results.
        home.findViewById(R.id.img_Face).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        // A cancelled capture shows the no-photo toast.
        shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.str_selPhotosTwo), ShadowToast.getTextOfLatestToast());

        // A 300 by 200 solid red photo, returned in the data extra of the result.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForEvent("UPLOADHEADIMG_SUCCESS");
        Bitmap shown = (Bitmap) waitForEvent("MAINMIACTIVITYIMG_SUCCESS").getObj();
        // The image loaded back is 100 pixels wide, not the 300 of the photo.
        assertEquals(100, shown.getWidth());
        int pixel = shown.getPixel(50, 50);
        // The centre pixel must be strongly red with little green or blue. This is a tolerant
        // check rather than exact equality with Color.RED.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
        // The image name stored locally must equal the one the server records, so both sides refer
        // to the same upload.
        String name = new StudentDao(context).getStudent().getHeaderImage();
        assertEquals(name, onServer().getHeaderImage());
        // This checks identity, not equality: the view must show the exact bitmap carried by the
        // load event.
        assertTrue(((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_Face)).getDrawable()).getBitmap() == shown);
    }

    @Test
    public void passwordChangeChecksThenOnlyTheNewPasswordLogsIn() {
        ModifyPassActivity modify = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
        // The checks run in this order: all fields filled, old password correct, new password
        // differs from old, repeat equals new. Each failure is reported by a toast.
        assertEquals("请填写原密码、新密码、重复新密码！", toastAfterClick(modify, R.id.modify_btnSave));
        type(modify, R.id.modify_txtOldPin, "000000");
        type(modify, R.id.modify_txtNewPin, "654321");
        type(modify, R.id.modify_txtRepeatPin, "654321");
        assertEquals("原密码填写错误！", toastAfterClick(modify, R.id.modify_btnSave));
        type(modify, R.id.modify_txtOldPin, "123456");
        // Given the rejection of 000000, 123456 is taken as the correct old password here. The new
        // password 123456 equals it and must be refused.
        type(modify, R.id.modify_txtNewPin, "123456");
        assertEquals("原密码与新密码不能一致！", toastAfterClick(modify, R.id.modify_btnSave));
        type(modify, R.id.modify_txtNewPin, "654321");
        type(modify, R.id.modify_txtRepeatPin, "654320");
        assertEquals("新密码与重复密码不一致！", toastAfterClick(modify, R.id.modify_btnSave));

        type(modify, R.id.modify_txtRepeatPin, "654321");
        modify.findViewById(R.id.modify_btnSave).performClick();
        waitForEvent("CHANGEPWD_SUCCESS");
        // A successful change starts the login screen and clears the stored password to an empty
        // string.
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new StudentDao(context).getStudent().getPassword());

        // The old password must now be refused with an alert. The second task, with the new
        // password, starts only after that alert appears, and it must log in.
        new SelvoRo.LoginTask(context, null, "S01", "1001", "123456", false).execute();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        new SelvoRo.LoginTask(context, null, "S01", "1001", "654321", false).execute();
        waitForEvent("LOGIN_SUCCESS");
    }

    @Test
    public void moreLogsOutShowsTheVersionAndQuits() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView menu = (ListView) more.findViewById(R.id.list_more_list);
        // Menu item 1 shows the version in a dialog once the looper runs.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("当前版本号：1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        more.findViewById(R.id.btn_more_quit).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(more.getString(R.string.str_suerQuit), shadowOf(quit).getMessage().toString());
        // The negative button dismisses the quit dialog, and the screen stays open.
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!more.isFinishing());

        // Item 0 logs out. After the unbind event, the local student record is gone, the stored
        // app token is empty, the login screen is started and this screen finishes.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        waitForEvent("DELETEAPPBIND_SUCCESS");
        assertNull(new StudentDao(context).getStudent());
        assertEquals("", HttpHelper.getPreferences("AppToken", RuntimeEnvironment.getApplication()));
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());

        // A fresh screen is needed because the first one is finishing. Here the positive button
        // confirms the quit and finishes it.
        MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
        again.findViewById(R.id.btn_more_quit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }
}
