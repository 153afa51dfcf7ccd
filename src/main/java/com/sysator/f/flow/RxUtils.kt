/*
 * Adapts RxJava 2 streams and the legacy rx types to Optional wrapping, Unit signals, pairs and
 * triples, and error fallbacks. Most helpers pass one shared, stateless instance of a small
 * private function class to an operator, so every call reuses the same object. The generic casts
 * are unchecked, which the file-level suppression allows. On the error path, logErrorFallback and
 * completableErrorFallback create a RuntimeException when the chain is built. On failure, their
 * mapper calls logException, which wraps the error, attaches that exception as suppressed, and
 * then either logs and returns the fallback or throws.
 */
@file:JvmName("RxUtils")
@file:Suppress("UNCHECKED_CAST")

package com.sysator.f.flow

import android.text.TextUtils
import com.sysator.common.base.util.Optional
import com.sysator.util.logging.LoggerFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.maybe.MaybeToSingle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.processors.BehaviorProcessor
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.reactivestreams.Publisher
import rx.functions.Func1

/**
 * Replaces an error with an empty flowable.
 */
private class EmptyFlowableMapper : Function<Throwable, Publisher<Nothing>> {

    /**
     * The throwable is ignored: every error becomes a flowable that completes at once, so
     * downstream sees completion instead of onError.
     */
    override fun apply(t: Throwable): Publisher<Nothing> {
        return Flowable.empty()
    }

    companion object {
        /**
         * Shared stateless instance; the other INSTANCE fields follow the same pattern.
         */
        val INSTANCE = EmptyFlowableMapper()
    }
}

/**
 * Any input, including null, maps to an empty Optional; toOptionalSingle passes this instance on.
 */
private class EmptyOptionalMapper : Function<Any?, Optional<*>> {
    override fun apply(t: Any): Optional<*> {
        return Optional.empty<Any?>()
    }

    companion object {
        val INSTANCE = EmptyOptionalMapper()
    }
}

/**
 * Behaves the same as EmptyOptionalMapper but is a separate instance, passed on by
 * wrapOptionalOrEmpty.
 */
private class EmptyOptionalMapperAlt : Function<Any?, Optional<*>> {
    override fun apply(t: Any): Optional<*> {
        return Optional.empty<Any?>()
    }

    companion object {
        val INSTANCE = EmptyOptionalMapperAlt()
    }
}

/**
 * Each item becomes Unit, so only the count and timing of emissions remain; for example, 3 then 7
 * gives Unit, Unit.
 */
fun <A> mapToUnit(flowable: Flowable<A>): Flowable<Unit> {
    return flowable.map(UnitMapper.INSTANCE)
}

/**
 * Keeps only false values and maps each one to Unit; true, false, false yields two Units.
 */
fun falseObservableToUnit(observable: Observable<Boolean>): Observable<Unit> {
    return mapObservableToUnit(observable.filter(IsFalseFilterAlt.INSTANCE))
}


private class IsFalseFilterAlt : Predicate<Boolean> {
    override fun test(t: Boolean) = !t

    companion object {
        val INSTANCE = IsFalseFilterAlt()
    }
}

private fun <A> mapObservableToUnit(observable: Observable<A>): Observable<Unit> {
    return observable.map(UnitMapperAlt.INSTANCE)
}
private class UnitMapperAlt : Function<Any?, Unit> {
    override fun apply(t: Any) = Unit

    companion object {
        val INSTANCE = UnitMapperAlt()
    }
}

/**
 * The argument is Flowable.never, a source that neither emits nor terminates.
 */
fun <A> concatWithNever(flowable: Flowable<A>): Flowable<A> {
    return flowable.concatWith(Flowable.never<A>())
}

/**
 * TrueFilter accepts only true values; the result is then mapped to Unit.
 */
fun trueToUnit(flowable: Flowable<Boolean>): Flowable<Unit> {
    return mapToUnit(flowable.filter(TrueFilter.INSTANCE))
}

private class NullableToOptional : Function<Any?, Optional<*>> {
    override fun apply(t: Any): Optional<*> = Optional.of(t)

    companion object {
        val INSTANCE = NullableToOptional()
    }
}

private class UnitMapper : Function<Any?, Unit> {
    override fun apply(t: Any) = Unit

    companion object {
        val INSTANCE = UnitMapper()
    }
}

private class TrueFilter : Predicate<Boolean> {
    override fun test(t: Boolean) = t

    companion object {
        val INSTANCE = TrueFilter()
    }
}
/**
 * Each success value is wrapped in an Optional, and MaybeToSingle gets an empty Optional as its
 * default, so an empty Maybe yields Optional.empty instead of failing. onAssembly applies any
 * installed assembly hook, as the public operators do.
 */
private fun <A> toOptionalSingleDefault(maybe: Maybe<A>): Single<Optional<A>> {
    val mapped = maybe.map(OptionalWrapper.INSTANCE) as Maybe<Optional<A>>
    val defaultValue = Optional.empty<A>()
    ObjectHelper.requireNonNull(defaultValue, "defaultValue is null")
    return RxJavaPlugins.onAssembly(MaybeToSingle(mapped, defaultValue))
}

private class OptionalWrapper : Function<Any?, Optional<*>> {
    override fun apply(t: Any): Optional<*> = Optional.of(t)

    companion object {
        val INSTANCE = OptionalWrapper()
    }
}

/**
 * Each item is wrapped with Optional.of; RxJava 2 does not deliver null items, so every input here
 * is non-null.
 */
fun <A> wrapOptional(flowable: Flowable<A>): Flowable<Optional<A>> {
    return flowable.map(NullableToOptional.INSTANCE) as Flowable<Optional<A>>
}

/**
 * Builds on toOptionalSingleDefault and passes EmptyOptionalMapper, which turns any input into
 * Optional.empty.
 */
fun <A> toOptionalSingle(maybe: Maybe<A>): Single<Optional<A>> =
    toOptionalSingleDefault(maybe).onErrorReturn(EmptyOptionalMapper.INSTANCE as Function<Throwable, Optional<A>>)

fun <A> wrapOptionalOrEmpty(flowable: Flowable<A>): Flowable<Optional<A>> {
    val optionalFlowable = wrapOptional(flowable)
    return optionalFlowable.onErrorReturn(EmptyOptionalMapperAlt.INSTANCE as Function<Any?, Optional<A>>)
}

/**
 * OptionalHasValueFilter accepts only present Optionals, and OptionalUnwrapper calls get() on each
 * value that reaches map.
 */
fun <A> unwrapOptional(flowable: Flowable<Optional<A>>): Flowable<A> {
    return flowable.filter(OptionalHasValueFilter.INSTANCE)
        .map(OptionalUnwrapper.INSTANCE) as Flowable<A>
}

private class OptionalHasValueFilter : Predicate<Optional<*>> {
    override fun test(t: Optional<*>) = t.isPresent()

    companion object {
        val INSTANCE = OptionalHasValueFilter()
    }
}

private class OptionalUnwrapper : Function<Optional<*>, Any?> {
    override fun apply(t: Optional<*>): Any? = t.get()

    companion object {
        val INSTANCE = OptionalUnwrapper()
    }
}

/**
 * ofNullable lets the mapper return null: a null result becomes an empty Optional rather than a
 * null item, which RxJava 2 would reject. For example, a lookup that misses yields Optional.empty.
 */
fun <A, B> mapOptional(flowable: Flowable<A>, mapper: (A) -> B): Flowable<Optional<B>> {
    return flowable.map(Function<A, Optional<B>> { value -> Optional.ofNullable(mapper(value)) })
}

/**
 * Null handling is the same as in mapOptional, applied to the single success value.
 */
fun <A, B> mapSingleOptional(single: Single<A>, mapper: (A) -> B): Single<Optional<B>> {
    return single.map(Function<A, Optional<B>> { value -> Optional.ofNullable(mapper(value)) })
}

/**
 * Any error ends the stream with a normal completion; items emitted before the error still reach
 * the subscriber.
 */
fun <A> onErrorEmpty(flowable: Flowable<A>): Flowable<A> {
    return flowable.onErrorResumeNext(EmptyFlowableMapper.INSTANCE)
}

fun <A> logOnError(flowable: Flowable<A>, tag: String?): Flowable<A> {
    // The message is built but not written anywhere.
    return flowable.doOnError(Consumer { throwable -> StringBuilder("onError: ").append(throwable) })
}

/**
 * The RuntimeException is created when the chain is assembled, so its stack trace shows where
 * logErrorFallback was called, not where the error occurred. By default, errors are logged and the
 * stream switches to an empty flowable.
 */
fun <A> logErrorFallback(flowable: Flowable<A>, tag: String? = null, fallback: Flowable<A> = Flowable.empty(), rethrow: Boolean = false): Flowable<A> {
    return flowable.onErrorResumeNext(ChainErrorMapper(tag, fallback, rethrow, RuntimeException("Chain stacktrace")))
}

/**
 * Uses the same mechanism for Completable, except that rethrow is fixed false, so every error is
 * logged and the fallback (by default, immediate completion) takes over.
 */
fun completableErrorFallback(source: Completable, tag: String? = null, fallback: Completable = Completable.complete()): Completable {
    val errorMapper: Function<Throwable, CompletableSource> =
        ChainCompletableErrorMapper(tag, fallback, RuntimeException("Chain stacktrace"))
    ObjectHelper.requireNonNull(errorMapper, "errorMapper is null")
    return RxJavaPlugins.onAssembly(CompletableResumeNext(source, errorMapper))
}

private class ChainErrorMapper<A>(private val tag: String?, private val fallback: Flowable<A>, private val rethrow: Boolean, private val exception: RuntimeException) : Function<Throwable, Publisher<A>> {
    /**
     * silent is fixed false, so every failure reaches the logging or rethrowing branch of
     * logException.
     */
    private val silent: Boolean = false
    override fun apply(t: Throwable) = logException(tag, fallback, silent, rethrow, exception, t) as Publisher<A>
}

private class ChainCompletableErrorMapper(private val tag: String?, private val fallback: Completable, private val exception: RuntimeException) : Function<Throwable, CompletableSource> {
    private val silent: Boolean = false
    private val rethrow: Boolean = false
    override fun apply(t: Throwable) = logException(tag, fallback, silent, rethrow, exception, t) as CompletableSource
}

/**
 * RxOptionalWrapper wraps each value with Optional.ofNullable, so a null becomes an empty
 * Optional.
 */
fun <A> toOptionalRx(observable: rx.Observable<A>): rx.Observable<Optional<A>> {
    return observable.map(RxOptionalWrapper.INSTANCE) as rx.Observable<Optional<A>>
}

fun <A> fromOptionalRx(observable: rx.Observable<Optional<A>>): rx.Observable<A> {
    return observable.map(RxOptionalValueExtractor.INSTANCE) as rx.Observable<A>
}

private class RxOptionalWrapper : Func1<Any?, Any?> {
    override fun call(t: Any?): Any? = Optional.ofNullable(t)

    companion object {
        val INSTANCE = RxOptionalWrapper()
    }
}

private class RxOptionalValueExtractor : Func1<Any?, Any?> {
    /**
     * The cast throws ClassCastException if a value is not an Optional.
     */
    override fun call(t: Any?): Any? = (t as Optional<Any?>).orNull()

    companion object {
        val INSTANCE = RxOptionalValueExtractor()
    }
}

fun <A> toOptionalSingleRx(single: rx.Single<A>): rx.Single<Optional<A>> {
    return single.map(RxOptionalWrapperAlt.INSTANCE) as rx.Single<Optional<A>>
}

fun <A> fromOptionalSingleRx(single: rx.Single<Optional<A>>): rx.Single<A> {
    return single.map(RxOptionalValueExtractorAlt.INSTANCE) as rx.Single<A>
}

private class RxOptionalWrapperAlt : Func1<Any?, Any?> {
    override fun call(t: Any?): Any? = Optional.ofNullable(t)

    companion object {
        val INSTANCE = RxOptionalWrapperAlt()
    }
}

private class RxOptionalValueExtractorAlt : Func1<Any?, Any?> {
    override fun call(t: Any?): Any? = (t as Optional<Any?>).orNull()

    companion object {
        val INSTANCE = RxOptionalValueExtractorAlt()
    }
}

/**
 * setValue forwards each value to subject.onNext; getValue returns subject.getValue().
 */
fun <E> asSubjectConsumer(subject: BehaviorProcessor<E>) = object : ReadWriteProperty<Any, E> {
    override fun setValue(thisRef: Any, property: KProperty<*>, value: E) {
        subject.onNext(value)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): E {
        return subject.value as E
    }
}

/**
 * The strategy decides what happens when the emitter produces faster than downstream requests, for
 * example buffering, dropping, keeping the latest item or signalling an error.
 */
fun <E> createFromEmitter(strategy: BackpressureStrategy, emitter: (FlowableEmitter<E>) -> Unit): Flowable<E> {
    return Flowable.create(CompletableActionAdapter(emitter), strategy)
}

fun <T1, T2> zipPair(first: Flowable<T1>, second: Flowable<T2>): Flowable<Pair<T1, T2>> {
    // Pairs the latest values: emits again whenever either side emits, once both have (its
    // callers pair settings and states that change independently). The shared PairZipper is
    // created with Any? type arguments and then cast; this works because apply only stores its
    // arguments in a Pair and never inspects them.
    return Flowable.combineLatest(first, second, PairZipper.INSTANCE as BiFunction<T1, T2, Pair<T1, T2>>)
}

private class PairZipper<T1, T2> : BiFunction<T1, T2, Pair<T1, T2>> {
    override fun apply(first: T1 & Any, second: T2 & Any) = Pair(first, second)

    companion object {
        val INSTANCE = PairZipper<Any?, Any?>()
    }
}

fun <T1, T2, T3> zipTriple(first: Flowable<T1>, second: Flowable<T2>, third: Flowable<T3>): Flowable<Triple<T1, T2, T3>> {
    return Flowable.zip(first, second, third, TripleZipper.INSTANCE as Function3<T1, T2, T3, Triple<T1, T2, T3>>)
}

private class TripleZipper<T1, T2, T3> : Function3<T1, T2, T3, Triple<T1, T2, T3>> {
    override fun apply(first: T1 & Any, second: T2 & Any, third: T3 & Any) = Triple(first, second, third)

    companion object {
        val INSTANCE = TripleZipper<Any?, Any?, Any?>()
    }
}

/**
 * Each Iterable from the Single becomes a Flowable of its elements: a list of 1, 2, 3 gives three
 * items, and an empty list gives completion with no items.
 */
fun <A> flattenIterable(single: Single<out Iterable<A>>): Flowable<A> {
    return single.flatMapPublisher(IterableToFlowable.INSTANCE as Function<Any?, Publisher<A>>)
}

private class IterableToFlowable : Function<Any?, Any?> {
    override fun apply(arg: Any): Any? = Flowable.fromIterable(arg as Iterable<Any?>)

    companion object {
        val INSTANCE = IterableToFlowable()
    }
}

/**
 * A null mapper result becomes Flowable.empty and a non-null one becomes Flowable.just; for
 * example, a mapper returning null for odd numbers leaves only the even inputs' results.
 */
fun <A, B> flatMapNullable(flowable: Flowable<A>, mapper: (A) -> B): Flowable<B> {
    return flowable.flatMap(Function<A, Publisher<B>> { value ->
        val b = mapper(value)
        b?.let { Flowable.just<B>(it) } ?: Flowable.empty<B>()
    })
}

/**
 * With silent true, nothing is logged or thrown and returnObj is returned. Otherwise, the message
 * is the tag, or "Captured exception" when the tag is null or empty. The failure becomes the
 * cause, and the assembly-time exception becomes a suppressed exception.
 */
fun logException(tag: String?, returnObj: Any?,
                 silent: Boolean,
                 rethrow: Boolean,
                 throwableSource: Throwable,
                 throwableTarget: Throwable): Any? {
    if (!silent) {
        val message = if (TextUtils.isEmpty(tag)) {
            "Captured exception"
        } else {
            tag
        }
        val toLog = RuntimeException(message, throwableTarget)
        toLog.addSuppressed(throwableSource)
        if (rethrow) {
            // Throwing here happens inside the error mapper, so the fallback is never returned and
            // the wrapped error propagates instead.
            throw toLog
        } else {
            LoggerFactory.LOGW("RxUtils", toLog, message)
        }
    }
    // returnObj is the caller's fallback, which callers cast to Publisher or CompletableSource.
    return returnObj
}

/**
 * Legacy rx: delivers the items on the Android main thread.
 */
fun <T> mainThreadTransformer(): rx.Observable.Transformer<T, T> =
    rx.Observable.Transformer { observable -> observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) }

/**
 * Legacy rx: applies the transformers one after another, in list order.
 */
fun <T> combine(transformers: List<rx.Observable.Transformer<T, T>>): rx.Observable.Transformer<T, T> =
    rx.Observable.Transformer { observable -> transformers.fold(observable) { stream, transformer -> stream.compose(transformer) } }
