package com.mivaro.pregn.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.pregn.interfaces.OnConfirmListener;

/**
 * 弹出框管理：getDlg 创建无标题对话框，showViewDialog 把给定视图放进对话框并显示。
 */
public class DialogManager {

	public static Dialog getDlg(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/**
	 * Shows view in dialog, full width at gravity (Gravity.BOTTOM gives a bottom sheet). A
	 * non-null confirmText adds a button under the view; a click closes the dialog and calls
	 * onConfirmListener. onCancelListener runs when the dialog is cancelled (back key).
	 * title and other are null at every call site and are not read.
	 */
	public static void showViewDialog(Activity activity, final Dialog dialog, View view, Object title,
			String confirmText, int gravity, Object other, final OnConfirmListener onConfirmListener,
			DialogInterface.OnCancelListener onCancelListener) {
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (confirmText != null) {
			Button confirmBtn = new Button(activity);
			confirmBtn.setText(confirmText);
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (onConfirmListener != null) {
						onConfirmListener.onConfirm(v, 0, null);
					}
				}
			});
			contentLayout.addView(confirmBtn, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(contentLayout);
		dialog.setOnCancelListener(onCancelListener);
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
}
