/*
 * Adapter that routes each item to one of several delegates. The view type is the matching
 * delegate's index in the registry, which onCreateViewHolder and onBindViewHolder use to find it
 * again. Delegates are tried in order, so an earlier match shadows later ones.
 */
package com.sysator.ui.common.lists.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.Adapter] with support for multiple view types.
 */
class DelegateAdapter private constructor(items: List<Any>, private val delegates: DelegateRegistry) :
    BaseListAdapter<Any, RecyclerView.ViewHolder>(items) {

    constructor(vararg delegates: AdapterDelegate<*, out RecyclerView.ViewHolder>) :
            this(emptyList(), *delegates)

    private constructor(items: List<Any>, vararg delegates: AdapterDelegate<*, out RecyclerView.ViewHolder>) :
            this(items, delegates.toList())

    constructor(items: List<Any>, delegates: List<AdapterDelegate<*, out RecyclerView.ViewHolder>>) : this(items, DelegateRegistry(delegates))

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as? Any
        // An item that no delegate matches fails here with a RuntimeException instead of getting a
        // default view type.
        return delegates.delegates.indexOfFirst { it.matches(item, position) }
            .takeIf { it != -1 }
            ?: throw RuntimeException("No delegate was able to adapt this: $item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return delegates.getDelegate(type).createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own view type is used instead of matching the item again, so binding always
        // goes to the delegate that created the holder.
        @Suppress("UNCHECKED_CAST")
        val delegate = delegates.getDelegate(holder.itemViewType) as AdapterDelegate<Any, RecyclerView.ViewHolder>
        delegate.bindViewHolder(holder, getItem(position))
    }

    class Builder {
        private val items = mutableListOf<Any>()
        private val delegates = mutableListOf<AdapterDelegate<*, out RecyclerView.ViewHolder>>()

        fun addDelegate(delegate: AdapterDelegate<*, out RecyclerView.ViewHolder>) = apply {
            delegates += delegate
        }

        fun build(): DelegateAdapter {
            // The builder can only add delegates, so the built adapter always starts with an empty
            // item list.
            return DelegateAdapter(items, delegates)
        }
    }
}
