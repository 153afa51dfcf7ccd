/*
 * Runs an OkHttp call synchronously and turns the outcome into a Config2: a ValueResult holding
 * the successful body after a caller-supplied transform, or an ErrorResult holding the failure.
 * execute2 catches every throwable, so callers check the result type instead of catching
 * exceptions, while readResponse reads the body and always closes the response.
 */
package com.sysator.mi9.api;

import com.sysator.mi9.e.network.http.Config2;
import com.sysator.mi9.e.network.http.ErrorResult;
import com.sysator.mi9.e.network.http.ValueResult;

import java.io.IOException;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Requests {
    public static final Requests INSTANCE;

    private Requests() {
    }

    public static Config2 execute2(OkHttpClient client, Request requestConfig, Function1 successTransform) {
        Object outcome;
        try {
            kotlin.n.a_2 companion = kotlin.n.a;
            // execute() blocks the calling thread; a throwable from the call, from readResponse or
            // from successTransform is caught below.
            outcome = kotlin.n.d(readResponse(client.newCall(requestConfig).execute(), successTransform));
        } catch (Throwable e) {
            kotlin.n.a_2 companion = kotlin.n.a;
            outcome = kotlin.n.d(kotlin.o.a(e));
        }

        Throwable error = kotlin.n.c(outcome);
        // When error is non-null it is wrapped in an ErrorResult; otherwise outcome is cast back
        // to the Config2 that readResponse produced.
        return (Config2) (error != null ? new ErrorResult(error) : outcome);
    }

    private static Config2 readResponse(Response response, Function1 successTransform) throws IOException {
        Config2 result;
        try {
            ResponseBody body = response.body();
            String text;
            // A missing body leaves text null; body.string() consumes the body, so it can be read
            // only this once.
            if (body == null) {
                text = null;
            } else {
                text = body.string();
            }

            if (response.isSuccessful()) {
                // The transform runs only on non-null text; a successful response with no body
                // gives a ValueResult holding null.
                String transformed = text != null ? (String) successTransform.invoke(text) : text;
                result = new ValueResult(transformed, null);
            } else {
                // Failures prefer the body text as the message: a 404 whose body reads "missing"
                // gives Throwable("missing"), and response.message() is used only when the body is
                // absent.
                result = new ErrorResult(new Throwable(text == null ? response.message() : text));
            }
        } catch (Throwable e) {
            // The response is closed on both paths; closeFinally adds any close failure to e as
            // suppressed instead of masking the original error.
            CloseableKt.closeFinally(response, e);
            throw e;
        }

        CloseableKt.closeFinally(response, null);
        return result;
    }

    static {
        INSTANCE = new Requests();
    }
}
