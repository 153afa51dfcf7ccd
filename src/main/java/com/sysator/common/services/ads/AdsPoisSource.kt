/*
 * Places advertised points of interest on the map as the camera moves, and answers lookups for
 * them. start builds one map category for each zoom level from 0 to 16. Only after that map is
 * stored does the latch release the resolver and the camera pipeline. Each camera change that
 * passes the distance and zoom checks triggers a nearby-ads query. The icons for each resulting ad
 * list are downloaded first, and then the list is compared with the previous one, so that stale
 * ads leave the map and new ones are added as map objects. The shared items list and loadedIds set
 * are only touched while holding their own locks.
 */
package com.sysator.common.services.ads

import com.sysator.common.base.ReadyLatch
import com.sysator.common.services.refresh.ItemSource
import com.sysator.common.services.refresh.Resolver
import com.sysator.common.services.map.view.MapView
import com.sysator.common.services.network.DownloadQueue
import com.sysator.common.services.network.HttpClient
import com.sysator.common.services.http.ServerRequest
import com.sysator.common.services.location.Accuracy
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.ImageKey
import com.sysator.common.services.location.ImageRef
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.OpeningHours
import com.sysator.common.services.location.OpeningHoursParser
import com.sysator.common.services.location.PoiDetails
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.storage.FileStore
import com.sysator.common.services.tagging.Tracker
import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.objects.poi.CategoryParameters
import com.sysator.cor3sdk.objects.poi.PoiCategories
import com.sysator.cor3sdk.objects.poi.PoiCategory
import com.sysator.util.flow.combineLatestWith
import com.sysator.util.flow.guarded
import com.sysator.f.flow.queue.TicketQueue
import com.sysator.util.geo.GeoFilters
import com.sysator.util.io.ErrorLog

import io.a.e.e.b.bk
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableCollectSingle
import io.reactivex.internal.util.HashMapSupplier
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toFlowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

class AdsPoisSource(
		private val repository: PoiRepository,
		private val enabled: Boolean,
		private val dataSource: MapView,
		private val eventBus: ItemSource,
		private val zoom: Int,
		private val pageSize: Int,
		private val threshold: Float,
		private val delay: Float,
		private val pathResolver: FileStore,
		private val fileName: String,
		private val downloader: HttpClient,
		private val zoomMin: Int?,
		private val zoomMax: Int?,
		private val listener: Tracker?) : PoiSource {

	/**
	 * Every result this source builds carries this provider, and toAdPoi uses the same value.
	 */
	override val type = LocationProvider.ADS_POIS

	/**
	 * Maps each zoom level to its map category. It is assigned only in start, just before the
	 * latch is released, so PoiFetcher and ItemsRemover must not run before then.
	 */
	private lateinit var clients: Map<Int, PoiCategory>
	/**
	 * Each diff between two ad lists is submitted here as a single removal-then-insertion unit.
	 */
	private val ticketLine = TicketQueue("AdsPoisTicketLine")
	/**
	 * Held closed until clients is filled; both the resolver and the camera pipeline wait on it.
	 */
	private val loader = ReadyLatch()
	/**
	 * Ads currently shown on the map. Guarded by its own monitor because appends, removals and
	 * resolver lookups run on different schedulers.
	 */
	private val items = mutableListOf<SearchResult>()
	/**
	 * Icon URLs whose files were downloaded and verified on disk, so that later lists skip
	 * downloading them again.
	 */
	private val loadedIds = mutableSetOf<String>()
	private lateinit var basePath: String

	override fun fetchFlowable(result: SearchResult): Flowable<SearchResult> = loadCached(result).toFlowable()

	override fun fetchSingle(result: SearchResult): Single<out SearchResult> = loadCached(result)

	override fun start() {
		if (!enabled) return
		eventBus.addListener(object : Resolver {
			// Waits for the latch, then returns the first shown item whose map object id equals
			// the key; with no match the result completes empty.
			override fun resolve(key: String): Flowable<SearchResult> = loader.awaitReady().andThen(Single.just(Unit)).flatMapPublisher {
				synchronized(items) {
					items.firstOrNull { key == it.mapObjectId() }
				}?.let { Flowable.just(it) } ?: Flowable.empty()
			}
		})
		// basePath must be set here because buildPath reads it for every icon download and map
		// object.
		basePath = pathResolver.directoryFor(fileName)
		ErrorLog.createDirectory(File(basePath))
		// One map category per zoom level, collected into a map keyed by zoom level
		val zoomCategories = dataSource.poiCategories().flatMapPublisher(clientMapper)
		val keySelector = Function<Pair<Int, PoiCategory>, Int> { it.first }
		val valueSelector = Function<Pair<Int, PoiCategory>, PoiCategory> { it.second }
		// These checks always pass, since both selectors are built on the lines above.
		ObjectHelper.requireNonNull(keySelector, "keySelector is null")
		ObjectHelper.requireNonNull(valueSelector, "valueSelector is null")
		val initialSupplier = HashMapSupplier.asCallable<Int, PoiCategory>()
		val collector = Functions.toMapKeyValueSelector<Int, PoiCategory, Pair<Int, PoiCategory>>(keySelector, valueSelector)
		ObjectHelper.requireNonNull(initialSupplier, "initialItemSupplier is null")
		ObjectHelper.requireNonNull(collector, "collector is null")
		// clients is stored before markReady, so anything released by the latch sees the full zoom
		// map.
		RxJavaPlugins.onAssembly(FlowableCollectSingle(zoomCategories, initialSupplier, collector))
				.map { it.toMap() }
				.subscribeBy(onSuccess = { map ->
					clients = map
					loader.markReady()
				})
		// Statistics are only wired up when a listener and both zoom bounds are given. If the
		// observer rejects the bounds, nothing is reported.
		if (listener != null && zoomMin != null && zoomMax != null)
			dataSource.poiCategories()
					.b(Schedulers.io())
					.flatMapPublisher { categories ->
						val observer = categories.createObserver("StatsObserver")
						if (observer.setReportParameters(zoomMin, zoomMax)) observer.poisStats else Flowable.empty()
					}
					.d { listener.trackResults(it) }
		// Camera centres only count once they differ and move past the distance threshold for
		// zoom. Each one is paired with the latest zoom level.
		val cameraMoves = loader.awaitReady()
				.andThen(dataSource.camera().center()
						.distinctUntilChanged(Functions.identity())
						.a(GeoFilters.DistanceThreshold(zoom))
						.distinctUntilChanged(Functions.identity())
						.combineLatestWith(dataSource.camera().zoomLevel()))
				.filter { (_, zoomLevel) -> zoomLevel.toInt() < threshold }
				.distinctUntilChanged(Function<Pair<GeoPoint, Number>, GeoPoint> { it.first })
		// The delay is given in seconds and converted here, so 0.5 becomes 500 ms.
		val delayMillis = (delay * 1000.0f).toLong()
		val unit = TimeUnit.MILLISECONDS
		val scheduler = Schedulers.computation()
		ObjectHelper.requireNonNull(unit, "unit is null")
		ObjectHelper.requireNonNull(scheduler, "scheduler is null")
		// The scan seeds with (null, empty), which the filter drops, so the first list L1 arrives
		// as (empty, L1) and is added in full. After that, each list is diffed against the one
		// before it: records only in the old list are removed and records only in the new list are
		// fetched, with at most 30 at once and errors delayed.
		RxJavaPlugins.onAssembly(bk(cameraMoves, delayMillis, unit, scheduler))
				.h { (camera: GeoPoint) -> repository.findNear(camera, pageSize).toFlowable().guarded().b(Schedulers.io()) }
				.i(ShowcaseLoader())
				// Pairs every list of ads with the list received before it
				.scan(Pair<List<AdRecord>?, List<AdRecord>>(null, emptyList()),
						BiFunction { previous: Pair<List<AdRecord>?, List<AdRecord>>, current: List<AdRecord> -> previous.second to current })
				.filter { it.first != null }
				.map { it.first!! to it.second }
				.a(Function<Pair<List<AdRecord>, List<AdRecord>>, CompletableSource> { (oldItems, newItems) ->
					ticketLine.submit(Completable.a(listOf(
							Completable.fromAction(ItemsRemover(oldItems - newItems)),
							Flowable.fromIterable(newItems - oldItems)
									.flatMapSingle(PoiFetcher(), true, 30)
									.map(PoiMapper())
									.toList()
									.a(ItemsAppender())
									.d()
					)))
				}, Int.MAX_VALUE)
				.c()
	}

	/**
	 * Reloads the record by source id, falling back to the result id, and keeps the caller's map
	 * object id on the rebuilt result.
	 */
	private fun loadCached(result: SearchResult): Single<SearchResult> = repository.findById(result.sourceId() ?: result.id()).map {
		toAdPoi(it, result.mapObjectId())
	}

	private inner class PoiMapper : Function<Pair<AdRecord, String>, SearchResult> {
		override fun apply(pair: Pair<AdRecord, String>): SearchResult = toAdPoi(pair.first, pair.second)
	}

	/**
	 * Adds one record to the map category for its zoom level and pairs the record with the new map
	 * object id.
	 */
	private inner class PoiFetcher : Function<AdRecord, Single<Pair<AdRecord, String>>> {
		override fun apply(record: AdRecord): Single<Pair<AdRecord, String>> {
			// This is the same path the icon download wrote to, so the map object shows the
			// downloaded file.
			val path = buildPath(this@AdsPoisSource, record.iconUrl)
			// The record's zoom level must be one of the keys 0 to 16; any other value makes this
			// lookup throw.
			return clients[record.zoomLevel]!!
					.addObject(Coordinate(record.latitude, record.longitude), path, record.label, record.id)
					.map { objectId -> record to objectId }
					.b(Schedulers.io())
		}
	}

	private inner class ItemsAppender : Consumer<List<SearchResult>> {
		override fun accept(results: List<SearchResult>) {
			synchronized(items) { items.addAll(results) }
		}
	}

	/**
	 * Removes the given records from both the map and the items list. The lock is held throughout,
	 * so the resolver cannot return a half-removed item.
	 */
	private inner class ItemsRemover(private val records: List<AdRecord>) : Action {
		override fun run() = synchronized(items) {
			for (record in records) {
				// Items are matched by ad id, and only the first match for each record is removed.
				items.firstOrNull { it.id() == record.id }?.let { item ->
					item.mapObjectId()?.let {
						// An item without a map object id is only dropped from the list, because
						// there is nothing on the map to remove.
						clients[record.zoomLevel]!!.removeObject(it)
					}
					items.remove(item)
				}
			}
		}
	}

	/**
	 * Downloads the icons for a list of ads and then re-emits the unchanged list. Ads therefore
	 * reach the diff step only after their icon downloads have finished.
	 */
	private inner class ShowcaseLoader : Function<List<AdRecord>, SingleSource<List<AdRecord>>> {
		override fun apply(records: List<AdRecord>): SingleSource<List<AdRecord>> =
				Flowable.fromIterable(records)
						.map(IdExtractor())
						.e()
						.filter(NotLoadedFilter())
						.a(DownloadMapper(), 50)
						.andThen(Single.just(records))

		/**
		 * Skips icons already recorded as downloaded; the lock is shared with
		 * DownloadResultHandler.
		 */
		private inner class NotLoadedFilter : Predicate<String> {
			override fun test(url: String) = synchronized(loadedIds) { url !in loadedIds }
		}

		private inner class DownloadMapper : Function<String, CompletableSource> {
			override fun apply(url: String): CompletableSource = downloader
					.downloadQueue()
					.enqueue(ServerRequest.create(url).apply {
						// The destination is derived from the URL alone, so repeated downloads of
						// one URL overwrite the same file.
						destination = File(buildPath(this@AdsPoisSource, url))
					})
					.a(DownloadResultHandler(url))
					.d()
					.a(Functions.c())
					.a(Schedulers.io())

			/**
			 * Marks a URL as loaded only when the queue reports success and the file actually
			 * exists. Any failure leaves the URL eligible for another attempt on a later list.
			 */
			private inner class DownloadResultHandler(private val url: String) : Consumer<DownloadQueue.Result> {
				override fun accept(result: DownloadQueue.Result) {
					if (result != DownloadQueue.Result.SUCCESS) return
					if (!File(buildPath(this@AdsPoisSource, url)).isFile) return
					synchronized(loadedIds) { loadedIds += url }
				}
			}
		}

		private inner class IdExtractor : Function<AdRecord, String> {
			override fun apply(record: AdRecord): String = record.iconUrl
		}
	}

	private companion object {
		/**
		 * For each zoom from 0 to 16, creates a category named after that zoom and gives it a
		 * styled object for the same zoom. It then emits the zoom paired with the category, which
		 * becomes one entry of clients.
		 */
		val clientMapper: Function<PoiCategories, Publisher<Pair<Int, PoiCategory>>> = Function { categories ->
			(0..16).toFlowable().c(Function<Int, Publisher<Pair<Int, PoiCategory>>> { zoom ->
				val client = categories.createCategory("zoom_level_$zoom")
				client.createObject(CategoryParameters(false, "favourite_background", "favourite_background", zoom))
				Flowable.fromIterable(listOf(zoom to client))
			})
		}

		// Local file for a downloaded url, named after the url's hash code
		fun buildPath(source: AdsPoisSource, url: String): String {
			// A minus sign from a negative hash becomes a leading zero; for example, a hash of
			// -123 gives the file name "0123".
			return ErrorLog.joinPath(arrayOf(source.basePath, url.hashCode().toString().replace('-', '0')))
		}

		/**
		 * Converts a stored ad record into a search result. The ad id is used as both the id and
		 * the external id, and the name is used as both the name and the display name.
		 */
		fun toAdPoi(record: AdRecord, mapObjectId: String?): SearchResult {
			val id = record.id
			val externalId = record.id
			val provider = LocationProvider.ADS_POIS
			val name = record.name
			val displayName = record.name
			val position = GeoPoint(record.latitude, record.longitude)
			val address = record.address
			val phone = record.phone
			val website = record.website
			val accuracy = Accuracy.ADS_POI
			val imageId = record.imageId
			// An image reference is created only when the record has an image id.
			val image = if (imageId != null) ImageRef(ImageKey(imageId)) else null
			val description = record.description
			val rawCategories = record.categories
			// Missing categories, keywords and photo URLs become empty lists, so the result never
			// holds null for them.
			val categories = rawCategories ?: emptyList()
			val rawKeywords = record.keywords
			val keywords = rawKeywords ?: emptyList()
			val rawPhotoUrls = record.photoUrls
			val photoUrls = rawPhotoUrls ?: emptyList()
			val openingHours = record.openingHours
			// The per-day hours are parsed only when the record has opening hours; otherwise the
			// schedule stays null.
			val schedule: OpeningHours? = if (openingHours != null) {
				OpeningHoursParser.parseSchedule(openingHours, record.mondayHours, record.tuesdayHours, record.wednesdayHours,
						record.thursdayHours, record.fridayHours, record.saturdayHours, record.sundayHours)
			} else {
				null
			}
			// The map object id is passed through, so a shown ad can be matched back by the
			// resolver and ItemsRemover.
			return PoiDetails(id, provider, position, null, null, name, address,
					phone, description, null, photoUrls, categories, keywords, null, website, null, null, image, mapObjectId, provider, null, null, null, displayName, externalId, accuracy, null,
					false, schedule, null, null, null, null, null, false, null, -655777256, 31)
		}
	}
}
