/*
 * The base of the app's composite views: a FrameLayout that inflates getLayout() into itself,
 * binds it with ButterKnife and then runs initialize(attrs, defStyleAttr, defStyleRes), the one
 * hook where subclasses read their attributes and style their bound children.
 */
package com.sysator.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseView extends FrameLayout {

    public BaseView(final Context context) {
        this(context, null);
    }

    public BaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setUp(attrs, 0, 0);
    }

    /** The flags are not read. */
    public BaseView(final Context context, final AttributeSet attrs, final byte flags) {
        this(context, attrs);
    }

    private void setUp(final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        setWillNotDraw(!isOpaqueView());
        if (getLayout() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
            ButterKnife.bind(this);
        }
        initialize(attrs, defStyleAttr, defStyleRes);
    }

    /** The layout inflated into this view; 0 for none. */
    public int getLayout() {
        return 0;
    }

    /** Runs once at construction, after the layout is inflated and bound. */
    protected void initialize(final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    }

    /** Whether this view draws itself (otherwise only its children draw). */
    protected boolean isOpaqueView() {
        return false;
    }

    /** Delivers a view stream's items on the main thread, where views may be touched. */
    public static <T> Observable.Transformer<T, T> viewTransformer() {
        return source -> source.observeOn(AndroidSchedulers.mainThread());
    }
}
