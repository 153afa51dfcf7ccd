/*
 * Maps stored favorite strings to enum values and back.
 */
package com.sysator.common.services.location

enum class FavoriteType(val value: String) {
  NOT_FAVORITE("not_favorite"),
  GENERAL_FAVORITE("favorite"),
  HOME("home"),
  WORK("work");

  companion object {

    /**
     * Null or unknown strings fall back to NOT_FAVORITE.
     */
    fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: NOT_FAVORITE
  }
}
