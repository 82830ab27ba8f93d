/*
 * Drives the login screen against the stub server. start() waits for the school list and version
 * check the screen fires when created; tests then pick a school, type a number and password and
 * read the alert or the started activity. Cases cover a login into MainActivity and each
 * validation message in turn. They also cover a saved student logged in again without input, a
 * server that stops answering, and a rejected token or failed school list that both leave the
 * saved student stored.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import Model.StudentDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /** Starts the login screen and waits until the school list and version check have come back. */
    private LoginActivity start() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        waitForEvent("GETSCHOOLLIST_SUCCESS");
        // Both events are taken from the list, so later waits only match newer ones.
        waitForEvent("UPDATEVERSION_NO_LOGIN");
        return controller.get();
    }

    private static void type(LoginActivity activity, String number, String password) {
        ((EditText) activity.findViewById(R.id.login_user_edit)).setText(number);
        ((EditText) activity.findViewById(R.id.login_passwd_edit)).setText(password);
    }

    private static void chooseSchool(LoginActivity activity, int index) {
        activity.findViewById(R.id.login_user_school).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Also checks that the school dialog lists the data file's schools; index 0 is 实验小学.
        assertEquals("第二中学", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(index);
    }

    private String alertAfterLogin(LoginActivity activity) {
        activity.findViewById(R.id.login_login_btn).performClick();
        // The latest dialog stays recorded after it is shown, so callers reset it wherever an
        // earlier alert would end this wait at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loginWithSchoolNumberAndPasswordOpensMain() {
        LoginActivity activity = start();
        chooseSchool(activity, 0);
        assertEquals("实验小学", ((Button) activity.findViewById(R.id.login_user_school)).getText().toString());
        type(activity, "1001", "123456");
        activity.findViewById(R.id.login_login_btn).performClick();
        waitForEvent("LOGIN_SUCCESS");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachMissingFieldAndAWrongPasswordShowTheirMessage() {
        LoginActivity activity = start();
        type(activity, "1001", "123456");
        // Checks run school first, then number, then password, each with its own message.
        assertEquals("请选择学校", alertAfterLogin(activity));
        chooseSchool(activity, 0);
        type(activity, "", "123456");
        assertEquals("请填写学号", alertAfterLogin(activity));
        type(activity, "1001", "");
        assertEquals("请填写密码", alertAfterLogin(activity));
        type(activity, "1001", "654321");
        // Cleared so the wait below sees the server's answer rather than the password alert that
        // is still recorded.
        ShadowAlertDialog.reset();
        assertEquals("密码错误", alertAfterLogin(activity));
    }

    @Test
    public void savedStudentLogsInAgainByItself() {
        // login() stores student 1001, so a new login screen fills in the number and logs in by
        // itself.
        login();
        LoginActivity again = start();
        assertEquals("1001", ((EditText) again.findViewById(R.id.login_user_edit)).getText().toString());
        waitForEvent("LOGIN_SUCCESS");
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerThatGivesNoAnswerEndsTheLoginWithTheNetworkError() throws Exception {
        LoginActivity activity = start();
        chooseSchool(activity, 0);
        type(activity, "1001", "123456");
        // Stopped after the school list has loaded, so only the login request goes unanswered.
        stopServer();
        ShadowAlertDialog.reset();
        assertEquals("网络错误，请稍后再试", alertAfterLogin(activity));
    }

    @Test
    public void theSavedLoginOutlivesAFailedLoginAndAFailedSchoolList() throws Exception {
        login();
        // Replacing the stored AppToken makes the automatic login end in LOGIN_RESET with an
        // expired-login alert, yet the student stays stored.
        Helper.HttpHelper.setPreferences("AppToken", "bound elsewhere", RuntimeEnvironment.getApplication());
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        waitForEvent("LOGIN_RESET");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登陆已失效，请重新登陆！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotNull(new StudentDao(again.get()).getStudent());
        again.destroy();

        // With no server, the school list fails with GETSCHOOLLIST_FIELD while the version check
        // still posts UPDATEVERSION_NO_LOGIN.
        stopServer();
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitForEvent("GETSCHOOLLIST_FIELD");
        waitForEvent("UPDATEVERSION_NO_LOGIN");
        assertNotNull(new StudentDao(again.get()).getStudent());
    }
}
