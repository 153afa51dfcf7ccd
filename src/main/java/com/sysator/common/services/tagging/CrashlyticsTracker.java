/*
 * Sends exceptions, custom keys and the current screen label to FirebaseCrashlytics. In init it
 * installs a log sink whose non-empty messages pass through logs to the Crashlytics log.
 */
package com.sysator.common.services.tagging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

public final class CrashlyticsTracker extends BaseTracker {

  /**
   * Fed by the sink as tag and message pairs; the chain that turns them into log lines is built in
   * init after the sink is added.
   */
  private final PublishProcessor<Pair<String, String>> logs = PublishProcessor.create();

  @Override
  public void recordException(Throwable throwable, boolean fatal) {
    FirebaseCrashlytics.getInstance().recordException(throwable);
  }

  @Override
  public void setCustomKey(final String key, final String value) {
    FirebaseCrashlytics.getInstance().setCustomKey(key, value);
  }

  @Override
  public void init(Context applicationContext) {
    com.google.firebase.FirebaseApp.initializeApp(applicationContext);

    // Log lines from level 3 up go to the Crashlytics log; throwables from level 5 up are recorded
    LoggerFactory.addSink(new LoggerFactory.LogSink() {
      @Override
      public void log(int level, String tag, String message, Throwable throwable) {
        // Empty or null messages are skipped, but a throwable at level 5 or above is still
        // recorded.
        if (!TextUtils.isEmpty(message)) {
          logs.onNext(Pair.create(tag, message));
        }

        if (throwable != null && level >= 5) {
          FirebaseCrashlytics.getInstance().recordException(throwable);
        }
      }

      @Override
      public boolean isLoggable(int level) {
        return level >= 3;
      }
    });

    // Each pair becomes "tag message", e.g. tag Map and message ready give "Map ready".
    logs.onBackpressureBuffer()
      .observeOn(Schedulers.single())
      .map(value -> value.first + " " + value.second)
      .subscribe(message -> FirebaseCrashlytics.getInstance().log(message));
  }

  @Override
  public void onScreenChanged(TaggingValues.ElementKey screenName) {
    // A null key leaves the previous screen value in place.
    if (screenName != null) {
      setCustomKey("screen", screenName.label);
    }
  }

}
