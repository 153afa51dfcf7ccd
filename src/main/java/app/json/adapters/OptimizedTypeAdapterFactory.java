/*
 * Supplies Gson with hand-written TypeAdapter instances for a fixed list of model classes, chosen
 * by exact raw class. When Gson asks for an adapter, create first checks that the calling Gson
 * uses identity field naming and the default transient-plus-static exclusion mask. It then
 * compares the requested class against a chain of branches and builds a new adapter for the first
 * match, or returns null so Gson falls through to its other factories. Every adapter gets the
 * calling Gson plus the same two static objects, serializer and deserializer. Those two objects
 * are created once when the class loads and are shared by all adapters and all Gson instances that
 * use this factory.
 */
package app.json.adapters;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.mopub.common.OptimizedViewabilityVendorTypeAdapter;
import com.mopub.common.ViewabilityVendor;
import com.mopub.mobileads.OptimizedVastAbsoluteProgressTracker$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastAbsoluteProgressTrackerTypeAdapter;
import com.mopub.mobileads.OptimizedVastCompanionAdConfig$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastCompanionAdConfigTypeAdapter;
import com.mopub.mobileads.OptimizedVastFractionalProgressTracker$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastFractionalProgressTrackerTypeAdapter;
import com.mopub.mobileads.OptimizedVastIconConfig$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastIconConfigTypeAdapter;
import com.mopub.mobileads.OptimizedVastResource$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastResource$CreativeTypeTypeAdapter;
import com.mopub.mobileads.OptimizedVastResource$TypeTypeAdapter;
import com.mopub.mobileads.OptimizedVastResourceTypeAdapter;
import com.mopub.mobileads.OptimizedVastTracker$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastTracker$MessageTypeTypeAdapter;
import com.mopub.mobileads.OptimizedVastTrackerTypeAdapter;
import com.mopub.mobileads.OptimizedVastVideoConfig$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVastVideoConfigTypeAdapter;
import com.mopub.mobileads.OptimizedVideoViewabilityTracker$CompanionTypeAdapter;
import com.mopub.mobileads.OptimizedVideoViewabilityTrackerTypeAdapter;
import com.mopub.mobileads.VastAbsoluteProgressTracker;
import com.mopub.mobileads.VastCompanionAdConfig;
import com.mopub.mobileads.VastFractionalProgressTracker;
import com.mopub.mobileads.VastIconConfig;
import com.mopub.mobileads.VastResource;
import com.mopub.mobileads.VastTracker;
import com.mopub.mobileads.VastVideoConfig;
import com.mopub.mobileads.VideoViewabilityTracker;
import com.sysator.mi9.result.DefaultFieldReader;
import com.sysator.mi9.result.DefaultFieldReaderAdapter;
import com.sysator.mi9.result.DefaultRecord;
import com.sysator.mi9.result.EmptyTypeAdapter;
import com.sysator.mi9.result.IgnoreFieldReader;
import com.sysator.mi9.result.IgnoreFieldReaderAdapter;
import com.sysator.mi9.result.PlaceOption;
import com.sysator.mi9.result.PlaceOptionAdapter;
import com.sysator.mi9.result.PlaceOptions;
import com.sysator.mi9.result.PlaceOptionsAdapter;
import com.sysator.mi9.result.PlaceRecord;
import com.sysator.mi9.result.ResultTypeAdapter;
import com.sysator.mi9.result.SkipFieldReader;
import com.sysator.mi9.result.SkipFieldReaderAdapter;
import com.sysator.mi9.i.model.AttributeFlag;
import com.sysator.mi9.i.model.AttributeToggle;
import com.sysator.mi9.i.model.AttributesRecordTypeAdapter;
import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.result.model.BaseJsonModelTypeAdapter;
import com.sysator.mi9.i.model.EmptyPayload;
import com.sysator.mi9.i.model.EmptyPayloadTypeAdapter;
import com.sysator.mi9.i.model.EmptyBody;
import com.sysator.mi9.i.model.EmptyRecordTypeAdapter;
import com.sysator.mi9.i.model.FlagRecordTypeAdapter;
import com.sysator.mi9.i.model.IgnoredPayload;
import com.sysator.mi9.i.model.IgnoredPayloadTypeAdapter;
import com.sysator.mi9.i.model.PlainPayload;
import com.sysator.mi9.i.model.PlainPayloadTypeAdapter;
import com.sysator.mi9.i.model.DownloadState;
import com.sysator.mi9.i.model.TransferRecordTypeAdapter;
import com.sysator.mi9.i.model.adapter.AttributeAdapter;
import com.sysator.mi9.i.model.adapter.BootState;
import com.sysator.mi9.i.model.adapter.EmptyModel;
import com.sysator.mi9.i.model.adapter.EmptyModelAdapter;
import com.sysator.mi9.i.model.adapter.EmptyObject;
import com.sysator.mi9.i.model.adapter.EmptyObjectAdapter;
import com.sysator.mi9.i.model.adapter.PairAdapter;
import com.sysator.mi9.i.model.adapter.ResultEntity;
import com.sysator.mi9.i.model.adapter.TimestampsAdapter;
import com.sysator.mi9.i.model.adapter.ToggleAttributes;
import com.sysator.mi9.storage.Settings2;
import com.sysator.mi9.storage.StateGsonAdapter;
import com.sysator.mi9.channelsetting.ChannelOptionsTypeAdapter;
import com.sysator.mi9.channelsetting.ChannelSettingTypeAdapter;
import com.sysator.mi9.channelsetting.CoordinateRecord;
import com.sysator.mi9.channelsetting.LocationRecord;
import com.sysator.mi9.channelsetting.MoreInfoTypeAdapter;
import com.sysator.mi9.channelsetting.ServerSettings;
import com.sysator.mi9.cache.CacheKey;
import com.sysator.mi9.cache.ProductTypeAdapter;
import com.sysator.mi9.cache.model.LayoutConfig;
import com.sysator.mi9.cache.model.NestedModelTypeAdapter;
import com.sysator.mi9.cache.model.Record;
import com.sysator.mi9.cache.model.SettingsTypeAdapter;
import com.sysator.mi9.conversion.dao.ConversionJsonAdapter;
import com.sysator.mi9.conversion.dao.PageDetails;
import com.sysator.mi9.conversion.dao.PageSummary;
import com.sysator.mi9.conversion.dao.RecordTypeAdapter;
import com.sysator.mi9.auth.model.AuthRequest;
import com.sysator.mi9.auth.model.AuthRequestTypeAdapter;
import com.sysator.mi9.auth.model.ContentItem;
import com.sysator.mi9.auth.model.UserProfileTypeAdapter;
import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.access.OptimizedAccessTokenTypeAdapter;
import com.zendesk.sdk.model.access.OptimizedAnonymousIdentityTypeAdapter;
import com.zendesk.sdk.model.access.OptimizedJwtIdentityTypeAdapter;
import com.zendesk.sdk.model.push.OptimizedPushRegistrationResponseTypeAdapter;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.model.settings.AccountSettings;
import com.zendesk.sdk.model.settings.AttachmentSettings;
import com.zendesk.sdk.model.settings.ContactUsSettings;
import com.zendesk.sdk.model.settings.ConversationsSettings;
import com.zendesk.sdk.model.settings.HelpCenterSettings;
import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.model.settings.OptimizedAccountSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedAttachmentSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedContactUsSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedConversationsSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedHelpCenterSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedMobileSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedRateMyAppSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedSdkSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.OptimizedTicketFormSettingsTypeAdapter;
import com.zendesk.sdk.model.settings.RateMyAppSettings;
import com.zendesk.sdk.model.settings.SdkSettings;
import com.zendesk.sdk.model.settings.TicketFormSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.internal.Excluder;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps no instance fields, so one instance can be registered on any number of GsonBuilders; the
 * only shared state is the two static fields below, and they are shared no matter how many factory
 * instances exist.
 */
public final class OptimizedTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * A single FieldNameIndexLookup, built at class initialization and never reassigned, is handed
     * to every adapter this factory creates. Whatever state it holds is therefore visible to all
     * listed types across all Gson instances, so a change to it affects every branch in create at
     * once.
     */
    private static final FieldNameIndexLookup serializer = new FieldNameIndexLookup();
    /**
     * The matching single FieldNameTable. Every branch passes the pair in the same order,
     * serializer and then deserializer, as the last two constructor arguments; a newly added
     * branch must keep that order.
     */
    private static final FieldNameTable deserializer = new FieldNameTable();

    /**
     * Gson calls create while resolving an adapter for a type token and uses the first non-null
     * result. Gson caches the adapter it gets for each type token, so for a given Gson instance
     * these constructors normally run once per type, and the long comparison chain below is paid
     * only on first lookup.
     */
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The generated adapters only apply with the default field naming and exclusion settings
        if (gson.fieldNamingStrategy() != FieldNamingPolicy.IDENTITY) return null;
        // Modifier.TRANSIENT is 128 and Modifier.STATIC is 8, so the mask must be exactly 136. A
        // builder that called excludeFieldsWithModifiers(Modifier.TRANSIENT) leaves 128, and one
        // that also adds VOLATILE gives a larger value; either returns null for every type. So
        // does a builder set to FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, which fails the
        // naming check just above. In each of these cases Gson's own adapters handle every class
        // listed here.
        if (!excludesOnlyTransientAndStatic(gson.excluder())) return null;

        // Matching uses == on the raw class, so only the exact class qualifies. A subclass of
        // AttachmentSettings gets nothing from this branch, and any generic arguments in the
        // TypeToken are ignored. The unchecked cast holds because T's raw class is exactly the
        // class just compared.
        if (type.getRawType() == AttachmentSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedAttachmentSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == AuthRequest.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new AuthRequestTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == AccessToken.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedAccessTokenTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == AccountSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedAccountSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == AnonymousIdentity.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedAnonymousIdentityTypeAdapter(gson, serializer, deserializer);
        }
        // The target class and its adapter do not always share a name stem; here ToggleAttributes
        // is served by AttributeAdapter. This chain is the only place that pairs each class with
        // its adapter, so renaming or moving either side means updating the matching branch.
        if (type.getRawType() == ToggleAttributes.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new AttributeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == AttributeFlag.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new AttributesRecordTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == AttributeToggle.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new FlagRecordTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == BootState.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new PairAdapter(gson, serializer, deserializer);
        }
        // Each call builds a new adapter object instead of reusing one. Two Gson instances that
        // both ask for CacheKey receive two separate ProductTypeAdapter objects, but both still
        // receive the same serializer and deserializer.
        if (type.getRawType() == CacheKey.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new ProductTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == CoordinateRecord.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new ChannelSettingTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == ConversationsSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedConversationsSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == ContactUsSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedContactUsSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == ContentItem.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new UserProfileTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == HelpCenterSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedHelpCenterSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == IgnoredPayload.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new IgnoredPayloadTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == LocationRecord.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new MoreInfoTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == JwtIdentity.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedJwtIdentityTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == LayoutConfig.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new NestedModelTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == MobileSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedMobileSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == PageDetails.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new ConversionJsonAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == PlainPayload.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new PlainPayloadTypeAdapter(gson, serializer, deserializer);
        }
        // PlaceOption and PlaceOptions are different classes with their own branches. A token such
        // as List<PlaceOption> has raw class List, so it matches nothing here and gets null.
        // Gson's collection factory then asks again for the element type, and that second request
        // lands on this branch.
        if (type.getRawType() == PlaceOption.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new PlaceOptionAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == PlaceOptions.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new PlaceOptionsAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == PlaceRecord.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new ResultTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == PushRegistrationResponse.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedPushRegistrationResponseTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == RateMyAppSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedRateMyAppSettingsTypeAdapter(gson, serializer, deserializer);
        }
        // This Record is the explicitly imported model class. A single-type import shadows the
        // implicitly imported java.lang.Record, so only that model class matches here, never
        // java.lang.Record.
        if (type.getRawType() == Record.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new SettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == PageSummary.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new RecordTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == ResultEntity.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new TimestampsAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == SdkSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedSdkSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == ServerSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new ChannelOptionsTypeAdapter(gson, serializer, deserializer);
        }
        // Settings2 is matched by its exact class object like every other branch. Its adapter
        // receives the same shared pair as every other adapter.
        if (type.getRawType() == Settings2.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new StateGsonAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == TicketFormSettings.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedTicketFormSettingsTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == DownloadState.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new TransferRecordTypeAdapter(gson, serializer, deserializer);
        }
        // Checked before its Companion branch, though the order carries no meaning. The outer
        // class and the nested class are different Class objects, and == can match only one of
        // them.
        if (type.getRawType() == VastAbsoluteProgressTracker.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastAbsoluteProgressTrackerTypeAdapter(gson, serializer, deserializer);
        }
        // Nested classes such as VastAbsoluteProgressTracker.Companion have their own Class
        // object, so each gets its own branch and adapter. A request for the outer class never
        // receives the Companion adapter, and a request for the Companion never receives the outer
        // one.
        if (type.getRawType() == VastAbsoluteProgressTracker.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastAbsoluteProgressTracker$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastCompanionAdConfig.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastCompanionAdConfigTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastCompanionAdConfig.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastCompanionAdConfig$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastFractionalProgressTracker.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastFractionalProgressTrackerTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastFractionalProgressTracker.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastFractionalProgressTracker$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastIconConfig.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastIconConfigTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastIconConfig.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastIconConfig$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastResource.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastResourceTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastResource.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastResource$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        // Worked trace: TypeToken.get(VastResource.Type.class) passes both settings checks and
        // fails every earlier comparison, including VastResource and VastResource.Companion. It
        // fails this one too and returns a new OptimizedVastResource$TypeTypeAdapter from the next
        // branch. A request for VastResource.CreativeType stops here, one branch earlier.
        if (type.getRawType() == VastResource.CreativeType.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastResource$CreativeTypeTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastResource.Type.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastResource$TypeTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastTracker.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastTrackerTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastTracker.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastTracker$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        // VastTracker has three branches: the class itself, its Companion and its MessageType.
        // Each is a separate Class object, so each resolves to its own adapter.
        if (type.getRawType() == VastTracker.MessageType.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastTracker$MessageTypeTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastVideoConfig.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastVideoConfigTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VastVideoConfig.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVastVideoConfig$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VideoViewabilityTracker.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVideoViewabilityTrackerTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == VideoViewabilityTracker.Companion.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedVideoViewabilityTracker$CompanionTypeAdapter(gson, serializer, deserializer);
        }
        // Each class appears in exactly one branch, so the order of branches changes only how many
        // comparisons run, never which adapter comes back. SkipFieldReader is reached after 54
        // failed comparisons out of 64 branches; caching makes this a one-time cost per Gson
        // instance.
        if (type.getRawType() == SkipFieldReader.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new SkipFieldReaderAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == EmptyObject.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new EmptyObjectAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == EmptyPayload.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new EmptyPayloadTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == EmptyModel.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new EmptyModelAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == EmptyBody.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new EmptyRecordTypeAdapter(gson, serializer, deserializer);
        }
        // Because the match is exact, a class that extends BaseJsonModel is not served by this
        // branch. Such a class needs its own branch here, or it falls through to Gson's other
        // factories.
        if (type.getRawType() == BaseJsonModel.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new BaseJsonModelTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == ViewabilityVendor.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new OptimizedViewabilityVendorTypeAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == DefaultFieldReader.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new DefaultFieldReaderAdapter(gson, serializer, deserializer);
        }
        if (type.getRawType() == IgnoreFieldReader.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new IgnoreFieldReaderAdapter(gson, serializer, deserializer);
        }
        // Last branch in the chain. A new type must be added before the final return null, and
        // with the same constructor arguments, or its branch will never be reached.
        if (type.getRawType() == DefaultRecord.class) {
            //noinspection unchecked
            return (TypeAdapter<T>) new EmptyTypeAdapter(gson, serializer, deserializer);
        }
        // Reached for every class not listed above, such as String or Map. Gson reads null as "try
        // the next factory", so those types resolve through its built-in adapters. Requests turned
        // away by the two settings checks returned earlier and never reach this point.
        return null;
    }

    /**
     * Gson keeps the excluded-modifier mask private, so it is read through the public
     * Excluder.excludeField: a probe field per field modifier must be excluded exactly when the
     * mask holds it, i.e. the mask is TRANSIENT | STATIC as far as fields can carry modifiers.
     * The probes carry @Expose so that excludeFieldsWithoutExposeAnnotation does not hide them.
     */
    private static boolean excludesOnlyTransientAndStatic(Excluder excluder) {
        for (Field field : ModifierProbe.class.getDeclaredFields()) {
            boolean mustExclude = (field.getModifiers() & (Modifier.TRANSIENT | Modifier.STATIC)) != 0;
            if (!field.isSynthetic() && excluder.excludeField(field, true) != mustExclude) return false;
        }
        return true;
    }

    @SuppressWarnings("unused")
    private static final class ModifierProbe {
        @Expose transient int transientField;
        @Expose static int staticField;
        @Expose private int privateField;
        @Expose public volatile int publicVolatileField;
        @Expose protected final int protectedFinalField = 0;
    }
}
