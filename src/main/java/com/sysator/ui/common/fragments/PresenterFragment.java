/*
 * Ties a presenter's life to its fragment through presenterHolder. onCreate wraps the stored
 * factory in a PresenterBuilder and restores saved presenter state. onResume hands this fragment
 * to the presenter's takeView(this), onPause calls dropView(), and onDestroy calls destroy()
 * unless a configuration change is under way. The factory and the saved state must both reach the
 * holder before a presenter exists, or the code throws.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;

import nucleus5.factory.PresenterFactory;
import nucleus5.factory.PresenterStorage;
import nucleus5.factory.ReflectionPresenterFactory;
import nucleus5.view.ParcelFn;
import nucleus5.view.PresenterLifecycleDelegate;

/**
 * Base class to inherit to properly manage the presenter.
 * <p>
 * A presenter should be provided with a {@link PresenterBuilder}
 * to help with the dependency injection.
 */
@SuppressWarnings("unchecked")
public abstract class PresenterFragment<P extends RxPresenter> extends BaseFragment {
    /**
     * The presenter will be provided outside of the fragment by its builder.
     * <p>
     * To find a way to do so, have a look to {@link #onCreate(Bundle)}.
     */
    private final PresenterLifecycleDelegate<P> presenterHolder;

    public PresenterFragment() {
        this.presenterHolder = new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));
    }

    /**
     * Sets the factory used to create the presenter; must be called before onResume().
     */
    @Deprecated
    public final void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        if (presenterHolder.presenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() should be called before onResume()");
        }
        presenterHolder.presenterFactory = presenterFactory;
    }

    public final void setPresenterProvider(final rx.functions.Func0<P> p) {
        setPresenterFactory(new PresenterBuilder<P>() {
            @Override
            protected final P newPresenter() {
                return (P) p.call();
            }
        });
    }

    public final P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured in a final local so the wrapper calls the factory as it was before being
        // replaced. A null factory stays null rather than being wrapped.
        final PresenterFactory<P> presenterFactory = presenterHolder.presenterFactory;
        // Wraps the current factory so that created presenters get their dependencies injected.
        setPresenterFactory(
                presenterFactory == null
                        ? null
                        : new PresenterBuilder<P>() {
                    @Override
                    protected final P newPresenter() {
                        return (P) presenterFactory.createPresenter();
                    }
                });
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundle presenterState = savedInstanceState.getBundle("presenter_state");
            // Throws if a presenter already exists, so saved state is only ever placed in the
            // holder before one is created.
            if (presenterHolder.presenter != null) {
                throw new IllegalArgumentException("onRestoreInstanceState() should be called before onResume()");
            }
            presenterHolder.bundle = ParcelFn.unmarshall(ParcelFn.marshall(presenterState));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle presenterState = new Bundle();
        presenterHolder.getPresenter();
        if (presenterHolder.presenter != null) {
            Bundle presenterBundle = new Bundle();
            presenterHolder.presenter.save(presenterBundle);
            presenterState.putBundle("presenter", presenterBundle);
            // Stores under presenter_id the id that the shared PresenterStorage holds for this
            // presenter, next to the presenter's own saved bundle under presenter.
            presenterState.putString("presenter_id", PresenterStorage.INSTANCE.getId(presenterHolder.presenter));
        }

        outState.putBundle("presenter_state", presenterState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.getPresenter();
        // presenterHasView is set after takeView(this) and cleared after dropView(), so a second
        // onResume without an onPause between them does not call takeView(this) again.
        if (presenterHolder.presenter != null && !presenterHolder.presenterHasView) {
            presenterHolder.presenter.takeView(this);
            presenterHolder.presenterHasView = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenterHolder.presenter != null && presenterHolder.presenterHasView) {
            presenterHolder.presenter.dropView();
            presenterHolder.presenterHasView = false;
        }
        // On a configuration change the presenter outlives this fragment instance. Setting
        // skipNextAppear makes RxPresenter's next onTakeView skip its appear notification.
        if (requireActivity().isChangingConfigurations() && this.presenterHolder.getPresenter() != null)
            this.presenterHolder.getPresenter().skipNextAppear = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the presenter stays in the holder untouched; otherwise destroy()
        // is called on it and the reference is cleared, so the next access goes through the
        // factory.
        boolean destroyPresenter = !requireActivity().isChangingConfigurations();
        if (presenterHolder.presenter != null && destroyPresenter) {
            presenterHolder.presenter.destroy();
            presenterHolder.presenter = null;
        }
    }

}
