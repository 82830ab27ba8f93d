/*
 * Fetches the full school list from the base server, needing no parameter besides the context, and
 * reports the outcome through EventBus. On success, GETSCHOOLLIST_SUCCESS carries the reply. On
 * failure a toast appears and GETSCHOOLLIST_FIELD is posted without data.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequest;
import Http.JsonList.Base.HttpBaseList;
import Http.JsonModel.SchoolInfo;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetSchoolListTask extends
		AsyncTask<String, Integer, HttpBaseList<SchoolInfo>> {

	LoadingDialog loadingDialog;
	Context context; 
	
    public GetSchoolListTask(Context context){
    	this.context = context;
    }
    
	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(context, context.getResources()
				.getString(R.string.str_dataLoading), true);
		// Unlike the other tasks, the dialog's cancelable setting is forced to false here, and
		// this is done before show so it is in place when the dialog appears.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	protected HttpBaseList<SchoolInfo> doInBackground(String... params) {

		HttpBaseList<SchoolInfo> httpBase = null;
		try {
			httpBase = HttpRequest.ExecuteGetSchoolList(HttpHelper.getServerUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpBase;
	}

	@Override
	protected void onPostExecute(HttpBaseList<SchoolInfo> result) {
		super.onPostExecute(result);

		loadingDialog.dismiss();

		if (result != null
				&& result.getResult().equals(HttpRequest.FLAG_RESULT_TRUE)) {
			EventBus.getDefault().post(
					new EventBase("GETSCHOOLLIST_SUCCESS", result));
		} else {
			if (result != null
					&& result.getResult()
							.equals(HttpRequest.FLAG_RESULT_FALSE)
					&& !TextHelper.isNullOrEmpty(result.getMessage())) {
				HttpHelper.showToast(result.getMessage(), context);
			} else {
				HttpHelper.showToast(context.getResources().getString(
						R.string.str_wiFiError), context);
			}

			// Subscribers must listen for the event name exactly as spelled here,
			// GETSCHOOLLIST_FIELD, to learn of a failure.
			EventBus.getDefault()
					.post(new EventBase("GETSCHOOLLIST_FIELD"));
		}

	}

}
