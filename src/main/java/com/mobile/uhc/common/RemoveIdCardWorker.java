/*
 * Background job that deletes the files in the app's external cache directory whose names contain
 * "idCard". It reports success only when every one of those deletions succeeds, and failure when
 * the directory or its listing cannot be read.
 */
package com.mobile.uhc.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;

public class RemoveIdCardWorker extends Worker {
  private Context appContext;

  public RemoveIdCardWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
    this.appContext = appContext;
  }

  @NonNull
  @Override
  public Result doWork() {
    File dir = appContext.getExternalCacheDir();
    boolean ok = false;

    try {
      // A null cache directory, or a null listing after an I/O error, raises NullPointerException,
      // which the catch turns into failure.
      File[] files = dir.listFiles((file, name) -> name.contains("idCard"));

      // Succeeds when there is nothing to delete; otherwise every deletion must succeed
      boolean deleted = true;
      for (File file : files) {
        // delete() comes first so every file is still tried after an earlier failure; with the
        // operands swapped, short-circuiting would skip the remaining deletions.
        deleted = file.delete() && deleted;
      }
      ok = deleted;
    } catch (NullPointerException e) {
      ok = false;
    }

    return ok ? Result.success() : Result.failure();
  }
}
