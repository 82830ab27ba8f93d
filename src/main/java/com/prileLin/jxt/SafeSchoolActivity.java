/*
 * Shows a student's attendance records for a chosen date range, merged with the student's leave
 * requests, in one list. School and student numbers come from the launching intent. init sets both
 * ends of the range to today, and refreshData starts a GetAttDetialTask for that range. The
 * GETATT_SUCCESS event handler refills listDetial, which the adapter reads directly. The two date
 * buttons open a picker whose result updates startDate or endDate and requests the data again. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.prileLin.jxt;

import SelvoRo.GetAttDetialTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.JP.HttpAttDetial;
import Http.JsonModel.AttAskForLeave;
import Http.JsonModel.AttDetial;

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
import java.util.List;
import java.util.Locale;

/******************************************
 * 学生考勤界面:进入“安全到校”时,展示的画面
 *******************************************/

public class SafeSchoolActivity extends Activity {

    /**
     * Rows the adapter displays. The same list instance is handed to SafeAdapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<AttDetial> listDetial;
    /**
     * Leave records from the last response; each one is also copied into listDetial as a display
     * row.
     */
    private List<AttAskForLeave> listAtt;
    private SafeAdapter adapter;
    /**
     * Range sent with the request, in the yyyy-MM-dd form that the picker click handler parses;
     * both ends start as today.
     */
    private String SchoolNO, StudentNO, startDate, endDate;
    private Context context;

    private Button btnStartDate, btnEndDate;
    /**
     * Resource id that tells updateDate which end of the range the picker result belongs to; the
     * button click handler sets it before the dialog opens.
     */
    private int clickDateTag = 0;
    /**
     * Picker fields, with month zero-based as in Calendar; the click handler writes them, and
     * onDateSet writes them again.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_school);
        AppManager.getAppManager().addActivity(this);

        context = this;

        // Registered before the first request starts, so its GETATT_SUCCESS event has a receiver.
        EventBus.getDefault().register(this);
        SchoolNO = getIntent().getStringExtra("SchoolNO");
        StudentNO = getIntent().getStringExtra("StudentNO");

        // init must run first, because refreshData needs startDate and endDate, and the event
        // handler needs the lists and adapter that init creates.
        init();
        refreshData();
    }

    /***************************
     * 初始化
     *****************************/
    private void init() {

        btnStartDate = (Button) findViewById(R.id.btn_safe_start);
        btnEndDate = (Button) findViewById(R.id.btn_safe_end);

        // Default value before any click; the click handler overwrites it each time a date button
        // is pressed.
        clickDateTag = R.id.btn_safe_start;
        startDate = TextHelper.getCurrentDate("Day");
        endDate = TextHelper.getCurrentDate("Day");

        btnStartDate.setText(startDate);
        btnStartDate.setOnClickListener(btnSelectDate);
        btnEndDate.setText(endDate);
        btnEndDate.setOnClickListener(btnSelectDate);


        listAtt = new ArrayList<>();
        listDetial = new ArrayList<>();

        ListView lv = (ListView) findViewById(R.id.listSafe);

        adapter = new SafeAdapter(context, listDetial);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /******************************
     * 返回时间变量值
     *
     * @return
     ********************************/
    private String getDateStr() {

        // Builds yyyy-MM-dd from year, month and day, padding each part to two digits. Month is
        // zero-based, so month 2 and day 7 become "03" and "07".
        String dayStr = day + "";
        String monthStr = (month + 1) + "";
        if (day < 10) {
            dayStr = "0" + day;
        }
        if (month + 1 < 10) {
            monthStr = "0" + (month + 1);
        }

        String dateStr = String.format("%d-%s-%s",
                year, monthStr, dayStr);

        return dateStr;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Without both identifiers no request is made, only a toast, and the list keeps whatever
        // it showed before.
        if (TextHelper.isNullOrEmpty(SchoolNO) || TextHelper.isNullOrEmpty(StudentNO)) {
            HttpHelper.showToast("学生信息缺失！请重新登录", context);
        } else {
            GetAttDetialTask getAttDetialTask = new GetAttDetialTask(context, SchoolNO, StudentNO, startDate, endDate);
            getAttDetialTask.execute();
        }
    }

    /******************************
     * EventBus利用消息总线进行消息传递
     *
     * @param event
     *********************************/
    public void onEventMainThread(EventBase event) {

        // Other messages on the bus are ignored; only GETATT_SUCCESS is read, and its object is
        // cast to HttpAttDetial.
        if (event.getMsg().equals("GETATT_SUCCESS")) {
            HttpAttDetial result = (HttpAttDetial) event.getObj();
            // Both lists are emptied in place, so the adapter's shared reference stays valid and
            // rows from an old range never mix with the new one.
            if (listDetial.size() > 0) {
                listDetial.clear();
            }
            if (listAtt.size() > 0) {
                listAtt.clear();
            }
            if (result.getListTable() != null && result.getListTable().size() > 0) {
                listDetial.addAll(result.getListTable());
            }

            // Leave records are appended after the attendance rows as synthetic AttDetial entries.
            // The time shows begin 至 end, the area shows 请假, and type "-1" makes the adapter
            // display the equipment-name field, which here holds the reason.
            if (result.getListTable1() != null && result.getListTable1().size() > 0) {
                listAtt.addAll(result.getListTable1());
                for (AttAskForLeave leave : listAtt) {
                    AttDetial att = new AttDetial();
                    att.setAttTime(leave.getBeginTime() + "至" + leave.getEndTime());
                    att.setAttType("-1");
                    att.setAreaName("请假");

                    String reason = "";
                    // ReasonType "0" adds the prefix 事假 and "1" adds 病假; any other value adds no
                    // prefix. The free-text reason follows directly, so type "1" with reason X
                    // gives 病假X.
                    if (leave.getReasonType().equals("0")) {
                        reason = "事假";
                    } else if (leave.getReasonType().equals("1")) {
                        reason = "病假";
                    }

                    reason += leave.getReason();

                    att.setAttEquipName(reason);
                    listDetial.add(att);
                }

            }

            // Leave rows are copied into listDetial, so an empty listDetial means the response
            // held neither kind of record.
            if (listDetial.size() <= 0 && listAtt.size() <= 0) {
                HttpHelper.showToast(getResources().getString(R.string.str_noData)
                        , context);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /*************************************
     * 获取操作时间的按钮:弹出时间选择框
     ***************************************/
    View.OnClickListener btnSelectDate = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The id of the pressed button decides which stored date the picker starts on.
            int tag = v.getId();
            String currentDate = "";

            switch (tag) {

                case R.id.btn_safe_start:
                    currentDate = startDate;
                    // Recorded so that updateDate writes the result to the start date; any other
                    // id sends the picked date to the end date.
                    clickDateTag = R.id.btn_test_start;
                    break;

                case R.id.btn_safe_end:
                    currentDate = endDate;
                    clickDateTag = R.id.btn_test_end;
                    break;
            }

            Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date();

            // If parsing fails, the stack trace is printed and date keeps the current time, so the
            // picker opens on today; the finally block shows the dialog either way.
            try {
                date = sdf.parse(currentDate);

            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                mycalendar.setTime(date);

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
     * 时间选好后，更改时间选择
     **********************************/
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        // 参数分别是此次的参数，分别是年，月和当前点击了确定按钮时日期
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {

            // Stores the picked values in the shared fields that getDateStr reads.
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;

            updateDate();
        }

        private void updateDate() {
            String dateStr = getDateStr();

            // Picking the date already shown returns early, so no duplicate request is sent.
            if (clickDateTag == R.id.btn_test_start) {
                if (btnStartDate.getText().toString().equals(dateStr)) {
                    return;
                }

                btnStartDate.setText(dateStr);
                startDate = dateStr;
            } else {
                if (btnEndDate.getText().toString().equals(dateStr)) {
                    return;
                }
                btnEndDate.setText(dateStr);
                endDate = dateStr;
            }

            // A change to either end reloads the whole range from the server.
            refreshData();
        }

    };

    /****************************
     * 考勤列表适配器
     ******************************/
    private class SafeAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<AttDetial> list;

        /**
         * Keeps the caller's list by reference; the activity changes that list and then calls
         * notifyDataSetChanged.
         */
        public SafeAdapter(Context context, List<AttDetial> listAtt) {
            this.list = listAtt;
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
            View view = mInflater.inflate(
                    R.layout.item_safe_school, null, false);
            AttDetial att = list.get(position);

            if (view.getTag() == null) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.txtDate = (TextView) view
                        .findViewById(R.id.txtsafeTitle);
                viewHolder.txtAddress = (TextView) view
                        .findViewById(R.id.txtSafePlace);
                viewHolder.txtStatus = (TextView) view
                        .findViewById(R.id.txtSafeStatus);

                view.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.txtDate.setText(att.getAttTime());
            viewHolder.txtAddress.setText(att.getAreaName());

            // Attendance codes map to labels: "0" is 未知, "1" is 出门 and "2" is 进门. "-1" marks a
            // leave row and shows its reason instead, and any other code is shown as the raw
            // string.
            String type = att.getAttType();

            if (type.equals("-1")) {
                type = att.getAttEquipName();

            } else if (type.equals("0")) {
                type = "未知";

            } else if (type.equals("1")) {
                // 出校
                type = "出门";

            } else if (type.equals("2")) {
                // 入校
                type = "进门";

            }

            viewHolder.txtStatus.setText(type);

            return view;
        }

        class ViewHolder {
            private TextView txtDate, txtAddress, txtStatus;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
