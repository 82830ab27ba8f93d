/*
 * Sends a reply to a received message: a loading dialog is shown, the message's user id and title
 * are posted with the given phone to the standard server's reply endpoint, and the task then posts
 * SENDMSG_SUCCESS or shows a toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;

import Http.HttpRequestStandard;
import Http.JsonList.Standard.HttpBaseStandard;

import Model.ReceiveMessage;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 消息回复
 *
 */
public class SendMsgTask extends AsyncTask<String, Integer, HttpBaseStandard> {
	Context context;
	LoadingDialog loadingDialog;
	ReceiveMessage rmModel;
	String mobilePhone;
	
	public SendMsgTask(Context c,ReceiveMessage model,String mobilePhone){
		rmModel=model;
		context=c;
		this.mobilePhone=mobilePhone;
	}
	
	@Override
	protected void onPreExecute() {
		loadingDialog=new LoadingDialog(context, context.getResources().getString(R.string.str_dataSubmiting), true);
		loadingDialog.show();
	}
	
	@Override
	protected HttpBaseStandard doInBackground(String... param) {
		HttpBaseStandard hbmodel = HttpRequestStandard.ExcuteAppReply(HttpHelper.getServerUrlStandard(context), rmModel.getUserid(),
				mobilePhone, rmModel.getTitle());
		return hbmodel;
	}
	
	@Override
	protected void onPostExecute(HttpBaseStandard result) {
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		
		// A null reply and a non-TRUE result both show the same fixed send-failed toast; the
		// server's own message is not shown.
		if(result!=null&&result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)){
			EventBus.getDefault().post(new EventBase("SENDMSG_SUCCESS"));			
		}else{
			HttpHelper.showToast(context.getResources().getString(R.string.str_sendField), context);
		}			
	}
}
