/*
 * Gives access to one kotlinx.coroutines.a.h through channel().
 */
package com.sysator.mi9.model;

public interface ChannelSource {
    kotlinx.coroutines.channels.Channel channel();
}
