/*
 * Converts between UserProfile and PageSummary by building a new object of the other type from ten
 * fields of the source. Each method reads public fields directly, so a null argument throws
 * NullPointerException on the first field access. The two methods are independent, and a value
 * converted one way and then back is only unchanged if the field order of both constructors lines
 * up.
 */
package com.sysator.mi9.conversion.dao;

import com.sysator.mi9.keys.UserProfile;

public final class EntityMapper {
    /**
     * Arguments are matched to the PageSummary constructor by position only. Reordering fields of
     * the same type on either side changes which value lands where without any compile error.
     */
    public static final PageSummary toEntity(UserProfile $this$toEntity) {
        return new PageSummary($this$toEntity.timestamp,
                                             $this$toEntity.userId,
                                             $this$toEntity.version,
                                             $this$toEntity.nickname,
                                             $this$toEntity.email,
                                             $this$toEntity.lastLogin,
                                             $this$toEntity.sessionId,
                                             $this$toEntity.avatarUrl,
                                             $this$toEntity.score,
                                             $this$toEntity.premium);
    }

    /**
     * Reads ten PageSummary fields in this order and passes them by position to the UserProfile
     * constructor, producing a new object on every call.
     */
    public static final UserProfile toModel(PageSummary $this$toModel) {
        return new UserProfile($this$toModel.id,
                                               $this$toModel.title,
                                               $this$toModel.timestamp,
                                               $this$toModel.subtitle,
                                               $this$toModel.url,
                                               $this$toModel.size,
                                               $this$toModel.position,
                                               $this$toModel.key,
                                               $this$toModel.count,
                                               $this$toModel.pinned);
    }
}
