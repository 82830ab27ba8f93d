/*
 * Shows one student's points summary for a chosen day as a list of label and value rows. onCreate
 * loads the stored student, sets up the date button and an empty list bound to EduBankAdapter, and
 * then calls refreshData. That starts GetEduBankInfoTask for the school, student and date, and the
 * result returns through EventBus as "GETEDUBANKINFO_SUCCESS". onEventMainThread then rebuilds
 * listEdu and notifies the adapter. Picking a different day in the date dialog updates date and
 * the button text, then fetches again. listEdu is shared by reference with the adapter, so it is
 * cleared and refilled rather than replaced.
 */
package com.prileLin.jxt;

import SelvoRo.GetEduBankInfoTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.TextHelper;

import Http.JsonList.JP.HttpEduBank;
import Http.JsonModel.EduBank;
import Http.JsonModel.EduBankTotalNum;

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
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EduBankActivity extends Activity {
	private Context context;
	private Button btnDate;
	private Student stu;
	private String SchoolNO;
	private String StudentNO;
	/**
	 * The day being shown; it is sent with each request, and updateDate compares its yyyy-MM-dd
	 * string against the picked day to skip refetching the same day.
	 */
	private String date;
	/**
	 * Each map holds one label-to-value entry and stands for one row.
	 */
	private List<Map<String, String>> listEdu;
	private EduBankAdapter adapter;
	/**
	 * month is zero-based, as Calendar and DatePickerDialog use it, and gets +1 whenever it is
	 * formatted.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_bank);
		AppManager.getAppManager().addActivity(this);
		context = this;
		EventBus.getDefault().register(this);
		StudentDao stuDao = new StudentDao(this);
		// The stored student supplies the school and student numbers for every request, and the
		// name and class rows.
		stu = stuDao.getStudent();
		SchoolNO = stu.getSchoolCode();
		StudentNO = stu.getStudentID();
		init();
		refreshData();
	}

	private void init() {
		btnDate = (Button) this.findViewById(R.id.btn_edu_date);
		// The button text is the date followed by " 星期" and the weekday; the date picker later
		// reads back the first 10 characters of this text.
		String txt = TextHelper.getCurrentDate("Day") + " 星期"
				+ TextHelper.getWeek(TextHelper.getCurrentDate("Day"));
		btnDate.setText(txt);
		btnDate.setOnClickListener(btnSelectDate);
		date = TextHelper.getCurrentDate("Day");

		ListView lv = (ListView) this.findViewById(R.id.listEduBank);
		listEdu = new ArrayList<Map<String, String>>();
		adapter = new EduBankAdapter(context, listEdu);
		lv.setAdapter(adapter);
	}

	private void refreshData() {
		GetEduBankInfoTask getEduBankInfoTask = new GetEduBankInfoTask(
				EduBankActivity.this, SchoolNO, StudentNO, date);
		getEduBankInfoTask.execute();
	}

	public void onEventMainThread(EventBase event) {
		// Builds nine rows on every success, whichever branches run: name, class, initial score,
		// total likes, total contributions, personal balance, today's likes, today's
		// contributions, and average balance. The list is cleared first, so the indexed adds at 0
		// to 2 land at the top.
		if (event.getMsg().equals("GETEDUBANKINFO_SUCCESS")) {
			HttpEduBank result = (HttpEduBank) event.getObj();
			if (listEdu.size() > 0) {
				listEdu.clear();
			}

			// 姓名
			Map<String, String> map = new HashMap<String, String>();
			map.put("姓名:", stu.getStudentName());
			listEdu.add(0, map);

			// 班级
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("班级:", stu.getClassName());
			listEdu.add(1, map1);

			// 初始分
			Map<String, String> map2 = new HashMap<String, String>();
			// The initial score shows "0" when TextHelper.isNullOrEmpty reports the value.
			map2.put("初始分:",
					(TextHelper.isNullOrEmpty(result.getFENINIT()) ? "0" : result
							.getFENINIT()));
			listEdu.add(2, map2);

			if (result.getListTable1() != null
					&& result.getListTable1().size() > 0) {
				EduBankTotalNum bankNum = result.getListTable1().get(0);

				// 总点赞数
				Map<String, String> map3 = new HashMap<String, String>();
				map3.put("总点赞数:", bankNum.getFEN1());
				listEdu.add(map3);

				// 总付出数
				Map<String, String> map4 = new HashMap<String, String>();
				map4.put("总付出数:", bankNum.getFEN2());
				listEdu.add(map4);

				// 个人余额=初始分+总点赞数+总付出数
				double totalPerson = Double
						.parseDouble((TextHelper.isNullOrEmpty(result
								.getFENINIT()) ? "0" : result.getFENINIT()));

				double fen1 = Double
						.parseDouble((TextHelper.isNullOrEmpty(bankNum
								.getFEN1()) ? "0" : bankNum.getFEN1()));
				double fen2 = Double
						.parseDouble((TextHelper.isNullOrEmpty(bankNum
								.getFEN2()) ? "0" : bankNum.getFEN2()));
				totalPerson += fen1;
				totalPerson += fen2;

				Map<String, String> map5 = new HashMap<String, String>();
				map5.put("个人余额:", "" + totalPerson);
				listEdu.add(map5);

			} else {
				// 总点赞数
				Map<String, String> map3 = new HashMap<String, String>();
				map3.put("总点赞数:", "0");
				listEdu.add(map3);

				// 总付出数
				Map<String, String> map4 = new HashMap<String, String>();
				map4.put("总付出数:", "0");
				listEdu.add(map4);

				Map<String, String> map5 = new HashMap<String, String>();
				// Without totals, the balance row shows FENINIT as received, without the "0"
				// fallback used above.
				map5.put("个人余额:", result.getFENINIT());
				listEdu.add(map5);
			}

			// Today's figures come from the first element of getListTable; a missing or empty list
			// shows "0" for both.
			if (result.getListTable() != null
					&& result.getListTable().size() > 0) {
				EduBank bank = result.getListTable().get(0);

				// 今日点赞
				Map<String, String> map3 = new HashMap<String, String>();
				map3.put("今日点赞:", bank.getFEN1());
				listEdu.add(map3);

				// 今日出数
				Map<String, String> map4 = new HashMap<String, String>();
				map4.put("今日出数:", bank.getFEN2());
				listEdu.add(map4);
			} else {
				// 今日点赞
				Map<String, String> map3 = new HashMap<String, String>();
				map3.put("今日点赞:", "0");
				listEdu.add(map3);

				// 今日出数
				Map<String, String> map4 = new HashMap<String, String>();
				map4.put("今日出数:", "0");
				listEdu.add(map4);
			}

			// 平均余额
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("平均余额:", result.getAVG());
			listEdu.add(map3);

			adapter.notifyDataSetChanged();
		}
	}

	View.OnClickListener btnSelectDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker opens on the button's date by parsing its first 10 characters as
			// yyyy-MM-dd. If parsing fails, it falls back to today, and the finally block shows
			// the dialog either way.
			String currentDate = btnDate.getText().toString().substring(0, 10);
			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			Date date = new Date();
			try {
				date = sdf.parse(currentDate);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			} finally {
				mycalendar.setTime(date);
				year = mycalendar.get(Calendar.YEAR);
				month = mycalendar.get(Calendar.MONTH);
				day = mycalendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(context,
						Datelistener, year, month, day);
				dpd.show();
			}
		}
	};

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			// Stores the picked values in the shared year, month and day fields that updateDate
			// formats.
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		// Zero-pads month and day so dateStr has the same yyyy-MM-dd shape as date; month index 2
		// and day 5 give "-03-05".
		private void updateDate() {
			String strWeek = TextHelper.getWeek(year + "-" + (month + 1) + "-"
					+ day);

			String dayStr = "" + day;
			String monthStr = "" + (month + 1);

			if (day < 10) {
				dayStr = "0" + day;
			}

			if (month + 1 < 10) {
				monthStr = "0" + (month + 1);
			}

			String dateStr = year + "-" + monthStr + "-" + dayStr;

			// Refetches only when the day changed, so choosing the day already shown does nothing.
			if (!dateStr.equals(date)) {
				date = dateStr;
				String txt = dateStr + " 星期" + strWeek;
				btnDate.setText(txt);
				refreshData();
			}
		}
	};

	/**
	 * Holds the two text views of one summary row, bound by EduBankAdapter.getView.
	 */
	static class ViewHolder {
		public TextView txtValue;
		public TextView txtTitle;
	}

	private class EduBankAdapter extends BaseAdapter {
		private List<Map<String, String>> list;
		private LayoutInflater mInflater;

		public EduBankAdapter(Context context, List<Map<String, String>> list) {
			this.list = list;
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

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call, so its tag starts null and the holder is always
			// created here.
			View view = mInflater.inflate(R.layout.item_sch, null, false);

			if (view.getTag() == null) {
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.txtValue = (TextView) view
						.findViewById(R.id.ed_txtSubName);
				viewHolder.txtTitle = (TextView) view
						.findViewById(R.id.ed_txtNumber);
				view.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder) view.getTag();
			Map<String, String> map = list.get(position);

			// Each map has a single entry, so its first key is the row label and its value is the
			// figure shown.
			String keyStr = map.keySet().iterator().next();
			viewHolder.txtTitle.setText(keyStr);
			viewHolder.txtValue.setText(map.get(keyStr));

			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so that tasks finishing after the activity closes no longer post into it.
		EventBus.getDefault().unregister(this);
	}
}
