/*
 * Robolectric tests, each run after a login, of the message flow. The conversation list loads,
 * pages and reloads on the app's message broadcast. A conversation loads, gains two messages on a
 * pull, rejects an empty send, sends, and opens a link in a message as a web screen. A pushed
 * notification is fetched and stored, and opening it leads to the main screen's messages tab. The
 * helpers open the list and a chat, wait for each load event, then clear the recorded events so
 * that later waits can only be met by new ones.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import Model.ReceiveMessageDao;
import Model.SendMessageUserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

    @Before
    public void loggedIn() {
        login();
    }

    private MsgListActivity openList() {
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        waitForEvent("GETMSGLIST_SUCCESS");
        // Without clearing, the load event already seen would satisfy the next wait for the same
        // name at once, before the action under test finishes.
        events.clear();
        return list;
    }

    /** The text of a view in row i of a list (between the pull-to-refresh header and footer). */
    private static String text(ListView rows, int i, int id) {
        // Adapter position 0 is the pull-to-refresh header, so data row i sits at position i + 1.
        // For i = 0, the first conversation is read from position 1.
        View row = row(rows, i + 1);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the conversation of list row i, as a tap on it does. */
    private ChatActivity openChat(MsgListActivity list, int i) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_msg_list)).getRefreshableView();
        // The item position and id are both i + 1, for the same header offset that text uses.
        rows.performItemClick(rows.getChildAt(0), i + 1, i + 1);
        Intent chat = shadowOf(list).getNextStartedActivity();
        // The chat is built from the very intent the list started, so that intent's extras decide
        // which conversation loads.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        waitForEvent("GETMSGDETIAL_SUCCESS");
        events.clear();
        return activity;
    }

    @Test
    public void conversationListPagesAndReloadsTheFirstPage() throws Exception {
        MsgListActivity list = openList();
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.list_msg_list);
        ListView rows = ptr.getRefreshableView();
        // Three conversations plus the header and footer rows.
        assertEquals(3 + 2, rows.getAdapter().getCount());
        assertEquals("陈静", text(rows, 0, R.id.item_msg_list_title));
        assertEquals("英语周报已上线", text(rows, 0, R.id.item_msg_list_content));
        assertEquals("2015-03-12 09:00:00", text(rows, 0, R.id.item_msg_list_date));
        assertEquals("7", text(rows, 2, R.id.item_msg_list_count));

        // A pull that reports everything is already loaded must leave the count at 3 + 2, so no
        // row is added twice.
        pull(ptr, true);
        waitForEvent("GETMSGLIST_SUCCESS");
        assertEquals("已经加载完毕！", ShadowToast.getTextOfLatestToast());
        assertEquals(3 + 2, rows.getAdapter().getCount());

        events.clear();
        // The app's message action broadcast triggers a fresh list load. That load must still
        // yield the same three conversations rather than appending them.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.prileLin.jxt.Message_ACTION"));
        waitForEvent("GETMSGLIST_SUCCESS");
        assertEquals(3 + 2, ptr.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void chatPagesSendsAndOpensLinks() throws Exception {
        MsgListActivity list = openList();
        ChatActivity chat = openChat(list, 2);
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.list_chat)).getRefreshableView();
        // Five messages plus the header and footer. The pull below brings two more, giving 7 + 2,
        // and the check on row 0 shows where the added messages were placed.
        assertEquals(5 + 2, rows.getAdapter().getCount());
        assertEquals("下周一升旗仪式穿校服。", text(rows, 4, R.id.txtcontent_chat_item));

        pull((PullToRefreshListView) chat.findViewById(R.id.list_chat), false);
        waitForEvent("GETMSGDETIAL_SUCCESS");
        assertEquals(7 + 2, rows.getAdapter().getCount());
        assertEquals("本周五下午开家长会，请准时参加。", text(rows, 0, R.id.txtcontent_chat_item));

        // Sending with the edit box empty must show the not-empty toast.
        chat.findViewById(R.id.button_chat_send).performClick();
        assertEquals(chat.getString(R.string.str_messageNotNull), ShadowToast.getTextOfLatestToast());

        events.clear();
        ((TextView) chat.findViewById(R.id.edittext_chat)).setText("收到，谢谢老师");
        chat.findViewById(R.id.button_chat_send).performClick();
        // A send is followed by a reload of the conversation, so both events are awaited before
        // the new row is read.
        waitForEvent("SENDMSG_SUCCESS");
        waitForEvent("GETMSGDETIAL_SUCCESS");
        View mine = row(rows, 5);
        assertEquals("收到，谢谢老师", ((TextView) mine.findViewById(R.id.txtcontent_chat_item)).getText().toString());
        // Masking with RIGHT ignores the vertical gravity bits, so the check only requires the row
        // to be right-aligned.
        assertEquals(android.view.Gravity.RIGHT, ((android.widget.LinearLayout) mine).getGravity() & android.view.Gravity.RIGHT);

        events.clear();
        // Delivering a RESULT_OK result to the list makes it reload, and the first conversation's
        // preview must then be the text just sent.
        shadowOf(list).receiveResult(new Intent(list, ChatActivity.class), Activity.RESULT_OK, null);
        waitForEvent("GETMSGLIST_SUCCESS");
        ListView listRows = ((PullToRefreshListView) list.findViewById(R.id.list_msg_list)).getRefreshableView();
        assertEquals("收到，谢谢老师", text(listRows, 0, R.id.item_msg_list_content));

        // The second conversation's first message carries a link. Tapping its text must start the
        // web screen with that page in the url extra.
        ChatActivity linkChat = openChat(list, 1);
        ListView linkRows = ((PullToRefreshListView) linkChat.findViewById(R.id.list_chat)).getRefreshableView();
        row(linkRows, 1).findViewById(R.id.txtcontent_chat_item).performClick();
        Intent web = shadowOf(linkChat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8099/Wap/NewsIndex?SchoolNO=S01", web.getStringExtra("url"));
    }

    @Test
    public void pushedMessageIsFetchedStoredAndATapOpensTheMessagesTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        // The push extra is a JSON object carrying only the message id that the app fetches.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgid\":\"M002\"}");
        app.sendBroadcast(push);
        // The test waits for the app's message action broadcast before checking that the fetched
        // message was stored.
        waitUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.prileLin.jxt.Message_ACTION".equals(i.getAction())));
        // The message is recorded under the student number, and the sender entry takes the fetched
        // text as its title.
        assertTrue(new ReceiveMessageDao(app).isExistMsg("M002", "ST1001"));
        assertEquals("明天语文课带好字典。", new SendMessageUserDao(app).getAll("ST1001").get(0).getTitle());
        // Receiving a notification must not start any screen; the start is expected only after it
        // is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        push.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        app.sendBroadcast(push);
        // Idling the main looper runs the receiver's posted work before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The default of 1 makes a missing MENUID fail. The value 2 selects the messages tab.
        assertEquals(2, tab.getIntExtra("MENUID", 1));

        // The other push library's notification action, carrying only a title, must also lead to
        // the messages tab.
        Intent aliyun = new Intent(MessageReceiver.ACTION_NOTIFICATION);
        aliyun.putExtra("title", "新消息");
        app.sendBroadcast(aliyun);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("MENUID", 1));
    }
}
