/*
 * Maps each resource provider object one-to-one onto the activation status of the same kind. The
 * when has no else branch, so it compiles only while these eleven objects cover every
 * ProviderBase. Adding a provider therefore breaks the build until it is given a status here.
 */
package com.sysator.mi9.state.mapping.resource

import com.sysator.activation.ActivationStatus
import com.sysator.mi9.resources.loaders.AbbreviationProvider
import com.sysator.mi9.resources.loaders.AbsentProvider
import com.sysator.mi9.resources.loaders.ActiveProvider
import com.sysator.mi9.resources.loaders.AddressCityProvider
import com.sysator.mi9.resources.loaders.AddressDisambiguationProvider
import com.sysator.mi9.resources.loaders.AddressPostalCodeProvider
import com.sysator.mi9.resources.loaders.AddressStateProvider
import com.sysator.mi9.resources.loaders.AlertsProvider
import com.sysator.mi9.resources.loaders.AliveProvider
import com.sysator.mi9.resources.loaders.AllResourcesProvider
import com.sysator.mi9.resources.loaders.AllowFreewaysProvider
import com.sysator.mi9.k.loaders.ProviderBase

object ResourceTypeMapper {
    
    /**
     * Cases are matched by equality against the singleton provider objects, so only those exact
     * instances are recognised.
     */
    fun toResourceType(provider: ProviderBase)
        : ActivationStatus = when (provider) {
        AbsentProvider -> ActivationStatus.ABSENT
        AbbreviationProvider -> ActivationStatus.ABBREVIATION
        AddressStateProvider -> ActivationStatus.ADDRESS_STATE
        AliveProvider -> ActivationStatus.ALIVE
        AlertsProvider -> ActivationStatus.ALERTS
        AddressCityProvider -> ActivationStatus.ADDRESS_CITY
        AllowFreewaysProvider -> ActivationStatus.ALLOW_FREEWAYS
        ActiveProvider -> ActivationStatus.ACTIVE
        AddressPostalCodeProvider -> ActivationStatus.ADDRESS_POSTAL_CODE
        AddressDisambiguationProvider -> ActivationStatus.ADDRESS_DISAMBIGUATION
        AllResourcesProvider -> ActivationStatus.ALL_RESOURCES
    }
    
}
