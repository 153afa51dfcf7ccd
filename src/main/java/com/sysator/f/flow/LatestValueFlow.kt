/*
 * Each source value, combined with retry signals, is passed to transform, and the result is
 * wrapped as Resource values that are pushed into resultSubject. All wiring happens once, in init.
 * Failures become Resource.error and completion becomes Resource.completed, and each carries the
 * content of the element before it. Every element also updates loadingSubject. An optional mapper
 * may reshape the stream before it reaches resultSubject, and a non-null scheduler is applied to
 * each inner stream.
 */
package com.sysator.f.flow

import com.sysator.common.base.Resource
import io.reactivex.Flowable
import io.reactivex.FlowableSubscriber
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers

/**
 * This class allows to hold a flow live onto it's latest value.
 *
 * All values in the flow are wrapped in Resource, making loading/error states more easy to handle.
 *
 * Also, we can:
 * - visualize last content available, or updated loading indicator when errors arrives
 * - retry the same request multiple times
 * */
class LatestValueFlow<in IN, OUT> private constructor(
    source: Flowable<IN>,
    transform: (IN) -> Flowable<OUT>,
    scheduler: Scheduler?,
    mapper: ((Flowable<Resource<OUT>>) -> Flowable<Resource<OUT>>)?,
    retryEnabled: Boolean,
    private val tag: String?
) {
    companion object {
        /**
         * Adapts a no-argument transform to the (IN) -> stream signature by feeding it a single
         * Unit as the source value.
         */
        fun <OUT> create(transform: () -> Flowable<OUT>): Builder<Unit, OUT> {
            return Builder(Flowable.just(Unit), { transform() })
        }

        private val isDebugEnabled = false
    }

    class Builder<IN, OUT> internal constructor(val source: Flowable<IN>, val transform: (IN) -> Flowable<OUT>) {

        internal var retryEnabled: Boolean = false
        internal var tag: String? = null
        internal var scheduler: Scheduler = Schedulers.io()
        // mapper should not trigger side effects
        internal var mapper: ((Flowable<Resource<OUT>>) -> Flowable<Resource<OUT>>)? = null

        fun build() = LatestValueFlow(source, transform, scheduler, mapper, retryEnabled, tag)
    }

    private val loadingSubject = BehaviorProcessor.createDefault(false)
    val resultSubject = BehaviorProcessor.create<Resource<OUT>>()
    val retrySubject = BehaviorProcessor.create<Unit>()

    init {

        // The combiner returns only the source value and drops the retry element, so a retry hands
        // the current input to transform again rather than a new one.
        val sourceWithRetry = Flowable.combineLatest(source, retrySubject.startWith(Unit), BiFunction<IN, Unit, IN> { i, _ -> i })

        val actualSource = if (retryEnabled) sourceWithRetry.retry() else sourceWithRetry

        val sourceWithLoading = actualSource.switchMap(Function { i ->
            if (isDebugEnabled) {
            }
            // A transform that throws synchronously is turned into an error stream here, so it
            // goes through the same error marking as a failure inside the returned stream.
            val transformed: Flowable<Resource<OUT>> = try {
                transform(i)
            } catch (e: Throwable) {
                Flowable.error<OUT>(e)
            }.map(Function { Resource.of<OUT>(it) })
                .startWith(Resource.of<OUT>(null))

            transformed.concatWith(Flowable.just(Resource.completed<OUT>(null))).onErrorReturn(Function {
                if (isDebugEnabled) {
                }
                Resource.error<OUT?>(null) as Resource<OUT>
            }).scan(BiFunction<Resource<OUT>, Resource<OUT>, Resource<OUT>> { e, r ->
                // keep the previous content on completion and error markers
                when {
                    // e holds the previous element and r the new one. For example, an element with
                    // content X followed by a completion marker yields completed(X), so
                    // subscribers keep the last content after the stream ends or fails.
                    r.isCompleted() -> Resource.completed(e.content)
                    r is Resource.Error -> Resource.error(e.content)
                    else -> r
                }
            }).doOnNext(Consumer<Resource<OUT>> {
                // The loading flag is true only for Loading states, so any other element clears
                // it.
                loadingSubject.onNext(it is Resource.Loading<*>)
            }).let { flowable ->
                if (scheduler != null) flowable.subscribeOn(scheduler) else flowable
            }
        })

        val finalFlow = mapper?.invoke(sourceWithLoading) ?: sourceWithLoading

        finalFlow.subscribe(resultSubject as FlowableSubscriber<Resource<OUT>>)
    }
}
