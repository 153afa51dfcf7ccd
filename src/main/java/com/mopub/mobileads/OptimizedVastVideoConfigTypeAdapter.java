/*
 * Optimized type adapter for VastVideoConfig: network_media_file_url (0), disk_media_file_url
 * (148), clickthrough_url (39), impression_trackers (121), absolute_trackers (18),
 * fractional_trackers (64), landscape_companion_ad (149), portrait_companion_ad (126), icon_config
 * (101), video_viewability_tracker (113), viewability-verification-resources (96) and is_rewarded
 * (69).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mopub.common.ViewabilityVendor;

import java.io.IOException;
import java.util.List;

/**
 * Reads and writes VastVideoConfig as one JSON object of twelve members: two media file URLs, the
 * click-through URL, three tracker lists, two companion ads, an icon config, a viewability
 * tracker, a viewability vendor list and the rewarded flag. Nested objects and lists are handed to
 * the host Gson's adapters for their declared types, so this class only maps ids to fields and
 * reads the strings and boolean directly.
 */
public final class OptimizedVastVideoConfigTypeAdapter extends OptimizedVastModelTypeAdapter<VastVideoConfig> {
    /**
     * These tokens carry the element types of the absolute, fractional and vendor lists. Gson
     * reads each list element with its adapter for the declared element type, so absolute and
     * fractional trackers are read as their own subclasses and not as plain VastTracker.
     */
    private static final TypeToken<List<VastAbsoluteProgressTracker>> ABSOLUTE = new TypeToken<List<VastAbsoluteProgressTracker>>() {};
    private static final TypeToken<List<VastFractionalProgressTracker>> FRACTIONAL = new TypeToken<List<VastFractionalProgressTracker>>() {};
    private static final TypeToken<List<ViewabilityVendor>> VENDORS = new TypeToken<List<ViewabilityVendor>>() {};

    public OptimizedVastVideoConfigTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VastVideoConfig newModel() {
        return new VastVideoConfig();
    }

    @Override
    protected void writeBody(JsonWriter out, VastVideoConfig value) throws IOException {
        // Id 0 is an ordinary table entry like the others. Members are written in this order, but
        // on read each is dispatched by id, so order does not matter.
        writeField(out, 0, String.class, value.networkMediaFileUrl);
        writeField(out, 148, String.class, value.diskMediaFileUrl);
        writeField(out, 39, String.class, value.clickThroughUrl);
        // Impression trackers use the shared TRACKERS token, so their elements are declared as
        // plain VastTracker.
        writeField(out, 121, OptimizedVastTrackerTypeAdapter.TRACKERS, value.impressionTrackers);
        writeField(out, 18, ABSOLUTE, value.absoluteTrackers);
        writeField(out, 64, FRACTIONAL, value.fractionalTrackers);
        // Landscape and portrait companion ads have the same type and differ only by id, 149 or
        // 126. Swapping the ids would swap the two ads on read.
        writeField(out, 149, VastCompanionAdConfig.class, value.landscapeCompanionAd);
        writeField(out, 126, VastCompanionAdConfig.class, value.portraitCompanionAd);
        writeField(out, 101, VastIconConfig.class, value.iconConfig);
        writeField(out, 113, VideoViewabilityTracker.class, value.videoViewabilityTracker);
        // Id 96 names the viewability vendor list, and each element is written by the host Gson's
        // adapter for ViewabilityVendor.
        writeField(out, 96, VENDORS, value.viewabilityVendors);
        writeField(out, 69, Boolean.class, value.isRewarded);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VastVideoConfig model) throws IOException {
        switch (fieldId) {
            // The three URL members read directly as strings. nextString also accepts a JSON
            // number and returns its text.
            case 0: model.networkMediaFileUrl = in.nextString(); break;
            case 148: model.diskMediaFileUrl = in.nextString(); break;
            case 39: model.clickThroughUrl = in.nextString(); break;
            case 121: model.impressionTrackers = readValue(in, OptimizedVastTrackerTypeAdapter.TRACKERS); break;
            // The token decides the element type. For example, reading id 18 with TRACKERS instead
            // of ABSOLUTE would give plain VastTracker elements.
            case 18: model.absoluteTrackers = readValue(in, ABSOLUTE); break;
            case 64: model.fractionalTrackers = readValue(in, FRACTIONAL); break;
            case 149: model.landscapeCompanionAd = readValue(in, VastCompanionAdConfig.class); break;
            case 126: model.portraitCompanionAd = readValue(in, VastCompanionAdConfig.class); break;
            case 101: model.iconConfig = readValue(in, VastIconConfig.class); break;
            // The nested adapter consumes the entire tracker object, including its VastTracker
            // members.
            case 113: model.videoViewabilityTracker = readValue(in, VideoViewabilityTracker.class); break;
            case 96: model.viewabilityVendors = readValue(in, VENDORS); break;
            // nextBoolean accepts only JSON true or false. A quoted "true" makes it throw
            // IllegalStateException.
            case 69: model.isRewarded = in.nextBoolean(); break;
            default: in.skipValue();
        }
    }
}
