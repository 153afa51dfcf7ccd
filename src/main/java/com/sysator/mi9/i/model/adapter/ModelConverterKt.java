/*
 * Converts between domain models and BaseJsonModel forms by testing the runtime type against a
 * fixed set of ten types and passing the value to that type's mapper. toDto maps a DomainModel
 * outward, toModel maps a BaseJsonModel back, and toModelList runs toDto over a list after
 * checking one element's type. The class holds no state of its own, so calls can come in any
 * order; a type outside the set, or null, ends in NoWhenBranchMatchedException instead of a null
 * result. Timestamps is the one pairing handled in this package, through ModelMapper and
 * ResultEntity, which TimestampsAdapter reads and writes.
 */
package com.sysator.mi9.i.model.adapter;

import com.sysator.mi9.api.CacheEntryDto;
import com.sysator.mi9.api.ProfileDto;
import com.sysator.mi9.api.RecordDto;
import com.sysator.mi9.api.Session;
import com.sysator.mi9.api.SessionMapper;
import com.sysator.mi9.api.SyncStateDto;
import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.api.json.ChannelSettingDto;
import com.sysator.mi9.i.model.EmptyBody;
import com.sysator.mi9.api.json.EntityDto;
import com.sysator.mi9.api.json.PreferenceDto;
import com.sysator.mi9.data.PreferenceMapper;
import com.sysator.mi9.data.SyncStateMapper;
import com.sysator.mi9.data.mapper.CacheKeyMapper;
import com.sysator.mi9.channelsetting.ChannelSettingMapper;
import com.sysator.mi9.data.mapper.StatusJson;
import com.sysator.mi9.data.mapper.StatusMapper;
import com.sysator.mi9.data.mapper.SyncStateJson;
import com.sysator.mi9.cache.CacheKey;
import com.sysator.mi9.data.mapper.cache.store.PreferenceJson;
import com.sysator.mi9.data.mapper.cache.store.ProfileMapper;
import com.sysator.mi9.data.mapper.cache.store.RecordJson;
import com.sysator.mi9.data.mapper.cache.store.remote.ProfileJson;
import com.sysator.mi9.data.mapper.cache.store.remote.record.EntityJson;
import com.sysator.mi9.conversion.dao.EntityMapper;
import com.sysator.mi9.conversion.dao.PageDetails;
import com.sysator.mi9.data.mapper.cache.store.remote.record.RecordMapper;
import com.sysator.mi9.domain.CacheEntry;
import com.sysator.mi9.domain.DomainModel;
import com.sysator.mi9.domain.Entity;
import com.sysator.mi9.domain.Profile;
import com.sysator.mi9.domain.RecordItem;
import com.sysator.mi9.domain.Status;
import com.sysator.mi9.domain.StoredRecord;
import com.sysator.mi9.domain.Timestamps;
import com.sysator.mi9.domain.detail.ChannelSetting;
import com.sysator.mi9.domain.detail.Preference;
import com.sysator.mi9.domain.detail.SyncState;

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
    public static final BaseJsonModel toDto(DomainModel domain) {
        if (domain instanceof ChannelSetting) {
            return ChannelSettingMapper.toChannelSettingDto((ChannelSetting) domain);
        }
        if (domain instanceof Profile) {
            return ProfileMapper.toDomainModel((Profile) domain);
        }
        if (domain instanceof Status) {
            return StatusMapper.toModel((Status) domain);
        }
        if (domain instanceof Timestamps) {
            // The result is a ResultEntity built from the three times only; label is left to
            // whatever its three-argument constructor sets.
            return ModelMapper.toModel((Timestamps) domain);
        }
        if (domain instanceof CacheEntry) {
            return CacheKeyMapper.toModel((CacheEntry) domain);
        }
        if (domain instanceof SyncState) {
            return SyncStateMapper.toRemoteModel((SyncState) domain);
        }
        if (domain instanceof RecordItem) {
            return RecordMapper.toModel((RecordItem) domain);
        }
        if (domain instanceof Preference) {
            return PreferenceMapper.toModel((Preference) domain);
        }
        if (domain instanceof StoredRecord) {
            return SessionMapper.toSessionModel((StoredRecord) domain);
        }
        if (domain instanceof Entity) {
            return EntityMapper.toModel((Entity) domain);
        }
        // Adding a domain type needs a branch here and one in toModelList, or both reject it with
        // this exception.
        throw new NoWhenBranchMatchedException();
    }
    
    // A model that passes the type check but not the cast is handed on as null.
    public static final DomainModel toModel(BaseJsonModel model) {
        if (model instanceof EmptyBody) {
            // An EmptyBody input comes back as a Timestamps built by ModelMapper.toDto from
            // createdAt, updatedAt and expiresAt.
            return ModelMapper.toDto(model instanceof ResultEntity ? (ResultEntity) model : null);
        }
        if (model instanceof ChannelSettingDto) {
            // In most branches the tested type and the cast type differ, for example
            // ChannelSettingDto against PageDetails, so the cast type alone decides what the
            // mapper receives.
            return ChannelSettingMapper.toChannelSettingModel(model instanceof PageDetails ? (PageDetails) model : null);
        }
        if (model instanceof EmptyObject) {
            return StatusMapper.toDomain(model instanceof StatusJson ? (StatusJson) model : null);
        }
        if (model instanceof ProfileDto) {
            return ProfileMapper.toDomainModel(model instanceof ProfileJson ? (ProfileJson) model : null);
        }
        if (model instanceof CacheEntryDto) {
            return CacheKeyMapper.toModel(model instanceof CacheKey ? (CacheKey) model : null);
        }
        if (model instanceof SyncStateDto) {
            return SyncStateMapper.toLocalModel(model instanceof SyncStateJson ? (SyncStateJson) model : null);
        }
        if (model instanceof RecordDto) {
            return RecordMapper.toModel(model instanceof RecordJson ? (RecordJson) model : null);
        }
        if (model instanceof PreferenceDto) {
            return PreferenceMapper.toDomain(model instanceof PreferenceJson ? (PreferenceJson) model : null);
        }
        if (model instanceof EmptyModel) {
            return SessionMapper.toStoredRecordFromSession(model instanceof Session ? (Session) model : null);
        }
        if (model instanceof EntityDto) {
            return EntityMapper.toModel(model instanceof EntityJson ? (EntityJson) model : null);
        }
        // Same rule as toDto: the first matching check wins, and null or an unlisted model type
        // ends here.
        throw new NoWhenBranchMatchedException();
    }

    // The branch is chosen by the type of the first element.
    public static final List toModelList(List list) throws Throwable {
        // The result of kotlin.a.l.d on the list is cast to DomainModel, so a value of another
        // class throws ClassCastException before any branch is tried.
        DomainModel first = (DomainModel) kotlin.a.l.d(list);
        List result;
        if (first instanceof ChannelSetting) {
            // The value from kotlin.a.l.a with the list and 10 is only the starting capacity; the
            // loop decides the output size.
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                // toDto dispatches on each element's own type, not the branch's, so a mixed list
                // still converts item by item; a null or unlisted element throws mid-loop and the
                // partial result is lost. Output order matches input order.
                result.add(toDto(item));
            }
        } else if (first instanceof Profile) {
            // Identical to the loop above; the ten branches give the same output for the same list
            // and differ only in which checked types they accept.
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof Status) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof Timestamps) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof CacheEntry) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof SyncState) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof RecordItem) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof Preference) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof StoredRecord) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else if (first instanceof Entity) {
            result = (List) new ArrayList(kotlin.a.l.a((Iterable) list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DomainModel item = (DomainModel) it.next();
                result.add(toDto(item));
            }
        } else {
            // Reached when the checked value is null or an unlisted DomainModel, even if every
            // element would convert on its own.
            throw new NoWhenBranchMatchedException();
        }
        // A new list each call; the input list itself is only iterated here, not modified.
        return result;
    }
}
