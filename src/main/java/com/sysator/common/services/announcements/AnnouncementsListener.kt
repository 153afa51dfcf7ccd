/*
 * Told when a speech engine starts and finishes speaking a text.
 */
package com.sysator.common.services.announcements

interface AnnouncementsListener {

    fun onStarted()

    fun onCompleted()
}
