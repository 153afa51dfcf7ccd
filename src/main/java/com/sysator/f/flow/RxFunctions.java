/*
 * An empty final class with no fields, methods or nested types.
 */
package com.sysator.f.flow;

public final class RxFunctions {
}
