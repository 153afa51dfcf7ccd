/*
 * Declares a plain fetch plus two suspend calls that take a Source; fetchWithKey also
 * takes a KeyMarker.
 */
package com.sysator.mi9.json

import com.sysator.mi9.appresources.Source

interface Fetcher {

	fun fetch(): Any?

	suspend fun fetchWithKey(context: Source, key: KeyMarker)

	suspend fun fetchSuspend(context: Source)
}
