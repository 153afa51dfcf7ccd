/*
 * Filters a view's touch events to finger-down presses inside an edge strip, counts consecutive
 * presses with nextCount starting from 0, keeps only the count of 8, maps it to null and schedules
 * the result on RxSchedulers.io().
 */
package com.sysator.util;

import android.view.MotionEvent;
import android.view.View;

import rx.Observable;
import rx.Scheduler;
import rx.internal.operators.OperatorTimeInterval;
import rx.schedulers.Schedulers;
import rx.schedulers.TimeInterval;

import com.sysator.f.flow.RxSchedulers;

public final class EdgeTouchObservable {
    // Emits once eight edge touches follow each other within 750 ms.
    public static Observable<Void> touchObservable(View view, Integer touchWidth) {
        Scheduler scheduler = Schedulers.computation();
        Observable<MotionEvent> map = ViewUtils.observeTouchEvents(view).filter(event -> isActionDown(event)).filter(event -> isInEdge(touchWidth, view, event));
        return map.lift(new OperatorTimeInterval<MotionEvent>(scheduler)).scan(Integer.valueOf(0), (count, it) -> nextCount(count, it)).filter(count -> isEight(count)).map(count -> toVoid(count)).observeOn(RxSchedulers.ioScheduler());
    }

    private static Boolean isActionDown(MotionEvent motionEvent) {
        // Masked action 0 is ACTION_DOWN, so only first contact counts. Moves, lifts and extra
        // pointers are ignored.
        return Boolean.valueOf(motionEvent.getActionMasked() == 0);
    }

    private static Boolean isInEdge(Integer touchWidth, View view, MotionEvent event) {
        if (touchWidth == null) {
            return Boolean.valueOf(true);
        }
        int padding = DisplayUtils.dpToPxRounded(touchWidth.intValue(), view.getContext());
        // With a null width every press counts. Otherwise the dp width becomes pixels; for
        // example, 20 dp on a 1080 px view at density 2 is 40 px. When isPhoneInApp is true, x
        // must be below 40; otherwise x must be above 1040.
        return Boolean.valueOf(ViewUtils.isPhoneInApp() ? event.getX() < ((float) padding) : event.getX() > ((float) (view.getWidth() - padding)));
    }

    private static Integer nextCount(Integer count, TimeInterval<MotionEvent> it) {
        if (it.getIntervalInMilliseconds() < 750) {
            // nextCount adds one while the interval is below 750 and resets to 0 otherwise.
            return Integer.valueOf(count.intValue() + 1);
        }
        return Integer.valueOf(0);
    }

    private static Boolean isEight(Integer count) {
        // Only exactly 8 matches. A ninth quick press gives 9, so one run fires only once until
        // the count resets.
        return Boolean.valueOf(count.intValue() == 8);
    }

    private static Void toVoid(Integer count) {
        return null;
    }
}
