/*
 * Shows short centered messages. Most methods keep the last toast in mToast and cancel it before
 * showing the next, so a new message replaces one still on screen. showToast makes a toast that is
 * never stored, so cancel() can't hide it.
 */
package com.mivaro.pregn.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.pregn.R;

public class ToastUtil {

	/**
	 * Holds the toast from showToastView, showPromptDialog or either show method, and is null
	 * after cancel.
	 */
	private static Toast mToast = null;

	public static void showToast(Context context, String info) {
		Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 显示自定义Toast
	 * 
	 * @param context
	 * @param info
	 */
	public static void showToastView(Context context, String info) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// The toast view is a bare TextView with the launcher icon as background, 20sp white text
		// and padding of 20 by 10.
		mToast = new Toast(context);
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.ic_launcher);
		textView.setGravity(Gravity.CENTER);
		textView.setText(info);
		textView.setTextSize(20);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		textView.setPadding(20, 10, 20, 10);
		mToast.setView(textView);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * 显示内容提示样式
	 * 
	 * @param info
	 */
	public static void showPromptDialog(Context context, String info) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = new Toast(context);
		// Inflates fragment_home with no parent, writes the text into its headTitleTv, and shows
		// the whole layout as the toast view.
		View layout = LayoutInflater.from(context).inflate(
				R.layout.fragment_home, null);

		TextView textView = (TextView) layout.findViewById(R.id.headTitleTv);
		textView.setGravity(Gravity.CENTER);
		textView.setText(info);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		textView.setPadding(20, 10, 20, 10);
		mToast.setView(layout);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		 mToast.setDuration(100);
		mToast.show();

	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public static void show(Context context, String msg) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public static void show(Context context, String msg, int duration) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// A duration above 0 is passed on as is. Zero or a negative value falls back to
		// LENGTH_SHORT.
		mToast = Toast.makeText(context, msg, duration > 0 ? duration : Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	

	/**
	 * 隐藏Toast
	 */
	public static void cancel() {
		if (mToast != null) {
			mToast.cancel();
		}
		// Clearing the field even when it is already null leaves the state the same whichever
		// branch runs.
		mToast = null;
	}
}
