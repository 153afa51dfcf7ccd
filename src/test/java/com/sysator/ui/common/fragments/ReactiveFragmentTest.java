/*
 * Opens a presenter-backed screen through the app's navigator and checks three things: values
 * pushed into the presenter's subject reach the fragment's list, an error delivery is handled only
 * by a paired consumer, and replacing the screen leaves the subject with no observers. The second
 * test stacks a full-screen dialog over that screen. It checks that back is ignored while the
 * dialog loads, then shows the result and lets the OK button return to the screen. Shown is the
 * presenter, Screen the fragment bound to it, and Dialog only supplies resources. Each navigator
 * call is followed by idling the main looper so pending fragment work runs.
 */
package com.sysator.ui.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.main_activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Notification;
import rx.subjects.BehaviorSubject;

/** The RxJava 1 presenter: values reach the view off the main thread and stop when the screen goes; the full-screen dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReactiveFragmentTest {
    /**
     * Presenter whose subscription feeds Screen.values; the subject replays its latest value to a
     * new subscriber, so "a" arrives as soon as the chain subscribes.
     */
    public static class Shown extends ReactiveFragment<Screen> {
        final BehaviorSubject<String> source = BehaviorSubject.create("a");

        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            // The subscription is made in onCreate, and each value reaches the action together
            // with the view it is delivered to, which is how it ends up in that view's list.
            source.compose(this.<String>combinedTransformers()).compose(this.<String>deliveryTransformerFor())
                    .subscribe(consumerOf((rx.functions.Action2<Screen, String>) (view, value) -> view.values.add(value)));
        }
    }

    /**
     * The annotation binds Screen to Shown, so getPresenter returns the Shown that owns the
     * subject.
     */
    @nucleus5.factory.RequiresPresenter(Shown.class)
    public static class Screen extends PresenterFragment<Shown> {
        /**
         * Holds Object rather than String because the error check appends the Throwable itself.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.splash_fragment;
        }
    }

    /**
     * All four resource ids point at the same drawable or string; the test only checks visibility
     * and dismissal, so the values do not matter.
     */
    public static class Dialog extends FullScreenDialogFragment<Shown> {
        @Override protected int getResultIconRes() { return R.drawable.ai_city; }
        @Override protected int getOkIconRes() { return R.drawable.ai_city; }
        @Override protected int getTitleRes() { return R.string.ok_btn; }
        @Override protected int getSubtitleRes() { return R.string.ok_btn; }
    }

    /**
     * Polls at most 200 times, sleeping 10 ms and idling the main looper each round (about 2 s),
     * and stops as soon as the list holds size entries. On timeout it returns quietly, so the
     * assertion that follows reports the failure.
     */
    private static void idle(Screen screen, int size) throws InterruptedException {
        for (int i = 0; i < 200 && screen.values.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void presenterDeliversToViewUntilDismissed() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(Screen.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Screen screen = (Screen) nav.getCurrentFragment();
        Shown presenter = screen.getPresenter();
        // The presenter observes on the main-thread scheduler, which is why values only show up
        // after the main looper is idled.
        assertSame(rx.android.schedulers.AndroidSchedulers.mainThread(), presenter.scheduler);

        // Waits for the replayed "a" before pushing "b", so the expected order is a then b.
        idle(screen, 1);
        presenter.source.onNext("b");
        idle(screen, 2);
        assertEquals(Arrays.asList("a", "b"), screen.values);

        // An error delivery goes to the error consumer only; consumerOf drops it.
        IllegalStateException failure = new IllegalStateException();
        // Built by hand with Notification.createOnError instead of erroring the subject, so the
        // live subscription stays open for the dismissal check below.
        ReactiveFragment.Delivery<Screen, String> error = new ReactiveFragment.Delivery<>(screen, Notification.createOnError(failure));
        ReactiveFragment.consumerOf((rx.functions.Action2<Screen, Object>) (view, value) -> view.values.add(value)).call(error);
        // pairConsumers sends the error to its second action, which appends the failure after "a"
        // and "b".
        ReactiveFragment.pairConsumers((rx.functions.Action2<Screen, Object>) (view, value) -> view.values.add(value),
                (rx.functions.Action2<Screen, Throwable>) (view, e) -> view.values.add(e)).call(error);
        assertEquals(Arrays.asList("a", "b", failure), screen.values);

        // Dismissing every fragment removes Screen, and with it the presenter's subscription to
        // the subject.
        nav.show(FragmentStackTest.Other.class, null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(presenter.source.hasObservers());
    }

    @Test
    public void fullScreenDialogShowsResultThenOkDismisses() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(Screen.class, null);
        nav.show(Dialog.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = (Dialog) nav.getCurrentFragment();
        // The dialog starts in its loading state, with the spinner shown and the OK container
        // gone.
        assertEquals(View.VISIBLE, dialog.spinner.getVisibility());
        assertEquals(View.GONE, dialog.okButtonContainer.getVisibility());
        // Back during loading does not dismiss, so the same dialog is still current after idling.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, nav.getCurrentFragment());

        // showResult swaps the spinner for the result image; the OK container's click then pops
        // the dialog back to Screen.
        dialog.showResult();
        assertEquals(View.GONE, dialog.spinner.getVisibility());
        assertEquals(View.VISIBLE, dialog.resultImage.getVisibility());
        dialog.okButtonContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getCurrentFragment() instanceof Screen);
    }
}
