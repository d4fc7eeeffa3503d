/*
 * Shows the app version and whether an update is known, and runs a Umeng update check when the
 * status text is tapped. The known-update state is the shared static PbrConstants.HAS_UPDATE. The
 * update callback writes it, and onResume turns it into label text, so a check's result appears on
 * the label only at the next resume. needUpdateTxt is assigned in loadViewLayout, so setListener
 * and onResume rely on that hook having run first.
 */
package com.mivaro.pregn.activity;

import android.view.View;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.ContentLicDao;
import com.mivaro.pregn.model.ContentLic;
import com.mivaro.pregn.util.Constants;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * A class to create a new activity and these classes should be controlled by
 * AndroidManifest.xml file.
 * 
 */
public class AboutActivity extends BaseActivity {

    private TextView needUpdateTxt;
    private TextView version;
    private ContentLic contentLic;
    private ContentLicDao contentLicDao;

    @Override
    protected void processLogic() {
        headBackButton.setVisibility(View.VISIBLE);
        headTitleTv.setText("关于我们");
        headBackButton.setText(getString(R.string.act_more));
        
        contentLicDao = new ContentLicDao();
        contentLic = contentLicDao.getContentLic("");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_about);

        needUpdateTxt = (TextView) findViewById(R.id.about_update);
        version = (TextView) findViewById(R.id.about_version);
        version.setText(Constants.Version + " for Android");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed from the shared flag on every resume, not from the update
        // callback itself.
        if (PbrConstants.HAS_UPDATE) {
            needUpdateTxt.setText("检测到新版本");
        } else {
            needUpdateTxt.setText("已经是最新版本");
        }

    }

    @Override
    protected void findViewById() {
        // Registers this activity in the application's activity list.
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListener() {
        // Passing this as the listener routes both clicks to onClickEvent.
        headBackButton.setOnClickListener(this);
        needUpdateTxt.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.about_update:// 版本更新
            umengUpdate();
            break;
        case R.id.backImageButton:
            finish();
            break;

        default:
            break;
        }

    }

    /**
     * 调用友盟自动更新提醒
     */
    private void umengUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
        // With auto popup off, the update dialog is shown only by the listener's "has update"
        // case.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                    UpdateResponse updateInfo) {
                // Status codes other than 0, 1 and 3 leave HAS_UPDATE unchanged.
                switch (updateStatus) {
                case 0: // has update
                    PbrConstants.HAS_UPDATE = true;
                    UmengUpdateAgent.showUpdateDialog(AboutActivity.this,
                            updateInfo);
                    break;
                case 1: // has no update
                    PbrConstants.HAS_UPDATE = false;
                    break;
                case 3: // time out
                    PbrConstants.HAS_UPDATE = false;
                    break;
                }
            }
        });
        UmengUpdateAgent.update(this);
        // Download progress is written into the status label, e.g. a progress of 45 shows
        // "下载更新(45%)". The end callback does not inspect result or file.
        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
            @Override
            public void OnDownloadStart() {
            }

            @Override
            public void OnDownloadUpdate(int progress) {
                needUpdateTxt.setText("下载更新(" + progress + "%)");
            }

            @Override
            public void OnDownloadEnd(int result, String file) {
                needUpdateTxt.setText("下载完成");
            }
        });
    }

}
