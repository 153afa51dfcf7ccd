/*
 * Models a place's phone, email or website as a closed set of serializable types, each exposing
 * its raw string as display text.
 */
package com.sysator.common.services.location

import java.io.Serializable

sealed class ContactDetail : Serializable {

  /**
   * Each subtype returns its single field unchanged.
   */
  abstract val text: CharSequence

  data class Phone(val phone: String) : ContactDetail() {

    override val text: CharSequence = phone
  }

  data class Email(val email: String) : ContactDetail() {

    override val text: CharSequence = email
  }

  data class Website(val url: String) : ContactDetail() {

    override val text: CharSequence = url
  }
}
