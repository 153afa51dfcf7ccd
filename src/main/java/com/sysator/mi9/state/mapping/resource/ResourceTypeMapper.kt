/*
 * Maps each resource provider object one-to-one onto the activation status of the same kind. The
 * providers are the eleven k.loaders.LazyProvider singletons, imported under their status names
 * (paired in alphabetical order); any other ProviderBase throws NoWhenBranchMatchedException.
 */
package com.sysator.mi9.state.mapping.resource

import com.sysator.activation.ActivationStatus
import com.sysator.mi9.k.loaders.LazyProviderAlpha as AbbreviationProvider
import com.sysator.mi9.k.loaders.LazyProviderBravo as AbsentProvider
import com.sysator.mi9.k.loaders.LazyProviderCharlie as ActiveProvider
import com.sysator.mi9.k.loaders.LazyProviderDelta as AddressCityProvider
import com.sysator.mi9.k.loaders.LazyProviderEcho as AddressDisambiguationProvider
import com.sysator.mi9.k.loaders.LazyProviderFoxtrot as AddressPostalCodeProvider
import com.sysator.mi9.k.loaders.LazyProviderGolf as AddressStateProvider
import com.sysator.mi9.k.loaders.LazyProviderHotel as AlertsProvider
import com.sysator.mi9.k.loaders.LazyProviderIndia as AliveProvider
import com.sysator.mi9.k.loaders.LazyProviderJuliet as AllResourcesProvider
import com.sysator.mi9.k.loaders.LazyProviderKilo as AllowFreewaysProvider
import com.sysator.mi9.k.loaders.ProviderBase

object ResourceTypeMapper {
    
    /**
     * Cases are matched by equality against the singleton provider objects, so only those exact
     * instances are recognised.
     */
    fun toResourceType(provider: ProviderBase)
        : ActivationStatus = when (provider) {
        AbsentProvider.INSTANCE -> ActivationStatus.ABSENT
        AbbreviationProvider.INSTANCE -> ActivationStatus.ABBREVIATION
        AddressStateProvider.INSTANCE -> ActivationStatus.ADDRESS_STATE
        AliveProvider.INSTANCE -> ActivationStatus.ALIVE
        AlertsProvider.INSTANCE -> ActivationStatus.ALERTS
        AddressCityProvider.INSTANCE -> ActivationStatus.ADDRESS_CITY
        AllowFreewaysProvider.INSTANCE -> ActivationStatus.ALLOW_FREEWAYS
        ActiveProvider.INSTANCE -> ActivationStatus.ACTIVE
        AddressPostalCodeProvider.INSTANCE -> ActivationStatus.ADDRESS_POSTAL_CODE
        AddressDisambiguationProvider.INSTANCE -> ActivationStatus.ADDRESS_DISAMBIGUATION
        AllResourcesProvider.INSTANCE -> ActivationStatus.ALL_RESOURCES
        else -> throw NoWhenBranchMatchedException()
    }
    
}
