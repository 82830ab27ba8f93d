/*
 * Shows a school's location on a Baidu map together with its contact phone and address. onCreate
 * initialises the map SDK before inflating the layout that holds the MapView, then registers with
 * EventBus and starts a GetMapInfo task for the school code passed in the intent. The result
 * arrives through onEventMainThread as a "GETMAPINF_SUCCESS" event. The activity forwards its
 * pause, resume and destroy calls to the MapView, and onDestroy drops the EventBus registration.
 */
package com.prileLin.jxt;

import SelvoRo.GetMapInfo;

import EventBus.EventBase;

import Helper.AppManager;

import Http.JsonModel.MapInfo;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import de.greenrobot.event.EventBus;

public class ContactUsActivity extends Activity {

	private MapView mMapView;
	private TextView txtPhoneNum;
	private BaiduMap mBaiduMap;
	private TextView txtAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// SDKInitializer has to run before setContentView because the layout contains a
			// MapView.
			SDKInitializer.initialize(getApplicationContext());
			setContentView(R.layout.activity_contact_us);
			AppManager.getAppManager().addActivity(this);
			EventBus.getDefault().register(this);
			this.mMapView = (MapView) findViewById(R.id.bmapsView);
			this.mBaiduMap = mMapView.getMap();

			initView();
			String schoolCode = getIntent().getStringExtra("SchoolCode");
			GetMapInfo getMapInfoTask = new GetMapInfo(ContactUsActivity.this,
					schoolCode);
			getMapInfoTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		this.txtPhoneNum = (TextView) this.findViewById(R.id.txtNum);
		// getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without a
		// second scaling.
		this.txtPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.home_btn_title));
		this.txtPhoneNum.setTextColor(getResources()
				.getColor(R.color.black));

		this.txtAddress = (TextView) this.findViewById(R.id.txtAddress);
		this.txtAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.home_btn_title));
		this.txtAddress.setTextColor(getResources()
				.getColor(R.color.black));
	}

	/**
	 * Handles only "GETMAPINF_SUCCESS". A null payload means no location, so only the phone label
	 * gets the no-location string and the map stays as it is. Otherwise the MapInfo latitude and
	 * longitude strings are parsed to doubles, and non-numeric text throws NumberFormatException.
	 * A marker is then placed, the labels are filled, and the camera animates to the point.
	 */
	public void onEventMainThread(EventBase event) {

		if (event.getMsg().equals("GETMAPINF_SUCCESS")) {
			Object obj = event.getObj();
			if(obj==null){
				txtPhoneNum.setText(getResources().getString(R.string.string_NoLocationInfo));
			}else{
				MapInfo mi = (MapInfo) obj;
				
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_marka);

				LatLng point = new LatLng(Double.parseDouble(mi.getLat()),
						Double.parseDouble(mi.getLong()));

				OverlayOptions option = new MarkerOptions().position(point).icon(
						bitmap);
				this.mBaiduMap.addOverlay(option);

				this.txtPhoneNum.setText(String.format("联系电话:%s", mi.getContactUs()));
				this.txtAddress.setText(String.format("地址：%s", mi.getAddressName()));

				// Zooms to two levels below the map's maximum; with a maximum of 21, the view
				// settles at level 19.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point,
						this.mBaiduMap.getMaxZoomLevel() - 2);
				this.mBaiduMap.animateMapStatus(u);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView has to follow the activity lifecycle, so each of these callbacks is passed
		// through.
		this.mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map and unregisters so the bus stops delivering events to this finished
		// activity.
		this.mMapView.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
