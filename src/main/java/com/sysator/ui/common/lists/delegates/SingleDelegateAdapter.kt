/*
 * Adapter that creates and binds every row with the single delegate it is given; the type argument
 * is ignored.
 */
package com.sysator.ui.common.lists.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SingleDelegateAdapter<M>(list: List<M>?, delegate: AdapterDelegate<in M, out RecyclerView.ViewHolder>) :
    BaseListAdapter<M, RecyclerView.ViewHolder>(list) {

    /**
     * Narrowing from in M to M is sound, because a delegate that accepts a supertype of M accepts
     * every M.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = delegate as AdapterDelegate<M, out RecyclerView.ViewHolder>

    constructor(delegate: AdapterDelegate<in M, out RecyclerView.ViewHolder>) : this(null, delegate)

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return delegate.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (delegate as AdapterDelegate<M, RecyclerView.ViewHolder>).bindViewHolder(holder, getItem(position))
    }

}
