// Stand-in for OpenTok's Publisher: a PublisherKit built with its renderer, whose camera can be
// switched (cycleCamera: the other camera's frames, and onCameraChanged with its id).
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public interface CameraListener {
        void onCameraChanged(Publisher publisher, int cameraId);

        void onCameraError(Publisher publisher, OpentokError error);
    }

    public static class Builder {
        private BaseVideoRenderer renderer;

        public Builder(Context context) {
        }

        public Builder renderer(BaseVideoRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public Publisher build() {
            return new Publisher(renderer);
        }
    }

    private CameraListener cameraListener;

    private Publisher(BaseVideoRenderer renderer) {
        super(renderer);
    }

    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    /** May be called off the main thread; the switch happens on the main looper. */
    public void cycleCamera() {
        Session.post(() -> {
            int cameraId = capturer.cycle();
            if (cameraListener != null) cameraListener.onCameraChanged(this, cameraId);
            capture();
        });
    }
}
