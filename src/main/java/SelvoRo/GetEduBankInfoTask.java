/*
 * Requests the EduBank data for one school, student and date from the JP server on a background
 * thread, then reports the outcome on the UI thread. The constructor stores the query values and
 * onPreExecute shows a loading dialog. doInBackground performs the request. onPostExecute
 * dismisses the dialog, then either posts the whole reply on the default EventBus as
 * GETEDUBANKINFO_SUCCESS or shows a toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestJP;
import Http.JsonList.JP.HttpEduBank;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetEduBankInfoTask extends AsyncTask<String, Integer,HttpEduBank> {
	
	LoadingDialog loadingDialog ;
	Context context;
	String SchoolNO;
	String StudentNO;
	String date;
	public GetEduBankInfoTask(Context context,String SchoolNO,String StudentNO,String date) {
		this.context = context;
		this.SchoolNO = SchoolNO;
		this.StudentNO = StudentNO;
		this.date = date;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(context , context.getString(R.string.str_dataLoading), true);
		loadingDialog.show();
	}
	
	@Override
	protected HttpEduBank doInBackground(String... params) {
		HttpEduBank httpBase = null;
		try {
			// Any exception from the request is caught and turned into a null return, which
			// onPostExecute handles the same way as a network failure.
			httpBase = HttpRequestJP.ExcuteGetEduBank(HttpHelper.getServerUrlJP(context), date,SchoolNO,StudentNO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpBase;
	}

	@Override
	protected void onPostExecute(HttpEduBank result)
	{
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		// A reply that is not a success shows the server's message when it has one, and otherwise
		// the generic str_wiFiError text.
		if (result != null) {
			if (result.getResult().equals(HttpRequestJP.JP_RESULT_TRUE)) {
				EventBus.getDefault().post(new EventBase("GETEDUBANKINFO_SUCCESS",result));
			} else if(!TextHelper.isNullOrEmpty(result.getMessage())){
				HttpHelper.showToast(result.getMessage(), context);
			}else {
				HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
			}
		} else {
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError), context);
		}	
		
	}
}
