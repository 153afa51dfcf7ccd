/*
 * Serves font data by delegating to a MapApi and a CategoryApi that the constructor takes from
 * Services. Category info arrives through fontsObservable, which caches it, and is then mapped to
 * name pairs or to family identifiers. In the shown code only the background task started by
 * initialize pushes into selectedFont, so observeSelectedFont emits nothing from it before
 * initialize runs.
 */
package com.sysator.common.services.map;

import com.sysator.common.base.BackgroundTask;
import com.sysator.cor3sdk.objects.Services;
import com.sysator.cor3sdk.objects.category.CategoryApi;
import com.sysator.cor3sdk.objects.category.model.CategoryInfo;
import com.sysator.cor3sdk.objects.map.CameraController;
import com.sysator.cor3sdk.objects.map2.MapApi;
import com.sysator.cor3sdk.objects.traffic.TrafficManager;
import com.sysator.util.JsonUtils;
import com.sysator.util.Pair2;
import com.sysator.f.flow.RxConversions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class FontServiceImpl implements FontService {

    /**
     * Set on the first initialize call so that later calls skip scheduling another background
     * lookup.
     */
    private boolean initialized = false;

    final BehaviorSubject<String> selectedFont = BehaviorSubject.create();

    final MapApi fontManager;
    private final CategoryApi fontRenderer;

    private final Services sdk;

    public FontServiceImpl(final Services sdk) {
        this.sdk = sdk;
        this.fontManager = sdk.getRouting();
        this.fontRenderer = sdk.getAddresses();
    }

    @Override
    public final boolean applyFallbacks(final JSONArray fallbacks, final Map<String, String> fonts) {
        // Example: fallbacks [["A","B"],["C"]] with fonts {A=x, B=y, C=z} becomes [[x, y], [z]],
        // keeping order inside and across groups.
        final Iterable<JSONArray> fallbackList = JsonUtils.arrays(fallbacks);

        final List<List<String>> fallbackFonts = new ArrayList<>();
        for (final JSONArray fallback : fallbackList) {
            final List<String> stringList = JsonUtils.toStringList(fallback);

            final List<String> familyList = new ArrayList<>();
            for (final String fontName : stringList) {
                // The gate is containsKey, not a null check: a name mapped to null adds null to
                // its group, while an unknown name aborts the whole call before hasAttributes
                // runs.
                if (!fonts.containsKey(fontName)) {
                    throw new RuntimeException("Font " + fontName + " not found!");
                }

                final String family = fonts.get(fontName);
                familyList.add(family);
            }
            fallbackFonts.add(familyList);
        }
        return fontRenderer.hasAttributes(fallbackFonts);
    }

    @Override
    public final void initialize() {
        if (initialized) return;
        initialized = true;

        new BackgroundTask() {
            @Override
            public final void doInBackground() {
                // The lock keeps the emptiness check and the push together against any other code
                // that synchronizes on selectedFont.
                synchronized (selectedFont) {
                    if (!selectedFont.hasValue()) {
                        final String gpuExtension = fontManager.getGpuExtension();
                        // A null extension leaves selectedFont without a value.
                        if (gpuExtension != null) {
                            selectedFont.onNext(gpuExtension);
                        }
                    }
                }
            }
        }.execute();
    }

    @Override
    public final Single<Pair2<String, String>> observeFontNames() {
        return fontsObservable()
                .map((final CategoryInfo e) -> e.attributes);

    }

    @Override
    public final Single<String> observeFamilies() {
        return fontsObservable().map((CategoryInfo e) -> e.identifier);
    }

    // Loads the category info once and caches it in the subject
    private Single<CategoryInfo> fontsObservable() {
        // While fontsSubject holds no value, each call builds a fresh SDK subscription; once a
        // value is cached, later calls replay that value instead.
        if (fontsSubject.getValue() == null) {
            return RxConversions.fromSingle(fontRenderer.observeCategories())
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(fontsSubject::onNext);
        } else {
            return Single.just(fontsSubject.getValue());
        }
    }

    @Override
    public final Single<String> observeSelectedFont() {
        return selectedFont.first().toSingle();
    }

    @Override
    public final TrafficManager getSettings() {
        return this.sdk.getStorage();
    }

    @Override
    public final CameraController loadFont(final String name, final int size, final int bootFont) {
        return this.fontManager.createMap(name, size, bootFont);
    }

    @Override
    public final void destroyMap(final String name) {
        this.fontManager.destroyMap(name);
    }

    /**
     * This is set during construction like the other fields, even though it is declared after the
     * methods.
     */
    private final BehaviorSubject<CategoryInfo> fontsSubject = BehaviorSubject.create();
}
