/*
 * Shows one day of a student's class timetable, one row per period, and opens the teacher contact
 * screen when a period is tapped. onCreate loads the current student from StudentDao and starts a
 * GetLessonTask. The GETLESSON_SUCCESS event handler stores the per-section period counts, the
 * period labels and the lesson rows. refreshData then takes, for the weekday held in week, each
 * row's subject and teacher id into two parallel lists that the adapter and the item click read by
 * the same position. Picking another date only recomputes week and reruns refreshData on the rows
 * already loaded.
 */
package com.prileLin.jxt;

import SelvoRo.GetLessonTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.JP.HttpLesson;
import Http.JsonModel.Lesson;

import Model.Student;
import Model.StudentDao;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/******************************************
 * 学生课程界面:进入“日课表”时,展示的画面
 *******************************************/

@SuppressWarnings("unchecked")
public class ScheduleActivity extends Activity {

    /**
     * Teacher ids kept in step with listSch, one per displayed row; the item click reads this list
     * by position.
     */
    private List<String> listTeacherId;
    /**
     * Lesson rows from the last response; refreshData filters these rows and never requests new
     * ones.
     */
    private List<Lesson> listLesson;
    /**
     * Subject names for the chosen weekday; shared by reference with ScheduleAdapter.
     */
    private ArrayList<String> listSch;
    private ScheduleAdapter adapter;
    private Button btnDate;
    /**
     * Period counts per section, parsed from the response; each one stays 0 until a response
     * supplies it.
     */
    private int lessonSM, lessonAM, lessonPM, lessonNight;
    /**
     * Period labels split from a comma-separated response field; the adapter takes the label for
     * row n from index n.
     */
    private String[] lessonNames;
    private Context context;
    // 年、月、日、星期
    private int year, month, day, week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        context = this;
        AppManager.getAppManager().addActivity(this);
        // Registered before the task starts, so GETLESSON_SUCCESS has a receiver.
        EventBus.getDefault().register(this);

        // 获取当前学生
        StudentDao stuDao = new StudentDao(context);
        // The stored student supplies the class id, student id and school code for the lesson
        // request below; the request's first argument is the fixed string "0".
        Student stu = stuDao.getStudent();
        // init runs before the request, so the lists, adapter and week exist when the result event
        // arrives.
        init();

        // 网络访问连接
        GetLessonTask getLessonTask = new GetLessonTask(context, "0", stu.getClassID(),
                stu.getStudentID(), stu.getSchoolCode());
        getLessonTask.execute();
    }

    /*********************
     * 初始化
     **************************/
    private void init() {

        LinearLayout techLayout = (LinearLayout) findViewById(R.id.techLayout);
        // Tapping the teacher area opens the contact screen without passing a teacher id.
        techLayout.setOnClickListener(btnClick);
        btnDate = (Button) findViewById(R.id.btn_sch_date);
        // btnSelectDate later reads characters 1 to 10 of this text as yyyy-MM-dd, skipping the
        // leading tab, so the date must stay right after that tab.
        String dateStr = "\t" + TextHelper.getCurrentDate("Day") + "\t星期"
                + TextHelper.getWeek(TextHelper.getCurrentDate("Day")) + "\t\t";

        btnDate.setText(dateStr);
        btnDate.setOnClickListener(btnSelectDate);

        ListView lv = (ListView) findViewById(R.id.listSch);
        listSch = new ArrayList<>();
        listTeacherId = new ArrayList<>();

        adapter = new ScheduleAdapter(context, listSch);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with a null or empty teacher id do nothing when tapped; otherwise the id is
                // passed as the TeacherID extra.
                String teacherId = listTeacherId.get(position);
                if (!TextHelper.isNullOrEmpty(teacherId)) {
                    Intent itt = new Intent();
                    itt.setClass(context, ContactTeacherActivity.class);
                    itt.putExtra("TeacherID", teacherId);
                    startActivity(itt);
                }
            }
        });
        adapter.notifyDataSetChanged();

        // Maps the weekday character to 1 (一) through 7 (天). An unmatched value leaves week
        // unchanged, 0 at start, and refreshData then adds no rows.
        String strWeek = TextHelper.getWeek(TextHelper.getCurrentDate("Day"));
        if (strWeek.equals("天")) {
            week = 7;
        } else if (strWeek.equals("六")) {
            week = 6;
        } else if (strWeek.equals("五")) {
            week = 5;
        } else if (strWeek.equals("四")) {
            week = 4;
        } else if (strWeek.equals("三")) {
            week = 3;
        } else if (strWeek.equals("二")) {
            week = 2;
        } else if (strWeek.equals("一")) {
            week = 1;
        }
    }

    /******************************
     * EventBus利用消息总线进行消息传递
     *
     * @param event
     *********************************/
    public void onEventMainThread(EventBase event) {
        // Only GETLESSON_SUCCESS is handled; its object is cast to an HttpLesson of Lesson rows.
        if (event.getMsg().equals("GETLESSON_SUCCESS")) {
            HttpLesson<Lesson> result = (HttpLesson<Lesson>) event.getObj();
            String lessAM = result.getLEESSONCNT1();
            String lessPM = result.getLEESSONCNT2();
            String lessNight = result.getLEESSONCNT3();
            String lessSM = result.getLEESSONCNT4();
            String lessName = result.getLessonNames();

            // Each count is parsed only when present, so a missing one keeps its value from the
            // previous response, or 0.
            if (!TextHelper.isNullOrEmpty(lessAM)) {
                lessonAM = Integer.parseInt(lessAM);
            }
            if (!TextHelper.isNullOrEmpty(lessPM)) {
                lessonPM = Integer.parseInt(lessPM);
            }
            if (!TextHelper.isNullOrEmpty(lessNight)) {
                lessonNight = Integer.parseInt(lessNight);
            }
            if (!TextHelper.isNullOrEmpty(lessSM)) {
                lessonSM = Integer.parseInt(lessSM);
            }
            // The names field must contain a comma. Otherwise the rows are not loaded and an error
            // dialog is shown, leaving the previous list in place.
            if (!TextHelper.isNullOrEmpty(lessName) && lessName.contains(",")) {
                lessonNames = lessName.split(",");

                // GetLessonTask返回的课程表信息列表
                List<Lesson> list = result.getListTable();

                // Cleared together so that listSch and listTeacherId keep the same length.
                if (listSch != null && listSch.size() > 0) {
                    listSch.clear();
                    listTeacherId.clear();
                }

                // A fresh list replaces any earlier rows before refreshData filters them.
                listLesson = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    listLesson.addAll(list);
                    refreshData();
                } else {
                    HttpHelper.showToast("没有课程表数据~", context);
                }
            } else {
                TextHelper.AlertMessage(context,
                        "课程表接口出错，请联系技术支持人员~");
            }
            // The adapter is notified in every branch, including the error branch where listSch is
            // left unchanged.
            adapter.notifyDataSetChanged();
        }
    }

    /******************************
     * 刷新数据
     *********************************/
    private void refreshData() {
        // The limit works out to AM + PM + night + 4, because lessonSM cancels against (4 -
        // lessonSM). With counts 4, 3 and 2 and any lessonSM, it is 4 + 3 + 2 + 4 = 13 rows.
        int lessCount = lessonAM + lessonPM + lessonNight + lessonSM + (4 - lessonSM);
        if (listSch != null && listSch.size() > 0) {
            listSch.clear();
            listTeacherId.clear();
        }

        // When fewer rows arrived than the limit all of them are walked; otherwise the loop stops
        // at lessCount.
        int count = listLesson == null ? 0 : listLesson.size();
        if (count == 0) {
            HttpHelper.showToast("没有课程表数据~", context);
        }

        // 最多显示lessCount条
        if (count >= lessCount) {
            count = lessCount;
        }

        for (int i = 0; i < count; i++) {
            Lesson lesson = listLesson.get(i);
            // Rows whose SEQ contains a dash are kept only while their index is below lessonSM, so
            // with lessonSM 2 only dash rows at index 0 and 1 appear. Rows without a dash are kept
            // whenever week matches a day.
            if (lesson.getSEQ().contains("-")) {
                if (i <= lessonSM - 1) {
                    // For day n of the week, the SBn subject and TIDn teacher id are added as a
                    // pair, so both lists stay aligned by position.
                    if (week == 1) {
                        listSch.add(lesson.getSB1());
                        listTeacherId.add(lesson.getTID1());
                    } else if (week == 2) {
                        listSch.add(lesson.getSB2());
                        listTeacherId.add(lesson.getTID2());
                    } else if (week == 3) {
                        listSch.add(lesson.getSB3());
                        listTeacherId.add(lesson.getTID3());
                    } else if (week == 4) {
                        listSch.add(lesson.getSB4());
                        listTeacherId.add(lesson.getTID4());
                    } else if (week == 5) {
                        listSch.add(lesson.getSB5());
                        listTeacherId.add(lesson.getTID5());
                    } else if (week == 6) {
                        listSch.add(lesson.getSB6());
                        listTeacherId.add(lesson.getTID6());
                    } else if (week == 7) {
                        listSch.add(lesson.getSB7());
                        listTeacherId.add(lesson.getTID7());
                    }
                }
            } else {
                if (week == 1) {
                    listSch.add(lesson.getSB1());
                    listTeacherId.add(lesson.getTID1());
                } else if (week == 2) {
                    listSch.add(lesson.getSB2());
                    listTeacherId.add(lesson.getTID2());

                } else if (week == 3) {
                    listSch.add(lesson.getSB3());
                    listTeacherId.add(lesson.getTID3());
                } else if (week == 4) {
                    listSch.add(lesson.getSB4());
                    listTeacherId.add(lesson.getTID4());

                } else if (week == 5) {
                    listSch.add(lesson.getSB5());
                    listTeacherId.add(lesson.getTID5());
                } else if (week == 6) {
                    listSch.add(lesson.getSB6());
                    listTeacherId.add(lesson.getTID6());

                } else if (week == 7) {
                    listSch.add(lesson.getSB7());
                    listTeacherId.add(lesson.getTID7());
                }
            }
        }
        // Notifies even when nothing was added, so a cleared list shows as empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * 数字1-7转为中文数字
     */
    private String getStringNum(int num) {
        String str = "";
        // Any value outside 1 to 7 returns an empty string.
        switch (num) {
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;
            case 6:
                str = "六";
                break;
            case 7:
                str = "七";
                break;
        }

        return str;
    }

    /**
     * 点击事件:点击联系老师
     */
    View.OnClickListener btnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // No extra is added here, unlike the row click, which passes TeacherID.
            Intent itt = new Intent();
            itt.setClass(context, ContactTeacherActivity.class);
            startActivity(itt);
        }
    };

    /*************************************
     * 获取操作时间的按钮:弹出时间选择框
     ***************************************/
    View.OnClickListener btnSelectDate = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // btnDate Text截取，使其内的内容刚好为YYYY-MM-DD
            String currentDate = btnDate.getText().toString().substring(1, 11);

            Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date();

            // A failed parse prints the stack trace and keeps the current time; the finally block
            // opens the picker in both cases.
            try {
                // 把字符串格式yyyy-MM-dd的日期转换为Date类型
                date = sdf.parse(currentDate);

            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                mycalendar.setTime(date);

                // Sets the shared fields the dialog starts from; onDateSet overwrites them when
                // the user confirms.
                year = mycalendar.get(Calendar.YEAR);
                month = mycalendar.get(Calendar.MONTH);
                day = mycalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(
                        context, Datelistener, year, month, day);
                dpd.show();
            }

        }
    };

    /*********************************
     * 时间选好后，更改显示
     **********************************/
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        // 参数分别是此次的参数，分别是年，月和当前点击了确定按钮时日期
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {

            // Stores the chosen values; updateDate derives both the weekday and the button label
            // from them.
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;

            updateDate();
        }

        private void updateDate() {
            // Month is passed as month + 1 because the picker is zero-based, and it is not
            // zero-padded here, unlike the button text built below.
            String strWeek = TextHelper.getWeek(year + "-" + (month + 1)
                    + "-" + day);
            if (strWeek.equals("天")) {
                week = 7;

            } else if (strWeek.equals("六")) {
                week = 6;

            } else if (strWeek.equals("五")) {
                week = 5;

            } else if (strWeek.equals("四")) {
                week = 4;

            } else if (strWeek.equals("三")) {
                week = 3;

            } else if (strWeek.equals("二")) {
                week = 2;

            } else if (strWeek.equals("一")) {
                week = 1;
            }

            // Pads month and day to two digits so the button keeps a 10-character date after its
            // leading tab; month 2 and day 7 become 03 and 07.
            String dayStr = day + "";
            String monthStr = (month + 1) + "";
            if (day < 10) {
                dayStr = "0" + day;
            }
            if (month + 1 < 10) {
                monthStr = "0" + (month + 1);
            }

            String dateStr = "\t" + year + "-" + monthStr + "-" + dayStr
                    + "\t星期" + strWeek + "\t\t";
            btnDate.setText(dateStr);

            // Only re-filters the rows already loaded for the new weekday; no network request is
            // made.
            refreshData();
        }

    };

    /**
     * 上课时间Holder
     */
    static class ViewHolder {
        /**
         * Views for one row: the subject name and the period label.
         */
        public TextView txtSubName, txtNumber;
    }

    /****************************
     * 日程表适配器
     ******************************/
    private class ScheduleAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<String> list;

        /**
         * Keeps listSch by reference; the activity refills it and then calls notifyDataSetChanged.
         */
        public ScheduleAdapter(Context context, ArrayList<String> strList) {
            this.list = strList;
            this.mInflater = LayoutInflater.from(context);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call; convertView is not used.
            View view = mInflater.inflate(R.layout.item_sch, null, false);
            String subName = list.get(position);

            if (view.getTag() == null) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.txtSubName = (TextView) view
                        .findViewById(R.id.ed_txtSubName);
                viewHolder.txtNumber = (TextView) view
                        .findViewById(R.id.ed_txtNumber);
                view.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // The period label comes from the same index as the row, so labels and rows line up by
            // position.
            String strNum = lessonNames[position];

            viewHolder.txtNumber.setText(strNum);
            viewHolder.txtSubName.setVisibility(View.VISIBLE);
            viewHolder.txtSubName.setText(subName);

            return view;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
