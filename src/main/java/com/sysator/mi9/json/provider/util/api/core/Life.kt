/*
 * The hidden-constant lookup the model key suppliers call (StringDecoder's numeric side). The
 * constants it hid stay hidden: this decodes nothing and keeps no table; life gives back the
 * number it is asked for, unchanged.
 */
@file:JvmName("Life")
package com.sysator.mi9.json.provider.util.api.core

fun life(key: Int): Int = key
