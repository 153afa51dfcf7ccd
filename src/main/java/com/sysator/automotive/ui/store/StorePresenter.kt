/*
 * Drives the automotive store screen by setting up the shared products presenter with fixed status
 * sets. On attach it wires two subscriptions. One maps offer updates onto the session state and
 * renders either the products or a no-products state. The other reads store data and picks an
 * empty-state message from the item count and connectivity.
 */
package com.sysator.automotive.ui.store

import b.a.a.a.d_2
import com.sysator.common.services.AppServices
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import com.sysator.ui.store.StoreProductsPresenter
import com.sysator.ui.store.StoreProductsView
import com.sysator.f.flow.RxConversions
import com.sysator.utils.flow.toObservable
import com.sysator.utils.flow.trueToUnit
import io.a.e.b.a_2
import java.util.EnumSet
import javax.inject.Inject

/**
 * The third argument holds only INSTALLED, while the fourth holds every ProductOffer status except
 * UPDATE_AVAILABLE.
 */
class StorePresenter : StoreProductsPresenter<StoreProductsView>(
    false,
    true,
    EnumSet.of(ProductOffer.Status.INSTALLED),
    EnumSet.complementOf(EnumSet.of(ProductOffer.Status.UPDATE_AVAILABLE)),
    null
) {

    @Inject
    lateinit var offerService: AppServices

    override fun attach(view: StoreProductsView) {
        super.attach(view)

        // Connectivity is read once per attach, so going offline later does not call showOffline
        // from here.
        if (!offerService.isOnline) {
            this.view()?.showOffline()
        }

        // Reload the products on each offers update, or show the empty list
        subscribe(bind(offerService.offers().b(a_2.a()).trueToUnit().h {
            RxConversions.toFlowable(session.observeState()).b(a_2.a())
        })) { target, products ->
            if (products.isEmpty()) {
                target.showNoProducts()
            } else {
                setProducts(products)
            }
        }

        // Pick the empty-state message from the store data and connectivity
        subscribe(bind(d_2.a(storeData.updates().toObservable())))
        { target, actual ->
            val items = actual.data
            // Null or empty data takes priority over connectivity, so an empty list while online
            // still shows no results rather than an error.
            if (items == null || items.isEmpty()) {
                target.showNoResults()
            } else if (offerService.isOnline) {
                target.showError()
            } else {
                target.showOfflineState()
            }
        }
    }

}
