/*
 * A bound service that plays a week's list of music entries through the application-wide
 * MediaPlayer. A remote entry is first downloaded to the music folder, and then played from that
 * local file. onBind loads the list and picks a starting index, and resetMusic reloads it for
 * another week. playClickEvent, playMusic and pauseMusic then drive the player, while the
 * MusicPlayPauseListener set by the client receives numeric status codes. Playback starts either
 * directly from a local file or later from mDownloadInterface once the download succeeds. The
 * isPrepared flag, playList and playId are shared by both paths.
 */
package com.mivaro.pregn.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.ContentMusicDao;
import com.mivaro.pregn.fragment.HomeFragment;
import com.mivaro.pregn.interfaces.MusicPlayPauseListener;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.Constants;
import com.mivaro.pregn.util.FileUtil;
import com.mivaro.pregn.util.HttpUtil;
import com.mivaro.pregn.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放service
 * 
 */
public class PlayMusicService extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {
	private String TAG = "PlayMusicService";
	private MusicPlayPauseListener mMusicListener;
	NotificationCompat.Builder mBuilder;// 通知
	int notifyId = 100;

	private MediaPlayer player;// 媒体播放类

	public static final String PLAY_NEXT_ACTION = "com.mivaro.pregn.nextaction";// 下一首action
	public static final String PLAY_OR_PAUSE_ACTION = "com.mivaro.pregn.playaction";// 播放或暂停的action
	private List<String> playList = new ArrayList<String>();// 播放list
	private int mPlayListLength = 0;// 播放list长度
	private int mCurrentDay = Constants.CONSTANT_ZERO;
	private int mTargetWeek = Constants.CONSTANT_ZERO;// 当前的Week
	/**
	 * Index into playList used by every lookup of the current entry; static, so it is shared by
	 * all instances of the service.
	 */
	private static int playId = Constants.CONSTANT_ZERO;// 播放Id
	private int mLastPosition = Constants.CONSTANT_ZERO;
	// 通知栏存在的pendingIntent的requestCode，不能重复
	public static int FOREGROUND_SERVICE_PENDINDINTENT_REQUEST_CODE = 0x133;

	public void setmMusicListener(MusicPlayPauseListener mMusicListener) {
		this.mMusicListener = mMusicListener;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The player belongs to the application, not this service; onDestroy resets it and
		// detaches these two listeners.
		player = BaseApplication.getInstance().getMediaPlayer();
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		mLocalBinder = new LocalBinder();
	}

	private LocalBinder mLocalBinder;

	public class LocalBinder extends Binder {

		public PlayMusicService getService() {
			return PlayMusicService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// 当前的Week
		mTargetWeek = intent.getIntExtra(HomeFragment.TARGETWEEK, 1);
		// 上一次播放的position
		mLastPosition = intent.getIntExtra(HomeFragment.LASTPOSITION, 1);
		mCurrentDay = intent.getIntExtra(HomeFragment.CURRENTDAY, Constants.CONSTANT_ZERO);
		// The list is fetched for mLastPosition; mTargetWeek is only compared with it to choose
		// where to start.
		playList = new ContentMusicDao().getMusicByWeek(mLastPosition);
		if (playList != null) {
			mPlayListLength = playList.size();
		}
		// Example: target week 12, last position 12, current day 3 gives playId 3; last position
		// 10 gives playId 0.
		if (mTargetWeek == mLastPosition) {
			playId = mCurrentDay;
		} else {
			playId = 0;
		}
		return mLocalBinder;
	}

	/**
	 * The toggle asks the player itself, so a tap while a download is still pending counts as not
	 * playing and runs playMusic again.
	 */
	public void playClickEvent() {
		if (player != null) {
			if (player.isPlaying()) {
				pauseMusic();
			} else {
				playMusic();
			}
		}
	}

	public boolean isPlayerPlaying() {
		return player.isPlaying();
	}

	// 返回播放前的加载状态：17 已缓存/播放中，2 无网络，18 可直接加载，3 非WIFI网络
	public int isPrepareLoading() {
		// Uses the same folder and file name as prepareVideo and playPrepare, so an already
		// downloaded entry counts as ready even without a network.
		boolean isFileExist = FileUtil.isFileExists(FileUtil.getMusicDirectory() +File.separator + FileUtil.getFileName(playList.get(playId)));
		boolean isLoadWithWifi = BaseApplication.getInstance().getmSharePref()
				.getBoolean(PbrConstants.WIFI, true);
		// Order matters: playing or cached returns 17 before any network check. With the
		// Wi-Fi-only preference on (default true), a mobile connection gives 3; with it off, any
		// connection gives 18.
		if (player != null && player.isPlaying()) {
			return 17;
		} else if (isFileExist) {
			return 17;
		} else if (isLoadWithWifi) {
			if(!CommonUtil.hasNetwork(this))
				return 2;
			if (CommonUtil.getNetType(this).equals("WIFI")) {
				return 18;
			} else {
				return 3;
			}
		} else if(!CommonUtil.hasNetwork(this)){
			return 2;
		}else {
			return 18;
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Pausing here also sends 2 to the listener that is still set.
		if (player != null && player.isPlaying()) {
			pauseMusic();
		}
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.reset();
			player.setOnCompletionListener(null);
			player.setOnPreparedListener(null);
			player = null;
		}
	}

	public void pauseMusic() {
		// The player is only paused once prepared, but the listener gets 2 in either case, so the
		// UI shows paused.
		if (isPrepared && player.isPlaying()) {
			player.pause();
		}
		if (mMusicListener != null)
			mMusicListener.pauseOrPlay(2);	
	}

	private boolean isPrepared = false;

	public void playMusic() {
		LogUtil.i(TAG, "onclickEvent,prepareVideo!!!");
		// prepareVideo returns false when the current entry is not a network path or cannot be
		// read; the listener then gets 5 and nothing starts.
		if (!prepareVideo()) {
			mMusicListener.pauseOrPlay(5);
			return;
		}
		LogUtil.i(TAG, "onclickEvent,prepareVideo!!!" + isPrepared);
		// After a download starts, isPrepared is still false here, and playback begins later in
		// mDownloadInterface. On resume after a pause, setDataSource on the already prepared
		// player throws inside playPrepare and is caught, which leaves isPrepared true, so start
		// resumes the track.
		if (isPrepared) {
			LogUtil.i(TAG, "onclickEvent,start playMusic!!!");
			player.start();
			player.setLooping(false);
			if (mMusicListener != null)
				mMusicListener.pauseOrPlay(1);
		}
	}

	// 下一首
	private void next() {
		if (player != null) {
			player.reset();
			isPrepared = false;
			prepareVideo();
			playMusic();
		}
	}

	// 重置播放状态
	public void resetMusic(int week) {
		if (player != null) {
			// Reset returns the shared player to its idle state so the next playPrepare can set a
			// new data source; isPrepared is cleared with it.
			player.reset();
			isPrepared = false;
			playList = new ContentMusicDao().getMusicByWeek(week);// 获取相应音乐列表
			if (playList != null) {
				mPlayListLength = playList.size();
			}
			// Same start rule as onBind, but checked against the new week.
			if (mTargetWeek != week) {
				playId = 0;
			} else {
				playId = mCurrentDay;
			}
		}
	}

	// 下载管理类的回调借口
	public DownloadResultInterface mDownloadInterface = new DownloadResultInterface() {

		@Override
		public void setDownloadRes(int res) {
			if (mMusicListener != null) {
				// 1 means the file is now local: prepare from it, report 3, then start unless
				// already playing and report 1. 2 reports 4 and anything else reports 6; both
				// then pause.
				if (res == 1) {
					playPrepare();
					mMusicListener.pauseOrPlay(3);
					if (isPrepared) {
						if(!player.isPlaying()){
							LogUtil.i(TAG, "onclickEvent,start playMusic!!!");
							player.start();
							player.setLooping(false);
							mMusicListener.pauseOrPlay(1);
						}
					}
				} else {
					if (res == 2) {
						mMusicListener.pauseOrPlay(4);// 下载显示为停止播放，提示网络问题
					} else {
						mMusicListener.pauseOrPlay(6);// 下载显示为停止播放，提示下载失败
					}
					pauseMusic();
				}
			}

		}
	};

	/**
	 * Passed to HttpUtil.getMusicFromServer to receive the download result code handled above.
	 */
	public interface DownloadResultInterface {
		void setDownloadRes(int res);
	}

	// 下载或缓存文件并开始播放
	private boolean prepareVideo() {
		boolean playEnable = true;// 判断播放条件是不是网络路径
		try {
			// If anything here throws, false is returned.
			playEnable = FileUtil.isIntenetMusicPath(playList.get(playId));
			if (playEnable) {// 当前播放条件是网络音乐，生成播放路径并从远程服务器下载此文件
				String filePath = FileUtil.getMusicDirectory() +File.separator+ FileUtil.getFileName(playList.get(playId));
				boolean isFileExist = FileUtil.isFileExists(filePath);
				if (isFileExist) {
					playPrepare();// 本地已有，直接播放
				} else {
					// With no network, nothing is started, yet true is still returned. playMusic
					// then sees isPrepared false and sends no code.
					if (CommonUtil.hasNetwork(this)) {// 判断是否有网络
						new HttpUtil().getMusicFromServer(mDownloadInterface, playList.get(playId));
					}else{
						LogUtil.i(TAG, "NET WORK NOT CONNECTED!");
					}
				}
			}
		} catch (Exception e) {
			playEnable = false;
			e.printStackTrace();
		}
		return playEnable;

	}

	private void playPrepare() {// 播放准备
		// Reads the whole file through its descriptor, using available() on the freshly opened
		// stream as the length. prepare() is synchronous, so isPrepared is set here. A failure
		// such as a missing file or a wrong player state is only logged and leaves isPrepared
		// unchanged.
		try (FileInputStream is = new FileInputStream(FileUtil.getMusicDirectory() +File.separator + FileUtil.getFileName(playList.get(playId)))) {
			player.setDataSource(is.getFD(), 0, is.available());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			isPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 播放完成
	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放完成通知监听者，更改播放、暂停按钮
		if (mMusicListener != null)
			mMusicListener.pauseOrPlay(2);
	}

	// 提示装置异步准备就绪
	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
	}
}
