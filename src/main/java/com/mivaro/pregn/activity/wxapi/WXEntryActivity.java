/*
 * Shows an invite screen whose grid lists share targets read from a string array. Tapping one
 * stores its position and passes it to the share bean, which runs the share. The stored position
 * later routes whatever comes back: onActivityResult hands the result to the Weibo sign-on
 * handler, and onNewIntent hands the new intent to the WeChat API handle or to the Weibo share
 * API. WeChat replies end in onResp, which shows a toast with the outcome. processLogic reads the
 * grid and header views, so the view lookup must have run before it.
 */
package com.mivaro.pregn.activity.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.model.ShareBean;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;

public class WXEntryActivity extends BaseActivity implements AdapterView.OnItemClickListener, IWeiboHandler.Response,IWXAPIEventHandler {

	
	private ImageView erweiImg = null; // 二维码图片
	private TextView txtView = null; // 分享文字
	private GridView shareGrid = null; // 分享列表
	private String[] shareArray = null; // 显示的分享条目
	private IWXAPI iwxapi; // 微信分享

	/**
	 * Grid position of the last tapped entry, -1 until a tap. It is compared with the ShareBean
	 * share constants, so the order of the share array has to match those constants.
	 */
	private int current_state = -1; // 当前点击的分享位置
	private ShareBean shareBean = null;

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("邀请好友");
		// The array length sets the number of grid cells.
		shareArray = this.getResources().getStringArray(R.array.share_array);
		// Must run before the WeChat handle is read below, because that handle comes from the
		// share bean.
		initShareBean();
		
		shareAdapter = new ShareAdapter();
		shareGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		shareGrid.setAdapter(shareAdapter);
		iwxapi = shareBean.wxBean.getWXapi();
		// Passes the launching intent to the WeChat handle so that a reply which started this
		// activity reaches onReq or onResp.
		iwxapi.handleIntent(getIntent(), this);
	}
	
	/**
	 * Fills the share bean with a fixed title, summary, target link and image. The same image
	 * address goes in both as the single image and as the one-entry image list.
	 */
	private void initShareBean() {
		ArrayList<String> imgUrls = new ArrayList<String>();
		imgUrls.add("http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
		
		shareBean = new ShareBean(this);
		shareBean.setTitle("title");
		shareBean.setImgUrl("http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
		shareBean.setImgUrls(imgUrls);
		shareBean.setTargetUrl("http://www.baidu.com");
		shareBean.setSummary("summary");
	}


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_invite);
	}

	@Override
	protected void findViewById() {
		erweiImg = (ImageView) findViewById(R.id.invite_icon);
		txtView = (TextView) findViewById(R.id.invite_content);
		shareGrid = (GridView) findViewById(R.id.invite_grid);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void setListener() {
		shareGrid.setOnItemClickListener(this);
		headBackButton.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		// Only the back button id is handled, and it closes the activity.
		switch (v.getId()) {
		case R.id.backImageButton:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only when the last tap chose the Weibo entry and its sign-on handler exists.
		// Otherwise the result goes no further than the base class.
		if(current_state==ShareBean.SHARE_TO_SINA&&shareBean.sinaBean.getSinaSSO()!=null)  //进行微博授权回调
			shareBean.sinaBean.getSinaSSO().authorizeCallBack(requestCode, resultCode, data);
		}
	
	class ShareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shareArray.length;
		}

		@Override
		public Object getItem(int position) {
			return shareArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InviteHolder holder = null;
			// A cell is inflated only when no recycled view is given. Its holder is stored as the
			// tag, so later calls skip the lookups.
			if (convertView == null) {
				holder = new InviteHolder();
				convertView = LayoutInflater.from(WXEntryActivity.this)
						.inflate(R.layout.adapter_item_invite, null);
				holder.iconImg = (ImageView) convertView
						.findViewById(R.id.share_icon);
				holder.txtView = (TextView) convertView
						.findViewById(R.id.share_txt);
				convertView.setTag(holder);
			} else {
				holder = (InviteHolder) convertView.getTag();
			}
			holder.txtView.setText(shareArray[position]);
			return convertView;
		}
		
	}
	private ShareAdapter shareAdapter;
	
	static class InviteHolder {
		ImageView iconImg;
		TextView txtView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,long id) {
		// The position is stored before the share starts, so the result that arrives later through
		// onActivityResult or onNewIntent is routed to the matching handler.
		current_state = position;
		shareBean.selectShareMethod(position);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		switch (current_state) {  //分享处理回调信息
		case ShareBean.SHARE_TO_WXFRIEND:
			// Replacing the intent keeps getIntent in step with the latest reply.
			setIntent(intent);
			iwxapi.handleIntent(intent, this);
			break;
		case ShareBean.SHARE_TO_WXGROUP:
			setIntent(intent);
			iwxapi.handleIntent(intent, this);
			break;
		case ShareBean.SHARE_TO_SINA:
			shareBean.sinaBean.getSinaShareAPI().handleWeiboResponse(intent, this);
			break;	
		default:
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		default:
			break;
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		// Maps the WeChat result code to a toast message. Any code other than the three listed
		// shows the unknown-error text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消发送";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			break;
		default:
			result = "未知错误";
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
