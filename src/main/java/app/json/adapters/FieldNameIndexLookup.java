/*
 * Maps JSON member names and string values to fixed integer indices, the inverse of
 * FieldNameTable's names array. A single static HashMap is filled once when the class loads.
 * readFieldId pulls the next member name from a JsonReader and readIndexOfValue pulls the next
 * string value, and both look that text up in the map. Callers get -1 for any text not in the
 * table, so they can branch on a small int instead of comparing strings.
 */
package app.json.adapters;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FieldNameIndexLookup implements FieldIdReader {

	/**
	 * Each key's number equals that string's position in FieldNameTable.names, so an index read
	 * here and passed to FieldNameTable writes the same text back. Adding, removing or reordering
	 * an entry in one place without the other breaks that round trip. Keys are exact and
	 * case-sensitive: "IMAGE" gives 5 while "image" gives -1.
	 */
	private static final Map<String, Integer> indexByName = new HashMap<String, Integer>();
	static {
		// Indices run without gaps from 0 to 168, 169 entries in all. A repeated key here would
		// silently overwrite the earlier number and leave one array slot unreachable.
		indexByName.put("network_media_file_url", 0);
		indexByName.put("type", 1);
		indexByName.put("download_file", 2);
		indexByName.put("output", 3);
		indexByName.put("hiding", 4);
		indexByName.put("IMAGE", 5);
		indexByName.put("dsp_creative_id", 6);
		indexByName.put("delimiter", 7);
		indexByName.put("verificationNotExecuted", 8);
		indexByName.put("background_session", 9);
		indexByName.put("id", 10);
		indexByName.put("NONE", 11);
		indexByName.put("percent_viewable", 12);
		indexByName.put("height", 13);
		indexByName.put("deviceType", 14);
		indexByName.put("STATIC_RESOURCE", 15);
		indexByName.put("QUARTILE_EVENT", 16);
		indexByName.put("identifier", 17);
		indexByName.put("absolute_trackers", 18);
		indexByName.put("VALID_APPLICATION_TYPES", 19);
		indexByName.put("is_repeatable", 20);
		indexByName.put("module", 21);
		indexByName.put("active", 22);
		indexByName.put("message_type", 23);
		indexByName.put("accessToken", 24);
		indexByName.put("execute", 25);
		indexByName.put("address_resolution", 26);
		indexByName.put("TRACKING_URL", 27);
		indexByName.put("drag_detector", 28);
		indexByName.put("accept", 29);
		indexByName.put("tags", 30);
		indexByName.put("delay", 31);
		indexByName.put("driver", 32);
		indexByName.put("maxAttachmentSize", 33);
		indexByName.put("click_trackers", 34);
		indexByName.put("VALID_IMAGE_TYPES", 35);
		indexByName.put("inactive_signposts", 36);
		indexByName.put("sdk", 37);
		indexByName.put("delay_to_destination", 38);
		indexByName.put("clickthrough_url", 39);
		indexByName.put("JAVASCRIPT", 40);
		indexByName.put("attachments", 41);
		indexByName.put("close_trackers", 42);
		indexByName.put("J", 43);
		indexByName.put("default_rating_container", 44);
		indexByName.put("L", 45);
		indexByName.put("action_bar_star", 46);
		indexByName.put("N", 47);
		indexByName.put("enabled", 48);
		indexByName.put("HTML_RESOURCE", 49);
		indexByName.put("helpCenter", 50);
		indexByName.put("Q", 51);
		indexByName.put("R", 52);
		indexByName.put("current", 53);
		indexByName.put("V", 54);
		indexByName.put("account_name", 55);
		indexByName.put("builder", 56);
		indexByName.put("error_code_invalid_request", 57);
		indexByName.put("email", 58);
		indexByName.put("error_trackers", 59);
		indexByName.put("a", 60);
		indexByName.put("b", 61);
		indexByName.put("d", 62);
		indexByName.put("initial", 63);
		indexByName.put("fractional_trackers", 64);
		indexByName.put("privacy_icon_image_url", 65);
		indexByName.put("g", 66);
		indexByName.put("i", 67);
		indexByName.put("details_shown_percentage", 68);
		indexByName.put("is_rewarded", 69);
		indexByName.put("abbreviation", 70);
		indexByName.put("url", 71);
		indexByName.put("discover_task", 72);
		indexByName.put("token", 73);
		indexByName.put("p", 74);
		indexByName.put("q", 75);
		indexByName.put("isTracked", 76);
		indexByName.put("r", 77);
		indexByName.put("s", 78);
		indexByName.put("abandon", 79);
		indexByName.put("t", 80);
		indexByName.put("trials", 81);
		indexByName.put("u", 82);
		indexByName.put("v", 83);
		indexByName.put("disable", 84);
		indexByName.put("w", 85);
		indexByName.put("javascriptResourceUrl", 86);
		indexByName.put("width", 87);
		indexByName.put("privacy_icon_click_url", 88);
		indexByName.put("attributes", 89);
		indexByName.put("z", 90);
		indexByName.put("enable_click_exp", 91);
		indexByName.put("data", 92);
		indexByName.put("bindings", 93);
		indexByName.put("rma", 94);
		indexByName.put("available", 95);
		indexByName.put("viewability-verification-resources", 96);
		indexByName.put("tracking_fraction", 97);
		indexByName.put("dashboard_components_percentage", 98);
		indexByName.put("createdAt", 99);
		indexByName.put("segment", 100);
		indexByName.put("icon_config", 101);
		indexByName.put("dynamic", 102);
		indexByName.put("dimiss", 103);
		indexByName.put("verificationParameters", 104);
		indexByName.put("updatedAt", 105);
		indexByName.put("contactUs", 106);
		indexByName.put("skip_offset_ms", 107);
		indexByName.put("audio_focus_helper", 108);
		indexByName.put("resource", 109);
		indexByName.put("dismiss_top_transition", 110);
		indexByName.put("format", 111);
		indexByName.put("ticketForms", 112);
		indexByName.put("video_viewability_tracker", 113);
		indexByName.put("custom_skip_text", 114);
		indexByName.put("motorway", 115);
		indexByName.put("androidStoreUrl", 116);
		indexByName.put("duration_ms", 117);
		indexByName.put("playtime_ms", 118);
		indexByName.put("vendorKey", 119);
		indexByName.put("abort", 120);
		indexByName.put("impression_trackers", 121);
		indexByName.put("resume_trackers", 122);
		indexByName.put("custom_close_icon_url", 123);
		indexByName.put("buildings", 124);
		indexByName.put("name", 125);
		indexByName.put("portrait_companion_ad", 126);
		indexByName.put("option", 127);
		indexByName.put("request", 128);
		indexByName.put("app_boot", 129);
		indexByName.put("main_image", 130);
		indexByName.put("click_to_call", 131);
		indexByName.put("locale", 132);
		indexByName.put("conversations", 133);
		indexByName.put("content", 134);
		indexByName.put("custom_cta_text", 135);
		indexByName.put("current_area_id", 136);
		indexByName.put("Companion", 137);
		indexByName.put("duration", 138);
		indexByName.put("skip_trackers", 139);
		indexByName.put("visits", 140);
		indexByName.put("percentagePattern", 141);
		indexByName.put("tracking_ms", 142);
		indexByName.put("is_deleted", 143);
		indexByName.put("demo_control", 144);
		indexByName.put("creative_type", 145);
		indexByName.put("pause_trackers", 146);
		indexByName.put("allow_poi_overlaps", 147);
		indexByName.put("disk_media_file_url", 148);
		indexByName.put("landscape_companion_ad", 149);
		indexByName.put("IFRAME_RESOURCE", 150);
		indexByName.put("dimension", 151);
		indexByName.put("authentication", 152);
		indexByName.put("keyboard", 153);
		indexByName.put("LOG_TAG", 154);
		indexByName.put("dashboard_components", 155);
		indexByName.put("arg_mode", 156);
		indexByName.put("address_country", 157);
		indexByName.put("custom", 158);
		indexByName.put("externalId", 159);
		indexByName.put("out_state", 160);
		indexByName.put("encrypted", 161);
		indexByName.put("sdkGuid", 162);
		indexByName.put("skip_offset", 163);
		indexByName.put("nearby_suggestions_selected_section", 164);
		indexByName.put("absolutePattern", 165);
		indexByName.put("complete_trackers", 166);
		indexByName.put("append", 167);
		// The highest index is 168, which is also the last valid array index in FieldNameTable.
		indexByName.put("account", 168);
	}

	/**
	 * Call this only when the reader's next token is a member name; otherwise JsonReader throws
	 * IllegalStateException. Only the name is consumed, so the member's value is still pending
	 * afterwards and the caller has to read or skip it, also when -1 comes back. Example: for
	 * {"width": 320} it returns 87 and leaves the reader at 320.
	 */
	@Override
	public final int readFieldId(final JsonReader reader) throws IOException {
		final String key = reader.nextName();
		final Integer value = indexByName.get(key);
		// Unknown names are reported as -1 rather than null so the result can be an int; a known
		// value is unboxed on return.
		if (value == null) return -1;
		return value;
	}

	/**
	 * Reads the next value as a string and maps it like a name, for values that are themselves
	 * table entries: "STATIC_RESOURCE" gives 15. JsonReader.nextString also accepts numbers and
	 * hands back their text, so a numeric 5 becomes "5" and yields -1. A null, boolean, array or
	 * object token makes it throw IllegalStateException.
	 */
	@Override
	public final int readIndexOfValue(final JsonReader reader) throws IOException {
		final String key = reader.nextString();
		final Integer value = indexByName.get(key);
		// Same -1 convention as readFieldId, so callers can treat unknown names and unknown values
		// alike.
		if (value == null) return -1;
		return value;
	}
}
