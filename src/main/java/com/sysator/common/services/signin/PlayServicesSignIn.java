/*
 * Requests ad consent status and shows the consent form, using MainActivity's lifecycle to know
 * which activity can host the form. The constructor registers lifecycle callbacks that push the
 * current MainActivity, or an empty Optional when it is destroyed, into activityStream. isSignedIn
 * takes a present activity from that stream and requests a consent information update. If info.b()
 * holds, it loads a form, and when the status equals 2 it shows the form on the stream's activity
 * and emits true; every other path emits false. canSignIn and trySignIn check and show the form
 * for a given activity directly.
 */
package com.sysator.common.services.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import b.a.a.a.d_2;

import com.google.android.a.c_2;
import com.google.android.a.f_2;
import com.google.android.gms.internal.e.ba;
import com.sysator.app.App;
import com.sysator.common.base.util.Optional;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main_activity.MainActivity;
import com.sysator.util.ActivityLifecycleAdapter;
import com.sysator.f.flow.RxConversions;

import io.a.aa;
import io.a.ab;
import io.a.d.h;
import io.a.d.q;
import io.a.x;
import io.a.y;

import rx.j;

public final class PlayServicesSignIn implements AdsConsentManager {

    final Context context;

    /**
     * Receives Optional.of(activity) when a MainActivity is created and Optional.empty() when one
     * is destroyed; other activities never change it.
     */
    final io.a.i.b_2<Optional<Activity>> activityStream;

    public PlayServicesSignIn(Context context) {
        this.context = context;
        this.activityStream = io.a.i.b_2.r();
        // These callbacks are never unregistered here, so every later MainActivity creation or
        // destruction reaches activityStream, not only those after isSignedIn is called.
        App.getInstance().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MainActivity) {
                    activityStream.onNext(Optional.of(activity));
                }
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    activityStream.onNext(Optional.empty());
                }
            }
        });
    }

    @Override
    public final j<Boolean> isSignedIn(FragmentNavigator fragmentNavigator) {
        RxConversions.Companion companion = RxConversions.Companion;
        // ActiveActivityFilter drops empty Optionals, so the mapper's get() only ever sees a live
        // activity; the mapper turns it into a Boolean consent result, which d_2.a wraps into the
        // returned type.
        return d_2.a((ab) activityStream.a(ActivitySignInMapper.ActiveActivityFilter.instance)
                .g()
                .a(new ActivitySignInMapper(this)));
    }

    @Override
    public final boolean canSignIn(Activity activity) {
        // Returns the b() flag of the consent information; ConsentLoadCallback tests the same
        // flag, so both paths use one condition for loading a form.
        final c_2 consentInformation = ba.a(activity).a();
        return consentInformation.b();
    }

    @Override
    public final void trySignIn(Activity activity) {
        if (canSignIn(activity)) {
            // When canSignIn is false nothing is loaded; otherwise the form is shown on the
            // activity passed in, via ConsentFormLoadCallback.
            f_2.a(activity, new ConsentFormLoadCallback(activity), null /* no error */);
        }
    }

    @Override
    public final void clear() {
    }

    public static final class ConsentFormLoadCallback implements f_2.b_2 {
        public final Activity activity;

        ConsentFormLoadCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void a(com.google.android.a.b_2 consentForm) {
            consentForm.a(activity, formError -> {
            });
        }
    }

    static final class ActivitySignInMapper<T, R> implements h<T, R> {
        final PlayServicesSignIn outer;

        ActivitySignInMapper(PlayServicesSignIn outer) {
            this.outer = outer;
        }

        @Override
        public final Object apply(Object obj) {
            final Activity activity = ((Optional<Activity>) obj).get();
            // The consent request is made inside SignInSubscriber.subscribe, where it has the
            // emitter that receives the result.
            return x.a(new SignInSubscriber(this, activity));
        }

        static final class ActiveActivityFilter<T> implements q {
            public static final ActiveActivityFilter instance = new ActiveActivityFilter();

            @Override
            public final boolean test(Object obj) {
                Optional activity = (Optional) obj;
                return activity.isPresent();
            }
        }

        static final class SignInSubscriber<T> implements aa<Boolean> {
            final ActivitySignInMapper mapper;
            final Activity activity;

            SignInSubscriber(ActivitySignInMapper mapper, Activity activity) {
                this.mapper = mapper;
                this.activity = activity;
            }

            @Override
            public final void subscribe(final y<Boolean> emitter) {
                // Each run builds fresh request parameters from the outer instance's context, not
                // from the activity.
                final com.google.android.a.a_2.a_3 debugSettingsBuilder = new com.google.android.a.a_2.a_3(mapper.outer.context);

                debugSettingsBuilder.a = 2;

                final com.google.android.a.a_2 debugSettings = debugSettingsBuilder.a();

                final com.google.android.a.d_2.a_2 builder = new com.google.android.a.d_2.a_2();

                builder.c = debugSettings;
                builder.a = false;

                final com.google.android.a.d_2 consentInformationRequestParameters = new com.google.android.a.d_2(builder, (byte) 0);

                final c_2 consentInformation = ba.a(mapper.outer.context).a();

                // A load error emits false at once; on success ConsentLoadCallback takes over, and
                // every one of its branches ends in a single emission.
                consentInformation.a(activity,
                        consentInformationRequestParameters,
                        new ConsentLoadCallback(this, consentInformation, emitter),
                        formError -> emitter.a(Boolean.FALSE));
            }

            static final class ConsentLoadCallback implements c_2.b_2 {
                final SignInSubscriber subscriber;

                final com.google.android.a.c_2 info;

                final y<Boolean> emitter;

                ConsentLoadCallback(SignInSubscriber subscriber, c_2 info, y<Boolean> emitter) {
                    this.subscriber = subscriber;
                    this.info = info;
                    this.emitter = emitter;
                }

                @Override
                public final void a() {
                    // A form is loaded only when info.b() holds; loading uses the context, while
                    // showing it uses the activity taken from activityStream.
                    if (this.info.b()) {
                        f_2.a(this.subscriber.mapper.outer.context,
                                new ConsentFormCallback(this),
                                formError -> emitter.a(Boolean.FALSE));
                    } else {
                        emitter.a(Boolean.FALSE);
                    }
                }

                static final class ConsentFormCallback implements f_2.b_2 {
                    final ConsentLoadCallback loadCallback;

                    ConsentFormCallback(ConsentLoadCallback loadCallback) {
                        this.loadCallback = loadCallback;
                    }

                    @Override
                    public final void a(com.google.android.a.b_2 consentForm) {
                        // With status 2 the form is shown and true is emitted right away, without
                        // waiting for the form to be dismissed; any other value, e.g. 3, emits
                        // false and the loaded form is not shown.
                        if (loadCallback.info.a() == 2) {
                            Optional<Activity> optActivity = loadCallback.subscriber.mapper.outer.activityStream.s();
                            consentForm.a(optActivity != null ? optActivity.get() : null, formError -> {
                            });
                            loadCallback.emitter.a(Boolean.TRUE);
                        } else {
                            loadCallback.emitter.a(Boolean.FALSE);
                        }
                    }
                }
            }
        }
    }
}
