/*
 * Merges TaggingReceiver and TaggingSink into one type with no added methods.
 */
package com.sysator.common.services.tagging;

public interface TaggingTarget extends TaggingReceiver, TaggingSink {
}
