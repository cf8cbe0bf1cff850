/*
 * Turns attachment records, each with base64 "data" and a "filename", into content URIs. Each
 * record is decoded, written to the app's external cache directory and shared through a
 * FileProvider whose authority is the package name plus ".provider". Before writing, each file
 * path is checked to lie inside that directory, and any file error comes out as an unchecked
 * AttachmentException.
 */
package com.mobile.uhc.mail;

import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.mobile.uhc.errors.AttachmentException;
import com.mobile.uhc.errors.FileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class MailAttachment {
  private static File resolveInDir(File dir, String filename) throws FileException {
    File file = new File(dir, filename);
    // With a null directory, new File(null, name) is relative to the working directory, so the
    // empty path, which resolves to that directory, serves as the base.
    File base = dir != null ? dir : new File("");
    try {
      // Canonical paths resolve ".." and links, so a name like "../x" ends up outside the
      // directory and is refused; the trailing separator also rejects a sibling such as "cache2"
      // next to "cache".
      if (file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
        return file;
      }
    } catch (IOException e) {
      throw new FileException(filename, e);
    }
    throw new FileException(filename, new IOException("File is not inside the attachment directory"));
  }

  private static File writeBlob(File dir, String filename, byte[] data) throws FileException {
    File file = resolveInDir(dir, filename);
    // try-with-resources closes the stream even when the write fails; an existing file with the
    // same name is overwritten.
    try (FileOutputStream stream = new FileOutputStream(file)) {
      stream.write(data);
      stream.flush();
    } catch (IOException e) {
      throw new FileException(filename, e);
    }
    return file;
  }

  static ArrayList<Uri> transformAttachments(ReactApplicationContext reactContext, ArrayList<Map> attachmentData) {
    File dir = reactContext.getBaseContext().getExternalCacheDir();
    String authority = reactContext.getPackageName() + ".provider";
    ArrayList<Uri> attachments = new ArrayList<>();

    try {
      for (Map attachment : attachmentData) {
        // Flag 0 is Base64.DEFAULT; processing stops at the first failing file, and files already
        // written stay in the cache.
        byte[] data = Base64.decode(attachment.get("data").toString(), 0);
        File file = writeBlob(dir, attachment.get("filename").toString(), data);
        attachments.add(FileProvider.getUriForFile(reactContext, authority, file));
      }
    } catch (FileException e) {
      throw new AttachmentException(e);
    }
    return attachments;
  }
}
