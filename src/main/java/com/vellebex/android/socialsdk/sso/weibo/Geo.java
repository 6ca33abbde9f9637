/*
 * Holds a location record parsed from JSON: coordinates, city and province codes and names, an
 * address, pinyin and an extra field, all kept as strings.
 */
package com.vellebex.android.socialsdk.sso.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Geo {
	
	public String longitude;
	public String latitude;
	/*
	 * 城市编码
	 */
	public String city;
	/*
	 * 省份编码
	 */
	public String province;
	/*
	 * 城市名称
	 */
	public String city_name;
	/*
	 * 省份名称
	 */
	public String province_name;
	/*
	 * 详细地址
	 */
	public String address;
	/*
	 * 拼音 
	 */
	public String pinyin;
	public String more;
	
	/**
	 * Returns null for a null or empty string, or for text that is not valid JSON; the parse error
	 * is printed, not thrown.
	 */
	public static Geo parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		Geo geo = null;
		try {
			geo = Geo.parse(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return geo;
	}

	public static Geo parse(JSONObject jsonObject) {
		if (null == jsonObject) {
			return null;
		}
		Geo geo = new Geo();
		// optString gives an empty string, not null, for a missing key, so every field is non-null
		// after parsing.
		geo.longitude = jsonObject.optString("longitude");
		geo.latitude = jsonObject.optString("latitude");
		geo.city = jsonObject.optString("city");
		geo.province = jsonObject.optString("province");
		geo.city_name = jsonObject.optString("city_name");
		geo.province_name = jsonObject.optString("province_name");
		geo.address = jsonObject.optString("address");
		geo.pinyin = jsonObject.optString("pinyin");
		geo.more = jsonObject.optString("more");
		return geo;
	}
}
