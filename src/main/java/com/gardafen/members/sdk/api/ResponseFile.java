package com.gardafen.members.sdk.api;

import java.io.File;
import java.util.Locale;

/**
 * A file the API answered with (a PDF, an image...): where it was saved and its content type.
 */
public class ResponseFile {

    /** The file kinds the SDK saves and opens, with their content types. */
    public enum Extensions {
        PDF("pdf", "application/pdf"),
        PNG("png", "image/png"),
        JPG("jpg", "image/jpg"),
        JPEG("jpeg", "image/jpeg"),
        GIF("gif", "image/gif");

        public final String extension;
        public final String contentType;

        Extensions(String extension, String contentType) {
            this.extension = extension;
            this.contentType = contentType;
        }

        /** The kind of a content type ("image/png; charset=..." is PNG), or null. */
        public static Extensions forType(String contentType) {
            if (contentType == null) return null;
            String t = contentType.split(";")[0].trim().toLowerCase(Locale.ROOT);
            for (Extensions e : values()) {
                if (e.contentType.equals(t)) return e;
            }
            return null;
        }

        /** The kind of a file name's extension, or null. */
        public static Extensions forName(String name) {
            if (name == null || name.lastIndexOf('.') < 0) return null;
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            for (Extensions e : values()) {
                if (e.extension.equals(ext)) return e;
            }
            return null;
        }

        public String getExt() {
            return extension;
        }

        public static boolean containsType(String contentType) {
            return forType(contentType) != null;
        }
    }

    public File file;
    public String type;

    public ResponseFile(File file, String type) {
        this.file = file;
        this.type = type;
    }

    /** The extension for a content type the SDK saves, or null. */
    public static String fileNameForType(String contentType) {
        Extensions e = Extensions.forType(contentType);
        return e == null ? null : e.extension;
    }
}
