/*
 * Shows a two-entry settings list with a log-out entry and an about entry, plus a quit button that
 * asks for confirmation before closing the whole app. Logging out happens in two steps: tapping
 * the first entry starts DeleteAppBindTask for the stored student. Only when the event bus later
 * delivers DELETEAPPBIND_SUCCESS does the activity wipe the local student rows and the saved
 * AppToken and open the login screen. The IsToolClick extra decides whether the TopNav forward
 * button shows, and whether Back closes only this screen or needs a double press to exit the app.
 */
package com.prileLin.jxt;

import SelvoRo.DeleteAppBindTask;

import Control.TopNav;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 更多设置页面
 * 
 */
public class MoreActivity extends Activity {
	/**
	 * Same object as this, kept so the anonymous listeners can reach the activity as a Context.
	 */
	private Context context;
	/**
	 * Time in milliseconds of the last Back press that showed the exit toast. It starts at 0, so
	 * the first press in IsToolClick mode always shows the toast.
	 */
	private long exitTime;
	/**
	 * Filled by createItems; the adapter holds this same list, so list positions 0 and 1 map to
	 * log out and about.
	 */
	private ArrayList<MenuItem> mItems = new ArrayList<MenuItem>();
	private MonitorListAdapter adapter;
	/**
	 * True when the launching intent sets IsToolClick; it hides the forward button and switches
	 * Back to the double-press exit.
	 */
	private boolean isHiddenBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		AppManager.getAppManager().addActivity(this);
		this.context = this;
		// Registration lets onEventMainThread receive the result of the unbind task started from
		// the list.
		EventBus.getDefault().register(this);
		isHiddenBackBtn = getIntent().getBooleanExtra("IsToolClick", false);
		// createItems must run before init, which hands mItems to the adapter.
		createItems();
		init();
		Button btn_more_quit = (Button) findViewById(R.id.btn_more_quit);
		btn_more_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});
	}

	public void showDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
		dialog.setMessage(this.getResources().getString(R.string.str_suerQuit));
		dialog.setTitle(this.getResources().getString(R.string.str_info));
		dialog.setPositiveButton(getResources().getString(R.string.str_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// AppExit runs only after the user confirms; the negative button just
						// closes the dialog.
						AppManager.getAppManager().AppExit(MoreActivity.this.context);
					}
				});
		dialog.setNegativeButton(
				getResources().getString(R.string.str_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create().show();
	}

	private void createItems() {
		MenuItem item1 = new MenuItem();
		item1.Name = getResources().getString(R.string.str_loginOut);
		// Type picks the row icon in getView: 1 for log out, 2 for about.
		item1.Type = 1;
		item1.JumpActivity = null;
		MenuItem item2 = new MenuItem();
		item2.Name = getResources().getString(R.string.str_about);
		item2.Type = 2;
		item2.JumpActivity = null;
		this.mItems.add(item1);
		this.mItems.add(item2);
	}

	private void init() {
		TopNav topNav = (TopNav) this.findViewById(R.id.ctrl_TopNav);
		topNav.setBtnForwardVisible(View.VISIBLE);
		if (isHiddenBackBtn)
			topNav.setBtnForwardVisible(View.INVISIBLE);
		ListView mListView = (ListView) findViewById(R.id.list_more_list);
		adapter = new MonitorListAdapter(MoreActivity.this);
		adapter.setData(mItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Records the tapped row so getView paints it blue and every other row white on
				// the redraw that follows.
				adapter.setSelectItem(position);
				adapter.notifyDataSetInvalidated();
				switch (position) {
				case 0:
					// 退出登录
					StudentDao userDao = new StudentDao(MoreActivity.this.context);
					Student mUser = userDao.getStudent();
					DeleteAppBindTask deleteAppBindTask = new DeleteAppBindTask(
							MoreActivity.this.context, mUser.getSchoolCode(),
							mUser.getStudentNumber());
					deleteAppBindTask.execute();
					break;
				case 1:
					// 关于
					TextHelper.AlertMessage(MoreActivity.this.context,
							String.format(MoreActivity.this.context.getResources().getString(
									R.string.Str_AboutVersion),
									HttpHelper.getClientVersionCode(MoreActivity.this.context)));
					break;
				default:
					break;
				}
			}
		});
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Normal mode: Back just closes this screen. IsToolClick mode: two presses within 2000
			// ms exit the app. For example, presses at 10000 and 11500 ms differ by 1500, so the
			// second one exits, while a gap over 2000 only shows the toast again and restarts the
			// window.
			if (!isHiddenBackBtn)
				finish();
			else {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再点一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					this.finish();
					AppManager.getAppManager().AppExit(this.context);
				}
			}
		} else {
			// Other keys and key-up events keep the default handling.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void onEventMainThread(EventBase eb) {
		// Other messages are ignored. On success the stored students and the AppToken preference
		// are cleared before LoginActivity opens with LOGING_OUT set, and then this screen
		// finishes.
		if (eb.getMsg().equals("DELETEAPPBIND_SUCCESS")) {
			StudentDao userDao = new StudentDao(MoreActivity.this.context);
			userDao.deleteAll();
			HttpHelper.setPreferences("AppToken", "", MoreActivity.this.context);
			Intent itt = new Intent(MoreActivity.this.context,
					LoginActivity.class);
			itt.putExtra("LOGING_OUT", true);
			MoreActivity.this.context.startActivity(itt);
			MoreActivity.this.finish();
		}
	}

	public final class MenuItem {
		public String Name;
		public int Type;
		public Context JumpActivity;
	}

	public class MonitorListAdapter extends BaseAdapter {
		private ArrayList<MenuItem> DataList;
		private LayoutInflater inflater;
		/**
		 * -1 means no row is highlighted until a row is tapped.
		 */
		private int selectItem = -1;

		public MonitorListAdapter(Context contexts) {
			this.inflater = LayoutInflater.from(contexts);
		}

		public void setData(ArrayList<MenuItem> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows carry their ViewHolder as the tag, so findViewById runs only when a
			// row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.item_menu_list,
						null, false);
				holder.Title = (TextView) convertView
						.findViewById(R.id.item_menu_list_title);
				holder.Content = (ImageView) convertView
						.findViewById(R.id.item_menu_list_img);
				holder.Icon = (ImageView) convertView
						.findViewById(R.id.item_menu_list_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MenuItem item = this.DataList.get(position);
			holder.Title.setText(item.Name);
			if (position == selectItem)
				convertView.setBackgroundColor(getResources().getColor(
						R.color.blue));
			else
				convertView.setBackgroundColor(getResources().getColor(
						R.color.white));
			// Any other Type leaves whatever icon the recycled view already had.
			if (item.Type == 1)
				holder.Icon.setImageResource(R.drawable.loginout);
			else if (item.Type == 2)
				holder.Icon.setImageResource(R.drawable.image_for_empty_url);

			// The Content image is hidden on every row.
			holder.Content.setVisibility(View.GONE);
			return convertView;
		}

		public final class ViewHolder {
			public TextView Title;
			public ImageView Content;
			public ImageView Icon;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus stops delivering events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
