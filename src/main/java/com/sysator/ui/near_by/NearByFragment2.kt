/*
 * Shows nearby POI categories. Each time the screen appears, a fresh search runs through
 * SearchApi, and its result list is forwarded to NearByView.showPois.
 */
package com.sysator.ui.near_by

import android.os.Bundle
import com.sysator.common.services.geocode.SearchApi
import com.sysator.common.services.address.PoiCategoryResult
import com.sysator.cor3sdk.objects.search.SearchService
import com.sysator.ui.common.fragments.RxPresenter
import io.reactivex.ObservableSource
import javax.inject.Inject

class NearByFragment2 : RxPresenter<NearByFragment2.NearByView>() {

    @Inject
    lateinit var nearbySearch: SearchApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // switchMap drops a search still running from an earlier appearance when a new one
        // arrives, so only the latest result reaches the view. The cast gives switchMap the
        // ObservableSource type it expects.
        subscribeWithView(
                appearStream()
                        .switchMap { applySchedulers(this.nearbySearch.searchAddress(null, SearchService.VisibilityFilter.ALL).p().f()) as ObservableSource<*> }, ShowNearByAction)

    }

    interface NearByView {
        fun showPois(list: List<PoiCategoryResult>)
    }

    object ShowNearByAction:(NearByView, List<PoiCategoryResult>)->Unit{
        override fun invoke(view: NearByView, list: List<PoiCategoryResult>) {
            view.showPois(list)
        }

    }

}
