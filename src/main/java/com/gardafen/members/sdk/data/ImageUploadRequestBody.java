/*
 * Streams a photo to the server as an OkHttp request body. The data comes from the file at pathTo
 * when one is set, else from the content resolver for the uri. contentType and contentLength
 * follow the same order, so a photo known only by uri has length -1. writeTo copies the data in
 * chunks and reports progress to the listener as it goes.
 */
package com.gardafen.members.sdk.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The bytes of a photo as an upload body, telling a listener how far the upload is (0 to 100).
 */
public class ImageUploadRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(int percent);
    }

    private static final int CHUNK = 8192;

    private final Context context;
    private final Photo photo;
    private final ProgressListener listener;

    public ImageUploadRequestBody(Context context, Photo photo, ProgressListener listener) {
        this.context = context;
        this.photo = photo;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        com.gardafen.members.sdk.api.ResponseFile.Extensions e = photo.getFileExtension(context);
        // With no known extension, the type falls back to JPEG.
        return MediaType.parse(e == null ? "image/jpeg" : e.contentType);
    }

    @Override
    public long contentLength() {
        if (photo.pathTo != null && !photo.pathTo.isEmpty()) return new File(photo.pathTo).length();
        return -1;
    }

    private InputStream open() throws IOException {
        if (photo.pathTo != null && !photo.pathTo.isEmpty()) return new FileInputStream(photo.pathTo);
        Uri uri = photo.uri;
        InputStream in = uri == null ? null : context.getContentResolver().openInputStream(uri);
        // A photo with neither a path nor a readable uri fails the upload here, not with an empty
        // body.
        if (in == null) throw new IOException("no photo data");
        return in;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long sent = 0;
        byte[] buffer = new byte[CHUNK];
        try (InputStream in = open()) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                sink.write(buffer, 0, n);
                sent += n;
                // Integer percent of the known length, for example 8192 of 20000 bytes is 40; with
                // length -1 no progress is reported until the end.
                if (listener != null && total > 0) listener.onProgress((int) (sent * 100 / total));
            }
        }
        // 100 is sent once the copy ends, even when the length was unknown or a partial percent
        // never reached it.
        if (listener != null) listener.onProgress(100);
    }
}
