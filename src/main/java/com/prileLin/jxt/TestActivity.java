/*
 * Lists the stored student's exams whose results fall between a start date and an end date, both
 * initially set from TextHelper.getCurrentDate. Each date button opens a DatePickerDialog seeded
 * from that button's date. Picking a different date updates that bound and calls RefreshData,
 * which starts GetExamListTask. The GETEXAMS_SUCCESS event then rebuilds the name and ranking
 * lists and the maximum rankings, and pushes them to TestAdapter. init must run before initData,
 * because initData hands the lists created in init to the adapter and sets it on listView.
 */
package com.prileLin.jxt;

import SelvoRo.GetExamListTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonModel.Exams;

import Model.Student;
import Model.StudentDao;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestActivity extends Activity {

	private ListView listView;// 考试列表
	private String examID;
	private TestAdapter adapter;// 适配器
	private ArrayList<String> listData;//考试名称
	/**
	 * listData and listClassRanking get one entry per exam, in order. listDataGrade and
	 * listGradeRanking get entries only for exams whose grade ranking is non-empty and not "0", so
	 * they can be shorter.
	 */
	private ArrayList<String> listDataGrade;//年级排名考试名称
	private ArrayList<String> listClassRanking;//班级排名
	private ArrayList<String> listGradeRanking;//年级排名
	/**
	 * This is the largest class ranking that parsed above 0, or 0 if there is none. It is reset on
	 * every load.
	 */
	private int maxClassRanking;//最大班级排名
	private int maxGradeRanking;//最大年级排名
	private List<Exams> listExams;
	/**
	 * This is the same list the adapter was built with, so it is cleared and refilled rather than
	 * replaced.
	 */
	private List<Exams> listShowExams;
	private Student user;
	
	private Context context;
	private Button btnStartDate;// 开始日期
	private Button btnEndDate;// 结束日期
	/**
	 * Records which button opened the dialog, so onDateSet knows which bound to change. Any value
	 * other than the start id updates the end date.
	 */
	private int clickDateTag = 0;// 选择日期的时候点击按钮
	/**
	 * Stays true unless some class ranking parses to a value above 0. isGradeRankNull follows the
	 * same rule for grade rankings.
	 */
	private boolean isClassRankNull = true;
	private boolean isGradeRankNull = true;
	/**
	 * 日期常量 起始时间年 起始时间月 起始时间日
	 **/
	private int year, month, day;
	/**
	 * Both dates are yyyy-MM-dd strings that match their button texts. RefreshData sends them as
	 * the query range.
	 */
	private String startDate;
	private String endDate;

	// 点击日期按钮，选择日期
	View.OnClickListener btnSelectDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int tag = v.getId();
			// Stays empty for any other view id. Parsing then fails and the dialog opens on
			// today's date.
			String currentDate = "";
			switch (tag) {
			case R.id.btn_test_start:
				currentDate = startDate;
				clickDateTag = R.id.btn_test_start;
				break;
			case R.id.btn_test_end:
				currentDate = endDate;
				clickDateTag = R.id.btn_test_end;
				break;
			}

			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Date date = new Date();
			try {
				// If parsing fails, the catch falls back to now. The finally block always shows
				// the dialog.
				date = sdf.parse(currentDate);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			} finally {
				mycalendar.setTime(date);
				year = mycalendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, like DatePickerDialog's month argument. Only
				// getDateStr adds 1.
				month = mycalendar.get(Calendar.MONTH);
				day = mycalendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(context, Datelistener, year, month, day);
				dpd.show();// 显示DatePickerDialog组件
			}

		}
	};

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		// 选择完触发
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
			// 显示日期
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			// The picked values are stored in the shared fields that getDateStr reads.
			updateDate();

		}

		// 当DatePickDialog关闭时，更新日期显示
		private void updateDate() {
			String myDate = getDateStr();
			if (clickDateTag == R.id.btn_test_start) {
				// Choosing the date already shown returns early, so no new query is sent.
				if (btnStartDate.getText().toString().equals(myDate)) {// 未改变相同日期直接返回
					return;
				}
				btnStartDate.setText(myDate);
				startDate = myDate;
			} else {
				if (btnEndDate.getText().toString().equals(myDate)) {// 未改变相同日期直接返回
					return;
				}
				btnEndDate.setText(myDate);
				endDate = myDate;
			}
			// This runs after either bound changes and queries the full current range.
			RefreshData();// 刷新数据

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		AppManager.getAppManager().addActivity(this);
		context = this;
		EventBus.getDefault().register(this);
		init();// 初始化控件
		initData();// 初始化数据

	}

	// 初始化控件
	public void init() {

		listView = (ListView) findViewById(R.id.test_listView);
		btnStartDate = (Button) findViewById(R.id.btn_test_start);
		btnEndDate = (Button) findViewById(R.id.btn_test_end);

		// The default target is the start button until a date button is clicked.
		clickDateTag = R.id.btn_test_start;
		startDate = TextHelper.getCurrentDate("Day");
		endDate = TextHelper.getCurrentDate("Day");
		
		btnStartDate.setText(startDate);
		btnStartDate.setOnClickListener(btnSelectDate);
		btnEndDate.setText(endDate);
		btnEndDate.setOnClickListener(btnSelectDate);

		// The lists are created here because initData passes these same instances to the adapter.
		listData = new ArrayList<String>();
		listDataGrade = new ArrayList<String>();
		listClassRanking = new ArrayList<String>();
		listGradeRanking = new ArrayList<String>();
		listShowExams = new ArrayList<Exams>();
	}

	/**
	 * Builds yyyy-MM-dd from the year, month and day fields, zero-padding the day and the 1-based
	 * month. For example, month 2 and day 5 give a result ending in -03-05.
	 */
	private String getDateStr() {
		// 更新日期显示
		String day2 = "";
		String month2 = "";
		day2 = day + "";
		month2 = (month + 1) + "";
		if (day < 10)
			day2 = "0" + day;
		if ((month + 1) < 10)
			month2 = "0" + (month + 1);
		return year + "-" + month2 + "-" + day2;
	}

	public void onEventMainThread(EventBase event) {
		if (event.getMsg().equals("GETEXAMS_SUCCESS")) {
			// For this message the event object is expected to be an HttpBaseJPList of Exams.
			HttpBaseJPList<Exams> result = (HttpBaseJPList<Exams>) event.getObj();
			listExams = result.getListTable();
			// All derived state is reset, so a new result replaces the previous one instead of
			// adding to it.
			listData.clear();
			listDataGrade.clear();
			listClassRanking.clear();
			listGradeRanking.clear();
			maxClassRanking = 0;
			maxGradeRanking = 0;
			isClassRankNull = true;
			isGradeRankNull = true;
			if(listShowExams.size() > 0)
				listShowExams.clear();
			if (listExams != null && listExams.size() > 0) {
				listShowExams.addAll(listExams);
				if (listExams.size() > 0) {
					Exams exam = listExams.get(0);
					examID = exam.getExamsID();// 取得ID值
					exam.getClassRanking();
					exam.getGradeRanking();
					
					 // A ranking that is not a number makes Integer.parseInt throw, which ends the
					 // loop early. Entries added before that point remain, and the adapter is
					 // still updated below.
					 try {
						for (int i = 0; i < listExams.size(); i++) {
							exam = listExams.get(i);
							listData.add(exam.getExamsName());//考试名称
							listClassRanking.add(exam.getClassRanking());
							
							if (!TextHelper.isNullOrEmpty(exam.getGradeRanking()) && !exam.getGradeRanking().equals("0")) {
								listDataGrade.add(exam.getExamsName());
								listGradeRanking.add(exam.getGradeRanking());
							}
							// For example, class rankings "5", "0" and "12" give a maximum of 12
							// and set isClassRankNull to false. The "0" is skipped.
							if (!TextHelper.isNullOrEmpty(exam.getClassRanking()) && !exam.getClassRanking().equals("0")) {
								int current = Integer.parseInt(exam.getClassRanking());
								if (current > maxClassRanking) {
									maxClassRanking = current;
									isClassRankNull = false;
								}
							}
							if (!TextHelper.isNullOrEmpty(exam.getGradeRanking()) && !exam.getGradeRanking().equals("0")) {
								int current = Integer.parseInt(exam.getGradeRanking());
								if (current > maxGradeRanking) {
									maxGradeRanking = current;
									isGradeRankNull = false;
								}
							}
							
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					// Because listShowExams changed in place, notifyDataSetChanged makes the list
					// redraw.
					adapter.setIntentData(listData,listDataGrade, listClassRanking, listGradeRanking,maxClassRanking,maxGradeRanking);
					adapter.setIsExistRank(isClassRankNull, isGradeRankNull);
					adapter.notifyDataSetChanged();
					HttpHelper.showToast("数据已加载完毕！！", this);
				}

			}else {//没有数据时用已清空的列表刷新
				// A null or empty result still pushes the cleared lists and zero maxima, so stale
				// exams disappear.
				adapter.setIntentData(listData,listDataGrade, listClassRanking, listGradeRanking,maxClassRanking,maxGradeRanking);
				adapter.setIsExistRank(isClassRankNull, isGradeRankNull);
				adapter.notifyDataSetChanged();
				HttpHelper.showToast("没有考试数据！", this);
			}
		}
	}

	//加载考试数据
	private void RefreshData(){
		// Uses the student loaded in initData and the current date bounds.
		GetExamListTask getListTask = new GetExamListTask(context, user.getSchoolCode(), user.getStudentID(),startDate,endDate);
		getListTask.execute();
	}

	// 装载数据
	public void initData() {
		StudentDao stuDao = new StudentDao(this);
		user = stuDao.getStudent();
		// The adapter is built on listShowExams and first receives the still-empty lists with
		// maxima of 0, before the first load returns.
		adapter = new TestAdapter(this, listShowExams,user);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		adapter.setIntentData(listData, listDataGrade, listClassRanking, listGradeRanking, maxClassRanking, maxGradeRanking);
		adapter.setIsExistRank(isClassRankNull, isGradeRankNull);
		RefreshData();//初次加载数据
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
