/*
 * Fetches map information for a school code from the standard server in the background and
 * delivers at most one MapInfo to subscribers. The request goes through
 * HttpRequestStandard.ExcuteContactUs, and the reply is checked against the STANDARD_RESULT
 * constants rather than the JP ones. onPostExecute dismisses the loading dialog first, then posts
 * GETMAPINF_SUCCESS or shows a toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestStandard;
import Http.JsonList.Standard.HttpMapInfo;
import Http.JsonModel.MapInfo;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetMapInfo extends AsyncTask<String, Integer, HttpMapInfo<MapInfo>> {

	LoadingDialog loadingDialog;
	Context context ;
	String schoolCode;
	
	public GetMapInfo(Context context , String schoolCode) {
		this.context = context;
		this.schoolCode = schoolCode;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(context,  context.getResources().getString(R.string.str_dataLoading), true);
		loadingDialog.show();
	}
	
	@Override
	protected HttpMapInfo<MapInfo> doInBackground(String... params) {
		HttpMapInfo<MapInfo> httpBase = null;
		try {
			httpBase = HttpRequestStandard.ExcuteContactUs(HttpHelper.getServerUrlStandard(context), schoolCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpBase;
	}

	@Override
	protected void onPostExecute(HttpMapInfo<MapInfo> result)
	{
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		
		if (result != null) {
			// A reply whose result field is null is handled like a missing reply, so the equals
			// calls below are never made on null.
			if (result.getResult() != null) {
				if (result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
					// Only the first map entry is posted. A null or empty list still posts the
					// event but with null data, so subscribers must handle null.
					EventBus.getDefault().post(new EventBase("GETMAPINF_SUCCESS",result.getMap() == null|| result.getMap().size() == 0?null : result.getMap().get(0)));
				} else if(result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_FALSE)&& !TextHelper.isNullOrEmpty(result.getMsg())){
					HttpHelper.showToast(result.getMsg(), context);
				}else {
					HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
				}
			}else {
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}
		} else {
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
		}	
		
	}
}
