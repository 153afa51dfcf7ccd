/*
 * The typed search results that the result parsers build from the engine's Add lines, one class
 * per result type, in the parsers' argument order. Each result's label is its engine id; rank
 * orders the results and is replaced by the engine's Update lines.
 */
package com.sysator.cor3sdk.objects.search.result

import com.sysator.cor3sdk.format.Coordinate

data class AreaResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                      @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<Any?>,
                      @JvmField val formattedAddress: String?, @JvmField val formattedAreaAddress: String?,
                      @JvmField val formattedAreaAddressShort: String?, @JvmField val formattedAddressShort: String?) : SearchResult() {
    /**
     * The label is the id itself, so two results of one type with equal ids share a label even
     * when other fields differ.
     */
    override fun getLabel() = id
    /**
     * copy builds a new instance with only rank replaced: a result with rank 12 given withRank(5)
     * yields a copy with rank 5 and every other field the same, while the receiver keeps 12.
     */
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * Unlike AreaResult, formattedAreaAddress comes before formattedAddress here, and both are
 * String?, so a positional call in the other class's order compiles but swaps the two.
 */
data class CoordinateResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                            @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<Any?>,
                            @JvmField val formattedAreaAddress: String?, @JvmField val formattedAddress: String?,
                            @JvmField val formattedAddressShort: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * hasStates and hasPostalCodes are non-null, so they must be given for every country; distance
 * comes before point here, the reverse of the other classes that have both.
 */
data class CountryResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val hasStates: Boolean,
                         @JvmField val hasPostalCodes: Boolean, @JvmField val distance: Float?, @JvmField val point: Coordinate?,
                         @JvmField val formattedAddress: String?, @JvmField val formattedAreaAddress: String?,
                         @JvmField val formattedAddressShort: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * areaAddress is List<String> here, not List<Any?> as in AreaResult, so its entries are non-null
 * Strings.
 */
data class CrossingResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                          @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<String>,
                          @JvmField val formattedAddress: String?, @JvmField val formattedAreaAddress: String?,
                          @JvmField val formattedAreaAddressPostalCode: String?, @JvmField val formattedAddressShort: String?,
                          @JvmField val formattedAreaAddressWithoutCountry: String?, @JvmField val streetId: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * There is no areaId or areaAddress field, only formatted address strings and streetId.
 */
data class HouseNumberResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                             @JvmField val distance: Float?, @JvmField val formattedAddress: String?,
                             @JvmField val formattedAddressPostalCode: String?, @JvmField val formattedAddressLong: String?,
                             @JvmField val formattedAddressFirstLine: String?, @JvmField val formattedAddressShort: String?,
                             @JvmField val formattedAddressWithoutCountry: String?, @JvmField val streetId: String?) : SearchResult() {
    override fun getLabel() = id
    /**
     * withRank is the same copy-based override in every class, so code holding a SearchResult can
     * re-rank it without knowing its type.
     */
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * Besides the formatted addresses, the address parts (country, state, city, street, house number,
 * postal code) are held one by one, each nullable.
 */
data class PoiResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                     @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<String>,
                     @JvmField val formattedAreaAddress: String?, @JvmField val formattedAddress: String?,
                     @JvmField val formattedAddressShort: String?, @JvmField val categoryId: String?, @JvmField val country: String?,
                     @JvmField val state: String?, @JvmField val city: String?, @JvmField val street: String?,
                     @JvmField val houseNumber: String?, @JvmField val postalCode: String?,
                     @JvmField val shortDescription: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * Same fields and order as CoordinateResult; only the type differs, which keeps the two apart in
 * equals.
 */
data class PostalCodeResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                            @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<Any?>,
                            @JvmField val formattedAreaAddress: String?, @JvmField val formattedAddress: String?,
                            @JvmField val formattedAddressShort: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * Ordered like AreaResult without formattedAreaAddressShort: formattedAddress precedes
 * formattedAreaAddress, the reverse of PostalCodeResult.
 */
data class SettlementResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                            @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<Any?>,
                            @JvmField val formattedAddress: String?, @JvmField val formattedAreaAddress: String?,
                            @JvmField val formattedAddressShort: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/**
 * There is no areaId; abbreviation sits between name and point, and point precedes distance.
 */
data class StateResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val abbreviation: String?,
                       @JvmField val point: Coordinate?, @JvmField val distance: Float?, @JvmField val areaAddress: List<Any?>,
                       @JvmField val formattedAreaAddress: String?, @JvmField val formattedAddress: String?,
                       @JvmField val formattedAddressShort: String?) : SearchResult() {
    override fun getLabel() = id
    override fun withRank(rank: Long) = copy(rank = rank)
}

/** edgeId is set when the street came as the street of an edge result. */
data class StreetResult(@JvmField val id: String, @JvmField val rank: Long, @JvmField val name: String?, @JvmField val point: Coordinate?,
                        @JvmField val distance: Float?, @JvmField val areaId: String?, @JvmField val areaAddress: List<Any?>,
                        @JvmField val formattedAreaAddress: String?, @JvmField val formattedAreaAddressPostalCode: String?,
                        @JvmField val formattedAddress: String?, @JvmField val formattedAddressShort: String?,
                        @JvmField val formattedAreaAddressWithoutCountry: String?, @JvmField val hasHouseNumbers: Boolean?,
                        @JvmField val edgeId: String?, @JvmField val shieldPriority: Long?) : SearchResult() {
    override fun getLabel() = id
    /**
     * withRank keeps edgeId and the other fields, so a street that came from an edge result keeps
     * its edgeId after an Update.
     */
    override fun withRank(rank: Long) = copy(rank = rank)
}

/** A user object on the map, known only by its id. */
data class MapObjectResult(@JvmField val id: String, @JvmField val rank: Long = Long.MAX_VALUE) : SearchResult() {
    override fun getLabel() = id
    /**
     * Until withRank is called, rank is Long.MAX_VALUE, the largest Long, from the constructor
     * default; copy keeps the id.
     */
    override fun withRank(rank: Long) = copy(rank = rank)
}

/** An item of the engine's index manager, known only by its id. */
data class IndexObjectResult(@JvmField val id: String, @JvmField val rank: Long = Long.MAX_VALUE) : SearchResult() {
    override fun getLabel() = id
    /**
     * As for MapObjectResult, the default rank holds only until withRank returns a copy with the
     * new one.
     */
    override fun withRank(rank: Long) = copy(rank = rank)
}
