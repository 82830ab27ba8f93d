/*
 * Lists the student's teachers, held as Subject records and sorted by the first pinyin letter of
 * each teacher's name, with a letter side bar for jumping and a search box for filtering. If a
 * TeacherID extra is given, that teacher's subjects from SubjectDao are shown; otherwise all
 * subjects stored on the student are shown. If none are stored, GetStudentInfo is started, and
 * onEventMainThread loads the list from the store on GETSTUDENTINFO_SUCCESS. clearCopy fills
 * SourceDateList with one entry per teacher, LoadData sets sort letters and installs a new
 * adapter, and filterData passes a sorted selection to that adapter.
 */
package com.prileLin.jxt;

import SelvoRo.GetStudentInfo;

import Control.ClearEditText;
import Control.SideBar;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.ChineseToEnglish;
import Helper.HttpHelper;
import Helper.PinyinComparator;
import Helper.TextHelper;

import Model.Student;
import Model.StudentDao;
import Model.Subject;
import Model.SubjectDao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactTeacherActivity extends Activity {

	private Context context;
	private ListView lvTeacher;
	private ContactTeacherAdapter adapter;
	private PinyinComparator pinyinComparator;
	private StudentDao stuDao;
	private List<Subject> SourceDateList;
	private Student user;
	private String teacherId;
	private SubjectDao subDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_teacher);
		AppManager.getAppManager().addActivity(this);
		EventBus.getDefault().register(this);
		context = this;
		teacherId = getIntent().getStringExtra("TeacherID");
		initData();
	}

	private void initData() {
		stuDao = new StudentDao(this);
		user = stuDao.getStudent();
		pinyinComparator = new PinyinComparator();

		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		TextView dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvTeacher.setSelection(position);
				}
			}
		});

		lvTeacher = (ListView) findViewById(R.id.listTeacher);

		ClearEditText mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Refilters on every change to the box text.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		SourceDateList = new ArrayList<Subject>();
		// Until the subjects are loaded the list holds an empty adapter, so the side bar and the
		// filter box have one to work on from the start.
		adapter = new ContactTeacherAdapter(context, SourceDateList);
		lvTeacher.setAdapter(adapter);
		if (!TextHelper.isNullOrEmpty(teacherId)) {
			subDao = new SubjectDao(context);
			List<Subject> list = subDao.getSubjectById(teacherId);
			if (list == null || list.size() <= 0) {
				GetStudentInfo getStudentInfoTask = new GetStudentInfo(context,
						user.getSchoolCode(), user.getStudentNumber());
				getStudentInfoTask.execute(new String[0]);
			} else {
				clearCopy(list);
				LoadData();
			}
		} else {
			if (user.getListSubjects() == null
					|| user.getListSubjects().size() <= 0) {
				GetStudentInfo getStudentInfoTask = new GetStudentInfo(context,
						user.getSchoolCode(), user.getStudentNumber());
				getStudentInfoTask.execute(new String[0]);
			} else {
				clearCopy(user.getListSubjects());
				LoadData();
			}
		}
	}

	/**
	 * Replaces SourceDateList with the entries of list, keeping only the first one for each
	 * TeacherID: (T1,math), (T1,physics), (T2,art) leave T1's math and T2's art.
	 */
	private void clearCopy(List<Subject> list) {
		int count = list.size();
		if (SourceDateList.size() > 0) // 先清空
			SourceDateList.clear();
		for (int i = 0; i < count; i++) {
			boolean isExist = false;
			Subject sub = list.get(i);
			for (Subject s : SourceDateList) {
				if (s == null) {
					SourceDateList.add(sub);
				}
				if (s.getTeacherID().equals(sub.getTeacherID())) {
					isExist = true;
					break;
				}
			}
			if (!isExist)
				SourceDateList.add(sub);
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Empty text shows all of SourceDateList, sorted in place; otherwise it keeps teachers
		// whose upper-cased name contains the text or whose sort letter starts with it, so sort
		// letters from LoadData must already be set.
		List<Subject> filterDateList = new ArrayList<Subject>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			String s = filterStr.toUpperCase();
			for (Subject sortModel : SourceDateList) {
				String name = sortModel.getTeacherName().toUpperCase();
				if (name.indexOf(s) != -1
						|| sortModel.getSortLetters().toUpperCase()
								.startsWith(s)) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * Sets each subject's sort letter to the upper-cased first pinyin initial of the teacher name,
	 * or # when that is not A to Z, then sorts the list and installs a new adapter over
	 * SourceDateList.
	 */
	private void LoadData() {

		for (Subject sub : SourceDateList) {
			String sortString = ChineseToEnglish
					.getPinYinHeadChar(sub.getTeacherName()).substring(0, 1)
					.toUpperCase();
			sub.setSortLetters(sortString);
			if (sortString.matches("[A-Z]")) {// 判断获取到的字母是否字母并且大写，不是则显示为“#”
				sub.setSortLetters(sortString.toUpperCase());
			} else {
				sub.setSortLetters("#");
			}
		}
		// 根据a-z进行排序
		Collections.sort(SourceDateList, pinyinComparator);

		adapter = new ContactTeacherAdapter(context, SourceDateList);
		lvTeacher.setAdapter(adapter);
		lvTeacher.setDivider(null);
	}

	public void onEventMainThread(EventBase event) {
		String msg = event.getMsg();
		if (msg.equals("GETSTUDENTINFO_SUCCESS")) {
			// The student is read again from StudentDao, so the subject list comes from the store
			// as it stands after the task.
			user = stuDao.getStudent();
			List<Subject> list = user.getListSubjects();
			if (list != null && list.size() > 0) {
				if (!TextHelper.isNullOrEmpty(teacherId)) {
					// With a TeacherID, that teacher's subjects are used; if the store has none,
					// all of the student's subjects are shown.
					list = subDao.getSubjectById(teacherId);
					if (list == null || list.size() <= 0)
						list = new ArrayList<Subject>(user.getListSubjects());
				}
				clearCopy(list);
				LoadData();
			} else
				HttpHelper.showToast(
						context.getResources().getString(
								R.string.str_dataLoadAll), this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so that later events no longer reach this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
