/*
 * Backs a fixed six-row settings list in which each row position also serves as an action code.
 * Each position indexes the icon array, the label string array and the STATE_ constants, so the
 * three must stay in the same order. The constructor reads the saved flag under PbrConstants.WIFI
 * and totals the music directory once to build the cache label. getView draws each row by its
 * position and attaches a click listener that opens an activity, flips and saves the flag, or
 * deletes the music files. Changes made by clicks, and the delayed reset of the clearing spinner,
 * reach the screen only through notifyDataSetChanged re-running getView.
 */
package com.mivaro.pregn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.AboutActivity;
import com.mivaro.pregn.activity.ConversationActivity;
import com.mivaro.pregn.activity.IntroAppActivity;
import com.mivaro.pregn.activity.home.FormulateActivity;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.util.DeviceUtil;
import com.mivaro.pregn.util.FileUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;

import java.io.File;
import java.text.DecimalFormat;

public class SetAdapter extends BaseAdapter {
	private Context ctx;
	private String[] nameArray = null;
	private SharePreferenceUtil util;
	/**
	 * Mirrors the value stored under PbrConstants.WIFI, defaulting to true when nothing is saved;
	 * the click handler writes every toggle back so the two stay in step.
	 */
	private boolean isWifiOn = false;
	/**
	 * Label for the clearing row, computed once in the constructor and set to the zero label on a
	 * clearing click; it is not re-read from disk afterwards.
	 */
	private String cacheString = null;
	/**
	 * Set by a clearing click; while true the clearing row shows the progress bar instead of the
	 * size text, until the delayed task posted from getView sets it back to false.
	 */
	private boolean isProgressBarVisible = false;
	private float mDensity;
	/**
	 * Row positions for each action; getView and the click switch compare the list position with
	 * these, so they must match the order of iconArray and the setting_array strings.
	 */
	private final int STATE_SET = 0;
	private final int STATE_TUCAO = 1;
	private final int STATE_APP = 2;
	private final int STATE_WIFI = 3;
	private final int STATE_CLEAR = 4;
	private final int STATE_ABOUT = 5;
	/**
	 * One icon per row in position order; its length fixes the row count, so setting_array needs
	 * at least as many entries or getView indexes past its end.
	 */
	private int[] iconArray = new int[] { R.drawable.set_ico,
			R.drawable.disclose_ico, R.drawable.apply_ico, R.drawable.down_ico,
			R.drawable.clean_ico, R.drawable.aboutus_ico };

	public SetAdapter(Context ctx) {
		this.ctx = ctx;
		this.nameArray = ctx.getResources().getStringArray(
				R.array.setting_array);
		util = new SharePreferenceUtil(ctx);
		isWifiOn = util.getBoolean(PbrConstants.WIFI, true);
		cacheString = formatFileSize(caculatorMusicSize());
		// The cast means the adapter must be built with an Activity, not an application context,
		// or a ClassCastException is thrown here.
		mDensity = DeviceUtil.getDisPlayMatrics((Activity)ctx).density;
	}

	/**
	 * Sums the lengths of the top-level entries in the music directory; listFiles returns null
	 * when the path is missing or not a directory, which gives 0.
	 */
	private long caculatorMusicSize() {
		long length = 0;
		File[] musicFiles = new File(FileUtil.getMusicDirectory()).listFiles();
		if (musicFiles != null) {
			for (File file : musicFiles) {
				length += file.length();
			}
			return length;
		} else {
			return 0;
		}
	}

	/**
	 * Picks a unit at 1024 squared and 1024 cubed bytes and prints one decimal, with a tab before
	 * the unit. For example, 1536 bytes gives 1536/1024 = 1.5, so "1.5\tK", and 2621440 bytes
	 * gives 2.5 in the M branch. The "#.0" pattern drops a zero integer part, so 512 bytes prints
	 * ".5\tK".
	 */
	public String formatFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.0");
		String fileSizeString = "";

		// Zero gets its own branch so it reads "0.0" rather than the ".0" the pattern would
		// produce.
		if (fileS == 0) {
			fileSizeString = "0.0\tK";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "\tK";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "\tM";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "\tG";
		}
		return fileSizeString;
	}

	@Override
	public int getCount() {
		// The row count comes from the icon array, not from nameArray.
		return iconArray.length;
	}

	@Override
	public Object getItem(int position) {
		return iconArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetHolder holder;
		// A new row is inflated and its child views are cached in the tag once. A recycled row may
		// carry another row's state, so every visibility and text is set again below.
		if (convertView == null) {
			holder = new SetHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.adapter_item_mine, null);
			holder.iconImg = (ImageView) convertView
					.findViewById(R.id.mine_icon);
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.mine_name);
			holder.cacheTxt = (TextView) convertView
					.findViewById(R.id.mine_cache);
			holder.wifiImg = (ImageView) convertView
					.findViewById(R.id.mine_wifi);
			holder.arrowImg = (ImageView) convertView
					.findViewById(R.id.mine_arrow);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.mine_progressbar);
			holder.newImg = (ImageView) convertView.findViewById(R.id.mine_new);
			convertView.setTag(holder);
		} else {
			holder = (SetHolder) convertView.getTag();
		}
		// Each branch sets the size text, switch image, progress bar and arrow explicitly, because
		// a recycled view may come from any of the three kinds of row.
		if (position == STATE_WIFI) {
			holder.cacheTxt.setVisibility(View.GONE);
			holder.wifiImg.setVisibility(View.VISIBLE);
			if (isWifiOn) {
				holder.wifiImg.setBackgroundResource(R.drawable.open);
			} else {
				holder.wifiImg.setBackgroundResource(R.drawable.close);
			}
			holder.cacheTxt.setText("");
			holder.progressBar.setVisibility(View.GONE);
			holder.arrowImg.setVisibility(View.GONE);
		} else if (position == STATE_CLEAR) {
			holder.wifiImg.setVisibility(View.GONE);
			holder.arrowImg.setVisibility(View.GONE);
			holder.cacheTxt.setText(cacheString);
			holder.wifiImg.setBackgroundDrawable(null);

			// While clearing is flagged, the spinner replaces the size text; after 2000 ms the
			// posted task clears the flag and redraws, and this row then falls to the else branch.
			if (isProgressBarVisible) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.cacheTxt.setVisibility(View.GONE);
				// hide the progress bar again after a short delay
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						isProgressBarVisible = false;
						notifyDataSetChanged();
					}
				}, 2000);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.cacheTxt.setVisibility(View.VISIBLE);
			}
		} else {
			holder.cacheTxt.setVisibility(View.GONE);
			holder.wifiImg.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.arrowImg.setVisibility(View.VISIBLE);

			holder.cacheTxt.setText("");
			holder.wifiImg.setBackgroundDrawable(null);
		}

		// The update badge shows only on the About row while the global HAS_UPDATE flag is set;
		// every other row hides it so recycled views do not keep it.
		if (PbrConstants.HAS_UPDATE && position == STATE_ABOUT) {
			holder.newImg.setVisibility(View.VISIBLE);
		} else {
			holder.newImg.setVisibility(View.GONE);
		}

		holder.iconImg.setImageResource(iconArray[position]);
		holder.nameTxt.setText(this.nameArray[position]);
		// A new listener is attached on each bind, so the captured position matches the row
		// currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			public void onClick(View v) {
				switch (position) {
				// 孕妈设定
				case STATE_SET:
					Intent intent = new Intent(ctx, FormulateActivity.class);
					intent.putExtra("fromAppStart", false);
					ctx.startActivity(intent);
					break;
				// 美食吐槽
				case STATE_TUCAO:
					Intent intent1 = new Intent(ctx,
							ConversationActivity.class);
					ctx.startActivity(intent1);
					break;
				// 应用内容
				case STATE_APP:
					Intent intent2 = new Intent(ctx, IntroAppActivity.class);
					ctx.startActivity(intent2);
					break;
				// wifi联网开关
				case STATE_WIFI:
					// Flips the flag, persists it, then redraws so getView's Wi-Fi branch picks
					// the open or close image.
					if (isWifiOn) {
						isWifiOn = false;
					} else {
						isWifiOn = true;
					}
					util.setBoolean(PbrConstants.WIFI, isWifiOn);
					notifyDataSetChanged();
					break;
				// 清理离线
				case STATE_CLEAR:
					// The label and spinner flag are set before deleting, so the redraw after the
					// loop shows the spinner and then the zero label. Only top-level entries are
					// deleted, and File.delete does not recurse into non-empty subdirectories.
					cacheString = formatFileSize(0);
					isProgressBarVisible = true;
					File[] files = new File(FileUtil.getMusicDirectory())
							.listFiles();
					if (files != null) {
						for (File file : files) {
							file.delete();
						}
					}
					notifyDataSetChanged();
					break;
				// 关于我们
				case STATE_ABOUT:
					ctx.startActivity(new Intent(ctx, AboutActivity.class));
					break;
				default:
					break;
				}

			}
		});
		return convertView;
	}

	/**
	 * Holds a row's child views so findViewById runs once per inflated row.
	 */
	static class SetHolder {
		ImageView iconImg;
		TextView nameTxt, cacheTxt;
		ImageView wifiImg;
		ImageView newImg;
		ProgressBar progressBar;
		ImageView arrowImg;
	}

}
