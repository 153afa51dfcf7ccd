/*
 * Immutable catalog record that is a Key2 whose id is its creation time, while equality and
 * hashing cover all twenty fields. Two items with the same createdAt but any other differing field
 * are unequal yet report the same getId, so the id alone cannot stand in for equality. toString
 * defers to Key2 instead of listing fields.
 */
package com.sysator.mi9.keys

class CatalogItem(
    @JvmField val createdAt: Long,
    @JvmField val items: List<*>,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val imageUrl: String,
    @JvmField val count: Int,
    @JvmField val category: String,
    @JvmField val index: Int,
    @JvmField val expiresAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val code: String,
    @JvmField val visible: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val description: String,
    @JvmField val thumbnailUrl: String,
    @JvmField val author: String,
    @JvmField val source: String,
    @JvmField val reference: String,
    @JvmField val locale: String,
    @JvmField val region: String) : Key2() {

    companion object : com.sysator.mi9.keys.base.ItemCompanionBase()

    override fun getId(): Long {
        return createdAt
    }

    /**
     * Standard 31-multiplier fold in declaration order; Int fields are added as-is and booleans as
     * 1 or 0, so swapping the values of count and index usually changes the hash. Overflow wraps
     * silently, which is harmless for hashing.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        // The list hash is element-based, so two different list instances with equal elements hash
        // alike; if the underlying list is mutated while the item sits in a hash-based collection,
        // lookups can miss it.
        result = 31 * result + items.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + count
        result = 31 * result + category.hashCode()
        result = 31 * result + index
        result = 31 * result + expiresAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + locale.hashCode()
        result = 31 * result + region.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogItem) return false

        if (createdAt != other.createdAt) return false
        // Compares list contents in order, matching the element-based hash above.
        if (items != other.items) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (count != other.count) return false
        if (category != other.category) return false
        if (index != other.index) return false
        if (expiresAt != other.expiresAt) return false
        if (updatedAt != other.updatedAt) return false
        if (code != other.code) return false
        if (visible != other.visible) return false
        if (enabled != other.enabled) return false
        if (description != other.description) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (author != other.author) return false
        if (source != other.source) return false
        if (reference != other.reference) return false
        if (locale != other.locale) return false
        if (region != other.region) return false

        return true
    }

    override fun toString(): String {
        return super.toString()
    }
}
