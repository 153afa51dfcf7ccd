/*
 * Converts between domain models and BaseJsonModel forms by testing the runtime type against a
 * fixed set of ten types and passing the value to that type's mapper. toDto maps a Key2 model
 * outward, toModel maps a BaseJsonModel back, and toModelList runs toDto over a list after
 * checking one element's type. The class holds no state of its own, so calls can come in any
 * order; a type outside the set, or null, ends in NoWhenBranchMatchedException instead of a null
 * result. TripleKey is the one pairing handled in this package, through ModelMapper and
 * ResultEntity, which TimestampsAdapter reads and writes.
 */
package com.sysator.mi9.i.model.adapter;

import com.sysator.mi9.auth.model.ContentItem;
import com.sysator.mi9.cache.CacheKey;
import com.sysator.mi9.cache.model.LayoutConfig;
import com.sysator.mi9.cache.model.ModelMapper;
import com.sysator.mi9.cache.model.Record;
import com.sysator.mi9.channelsetting.ChannelSettingMapper;
import com.sysator.mi9.channelsetting.ChannelSettingMapper2;
import com.sysator.mi9.channelsetting.CoordinateRecord;
import com.sysator.mi9.channelsetting.LocationRecord;
import com.sysator.mi9.channelsetting.MoreInfoConverters;
import com.sysator.mi9.conversion.dao.EntityMapper;
import com.sysator.mi9.conversion.dao.PageDetails;
import com.sysator.mi9.conversion.dao.PageSummary;
import com.sysator.mi9.conversion.dao.RecordMapper;
import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.i.model.EmptyBody;
import com.sysator.mi9.i.model.EmptyPayload;
import com.sysator.mi9.i.model.IgnoredPayload;
import com.sysator.mi9.i.model.PlainPayload;
import com.sysator.mi9.keys.CatalogItem;
import com.sysator.mi9.keys.FlaggedTripleKey;
import com.sysator.mi9.keys.Key2;
import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.keys.MessageRecord;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.TripleKey;
import com.sysator.mi9.keys.UserProfile;
import com.sysator.mi9.keys.base.Place;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.keys.base.Trip;
import com.sysator.mi9.result.DefaultRecord;
import com.sysator.mi9.result.DefaultFieldReader;
import com.sysator.mi9.result.IgnoreFieldReader;
import com.sysator.mi9.result.PlaceRecord;
import com.sysator.mi9.result.SkipFieldReader;
import com.sysator.mi9.storage.StateModelMappers;
import com.sysator.mi9.storage.StorageMappersKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class ModelConverterKt {
    /**
     * Tests run top to bottom and the first match wins, so if a listed domain class ever extends
     * another listed one, its place in this chain decides which mapper runs. null matches no
     * instanceof test.
     */
    public static final BaseJsonModel toDto(Key2 domain) {
        if (domain instanceof Place) {
            return ChannelSettingMapper.toChannelSettingDto((Place) domain);
        }
        if (domain instanceof CatalogItem) {
            return ModelMapper.toContentItem((CatalogItem) domain);
        }
        if (domain instanceof LocationSample) {
            return ChannelSettingMapper2.toCoordinateRecord((LocationSample) domain);
        }
        if (domain instanceof TripleKey) {
            // The result is a ResultEntity built from the three times only; label is left to
            // whatever its three-argument constructor sets.
            return com.sysator.mi9.i.model.adapter.ModelMapper.toModel((TripleKey) domain);
        }
        if (domain instanceof FlaggedTripleKey) {
            return MoreInfoConverters.toEntity((FlaggedTripleKey) domain);
        }
        if (domain instanceof Trip) {
            return StateModelMappers.toLocalModel((Trip) domain);
        }
        if (domain instanceof MessageRecord) {
            return RecordMapper.toEntity((MessageRecord) domain);
        }
        if (domain instanceof RouteDetails) {
            return StorageMappersKt.toStored((RouteDetails) domain);
        }
        if (domain instanceof RouteSession) {
            return com.sysator.mi9.result.RecordMapper.toPlaceRecord((RouteSession) domain);
        }
        if (domain instanceof UserProfile) {
            return EntityMapper.toEntity((UserProfile) domain);
        }
        // Adding a domain type needs a branch here and one in toModelList, or both reject it with
        // this exception.
        throw new NoWhenBranchMatchedException();
    }
    
    // A model that passes the type check but not the cast is handed on as null.
    public static final Key2 toModel(BaseJsonModel model) {
        if (model instanceof EmptyBody) {
            // An EmptyBody input comes back as a TripleKey built by ModelMapper.toDto from
            // createdAt, updatedAt and expiresAt.
            return com.sysator.mi9.i.model.adapter.ModelMapper.toDto(model instanceof ResultEntity ? (ResultEntity) model : null);
        }
        if (model instanceof IgnoredPayload) {
            // Each branch tests the row's JSON base and casts to the row, for example
            // IgnoredPayload against PageDetails, so the cast type alone decides what the
            // mapper receives.
            return ChannelSettingMapper.toChannelSettingModel(model instanceof PageDetails ? (PageDetails) model : null);
        }
        if (model instanceof EmptyObject) {
            return ChannelSettingMapper2.toLocationSample(model instanceof CoordinateRecord ? (CoordinateRecord) model : null);
        }
        if (model instanceof DefaultRecord) {
            return ModelMapper.toCatalogItem(model instanceof ContentItem ? (ContentItem) model : null);
        }
        if (model instanceof DefaultFieldReader) {
            return MoreInfoConverters.toModel(model instanceof CacheKey ? (CacheKey) model : null);
        }
        if (model instanceof IgnoreFieldReader) {
            return StateModelMappers.toRemoteModel(model instanceof LocationRecord ? (LocationRecord) model : null);
        }
        if (model instanceof SkipFieldReader) {
            return RecordMapper.toModel(model instanceof Record ? (Record) model : null);
        }
        if (model instanceof EmptyPayload) {
            return StorageMappersKt.toDomain(model instanceof LayoutConfig ? (LayoutConfig) model : null);
        }
        if (model instanceof EmptyModel) {
            return com.sysator.mi9.result.RecordMapper.toStoredRecordFromSession(model instanceof PlaceRecord ? (PlaceRecord) model : null);
        }
        if (model instanceof PlainPayload) {
            return EntityMapper.toModel(model instanceof PageSummary ? (PageSummary) model : null);
        }
        // Same rule as toDto: the first matching check wins, and null or an unlisted model type
        // ends here.
        throw new NoWhenBranchMatchedException();
    }

    // The branch is chosen by the type of the first element.
    public static final List toModelList(List list) throws Throwable {
        // The result of CollectionsKt.first on the list is cast to Key2, so a value of another
        // class throws ClassCastException before any branch is tried.
        Key2 first = (Key2) kotlin.collections.CollectionsKt.first(list);
        List result;
        if (first instanceof Place) {
            // The value from collectionSizeOrDefault with the list and 10 is only the starting capacity; the
            // loop decides the output size.
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                // toDto dispatches on each element's own type, not the branch's, so a mixed list
                // still converts item by item; a null or unlisted element throws mid-loop and the
                // partial result is lost. Output order matches input order.
                result.add(toDto(item));
            }
        } else if (first instanceof CatalogItem) {
            // Identical to the loop above; the ten branches give the same output for the same list
            // and differ only in which checked types they accept.
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof LocationSample) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof TripleKey) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof FlaggedTripleKey) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof Trip) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof MessageRecord) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof RouteDetails) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof RouteSession) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof UserProfile) {
            result = (List) new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Key2 item = (Key2) it.next();
                result.add(toDto(item));
            }
        } else {
            // Reached when the checked value is null or an unlisted Key2 model, even if every
            // element would convert on its own.
            throw new NoWhenBranchMatchedException();
        }
        // A new list each call; the input list itself is only iterated here, not modified.
        return result;
    }
}
