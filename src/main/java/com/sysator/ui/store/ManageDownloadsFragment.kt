/*
 * Shows the store's product list in a download-management mode, reusing StoreProductsFragment and
 * swapping in manage-specific list delegates, a tagging key and an ad trigger. A product tap
 * either selects the product, opens an uninstall confirmation for installed or updatable products,
 * or hands the product to the presenter to install. Menu actions either reopen this screen with
 * installOnConfirm set or open the uninstall confirmation for every listed product. The companion
 * builds the bundle through StoreProductsFragment.buildArguments, always from a single product.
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
import com.sysator.ui.common.lists.adapter_delegate.store.ManageInstallOrUpdateAllAdapterDelegate
import com.sysator.ui.common.lists.adapter_delegate.store.ManageStoreProductAD
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductAD
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductInstallOrUpdateAllAdapterDelegate
import com.sysator.util.ViewUtils

class ManageDownloadsFragment : StoreProductsFragment() {

    override fun getTaggingEvent(): TaggingValues.ElementKey {
        return TaggingValues.ElementKey.DOWNLOADS_MANAGE
    }

    override fun createAdapterDelegate(): StoreProductAD {
        return ManageStoreProductAD(productFormatter, imageLoader, this, licensingManager)
    }

    override fun createInstallOrUpdateAllDelegate(): StoreProductInstallOrUpdateAllAdapterDelegate {
        return ManageInstallOrUpdateAllAdapterDelegate(this)
    }

    protected override fun getAdvertisementTrigger(): AdvertisementService.AdTrigger {
        return AdvertisementService.AdTrigger.AFTER_DOWNLOAD
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // Search reopens this screen for only the first product in the presenter's list,
                // with installOnConfirm set to true. The list must hold at least one product, or
                // get(0) throws.
                replaceFragment(ManageDownloadsFragment::class.java,
                        ManageDownloadsFragment.createArguments((presenter as StoreProductsPresenter).products.get(0), true))
                return true
            }
            R.id.action_uninstall_all -> {
                // The confirmation gets the whole products list, whereas onProductClicked wraps a
                // single product.
                replaceFragment(UninstallConfirmationDialog::class.java,
                        UninstallConfirmationDialog.newArguments(
                                getString(R.string.uninstall_confirmation_msg),
                                getString(R.string.uninstall_btn_uppercase),
                                getString(R.string.cancel_btn_uppercase), products))
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header title is set only when the action bar chain returns non-null. The toolbar
        // tint runs either way.
        val actionBar = (activity as AppCompatActivity).b().a()
        if (actionBar != null) {
            actionBar.a(R.string.downloads_manage_header)
        }
        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color)
    }

    protected override fun isInstallAllEnabled(): Boolean {
        return true
    }

    /**
     * With install set, the click only selects the product through the presenter. Otherwise the
     * product's install status decides between uninstalling and installing.
     */
    override fun onProductClicked(product: LicensedOffer, install: Boolean) {
        if (install) {
            presenter.selectProduct(product)
        } else {
            // Both INSTALLED and UPDATE_AVAILABLE lead to the uninstall confirmation. Every other
            // status installs the one product directly through the presenter.
            if (ProductOffer.InstallStatus.INSTALLED == product.installStatus || ProductOffer.InstallStatus.UPDATE_AVAILABLE == product.installStatus) {
                replaceFragment(UninstallConfirmationDialog::class.java,
                        UninstallConfirmationDialog.newArguments(
                                getString(R.string.uninstall_confirmation_msg),
                                getString(R.string.uninstall_btn_uppercase),
                                getString(R.string.cancel_btn_uppercase), listOf<LicensedOffer>(product)))
            } else {
                (presenter as StoreProductsPresenter).installProducts(listOf<LicensedOffer>(product))
            }
        }
    }

    override fun installProducts(products: List<LicensedOffer>) {
        (presenter as StoreProductsPresenter).installProducts(products)
    }

    companion object {

        fun createArguments(product: LicensedOffer): Bundle {
            return createArguments(product, false)
        }

        /**
         * The single product is wrapped in a one-element list. The one-argument overload above
         * passes installOnConfirm as false.
         */
        fun createArguments(product: LicensedOffer, installOnConfirm: Boolean): Bundle {
            return StoreProductsFragment.buildArguments(listOf(product), installOnConfirm)
        }
    }
}
