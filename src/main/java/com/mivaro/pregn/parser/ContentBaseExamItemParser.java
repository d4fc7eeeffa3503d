/*
 * Decodes a JSON array string into BasePregExamItem objects with Gson; when TextUtils.isEmpty
 * reports null or empty input, null is returned.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.BasePregExamItem;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentBaseExamItemParser extends BaseParser<List<BasePregExamItem>> {

	@Override
	public List<BasePregExamItem> parseJSON(String json) throws JSONException {
		List<BasePregExamItem> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous TypeToken preserves the element type that erasure would otherwise
			// drop.
			Type type = new TypeToken<List<BasePregExamItem>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
