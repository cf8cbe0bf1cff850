// Stand-in for OpenTok's BaseVideoRenderer: what a publisher or subscriber hands its video frames
// to, with the style keys and values and the Frame (planar YUV 4:2:0, luma first).
package com.opentok.android;

import android.view.View;

import java.nio.ByteBuffer;

public abstract class BaseVideoRenderer {
    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FIT = "STYLE_VIDEO_FIT";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";

    public static class Frame {
        private final int width;
        private final int height;
        private ByteBuffer buffer;

        Frame(int width, int height, ByteBuffer buffer) {
            this.width = width;
            this.height = height;
            this.buffer = buffer;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public void recycle() {
            buffer = null;
        }
    }

    public abstract void onFrame(Frame frame);

    public abstract void setStyle(String key, String value);

    public abstract void onVideoPropertiesChanged(boolean videoEnabled);

    public abstract View getView();

    public abstract void onPause();

    public abstract void onResume();
}
