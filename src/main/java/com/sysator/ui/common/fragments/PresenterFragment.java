/*
 * Ties a presenter's life to its fragment through presenterHolder. onCreate wraps the stored
 * factory in a PresenterBuilder and restores saved presenter state. onResume hands this fragment
 * to the presenter's b(this), onPause calls w(), and onDestroy calls v() unless a configuration
 * change is under way. The factory and the saved state must both reach the holder before a
 * presenter exists (field b non-null), or the code throws.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;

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
    private final e.c.c_2<P> presenterHolder;

    public PresenterFragment() {
        this.presenterHolder = new e.c.c_2<>(e.a.c_2.a(getClass()));
    }

    /**
     * Sets the factory used to create the presenter; must be called before onResume().
     */
    @Deprecated
    public final void setPresenterFactory(e.a.a_2<P> presenterFactory) {
        if (presenterHolder.b != null) {
            throw new IllegalArgumentException("setPresenterFactory() should be called before onResume()");
        }
        presenterHolder.a = presenterFactory;
    }

    public final void setPresenterProvider(final rx.c.e_2<P> p) {
        setPresenterFactory(new PresenterBuilder<P>() {
            @Override
            protected final P newPresenter() {
                return (P) p.call();
            }
        });
    }

    public final P getPresenter() {
        return presenterHolder.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured in a final local so the wrapper calls the factory as it was before being
        // replaced. A null factory stays null rather than being wrapped.
        final e.a.a_2<P> presenterFactory = presenterHolder.a;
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
            if (presenterHolder.b != null) {
                throw new IllegalArgumentException("onRestoreInstanceState() should be called before onResume()");
            }
            presenterHolder.c = (Bundle) e.c.b_2.a(e.c.b_2.a(presenterState));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle presenterState = new Bundle();
        presenterHolder.a();
        if (presenterHolder.b != null) {
            Bundle presenterBundle = new Bundle();
            presenterHolder.b.d(presenterBundle);
            presenterState.putBundle("presenter", presenterBundle);
            e.a.b_2 presenterStorage = e.a.b_2.INSTANCE;
            e.b.b_2 presenter = presenterHolder.b;
            // Stores under presenter_id the value that the shared e.a.b_2.INSTANCE map b holds for
            // this presenter, next to the presenter's own saved bundle under presenter.
            presenterState.putString("presenter_id", presenterStorage.b.get(presenter));
        }

        outState.putBundle("presenter_state", presenterState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.a();
        // Flag d is set after b(this) and cleared after w(), so a second onResume without an
        // onPause between them does not call b(this) again.
        if (presenterHolder.b != null && !presenterHolder.d) {
            presenterHolder.b.b(this);
            presenterHolder.d = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenterHolder.b != null && presenterHolder.d) {
            presenterHolder.b.w();
            presenterHolder.d = false;
        }
        // On a configuration change the presenter outlives this fragment instance. Setting
        // skipNextAppear makes RxPresenter's next a(V) skip its appear notification.
        if (isChangingConfigurations() && this.presenterHolder.a() != null)
            this.presenterHolder.a().skipNextAppear = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the presenter stays in the holder untouched; otherwise v()
        // is called on it and the reference is cleared, so the next access goes through the
        // factory.
        boolean destroyPresenter = !isChangingConfigurations();
        if (presenterHolder.b != null && destroyPresenter) {
            presenterHolder.b.v();
            presenterHolder.b = null;
        }
    }

}
