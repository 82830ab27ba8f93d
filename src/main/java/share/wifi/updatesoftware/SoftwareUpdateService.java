/*
 * Downloads an update package from a URL given in the start intent, tracks its progress and then
 * offers to install it. onStart resets the cancel flag and the shared progress, makes a new
 * watcher thread and runs a download task. The task writes the file into the update manager's
 * download folder and publishes each percent into the shared counter and to the registered
 * callbacks. The watcher polls that counter every half second and refreshes a status-bar
 * notification only while it is switched on. At 100 it clears the notification, tells the
 * callbacks to close, and posts a message that opens an install prompt. The bound binder lets a
 * screen register callbacks, toggle the notification, and raise the cancel flag that both loops
 * check.
 */
package share.wifi.updatesoftware;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.prileLin.jxt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SoftwareUpdateService extends Service {
	/**
	 * Bytes read per chunk from the connection.
	 */
	private static final int DOWNLOAD_BUFFER_SIZE = 1024 * 4;
	private static final int MAX_PROGRESS = 100;
	private static final int CONNECTTIMEOUT = 30000;
	private static final int READTIMEOUT = 30000;

	/**
	 * Latest download percent. It is written on the main thread by onProgressUpdate and read by
	 * the watcher thread, hence atomic.
	 */
	private AtomicInteger ratio = new AtomicInteger(0);

	private UpdateThread mUpdateThread;
	private NotificationManager nm;
	private Notification mNotification;

	/**
	 * Copy-on-write, so the watcher thread and the main thread can loop over callbacks while
	 * screens register or unregister them.
	 */
	private List<ISoftwareUpdateServiceCallBack> mCallBacks = new CopyOnWriteArrayList<ISoftwareUpdateServiceCallBack>();

	private SoftwareUpdateBinder mBinder = new SoftwareUpdateBinder();

	/**
	 * Used both as the notification id for notify and cancel and as the request code of the
	 * notification's pending intent.
	 */
	private int mNotifyId = 0;

	private boolean isShowNotification = false;

	private String mURLString;

	/**
	 * Volatile because it is set from a binder call and polled by both the download loop and the
	 * watcher thread.
	 */
	private volatile boolean mIsCancelUpdate = false;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A restart by the system after the service was killed brings no intent, so no file to fetch.
		if (intent == null) {
			stopSelf(startId);
			return;
		}
		mURLString = intent.getStringExtra(UpdateManager.VERSIONURL_STRING_KEY);
		Log.d("debug", "update_url:" + mURLString);
		mIsCancelUpdate = false;
		ratio.set(0);
		this.mUpdateThread = new UpdateThread();
		new DownloadAsyncTask().execute(mURLString);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The file name is the last segment of the download URL, matching the name
				// doInBackground wrote to. For example, a URL ending in /app.apk gives the
				// download folder plus /app.apk.
				final String installPath = UpdateManager.getSoftwareDownloadPath()
						+ File.separator
						+ new File(SoftwareUpdateService.this.mURLString).getName();
				install(installPath);
				break;
			case 1:
				Uri uri;
				try {
					// Message 1 comes from the dialog's yes button after the file is found to
					// exist. It opens the file with the system installer as an Android package
					// archive, in a new task because a service has no task of its own.
					uri = Uri.fromFile(new File(UpdateManager.getSoftwareDownloadPath()
							+ File.separator
							+ new File(SoftwareUpdateService.this.mURLString).getName()));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	private void install(final String fileName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("");
		builder.setMessage("是否安装或者更新此软件?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(new File(fileName).exists()) {
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		Dialog mDialog = builder.create();
		// The builder has the service as its context rather than an activity, so the dialog is
		// given a system alert window type in order to be shown.
		mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 
		mDialog.show();
	}
	
	final class UpdateThread extends Thread {

		@Override
		public void run() {
			int progress = ratio.get();
			// The loop ends in one of three ways: completion sets progress past the maximum, an
			// interrupt breaks out, or the cancel flag breaks out.
			while (progress <= SoftwareUpdateService.MAX_PROGRESS) {
				if (SoftwareUpdateService.this.isShowNotification) {
					mNotification.contentView.setProgressBar(
							R.id.softwareupdate_ProgressBar,
							SoftwareUpdateService.MAX_PROGRESS, progress, false);
					mNotification.contentView.setTextViewText(
							R.id.softwareupdate_txt_percent, String.valueOf(progress) + "%");
					SoftwareUpdateService.this.nm.notify(
							SoftwareUpdateService.this.mNotifyId, mNotification);
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				
				// progress was read before the sleep, so once ratio reaches 100 the next pass
				// first shows 100% in the notification, sleeps, and then completes. Setting
				// progress to 101 ends the loop after message 0 asks for the install prompt.
				if(progress == SoftwareUpdateService.MAX_PROGRESS) {
					SoftwareUpdateService.this.nm.cancel(SoftwareUpdateService.this.mNotifyId);
					for (ISoftwareUpdateServiceCallBack callbak : mCallBacks) {
						callbak.completedUI();
					}
					progress = 101;
					mHandler.sendEmptyMessage(0);
				} else {
					progress = ratio.get();
				}	
				
				if (mIsCancelUpdate) {
					SoftwareUpdateService.this.nm.cancel(SoftwareUpdateService.this.mNotifyId);
					break;
				}
			}
		}
	}

	final class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {

			// 判断线程如果是没死的.让它死了
			if (SoftwareUpdateService.this.mUpdateThread.isAlive()) {
				SoftwareUpdateService.this.mUpdateThread.interrupt();
			}

			SoftwareUpdateService.this.isShowNotification = false;

			nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			long when = System.currentTimeMillis();

			mNotification = new Notification(
					android.R.drawable.stat_sys_download, "WIFI共享", when);

			mNotification.icon = android.R.drawable.stat_sys_download;
			// 点击后自动清除
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

			RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
					R.layout.softwareupdate_notification);

			mNotification.contentView = mRemoteViews;
			Intent intent = new Intent(SoftwareUpdateService.this,
					SoftwareUpdateActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(
					SoftwareUpdateService.this, mNotifyId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.contentIntent = contentIntent;

			for (ISoftwareUpdateServiceCallBack callbak : mCallBacks) {
				callbak.preparationUI();
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			URL url;
			boolean isDownloaded = false;
			HttpURLConnection conn = null;
			try {
				url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(CONNECTTIMEOUT);
				conn.setReadTimeout(READTIMEOUT);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					int _DownloadedSize = 0;
					int totalSize = conn.getContentLength();
					File file = new File(
							UpdateManager.getSoftwareDownloadPath()
									+ File.separator
									+ new File(params[0]).getName());
					if (!file.exists())
						file.createNewFile();
					byte[] buffer = new byte[SoftwareUpdateService.DOWNLOAD_BUFFER_SIZE];
					FileOutputStream fileOut = new FileOutputStream(file);
					InputStream in = conn.getInputStream();

					// The watcher starts only once the server has answered with HTTP 200 and both
					// streams are open.
					mUpdateThread.start();

					int i = 0;
					while ((i = in.read(buffer)) > 0) {
						fileOut.write(buffer, 0, i);
						_DownloadedSize = _DownloadedSize + i;
						// Widened to long before multiplying so that large files do not overflow
						// int. For example, 2048 of 8192 bytes gives 2048*100/8192 = 25.
						int progress = (int) ((long) _DownloadedSize
								* SoftwareUpdateService.MAX_PROGRESS
								/ totalSize);
						publishProgress(progress);
						if (mIsCancelUpdate) {
							SoftwareUpdateService.this.nm
									.cancel(SoftwareUpdateService.this.mNotifyId);
							break;
						}
					}
					fileOut.close();
					in.close();
					// Success means the byte count matches the announced content length. A cancel
					// or a short stream leaves it false.
					if (_DownloadedSize == totalSize) {
						isDownloaded = true;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {

			} finally {
				if (conn != null)
					conn.disconnect();
			}
			return isDownloaded;
		}

		@Override
		protected void onPostExecute(Boolean isDownloaded) {
			// A download that ended short of the whole file never brings the watcher to 100.
			if (!isDownloaded)
				SoftwareUpdateService.this.mUpdateThread.interrupt();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the main thread, and the stored value is what the watcher thread polls.
			SoftwareUpdateService.this.ratio.set(values[0]);

			for (ISoftwareUpdateServiceCallBack callbak : mCallBacks) {
				callbak.updateProgressUI(values[0]);
			}
		}
	}

	private class SoftwareUpdateBinder extends Binder implements
			ISoftwareUpdateService {

		@Override
		public void RegisterCallBack(ISoftwareUpdateServiceCallBack callback) {
			mCallBacks.add(callback);
		}

		@Override
		public void UnRegisterCallBack(ISoftwareUpdateServiceCallBack callback) {
			mCallBacks.remove(callback);
		}

		@Override
		public void SetContext(Context context) {
		}

		@Override
		public void ShowNotification() {
			// Until a download task has prepared the notification there is nothing to show, so the
			// request is ignored.
			if (nm == null || mNotification == null)
				return;
			isShowNotification = true;
		}

		@Override
		public void HideNoitfication() {
			isShowNotification = false;
		}

		@Override
		public void CancelUpdate() {
			mIsCancelUpdate = true;
		}

	}
}
