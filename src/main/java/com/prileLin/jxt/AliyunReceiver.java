/*
 * Receives callbacks from the Alibaba Cloud push SDK and logs each one. A newly delivered
 * notification starts MainActivity with extra MENUID set to 2 and action "notification", and so
 * does a notification clicked without its own action. Opening or removing a notification is only
 * logged.
 */
package com.prileLin.jxt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;

import java.util.Map;

public class AliyunReceiver extends MessageReceiver {
	private static final String TAG = "lw";

	@Override
	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		super.onNotification(context, title, summary, extraMap);
		Log.d(TAG, "onNotification:" + title);

		// The receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
		// startActivity. CLEAR_TOP reuses a running MainActivity by finishing any activities above
		// it.
		Intent nintent = new Intent(context, MainActivity.class);
		nintent.putExtra("MENUID", 2);
		nintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		nintent.setAction("notification");
		context.startActivity(nintent);
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
		super.onNotificationClickedWithNoAction(context, title, summary, extraMap);
		Log.d(TAG, "onNotificationClickedWithNoAction:" + title);

		Intent nintent = new Intent(context, MainActivity.class);
		nintent.putExtra("MENUID", 2);
		nintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		nintent.setAction("notification");
		context.startActivity(nintent);
	}

	@Override
	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
		super.onNotificationOpened(context, title, summary, extraMap);
		Log.d(TAG, "onNotificationOpened:" + title);
	}

	@Override
	protected void onNotificationRemoved(Context context, String messageId) {
		super.onNotificationRemoved(context, messageId);
		Log.d(TAG, "onNotificationRemoved:" + messageId);
	}
}
