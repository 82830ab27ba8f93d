/*
 * Downloads a student's profile by school code and student number from the standard server and
 * replaces the locally stored Student with it. doInBackground returns the request's reply
 * directly. onPostExecute dismisses the loading dialog and, on STANDARD_RESULT_TRUE, rewrites the
 * StudentDao record before posting GETSTUDENTINFO_SUCCESS with no data. Failures show the server's
 * msg or the network error string.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequestStandard;
import Http.JsonList.Standard.HttpStudentModel;
import Http.JsonModel.GetStudentModel;

import Model.Student;
import Model.StudentDao;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class GetStudentInfo extends AsyncTask<String, Integer ,HttpStudentModel>{
    
    LoadingDialog loadingDialog;
    String schoolCode;
    String studentNumber;
    Context context;
    
    public GetStudentInfo(Context context,String schoolCode,String studentNum){
        this.schoolCode = schoolCode;
        studentNumber = studentNum;
        this.context = context;
    }
    
    @Override
    protected HttpStudentModel doInBackground(String... params) {
    	return HttpRequestStandard.ExcuteStudentfromID(HttpHelper.getServerUrlStandard(context),schoolCode,studentNumber);
    }
    
    @Override
    protected void onPreExecute() {
    		loadingDialog = new LoadingDialog(context, context.getResources()
                    .getString(R.string.str_dataLoading), true);
    		loadingDialog.show();
    }
    
    @Override
    protected  void onPostExecute(HttpStudentModel result){
    	super.onPostExecute(result);
    	loadingDialog.dismiss();
    	
    	if (result == null) {
    		HttpHelper.showToast(context.getString(R.string.str_wiFiError), context);
    	}else if (result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
    		//user info
    		StudentDao userDao = new StudentDao(context);
    		// The stored password is copied onto the downloaded model so the replacement Student
    		// keeps it. The old record is deleted before the new one is added.
    		Student user = userDao.getStudent();
    		GetStudentModel stuModel=result.getStudentModel();
    		stuModel.setPassword(user.getPassword());
    		Student student = new Student(stuModel);
    		userDao.delete(user);
    		userDao.add(student);
    		
    		EventBus.getDefault().post(new EventBase("GETSTUDENTINFO_SUCCESS"));
        }else {
			// Any non-success result, including an unknown one, shows msg when it is not empty and
			// otherwise shows str_wiFiError.
			String error = result.getMsg();
			if (TextHelper.isNullOrEmpty(error)) {
				error = context.getResources().getString(R.string.str_wiFiError);
			}
			HttpHelper.showToast(error, context);
		}
    	

    }
}
