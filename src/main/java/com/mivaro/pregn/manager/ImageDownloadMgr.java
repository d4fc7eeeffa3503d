package com.mivaro.pregn.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import com.mivaro.pregn.util.ThreadPoolManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片异步下载：在线程池中下载并解码，结果回到主线程。
 * With no listener the bitmap is set on the ImageView; with a listener it gets the bitmap (null on
 * failure), the url as passed in and the ImageView. Decoded images are kept in a small memory cache
 * shared by all instances.
 */
public class ImageDownloadMgr {
	private static LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(20);
	private Handler mHandler;

	public interface onImageLoaderListener {
		void onImageLoader(Bitmap bitmap, String url, ImageView imageview);
	}

	public ImageDownloadMgr(Context context) {
		this.mHandler = new Handler(context.getMainLooper());
	}

	public void downloadImage(final String url, final onImageLoaderListener listener,
			final ImageView imageView) {
		ThreadPoolManager.getInstance().addExecuteTask(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onImageLoader(bitmap, url, imageView);
						} else if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap loadBitmap(String url) {
		if (url == null) {
			return null;
		}
		Bitmap bitmap = imageCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			bitmap = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (bitmap != null) {
			imageCache.put(url, bitmap);
		}
		return bitmap;
	}
}
