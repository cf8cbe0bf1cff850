/*
 * Fluent builder for a send-multiple intent that carries a subject, a body and attachment streams.
 * build sets the plain-text type, the "exit_on_sent" extra and the new-task flag, then returns the
 * same intent object each time it is called.
 */
package com.mobile.uhc.mail;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class MailBuilder {
  private Intent intent;

  public MailBuilder() {
    this.intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
  }

  public MailBuilder setSubject(String subject) {
    this.intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    return this;
  }

  public MailBuilder setBody(String body) {
    this.intent.putExtra(Intent.EXTRA_TEXT, body);
    return this;
  }

  public MailBuilder setAttachments(ArrayList<Uri> attachments) {
    // The read grant lets the receiving app open the FileProvider URIs listed in EXTRA_STREAM.
    this.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    this.intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
    return this;
  }

  public Intent build() {
    this.intent.setType("text/plain");
    this.intent.putExtra("exit_on_sent", true);
    this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return this.intent;
  }
}
