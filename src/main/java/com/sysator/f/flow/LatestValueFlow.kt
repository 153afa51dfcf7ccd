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
import io.a.d.c_2
import io.a.d.g_2
import io.a.d.h
import io.a.f_2
import io.a.i.b_2
import io.a.i_2
import io.a.k.a_2
import io.a.w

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
    source: f_2<IN>,
    transform: (IN) -> f_2<OUT>,
    scheduler: w?,
    mapper: ((f_2<Resource<OUT>>) -> f_2<Resource<OUT>>)?,
    retryEnabled: Boolean,
    private val tag: String?
) {
    companion object {
        /**
         * Adapts a no-argument transform to the (IN) -> stream signature by feeding it a single
         * Unit as the source value.
         */
        fun <OUT> create(transform: () -> f_2<OUT>): Builder<Unit, OUT> {
            return Builder(f_2.a(Unit), { transform() })
        }

        private val isDebugEnabled = false
    }

    class Builder<IN, OUT> internal constructor(val source: f_2<IN>, val transform: (IN) -> f_2<OUT>) {

        internal var retryEnabled: Boolean = false
        internal var tag: String? = null
        internal var scheduler: w = a_2.d()
        // mapper should not trigger side effects
        internal var mapper: ((f_2<Resource<OUT>>) -> f_2<Resource<OUT>>)? = null
    }

    private val loadingSubject = b_2.c(false)
    val resultSubject = b_2.r<Resource<OUT>>()
    val retrySubject = b_2.r<Unit>()

    init {

        // The combiner returns only the source value and drops the retry element, so a retry hands
        // the current input to transform again rather than a new one.
        val sourceWithRetry = f_2.a(source, retrySubject.b(Unit), c_2<IN, Unit, IN> { i, _ -> i })

        val actualSource = if (retryEnabled) sourceWithRetry.m() else sourceWithRetry

        val sourceWithLoading = actualSource.h(h { i ->
            if (isDebugEnabled) {
            }
            // A transform that throws synchronously is turned into an error stream here, so it
            // goes through the same error marking as a failure inside the returned stream.
            val transformed: f_2<Resource<OUT>> = try {
                transform(i)
            } catch (e: Throwable) {
                f_2.a<OUT>(e)
            }.e(h { Resource.of(it) })
                .b(Resource.of<OUT>(null))

            transformed.a(f_2.a(Resource.completed<OUT>(null))).g(h {
                if (isDebugEnabled) {
                }
                Resource.error<OUT>(null)
            }).a(c_2<Resource<OUT>, Resource<OUT>, Resource<OUT>> { e, r ->
                // keep the previous content on completion and error markers
                when {
                    // e holds the previous element and r the new one. For example, an element with
                    // content X followed by a completion marker yields completed(X), so
                    // subscribers keep the last content after the stream ends or fails.
                    r.isCompleted() -> Resource.completed(e.content)
                    r is Resource.Error -> Resource.error(e.content)
                    else -> r
                }
            }).b(g_2<Resource<OUT>> {
                // The loading flag is true only for Loading states, so any other element clears
                // it.
                loadingSubject.onNext(it is Resource.Loading<*>)
            }).let { flowable ->
                if (scheduler != null) flowable.b(scheduler) else flowable
            }
        })

        val finalFlow = mapper?.invoke(sourceWithLoading) ?: sourceWithLoading

        finalFlow.a(resultSubject as i_2<Resource<OUT>>)
    }
}
