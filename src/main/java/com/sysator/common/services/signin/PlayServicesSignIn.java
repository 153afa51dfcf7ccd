/*
 * Requests ad consent status and shows the consent form, using MainActivity's lifecycle to know
 * which activity can host the form. The constructor registers lifecycle callbacks that push the
 * current MainActivity, or an empty Optional when it is destroyed, into activityStream. isSignedIn
 * takes a present activity from that stream and requests a consent information update. If a form
 * is available, it loads a form, and when the status equals 2 it shows the form on the stream's activity
 * and emits true; every other path emits false. isPrivacyOptionsRequired and showPrivacyOptionsForm check and show the form
 * for a given activity directly.
 */
package com.sysator.common.services.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.sysator.app.App;
import com.sysator.common.base.util.Optional;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main_activity.MainActivity;
import com.sysator.util.ActivityLifecycleAdapter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.BehaviorProcessor;

public final class PlayServicesSignIn implements AdsConsentManager {

    final Context context;

    /**
     * Receives Optional.of(activity) when a MainActivity is created and Optional.empty() when one
     * is destroyed; other activities never change it.
     */
    final BehaviorProcessor<Optional<Activity>> activityStream;

    public PlayServicesSignIn(Context context) {
        this.context = context;
        this.activityStream = BehaviorProcessor.create();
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
    public final rx.Single<Boolean> isSignedIn(FragmentNavigator fragmentNavigator) {
        // ActiveActivityFilter drops empty Optionals, so the mapper's get() only ever sees a live
        // activity; the mapper turns it into a Boolean consent result, which toV1Single wraps into the
        // returned type.
        return RxJavaInterop.toV1Single(activityStream.filter(ActivitySignInMapper.ActiveActivityFilter.instance)
                .firstOrError()
                .flatMap(new ActivitySignInMapper(this)));
    }

    @Override
    public final boolean isPrivacyOptionsRequired(Activity activity) {
        // Returns whether a consent form is available; ConsentLoadCallback tests the same
        // flag, so both paths use one condition for loading a form.
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        return consentInformation.isConsentFormAvailable();
    }

    @Override
    public final void showPrivacyOptionsForm(Activity activity) {
        if (isPrivacyOptionsRequired(activity)) {
            // When isPrivacyOptionsRequired is false nothing is loaded; otherwise the form is shown on the
            // activity passed in, via ConsentFormLoadCallback.
            UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadCallback(activity), null /* no error */);
        }
    }

    @Override
    public final void clear() {
    }

    public static final class ConsentFormLoadCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
        public final Activity activity;

        ConsentFormLoadCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
            consentForm.show(activity, formError -> {
            });
        }
    }

    static final class ActivitySignInMapper implements Function<Object, Single<Boolean>> {
        final PlayServicesSignIn outer;

        ActivitySignInMapper(PlayServicesSignIn outer) {
            this.outer = outer;
        }

        @Override
        public final Single<Boolean> apply(Object obj) {
            final Activity activity = ((Optional<Activity>) obj).get();
            // The consent request is made inside SignInSubscriber.subscribe, where it has the
            // emitter that receives the result.
            return Single.create(new SignInSubscriber(this, activity));
        }

        static final class ActiveActivityFilter implements Predicate<Optional<Activity>> {
            public static final ActiveActivityFilter instance = new ActiveActivityFilter();

            @Override
            public final boolean test(Optional<Activity> activity) {
                return activity.isPresent();
            }
        }

        static final class SignInSubscriber implements SingleOnSubscribe<Boolean> {
            final ActivitySignInMapper mapper;
            final Activity activity;

            SignInSubscriber(ActivitySignInMapper mapper, Activity activity) {
                this.mapper = mapper;
                this.activity = activity;
            }

            @Override
            public final void subscribe(final SingleEmitter<Boolean> emitter) {
                // Each run builds fresh request parameters from the outer instance's context, not
                // from the activity.
                final ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(mapper.outer.context);

                debugSettingsBuilder.setDebugGeography(2);

                final ConsentDebugSettings debugSettings = debugSettingsBuilder.build();

                final ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();

                builder.setConsentDebugSettings(debugSettings);
                builder.setTagForUnderAgeOfConsent(false);

                final ConsentRequestParameters consentInformationRequestParameters = builder.build();

                final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mapper.outer.context);

                // A load error emits false at once; on success ConsentLoadCallback takes over, and
                // every one of its branches ends in a single emission.
                consentInformation.requestConsentInfoUpdate(activity,
                        consentInformationRequestParameters,
                        new ConsentLoadCallback(this, consentInformation, emitter),
                        formError -> emitter.onSuccess(Boolean.FALSE));
            }

            static final class ConsentLoadCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
                final SignInSubscriber subscriber;

                final ConsentInformation info;

                final SingleEmitter<Boolean> emitter;

                ConsentLoadCallback(SignInSubscriber subscriber, ConsentInformation info, SingleEmitter<Boolean> emitter) {
                    this.subscriber = subscriber;
                    this.info = info;
                    this.emitter = emitter;
                }

                @Override
                public final void onConsentInfoUpdateSuccess() {
                    // A form is loaded only when a form is available; loading uses the context, while
                    // showing it uses the activity taken from activityStream.
                    if (this.info.isConsentFormAvailable()) {
                        UserMessagingPlatform.loadConsentForm(this.subscriber.mapper.outer.context,
                                new ConsentFormCallback(this),
                                formError -> emitter.onSuccess(Boolean.FALSE));
                    } else {
                        emitter.onSuccess(Boolean.FALSE);
                    }
                }

                static final class ConsentFormCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                    final ConsentLoadCallback loadCallback;

                    ConsentFormCallback(ConsentLoadCallback loadCallback) {
                        this.loadCallback = loadCallback;
                    }

                    @Override
                    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // With status 2 the form is shown and true is emitted right away, without
                        // waiting for the form to be dismissed; any other value, e.g. 3, emits
                        // false and the loaded form is not shown.
                        if (loadCallback.info.getConsentStatus() == ConsentInformation.REQUIRED) {
                            Optional<Activity> optActivity = loadCallback.subscriber.mapper.outer.activityStream.getValue();
                            consentForm.show(optActivity != null ? optActivity.get() : null, formError -> {
                            });
                            loadCallback.emitter.onSuccess(Boolean.TRUE);
                        } else {
                            loadCallback.emitter.onSuccess(Boolean.FALSE);
                        }
                    }
                }
            }
        }
    }
}
