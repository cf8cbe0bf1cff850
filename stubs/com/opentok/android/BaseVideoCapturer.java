// Stand-in for OpenTok's BaseVideoCapturer, the camera a publisher captures from: no camera can be
// had here, so it makes plain frames, one grey level per camera (front 1, back 0), and switches
// between the two cameras.
package com.opentok.android;

import java.nio.ByteBuffer;

public class BaseVideoCapturer {
    static final int WIDTH = 64;
    static final int HEIGHT = 48;

    private int cameraIndex = 1;

    int cycle() {
        cameraIndex = 1 - cameraIndex;
        return cameraIndex;
    }

    /** A frame of the current camera: its luma plane, then the two chroma planes. */
    BaseVideoRenderer.Frame capture() {
        ByteBuffer buffer = ByteBuffer.allocate(WIDTH * HEIGHT * 3 / 2);
        for (int i = 0; i < WIDTH * HEIGHT; i++) buffer.put((byte) (cameraIndex == 1 ? 0xc0 : 0x60));
        while (buffer.hasRemaining()) buffer.put((byte) 0x80);
        buffer.rewind();
        return new BaseVideoRenderer.Frame(WIDTH, HEIGHT, buffer);
    }
}
