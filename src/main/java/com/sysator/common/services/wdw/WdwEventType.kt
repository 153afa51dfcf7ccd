/*
 * The wrong-way-driver warning in force: none, the user is driving the wrong way (moving or
 * stopped), or another driver is.
 */
package com.sysator.common.services.wdw

enum class WdwEventType {
    NO_WARNING,
    WARNING_FOR_MOVING_USER,
    WARNING_FOR_STOPPED_USER,
    WARNING_FOR_OTHER_USER
}
