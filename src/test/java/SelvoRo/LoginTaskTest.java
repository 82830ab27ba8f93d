/*
 * Runs LoginTask and GetSchoolListTask against the stub server and waits for their bus event or
 * alert. It then checks what the database or the event payload holds.
 */
package SelvoRo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import Http.JsonList.Base.HttpBaseList;
import Http.JsonModel.SchoolInfo;
import Model.Student;
import Model.StudentDao;

import com.prileLin.jxt.AppTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own bare host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rightPasswordLogsInAndStoresStudentWithSubjects() {
        // No saved student is passed in; the data file's student 1001 with this password succeeds.
        new LoginTask(activity, null, "S01", "1001", "123456", false).execute();
        waitForEvent("LOGIN_SUCCESS");
        Student stu = new StudentDao(activity).getStudent();
        assertEquals("张小明", stu.getStudentName());
        assertEquals("123456", stu.getPassword());
        // The data file gives this student three subjects.
        assertEquals(3, stu.getListSubjects().size());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        new LoginTask(activity, null, "S01", "1001", "wrong", false).execute();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码错误", shadowOf(dialog).getMessage().toString());
        // The refused login leaves no student stored.
        assertEquals(null, new StudentDao(activity).getStudent());
    }

    @Test
    public void schoolListDeliversDataFileSchools() {
        new GetSchoolListTask(activity).execute();
        @SuppressWarnings("unchecked")
        List<SchoolInfo> schools = ((HttpBaseList<SchoolInfo>) waitForEvent("GETSCHOOLLIST_SUCCESS").getObj()).getList();
        assertEquals(2, schools.size());
        assertEquals("实验小学", schools.get(0).getSchoolName());
    }
}
