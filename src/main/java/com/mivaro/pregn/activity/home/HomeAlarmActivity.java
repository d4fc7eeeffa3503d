/*
 * Shows the pregnancy checkups and alarm settings for one exam. The exam's notice tips fill a
 * list, and its exam items become buttons spread over three table rows; each button opens
 * HomeWebViewActivity with that item's detail address. The exam id and the pregnancy week both
 * come from the launching Intent, and the week labels the title and every page opened from here.
 * processLogic builds the fade animations and then the lists, so it needs the views found in
 * findViewById first. A toggle fades the alarm-time layout out or in, and tapping that layout
 * opens a time-picker dialog whose confirm button posts a message to mHandler.
 */
package com.mivaro.pregn.activity.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.HomeAlarmTipsAdapter;
import com.mivaro.pregn.db.ContentBaseExamDao;
import com.mivaro.pregn.db.ContentPregExamItemDao;
import com.mivaro.pregn.db.ContentPregExamNoticeDao;
import com.mivaro.pregn.fragment.HomeFragment;
import com.mivaro.pregn.interfaces.AnimationEndListener;
import com.mivaro.pregn.manager.DialogManager;
import com.mivaro.pregn.model.BasePregExamItem;
import com.mivaro.pregn.model.ContentPregExamItem;
import com.mivaro.pregn.model.ContentPregNotice;
import com.mivaro.pregn.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 孕检项目与提醒设置
 *
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomeAlarmActivity extends BaseActivity {
	
	ToggleButton mToggleBtn;
	TableRow mRow1,mRow2,mRow3;
	RelativeLayout mHomeAlertLayout;
	LinearLayout mHomeAnimationLayout;
	TranslateAnimation mDownAnimation;
	TranslateAnimation mUpAnimation;
	AlphaAnimation mInAnima;
	AlphaAnimation mOutAnima;
	int targetWeek;//孕周
	/**
	 * Top of the alert layout as read in processLogic; it is only echoed in the toggle's toast
	 * text.
	 */
	int mAnimationTop = 0;
	ListView mTipsList;
	/**
	 * Starts empty and is replaced by the notices of the current exam; the tips adapter and the
	 * item-click handler read this same list, so a clicked position indexes the shown notice.
	 */
	List<ContentPregNotice> noticeList = new ArrayList<ContentPregNotice>();

	@Override
	protected void processLogic() {
		// Reads mHomeAlertLayout, and through setExamListValues also mTipsList and the rows, so
		// this must run after findViewById has assigned them, or it throws NullPointerException.
		mAnimationTop = mHomeAlertLayout.getTop();
		// Both translate animations move only along y: this one ends 50 pixels up and the next 50
		// pixels down, each over one second, and fillAfter leaves the view at its end offset.
		mDownAnimation = new TranslateAnimation(0,0,0,-50);
		mUpAnimation = new TranslateAnimation(0,0,0,50);
		mUpAnimation.setDuration(1000);
		mDownAnimation.setDuration(1000);
		mUpAnimation.setFillAfter(true);
		mDownAnimation.setFillAfter(true);
		mOutAnima = new AlphaAnimation(1f, 0f);
		mInAnima = new AlphaAnimation(0, 1f);
		mOutAnima.setDuration(1000);
		mInAnima.setDuration(1000);
		// Hiding only when the fade-out ends lets the fade play; setting GONE before it would show
		// nothing.
		mOutAnima.setAnimationListener(new AnimationEndListener(){
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	mHomeAlertLayout.setVisibility(View.GONE);
		    }
		});
		mInAnima.setAnimationListener(new AnimationEndListener(){public void onAnimationEnd(Animation animation){}});
		setExamListValues();
	}

	private void setExamListValues() {
		//得到传过来的检查值，根据该值设置该周的检查项
		long   examId = getIntent().getLongExtra("exam_id", 1);
		ContentPregExamNoticeDao mNoticeDao = new ContentPregExamNoticeDao();
		ContentPregExamItemDao mExamItemDao = new ContentPregExamItemDao();
		ContentBaseExamDao mBaseExamDao = new ContentBaseExamDao();
		noticeList = mNoticeDao.getByExamId(examId);
		mTipsList.setAdapter(new HomeAlarmTipsAdapter(this,noticeList));
		
		// Each exam-item link gives an eiId, which is looked up one at a time in the base exam
		// table; examList keeps the order of examItemIdList.
		List<ContentPregExamItem> examItemIdList = mExamItemDao.getByExamId(examId);
		List<BasePregExamItem> examList = new ArrayList<BasePregExamItem>();
		for (int i = 0; i < examItemIdList.size(); i++) {
			BasePregExamItem examItemEntity = mBaseExamDao.getByEiId(examItemIdList.get(i).getEiId());
			examList.add(examItemEntity);
		}
		
		//按每行5个分配到三行；超过15个时三行平分，余下的轮流分配
		int row1 = 0;
		int row2 = 0;
		int row3 = 0;
		// The three row counts always add up to size; under 15 items the rows fill five at a time,
		// so 7 items give 5, 2, 0 and 12 give 5, 5, 2.
		int size = examList.size();
		int measure1 = size / 5;
		int measure2 = size % 5;
		if (measure1 == 0) {
			if (measure2 == 0) {
				row1 = 0;
			}else {
				row1 = size;
			}
		}else if (measure1 == 1) {
			if (measure2 == 0) {
				row1 = 5;
			}else {
				row1 = 5;
				row2 = size - 5;
			}
		}else if (measure1 == 2) {
			if (measure2 == 0) {
				row1 = 5;
				row2 = 5;
			}else {
				row1 = 5;
				row2 = 5;
				row3 = size - 10;
			}
		}else {
			// From 15 items up, each row takes 5 per full 15, and the remainder goes out by
			// leftItem % 3: 1 to row1, 2 to row2, 0 to row3. For 20 items the base is 5, 5, 5 and
			// leftItem 5 adds to row2, row1, row3, row2, row1, giving 7, 7, 6.
			int bigMeasure = size / 15;
			int leftItem = size % 15;
			row1 = 5 * bigMeasure;
			row2 = 5 * bigMeasure;
			row3 = 5 * bigMeasure;
			
			while (leftItem > 0) {
				int mod = leftItem % 3;
				switch (mod) {
				case 0:
					leftItem--;
					row3++;
					break;
				case 1:
					leftItem--;
					row1++;
					break;
				case 2:
					leftItem--;
					row2++;
					break;
				default:
					break;
				}
			}
		}
		// With no items the first row is hidden; otherwise it gets the first row1 items as
		// buttons.
		if (examList.size() > 0) {
			for (int i = 0; i < row1; i++) {
				if (examList.size() - 1 >= i) {
					// Held as final locals so each button's listener keeps its own item's title
					// and address.
					final String title = examList.get(i).getEiName();
					Button button = getButton(title);
					mRow1.addView(button);
					final String url = examList.get(i).getDetailUrl();
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(HomeAlarmActivity.this, HomeWebViewActivity.class);
							intent.putExtra("title", title);
							// backText labels the way back from the web page with the same week
							// text as this screen's title.
							intent.putExtra("backText", getString(R.string.home_pregn_test,targetWeek));
							intent.putExtra("url", url);
							startActivity(intent);
						}
					});
				}

			}
		}else {
			mRow1.setVisibility(View.GONE);
		}
		// Row 2 shows only if items remain past row1 and takes indexes row1 to row1 + row2 - 1;
		// with 3 items rows 2 and 3 are both hidden.
		if (examList.size() > row1) {
			for (int j = 0; j < row2; j++) {
				if (examList.size() - 1 >= row1 + j) {
					final String title = examList.get(row1 + j).getEiName();
					Button button = getButton(title);
					mRow2.addView(button);
					final String url2 = examList.get(row1 + j).getDetailUrl();
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(HomeAlarmActivity.this, HomeWebViewActivity.class);
							intent.putExtra("title", title);
							intent.putExtra("backText", getString(R.string.home_pregn_test,targetWeek));
							intent.putExtra("url", url2);
							startActivity(intent);
						}
					});
				}

			}
		}else {
			mRow2.setVisibility(View.GONE);
		}
		// Row 3 starts at index row1 + row2 and is hidden when nothing is left for it, as with 10
		// items split 5, 5, 0.
		if (examList.size() > row1 + row2) {
			for (int k = 0; k < row3; k++) {
				if (examList.size() - 1 >= row1 + row2 + k) {
					final String title = examList.get(row1 + row2 + k).getEiName();
					Button button = getButton(title);
					mRow3.addView(button);
					final String url = examList.get(row1 + row2 + k).getDetailUrl();
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(HomeAlarmActivity.this, HomeWebViewActivity.class);
							intent.putExtra("title", title);
							intent.putExtra("backText", getString(R.string.home_pregn_test,targetWeek));
							intent.putExtra("url", url);
							startActivity(intent);
						}
					});
				}

			}
		}else {
			mRow3.setVisibility(View.GONE);
		}

	}

	/**
	 * Receives code 5 from the time picker's confirm button in showPickTimeView; handleMessage
	 * takes no action for it or for any other code.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds one single-line exam button with 15 sp text, margin_min padding on both sides and
	 * margin_min margins at left and bottom, sized to wrap its text inside a TableRow.
	 */
	private Button getButton(String title) {
		Button button = new Button(this);
		button.setBackgroundResource(R.anim.shape_rounded_rectangle);
		button.setLines(1);
		button.setTextColor(getResources().getColor(R.color.item_text_color));
		button.setTextSize(15.0F);
		button.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_min), 0,
				getResources().getDimensionPixelSize(R.dimen.margin_min), 0);
		TableRow.LayoutParams tlp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		tlp.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_min), 0, 0,
				getResources().getDimensionPixelSize(R.dimen.margin_min));
		button.setLayoutParams(tlp);
		button.setText(title);
		return button;
	}

	@Override
	protected void loadViewLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.home_alarm_activity, null);
		setContentView(view);
		// The week defaults to 40 when the HomeFragment.LASTPOSITION extra is missing; it is read
		// here so the title below can show it.
		targetWeek = getIntent().getIntExtra(HomeFragment.LASTPOSITION, 40);
		inittBase(view, getString(R.string.home_pregn_test, targetWeek),getString(R.string.act_home),null,null,true,false);
		
	}

	@Override
	protected void findViewById() {
		mTipsList = (ListView) findViewById(R.id.home_alarm_tips_listview);
		mHomeAlertLayout = (RelativeLayout) findViewById(R.id.home_alerttime_layout);
		mHomeAnimationLayout = (LinearLayout) findViewById(R.id.home_animation_layout);
		
		// The activity is the click listener for both the alert layout and the toggle;
		// onClickEvent tells them apart by id.
		mHomeAlertLayout.setOnClickListener(this);
		mToggleBtn = (ToggleButton) findViewById(R.id.program_alarm_switch);
		mToggleBtn.setOnClickListener(this);
		
		mRow1 = (TableRow) findViewById(R.id.home_row_1);
		mRow2 = (TableRow) findViewById(R.id.home_row_2);
		mRow3 = (TableRow) findViewById(R.id.home_row_3);
		mTipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(HomeAlarmActivity.this, HomeWebViewActivity.class);
				intent.putExtra("title", getString(R.string.home_alarm_tips));
				intent.putExtra("backText", getString(R.string.home_pregn_test,targetWeek));
				// Each tip opens in HomeWebViewActivity under the fixed tips title, with that
				// notice's detail address.
				intent.putExtra("url", noticeList.get(position).getDetail_url());
				startActivity(intent);
			}
		});
	}
	

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.home_alerttime_layout:
			showPickTimeView(HomeAlarmActivity.this,mHandler);
			break;
		case R.id.program_alarm_switch:
			// Unchecked fades the alert layout out, and mOutAnima's end listener then sets it
			// GONE; checked makes it VISIBLE first, because a GONE view would not show the
			// fade-in.
			if (!mToggleBtn.isChecked()) {
				ToastUtil.show(HomeAlarmActivity.this, "unchecked:layoutHeight ==" + mAnimationTop);
				mHomeAlertLayout.startAnimation(mOutAnima);
				
			} else if (mToggleBtn.isChecked()) {
				mHomeAlertLayout.setVisibility(View.VISIBLE);
				ToastUtil.show(HomeAlarmActivity.this, "checked:layoutHeight ==" + mAnimationTop);
				mHomeAlertLayout.startAnimation(mInAnima);
			}
			Calendar c = Calendar.getInstance();
			Date date = new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE) + 5);
			c.setTime(date);

			break;

		default:
			break;
		}
	}

	/**
	 * The mHandler parameter shadows the field of the same name; onClickEvent passes in that
	 * field.
	 */
	public void showPickTimeView(Activity activity,Handler mHandler) {
		final Dialog editDlg = DialogManager.getDlg(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_date, null);
		Button saveBtn = (Button) view.findViewById(R.id.date_confirm_btn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends code 5 with obj "0" to the handler before cancelling the dialog; the null
				// check guards against a null dialog from DialogManager.getDlg.
				Message msg = mHandler.obtainMessage(5);
				msg.obj = "0";
				msg.sendToTarget();
				if (editDlg != null) {
					editDlg.cancel();
				}

			}
		});
		// Shows the inflated date layout in the dialog with Gravity.BOTTOM.
		DialogManager.showViewDialog(activity, editDlg, view, null, null, Gravity.BOTTOM, null, null, null);
	}
}
