/*
 * Shows a PresenterFragment through FragmentNavigator and follows its presenter. The presenter is
 * built from the RequiresPresenter annotation and given the main-thread scheduler and the
 * component's tagging service. It is fed values from a subject while the screen is shown and
 * unsubscribed once the screen is dismissed.
 */
package com.sysator.ui.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.main_activity.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The presenter layer: a screen's presenter is built, injected, fed while shown and stopped when dismissed. */
@RunWith(RobolectricTestRunner.class)
public class PresenterFragmentTest {
    /**
     * Subscribes to its subject until the view is hidden and appends each value to the view's
     * list; the lambda returns Unit as the Kotlin function type requires.
     */
    public static class Shown extends RxPresenter<Screen> {
        final PublishSubject<String> source = PublishSubject.create();

        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            subscribeWithView(takeUntilHidden(source), (view, value) -> { view.values.add(value); return kotlin.Unit.INSTANCE; });
        }
    }

    /**
     * The annotation names the presenter class the fragment creates for itself.
     */
    @nucleus5.factory.RequiresPresenter(Shown.class)
    public static class Screen extends PresenterFragment<Shown> {
        final List<String> values = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.splash_fragment;
        }
    }

    @Test
    public void presenterInjectedAndFedWhileShown() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(Screen.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Screen screen = (Screen) nav.getCurrentFragment();
        Shown presenter = screen.getPresenter();
        assertSame(AndroidSchedulers.mainThread(), presenter.uiScheduler);
        assertSame(Application.getComponent().tagging, presenter.taggingService);

        // the presenter subscribes on Schedulers.io(): wait for it before feeding
        for (int i = 0; i < 1000 && !presenter.source.hasObservers(); i++) Thread.sleep(10);
        presenter.source.onNext("a");
        // Values reach the view through the main-thread scheduler, so the looper is idled before
        // the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("a"), screen.values);

        // Clearing the stack for another screen hides this one, so takeUntilHidden drops the
        // subscription to the subject.
        nav.show(FragmentStackTest.Other.class, null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, presenter.source.hasObservers());
    }
}
