/*
 * The holder that SyncMessageCollector and SyncVersionCollector forward through: it keeps the
 * CommandHandler their BindingAction and TimedAction events go to.
 */
package com.sysator.mi9.sync

import com.sysator.location.CommandHandler

class SyncDispatcher(@JvmField val source: CommandHandler)
