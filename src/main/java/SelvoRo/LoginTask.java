/*
 * Logs a student in on a background thread through three server steps run in order: checking the
 * credentials, fetching the student record, then updating the app info. Each step returns an error
 * message, or empty text on success, and the next step runs only after an empty result.
 * GetStudentInfo fills the student and strAppToken fields that the later steps and the final save
 * read. The step methods retitle the loading dialog that onPreExecute creates when they repeat a
 * request, and they all draw on the same retry counter. onPostExecute dismisses the dialog, then
 * posts LOGIN_SUCCESS on the event bus for an empty result or shows an alert with the message.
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
import Http.JsonList.Standard.HttpStudentModel;
import Http.JsonModel.GetStudentModel;

import Model.Student;
import Model.StudentDao;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

@SuppressWarnings("deprecation")
public class LoginTask extends AsyncTask<String, String, String> {

	private StudentDao stuDao;
	private Student student;
	private LoadingDialog mProgressDialog;
	private String strAppToken;
	private GetStudentModel stuModel;
	private Context mContext;
	private String mUserNum;
	private String mUserPwd;
	private String mSchoolCode;
	private boolean isAutoLogin;
	private Student stu;
	// A null reply is asked again this many times in one login while the network is up.
	private int mRetries = 3;

	/**
	 * stu is the previously saved student and may be null; it is deleted from the local store only
	 * after a full successful login.
	 */
	public LoginTask(Context c, Student stu, String SchoolCode,
			String StudentNum, String userPwd, boolean isAutoLogin) {
		mContext = c;
		mUserNum = StudentNum;
		mUserPwd = userPwd;
		mSchoolCode = SchoolCode;
		this.isAutoLogin = isAutoLogin;
		this.stu = stu;
		stuDao = new StudentDao(mContext);
	}

	@Override
	protected String doInBackground(String... params) {
		// An empty flag means success; any other text is the message that onPostExecute shows.
		String flag = "";
		try {
			String strUrl = HttpHelper.getServerUrl(mContext);
			flag = ValidationUser(strUrl, mSchoolCode, mUserNum, mUserPwd);
			if (TextHelper.isNullOrEmpty(flag)) {
				// 验证通过，获取学生信息
				strUrl = HttpHelper.getServerUrlStandard(mContext);
				// Student info comes from the standard server URL, while the other two calls use
				// getServerUrl. On success this fills student and strAppToken.
				flag = GetStudentInfo(strUrl, mSchoolCode, mUserNum);

				if (TextHelper.isNullOrEmpty(flag)) {
					// 获取成功，更新APP信息
					strUrl = HttpHelper.getServerUrl(mContext);
					flag = UpdateAppInfo(strUrl, student);

					if (TextHelper.isNullOrEmpty(flag)) {
						// 更新成功，绑定推送帐号并保存学生
						CloudPushService pushService = PushServiceFactory
								.getCloudPushService();
						// Binding finishes asynchronously, and the token is written to the
						// AppToken preference only in onSuccess. A failed bind only logs, so the
						// stored token stays as it was, and GetStudentInfo compares against that
						// stored value at the next login.
						pushService.bindAccount(strAppToken,
								new CommonCallback() {

									@Override
									public void onSuccess(String arg0) {
										HttpHelper
												.setPreferences("AppToken",
														strAppToken, mContext);
									}

									@Override
									public void onFailed(String arg0,
											String arg1) {
										Log.i("lw", "bindAccount: onFailed");
									}
								});

						// The previously saved stu is replaced only now that every step has passed.
						if (stu != null)
							stuDao.delete(stu);
						stuDao.add(student);

						stu = student;
					}
				}
			}

			// Any null-or-empty outcome is turned into the empty string that onPostExecute treats
			// as success.
			if (TextHelper.isNullOrEmpty(flag)) {
				flag = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in the chain, including one from the database calls, is reported with
			// the network error text.
			flag = mContext.getString(R.string.str_wiFiError);
		}

		return flag;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is created in onPreExecute, which the framework runs before doInBackground.
		mProgressDialog.dismiss();
		if (TextHelper.isNullOrEmpty(result)) {
			// 未出错，则登陆成功
			EventBus.getDefault().post(new EventBase("LOGIN_SUCCESS"));
		} else {
			TextHelper.AlertMessage(mContext, result);
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new LoadingDialog(mContext, mContext.getResources()
				.getString(R.string.str_loginInfo), true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * 验证用户
	 * 
	 * @param strUrl
	 * @param studentNumber
	 * 
	 * @return 错误信息，成功时为空
	 */
	private String ValidationUser(String strUrl, String SchoolCode,
			String studentNumber, String userPwd) {
		String flag = "";
		// A null response means the request failed. While the network reports available, the same
		// request is repeated, up to mRetries times in all, with the title switched to the
		// slow-network text, and then the network error text is returned. Otherwise the
		// not-connected text is returned.
		HttpBaseStandard httpBase = HttpRequest.ExcuteAnMai(strUrl, SchoolCode,
				studentNumber, userPwd, isAutoLogin);

		if (httpBase == null)// 登录出错，判断网络
		{
			if (HttpHelper.isNetworkAvailable(mContext)) {
				// The counter is decremented after the check. Starting from 3, the checks see 3, 2
				// and 1 and pass, then fail at 0, so at most three repeats follow the first
				// request. Because the counter is a field, repeats used by an earlier step reduce
				// the ones left for the later steps.
				if (mRetries-- > 0) {
					mProgressDialog
							.setTitle(mContext.getString(R.string.str_wifiLow));

					flag = ValidationUser(strUrl, SchoolCode, studentNumber,
							userPwd);
				} else
					flag = mContext.getString(R.string.str_wiFiError);
			} else
				flag = mContext.getString(R.string.str_wifiNotConnected);
		} else {
			String strResult = httpBase.getResult();
			// Only FALSE produces a message; a result matching neither constant leaves flag empty,
			// so the step counts as passed.
			if (HttpRequestStandard.STANDARD_RESULT_TRUE.equals(strResult)) {
				flag = "";
			} else if (HttpRequestStandard.STANDARD_RESULT_FALSE
					.equals(strResult)) {
				flag = httpBase.getMsg();
				if (TextHelper.isNullOrEmpty(flag)) {
					flag = mContext.getResources().getString(
							R.string.str_wiFiError);
				}
			}
		}
		return flag;
	}

	/**
	 * 获取学生信息
	 * 
	 * @param strUrl
	 * @param studentNumber
	 * 
	 * @return 错误信息，成功时为空
	 */
	private String GetStudentInfo(String strUrl, String SchoolCode,
			String studentNumber) {
		String flag = "";
		HttpStudentModel HttpStuModel = HttpRequestStandard
				.ExcuteStudentfromID(strUrl, SchoolCode, studentNumber);

		if (HttpStuModel == null)// 登录出错，判断网络
		{
			if (HttpHelper.isNetworkAvailable(mContext)) {
				if (mRetries-- > 0) {
					mProgressDialog
							.setTitle(mContext.getString(R.string.str_wifiLow));

					flag = GetStudentInfo(strUrl, SchoolCode, studentNumber);
				} else
					flag = mContext.getString(R.string.str_wiFiError);
			} else
				flag = mContext.getString(R.string.str_wifiNotConnected);
		} else {
			String strResult = HttpStuModel.getResult();
			if (strResult.equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
				// 获取学生实体
				stuModel = HttpStuModel.getStudentModel();

				// The typed password is put on the model so that the Student built from it carries
				// it into the local store.
				stuModel.setPassword(mUserPwd);

				// 根据实体创建学生
				student = new Student(stuModel);

				strAppToken = stuModel.getAppToken();

				String strOldAppToken = HttpHelper.getPreferences("AppToken",
						mContext);
				// An empty stored token, as on a first login, skips the check. A different stored
				// token posts LOGIN_RESET and returns a fixed message, so UpdateAppInfo, the push
				// binding and the save are all skipped.
				if (!strOldAppToken.equals("")
						&& !strOldAppToken.equals(strAppToken)) {
					EventBus.getDefault().post(new EventBase("LOGIN_RESET"));
					flag = "登陆已失效，请重新登陆！";
				}

			} else if (strResult.equals(HttpRequestStandard.STANDARD_RESULT_FALSE)) {
				flag = HttpStuModel.getMsg();
				if (TextHelper.isNullOrEmpty(flag)) {
					flag = mContext.getResources().getString(
							R.string.str_wiFiError);
				}
			}
		}
		return flag;
	}

	/**
	 * 更新APP信息
	 * 
	 * @param strUrl
	 * @param stu
	 * @return 错误信息，成功时为空
	 */
	private String UpdateAppInfo(String strUrl, Student stu) {
		String flag = "";
		// Registers this device for the student, sending the guardian phone, the device id and the
		// app version name.
		HttpBase httpBase = HttpRequest.ExcuteUpdateApp(strUrl,
				stu.getSchoolCode(), stu.getStudentNumber(),
				stu.getGuardianPhone(), HttpHelper.getDeviceId(mContext),
				HttpHelper.getClientVersionName(mContext));
		if (httpBase == null) {
			if (HttpHelper.isNetworkAvailable(mContext)) {
				if (mRetries-- > 0) {
					mProgressDialog
							.setTitle(mContext.getString(R.string.str_wifiLow));

					flag = UpdateAppInfo(strUrl, stu);
				} else
					flag = mContext.getString(R.string.str_wiFiError);
			} else
				flag = mContext.getString(R.string.str_wifiNotConnected);
		} else {
			String strResult = httpBase.getResult();
			// Only FLAG_RESULT_FALSE counts as an error here; any other result value is taken as
			// success.
			if (strResult.equals(HttpRequest.FLAG_RESULT_FALSE)) {
				flag = httpBase.getMessage(); // 获取提示消息

				if (TextHelper.isNullOrEmpty(flag)) {
					flag = mContext.getResources().getString(
							R.string.str_wiFiError);
				}
			}
		}

		return flag;
	}

}
