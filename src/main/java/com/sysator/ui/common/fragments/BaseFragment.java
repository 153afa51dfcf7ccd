/*
 * The base of every screen on the fragment stack. It inflates getLayoutId() and binds it with
 * ButterKnife, opens other screens through the FragmentNavigator, answers the stack's hooks
 * (allowsTransition, onDismissed, onOverlayDismissed, isDismissible, isTopLevel, skipsRecreation,
 * getScreenOrientation), passes results to the screen that opened it, fans its lifecycle out to
 * FragmentLifecycleCallbacks listeners and ties RxJava 1 streams to that lifecycle.
 */
package com.sysator.ui.common.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sysator.app.Application;
import com.sysator.common.services.tagging.TaggingValues.ElementKey;
import com.sysator.util.ViewUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;

public abstract class BaseFragment extends Fragment {

    /** Marks a screen that the stack adds over the one below instead of replacing it. */
    public interface OverlayFragment {
    }

    /** The key under which a result names the class of the screen that set it. */
    public static final String RESULT_FRAGMENT_NAME = "ResultFragmentName";
    /** The argument naming the stack tag of the screen that waits for this one's result. */
    static final String RESULT_TARGET = "ResultTarget";

    public FragmentNavigator fragmentNavigator;
    /** Ads shown at the screens' triggers (stop navigation, ...). */
    public com.sysator.common.services.advertisement.AdvertisementService advertisementService;

    private final FragmentCallbacksDispatcher callbacks = new FragmentCallbacksDispatcher();
    private final RxLifecycleFragmentCallbacksRx1 lifecycle = new RxLifecycleFragmentCallbacksRx1();
    private Unbinder unbinder;

    {
        callbacks.addListener(new LoggingFragmentCallbacks());
        callbacks.addListener(lifecycle);
    }

    /** The tagging key of this screen; null for none. */
    protected ElementKey getScreen() {
        return null;
    }

    /** The layout inflated as this screen's view; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /** Adds a listener of this screen's lifecycle. */
    public final void addFragmentCallbacks(final FragmentLifecycleCallbacks listener) {
        callbacks.addListener(listener);
    }

    public final void removeFragmentCallbacks(final FragmentLifecycleCallbacks listener) {
        callbacks.removeListener(listener);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Application.getComponent().inject(this);
        callbacks.onAttach(this, requireActivity());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbacks.onCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        callbacks.onCreateView(this, container, savedInstanceState);
        if (getLayoutId() == 0) {
            return null;
        }
        final View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.onViewCreated(this, view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callbacks.onFirstGlobalLayout(BaseFragment.this);
            }
        });
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callbacks.onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        callbacks.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        callbacks.onResume(this);
    }

    @Override
    public void onPause() {
        callbacks.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        callbacks.onStop(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        callbacks.onSaveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        callbacks.onDestroyView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        callbacks.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        callbacks.onDetach(this);
        super.onDetach();
    }

    // Navigation

    public final void showFragment(final Class<? extends BaseFragment> fragmentClass) {
        fragmentNavigator.show(fragmentClass, null);
    }

    public final void showFragment(final Class<? extends BaseFragment> fragmentClass, final Bundle args) {
        fragmentNavigator.show(fragmentClass, args);
    }

    public final void showFragment(final Class<? extends BaseFragment> fragmentClass, final Bundle args, final FragmentNavigator.ShowMode mode) {
        fragmentNavigator.show(fragmentClass, args, mode);
    }

    /** Shows the class on top; its setResult reaches this screen's onFragmentResult. */
    public final void showForResult(final Class<? extends BaseFragment> fragmentClass, final Bundle args) {
        final Bundle arguments = args != null ? args : new Bundle();
        arguments.putString(RESULT_TARGET, fragmentNavigator.getTagOf(this));
        fragmentNavigator.show(fragmentClass, arguments);
    }

    /** Asks the stack to remove this screen when it is on top; vetoes still apply. */
    public void requestDismiss() {
        fragmentNavigator.dismissByTag(getTag());
    }

    /**
     * Hands the result, named by this class under ResultFragmentName, to the screen that opened
     * this one with showForResult, else to the screen below it (or its parent when nested).
     */
    public final void setResult(final Bundle result) {
        result.putString(RESULT_FRAGMENT_NAME, getClass().getName());
        BaseFragment target = null;
        final String targetTag = getArguments() != null ? getArguments().getString(RESULT_TARGET) : null;
        if (targetTag != null) {
            target = fragmentNavigator.findFragmentByTag(targetTag);
        } else if (!isTopLevel()) {
            target = getParentFragment() instanceof BaseFragment ? (BaseFragment) getParentFragment() : null;
        } else {
            final Integer level = fragmentNavigator.getLevelForTag(getTag());
            if (level != null && level > 1) {
                target = fragmentNavigator.findFragmentByTag(fragmentNavigator.getTagForLevel(level - 1));
            }
        }
        if (target != null) {
            target.onFragmentResult(result);
        }
    }

    /** Receives a result set by a screen this one opened. */
    public void onFragmentResult(final Bundle result) {
    }

    /** True when the back press was handled here. */
    public boolean onBackPressed() {
        return false;
    }

    // Hooks of the fragment stack

    /** Lets this screen veto a transition that would remove or cover it. */
    public boolean allowsTransition(final FragmentTransition.Transition transition) {
        return true;
    }

    /** Called when the stack starts removing this screen; tells the lifecycle listeners. */
    public void onDismissed() {
        callbacks.onDismiss(this);
    }

    /** Called on the top screen after an overlay above it was removed. */
    public void onOverlayDismissed() {
    }

    /** Whether back may remove this screen. */
    public boolean isDismissible() {
        return true;
    }

    /** Whether this screen sits directly in the stack's host rather than inside another screen. */
    public boolean isTopLevel() {
        return getParentFragment() == null || getParentFragment() instanceof FragmentNavigator.FragmentHost;
    }

    /** Whether the host leaves this screen alone when it recreates the restored stack. */
    public boolean skipsRecreation() {
        return false;
    }

    /** The orientation the activity takes while this screen is on top. */
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    protected void onReset() {
    }

    // Streams tied to the lifecycle (RxJava 1)

    /** Ends the stream at the event that closes the current one (e.g. RESUME until PAUSE). */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        final FragmentEvent current = lifecycle.lifecycleSubject.getValue();
        return bindUntil(current == null ? FragmentEvent.DESTROY : closing(current));
    }

    /** Ends the stream when the view is destroyed. */
    public final <T> Observable.Transformer<T, T> bindToView() {
        return bindUntil(FragmentEvent.DESTROY_VIEW);
    }

    public final <T> Observable.Transformer<T, T> bindUntilStop() {
        return bindUntil(FragmentEvent.STOP);
    }

    public final <T> Observable.Transformer<T, T> bindUntilDestroy() {
        return bindUntil(FragmentEvent.DESTROY);
    }

    private <T> Observable.Transformer<T, T> bindUntil(final FragmentEvent event) {
        return source -> source.takeUntil(lifecycle.lifecycleSubject.filter(e -> e == event));
    }

    private static FragmentEvent closing(final FragmentEvent event) {
        switch (event) {
            case ATTACH:
                return FragmentEvent.DETACH;
            case CREATE:
                return FragmentEvent.DESTROY;
            case CREATE_VIEW:
                return FragmentEvent.DESTROY_VIEW;
            case START:
                return FragmentEvent.STOP;
            case RESUME:
                return FragmentEvent.PAUSE;
            case PAUSE:
                return FragmentEvent.STOP;
            case STOP:
                return FragmentEvent.DESTROY_VIEW;
            case DESTROY_VIEW:
                return FragmentEvent.DESTROY;
            default:
                return FragmentEvent.DETACH;
        }
    }

    // UI helpers

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean isTablet() {
        return !ViewUtils.isPhone(requireContext());
    }

    /** Illustrations are left out in landscape on phones, where the height is short. */
    public final boolean shouldHideImages() {
        return isLandscape() && !isTablet();
    }

    public final void showKeyboard(final View view) {
        view.requestFocus();
        ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void hideKeyboard() {
        final View view = getView();
        if (view != null) {
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
