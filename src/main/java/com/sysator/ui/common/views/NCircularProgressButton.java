/*
 * A round button that draws its progress (0..1) as an arc around its edge: the better-route
 * countdown around the cancel button.
 */
package com.sysator.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class NCircularProgressButton extends AppCompatImageButton {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Starts at 0, which draws no arc.
     */
    private float progress;

    public NCircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(android.graphics.Color.WHITE);
        // Four density-independent pixels in screen pixels. For example, density 2 gives an 8 px
        // stroke.
        arcPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        // Clamps to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. invalidate() schedules onDraw to
        // show the new arc.
        this.progress = Math.max(0F, Math.min(1F, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the bounds by half its width keeps the
        // whole arc inside the view. An 8 px stroke gives a 4 px inset.
        float inset = arcPaint.getStrokeWidth() / 2;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at 12 o'clock (-90°) and sweeps clockwise by 360° × progress, so 0.25 ends at 3
        // o'clock. Drawn after super.onDraw, the arc lies over the button's image.
        canvas.drawArc(arcBounds, -90F, 360F * progress, false, arcPaint);
    }
}
