/*
 * Bundles what one request needs: context, URL, parameter map, parser, method (default post), page
 * number and sort order.
 */
package com.mivaro.pregn.model;

import android.content.Context;

import com.mivaro.pregn.parser.BaseParser;

import java.util.HashMap;

public class RequestVo {
	public Context context;
	public String requestUrl;
	public HashMap<String, String> requestDataMap;
	public BaseParser<?> jsonParser;
	//get post
	public String requestType = "post";
	public String currentPageNum;
	/**
	* 1 升序
	* 2降序
	*/
	public String sortType;
}
