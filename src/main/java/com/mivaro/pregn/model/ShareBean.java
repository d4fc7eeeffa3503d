/*
 * Chooses a share target by number and passes the stored title, summary, target address and images
 * to it. The constructor sets up and registers WXBean at once, while SinaBean and QQBean are
 * created on first use and kept in public fields for later calls. The setters must run before
 * selectShareMethod, since the QQ paths read those fields at call time.
 */
package com.mivaro.pregn.model;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.mivaro.pregn.activity.SendToWXActivity;

import java.util.ArrayList;

/**
 * 分享model，其中封装了各个分享功能的model
 */
public class ShareBean {
	/**
	 * Values accepted by selectShareMethod; SHARE_TO_EMAIL and SHARE_TO_MESSAGE have no case and
	 * reach default, doing nothing.
	 */
	public static final int SHARE_TO_WXFRIEND = 0;
	public static final int SHARE_TO_WXGROUP = 1;
	public static final int SHARE_TO_SINA=2;
	public static final int SHARE_TO_EMAIL = 3;
	public static final int SHARE_TO_QQ = 4;
	public static final int SHARE_TO_QZONE=5;
	public static final int SHARE_TO_MESSAGE = 6;

	public WXBean wxBean;
	public SinaBean sinaBean;
	public QQBean qqBean;
	private Activity act;
	private String title, summary, targetUrl, imgUrl;

	private ArrayList<String> imgUrls;

	public Activity getAct() {
		return act;
	}

	public void setAct(Activity act) {
		this.act = act;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public ShareBean(Activity act) {
		this.act = act;
		if (wxBean == null)
			wxBean = new WXBean(act);
		wxBean.initAndRegister();

	}

	public void selectShareMethod(int selectNum) {
		switch (selectNum) {
		/*发送到微信朋友*/
		case SHARE_TO_WXFRIEND:
			// The WeChat paths pass only isTimeline; SendToWXActivity gets no title, summary or
			// address from this bean.
			Intent intent1 = new Intent(act, SendToWXActivity.class);
			intent1.putExtra("isTimeline", false);
			act.startActivity(intent1);
			break;
			/*发送朋友圈*/
		case SHARE_TO_WXGROUP:
			// Posting to the timeline needs a new enough client; otherwise the user sees a short
			// toast and nothing is sent.
			if (wxBean.checkWXVersion()) {
				Intent intent2 = new Intent(act, SendToWXActivity.class);
				intent2.putExtra("isTimeline", true);
				act.startActivity(intent2);
			} else
				Toast.makeText(act, "当前版本不支持发布消息到朋友圈", Toast.LENGTH_SHORT).show();
			break;
			/*发送到新浪*/
		case SHARE_TO_SINA:
			// The Sina path also ignores the stored title and summary; SinaBean builds its own
			// message.
			if (sinaBean == null)
				sinaBean = new SinaBean(act);
			sinaBean.sendToTarget();
			break;
			/*分享到qq*/
		case SHARE_TO_QQ:
			if (qqBean == null)
				qqBean = new QQBean(act);
			qqBean.sendToQQ(getTitle(), getSummary(), getTargetUrl(),getImgUrl());	
			break;
			/*分享到qzone*/
		case SHARE_TO_QZONE:
			if(qqBean == null)
				qqBean = new QQBean(act);
			qqBean.sendToQzone(getTitle(), getSummary(), getTargetUrl(),getImgUrls());
			break;
		default:
			break;
		}
	}
}
