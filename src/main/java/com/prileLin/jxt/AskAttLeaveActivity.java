/*
 * Form screen for submitting a student's leave request. onCreate registers with EventBus, wires
 * the views and loads the stored Student. The type, reason, start and end fields feed
 * btnSubmitClick, which checks them and runs SubmitAskLeaveTask. A success message then arrives on
 * onEventMainThread, which clears the form. The top navigation button opens
 * AskAttLeaveSearchActivity.
 */
package com.prileLin.jxt;

import SelvoRo.SubmitAskLeaveTask;

import Control.DateTimePicker;
import Control.TopNav;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Model.Student;
import Model.StudentDao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public class AskAttLeaveActivity extends Activity {
	private Context context;
	private TextView txtType;
	private EditText ask_txtReason;
	private TextView ask_txtStart;
	private TextView ask_txtEnd;
	private Student stu;

	/**
	 * Leave type as the dialog index in string form: "0" personal leave (事假), "1" sick leave (病假),
	 * "2" other. AskAttLeaveSearchActivity maps these same codes back to labels.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_att_leave);

		AppManager.getAppManager().addActivity(this);
		context = this;
		EventBus.getDefault().register(this);
		init();

		// Loaded after init. The submit listener reads stu only when clicked, so it is set by
		// then.
		StudentDao stuDao = new StudentDao(AskAttLeaveActivity.this);
		stu = stuDao.getStudent();
	}

	private void init() {
		TopNav nav = (TopNav) findViewById(R.id.ctrl_TopNav);
		nav.setOnBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itt = new Intent();
				itt.setClass(context, AskAttLeaveSearchActivity.class);
				startActivity(itt);
			}
		});

		txtType = (TextView) findViewById(R.id.ask_txtType);
		txtType.setText("事假");
		// This default matches the label above, which is index 0 of the type list in btnTypeClick.
		type = "0";
		RelativeLayout btnType = (RelativeLayout) findViewById(R.id.btnType);
		btnType.setOnClickListener(btnTypeClick);

		ask_txtReason = (EditText) findViewById(R.id.ask_txtReason);

		ask_txtStart = (TextView) findViewById(R.id.ask_txtStart);
		// Each date field is tagged with its own view id so the shared btnSelectDate listener can
		// tell the two fields apart.
		ask_txtStart.setTag(R.id.ask_txtStart);
		ask_txtStart.setOnClickListener(btnSelectDate);
		ask_txtEnd = (TextView) findViewById(R.id.ask_txtEnd);
		ask_txtEnd.setTag(R.id.ask_txtEnd);
		ask_txtEnd.setOnClickListener(btnSelectDate);

		Button btnSubmit = (Button) findViewById(R.id.ask_btnSave);
		btnSubmit.setOnClickListener(btnSubmitClick);
	}

	View.OnClickListener btnTypeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("选择请假类型");
			final String[] types = { "事假", "病假", "其他" };
			builder.setItems(types, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the zero-based list position, so picking sick leave stores "1".
					type = String.format("%d", which);
					txtType.setText(types[which]);
				}
			});
			builder.show();
		}
	};

	View.OnClickListener btnSelectDate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the view id set in init; toString and parseInt turn it back into an
			// int for the switch.
			int tag = Integer.parseInt(v.getTag().toString());
			String currentTime = "";

			switch (tag) {
			case R.id.ask_txtStart:
				currentTime = ask_txtStart.getText().toString();
				// An empty field starts the picker at the current time. Otherwise the stored text
				// is cut at fixed positions, assuming the layout yyyy-MM-dd HH:mm, and rebuilt in
				// the 年/月/日 form that DateTimePicker receives. Text shorter than sixteen
				// characters throws StringIndexOutOfBoundsException.
				if (TextHelper.isNullOrEmpty(currentTime)) {
					currentTime = TextHelper.getCurrentDate("ChinaTime");
				} else {
					currentTime = String.format("%s年%s月%s日%s:%s", currentTime.substring(0, 4), currentTime.substring(5, 7), currentTime.substring(8, 10),
							currentTime.substring(11, 13), currentTime.substring(14, 16));
				}

				DateTimePicker dateTimePicKDialog = new DateTimePicker(AskAttLeaveActivity.this, currentTime);
				// The picker is handed the field itself as the place to show the chosen time.
				dateTimePicKDialog.dateTimePicKDialog(ask_txtStart);
				break;
			case R.id.ask_txtEnd:
				currentTime = ask_txtEnd.getText().toString();
				if (TextHelper.isNullOrEmpty(currentTime)) {
					currentTime = TextHelper.getCurrentDate("ChinaTime");
				} else {
					currentTime = String.format("%s年%s月%s日%s:%s", currentTime.substring(0, 4), currentTime.substring(5, 7), currentTime.substring(8, 10),
							currentTime.substring(11, 13), currentTime.substring(14, 16));
				}

				DateTimePicker dateTimePicKDialog2 = new DateTimePicker(AskAttLeaveActivity.this, currentTime);
				dateTimePicKDialog2.dateTimePicKDialog(ask_txtEnd);
				break;
			default:
				break;
			}
		}
	};

	View.OnClickListener btnSubmitClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String Reason = ask_txtReason.getText().toString();
			String BeginTime = ask_txtStart.getText().toString();
			String EndTime = ask_txtEnd.getText().toString();

			// Checks run in order and only the first failure is shown. A request is sent only when
			// type, reason and both times are present and TextHelper.isBlewDate accepts the start
			// and end pair.
			if (TextHelper.isNullOrEmpty(type)) {
				TextHelper.AlertMessage(context, "请选择请假类型");
			} else if (TextHelper.isNullOrEmpty(Reason)) {
				TextHelper.AlertMessage(context, "请填写请假事由");
			} else if (TextHelper.isNullOrEmpty(BeginTime) || TextHelper.isNullOrEmpty(EndTime)) {
				TextHelper.AlertMessage(context, "请选择请假时间");
			} else {
				if (!TextHelper.isBlewDate(BeginTime, EndTime, false)) {
					TextHelper.AlertMessage(context, "结束日期必须大于开始日期");
				} else {
					// The student ID is passed twice, once beside the school code and once before
					// the guardian. The outcome is not returned here; onEventMainThread waits for
					// a "SUBMINTASKLEAVE_SUCCESS" message.
					SubmitAskLeaveTask submitAskLeaveTask = new SubmitAskLeaveTask(context, stu.getSchoolCode(), stu.getStudentID(), "0", "0", BeginTime,
							EndTime, Reason, type, stu.getStudentID(), stu.getGuardian());
					submitAskLeaveTask.execute();
				}
			}

		}
	};

	/**
	 * Delivered on the UI thread by EventBus after the register call in onCreate. Any other
	 * message is ignored. On success the form returns to its initial state.
	 */
	public void onEventMainThread(EventBase event) {
		if (event.getMsg().equals("SUBMINTASKLEAVE_SUCCESS")) {
			// Resets type together with its label, so the next request starts again as personal
			// leave.
			txtType.setText("事假");
			type = "0";
			ask_txtReason.setText("");
			ask_txtStart.setText("");
			ask_txtEnd.setText("");
			HttpHelper.showToast(getResources().getString(R.string.str_submit_success), context);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; without it the bus keeps delivering events to
		// a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
