/*
 * Shows the locally stored student's profile, lets the user edit the student phone, guardian phone
 * and home address, and lets them replace the avatar. onCreate registers with EventBus and then
 * starts GetStudentInfo. Results come back as message strings to onEventMainThread, which rereads
 * the Student from StudentDao and fills the views. The avatar path runs from btnFaceOnClick
 * (camera or gallery) to onActivityResult, which resizes the picture and starts UploadHeadImg. On
 * UPLOADHEADIMG_SUCCESS a LoadImageTask is started, and its tagged result puts the bitmap on
 * screen. Saving validates the phones, starts UpdateStudentTask, and finishes the activity on
 * UPDATESTUDENT_SUCCESS.
 */
package com.prileLin.jxt;

import SelvoRo.GetStudentInfo;
import SelvoRo.LoadImageTask;
import SelvoRo.UpdateStudentTask;
import SelvoRo.UploadHeadImg;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.Flags;
import Helper.HttpHelper;
import Helper.TextHelper;

import Model.Student;
import Model.StudentDao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class StudentInfoActivity extends Activity {
	/**
	 * The cached student. It is reread from userDao on GETSTUDENTINFO_SUCCESS and
	 * UPLOADHEADIMG_SUCCESS so that it matches what was stored, and it is handed to UploadHeadImg
	 * and UpdateStudentTask.
	 */
	private Student user;
	/**
	 * Read from the "isRegister" intent extra, defaulting to false. When true, a successful save
	 * opens MainActivity before finishing. The flag is also passed to UpdateStudentTask.
	 */
	private boolean isRegister;//是否是注册页面跳转过来的
	private StudentDao userDao;
	
	//需要赋值的变量
	private TextView txtStuNumber;//学生学号
	private TextView txtStuName;//学生姓名
	private TextView txtClassName;//学生班级
	private TextView txtGuardian;//监护人
	//以下项需要能编辑
	private EditText editTxtStuPhone;//学生电话
	private EditText editTxtGuardianPhone;//监护人电话
	private EditText editTxtAddress;//家庭地址
	private Button btnSave;//保存按钮
	private ImageView imgFace;//头像
	/**
	 * Set to the activity itself in onCreate. Tasks, dialogs and toasts use it.
	 */
	private Context context;
	/**
	 *选择图片方式的常量定义：拍照获取
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 0;
	/**从相册中选择图片获取**/
	public static final int SELECT_PIC_BY_PICK_PHOTO = 1;
	/**
	 * 取消
	 */
	public static final int SELECT_PIC_BY_CANCEL = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_info);
		AppManager.getAppManager().addActivity(this);
		// Registration happens before initData starts its task, so the result event can reach
		// onEventMainThread. onDestroy undoes it.
		EventBus.getDefault().register(this);
		context = this;
		isRegister = getIntent().getBooleanExtra("isRegister", false);
		// initView runs first so that every view field is assigned before an event handler writes
		// to it.
		initView();
		initData();
	}
		private void initView() {
			imgFace = (ImageView)findViewById(R.id.img_Face);
			imgFace.setOnClickListener(btnFaceOnClick);
			txtStuNumber = (TextView)findViewById(R.id.stuInfo_txtStuNumber);
			txtStuName = (TextView)findViewById(R.id.stuInfo_txtStudentName);
			txtClassName = (TextView)findViewById(R.id.stuInfo_txtClassName);
			txtGuardian = (TextView)findViewById(R.id.stuInfo_txtGuardianName);
			editTxtStuPhone = (EditText)findViewById(R.id.stuInfo_txtStuPhone);
			editTxtGuardianPhone = (EditText)findViewById(R.id.stuInfo_txtGuardianPhone);
			editTxtAddress = (EditText)findViewById(R.id.stuInfo_txtAddress);
			btnSave = (Button)findViewById(R.id.stuInfo_btnSave);
			btnSave.setOnClickListener(btnSaveClick);
		}
		
		private void initData(){
			userDao = new StudentDao(this);
			// The next lines call methods on this student, so a student must already be stored
			// locally.
			user = userDao.getStudent();
			String schoolCode = user.getSchoolCode();
			String stuNum = user.getStudentNumber();
			// Nothing is returned here. The views are filled only when onEventMainThread receives
			// GETSTUDENTINFO_SUCCESS and rereads the student from userDao.
			GetStudentInfo getStudentInfo = new GetStudentInfo(context, schoolCode, stuNum);
			getStudentInfo.execute();
		}
		
		 /**
		  * Handles both picture sources. The camera's image comes back in the "data" extra;
		  * the gallery pick's is read from the returned content Uri. A non-OK result or any other
		  * request code shows a toast and uploads nothing.
		  */
		 @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		        Bitmap bitmap = null;
		        // UploadHeadImg takes a list, so the single chosen bitmap is wrapped in one.
		        List<Bitmap> listImg = new ArrayList<Bitmap>();
		        // These must match the request codes passed to startActivityForResult in
		        // btnFaceOnClick.
		        if (requestCode == Flags.FLAG_TO_SELECT_CAMER_ACTIVITY) {
		                if (resultCode != Activity.RESULT_OK) {
		                        Toast.makeText(context, getResources().getString(R.string.str_selPhotosTwo),
		                                        Toast.LENGTH_SHORT).show();
		                        return;
		                }
		                Bundle bundle = data.getExtras();
		                // A capture intent started without an output location returns its picture
		                // as a Bitmap in the "data" extra.
		                bitmap = (Bitmap) bundle.get("data");
		        } else if (requestCode == Flags.FLAG_TO_SELECT_PHOTO_ACTIVITY) {
		                if (resultCode != Activity.RESULT_OK) {
		                        Toast.makeText(context, getResources().getString(R.string.str_selPhotosTwo),
		                                        Toast.LENGTH_SHORT).show();
		                        return;
		                }
		                Uri uri = data.getData();
		                ContentResolver cr = this.getContentResolver();
		                try {
		                        // The picked content Uri is opened through the ContentResolver. If
		                        // it cannot be opened, the stack trace is logged and nothing is
		                        // uploaded.
		                        bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
		                } catch (FileNotFoundException e) {
		                        e.printStackTrace();
		                        return;
		                }
		        } else {
		                Toast.makeText(context, getResources().getString(R.string.str_selPhotosTwo),
		                                Toast.LENGTH_SHORT).show();
		                return;
		        }
		        // For either source, the bitmap goes through HttpHelper.resizeImage with 100 by
		        // 100 before upload.
		        bitmap = HttpHelper.resizeImage(bitmap, 100, 100);
		        listImg.add(bitmap);
		        // The image view is not touched here. The outcome arrives later as
		        // UPLOADHEADIMG_SUCCESS or UPLOADHEADIMG_FIELD.
		        UploadHeadImg UploadHeadImg = new UploadHeadImg(context, listImg, user);
				UploadHeadImg.execute();
		}	

		
		
		/**
		 * EventBus calls this on the main thread for each posted EventBase, and the handler
		 * dispatches on the message string. Messages not listed below are ignored.
		 */
		public void onEventMainThread(EventBase event){
			String msg = event.getMsg();
			if (msg.equals("UPLOADHEADIMG_SUCCESS")) {//修改头像
				// The student is reread so that its header image name is the newly uploaded one.
				// The URL is the server_imgHeadUrl prefix followed by that name. The tag passed to
				// LoadImageTask brings the bitmap back through the STUDENTINFOACTIVITYIMG_SUCCESS
				// branch.
				user = userDao.getStudent();
				String headImageUrl = String.format("%s%s",  context.getResources().getString(R.string.server_imgHeadUrl), user.getHeaderImage());
				LoadImageTask loadImageTask= new LoadImageTask (context,headImageUrl,"STUDENTINFOACTIVITYIMG_SUCCESS");//加载头像
				loadImageTask.execute();
			}else if (msg.equals("UPLOADHEADIMG_FIELD")) {
				imgFace.setImageDrawable(context.getResources().getDrawable(R.drawable.default_avatar));//上传失败重置到默认图片
			}else if (msg.equals("GETSTUDENTINFO_SUCCESS")) {//加载信息成功
				user = userDao.getStudent();
				String headImageUrl = user.getHeaderImage();//头像Url
				// The default avatar is shown first. It stays in place when no image name is
				// stored, or until the download event arrives.
				imgFace.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));//加载默认头像
				if (!TextHelper.isNullOrEmpty(headImageUrl)) {
					LoadImageTask loadImageTask= new LoadImageTask (context,
							String.format("%s%s",  getResources().getString(R.string.server_imgHeadUrl), headImageUrl),
							"STUDENTINFOACTIVITYIMG_SUCCESS");//加载头像
					loadImageTask.execute();
				}
				// The number, name and class are display-only. The save handler sends the school
				// code and number from user, not from these views.
				txtStuNumber.setText(user.getStudentNumber());
				txtStuName.setText(user.getStudentName());
				txtClassName.setText(user.getClassName());
				txtGuardian.setText(TextHelper.isNullOrEmpty(user.getGuardian())?"":user.getGuardian());
				editTxtStuPhone.setText(TextHelper.isNullOrEmpty(user.getStudentPhone())?"":user.getStudentPhone());
				editTxtGuardianPhone.setText(TextHelper.isNullOrEmpty(user.getGuardianPhone())?"":user.getGuardianPhone());//家长电话
				editTxtAddress.setText(TextHelper.isNullOrEmpty(user.getHomeAddress())?"":user.getHomeAddress());
			}else if (msg.equals("UPDATESTUDENT_SUCCESS")) {
				if (isRegister ) {//如果是注册过来的页面完成后跳转到主页
					Intent itt = new Intent();
					itt.setClass(context, MainActivity.class);
					context.startActivity(itt);
				}
				HttpHelper.showToast("学生信息更新成功！", context);
				// The activity finishes after every successful update, whether or not MainActivity
				// was opened.
				finish();
			}else if (msg.equals("STUDENTINFOACTIVITYIMG_SUCCESS")) {
				// For this tag the event object is the downloaded Bitmap.
				Bitmap result = (Bitmap)event.getObj();
				imgFace.setImageBitmap(result);//加载头像
			}
			
		}
		//保存信息
		View.OnClickListener btnSaveClick = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String schoolCode = user.getSchoolCode();
				String studentNumber = user.getStudentNumber();
				String studentPhone = editTxtStuPhone.getText().toString();//学生电话
				String guardianPhone = editTxtGuardianPhone.getText().toString();//家长电话
				String address = editTxtAddress.getText().toString();//家庭地址
				// Checks run in this order: the guardian phone is required and must pass
				// isMobileNO, and the student phone may be empty but otherwise must also pass. For
				// example, an empty student phone with a valid guardian phone goes to the server.
				// An empty guardian phone only shows a toast.
				if (TextHelper.isNullOrEmpty(guardianPhone)) {
					HttpHelper.showToast("请填写家长手机号码", StudentInfoActivity.this);
				}else if (!TextHelper.isMobileNO(guardianPhone)) {
					HttpHelper.showToast("家长手机号码格式不正确！", StudentInfoActivity.this);
				}else if (!TextHelper.isNullOrEmpty(studentPhone) && !TextHelper.isMobileNO(studentPhone)) {
					HttpHelper.showToast("学生手机号码格式不正确！", StudentInfoActivity.this);
				}else {
					UpdateStudentTask updateStudentTask = new UpdateStudentTask(context, schoolCode, studentNumber, studentPhone, guardianPhone, address,isRegister,user);
					updateStudentTask.execute();
				}
			}
		};
		//设置用户头像
		View.OnClickListener btnFaceOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The item order must stay camera, gallery, cancel, because the dialog's
                        // which index is compared with the constants 0, 1 and 2.
                        CharSequence[] items = {
                                        getResources().getString(R.string.str_photo),
                                        getResources().getString(R.string.str_selectPhotos),
                                        getResources().getString(R.string.str_cancel) };
                        new AlertDialog.Builder(context)
                                        .setTitle(getResources().getString(R.string.str_picturesResources))
                                        .setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                        case SELECT_PIC_BY_TACK_PHOTO:
                                                                Intent cameraIntent = new Intent(
                                                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                                                // The result returns to onActivityResult under this
                                                                // request code.
                                                                startActivityForResult(cameraIntent, Flags.FLAG_TO_SELECT_CAMER_ACTIVITY);
                                                                break;
                                                        case SELECT_PIC_BY_PICK_PHOTO:
                                                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                                                intent.setDataAndType(
                                                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                                "image/*");
                                                                // The pick intent is wrapped in a chooser. Its
                                                                // result still arrives under the photo request code.
                                                                startActivityForResult(
                                                                                Intent.createChooser(
                                                                                                intent,
                                                                                                getResources().getString(
                                                                                                                R.string.str_selectPhotos)),
                                                                                Flags.FLAG_TO_SELECT_PHOTO_ACTIVITY);
                                                                break;
                                                        case SELECT_PIC_BY_CANCEL:
                                                                // Cancel only closes the dialog, and no activity is
                                                                // started.
                                                                dialog.cancel();
                                                                break;
                                                        default:
                                                                break;
                                                        }
                                                }
                                        }).create().show();
                }
        };

     

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate so that events stop reaching a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
