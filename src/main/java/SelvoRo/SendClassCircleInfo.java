/*
 * Posts a class-circle entry in the background. Each selected bitmap is uploaded on its own under
 * "Zone", the returned file names are joined with commas, and the post text plus that name list is
 * sent to the standard server. Upload failure and send failure both reach onPostExecute as a
 * SendCircleMsg, which shows a toast and posts SENDCLASSCIRCLE_FIELD, or posts
 * SENDCLASSCIRCLE_SUCCESS on success.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;

import Http.HttpRequest;
import Http.HttpRequestStandard;
import Http.JsonList.SendCircleMsg;
import Http.JsonModel.UploadImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//发表班级圈
public class SendClassCircleInfo extends AsyncTask<String, Integer, SendCircleMsg> {

	Context context;
	LoadingDialog loadingDialog;
	List<Bitmap> imgList;
	String content,schoolCode,studentID;
	
	public SendClassCircleInfo(Context c,List<Bitmap> imgList,String content,String schoolCode,String studentID){
		this.imgList=imgList;
		this.context=c;
		this.schoolCode=schoolCode;
		this.studentID=studentID;
		this.content=content;
	}
	
	@Override
	protected void onPreExecute() {
		loadingDialog=new LoadingDialog(context, context.getResources().getString(R.string.str_dataSubmiting), true);
		loadingDialog.show();
	}
	
	@Override
	protected SendCircleMsg doInBackground(String... param) {
		SendCircleMsg model=null;
		String strUrl=HttpHelper.getServerUrlStandard(context);
		String ImageContent="";
		int count=0;
		//传图
		if(imgList!=null&&imgList.size()>0){
			for(int i=0;i<imgList.size();i++){
				// A one-element list per request gives each image its own result, so the number of
				// successful uploads can be counted.
				List<Bitmap> list=new ArrayList<Bitmap>();
				list.add(imgList.get(i));
				UploadImg result=HttpRequest.ExcuteUploadImg(HttpHelper.getServerUrl(context), schoolCode, studentID, list ,"Zone");
				if(result!=null)
					Log.i("UploadImg", result.getResult()+" "+result.getFileName());
				if(result!=null&&result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)){
					// A comma goes in only between names; for example, a.jpg then b.jpg gives
					// "a.jpg,b.jpg". With no images the list stays empty and the post is sent
					// without pictures.
					if(!ImageContent.equals(""))
						ImageContent=ImageContent+",";
					ImageContent+=result.getFileName();
					count++;
				}
			}
			
			// All or nothing: if any upload failed, the post is not sent, and onPostExecute shows
			// the upload-failed message.
			if(count!=imgList.size()){
				model=new SendCircleMsg();
				model.setResult(HttpRequestStandard.STANDARD_RESULT_FALSE);
				model.setMsg(context.getResources().getString(R.string.str_uploadField));
				return model;
			}
		}
		//传动态
		model=HttpRequestStandard.ExcuteSendCirclePost(strUrl, studentID, content,ImageContent);
		
		return model;
	}
	
	@Override
	protected void onPostExecute(SendCircleMsg result) {
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		
		if(result!=null&&result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)){
			EventBus.getDefault().post(new EventBase("SENDCLASSCIRCLE_SUCCESS"));
		}else{
			String flag;
			// A FALSE result shows its message, which includes the local upload-failed message
			// built above. A null reply or any other result shows the generic send-failed text.
			if(result!=null&&result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_FALSE)){
				flag=result.getMsg();
			}else{
				flag=context.getResources().getString(R.string.str_sendMessageField);
			}
			HttpHelper.showToast(flag, context);
			
			EventBus.getDefault().post(new EventBase("SENDCLASSCIRCLE_FIELD"));
		}		
	}
}
