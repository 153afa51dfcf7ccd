/*
 * Keeps the user's favorite places, including a single home and a single work point, in a category
 * of FavoritesStorage and exposes them as RxJava streams. refresh() must run first: it loads the
 * storage category, records its key and category, and then signals the changes processor. Every
 * query and save waits on that signal, so nothing reaches storage before currentId and
 * currentFavorite are set. Points are stored as JSON built by toJson and read back by parsePoint,
 * so the two must keep the same keys. refresh() also imports rows from a legacy SQLite database
 * one time and toggles a map background whenever the boolean preference changes.
 */
package com.sysator.common.services.favorites

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.sysator.common.services.cor3.FavoritesStorage
import com.sysator.common.services.files.FileStore
import com.sysator.common.services.formatting.Clock
import com.sysator.common.services.location.Accuracy
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.map.view.MapView
import com.sysator.cor3sdk.objects.index.IndexCategory
import com.sysator.cor3sdk.objects.index.IndexedItem
import com.sysator.prefs.BooleanPreference
import com.sysator.util.JsonUtils
import com.sysator.utils.flow.applySchedulers
import com.sysator.utils.flow.asCompletable
import com.sysator.utils.flow.completeOnError
import com.sysator.utils.flow.filterMap
import com.sysator.utils.flow.subscribeAndForget
import com.sysator.utils.flow.toOptionalFlowable
import com.sysator.utils.flow.toOptionalSingle
import com.sysator.utils.geo.GeoUtils
import com.sysator.util.logging.LoggerFactory
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.Arrays

class FavoritesService(
    private val storage: FavoritesStorage,
    private val shortcuts: MapView,
    private val fileStore: FileStore,
    private val networkMonitor: BooleanPreference,
    private val clock: Clock
) : FavoritesApi {
    /**
     * Identifies results built here as coming from the favorites provider.
     */
    override val source: LocationProvider
        get() = LocationProvider.FAVORITES
    /**
     * Signals that refresh() has loaded the storage category. A BehaviorProcessor replays its
     * latest item, so after the first refresh every changes.firstOrError() succeeds at once;
     * before it, such calls wait.
     */
    private val changes = BehaviorProcessor.create<Unit>()
    private val errorReporter = LoggerFactory.create(this).build()

    /**
     * Invoked by saveAsType with a favorite that was deleted because it is becoming the home or
     * work point.
     */
    var onPointSaved: ((FavoritePoint) -> Unit)? = null
    /**
     * Storage key returned by the load in refresh(). It is passed to queryPoints and addPoint and
     * is used as the map shortcut id.
     */
    private var currentId: String? = null
    /**
     * Category loaded in refresh(). insertPoint only treats stored items with this category's id
     * as existing points.
     */
    private var currentFavorite: IndexCategory? = null

    /**
     * Picks the favorites database under the "favorites" directory, loads whichever of the two
     * storage sources emits first, and then runs the legacy import.
     */
    override fun refresh() {
        val dbPath = "${fileStore.getDirectory("favorites")}/favorites.db"
        val file = File(dbPath)
        val first = completeOnError(
            storage.load(dbPath)
            .flatMap { path -> storage.loadCategory(path).toSingle()
                .map { c -> path to c }
            }
            .toFlowable()
            .doOnNext {
                // Removes the database file once the first source has emitted its path and
                // category.
                file.delete()
            }
        )
        // Second source; it is merged with the first so that either can supply the key and
        // category.
        val second = storage.loadOther(dbPath)
            .flatMap { path -> storage.loadOtherCategory(path)
                .map { c -> path to c }
            }.toFlowable()

        // firstOrError keeps only the first pair to arrive, so the success block below runs at
        // most once per refresh call.
        Flowable.merge(first, second)
            .firstOrError()
            .doOnSuccess { (key, category) ->
                currentId = key
                // Both fields are assigned before changes.onNext, so queries that are waiting on
                // changes read the new key and category and never stale or null ones.
                currentFavorite = category
                // Registered before the signal, so searches that start after the signal already
                // convert items of this category.
                registerConverter(category.id)
                changes.onNext(Unit)
                var database: SQLiteDatabase? = null
                var cursor: Cursor? = null
                try {

                    // Loader is built with this service, so the legacy rows go through the same
                    // save paths as user actions.
                    val loader = Loader(this, fileStore)

                    // Favorites of the legacy MIB database are imported once, then the database is deleted
                    val oldPath = "${loader.fileStore.getDirectory(null)}/mib/rw_mib_sync.db"
                    // With no legacy file there is nothing to import, so the block ends after the
                    // category is set.
                    if (!(File(oldPath).isFile)) {
                        return@doOnSuccess
                    }

                    // Opened read-only; the file is only read here and then deleted after a
                    // successful pass.
                    database = SQLiteDatabase.openDatabase(oldPath, null, SQLiteDatabase.OPEN_READONLY)
                    val query = "select distinct\n" +
                            "\tiden.value,\n" +
                            "\tname.value,\n" +
                            "\tlon.value, \n" +
                            "\tlat.value, \n" +
                            "\taddress.value,\n" +
                            "\tdes.value, \n" +
                            "\twebs.value,\n" +
                            "\ttels.value, \n" +
                            "\tmail.value\n" +
                            "from moca_mib t\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 191) as name on name.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 196) as webs on webs.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 198) as tels on tels.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 195) as lon on lon.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 194) as lat on lat.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 192) as des on des.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 190) as iden on iden.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 193) as address on address.parent_id = t.parent_id\n" +
                            "join (select parent_id, value from moca_mib where perpetual_id = 197) as mail on mail.parent_id = t.parent_id"
                    // The query joins the per-field values that share a parent_id into one row
                    // with nine columns: identifier, name, longitude, latitude, address,
                    // description, website, telephone and email.
                    cursor = database.rawQuery(query, null)

                    if (cursor == null) {
                        return@doOnSuccess
                    }
                    // Walks the rows from first to last, and every path through the loop body
                    // advances the cursor.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val type = cursor.getString(0)
                        val pointName = cursor.getString(1)
                        val longitude = cursor.getFloat(2)
                        val latitude = cursor.getFloat(3)
                        // Skip entries with invalid coordinates
                        if ((longitude > 1e+6f) || (latitude > 1e+6f)) {
                            // The cursor must advance before continue, or the loop would read the
                            // same row forever. For example, a row with longitude 2e6 is passed
                            // over and the next row is read.
                            cursor.moveToNext()
                            continue
                        }
                        val address = cursor.getString(4)
                        val description = cursor.getString(5)
                        val websites = cursor.getString(6)
                        val telefons = cursor.getString(7)
                        val emails = cursor.getString(8)
                        try {
                            // The identifier column chooses the save path. "HomePoint" and
                            // "WorkPoint" rows keep only their coordinates and address, and any
                            // other row becomes a normal favorite with all its fields.
                            val point: Single<FavoritePoint> = when {
                                "HomePoint" == type -> loader.favorites.saveAsHome(Loader.createLegacyPoint(type, null, longitude, latitude, address, null, null, null, null))
                                "WorkPoint" == type -> loader.favorites.saveAsWork(Loader.createLegacyPoint(type, null, longitude, latitude, address, null, null, null, null))
                                else -> {
                                    // Each non-empty contact string becomes a one-element list,
                                    // and an empty or null one becomes an empty list.
                                    val telephoneList = if (TextUtils.isEmpty(telefons)) ArrayList() else Arrays.asList(telefons)
                                    loader.favorites.insertPoint(Loader.createLegacyPoint(type, pointName, longitude, latitude, address, description,
                                        telephoneList,
                                        if (TextUtils.isEmpty(websites)) ArrayList() else Arrays.asList(websites),
                                        if (TextUtils.isEmpty(emails)) ArrayList() else Arrays.asList(emails)))
                                }
                            }
                            // The loop never reads this save's outcome, and the catch around it
                            // only covers errors thrown while the save is set up, so one bad row
                            // does not stop the rest.
                            subscribeAndForget(asCompletable(point))
                        } catch (ignored: Throwable) {
                        }
                        cursor.moveToNext()
                    }
                    // These steps only run when the whole loop finishes. If an exception reaches
                    // the outer catch, the legacy file stays in place and the next refresh tries
                    // the import again.
                    cursor.close()
                    database.close()
                    File(oldPath).delete()
                } catch (failure: Throwable) {
                    errorReporter.logException(failure)
                }
            }
            .subscribe()

        // A true value shows the favorites background on the map for currentId, and a false value
        // clears it. The work runs on the io scheduler.
        networkMonitor.valueChanges().observeOn(Schedulers.io()).subscribe {
            if (it) {
                applyBackground()
            } else {
                clearBackground()
            }
        }
    }

    /**
     * Lets storage turn items of the loaded category into favorite points. They have no reference
     * location, so their distance is null.
     */
    private fun registerConverter(categoryId: String) {
        storage.registerConverter(categoryId, object : FavoritesStorage.ResultConverter {
            override fun convert(item: IndexedItem): Flowable<SearchResult> {
                return Flowable.just(fromCoreObject(item, null as GeoPoint?))
            }
        })
    }

    private fun applyBackground() {
        shortcuts.set(currentId, "favourite_background")
    }

    private fun clearBackground() {
        shortcuts.clear(currentId)
    }

    /**
     * Streams every normal, non-deleted favorite. text is null and home and work points are
     * excluded.
     */
    override fun observeNone(currentLocation: GeoPoint?): Flowable<FavoritePoint> {
        return observeByOriginal(null, currentLocation, FIELDS, false, false, null)
    }

    /**
     * Emits the home point and the work point. With createIfMissing true, a missing one is
     * replaced by a placeholder without coordinates.
     */
    override fun observeAll(createIfMissing: Boolean, currentLocation: GeoPoint?): Flowable<FavoritePoint> = Flowable.merge(
        observePoint(true, createIfMissing, currentLocation),
        observePoint(false, createIfMissing, currentLocation),
        )

    /**
     * createIfMissing is false, so when no home point exists the stream is empty and singleOrError
     * fails with NoSuchElementException.
     */
    override fun getHomePoint(): Single<FavoritePoint> {
        return observePoint(true, false, null).singleOrError()
    }

    override fun getWorkPoint(): Single<FavoritePoint> {
        return observePoint(false, false, null).singleOrError()
    }

    /**
     * Only the first stored point of the requested type is used. A missing point becomes an empty
     * optional rather than an error, and the lambda then returns that point, a placeholder, or
     * null.
     */
    private fun observePoint(isHome: Boolean, createIfMissing: Boolean, currentLocation: GeoPoint?): Flowable<FavoritePoint> {
        val type = if (isHome) FavoritePoint.PointType.HOME else FavoritePoint.PointType.WORK
        return filterMap(toOptionalFlowable(observeByType(type, currentLocation).firstOrError().toFlowable())) { point ->
                    if (point.isPresent) {
                        point.get()
                    } else if (createIfMissing) {
                        // Placeholder point for a home or work point that was not set yet
                        val id = if (isHome) "HomePoint" else "WorkPoint"
                        // The placeholder has no coordinates, so parsePoint gives it a null
                        // coordinate and a null distance. insertPoint would reject it until a
                        // location is set.
                        val data = JSONObject()
                        data.put("type", type.name)
                        data.put("name", type.name)
                        parsePoint(id, data, null, null, currentLocation)
                    } else null
                }
    }

    /**
     * Searches for the type's name, such as "HOME", only in the "type" column, then drops points
     * flagged as deleted.
     */
    private fun observeByType(type: FavoritePoint.PointType, currentLocation: GeoPoint?): Flowable<FavoritePoint> {
        return applySchedulers(changes.firstOrError()
                .flatMapPublisher { storage.queryPoints(currentId, type.name, null, null, listOf("type"), true, null)
                        .map { fromCoreObject(it, currentLocation) }
                        .filter { !it.isDeleted }
                })
    }

    /**
     * Waits for refresh, then for each point deletes its stored record and inserts
     * point.asNew(true). The points are handled concurrently, so their order is not kept.
     */
    override fun saveAll(points: List<FavoritePoint>): Completable {
        return changes.firstOrError().ignoreElement().andThen(Flowable.fromIterable(points).flatMapSingle { point ->
            storage.deletePoint(point.getStorageKey()).andThen(insertPoint(point.asNew(true)))
        }.ignoreElements())
    }

    /**
     * Selects points whose is_deleted flag is true, home and work included, and removes their
     * records from storage.
     */
    override fun deleteAllPoints(): Completable {
        return observeByOriginal(null, null, FIELDS, true, true, null).flatMapCompletable { point ->
            storage.deletePoint(point.getStorageKey())
        }
    }

    /**
     * Selects the same flagged points as deleteAllPoints, but re-inserts each one as asNew(false)
     * after its record is deleted.
     */
    override fun resetAllPoints(): Completable {
        return observeByOriginal(null, null, FIELDS, true, true, null).flatMapSingle { point ->
            storage.deletePoint(point.getStorageKey()).andThen(insertPoint(point.asNew(false)))
        }.ignoreElements()
    }

    /**
     * Adds or updates one point. A point without a coordinate fails at once, before the refresh
     * signal is awaited.
     */
    override fun insertPoint(point: FavoritePoint): Single<FavoritePoint> {
        return if (point.coordinate() == null) {
            Single.error(RuntimeException("Unable to insert point without coordinates"))
        } else {
            val key = point.getStorageKey()
            toOptionalSingle(changes.firstOrError().flatMapMaybe<FavoritePoint> {
                // An empty storage key, which callers set for a point not yet stored, always takes
                // the add path below.
                if (key.isEmpty()) {
                    Maybe.empty()
                } else {
                    // A stored item only counts as existing if it belongs to the loaded category
                    // and is not flagged deleted; otherwise the point is added as a new record.
                    storage.fetchFromStorage(key)
                            .filter { item -> currentFavorite!!.id == item.categoryId }
                            .map { item -> fromCoreObject(item, null as GeoPoint?) }
                            .filter { saved -> saved.isDeleted == false }
                }
            }).flatMap { existingOptional ->
                val existing = existingOptional.orNull()
                // The map icon follows the point type, and the when covers all three types.
                val icon = when (point.type) {
                    FavoritePoint.PointType.HOME -> "favourite_home"
                    FavoritePoint.PointType.WORK -> "favourite_work"
                    FavoritePoint.PointType.NORMAL -> "favourite_star"
                }
                if (existing != null) {
                    // An update reuses the existing key and returns the input point as it was
                    // passed.
                    storage.updatePoint(existing.getStorageKey(), currentFavorite, point.coordinate(), toJson(point), icon)
                            .toSingle { point }
                } else {
                    // An add creates a record in the loaded category and keeps the caller's
                    // distance on the returned point, because the stored item has no reference
                    // location.
                    storage.addPoint(currentId, currentFavorite, point.coordinate(), toJson(point), icon)
                            .map { fromCoreObjectAtDistance(it, point.distance()) }
                }
            }
        }
    }

    override fun saveAsHome(point: SearchResult): Single<FavoritePoint> {
        return saveAsType(point, true)
    }

    override fun saveAsWork(point: SearchResult): Single<FavoritePoint> {
        return saveAsType(point, false)
    }

    /**
     * Builds the new home or work point from originalPoint and saves it over the current one.
     */
    private fun saveAsType(originalPoint: SearchResult, isHome: Boolean): Single<FavoritePoint> {
        // An existing favorite of another type is removed before it becomes the home or work point
        return toOptionalSingle(findExisting(originalPoint)
                .filter { existing -> (!isHome || !existing.isHome()) && (isHome || !existing.isWork()) }
                .flatMapCompletable { existing ->
                    Flowable.fromIterable(listOf(existing.getStorageKey()))
                            .flatMapCompletable { key -> storage.deletePoint(key) }
                            .doOnComplete { onPointSaved?.invoke(existing) }
                }
                .andThen(observePoint(isHome, false, null))
                .firstElement())
                .flatMap { optional ->
                    val existingOldPoint = optional.orNull()
                    // The current home or work point, if one exists, provides the storage key and
                    // persistent key, so insertPoint overwrites it. For example, saving favorite X
                    // as home while home H exists deletes X and rewrites H's record with X's data
                    // under H's persistent key. With no current point, the key is empty and a new
                    // record with a fresh id is added.
                    val type = if (isHome) FavoritePoint.PointType.HOME else FavoritePoint.PointType.WORK
                    val existingId = existingOldPoint?.getStorageKey() ?: ""
                    val name = originalPoint.name() ?: ""
                    val timestamp = clock.now()
                    val persistentKey = existingOldPoint?.persistentKey ?: generateId()
                    return@flatMap insertPoint(createPoint(originalPoint, type, existingId, name, null, timestamp, persistentKey))
                }
    }

    /**
     * A favorite point is its own match. Any other result is matched to the nearest favorite that
     * shares its original name.
     */
    private fun findExisting(point: SearchResult): Maybe<FavoritePoint> {
        return if (point is FavoritePoint) {
            Maybe.just(point)
        } else {
            findNearest(point).firstElement()
        }
    }

    override fun saveWithType(originalPoint: SearchResult, newName: String?, type: FavoritePoint.PointType): Single<FavoritePoint> {
        return when (type) {
            FavoritePoint.PointType.HOME -> saveAsType(originalPoint, true)
            FavoritePoint.PointType.WORK -> saveAsType(originalPoint, false)
            FavoritePoint.PointType.NORMAL -> {
                // Normal favorites reuse the key of a matching favorite, so saving a place that is
                // already stored updates it instead of adding a duplicate.
                toOptionalSingle(findExisting(originalPoint)).flatMap { optional ->
                    val existingOldPoint = optional.orNull()
                    val existingId = existingOldPoint?.getStorageKey() ?: ""
                    // The caller's newName takes priority over the result's name, and an empty
                    // string is used when both are null.
                    val name = newName ?: originalPoint.name() ?: ""
                    val timestamp = clock.now()
                    val persistentKey = existingOldPoint?.persistentKey ?: generateId()
                    return@flatMap insertPoint(createPoint(originalPoint, type, existingId, name, null, timestamp, persistentKey))
                }
            }
        }
    }

    /**
     * Searches up to five non-deleted favorites, home and work included, whose original_name
     * matches, ranked from the point's coordinate. The results are collected and reduced to the
     * single nearest one, or to an empty stream.
     */
    override fun findNearest(point: SearchResult): Flowable<FavoritePoint> {
        return observeByOriginal(
            text = point.originalName(),
            coordinate = point.coordinate(),
            columns = listOf("original_name"),
            includeHomeAndWork = true,
            deleted = false,
            limit = 5
        ).toList().flatMapPublisher<FavoritePoint> { points ->
            nearest(point, points)?.let { Flowable.just(it) } ?: Flowable.empty()
        }
    }

    /**
     * Looks up a stored item by original id after refresh. ofType keeps only FavoritePoint
     * results, and singleOrError fails when none or more than one remains. A result without an
     * original id fails straight away.
     */
    override fun findFavorite(point: SearchResult): Single<FavoritePoint> {
        if (point is FavoritePoint) {
            return Single.just(point)
        }
        val originalId = point.originalId()
        return originalId?.let { id ->
            changes.firstOrError().flatMap {
                storage.findByOriginalId(id).toFlowable().ofType(FavoritePoint::class.java).singleOrError()
            }
        } ?: Single.error(RuntimeException("No original id"))
    }

    /**
     * Emits nothing and completes at once.
     */
    override fun resolvePoint(point: SearchResult): Flowable<SearchResult> {
        return Flowable.empty()
    }

    /**
     * Returns null for an empty list. Otherwise the first point is the starting candidate.
     */
    private fun nearest(point: SearchResult, points: List<FavoritePoint>): FavoritePoint? {
        var nearest = points.getOrNull(0)
        var minDistance = nearest?.let {
            GeoUtils.distance(point.coordinate(), it.coordinate())
        } ?: return nearest

        // Index 0 already seeded minDistance, so the loop compares only the later points.
        for ((k, p) in points.withIndex()) {
            if (k > 0) {
                val distance: Float = GeoUtils.distance(point.coordinate(), p.coordinate())
                // The test is strict, so on a tie the earlier point stays. For distances 30, 10
                // and 10 the point at index 1 is returned.
                if (minDistance.compareTo(distance) > 0) {
                    minDistance = distance
                    nearest = p
                }
            }
        }
        return nearest
    }

    /**
     * Shared query helper. text is searched in columns around coordinate, and each result's
     * distance is measured from that coordinate.
     */
    private fun observeByOriginal(text: String?,
                                  coordinate: GeoPoint?,
                                  columns: List<String>,
                                  includeHomeAndWork: Boolean,
                                  deleted: Boolean,
                                  limit: Int?): Flowable<FavoritePoint> {
        // Results must match the requested deleted flag exactly. Home and work points pass only
        // when includeHomeAndWork is true.
        return applySchedulers(changes.firstOrError().flatMapPublisher {
            storage.queryPoints(currentId, text, coordinate, null, columns, true, limit)
                    .map { fromCoreObject(it, coordinate) }
                    .filter { it.isDeleted == deleted }
                    .filter { includeHomeAndWork || !it.isHomeOrWork() }
        })
    }

    companion object {

        /**
         * Column list used by the queries whose text is null.
         */
        private val FIELDS = listOf("name", "original_name", "description", "address", "detailed_address", "notes")

        /**
         * Creates a 40-character id by drawing each character from the 26 uppercase letters and
         * ten digits, giving 36^40 possible values.
         */
        fun generateId(): String {
            val string = "QWERTYUIOPASDFGHJKLZXCVBNM1234567890"
            return (1..40)
                    .map { string.random() }
                    .joinToString("")
        }

        /**
         * The distance is measured from location when both it and the item's coordinate are
         * present.
         */
        fun fromCoreObject(d: IndexedItem, location: GeoPoint?): FavoritePoint {
            return parsePoint(d.id, d.data, d.coordinate.latitude, d.coordinate.longitude, location)
        }

        /**
         * Keeps a distance that is already known instead of computing one.
         */
        fun fromCoreObjectAtDistance(d: IndexedItem, distance: Float?): FavoritePoint {
            return parsePoint(d.id, d.data, d.coordinate.latitude, d.coordinate.longitude, null, distance)
        }

        /**
         * Copies every descriptive field from the search result. The point starts as not deleted,
         * and the caller supplies its id, type, name, notes, timestamp and persistent key.
         */
        fun createPoint(source: SearchResult, type: FavoritePoint.PointType, id: String, name: String, notes: String?, timestamp: Long?, persistentKey: String): FavoritePoint {
            return FavoritePoint(
                    id, source.originalId(), source.originalIdSource(),
                    type, source.coordinate(), source.distance(),
                    source.originalName(), name,
                    source.parentName(), source.streetName(), source.houseNumber(),
                    source.address(), source.detailedAddress(), source.description(),
                    source.telephones(), source.websites(), source.emails(),
                    source.category(), source.poiCategory(), false, notes, timestamp,
                    persistentKey, source.gasBrand()
            )
        }

        /**
         * Reads a point from its stored JSON.
         */
        private fun parsePoint(id: String?, json: JSONObject, latitude: Float?, longitude: Float?, currentLocation: GeoPoint?, currentDistance: Float? = null): FavoritePoint {
            val coordinate = if (latitude != null && longitude != null)
                GeoPoint(latitude, longitude) else null
            // A distance passed in always wins. Otherwise one is computed only when both the
            // coordinate and the current location exist. For example, with no current location and
            // no passed distance, the result is null.
            val distance = if (currentDistance != null || coordinate == null || currentLocation == null)
                currentDistance else GeoUtils.distance(coordinate, currentLocation)
            val originId = json.optString("original_id", null)
            val source = LocationProvider.fromString(json.optString("original_id_source"))
            // valueOf throws IllegalArgumentException when "type" is missing or unknown, because
            // optString then returns an empty or unmatched name. Every stored record therefore
            // needs a valid type.
            val type = FavoritePoint.PointType.valueOf(json.optString("type"))
            val originName = json.optString("original_name", null)
            val name = json.optString("name", null)
            val street = json.optString("street_name", null)
            val house = json.optString("house_number", null)
            val city = json.optString("parent_name", null)
            val address = json.optString("address", null)
            val detailedAddress = json.optString("detailed_address", null)
            val description = json.optString("description", null)
            val telephones = JsonUtils.toStringList(json.optJSONArray("telephones"))
            val websites = JsonUtils.toStringList(json.optJSONArray("websites"))
            val emails = JsonUtils.toStringList(json.optJSONArray("emails"))
            val category = Accuracy.fromString(json.optString("category"))
            val poiCategory = json.optString("poi_category", null)
            val isDeleted = json.optBoolean("is_deleted", false)
            val notes = json.optString("notes", null)
            // isNull is true both for a missing key and for a JSON null, and either case gives a
            // null timestamp.
            val timestamp = if (json.isNull("last_update")) null else json.optLong("last_update")
            val persistentKey = json.optString("persistent_key", null)
            val gasBrand = json.optString("gas_brand", null)
            return FavoritePoint(
                id, originId, source,
                type, coordinate, distance,
                originName, name, city, street, house,
                address, detailedAddress, description,
                telephones, websites, emails,
                category, poiCategory, isDeleted, notes,
                timestamp, persistentKey, gasBrand
            )
        }

        /**
         * Writes the keys that parsePoint reads. Android's JSONObject.put with a null value
         * removes the key, so null fields come back as null after reading.
         */
        private fun toJson(point: FavoritePoint): JSONObject {
            val json = JSONObject()
            try {
                json.put("original_name", point.originalName())
                json.put("original_id", point.originalId())
                json.put("name", point.name())
                json.put("street_name", point.streetName())
                json.put("house_number", point.houseNumber())
                json.put("parent_name", point.parentName())
                json.put("original_id_source", point.originalIdSource().key)
                json.put("description", point.description())
                json.put("address", point.address())
                json.put("detailed_address", point.detailedAddress())
                json.put("telephones", JsonUtils.toJsonArray(point.telephones()))
                json.put("websites", JsonUtils.toJsonArray(point.websites()))
                json.put("emails", JsonUtils.toJsonArray(point.emails()))
                json.put("type", point.type.name)
                json.put("is_deleted", point.isDeleted)
                json.put("category", point.category().key)
                json.put("poi_category", point.poiCategory())
                json.put("notes", point.notes())
                json.put("last_update", point.lastUpdate())
                json.put("persistent_key", point.persistentKey)
                json.put("gas_brand", point.gasBrand())
            } catch (ignored: JSONException) {
            }
            return json
        }
    }
}
