/*
 * Loads one page of SendMessageUser entries for a mobile number from the base server on a
 * background thread. A loading dialog is shown before the request and dismissed when the reply
 * arrives. On success the whole reply is posted on the default EventBus as GETMSGLIST_SUCCESS. Any
 * failure shows a toast and then posts GETMSGLIST_ERROR with no data.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequest;
import Http.JsonList.Base.HttpBaseList;

import Model.SendMessageUser;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 获取联系人列表
 */
public class GetMsgListTask extends
		AsyncTask<String, Integer, HttpBaseList<SendMessageUser>> {

	LoadingDialog loadingDialog;
	Context context;
	String mobilePhone;
	String pageIndex;
	String pageSize;

	/**
	 * The constructor takes pageSize before pageIndex, but the request is called with pageIndex
	 * first.
	 */
	public GetMsgListTask(Context context, String mobilePhone,
			String pageSize, String pageIndex) {
		this.context = context;
		this.mobilePhone = mobilePhone;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(context, context.getResources()
				.getString(R.string.str_dataLoading), true);
		loadingDialog.show();
	}

	@Override
	protected HttpBaseList<SendMessageUser> doInBackground(String... params) {

		HttpBaseList<SendMessageUser> httpBase = null;
		try {
			httpBase = HttpRequest.ExcuteGetAppDetail(
					HttpHelper.getServerUrl(context), pageIndex, pageSize,
					mobilePhone);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpBase;
	}

	@Override
	protected void onPostExecute(HttpBaseList<SendMessageUser> result) {
		super.onPostExecute(result);

		loadingDialog.dismiss();

		if (result != null
				&& result.getResult().equals(HttpRequest.FLAG_RESULT_TRUE)) {
			EventBus.getDefault().post(
					new EventBase("GETMSGLIST_SUCCESS", result));
		} else {
			// A reply that is null, has some other result value or carries an empty message falls
			// through to str_wiFiError.
			if (result != null
					&& result.getResult()
							.equals(HttpRequest.FLAG_RESULT_FALSE)
					&& !TextHelper.isNullOrEmpty(result.getMessage())) {
				HttpHelper.showToast(result.getMessage(), context);
			} else {
				HttpHelper.showToast(context.getResources().getString(
						R.string.str_wiFiError), context);
			}

			EventBus.getDefault().post(new EventBase("GETMSGLIST_ERROR"));
		}

	}

}
