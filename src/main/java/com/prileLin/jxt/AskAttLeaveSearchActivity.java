/*
 * Lists the student's leave requests within a date range chosen with two buttons. onCreate loads
 * the stored Student, then init sets both dates to today and RefreshData runs GetAskLeaveTask.
 * Each date picked through Datelistener updates one bound and queries again. Results arrive on
 * onEventMainThread as a "GETASKLEAVE_SUCCESS" message, which refills listLeaves, the list
 * AskLeaveAdapter renders, and records AttAuthType, which controls how approval status is shown.
 */
package com.prileLin.jxt;

import SelvoRo.GetAskLeaveTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.JP.HttpGetAskLeave;
import Http.JsonModel.AttAskForLeave;

import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AskAttLeaveSearchActivity extends Activity {
	private Context context;
	private Button btnStart;
	private Button btnEnd;
	private Student stu;
	/**
	 * Shared with the adapter by reference, so it is refilled in place rather than replaced.
	 */
	private List<AttAskForLeave> listLeaves;
	private AskLeaveAdapter adapter;

	/**
	 * Remembers which button opened the date dialog, since one Datelistener serves both buttons.
	 */
	private int clickDateTag = 0;
	private String startDate;
	private String endDate;

	/**
	 * Set from each search result. A value of "2" makes the adapter show the second-stage review
	 * status for requests that passed the first review.
	 */
	private String AttAuthType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_att_leave_search);

		AppManager.getAppManager().addActivity(this);
		context = this;
		EventBus.getDefault().register(this);

		StudentDao stuDao = new StudentDao(context);
		// stu must be loaded before RefreshData, which reads its school code and student ID.
		stu = stuDao.getStudent();

		init();
		RefreshData();
	}

	private void init() {
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.class_circle_listView);
		listLeaves = new ArrayList<AttAskForLeave>();
		listLeaves = new ArrayList<AttAskForLeave>();
		adapter = new AskLeaveAdapter(this, listLeaves);
		listView.setAdapter(adapter);
		// Pull-to-refresh is turned off; the list reloads only when a date is picked.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		btnStart = (Button) findViewById(R.id.btn_leave_start);
		btnEnd = (Button) findViewById(R.id.btn_leave_end);
		clickDateTag = R.id.btn_leave_start;
		// Both bounds start at today's date, so the first query covers a single day.
		startDate = TextHelper.getCurrentDate("Day");
		endDate = TextHelper.getCurrentDate("Day");
		btnStart.setText(startDate);
		btnStart.setTag(R.id.btn_leave_start);
		btnStart.setOnClickListener(btnSelectDate);
		btnEnd.setText(endDate);
		btnEnd.setTag(R.id.btn_leave_end);
		btnEnd.setOnClickListener(btnSelectDate);
	}

	private void RefreshData() {
		GetAskLeaveTask task = new GetAskLeaveTask(context, "1", startDate, endDate, stu.getSchoolCode(), stu.getStudentID(), "", "");
		task.execute();
	}

	View.OnClickListener btnSelectDate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses the view id rather than the tag set in init; both hold the same button id.
			int tag = v.getId();
			String currentDate = "";
			switch (tag) {
			case R.id.btn_leave_start:
				currentDate = startDate;
				clickDateTag = R.id.btn_leave_start;
				break;
			case R.id.btn_leave_end:
				currentDate = endDate;
				clickDateTag = R.id.btn_leave_end;
				break;
			default:
				break;
			}

			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

			// The stored date is parsed as yyyy-MM-dd, and if parsing fails the dialog opens on
			// today. The finally block shows the dialog in both cases.
			Date date = new Date();
			try {
				date = sdf.parse(currentDate);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			} finally {
				mycalendar.setTime(date);
				year = mycalendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
				// through unchanged.
				month = mycalendar.get(Calendar.MONTH);
				day = mycalendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(context, Datelistener, year, month, day);
				dpd.show();
			}
		}
	};

	private int year;
	private int month;
	private int day;
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		private void updateDate() {
			// Adds 1 back to the zero-based month and writes no leading zeros, so month index 2
			// and day 7 give "-3-7". The yyyy-MM-dd parser above still reads this form, because
			// digit counts are ignored when parsing numbers.
			String dateStr = year + "-" + (month + 1) + "-" + day;
			if (clickDateTag == R.id.btn_leave_start) {
				btnStart.setText(dateStr);
				startDate = dateStr;
			} else {
				btnEnd.setText(dateStr);
				endDate = dateStr;
			}
			// Every pick reloads the list with the updated range.
			RefreshData();
		}
	};

	public void onEventMainThread(EventBase event) {
		if (event.getMsg().equals("GETASKLEAVE_SUCCESS")) {
			@SuppressWarnings("unchecked")
			HttpGetAskLeave<AttAskForLeave> result = (HttpGetAskLeave<AttAskForLeave>) event.getObj();
			List<AttAskForLeave> list = result.getListTable();
			// Stored before the list is refilled, so getView already sees the current value for
			// the new rows.
			AttAuthType = result.getAttAuthType();

			// Old rows are cleared first. A null or empty result leaves the list empty, and the
			// toast still shows.
			if (listLeaves.size() > 0) {
				listLeaves.clear();
			}

			if (list != null && list.size() > 0) {
				listLeaves.addAll(list);
			}

			adapter.notifyDataSetChanged();
			HttpHelper.showToast("请假信息已经加载完毕！", context);
		}
	}

	class AskLeaveAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<AttAskForLeave> list;

		public AskLeaveAdapter(Context context, List<AttAskForLeave> coll) {
			list = coll;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused. The tag below
			// is therefore always empty, and a new ViewHolder is built for each row.
			convertView = mInflater.inflate(R.layout.item_leave_search, null, false);
			AttAskForLeave leave = list.get(position);

			if (convertView.getTag() == null) {
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.txtType = (TextView) convertView.findViewById(R.id.txtTopleft);
				viewHolder.txtSubmitTime = (TextView) convertView.findViewById(R.id.txtTopRight);
				viewHolder.txtStartDate = (TextView) convertView.findViewById(R.id.txtContent1);
				viewHolder.txtEndDate = (TextView) convertView.findViewById(R.id.txtContent);
				viewHolder.txtReason = (TextView) convertView.findViewById(R.id.txtReson);
				viewHolder.txtStatus = (Button) convertView.findViewById(R.id.txtStatus);
				convertView.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			String type = "";
			// Codes follow the dialog order in AskAttLeaveActivity; any value other than "0" or
			// "1" shows as other leave.
			if (leave.getReasonType().equals("0")) {
				type = "事假";
			} else if (leave.getReasonType().equals("1")) {
				type = "病假";
			} else {
				type = "其他";
			}
			viewHolder.txtType.setText(type);
			viewHolder.txtSubmitTime.setText(leave.getCreateTime());
			viewHolder.txtReason.setText(leave.getReason());
			viewHolder.txtStartDate.setText(leave.getBeginTime());
			// The leading tab indents the end time within its row.
			viewHolder.txtEndDate.setText(String.format("\t%s", leave.getEndTime()));

			String status = "";
			// First review: "0" is pending, "1" is approved, and anything else is rejected.
			if (leave.getStatus().equals("0")) {
				status = "待审核";
			} else if (leave.getStatus().equals("1")) {
				status = "审核通过";
			} else {
				status = "审核拒绝";
			}

			// Under authorization type "2", an approved first review is replaced by the
			// second-stage 政教 status. That status is read from getStatus2 with the same codes.
			if (AttAuthType.equals("2") && leave.getStatus().equals("1")) {
				if (leave.getStatus2().equals("0")) {
					status = "政教待审核";
				} else if (leave.getStatus2().equals("1")) {
					status = "政教审核通过";
				} else {
					status = "政教审核拒绝";
				}
			}

			viewHolder.txtStatus.setText(status);

			return convertView;
		}

		public final class ViewHolder {
			public TextView txtType;
			public TextView txtSubmitTime;
			public TextView txtStartDate;
			public TextView txtEndDate;
			public TextView txtReason;
			public Button txtStatus;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering to this destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
