/*
 * Downloads a bitmap from a URL in the background and posts it on the default EventBus with the
 * caller's flag as the event name, so each caller chooses the event its subscribers listen for. No
 * loading dialog is shown. A null bitmap shows the network error toast and posts nothing.
 */
package SelvoRo;

import EventBus.EventBase;

import Helper.HttpHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 加载网络图片，成功后以 flag 为事件名发送图片
 */
public class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {

	Context context;
	String url;
	String flag;

	public LoadImageTask(Context context, String url, String flag) {
		this.context = context;
		this.url = url;
		this.flag = flag;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return HttpHelper.getHttpBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		if (result != null) {
			EventBus.getDefault().post(new EventBase(flag, result));
		} else {
			HttpHelper.showToast(
					context.getString(R.string.str_wiFiError),
					context);
		}
	}
}
