/*
 * Adapter delegate that draws the section header rows of the updates list, binding each Model's
 * title into the row's text view.
 */
package com.sysator.automotive.ui.store

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.melvolor.karta.gps.es.R
import com.sysator.ui.common.lists.delegates.AdapterDelegateBase

class AutomotiveHeaderAdapterDelegate : AdapterDelegateBase<AutomotiveHeaderAdapterDelegate.Model, AutomotiveHeaderAdapterDelegate.VH>(Model::class.java, R.layout.automotive_updates_header_row) {
    override fun newViewHolder(view: View): DelegateViewHolder {
        return VH(view)
    }

    override fun bindViewHolder(holder: VH, item: Model) {
        holder.title.text = item.title
    }

    class VH internal constructor(view: View) : DelegateViewHolder(view) {
        @BindView
        lateinit var title: TextView
    }

    /**
     * As a data class, two headers with the same title are equal, which lets the list builder skip
     * a repeated header.
     */
    data class Model(val title: String?)

}
