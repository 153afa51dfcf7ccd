/*
 * Copies the three times between TripleKey and ResultEntity, first to abandon, second to
 * abbreviation, third to activation and back; accept is never read.
 */
package com.sysator.mi9.i.model.adapter;

import com.sysator.mi9.keys.TripleKey;

public final class ModelMapper {
    public static final ResultEntity toModel(TripleKey timestamps) {
        return new ResultEntity(timestamps.first, timestamps.second, timestamps.third);
    }
    
    public static final TripleKey toDto(ResultEntity entity) {
        return new TripleKey(entity.abandon, entity.abbreviation, entity.activation);
    }
}
