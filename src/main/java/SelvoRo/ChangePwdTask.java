/*
 * Changes a student's PIN on the standard server and, only once that is accepted, deletes the app
 * binding for the guardian phone using the stored AppToken. doInBackground reduces both calls to
 * one string: empty means success, and anything else is the text to show. onPostExecute acts on
 * that string, clearing the saved AppToken and posting CHANGEPWD_SUCCESS when it is empty, or
 * showing it as a toast otherwise.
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

import android.content.Context;
import android.os.AsyncTask;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

/**
 * 更改密码
 */
public class ChangePwdTask extends AsyncTask<String, Integer, String> {
    LoadingDialog loadingDialog;
    Context context;
    String schoolCode, studentNumber, oldPin, newPin, repeatPin, guardianPhone;

    public ChangePwdTask(Context context, String schoolCode, String studentNumber, String oldPin, String newPin, String repeatPin, String guardianPhone) {
        this.context = context;
        this.schoolCode = schoolCode;
        this.studentNumber = studentNumber;
        this.oldPin = oldPin;
        this.newPin = newPin;
        this.repeatPin = repeatPin;
        this.guardianPhone = guardianPhone;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(context, context.getResources().getString(R.string.str_dataSubmiting), true);
        loadingDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // Starting empty makes every path that sets no message count as success. For example, a
        // PIN reply whose result matches neither the true nor the false constant leaves flag
        // empty.
        String flag = "";
        try {
            HttpBaseStandard httpBase = HttpRequestStandard.ExcutePinNumber(HttpHelper.getServerUrlStandard(context), schoolCode, studentNumber, oldPin, newPin, repeatPin);
            if (httpBase != null) {
                if (httpBase.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)) {
                    // The binding delete runs only after the PIN change is accepted. It reads the
                    // token from preferences before onPostExecute blanks it.
                    HttpBase httpBaseDel = HttpRequest.ExcuteDeleteApp(HttpHelper.getServerUrl(context), guardianPhone, HttpHelper.getPreferences("AppToken", context));
                    if (httpBaseDel == null) {
                        flag = context.getResources().getString(R.string.str_wiFiError);
                    } else if (httpBaseDel.getResult().equals(HttpRequest.FLAG_RESULT_FALSE)) {
                        if (TextHelper.isNullOrEmpty(httpBaseDel.getMessage())) {
                            flag = context.getResources().getString(R.string.str_wiFiError);
                        } else {
                            flag = httpBaseDel.getMessage();
                        }
                    }
                } else if (httpBase.getResult().equals(HttpRequestStandard.STANDARD_RESULT_FALSE)) {
                    if (TextHelper.isNullOrEmpty(httpBase.getMsg())) {
                        flag = context.getResources().getString(R.string.str_wiFiError);
                    } else {
                        flag = httpBase.getMsg();
                    }
                }
            } else {
                flag = context.getResources().getString(R.string.str_wiFiError);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from either request maps to this fixed timeout message, not to the
            // string resource used on the other failure paths.
            flag = "出现网络异常！操作超时";
        }
        return flag;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();
        if (TextHelper.isNullOrEmpty(result)) {
            // The stored token is blanked only on full success, after the server binding was
            // removed.
            HttpHelper.setPreferences("AppToken", "", context);
            EventBus.getDefault().post(new EventBase("CHANGEPWD_SUCCESS"));
        } else {
            HttpHelper.showToast(result, context);
        }
    }
}
