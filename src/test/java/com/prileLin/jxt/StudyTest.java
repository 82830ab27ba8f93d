/*
 * Exercises the study screens for a logged-in student: the exam list with its ranks, the class and
 * grade rank charts and the per-subject exam details. It also covers the weekday timetable and the
 * teacher contact list with its side bar and filter. examsFrom2015 opens the exam list and widens
 * its date range. classChart taps a row's class-rank box. Both return the activity or intent that
 * later steps keep using, so their order matters. The last test switches to a second student who
 * has no teachers.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import Control.SideBar;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyTest extends AppTestBase {

    @Before
    public void loggedIn() {
        // Runs before every test; loginSecondStudent in the last test comes after it.
        login();
    }

    /**
     * The exam screen's first load, with its initial range, is expected to give the no-exam-data
     * toast. Only after an earlier start date is picked and the second load finishes does the list
     * hold the four exams.
     */
    private TestActivity examsFrom2015() {
        TestActivity exams = Robolectric.buildActivity(TestActivity.class).setup().get();
        waitForEvent("GETEXAMS_SUCCESS");
        assertEquals("没有考试数据！", ShadowToast.getTextOfLatestToast());
        pickDate(exams.findViewById(R.id.btn_test_start), 2015, 1, 1);
        waitForEvent("GETEXAMS_SUCCESS");
        return exams;
    }

    /** Taps the class rank box of exam i and gives back what it opens. */
    private static Intent classChart(TestActivity exams, int i) {
        ListView list = (ListView) exams.findViewById(R.id.test_listView);
        row(list, i).findViewById(R.id.layoutClassPlace).performClick();
        return shadowOf(exams).getNextStartedActivity();
    }

    @Test
    public void examsBetweenTheDatesWithTheirRanks() {
        TestActivity exams = examsFrom2015();
        ListView list = (ListView) exams.findViewById(R.id.test_listView);
        // Four exams fall in the widened range; row 1 is the midterm that the next lines check.
        assertEquals(4, list.getAdapter().getCount());
        View midterm = row(list, 1);
        assertEquals("期中考试", text(midterm, R.id.txtTestTitle));
        assertEquals("285", text(midterm, R.id.txtTestScore));
        assertEquals("5", text(midterm, R.id.txtClassPlace));
        assertEquals("30", text(midterm, R.id.txtGradePlace));
        // A missing rank is shown as a placeholder: row 0 has no class rank and row 2 has no grade
        // rank.
        assertEquals("无", text(row(list, 0), R.id.txtClassPlace));
        assertEquals("无", text(row(list, 2), R.id.txtGradePlace));
    }

    @Test
    public void rankingChartFollowsTheChosenRange() {
        TestActivity exams = examsFrom2015();
        Intent chart = classChart(exams, 1);
        // The chart gets every listed exam in list order, not only the tapped one.
        assertEquals(Arrays.asList("摸底考试", "期中考试", "月考", "期末考试"), chart.getStringArrayListExtra("XData"));
        // Max is the largest class place in the list: places 0, 5, 8 and 3 give 8. The 0 stands
        // for the exam with no class rank.
        assertEquals(8, chart.getIntExtra("Max", 0));
        ExamsPlaceActivity place = Robolectric.buildActivity(ExamsPlaceActivity.class, chart).setup().get();
        assertEquals("班级排名", ((TextView) place.findViewById(R.id.tx_ctrl_top_nav_title)).getText().toString());
        // The line chart container holds the drawn RankingChart as its first child.
        ExamsPlaceActivity.RankingChart drawn = (ExamsPlaceActivity.RankingChart) ((android.view.ViewGroup) place
                .findViewById(R.id.lineChart)).getChildAt(0);
        assertEquals(Arrays.asList("0", "5", "8", "3"), drawn.rankings);
        assertEquals(8, drawn.max);

        ListView list = (ListView) exams.findViewById(R.id.test_listView);
        // The grade chart keeps only the two exams that have a grade place, so its Max is 30.
        row(list, 1).findViewById(R.id.layoutGradePlace).performClick();
        Intent grade = shadowOf(exams).getNextStartedActivity();
        assertEquals(Arrays.asList("期中考试", "期末考试"), grade.getStringArrayListExtra("XData"));
        assertEquals(30, grade.getIntExtra("Max", 0));

        // An earlier end date drops the later exams; only places 0 and 5 remain, so Max falls to
        // 5.
        pickDate(exams.findViewById(R.id.btn_test_end), 2015, 5, 1);
        waitForEvent("GETEXAMS_SUCCESS");
        assertEquals(5, classChart(exams, 1).getIntExtra("Max", 0));

        // With the end date earlier still, row 0 is the exam without a class rank. Tapping it
        // starts nothing and shows the missing-class-rank toast instead.
        pickDate(exams.findViewById(R.id.btn_test_end), 2015, 3, 1);
        waitForEvent("GETEXAMS_SUCCESS");
        assertEquals(null, classChart(exams, 0));
        assertEquals("缺少班级排名数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examDetailsShowEachSubjectAndScrollWithTheHeader() {
        TestActivity exams = examsFrom2015();
        ListView list = (ListView) exams.findViewById(R.id.test_listView);
        row(list, 1).findViewById(R.id.layoutScore).performClick();
        Intent open = shadowOf(exams).getNextStartedActivity();
        // The detail screen is asked for by exam id; row 1's exam is E2.
        assertEquals("E2", open.getStringExtra("ExamID"));
        ExamDetialActivity detail = Robolectric.buildActivity(ExamDetialActivity.class, open).setup().get();
        waitForEvent("GETEXAMDETAIL_SUCCESS");
        ListView subjects = (ListView) detail.findViewById(R.id.examdetial_listView);
        assertEquals(3, subjects.getAdapter().getCount());
        View chinese = row(subjects, 0);
        // The columns read in order: subject, the student's score, then four averages and highest
        // scores. textView3 is not checked.
        assertEquals("语文", text(chinese, R.id.textView1));
        assertEquals("92", text(chinese, R.id.textView2));
        assertEquals("84.5", text(chinese, R.id.textView4));
        assertEquals("98", text(chinese, R.id.textView5));
        assertEquals("81.2", text(chinese, R.id.textView6));
        assertEquals("100", text(chinese, R.id.textView7));

        row(list, 0).findViewById(R.id.layoutScore).performClick();
        ExamDetialActivity first = Robolectric.buildActivity(ExamDetialActivity.class, shadowOf(exams).getNextStartedActivity()).setup().get();
        waitForEvent("GETEXAMDETAIL_SUCCESS");
        ListView firstSubjects = (ListView) first.findViewById(R.id.examdetial_listView);
        // The first exam lacks the last figure for its first subject, which shows the placeholder,
        // while its third subject has one.
        assertEquals("无", text(row(firstSubjects, 0), R.id.textView7));
        assertEquals("100", text(row(firstSubjects, 2), R.id.textView7));

        // Idling the main looper before and after the header scroll lets the scroll listener's
        // posted work run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.findViewById(R.id.head).findViewById(R.id.horizontalScrollView1).scrollTo(120, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < subjects.getChildCount(); i++) {
            // The rows follow with an animated scroll, which advances as the screen draws.
            View rowScroll = subjects.getChildAt(i).findViewById(R.id.horizontalScrollView1);
            rowScroll.computeScroll();
            assertEquals(120, rowScroll.getScrollX());
        }
        // Three children means every subject row was checked by the loop.
        assertEquals(3, subjects.getChildCount());
    }

    @Test
    public void timetableForTheChosenWeekdayOpensTheTeacher() {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        waitForEvent("GETLESSON_SUCCESS");
        ListView lessons = (ListView) schedule.findViewById(R.id.listSch);
        // Picking a date rewrites the button as the date, a tab and the weekday, and loads that
        // day's eight slots.
        pickDate(schedule.findViewById(R.id.btn_sch_date), 2015, 3, 2);
        assertTrue(((TextView) schedule.findViewById(R.id.btn_sch_date)).getText().toString().contains("2015-03-02\t星期一"));
        assertEquals(8, lessons.getAdapter().getCount());
        assertEquals("早读", text(row(lessons, 0), R.id.ed_txtNumber));
        assertEquals("语文", text(row(lessons, 0), R.id.ed_txtSubName));
        assertEquals("第二节", text(row(lessons, 2), R.id.ed_txtNumber));
        assertEquals("数学", text(row(lessons, 2), R.id.ed_txtSubName));

        // Position 2 with id 2 is the third slot, which has a lesson, so its teacher id goes into
        // the started intent.
        lessons.performItemClick(null, 2, 2);
        assertEquals("T02", shadowOf(schedule).getNextStartedActivity().getStringExtra("TeacherID"));

        // On this other day the third slot is empty. Tapping it starts nothing, and the shared
        // events list stays empty.
        pickDate(schedule.findViewById(R.id.btn_sch_date), 2015, 3, 8);
        assertEquals("", text(row(lessons, 2), R.id.ed_txtSubName));
        lessons.performItemClick(null, 2, 2);
        assertEquals(null, shadowOf(schedule).getNextStartedActivity());
        assertTrue(events.isEmpty());
    }

    @Test
    public void teachersSortedByPinyinWithSideBarFilterAndContacts() {
        ContactTeacherActivity teachers = Robolectric.buildActivity(ContactTeacherActivity.class).setup().get();
        ListView list = (ListView) teachers.findViewById(R.id.listTeacher);
        // Teachers are sorted by the pinyin of their names, and the first row of each letter group
        // shows that letter in its catalog header.
        assertEquals("陈静", text(row(list, 0), R.id.Teacher_txt_Name));
        assertEquals("C", text(row(list, 0), R.id.catalog));
        assertEquals("李强", text(row(list, 1), R.id.Teacher_txt_Name));
        assertEquals("王芳", text(row(list, 2), R.id.Teacher_txt_Name));

        SideBar bar = (SideBar) teachers.findViewById(R.id.sidrbar);
        // The y position is the middle of the slot at index 22 when the bar's height is split
        // evenly among LETTERS. The .5 keeps the touch off a slot boundary, and the dialog then
        // shows W.
        float y = bar.getHeight() * (22.5f / SideBar.LETTERS.length);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) teachers.findViewById(R.id.dialog)).getText().toString());
        // The list selects the first teacher under the touched letter, here position 2.
        assertEquals(2, list.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the letter dialog without clearing it.
        assertEquals(View.INVISIBLE, teachers.findViewById(R.id.dialog).getVisibility());

        ((TextView) teachers.findViewById(R.id.filter_edit)).setText("李");
        // Typing in the filter leaves only the matching teacher.
        assertEquals(1, list.getAdapter().getCount());
        View li = row(list, 0);
        li.findViewById(R.id.Teacher_btnCall).performClick();
        Intent call = shadowOf(teachers).getNextStartedActivity();
        // The call button starts ACTION_CALL with a tel: URI; the message button uses an smsto:
        // URI for the same number.
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
        li.findViewById(R.id.Teacher_btnMessage).performClick();
        assertEquals("smsto:13700000002", shadowOf(teachers).getNextStartedActivity().getDataString());
    }

    @Test
    public void teachersOfAStudentWithNoneYetTakeTheFilterAndSideBar() {
        // The second student has no teachers. Filtering and touching the side bar on an empty list
        // must leave it empty without failing.
        loginSecondStudent();
        ContactTeacherActivity teachers = Robolectric.buildActivity(ContactTeacherActivity.class).setup().get();
        waitForEvent("GETSTUDENTINFO_SUCCESS");
        ((TextView) teachers.findViewById(R.id.filter_edit)).setText("李");
        SideBar bar = (SideBar) teachers.findViewById(R.id.sidrbar);
        long now = SystemClock.uptimeMillis();
        // Half the bar's height lands on a letter that matches nothing in the empty list.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0));
        assertEquals(0, ((ListView) teachers.findViewById(R.id.listTeacher)).getAdapter().getCount());
    }
}
