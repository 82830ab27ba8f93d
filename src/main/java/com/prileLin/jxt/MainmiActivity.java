/*
 * Builds the home screen: a circular avatar, a tappable student summary line, and a four-column
 * grid of feature buttons, all drawn from the locally stored Student record. It also starts a
 * version check. Background tasks report back through EventBus messages that onEventMainThread
 * matches by string, so the activity registers in onCreate and unregisters in onDestroy. Tapping
 * the avatar offers camera or gallery. onActivityResult then shrinks the chosen image to 100x100
 * and uploads it. A successful upload reloads the student and fetches the new head image, which is
 * finally set on the avatar.
 */
package com.prileLin.jxt;

import SelvoRo.LoadImageTask;
import SelvoRo.UpdateVersionTask;
import SelvoRo.UploadHeadImg;

import Control.CircleImageView;
import Control.Home_Button;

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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Request-code values match the dialog item order (camera, gallery, cancel), so the item index can
 * be switched on directly.
 */
public class MainmiActivity extends Activity {
	private RelativeLayout layoutButtons;
	public static final int SELECT_PIC_BY_TACK_PHOTO = 0;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 1;
	public static final int SELECT_PIC_BY_CANCEL = 2;
	private CircleImageView imgFace;
	private TextView txtInfo;
	private StudentDao stuDao;
	private Student student;

	/**
	 * Holds this activity, so that anonymous listeners and tasks can reach it without qualifying
	 * MainmiActivity.this.
	 */
	private Context context;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainmi);
		context = this;
		AppManager.getAppManager().addActivity(this);

		// Registration must come before init(), because init starts tasks whose result events
		// would otherwise have no receiver.
		EventBus.getDefault().register(this);
		init();
	}

	private void init() {
		imgFace = (CircleImageView) findViewById(R.id.img_Face);
		imgFace.setOnClickListener(btnFaceOnClick);
		txtInfo = (TextView) findViewById(R.id.txtInfo);

		layoutButtons = (RelativeLayout) findViewById(R.id.layoutHomeButtns);
		initData();

		// The two strings are handed to the task as the messages it uses; this activity's event
		// handler does not match either of them.
		UpdateVersionTask updateTask = new UpdateVersionTask(MainmiActivity.this, "UPDATEVERSION_MAIN",
				"UPDATEVERSION_NO_MAIN");
		updateTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the student on every resume, so edits made in other screens are seen by
		// homeBtnClick and by the avatar upload.
		stuDao = new StudentDao(this);
		student = stuDao.getStudent();
	}

	private void initData() {
		stuDao = new StudentDao(this);
		student = stuDao.getStudent();
		String headImageUrl = student.getHeaderImage();
		// The default avatar is shown first; it is replaced only when the
		// "MAINMIACTIVITYIMG_SUCCESS" event delivers a bitmap.
		imgFace.setImageDrawable(this.getResources().getDrawable(R.drawable.default_avatar));
		if (!TextHelper.isNullOrEmpty(headImageUrl)) {
			// The full image URL is the server head-image prefix from resources followed by the
			// stored relative path.
			LoadImageTask loadImageTask = new LoadImageTask(context,
					String.format("%s%s", getResources().getString(R.string.server_imgHeadUrl), headImageUrl),
					"MAINMIACTIVITYIMG_SUCCESS");
			loadImageTask.execute();
		}
		String stuInfo = String.format("%s %s %s", student.getStudentName(), student.getGrade(),
				student.getClassName());
		txtInfo.setText(stuInfo);
		txtInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itt = new Intent();
				itt.setClass(context, StudentInfoActivity.class);
				startActivity(itt);
			}
		});

		// Each button's title and its string resource id share one index; the id later becomes the
		// view id that homeBtnClick switches on.
		String[] homeTitles = new String[10];
		int[] homeTitleIds = new int[10];
		homeTitles[0] = getResources().getString(R.string.hb_info);
		homeTitleIds[0] = R.string.hb_info;
		homeTitles[1] = getResources().getString(R.string.hb_studyScore);
		homeTitleIds[1] = R.string.hb_studyScore;
		homeTitles[2] = getResources().getString(R.string.hb_teachAddress);
		homeTitleIds[2] = R.string.hb_teachAddress;
		homeTitles[3] = getResources().getString(R.string.hb_classcircle);
		homeTitleIds[3] = R.string.hb_classcircle;
		homeTitles[4] = getResources().getString(R.string.hb_stuInfo);
		homeTitleIds[4] = R.string.hb_stuInfo;
		homeTitles[5] = getResources().getString(R.string.hb_food);
		homeTitleIds[5] = R.string.hb_food;
		homeTitles[6] = getResources().getString(R.string.hb_contactUs);
		homeTitleIds[6] = R.string.hb_contactUs;
		homeTitles[7] = getResources().getString(R.string.hb_schoolintro);
		homeTitleIds[7] = R.string.hb_schoolintro;
		homeTitles[8] = getResources().getString(R.string.hb_changePwd);
		homeTitleIds[8] = R.string.hb_changePwd;
		homeTitles[9] = getResources().getString(R.string.hb_more);
		homeTitleIds[9] = R.string.hb_more;
		// Starts at -1 because the first pass (i = 0) increments it, giving row 0.
		int lineCount = -1;

		int length = homeTitles.length;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int homeBtnWidth = screenWidth / 4;
		int toobHeight = 0x08000000;
		// The computed height is passed only to the Home_Button constructor; the layout params
		// below size every cell as a square of homeBtnWidth.
		int homeBtnHeight = (screenHeight - 80 - 220 - toobHeight) / 3;
		for (int i = 0; i < length; i++) {
			// Four buttons per row: i = 0..3 land on row 0, 4..7 on row 1, and 8..9 on row 2.
			if (i % 4 == 0) {
				lineCount++;
			}
			Home_Button btn = new Home_Button(context, homeTitles[i], homeTitleIds[i], homeBtnWidth, homeBtnHeight,
					new int[] { 0, 0, 0, 0 });
			int id = homeTitleIds[i];
			btn.setId(id);
			btn.setOnClickListener(homeBtnClick);

			RelativeLayout.LayoutParams parambtns = new RelativeLayout.LayoutParams(homeBtnWidth, homeBtnWidth);

			parambtns.width = homeBtnWidth;
			parambtns.height = homeBtnWidth;

			// Example on a 1080-pixel-wide screen: homeBtnWidth is 270, so i = 5 is placed at left
			// 270, top 270.
			parambtns.leftMargin = (i % 4) * homeBtnWidth;
			parambtns.topMargin = lineCount * homeBtnWidth;
			layoutButtons.addView(btn, parambtns);
		}

		if (!TextHelper.isNullOrEmpty(student.getHeaderImage())) {
			String url = String.format("%s%s", getResources().getString(R.string.server_imgHeadUrl),
					student.getHeaderImage());
			LoadImageTask loadImageTask = new LoadImageTask(context, url, "MAINMIACTIVITYIMG_SUCCESS");
			loadImageTask.execute();
		}
	}

	View.OnClickListener btnFaceOnClick = new View.OnClickListener() {

		public void onClick(View v) {

			CharSequence[] items = {
					MainmiActivity.this.getResources().getString(R.string.str_photo),
					MainmiActivity.this.getResources().getString(R.string.str_selectPhotos),
					MainmiActivity.this.getResources().getString(R.string.str_cancel) };

			new AlertDialog.Builder(MainmiActivity.this.context)
					.setTitle(MainmiActivity.this.getResources().getString(R.string.str_picturesResources))

					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// The item index comes from the order of the items array, which
							// matches the SELECT_PIC_* constants.
							switch (item) {
							case SELECT_PIC_BY_TACK_PHOTO:
								// The camera result is read in onActivityResult as a small bitmap
								// under the "data" extra.
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								startActivityForResult(intent, Flags.FLAG_TO_SELECT_CAMER_ACTIVITY);
								break;
							case SELECT_PIC_BY_PICK_PHOTO:
								Intent intent2 = new Intent(Intent.ACTION_PICK, null);
								intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(
										Intent.createChooser(intent2, MainmiActivity.this.getResources()
												.getString(R.string.str_selectPhotos)),
										Flags.FLAG_TO_SELECT_PHOTO_ACTIVITY);
								break;

							case SELECT_PIC_BY_CANCEL:
								dialog.cancel();
								break;
							}
						}
					}).create().show();
		}
	};

	View.OnClickListener homeBtnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Home_Button btn = (Home_Button) v;
			// The view id was set to the title's string resource id, so each case is a string
			// resource id.
			int tag = btn.getId();
			switch (tag) {
			case R.string.hb_stuInfo:// 学生信息
				Intent itt = new Intent();
				itt.setClass(context, StudentInfoActivity.class);
				startActivity(itt);
				break;
			case R.string.hb_classcircle:// 班级圈
				Intent iincircle = new Intent();
				iincircle.setClass(context, ClassCircleActivity.class);
				startActivity(iincircle);
				break;
			case R.string.hb_info:// 信息查看
				Intent ifo = new Intent();
				ifo.setClass(context, MsgListActivity.class);
				startActivity(ifo);
				break;
			case R.string.hb_food:// 今日食谱
				Intent ifood = new Intent();
				String url = context.getResources().getString(R.string.post_url);
				// Builds the meal page URL from the post_url prefix plus the student's school code
				// as SchoolNO.
				url = String.format("%sMeals?SchoolNO=%s", url, student.getSchoolCode());
				ifood.putExtra("url", url);
				ifood.setClass(context, FoodActivity.class);
				startActivity(ifood);
				break;
			case R.string.hb_baoGuo:// 宝果校园
				Intent ibaoguo = new Intent();
				ibaoguo.setClass(context, StudentPackageActivity.class);
				ibaoguo.putExtra("SchoolNO", student.getSchoolCode());
				ibaoguo.putExtra("StudentNO", student.getStudentID());
				startActivity(ibaoguo);
				break;
			case R.string.hb_bank:// 教育银行
				Intent iedu = new Intent();
				iedu.setClass(MainmiActivity.this, EduBankActivity.class);
				startActivity(iedu);
				break;
			case R.string.hb_moneyDetial:// 消费明细
				Intent iconsum = new Intent();
				iconsum.setClass(MainmiActivity.this, ConsumeDetailActivity.class);
				startActivity(iconsum);
				break;
			case R.string.hb_pay:// 话费充值
				TextHelper.AlertMessage(context, getResources().getString(R.string.str_noFunction));
				break;
			case R.string.hb_askLeave:// 请假
				Intent ileave = new Intent();
				ileave.setClass(context, AskAttLeaveActivity.class);
				startActivity(ileave);
				break;
			case R.string.hb_attendance:// 安全考勤考核
				Intent iacc = new Intent();
				iacc.setClass(MainmiActivity.this, SafeSchoolActivity.class);
				iacc.putExtra("SchoolNO", student.getSchoolCode());
				iacc.putExtra("StudentNO", student.getStudentID());
				startActivity(iacc);
				break;
			case R.string.hb_schoolintro:// 学校简介
				Intent iintro = new Intent();
				String rul = getResources().getString(R.string.url);
				// Unlike the food URL, this one uses the R.string.url base and inserts a
				// "/Wap/NewsIndex" path before the query.
				rul = String.format("%s/Wap/NewsIndex?SchoolNO=%s", rul, student.getSchoolCode());
				iintro.putExtra("url", rul);
				iintro.setClass(context, SchoolIntroActivity.class);
				startActivity(iintro);
				break;
			case R.string.hb_contactUs:// 联系我们
				Intent icontact = new Intent();
				icontact.setClass(context, ContactUsActivity.class);
				icontact.putExtra("SchoolCode", student.getSchoolCode());
				startActivity(icontact);
				break;
			case R.string.hb_studyScore:// 学习成绩
				Intent iscore = new Intent();
				iscore.setClass(context, TestActivity.class);
				startActivity(iscore);
				break;
			case R.string.hb_changePwd:// 修改密码
				Intent ichange = new Intent();
				ichange.setClass(context, ModifyPassActivity.class);
				startActivity(ichange);
				break;
			case R.string.hb_teachAddress:// 课表
				Intent itteach = new Intent();
				itteach.setClass(context, ScheduleActivity.class);
				startActivity(itteach);
				break;
			case R.string.hb_more:
				Intent ime = new Intent();
				ime.setClass(context, MoreActivity.class);
				startActivity(ime);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code other than the camera or gallery codes, and any non-OK result, shows
		// the same toast and returns without uploading.
		Bitmap bitmap = null;
		List<Bitmap> listImg = new ArrayList<Bitmap>();

		if (requestCode == Flags.FLAG_TO_SELECT_CAMER_ACTIVITY) {
			if (resultCode != Activity.RESULT_OK) {
				Toast.makeText(context, getResources().getString(R.string.str_selPhotosTwo), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The camera path takes the bitmap straight from the intent extras; the gallery path
			// decodes it from the content URI.
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == Flags.FLAG_TO_SELECT_PHOTO_ACTIVITY) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				ContentResolver cr = getContentResolver();
				try {
					bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
			} else {
				Toast.makeText(context, getResources().getString(R.string.str_selPhotosTwo), Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else {
			Toast.makeText(context, getResources().getString(R.string.str_selPhotosTwo), Toast.LENGTH_SHORT).show();
			return;
		}

		// The image is reduced to 100x100 before upload and sent as a one-element list together
		// with the current student.
		listImg.add(HttpHelper.resizeImage(bitmap, 100, 100));
		UploadHeadImg uploadTask = new UploadHeadImg(context, listImg, student);
		uploadTask.execute();
	}

	// This method will be called when an EventBase is posted
	public void onEventMainThread(EventBase event) {

		// Messages are matched by exact string. "UPLOADHEADIMG_SUCCESS" triggers a reload and an
		// image fetch, and "MAINMIACTIVITYIMG_SUCCESS" carries the bitmap in getObj().
		String msg = event.getMsg();

		if (msg.equals("UPLOADHEADIMG_SUCCESS")) {
			// Rereads the student so that the new head-image path is used in the URL.
			student = stuDao.getStudent();
			String url = String.format("%s%s", context.getResources().getString(R.string.server_imgHeadUrl),
					student.getHeaderImage());
			LoadImageTask loadImageTask = new LoadImageTask(context, url, "MAINMIACTIVITYIMG_SUCCESS");
			loadImageTask.execute();
		} else if (msg.equals("UPLOADHEADIMG_FIELD")) {
			// Shows the default avatar again, replacing whatever image was displayed before the
			// upload attempt.
			imgFace.setImageDrawable(context.getResources().getDrawable(R.drawable.default_avatar));
		} else if (msg.equals("MAINMIACTIVITYIMG_SUCCESS")) {
			Bitmap bitmap = (Bitmap) event.getObj();
			imgFace.setImageBitmap(bitmap);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// Back key-down exits the whole app through AppManager and returns false without passing
		// the event to super. All other key events go through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.exit();
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	public void exit() {
		AppManager.getAppManager().AppExit(this.context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; without it the bus would keep a reference to
		// this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
