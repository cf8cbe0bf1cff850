/*
 * Unchecked wrapper that lets attachment file errors pass up through callers without a throws
 * clause.
 */
package com.mobile.uhc.errors;

public final class AttachmentException extends RuntimeException {
  public AttachmentException(Throwable cause) {
    super(cause);
  }
}
