/*
 * Lets the user set a pregnancy due date, either directly or through the last period date, and
 * enter their age. Three wheels pick a date, and every wheel change rebuilds a timestamp. In
 * period mode that timestamp is turned into a due date 280 days later, so preTime always holds the
 * due date. The next button validates the age and compares the due date with today. It then saves
 * preTime and the age in shared preferences and either opens the main tab screen or broadcasts the
 * change.
 */
package com.mivaro.pregn.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.MainTabActivity;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.DateArrayAdapter;
import com.mivaro.pregn.adapter.WheelViewAdapter;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.interfaces.OnConfirmListener;
import com.mivaro.pregn.manager.DialogManager;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.Constants;
import com.mivaro.pregn.util.DateUtil;
import com.mivaro.pregn.util.ImageUtil;
import com.mivaro.pregn.util.RegexUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;
import com.mivaro.pregn.util.ToastUtil;
import com.mivaro.pregn.view.MyClickableSpan;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class FormulateActivity extends BaseActivity{
	
	/**
	 * Read from the fromAppStart intent extra. It decides whether the header bar is hidden and
	 * whether a confirmed date opens the main tab screen or is broadcast.
	 */
	private boolean isFromAppStart = false;
	//控件
	private Button mNextBtn;	
	private TextView mTitleTextView;
	private Button mGiveBirthBtn; //按预产期
	private Button mDayimaBtn; //按末次月经
	
	private ImageView selectImg;
	//时间控制
	private WheelView yearWv;// 年、月、日
	private WheelView monthWv;// 年、月、日
	private WheelView dayWv;// 年、月、日
	private EditText ageEdt;
	//时间相关
	private Bitmap selectBmp;	
	/**
	 * Due date in epoch milliseconds; this value is saved on confirm whichever mode is active.
	 */
	private long preTime;
	/**
	 * Last period date, kept 280 days before preTime by the two conversion helpers.
	 */
	private long dayimaTime;
	//button相关
	private boolean isgiveBirthChecked = true;//true is givebirth ,false is dayima
	/**
	 * Selects which date the wheels edit; only pre_state and dayima_state are assigned.
	 */
	private int currentState = 0;
	private final int pre_state = 0;
	private final int dayima_state = 1;
	/**
	 * Years before the current one offered by the year wheel, and the offset between a year and
	 * its wheel index.
	 */
	private int beforeYear = 1;
	private String edtString;
	
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.home_givebirth_btn:
			// Reacts only when switching modes. The due date is recomputed from the period date,
			// shown on the wheels, and the indicator slides back left.
			if(!isgiveBirthChecked)
			{
				currentState = pre_state;
				preTime = getPreMillionTime();
				setWheelDateValueForPregnancy(preTime);
				imgAnimation(isgiveBirthChecked);
				isgiveBirthChecked = true;
			}
			break;
		case R.id.home_dayima_btn:
			// Entering period mode derives the period date 280 days before the due date, shows it
			// on the wheels and slides the indicator right.
			if(isgiveBirthChecked)
			{
				currentState = dayima_state;
				dayimaTime = getDayimaMillionTime();
				setWheelDateValueForPregnancy(dayimaTime);
				imgAnimation(isgiveBirthChecked);
				isgiveBirthChecked = false;
			}
			break;
		case R.id.next_btn:
			edtString = ageEdt.getText().toString().trim();
			if(TextUtils.isEmpty(edtString))
			{
				ToastUtil.show(context, getString(R.string.formulate_null));
				return;
			}
			if(!RegexUtil.isPbrAge(edtString)){
				ToastUtil.show(context, getString(R.string.formulate_outside));
				return;
			}
			// Both dates are formatted as yyyy-MM-dd strings so the comparison is at day
			// granularity. Negative or zero blocks saving, and more than 280 asks for confirmation
			// in a dialog.
			int days = DateUtil.daysBetween(DateUtil.formatMillisecondsToStr(preTime, "yyyy-MM-dd"),DateUtil.formatMillisecondsToStr(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"));
			if(days < 0)
			{
				// isFastDoubleClick keeps repeated taps from stacking toasts; the method returns
				// either way.
				if(!CommonUtil.isFastDoubleClick()){
					ToastUtil.show(context, getString(R.string.formuate_timepassed));
				}
				return;
			}
			else if(days == 0)
			{
				if(!CommonUtil.isFastDoubleClick()){
					ToastUtil.show(context, getString(R.string.formuate_time_today));
				}
				return;
			}
			else if(days > 280){
				showEditView(this,null);
				return;
			}
			// edtString already passed the empty and age regex checks before parseInt sees it.
			new SharePreferenceUtil(this).setLong(PbrConstants.CONSTANT_PREG_TIME, preTime);
			new SharePreferenceUtil(this).setInt(PbrConstants.CONSTANT_PREG_AGE, Integer.parseInt(edtString));
			// From app start, the main tab screen gets the day count; otherwise other screens
			// learn of the change through the FORMULATE_BROADCAST action.
			if (isFromAppStart == true) {
				Intent intent = new Intent(this,MainTabActivity.class);
				intent.putExtra(PbrConstants.CONSTANT_INTENT_DAYS, days);
				startActivity(intent);
			}else {
				Intent intent = new Intent(PbrConstants.FORMULATE_BROADCAST);
				sendBroadcast(intent);
			}
			finish();
			break;
		case R.id.backImageButton:
			finish();
			break;
		}
	}

	/**
	 * Confirming stores the same due date and age as the normal path but sends a day count of 0 to
	 * the main screen; cancelling only closes the dialog.
	 */
	public void showEditView(Activity context,Handler mHandler) {
		final Dialog editDlg = DialogManager.getDlg(context);
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_view_layout, null);
		((TextView)view.findViewById(R.id.msg)).setText(R.string.formuate_overtime);
		DialogManager.showViewDialog(context, editDlg, view, null, getString(R.string.reset),Gravity.BOTTOM, null, new OnConfirmListener() {
			
			@Override
			public void onConfirm(View v, int type, Object obj) {
				new SharePreferenceUtil(FormulateActivity.this).setLong(PbrConstants.CONSTANT_PREG_TIME, preTime);
				new SharePreferenceUtil(FormulateActivity.this).setInt(PbrConstants.CONSTANT_PREG_AGE, Integer.parseInt(edtString));
				if (isFromAppStart == true) {
					Intent intent = new Intent(FormulateActivity.this,MainTabActivity.class);
					intent.putExtra(PbrConstants.CONSTANT_INTENT_DAYS, 0);
					startActivity(intent);
				}else {
					Intent intent = new Intent(PbrConstants.FORMULATE_BROADCAST);
					sendBroadcast(intent);
				}
				finish();
				
			}
		}, new android.content.DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				editDlg.cancel();
				
			}
		});
	}

	@Override
	protected void findViewById() {
		mNextBtn = (Button) findViewById(R.id.next_btn);
		mTitleTextView = (TextView)findViewById(R.id.title_textview);
		mGiveBirthBtn = (Button) findViewById(R.id.home_givebirth_btn);
		mDayimaBtn = (Button) findViewById(R.id.home_dayima_btn);
		selectImg = (ImageView) findViewById(R.id.fomulate_select_img);
		yearWv = (WheelView)findViewById(R.id.year);
		monthWv = (WheelView)findViewById(R.id.month);
		dayWv = (WheelView)findViewById(R.id.day);
		ageEdt = (EditText) findViewById(R.id.age_edt);
		// The indicator is scaled to a third of the screen width, the same distance imgAnimation
		// moves it.
		selectBmp = ImageUtil.getScaledBitmapByWidth(this, R.drawable.formulate_selected, Constants.screenWidth / 3);
		selectImg.setImageBitmap(selectBmp);
		mGiveBirthBtn.setOnClickListener(this);
		mDayimaBtn.setOnClickListener(this);
		BaseApplication.getInstance().addActivity(this);
		// A stored age of 0 counts as unset and leaves the field empty; otherwise the cursor is
		// put after the restored number.
		int age = new SharePreferenceUtil(context).getInt(PbrConstants.CONSTANT_PREG_AGE,0);
		if(age == 0){
			ageEdt.setText("");
		}else {
			ageEdt.setText(String.valueOf(age));
			ageEdt.setSelection(String.valueOf(age).length());
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_formualte);
	}

	@Override
	protected void processLogic() {
		// With no saved due date, today is used. The period date is derived before the wheels are
		// built, and the adapters must exist before setWheelDateValueForPregnancy picks items.
		preTime = new SharePreferenceUtil(this).getLong(PbrConstants.CONSTANT_PREG_TIME, System.currentTimeMillis());
		dayimaTime = getDayimaMillionTime();
		initWheelDateModuleForPregncey();
		setWheelDateValueForPregnancy(preTime);
		Intent intent = getIntent();
        if (intent != null) {
        	isFromAppStart = intent.getBooleanExtra("fromAppStart", false);
        }
        // At app start the header is hidden; otherwise a back button is shown that finishes the
        // screen.
        if (isFromAppStart == true) {
        	headLayout.setVisibility(View.GONE);
		}else {
			headLayout.setVisibility(View.VISIBLE);
			headTitleTv.setText("初始设置");
			headBackButton.setVisibility(View.VISIBLE);
			headBackButton.setText(this.getString(R.string.act_more));
		}
        
	}

	
	/**
	 * Maps a timestamp to wheel indexes. The year index is its year minus the current year plus
	 * beforeYear, so with beforeYear 1, last year is 0, this year 1 and next year 2. Month uses
	 * Calendar's zero-based month, and day is the day of month minus one.
	 */
	public void setWheelDateValueForPregnancy(Long milliseconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		Calendar currentCalendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR) + beforeYear;
		yearWv.setCurrentItem(curYear);
		int curMonth = calendar.get(Calendar.MONTH) ;
        monthWv.setCurrentItem(curMonth);
		dayWv.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
	}

	public void initWheelDateModuleForPregncey() {
		// 月份添加
		OnWheelChangedListener changeListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				callbackByChangePregncy();

			}

		};
		String months[] = new String[] { "1月", "2月", "3月", "4月", "5月", "6月",
				"7月", "8月", "9月", "10月", "11月", "12月" };
		monthWv.setViewAdapter(new DateArrayAdapter(context, months));
		monthWv.addChangingListener(changeListener);
		// 年份添加
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// Offers last year through next year, matching the index offset used when reading and
		// setting the year wheel.
		yearWv.setViewAdapter(new WheelViewAdapter(context, curYear-beforeYear, curYear + 1, "%d年"));
		yearWv.addChangingListener(changeListener);
		// 天添加
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayWv.setViewAdapter(new WheelViewAdapter(context, 1, maxDays, "%d日"));
		dayWv.addChangingListener(changeListener);
	}

	/**
	 * Rebuilds a date from the three wheels and clamps the day to the chosen month. For example,
	 * day 31 picked, then a 30-day month chosen, gives maxDays 30, and the day wheel moves to 30.
	 */
	void callbackByChangePregncy() {
		Calendar calendar = Calendar.getInstance();
		int currYear = calendar.get(Calendar.YEAR) + yearWv.getCurrentItem() - beforeYear;
		// start from the first day so that changing the month cannot roll over into the next one
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, currYear);
		calendar.set(Calendar.MONTH, monthWv.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayWv.setViewAdapter(new WheelViewAdapter(context, 1, maxDays, "%d日"));
		int curDay = Math.min(maxDays, dayWv.getCurrentItem() + 1);
		calendar.set(Calendar.DAY_OF_MONTH, curDay);
		dayWv.setCurrentItem(curDay - 1, true);
		setDayDialogTextForPregncy(calendar.getTimeInMillis());
	}

	/**
	 * In period mode the wheels hold the period date, so preTime is recomputed from it; either way
	 * the title then shows the due date.
	 */
	private void setDayDialogTextForPregncy(long time) {
		if (currentState == pre_state) {
			preTime = time;
		} else {
			dayimaTime = time;
			preTime = getPreMillionTime();
		}
		setTextViewSpan();
	}
	
	// 280 days in milliseconds
	private long getDayimaMillionTime() {
		return preTime - 24192000000L;
	}

	/**
	 * Inverse of getDayimaMillionTime, so switching modes back and forth restores the same due
	 * date.
	 */
	private long getPreMillionTime() {
		return dayimaTime + 24192000000L;
	}
	
	@Override
	protected void setListener() {
		mNextBtn.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the due date title each time the screen becomes visible.
		setTextViewSpan();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setTextViewSpan(){
		SpannableString ssb = new SpannableString(getString(R.string.givebirth,DateUtil.formatMillisecondsToStr(preTime, "yyyy年MM月dd日")));
		// Colors and makes clickable the text from character offset 9 to the end of the formatted
		// string.
		ssb.setSpan(new MyClickableSpan(Color.rgb(254, 89, 123), this, new Intent()), 9, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTitleTextView.setText(ssb);
	}
	
	/**
	 * True slides the indicator right by a third of the screen width, for example 360 px on a 1080
	 * px screen; false slides it from there back to its origin. setFillAfter keeps it where the
	 * 300 ms animation ends.
	 */
	private void imgAnimation(boolean fromLeft)
	{
		if(fromLeft)
		{
			TranslateAnimation ta = new TranslateAnimation( 0
	                , Constants.screenWidth / 3, 0, 0);
			ta.setFillAfter(true);
			ta.setDuration(300);  
			ta.setRepeatCount(0);
			selectImg.startAnimation(ta);
		}
		else {
			TranslateAnimation ta = new TranslateAnimation( Constants.screenWidth / 3
	                , 0, 0, 0);
			ta.setFillAfter(true);
			ta.setDuration(300);  
			ta.setRepeatCount(0);
			selectImg.startAnimation(ta);
		}
	}
}
