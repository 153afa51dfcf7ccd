/*
 * Shows a blurred, tinted snapshot of another fragment's view as this fragment's background,
 * refreshed each time that view lays out again. onViewCreated picks the view to copy, captures it
 * once straight away and listens for its layout changes, which push new captures into
 * bitmapSubject. Both paths run the same blur-then-tint transform and end in showBackground, which
 * cross-fades from the image shown before. contentView and currentBitmap are shared by these steps
 * and are cleared in onDestroyView.
 */
package com.sysator.ui.common.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.image_loader.filters.ImageBlurFilter;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxSchedulers;

import rx.internal.util.j;

public class BlurredBackgroundFragment extends BaseFragment {

    private static final String TAG = "a";

    private static final String ARG_TINT_COLOR = "argTintColor";
    /**
     * Holds a resolved color, not a resource id: onCreate turns the attribute id into a color, and
     * every blur transform reads it.
     */
    private int tintColor;

    /**
     * onLayoutChanged feeds it each new capture; onViewCreated attaches buildBlurObservable to it,
     * so later captures get the same blur and tint as the first.
     */
    private rx.h.b_2<Bitmap> bitmapSubject = rx.h.b_2.f();

    private View contentView;
    /**
     * Kept in a final field so onDestroyView removes the very instance that onViewCreated added; a
     * new lambda would not match it.
     */
    private final View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Null means nothing is shown yet, so the next image is set directly instead of cross-faded.
     */
    private Bitmap currentBitmap = null;

    /**
     * Bound to the looper of the thread that builds the fragment; showBackground uses it to
     * advance currentBitmap once a cross-fade has run.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    private ImageBlurFilter blurFilter;

    /**
     * Stores only an attribute id; onCreate resolves it to a color with ViewUtils.getThemeColor.
     */
    public static Bundle createArguments() {
        return new Bundles.BundleBuilder().putInt(ARG_TINT_COLOR, R.attr.fullscreen_overlay_bg_color).bundle;
    }

    public BlurredBackgroundFragment() {
        layoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments or no key, the tint comes from screen_overlay_color rather than the
        // attribute that createArguments sets.
        int themeColorRes = R.attr.screen_overlay_color;
        if (getArguments() != null) {
            themeColorRes = getArguments().getInt(ARG_TINT_COLOR, themeColorRes);
        }
        tintColor = ViewUtils.getThemeColor(getContext(), themeColorRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.full_screen_empty_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Fragment parent = getParentFragment();
        if (parent != null) {
            // The copied view belongs to the fragment one stack position below the parent, and
            // only when the parent sits above position 1. A parent at 3 reads the fragment at 2; a
            // parent at 1 or lower leaves contentView null, so no capture is ever taken.
            final int parentStackPos = FragmentStack.positionOf(parent.getTag());
            if (parentStackPos > 1) {
                final int grandParentPos = parentStackPos - 1;
                final Fragment grandParent = FragmentStack.fragmentFor(FragmentStack.tagAt(grandParentPos));
                contentView = grandParent.getView();
                if (contentView != null) {
                    contentView.addOnLayoutChangeListener(layoutChangeListener);
                }
            }
        }


        // Must exist before the pipelines below, because blurBitmap dereferences it for every
        // capture.
        blurFilter = new ImageBlurFilter(DisplayUtils.dpToPxRounded(4.0F, getContext()), 10);

        rx.f_2<Bitmap> dedicatedSource = bitmapSubject
                .i(bitmap -> buildBlurObservable(view, bitmap))
                .a(bindToLifecycle());

        // The first capture happens right away. blurBitmap reads the bitmap's width, so isNotNull
        // is applied before the blur transform. Captures from dedicatedSource end in the same
        // showBackground.
        rx.f_2.a(j.a(captureContentView())
                        .c(bitmap -> {
                            return isNotNull(bitmap);
                        })
                        .a(createBlurTransform(tintColor, view.getContext())),
                dedicatedSource)
                .a(RxSchedulers.applySchedulers())
                .c(this::showBackground);

    }

    private rx.f_2<Bitmap> buildBlurObservable(View view, Bitmap bitmap) {
        return j.a(bitmap)
                .a(createBlurTransform(tintColor, view.getContext()));
    }

    private static Boolean isNotNull(Bitmap bitmap) {
        return bitmap != null;
    }

    /**
     * A result that arrives when the fragment has no view is dropped.
     */
    private void showBackground(Bitmap newBitmap) {
        final View view = getView();
        if (view == null) {
            return;
        }
        if (currentBitmap == null) {
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), newBitmap));
            currentBitmap = newBitmap;
        } else {
            // Fades from currentBitmap to the new image over 100 ms. currentBitmap only advances
            // after the same 100 ms, so an image that arrives sooner fades from the one still
            // recorded.
            final TransitionDrawable backgroundDrawable = new TransitionDrawable(new Drawable[]{
                    new BitmapDrawable(getResources(), currentBitmap),
                    new BitmapDrawable(getResources(), newBitmap)});
            view.setBackgroundDrawable(backgroundDrawable);
            backgroundDrawable.startTransition(100);

            handler.postDelayed(() -> setCurrentBitmap(newBitmap), 100);
        }
    }

    private void setCurrentBitmap(Bitmap newBitmap) {
        currentBitmap = newBitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentView != null) {
            contentView.removeOnLayoutChangeListener(layoutChangeListener);
            contentView = null;
        }
        // Clearing it lets a view created later start with a direct set rather than a fade from an
        // old image.
        currentBitmap = null;
    }

    /**
     * The coordinates are ignored: every layout pass of contentView triggers a new capture, and a
     * null capture is not pushed.
     */
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final Bitmap bitmap = captureContentView();
        if (bitmap != null) {
            bitmapSubject.a(bitmap);
        }
    }


    private Bitmap captureContentView() {
        if (contentView == null) {
            return null;
        }

        // Dropping the old cache first forces a new snapshot instead of one left from an earlier
        // layout.
        contentView.destroyDrawingCache();
        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache(true);
        Bitmap bitmap = contentView.getDrawingCache(true);


        // If no cache is produced, the view is measured to the window's visible frame with exact
        // specs and laid out at the origin, then captured again. For example, a 1080x1920 frame
        // gives layout(0, 0, 1080, 1920). The result can still be null.
        if (bitmap == null) {
            // try measuring the view
            Rect viewRect = new Rect();
            contentView.getWindowVisibleDisplayFrame(viewRect);

            // creating measure specs
            int mSWidth = View.MeasureSpec.makeMeasureSpec(viewRect.width(), View.MeasureSpec.EXACTLY);
            int mSHeight = View.MeasureSpec.makeMeasureSpec(viewRect.height(), View.MeasureSpec.EXACTLY);

            contentView.measure(mSWidth, mSHeight);
            // assign size
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());

            contentView.destroyDrawingCache();
            contentView.setDrawingCacheEnabled(true);
            contentView.buildDrawingCache(true);
            bitmap = contentView.getDrawingCache(true);
        }
        return bitmap;
    }


    /**
     * Both capture paths share this transform, so each image is blurred and then tinted with the
     * same color and context.
     */
    private rx.f_2.c_2<Bitmap, Bitmap> createBlurTransform(int color, Context context) {
        return obs -> applyBlurAndTint(context, color, obs);
    }

    private rx.f_2<Bitmap> applyBlurAndTint(Context context, int color, rx.f_2<Bitmap> obs) {
        return obs.f((bitmap) -> blurBitmap(context, bitmap))
                .f((finalBitmap) -> tintBitmap(color, finalBitmap));
    }

    /**
     * Blurs at the input's own width and height, so the input must not be null.
     */
    private Bitmap blurBitmap(Context context, Bitmap bitmapToBlur) {
        return blurFilter.blur(context, null, bitmapToBlur, bitmapToBlur.getWidth(), bitmapToBlur.getHeight());
    }

    /**
     * Draws the blurred image into a new ARGB_8888 bitmap of the same size through a SRC_ATOP
     * color filter, which lays the tint over each pixel only within that pixel's alpha. The input
     * is then recycled, so nothing else may still use it.
     */
    private Bitmap tintBitmap(int color, Bitmap bitmapToTint) {
        Bitmap bmpCopy = Bitmap.createBitmap(bitmapToTint.getWidth(), bitmapToTint.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpCopy);
        Paint p = new Paint();
        p.setAntiAlias(true);

        ColorFilter t = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        p.setColorFilter(t);
        c.drawBitmap(bitmapToTint, 0, 0, p);
        bitmapToTint.recycle();

        return bmpCopy;
    }

}
