/*
 * Shows a paged, pull-to-refresh list of message senders for the stored student's guardian phone,
 * and opens a chat with the tapped sender. Every load goes through refreshData, which records in
 * isFirstPage whether the request is a first-page reload and starts GetMsgListTask. The answer
 * returns as a bus event, and onEventMainThread then either replaces or extends the shared items
 * list. Pull-down, a return from the chat or many-people screens, and the message broadcast all
 * reset pageIndex to 1, while pull-up moves to the next page. The IsToolClick extra hides the
 * forward button and turns Back into a double-press exit.
 */
package com.prileLin.jxt;

import SelvoRo.GetMsgListTask;

import Control.TopNav;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.Flags;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.Base.HttpBaseList;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MsgListActivity extends Activity {

	private PullToRefreshListView mListView;
	private MonitorListAdapter adapter;
	private List<SendMessageUser> items = null;
	/**
	 * 1-based page number sent to the task; pageSize rows are asked for per page.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private ImageButton mImgBtnMenuMsgs;
	private ImageButton mImgBtnMenuHistory;
	/**
	 * Set by refreshData and read when the result event arrives: true means the reply replaces the
	 * list, false means it is appended.
	 */
	boolean isFirstPage;

	private LinearLayout mMsgListMenuBox;
	private Student mUser;
	private long exitTime;

	private TopNav mTopNav;
	private Context myContext;
	private boolean isHiddenBackBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);
		AppManager.getAppManager().addActivity(this);
		EventBus.getDefault().register(this);
		myContext = this;
		StudentDao mUserDao = new StudentDao(this);
		// The student must be loaded before init, because init ends with refreshData, which reads
		// the guardian phone from mUser.
		mUser = mUserDao.getStudent();
		isHiddenBackBtn = getIntent().getBooleanExtra("IsToolClick", false);
		init();

		// 实例化IntentFilter对象
		IntentFilter filter = new IntentFilter();
		// Any broadcast with this action reaches MessageReceiver, which reloads the first page.
		filter.addAction("com.prileLin.jxt.Message_ACTION");
		messageReceiver = new MessageReceiver();
		// 注册广播接收
		registerReceiver(messageReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from either request reloads the first page regardless of resultCode.
		if (requestCode == Flags.FLAG_TO_MANYPEOPLE_MSG_ACTIVITY
				|| requestCode == Flags.FLAG_TO_CHAT_ACTIVITY) {
			pageIndex = 1;
			refreshData(true);
		}
	}

	private void refreshData(boolean isDown) {
		isFirstPage = isDown;
		// Page size and index are sent as decimal strings; for example, the third page is
		// requested with "8" and "3".
		GetMsgListTask getMsgListTask = new GetMsgListTask(myContext,
				mUser.getGuardianPhone(), String.format(Locale.getDefault(),
						"%d", pageSize), String.format(Locale.getDefault(),
						"%d", pageIndex));
		getMsgListTask.execute();
	}

	public void onEventMainThread(EventBase eb) {
		String msg = eb.getMsg();
		if (msg.equals("GETMSGLIST_SUCCESS")) {
			HttpBaseList<SendMessageUser> result = (HttpBaseList<SendMessageUser>) eb
					.getObj();
			// Clearing happens only when a first-page reply arrives, so the old rows stay visible
			// while the request runs.
			if (isFirstPage)
				items.clear();
			// A null or empty page leaves the list unchanged and shows the finished toast; both
			// branches end the refresh spinner.
			if (result.getList() != null && result.getList().size() > 0) {
				items.addAll(result.getList());
				adapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
			} else {
				HttpHelper.showToast("已经加载完毕！", myContext);
				mListView.onRefreshComplete();
			}
		} else {
			// An error only stops the spinner; rows already shown stay.
			if (msg.equals("GETMSGLIST_ERROR")) {
				mListView.onRefreshComplete();
			}
		}
	}

	@SuppressLint("CutPasteId")
	private void init() {
		TopNav topNav = (TopNav) this.findViewById(R.id.ctrl_TopNav);
		topNav.setBtnForwardVisible(View.VISIBLE);
		if (isHiddenBackBtn)
			topNav.setBtnForwardVisible(View.INVISIBLE);

		mMsgListMenuBox = (LinearLayout) findViewById(R.id.msg_list_menu_box);
		mImgBtnMenuMsgs = (ImageButton) findViewById(R.id.msg_menu_item_sendmsgbtn);
		// The touch listeners only swap the pressed and normal backgrounds; returning false lets
		// the buttons handle the touch as usual.
		mImgBtnMenuMsgs.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.msglist_menu_btn_1_select);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.msglist_menu_btn_1);
				}
				return false;
			}
		});
		mImgBtnMenuHistory = (ImageButton) findViewById(R.id.msg_menu_item_msghistory);
		mImgBtnMenuHistory.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.msglist_menu_btn_2_select);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.msglist_menu_btn_2);
				}
				return false;
			}
		});
		mTopNav = (TopNav) findViewById(R.id.ctrl_TopNav);
		mListView = (PullToRefreshListView) findViewById(R.id.list_msg_list);
		// BOTH enables pull-down for a reload and pull-up for the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageIndex = 1;
				refreshData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// For example, after the first page one pull-up asks for page 2 and appends its
				// rows to items.
				pageIndex++;
				refreshData(false);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list's position counts the refresh header row at 0, so position - 1 is the
				// index into items and into the adapter's highlight.
				adapter.setSelectItem(position - 1);
				adapter.notifyDataSetInvalidated();
				Intent intent = new Intent(myContext, ChatActivity.class);
				SendMessageUser model = items.get(position - 1);
				// The chat screen gets the sender's id, name and phone as extras, and the whole
				// model as a serializable extra.
				intent.putExtra("studentid", model.getUserid());
				intent.putExtra("username", model.getUsername());
				intent.putExtra("mobilephone", model.getUsermobilephone());

				Bundle mBundle = new Bundle();
				mBundle.putSerializable("model", model);
				intent.putExtras(mBundle);

				// This request code makes onActivityResult reload the list when the chat screen
				// returns.
				startActivityForResult(intent, Flags.FLAG_TO_CHAT_ACTIVITY);
			}
		});
		// items must exist before the first refreshData, since the result handler clears and
		// extends it. The adapter wraps this same list, so notifyDataSetChanged is enough to show
		// changes.
		items = new ArrayList<SendMessageUser>();
		adapter = new MonitorListAdapter(MsgListActivity.this, items);
		mListView.setAdapter(adapter);

		refreshData(true);
	}

	MessageReceiver messageReceiver;

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast reloads the first page. The new adapter wraps the same items list and
			// starts with no row highlighted.
			pageIndex = 1;
			refreshData(true);
			adapter = new MonitorListAdapter(MsgListActivity.this.myContext, items);
			mListView.setAdapter(adapter);
		}

	}

	@Override
	protected void onDestroy() {
		// These are paired with registerReceiver and register in onCreate.
		unregisterReceiver(messageReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!isHiddenBackBtn)
				this.finish();
			else {
				// Two Back presses within 2000 ms exit the app; the first press, or one after a
				// longer gap, shows the toast and restarts the window.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再点一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					this.finish();
					AppManager.getAppManager().AppExit(this.myContext);
				}
			}
		} else {
			// Other keys and key-up events fall through to the default handling.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public class MonitorListAdapter extends BaseAdapter {
		private List<SendMessageUser> DataList;
		private LayoutInflater inflater;
		/**
		 * -1 means no row is highlighted; the tapped row's index is stored here so getView paints
		 * it blue.
		 */
		private int selectItem = -1;

		public MonitorListAdapter(Context contexts, List<SendMessageUser> list) {
			this.inflater = LayoutInflater.from(contexts);
			this.DataList = list;
		}

		@Override
		public int getCount() {
			return this.DataList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.DataList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		public void setSelectItem(int position) {
			selectItem = position;
		}

		@SuppressLint("InflateParams")
		public View getView(int i, View convertView, ViewGroup parent) {
			SendMessageUser model = this.DataList.get(i);

			MonitorListAdapter.ViewHolder holder;

			if (convertView == null) {
				holder = new MonitorListAdapter.ViewHolder();
				convertView = this.inflater.inflate(R.layout.item_msg_list, null,
						false);

				holder.Title = (TextView) convertView
						.findViewById(R.id.item_msg_list_title);
				holder.Content = (TextView) convertView
						.findViewById(R.id.item_msg_list_content);
				holder.Time = (TextView) convertView
						.findViewById(R.id.item_msg_list_date);
				holder.Count = (Button) convertView
						.findViewById(R.id.item_msg_list_count);
				// The badge background is set once per inflated row and is kept when the row is
				// reused.
				holder.Count.setBackgroundResource(R.drawable.txt_rect);
				convertView.setTag(holder);
			} else {
				holder = (MonitorListAdapter.ViewHolder) convertView.getTag();
			}

			holder.Title.setText(model.getUsername());
			holder.Content.setText(model.getTitle());
			holder.Time.setText(model.getCreatetime());
			if (i == selectItem)
				convertView.setBackgroundColor(getResources().getColor(
						R.color.blue));
			else
				convertView.setBackgroundColor(getResources().getColor(
						R.color.white));
			// A null or empty unread count counts as 0, and zero or less hides the badge while
			// keeping its space. For example, "3" shows a visible badge reading 3.
			String strCount = model.getNoReadMsgCount();
			int count = TextHelper.isNullOrEmpty(strCount) ? 0 : Integer
					.parseInt(strCount);
			if (count <= 0)
				holder.Count.setVisibility(View.INVISIBLE);
			else {
				holder.Count.setVisibility(View.VISIBLE);
				holder.Count.setText(strCount);
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView Title;
			public TextView Content;
			public TextView Time;
			public Button Count;
			public ImageView head;
		}
	}
}
