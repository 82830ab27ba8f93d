/*
 * Lets the user write a post of text plus up to nine photos and send it through
 * SendClassCircleInfo. Photos come from the camera or the gallery through onActivityResult and are
 * kept in datalist, whose last entry is always the add-button tile; each new photo takes that
 * tile's slot and the tile is appended again behind it. Tapping a photo opens SpeakImgActivity,
 * which can hand back the photo's position for removal. Sending is asynchronous: the send button
 * stays disabled until an EventBus message reports success, which finishes the activity with
 * RESULT_OK, or failure.
 */
package com.prileLin.jxt;

import SelvoRo.SendClassCircleInfo;

import Control.TopNav;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.Flags;
import Helper.HttpHelper;

import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SpeakActivity extends Activity{
	
	public final String Tag="SpeakActivity";
	private Student user;

	// 相册中获取图片
	public static final int SELECT_PIC_BY_PICK_PHOTO = 1;
	// 拍照获取图片
	public static final int SELECT_PIC_BY_TACK_PHOTO = 0;
	// 取消
	public static final int SELECT_PIC_BY_CANCEL = 2;

	/**
	 * Bitmaps handed to the sender; rebuilt from datalist on each send and cleared after a
	 * successful send.
	 */
	private List<Bitmap> list;
	private EditText mEditText;
	private GridView mGridView;
	private MyAdapter adapter;
	/**
	 * Grid contents in display order; the final element is the add-button tile, so photos sit at
	 * indices 0 to size-2.
	 */
	private List<WeiboImage> datalist;

	/**
	 * Only the add-button tile takes an id from this counter; photo entries keep the default 0.
	 */
	private int idCousor;
	
	// 最大上传照片数
	private int maxPictureCount;
	/**
	 * The top-nav button that started the send, kept so the event handler can turn it back on.
	 */
	private View view;
	
	
	/** 微博图片信息, 提供Bitmap */
	public static class WeiboImage {
		private int id;
		private Bitmap image;
		/**
		 * Marks the add-button tile; item clicks use it to choose between picking a new photo and
		 * opening a photo's detail.
		 */
		private boolean isButton;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Bitmap getImage() {
			return image;
		}

		public void setImage(Bitmap image) {
			this.image = image;
		}

		public boolean isButton() {
			return isButton;
		}

		public void setButton(boolean isButton) {
			this.isButton = isButton;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak);
		AppManager.getAppManager().addActivity(this);
		
		//注册到事件
		EventBus.getDefault().register(this);
		
		// The stored student supplies the school code and student id sent with each post.
		StudentDao userDao = new StudentDao(this);
		user = userDao.getStudent();
		
		// initData must run before init, because init binds the adapter over datalist.
		initData();
		init();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is bound over the same datalist on every resume, so the grid redraws from
		// the list as it stands.
		adapter = new MyAdapter(this, datalist);
		mGridView.setAdapter(adapter);
	}

	private void initData()
	{
		datalist = new ArrayList<WeiboImage>();
		
		//最大图片上传数
		maxPictureCount=9;

		// 添加一个按钮数据
		WeiboImage model = new WeiboImage() {
		};
		// The add tile shows a bundled drawable and is never sent, because the send loop stops
		// before the last entry.
		model.setButton(true);
		model.setImage(BitmapFactory.decodeResource(getResources(),
				R.drawable.create_weibo_img_add));
		model.setId(idCousor++);
		datalist.add(model);
	}
	
	private void init() {
		// 设置返回值
		this.setResult(Activity.RESULT_CANCELED);
		
		TopNav mTopNav = (TopNav) findViewById(R.id.ctrl_TopNav);
		mTopNav.setOnBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				view = v;
				// Disabling the button blocks a second send while one is running; the empty-post
				// path turns it back on at once, otherwise it waits for the EventBus result.
				view.setEnabled(false);
				String context = mEditText.getText().toString();
				
				// A size of 1 means only the add tile is present, so empty text with no photos is
				// refused with a toast.
				if(datalist.size() <= 1 &&context.equals(""))
				{
					HttpHelper.showToast(getResources().getString(R.string.str_speakPlease), 
							SpeakActivity.this);
					view.setEnabled(true);
				}else{
					
					list = new ArrayList<Bitmap>();
					// Stops at size-1 to leave out the add tile; with two photos datalist has 3
					// entries and indices 0 and 1 are sent.
					for (int i=0; i<datalist.size()-1; i++)
					{
						WeiboImage weiboImage=datalist.get(i);
						list.add(weiboImage.image);
					}
					
					SendClassCircleInfo sendClassCircleInfo=new SendClassCircleInfo(SpeakActivity.this,list,
							context,user.getSchoolCode(),user.getStudentID());
					sendClassCircleInfo.execute();
				}
			}
		});

		mGridView = (GridView) findViewById(R.id.speak_gridView);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				WeiboImage img=datalist.get(position);
				if (img.isButton)
					AddImageView();
				else{					
					// The detail screen receives the bitmap drawn in the tapped cell plus its
					// position, which comes back as the index to delete.
					ImageView mImageView = (ImageView) view.findViewById(R.id.item_create_weibo_imgview);
					OpenImageDetail(mImageView,position);
				}
			}			
		});

		mEditText = (EditText) findViewById(R.id.speak_editText);
		adapter = new MyAdapter(this, datalist);
		mGridView.setAdapter(adapter);
		
	}
	
	/**
	 * Turns the cell's bitmap into PNG bytes so it can travel as an intent extra; PNG is lossless,
	 * so the quality value 100 has no effect.
	 */
	private void OpenImageDetail(View view,int position){
		//获取imgview的bitmap图片
		Bitmap bmp1 = ((BitmapDrawable)((ImageView)view).getDrawable()).getBitmap(); 
				
		Intent intent = new Intent(this, SpeakImgActivity.class);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bmp1.compress(Bitmap.CompressFormat.PNG, 100, baos);  
		byte[] bitmapByte = baos.toByteArray(); 
		intent.putExtra("bitmap", bitmapByte);
		intent.putExtra("id", position);
		startActivityForResult(intent, Flags.FLAG_TO_WEIBO_IMGDETAIL_ACTIVITY);
	}
	
	/**
	 * 弹出图片选择方式, 开启相应Activity添加图片
	 */
	private void AddImageView() {
		// 弹出相应图像选择方式的选择框
		final CharSequence[] items = { 
				getResources().getString(R.string.str_photo),
				getResources().getString(R.string.str_selectPhotos), 
				getResources().getString(R.string.str_cancel) };
		// Items are listed so their indices equal the SELECT_PIC_BY_* constants (0 camera, 1
		// gallery, 2 cancel); the switch below depends on that order.
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.str_picturesResources))
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Log.i(Tag, "select picture resources"+item);

						switch (item) {
						case SELECT_PIC_BY_TACK_PHOTO:
							// With no output location given, the camera returns a small bitmap in
							// the "data" extra, which onActivityResult reads.
							Intent getImageByCamera = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							startActivityForResult(getImageByCamera, Flags.FLAG_TO_SELECT_CAMER_ACTIVITY);
							break;
						case SELECT_PIC_BY_PICK_PHOTO:
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(Intent.createChooser(intent,
									getResources().getString(R.string.str_selectPhotos)), Flags.FLAG_TO_SELECT_PHOTO_ACTIVITY);							
							break;
						case SELECT_PIC_BY_CANCEL:
							dialog.cancel();
							break;
						}
					}
				}).create();
		dlg.show();
	}
	
	/**
	 * 响应Activity(图片选择方式)结果, 对"添加图片"Button进行ImageView复制并刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The three request codes are checked one after another; a given result matches at most
		// one of them.
		if (requestCode == Flags.FLAG_TO_SELECT_CAMER_ACTIVITY) {
			if (resultCode == Activity.RESULT_OK){			
				Bitmap bitmap = (Bitmap)data.getExtras().get("data");
	
				// The add tile is taken from the last slot, the photo put there and the tile
				// appended, so it stays last; [A, add] becomes [A, B, add].
				WeiboImage model = datalist.get(datalist.size()-1);
	
				WeiboImage mmodel = new WeiboImage();
				mmodel.setImage(bitmap);
				mmodel.setButton(false);
	
				datalist.set(datalist.size()-1, mmodel);
				datalist.add(model);
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(this, getResources().getString(R.string.str_selPhotosTwo),
						Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == Flags.FLAG_TO_WEIBO_IMGDETAIL_ACTIVITY){
			if (resultCode == Activity.RESULT_OK){
				// The id is the grid position sent by OpenImageDetail, so that photo is removed
				// and the add tile moves down one but stays last.
				int id = data.getIntExtra("id", 0);
				datalist.remove(id);
				adapter.notifyDataSetChanged();
			}
		}
		if (requestCode == Flags.FLAG_TO_SELECT_PHOTO_ACTIVITY) {
			if (resultCode == Activity.RESULT_OK){			
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Bitmap bmp = null;
	
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// 防止原始数据过大，生成图片时内存不足爆出错误，先将原始数据进行缩小在进行加载
				bitmapOptions.inSampleSize = 4;
				try {
					bmp = BitmapFactory.decodeStream(
							cr.openInputStream(uri), null, bitmapOptions);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// A picture that can't be opened or decoded adds no photo.
				if (bmp == null) {
					Toast.makeText(this, getResources().getString(R.string.str_selPhotosTwo),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Same slot swap as the camera branch keeps the add tile at the end.
				WeiboImage model = datalist.get(datalist.size()-1);
				
				WeiboImage mmodel = new WeiboImage();
				mmodel.setImage(bmp);
				mmodel.setButton(false);
	
				datalist.set(datalist.size()-1, mmodel);
				datalist.add(model);
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(this, getResources().getString(R.string.str_selPhotosTwo),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/** 图片GridView Adapter */
	public class MyAdapter extends BaseAdapter {
		/**
		 * Holds the activity's own datalist, so notifyDataSetChanged after editing that list is
		 * enough to redraw.
		 */
		private List<WeiboImage> data = null;
		private LayoutInflater inflater = null;

		/** 构造函数 */
		public MyAdapter(Context context, List<WeiboImage> weiboImagelist) {
			this.data = weiboImagelist;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the WeiboImage.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			ViewHolder holder = null;
			// A recycled convertView keeps its holder and gets the current position's image below;
			// holder.id records only the id of the item the view was first built for.
			if (convertView == null) {				
				convertView = inflater.inflate(R.layout.item_create_weibo_imgitem, null, false);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.item_create_weibo_imgview);
				holder.btnDel = (ImageButton)convertView.findViewById(R.id.item_create_weibo_imgDelBtn);
				holder.id = data.get(position).getId();		
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final WeiboImage model = data.get(position);
			holder.img.setImageBitmap(model.getImage());	
			
			//根据照片数量的多少，控制添加按钮是否显示
			if(position>=maxPictureCount)
			{
				convertView.setVisibility(View.GONE);
			}
			else {
				convertView.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
		
		private final class ViewHolder {
			public ImageView img;
			public ImageButton btnDel;
			public int id;
		}
	}

	/** 处理EventBus发布的各种实体对象 */
	public void onEventMainThread(EventBase event) 
	{
		String msg = event.getMsg();
		
		// On success the caller gets RESULT_OK, the button is re-enabled, the bitmap list is
		// dropped and the activity closes.
		if(msg.equals("SENDCLASSCIRCLE_SUCCESS"))
		{
			this.setResult(Activity.RESULT_OK);
			view.setEnabled(true);
			
			list.clear();
			finish();
		}
		else if (msg.equals("SENDCLASSCIRCLE_FIELD")) {
			// On failure only the button is re-enabled, so the user can retry with the same text
			// and photos.
			view.setEnabled(true);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the finished activity stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}
}
