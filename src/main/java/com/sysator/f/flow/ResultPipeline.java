/*
 * Runs a loader for the latest source value, and again on every refresh, and publishes the
 * loader's output as Resource values on the results subject. Within one load, merge folds each new
 * resource into the previous one, and every resource also updates loadingSubject. Callers read
 * through observeResults and loadingState, and set options on Builder before build().
 */
package com.sysator.f.flow;

import com.sysator.common.base.Resource;

import rx.Scheduler;

/**
 * Loads the results for every value of a source and publishes them as {@link Resource}s,
 * starting the load again whenever {@link #refresh()} is called.
 */
@Deprecated
public final class ResultPipeline<IN, OUT> {

    /**
     * Field initializers run before the constructor body, so these subjects already exist when the
     * chain below is wired to them.
     */
    private final rx.subjects.BehaviorSubject<Boolean> loadingSubject = rx.subjects.BehaviorSubject.create(false);
    public final rx.subjects.BehaviorSubject<Resource<OUT>> results = rx.subjects.BehaviorSubject.create();
    private final rx.subjects.BehaviorSubject<Void> refreshSubject = rx.subjects.BehaviorSubject.create();

    private final String tag;

    @SuppressWarnings("unchecked")
    public ResultPipeline(
            rx.Observable<IN> source,
            rx.functions.Func1<IN, rx.Observable<OUT>> loader,
            Scheduler scheduler,
            rx.Observable.Transformer<Resource<OUT>, Resource<OUT>> postProcessor,
            boolean retainOnError,
            String key) {
        this.tag = key;

        // Emission of any value from refresher will trigger a new load.
        rx.Observable<Void> refreshLoads = this.refreshSubject
                .startWith((Void) null);

        // passThrough returns the source value and drops the refresh item, so each emission here
        // carries the current IN; a refresh re-runs the loader with that same input.
        rx.Observable<Resource<OUT>> valueLoaded = rx.Observable.combineLatest(source, refreshLoads, (o, v) -> (IN) passThrough(o, v))
                .retry(retainOnError ? 1 : 0)
                .switchMap(o -> load(key, loader, scheduler, o));

        if (postProcessor != null) {
            valueLoaded = valueLoaded.compose(postProcessor);
        }

        // The cast to Observer selects the overload that feeds every resource into the results
        // subject.
        valueLoaded.subscribe((rx.Observer<Resource<OUT>>) results);
    }

    private rx.Observable<Resource<OUT>> load(String str, rx.functions.Func1<IN, rx.Observable<OUT>> loader, Scheduler scheduler, IN obj) {
        rx.Observable<OUT> observable;
        try {
            // Catching Throwable keeps a loader that throws synchronously from breaking the outer
            // chain; the error is handed on to rx.Observable.error.
            observable = loader.call(obj);
        } catch (Throwable th) {
            observable = rx.Observable.error(th);
        }

        rx.Observable<Resource<OUT>> startValue;

        rx.functions.Func2<Resource<OUT>, Resource<OUT>, Resource<OUT>> aggregator = (resource, nextResource) -> ResultPipeline.merge(resource, nextResource);

        // Starts with a loading state, ends with a completed marker and turns errors into an error state.
        startValue = rx.Observable.concat(observable.map(Resource::<OUT>of).startWith(Resource.<OUT>loading()), rx.Observable.just(Resource.<OUT>completed()))
                .onErrorReturn(error -> {
                    return emptyOnError(str, obj, error);
                })
                .scan(aggregator)
                .doOnNext((rx.functions.Action1<Resource<OUT>>) resource -> updateLoading(resource));

        // A null scheduler, possible through Builder's public field, skips this step.
        if (scheduler != null) {
            startValue = startValue.subscribeOn(scheduler);
        }

        return startValue;
    }

    private Resource emptyOnError(String str, Object obj, Throwable e) {
        return Resource.error();
    }

    /**
     * Folds the next resource into the accumulated one. On the completed marker or an Error, the
     * accumulated content is kept inside it. Any other kind, such as Loading or a Content,
     * replaces the accumulated value unchanged.
     */
    @SuppressWarnings("unchecked")
    private static Resource merge(Resource resource, Resource resource2) {
        if (resource2.isCompleted()) {
            return Resource.completed(resource.getContent());
        } else if (resource2 instanceof Resource.Error) {
            return Resource.error(resource.getContent());
        } else {
            return resource2;
        }
    }

    private void updateLoading(Resource resource) {
        // True exactly while the latest resource is Loading; any other resource sets it to false.
        this.loadingSubject.onNext(resource instanceof Resource.Loading);
    }

    public final rx.Observable<Boolean> loadingState() {
        return this.loadingSubject.asObservable().distinctUntilChanged();
    }

    @SuppressWarnings("unchecked")
    private static Boolean notDone(Resource resource) {
        return !(resource instanceof Resource.Loading);
    }

    public final rx.Observable<Resource<OUT>> observeResults() {
        return this.results.filter(resource -> notDone(resource));
    }

    public final void refresh() {
        // Pushes a null Void, the only Void value, into refreshSubject to start another load.
        refreshSubject.onNext((Void) null);
    }

    public static <IN, OUT> Builder<IN, OUT> builder(rx.Observable<IN> source, rx.functions.Func1<IN, rx.Observable<OUT>> loader) {
        return new Builder<>(source, loader);
    }

    public static <OUT> Builder<Void, OUT> fromSource(rx.functions.Func0<rx.Observable<OUT>> source) {
        // The loader ignores its Void input and calls source again on each load, so every refresh
        // fetches a fresh Observable.
        return builder(rx.Observable.just(null), v -> source.call());
    }

    private static Object passThrough(Object value, Void void_) {
        return value;
    }

    public static final class Builder<IN, OUT> {

        private final rx.Observable<IN> source;
        private rx.functions.Func1<IN, rx.Observable<OUT>> loader;
        public Scheduler scheduler = rx.schedulers.Schedulers.io();
        public rx.Observable.Transformer<Resource<OUT>, Resource<OUT>> postProcessor;
        public boolean retainOnError = false;
        public String key = null;

        private Builder(rx.Observable<IN> source, rx.functions.Func1<IN, rx.Observable<OUT>> loader) {
            this.source = source;
            this.loader = loader;
        }

        /**
         * Field values are copied into the pipeline here, so changing a Builder afterwards does
         * not affect pipelines already built; a null postProcessor or scheduler is simply skipped.
         */
        public final ResultPipeline<IN, OUT> build() {
            return new ResultPipeline<>(source, loader, scheduler, postProcessor, retainOnError, key);
        }
    }
}
