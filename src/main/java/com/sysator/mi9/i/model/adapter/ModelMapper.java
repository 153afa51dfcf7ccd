/*
 * Copies the three times between Timestamps and ResultEntity, first to abandon, second to
 * abbreviation, third to activation and back; accept is never read.
 */
package com.sysator.mi9.i.model.adapter;

import com.sysator.mi9.domain.Timestamps;

public final class ModelMapper {
    public static final ResultEntity toModel(Timestamps timestamps) {
        return new ResultEntity(timestamps.first, timestamps.second, timestamps.third);
    }
    
    public static final Timestamps toDto(ResultEntity entity) {
        return new Timestamps(entity.abandon, entity.abbreviation, entity.activation);
    }
}
