/*
 * Shows one student's exam results as rows of subject, score, class average, class highest, grade
 * average and grade highest, under a header whose horizontal scroll drives every row's horizontal
 * scroll. onCreate registers with EventBus, reads the school, student and exam numbers from the
 * Intent and starts GetExamDetialTask, and the result comes back through onEventMainThread. That
 * handler loads the subject list first. oprationScore then lines up the four comparison lists with
 * it by subject, and the adapter reads all five lists at the same row position. Touches on the
 * header or on the list are passed to the header's scroll view, whose scroll changes are copied to
 * each row.
 */
package com.prileLin.jxt;

import SelvoRo.GetExamDetialTask;

import Control.MyHScrollView;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;

import Http.JsonList.JP.HttpExamResult;
import Http.JsonModel.ExamAverageScore;
import Http.JsonModel.ExamsDetial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ExamDetialActivity extends Activity {
	private ListView listView;
	/**
	 * Subjects in display order; the four lists below keep the same length and order, so index i
	 * in each of them belongs to subject i.
	 */
	private List<ExamsDetial> listExamDetials;
	private List<ExamAverageScore> listClassAverageScore;
	private List<ExamAverageScore> listClassHighest;
	private List<ExamAverageScore> listGradeAverageScore;
	private List<ExamAverageScore> listGradeHighest;

	private String schoolNO, studentNO, examID;
	private RelativeLayout mHead;
	private Context context;
	/**
	 * Each flag is set by oprationScore and tells getView whether the matching list may be read by
	 * position; a false flag leaves that cell at "无".
	 */
	private boolean isClassAverageScoreExist, isGradeAverageScoreExist, isClassHighestExist, isGradeHighestExist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_detial);
		AppManager.getAppManager().addActivity(this);
		// Registered before initData starts the task, so the success event can reach
		// onEventMainThread; onDestroy unregisters.
		EventBus.getDefault().register(this);
		context = this;
		init();
		initData();
	}

	private void init() {
		mHead = (RelativeLayout) findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setBackgroundColor(getResources().getColor(R.color.gray4));
		// The header and the list use the same listener type, so a drag on either one moves the
		// header's horizontal scroll view.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		listView = (ListView) findViewById(R.id.examdetial_listView);
		listView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		listView.setDivider(getWallpaper());

		listExamDetials = new ArrayList<ExamsDetial>();
		listClassAverageScore = new ArrayList<ExamAverageScore>();
		listClassHighest = new ArrayList<ExamAverageScore>();
		listGradeAverageScore = new ArrayList<ExamAverageScore>();
		listGradeHighest = new ArrayList<ExamAverageScore>();

		// A missing extra gives a null string, which is passed to the task as it is.
		Intent itt = getIntent();
		schoolNO = itt.getStringExtra("SchoolNO");
		studentNO = itt.getStringExtra("StudentNO");
		examID = itt.getStringExtra("ExamID");
	}

	private void initData() {
		GetExamDetialTask getExamDetialTask = new GetExamDetialTask(context, schoolNO, studentNO, examID);
		getExamDetialTask.execute();
	}

	public void onEventMainThread(EventBase event) {
		String msg = event.getMsg();
		// Only the success message is handled; any other message posted on the bus is ignored
		// here.
		if (msg.equals("GETEXAMDETAIL_SUCCESS")) {
			HttpExamResult result = (HttpExamResult) event.getObj();
			if (result.getListTable() != null && result.getListTable().size() > 0) {
				// 清理
				if (listExamDetials.size() > 0) {
					listExamDetials.clear();
				}
				if (listClassAverageScore.size() > 0) {
					listClassAverageScore.clear();
				}
				if (listClassHighest.size() > 0) {
					listClassHighest.clear();
				}
				if (listGradeAverageScore.size() > 0) {
					listGradeAverageScore.clear();
				}
				if (listGradeHighest.size() > 0) {
					listGradeHighest.clear();
				}
				// The subjects must be loaded before oprationScore runs, because it walks this
				// list to order each table; tables 1 to 4 become class average, class highest,
				// grade average and grade highest.
				listExamDetials.addAll(result.getListTable());
				oprationScore(0, result.getListTable1());
				oprationScore(1, result.getListTable2());
				oprationScore(2, result.getListTable3());
				oprationScore(3, result.getListTable4());

				// A new adapter is built on each success event over the same subject list.
				ExamDetialAdapter adapter = new ExamDetialAdapter(this, R.layout.item_ed_list, listExamDetials);
				listView.setAdapter(adapter);
				listView.setDivider(null);
				adapter.notifyDataSetChanged();
				HttpHelper.showToast(getResources().getString(R.string.str_turnSearch), context);
			} else {
				HttpHelper.showToast(getResources().getString(R.string.str_noData), context);
			}
		}
	}

	// 按考试科目的顺序整理成绩列表
	private void oprationScore(int tag, List<ExamAverageScore> list) {
		// For each subject in turn, takes the first score with an equal SubjectID, so subjects [A,
		// B] with scores [B, A] give [A, B]. A subject with no match gets a score of "无", so every
		// row keeps its own subject's scores. With no subjects the matching flag stays false.
		List<ExamAverageScore> listResult = new ArrayList<ExamAverageScore>();
		int count = listExamDetials.size();
		for (int i = 0; i < count; i++) {
			ExamsDetial ed = listExamDetials.get(i);
			for (ExamAverageScore score : list) {
				if (ed.getSubjectID().equals(score.getSubjectID())) {
					listResult.add(score);
					break;
				}
			}
			// Each pass adds at most one match, so a size still equal to i means no score matched;
			// for example at the third subject (i = 2) a size of 2 adds the "无" entry and makes it
			// 3.
			if (listResult.size() == i) {
				ExamAverageScore none = new ExamAverageScore();
				none.setScore("无");
				listResult.add(none);
			}
		}
		// Any tag other than 0, 1 or 2 goes to grade highest. Because listResult holds one entry
		// per subject, each flag is true whenever there is at least one subject.
		if (tag == 0) {
			listClassAverageScore.addAll(listResult);
			isClassAverageScoreExist = listClassAverageScore.size() > 0 ? true : false;
		} else if (tag == 1) {
			listClassHighest.addAll(listResult);
			isClassHighestExist = listClassHighest.size() > 0 ? true : false;
		} else if (tag == 2) {
			listGradeAverageScore.addAll(listResult);
			isGradeAverageScoreExist = listGradeAverageScore.size() > 0 ? true : false;
		} else {
			listGradeHighest.addAll(listResult);
			isGradeHighestExist = listGradeHighest.size() > 0 ? true : false;
		}
	}

	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		/**
		 * Returns false, so the touched view still handles the event itself (for instance the
		 * list's vertical scrolling) after the header scroll view has seen it.
		 */
		public boolean onTouch(View view, MotionEvent motionEvent) {

			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.onTouchEvent(motionEvent);
			return false;
		}
	}

	class ExamDetialAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ExamsDetial> list;
		/**
		 * Holds every holder created; one is added per inflated row, not per position.
		 */
		public List<HolderView> mHolderList = new ArrayList<HolderView>();
		int id_row_layout;

		public ExamDetialAdapter(Context context, int id_row_layout, List<ExamsDetial> list) {
			this.id_row_layout = id_row_layout;
			mInflater = LayoutInflater.from(context);
			this.list = list;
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
			HolderView holder = null;
			// A new row is inflated once and its holder is stored as the view's tag; a recycled
			// row reuses it, along with the header listener registered below.
			if (convertView == null) {
				synchronized (ExamDetialActivity.this) {
					convertView = mInflater.inflate(id_row_layout, null);
					holder = new HolderView();
					MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
					holder.tvCategory = (TextView) convertView.findViewById(R.id.textView1);
					holder.tvScore = (TextView) convertView.findViewById(R.id.textView2);
					holder.tvClassAverage = (TextView) convertView.findViewById(R.id.textView4);
					holder.tvClassHightest = (TextView) convertView.findViewById(R.id.textView5);
					holder.tvGradePointAverage = (TextView) convertView.findViewById(R.id.textView6);
					holder.tvGradeHightest = (TextView) convertView.findViewById(R.id.textView7);

					// Each inflated row adds one listener to the header scroll view, so scrolling
					// the header moves every row created so far.
					MyHScrollView headSrcrollView = (MyHScrollView) mHead.findViewById(R.id.horizontalScrollView1);
					headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));

					convertView.setTag(holder);
					mHolderList.add(holder);
				}
			} else {
				holder = (HolderView) convertView.getTag();
			}

			ExamsDetial ed = list.get(position);

			// Reset first because a recycled view still shows the previous row's values; a cell
			// stays "无" when its flag is false.
			holder.tvClassHightest.setText("无");
			holder.tvClassAverage.setText("无");
			holder.tvGradeHightest.setText("无");
			holder.tvGradePointAverage.setText("无");

			if (isClassHighestExist) {
				// Reading by position works because oprationScore made this list line up with
				// listExamDetials.
				ExamAverageScore classHigh = listClassHighest.get(position);
				holder.tvClassHightest.setText(classHigh.getScore());
			}
			if (isClassAverageScoreExist) {
				ExamAverageScore classEas = listClassAverageScore.get(position);
				holder.tvClassAverage.setText(classEas.getScore());
			}
			if (isGradeAverageScoreExist) {
				ExamAverageScore gradeEas = listGradeAverageScore.get(position);
				holder.tvGradePointAverage.setText(gradeEas.getScore());
			}
			if (isGradeHighestExist) {
				ExamAverageScore gradeHigh = listGradeHighest.get(position);
				holder.tvGradeHightest.setText(gradeHigh.getScore());
			}

			holder.tvCategory.setText(ed.getSubjectName());
			holder.tvScore.setText(ed.getScore());

			return convertView;
		}

		/**
		 * Caches the six text views that are found once per inflated row.
		 */
		class HolderView {
			private TextView tvCategory;
			private TextView tvScore;
			private TextView tvClassAverage;
			private TextView tvClassHightest;
			private TextView tvGradePointAverage;
			private TextView tvGradeHightest;
		}

		class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
				mScrollViewArg = scrollViewar;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Copies the header's new offset to the row; for example a header at x = 120
				// scrolls the row to x = 120.
				mScrollViewArg.smoothScrollTo(l, t);
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
