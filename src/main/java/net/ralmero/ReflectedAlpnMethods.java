/*
 * Immutable holder for three reflected Method objects, stored as setter, getter and support
 * checker in the order they are passed to the constructor.
 */
package net.ralmero;

import java.lang.reflect.Method;

public final class ReflectedAlpnMethods {
    public final Method alpnSetter;
    public final Method alpnGetter;
    public final Method supportChecker;

    public ReflectedAlpnMethods(Method method, Method method2, Method method3) {
        this.alpnSetter = method;
        this.alpnGetter = method2;
        this.supportChecker = method3;
    }
}
