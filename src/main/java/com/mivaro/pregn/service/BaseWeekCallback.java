/*
 * Holds a fragment and its own CmsDataVersionDao for version-list results, but processData takes
 * no action on the list it receives.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.activity.base.BaseFragment;
import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;

import java.util.List;

/**  
 * 类名称：BaseWeekCallback 
 * 类描述：元数据版本信息服务器交互完成后处理逻辑  
  */
public class BaseWeekCallback implements DataCallback<List<CmsDataVersion>> {
    BaseFragment fragment;     
    CmsDataVersionDao cmsDao = new CmsDataVersionDao();

    public BaseWeekCallback(BaseFragment frg) {
		this.fragment = frg;
	}
    
	@Override
	public void processData(List<CmsDataVersion> data,boolean isError) {

	}
	
	
}
