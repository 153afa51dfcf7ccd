/*
 * Captures the generic type List<String> for Gson's lookup of the tags adapter.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ContactUsSettingstagsTypeToken extends TypeToken<List<String>> {

}
