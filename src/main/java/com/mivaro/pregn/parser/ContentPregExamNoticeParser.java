/*
 * Decodes a JSON array string into ContentPregNotice objects with Gson, returning null for null or
 * empty input.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentPregNotice;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentPregExamNoticeParser extends BaseParser<List<ContentPregNotice>> {

	@Override
	public List<ContentPregNotice> parseJSON(String json) throws JSONException {
		List<ContentPregNotice> list = null;
		if (!TextUtils.isEmpty(json)) {
			// The element type here is ContentPregNotice; the anonymous subclass keeps it past
			// erasure.
			Type type = new TypeToken<List<ContentPregNotice>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
