/*
 * Robolectric tests, each run after a login on a freshly set-up home screen, of the record screens
 * that home opens. They cover leave requests and their history, attendance, the points bank, card
 * spending, a student without a card number, and parcels. opened drives the home click listener
 * directly. The other helpers tap a view and read the alert, or set a date and time in the picker
 * dialog. They idle the main looper so that posted dialog work has run before anything is read.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import Control.Home_Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTestBase {

    /**
     * Built fresh for each test in the setup method. Its click listener builds the intents that
     * open the screens under test.
     */
    private MainmiActivity home;

    @Before
    public void loggedInAtHome() {
        login();
        home = Robolectric.buildActivity(MainmiActivity.class).setup().get();
    }

    /** The intent the home screen's click switch builds for this title (no tile shows it). */
    private Intent opened(int title) {
        // A stand-alone tile built for the wanted title. The id set on the next line is the value
        // the shared click listener is given, matching how the grid's tiles carry their title
        // resource as id.
        Home_Button button = new Home_Button(home, home.getString(R.string.hb_info), title, 80, 80, new int[4]);
        button.setId(title);
        // Calling the listener directly needs no layout or tap handling. The started intent is
        // then taken from the shadow, which consumes it.
        home.homeBtnClick.onClick(button);
        return shadowOf(home).getNextStartedActivity();
    }

    private static String alertAfterClick(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the looper first makes any alert posted by the click visible to
        // getLatestAlertDialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Sets a day and time in the date-time dialog that a tap on the field opens. */
    private static void pickDateTime(Activity a, int field, int year, int month, int day, int hour) {
        a.findViewById(field).performClick();
        // The latest alert dialog is the picker the tap opened, holding both a date and a time
        // picker. The month is passed to updateDate minus one because DatePicker months count from
        // 0, so 3 selects March. The minute is set to 0, so hour 13 reads as 13:00.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
        ((TimePicker) picker.findViewById(R.id.timepicker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.timepicker)).setMinute(0);
        // The positive button confirms the chosen value; idling then runs any work it posts.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void leaveRequestChecksSubmitsAndShowsInTheHistory() {
        // The leave screen opens from the intent that home builds for the leave title.
        AskAttLeaveActivity ask = Robolectric.buildActivity(AskAttLeaveActivity.class, opened(R.string.hb_askLeave)).setup().get();
        // The reason is checked first, then the time, then the order, so an empty reason is
        // reported before missing times.
        assertEquals("请填写请假事由", alertAfterClick(ask, R.id.ask_btnSave));
        ((TextView) ask.findViewById(R.id.ask_txtReason)).setText("牙疼看医生");
        assertEquals("请选择请假时间", alertAfterClick(ask, R.id.ask_btnSave));
        pickDateTime(ask, R.id.ask_txtStart, 2015, 3, 20, 13);
        // The end at 9:00 is before the start at 13:00 on the same day, so the order check must
        // fail once both are set.
        pickDateTime(ask, R.id.ask_txtEnd, 2015, 3, 20, 9);
        // The fields show a zero-padded date followed by hour and minute.
        assertEquals("2015-03-20 13:00", text(ask, R.id.ask_txtStart));
        assertEquals("结束日期必须大于开始日期", alertAfterClick(ask, R.id.ask_btnSave));

        pickDateTime(ask, R.id.ask_txtEnd, 2015, 3, 20, 17);
        // The type button opens a list, and item 1 selects a type other than the one the form
        // resets to after a submit.
        ask.findViewById(R.id.btnType).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("病假", text(ask, R.id.ask_txtType));
        ask.findViewById(R.id.ask_btnSave).performClick();
        // After a successful submit the form resets: the type returns to its default, and the
        // reason and start time are emptied.
        waitForEvent("SUBMINTASKLEAVE_SUCCESS");
        assertEquals("事假", text(ask, R.id.ask_txtType));
        assertEquals("", text(ask, R.id.ask_txtReason));
        assertEquals("", text(ask, R.id.ask_txtStart));

        // The top-bar button opens the history screen, built here from the intent it started.
        ask.findViewById(R.id.btn_ctrl_top_nav_submit).performClick();
        AskAttLeaveSearchActivity history = Robolectric.buildActivity(AskAttLeaveSearchActivity.class,
                shadowOf(ask).getNextStartedActivity()).setup().get();
        waitForEvent("GETASKLEAVE_SUCCESS");
        // The first load uses the screen's default range. Picking 1 March 2015 as the start
        // reloads the list, and the button shows the date without zero padding.
        pickDate(history.findViewById(R.id.btn_leave_start), 2015, 3, 1);
        waitForEvent("GETASKLEAVE_SUCCESS");
        assertEquals("2015-3-1", text(history, R.id.btn_leave_start));
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.class_circle_listView)).getRefreshableView();
        // Subtracting 2 for the pull-to-refresh header and footer leaves three requests, at
        // positions 1 to 3.
        assertEquals(3, rows.getAdapter().getCount() - 2);
        // The third row is the request just submitted, still awaiting review, with the reason and
        // start time typed above.
        View sick = row(rows, 1), refused = row(rows, 2), mine = row(rows, 3);
        assertEquals("病假", text(sick, R.id.txtTopleft));
        assertEquals("政教审核通过", text(sick, R.id.txtStatus));
        assertEquals("审核拒绝", text(refused, R.id.txtStatus));
        assertEquals("牙疼看医生", text(mine, R.id.txtReson));
        assertEquals("2015-03-20 13:00", text(mine, R.id.txtContent1));
        assertEquals("待审核", text(mine, R.id.txtStatus));
    }

    @Test
    public void attendanceShowsSwipesAndLeaves() {
        Intent open = opened(R.string.hb_attendance);
        // The attendance intent carries the student number the screen queries with.
        assertEquals("ST1001", open.getStringExtra("StudentNO"));
        SafeSchoolActivity safe = Robolectric.buildActivity(SafeSchoolActivity.class, open).setup().get();
        waitForEvent("GETATT_SUCCESS");
        // The default range has no records, so the first load only shows the no-data toast.
        assertEquals(safe.getString(R.string.str_noData), ShadowToast.getTextOfLatestToast());
        pickDate(safe.findViewById(R.id.btn_safe_start), 2015, 3, 1);
        waitForEvent("GETATT_SUCCESS");
        // Setting each end reloads the list; the range 1 to 5 March holds three entries.
        pickDate(safe.findViewById(R.id.btn_safe_end), 2015, 3, 5);
        waitForEvent("GETATT_SUCCESS");
        ListView rows = (ListView) safe.findViewById(R.id.listSafe);
        // A plain ListView has no header, so row 0 is the first entry: two gate swipes, then a
        // leave.
        assertEquals(3, rows.getAdapter().getCount());
        View in = row(rows, 0), leave = row(rows, 2);
        assertEquals("2015-03-04 07:41:05", text(in, R.id.txtsafeTitle));
        assertEquals("进门", text(in, R.id.txtSafeStatus));
        assertEquals("出门", text(row(rows, 1), R.id.txtSafeStatus));
        // A leave row puts its start and end in the title, and joins the leave type and reason in
        // the status.
        assertEquals("2015-03-02 08:00至2015-03-03 17:00", text(leave, R.id.txtsafeTitle));
        assertEquals("病假感冒发烧", text(leave, R.id.txtSafeStatus));
    }

    @Test
    public void eduBankShowsTheDaysPointsAndTotals() {
        EduBankActivity bank = Robolectric.buildActivity(EduBankActivity.class, opened(R.string.hb_bank)).setup().get();
        waitForEvent("GETEDUBANKINFO_SUCCESS");
        // The bank's first load is for the default day. Picking 2 March reloads that day's
        // figures.
        pickDate(bank.findViewById(R.id.btn_edu_date), 2015, 3, 2);
        waitForEvent("GETEDUBANKINFO_SUCCESS");
        ListView rows = (ListView) bank.findViewById(R.id.listEduBank);
        // One label and value pair per row. The balance is the initial points plus the totals, 100
        // + 3.0 + (-2.0) = 101.0. The day counts are integers, while the totals carry one decimal.
        String[][] expected = {{"姓名:", "张小明"}, {"班级:", "三(1)班"}, {"初始分:", "100"}, {"总点赞数:", "3.0"},
                {"总付出数:", "-2.0"}, {"个人余额:", "101.0"}, {"今日点赞:", "3"}, {"今日出数:", "-2"}, {"平均余额:", "101.0"}};
        assertEquals(expected.length, rows.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = row(rows, i);
            assertEquals(expected[i][0], text(row, R.id.ed_txtNumber));
            assertEquals(expected[i][1], text(row, R.id.ed_txtSubName));
        }
    }

    /**
     * Runs with the German locale. The amounts below still use a decimal point, so the test also
     * checks that they are not written with the locale's decimal comma.
     */
    @Test
    @Config(qualifiers = "de")
    public void cardSpendingByDayAndCategoryWithTotals() {
        ConsumeDetailActivity spending = Robolectric.buildActivity(ConsumeDetailActivity.class,
                opened(R.string.hb_moneyDetial)).setup().get();
        waitForEvent("GETCONSUME_SUCCESS");
        pickDate(spending.findViewById(R.id.btn_consume_start), 2015, 3, 1);
        waitForEvent("GETCONSUME_SUCCESS");
        // The header row's scrolling cells list the spending categories in column order, followed
        // by the balance column.
        ViewGroup header = (ViewGroup) spending.findViewById(R.id.head).findViewById(R.id.scrollLayout);
        assertEquals("早餐", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("午餐", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("余额", ((TextView) header.getChildAt(2)).getText().toString());
        ListView rows = (ListView) spending.findViewById(R.id.cnsume_listView);
        // Two days plus a totals row.
        assertEquals(3, rows.getAdapter().getCount());
        // Each row is a date, then one cell per column. Amounts keep their received form ("5.50"
        // beside "3.5"). The balance falls by the day's spending: 88.5 - 5.50 - 0.0 = 83.
        String[][] expected = {{"2015-03-02", "3.5", "8", "88.5"}, {"2015-03-03", "5.50", "0.0", "83"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(rows, i);
            assertEquals(expected[i][0], text(row, R.id.textView1));
            ViewGroup cells = (ViewGroup) row.findViewById(R.id.scrollLayout);
            for (int c = 0; c < 3; c++)
                assertEquals(expected[i][c + 1], ((TextView) cells.getChildAt(c)).getText().toString());
        }
        View total = row(rows, 2);
        // The totals row's second cell sums the second column, 8 + 0.0 = 8.00, shown with two
        // decimals.
        assertEquals("8.00", ((TextView) ((ViewGroup) total.findViewById(R.id.scrollLayout)).getChildAt(1)).getText().toString());
    }

    @Test
    public void studentWithoutCardNumberIsTold() {
        // The second student has no card number. Opening spending for that student must show the
        // missing-card alert once the looper runs.
        loginSecondStudent();
        Robolectric.buildActivity(ConsumeDetailActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("学生卡号缺失！不能查询消费信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void parcelsAreSubmittedSearchedAndDetailed() {
        Intent open = opened(R.string.hb_baoGuo);
        StudentPackageActivity parcel = Robolectric.buildActivity(StudentPackageActivity.class, open).setup().get();
        // An empty description is rejected by an alert.
        assertEquals("请填写包裹说明！", alertAfterClick(parcel, R.id.package_btnSubmit));
        ((TextView) parcel.findViewById(R.id.package_editSomething)).setText("球鞋一双");
        parcel.findViewById(R.id.package_btnSubmit).performClick();
        waitForEvent("BAGSUBMIT_SUCCESS");
        // A successful submit empties the description field.
        assertEquals("", text(parcel, R.id.package_editSomething));

        // Tapping the top area opens the parcel search, built here from the intent it started.
        parcel.findViewById(R.id.topLayout).performClick();
        StuPackSeachActivity search = Robolectric.buildActivity(StuPackSeachActivity.class,
                shadowOf(parcel).getNextStartedActivity()).setup().get();
        waitForEvent("GETBAGINFO_SUCCESS");
        PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.ps_listView);
        ListView rows = list.getRefreshableView();
        // With the default range, the parcel just submitted is the first row after the header, in
        // its submitted state.
        assertEquals("球鞋一双", text(row(rows, 1), R.id.sp_txtSmemo));
        assertEquals("申请已提交", text(row(rows, 1), R.id.sp_txtStatus));

        pickDate(search.findViewById(R.id.btn_ps_start), 2015, 3, 1);
        waitForEvent("GETBAGINFO_SUCCESS");
        // From 1 March 2015 three parcels show. Row 1 is the collected parcel, with its collection
        // time.
        assertEquals(3, rows.getAdapter().getCount() - 2);
        View collected = row(rows, 1);
        assertEquals("学生已领取", text(collected, R.id.sp_txtStatus));
        assertEquals("2015-03-05 16:40:00", text(collected, R.id.sp_txtDate));
        assertEquals("门卫已接收", text(row(rows, 2), R.id.sp_txtStatus));

        // A null view is enough for this click. Position 1 is the first parcel after the header,
        // the collected one, and its detail screen is built from the started intent.
        rows.performItemClick(null, 1, 1);
        PackDetialActivity detail = Robolectric.buildActivity(PackDetialActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The detail screen prefixes a label to the status and the description. Its list holds
        // three entries for this parcel.
        assertEquals("包裹状态：学生已领取", text(detail, R.id.pd_txtStatus));
        assertEquals("包裹描述：一箱书，门卫室代收", text(detail, R.id.pd_txtSmeMo));
        assertEquals(3, ((ListView) detail.findViewById(R.id.pd_listView)).getAdapter().getCount());
    }
}
