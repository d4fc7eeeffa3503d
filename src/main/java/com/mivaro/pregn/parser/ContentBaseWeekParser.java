/*
 * Builds a list of BasePregWeek from a JSON array string through Gson; null or empty input yields
 * null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.BasePregWeek;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentBaseWeekParser extends BaseParser<List<BasePregWeek>> {

	@Override
	public List<BasePregWeek> parseJSON(String json) throws JSONException {
		List<BasePregWeek> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous subclass lets Gson see BasePregWeek as the element type at runtime.
			Type type = new TypeToken<List<BasePregWeek>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
