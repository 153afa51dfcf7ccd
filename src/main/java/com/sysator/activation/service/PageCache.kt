/*
 * Every store access goes through Delay.runWithResource: reads pass a TimedAction, writes pass a
 * BindingAction, and the block hands that action to store.handle. The outcome is either
 * OutcomeSuccess or OutcomeFailure and is turned into a value, null or a Boolean, so no failure
 * reaches callers. The session ID and flag accessors reload the profile through getPageRecord on
 * each call, and setFlag reads the record before writing it.
 */
package com.sysator.activation.service

import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.UserProfile
import com.sysator.location.CommandHandler
import com.sysator.location.TimedAction
import com.sysator.mi9.addon.BindingAction
import com.sysator.mi9.addon.connection.LazyMode
import com.sysator.mi9.model.Delay
import com.sysator.mi9.model.OutcomeFailure
import com.sysator.mi9.model.OutcomeSuccess

/**
 * Reads and writes page records through the [CommandHandler].
 */
class PageCache(private val store: CommandHandler) {
    
    /**
     * Gets the session ID of the stored page record
     *
     * @return Session ID or null if there is no page record
     */
    suspend fun getLatestPage(): Long? {
        return getPageRecord()?.sessionId
    }
    
    /**
     * Loads the stored page
     *
     * @return The stored page, or null if loading failed
     */
    suspend fun fetchRemotePage(): RouteSession? {
        // Reads use a TimedAction built on the RouteSession companion, and a failed outcome
        // becomes null instead of an error.
        val result = Delay.runWithResource(TimedAction(RouteSession.Companion, 6023)) { inputData ->
            store.handle(inputData)
        }
        return when (result) {
            is OutcomeSuccess -> result.data as RouteSession?
            is OutcomeFailure -> null
        }
    }
    
    /**
     * Checks if page is flagged as protected
     *
     * @return true if page is flagged
     */
    suspend fun isFlagged(): Boolean {
        // A missing or unloadable record counts as unflagged, so false means either the flag is
        // off or no record was found.
        return getPageRecord()?.premium ?: false
    }
    
    /**
     * Sets page protection flag
     *
     * @param flag Protection flag to set
     */
    suspend fun setFlag(flag: Boolean) {
        // Nothing to update without a page record
        val currentPageRecord = getPageRecord() ?: return
        if (currentPageRecord.premium == flag) {
            return // Already set to desired value
        }
        // Because copy keeps every other field of the loaded record, only premium differs in the
        // record that is written back.
        val updatedRecord = currentPageRecord.copy(premium = flag)
        Delay.runWithResource(BindingAction(updatedRecord, LazyMode.instance)) { inputData ->
            store.handle(inputData)
        }
    }
    
    /**
     * Loads the page record
     *
     * @return Page record or null if not found
     */
    suspend fun getPageRecord(): UserProfile? {
        val result = Delay.runWithResource(TimedAction(UserProfile.Companion, 5565)) { inputData ->
            store.handle(inputData)
        }
        // Any outcome other than OutcomeSuccess yields null, the same as a record that was not
        // found.
        return if (result is OutcomeSuccess) {
            result.data as UserProfile?
        } else {
            null
        }
    }
    
    /**
     * Saves the page
     *
     * @param session Session to save
     * @return true if successful
     */
    suspend fun savePage(session: RouteSession): Boolean {
        val result = Delay.runWithResource(BindingAction(session, LazyMode.instance)) { inputData ->
            store.handle(inputData)
        }
        return when (result) {
            is OutcomeSuccess -> true
            is OutcomeFailure -> false
        }
    }
}
