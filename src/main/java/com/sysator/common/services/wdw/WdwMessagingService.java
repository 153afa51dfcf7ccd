/*
 * Receives push messages and turns wrong-way warnings into user alerts. onCreate injects
 * dependencies, then pairs warnings from wdwSource with notification events, keeps pairs whose
 * flag is true and extracts the event type. Each type passes only if the session's WDW config is
 * enabled and it is one of the two warning types; the device then vibrates, a notification is
 * posted and the app is brought forward. Incoming and deleted messages are forwarded with the
 * injected context to com.c.a.g_2. Injection in onCreate must come first, since every later step
 * reads injected fields.
 */
package com.sysator.common.services.wdw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.notification.NotificationEvents;
import com.sysator.config.Settings2;
import com.sysator.f.flow.RxUtils;

import io.reactivex.functions.Predicate;

import javax.inject.Inject;

public final class WdwMessagingService extends FirebaseMessagingService {

  /**
   * Every notification is posted with this one id, so a new warning replaces one still showing
   * instead of stacking beside it.
   */
  private static final int notificationId = 1056330000;
  public static final WdwMessagingService.Companion companion =
      new WdwMessagingService.Companion((byte) 0);
  @Inject
  public Context context;
  @Inject
  public ChannelManager channels;
  @Inject
  public NotificationManager notificationManager;
  @Inject
  public NotificationEvents notificationEvents;
  @Inject
  public WdwService2 wdwSource;
  @Inject
  public Settings2 session;
  @Inject
  public Vibrator vibrator;

  public static final int getNotificationId() {
    return notificationId;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // Must precede the pipeline below, which reads wdwSource, notificationEvents and session.
    Application.appComponent().inject(this);
    RxUtils.zipPair(this.wdwSource.observeWarnings(),
        this.notificationEvents.getStateObservable())
		.filter((Predicate) TrueFilter.INSTANCE)
		.map((io.reactivex.functions.Function) EventExtractor.INSTANCE)
		.distinctUntilChanged()
		.filter((Predicate) (new Predicate() {
          @Override
          public final boolean test(Object obj) {
				WdwEventType eventType = (WdwEventType) obj;
				// Evaluated per event, so a change to the enabled setting applies to later
				// warnings without recreating the service.
				return (Boolean) session.wdw().enabled().get()
							 && java.util.Arrays.asList(new WdwEventType[]{
							WdwEventType.WARNING_FOR_MOVING_USER,
							WdwEventType.WARNING_FOR_OTHER_USER}
									 )
							.contains(eventType);
          }
        }))
		.subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
          @Override
          public final void accept(Object obj) {
				WdwEventType eventType = (WdwEventType) obj;
				// Order per warning: vibrate, post the notification, then open the app.
				vibrateDevice(WdwMessagingService.this);
				showNotification(WdwMessagingService.this, eventType);
				launchApp(WdwMessagingService.this);
          }
        }));
  }

  @Override
  public final void onMessageReceived(RemoteMessage message) {
    // Relies on context being injected in onCreate before any message arrives.
    com.c.a.g_2.a((RemoteMessage) message, (Context) this.context);
  }

  @Override
  public final void onDeletedMessages() {
    com.c.a.g_2.a((Context) this.context);
  }

	public static final void vibrateDevice(WdwMessagingService service) {
		// Vibrates for one second through the single-duration Vibrator call.
		long milliseconds = 1000L;
		service.vibrator.vibrate(milliseconds);
  }

  public static final void showNotification(WdwMessagingService wdwMessagingService,
                                            WdwEventType eventType) {
    // Each of the three switches covers only the two warning types; any other type throws an
    // Exception, which the catch rethrows unchanged through sneakyThrow so no throws clause is
    // needed.
    try {
	  String title;
	  switch (eventType) {
		  case WARNING_FOR_MOVING_USER:
			  title = wdwMessagingService.getString(R.string.wrong_way_warning_push_notification_title);
			  break;
		  case WARNING_FOR_OTHER_USER:
			  title = wdwMessagingService.getString(R.string.wrong_way_driver_warning_push_notification_title);
			  break;
		  default:
			  throw (Throwable) (new Exception("Wrong wdw event type. It was " + eventType));
	  }

    String msg;
    switch (eventType) {
      case WARNING_FOR_MOVING_USER:
        msg = wdwMessagingService.getString(R.string.wrong_way_warning_push_notification_msg);
        break;
      case WARNING_FOR_OTHER_USER:
        msg = wdwMessagingService.getString(R.string.wrong_way_driver_warning_push_notification_msg);
        break;
      default:
        throw (Throwable) (new Exception("Wrong wdw event type. It was " + eventType));
    }

    int icon;
    switch (eventType) {
      case WARNING_FOR_MOVING_USER:
        icon = R.drawable.ic_wdw_notification_large_icon;
        break;
      case WARNING_FOR_OTHER_USER:
        icon = R.drawable.ic_wdw_nearby_notification_large_icon;
        break;
      default:
        throw (Throwable) (new Exception("Wrong wdw event type. It was " + eventType));
    }

	// The large icon is decoded from the resource picked above, and the notification is created on
	// the WDW channel.
	NotificationCompat.Builder builder = new NotificationCompat.Builder(wdwMessagingService.context, wdwMessagingService.channels.createChannel(ChannelManager.ChannelType.WDW))
			.setSmallIcon(R.drawable.notification_icon)
			.setLargeIcon(BitmapFactory.decodeResource(wdwMessagingService.getResources(), icon))
			.setContentTitle((CharSequence) title);
	CharSequence message = (CharSequence) msg;
	builder = builder.setContentText(message).setStyle((NotificationCompat.Style) new NotificationCompat.BigTextStyle()
							 .bigText(message));
    builder.setPriority(2);

    Intent launchIntent = wdwMessagingService.context.getPackageManager().getLaunchIntentForPackage(wdwMessagingService.context.getPackageName());
    // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent for every warning and
    // updates its extras; tapping the notification opens the app's launch activity.
    builder.setContentIntent(PendingIntent.getActivity(wdwMessagingService.context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    Notification notification = builder.build();
    wdwMessagingService.notificationManager.notify(getNotificationId(), notification);
    } catch (Throwable error) {
      throw sneakyThrow(error);
    }
  }

  public static final void launchApp(WdwMessagingService service) {
    Intent launchIntent = service.context.getPackageManager().getLaunchIntentForPackage(service.context.getPackageName());
    // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK, since there is
    // no calling activity task to join.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    service.startActivity(launchIntent);
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates as is; the
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one and is how
     * the static companion field is built.
     */
    public Companion(byte b) {
      this();
    }
  }
}
