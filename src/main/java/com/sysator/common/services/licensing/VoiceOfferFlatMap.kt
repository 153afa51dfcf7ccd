/*
 * Turns a voice product offer into one VoiceSettingsData for each offer file that has a locale
 * attribute. It calls reload() on the LicenseManager before asking for the offer's files. It then
 * reads each file's locale and type attributes from licensePaths and logs each voice it adds.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.announcements.LocaleUtils
import com.sysator.common.services.announcements.VoiceSettingsData
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import com.sysator.util.text.StringUtils
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class VoiceOfferFlatMap(private val licenseManager: LicenseManager) :
        Function<ProductOffer, Publisher<VoiceSettingsData>> {
    override fun apply(productOffer: ProductOffer): Publisher<VoiceSettingsData> {
        // Files with an empty locale attribute are dropped, so an offer without localized files
        // yields an empty stream.
        return licenseManager.reload()
                .andThen(licenseManager.getLicenseFiles(productOffer.id))
                .filter { file -> StringUtils.isNotEmpty(licenseManager.service.getFileAttribute(file, "locale")) }
                .map { file ->
                    val isTts = licenseManager.service.getFileAttribute(file, "locale")
                    // Only the exact type string "nuance" sets nuance to true; any other type, or
                    // a missing one, leaves it false.
                    val type = licenseManager.service.getFileAttribute(file, "type")
                    val nuance = type == "nuance"
                    // isTts holds the locale attribute string, which is read a second time after
                    // the filter and converted to a Locale here.
                    val locale = LocaleUtils.toLocale(isTts)
                    licenseManager.logger.debug("Adding voice productOffer: %s type:%s locale:%s", productOffer.name, type, locale)
                    // The offer id is passed as a string, and the nuance flag fills two of the
                    // boolean slots while the remaining one is always false.
                    VoiceSettingsData(
                            productOffer.id.toString(),
                            productOffer.name,
                            file,
                            nuance,
                            false,
                            nuance,
                            locale
                    )
                }
    }
}
