/*
 * Lists a student's parcels between a start and an end date, loading them with GetBagInfoTask for
 * the school and student numbers passed in the intent. Tapping either date button opens a date
 * picker set to that button's current date; picking a date updates the button text and stored
 * date, then reloads. Results arrive as an EventBus message that refills listPackages and redraws
 * the adapter, which shows each parcel's latest status; tapping a row opens PackDetialActivity for
 * that parcel.
 */
package com.prileLin.jxt;

import SelvoRo.GetBagInfoTask;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.JP.HttpBaseJPList;
import Http.JsonModel.PackageInfo;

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
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StuPackSeachActivity extends Activity {

	private String SchoolNO;
	private String StudentNO;
	private List<PackageInfo> listPackages;
	private StuPackSeachAdapter adapter;
	private Button btnStart;
	private Button btnEnd;
	private Context context;
	private String startDate;
	private String endDate;
	/**
	 * Remembers which button opened the picker, so updateDate knows whether to change the start or
	 * the end date.
	 */
	private int clickDateTag=0;
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_pack_seach);
		AppManager.getAppManager().addActivity(this);
		context=this;
		
		//注册到事件
		EventBus.getDefault().register(this);
		
		// Both numbers come from the launching intent and are passed unchanged to every query.
		SchoolNO=this.getIntent().getStringExtra("SchoolNO");	
		StudentNO=this.getIntent().getStringExtra("StudentNO");
		
		init();
		
		RefreshData();
	}
	
	private void init() {
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.ps_listView);	
		// Pull-to-refresh is turned off; reloads happen only when a date is picked.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// Row positions run one ahead of listPackages, so the data index is position minus
				// one.
				PackageInfo pack=listPackages.get(position-1);
				Intent itt=new Intent();
				itt.setClass(context, PackDetialActivity.class);
				itt.putExtra("PackageInfo", pack);
				startActivity(itt);
			}
		});
		
		// The adapter holds this same list object, so the event handler clears and refills it in
		// place rather than replacing it.
		listPackages = new ArrayList<PackageInfo>();
		adapter=new StuPackSeachAdapter(context, listPackages);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();	
		
		btnStart=(Button)findViewById(R.id.btn_ps_start);
		btnEnd=(Button)findViewById(R.id.btn_ps_end);
		
		this.clickDateTag = R.id.btn_ps_start;
		// Both ends start at the current date, so the first load covers a single day.
		this.startDate = TextHelper.getCurrentDate("Day");
		this.endDate = TextHelper.getCurrentDate("Day");
		
		btnStart.setText(this.startDate);
        btnStart.setTag(R.id.btn_ps_start);
        btnStart.setOnClickListener(btnSelectDate);  
        
        btnEnd.setText(this.endDate);
        btnEnd.setTag(R.id.btn_leave_end);
        btnEnd.setOnClickListener(btnSelectDate);  
	}
	
	private void RefreshData(){
		// The query runs asynchronously; its rows come back through onEventMainThread.
		GetBagInfoTask getBagInfoTask=new GetBagInfoTask(context,startDate, endDate, SchoolNO, StudentNO);
		getBagInfoTask.execute();
	}
	
	View.OnClickListener btnSelectDate = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			// Chooses by view id; an id matching neither case leaves currentDate empty, which
			// fails to parse and falls back to today, and clickDateTag keeps its old value.
			int tag = v.getId();
			String currentDate = "";
			switch (tag) 
			{
				case R.id.btn_ps_start: 
				{
					currentDate = startDate;
					clickDateTag = R.id.btn_ps_start;
					break;
				}
				case R.id.btn_ps_end: 
				{
					currentDate = endDate;
					clickDateTag = R.id.btn_ps_end;
					break;
				}
			}
			
			Calendar mycalendar = Calendar.getInstance(Locale.CHINA); 
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	        Date date = new Date();
	        try {
				date = sdf.parse(currentDate);
			}
	        catch (ParseException e) {
				e.printStackTrace();				
				date = new Date();	
			}
	        finally{
	        	// Runs after either branch, so the picker opens on the parsed date or on today.
	        	mycalendar.setTime(date); 
		        year = mycalendar.get(Calendar.YEAR); 
		        // Calendar months count from zero, which is also what DatePickerDialog expects.
		        month = mycalendar.get(Calendar.MONTH); 
		        day = mycalendar.get(Calendar.DAY_OF_MONTH); 
		        DatePickerDialog dpd = new DatePickerDialog(context,
		                Datelistener, year, month, day); 
		        dpd.show(); 
	        }
		}
    };
    
    // 时间选择器对话框设置  
    private  DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {  
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,  
                int dayOfMonth) {  
            year = myyear;
            month=monthOfYear;
            day=dayOfMonth;
            updateDate();  
        }  
  
        // 选定日期后，更新日期显示并刷新数据
        private void updateDate() {
            // Adds one to the zero-based month and does not pad; monthOfYear 2 and day 5 give
            // year-3-5, which the yyyy-MM-dd parser still reads back.
            String dateStr=year+"-"+(month+1)+"-"+day;
			if(clickDateTag==R.id.btn_ps_start)
			{
				btnStart.setText(dateStr);
				startDate=dateStr; 
			}
			else {
				btnEnd.setText(dateStr);
				endDate=dateStr; 
			}
			
			// Every date pick reloads the list, even though only one end changed.
			RefreshData();
        }
    };
	
	/** 处理EventBus发布的各种实体对象 */
	public void onEventMainThread(EventBase event) 
	{
		String msg = event.getMsg();
		
		if(msg.equals("GETBAGINFO_SUCCESS"))
		{
			Object obj=event.getObj();
			@SuppressWarnings({ "unchecked", "rawtypes" })
			HttpBaseJPList<PackageInfo> result=(HttpBaseJPList)obj;
			List<PackageInfo>list=result.getListTable();
			
			// Old rows are cleared first, so a null or empty result shows an empty list.
			listPackages.clear();
			if (list != null && list.size() > 0) {
				listPackages.addAll(list);
			}
			
			adapter.notifyDataSetChanged();
				
			HttpHelper.showToast("包裹信息已经加载完毕！", context);
		}	
	}
	
	class StuPackSeachAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<PackageInfo> list;

		public StuPackSeachAdapter(Context context, List<PackageInfo> coll) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call, so its tag starts null and the holder below is
			// built fresh each time.
			View view = mInflater.inflate(R.layout.item_stupack_list, null, false);
						
			PackageInfo leave = list.get(position);	
			
			if (view.getTag() == null) {
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.txtDate=(TextView)view.findViewById(R.id.sp_txtDate);
				viewHolder.txtSMemo=(TextView)view.findViewById(R.id.sp_txtSmemo);
				viewHolder.txtStatus=(TextView)view.findViewById(R.id.sp_txtStatus);
				view.setTag(viewHolder);
			}
				
			final ViewHolder viewHolder = (ViewHolder) view.getTag();
			
			viewHolder.txtDate.setText(leave.getiDate());
			viewHolder.txtSMemo.setText(leave.getsMemo());
			
			// Status begins at the submitted stage; a gate user name moves it to received and
			// shows MWDATE, then a second-stage user name moves it to collected with MW2DATE, so
			// the later stage wins when both are set.
			viewHolder.txtStatus.setText("申请已提交");
			
			if(!TextHelper.isNullOrEmpty(leave.getMWUSER())){
				viewHolder.txtStatus.setText("门卫已接收");
				viewHolder.txtDate.setText(leave.getMWDATE());
			}
			if(!TextHelper.isNullOrEmpty(leave.getMW2USER())){
				viewHolder.txtStatus.setText("学生已领取");
				viewHolder.txtDate.setText(leave.getMW2DATE());
			}
			return view;
		}

		public final class ViewHolder {
			public TextView txtDate;
			public TextView txtStatus;
			public TextView txtSMemo;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
