/*
 * Turns a throwable's printed stack trace into a string, or returns an empty string in the cases
 * named below.
 */
package com.sysator.mi9.activation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class ThrowableUtils {
  // Returns an empty string for null input or when any cause is an UnknownHostException.
  public static final String getStackTraceString(Throwable throwable)
  {
    if (throwable == null) {
      return "";
    }
    // The whole cause chain is walked, so an UnknownHostException nested at any depth also yields
    // an empty string.
    for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
      if (cause instanceof UnknownHostException) {
        return "";
      }
    }
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    // printWriter is closed on both the normal and the failing path, and a failure from printing
    // is rethrown after the close.
    try
    {
      throwable.printStackTrace(printWriter);
      printWriter.flush();
      Unit unit = Unit.INSTANCE;
    }
    catch (Throwable failure)
    {
      try
      {
        throw failure;
      }
      finally
      {
        CloseableKt.closeFinally(printWriter, failure);
      }
    }
    CloseableKt.closeFinally(printWriter, null);
    // The StringWriter is read after the close, and its buffered text is still available.
    return writer.toString();
  }
}
