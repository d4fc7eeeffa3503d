/*
 * Splash screen that fades its layout in from 30% to full opacity over LOGO_TIME, then routes to
 * the next screen. The route is chosen from a position stored in shared preferences when the
 * animation ends. During the fade it builds a session id for statistics and starts a CMS data-sync
 * request on the activity's thread pool. Navigation depends only on the animation ending, not on
 * that request.
 */
package com.mivaro.pregn.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.activity.home.FormulateActivity;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.interfaces.AnimationEndListener;
import com.mivaro.pregn.parser.CMSDataVersionParser;
import com.mivaro.pregn.service.CmsDataCallback;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.DeviceUtil;
import com.mivaro.pregn.util.HttpUtil;
import com.mivaro.pregn.util.StringUtils;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.tools.StatisticsLogTool;

/**
 * Appstart 入口页
 */
@TargetApi(11)
public class Appstart extends BaseActivity {

    /**
     * Fade duration in milliseconds, and therefore how long the splash stays on screen.
     */
    private final int LOGO_TIME = 2000;

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void findViewById() {
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void loadViewLayout() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_appstart, null);
        setContentView(view);
        startAnimination(view);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    /**
     * 通过动画控制启动页应停留的时间及启动页结束后 转向的页面
     */
    void startAnimination(View view) {

        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(LOGO_TIME);
        view.startAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // When no position has been stored, the formulate screen is the default.
                int position = BaseApplication.getInstance().getmSharePref()
                        .getInt(PbrConstants.ACTIVITY_POSITION, PbrConstants.POSITION_FORMUALTE);
                Intent intent = new Intent();
                // A stored value matching neither case leaves the Intent without a target class.
                switch (position) {
                case PbrConstants.POSITION_MAINTAB:
                    intent.setClass(Appstart.this, MainTabActivity.class);
                    break;

                case PbrConstants.POSITION_FORMUALTE:
                    intent.setClass(Appstart.this, FormulateActivity.class);
                    intent.putExtra("fromAppStart", true);
                    break;
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back does not
                // return to it.
                finish();
            }
        });
        StringBuffer sbf = new StringBuffer();
		// The current time minus 100 ms is joined with the device id and hashed to a 32-character
		// MD5 string, e.g. a time of 5000 gives "4900" followed by the device id.
		sbf.append(System.currentTimeMillis()-100).append(DeviceUtil.getDeviceId(this));
		String sessionId = StringUtils.get32MD5Str(sbf.toString());

		// The session id is registered only when a network is available, and statistics debug
		// logging is switched off first.
		if (CommonUtil.hasNetwork(this)) {
			
			StatisticsLogTool.DEBUG = false;
			StatisticsProcessor.setSessionID(this, sessionId);
		}
        try {
        	// Any exception from starting the sync is only printed, and the splash still proceeds
        	// to the next screen.
        	HttpUtil.calculateRequest(this, threadPoolManager, "http://cms.shop.example/bpmservice/rest/dataSync/cmsDataSync", "get", new CMSDataVersionParser(), null, new CmsDataCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
