/*
 * The ordinary settings row: a title, an optional description under it and, for rows built with
 * withChecked, a check box; an expandable row shows an arrow to the screen it opens. A disabled
 * row is greyed out and takes no clicks.
 */
package com.sysator.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.lists.delegates.CachedViewHolder;
import com.sysator.ui.common.lists.delegates.SimpleDelegate;

/**
 * Serves the SettingsItem rows of a settings list, each inflated from settings_row; all of a row's
 * looks and clicks come from its item in bindViewHolder.
 */
public class SettingsAdapterDelegate extends SimpleDelegate<SettingsAdapterDelegate.SettingsItem> {
    public SettingsAdapterDelegate() {
        super(SettingsItem.class, R.layout.settings_row);
    }

    @Override
    public void bindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, Object model) {
        // The model is cast without a check, since the delegate is registered for SettingsItem
        // only.
        SettingsItem item = (SettingsItem) model;
        CachedViewHolder vh = (CachedViewHolder) holder;
        TextView title = vh.findView(R.id.settings_row_title);
        TextView description = vh.findView(R.id.settings_row_description);
        CheckBox checkBox = vh.findView(R.id.settings_row_checkbox);
        // The arrow is set in both branches, so a recycled holder never keeps the arrow of the row
        // it showed before.
        vh.findView(R.id.settings_row_arrow).setVisibility(item.expandable ? View.VISIBLE : View.GONE);
        title.setText(item.title);
        if (item.textColor != null) {
            title.setTextColor(item.textColor);
        }
        title.setTypeface(null, item.highlighted ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        description.setText(item.description);
        // A null description hides the line, so a row without one takes only the title's height.
        description.setVisibility(item.description == null ? View.GONE : View.VISIBLE);
        // A null checked means the row has no box; the Boolean is unboxed only after the null
        // test, so a plain row never throws here.
        checkBox.setVisibility(item.checked == null ? View.GONE : View.VISIBLE);
        checkBox.setChecked(item.checked != null && item.checked);
        // A check-box row hands the click to the box itself, so the listener sees its new state.
        View.OnClickListener listener = item.enabled ? item.onClickListener : null;
        // A disabled row has a null listener, which drops both the box's click and the row's
        // click.
        checkBox.setEnabled(item.enabled);
        checkBox.setOnClickListener(item.checked == null ? null : listener);
        // A plain row, or a row with no listener, gets the listener itself. An enabled check row
        // instead forwards the click to checkBox.performClick, which toggles the box and then
        // calls the box's listener. E.g. a tap on an unchecked row turns the box on first, so the
        // listener reads isChecked as true.
        holder.itemView.setOnClickListener(item.checked == null || listener == null ? listener : v -> checkBox.performClick());
        holder.itemView.setEnabled(item.enabled);
        // The row is clickable only when it is enabled and has a listener, so a row without an
        // action shows no press feedback.
        holder.itemView.setClickable(item.enabled && item.onClickListener != null);
        // Half opacity is what marks a disabled row as greyed out.
        holder.itemView.setAlpha(item.enabled ? 1f : 0.5f);
    }

    /**
     * The immutable row that the builder produces; its constructor is package-private, so rows are
     * made through SettingsItemBuilder.build.
     */
    public static final class SettingsItem {
        public final String title;
        public final String description;
        public final boolean enabled;
        public final Integer textColor;
        public final boolean highlighted;
        public final boolean expandable;
        /**
         * Null means the row has no check box; otherwise it is the box's state.
         */
        public final Boolean checked;
        public final View.OnClickListener onClickListener;

        SettingsItem(SettingsItemBuilder b) {
            title = b.title;
            description = b.description;
            enabled = b.enabled;
            textColor = b.textColor;
            highlighted = b.highlighted;
            expandable = b.expandable;
            checked = b.checked;
            onClickListener = b.onClickListener;
        }
    }

    /**
     * Callers set the public fields directly and then call build; enabled starts as true, and
     * checked can only be set through withChecked.
     */
    public static final class SettingsItemBuilder {
        public String title;
        public String description;
        public boolean enabled = true;
        public Integer textColor;
        public boolean highlighted;
        public boolean expandable;
        public View.OnClickListener onClickListener;
        private Boolean checked;

        public SettingsItemBuilder withChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public SettingsItem build() {
            return new SettingsItem(this);
        }
    }
}
