/*
 * Shows a paged chat history between the logged-in student and one contact, and sends new messages
 * to that contact. Loading and sending run as background tasks, and their results arrive as
 * EventBus events handled in onEventMainThread, which rebuilds the list that the adapter shares
 * with this activity. The isFirstPage and pageIndex fields carry the state of the latest request
 * to that handler. A broadcast of the message action reruns initData, which reloads from the first
 * page.
 */
package com.prileLin.jxt;

import SelvoRo.GetMsgDetailTask;
import SelvoRo.SendMsgTask;

import Control.TopNav;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;

import Http.JsonList.Base.HttpBaseList;

import Model.ReceiveMessage;
import Model.SendMessageUser;
import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 聊天活动
 */
public class ChatActivity extends Activity {

    private PullToRefreshListView mListView;
    private ChatMsgViewAdapter mAdapter;
    private EditText mEditTextContent;
    /**
     * The adapter's backing list. It holds listData in reverse order and is rebuilt after each
     * non-empty page, so the adapter sees the new contents on notifyDataSetChanged.
     */
    private List<ReceiveMessage> mDataArrays = new ArrayList<ReceiveMessage>();
    /**
     * Every page fetched so far, in the order received; it is cleared when page 1 is reloaded.
     */
    private List<ReceiveMessage> listData = new ArrayList<ReceiveMessage>();
    private Context context;
    private SendMessageUser msguser;
    private Student user;
    private String mMobilePhone = "";
    /**
     * Set by refreshData and read when the matching result event arrives, so it always reflects
     * the most recent request.
     */
    boolean isFirstPage;
    private int pageIndex = 1;
    private int pageSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        AppManager.getAppManager().addActivity(this);
        context = this;
        EventBus.getDefault().register(this);
        StudentDao userDao = new StudentDao(this);
        //获取当前用户
        user = userDao.getStudent();
        // initView must run before initData, because initData sets the adapter on mListView. user
        // must be loaded first, since initData and refreshData both read it.
        initView();
        initData();
        IntentFilter filter = new IntentFilter("com.prileLin.jxt.Message_ACTION");//实例化过滤器并设置要过滤的广播
        messageReceiver = new MessageReceiver();
        // This registration is undone in onDestroy.
        this.registerReceiver(messageReceiver, filter);//注册广播
    }

    public void initView() {
        Intent intent = getIntent();
        TopNav mTopNav = (TopNav) findViewById(R.id.ctrl_TopNav);
        mTopNav.setTopText(intent.getStringExtra("username"));//设置头部用户名

        mListView = (PullToRefreshListView) findViewById(R.id.list_chat);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                // Pulling down fetches the next older page and appends it, for example going from
                // page 1 to page 2 with 5 rows each.
                pageIndex++;
                refreshData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉刷新
                // Pulling up restarts from page 1, and the loaded history is replaced when the
                // result arrives.
                pageIndex = 1;
                refreshData(true);
            }
        });

        Button mBtnSend = (Button) findViewById(R.id.button_chat_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mEditTextContent = (EditText) findViewById(R.id.edittext_chat);
    }

    //加载信息
    private void refreshData(boolean isFirst) {
        isFirstPage = isFirst;
        if (isFirstPage) {
            pageIndex = 1;
        }
        // Page number and size go to the task as strings. msguser is the contact and is set in
        // initData, so refreshData can only run after initData.
        GetMsgDetailTask getMsgDetailTask = new GetMsgDetailTask(context, user.getStudentID(), String.format(Locale.getDefault(), "%d", pageIndex), String.format(Locale.getDefault(), "%d", pageSize), msguser.getUserid());
        getMsgDetailTask.execute();
    }

    //接收eventbus更改列表信息
    public void onEventMainThread(EventBase event) {
        String msg = event.getMsg();
        if (msg.equals("GETMSGDETIAL_SUCCESS")) {
            //查看聊天详情
            @SuppressWarnings("unchecked")
            HttpBaseList<ReceiveMessage> result = (HttpBaseList<ReceiveMessage>) event.getObj();
            if (isFirstPage) {
                listData.clear();
            }
            if (result.getList() != null && result.getList().size() > 0) {
                // The list is rebuilt from scratch on each non-empty page, so rows are never
                // duplicated in the view.
                mDataArrays.clear();//清空mDataArrays数据控制加载的顺序
                listData.addAll(result.getList());
                int count = listData.size();
                // Reverses the accumulated pages. For example, page 1 [a..e] gives [e..a], and
                // then page 2 [f..j] gives [j..f, e..a], so later pages sit above earlier ones.
                for (int i = count - 1; i >= 0; i--) {
                    mDataArrays.add(listData.get(i));
                }
                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
                if (!isFirstPage) {
                    // Rows from older pages land at the top, so the list scrolls there to show
                    // them.
                    mListView.getRefreshableView().smoothScrollToPosition(0);
                }
            } else {
                // An empty page leaves the displayed rows unchanged and only tells the user there
                // is nothing more to load.
                HttpHelper.showToast("已经加载完毕！", context);
                mListView.onRefreshComplete();
            }
        } else if (msg.equals("GETMSGDETIAL_ERROR")) {
            mListView.onRefreshComplete();
        } else if (msg.equals("SENDMSG_SUCCESS")) {
            // Page 1 is reloaded so the sent message appears. The selection below uses the row
            // count from before that asynchronous reload completes.
            refreshData(true);
            mEditTextContent.setText("");
            HttpHelper.showToast(getResources().getString(R.string.str_sendSuccess), this);
            mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getCount() - 1);
        }
    }

    public void initData() {
        Intent intent = getIntent();
        mMobilePhone = intent.getStringExtra("mobilephone");//获取手机号码
        msguser = (SendMessageUser) intent.getSerializableExtra("model");
        // Each call builds a new adapter over the same mDataArrays, so a broadcast-triggered
        // reload keeps using the shared list.
        mAdapter = new ChatMsgViewAdapter(this, mDataArrays, user);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getCount() - 1);
        refreshData(true);
    }

    private MessageReceiver messageReceiver;

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate, so neither the receiver nor the event bus
        // keeps delivering to a destroyed activity.
        this.unregisterReceiver(messageReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //自定义广播接收器
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * Any broadcast of the message action reruns initData, which rereads the intent extras and
         * reloads the first page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //这里调用刷新方法
            initData();

        }
    }

    @SuppressLint("SimpleDateFormat")
    private void send() {
        String contString = mEditTextContent.getText().toString();
        // Empty input is refused with a toast; text made only of spaces still passes this check.
        if (contString.length() > 0) {
            ReceiveMessage msgModel = new ReceiveMessage();
            msgModel.setPageurl("");
            long time = System.currentTimeMillis();
            SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = new Date(time);
            String time1 = dformat.format(d1);
            msgModel.setCreateTime(time1);
            msgModel.setFlag("1");
            // isurl is "1" while the page url is empty, so the adapter shows the link suffix for
            // sent messages but attaches no click handler.
            msgModel.setIsurl("1");
            msgModel.setProductcode("P00179");
            msgModel.setProductname("发送信息");
            msgModel.setTitle(contString);
            msgModel.setUserid(msguser.getUserid());
            msgModel.setStudentid(user.getStudentID());
            msgModel.setUsername(user.getStudentName());
            msgModel.setUsermobilephone(mMobilePhone);
            // The guardian phone is passed alongside the message. Success comes back as
            // SENDMSG_SUCCESS in onEventMainThread.
            SendMsgTask task = new SendMsgTask(context, msgModel, user.getGuardianPhone());
            task.execute();

        } else {
            HttpHelper.showToast(getResources().getString(R.string.str_messageNotNull), this);
        }
    }
}
