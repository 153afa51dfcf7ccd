/*
 * Writes info.attached into the profile field chosen by info.atomic, then stamps lastLogin. It
 * returns the same profile object it was given.
 */
package com.sysator.location;

import com.sysator.activation.network.crypto.AttachmentInfo;
import com.sysator.mi9.keys.UserProfile;

/** Copies the attachment value into the profile and stamps the update time. */
public final class TimingUpdater {
  public static final UserProfile applyTiming(UserProfile profile, AttachmentInfo info) {
    // A null info leaves the profile untouched, with no timestamp.
    if (info != null) {
      final Boolean atomic = info.getAtomic();
      // A null atomic writes neither email nor nickname, yet lastLogin is still stamped.
      if (atomic != null) {
        if (atomic) {
          profile.email = info.getAttached();
        } else {
          profile.nickname = info.getAttached();
        }
      }

      profile.lastLogin = System.currentTimeMillis();
    }

    return profile;
  }
}
