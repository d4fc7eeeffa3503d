/*
 * Decodes a JSON array string into a list of AdminCcDict with Gson, and returns null when
 * StringUtils.isNullOrEmpty reports the input empty.
 */
package com.mivaro.pregn.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.AdminCcDict;
import com.mivaro.pregn.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class AdminDictParser extends BaseParser<List<AdminCcDict>> {

	@Override
	public List<AdminCcDict> parseJSON(String json) throws JSONException {
		List<AdminCcDict> dictList = null;
		if (!StringUtils.isNullOrEmpty(json)) {
			// The anonymous TypeToken subclass keeps the List element type that erasure would
			// drop.
			Type type = new TypeToken<List<AdminCcDict>>() {
			}.getType();
			Gson gson = new Gson();
			dictList = gson.fromJson(json, type);
		}
		return dictList;
	}
}
