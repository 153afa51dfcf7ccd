/*
 * Shows lane-guidance icons from a LaneGuidancePresenter in a horizontal container that slides in
 * and out. showLanes rebuilds one icon per lane, sized and tinted by its flags, and then animates
 * the container in. When there are two or more lanes, a one-shot pre-draw listener hides the lanes
 * again if the last icon ends past the parent's drawing rectangle. Animation progress is kept in
 * lanesShownPercentage and applied by applyLanesProgress. That method sets visibility and
 * translation, and it removes the icons once a hide animation reaches zero.
 */
package com.sysator.ui.navigation.presenters;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.util.AnimUtils;
import com.sysator.util.DisplayUtils;
import com.sysator.util.FragmentAnimator;
import com.sysator.util.ViewUtils;

import java.util.List;

@e.a.d_2(a = LaneGuidancePresenter.class)
public class LanesFragment extends PresenterFragment<LaneGuidancePresenter> implements LaneGuidancePresenter.LaneView {
    private static final String TAG = "LanesFragment";
    @BindView
    ViewGroup lanesContainer;
    /**
     * Current show progress, where 0 means fully hidden. It is passed to each new animation and
     * updated on every frame.
     */
    float lanesShownPercentage = 0.0f;
    private int laneWidth;
    private int laneHeight;
    private int dividerWidth;
    // Hides the lanes when the last lane does not fit inside the parent
    private final ViewTreeObserver.OnPreDrawListener overflowCheckListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public final boolean onPreDraw() {
            if (LanesFragment.this.lanesContainer != null) {
                // The listener removes itself on its first pass, so the overflow check runs once
                // per showLanes call. Returning true lets the frame draw.
                LanesFragment.this.lanesContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                // For an empty container the index is -1, and the null child is handled by the
                // branch below.
                View lastLane = LanesFragment.this.lanesContainer.getChildAt(LanesFragment.this.lanesContainer.getChildCount() - 1);
                ViewGroup parent = (ViewGroup) LanesFragment.this.lanesContainer.getParent();
                if (lastLane == null || parent == null) {
                    LanesFragment.logTag();
                } else {
                    Rect drawingRect = new Rect();
                    parent.getDrawingRect(drawingRect);
                    // The last lane's right edge is compared with the parent's right bound. For
                    // example, x 280 plus width 32 gives 312, which exceeds 300, so the lanes are
                    // hidden.
                    if (drawingRect.right < lastLane.getX() + ((float) lastLane.getWidth())) {
                        LanesFragment.this.animateLanes(false);
                        LanesFragment.logTag();
                    }
                }
            }
            return true;
        }
    };

    static String logTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lane icons are 32dp squares. Dividers are 5dp wide at the same height.
        this.laneHeight = DisplayUtils.dpToPxRounded(32.0f, getContext());
        this.laneWidth = this.laneHeight;
        this.dividerWidth = DisplayUtils.dpToPxRounded(5.0f, getContext());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.lanes_widget;
    }

    @Override
    public final void showLanes(List<LaneGuidancePresenter.UiLane> value) {
        // An empty list starts a hide animation without clearing the icons, which are removed once
        // the animation reaches zero.
        if (value.isEmpty()) {
            animateLanes(false);
            return;
        }
        // Earlier icons are removed so repeated updates replace the lanes instead of appending to
        // them.
        this.lanesContainer.removeAllViews();
        for (LaneGuidancePresenter.UiLane lane : value) {
            ImageView laneIcon = new ImageView(getContext());
            laneIcon.setImageResource(lane.resId);
            laneIcon.setLayoutParams(lane.isDivider ? new LinearLayout.LayoutParams(this.dividerWidth, this.laneHeight) : new LinearLayout.LayoutParams(this.laneWidth, this.laneHeight));
            // Active and inactive lanes take different theme colours. SRC_IN tints only the icon's
            // drawn pixels.
            int color = ViewUtils.getThemeColor(getContext(), lane.isActive ? R.attr.lane_icon_color : R.attr.inactive_lane_icon_color);
            laneIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // Lanes flagged shouldRotate are turned upside down.
            if (lane.shouldRotate) {
                laneIcon.setRotation(180.0f);
            }
            this.lanesContainer.addView(laneIcon);
        }
        if (this.lanesContainer.getChildCount() == 0) {
            animateLanes(false);
            return;
        }
        animateLanes(true);
        // A single lane skips the overflow check.
        if (this.lanesContainer.getChildCount() > 1) {
            this.lanesContainer.getViewTreeObserver().addOnPreDrawListener(this.overflowCheckListener);
        }
    }

    private void animateLanes(boolean show) {
        // Each call passes the stored progress and the direction, and every animation frame is
        // routed to applyLanesProgress.
        FragmentAnimator.animate(show, this.lanesShownPercentage, this, animationProgress -> applyLanesProgress(show, animationProgress));
    }

    private void applyLanesProgress(boolean show, float percentage) {
        this.lanesShownPercentage = percentage;
        ViewGroup viewGroup = this.lanesContainer;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. Invisible keeps the container laid out, so
        // getHeight stays usable for the translation.
        int i = percentage <= 0.0f ? 4 : 0;
        viewGroup.setVisibility(i);
        // The translation is derived from the container's negative height and the current
        // progress.
        this.lanesContainer.setTranslationY(AnimUtils.interpolate((float) (-this.lanesContainer.getHeight()), percentage));
        // Icons are cleared only when a hide animation has fully finished, so a partly hidden
        // container keeps its content.
        if (percentage <= 0.0f && !show) {
            this.lanesContainer.removeAllViews();
        }
    }
}
