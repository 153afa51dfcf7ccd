/*
 * Binds the single header row of the wrong-way settings list, which shows the availability label
 * followed by the list of countries, with the label in bold.
 */
package com.sysator.ui.settings

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.melvolor.karta.gps.es.R
import com.sysator.ui.common.lists.delegates.AdapterDelegateBase

class WdwSettingsHeaderAdapterDelegate : AdapterDelegateBase<WdwSettingsHeaderAdapterDelegate.HeaderModel, WdwSettingsHeaderAdapterDelegate.VH>(WdwSettingsHeaderAdapterDelegate.HeaderModel::class.java, R.layout.settings_wdw_header_row) {

    override fun newViewHolder(view: View): VH {
        return VH(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as VH
        val s1 = holder.itemView.context.getString(R.string.wrong_way_feature_available_lbl)
        val s2 = holder.itemView.context.getString(R.string.wrong_way_feature_available_countries_list)
        // The label and the country list are joined with one space, and the bold span covers only
        // the label's characters. For example, a 13-character label makes characters 0 to 13 bold
        // and leaves the space and the countries plain; the bound item itself is never read.
        val text = String.format("%s %s", s1, s2)
        val ssb = SpannableStringBuilder(text)
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, s1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        holder.txtAvailableCountries.text = ssb
    }

    class VH(view: View) : AdapterDelegateBase.DelegateViewHolder(view) {
        @BindView(R.id.txtAvailableCountries)
        lateinit var txtAvailableCountries: TextView
    }

    /**
     * Carries no data; only its class is used, passed to the base constructor together with the
     * row layout.
     */
    class HeaderModel
}
