/*
 * Adapts an abstract newPresenter() to the e.a.a_2 factory contract. createPresenter() calls
 * newPresenter() and, when it returns a presenter, injects that presenter's dependencies through
 * the application component before returning it. A null result skips injection and passes straight
 * back to the caller.
 */
package com.sysator.ui.common.fragments;

import com.sysator.app.Application;

/**
 * Presenter factory that builds the presenter and injects its dependencies.
 *
 * @param <P> the {@link RxPresenter} implementation
 */
public abstract class PresenterBuilder<P extends RxPresenter> implements nucleus5.factory.PresenterFactory<P> {

    /**
     * {@inheritDoc}
     */
    @Override
    public P createPresenter() {
        return buildPresenter();
    }

    /**
     * Creates the presenter and injects its dependencies through the {@link Application}'s component.
     *
     * @return the built presenter, or null if none was created
     */
    private P buildPresenter() {
        P presenter = newPresenter();
        if (presenter != null) {
            Application.getAppComponent().inject(presenter);
        }
        return presenter;
    }

    protected abstract P newPresenter();
}
