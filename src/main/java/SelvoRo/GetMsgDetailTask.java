/*
 * Loads one page of ReceiveMessage entries for a ReceiveUserId and a userId from the base server
 * in the background. The paging values are strings, passed straight to
 * HttpRequest.ExcuteGetAppDetailS together with both ids. onPostExecute dismisses the loading
 * dialog, then posts GETMSGDETIAL_SUCCESS with the reply. On failure it shows a toast and posts
 * GETMSGDETIAL_ERROR, so subscribers hear about failures as well as successes.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequest;
import Http.JsonList.Base.HttpBaseList;

import Model.ReceiveMessage;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetMsgDetailTask extends AsyncTask<String, Integer, HttpBaseList<ReceiveMessage>> {


	LoadingDialog loadingDialog;
	Context context;
	
	String ReceiveUserId;
	String pageIndex;
	String pageSize;
	String userId;
	public GetMsgDetailTask(Context context,String ReceiveUserId, String pageIndex, String pageSize,String userId) {
		this.context = context;
		
		this.ReceiveUserId = ReceiveUserId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.userId = userId;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(context,  context.getResources().getString(R.string.str_dataLoading), true);
		loadingDialog.show();
		
	}

	@Override
	protected HttpBaseList<ReceiveMessage> doInBackground(String... params) {
		
		HttpBaseList<ReceiveMessage> httpBase = null;
		try {
			// The arguments go in the order pageIndex, pageSize, ReceiveUserId, userId, while the
			// constructor takes ReceiveUserId first.
			httpBase = HttpRequest.ExcuteGetAppDetailS(HttpHelper.getServerUrl(context), pageIndex, pageSize, ReceiveUserId, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpBase;
		
	}

	@Override
	protected void onPostExecute(HttpBaseList<ReceiveMessage> result) {
		super.onPostExecute(result);

		loadingDialog.dismiss();
		
		// The null check comes first, so getResult is only called on a real reply. The server's
		// message is shown only when the result is FLAG_RESULT_FALSE and the message is not empty.
		if (result != null && result.getResult().equals(HttpRequest.FLAG_RESULT_TRUE)) {
			EventBus.getDefault().post(new EventBase("GETMSGDETIAL_SUCCESS", result));
		} else {
			if (result != null && result.getResult().equals(HttpRequest.FLAG_RESULT_FALSE) && !TextHelper.isNullOrEmpty(result.getMessage())) {
				HttpHelper.showToast(result.getMessage(), context);
			} else {
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}

			EventBus.getDefault().post(new EventBase("GETMSGDETIAL_ERROR"));
		}

	}

}
