/*
 * Shows one package's delivery progress from the PackageInfo passed in the intent, as a status
 * line, an update time and a newest-first timeline. init builds the timeline in stage order. The
 * submitted entry is always present, and each later stage whose user field is non-empty is
 * inserted at the top and overwrites the status and update-time text. The adapter wraps the list
 * it is given, so the rows appear once init calls notifyDataSetChanged at the end.
 */
package com.prileLin.jxt;

import Helper.AppManager;
import Helper.TextHelper;

import Http.JsonModel.PackageInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackDetialActivity extends Activity {

	private PackageInfo pack;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack_detial);
		AppManager.getAppManager().addActivity(this);
		Intent intent = getIntent();
		// The PackageInfo extra must be present, since init reads its fields straight away.
		pack = intent.getParcelableExtra("PackageInfo");
		this.context = this;
		init();

	}

	private void init() {
		TextView txtStatus = (TextView) this.findViewById(R.id.pd_txtStatus);
		TextView txtSmeMo = (TextView) this.findViewById(R.id.pd_txtSmeMo);
		String description = "包裹描述：" + pack.getsMemo();
		txtSmeMo.setText(description);
		TextView txtSubmitDate = (TextView) this.findViewById(R.id.pd_txtSubmitDate);

		ListView lv = (ListView) this.findViewById(R.id.pd_listView);
		List<Map<String, String>> listStatus = new ArrayList<Map<String, String>>();
		// The adapter is set while the list is still empty; it shares listStatus, and the final
		// notifyDataSetChanged shows the filled rows.
		PackDetialAdapter adapter = new PackDetialAdapter(this.context, listStatus);
		lv.setAdapter(adapter);
		lv.setDivider(null);
		adapter.notifyDataSetChanged();

		// 包裹申请成功
		Map<String, String> map = new HashMap<String, String>();
		map.put("Status", "包裹申请提交完成");
		map.put("Date", pack.getiDate());
		listStatus.add(map);
		txtStatus.setText("包裹状态：已提交申请");
		String updateTime = "更新时间："+pack.getiDate();
		txtSubmitDate.setText(updateTime);
		// 门卫已接收
		if (!TextHelper.isNullOrEmpty(pack.getMWUSER())) {
			map = new HashMap<String, String>();
			map.put("Status", String.format("门卫：%s，确认收到包裹", pack.getMWUSER()));
			map.put("Date", pack.getMWDATE());
			listStatus.add(0, map);
			txtStatus.setText("包裹状态：门卫已接收");
			updateTime = "更新时间："+pack.getMWDATE();
			txtSubmitDate.setText(updateTime);
		}

		// 学生已领取
		if (!TextHelper.isNullOrEmpty(pack.getMW2USER())) {
			map = new HashMap<String, String>();
			map.put("Status",
					String.format("门卫：%s，确认学生已签收包裹", pack.getMW2USER()));
			map.put("Date", pack.getMW2DATE());
			listStatus.add(0, map);
			txtStatus.setText("包裹状态：学生已领取");
			updateTime = "更新时间："+pack.getMW2DATE();
			txtSubmitDate.setText(updateTime);
		}
		adapter.notifyDataSetChanged();
	}

	private class PackDetialAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Map<String, String>> list;

		public PackDetialAdapter(Context context, List<Map<String, String>> list) {
			this.list = list;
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
			// A new row is inflated on every call and convertView is not reused, so the tag check
			// always creates a fresh ViewHolder.
			View v = mInflater.inflate(R.layout.item_package_detail, null, false);
			Map<String, String> map = this.list.get(position);
			if (v.getTag() == null) {
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.txtDate = (TextView) v.findViewById(R.id.txtDate);
				viewHolder.txtStatus = (TextView) v.findViewById(R.id.txtStatus);
				v.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) v.getTag();
			viewHolder.txtStatus.setText(map.get("Status"));
			viewHolder.txtDate.setText(map.get("Date"));
			// Only the top row, the latest stage, gets topColor text; other rows keep the layout's
			// color.
			if (position == 0) {
				viewHolder.txtStatus.setTextColor(getResources().getColor(
						R.color.topColor));
			}
			return v;
		}

	}

	class ViewHolder {
		private TextView txtStatus;
		private TextView txtDate;
	}
}
