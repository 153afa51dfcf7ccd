package com.sysator.cor3sdk.mux;

import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.libmi9.cor3.Cor3Jni;

import java.lang.reflect.Proxy;

/** Starts a transport talking to a fresh stand-in engine, as the app's component does at start. */
public final class EngineHarness {
    private EngineHarness() {
    }

    public static Cor3MuxTransport start() {
        Cor3MuxTransport transport = new Cor3MuxTransport();
        Cor3Jni.init(transport);
        return transport;
    }

    /** The command lines the engine received so far, joined by newlines. */
    public static String received() {
        return String.join("\n", Cor3Jni.engine().getReceived());
    }

    /** An engine object of the given interface that is only named in commands (its path), e.g. a navigation monitor. */
    public static <T> T named(Class<T> type, RemoteObject target) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.invoke(target, args)));
    }
}
