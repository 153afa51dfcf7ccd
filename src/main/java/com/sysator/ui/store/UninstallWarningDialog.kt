/*
 * Confirmation dialog that, on confirm, either installs the products held in its arguments or
 * returns them to the caller together with a mobile-data-warning flag. newArguments writes the
 * product list and the install_on_confirm flag under the same keys that onConfirm reads back, so
 * the key strings must match in both places.
 */
package com.sysator.ui.store

import android.os.Bundle
import com.sysator.common.services.store.data_model.LicensedOffer
import com.sysator.common.services.tagging.TaggingValues
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import com.sysator.ui.common.fragments.NDialogMessage
import com.sysator.util.Bundles

class UninstallWarningDialog : NDialogMessage() {

    override fun getTaggingEvent(): TaggingValues.ElementKey {
        return TaggingValues.ElementKey.DOWNLOADS_UNINSTALL_WARNING
    }

    /**
     * In the install branch, products already INSTALLED are skipped, and every other status goes
     * to storeService.installProduct one at a time before the base confirm runs. The other branch
     * never calls super.onConfirm: it delivers a result bundle and dismisses itself instead.
     */
    override fun onConfirm() {
        val products =
                requireArguments().getSerializable("products_to_install") as ArrayList<LicensedOffer>
        if (requireArguments().getBoolean("install_on_confirm")) {
            for (product in products) {
                if (product.installStatus != ProductOffer.InstallStatus.INSTALLED) {
                    storeService.installProduct(product)
                }
            }
            super.onConfirm()
        } else {
            val builder = Bundles.BundleBuilder()
            builder.put("popup_mobile_data_warning", true)
            builder.put("products_to_install", products)
            deliverResult(builder.bundle)
            requestDismiss()
        }
    }

    companion object {
        fun newArguments(
                title: String,
                message: String,
                positiveText: String,
                negativeText: String,
                products: List<LicensedOffer>,
                installOnConfirm: Boolean): Bundle {
            val args =
                    NDialogMessage.createArguments(title, message, positiveText, negativeText, "popup_mobile_data_warning")
            // The products are copied into an ArrayList because putSerializable needs a
            // Serializable value, and onConfirm casts the value back to ArrayList.
            args.putSerializable("products_to_install", ArrayList(products))
            args.putBoolean("install_on_confirm", installOnConfirm)
            return args
        }
    }
}
