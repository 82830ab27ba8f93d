/*
 * Loads the result detail of one exam for a school and student from the JP server in the
 * background, with a loading dialog shown while it runs. onPreExecute creates and shows the
 * dialog, doInBackground calls HttpRequestJP.ExcuteGetExamResult, and onPostExecute dismisses the
 * dialog before acting on the reply. Only a reply whose result equals JP_RESULT_TRUE is posted on
 * the default EventBus, as GETEXAMDETAIL_SUCCESS. Every other outcome ends in the same
 * network-error toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpExamResult;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetExamDetialTask extends AsyncTask<String, Integer, HttpExamResult>{
	
	LoadingDialog loadingDialog ;
	Context context;
	String examsId;
	String schoolNo;
	String studentNo;
    
	/**
	 * The parameter order is schoolNo, studentNo, then examsId, and the request receives them in
	 * that same order.
	 */
	public GetExamDetialTask(Context context,String schoolNo,String studentNo,String examsId) {
		this.context = context;
		this.schoolNo = schoolNo;
		this.examsId = examsId;
		this.studentNo = studentNo;
	}
    @Override
    protected void onPreExecute() {
    	loadingDialog = new LoadingDialog(context , context.getResources().getString(R.string.str_dataLoading), true);
    	loadingDialog.show();
    }
    
    
    @Override
    protected HttpExamResult doInBackground(String... params) {
    	HttpExamResult httpBase = null;
    	try {
    		httpBase = HttpRequestJP.ExcuteGetExamResult(HttpHelper.getServerUrlJP(context),  schoolNo,studentNo,examsId);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return httpBase;
    }
    
    @Override
    protected void onPostExecute(HttpExamResult result)
    {
    	super.onPostExecute(result);
    	loadingDialog.dismiss();
    	
    	// The server's message is never shown here: JP_RESULT_FALSE, any other result value and a
    	// null reply all show str_wiFiError.
    	if (result != null) {
			if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
				EventBus.getDefault().post(new EventBase("GETEXAMDETAIL_SUCCESS",result));
			} else if(result.getResult().equals(HttpRequestJP.JP_RESULT_FALSE)){
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}else{
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}
		} else {
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
		}
    }
}
