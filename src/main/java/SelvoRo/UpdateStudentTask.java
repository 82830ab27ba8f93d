/*
 * Saves a student's phone, guardian phone and address to the standard server. When the guardian
 * phone changes, the app binding for the old number is deleted using the stored AppToken, and the
 * app info is then registered again under the new number. doInBackground returns an error message,
 * or empty text on success. On success onPostExecute copies the new values into the local Student,
 * updates it through StudentDao and posts UPDATESTUDENT_SUCCESS; otherwise it shows the message as
 * a toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequest;
import Http.HttpRequestStandard;
import Http.JsonList.Base.HttpBase;
import Http.JsonList.Standard.HttpBaseStandard;

import Model.Student;
import Model.StudentDao;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

public class UpdateStudentTask extends AsyncTask<String, Integer, String> {

	Context context;
	LoadingDialog loadingDialog;
	String schoolCode,studentNumber,studentPhone,guardianPhone,address;
	boolean isRegister;
	Student user;

	public UpdateStudentTask(Context c, String schoolCode, String studentNumber, String studentPhone,
			String guardianPhone,String address,boolean isRegister,Student user) {
		this.context = c;
		this.schoolCode=schoolCode;
		this.studentNumber=studentNumber;
		this.studentPhone=studentPhone;
		this.guardianPhone=guardianPhone;
		this.address=address;
		this.isRegister=isRegister;
		this.user=user;
	}
	
	@Override
	protected void onPreExecute() {
		loadingDialog=new LoadingDialog(context, context.getResources().getString(R.string.str_dataLoading), true);
		loadingDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		String flag="";
		try {
			HttpBaseStandard httpBase = HttpRequestStandard.ExcuteStudentUpdate(HttpHelper.getServerUrlStandard(context), schoolCode, studentNumber, studentPhone,
					guardianPhone, address);

			if (httpBase == null)
				flag=context.getResources().getString(R.string.str_wiFiError);
			else {
				// Only STANDARD_RESULT_FALSE stops here; any other result goes on to the
				// guardian-phone check.
				if(httpBase.getResult().equals(HttpRequestStandard.STANDARD_RESULT_FALSE)){
					if(TextHelper.isNullOrEmpty(httpBase.getMsg())){
						flag=context.getResources().getString(R.string.str_wiFiError);
					}else{
						flag=httpBase.getMsg();
					}
				}else{
					// 操作成功，判断是否更改了监护人电话，如果更改，则解除原绑定，重新绑定新的监护人
					String mobile = user.getGuardianPhone();
					// When registering, the old number is taken as empty, so any non-empty new
					// guardian phone leads to the delete and re-register calls.
					if (isRegister) {
						mobile = "";
					} 
					
					// For example, a stored number 111 and a new number 222 delete the binding for
					// 111, then register 222. If the number is unchanged, neither call is made.
					if (!mobile.equals(guardianPhone)) {
						HttpBase httpBaseDel = HttpRequest.ExcuteDeleteApp(HttpHelper.getServerUrl(context), mobile,
								HttpHelper.getPreferences("AppToken", context));
						if (httpBaseDel == null)
							flag=context.getResources().getString(R.string.str_wiFiError);
						else {
							if(httpBaseDel.getResult().equals(HttpRequest.FLAG_RESULT_FALSE)){
								if(TextHelper.isNullOrEmpty(httpBaseDel.getMessage())){
									flag=context.getResources().getString(R.string.str_wiFiError);
								}else{
									flag=httpBaseDel.getMessage();
								}
							}else{
								// Runs only after the delete succeeded, so the old binding is
								// removed before the new number is registered.
								HttpBase httpBaseUpdate = HttpRequest.ExcuteUpdateApp(HttpHelper.getServerUrl(context), schoolCode,
										studentNumber, guardianPhone,
										HttpHelper.getDeviceId(context), HttpHelper.getClientVersionName(context));
								if (httpBaseUpdate == null)
									flag=context.getResources().getString(R.string.str_wiFiError);
								else{ 
									if (httpBaseUpdate.getResult().equals(
											HttpRequest.FLAG_RESULT_FALSE)) {
										if(TextHelper.isNullOrEmpty(httpBaseUpdate.getMessage())){
											flag=context.getResources().getString(R.string.str_wiFiError);
										}else{
											flag=httpBaseUpdate.getMessage();
										}
									} 
								}
							}
						}
					} 
					
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Other Throwables are caught by the next clause and return whatever flag already
			// holds.
			flag="出现异常";
		}catch (Throwable e) {
		}
		return flag;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		// The local record changes only after the server reported success, so it matches what the
		// server now holds.
		if(TextHelper.isNullOrEmpty(result))
		{
			user.setStudentPhone(studentPhone);
			user.setGuardianPhone(guardianPhone);
			user.setHomeAddress(address);
			StudentDao userDao = new StudentDao(context);
			userDao.update(user);
			
			EventBus.getDefault().post(new EventBase("UPDATESTUDENT_SUCCESS"));
		}else{
			HttpHelper.showToast(result, context);
		}		
	}
}
