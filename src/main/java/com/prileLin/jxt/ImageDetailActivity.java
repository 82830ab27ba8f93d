/*
 * Lets the user swipe through the images extra in a Gallery. Its adapter builds one ImageView per
 * URL, and Universal Image Loader fills each one in the background; then the starting index is
 * selected. The shared loader singleton is initialised here with default settings before any view
 * requests an image.
 */
package com.prileLin.jxt;

import Helper.AppManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片浏览：显示 "images" 中的图片，从 "imageposition" 那张开始，左右滑动翻看
 */
@SuppressWarnings("deprecation")
public class ImageDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		AppManager.getAppManager().addActivity(this);

		final String[] images = getIntent().getStringArrayExtra("images");
		final ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Empty URIs show the placeholder drawable, and decoded images stay in memory, so swiping
		// back to a picture need not reload it.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_for_empty_url).cacheInMemory().build();

		Gallery pager = (Gallery) findViewById(R.id.pager);
		pager.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public Object getItem(int position) {
				return images[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so every call makes a new view and starts a new load for
				// that position.
				ImageView img = new ImageView(ImageDetailActivity.this);
				img.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				img.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLoader.displayImage(images[position], img, options, null);
				return img;
			}
		});
		pager.setSelection(getIntent().getIntExtra("imageposition", 0));
	}
}
