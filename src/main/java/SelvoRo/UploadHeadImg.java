/*
 * Uploads the given bitmaps as the student's avatar in one request under "AppAvatar", while a
 * loading dialog is shown. On a TRUE result, the returned file name is stored as the header image
 * in the local database and UPLOADHEADIMG_SUCCESS is posted. Any other result posts
 * UPLOADHEADIMG_FIELD and shows a toast, while a null reply only shows a network toast.
 */
package SelvoRo;

import Control.LoadingDialog;

import EventBus.EventBase;

import Helper.HttpHelper;

import Http.HttpRequest;
import Http.HttpRequestStandard;
import Http.JsonModel.UploadImg;

import Model.Student;
import Model.StudentDao;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prileLin.jxt.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UploadHeadImg extends AsyncTask<String, Integer, UploadImg> {

	private Context context;
	private LoadingDialog loadingDialog;
	private StudentDao studentDao;
	private List<Bitmap> imgList;
	private Student student;
	
	public UploadHeadImg(Context c,List<Bitmap> imgList,Student student){
		this.imgList=imgList;
		this.context=c;
		this.student=student;
	}
	
	@Override
	protected UploadImg doInBackground(String... arg0) {
		return HttpRequest.ExcuteUploadImg(HttpHelper.getServerUrl(context), student.getSchoolCode(), 
				student.getStudentID(), imgList,"AppAvatar");
	}
	
	@Override
	protected void onPreExecute() {
		loadingDialog=new LoadingDialog(context, context.getResources().getString(R.string.str_uploadingImg), true);
		loadingDialog.show();
	}
	
	@Override
	protected void onPostExecute(UploadImg result) {
		super.onPostExecute(result);
		
		loadingDialog.dismiss();
		if(result!=null){
			if(result!=null&&result.getResult().equals(HttpRequestStandard.STANDARD_RESULT_TRUE)){
				//修改数据库中头像
				student.setHeaderImage(result.getFileName());
				studentDao=new StudentDao(context);
				studentDao.update(student);
				EventBus.getDefault().post(new EventBase("UPLOADHEADIMG_SUCCESS"));
			}else{
				EventBus.getDefault().post(new EventBase("UPLOADHEADIMG_FIELD"));
				Toast.makeText(context, "头像上传失败！", Toast.LENGTH_SHORT).show();
			}
		}else{
			// No event is posted in this branch, unlike the failure branch above, so listeners
			// waiting on UPLOADHEADIMG_FIELD are not told.
			Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
