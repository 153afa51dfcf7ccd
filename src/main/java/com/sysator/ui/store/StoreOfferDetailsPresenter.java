/*
 * Presenter for a store offer details screen. It keeps the current offer and reloads it from the
 * offer service when license or offer updates arrive, or when connectivity is present while no
 * offer is shown and nothing is loading. From that offer it derives the load state, a busy flag
 * and a combined view state for the view. Preview requests drive a single MediaPlayer, whose
 * loading, playing and stopped status is fed back into the view state. An install first checks
 * free space and mobile data, then hands the offer to the connectivity monitor, after which a
 * one-time mode hint may be shown.
 */
package com.sysator.ui.store;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.evernote.android.state.State;
import com.sysator.common.base.Resource;
import com.sysator.common.base.util.Optional;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.advertisement.AdvertisementService;
import com.sysator.common.services.connectivity.ConnectivityMonitor;
import com.sysator.common.services.connectivity.ConnectivityState;
import com.sysator.common.services.licensing.InstallationInfo;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.offers.OfferService;
import com.sysator.common.services.offers.model.LicensedOffer;
import com.sysator.common.services.offers.model.Preview;
import com.sysator.common.services.offers.model.PreviewType;
import com.sysator.config.AppConfig;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;
import com.sysator.prefs.AppSettings;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.ui.common.lists.items.PreviewItem;
import com.sysator.ui.store.model.PlaybackState;
import com.sysator.ui.store.model.PlayState;
import com.sysator.ui.store.model.Sections;
import com.sysator.ui.store.model.ViewState;
import com.sysator.util.OfferTypes;
import com.sysator.f.flow.BehaviorSubjectBundler;
import com.sysator.f.flow.RxConversions;
import com.sysator.f.flow.RxSchedulers;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.f_2;
import rx.j;
import rx.internal.a.ai;
import rx.internal.a.as;

public class StoreOfferDetailsPresenter extends ReactiveFragment {

    private static final Logger LOG;

    static {
        LoggerFactory.Builder builder = LoggerFactory.builder(StoreOfferDetailsPresenter.class);
        builder.enabled = false;
        LOG = builder.build();
    }

    @Inject
    RxLicenseService licenseService;

    @Inject
    OfferService offerService;

    @Inject
    AppServices appServices;

    @Inject
    ConnectivityMonitor connectivity;

    @Inject
    AdvertisementService advertisement;

    @Inject
    AppSettings prefs;

    @Inject
    AppConfig config;

    /**
     * -1 means no specific offer, so loadOffer falls back to the traffic offer; each loaded offer
     * overwrites it so later reloads fetch by id.
     */
    @State
    long offerId = -1;

    /**
     * May be null; when set, startInstall fires it before asking for installation info.
     */
    final AdvertisementService.AdTrigger adTrigger;

    /**
     * OR of loading and installing, recomputed in onCreate and fed into every view state built by
     * viewStateFlow.
     */
    private final rx.h.a_2<Boolean> busySubject = rx.h.a_2.d(false);

    /**
     * Written by onOfferResource: true only while the latest resource is a Resource.Loading.
     */
    private final rx.h.a_2<Boolean> loadingSubject = rx.h.a_2.d(true);

    /**
     * Written only by refreshOfferState; it feeds the busy flag and the showOffer stream.
     */
    private final rx.h.a_2<Boolean> installingSubject = rx.h.a_2.d(false);

    /**
     * The preview the view asked for, with null meaning stop; each value makes startPreview
     * replace the current player.
     */
    private final rx.h.a_2<PreviewItem> previewSubject = rx.h.a_2.d((PreviewItem) null);

    /**
     * The item and PlayState of the player; buildViewState uses it to mark the matching preview.
     */
    private final rx.h.a_2<PlaybackState> playbackSubject = rx.h.a_2.d(new PlaybackState(null, PlayState.STOPPED));

    /**
     * Each value starts a fresh loadOffer; fired by onTakeView's license and offer updates and by
     * the connectivity retry.
     */
    private final rx.h.a_2<Void> reloadSubject = rx.h.a_2.f();

    /**
     * The current offer, saved and restored with its own bundler; null means none has loaded yet,
     * which loadStateOf and isMissingOffer treat as missing.
     */
    @State(BehaviorSubjectBundler.class)
    rx.h.a_2<LicensedOffer> offerSubject = rx.h.a_2.f();

    /**
     * Receives every ViewState built by viewStateFlow.
     */
    final rx.h.a_2<ViewState> viewStateSubject = rx.h.a_2.f();

    /**
     * Set once startInstall hands an offer to connectivity; isInstallPending needs it before a
     * mode hint can be shown.
     */
    @State
    boolean installationRequested = false;

    /**
     * Allows the traffic offer to be loaded when offerId is -1; without it loadOffer throws.
     */
    private final boolean loadTraffic;

    /**
     * At most one player exists; startPreview and onCompletion release the previous one before it
     * is replaced or dropped.
     */
    private MediaPlayer mediaPlayer;

    /**
     * License and offer updates are merged, and each one triggers a reload while the presenter is
     * enabled.
     */
    @Override
    public final void onTakeView(Object view) {
        super.onTakeView((View) view);
        f_2.b(licenseService.observeLicenses(), licenseService.observeOffers())
                .c(null)
                .a(enabledGate())
                .c(this::reload);
    }

    /**
     * Seeds offerSubject with the given content; if that is null, the connectivity retry in
     * onCreate loads the offer.
     */
    public StoreOfferDetailsPresenter(long offerId, LicensedOffer content, boolean loadTraffic, AdvertisementService.AdTrigger adTrigger) {
        this.offerId = offerId;
        this.loadTraffic = loadTraffic;
        offerSubject.a(content);
        this.adTrigger = adTrigger;
    }

    /**
     * The field is cleared only after a successful release, so startPreview can then create a new
     * player; exceptions are printed.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every preview request goes through startPreview, which stops any running preview before
        // starting the new one.
        previewSubject.b((rx.c.b_2<PreviewItem>) this::startPreview)
                .c(this::releasePlayer)
                .a(enabledGate())
                .e();

        // Busy while either a load or an install refresh runs, e.g. loading=false and
        // installing=true gives busy=true.
        f_2.a(loadingSubject, installingSubject, StoreOfferDetailsPresenter::or)
                .a((f_2.b_2) ai.a())
                .a(enabledGate())
                .c((rx.c.b_2<Boolean>) busySubject::a);

        // A present offer always gives OK; without one the result is LOADING while loading, else
        // ERROR, e.g. null offer and loading=false gives ERROR.
        f_2.a(offerSubject, loadingSubject, StoreOfferDetailsPresenter::loadStateOf)
                .a((f_2.b_2) ai.a())
                .a(enabledGate())
                .a(cachedDeliveryTransformer())
                .a(consumerOf((rx.c.c_2<View, View.LoadState>) View::setLoadState), errorConsumer());

        // retry loading while no offer is shown and nothing is loading
        RxConversions.fromObservable(appServices.observeConnected())
                .a(1)
                .a(f_2.a(offerSubject, loadingSubject, StoreOfferDetailsPresenter::isMissingOffer), StoreOfferDetailsPresenter::and)
                .c(StoreOfferDetailsPresenter::same)
                .a(enabledGate())
                .c(this::requestReload);

        // Each reload trigger runs loadOffer, and every Resource it emits goes to onOfferResource,
        // which updates offerSubject and loadingSubject.
        reloadSubject.a(rx.g.a_2.c())
                .i(this::loadOffer)
                .a(combinedTransformers())
                .c(this::onOfferResource);

        // Offer updates are joined with the inverted installing flag, but passOffer keeps only the
        // offer for showOffer.
        offerSubject
                .a((f_2.b_2) ai.a())
                .a(
                        installingSubject
                                .a(1)
                                .a((f_2.b_2) ai.a())
                                .c(StoreOfferDetailsPresenter::not),
                        StoreOfferDetailsPresenter::passOffer)
                .c()
                .a(combinedTransformers())
                .a(deliveryTransformer())
                .c(consumerOf((rx.c.c_2<View, LicensedOffer>) View::showOffer));

        // Each offer is tagged with its installed flag and mapped into viewStateFlow, whose
        // results fill viewStateSubject.
        offerSubject
                .a(as.a())
                .f(StoreOfferDetailsPresenter::withInstalledFlag)
                .i(this::viewStateFlow)
                .a(as.a())
                .a(combinedTransformers())
                .c((rx.c.b_2<ViewState>) viewStateSubject::a);

        // A mode is computed only while isInstallPending holds; NONE is dropped, and applyMode
        // marks the hint shown so later offers fail the check.
        offerSubject
                .a(as.a())
                .c(this::isInstallPending)
                .f(this::modeFor)
                .c(StoreOfferDetailsPresenter::hasMode)
                .b(1)
                .a(combinedTransformers())
                .a(deliveryTransformer())
                .c(consumerOf((rx.c.c_2<View, ViewState.Mode>) this::applyMode));
    }

    /**
     * A null item or empty url only reports STOPPED. Otherwise LOADING is reported and the player
     * prepares asynchronously; onPrepared moves to PLAYING and completion back to STOPPED. A
     * failure is logged and publishes no further state.
     */
    private void startPreview(PreviewItem item) {
        releasePlayer();
        if (item != null && !TextUtils.isEmpty(item.url)) {
            try {
                playbackSubject.a(new PlaybackState(item, PlayState.LOADING));
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(item.url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(mediaPlayer -> onPrepared(item, mediaPlayer));
                mediaPlayer.setOnCompletionListener(this::onCompletion);
            } catch (Throwable throwable) {
                LOG.error(throwable);
            }
        } else {
            playbackSubject.a(new PlaybackState(null, PlayState.STOPPED));
        }
    }

    /**
     * Starts the player held in the field and publishes PLAYING for the item that was requested.
     */
    private void onPrepared(PreviewItem item, MediaPlayer mp) {
        mediaPlayer.start();
        playbackSubject.a(new PlaybackState(item, PlayState.PLAYING));
    }

    /**
     * STOPPED with a null item means no preview matches in buildViewState; the player is freed
     * afterwards.
     */
    private void onCompletion(MediaPlayer mp) {
        playbackSubject.a(new PlaybackState(null, PlayState.STOPPED));
        releasePlayer();
    }


    private static Boolean or(Boolean l, Boolean r) {
        return l || r;
    }

    private static View.LoadState loadStateOf(LicensedOffer offer, Boolean loading) {
        return offer != null ? View.LoadState.OK : loading ? View.LoadState.LOADING : View.LoadState.ERROR;
    }

    /**
     * True only when there is no offer and nothing is loading, the same case that loadStateOf
     * reports as ERROR.
     */
    private static Boolean isMissingOffer(LicensedOffer offer, Boolean loading) {
        return offer == null && !loading;
    }

    private static Boolean and(Boolean l, Boolean r) {
        return l && r;
    }

    /**
     * The flag value is not used; every call emits one reload request.
     */
    private void requestReload(Boolean request) {
        reloadSubject.a((Void) null);
    }

    /**
     * Fetches by offerId when it is known. With -1 it requires loadTraffic and uses the traffic
     * offer, turning an empty optional into null. Content is wrapped as a Resource, and
     * errorResource turns a failure into an error resource without its cause.
     */
    private f_2 loadOffer(Void r) {
        j offerSource;
        if (offerId != -1) {
            offerSource = offerService.getOffer(offerId);
        } else {
            if (!loadTraffic) {
                throw new RuntimeException("No offerId and won't load traffic");
            }
            offerSource = offerService.getTrafficOffer().c(Optional::orNull);
        }

        return j.a(offerSource)
                .f(Resource::content)
                .c(Resource.loading())
                .h(StoreOfferDetailsPresenter::errorResource);
    }

    private static Resource errorResource(Throwable throwable) {
        return Resource.error();
    }

    /**
     * Only a resource with content updates offerId and offerSubject, so an error or loading
     * resource keeps the last offer shown.
     */
    private void onOfferResource(Resource e) {
        if (e.getContent() != null) {
            offerId = ((LicensedOffer) e.getContent()).getId();
            ((rx.h.a_2) offerSubject).a(e.getContent());
        }
        loadingSubject.a(e instanceof Resource.Loading);
    }

    private static Boolean not(Boolean bool) {
        return !bool;
    }

    /**
     * Implemented by the screen; calls reach it through consumerOf and deliveryTransformer.
     */
    public interface View {
        enum LoadState {
            LOADING, ERROR, OK
        }

        void setLoadState(LoadState loadState);

        void showNeededSpace(long neededSpace);

        void setMode(ViewState.Mode mode);

        void showOffer(LicensedOffer offer);

        void showMobileWarning(LicensedOffer offer);
    }

    /**
     * Installed is false whenever the offer or its details are null.
     */
    private static Pair<LicensedOffer, Boolean> withInstalledFlag(LicensedOffer offer) {
        return new Pair<>(offer, offer != null && offer.details != null && offer.details.installed);
    }

    /**
     * Rebuilds the ViewState for this offer whenever busy, playback, connectivity state or the
     * queue changes; the connectivity state passes a 60 ms time operator first.
     */
    private f_2 viewStateFlow(Pair<LicensedOffer, Boolean> offer) {
        return f_2.a(busySubject.a(as.a()),
                playbackSubject.a(as.a()),
                connectivity.observeState().c(60, TimeUnit.MILLISECONDS).a(as.a()),
                connectivity.observeQueue(),
                (i, p, c, q) -> buildViewState(offer, i, p, c, q));
    }

    /**
     * Previews are sorted by type: IMAGE goes to images, VOICE without a description to voice, and
     * VOICE with one to audio; other types are only logged. Only VOICE items start as NOT_PLAYING,
     * others as NOT_PLAYABLE, and the item equal to the playing one takes its state, e.g. a voice
     * preview being loaded shows LOADING.
     */
    private ViewState buildViewState(Pair<LicensedOffer, Boolean> offer, Boolean i, PlaybackState p, ConnectivityState c, Set q) {
        LicensedOffer meta = offer.first;
        List<Pair<PreviewItem, PlayState>> audioPreviews = new ArrayList<>();
        List<Pair<PreviewItem, PlayState>> imagePreviews = new ArrayList<>();
        List<Pair<PreviewItem, PlayState>> voicePreviews = new ArrayList<>();
        if (meta != null && meta.details != null && !meta.details.previews.isEmpty()) {
            for (Preview preview : meta.details.previews) {
                PreviewItem previewItem = new PreviewItem(preview.title, preview.url, preview.description, preview.type);

                PlayState previewState = preview.type == PreviewType.VOICE ? PlayState.NOT_PLAYING : PlayState.NOT_PLAYABLE;
                boolean playing = previewItem == p.item || previewItem.equals(p.item);
                if (playing) {
                    previewState = p.state;
                }
                if (preview.type == PreviewType.IMAGE) {
                    imagePreviews.add(new Pair<>(previewItem, previewState));
                } else if (preview.type == PreviewType.VOICE) {
                    if (TextUtils.isEmpty(preview.description)) {
                        voicePreviews.add(new Pair<>(previewItem, previewState));
                    } else {
                        audioPreviews.add(new Pair<>(previewItem, previewState));
                    }
                } else {
                    LOG.warn("An UNKNOWN preview type was found in the preview data of the offer " + meta.getName() + "! Error!");
                }
            }
        }
        Sections sections = new Sections(audioPreviews, imagePreviews, voicePreviews);
        // Installing needs busy plus either the installed flag or install state NOT_SET, e.g.
        // busy=true with state NOT_SET gives true even when not installed.
        final boolean isInstalling = i && (offer.second || (meta != null && meta.getInstallState() == ProductOffer.InstallState.NOT_SET));

        // The queue counts as active when it holds at least one entry.
        return new ViewState(meta, isInstalling, sections, c, q.size() > 0, modeFor(meta));
    }

    /**
     * The offer is not used; the check holds only after an install request and while the mode hint
     * has not been shown.
     */
    private Boolean isInstallPending(LicensedOffer offer) {
        return installationRequested && !(Boolean) prefs.storePrefs().modeHintShown().get();
    }

    private static Boolean hasMode(ViewState.Mode mode) {
        return mode != ViewState.Mode.NONE;
    }

    /**
     * Recording the hint as shown keeps isInstallPending false for later offers.
     */
    private void applyMode(View view, ViewState.Mode mode) {
        view.setMode(mode);
        prefs.storePrefs().modeHintShown().set(Boolean.TRUE);
    }

    private void reload(Void o) {
        reloadSubject.a((Void) null);
    }

    /**
     * Does nothing without details and a product key. The refresh runs on the io scheduler and
     * delivers on the main thread; installingSubject receives TRUE from the refresh stream and
     * FALSE from the second source.
     */
    public final void refreshOfferState(LicensedOffer offer) {
        if (offer.details != null && offer.details.getProductKey() != null) {
            f_2.a(j
                            .a(offerService.refresh(offer.details, offer.details.getProductKey()))
                            .a(RxSchedulers.io())
                            .a(RxSchedulers.mainThread())
                            .a(combinedTransformers())
                            .c(Boolean.TRUE),
                    rx.internal.util.j.a(Boolean.FALSE))
                    .c((rx.c.b_2<Boolean>) installingSubject::a);
        }
    }

    /**
     * Replaces any running preview through previewSubject.
     */
    public final void playPreview(PreviewItem item) {
        previewSubject.a(item);
    }

    /**
     * A null preview makes startPreview release the player and report STOPPED.
     */
    public final void stopPreview() {
        previewSubject.a((PreviewItem) null);
    }

    /**
     * The installation info answer is delivered to the view and handled by onInstallationInfo.
     */
    public final void startInstall(final LicensedOffer offer) {
        if (adTrigger != null) {
            advertisement.trigger(adTrigger);
        }
        j.a(licenseService.getInstallationInfo(Collections.singletonList(offer)))
                .a(combinedTransformers())
                .a(deliveryTransformer())
                .c(consumerOf((rx.c.c_2<View, InstallationInfo>) (offersView, res) -> {
                    this.onInstallationInfo(offer, offersView, res);
                }));
    }

    private void onInstallationInfo(LicensedOffer offer, View offersView, InstallationInfo res) {
        if (res.enoughSpace) {
            // ask before large or unknown-size downloads over mobile data
            if (appServices.getConnectionType() == AppServices.ConnectionType.MOBILE &&
                    (res.downloadSize > config.mobileDownloadLimit().get() || res.downloadSize == 0)) {
                offersView.showMobileWarning(offer);

                return;
            }
            // On mobile with a limit of 50, a size of 60 or 0 shows the warning and returns early;
            // otherwise an offer not yet installed is queued and the request is recorded.
            if (offer.getInstallState() != ProductOffer.InstallState.INSTALLED) {
                connectivity.install(offer);
                installationRequested = true;
            }
        } else {
            // Nothing is queued when space is short; the view only shows how much is needed.
            offersView.showNeededSpace(res.neededSpace);
        }
    }

    /**
     * Updates are stopped before the connectivity monitor is released.
     */
    public final void releaseServices() {
        connectivity.stopUpdates();
        connectivity.release();
    }

    /**
     * NONE unless the offer is purchased and its state is INSTALLED, PARTIAL or UPDATE_AVAILABLE.
     * Then voice with locator gives GENERAL, voice alone VOICE, locator alone LOCATOR, and neither
     * NONE.
     */
    private ViewState.Mode modeFor(LicensedOffer offer) {
        if (offer == null || !offer.isPurchased() || offer.getInstallState() != ProductOffer.InstallState.INSTALLED && offer.getInstallState() != ProductOffer.InstallState.PARTIAL && offer.getInstallState() != ProductOffer.InstallState.UPDATE_AVAILABLE) {
            return ViewState.Mode.NONE;
        }
        Set<ProductOffer.OfferType> types = OfferTypes.typesOf(offer.productOffer);
        final boolean hasVoice = types.contains(ProductOffer.OfferType.VOICE);
        final boolean hasLocator = types.contains(ProductOffer.OfferType.LOCATOR);
        if (hasVoice && hasLocator) {
            return ViewState.Mode.GENERAL;
        } else if (hasVoice) {
            return ViewState.Mode.VOICE;
        } else if (hasLocator) {
            return ViewState.Mode.LOCATOR;
        }
        return ViewState.Mode.NONE;
    }

    private static LicensedOffer passOffer(LicensedOffer offer, Boolean wasServiceOperationRunning) {
        return offer;
    }

    /**
     * Identity check on the combined connectivity and missing-offer flag.
     */
    private static Boolean same(Boolean bool) {
        return bool;
    }
}
