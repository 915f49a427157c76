/*
 * The same final code is filled either as given, with extras ignored, or from the countryCode key
 * of a parsed JSON string.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a country code, optionally parsed from JSON.
 */
@JsonModel
public final class CountryInfo {

	public final String countryCode;

	public static CountryInfo of(String countryCode) {
		return new CountryInfo(null, countryCode);
	}

	public CountryInfo(@Nullable String extras, String countryCode) {
		this.countryCode = countryCode;
	}

	public CountryInfo(String jsonString) throws JSONException {
		final JSONObject jsonObject = new JSONObject(jsonString);
		// A missing countryCode key does not throw; only malformed JSON makes this constructor
		// fail.
		countryCode = jsonObject.optString("countryCode");
	}

	@NonNull
	public String getCountryCode() {
		return countryCode;
	}
}
