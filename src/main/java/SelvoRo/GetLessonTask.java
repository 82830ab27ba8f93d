/*
 * Requests lesson data from the JP server for a search type, school, class and user in the
 * background, and hands the reply to UI code through EventBus. onPreExecute shows a loading dialog
 * and doInBackground makes the call. onPostExecute dismisses the dialog, then posts
 * GETLESSON_SUCCESS with the whole reply or shows a toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpLesson;
import Http.JsonModel.Lesson;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetLessonTask extends AsyncTask<String, Integer,HttpLesson<Lesson>> {

	LoadingDialog loadingDialog ;
	Context context ;
	String SearchType;
	String ClassNO;
	String UserID;
	String SchoolNO;
	public GetLessonTask(Context context, String searchType, String classNO,String UserID,String SchoolNO) {
		this.context = context;
		SearchType = searchType;
		ClassNO = classNO;
		this.UserID = UserID;
		this.SchoolNO = SchoolNO;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(context, context.getResources().getString(R.string.str_dataLoading), true);
		loadingDialog.show();
	}
	
	@Override
	protected HttpLesson<Lesson> doInBackground(String... params) {
		HttpLesson<Lesson> httpBase = null;
		try {
			// The constructor takes searchType, classNO, UserID, SchoolNO, but the request puts
			// SchoolNO second. A caught exception yields null.
			httpBase = HttpRequestJP.ExcuteLesson(HttpHelper.getServerUrlJP(context),SearchType, SchoolNO,ClassNO,UserID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpBase;
	}

	@Override
	protected void onPostExecute(HttpLesson<Lesson> result)
	{
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		// A null reply, and a failed reply without a message, both fall back to str_wiFiError.
		if (result != null) {
			if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
				EventBus.getDefault().post(new EventBase("GETLESSON_SUCCESS",result));
			}else if(!TextHelper.isNullOrEmpty(result.getMessage())){
				HttpHelper.showToast(result.getMessage(), context);
			}else{
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}
		} else {
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
		}	
		
	}
}
