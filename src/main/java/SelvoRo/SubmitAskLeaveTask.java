/*
 * Submits a leave request to the JP server URL, using the ten string fields passed to the
 * constructor, without showing a dialog. onPostExecute posts SUBMINTASKLEAVE_SUCCESS on a TRUE
 * result and otherwise shows a toast.
 */
package SelvoRo;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpBaseJP;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class SubmitAskLeaveTask extends AsyncTask<String, Integer, HttpBaseJP>{

	Context context;
	String SchoolNO,StudentNO,ApplyType,FromType,BeginTime,EndTime,Reason,ReasonType,UserID,UserName;
	
	
	public SubmitAskLeaveTask(Context context,String SchoolNO,String StudentNO,String ApplyType,String FromType,String BeginTime,
			String EndTime,String Reason,String ReasonType,String UserID,String UserName){
		this.context=context;
		this.SchoolNO=SchoolNO;
		this.StudentNO=StudentNO;
		this.ApplyType=ApplyType;
		this.FromType=FromType;
		this.BeginTime=BeginTime;
		this.EndTime=EndTime;
		this.Reason=Reason;
		this.ReasonType=ReasonType;
		this.UserID=UserID;
		this.UserName=UserName;
	}
	
	@Override
	protected HttpBaseJP doInBackground(String... params) {
		// An exception is printed and leaves the result null, which onPostExecute reports as a
		// network error.
		HttpBaseJP httpBase = null;
		try {
			httpBase = HttpRequestJP.ExcuteAttAskForLeave(HttpHelper.getServerUrlJP(context), SchoolNO, 
					StudentNO, ApplyType, FromType, BeginTime, EndTime, Reason, ReasonType, UserID, UserName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpBase;
	}
	
	@Override
	protected void onPostExecute(HttpBaseJP result) {
		super.onPostExecute(result);
		
		if(result != null){
			// On a non-TRUE result, the server's message is shown when it is present; otherwise
			// the network error text is used.
			if(result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)){	//提交成功，发送广播
				EventBus.getDefault().post(new EventBase("SUBMINTASKLEAVE_SUCCESS"));
				
			}else if(!TextHelper.isNullOrEmpty(result.getMessage())){	//提交失败，提示信息
				HttpHelper.showToast(result.getMessage(), context);
			}else{	//wifi
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}
		}else{	//wifi
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
		}
	}
	
}
