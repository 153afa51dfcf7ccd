/*
 * The successful Outcome: carries the value a command produced (a count, a flag, a record or a
 * list); Failure is the other kind.
 */
package com.sysator.mi9.model

data class OutcomeSuccess(val value: Any?) : Outcome()
