/*
 * A composite menu tile that inflates its own layout and exposes an icon, a selection overlay, an
 * updates dot and a caption, each bound by Butter Knife into the public fields below. Theme
 * colours are applied once, in initialize. After that, callers configure the
 * tile only through the setters: icon and label come from resource ids, tints and text colour are
 * plain colour ints, and the dot and overlay are toggled by visibility.
 */
package com.sysator.automotive.ui.main_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.BaseView;

/**
 * Main menu button.
 */

public final class MainMenuButton extends BaseView {

    public ImageView getBtnIcon() {
        return btnIcon;
    }

    public void setBtnIcon(ImageView imageView) {
        btnIcon = imageView;
    }

    @BindView(R.id.btn_icon)
    public ImageView btnIcon;

    public ImageView getBtnIconSelector() {
        return btnIconSelector;
    }

    public void setBtnIconSelector(ImageView view) {
        btnIconSelector = view;
    }

    @BindView(R.id.btn_icon_selector)
    public ImageView btnIconSelector;

    public View getBtnUpdatesDot() {
        return btnUpdatesDot;
    }

    public void setBtnUpdatesDot(View view) {
        btnUpdatesDot = view;
    }

    @BindView(R.id.btn_updates_dot)
    public View btnUpdatesDot;

    public TextView getBtnText() {
        return btnText;
    }

    public void setBtnText(TextView textView) {
        btnText = textView;
    }

    @BindView(R.id.btn_text)
    public TextView btnText;

    /**
     * The flags argument is not read; construction always goes through the private single-argument
     * constructor.
     */
    public MainMenuButton(final Context context, final byte flags) {
        this(context);
    }

    private MainMenuButton(final Context context) {
        // The superclass is given no attribute set, so any styling comes from the theme lookups in
        // initialize rather than from XML attributes.
        super(context, null, (byte) 0);
    }

    @Override
    protected void initialize(final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        // The icon fields must already be bound when the calls below run; if they are not,
        // setColorFilter throws a NullPointerException.
        super.initialize(attrs, defStyleAttr, defStyleRes);

        int color = com.sysator.util.ViewUtils.getThemeColor(getContext(), R.attr.automotive_menu_tile_icon_color);
        setIconColor(color);

        // The selected-state colour tints only the overlay, so the plain icon keeps its normal
        // colour while the overlay shows the selection.
        color = com.sysator.util.ViewUtils.getThemeColor(getContext(), R.attr.automotive_menu_tile_icon_color_selected);
        btnIconSelector.setColorFilter(color);
    }

    @Override
    public int getLayout() {
        return R.layout.automotive_main_menu_btn;
    }

    public void setIsDotEnabled(final boolean enabled) {
        // GONE takes the dot out of the layout entirely rather than just hiding it, so it takes up
        // no space when disabled.
        btnUpdatesDot.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setIconResource(final int iconResourceId) {
        btnIcon.setImageResource(iconResourceId);
    }

    public void setIconColor(final int color) {
        btnIcon.setColorFilter(color);
    }

    public void setLabel(final int labelResourceId) {
        btnText.setText(labelResourceId);
    }

    public void setCaptionColor(final int textColor) {
        btnText.setTextColor(textColor);
    }

    /**
     * Nothing in this class hides the overlay again, so once shown it stays visible for the life
     * of the view.
     */
    public void showSelector() {
        btnIconSelector.setVisibility(View.VISIBLE);
    }
}
