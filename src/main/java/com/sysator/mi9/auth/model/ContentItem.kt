/*
 * Carries a content entry with an id, a children list, a numeric level and position, two
 * timestamps, two flags and many display strings, all mutable. equals and hashCode cover all
 * twenty fields in the same order, so equal items always hash alike.
 */
package com.sysator.mi9.auth.model

import com.sysator.mi9.result.DefaultRecord

class ContentItem(
    @JvmField var itemId: Long,
    @JvmField var children: List<Any>,
    @JvmField var level: Int,
    @JvmField var heading: String,
    @JvmField var subtitle: String,
    @JvmField var imageUrl: String,
    @JvmField var link: String,
    @JvmField var position: Int,
    @JvmField var createdAt: Long,
    @JvmField var updatedAt: Long,
    @JvmField var type: String,
    @JvmField var visible: Boolean,
    @JvmField var enabled: Boolean,
    @JvmField var label: String,
    @JvmField var description: String,
    @JvmField var footer: String,
    @JvmField var header: String,
    @JvmField var icon: String,
    @JvmField var color: String,
    @JvmField var tag: String
) : DefaultRecord() {

    /**
     * Fills every field with zero, false or an empty string and gives children a fresh ArrayList,
     * so default items never share one list instance.
     */
    constructor() : this(
        0, arrayListOf(), 0, "", "", "",
        "", 0, 0, 0, "", false, false, "", "",
        "", "", "", "", ""
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentItem) return false

        if (itemId != other.itemId) return false
        // List equality goes by element and order, so children held in different List types with
        // the same elements still count as equal; nested elements rely on their own equals.
        if (children != other.children) return false
        if (level != other.level) return false
        if (heading != other.heading) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (link != other.link) return false
        if (position != other.position) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (type != other.type) return false
        if (visible != other.visible) return false
        if (enabled != other.enabled) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (footer != other.footer) return false
        if (header != other.header) return false
        if (icon != other.icon) return false
        if (color != other.color) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        // The children hash is taken from the current elements, so changing the list while the
        // item is a HashSet member or a map key leaves it under a stale hash.
        result = 31 * result + children.hashCode()
        // Int fields such as level and position enter the sum unchanged, and Int overflow simply
        // wraps.
        result = 31 * result + level
        result = 31 * result + heading.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + position
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + footer.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return super.toString()
    }
}
