/*
 * Lets the user submit a free-text package description for the school and student numbers passed
 * in as intent extras. It also opens StuPackSeachActivity with the same numbers. One click
 * listener serves both the submit button and the top layout, telling them apart by view id. Text
 * is sent only if it is non-empty. A BAGSUBMIT_SUCCESS event clears the input and shows a toast.
 */
package com.prileLin.jxt;

import SelvoRo.BagSubmitTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

public class StudentPackageActivity extends Activity {
	private EditText txtPackageInfo;
	private Context context;
	private String SchoolNO,StudentNO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_package);
		AppManager.getAppManager().addActivity(this);
		context = this;
		EventBus.getDefault().register(this);
		// Both extras are passed unchanged to BagSubmitTask and to the search activity.
		SchoolNO = getIntent().getStringExtra("SchoolNO");
		StudentNO = getIntent().getStringExtra("StudentNO");
		LinearLayout btnSearch = (LinearLayout)findViewById(R.id.topLayout);
		btnSearch.setOnClickListener(OnbtnClick);
		txtPackageInfo = (EditText)findViewById(R.id.package_editSomething);
		Button btnSubmit = (Button)findViewById(R.id.package_btnSubmit);
		btnSubmit.setOnClickListener(OnbtnClick);//提交按钮
	}
	/**
	 * This listener is shared by two views and branches on the clicked view's id.
	 */
	View.OnClickListener OnbtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = v.getId();
			if (tag == R.id.package_btnSubmit) {
				String txtInfo  = txtPackageInfo.getText().toString();
				// Empty text shows an alert and starts no task.
				if (TextHelper.isNullOrEmpty(txtInfo)) {
					TextHelper.AlertMessage(context, "请填写包裹说明！");
				}else {
					BagSubmitTask bagSubmitTask = new BagSubmitTask(context, SchoolNO, StudentNO, txtInfo);
					bagSubmitTask.execute();
				}
			}else if (tag == R.id.topLayout) {
				Intent itt = new Intent();
				itt.setClass(context, StuPackSeachActivity.class);
				itt.putExtra("SchoolNO", SchoolNO);
				itt.putExtra("StudentNO",StudentNO);
				startActivity(itt);
			}
		}
	};
	public void onEventMainThread(EventBase event){
		// Only the success message is handled. Any other message leaves the typed text in place.
		if (event.getMsg().equals("BAGSUBMIT_SUCCESS")) {
			txtPackageInfo.setText("");//清空输入框内容
			HttpHelper.showToast("包裹提交成功！", context);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
