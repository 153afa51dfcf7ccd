/*
 * View holder that looks up each child view by id once, then serves repeat calls from a per-holder
 * SparseArray.
 */
package com.sysator.ui.common.lists.delegates

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes

class CachedViewHolder(view: View) : AdapterDelegateBase.DelegateViewHolder(view) {

    private val viewCache = SparseArray<View>()

    fun <T : View> findView(@IdRes id: Int): T {
        var view = viewCache.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            viewCache.put(id, view)
        }
        return view as T
    }
}
