/*
 * Hosts three bottom-menu tabs on one screen; each tab is a child activity started through the
 * local activity manager, and its window view is placed into the main layout. initData wires the
 * three menus to one click handler and picks the opening tab from the Intent. showView switches
 * tabs by the menu's view id, which it keeps in mNowId.
 */
package com.prileLin.jxt;

import Control.BottomMenu;

import Helper.AppManager;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup {
	private View mView = null;	
	private BottomMenu mBottomMenu1;
	private BottomMenu mBottomMenu2;
	private BottomMenu mBottomMenu3;
	private LinearLayout mainLinearLayout;
	private Context myContext;

	/**
	 * Id of the tab being shown; it starts at 0, so the first showView call with a real menu id
	 * always switches.
	 */
	private int mNowId;
	/**
	 * A MENUID outside 1 to 3 leaves this at 0, which equals the starting mNowId, so showView then
	 * shows no tab.
	 */
	private int MenuID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);//加入Activity控制类
		myContext = this;
		initData();
	}

	private void initData() {
		mainLinearLayout = (LinearLayout) findViewById(R.id.ll_main_view);		
		mBottomMenu1 = (BottomMenu) findViewById(R.id.bottomMenu1);	
		mBottomMenu1.setImg(R.drawable.toolhome);
		mBottomMenu2 = (BottomMenu) findViewById(R.id.bottomMenu2);
		mBottomMenu2.setImg(R.drawable.toolsms);
		mBottomMenu3 = (BottomMenu) findViewById(R.id.bottomMenu3);
		mBottomMenu3.setImg(R.drawable.toolsetting);
		
		mBottomMenu1.setOnBottomMenuListener(new bottomMenuClick());
		mBottomMenu2.setOnBottomMenuListener(new bottomMenuClick());
		mBottomMenu3.setOnBottomMenuListener(new bottomMenuClick());

		// 根据Intent中的MENUID切换到不同的界面
		Intent intent = getIntent();
		// An Intent without an action opens the first tab whatever its extras are; otherwise a
		// missing MENUID defaults to 1.
		if (intent.getAction() == null) {
			MenuID = R.id.bottomMenu1;
		} else {
			int i = intent.getIntExtra("MENUID", 1);
			switch (i) {
			case 1:
				MenuID = R.id.bottomMenu1;
				break;
			case 2:
				MenuID = R.id.bottomMenu2;
				break;
			case 3:
				MenuID = R.id.bottomMenu3;
				break;
			default:
				break;
			}
		}
		showView(MenuID);
	}

	private void showView(int id) {
		// Clicking the tab already shown does nothing, so its child activity is not restarted.
		if (id != mNowId) {
			mBottomMenu1.setChecked(mNowId, false);
			mBottomMenu2.setChecked(mNowId, false);
			mBottomMenu3.setChecked(mNowId, false);

			mBottomMenu1.setChecked(id, true);
			mBottomMenu2.setChecked(id, true);
			mBottomMenu3.setChecked(id, true);
			mNowId = id;
			Intent intent = new Intent();
			switch (mNowId) {
			case R.id.bottomMenu1:
				intent.setClass(this, MainmiActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				mView = getLocalActivityManager().startActivity("MainmiActivity", intent).getDecorView();
				break;
			case R.id.bottomMenu2:
				intent.setClass(this, MsgListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.putExtra("IsToolClick", true);
				mView = getLocalActivityManager().startActivity("MsgListActivity", intent).getDecorView();
				break;
			case R.id.bottomMenu3:
				intent.setClass(this, MoreActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.putExtra("IsToolClick", true);
				mView = getLocalActivityManager().startActivity("MoreActivity", intent).getDecorView();
				break;
			}

			// The previous tab's view is removed before the new one is added, so only one child
			// fills the layout.
			mainLinearLayout.removeAllViews();
			mainLinearLayout.removeAllViewsInLayout();
			mainLinearLayout.addView(mView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private class bottomMenuClick implements BottomMenu.onBottomMenuListener {
		@Override
		public void onChanged(View view) {
			showView(view.getId());
		}
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

			// The same double-press rule as the login screen: a second back press within 2000 ms
			// of the first finishes the screen and exits the app.
			if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				Toast.makeText(getApplicationContext(), "再点一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				AppManager.getAppManager().AppExit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
