/*
 * Lets the stored student change the password. The typed fields are checked locally against the
 * stored Student record before a ChangePwdTask is started. On the "CHANGEPWD_SUCCESS" event, the
 * stored password is cleared and the push-registration flag is reset. The record is saved and the
 * login screen opens.
 */
package com.prileLin.jxt;

import SelvoRo.ChangePwdTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Model.Student;
import Model.StudentDao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

public class ModifyPassActivity extends Activity{

	private EditText txtOldPin;
	private EditText txtNewPin;
	private EditText txtRepeatPin;
	
	private StudentDao userDao;
	private Student user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_modify_pass);
			EventBus.getDefault().register(this);
			AppManager.getAppManager().addActivity(this);
			// If anything before this throws, the exception is only printed and init never runs,
			// so the fields and listener stay unset.
			init();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init(){
		txtOldPin = (EditText) findViewById(R.id.modify_txtOldPin);
		txtNewPin = (EditText) findViewById(R.id.modify_txtNewPin);
		txtRepeatPin = (EditText) findViewById(R.id.modify_txtRepeatPin);
		Button btnSave = (Button) findViewById(R.id.modify_btnSave);
		btnSave.setOnClickListener(btnSaveClick);
		
		userDao = new StudentDao(this);
		user = userDao.getStudent();
	}
	
	View.OnClickListener btnSaveClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String str_oldpin = txtOldPin.getText().toString();
			String str_newPin = txtNewPin.getText().toString();
			String str_repeatPin = txtRepeatPin.getText().toString();
			// Checks run in order, each stopping with a toast: all three fields filled, old
			// password matches the stored one, new differs from old, repeat equals new. Example:
			// with stored "abc", typing old "abc" and new "abc" fails the third check.
			if(TextHelper.isNullOrEmpty(str_oldpin) || TextHelper.isNullOrEmpty(str_newPin)
					|| TextHelper.isNullOrEmpty(str_repeatPin)){
				HttpHelper.showToast("请填写原密码、新密码、重复新密码！", ModifyPassActivity.this);
				return;
			}
			if(!str_oldpin.equals(user.getPassword())){
				HttpHelper.showToast("原密码填写错误！", ModifyPassActivity.this);
				return;
			}
			if(str_oldpin.equals(str_newPin)){
				HttpHelper.showToast("原密码与新密码不能一致！", ModifyPassActivity.this);
				return;
			}
			if(!str_newPin.equals(str_repeatPin)){
				HttpHelper.showToast("新密码与重复密码不一致！", ModifyPassActivity.this);
				return;
			}

			// Passes the stored password as the old one; after the second check it equals what the
			// user typed.
			ChangePwdTask cpTask = new ChangePwdTask(ModifyPassActivity.this, user.getSchoolCode(), user.getStudentNumber(),
					user.getPassword(), str_newPin, str_repeatPin, user.getGuardianPhone());
			cpTask.execute();
		}
	};
	

	// This method will be called when an EventBase is posted
	public void onEventMainThread(EventBase event) {

		String msg = event.getMsg();
		if (msg.equals("CHANGEPWD_SUCCESS")){
			// Clears the saved password and sets the flag to "0", then persists both, before
			// sending the user to log in again.
			user.setPassword("");
			user.setIsRegisterJpushSuccess("0");
			userDao.update(user);
			Intent itt = new Intent();
			itt.setClass(this, LoginActivity.class);
			startActivity(itt);
		}
		
	}
	
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
