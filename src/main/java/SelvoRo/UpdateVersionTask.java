/*
 * Checks the server for a newer app version. In the background, the server's version code is
 * compared with the installed one; when it is higher, strUrl becomes the download address and
 * isNeedUpdate is set. doInBackground returns null in every path, so the outcome reaches
 * onPostExecute only through these two fields. onPostExecute then posts the caller's flagSuccess
 * event and starts the download, or otherwise posts flagField.
 */
package SelvoRo;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequest;
import Http.HttpRequestStandard;
import Http.JsonList.HttpGetAppVersion;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

import share.wifi.updatesoftware.UpdateManager;

/**
 * 更新app
 */
@SuppressWarnings("deprecation")
public class UpdateVersionTask extends AsyncTask<Void, Integer, Integer> {
	private String strUrl;
	private Context context;
	private boolean isNeedUpdate;
	private String flagSuccess, flagField;

	/**
	 * 更新程序
	 * 
	 * @param c
	 */
	public UpdateVersionTask(Context c, String flagSuccess, String flagField) {
		context = c;
		isNeedUpdate = false;
		this.flagSuccess = flagSuccess;
		this.flagField = flagField;
	}

	/**
	 * Returns true only when the server answered with TRUE. For example, a server version "12"
	 * against an installed code of 11 marks an update.
	 */
	private boolean UpdateVersion() throws JSONException, PackageManager.NameNotFoundException {
		boolean flag = false;
		// 获取当前版本
		int verCode = HttpHelper.getClientVersionCode(context);

		strUrl = HttpHelper.getServerUrl(context);

		HttpGetAppVersion httpBase = HttpRequest.ExcuteGetAppVersion(strUrl);

		if (httpBase != null) {
			String strResult = httpBase.getResult();
			if (strResult.equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
				flag = true;
			} else {
				flag = false;
			}
		}

		// 判断是否有新版本
		if (flag && Integer.parseInt(httpBase.getAppVersion()) > verCode) {
			// 下载地址
			strUrl = String.format("%s%s", context.getString(R.string.url),
					httpBase.getURL());
			// strUrl now holds the download address, built from the R.string.url base plus the
			// returned path, instead of the server URL.
			isNeedUpdate = true;
		}

		return flag;
	}

	@Override
	protected void onPostExecute(Integer integer) {
		if (isNeedUpdate) {
			// 有新版本，发送通知并开始更新
			EventBus.getDefault().post(new EventBase(flagSuccess));
			// The context is cast to Activity here, so the task must be created with one, or the
			// cast throws ClassCastException.
			UpdateManager.getInstance((Activity) context).update(strUrl, "");
		} else {
			EventBus.getDefault().post(new EventBase(flagField));
		}

	}

	@Override
	protected Integer doInBackground(Void... arg0) {

		try {
			// 判断wifi
			if (!HttpHelper.isNetworkAvailable(context)) {
				TextHelper.AlertMessage(context,
						context.getString(R.string.str_wifiNotConnected));
				isNeedUpdate = false;

				return null;
			} else {
				// Package-lookup and JSON exceptions are printed and not rethrown, so
				// onPostExecute still runs and posts based on isNeedUpdate.
				if (!UpdateVersion()) {
					return null;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
