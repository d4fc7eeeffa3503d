package com.mivaro.pregn.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 美食吐槽：列表显示本页发送过的内容，发送的内容加在列表末尾。
 */
public class ConversationActivity extends BaseActivity {
	private ListView replyListView;
	private EditText replyContentEdt;
	private Button sendBtn;
	private List<String> replyList = new ArrayList<String>();
	private ArrayAdapter<String> replyAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.umeng_fb_activity_conversation);
	}

	@Override
	protected void findViewById() {
		replyListView = (ListView) findViewById(R.id.umeng_fb_reply_list);
		replyContentEdt = (EditText) findViewById(R.id.umeng_fb_reply_content);
		sendBtn = (Button) findViewById(R.id.umeng_fb_send);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("美食吐槽");
		headBackButton.setText(getString(R.string.act_more));
		replyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, replyList);
		replyListView.setAdapter(replyAdapter);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.backImageButton:
			finish();
			break;
		case R.id.umeng_fb_send:
			String content = replyContentEdt.getText().toString().trim();
			if (content.length() == 0) {
				ToastUtil.show(context, "请输入吐槽内容");
				break;
			}
			replyList.add(content);
			replyAdapter.notifyDataSetChanged();
			replyListView.setSelection(replyList.size() - 1);
			replyContentEdt.setText("");
			break;
		default:
			break;
		}
	}
}
