/*
 * Shows a student's card spending between two chosen dates as a grid, with one row per consumption
 * date plus a final total row, and one column per spending group plus a balance column. onCreate
 * reads the stored student and, if the card number is present, runs GetConsumeDetailTask for the
 * start and end dates. onEventMainThread handles the result event: it rebuilds the header cells,
 * listTitles, dateList and listData, then gives listData to ConsumeDetialAdapter. The adapter also
 * reads listTitles and dateList, so the three lists must stay aligned by index. Scrolling in the
 * header is mirrored into each row, and a new date picked from either button reruns the query.
 */
package com.prileLin.jxt;

import SelvoRo.GetConsumeDetailTask;

import Control.MyHScrollView;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonModel.ConsumeDetail;

import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class ConsumeDetailActivity extends Activity {

	private Context context;
	private ListView listView;
	private RelativeLayout mHead;
	private TextView txtViewTitle;
	private List<ConsumeDetail> listConsumeDetials;
	private List<String> listTitles;
	/**
	 * Each entry maps one date key, or the total key, to an amounts array with one slot per
	 * listTitles entry; entry n belongs to dateList entry n.
	 */
	private List<Map<String, String[]>> listData;
	private ArrayList<String> dateList;
	private LinearLayout mHeadScroll;
	private Student stu;
	private Button btnStartDate;
	private Button btnEndDate;
	/**
	 * Holds the id of the button that opened the date dialog, so updateDate knows which date to
	 * change; while it is 0, updateDate treats the pick as the end date.
	 */
	private int clickDateTag = 0;
	private String startDate;
	private String endDate;
	/**
	 * year, month and day hold the dialog's current date; month is zero-based, as Calendar and
	 * DatePicker use it, and updateDate adds one when formatting.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_detail);
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);
		// Registered before the first query starts so that its result event reaches
		// onEventMainThread; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		context = this;
		init();
		StudentDao stuDao = new StudentDao(context);
		stu = stuDao.getStudent();
		// Without a card number no query is sent and the grid stays empty.
		if (TextHelper.isNullOrEmpty(stu.getAttendanceCardNo())) {
			TextHelper.AlertMessage(this,
					"学生卡号缺失！不能查询消费信息");
		} else {
			RefreshData();
		}
	}

	private void init() {
		btnStartDate = (Button) findViewById(R.id.btn_consume_start);
		btnStartDate.setTag(R.id.btn_consume_start);
		btnEndDate = (Button) findViewById(R.id.btn_consume_end);
		btnEndDate.setTag(R.id.btn_consume_end);

		// Both dates start as TextHelper's current "Day" text; btnSelectDate parses them as
		// yyyy-MM-dd and falls back to today if they don't parse.
		startDate = TextHelper.getCurrentDate("Day");
		endDate = TextHelper.getCurrentDate("Day");
		btnStartDate.setText(startDate);
		btnStartDate.setTag(R.id.btn_test_start);
		btnStartDate.setOnClickListener(btnSelectDate);
		btnEndDate.setText(endDate);
		btnEndDate.setTag(R.id.btn_test_end);
		btnEndDate.setOnClickListener(btnSelectDate);

		mHead = (RelativeLayout) findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setBackgroundColor(getResources().getColor(R.color.gray4));
		// Touches on the header and on the list both go to the header's horizontal scroll view,
		// and its scroll changes are then copied to every row.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		txtViewTitle = (TextView) mHead.findViewById(R.id.textView1);
		txtViewTitle.setText("");
		// 表头的横向列布局
		mHeadScroll = (LinearLayout) mHead.findViewById(R.id.scrollLayout);
		if (mHeadScroll.getChildCount() > 0)// 清空表头原有的列
			mHeadScroll.removeAllViews();

		listView = (ListView) findViewById(R.id.cnsume_listView);
		listView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		listView.setDivider(getWallpaper());

		// The lists start empty so that onEventMainThread can clear and refill them on each
		// result.
		listConsumeDetials = new ArrayList<ConsumeDetail>();
		listTitles = new ArrayList<String>();
		listData = new ArrayList<Map<String, String[]>>();
		dateList = new ArrayList<String>();
	}

	/**
	 * Sends the card number and date range to GetConsumeDetailTask; onEventMainThread handles the
	 * GETCONSUME_ messages for the outcome.
	 */
	private void RefreshData() {
		GetConsumeDetailTask getConsumeDetailTask = new GetConsumeDetailTask(
				context, stu.getAttendanceCardNo(), startDate, endDate);
		getConsumeDetailTask.execute(new String[0]);
	}

	/**
	 * Called for each EventBase posted while the activity is registered; only the two GETCONSUME
	 * messages are acted on, and any other message is ignored.
	 */
	public void onEventMainThread(EventBase event) {
		String msg = event.getMsg();
		if (msg.equals("GETCONSUME_SUCCESS")) {
			@SuppressWarnings("unchecked")
			HttpBaseJPList<ConsumeDetail> result = (HttpBaseJPList<ConsumeDetail>) event
					.getObj();
			listConsumeDetials = result.getListTable();
			// An empty table hides the header and the list and shows the no-data toast; the lists
			// are left as they were.
			if (listConsumeDetials.size() <= 0) {
				mHead.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.INVISIBLE);
				HttpHelper.showToast(getResources().getString(R.string.str_noData), context);
			} else {
				mHead.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				txtViewTitle.setText("\t消费时间\t");
				if (mHeadScroll.getChildCount() > 0)// 清空表头原有的列
					mHeadScroll.removeAllViews();
				// 对listTitles,dateList,listData清空
				if (listTitles.size() > 0)
					listTitles.clear();
				if (dateList.size() > 0)
					dateList.clear();
				if (listData.size() > 0)
					listData.clear();

				dateList = new ArrayList<String>();
				// One pass collects distinct group names in first-seen order as columns, adding a
				// header cell for each, and distinct dates in first-seen order as rows; records
				// (d1,A), (d1,B), (d2,A) give columns A,B and rows d1,d2.
				for (ConsumeDetail cd : listConsumeDetials) {
					if (!listTitles.contains(cd.getGrpName())) {
						listTitles.add(cd.getGrpName());
						TextView txt = new TextView(context);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								300, 60);
						lp.setMargins(5, 5, 5, 5);
						lp.width = 300;
						lp.height = 60;
						txt.setTextColor(context.getResources().getColor(R.color.gray3));
						txt.setLayoutParams(lp);
						txt.setGravity(Gravity.CENTER);
						txt.setText(cd.getGrpName());
						txt.setTextSize(14);
						txt.setSingleLine(true);
						txt.setEllipsize(TextUtils.TruncateAt.END);
						txt.setBackgroundColor(getResources().getColor(R.color.gray4));
						mHeadScroll.addView(txt);
					}

					if (!dateList.contains(cd.getConsumeDATE())) {
						dateList.add(cd.getConsumeDATE());
					}
				}
				// The balance column always comes last, so index listTitles.size() - 1 is the
				// balance slot in the totals and in every row.
				listTitles.add("余额");
				TextView txt = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						300, 60);
				lp.setMargins(5, 5, 5, 5);
				lp.width = 300;
				lp.height = 60;
				txt.setTextColor(context.getResources().getColor(R.color.gray3));
				txt.setLayoutParams(lp);
				txt.setGravity(Gravity.CENTER);
				txt.setSingleLine(true);
				txt.setEllipsize(TextUtils.TruncateAt.END);
				txt.setText("余额");
				txt.setTextSize(14);
				txt.setBackgroundColor(getResources().getColor(R.color.gray4));
				mHeadScroll.addView(txt);

				//总计
				String[] totoalCategory = new String[listTitles.size()];
				for (int i = 0; i < totoalCategory.length; i++) {
					totoalCategory[i] = "0";
				}
				totoalCategory[listTitles.size() - 1] = "";

				// For each date, every record with that date is added to the slot of its group and
				// to that column's total; a slot that no record fills stays null, and the adapter
				// shows it as 0.0.
				for (String dateKey : dateList) {
					String[] je = new String[listTitles.size()];
					Map<String, String[]> map = new HashMap<String, String[]>();
					map.put(dateKey, je);
					listData.add(map);
					for (ConsumeDetail cd : listConsumeDetials) {
						if (cd.getConsumeDATE().equals(dateKey)) {
							for (int i = 0; i < je.length; i++) {
								if (listTitles.get(i).equals(cd.getGrpName())) {
									// The first amount for a column on a date is copied as it is,
									// and its total is formatted with "%.2f": "0" plus "3.5" gives
									// "3.50". A later amount adds to both, and both are
									// reformatted: "3.5" plus "2" gives "5.50". The format keeps a
									// point in every locale, so the text parses back. Amounts must be
									// numeric text, or parseDouble throws NumberFormatException.
									if (TextHelper.isNullOrEmpty(je[i])) {
										je[i] = cd.getJe();
										//总计
										double jineTotal = Double
												.parseDouble(totoalCategory[i]);
										totoalCategory[i] = String.format(Locale.US,
												"%.2f",
												(Double.parseDouble(je[i]) + jineTotal));
									} else {
										double jine = Double
												.parseDouble(je[i]);
										double jine2 = Double.parseDouble(cd
												.getJe());
										je[i] = String.format(Locale.US, "%.2f", jine + jine2);
										//总计
										double jineTotal = Double
												.parseDouble(totoalCategory[i]);
										totoalCategory[i] = String.format(Locale.US,
												"%.2f", jineTotal + jine2);
									}
									break;
								}
							}
							// The balance slot takes the card balance of the last record for this
							// date in table order; it is not summed.
							je[je.length - 1] = cd.getCardLeftMoney();
						}
					}
				}
				// 总计
				Map<String, String[]> map = new HashMap<String, String[]>();
				map.put("总计", totoalCategory);
				dateList.add("总计");
				listData.add(map);

				// A new adapter is built after every successful result, over the same listData
				// object.
				ConsumeDetialAdapter adapter = new ConsumeDetialAdapter(context,
						R.layout.item_ed_list, listData);
				listView.setAdapter(adapter);
				listView.setDivider(null);
				adapter.notifyDataSetChanged();
				HttpHelper.showToast(getResources().getString(R.string.str_turnSearch), context);
			}
		} else if (msg.equals("GETCONSUME_ERROR")) {
			mHead.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Draws each listData entry as a row: a date cell, then one cell per listTitles column inside
	 * a horizontal scroll view that follows the header.
	 */
	class ConsumeDetialAdapter extends BaseAdapter {
		int id_row_layout;
		private LayoutInflater mInflater;
		private List<Map<String, String[]>> list;

		/**
		 * 构造方法
		 */
		public ConsumeDetialAdapter(Context context, int id_row_layout,
				List<Map<String, String[]>> list) {
			this.id_row_layout = id_row_layout;
			mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// 根据记录条数指定行数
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
			Map<String, String[]> ed = list.get(position);
			synchronized (ConsumeDetailActivity.this) {
				// Each call inflates a new row and does not reuse convertView.
				View view = mInflater.inflate(id_row_layout, null);
				MyHScrollView scrollView1 = (MyHScrollView) view
						.findViewById(R.id.horizontalScrollView1);

				TextView txtViewDate = (TextView) view
						.findViewById(R.id.textView1);
				// Rows other than the last show the date text only up to its first space, so such
				// dates need a space or substring throws; the last row shows the total label
				// padded with tabs.
				if (position != dateList.size() - 1) {
					String dateStr = dateList.get(position);
					dateStr = dateStr.substring(0, dateStr.indexOf(" "));
					txtViewDate.setText(dateStr);
				} else
					txtViewDate.setText(String.format("\t\t\t\t%s\t\t",
							dateList.get(position)));

				LinearLayout mScroll = (LinearLayout) view
						.findViewById(R.id.scrollLayout);

				// 每次填充数据时，将前一次数据清空
				mScroll.removeAllViews();
				int count = listTitles.size();

				// The row's array is looked up with the dateList key at the same position, which
				// depends on the two lists sharing positions.
				String[] strs = ed.get(dateList.get(position));
				for (int i = 0; i < count; i++) {

					String je = strs[i];
					// An empty group slot shows 0.0, while an empty balance slot shows no text.
					if (TextHelper.isNullOrEmpty(je)) {
						if (i < count - 1) {
							je = "0.0";
						}
					}
					TextView txt = new TextView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							300, 60);
					lp.setMargins(5, 5, 5, 5);
					lp.width = 300;
					lp.height = 60;
					txt.setTextColor(context.getResources().getColor(R.color.gray3));
					txt.setLayoutParams(lp);
					txt.setGravity(Gravity.CENTER);
					txt.setText(je);
					txt.setTextSize(14);
					txt.setBackgroundColor(getResources().getColor(R.color.gray4));
					mScroll.addView(txt);
				}
				// Each drawn row adds another listener to the header's scroll view, so scrolling
				// the header moves this row's scroll view to the same offset.
				MyHScrollView headSrcrollView = (MyHScrollView) mHead
						.findViewById(R.id.horizontalScrollView1);
				headSrcrollView
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								scrollView1));

				return view;
			}
		}

		/**
		 * Copies each new header scroll offset to one row's scroll view.
		 */
		class OnScrollChangedListenerImp implements
				MyHScrollView.OnScrollChangedListener {
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollView) {
				mScrollViewArg = scrollView;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				mScrollViewArg.smoothScrollTo(l, t);
			}
		};
	}

	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead
					.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.onTouchEvent(event);
			// Returning false lets the touched view still handle the event after the header's
			// scroll view has been given it.
			return false;
		}
	}
	
	/**
	 * Picks the date of the clicked button by view id, records which button it was, and opens a
	 * date dialog on that date.
	 */
	View.OnClickListener btnSelectDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int tag = v.getId();
			String currentDate = "";

			switch (tag) {
			case R.id.btn_consume_start:
				currentDate = startDate;
				clickDateTag = R.id.btn_consume_start;
				break;
			case R.id.btn_consume_end:
				currentDate = endDate;
				clickDateTag = R.id.btn_consume_end;
				break;
			default:
				break;
			}
			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);// 获取当前日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			Date date = new Date();
			try {
				date = sdf.parse(currentDate);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			} finally {
				// The dialog is shown in finally, so it opens whether or not parsing succeeded.
				mycalendar.setTime(date);
				year = mycalendar.get(Calendar.YEAR);
				month = mycalendar.get(Calendar.MONTH);
				day = mycalendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(context, Datelistener, year,
						month, day);
				dpd.show();
			}
		}
	};

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		// Builds yyyy-MM-dd with zero padding: month index 2 and day 5 become 03 and 05.
		private void updateDate() {
			String dayStr = day + "";
			String monthStr = (month + 1) + "";
			if (day < 10)
				dayStr = "0" + day;
			if (month + 1 < 10)
				monthStr = "0" + (month + 1);
            String dateStr = year+"-"+ monthStr+"-"+dayStr;
			if (clickDateTag == R.id.btn_consume_start) {
				// Picking the date already shown changes nothing and skips the query.
				if (btnStartDate.getText().toString().equals(dateStr))
					return;
				btnStartDate.setText(dateStr);
				startDate = dateStr;
			} else {
				if (btnEndDate.getText().toString().equals(dateStr))
					return;
				btnEndDate.setText(dateStr);
				endDate = dateStr;
			}
			RefreshData();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so that later events no longer reach this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
