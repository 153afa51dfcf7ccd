/*
 * Shows the store's updatable products, reusing StoreProductsFragment with update-specific list
 * delegates, a tagging key and an ad trigger. The included and excluded status sets feed the base
 * class's product filtering. Starting the screen marks updates as seen through updatesManager. A
 * tap either selects a product or installs it unless it is already INSTALLED. Search reopens the
 * screen with the presenter's current products and installOnConfirm set to true.
 */
package com.sysator.ui.store

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melvolor.karta.gps.es.R
import com.sysator.common.services.advertisement.AdvertisementService
import com.sysator.common.services.store.data_model.LicensedOffer
import com.sysator.common.services.tagging.TaggingValues
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductAD
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductInstallOrUpdateAllAdapterDelegate
import com.sysator.ui.common.lists.adapter_delegate.store.UpdateStoreProductAD
import com.sysator.ui.common.lists.adapter_delegate.store.UpdatesInstallOrUpdateAllAdapterDelegate
import com.sysator.util.ViewUtils
import java.util.EnumSet

class UpdatesFragment : StoreProductsFragment() {

    override fun getTaggingEvent(): TaggingValues.ElementKey {
        return TaggingValues.ElementKey.DOWNLOADS_UPDATES
    }

    override fun createAdapterDelegate(): StoreProductAD {
        return UpdateStoreProductAD(productFormatter, imageLoader, this)
    }

    override fun createInstallOrUpdateAllDelegate(): StoreProductInstallOrUpdateAllAdapterDelegate {
        return UpdatesInstallOrUpdateAllAdapterDelegate(this)
    }

    override fun getIncludedStatuses(): EnumSet<ProductOffer.InstallStatus> {
        return EnumSet.of(ProductOffer.InstallStatus.INSTALLED)
    }

    /**
     * complementOf yields every InstallStatus except UPDATE_AVAILABLE, so UPDATE_AVAILABLE is the
     * only status missing from this set.
     */
    protected override fun getExcludedStatuses(): EnumSet<ProductOffer.InstallStatus> {
        return EnumSet.complementOf(EnumSet.of(ProductOffer.InstallStatus.UPDATE_AVAILABLE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionBar = (activity as AppCompatActivity).b().a()
        if (actionBar != null) {
            actionBar.a(R.string.updates_header)
        }
        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color)
    }

    /**
     * This runs on every start, not only the first, so each return to the screen marks updates as
     * seen again.
     */
    override fun onStart() {
        super.onStart()
        updatesManager.markUpdatesSeen()
    }

    protected override fun isInstallAllEnabled(): Boolean {
        return true
    }

    /**
     * Install-all is enabled here but reported as not visible. StoreProductsFragment decides how
     * the two flags combine.
     */
    protected override fun isInstallAllVisible(): Boolean {
        return false
    }

    protected override fun getAdvertisementTrigger(): AdvertisementService.AdTrigger {
        return AdvertisementService.AdTrigger.AFTER_UPDATE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // Unlike ManageDownloadsFragment, which keeps only the first product, search here
                // passes the presenter's full product list.
                val args = UpdatesFragment.newInstance((presenter as StoreProductsPresenter).products, true)
                replaceFragment(UpdatesFragment::class.java, args)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onProductClicked(product: LicensedOffer, install: Boolean) {
        if (install) {
            presenter.selectProduct(product)
        } else {
            // A non-install click installs only products whose status is not INSTALLED, such as
            // UPDATE_AVAILABLE. On an INSTALLED product it does nothing.
            if (product.installStatus != ProductOffer.InstallStatus.INSTALLED) {
                (presenter as StoreProductsPresenter).installProducts(listOf<LicensedOffer>(product))
            }
        }
    }

    override fun installProducts(products: List<LicensedOffer>) {
        (presenter as StoreProductsPresenter).installProducts(products)
    }

    companion object {

        fun createArguments(mobileProducts: List<LicensedOffer>): Bundle {
            return UpdatesFragment.newInstance(mobileProducts, false)
        }

        /**
         * Returns the argument Bundle from buildArguments, not a fragment instance.
         * createArguments calls it with installOnConfirm set to false.
         */
        fun newInstance(mobileProducts: List<LicensedOffer>, installOnConfirm: Boolean): Bundle {
            val bundle = StoreProductsFragment.buildArguments(mobileProducts, installOnConfirm)
            return bundle
        }
    }


}
