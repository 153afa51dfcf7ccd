/*
 * An implementation of an interface, `proxy`, that passes each call on to every object in
 * `targets`, in list order.
 */
package com.sysator.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MulticastProxy<T> {
    /**
     * A copy-on-write list lets targets be added or removed while a call is being passed on; each
     * call goes over the list as it stood when the call began.
     */
    public final List<T> targets = new CopyOnWriteArrayList<>();
    public final T proxy;

    public MulticastProxy(Class<T> type) {
        proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> {
                    // equals, hashCode and toString are answered by this MulticastProxy object
                    // itself, not by the targets.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    try {
                        for (T target : targets) {
                            // Each target's return value is dropped.
                            method.invoke(target, args);
                        }
                    } catch (InvocationTargetException e) {
                        // The target's own exception is rethrown unwrapped, and the targets after
                        // it in the list are not called.
                        throw e.getCause();
                    }
                    return null;
                }));
    }
}
