/*
 * Routes a HelperBase through an ExtendedVisitor and hands the result back to it. dispatch accepts
 * only CallbackObserver instances. It looks at the observer's source, calls the visitor method for
 * that command type, and passes the ActionResult to the observer's callback. The visit finishes
 * before the callback runs, so the callback always receives a complete result. A non-observer or
 * an unknown source type throws NoWhenBranchMatchedException.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.ExtendedVisitor
import com.sysator.mi9.api.HelperBase
import com.sysator.mi9.model.actions.results.ActionResult
import com.sysator.mi9.route.StartCommand
import com.sysator.mi9.route.StopCommand
import com.sysator.mi9.route.command.types.QueryCommand
import com.sysator.mi9.route.command.types.ResetCommand
import com.sysator.mi9.route.command.types.UpdateCommand
import com.sysator.mi9.route.data.RouteGuidanceInfo

class ActionDispatcher public constructor(private val visitor: ExtendedVisitor) {

    public suspend fun dispatch(value: HelperBase) {
        // This check lets invoke take a CallbackObserver. Because run tests the same type, the
        // callback is never skipped when run is reached from here.
        if (value !is CallbackObserver) throw NoWhenBranchMatchedException()
        val result = this.invoke(value)
        this.run(value, result)
    }

    // Forwards the observed command to the matching visitor method.
    private suspend fun invoke(s: CallbackObserver): ActionResult {
        val source = s.source
        // A ResetCommand's contents are not passed on; it maps to visitDefault with no argument.
        return when (source) {
            is QueryCommand -> visitor.visitQuery(source)
            is StartCommand -> visitor.visitStart(source)
            is StopCommand -> visitor.visitStop(source)
            is RouteGuidanceInfo -> visitor.visitGuidance(source)
            is UpdateCommand -> visitor.visitUpdate(source)
            is ResetCommand -> visitor.visitDefault()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The callback runs only for a CallbackObserver; for any other HelperBase the result is
     * dropped.
     */
    private suspend fun run(s: HelperBase, action: ActionResult) {
        if (s is CallbackObserver) {
            s.callback(action)
        }
    }

}
