/*
 * Base for small overlay dialogs. It inflates a shared frame layout, places the subclass's content
 * layout into its container, then binds the image, title and two buttons. Subclasses call the
 * setters after onCreateView to fill or hide each part and override onConfirm, while taps on the
 * background or on cancel dismiss the dialog.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melvolor.karta.gps.es.R;
import com.sysator.ui.image_loader.ImageLoader;
import com.sysator.util.DisplayUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public abstract class NDialogFragment extends BaseFragment implements BaseFragment.OverlayFragment {

    /**
     * Set in onCreateView, and subclasses return it after calling super.
     */
    protected View rootView;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.cancel_button) TextView cancelButton;
    @BindView(R.id.confirm_button) TextView confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.dialog_fragment, container, false);
        ViewGroup content = (ViewGroup) rootView.findViewById(com.melvolor.karta.gps.es.R.id.container);
        // The content is inflated and attached before binding, so views inside the subclass
        // layout, such as NDialogMessage's message, are found by the same bind call.
        LayoutInflater.from(getContext()).inflate(getContentLayoutRes(), content);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected abstract int getContentLayoutRes();

    protected final void showImage(int imageRes) {
        final RoundedCornersTransformation centerCrop = new RoundedCornersTransformation(DisplayUtils.dpToPxRounded(2.0F, getContext()), 0, RoundedCornersTransformation.CornerType.TOP);
        final CenterCrop transitionOptions = new CenterCrop();
        // A resource id of 0, or shouldHideImages() returning true, hides the view instead of
        // loading anything. Otherwise the resource is loaded as a bitmap with both transforms
        // applied in the order given.
        if (imageRes == 0 || shouldHideImages()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext())
                    .asBitmap()
                    .load(imageRes)
                    .transforms(transitionOptions, centerCrop)
                    .into(image);
        }
    }

    /**
     * A resource id of 0 counts as no text and passes null to the CharSequence overload, which
     * hides the title.
     */
    protected final void setTitle(int textRes) {
        if (textRes != 0) {
            setTitle(getString(textRes));
        } else {
            setTitle(null);
        }
    }

    protected final void setTitle(CharSequence text) {
        // Null or empty text hides the view, but non-empty text never sets it back to VISIBLE, so
        // a hidden title stays hidden for the life of this view.
        if (TextUtils.isEmpty(text)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(text);
        }
    }

    /**
     * Same rule as setTitle(int): 0 means hide the cancel button.
     */
    protected final void setCancelText(int textRes) {
        if (textRes != 0) {
            setCancelText(getString(textRes));
        } else {
            setCancelText(null);
        }
    }

    protected final void setCancelText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(text);
        }
    }

    /**
     * Same rule as setTitle(int): 0 means hide the confirm button.
     */
    protected final void setConfirmText(int textRes) {
        if (textRes != 0) {
            setConfirmText(getString(textRes));
        } else {
            setConfirmText(null);
        }
    }

    protected final void setConfirmText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(text);
        }
    }

    /**
     * A tap on the background root dismisses the dialog, just as cancel does.
     */
    @OnClick protected void onDialogRootClick() {
        requestDismiss();
    }

    @OnClick public void onCancel() {
        requestDismiss();
    }

    /**
     * Does nothing in this class, so confirm has no effect unless a subclass overrides it.
     */
    @OnClick protected void onConfirm() {
        // overridden by subclasses
    }
}
