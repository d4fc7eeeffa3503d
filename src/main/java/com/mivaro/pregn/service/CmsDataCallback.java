/*
 * Decides which content tables need refreshing once the server's table version list arrives, and
 * starts one delta download for each stale table. Server and local version records are paired by
 * table name. When the server's update time is strictly newer, the position of the local record
 * picks the endpoint, the parser and the result callback. Every callback receives the shared
 * cmsDao and the server's record, so it can store that record as the new local version after
 * applying the rows. The order returned by cmsDao.getAllList is therefore part of the mapping, and
 * reordering it sends tables to other endpoints.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.activity.base.BaseFragment;
import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.parser.AdminDictParser;
import com.mivaro.pregn.parser.ContentAppIntroParser;
import com.mivaro.pregn.parser.ContentBabyDescParser;
import com.mivaro.pregn.parser.ContentBaseExamItemParser;
import com.mivaro.pregn.parser.ContentBaseWeekParser;
import com.mivaro.pregn.parser.ContentCatParser;
import com.mivaro.pregn.parser.ContentLicParser;
import com.mivaro.pregn.parser.ContentMusicParser;
import com.mivaro.pregn.parser.ContentNoticeDadParser;
import com.mivaro.pregn.parser.ContentNoticeMumParser;
import com.mivaro.pregn.parser.ContentPregDescParser;
import com.mivaro.pregn.parser.ContentPregExamItemParser;
import com.mivaro.pregn.parser.ContentPregExamNoticeParser;
import com.mivaro.pregn.parser.ContentPregExamParser;
import com.mivaro.pregn.parser.ContentProductParser;
import com.mivaro.pregn.parser.ContentRecipeParser;
import com.mivaro.pregn.parser.ContentTipsParser;
import com.mivaro.pregn.util.DateUtil;
import com.mivaro.pregn.util.HttpUtil;
import com.mivaro.pregn.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * 类名称：CmsDataCallback 
 * 类描述：元数据版本信息服务器交互完成后处理逻辑  
  */
public class CmsDataCallback implements DataCallback<List<CmsDataVersion>> {
    private static final String TAG = "CmsDataCallback";

    BaseFragment mFragment = null;  
    /**
     * This field must be set before processData finds a stale table, because every request takes
     * the activity as its context along with the activity's threadPoolManager.
     */
    BaseActivity mActivity = null;
    
    /**
     * One DAO serves both the local version lookup and every callback created below. Those
     * callbacks run their transactions on its mDb and write the new version record through it.
     */
    CmsDataVersionDao cmsDao = new CmsDataVersionDao();

    /**
     * This is the only constructor, so mFragment stays null in this class.
     */
    public CmsDataCallback(BaseActivity activity) {
		this.mActivity = activity;
	}
    
	/**
	 * Server records are scanned in the outer loop and local records in the inner one, so the cost
	 * is up to serverSize times dbSize name comparisons. For example, 17 tables on each side with
	 * no matches gives 289 comparisons.
	 */
	@Override
	public void processData(List<CmsDataVersion> serverList, boolean isFirst){
		
		// A null or empty server list ends the method before any local query is made.
		if(serverList != null && serverList.size() > 0){
			// The order of this local list, not only its contents, decides which case is chosen
			// below.
			List<CmsDataVersion> dbList = cmsDao.getAllList("");
			// With no local records there is nothing to compare against, so an empty version table
			// starts no downloads here, whatever the server lists.
			if(dbList != null && dbList.size()>0){
				int serverSize = serverList.size();
				int dbSize = dbList.size();
				for(int i=0;i<serverSize;i++){

					CmsDataVersion serverData = serverList.get(i);
					for(int j=0;j<dbSize;j++){
						CmsDataVersion  dbData = dbList.get(j);
						// A server table with no local record of the same name is never synced.
						// Names must match exactly, including case.
						if(serverData.getTableName().equals(dbData.getTableName())){
							// The comparison is strictly greater-than, so equal times mean the
							// local copy is current, and an older server time is also left alone.
							if(serverData.getUpdateTime() > dbData.getUpdateTime()){
								// the local table's position selects which table is synced
								switch(j+1){
									case 1://测检定义表

										// The window runs from lastTime, taken from the local
										// record, to thisTime, taken from the server's record, so
										// only changes between the two are fetched. Every case
										// below builds the same two keys in its own map.
										Map<String, String> postParams= new HashMap<String, String>();
										postParams.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// serverData goes to the callback instead of dbData, so
										// after a successful apply the stored version equals the
										// server's and the next comparison finds nothing newer.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_preg_exam", "get", new ContentPregExamParser(), postParams, new ContentPregExamCallback(cmsDao,serverData));
										break;
									case 2://测检项表

										Map<String, String> postParams2= new HashMap<String, String>();
										postParams2.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams2.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_preg_exam_item", "get", new ContentPregExamItemParser(), postParams2, new ContentPregExamItemCallback(cmsDao,serverData));
										break;
									case 3://测检流程表

										Map<String, String> postParams3= new HashMap<String, String>();
										postParams3.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams3.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_preg_notice", "get", new ContentPregExamNoticeParser(), postParams3, new ContentPregExamNoticeCallback(cmsDao,serverData));
										break;
									case 4://宝宝时期表

										Map<String, String> postParams4= new HashMap<String, String>();
										postParams4.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams4.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// ContentBabyDescCallback applies the whole batch and the
										// version write inside a single transaction.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_baby_desc", "get", new ContentBabyDescParser(), postParams4, new ContentBabyDescCallback(cmsDao,serverData));
										break;
									case 5://孕期表

										Map<String, String> postParams5= new HashMap<String, String>();
										postParams5.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams5.put("thisTime", String.valueOf(serverData.getUpdate_time()));

										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_preg_desc", "get", new ContentPregDescParser(), postParams5, new ContentPregnCallback(cmsDao,serverData));
										break;
									case 6://妈妈临界表

										Map<String, String> postParams6= new HashMap<String, String>();
										postParams6.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams6.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_notice_mum", "get", new ContentNoticeMumParser(), postParams6, new ContentMumCallback(cmsDao,serverData));

										break;
									case 7://爸爸临界表

										Map<String, String> postParams7= new HashMap<String, String>();
										postParams7.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams7.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// ContentDadCallback deletes or replaces rows by id and
										// stores serverData in one transaction.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_notice_dad", "get", new ContentNoticeDadParser(), postParams7, new ContentDadCallback(cmsDao,serverData));

										break;
									case 8://食用图表

										Map<String, String> postParams8= new HashMap<String, String>();
										postParams8.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams8.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_recipe", "get", new ContentRecipeParser(), postParams8, new ContentRecipeCallback(cmsDao,serverData));
										break;
									case 9://胎教音乐表

										Map<String, String> postParams9= new HashMap<String, String>();
										postParams9.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams9.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_music", "get", new ContentMusicParser(), postParams9, new MusicCallback(cmsDao,serverData));
										break;
									case 10://文章分类表

										Map<String, String> postParams10= new HashMap<String, String>();
										postParams10.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams10.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// ContentCatCallback also mirrors each category change
										// into the native category records by the same cid.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_list_cat", "get", new ContentCatParser(), postParams10, new ContentCatCallback(cmsDao,serverData));
										break;
									case 11://文章类容表

										Map<String, String> postParams11= new HashMap<String, String>();
										postParams11.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams11.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_list_product", "get", new ContentProductParser(), postParams11, new ContentProductCallback(cmsDao,serverData));
										break;
									case 12://小贴士表

										// This is diagnostic logging of both times as formatted
										// dates before the tips request, and it has no effect on
										// the request.
										LogUtil.e("thisTime===", " 小贴士yyy"+ DateUtil.formatMillisecondsToStr(dbData.getUpdate_time(), "yyy-MM-dd HH:mm:ss" ));
										LogUtil.e("lastTime===", "小贴士  yyy"+ DateUtil.formatMillisecondsToStr(serverData.getUpdate_time(), "yyy-MM-dd HH:mm:ss" ));

										Map<String, String> postParams12= new HashMap<String, String>();
										postParams12.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams12.put("thisTime", String.valueOf(serverData.getUpdate_time()));

										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_tips", "get", new ContentTipsParser(), postParams12, new ContentTipCallback(cmsDao,serverData));
										break;
									case 13://推荐App表
										Map<String, String> postParams14= new HashMap<String, String>();
										postParams14.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams14.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_rec_app", "get", new ContentAppIntroParser(), postParams14, new ContentRecAppCallback(cmsDao,serverData));
										break;
									case 14://孕周基础表

										Map<String, String> postParams15= new HashMap<String, String>();
										postParams15.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams15.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// ContentBaseWeekCallback deletes by week id or replaces,
										// then stores serverData, all within one transaction.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/base_preg_week", "get", new ContentBaseWeekParser(), postParams15, new ContentBaseWeekCallback(cmsDao,serverData));
										break;
									case 15://宝宝检展示表

										Map<String, String> postParams16= new HashMap<String, String>();
										postParams16.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams16.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// BaseExamItemCallback handles this table the same way,
										// keyed by exam item id.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/base_preg_exam_item", "get", new ContentBaseExamItemParser(), postParams16, new BaseExamItemCallback(cmsDao,serverData));
										break;
									case 16://参数字典表

										LogUtil.e("thisTime===", " adminyyy"+ DateUtil.formatMillisecondsToStr(dbData.getUpdate_time(), "yyy-MM-dd HH:mm:ss" ));
										LogUtil.e("lastTime===", "admin  yyy"+ DateUtil.formatMillisecondsToStr(serverData.getUpdate_time(), "yyy-MM-dd HH:mm:ss" ));
										
										Map<String, String> postParams17= new HashMap<String, String>();
										postParams17.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams17.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// AdminDictCallback runs deletions outside any transaction
										// and writes the version once for each replaced row. A
										// batch of deletions alone therefore leaves the local time
										// unchanged, and the same window is requested again on the
										// next run.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/admin_cc_dict", "get", new AdminDictParser(), postParams17, new AdminDictCallback(cmsDao,serverData));
										break;
									case 17://协议表

										Map<String, String> postParams18= new HashMap<String, String>();
										postParams18.put("lastTime",String.valueOf(dbData.getUpdate_time()));
										postParams18.put("thisTime", String.valueOf(serverData.getUpdate_time()));
										// This is the last case, so it needs no break.
										HttpUtil.calculateRequest(mActivity, mActivity.threadPoolManager, "http://sync.example/bpmservice/rest/dataSyncTable/content_lic", "get", new ContentLicParser(), postParams18, new ContentLicCallback(cmsDao,serverData));

								}
							}
							// Stops the inner scan at the first local record with this name,
							// whether or not it was newer. A later duplicate name in the local
							// list is never compared, and the outer loop moves on to the next
							// server record.
							break;
						}
					}
				}
			}
		}
	}
	
	
}
