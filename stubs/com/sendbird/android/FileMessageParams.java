// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the parameters of a file message send.
package com.sendbird.android;

import java.io.File;

public class FileMessageParams extends BaseMessageParams {
    final File mFile;
    String mMimeType;
    Integer mFileSize;
    String mFileName;

    public FileMessageParams(File file) {
        mFile = file;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public Integer getFileSize() {
        return mFileSize;
    }

    public void setFileSize(Integer fileSize) {
        mFileSize = fileSize;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }
}
