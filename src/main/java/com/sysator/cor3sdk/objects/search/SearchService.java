/*
 * Contract for address and POI searching. Most search methods return a Flowable of SearchResultItem
 * entries, and resultsStream is typed over SearchResultItem and SearchResult. reset, applyFilters,
 * clearSearchResults and cancelSearch return Completable, while fetchDetails returns a Single of PoiDetails.
 * Nested enums carry the exact wire strings sent for visibility, address fields and resource
 * types. SearchStatus marks which statuses end a search, and SearchDefaults maps a bitmask of
 * omitted arguments onto searchByPage.
 */
package com.sysator.cor3sdk.objects.search;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.search.result.PoiDetails;
import com.sysator.cor3sdk.objects.search.result.ResultDescriptor;
import com.sysator.cor3sdk.objects.search.result.ResultType;
import com.sysator.cor3sdk.objects.search.result.SearchResult;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Search service is used to perform address and POI searches
 * and obtain results
 * <p>
 * {@link #setEnabled(boolean)}
 * {@link #searchByFields(Map, List, List)}
 * {@link #searchWithFilters(Coordinate, List, List)}
 * {@link #resultsStream()}
 */
public interface SearchService extends Scoped {

    /**
     * Visibility choices for searchResources. Here each wireName equals the constant name, but
     * other enums in this interface show the two need not match, so wireName is the value to send.
     */
    enum VisibilityFilter {
        ALL("ALL"),
        VISIBLE("VISIBLE"),
        INVISIBLE("INVISIBLE");

        /**
         * Set once per constant and package-private, so only code in this package reads it.
         */
        final String wireName;

        VisibilityFilter(String wireName) {
            this.wireName = wireName;
        }
    }

    /**
     * Field keys for searchByFields; each wireName is a lower snake_case field name rather than
     * the constant name.
     */
    enum AddressField {
        STREET_NAME("street_name"),
        CITY_NAME("city_name"),
        STATE_NAME("state_name"),
        COUNTRY_NAME("country_name"),
        /**
         * HOUSE_NUMBER goes out as "police_number", so name() does not give the wire key for this
         * constant.
         */
        HOUSE_NUMBER("police_number"),
        POSTAL_CODE("postal_code"),
        FORMATTED_ADDRESS("formatted_address");
        final String wireName;

        AddressField(String wireName) {
            this.wireName = wireName;
        }
    }


    /**
     * Resource resolution modes for searchResources, each sent by its wireName.
     */
    enum ResourceType {
        ALL_RESOURCES("ALL_RESOURCES"),
        CATEGORY("CATEGORY"),
        MAIN_CATEGORIES_IN_MAPS("MAIN_CATEGORIES_IN_MAPS"),
        CHILDREN_IN_MAPS("CHILDREN_IN_MAPS");

        final String wireName;

        ResourceType(String wireName) {
            this.wireName = wireName;
        }
    }

    /**
     * Holds a static helper for callers that pass a default-argument mask instead of every
     * parameter.
     */
    final class SearchDefaults {
        /**
         * Each tested bit of marker swaps one argument for a default before delegating: 4 sets
         * pageSize to 100, 16 nulls mode, 32 nulls city and 64 nulls state. For marker 20 (4 +
         * 16), with pageSize 25 and mode "poi", searchByPage receives pageSize 100 and a null
         * mode. position, page, resultTypes and resultDescriptors always pass through whatever
         * other bits are set, and city and state land in the cityCode and countryCode parameters.
         */
        @SuppressWarnings("Duplicates")
        public static Flowable searchWithDefaults(
            final SearchService service,
            Coordinate position,
            int page,
            int pageSize,
            List resultTypes,
            String mode,
            String city,
            String state,
            List resultDescriptors,
            int marker
        ) {
            // Bits set in marker replace the matching arguments with their defaults
            return service.searchByPage(
                    position,
                    page,
                    (marker & 4) != 0 ? 100 : pageSize,
                    resultTypes,
                    (marker & 16) != 0 ? null : mode,
                    (marker & 32) != 0 ? null : city,
                    (marker & 64) != 0 ? null : state,
                    resultDescriptors
            );
        }
    }

    /**
     * ENDED, CANCELLED and MAP_REMOVED are flagged terminal; UPDATE is the only status that is
     * not.
     */
    enum SearchStatus {
        ENDED(true),
        CANCELLED(true),
        MAP_REMOVED(true),
        UPDATE(false);

        /**
         * Fixed per constant by the constructor and never reassigned.
         */
        private final boolean terminal;

        SearchStatus(boolean terminal) {
            this.terminal = terminal;
        }
    }

    /**
     * enables or disables search service
     */
    @SuppressWarnings("UnusedReturnValue")
    boolean setEnabled(boolean enable);

    /**
     * Resets search service
     */
    Completable reset();

    /**
     * {@link #searchWithFilters(Coordinate, List, List)}
     */
    FlowableTransformer<SearchResultItem, SearchResult> resultsStream();

    /**
     * Applies result filters
     * {@link #searchWithFilters(Coordinate, List, List)}
     */
    Completable applyFilters(List<ResultDescriptor> resultDescriptor);

    /**
     * Clears search results at given coordinates
     */
    Completable clearSearchResults(Coordinate position);

    /**
     * Searches by simple query string
     *
     * @param queryString   simple query string
     * @param filters       defines how results should be filtered
     * @param queryId       search query id
     * @return observable result stream
     */
    Flowable<SearchResultItem> searchAddress(String queryString, SearchFilters filters, String queryId, List<ResultDescriptor> resultDescriptors);

    /**
     * Searches with query
     *
     * @param queryString   simple query
     * @param filters       defines how results should be filtered
     * @return observable result stream
     */
    Flowable<SearchResultItem> searchAcross(String queryString, SearchFilters filters, List<ResultDescriptor> resultDescriptors);

    /**
     * Search around position
     *
     * @param position      position to search under
     * @param resultTypes   types of result to search
     * @param resultDescriptors   defines how result should be shown
     */
    Flowable<SearchResultItem> searchWithFilters(Coordinate position, List<? extends ResultType> resultTypes, List<ResultDescriptor> resultDescriptors);

    /**
     * Searches POI near given position
     *
     * @param query text query string
     * @return observable
     */
    Flowable<SearchResultItem> searchNearby(String query, SearchFilters filters, List<ResultDescriptor> resultDescriptors);

    /**
     * Searches by several address fields
     *
     * @return updatable observable result stream
     **/
    Flowable<SearchResultItem> searchByFields(Map<SearchService.AddressField, String> fields, List<? extends ResultType> types, List<ResultDescriptor> resultDescriptors);

    /**
     * Searches POI by id
     *
     * @return updatable observable result stream
     **/
    Flowable<SearchResultItem> searchByIds(List<String> ids, List<ResultDescriptor> resultDescriptors);


    /**
     * Searches pois, categories, etc along the route
     */
    Flowable<SearchResultItem> searchAlongRoute(String query, SearchFilters filters, List<ResultDescriptor> resultDescriptors);

    /**
     * Fetches POI details by id
     *
     * @param poiId destination POI id
     */
    Single<PoiDetails> fetchDetails(String poiId);

    /**
     * Fetches resources for given query
     *
     * @param resourceType     Each ResourceType describes resolution algorithm by name
     * @param visibility       visibility filter of the requested resources
     * @param queryId          search query id
     */
    Flowable<SearchResultItem> searchResources(ResourceType resourceType, VisibilityFilter visibility, String queryId);

    /**
     * Cancels search by query id
     *
     * @param queryId the given query id, to be canceled
     */
    Completable cancelSearch(String queryId);


    /**
     * Searches pois, categories, etc around position
     * by page
     *
     * @param position      position to search under
     * @param page           specifies page number
     * @param pageSize       specifies how many results per page are requested
     * @param resultTypes     types of result to search
     * @param mode            search mode
     * @param cityCode        city code
     * @param countryCode     country code
     * @param resultDescriptors descriptor for result
     */
    Flowable<SearchResultItem> searchByPage(Coordinate position, int page, int pageSize, List<? extends ResultType> resultTypes, String mode, String cityCode, String countryCode, List<ResultDescriptor> resultDescriptors);


}
