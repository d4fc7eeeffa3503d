/*
 * Decodes a top-level JSON array into CmsDataVersion objects with Gson, and logs both the raw
 * input and the decoded list; null or empty input skips decoding and returns null.
 */
package com.mivaro.pregn.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class CMSDataVersionParser extends BaseParser<List<CmsDataVersion>> {

    @Override
    public List<CmsDataVersion> parseJSON(String json) throws JSONException {
        List<CmsDataVersion> list = null;
        LogUtil.i("CMSDataVersionParser", "paramString == " + json);
        if (!TextUtils.isEmpty(json)) {
            // TypeToken keeps the element type that erasure removes; Gson's JsonSyntaxException
            // for malformed text is unchecked and passes straight through.
            Type type = new TypeToken<List<CmsDataVersion>>() {
            }.getType();
            Gson gson = new Gson();
            list = gson.fromJson(json, type);
            LogUtil.i("CMSDataVersionParser", String.valueOf(list));
        }
        return list;
    }

}
