/*
 * Settings screen that lists every POI category as a checkable row deciding whether that category
 * is shown on the map. refreshSettings reads the current visible keys, sorts the category list by name
 * and turns it into one row per category for the adapter. When there are no rows, it shows the
 * empty view, whose button opens the store. Toggling a row edits the shared key list, stores it
 * back through the map service and calls refreshSettings again, so every toggle rebuilds the whole
 * list.
 */
package com.sysator.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.DefaultItemAnimator
import com.melvolor.karta.gps.es.R
import com.sysator.common.services.address.PoiCategoryResult
import com.sysator.common.services.tagging.TaggingValues
import com.sysator.ui.common.lists.delegates.DelegateAdapter
import com.sysator.ui.store.StoreFragment
import io.reactivex.Flowable
import io.reactivex.functions.Function

class MapPoiSettingsFragment : SettingsFragment() {

    override fun getAnalyticsScreen() = TaggingValues.ElementKey.SETTINGS_DISPLAY_MAP_POI_CATEGORIES

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setScreenTitle(R.string.settings_map_visible_pois_header)

        adapter = DelegateAdapter.Builder()
                .addDelegate(SettingsAdapterDelegate())
                .addDelegate(SettingsHeaderAdapterDelegate())
                .build()
        settingsList.adapter = adapter
        settingsList.itemAnimator = DefaultItemAnimator()

        emptyView.apply {
            setFirstLine(R.string.no_maps_installed_warning)
            setSecondLine(R.string.no_maps_installed_call_to_action)
            setButtonText(R.string.downloads_btn)
            setImage(R.drawable.edge_no_map_installed)
            setEmptyStateBtnListener(View.OnClickListener {
                navigateTo(StoreFragment::class.java)
            })
        }
    }

    override fun refreshSettings() {
        // toMutableList copies the stored keys into a new list, which the row mapper and all of
        // its click listeners share and edit.
        val visibleKeys = settingsService.mapService()
                .poiVisibility()
                .d()
                .toMutableList()

        NdDiComponent.poiCategories().p()
                .d(SortPoisMapper)
                .b(FlattenPoisMapper)
                .a(lifecycleTransformer())
                .e(PoiItemMapper(visibleKeys))
                .p()
                .c { categories ->
                    adapter.setItems(categories)
                    emptyView.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                }
    }

    private object SortPoisMapper : Function<Any, Any> {
        override fun apply(t: Any): Any {
            val categoryList = t as MutableList<PoiCategoryResult>
            // Sorting happens in place on the incoming list, and lists of zero or one entries are
            // returned unchanged. For example, Parking, Fuel, Hotel become Fuel, Hotel, Parking.
            if (categoryList.size > 1) {
                categoryList.sortWith(PoiNameComparator)
            }

            return categoryList
        }

        private object PoiNameComparator : Comparator<PoiCategoryResult> {
            override fun compare(left: PoiCategoryResult, right: PoiCategoryResult): Int {
                // compareValues orders a null name before any non-null name.
                return compareValues(left.name, right.name)
            }
        }
    }

    private object FlattenPoisMapper : Function<Any, Any> {
        override fun apply(t: Any): Any {
            val items = t as Iterable<PoiCategoryResult>
            return Flowable.fromIterable(items)
        }
    }

    private inner class PoiItemMapper(private val list: MutableList<String>) : Function<Any, Any> {
        override fun apply(any: Any): Any {
            val poi = any as PoiCategoryResult

            return SettingsAdapterDelegate.SettingsItemBuilder()
                    .apply { title = poi.name }
                    .withChecked(list.contains(poi.key()))
                    .apply { onClickListener = PoiCheckListener(poi) }
                    .build()
        }

        private inner class PoiCheckListener(private val poi: PoiCategoryResult) : View.OnClickListener {
            override fun onClick(view: View) {
                // A CompoundButton has already toggled when onClick runs, so a checked state means
                // the user just turned the row on. For example, with visible keys [fuel], checking
                // hotel leaves [fuel, hotel] before the list is stored and the rows are rebuilt.
                if ((view as CompoundButton).isChecked) {
                    list.add(poi.key())
                } else {
                    list.remove(poi.key())
                }

                settingsService.mapService().poiVisibility().b(list)
                refreshSettings()
            }
        }
    }
}
