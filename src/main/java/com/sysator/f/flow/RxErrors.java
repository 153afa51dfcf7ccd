/*
 * Declares no fields or methods; it is an empty final class.
 */
package com.sysator.f.flow;

public final class RxErrors {


}
