/*
 * Login screen that, when the network is up, fetches the school list and runs a version check,
 * then restores the saved student and may log in by itself. Both task results come back as
 * EventBus events on onEventMainThread. Either version event calls initData, which needs the
 * school list to turn the saved school number into a name, so it waits through isWaitingSchools
 * while the list is still empty. The school button shows the school name while SchoolCode holds
 * its number. The login button sends that number, with the typed student number and password, to
 * LoginTask.
 */
package com.prileLin.jxt;

import SelvoRo.GetSchoolListTask;
import SelvoRo.LoginTask;
import SelvoRo.UpdateVersionTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.Base.HttpBaseList;
import Http.JsonModel.SchoolInfo;

import Model.Student;
import Model.StudentDao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends Activity {
	private Button txtSchoolCode;
	private EditText txtPassword;
	private EditText txtStuNumber;
	private Button btnLogin;
	private Context context;
	private Student stu;
	/**
	 * School number sent to LoginTask; it is set from the saved student or from the chosen dialog
	 * item.
	 */
	private String SchoolCode;
	private String[] listSchoolNames;
	/**
	 * isAutoLogin is true only after a saved password was filled in, and it is passed to
	 * LoginTask. isUpdateVersion blocks the automatic click. isWaitingSchools marks an initData
	 * call that is put off until the school list arrives.
	 */
	private boolean isAutoLogin, isUpdateVersion, isWaitingSchools;
	private List<SchoolInfo> schoolInfoList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AppManager.getAppManager().addActivity(this);// 加入Activity控制类
		context = this;
		EventBus.getDefault().register(this);// 注册EventBus
		init();

		// 判断用户的网络状态
		if (HttpHelper.isNetworkAvailable(context)) {
			// The two tasks run apart, so their events may come in either order; the school list
			// handler reruns initData if that call was put off.
			GetSchoolListTask getSchoolListTask = new GetSchoolListTask(context);
			getSchoolListTask.execute();
			UpdateVersionTask updateVersionTask = new UpdateVersionTask(context, "UPDATEVERSION_LOGIN", "UPDATEVERSION_NO_LOGIN");
			updateVersionTask.execute();

		} else {
			TextHelper.AlertMessage(context, "您当前未链接到网络，请链接到wifi或这开数据流量进行使用！");
		}
	}

	// 获得控件
	private void init() {
		TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
		txtSchoolCode = (Button) findViewById(R.id.login_user_school);
		txtSchoolCode.setOnClickListener(btnClick);
		txtStuNumber = (EditText) findViewById(R.id.login_user_edit);
		txtPassword = (EditText) findViewById(R.id.login_passwd_edit);
		btnLogin = (Button) findViewById(R.id.login_login_btn);
		btnLogin.setOnClickListener(btnClick);

		schoolInfoList = new ArrayList<SchoolInfo>();

		try {
			txtVersion.setText(String.format("V %s", getPackageManager().getPackageInfo(getPackageName(), 0).versionName));// 设置版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			txtVersion.setText("");
		}
	}

	// 如果有上次登录的信息
	private void initData() {
		StudentDao stuDao = new StudentDao(LoginActivity.this);
		stu = stuDao.getStudent();

		// Reset on each call, since initData can run more than once, for example after the version
		// event and again when the schools arrive.
		isAutoLogin = false;
		if (stu != null) {
			SchoolCode = stu.getSchoolCode();

			// Until the school list has come the saved school can't be looked up, so the saved
			// login is kept and filled in when the list arrives.
			if (schoolInfoList.isEmpty()) {
				isWaitingSchools = true;
				return;
			}

			// 如果上次的学校获取不到了，则清除以前登陆的信息
			String schoolName = "";
			for (SchoolInfo si : schoolInfoList) {
				if (si.getSchoolNO().equals(SchoolCode)) {
					schoolName = si.getSchoolName();
					break;
				}
			}
			// A saved school missing from the list deletes the saved student and leaves stu null
			// for a later LoginTask.
			if (TextHelper.isNullOrEmpty(schoolName)) {
				stuDao.deleteAll();
				stu = null;
				return;
			}

			txtSchoolCode.setText(schoolName);
			txtStuNumber.setText(stu.getStudentNumber());
			if (!TextHelper.isNullOrEmpty(stu.getPassword())) {
				txtPassword.setText(stu.getPassword());
				isAutoLogin = true;
				// With a new version the fields are filled, but logging in is left to the user.
				if (!isUpdateVersion) {
					btnLogin.performClick();
				}
			}
		}

	}

	/**
	 * 选择学校
	 */
	private void selSchool() {
		// 判断用户的网络状态
		if (!HttpHelper.isNetworkAvailable(context)) {
			TextHelper.AlertMessage(context, "您当前未链接到网络，请链接到wifi或打开数据流量进行使用！");
		}

		// Before the names are loaded, a click only starts another fetch; the dialog opens on a
		// later click, after the success event has built the array.
		if (listSchoolNames == null) {
			GetSchoolListTask getSchoolListTask = new GetSchoolListTask(context);
			getSchoolListTask.execute();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("学校");
			dialog.setIcon(android.R.drawable.ic_dialog_info);

			dialog.setSingleChoiceItems(listSchoolNames, -1, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes schoolInfoList directly, since listSchoolNames was built from
					// it in the same order.
					SchoolInfo classes = schoolInfoList.get(which);
					SchoolCode = classes.getSchoolNO();
					txtSchoolCode.setText(classes.getSchoolName());
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * 按键触发
	 */
	View.OnClickListener btnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.login_user_school) {
				selSchool();
			} else if (v.getId() == R.id.login_login_btn) {// 登录按钮
				String schoolCode = txtSchoolCode.getText().toString().trim();
				String stuNum = txtStuNumber.getText().toString().trim();
				String password = txtPassword.getText().toString().trim();

				// If the button still shows the placeholder text, no school was chosen; the checks
				// run in order and only the first failure is shown.
				if (schoolCode.equals(getString(R.string.str_selSchoolOption))) {
					TextHelper.AlertMessage(LoginActivity.this, "请选择学校");

				} else if (TextHelper.isNullOrEmpty(stuNum)) {
					TextHelper.AlertMessage(LoginActivity.this, "请填写学号");

				} else if (TextHelper.isNullOrEmpty(password)) {
					TextHelper.AlertMessage(LoginActivity.this, "请填写密码");

				} else {
					// 登录
					LoginTask loginTask = new LoginTask(context, stu, SchoolCode, stuNum, password, isAutoLogin);
					loginTask.execute();

				}
			}
		}
	};

	public void onEventMainThread(EventBase event) {
		String msg = event.getMsg();
		if (msg.equals("LOGIN_RESET")) {
			isAutoLogin = false;
			// Clears the stored AppToken preference and the password, so the next login has to be
			// typed by hand.
			HttpHelper.setPreferences("AppToken", "", context);
			txtPassword.setText("");
		} else if (msg.equals("LOGIN_SUCCESS")) {// 登陆成功，切换界面
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			startActivity(intent);

		} else if (msg.equals("UPDATEVERSION_LOGIN")) {// 有新版本：填入上次的登陆信息，不自动登陆
			isUpdateVersion = true;
			initData();
		} else if (msg.equals("UPDATEVERSION_NO_LOGIN")) {// 未升级去初始化数据（如果有上次的登陆信息）
			isUpdateVersion = false;
			initData();
		} else if (msg.equals("GETSCHOOLLIST_SUCCESS")) {// 获取的学校
			try {
				// The cast is unchecked; any exception in this branch is printed and the event is
				// dropped.
				HttpBaseList<SchoolInfo> result = (HttpBaseList<SchoolInfo>) event.getObj();
				if (result.getList() != null && result.getList().size() > 0) {
					// Replaces the list, so a second answer doesn't double it, and the names array is
					// rebuilt from the whole list each time.
					schoolInfoList.clear();
					schoolInfoList.addAll(result.getList());
					int len = schoolInfoList.size();
					listSchoolNames = new String[len];
					for (int i = 0; i < len; i++) {
						SchoolInfo si = schoolInfoList.get(i);
						listSchoolNames[i] = si.getSchoolName();
					}
					// Finishes an initData call that found no schools yet.
					if (isWaitingSchools) {
						isWaitingSchools = false;
						initData();
					}
				} else {
					TextHelper.AlertMessage(context, "无学校信息，请联系管理员进行配置~");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

			// Two presses within 2000 ms exit: a press at 10000 ms shows the toast and records the
			// time, a press at 11500 ms exits, and a press at 12500 ms would show the toast again.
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
