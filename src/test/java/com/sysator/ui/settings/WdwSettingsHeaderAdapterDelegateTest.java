/*
 * Binds the wrong-way header delegate to a HeaderModel and checks the availability text. The text
 * must be the label, a space, then the countries list, with one bold StyleSpan covering exactly
 * the label.
 */
package com.sysator.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WdwSettingsHeaderAdapterDelegateTest {
    @Test
    public void headerRowShowsLabelInBoldFollowedByCountries() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        WdwSettingsHeaderAdapterDelegate delegate = new WdwSettingsHeaderAdapterDelegate();
        WdwSettingsHeaderAdapterDelegate.HeaderModel model = new WdwSettingsHeaderAdapterDelegate.HeaderModel();
        // The delegate accepts a HeaderModel at position 0.
        assertTrue(delegate.matches(model, 0));

        RecyclerView.ViewHolder holder = delegate.createViewHolder(new FrameLayout(context));
        delegate.bindViewHolder(holder, model);

        String label = context.getString(R.string.wrong_way_feature_available_lbl);
        String countries = context.getString(R.string.wrong_way_feature_available_countries_list);
        CharSequence text = ((WdwSettingsHeaderAdapterDelegate.VH) holder).txtAvailableCountries.getText();
        // Label and countries are joined by a single space.
        assertEquals(label + " " + countries, text.toString());
        Spanned spanned = (Spanned) text;
        StyleSpan[] spans = spanned.getSpans(0, text.length(), StyleSpan.class);
        // Exactly one bold span running from 0 to the label's length. For a 10-character label the
        // span covers [0, 10), and the space at index 10 and the countries stay regular.
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(0, spanned.getSpanStart(spans[0]));
        assertEquals(label.length(), spanned.getSpanEnd(spans[0]));
    }
}
