/*
 * Converts between MessageRecord and Record by building a new object of the other type from ten
 * fields of the source. Both methods read public fields directly, so a null argument throws
 * NullPointerException on the first access. Neither method keeps any state or caches a result.
 */
package com.sysator.mi9.conversion.dao;

import com.sysator.mi9.cache.model.Record;
import com.sysator.mi9.keys.MessageRecord;

public final class RecordMapper {
    /**
     * Values are passed by position to the Record constructor, so swapping two fields of the same
     * type compiles silently and stores each value in the other's slot.
     */
    public static final Record toEntity(MessageRecord $this$toEntity) {
        return new Record($this$toEntity.timestamp,
                                          $this$toEntity.expiry,
                                          $this$toEntity.sender,
                                          $this$toEntity.priority,
                                          $this$toEntity.read,
                                          $this$toEntity.body,
                                          $this$toEntity.threadId,
                                          $this$toEntity.subject,
                                          $this$toEntity.signature,
                                          $this$toEntity.attachmentUrl);
    }

    /**
     * Reads ten Record fields in this order and passes them by position to the MessageRecord
     * constructor, returning a new object each call.
     */
    public static final MessageRecord toModel(Record $this$toModel) {
        return new MessageRecord($this$toModel.recordId,
                                                 $this$toModel.title,
                                                 $this$toModel.count,
                                                 $this$toModel.flagged,
                                                 $this$toModel.note,
                                                 $this$toModel.expiry,
                                                 $this$toModel.owner,
                                                 $this$toModel.category,
                                                 $this$toModel.label,
                                                 $this$toModel.parentId);
    }
}
