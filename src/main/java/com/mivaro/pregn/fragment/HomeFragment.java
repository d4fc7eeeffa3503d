/*
 * Drives the home screen for one pregnancy week picked from a 40-item horizontal gallery, where
 * the current week comes from the due date in shared preferences. Picking a week reloads the list
 * below from seven DAOs: setHomeListValue refills the shared mAdapterList and the music and ad
 * footers, and backToTargetWeek or a gallery click then refreshes the list through CASE_UPDATE on
 * mHomeHandler. Music runs through a bound PlayMusicService whose status codes are mapped onto the
 * footer's toggle and subtitle. Two receivers recompute the week: one for a due-date broadcast and
 * one for a daily alarm that re-arms itself. findViewById must run first, since it registers those
 * receivers and builds the DAOs, rows and popup that everything else uses.
 */
package com.mivaro.pregn.fragment;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.RecipeDetailActivity;
import com.mivaro.pregn.activity.base.BaseFragment;
import com.mivaro.pregn.activity.home.HomeAlarmActivity;
import com.mivaro.pregn.activity.home.HomeTryLuckyActivity;
import com.mivaro.pregn.activity.home.HomeWebViewActivity;
import com.mivaro.pregn.adapter.HomeOperatingAdapter;
import com.mivaro.pregn.adapter.HomeTopGalleryAdapter;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentBabyDescDao;
import com.mivaro.pregn.db.ContentMusicDao;
import com.mivaro.pregn.db.ContentNoticeDadDao;
import com.mivaro.pregn.db.ContentNoticeMumDao;
import com.mivaro.pregn.db.ContentNoticePregnacyDao;
import com.mivaro.pregn.db.ContentPregExamDao;
import com.mivaro.pregn.db.ContentRecipeDao;
import com.mivaro.pregn.interfaces.MusicPlayPauseListener;
import com.mivaro.pregn.model.ContentBabyDesc;
import com.mivaro.pregn.model.ContentMusic;
import com.mivaro.pregn.model.ContentNoticeDad;
import com.mivaro.pregn.model.ContentNoticeMum;
import com.mivaro.pregn.model.ContentPregDesc;
import com.mivaro.pregn.model.ContentPregExam;
import com.mivaro.pregn.model.ContentRecipe;
import com.mivaro.pregn.model.HomelistviewType;
import com.mivaro.pregn.service.PlayMusicService;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.DateUtil;
import com.mivaro.pregn.util.DeviceUtil;
import com.mivaro.pregn.util.LogUtil;
import com.mivaro.pregn.util.PixelUtil;
import com.mivaro.pregn.util.ToastUtil;
import com.mivaro.pregn.util.UIHelper;
import com.mivaro.pregn.view.HomeListItemVedioView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@TargetApi(11)
public class HomeFragment extends BaseFragment {

	private final String TAG = "HomeFragment";

	private TextView mSignIn, mBackToWeek;
	private LinearLayout mHomePopLayout, mHomeLayout;

	private Button mPopGo;
	private Button mPopStay;
	private PopupWindow mPopupWindow;
	private View mPopupView;
	HorizontalScrollView mHScrollView;
	ListView mHomeListview;
	LinearLayout adView;
	HomeListItemVedioView vedioView;
	/**
	 * isBind becomes true only after onServiceConnected has stored the service and registered its
	 * listener; onServiceDisconnected clears it but keeps the mPlayMusicService reference.
	 */
	boolean isBind = false;
	PlayMusicService mPlayMusicService;

	/**
	 * Screen density from the display metrics; a density of exactly 1 puts the gallery scroll
	 * target three items left of the selected one, any other value two.
	 */
	private float mDensity;
	GridView mGallery;
	HomeTopGalleryAdapter adapter;
	/**
	 * mTargetWeek is today's pregnancy week, 1 to 40, recomputed by giveBirthTime; lastPosition is
	 * the 1-based week currently shown, so gallery index i stands for week i + 1.
	 */
	int mTargetWeek = 0;
	int lastPosition = 0;
	/**
	 * Shared by reference with mHomeDataAdapter: setHomeListValue clears and refills it in place,
	 * and the list redraws only when CASE_UPDATE calls notifyDataSetChanged.
	 */
	List<HomelistviewType> mAdapterList = new ArrayList<HomelistviewType>();
	ContentPregExamDao mExamDao;
	ContentBabyDescDao mBabyDao;
	ContentNoticePregnacyDao mPregnacyDao;
	ContentNoticeMumDao mMumDao;
	ContentNoticeDadDao mDadDao;
	ContentRecipeDao recipeDao;
	ContentMusicDao mMusicDao;
	CmsDataVersionDao cmsDao = new CmsDataVersionDao();
	/**
	 * Six row objects built once in setSuggestListValues and re-added with new text for each week,
	 * so every week reuses these same instances.
	 */
	HomelistviewType alarmType, fetusType, pregnType, mumNoticeType, dadNoticeType, recipeType;
	
	List<ContentPregExam> mListExam;
	List<ContentBabyDesc> mListBaby;
	List<ContentPregDesc> mListPregnacy;
	List<ContentNoticeMum> mListMum;
	List<ContentNoticeDad> mListDad;
	List<ContentRecipe> mListRecipe;
	List<ContentMusic> mListMusic;
	/**
	 * Recipe for currentDay of the shown week, or null when the DAO has none, in which case no
	 * recipe row is listed.
	 */
	ContentRecipe recipeContent;
	/**
	 * Day index within the shown week, kept in 0 to 6 by setHomeListValue and sent to
	 * PlayMusicService as the CURRENTDAY extra when binding.
	 */
	int currentDay = 0;
	/**
	 * Extra keys put on the bind intent for PlayMusicService and on the intents started from the
	 * list.
	 */
	public static final String LASTPOSITION = "lastposition";
	public static final String CURRENTDAY = "currentday";
	public static final String TARGETWEEK = "targetweek";
	/**
	 * Message code for mHomeHandler; sending it refreshes the list adapter and closes the progress
	 * dialog.
	 */
	public static final int CASE_UPDATE = 0x102;
	HomeOperatingAdapter mHomeDataAdapter;

	/**
	 * Request code for the Wi-Fi settings screen, matched in onActivityResult.
	 */
	public final int REQUESTSETTING = 19;

	/**
	 * The binding is local: the binder is cast to PlayMusicService.LocalBinder to reach the
	 * service object directly.
	 */
	public ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBind = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mPlayMusicService = ((PlayMusicService.LocalBinder) service).getService();
			if (mPlayMusicService != null) {
				// Each status code from the service becomes a Runnable posted to mHandler, so
				// vedioView is changed on the handler's looper thread rather than on the caller's
				// thread.
				mPlayMusicService.setmMusicListener(new MusicPlayPauseListener() {
					@Override
					public void pauseOrPlay(int playPauseOrToast) {
						// Codes: 1 checks the toggle and 2 unchecks it. 4 re-enables clicks,
						// unchecks and clears the subtitle. 5 clears and unchecks without
						// re-enabling clicks and shows an error toast. 6 re-enables clicks,
						// unchecks and shows a two-second toast. Other codes do nothing.
						switch (playPauseOrToast) {
						case 1:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.getToggleBtn().setChecked(true);
								}
							});
							break;
						case 2:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.getToggleBtn().setChecked(false);
								}
							});
							break;
						// Code 3 has no break: its runnable re-enables clicks and clears the
						// subtitle, and then code 4's runnable is posted as well.
						case 3:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.setClickable(true);
									vedioView.setTitleSub("");
								}
							});
						case 4:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.setClickable(true);
									if (vedioView.getToggleBtn().isChecked())
										vedioView.getToggleBtn().setChecked(false);
									vedioView.setTitleSub("");
								}
							});
							break;
						case 5:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.setTitleSub("");
									if (vedioView.getToggleBtn().isChecked())
										vedioView.getToggleBtn().setChecked(false);
									ToastUtil.show(mActivity, getString(R.string.homemusicerror));
								}
							});
							break;
						case 6:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.setClickable(true);
									if (vedioView.getToggleBtn().isChecked())
										vedioView.getToggleBtn().setChecked(false);
									ToastUtil.show(mActivity, getString(R.string.networkchanged), 2000);
									vedioView.setTitleSub("");
								}
							});
							break;
						}
					}
				});
				// The connection is marked bound only once the listener is in place;
				// checkDownloadMusic then serves the toggle click that started the bind.
				isBind = true;
				checkDownloadMusic();
			}

		}
	};

	/**
	 * Registered in findViewById for PbrConstants.FORMULATE_BROADCAST and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver mForcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Recomputes mTargetWeek from the new due date and makes it the selected week, with its
			// highlight and list; the title is not rebuilt here.
			giveBirthTime();
			lastPosition = mTargetWeek;
			backToTargetWeek(mTargetWeek);
			// initTime gets the same start instant that giveBirthTime uses: the preference due
			// date minus 24192000000 ms, which is 280 days of 86400000 ms.
			HomeTopGalleryAdapter.initTime = BaseApplication.getInstance().getmSharePref().getLong(PbrConstants.CONSTANT_PREG_TIME, 0)
					- 24192000000L;
		}
	};

	@Override
	protected void processLogic() {
	}

	@Override
	protected View loadViewLayout() {
		return mInflater.inflate(R.layout.fragment_home, null);
	}

	/**
	 * Acts on isPrepareLoading's code: 2 only shows a toast, 3 asks through a dialog, and 18 shows
	 * the loading state and falls into 17, which starts playback via playClickEvent. Any other
	 * code leaves the view unchanged. Callers must hold a non-null mPlayMusicService.
	 */
	private void checkDownloadMusic() {
		// 检查音频),检查网络连接
		switch (mPlayMusicService.isPrepareLoading()) {
		case 2:
			ToastUtil.show(mActivity, getString(R.string.network_notconnect));
			break;
		case 3:
			// Three buttons. The first opens Wi-Fi settings under REQUESTSETTING, and its return
			// is handled in onActivityResult. The second shows the loading subtitle, blocks clicks
			// and plays anyway. The third restores the idle footer.
			UIHelper.showOptionDlg(mActivity, R.string.music_toast, null, R.string.music_changenet,
					R.string.music_play, R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
							startActivityForResult(intent, REQUESTSETTING);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									vedioView.setClickable(false);
									vedioView.setTitleSub(getString(R.string.home_music_loading));
									mPlayMusicService.playClickEvent();
								}
							});

						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							vedioView.setClickable(true);
							vedioView.setTitleSub("");
						}
					});
			break;
		// The loading state keeps the footer unclickable until a service status code of 3, 4 or 6
		// re-enables it.
		case 18:
			vedioView.setClickable(false);
			vedioView.setTitleSub(getString(R.string.home_music_loading));
		case 17:
			mPlayMusicService.playClickEvent();
			break;
		}
	};

	/**
	 * 未打开网络界面时,可跳转到wifi界面,监听res
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTSETTING) {
			if (data != null) {
				LogUtil.i(TAG, data.toString());
			}

			// The returned data is only logged; the decision rests on the network type at return
			// time, and for anything other than Wi-Fi the footer is left unchanged.
			String curNetType = CommonUtil.getNetType(mActivity);
			if (curNetType.equals("WIFI")) {
				vedioView.setClickable(false);
				vedioView.setTitleSub(getString(R.string.home_music_loading));
				mPlayMusicService.playClickEvent();
			}

		}
	};

	@Override
	protected void onClickEvent(View v) {
		// One Intent is created up front and is only configured by the branches that start an
		// activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.home_toweek_imgtextview:
			// 回到当前孕周
			backToTargetWeek(mTargetWeek);
			break;
		case R.id.home_sign_imgtextview:
			// 签到
			showPopupWindow();
			break;
		case R.id.home_list_imageview:
			intent.setClass(mActivity, HomeWebViewActivity.class);
			intent.putExtra("title", getString(R.string.ad_pregn));
			intent.putExtra("backText", getString(R.string.act_home));
			intent.putExtra("url", "http://pregnancy.example/mobile.html");
			startActivity(intent);
			break;
		case R.id.vedio_rlayout:
		case R.id.home_list_item_togglebtn:

			// The first toggle click binds PlayMusicService from a new thread, passing today's
			// week, the shown week and the day, and playback then starts from onServiceConnected.
			// Later clicks go straight to checkDownloadMusic. A bound connection with a null
			// service does nothing.
			if (!isBind) {
				LogUtil.i(TAG, "onclickEvent, need bind!!!");
				new Thread() {
					public void run() {
						Intent intent = new Intent();
						intent.setClass(mActivity, PlayMusicService.class);
						intent.putExtra(TARGETWEEK, mTargetWeek);
						intent.putExtra(LASTPOSITION, lastPosition);
						intent.putExtra(CURRENTDAY, currentDay);
						mActivity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
					}
				}.start();
			} else if (mPlayMusicService != null) {
				checkDownloadMusic();
			}
			break;
		case R.id.home_pop_layout:
			dismisPopWindow();
			break;
		case R.id.home_pop_go:

			intent.setClass(mActivity, HomeTryLuckyActivity.class);
			ToastUtil.show(mActivity, "home_pop_go", 1500);
			startActivity(intent);
			dismisPopWindow();
			break;
		case R.id.home_pop_stay:
			ToastUtil.show(mActivity, "home_pop_stay", 1500);
			dismisPopWindow();
			break;

		default:
			break;
		}

	}

	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that builds the
	 * fragment; it is used only to post Runnables.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Selects a 1-based week: marks its entry in the static 40-element checkedItem list, clears
	 * the other 39 and redraws the gallery, then posts the rest to mHomeHandler. A weekPosition
	 * outside 1 to 40 leaves no entry marked.
	 */
	private void backToTargetWeek(final int weekPosition) {
		for (int i = 0; i <= 39; i++) {
			if (i == weekPosition - 1)
				HomeTopGalleryAdapter.checkedItem.set(weekPosition - 1, true);
			else {
				HomeTopGalleryAdapter.checkedItem.set(i, false);
			}
		}
		// The posted part updates the back-to-week control, lastPosition, the scroll position and
		// the list data. It then queues CASE_UPDATE, so the adapter refresh runs after
		// setHomeListValue has refilled mAdapterList.
		mHomeHandler.post(new Runnable() {

			@Override
			public void run() {
				if (weekPosition == mTargetWeek) {
					mBackToWeek.setClickable(false);
				} else
					mBackToWeek.setClickable(true);

				lastPosition = weekPosition;
				int targetItemForPositon;

				// Example: week 10 at density 2 gives item 9 - 2 = 7, and the offset is 7 times
				// the item width divided by density and passed through dp2px. Weeks 1 to 3 give a
				// negative offset, which the scroll view stops at its left edge.
				if (mDensity == 1)
					targetItemForPositon = (weekPosition - 1) - 3;
				else
					targetItemForPositon = (weekPosition - 1) - 2;

				mHScrollView.smoothScrollTo(PixelUtil.dp2px(
						getResources().getDimension(R.dimen.home_gallery_item_width) / mDensity, mActivity)
						* (targetItemForPositon), 0);
				setHomeListValue(weekPosition);
				Message msg = mHomeHandler.obtainMessage();
				msg.what = CASE_UPDATE;
				msg.sendToTarget();
			}
		});
		adapter.notifyDataSetChanged();
	}

	/**
	 * CASE_UPDATE is sent after each week change, so the adapter sees the refilled mAdapterList
	 * and any progress dialog from BaseFragment is closed.
	 */
	Handler mHomeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CASE_UPDATE:
				mHomeDataAdapter.notifyDataSetChanged();
				closeProgressDialog();
				break;
			}
		}

	};

	/**
	 * Re-derives mTargetWeek and rebuilds the title, then reselects the shown week, lastPosition,
	 * rather than today's week. A user who browsed to another week stays there, while the
	 * back-to-week control follows the new mTargetWeek.
	 */
	private void onDayChanged() {
		giveBirthTime();
		setupTile(null);
		backToTargetWeek(lastPosition);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// isVisible is checked after the super call, so only a fragment that is being shown again
		// refreshes its day-dependent data.
		if (isVisible()) {
			onDayChanged();
		}
	}

	@Override
	protected void findViewById(View view) {
		// Order matters here. setupTile computes mTargetWeek before setupGallery copies it into
		// lastPosition. initDao must come before setSuggestListValues, whose setHomeListValue call
		// queries every DAO. The list view must be found before footers are added and the adapter
		// is set.
		mDensity = DeviceUtil.getDisPlayMatrics(mActivity).density;

		mHomeLayout = (LinearLayout) view.findViewById(R.id.home_layout);
		mHScrollView = (HorizontalScrollView) view.findViewById(R.id.content_scrollview);

		mGallery = (GridView) view.findViewById(R.id.home_gallery);
		// The music footer is inflated once and reused; setHomeListValue adds it to or removes it
		// from the list's footers for each week.
		vedioView = (HomeListItemVedioView) LayoutInflater.from(mActivity).inflate(R.layout.home_footer_view, null);
		vedioView.getVedioLayout().setOnClickListener(this);
		setupTile(view);
		setupGallery(mTargetWeek);

		mBackToWeek = (TextView) view.findViewById(R.id.home_toweek_imgtextview);
		mSignIn = (TextView) view.findViewById(R.id.home_sign_imgtextview);
		mHomeListview = (ListView) view.findViewById(R.id.home_listview);

		mBackToWeek.setVisibility(View.VISIBLE);
		mBackToWeek.setOnClickListener(this);
		mBackToWeek.setClickable(false);
		mSignIn.setVisibility(View.INVISIBLE);
		mSignIn.setOnClickListener(this);

		initDao();
		setSuggestListValues();
		setupPopupwindow(R.layout.home_popupwindow_view);
		// Both receivers are registered here and unregistered in onDestroy, which depends on this
		// method having run; setAlarm arms the first daily alarm.
		IntentFilter filter = new IntentFilter(PbrConstants.FORMULATE_BROADCAST);
		mActivity.registerReceiver(mForcastReceiver, filter);
		IntentFilter alarmFilter = new IntentFilter("com.mivaro.pregn.alarmdaychange");
		mActivity.registerReceiver(alarmReceiver, alarmFilter);
		setAlarm(mActivity);
	}

	/**
	 * Handles the alarm armed by setAlarm. Each firing sets the left title text to the current
	 * day, arms the next alarm and refreshes the week data, so the chain continues only while this
	 * receiver stays registered.
	 */
	BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.mivaro.pregn.alarmdaychange".equals(intent.getAction())) {
				ToastUtil.show(mActivity, "alarm toast!!!");
				// The UI work is posted to mHandler rather than run inside onReceive.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mLeftTextV.setText(DateUtil.currentDay());
						setAlarm(mActivity);
						onDayChanged();
					}
				});
			}

		}
	};

	private void initDao() {
		mExamDao = new ContentPregExamDao();
		mBabyDao = new ContentBabyDescDao();
		mPregnacyDao = new ContentNoticePregnacyDao();
		mMumDao = new ContentNoticeMumDao();
		mDadDao = new ContentNoticeDadDao();
		recipeDao = new ContentRecipeDao();
		mMusicDao = new ContentMusicDao();
	}

	private void setupTile(View view) {
		// giveBirthTime also updates mTargetWeek, and findViewById relies on that before it calls
		// setupGallery.
		long givebirthtime = giveBirthTime();
		boolean isToday = DateUtil.isToday(new Date(givebirthtime));
		// days left until the due date, rounded
		int distance = (int) (((givebirthtime - Calendar.getInstance().getTimeInMillis()) * 1.0f / 8.64E07F) + 0.5);
		// Example: 10.6 days left gives (int)(10.6 + 0.5) = 11. Because the cast truncates toward
		// zero, -0.8 days gives (int)(-0.3) = 0, so the count goes negative only once the due date
		// is at least about 1.5 days past.
		if (distance < 0 || isToday)
			initFragmentBase(view, null, DateUtil.currentDay(), getString(R.string.home_bean_born), false, false);
		else
			initFragmentBase(view, null, DateUtil.currentDay(),
					getString(R.string.fragment_home_tile_right, distance), false, false);
	}

	/**
	 * Reads the due date in epoch milliseconds (0 when unset) and counts whole days since the
	 * start 280 days earlier. It then sets mTargetWeek to days / 7 + 1, limited to 1..40.
	 * Examples: 20 days gives 3, 290 days gives 42 and is limited to 40, a start still in the
	 * future counts as 0 days and gives week 1. An unset date of 0 lies far in the past, so it
	 * gives week 40.
	 */
	private long giveBirthTime() {
		long givebirthtime = BaseApplication.getInstance().getmSharePref().getLong(PbrConstants.CONSTANT_PREG_TIME, 0);
		// start of the pregnancy: 280 days before the due date
		long dayimatime = givebirthtime - 24192000000L;
		int distanceDayima = (int) ((Calendar.getInstance().getTimeInMillis() - dayimatime) / 86400000L);
		if (distanceDayima < 0)
			distanceDayima = 0;
		mTargetWeek = distanceDayima / 7 + 1;
		if (mTargetWeek >= 40)
			mTargetWeek = 40;
		return givebirthtime;
	}

	/**
	 * Creates a fresh gallery adapter and sets lastPosition to the given week. The click listener
	 * turns the 0-based grid position into a 1-based week and repeats backToTargetWeek's steps
	 * inline instead of posting them.
	 */
	private void setupGallery(final int targetWeek) {
		adapter = new HomeTopGalleryAdapter(mActivity);
		lastPosition = targetWeek;
		mGallery.setAdapter(adapter);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click on the week already shown returns before any highlight, scroll or data
				// reload.
				if (lastPosition == (position + 1))
					return;
				lastPosition = (position + 1);
				for (int i = 0; i <= 39; i++) {
					if (i == position)
						HomeTopGalleryAdapter.checkedItem.set(position, true);
					else {
						HomeTopGalleryAdapter.checkedItem.set(i, false);
					}
				}
				if (mTargetWeek!= (position + 1)) {
					mBackToWeek.setClickable(true);
				} else
					mBackToWeek.setClickable(false);
				adapter.notifyDataSetChanged();
				int targetItemForPositon;
				if (mDensity == 1)
					targetItemForPositon = position - 3;
				else
					targetItemForPositon = position - 2;

				mHScrollView.smoothScrollTo(PixelUtil.dp2px(
						getResources().getDimension(R.dimen.home_gallery_item_width) / mDensity, mActivity)
						* targetItemForPositon, 0);
				// lastPosition already holds the clicked week here; setHomeListValue uses it for
				// the exam title and to choose the music name.
				setHomeListValue(position + 1);
				Message msg = mHomeHandler.obtainMessage();
				msg.what = CASE_UPDATE;
				msg.sendToTarget();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		new Thread() {
			public void run() {
				try {
					// Waits 800 ms, then scrolls to lastPosition's item using the same offset rule
					// as backToTargetWeek; the scroll itself runs on the UI thread. Interruption or any
					// other failure is only printed.
					Thread.sleep(800);
					int targetItemForPositon;

					if (mDensity == 1)
						targetItemForPositon = (lastPosition - 1) - 3;
					else
						targetItemForPositon = (lastPosition - 1) - 2;

					final int scrollX = PixelUtil.dp2px(
							getResources().getDimension(R.dimen.home_gallery_item_width) / mDensity, mActivity)
							* (targetItemForPositon);
					mHScrollView.post(new Runnable() {
						public void run() {
							mHScrollView.smoothScrollTo(scrollX, 0);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Builds the six reusable rows and the ad footer, then fills mAdapterList for mTargetWeek
	 * before the adapter is set, so the footers added by that first setHomeListValue call are
	 * already in place when setAdapter runs. Finally it wires row clicks by row type.
	 */
	private void setSuggestListValues() {
		alarmType = new HomelistviewType(HomelistviewType.ALARM_TYPE, getString(R.string.home_exam, mTargetWeek));
		alarmType.setToptxt2("");
		fetusType = new HomelistviewType(HomelistviewType.FETUS_TYPE, getString(R.string.baby_current));
		pregnType = new HomelistviewType(HomelistviewType.GRAVIDA_TYPE, getString(R.string.pregnacy_current));
		mumNoticeType = new HomelistviewType(HomelistviewType.MOM_ATTENTION_TYPE, getString(R.string.mom_notice_content));
		dadNoticeType = new HomelistviewType(HomelistviewType.DAD_ATTENTION_TYPE, getString(R.string.dad_notice_content));
		recipeType = new HomelistviewType(HomelistviewType.RECIPE_TYPE, "");
		adView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.home_list_ad_view, null);
		adView.setOnClickListener(this);
		setHomeListValue(mTargetWeek);

		mHomeDataAdapter = new HomeOperatingAdapter(mActivity, mAdapterList);
		mHomeListview.setAdapter(mHomeDataAdapter);
		mHomeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are looked up by position in mAdapterList. Each row exists only when its
				// source list was non-empty, or recipeContent non-null, in the last
				// setHomeListValue call, so get(0) below reads the first entry of the list that
				// produced the row.
				int itemType = mAdapterList.get(position).getType();
				Intent intent = new Intent();
				switch (itemType) {
				case HomelistviewType.ALARM_TYPE:
					// Detail screens receive the shown week, lastPosition, not mTargetWeek.
					intent.setClass(mActivity, HomeAlarmActivity.class);
					intent.putExtra(LASTPOSITION, lastPosition);
					intent.putExtra("exam_id", mListExam.get(0).getExamId());
					mActivity.startActivity(intent);
					break;
				case HomelistviewType.FETUS_TYPE:
					intent.setClass(mActivity, HomeWebViewActivity.class);
					intent.putExtra("title",
							mActivity.getString(R.string.baby_title, lastPosition));
					intent.putExtra("backText", getString(R.string.act_home));
					intent.putExtra("url", mListBaby.get(0).getDetailUrl());
					mActivity.startActivity(intent);
					break;
				case HomelistviewType.GRAVIDA_TYPE:
					intent.setClass(mActivity, HomeWebViewActivity.class);
					intent.putExtra("title",
							mActivity.getString(R.string.notice_title, lastPosition));
					intent.putExtra("backText", getString(R.string.act_home));
					intent.putExtra("url", mListPregnacy.get(0).getDetailUrl());
					mActivity.startActivity(intent);
					break;
				case HomelistviewType.MOM_ATTENTION_TYPE:
					intent.setClass(mActivity, HomeWebViewActivity.class);
					intent.putExtra("title",
							mActivity.getString(R.string.mom_notice_title, lastPosition));
					intent.putExtra("backText", getString(R.string.act_home));
					intent.putExtra("url", mListMum.get(0).getDetailUrl());
					mActivity.startActivity(intent);
					break;
				case HomelistviewType.DAD_ATTENTION_TYPE:
					intent.setClass(mActivity, HomeWebViewActivity.class);
					intent.putExtra("title",
							mActivity.getString(R.string.dad_notice_title, lastPosition));
					intent.putExtra("backText", getString(R.string.act_home));
					intent.putExtra("url", mListDad.get(0).getDetailUrl());
					mActivity.startActivity(intent);
					break;
				case HomelistviewType.RECIPE_TYPE:
					intent.setClass(mActivity, RecipeDetailActivity.class);
					intent.putExtra("targetWeek", lastPosition);
					intent.putExtra("recipe", recipeContent);
					mActivity.startActivity(intent);
					break;
				}
			}
		});
	}

	/**
	 * Reloads all content for a 1-based week from the seven DAOs and rebuilds mAdapterList in a
	 * fixed order: exam, baby, pregnancy, mum notice, dad notice, recipe. A row is skipped when
	 * its query returns null or an empty list. Music only decides whether the music footer is
	 * shown. Nothing is redrawn here; callers send CASE_UPDATE or set the adapter afterwards.
	 */
	private void setHomeListValue(int week) {
		mListExam = mExamDao.getByWeek(week);
		mListBaby = mBabyDao.getByWeek(week);
		mListPregnacy = mPregnacyDao.getByWeek(week);
		mListMum = mMumDao.getByWeek(week);
		mListDad = mDadDao.getByWeek(week);
		mListRecipe = recipeDao.getByWeek(week);
		mListMusic = mMusicDao.getByWeek(week);
		mAdapterList.clear();
		if (mListExam != null && mListExam.size() > 0) {
			// The exam title uses lastPosition, which each caller sets to this week beforehand.
			alarmType.setToptxt1(getString(R.string.home_exam, lastPosition));
			mAdapterList.add(alarmType);
		}
		if (mListBaby != null && mListBaby.size() > 0) {
			fetusType.setToptxt1(getString(R.string.home_baby_des,
					CommonUtil.formateDecimalToString(mListBaby.get(0).getTall(), PbrConstants.FORMAT_DECIMAL_TWO), mListBaby.get(0)
							.getSize()));
			fetusType.setUrl(mListBaby.get(0).getImgUrl());
			mAdapterList.add(fetusType);
		}
		if (mListPregnacy != null && mListPregnacy.size() > 0) {
			pregnType.setToptxt2(getString(R.string.home_pregn_weight,
					CommonUtil.formateDecimalToString(mListPregnacy.get(0).getWeight(), PbrConstants.FORMAT_DECIMAL_TWO)));
			pregnType.setUrl(mListPregnacy.get(0).getImgUrl());
			mAdapterList.add(pregnType);
		}
		if (mListMum != null && mListMum.size() > 0) {
			// Each '<br />' tag in the short descriptions becomes a newline for plain-text
			// display.
			mumNoticeType.setToptxt2(mListMum.get(0).getShortDesc().replace("<br />", "\n"));
			mAdapterList.add(mumNoticeType);
		}
		if (mListDad != null && mListDad.size() > 0) {
			dadNoticeType.setToptxt2(mListDad.get(0).getShortDesc().replace("<br />", "\n"));
			mAdapterList.add(dadNoticeType);
		}

		// Any day index outside 0 to 6 from DateUtil falls back to 0. That index also picks the
		// recipe and, for today's week, the music title.
		currentDay = DateUtil.getCurrentNumInWeek(week);
		if (currentDay < 0 || currentDay > 6) {
			currentDay = 0;
		}
		recipeContent = recipeDao.getCurrentDayRecipe(week, currentDay);
		if (recipeContent != null) {
			recipeType.setToptxt1(recipeContent.getTitle() == null ? getString(R.string.app_name) : recipeContent
					.getTitle());
			recipeType.setToptxt2(recipeContent.getEffect() == null ? getString(R.string.app_name) : recipeContent
					.getEffect());
			recipeType.setUrl(recipeContent.getImg_url());

			mAdapterList.add(recipeType);
		}
		if (mListMusic != null && mListMusic.size() > 0) {

			// When the service is bound, it is switched to the new week: the toggle is unchecked
			// if audio is playing, and the subtitle is cleared before resetMusic(week).
			if (isBind) {
				if (mPlayMusicService.isPlayerPlaying()) {
					vedioView.getToggleBtn().setChecked(false);
				}
				vedioView.setTitleSub("");
				mPlayMusicService.resetMusic(week);
			}
			// Only today's week names the track at currentDay, which needs at least currentDay + 1
			// tracks; other weeks name the first track.
			if (lastPosition == mTargetWeek)
				vedioView.setMediaName(mListMusic.get(currentDay).getTitle());
			else
				vedioView.setMediaName(mListMusic.get(0).getTitle());

			// With no footers, the music footer is added and then the ad view. With one footer,
			// which is the ad view left after an earlier removal, the music footer is added back
			// and now sits after the ad view.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				if (mHomeListview.getFooterViewsCount() == 0) {
					mHomeListview.addFooterView(vedioView);
					mHomeListview.addFooterView(adView);
				} else if (mHomeListview.getFooterViewsCount() == 1) {
					mHomeListview.addFooterView(vedioView);
				}
				vedioView.setVisibility(View.VISIBLE);
			} else {
				if (mHomeListview.getFooterViewsCount() == 0) {
					mHomeListview.addFooterView(vedioView);
					mHomeListview.addFooterView(adView);
				} else if (mHomeListview.getFooterViewsCount() == 1) {
					mHomeListview.addFooterView(vedioView);
				}
				vedioView.setVisibility(View.VISIBLE);
			}

		} else {
			// With no music for the week, newer SDKs remove the footer and older ones only hide
			// it, so on older SDKs the footer count stays at two.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				mHomeListview.removeFooterView(vedioView);
			} else {
				vedioView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the full-screen popup once, with a half-transparent background, dialog animation,
	 * focus and touch enabled. Clicks on its layout and on both buttons go to onClickEvent, where
	 * each one closes the popup.
	 */
	private void setupPopupwindow(Integer resId) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(mActivity);

		mPopupView = mLayoutInflater.inflate(resId, null);

		mPopupWindow = new PopupWindow(mPopupView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparentHalf));
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);

		mPopGo = (Button) mPopupView.findViewById(R.id.home_pop_go);
		mPopStay = (Button) mPopupView.findViewById(R.id.home_pop_stay);
		mHomePopLayout = (LinearLayout) mPopupView.findViewById(R.id.home_pop_layout);
		mHomePopLayout.setOnClickListener(this);
		mPopGo.setOnClickListener(this);
		mPopStay.setOnClickListener(this);
	}

	/**
	 * 显示popupWindow
	 */
	private void showPopupWindow() {
		// The checks make show and dismiss do nothing when the popup is missing or already in the
		// wanted state.
		if ((mPopupWindow != null) && !mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(mHomeLayout, Gravity.CENTER, 0, 0);
		}
	}

	private void dismisPopWindow() {
		if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Arms one RTC_WAKEUP alarm that broadcasts the day-change action to alarmReceiver. A fixed
	 * request code with FLAG_UPDATE_CURRENT lets cancel remove any alarm from an earlier call, so
	 * at most one stays pending. The trigger time is now plus 86400000 ms, passed through DateUtil
	 * with the date-only pattern, and alarmReceiver calls this method again on each firing.
	 */
	void setAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("com.mivaro.pregn.alarmdaychange");
		PendingIntent pi = PendingIntent.getBroadcast(context, 273, i, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pi);
		Calendar cal = Calendar.getInstance(); // 当前日期
		Date date = DateUtil.formatMillisecondsToDate(cal.getTimeInMillis() + 86400000L, "yyyy-MM-dd");
		long nextPullTime = date.getTime();
		LogUtil.i(TAG, DateUtil.formatDateToStr(date, "yyyy-MM-dd"));
		am.set(AlarmManager.RTC_WAKEUP, nextPullTime, pi);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only if the connection completed. Both receivers are non-null from their field
		// initialisers, so unregistering them assumes findViewById has registered them.
		if (isBind) {
			mActivity.unbindService(mServiceConnection);
		}
		if (mForcastReceiver != null) {
			mActivity.unregisterReceiver(mForcastReceiver);
		}
		if (alarmReceiver != null) {
			mActivity.unregisterReceiver(alarmReceiver);
		}
	}
}
