/*
 * Named TypeToken subclass that captures List<String> for the tags field.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RateMyAppSettingstagsTypeToken extends TypeToken<List<String>> {
}
