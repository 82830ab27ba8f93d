/*
 * Receives JPush broadcasts. Registration, custom-message, rich-push and unknown actions are only
 * logged. For a received or opened notification, it reads a message id from the JSON extra and
 * starts a background thread. That thread skips ids already stored for the current student;
 * otherwise it fetches the message from the server, saves or updates the sender, and stores the
 * message as unread. The thread reports back through a Handler, which sends the
 * "com.prileLin.jxt.Message_ACTION" broadcast only on a successful result.
 */
package com.prileLin.jxt;

import Helper.HttpHelper;

import Http.HttpRequest;
import Http.JsonList.Base.HttpBaseList;
import Http.JsonModel.GetReceiverMsg;

import Model.ReceiveMessage;
import Model.ReceiveMessageDao;
import Model.SendMessageUser;
import Model.SendMessageUserDao;
import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JpushReceiver";
	/**
	 * Assigned a new Message at the start of every fetch thread, then filled and passed to
	 * handler; the field is shared by all such threads.
	 */
	Message msg;
	/**
	 * Set on every onReceive so that handler can send its broadcast; it holds the context of the
	 * most recent broadcast.
	 */
	Context myContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		myContext = context;
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: "
				+ printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "get Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED
				.equals(intent.getAction())) {
			Log.d(TAG, "get Message " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())
				|| JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
						.getAction())) {
			try {
				// Both opened and received notifications need a JSON extra with a "msgid" key. If
				// it is missing or malformed, the JSONException is only logged. Only an opened
				// notification, one the user tapped, starts MainActivity.
				JSONObject jo = new JSONObject(bundle
						.getString(JPushInterface.EXTRA_EXTRA));
				Intent mainIntent = new Intent(context, MainActivity.class);
				String msgID = jo.getString("msgid");
				// The fetch runs on its own thread, so MainActivity may start before the message
				// has been stored.
				getMsgDetail(msgID, context);
				mainIntent.putExtra("MENUID", 2);
				// NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
				// reuses an existing MainActivity by removing the activities above it.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainIntent.setAction("notification");
				if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
					context.startActivity(mainIntent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK
				.equals(intent.getAction())) {
			Log.d(TAG, "user receive RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the receiver. Failure results are dropped, including "-1" and any server result other than
	 * FLAG_RESULT_TRUE, and the "message" text is never read.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");

			if (HttpRequest.FLAG_RESULT_TRUE.equals(result)) {
				Intent intent = new Intent();
				intent.setAction("com.prileLin.jxt.Message_ACTION");
			 
				myContext.sendBroadcast(intent);
			}
		}
	};

	private void getMsgDetail(final String MsgID, final Context context) {
		new Thread() {
			@Override
			public void run() {
				msg = new Message();
				// what is not checked by handler; only the "result" string in the data bundle
				// matters.
				msg.what = 0;
				Bundle bundle = new Bundle();
				StudentDao userDao = new StudentDao(context);
				Student user = userDao.getStudent();
				// With no stored student, nothing is fetched and no message reaches handler.
				if (user != null) {
					
					ReceiveMessageDao rm = new ReceiveMessageDao(context);
					// Stored messages are matched on message id plus student id, so a notification
					// whose message is already saved returns without a request or broadcast.
					if (rm.isExistMsg(MsgID, user.getStudentID())) {
						return;
					} else {
					HttpBaseList<GetReceiverMsg> hGetSendMsg = HttpRequest
							.ExcuteGetSendMsg(HttpHelper.getServerUrl(context),
									MsgID, user.getGuardianPhone());
					// A null response is treated as a network failure: result "-1" with the Wi-Fi
					// error string.
					if (hGetSendMsg == null) {
						bundle.putString("result", "-1");
						bundle.putString("message", context.getResources()
								.getString(R.string.str_wiFiError));
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						if (HttpRequest.FLAG_RESULT_TRUE.equals(hGetSendMsg
								.getResult())) {
							// The creation time is the device's local time when the message is
							// processed, formatted as yyyy-MM-dd HH:mm:ss; no server timestamp is
							// used.
							long time = System.currentTimeMillis();
							SimpleDateFormat dformat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							Date date = new Date(time);
							String creatime = dformat.format(date);
							// Only the first element of the returned list is used.
							GetReceiverMsg myGetSendMsg = hGetSendMsg.getList()
									.get(0);

							//保存所有发送者数据
							SendMessageUserDao sendMessageUserDao = new SendMessageUserDao(
									context);
							SendMessageUser sendMessageUser = new SendMessageUser();
							sendMessageUser.setCreatetime(creatime);
							sendMessageUser.setTitle(myGetSendMsg.getTitle());
							sendMessageUser.setUserid(myGetSendMsg.getUserid());
							sendMessageUser.setUsermobilephone(myGetSendMsg
									.getUsermobilephone());
							sendMessageUser.setUsername(myGetSendMsg
									.getUsername());
							sendMessageUser.setStudentuserid(user
									.getStudentID());
							// A sender is keyed by its user id together with the student id, so
							// the same sender gets one row per student, updated on each new
							// message.
							if (sendMessageUserDao.IsExist(
									myGetSendMsg.getUserid(),
									sendMessageUser.getStudentuserid())) {
								sendMessageUserDao.update(sendMessageUser);
							} else {
								sendMessageUserDao.add(sendMessageUser);
							}
                           //保存推送制定消息
							ReceiveMessageDao receiveMessageDao = new ReceiveMessageDao(
									context);
							ReceiveMessage receiveMessage = new ReceiveMessage();
							receiveMessage.setMsgid(MsgID);
							receiveMessage.setPageurl(myGetSendMsg.getPageurl());
							receiveMessage.setIsurl(myGetSendMsg.getIsurl());
							receiveMessage.setProductcode(myGetSendMsg
									.getProductcode());
							receiveMessage.setProductname(myGetSendMsg
									.getProductname());
							receiveMessage.setTitle(myGetSendMsg.getTitle());
							receiveMessage.setUserid(myGetSendMsg.getUserid());
							receiveMessage.setStudentid(user.getStudentID());
							receiveMessage.setUsermobilephone(myGetSendMsg
									.getUsermobilephone());
							receiveMessage.setUsername(myGetSendMsg
									.getUsername());
							receiveMessage.setCreatetime(creatime);
							// Flag "0" marks an incoming message, and read state "0" marks it
							// unread.
							receiveMessage.setFlag("0");//不是我发送的
							receiveMessage.setReadState("0");
							receiveMessageDao.add(receiveMessage);
							// Copying the server result here lets handler see FLAG_RESULT_TRUE and
							// send the refresh broadcast.
							bundle.putString("result", hGetSendMsg.getResult());
							bundle.putString("message",
									hGetSendMsg.getMessage());
							 
						} else {
							bundle.putString("result", hGetSendMsg.getResult());
							bundle.putString("message",
									hGetSendMsg.getMessage());
						}
						msg.setData(bundle);
						handler.sendMessage(msg);

					}

				}
				}

			}
		}.start();
	}

	// 打印所有的 intent extras 数据
	private static String printBundle(Bundle bundle) {
		// Each key is written on its own line. The notification id is stored as an int, so it is
		// read with getInt; every other key is read with getString.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
