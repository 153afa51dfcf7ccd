/*
 * For each io.a.n event, reads the presenter's field v, drops items whose value is null, takes the
 * first value, and pairs it with the event through PairWithEventFunction. The result is returned
 * as a Publisher so the caller's flowable can merge it.
 */
package com.sysator.ui.common.fragments;

import org.reactivestreams.Publisher;

final class ViewEventFunction implements io.reactivex.functions.Function {

    final RxPresenter presenter;

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object o) {
        io.reactivex.Notification event = (io.reactivex.Notification) o;
        return (Publisher) this.presenter.view().filter(HasValuePredicate.INSTANCE)
                .map(ValueExtractor.INSTANCE)
                .firstElement()
                .toFlowable()
                .map(new PairWithEventFunction(event));
    }

    ViewEventFunction(RxPresenter presenter) {
        this.presenter = presenter;
    }
}
