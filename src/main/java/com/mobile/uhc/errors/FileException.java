/*
 * Checked I/O exception whose message names the file being processed and which keeps the original
 * failure as its cause.
 */
package com.mobile.uhc.errors;

import java.io.IOException;

public final class FileException extends IOException {
  public FileException(String filename, Throwable cause) {
    super(String.format("Exception while processing: %s", filename), cause);
  }
}
