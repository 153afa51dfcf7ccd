/*
 * Runs a Fetcher, suspending until it is done.
 */
package com.sysator.mi9.appresources

import com.sysator.mi9.json.Fetcher

interface Executor2<in T : Fetcher> {

	suspend fun execute(fetcher: T)
}
