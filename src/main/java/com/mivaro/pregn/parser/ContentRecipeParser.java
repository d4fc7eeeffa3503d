/*
 * Builds a list of ContentRecipe from a JSON array string with Gson; input that
 * StringUtils.isNullOrEmpty reports empty returns null.
 */
package com.mivaro.pregn.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.ContentRecipe;
import com.mivaro.pregn.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ContentRecipeParser extends BaseParser<List<ContentRecipe>> {

	@Override
	public List<ContentRecipe> parseJSON(String json) throws JSONException {
		List<ContentRecipe> list = null;
		if (!StringUtils.isNullOrEmpty(json)) {
			// The anonymous subclass keeps the element type at runtime.
			Type type = new TypeToken<List<ContentRecipe>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json, type);
		}
		return list;
	}
}
