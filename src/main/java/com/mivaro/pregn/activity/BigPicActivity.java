/*
 * Shows a full-screen zoomable image downloaded from the URL in the "image" extra. The download
 * and decode run on the shared ThreadPoolManager. The bitmap returns to the UI thread through the
 * handler, which places it into zoomView.
 */
package com.mivaro.pregn.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.util.ImageUtil;
import com.mivaro.pregn.util.LogUtil;
import com.mivaro.pregn.util.StringUtils;
import com.mivaro.pregn.util.ThreadPoolManager;
import com.mivaro.pregn.view.ZoomableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 查看大图页面
 */
public class BigPicActivity extends BaseActivity {
	private ZoomableImageView zoomView;
	private String imagePath = null;

	/**
	 * Created with the activity, so it is bound to the main thread's Looper and handleMessage runs
	 * where views may be touched. A null bitmap, which is what a failed decode yields, is ignored.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Bitmap bitmap = (Bitmap) msg.obj;
				
				zoomView.setImageBitmap(bitmap);
			}
		};
	};

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("查看大图");
		imagePath = getIntent().getStringExtra("image");
		LogUtil.e("BigPicActivity====================", imagePath);
		// A null or empty extra leaves the view without an image.
		if (!StringUtils.isNullOrEmpty(imagePath)) {
			loadImage();
		}
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bigpic_activity);
	}

	@Override
	protected void findViewById() {
		zoomView = (ZoomableImageView)findViewById(R.id.show_webimage_imageview);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v == headBackButton) {
			finish();
		}
	}

	protected void loadImage() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					Bitmap bitmap = null;
					URL url = new URL(imagePath);
					URLConnection conn = url.openConnection();
					// Both connecting and reading give up after 5 seconds.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.connect();
					InputStream in = conn.getInputStream();
					BitmapFactory.Options exactOptions = new BitmapFactory.Options();
					// A sample size of 0 is treated like 1, so the image is decoded at full
					// resolution.
					exactOptions.inSampleSize = 0;
					// Receives the image's padding from decodeStream.
					Rect currentRect = new Rect(0, 0, 0, 0);

					bitmap = BitmapFactory.decodeStream(in, currentRect, exactOptions);
					in.close();
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.e(ImageUtil.class.getName(), "图片url不存在");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		// The download runs off the UI thread.
		ThreadPoolManager.getInstance().addExecuteTask(runnable);

	}
}
