/*
 * Robolectric tests, each run after a login, that drive the main screen's bottom menu and check
 * which tab screen fills its content area. They also check that the home grid holds ten tiles,
 * that each tile starts its own screen with the expected extras, and that each listed screen is no
 * longer registered on the default EventBus once destroyed. The tab test reads its views through
 * shown, which also asserts that the content area holds exactly one screen window at each check.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import Control.Home_Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Before
    public void loggedIn() {
        login();
    }

    /** A view of the tab's screen, whose window the main screen holds as its only child. */
    private static View shown(LinearLayout content, int id) {
        // Asserting exactly one child catches a tab switch that adds its screen without removing
        // the previous one.
        assertEquals(1, content.getChildCount());
        return ((ViewGroup) content.getChildAt(0)).findViewById(id);
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout content = (LinearLayout) main.findViewById(R.id.ll_main_view);
        assertNotNull(shown(content, R.id.layoutHomeButtns));
        main.findViewById(R.id.bottomMenu2).performClick();
        // The messages tab loads its list asynchronously, so the rows are read only after the
        // list-load success event.
        waitForEvent("GETMSGLIST_SUCCESS");
        ListView rows = ((PullToRefreshListView) shown(content, R.id.list_msg_list)).getRefreshableView();
        // Child 0 is the pull-to-refresh header, so child 1 is the first conversation. The wait
        // also requires that row to have been laid out, shown by a height above zero.
        waitUntil(() -> rows.getChildCount() > 1 && rows.getChildAt(1).getHeight() > 0);
        assertEquals("陈静", text(rows.getChildAt(1), R.id.item_msg_list_title));
        main.findViewById(R.id.bottomMenu3).performClick();
        assertNotNull(shown(content, R.id.list_more_list));
        main.findViewById(R.id.bottomMenu1).performClick();
        assertNotNull(shown(content, R.id.layoutHomeButtns));
    }

    @Test
    public void homeShowsStudentAndTenTilesThatOpenTheirScreens() {
        MainmiActivity home = Robolectric.buildActivity(MainmiActivity.class).setup().get();
        assertEquals("张小明 三年级 三(1)班", ((TextView) home.findViewById(R.id.txtInfo)).getText().toString());
        RelativeLayout tiles = (RelativeLayout) home.findViewById(R.id.layoutHomeButtns);
        assertEquals(10, tiles.getChildCount());
        // The order matches the tiles' child order, so tile i must start screens[i]. A reordered
        // grid fails at the first swapped tile.
        Class<?>[] screens = { MsgListActivity.class, TestActivity.class, ScheduleActivity.class,
                ClassCircleActivity.class, StudentInfoActivity.class, FoodActivity.class, ContactUsActivity.class,
                SchoolIntroActivity.class, ModifyPassActivity.class, MoreActivity.class };
        for (int i = 0; i < 10; i++) {
            Home_Button tile = (Home_Button) tiles.getChildAt(i);
            tile.performClick();
            // getNextStartedActivity consumes the recorded intent, so each iteration sees only the
            // start caused by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Tiles carry their title string resource as view id, which is why findViewById with an
        // R.string id finds them. The food and school-intro tiles pass a page address built with
        // the school code in the url extra.
        tiles.findViewById(R.string.hb_food).performClick();
        assertEquals("http://127.0.0.1:8099/api/Meals?SchoolNO=S01", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        tiles.findViewById(R.string.hb_schoolintro).performClick();
        assertEquals("http://127.0.0.1:8099/Wap/NewsIndex?SchoolNO=S01", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        // The contact tile passes the school code itself in its own extra instead of an address.
        tiles.findViewById(R.string.hb_contactUs).performClick();
        assertEquals("S01", shadowOf(home).getNextStartedActivity().getStringExtra("SchoolCode"));
    }

    @Test
    public void closedScreensLetGoOfTheBus() {
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(MsgListActivity.class,
                ConsumeDetailActivity.class, ContactTeacherActivity.class, ContactUsActivity.class, SafeSchoolActivity.class,
                ScheduleActivity.class, StuPackSeachActivity.class, AskAttLeaveActivity.class, AskAttLeaveSearchActivity.class,
                ExamDetialActivity.class, TestActivity.class, StudentPackageActivity.class, EduBankActivity.class,
                ClassCircleActivity.class, MainmiActivity.class, ModifyPassActivity.class, SpeakActivity.class,
                StudentInfoActivity.class, MoreActivity.class, CommentActivity.class)) {
            // Each screen runs the full lifecycle up to destroy. A screen that registers with the
            // bus but is still registered afterwards fails here, and the assertion message names
            // that screen.
            android.app.Activity closed = Robolectric.buildActivity(screen).setup().pause().stop().destroy().get();
            assertFalse(screen.getSimpleName(), de.greenrobot.event.EventBus.getDefault().isRegistered(closed));
        }
    }
}
