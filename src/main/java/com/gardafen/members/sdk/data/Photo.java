package com.gardafen.members.sdk.data;

import android.content.Context;
import android.net.Uri;

import com.gardafen.members.sdk.api.ResponseFile;

/**
 * A photo the member took or picked for a visit: where it is, its title and type, and its upload
 * state (base64 data, file name on the server).
 */
public class Photo {

    public String pathTo;
    public Uri uri;
    public String title;
    public String uuid;
    public Object type;
    public String base64;
    public int base64hashCode;
    public long fileSize;
    public String uploadFilename = "";

    public Photo(String pathTo, String title, String uuid) {
        this.pathTo = pathTo;
        this.title = title;
        this.uuid = uuid;
    }

    /** The kind of the photo's file, from its path or its content type; null when unknown. */
    public ResponseFile.Extensions getFileExtension(Context context) {
        if (pathTo != null && !pathTo.isEmpty()) {
            ResponseFile.Extensions e = ResponseFile.Extensions.forName(pathTo);
            if (e != null) return e;
        }
        if (uri != null) {
            ResponseFile.Extensions e = ResponseFile.Extensions.forType(context.getContentResolver().getType(uri));
            if (e != null) return e;
            return ResponseFile.Extensions.forName(uri.getLastPathSegment());
        }
        return null;
    }
}
