/*
 * Pairs an account name with an action-bar string, both read from JSON, and compares instances by
 * those two values.
 */
package com.sysator.mi9.route.data

import com.google.gson.annotations.SerializedName

class AccountHeader(
    @SerializedName("account_name")
    private val accountName: String,
    @SerializedName("action_bar_star")
    private val actionBarStar: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountHeader) return false

        if (accountName != other.accountName) return false
        if (actionBarStar != other.actionBarStar) return false

        return true
    }

    /**
     * The result is accountName.hashCode() * 31 + actionBarStar.hashCode(), wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var i = 0
        i = i * 31 + accountName.hashCode()
        i = i * 31 + actionBarStar.hashCode()
        return i
    }

    /**
     * With no superclass, this is Any's toString: the class name and the hex of the overridden
     * hashCode.
     */
    override fun toString(): String {
        return super.toString()
    }

}
