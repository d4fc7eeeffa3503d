/*
 * Turns a JSON array string into a list of ContentPregExam through Gson; null or empty input
 * yields null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentPregExam;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentPregExamParser extends BaseParser<List<ContentPregExam>> {

	@Override
	public List<ContentPregExam> parseJSON(String json) throws JSONException {
		List<ContentPregExam> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous TypeToken preserves the element type at runtime.
			Type type = new TypeToken<List<ContentPregExam>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
