package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;
import Helper.TextHelper;

import Http.HttpRequest;
import Http.HttpRequestStandard;
import Http.JsonList.Base.HttpBase;
import Http.JsonList.Standard.HttpStudentModel;
import Http.JsonModel.GetStudentModel;

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * @Description:删除app绑定
 */
public class DeleteAppBindTask extends AsyncTask<String, Integer, HttpBase> {

	private LoadingDialog mProgressDialog;
	private Context context;
	private String mSchoolCode;
	private String mUserNum;
	/**
	 * Set only by GetStudentInfo on a TRUE result. doInBackground reads it only after an empty
	 * flag.
	 */
	private GetStudentModel stuModel;
	// A null reply is asked again this many times in one task while the network is up.
	private int mRetries = 3;

	public DeleteAppBindTask(Context context,String mSchoolCode,String mUserNum) {
		this.context=context;
		this.mSchoolCode=mSchoolCode;
		this.mUserNum=mUserNum;
	}

	@Override
	protected HttpBase doInBackground(String... params) {
		HttpBase base;
		// Step one looks up the student to get the guardian phone. The unbind request needs that
		// phone and the stored AppToken.
		String flag = GetStudentInfo(HttpHelper.getServerUrlStandard(context), mSchoolCode, mUserNum);
		if (!TextHelper.isNullOrEmpty(flag)) {
			base = new HttpBase();
			base.setResult(HttpRequest.FLAG_RESULT_FALSE);
			base.setMessage(flag);
		} else {
			String guardianPhone = stuModel.getGuardianPhone();
			// A student record without a guardian phone ends with a FALSE result and a fixed
			// message, and no unbind request is sent.
			if (TextHelper.isNullOrEmpty(guardianPhone)) {
				base = new HttpBase();
				base.setResult(HttpRequest.FLAG_RESULT_FALSE);
				base.setMessage("您的账号手机号码在服务端丢失，请联系技术人员处理~");
			} else {
				base = DelAppBind(HttpHelper.getServerUrl(context), guardianPhone, HttpHelper.getPreferences("AppToken",context));
			}
		}
		return base;
	}

	@Override
	protected void onPostExecute(HttpBase result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		if(result==null){
			HttpHelper.showToast(context.getResources().getString(R.string.str_wiFiError),context);
		}else{
			if(result.getResult().equals(HttpRequest.FLAG_RESULT_TRUE)){
				EventBus.getDefault().post(new EventBase("DELETEAPPBIND_SUCCESS"));
			}else{
				HttpHelper.showToast(TextHelper.isNullOrEmpty(result.getMessage())? context.getResources().getString(R.string.str_wiFiError):result.getMessage(), context);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new LoadingDialog(context,context.getResources().getString(R.string.str_dataSubmiting),true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * 获取学生信息
	 */
	private String GetStudentInfo(String strUrl, String SchoolCode, String studentNumber) {
		String flag = "";
		HttpStudentModel HttpStuModel = HttpRequestStandard.ExcuteStudentfromID(strUrl, SchoolCode, studentNumber);
		if (HttpStuModel == null) {
			// A null response repeats the same request recursively, up to mRetries times in all, as
			// long as the device reports a network connection; then it ends with the network error
			// message. A reported disconnect ends it with the not-connected message.
			if (!HttpHelper.isNetworkAvailable(context)) {
				flag = context.getString(R.string.str_wifiNotConnected);
			} else if (mRetries-- <= 0) {
				flag = context.getString(R.string.str_wiFiError);
			} else {
				// Before each retry the dialog title switches to the slow-network text.
				mProgressDialog.setTitle(context.getString(R.string.str_wifiLow));
				flag = GetStudentInfo(strUrl, SchoolCode, studentNumber);
			}
		} else {
			String strResult = HttpStuModel.getResult();
			if (strResult.equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
				stuModel = HttpStuModel.getStudentModel();
			} else if (strResult.equals(HttpRequestStandard.STANDARD_RESULT_FALSE)) {
				flag = HttpStuModel.getMsg();
				if (TextHelper.isNullOrEmpty(flag)) {
					flag = context.getResources().getString(R.string.str_wiFiError);
				}
			}

		}
		return flag;
	}

	/**
	 * 删除绑定
	 */
	private HttpBase DelAppBind(String strUrl, String guardianPhone, String AppToken) {
		HttpBase httpBase = HttpRequest.ExcuteDeleteApp(strUrl, guardianPhone, AppToken);
		// This follows the same retry rule as GetStudentInfo. Null repeats while connected, up to
		// the retries left, and becomes a FALSE result with the not-connected message when offline.
		// When no retry is left the null is returned, which onPostExecute shows as a network error.
		if (httpBase == null) {
			if (!HttpHelper.isNetworkAvailable(context)) {
				httpBase = new HttpBase();
				httpBase.setResult(HttpRequest.FLAG_RESULT_FALSE);
				httpBase.setMessage(context.getString(R.string.str_wifiNotConnected));
			} else if (mRetries-- > 0) {
				mProgressDialog.setTitle(context.getString(R.string.str_wifiLow));
				httpBase = DelAppBind(strUrl, guardianPhone, AppToken);
			}
		}
		return httpBase;
	}
}
