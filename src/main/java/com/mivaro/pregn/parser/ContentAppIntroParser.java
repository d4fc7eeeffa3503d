/*
 * Decodes a JSON array string into ContentRecApp objects with Gson; null or empty input, as
 * TextUtils.isEmpty judges it, returns null without decoding.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentRecApp;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentAppIntroParser extends BaseParser<List<ContentRecApp>> {

	@Override
	public List<ContentRecApp> parseJSON(String json) throws JSONException {
		List<ContentRecApp> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The anonymous subclass keeps the generic element type at runtime.
			Type type = new TypeToken<List<ContentRecApp>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
