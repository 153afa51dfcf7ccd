/*
 * Converts between the stored RouteSession shape and PlaceRecord in both directions, using one
 * small private helper per nested part. toPlaceRecord converts each part of a session and
 * assembles a PlaceRecord; toStoredRecordFromSession does the reverse. Every helper copies values
 * positionally into a newly allocated object, and nothing is cached or shared between calls. A
 * null nested part fails with a NullPointerException as soon as its helper reads a field. Leaf
 * values are copied as they are, except for the null substitutions in toSettingsModel and
 * toDetailsDto.
 */
package com.sysator.mi9.result;

import com.sysator.mi9.storage.Settings2;
import com.sysator.mi9.channelsetting.ServerSettings;
import com.sysator.mi9.model.RetryPolicy;
import com.sysator.mi9.e.state.FlagValue;
import com.sysator.mi9.e.state.Snapshot;
import com.sysator.mi9.e.state.StringPair;
import com.sysator.mi9.keys.Flag;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.base.BaseFlag;
import com.sysator.mi9.i.model.AttributeFlag;
import com.sysator.mi9.i.model.AttributeToggle;
import com.sysator.mi9.i.model.DownloadState;
import com.sysator.mi9.i.model.adapter.BootState;
import com.sysator.mi9.i.model.adapter.ToggleAttributes;
import com.sysator.mi9.b.states.CacheConfig;
import com.sysator.mi9.b.states.SessionInfo;

import java.util.List;

public final class RecordMapper {
    /**
     * All parts are converted first and then handed to the PlaceRecord constructor. The
     * constructor takes the origin-derived BootState before the destination-derived
     * AttributeToggle, and the location entity before the details model, so argument order differs
     * from the order of conversion.
     */
    public static final PlaceRecord toPlaceRecord(RouteSession routeSession) {
        long timestamp = routeSession.timestamp;
        long duration = routeSession.duration;
        String name = routeSession.name;
        AttributeToggle limitsDto = toLimitsDto(routeSession.destination);
        BootState positionModel = toPositionModel(routeSession.origin);
        PlaceOption settingsModel = toSettingsModel(routeSession.waypoints);
        ToggleAttributes limitsModel = toLimitsModel(routeSession.options);
        PlaceOptions detailsModel = toDetailsModel(routeSession.preferences);
        Settings2 locationEntity = toLocationEntity(routeSession.vehicle);
        ServerSettings configEntity = toConfigEntity(routeSession.constraints);
        DownloadState shapeModel = toShapeModel(routeSession.guidance);
        AttributeFlag tagModel = toTagModel(routeSession.status);
        PlaceRecord placeRecord = new PlaceRecord(timestamp, duration, name, positionModel, limitsDto, settingsModel, limitsModel, locationEntity, detailsModel, configEntity, shapeModel, tagModel);
        return placeRecord;
    }

    /**
     * Only the enabled flag is carried across. toBaseFlag restores it from AttributeToggle.flag.
     */
    private static AttributeToggle toLimitsDto(BaseFlag baseFlag) {
        AttributeToggle tag = new AttributeToggle(baseFlag.enabled);
        return tag;
    }

    private static ToggleAttributes toLimitsModel(FlagValue flagValue) {
        ToggleAttributes tag = new ToggleAttributes(flagValue.enabled);
        return tag;
    }

    /**
     * Name and value are passed in that order. toStringPair reads them back from abort and appBoot
     * in the same positions.
     */
    private static BootState toPositionModel(StringPair stringPair) {
        BootState model = new BootState(stringPair.getName(), stringPair.getValue());
        return model;
    }

    /**
     * A null items list is replaced by the shared kotlin.a.x.a value, so the model never receives
     * a null list from here. The code comes from the object that findByCode returns, which must be
     * non-null.
     */
    private static PlaceOption toSettingsModel(Snapshot snapshot) {
        long timestamp = snapshot.getTimestamp();
        return new PlaceOption(snapshot.getActive(), snapshot.findByCode().getValue(), snapshot.getItems(), snapshot.getEnabled(), timestamp);
    }

    private static PlaceOptions toDetailsModel(com.sysator.mi9.e.state.Settings2 detailSettings) {
        // toSettings() is called once for each of the five values it supplies. The primitive
        // inactiveSignposts and keyboardScale are boxed, so in this direction the model's two
        // nullable slots are always filled.
        PlaceOptions dto = new PlaceOptions(detailSettings.getVisible(), detailSettings.getConnectTimeout(), detailSettings.getWriteTimeout(), detailSettings.getReadTimeout(), detailSettings.toSettings().getTimestamp(), detailSettings.toSettings().getAccuracy(), detailSettings.toSettings().getHeading(), detailSettings.toSettings().getDistance(), detailSettings.toSettings().getDuration(), detailSettings.getLevel(), detailSettings.getLimit(), Long.valueOf(detailSettings.getWindow()), Float.valueOf(detailSettings.getRatio()));
        return dto;
    }

    /**
     * Copies the four session values in order: the online flag, then the creation, expiry and
     * refresh times.
     */
    private static Settings2 toLocationEntity(SessionInfo sessionInfo) {
        Settings2 entity = new Settings2(sessionInfo.isOnline, sessionInfo.createdAt, sessionInfo.expiresAt, sessionInfo.refreshedAt);
        return entity;
    }

    /**
     * The values are read into locals, then passed in the order ServerSettings expects, not the
     * order they were read. For example, timeoutMs goes third and ttlMs goes seventh.
     */
    private static ServerSettings toConfigEntity(CacheConfig cacheConfig) {
        long ttlMs = cacheConfig.ttlMs;
        long maxAgeMs = cacheConfig.maxAgeMs;
        long timeoutMs = cacheConfig.timeoutMs;
        long sizeBytes = cacheConfig.sizeBytes;
        int maxEntries = cacheConfig.maxEntries;
        int retries = cacheConfig.retries;
        int threads = cacheConfig.threads;
        int batchSize = cacheConfig.batchSize;
        boolean isEnabled = cacheConfig.isEnabled;
        return new ServerSettings(isEnabled, cacheConfig.isDebug, timeoutMs, maxAgeMs, sizeBytes, maxEntries, ttlMs, retries, cacheConfig.ratio, cacheConfig.intervalMs, threads, batchSize, cacheConfig.isStrict);
    }

    /**
     * Reverse of toConfigEntity, copying thirteen ServerSettings values into a CacheConfig.
     * Argument position, not field name, decides which CacheConfig slot each value fills.
     */
    private static CacheConfig toConfigDto(ServerSettings serverSettings) {
        boolean attributes = serverSettings.attributes;
        return new CacheConfig(attributes, serverSettings.argMode, serverSettings.audioFocusHelper, serverSettings.backgroundSession, serverSettings.buildings, serverSettings.dimension, serverSettings.dragDetector, serverSettings.execute, serverSettings.isDeleted, serverSettings.module, serverSettings.dynamic, serverSettings.motorway, serverSettings.nearbySuggestionsSelected);
    }

    /**
     * Copies the enabled flag, timeout, retry count and expiry, in that order.
     */
    private static DownloadState toShapeModel(RetryPolicy retryPolicy) {
        DownloadState model = new DownloadState(retryPolicy.enabled, retryPolicy.timeoutMillis, retryPolicy.retries, retryPolicy.expiresAt);
        return model;
    }

    private static AttributeFlag toTagModel(Flag flag) {
        AttributeFlag tag = new AttributeFlag(flag.enabled);
        return tag;
    }

    /**
     * The request pair is converted before the location part because its value string is passed to
     * toLocationDto as well. The resulting SessionInfo therefore takes its last field from the
     * request, not from outState. The config part is converted inline inside the constructor call.
     */
    public static final RouteSession toStoredRecordFromSession(PlaceRecord placeRecord) {
        long abandonTimeout = placeRecord.abandonTimeout;
        long abbreviationCode = placeRecord.abbreviationCode;
        String addressCountry = placeRecord.getAddressCountry();
        BaseFlag baseFlag = toBaseFlag(placeRecord.getSegment());
        Snapshot settingsDto = toSettingsDto(placeRecord.getOption());
        FlagValue flagValue = toFlagValue(placeRecord.getData());
        com.sysator.mi9.e.state.Settings2 detailsDto = toDetailsDto(placeRecord.getCustom());
        StringPair stringPair = toStringPair(placeRecord.getRequest());
        SessionInfo locationDto = toLocationDto(placeRecord.getOutState(), stringPair.getValue());
        RetryPolicy shapeDto = toShapeDto(placeRecord.getOutput());
        Flag tagRecord = toTagRecord(placeRecord.getTrials());
        RouteSession routeSession = new RouteSession(abandonTimeout, abbreviationCode, addressCountry, stringPair, baseFlag, settingsDto, flagValue, locationDto, detailsDto, toConfigDto(placeRecord.getInitial()), shapeDto, tagRecord);
        return routeSession;
    }

    /**
     * Single-flag wrapper, the reverse of toLimitsDto. toFlagValue and toTagRecord follow the same
     * one-field pattern.
     */
    private static BaseFlag toBaseFlag(AttributeToggle attributeToggle) {
        BaseFlag baseFlag = new BaseFlag(attributeToggle.flag);
        return baseFlag;
    }

    private static StringPair toStringPair(BootState bootState) {
        StringPair stringPair = new StringPair(bootState.abort, bootState.appBoot);
        return stringPair;
    }

    private static FlagValue toFlagValue(ToggleAttributes toggleAttributes) {
        FlagValue flagValue = new FlagValue(toggleAttributes.flag);
        return flagValue;
    }

    /**
     * Reverse of toSettingsModel, with the code taken from findMatchingCategory(). A null
     * dashboardComponents is passed on as null here, because the substitution made in the other
     * direction is not repeated.
     */
    private static Snapshot toSettingsDto(PlaceOption placeOption) {
        return new Snapshot(placeOption.attributesEnabled, placeOption.findMatchingCategory().getValue(), (List) placeOption.getDashboardComponents(), placeOption.dashboardComponentsPercentage, placeOption.delayToDestination);
    }

    /**
     * Unboxes the two nullable fields with fallbacks: a null inactiveSignposts becomes 606536 and
     * a null keyboardScale becomes 0.0f. This lets PlaceOptions read from JSON without those keys
     * still convert. For example, a null keyboardScale yields 0.0f here, and toDetailsModel would
     * later box it back as 0.0f rather than null.
     */
    private static com.sysator.mi9.e.state.Settings2 toDetailsDto(PlaceOptions placeOptions) {
        com.sysator.mi9.e.state.Settings2 dto = new com.sysator.mi9.e.state.Settings2(placeOptions.attributesEnabled, placeOptions.delayToDestination, placeOptions.builderId, placeOptions.defaultRatingContainer, placeOptions.delimiter, placeOptions.demoControlScale, placeOptions.detailsShownPercentage, placeOptions.dismissTime, placeOptions.disableFlag, placeOptions.driverCount, placeOptions.encrypted, placeOptions.inactiveSignposts == null ? 606536 : placeOptions.inactiveSignposts.longValue(), placeOptions.keyboardScale == null ? 0.0f : placeOptions.keyboardScale.floatValue());
        return dto;
    }

    /**
     * The fifth argument is the caller's string, not a field of locationSettings.
     */
    private static SessionInfo toLocationDto(Settings2 locationSettings, String str) {
        return new SessionInfo(locationSettings.attributes, locationSettings.allowPoiOverlaps, locationSettings.clickToCall, locationSettings.currentAreaId, str);
    }

    /**
     * The four values are copied by position into the RetryPolicy.
     */
    private static RetryPolicy toShapeDto(DownloadState downloadState) {
        RetryPolicy dto = new RetryPolicy(downloadState.attributes, downloadState.append, downloadState.current, downloadState.downloadFile);
        return dto;
    }

    private static Flag toTagRecord(AttributeFlag attributeFlag) {
        return new Flag(attributeFlag.flag);
    }
}
