/*
 * Decodes a JSON array string into ContentPregExamItem objects with Gson; when the input is null
 * or empty, null is returned.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentPregExamItem;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentPregExamItemParser extends BaseParser<List<ContentPregExamItem>> {

	@Override
	public List<ContentPregExamItem> parseJSON(String json) throws JSONException {
		List<ContentPregExamItem> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The TypeToken subclass lets Gson see ContentPregExamItem as the element type.
			Type type = new TypeToken<List<ContentPregExamItem>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
