/*
 * Manages licence state for one signed-in account. It reads a licence JSON from a per-account file
 * or from a network response, verifies its signature, initialises the licensing service with map
 * file paths and checks that this device is licensed. It then keeps the set of loaded licensed
 * files in step with the licence. The remaining methods expose offers, download packages,
 * installed files and update sizes from the licensing service as reactive streams. The flows are
 * linked through shared mutable state: licensed, infoLoaded, cachedInfos and pendingFileNames.
 * signIn must run before any licence file access, because the accountId it sets forms the licence
 * file path.
 */
package com.sysator.common.services.licensing

import androidx.core.util.AtomicFile
import com.sysator.common.base.FileEntry
import com.sysator.common.base.FileRecord
import com.sysator.common.services.store.model.OfferGroup
import com.sysator.common.services.store.model.ProgressInfo
import com.sysator.common.base.util.Optional
import com.sysator.common.services.FileSource
import com.sysator.common.services.deviceid.DeviceInfo
import com.sysator.common.services.localepa.EpaRepository
import com.sysator.common.services.localepa.LocalEpa
import com.sysator.common.services.extension_files.DownloadController
import com.sysator.common.services.formatting.LocaleProvider
import com.sysator.common.services.epa.EpaContentReader
import com.sysator.common.services.session.SessionConnection
import com.sysator.common.services.session.SessionStore
import com.sysator.common.services.settings.AppSettings
import com.sysator.common.services.storage.FileStore
import com.sysator.common.services.store.model.DownloadInfo
import com.sysator.common.services.store.model.ProductRef
import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.common.services.transfer.request.DownloadRequest
import com.sysator.common.services.voice.VoiceManager
import com.sysator.common.services.webapi.WebApi
import com.sysator.cor3sdk.objects.licensing.LicensingService
import com.sysator.libmi9.liblicensing.objects.Device
import com.sysator.libmi9.liblicensing.objects.DownloadPackage
import com.sysator.libmi9.liblicensing.objects.File
import com.sysator.libmi9.liblicensing.objects.LicensedFile
import com.sysator.libmi9.liblicensing.objects.PackageOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import com.sysator.preferences.LicensePreferences
import com.sysator.security.SignatureVerifier
import com.sysator.util.io.FileUtils
import com.sysator.util.logging.LoggerFactory
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.EnumSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Publisher

/**
 * allowedDeviceIds are local packages: getLicensedFiles merges them in and drops service-installed
 * files with the same paths. A non-empty offerSources without a null entry makes applyLicense
 * reject every licence, and clearOnError decides whether clearCachedLicense deletes the stored licence
 * file.
 */
class LicenseManager internal constructor(internal val service: LicenseService2,
                                          private val extensionFiles: DownloadController,
                                          private val appSettings: AppSettings,
                                          private val webApi: WebApi,
                                          private val sessionStore: SessionStore,
                                          private val fileStore: FileStore,
                                          private val licensingService: LicensingService,
                                          private val accountInfo: VoiceManager,
                                          private val epaRepository: EpaRepository,
                                          private val fileSource: FileSource,
                                          private val bundleSource: SignatureVerifier,
                                          private val epaReader: EpaContentReader,
                                          private val localeProvider: LocaleProvider,
                                          private val deviceInfo: DeviceInfo,
                                          private val allowedDeviceIds: List<LocalEpa>,
                                          private val licenseStorage: LicensePreferences,
                                          private val offerSources: List<String>,
                                          private val licenseName: String,
                                          private val clearOnError: Boolean,
                                          internal val licenseServer: LicenseServer) : LicenseService {
    // True only after fetchInfos completes. It is reset whenever a licence is applied, the licence
    // is absent, or a fetch fails, and getLicenseStatus and handleResponse read it to decide
    // whether info must be fetched.
    internal var infoLoaded: Boolean = false
    // Holds the result of the last applyLicense call and gates loadInfos, getDownloadPackages,
    // getLicenseCount and the filter in startUpdates.
    private var licensed: Boolean = false
    // Set by signIn and used as the directory part of the licence file path in the read, write and
    // remove methods.
    private var accountId: String? = null
    private var updateLoaded: Boolean = false
    // Makes the online branch of setOnlineMode subscribe only once, however often online mode is
    // reported.
    private var licenseCheckStarted: Boolean = false
    internal val logger = LoggerFactory.create(this).build()
    // Names of files handed to licensingService.loadFiles. storeFiles adds to it, fetchDownloads
    // removes from it, and removeProducts reads it. Writes are wrapped in synchronized blocks
    // because they happen inside stream callbacks.
    private val pendingFileNames = mutableSetOf<String>()
    private val usePrimaryStorage = true

    // Receives a value after each successful applyLicense. signIn and getLicenseEvents observe it.
    private val refreshSubject = PublishSubject.create<Unit>()
    // Receives a value from clearLicense and addProducts, and is merged into the voice refresh
    // wired up in signIn.
    private val reloadSubject = PublishSubject.create<Unit>()
    // Receives a value after reload completes. getDownloads and getLicenseChanges are built on it.
    internal val licenseChangesSubject = PublishSubject.create<Unit>()
    // Receives a value when online mode is switched off and after updateSession terminates.
    // getReloadEvents is derived from it.
    private val licenseLostSubject = BehaviorSubject.create<Unit>()
    private val mutex = CompositeDisposable()
    // The last online mode reported to setOnlineMode (empty until the first report).
    private val offlineMode = BehaviorSubject.createDefault(Optional.empty<Boolean>())

    // Product id to info JSON from the web API. fetchInfos merges into it, and it is emptied when
    // a licence is applied or found missing.
    internal val cachedInfos = mutableMapOf<String, JSONObject>()

    // Returns false and changes nothing when the service is unavailable. Otherwise it records the
    // session id, tries the cached licence file and wires refresh and reload events to re-read
    // voice offers.
    fun signIn(sessionId: String): Boolean {
        if (!service.refreshLicense()) return false

        this.accountId = sessionId
        // The cached licence is applied before the event wiring below, so the licensed check
        // inside the chain sees its result.
        this.licensed = loadCachedLicense()
        mutex.clear()
        // Each refresh or reload event re-reads the voice files of leaf VOICE offers and passes
        // the list to accountInfo.setVoices. The extra source in the chain is chosen by whether
        // the cached licence applied.
        Flowable.merge(refreshSubject.toFlowable(BackpressureStrategy.LATEST), reloadSubject.toFlowable(BackpressureStrategy.LATEST))
                .startWith(if (licensed) Flowable.just(Unit) else Flowable.empty<Unit>())
                .subscribeOn(Schedulers.io())
                .concatMapSingle(Function<Unit, SingleSource<List<File>>> { voiceOffers().toList() })
                .subscribe(Consumer<List<File>> { accountInfo.setVoices(it) })
        return true
    }

    // The Callable defers loadInfos until subscription, so licensed is read at that moment and not
    // when updateSession is called. doAfterTerminate notifies licenseLostSubject after both
    // success and error.
    fun updateSession(): Completable {
        return RxJavaInterop.toV2Flowable(appSettings.observeBundles())
                .take(1).ignoreElements()
                .andThen(Completable.defer(Callable<CompletableSource> { loadInfos() }))
                .doAfterTerminate(Action { licenseLostSubject.onNext(Unit) })
    }

    override fun setOnlineMode(onlineMode: Boolean) {
        offlineMode.onNext(Optional.of(!onlineMode))
        // Going offline notifies licenseLostSubject on every call. The licence check below is
        // never started on this path.
        if (!onlineMode) {
            licenseLostSubject.onNext(Unit)
            return
        }

        if (licenseCheckStarted) return
        licenseCheckStarted = true
        logger.debug("onLicenseChecked")

        // Each locale emission switches to getLicenseChanges, and every emitted list calls
        // startUpdates. Its own updateLoaded flag keeps it from starting twice.
        RxJavaInterop.toV2Flowable(localeProvider.localeChanges())
                .switchMap(Function<Any, Publisher<List<String>>> { getInstalledLicenseIds() })
                .doOnNext(Consumer<List<String>> { startUpdates() })
                .subscribe()
    }

    override fun getLicensingEvents(): Flowable<Unit> {
        return refreshSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun getReloadEvents(): Completable {
        return licenseLostSubject.toFlowable(BackpressureStrategy.LATEST).firstOrError().ignoreElement()
    }

    // Returns false for a missing or invalid file and for text that is not JSON. Otherwise it
    // returns applyLicense's verdict on the parsed object.
    private fun loadCachedLicense(): Boolean {
        val licenseData = readLicenseFile()

        if (!licenseData.isNullOrEmpty()) {
            try {
                val json = JSONObject(licenseData)
                logger.debug("Loading license from file")
                return applyLicense(json)
            } catch (e: JSONException) {
                return false
            }

        }
        return false
    }

    // A licence is written only when the response data has a "licensing" key and the atomic write
    // succeeds. In that case licensed is replaced by applyLicense, and infos load only when the
    // licence was accepted. In every other case (no data, no keys, no licence, failed write) infos
    // load only if not already loaded.
    fun handleResponse(response: JSONObject?) {
        if (response == null) return

        val data = response.optJSONObject("data")
        if (data?.names() != null) {
            val jsonSaved = if (data.has("licensing")) {
                if (writeLicenseFile(data.toString())) {
                    if (extensionFiles.isEnabled()) {
                        // The extension-file version stored here is compared in applyLicense. A
                        // later version mismatch clears the cache and rejects the licence.
                        licenseStorage.setVersion(extensionFiles.getVersion().toString())
                    }
                    true
                } else {
                    logger.debug("Error saving licenseFile")
                    false
                }
            } else {
                false
            }

            if (jsonSaved) {
                logger.debug("Loading license from network request")
                licensed = applyLicense(data)
                if (licensed) {
                    loadInfos().subscribe()
                    return
                }
                return
            }
        }


        if (!infoLoaded) {
            loadInfos().subscribe()
        }
    }


    override fun isActive(): Boolean {
        return licensed
    }

    // Reports the revision of the first device the service returns for this device id, or 0 when
    // unlicensed or when no device is found. For example, a licensed device with revision 3
    // returns 3, and an unlicensed one returns 0.
    override fun getLicenseCount(): Long {
        // Unlicensed, the device isn't asked for: the service answers no query before a licence.
        val available: Device? = if (!licensed) null else service.getDevice(deviceInfo.getDeviceId())
                .map { Optional.of(it) }
                .onErrorReturnItem(Optional.empty()).blockingGet().orNull()
        val count = if (licensed && available != null) available.revision.toLong() else 0L
        logger.debug("Revision: %s", count)
        return count
    }

    // Service offers reduced to ProductOffer instances. Every offer query below starts here, which
    // is why the casts in getAvailableDownloads and getOfferMap hold.
    internal val packageOffers: Flowable<PackageOffer>
        get() {
            return service.getPackageOffers().filter(Predicate<PackageOffer> { it is ProductOffer })
        }

    override fun getProductOffers(type: ProductOffer.OfferType, vararg types: ProductOffer.OfferType): Flowable<ProductOffer> {
        // EnumSet.of collapses duplicates. For example, getOffers(MAP, VOICE, MAP) matches offers
        // whose type is MAP or VOICE.
        val filter = EnumSet.of(type, *types)
        return packageOffers
                .concatMap(Function<PackageOffer, Publisher<ProductOffer>> { Flowable.just(it).ofType(ProductOffer::class.java) })
                .filter(Predicate<ProductOffer> { filter.contains(it.offerType) })
    }

    // Checks run in a fixed order: extension version, offer sources, signature, service
    // initialisation with paths, then the device match. A signature mismatch returns false
    // directly. Every other failure also runs clearCachedLicense, which can delete the file and unload
    // pending files.
    private fun applyLicense(licenseData: JSONObject): Boolean {
        if (extensionFiles.isEnabled() && licenseStorage.getVersion() != extensionFiles.getVersion().toString()) {
            clearCachedLicense()
            return false
        }

        // a non-empty source list without a null entry rejects the license
        if (offerSources.isNotEmpty() && !offerSources.contains<String?>(null)) {
            clearCachedLicense()
            return false
        }

        try {
            // Accepts both an object that wraps the licence under "data" and the inner object
            // itself. The stored file holds the inner object.
            val license = if (licenseData.has("data")) licenseData.getJSONObject("data") else licenseData
            val licensing = license.getString("licensing")
            val signature = license.getString("signature")
            // The signature is checked over the raw licensing string before that string reaches
            // the service.
            if (!bundleSource.verify(licensing, signature)) {
                return false
            }


            // A failed initialisation throws, so that cleanup for this and the device check
            // happens once, in the catch block.
            if (!service.activate(licensing, licensePaths, excludedPaths).onErrorReturnItem(false).blockingGet()) {
                throw RuntimeException("Unable to init ll")
            }
            val currentEpa: Device? = service.getDevice(deviceInfo.getDeviceId())
                    .map { Optional.of(it) }
                    .onErrorReturnItem(Optional.empty()).blockingGet().orNull()
            // Only the first device returned is checked. It matches when its id or alternativeId
            // equals this device's id; for example, id A, alternativeId B and device id B is
            // accepted. Any mismatch or a missing device resets the device id in settings.
            val isSuccess = if (currentEpa == null) {
                appSettings.resetDeviceId()
                false
            } else if (currentEpa.id == deviceInfo.getDeviceId() || currentEpa.alternativeId == deviceInfo.getDeviceId()) {
                true
            } else {
                appSettings.resetDeviceId()
                false
            }
            if (!isSuccess) {
                throw RuntimeException("Invalid deviceid")
            }
        } catch (t: Throwable) {
            logger.error(t, "Unable to init lib licensing")
            clearCachedLicense()
            return false
        }

        // Reconciles loaded files with the new licence. For example, with pending {a, b} and
        // licensed {b, c}: a is unloaded, obsolete files are deleted, and c is loaded if it is not
        // a voice file.
        val licensedFiles: List<File> = service.getAllFiles().toList().onErrorReturnItem(emptyList<File>()).blockingGet()
        val activeFilenames = licensedFiles.map { it.name }
        val filenamesToRemove = (pendingFileNames - activeFilenames).toList()
        fetchDownloads(filenamesToRemove)
        deleteOldFiles()
        storeFiles(licensedFiles).subscribe()
        // Resetting info state forces the next status or update query to fetch info for the new
        // licence. The refresh event then triggers the voice refresh set up in signIn.
        infoLoaded = false
        cachedInfos.clear()
        refreshSubject.onNext(Unit)
        return true
    }

    // Picks the first available source in priority order: extension files, then a listing of the
    // maps directory on primary storage, then the EPA repository, and otherwise no paths.
    private val licensePaths: List<String>
        get() = when {
            extensionFiles.isEnabled() -> extensionFiles.getFilePaths()
            fileStore.isPrimary() -> listFilePaths(fileStore.getMapsDirectory())
            epaRepository.getFileRecords().isNotEmpty() -> epaRepository.getFileRecords().map { it.content }
            else -> emptyList()
        }

    // On non-primary storage the maps directory contents are passed as exclusions, while
    // licensePaths uses extension or EPA paths.
    private val excludedPaths: List<String>
        get() = when {
            fileStore.isPrimary() -> emptyList()
            else -> listFilePaths(fileStore.getMapsDirectory())
        }

    private fun listFilePaths(directory: String): List<String> {
        // listFiles gives null for a missing directory or an I/O error, and both cases are treated
        // as an empty directory.
        val files = java.io.File(directory).listFiles() ?: arrayOf()
        return files.map { it.absolutePath }
    }

    // Only paths that exist as regular files are deleted. Directories are skipped, and the delete
    // result is ignored.
    private fun deleteOldFiles() {
        for (path in service.getObsoleteFiles().toList().onErrorReturnItem(emptyList<String>()).blockingGet()) {
            logger.debug("Delete: %s", path)

            java.io.File(path).takeIf { it.exists() && it.isFile }
                    ?.delete()
        }
    }

    // Deletes the stored licence file only when clearOnError is set, but always unloads every
    // pending file. With extension files enabled it also clears licence preferences, which drops
    // the stored version.
    private fun clearCachedLicense() {
        if (clearOnError) {
            removeLicenseFile()
        }
        fetchDownloads(pendingFileNames.toList())
        if (extensionFiles.isEnabled()) {
            licenseStorage.clear()
        }
    }


    // When licensed with info loaded, it answers at once without a fetch. Otherwise it runs
    // loadInfos and then reads infoLoaded in a deferred check, so a fetch that failed and was only
    // logged still surfaces as an exception.
    fun getLicenseStatus(): Single<Boolean> {
        return if (licensed && infoLoaded)
            Single.just(false)
        else
            loadInfos()
                    .andThen(Single.defer(Callable<SingleSource<Boolean>> {
                        if (infoLoaded)
                            Single.just(true)
                        else
                            Single.error<Boolean>(Exception("Unable to load b-info"))
                    }))
    }

    // Without a licence, info state is reset and nothing is fetched. With a licence, info is
    // requested for every product id the service reports, merged into cachedInfos, and failures
    // are logged as warnings.
    private fun loadInfos(): Completable {
        if (!licensed) {
            infoLoaded = false
            cachedInfos.clear()
            return Completable.complete()
        }

        return service.getActivatedKeys().toList()
                .flatMapCompletable(Function<List<String>, CompletableSource> { fetchInfos(it, emptyMap()) })
                .onErrorComplete(Predicate<Throwable> { e -> logger.error(e, "Load binfo failed"); true })
    }


    // Returns false at once when unlicensed. Otherwise it fetches info for the given ids merged
    // with cachedInfos, then reports whether any available download carries an update offer.
    override fun getDownloadPackages(productIds: List<String>): Single<Boolean> {
        if (!licensed) {
            return Single.just(false)
        }
        val fetchInfo = Single.just(productIds)
                .flatMapCompletable(Function<List<String>, CompletableSource> { fetchInfos(it, cachedInfos) })
        val fetchRemote = Single.defer(Callable<SingleSource<Boolean>> {
            getAvailableUpdates().toList().map(Function<List<LicensedOffer>, Boolean> { it.isNotEmpty() })
        })
        return fetchInfo
                .andThen(fetchRemote)
                .doOnError(Consumer<Throwable> { e -> logger.error(e, "Load binfo for updates failed") })
    }

    // Skips voice files and names already pending. It hands the remaining paths to loadFiles and
    // records every name loadFiles emits in pendingFileNames.
    private fun storeFiles(files: List<File>): Completable {
        val status = AtomicInteger(0)
        return Flowable.fromIterable(files)
                .doOnNext(Consumer<File> { logger.debug("Add: %s -> %s", it.name, it.path) })
                .filter(Predicate<File> { pendingFileNames.contains(it.name).not() && it.type != File.FileType.VOICE })
                .map(Function<File, FileEntry> { FileEntry(it.path) })
                .toList()
                .doOnSuccess(Consumer<List<FileEntry>> { status.set(it.size) })
                .flatMapPublisher(Function<List<FileEntry>, Publisher<String>> { loadFiles(it) })
                .doOnNext(Consumer<String> {
                    synchronized(pendingFileNames) {
                        pendingFileNames.add(it)
                    }
                })
                .toList()
                .doOnSuccess(Consumer<List<String>> { status.addAndGet(-it.size) })
                .ignoreElement()

    }

    // The Callable defers service.reload until subscription, so both path lists are computed at
    // that time. Completion then notifies licenseChangesSubject, which makes getLicenseChanges
    // recompute.
    fun reload(): Completable {
        return Single.defer(Callable<SingleSource<Boolean>> { service.checkFiles(licensePaths, excludedPaths) })
                .doOnSuccess(Consumer<Boolean> { licenseChangesSubject.onNext(Unit) })
                .ignoreElement()
    }

    override fun waitForLicensingServers(): Flowable<Unit> {
        return licenseChangesSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    // Keyed by productId. A later offer with the same id replaces the value, while the
    // LinkedHashMap keeps the key's first position. toMap hands out a separate read-only copy.
    override fun getOfferMap(): Single<Map<Long, ProductOffer>> {
        return packageOffers.reduce(LinkedHashMap<Long, ProductOffer>(),
                BiFunction<LinkedHashMap<Long, ProductOffer>, PackageOffer, LinkedHashMap<Long, ProductOffer>> { map, offer ->
                    if (offer is ProductOffer) {
                        map[offer.productId()] = offer
                    }
                    map
                })
                .map(Function<LinkedHashMap<Long, ProductOffer>, Map<Long, ProductOffer>> { it.toMap() })
    }

    fun getDefaultOffer(id: Long): Single<LicensedOffer> {
        return getOfferById(id)
                .map(Function<ProductOffer, LicensedOffer> { LicensedOffer(it) })
    }

    fun getOfferById(ref: ProductRef): Single<LicensedOffer> {
        return getOfferById(ref.offerId)
                .map(Function<ProductOffer, LicensedOffer> { LicensedOffer(it) })
                .onErrorResumeNext(Function<Throwable, SingleSource<LicensedOffer>> { Single.error(it) })
    }

    // Matches only leaf offers anywhere in the tree, so the id of an offer that has children finds
    // nothing.
    internal fun getOfferById(offerId: Long): Single<ProductOffer> {
        return getOffersByIds(setOf(offerId)).firstOrError()
    }

    // Flattens each offer with offerTree and keeps requested leaves. For example, P with children
    // C1 (a leaf) and C2 (with child C3), queried with ids {C1, C3}, yields C1 and C3.
    private fun getOffersByIds(offerIds: Set<Long>): Flowable<ProductOffer> {
        return packageOffers.ofType(ProductOffer::class.java)
                .concatMap(Function<ProductOffer, Publisher<ProductOffer>> { offerTree(it) })
                .filter(Predicate<ProductOffer> { offerIds.contains(it.productId()) })
                .filter(Predicate<ProductOffer> { it.children.isEmpty() })
    }

    // Entries whose path is missing on disk are dropped before the rest go to
    // licensingService.loadFiles. Its emitted names are what storeFiles records as pending.
    fun loadFiles(files: List<FileEntry>): Flowable<String> {
        return Flowable.fromIterable(files)
                .filter(Predicate<FileEntry> { java.io.File(it.path).exists() })
                .map(Function<FileEntry, String> { it.path })
                .toList()
                .flatMapPublisher(Function<List<String>, Publisher<String>> { paths -> licensingService.addProducts(paths.map { LicensingService.Product(java.io.File(it).name, it) }) })
    }

    // Keeps only the given products whose id matches a leaf offer. getValue cannot miss, because
    // getOffersByIds already filters on offerMap.keys. With duplicate ids, the last product in the
    // list wins.
    fun installVoice(offers: List<LicensedOffer>): Flowable<LicensedOffer> {
        val offerMap = offers.map { Pair(it.id, it) }.toMap()
        return getOffersByIds(offerMap.keys)
                .map(Function<ProductOffer, LicensedOffer> { offerMap.getValue(it.productId()) })
                .toList()
                .flatMapPublisher(Function<List<LicensedOffer>, Publisher<List<LicensedOffer>>> { Flowable.just(it) })
                .concatMapIterable(Function<List<LicensedOffer>, Iterable<LicensedOffer>> { it })
    }

    // A leaf offer contributes itself. An offer with children contributes only its direct leaf
    // children, so a child that has children of its own is skipped. The packages are merged by
    // concatenating items and urls, and each url gets a local path from getLocalFileName.
    fun download(offer: ProductOffer): Single<DownloadInfo> {
        return Flowable.concat(
                Flowable.just(offer)
                        .filter(Predicate<ProductOffer> { it.children.isEmpty() }),

                Flowable.fromIterable(offer.children)
                        .filter(Predicate<ProductOffer> { it.children.isEmpty() })
        )
                .map(Function<ProductOffer, Long> { it.productId() })
                .distinct()
                .concatMap(Function<Long, Publisher<DownloadPackage>> { service.getDownloadPackages(it) })
                .reduce(DownloadPackage(listOf(), listOf()),
                        BiFunction<DownloadPackage, DownloadPackage, DownloadPackage> { total, item ->
                            DownloadPackage(total.products + item.products, total.files + item.files)
                        })
                .map(Function<DownloadPackage, DownloadInfo> { downloadPackage ->
                    val files = downloadPackage.files.map {
                        DownloadRequest(it, getLocalFileName(offer.isBundled, it.fileName).orEmpty(), it.fileName)
                    }
                    DownloadInfo(downloadPackage.products, files)
                })

    }

    // Only MAP products without an update offer qualify. The result is that offer's files, kept
    // when they exist as regular files on disk.
    override fun getInstalledFiles(product: LicensedOffer): Flowable<java.io.File> = Flowable.just(product)
            .filter(Predicate<LicensedOffer> { it.updateOffer == null })
            .filter(Predicate<LicensedOffer> { it.offer.offerType == ProductOffer.OfferType.MAP })
            .flatMap(Function<LicensedOffer, Publisher<ProductOffer>> { Flowable.just(it.offer) })
            .flatMap(Function<ProductOffer, Publisher<File>> { service.getFilesByPackage(it.productId()) })
            .map(Function<File, java.io.File> { java.io.File(it.path) })
            .filter(Predicate<java.io.File> { it.isFile })

    override fun getLicenseFiles(id: Long): Flowable<File> {
        return service.getFilesByPackage(id)
    }

    // Counts direct MAP children whose category is in the set, and all MAP children when the set
    // is null. For example, children MAP/A, MAP/B and VOICE with set {A} give 1.
    fun getOfferCount(offer: ProductOffer, offerTypes: EnumSet<ProductOffer.Category>?): Int {
        return offer.children.count {
            it.offerType == ProductOffer.OfferType.MAP && (offerTypes == null || offerTypes.contains(it.category))
        }
    }


    fun getAvailableDownloads(): Flowable<LicensedOffer> {
        return packageOffers.map(Function<PackageOffer, LicensedOffer> { LicensedOffer(it as ProductOffer) })
    }

    fun getAvailableUpdates(): Flowable<LicensedOffer> {
        return getAvailableDownloads().filter(Predicate<LicensedOffer> { it.updateOffer != null })
    }

    // Service-installed files whose path belongs to a local package are dropped, and the local
    // packages are added via toLicensedFile, so each package path is listed once.
    override fun getImportedFiles(): Flowable<LicensedFile> {
        return Flowable.fromIterable(allowedDeviceIds)
                .map(Function<LocalEpa, String> { it.path })
                .toList()
                .map(Function<List<String>, Set<String>> { it.toSet() })
                .flatMapPublisher(Function<Set<String>, Publisher<LicensedFile>> { installedPaths ->
                    service.getLicensedFiles()
                            .filter(Predicate<LicensedFile> { !installedPaths.contains(it.path) })
                })
                .concatWith(
                        Flowable.fromIterable(allowedDeviceIds)
                                .map(ResourceToLicensedFile)
                )
    }

    // Only notifies reloadSubject, which re-runs the voice refresh from signIn. Neither the
    // licence file nor the licensed flag is touched.
    fun clearLicense(): Completable {
        return Completable.fromAction(Action {
            reloadSubject.onNext(Unit)
        })
    }


    // Each change event rebuilds, for every MAP offer with children, the list of child product ids
    // as strings; for example, children 10 and 11 give ["10", "11"]. distinctUntilChanged
    // suppresses a list equal to the previous one.
    override fun getInstalledLicenseIds(): Flowable<List<String>> =
            licenseChangesSubject.toFlowable(BackpressureStrategy.LATEST)
                    .startWith(Unit)
                    .switchMap(Function<Unit, Publisher<List<String>>> {
                        val types = EnumSet.of(ProductOffer.OfferType.MAP)
                        packageOffers
                                .filter(Predicate<PackageOffer> { offer -> offer is ProductOffer && types.contains(offer.offerType) })
                                .ofType(ProductOffer::class.java)
                                .filter(Predicate<ProductOffer> { it.children.isNotEmpty() })
                                .map(Function<ProductOffer, List<String>> { offer -> offer.children.map { it.productId().toString() } })
                    })
                    .distinctUntilChanged()

    // A null product yields a failed Completable. Otherwise a reload event is emitted before info
    // for the product id is fetched and merged with cachedInfos.
    fun addProducts(products: LicensedOffer?): Completable {
        if (products == null) {
            return Completable.error(RuntimeException("Empty product to download"))
        }

        return Single.just(products)
                .doOnSuccess(Consumer<LicensedOffer> { reloadSubject.onNext(Unit) })
                .flatMapCompletable(Function<LicensedOffer, CompletableSource> { fetchInfos(listOf(it.id.toString()), cachedInfos) })
    }

    // Voice files are removed through accountInfo. Other files are unloaded only if they are
    // currently pending. The result is fetchDownloads' verdict, which is true for an empty list.
    override fun removeOffer(offer: LicensedOffer?): Single<Boolean> {
        if (offer == null) {
            return Single.error<Boolean>(RuntimeException("Empty offer"))
        }

        return Flowable.just(offer)
                .concatMap(Function<LicensedOffer, Publisher<File>> { service.getFilesByPackage(it.id) })
                .doOnNext(Consumer<File> {
                    if (it.type == File.FileType.VOICE) {
                        accountInfo.removeVoice(it)
                    }
                })
                .filter(Predicate<File> { it.type != File.FileType.VOICE })
                .filter(Predicate<File> {
                    synchronized(pendingFileNames) {
                        pendingFileNames.contains(it.name)
                    }
                })
                .map(Function<File, String> { it.name })
                .toList()
                .flatMap(Function<List<String>, SingleSource<Boolean>> { Single.just(fetchDownloads(it)) })
    }


    // Resolves to the first MAP ProductOffer among the package offers.
    override fun getDefaultOffer(): Single<ProductOffer> = packageOffers
            .filter(Predicate<PackageOffer> { it is ProductOffer && it.offerType == ProductOffer.OfferType.MAP })
            .firstOrError()
            .cast(ProductOffer::class.java)

    // Each product's size comes from its update's download package when an update exists, and from
    // the offer size otherwise. Both sums are therefore equal, and status is true when that sum is
    // below free space. For example, sizes 100 and 200 with 500 free give 300 and true.
    override fun getInstallationInfo(missions: List<LicensedOffer>): Single<InstallationInfo> =

            installVoice(missions)
                    .concatMapSingle(Function<LicensedOffer, SingleSource<Pair<Long, Long>>> { product ->
                        product.updateOffer?.let { update ->
                            download(update).map(Function<DownloadInfo, Pair<Long, Long>> { Pair(it.size, it.size) })
                        }
                                ?: Single.just(Pair(product.offer.size, product.offer.size))
                    })
                    .toList()
                    .map(Function<List<Pair<Long, Long>>, InstallationInfo> {
                        val progress = it.map { pair -> pair.first }.sum()
                        val total = it.map { pair -> pair.second }.sum()
                        val status = progress < fileStore.getAvailableSpace()
                        InstallationInfo(status, total, progress)
                    })


    fun getLicenseEventsBinder(): Flowable<Optional<Boolean>> {
        return service.observeTrialState()
    }

    // Fetches this device's licences from the licence server and hands the answer to handleResponse.
    override fun syncLicenses(): Completable = Completable.defer(SyncCallable(this))

    override fun checkTrialExpired(): Single<Boolean> = Single.fromCallable { isTrialExpired() == true }

    override fun getOffer(offerId: Long): Single<LicensedOffer> = getOfferById(offerId).map(Function<ProductOffer, LicensedOffer> { LicensedOffer(it) })

    override fun clearCache(): Completable = Completable.fromAction(Action { clearCachedLicense() })

    override fun isTrialExpired(): Boolean? {
        return service.isTrialExpired()
    }

    // An empty list returns true without calling the service. A null result from unloadFiles
    // returns false and leaves the pending names unchanged. Otherwise the returned names are
    // removed, and the result is true only if every requested name came back; for example,
    // requesting [a, b] and getting [a] removes a and returns false.
    private fun fetchDownloads(filenames: List<String>): Boolean {
        if (filenames.isEmpty()) {
            return true
        }
        val fetched = licensingService.removeProducts(filenames)
                ?: return false

        synchronized(pendingFileNames) {
            for (filename in fetched) {
                pendingFileNames.remove(filename)
            }
        }

        return filenames.size == fetched.size
    }

    // @Synchronized serialises this with the write and remove methods on the same instance. Any
    // read error, or text that fails isValid, yields null.
    @Synchronized
    private fun readLicenseFile(): String? {
        return if (usePrimaryStorage) {
            // The path is relative and built from accountId, so it depends on signIn having run
            // first.
            val path = String.format("%s/%s.m9l", accountId, "mi9v2")
            val atomicFile = AtomicFile(java.io.File(path))

            try {
                String(atomicFile.readFully(), Charset.forName("UTF-8"))
                        .takeIf { it.isNotEmpty() }
            } catch (t: Throwable) {
                null
            }
        } else {
            FileUtils.readText(fileStore.getDataDirectory() + "/m9l/" + licenseName + ".json")
        }
    }

    // AtomicFile writes to a separate stream and commits only in finishWrite. failWrite discards a
    // partial write, so a failure leaves the previous licence in place and returns false.
    @Synchronized
    private fun writeLicenseFile(string: String): Boolean {
        val atomicFile = AtomicFile(java.io.File(String.format("%s/%s.m9l", accountId, "mi9v2")))
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = atomicFile.startWrite()
            fileOutputStream.write(string.toByteArray(Charset.forName("UTF-8")))
            atomicFile.finishWrite(fileOutputStream)

            return true

        } catch (t: Throwable) {
            logger.debug("Failed to write license file")
            if (fileOutputStream != null) {
                atomicFile.failWrite(fileOutputStream)
            }
            return false
        }

    }

    @Synchronized
    private fun removeLicenseFile() {
        val atomicFile = AtomicFile(java.io.File(String.format("%s/%s.m9l", accountId, "mi9v2")))
        atomicFile.delete()
    }

    // Files of leaf VOICE offers. The refresh chains in signIn and startUpdates both use it.
    private fun voiceOffers(): Flowable<File> {
        return getProductOffers(ProductOffer.OfferType.VOICE)
                .filter(Predicate<ProductOffer> { it.children.isEmpty() })
                .concatMap(Function<ProductOffer, Publisher<File>> { service.getFilesByPackage(it.productId()) })
    }

    // Runs once per instance. Afterwards every file-source state change re-reads voice offers, but
    // only while licensed is true.
    private fun startUpdates() {
        if (!updateLoaded) {
            updateLoaded = true
            fileSource.observeState()
                    .observeOn(Schedulers.io())
                    .filter(Predicate<Any> { licensed })
                    .flatMap(Function<Any, Publisher<File>> { voiceOffers() }, Int.MAX_VALUE)
                    .subscribe()
        }
    }

    // Builds a new connection from settings and the session store for each web API call.
    private fun connection(): SessionConnection {
        return appSettings.createConnection(sessionStore)
    }

    // Deduplicates the ids, requests their infos and drops entries with an empty key. Fetched
    // values override knownInfos on the same key. For example, known {1: x} and fetched {1: y, "":
    // z} give {1: y}. The merge is copied into cachedInfos before infoLoaded is set, and any error
    // clears infoLoaded.
    private fun fetchInfos(productIds: List<String>, knownInfos: Map<String, JSONObject>): Completable {
        return Single.just(productIds)
                .map(Function<List<String>, List<String>> { productIds.distinct() })
                .flatMap(Function<List<String>, SingleSource<Map<String, JSONObject>>> { webApi.getInfos(connection(), it) })
                .flatMap(Function<Map<String, JSONObject>, SingleSource<Map<String, JSONObject>>> { infos ->
                    Single.just(infos.filterKeys { it.isNotEmpty() })
                })
                .map(Function<Map<String, JSONObject>, Map<String, JSONObject>> { knownInfos + it })
                .flatMap(Function<Map<String, JSONObject>, SingleSource<Map<String, JSONObject>>> { infos ->
                    cachedInfos.putAll(infos)
                    Single.just(infos)
                })
                .flatMapCompletable(Function<Map<String, JSONObject>, CompletableSource> { Completable.fromAction(Action { infoLoaded = true }) })
                .doOnError(Consumer<Throwable> { infoLoaded = false })
    }

    // emits the offer followed by all of its descendants
    private fun offerTree(offer: ProductOffer): Flowable<ProductOffer> {
        // Recursion stops at leaves, whose children list is empty, so its depth equals the depth
        // of the offer tree.
        return Flowable.fromIterable(offer.children)
                .concatMap(Function<ProductOffer, Publisher<ProductOffer>> { offerTree(it) })
                .startWith(offer)
    }

    // A bundled file resolves through extension files first and then the EPA repository. If
    // neither is available it logs an error and returns null. A non-bundled file goes in the maps
    // directory, formatted with Locale.ENGLISH so the path does not depend on the device locale.
    @Throws(IOException::class)
    private fun getLocalFileName(isBundled: Boolean, fileName: String): String? {
        if (isBundled) {
            if (extensionFiles.isEnabled()) {
                return extensionFiles.resolveFileName(fileName)
            }
            if (epaRepository.getFileRecords().isNotEmpty()) {
                return epaRepository.getFileRecords().firstOrNull { epaRepository.getFileName(it.content) == fileName }?.content
            }
            logger.error(RuntimeException("Trying to load from a bundle in a non bundle build$fileName"))
            return null
        }
        return String.format(Locale.ENGLISH, "%s/%s", fileStore.getMapsDirectory(), fileName)
    }

    override fun getOfflineMode(): Flowable<Optional<Boolean>> = offlineMode.toFlowable(BackpressureStrategy.LATEST)

    // The offers licensed to this device, as store offers.
    override fun getInstalledLicenses(): Flowable<LicensedOffer> = getAvailableDownloads()

    // Installed MAP offers that are bundled with the app (imported rather than downloaded).
    override fun getImportedMaps(): Flowable<LicensedOffer> = getInstalledLicenses()
            .filter(Predicate<LicensedOffer> { it.offer.offerType == ProductOffer.OfferType.MAP && it.offer.isBundled })

    override fun findInstalledLicenses(patterns: List<LicensedOffer>): Flowable<LicensedOffer> {
        val ids = patterns.map { it.id }.toSet()
        return getInstalledLicenses().filter(Predicate<LicensedOffer> { ids.contains(it.id) })
    }

    override fun deleteOffer(offer: LicensedOffer?): Completable = removeOffer(offer).ignoreElement()

    // Deletes the files of the maps directory whose names are not in the white list; true when
    // every such file went.
    override fun deleteFiles(whiteList: List<String>): Single<Boolean> = Single.fromCallable {
        listFilePaths(fileStore.getMapsDirectory()).map { java.io.File(it) }
                .filter { it.isFile && !whiteList.contains(it.name) }
                .map { it.delete() }.all { it }
    }

    // Deletes the files the licence no longer covers and then the unlicensed files of the maps
    // directory.
    override fun collectGarbage(): Completable = removeObsoleteLicenses()
            .andThen(service.getAllFiles().map(Function<File, String> { it.name }).toList())
            .flatMap(Function<List<String>, SingleSource<Boolean>> { deleteFiles(it) })
            .ignoreElement()

    override fun removeObsoleteLicenses(): Completable = Completable.fromAction(Action { deleteOldFiles() })

    // Counts the direct MAP children whose state is none of the excluded flags (all MAP children
    // for a null set).
    override fun getOfferStatus(offer: ProductOffer, excluded: EnumSet<ProductOffer.StatusFlag>?): Int {
        return offer.children.count { child ->
            val flags = EnumSet.noneOf(ProductOffer.StatusFlag::class.java)
            if (child.isPurchased) flags.add(ProductOffer.StatusFlag.PURCHASED)
            when (child.installState) {
                ProductOffer.InstallState.INSTALLED -> flags.add(ProductOffer.StatusFlag.INSTALLED)
                ProductOffer.InstallState.UPDATE_AVAILABLE -> flags.add(ProductOffer.StatusFlag.UPDATE_AVAILABLE)
                ProductOffer.InstallState.INSTALLING -> flags.add(ProductOffer.StatusFlag.DOWNLOADING)
                else -> Unit
            }
            child.offerType == ProductOffer.OfferType.MAP && (excluded == null || flags.none { excluded.contains(it) })
        }
    }

    // The first licensed offer of the group's type, opened as the group's offer.
    override fun installOffer(group: OfferGroup): Single<LicensedOffer> = packageOffers.ofType(ProductOffer::class.java)
            .filter(Predicate<ProductOffer> { it.offerType.name == group.type.name })
            .firstOrError()
            .map(Function<ProductOffer, LicensedOffer> { LicensedOffer(group, it) })

    // The records whose location is not among the licensed files' paths.
    override fun findUnusedFiles(records: List<FileRecord>): Flowable<String> = service.getAllFiles()
            .map(Function<File, String> { it.path }).toList()
            .flatMapPublisher(Function<List<String>, Publisher<String>> { used ->
                Flowable.fromIterable(records.map { it.content }.filter { !used.contains(it) })
            })

    // A feature is enabled when the licence is in force and activates a key of that name.
    override fun isFeatureEnabled(feature: String): Boolean =
            licensed && service.getActivatedKeys().toList().onErrorReturnItem(emptyList()).blockingGet().contains(feature)

    // Offers are bought in the store's billing; the licence only reports them. An offer already
    // purchased has nothing left to pay, any other can't be bought here.
    override fun startPurchase(offer: ProductOffer): Single<ProgressInfo> =
            if (offer.isPurchased) Single.just(ProgressInfo(offer.size, 0))
            else Single.error(IllegalStateException("Offer ${offer.productId()} is bought through billing"))

    // Takes the product infos of a cached server answer (product id to info).
    override fun setCacheInfo(cacheInfo: JSONObject) {
        for (key in cacheInfo.keys()) {
            cacheInfo.optJSONObject(key)?.takeIf { key.isNotEmpty() }?.let { cachedInfos[key] = it }
        }
    }

    companion object
}
