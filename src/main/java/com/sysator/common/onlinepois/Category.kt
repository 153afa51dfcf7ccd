/*
 * Gson model of a category, with id and name both nullable.
 */
package com.sysator.common.onlinepois

import com.google.gson.annotations.SerializedName

data class Category(@SerializedName("id") var id: String?,
                    @SerializedName("name") var name: String?
)
