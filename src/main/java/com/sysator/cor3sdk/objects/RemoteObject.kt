/*
 * Represents a named object on the other side of a Channel and turns method calls on it into
 * Command messages. Objects can nest under a Scoped parent, and the dotted path built from the
 * parent and own names identifies the target in both getKey and appendTo. Subclasses call the
 * protected helpers, which differ only in which Channel send method they use and so in the shape
 * of the result.
 */
package com.sysator.cor3sdk.objects

import com.sysator.cor3sdk.format.Command
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.JsonString
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Locale

open class RemoteObject constructor(private val parent: Scoped?, name: String,
                                    protected val bridge: Channel) : Scoped {
    private val name: JsonString

    constructor(name: String, bridge: Channel) : this(null, name, bridge)

    init {
        // The name is wrapped once here and returned unchanged by getScope, so the scope holds
        // only the object's own name, not the parent path.
        this.name = JsonString(name)
    }

    final override fun getScope(): JsonString {
        return name
    }

    final override fun getKey(): String {
        // A top-level object's key is its bare name, while a nested one prefixes the parent's key;
        // for example, parent key Map and name View give Map.View.
        return if (parent == null) {
            name.value
        } else String.format(Locale.ENGLISH, "%s.%s", parent.key, name.value)

    }

    override fun toString(): String {
        return key
    }

    final override fun appendTo(builder: StringBuilder, offset: Int) {
        // The offset is ignored, so the output is the same dotted path.
        appendTo(builder)
    }

    final override fun appendTo(builder: StringBuilder) {
        // Recursing up the parent chain first puts outer names before inner ones, matching getKey.
        if (parent != null) {
            parent.appendTo(builder)
            builder.append(".")
        }
        builder.append(name.value)
    }

    protected fun callSingle(methodName: String, vararg args: Any?): Flowable<JsonParser2> {
        return bridge.sendFlowable(Command(this, methodName, *args))
    }

    protected fun callVoid(methodName: String, vararg args: Any?) {
        bridge.send(Command(this, methodName, *args))
    }

    fun callBoolean(methodName: String, vararg args: Any?): Boolean {
        return bridge.trySend(Command(this, methodName, *args))
    }

    // Runs the call synchronously and fails when the reply reports an error
    protected fun callOrThrow(methodName: String, vararg args: Any?) {
        val response = callSync(methodName, *args)
        if (!response.isNoError) {
            throw RuntimeException("Unable to execute '" + key + "." + methodName +
                    " (" + args.toList() + ")'. Response: " + response.input)
        }
    }

    protected fun callCompletable(methodName: String, vararg args: Any?): Completable {
        return bridge.sendCompletable(Command(this, methodName, *args))
    }

    protected fun callSync(method: String, vararg args: Any?): JsonParser2 {
        return bridge.sendForStatus(Command(this, method, *args))
    }

    protected fun callAsync(method: String, vararg args: Any?): Single<JsonParser2> {
        return bridge.sendForOutcome(Command(this, method, *args))
    }

    protected fun callObservable(method: String, vararg args: Any?): Single<JsonParser2> {
        return bridge.sendForSingle(Command(this, method, *args))
    }
}
