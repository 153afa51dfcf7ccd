/*
 * Saves and restores SendFeedbackFragment's state. canSendSubject goes through
 * BehaviorSubjectBundler, and result is stored as a boxed boolean, each under its field's name.
 * restore overwrites both fields, so the subject created by the field initializer is replaced by
 * the restored one.
 */
package com.sysator.ui.support;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import com.sysator.f.flow.BehaviorSubjectBundler;

import java.util.HashMap;

public class SendFeedbackFragment$$StateSaver<T extends SendFeedbackFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.sysator.ui.support.SendFeedbackFragment$$StateSaver", BUNDLERS);

  static {
    // Registers the bundler under the same key that save and restore use for canSendSubject.
    BUNDLERS.put("canSendSubject", new BehaviorSubjectBundler<>());
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putWithBundler(state, "canSendSubject", target.canSendSubject);
    HELPER.putBoxedBoolean(state, "result", target.result);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.canSendSubject = (rx.h.a_2<Boolean>)HELPER.getWithBundler(state, "canSendSubject");
    target.result = HELPER.getBoxedBoolean(state, "result");
  }
}
