/*
 * Finds the map offer to suggest during onboarding and decides what happens once the user picks
 * one. When detectedOffer.g() is false, onCreate asks OfferProvider for a request, turns it into
 * an offer and passes the offer to detectedOffer. reportError, which maps any Throwable to null,
 * is attached to that chain. detectedOffer is always delivered to the View's showOffer.
 * onMapSelected licenses the offer, fetches installation info for it, then routes to
 * not-enough-space, mobile-data confirmation or slides.
 */
package com.sysator.ui.onboard;

import android.os.Bundle;

import com.sysator.common.services.AppServices;
import com.sysator.common.services.catalog.CatalogRepository;
import com.sysator.common.services.catalog.model.LicensedOffer;
import com.sysator.common.services.catalog.model.OfferGroup;
import com.sysator.common.services.catalog.model.OfferRequest;
import com.sysator.common.services.http.NetworkStatus;
import com.sysator.common.services.offers.OfferProvider;
import com.sysator.common.services.licensing.InstallationInfo;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.startup.StartupFlowController;
import com.sysator.config.AppSettings;
import com.sysator.ui.common.fragments.ReactiveFragment;

import java.util.Collections;

import javax.inject.Inject;

public class OnboardMapSelectorPresenter extends ReactiveFragment<OnboardMapSelectorPresenter.View> {

    @Inject StartupFlowController startupFlowController;
    @Inject NetworkStatus         networkStatus;
    @Inject OfferProvider         offerProvider;
    @Inject RxLicenseService      productManager;
    @Inject CatalogRepository      catalogRepository;
    @Inject AppSettings storage;
    @Inject AppServices connectivity;

    /**
     * Saved and restored by OnboardMapSelectorPresenter$$StateSaver, and also written by the
     * fragment's onResult, so it is package-visible and not final.
     */
    rx.h.a_2<OfferGroup> detectedOffer = rx.h.a_2.f();

    public interface View {
        void showNotEnoughSpace(long bytesNeeded);
        void showOffer(OfferGroup offer);
        void openSlides(OfferGroup offer);
        void confirmMobileDownload(OfferGroup offer);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!detectedOffer.g()) {
            rx.j.a(offerProvider.getRequest()
                    .a((rx.c.f_2<OfferRequest, rx.j>) request -> offerProvider.getOffer(request))
            ).h(e -> reportError((Throwable) e))
                    .a(combinedTransformers())
                    .c(offer -> detectedOffer.a((OfferGroup) offer));
        }

        // This subscription is set up on every onCreate, unlike the lookup above it.
        detectedOffer.a(deliveryTransformerFor())
                .c(consumerOf((rx.c.c_2<View, OfferGroup>) View::showOffer));
    }

    /**
     * When this null reaches showOffer, the screen shows the choose-map button and calls
     * host.onNoOfferDetected.
     */
    private static OfferGroup reportError(Throwable e) {
        return null;
    }

    public final void onMapSelected(OfferGroup offer) {
        rx.j.a(productManager
                .licenseOffer(offer)
                .a((rx.c.f_2<LicensedOffer, rx.j>) lva -> productManager.getInstallationInfo(Collections.singletonList(lva)))
        )
                .a(combinedTransformers())
                .a(firstDeliveryTransformer())
                .c(consumerOf((rx.c.c_2<View, InstallationInfo>) (view, onboardProductDownload) -> {
                    // no space -> show space screen and exit
                    if (!onboardProductDownload.hasEnoughSpace) {
                        view.showNotEnoughSpace(onboardProductDownload.neededSpace);
                        return;
                    }
                    // mobile data & download above the warning size (or of unknown size) -> show warning dialog, else -> open download slides
                    if (connectivity.getConnectionType() == AppServices.ConnectionType.MOBILE
                            && (onboardProductDownload.totalDownloadSize > storage.getMobileDataWarningSize().get()
                                 || onboardProductDownload.totalDownloadSize == 0)
                    ) {
                        // Example: on MOBILE with a warning size of 100 MB, a 250 MB download or a
                        // size of 0 asks for confirmation, a 40 MB one opens the slides, and any
                        // other connection type opens the slides.
                        view.confirmMobileDownload(offer);
                        return;
                    }
                    view.openSlides(offer);
                }));
    }
}
