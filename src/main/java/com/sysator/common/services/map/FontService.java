/*
 * Declares font access for the map: streams of font name pairs, family identifiers and the
 * selected font, plus creating a CameraController from a font and validating nested fallback
 * lists.
 */
package com.sysator.common.services.map;

import com.sysator.cor3sdk.objects.map.CameraController;
import com.sysator.cor3sdk.objects.traffic.TrafficManager;
import com.sysator.util.Pair2;

import java.util.Map;

import org.json.JSONArray;

import rx.Single;

public interface FontService {

    void initialize();

    Single<Pair2<String, String>> observeFontNames();

    Single<String> observeFamilies();

    Single<String> observeSelectedFont();

    TrafficManager getSettings();

    CameraController loadFont(String name, int size, int bootFont);

    void destroyMap(String name);

    boolean applyFallbacks(JSONArray fallbacks, Map<String, String> fonts);

}
