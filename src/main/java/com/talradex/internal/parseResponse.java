/*
 * Collects log events that pass the current level threshold and moves them into a file-backed
 * store, returning them later as (id, timestamp) pairs. The constructor resolves the backing file
 * through a reflective call and posts getBody on AGRequest_2, which flushes every getMethod_2
 * milliseconds and reposts itself until addHeader is set. Events enter through AGRequest(log), are
 * stored in getUrl_2 on the handler, and are flushed early once three are held. getHeaders() is
 * the one flush path, and every shown caller holds this object's lock.
 */
package com.talradex.internal;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class parseResponse implements APIGuard$Callback {
   /**
    * Long key mixed into every decoded character by AGRequest(char, int, int); set once in
    * getMethod().
    */
   private static long AGRequest$Builder;
   /**
    * Periodic flush task; it reposts itself with the same delay, so the single post in the
    * constructor keeps flushes going until getUrl() removes it.
    */
   final Runnable getBody;
   /**
    * In-memory entries not yet written to the file; created with 20, matching the table value for
    * the starting level getBody. Read and changed only while this object's lock is held.
    */
   volatile RB<SLE> getUrl_2;
   Handler AGRequest_2;
   /**
    * Encoded characters read by AGRequest(char, int, int), filled by getMethod().
    */
   private static char[] newBuilder;
   /**
    * Flush interval in milliseconds, 5000 after static init, used both for the first post and for
    * each repost.
    */
   private static int getMethod_2;
   /**
    * Maps each level to the value handed to getUrl_2 as its capacity; unmodifiable, so all
    * instances and threads can share it.
    */
   private static final Map<APIGuard$Callback.AGRequest, Integer> getHeaders;
   /**
    * Backing file; null until the reflective lookup in the constructor returns, and getHeaders()
    * does nothing while it is null.
    */
   private File method;
   private static int post;
   private static int delete = 0;
   /**
    * Current threshold: an event is kept only when its level compares less than or equal to this
    * one.
    */
   private APIGuard$Callback.AGRequest url;
   /**
    * Stop flag set by getUrl(); volatile so the check in AGRequest(log), made outside the lock,
    * sees the change.
    */
   private volatile boolean addHeader;

   public parseResponse() {
      // The file name is a decoded, interned string.
      this(AGRequest((char)(ImageFormat.getBitsPerPixel(0) + 1), 13 + (ViewConfiguration.getEdgeSlop() >> 16), TextUtils.indexOf("", "")).intern());
   }

   private parseResponse(String fileName) {
      this.url = APIGuard$Callback.AGRequest.getBody;
      this.addHeader = false;
      try {
         // The repost check runs under the same lock that getUrl() holds while it removes
         // callbacks and sets addHeader, so a stop is never followed by another repost.
         this.getBody = new Runnable() {
            @Override public final void run() {
               synchronized(parseResponse.this) {
                  parseResponse.this.getHeaders();
                  if (!parseResponse.access$6000(parseResponse.this)) {
                     parseResponse container = parseResponse.this;
                     container.AGRequest_2.postDelayed(container.getBody, parseResponse.access$5200());
                  }
               }
            }
         };
         this.getUrl_2 = new RB<SLE>(20);
         this.AGRequest_2 = APIGuard$InitializationCallback.getBody();
         // The first run is posted before method is assigned; getHeaders() returns early on a null
         // file, so a run that comes that early does nothing.
         this.AGRequest_2.postDelayed(this.getBody, (long)getMethod_2);
         File file;
         try {
            Object[] args = new Object[1];
            args[0] = fileName;
            int classId = 2115 - TextUtils.getOffsetBefore("", 0);
            float length = PointF.length(0.0F, 0.0F);
            // Resolves the backing File by invoking a static getBody(String) on the class returned
            // by getMethod.getUrl.
            file = (File)((Class)getMethod.getUrl(classId, (char)(length > 0.0F ? 1 : (length == 0.0F ? 0 : -1)), 26 - TextUtils.indexOf("", "", 0, 0))).getMethod("getBody", String.class).invoke(null, args);
         } catch (Throwable error) {
            // Method.invoke wraps exceptions from the target in InvocationTargetException;
            // rethrowing the cause surfaces the original error, while errors with no cause are
            // rethrown as they are.
            Throwable cause = error.getCause();
            if (cause == null) {
               throw error;
            }

            throw cause;
         }

         this.method = file;
      } catch (Throwable error) {
         // sneakyThrow lets checked throwables leave the constructor without a throws clause.
         throw sneakyThrow(error);
      }
   }

   /**
    * On its returning path, hands the flush interval to the anonymous Runnable.
    */
   static int access$5200() {
      int counter = post;
      int step = counter + 43;
      delete = step % 128;
      if (step % 2 == 0) {
         int delay = getMethod_2;
         counter += 23;
         delete = counter % 128;
         int parity = counter % 2;
         return delay;
      }

      throw null;
   }

   /**
    * On its returning path, exposes addHeader to the anonymous Runnable.
    */
   static boolean access$6000(parseResponse response) {
      int step = post + 81;
      delete = step % 128;
      int marker = step % 2 != 0 ? 18 : 4;
      boolean stopped = response.addHeader;
      if (marker == 4) {
         int next = post + 75;
         delete = next % 128;
         if (next % 2 == 0) {
            return stopped;
         }

         throw null;
      }

      throw null;
   }

   @Override public final void getUrl(APIGuard$Callback.AGRequest newType) {
      int step = delete + 75;
      post = step % 128;
      int parity = step % 2;
      // Null and unchanged levels are ignored, so repeating a level never resizes. Each level
      // passed here needs an entry in getHeaders, since the looked-up Integer is unboxed. Example:
      // moving from getBody to getUrl applies capacity 30 before url changes.
      if (newType != null && !newType.equals(this.url)) {
         int next = delete + 89;
         post = next % 128;
         if (next % 2 != 0) {
            this.getBody(getHeaders.get(newType).intValue());
            this.url = newType;
         } else {
            this.getBody(getHeaders.get(newType).intValue());
            this.url = newType;
            int trap = 82 / 0;
         }
      }
   }

   @Override public final void AGRequest(final log event) {
      int step = post + 23;
      delete = step % 128;
      int parity = step % 2;
      // A stopped instance drops every event. The level test runs on the caller's thread; the
      // entry is built and stored later on AGRequest_2.
      if (!this.addHeader && event.getHeaders.compareTo(this.url) <= 0) {
         this.AGRequest_2.post(new Runnable() {
            @Override public final void run() {
               String message = event.getMethod;
               // Events with a null or empty message are dropped without touching getUrl_2.
               if (!TextUtils.isEmpty(message)) {
                  synchronized(parseResponse.this) {
                     parseResponse.this.getUrl_2.getBody(new SLE(message, event.getBody));
                     // Once getUrl_2.getMethod() reports three or more, flushes at once instead of
                     // waiting for the timed run.
                     if (parseResponse.this.getUrl_2.getMethod() >= 3) {
                        parseResponse.this.getHeaders();
                     }
                  }
               }
            }
         });
         return;
      }

      int next = delete + 121;
      post = next % 128;
      if (next % 2 != 0) {
         return;
      }

      throw null;
   }

   public final synchronized List<Pair<String, Number>> getHeaders(boolean flag) {
      List<Pair<String, Number>> pairs = new ArrayList<>();
      // In-memory entries are copied and cleared before the file is read, so a later file error
      // does not bring them back; stored entries are appended after them.
      if (!this.getUrl_2.AGRequest()) {
         pairs.addAll(getUrl(this.getUrl_2));
         this.getUrl_2.getUrl();
      }

      // With no backing file on disk, only the in-memory pairs are returned.
      if (this.method.exists()) {
         try {
            File file = this.method;

            Object loaded;
            try {
               Object[] args = new Object[1];
               args[0] = file;
               int classId = View.MeasureSpec.makeMeasureSpec(0, 0) + 2115;
               char keyChar = (char)TextUtils.indexOf("", "", 0);
               long position = ExpandableListView.getPackedPositionForGroup(0);
               // Loads the stored copy by invoking a static getUrl(File), the same loader
               // getHeaders() uses.
               loaded = ((Class)getMethod.getUrl(classId, keyChar, 26 - (position < 0L ? -1 : (position == 0L ? 0 : 1)))).getMethod("getUrl", File.class).invoke(null, args);
            } catch (Throwable error) {
               Throwable cause = error.getCause();
               if (cause == null) {
                  throw error;
               }

               throw cause;
            }

            RB rb = (RB)loaded;
            // When nothing was loaded, or rb.AGRequest() is true, returns before the
            // getMethod(File) call, so the file is left as it is.
            if (rb == null || rb.AGRequest()) {
               return pairs;
            }

            pairs.addAll(getUrl(rb));
            File storedFile = this.method;

            // After the stored pairs are copied, a static getMethod(File) is invoked on the file;
            // its Boolean result is unboxed and not used.
            try {
               Object[] args = new Object[1];
               args[0] = storedFile;
               ((Boolean)((Class)getMethod.getUrl(2115 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char)(android.os.Process.getThreadPriority(0) + 20 >> 6), 26 - TextUtils.getOffsetBefore("", 0))).getMethod("getMethod", File.class).invoke(null, args)).booleanValue();
            } catch (Throwable error) {
               Throwable cause = error.getCause();
               if (cause == null) {
                  throw error;
               }

               throw cause;
            }
         } catch (Throwable error) {
            // A failure in any file step is reported through checkCertificates.AGRequest at the
            // getBody level, and the pairs gathered so far are still returned.
            checkCertificates.AGRequest(APIGuard$Callback.AGRequest.getBody, transformRequest.getUrl.generateHeaders, error.toString());
         }

         int next = delete + 77;
         post = next % 128;
         int parity = next % 2;
         return pairs;
      }

      int next = delete + 101;
      post = next % 128;
      if (next % 2 != 0) {
         return pairs;
      }

      throw null;
   }

   /**
    * Locked entry point for running a flush.
    */
   final synchronized void AGRequest() {
      int step = post + 35;
      delete = step % 128;
      if (step % 2 == 0) {
         this.getHeaders();
         return;
      }

      this.getHeaders();
      throw null;
   }

   /**
    * Stops collection: a final flush when getUrl_2 holds entries, then the pending periodic run is
    * removed and addHeader is set. Later calls return at once.
    */
   public final synchronized void getUrl() {
      int step = delete + 119;
      post = step % 128;
      if (step % 2 == 0) {
         boolean stopped = this.addHeader;
         int trap = 86 / 0;
         if (stopped) {
            return;
         }
      } else if (this.addHeader) {
         return;
      }

      if (!this.getUrl_2.AGRequest()) {
         int next = delete + 17;
         post = next % 128;
         int parity = next % 2;
         this.getHeaders();
      }

      this.AGRequest_2.removeCallbacks(this.getBody);
      this.addHeader = true;
   }

   /**
    * Applies the new capacity under the lock, so it cannot interleave with a flush.
    */
   private synchronized void getBody(int capacity) {
      int step = delete + 77;
      post = step % 128;
      int parity = step % 2;
      this.getUrl_2.getHeaders(capacity);
      int next = post + 23;
      delete = next % 128;
      int nextParity = next % 2;
   }

   /**
    * Copies each entry's id and timeStamp into a Pair, in the order getHeaders() yields them.
    */
   private static List<Pair<String, Number>> getUrl(RB<SLE> rb) {
      ArrayList pairs = new ArrayList();
      Iterator<SLE> iterator = rb.getHeaders().iterator();
      int step = delete + 5;
      post = step % 128;
      int parity = step % 2;

      while(iterator.hasNext()) {
         SLE entry = iterator.next();
         pairs.add(new Pair(entry.id, entry.timeStamp));
      }

      return pairs;
   }

   /**
    * Not synchronized itself; both Runnables, AGRequest() and getUrl() call it while holding this
    * object's lock, which keeps getUrl_2 and the file in step. Nothing happens while method is
    * null or getUrl_2.AGRequest() is true.
    */
   final void getHeaders() {
      try {
         int step = post + 119;
         delete = step % 128;
         if (step % 2 != 0) {
            File file = this.method;
            int trap = 1 / 0;
            if (file == null) {
               return;
            }
         } else if (this.method == null) {
            return;
         }

         if (!this.getUrl_2.AGRequest()) {
            // Capacity for the stored copy follows the current level, for example 40 for AGRequest
            // or getMethod.
            int capacity = getHeaders.get(this.url).intValue();
            RB rb = null;
            try {
               File file = this.method;

               Object loaded;
               try {
                  Object[] args = new Object[1];
                  args[0] = file;
                  float minVolume = AudioTrack.getMinVolume();
                  loaded = ((Class)getMethod.getUrl(2115 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)), (char)TextUtils.indexOf("", ""), 26 - (ViewConfiguration.getWindowTouchSlop() >> 8))).getMethod("getUrl", File.class).invoke(null, args);
               } catch (Throwable error) {
                  Throwable cause = error.getCause();
                  if (cause == null) {
                     throw error;
                  }

                  throw cause;
               }

               rb = (RB)loaded;
            } catch (Exception error) {
               // Unreadable stored buffer: a new one is started below.
            }

            // A failed load leaves rb null, so a new one is built with the current capacity and
            // the stored entries are not carried over; a loaded one gets the capacity applied
            // before entries are appended.
            if (rb == null) {
               rb = new RB<>(capacity);
            } else {
               rb.getHeaders(capacity);
            }

            // In-memory entries are appended after the stored ones.
            Iterator<SLE> iterator = this.getUrl_2.getHeaders().iterator();
            while(iterator.hasNext()) {
               int loopStep = post + 35;
               delete = loopStep % 128;
               if (loopStep % 2 == 0) {
                  rb.getBody(iterator.next());
                  continue;
               }

               rb.getBody(iterator.next());
               throw null;
            }

            // Memory is cleared only after the write-back succeeds. On failure the entries stay
            // in memory for the next flush.
            File file = this.method;

            try {
               // Writes rb back through a static getUrl(File, Object), with the file first and the
               // object second.
               Object[] args = new Object[2];
               args[1] = rb;
               args[0] = file;
               ((Boolean)((Class)getMethod.getUrl(TextUtils.indexOf("", "") + 2115, (char)(ViewConfiguration.getScrollDefaultDelay() >> 16), (ViewConfiguration.getFadingEdgeLength() >> 16) + 26)).getMethod("getUrl", File.class, Object.class).invoke(null, args)).booleanValue();
            } catch (Throwable error) {
               // A write failure is reported, using the cause when there is one, and the method
               // returns before getUrl_2 is cleared.
               Throwable cause = error.getCause();
               checkCertificates.AGRequest(APIGuard$Callback.AGRequest.getBody, transformRequest.getUrl.generateHeaders, (cause == null ? error : cause).toString());
               return;
            }

            this.getUrl_2.getUrl();
            int next = delete + 29;
            post = next % 128;
            int parity = next % 2;
         }
      } catch (Throwable error) {
         // Throwables that are not Exceptions, including those rethrown from the load, leave
         // unchecked through sneakyThrow.
         throw sneakyThrow(error);
      }
   }

   // Decodes a string from newBuilder, keyed by the position and AGRequest$Builder.
   private static String AGRequest(char key, int length, int offset) {
      // The loop index lives in the shared static setKeepScreenOn.getBody, so the whole decode
      // holds setKeepScreenOn.getHeaders to keep concurrent decodes from overwriting it.
      synchronized(setKeepScreenOn.getHeaders) {
         char[] chars = new char[length];
         setKeepScreenOn.getBody = 0;

         while(true) {
            int index = setKeepScreenOn.getBody;
            if (index >= length) {
               return new String(chars);
            }

            // Each output char is the stored char at offset + index, XORed with index *
            // AGRequest$Builder and with key, then cut to 16 bits; offset + length beyond
            // newBuilder's 13 entries throws ArrayIndexOutOfBoundsException.
            chars[index] = (char)(int)(newBuilder[offset + index] ^ index * AGRequest$Builder ^ key);
            index++;
            setKeepScreenOn.getBody = index;
         }
      }
   }

   /**
    * The static initializer calls this before any instance can be built, so the constructor's
    * decode always finds newBuilder and the key set.
    */
   static void getMethod() {
      char[] data = new char[13];
      data[0] = 97;
      data[1] = '\u6d17';
      data[2] = '\uda86';
      data[3] = '\u4823';
      data[4] = '\ub5ac';
      data[5] = '\u2305';
      data[6] = '\u9098';
      data[7] = '\ufe23';
      data[8] = '\u6bf3';
      data[9] = '\ud8de';
      data[10] = '\u4602';
      data[11] = '\ub3b9';
      data[12] = '\u212e';
      newBuilder = data;
      AGRequest$Builder = -1922560199022449296L;
   }

   /**
    * The cast to the type parameter is erased, so any Throwable leaves unwrapped; the
    * RuntimeException return type only lets callers write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      post = 1;
      getMethod();
      getMethod_2 = 5000;
      // Capacities by level: getHeaders and getBody 20, getUrl 30, AGRequest and getMethod 40,
      // addHeader 50.
      getHeaders = Collections.unmodifiableMap(new HashMap<APIGuard$Callback.AGRequest, Integer>() {
         {
            this.put(APIGuard$Callback.AGRequest.getHeaders, 20);
            this.put(APIGuard$Callback.AGRequest.getBody, 20);
            this.put(APIGuard$Callback.AGRequest.getUrl, 30);
            this.put(APIGuard$Callback.AGRequest.AGRequest, 40);
            this.put(APIGuard$Callback.AGRequest.getMethod, 40);
            this.put(APIGuard$Callback.AGRequest.addHeader, 50);
         }
      });
      int step = delete + 5;
      post = step % 128;
      if (step % 2 == 0) {
         int trap = 32 / 0;
      }
   }
}
