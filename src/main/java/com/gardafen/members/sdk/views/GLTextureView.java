package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.gardafen.members.sdk.MainActivity;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A GLES view that creates and handles its own RenderThread.
 */
public abstract class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, Choreographer.FrameCallback {

  private class RenderThread extends Thread {

    private volatile RenderHandler mHandler;

    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLSurface mEglSurface;
    private EGLContext mEglContext;
    private EGLConfig mEglConfig;
    private final SurfaceTexture mSurface;
    boolean isFinished;
    SurfaceTexture ExtmSurfaceTexture;
    Surface ExtmSurface;
    GLTextureView glView;

    RenderThread(GLTextureView glTextView, SurfaceTexture surface) {
      mSurface = surface;
      glView = glTextView;
    }

    /**
     * Returns the handler associated with the thread.
     */
    public RenderHandler getHandler() {
      return mHandler;
    }

    @Override
    public void run() {
      // Must come before RenderHandler is created, since a Handler binds to the current thread's
      // Looper.
      Looper.prepare();

      // mHandler is used to force the thread to exit,
      // but otherwise not used by this class
      mHandler = new RenderHandler(this);

      // Release the secondary surfaces initially created for this thread,
      // and prepare OpenGL ES for drawing.
      initGL();
      releaseSurface();
      glView.prepareGL();

      // Each iteration of the loop does the following:
      //
      // 1. makes sure this thread's GL context is current
      // 2. calls the specific GL code in drawGLContent for its specific view implementation
      // 3. swaps the EGL buffer to present the drawn frame buffer
      // 4. waits for the next interrupt (which happens when reDraw() is called)
      while(!isFinished) {
        drawFrame();
      }

      // cleanup phase
      finishGL();
    }

    private void shutdown() {
      Looper.myLooper().quit();
    }

    private void drawFrame(){
      checkCurrent();

      glView.drawGLContent();

      // A failed swap ends the render loop, after which finishGL runs.
      if (!mEgl.eglSwapBuffers(mEglDisplay, mEglSurface)) {
        isFinished = true;
      }

      checkEglError();

      // The thread parks here after each frame unless the loop has finished. reDraw or
      // stopRenderThread interrupts it, so one frame is drawn per interrupt and the loop rechecks
      // isFinished on waking.
      if (!isFinished) {
        try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException e) { }
      }
    }

    public void releaseSurface(){
      if (ExtmSurface != null) {
        ExtmSurface.release();
      }

      if (ExtmSurfaceTexture != null) {
        ExtmSurfaceTexture.release();
      }

      ExtmSurface = null;
      ExtmSurfaceTexture = null;
    }

    private void checkEglError() {
      // EGL_SUCCESS
      if (mEgl.eglGetError() != 0x3000) {
        setError();
        isFinished = true;
      }
    }

    private void setError() {

      // Requires this view to be hosted in a MainActivity. The UI changes are posted to the main
      // thread because views must not be touched from the render thread.
      final MainActivity mainAct = (MainActivity) glView.getContext();

      // we are in the render thread, so do this:
      mainAct.runOnUiThread(new Runnable() {
        public void run() {

          mainAct.removeTransitionView();
          mainAct.pinScreenGardafenLogo.setVisibility(View.GONE);
          mainAct.pinScreenBlockingBackground.setVisibility(View.GONE);
        }
      });
    }

    /**
     * cleanUp runs while the context is still current, so subclasses can delete their GL objects.
     * The context is unbound before the context and surface are destroyed, and the display is
     * terminated last.
     */
    private void finishGL() {
      // if we use a GLView that has set allocated some resources,
      // let them be freed here
      if (glView != null) {
        glView.cleanUp();
      }

      EGL10 egl = mEgl;
      releaseSurface();
      egl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

      if (mEglContext != null) {
        egl.eglDestroyContext(mEglDisplay, mEglContext);
      }

      if (mEglSurface != null) {
        egl.eglDestroySurface(mEglDisplay, mEglSurface);
      }

      if (mEglDisplay != null) {
        egl.eglTerminate(mEglDisplay);
      }
    }

    private void checkCurrent() {

      // Rebinds only when the context or draw surface differs from the current one. A failed bind
      // ends the loop.
      if (!mEglContext.equals(mEgl.eglGetCurrentContext()) || !mEglSurface.equals(mEgl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
          isFinished = true;
        }
      }
    }

    /**
     * Each failure sets isFinished, which skips the draw loop so finishGL runs. Setup still
     * continues past a failure.
     */
    private void initGL() {
      mEgl = (EGL10) EGLContext.getEGL();
      mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

      if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
        isFinished = true;
      }

      int[] version = new int[2];

      if (!mEgl.eglInitialize(mEglDisplay, version)) {
        isFinished = true;
      }

      mEglConfig = chooseEglConfig();

      if (mEglConfig == null) {
        isFinished = true;
      }

      mEglContext = createContext(mEgl, mEglDisplay, mEglConfig);

      mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, mSurface, null);

      if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {

        int error = mEgl.eglGetError();

        // A bad native window returns early without reporting an error to the UI or setting
        // isFinished.
        if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
          return;
        }

        setError();
        isFinished = true;
      }

      if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
        setError();
        isFinished = true;
      }

      mEglContext.getGL();
    }

    EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
      // Requests an OpenGL ES 2 context to match EGL_OPENGL_ES2_BIT in the config.
      int[] attrib_list = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
      return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
    }

    private EGLConfig chooseEglConfig() {

      int[] num_config = new int[1];
      EGLConfig configs[] = new EGLConfig[1];
      int configSpec[] = getConfig();

      // Asks for a single matching config. Null means the call failed or nothing matched.
      if (!mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, num_config)) {
        return null;
      }

      if (num_config[0] <= 0) {
        return null;
      }

      return configs[0];
    }

    /**
     * 8 bits each for red, green, blue and alpha, with no depth or stencil buffer. The alpha
     * channel lets the non-opaque view show what lies behind it.
     */
    private int[] getConfig() {

      return new int[] {
        EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_DEPTH_SIZE, 0,
        EGL10.EGL_STENCIL_SIZE, 0,
        EGL10.EGL_NONE
      };
    }
  }

  /**
   * Handler class for the render thread.  Used to invoke
   * callbacks on the thread.
   */
  private class RenderHandler extends Handler {

    /**
     * Weak, so a queued message does not keep a finished thread reachable. Messages that arrive
     * after collection are dropped.
     */
    private WeakReference<RenderThread> mWeakRenderThread;
    private static final int MSG_DRAW = 1;
    private static final int MSG_SHUTDOWN = 2;

    /**
     * Signals "this thread should exit".
     */
    public void sendShutdown() {
      sendMessage(obtainMessage(MSG_SHUTDOWN));
    }

    /**
     * Constructor.  Instantiate object from within the render thread.
     *
     * @param rt the thread object
     */
    public RenderHandler(RenderThread rt) {
      mWeakRenderThread = new WeakReference<RenderThread>(rt);
    }

    @Override  // runs on RenderThread
    public void handleMessage(Message msg) {

      int what = msg.what;
      RenderThread rt = mWeakRenderThread.get();

      if (rt == null) {
        return;
      }

      switch (what) {

        case MSG_DRAW:
          rt.drawFrame();
          break;

        case MSG_SHUTDOWN:
          rt.shutdown();
          break;
      }
    }
  }

  float density;

  int width;
  int height;

  RenderThread renderThread;

  /**
   * Choreographer callbacks fire once, so this re-posts itself every frame. Once renderThread is
   * null it returns without re-posting, and the frame callbacks stop.
   */
  @Override
  public void doFrame(long time) {

    if(renderThread == null){
      return;
    }
    // if we have a running render thread, do a redraw
    if(renderThread.getHandler() != null){

      // reDraw will cause the RenderThread to finish the current interrupt wait,
      // and run the drawing code
      reDraw();
    }

    // register again for the next frame time
    Choreographer.getInstance().postFrameCallback(this);
  }

  public GLTextureView(Context context) {

    super(context);

    // Do not draw a backing view
    setOpaque(false);

    // GLTextureView registers itself for Surface lifecycle handling,
    // so it can create a RenderThread whenever its surface is available.
    density = getResources().getDisplayMetrics().density;
    setSurfaceTextureListener(this);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    startRenderThread(surface, width, height);

    // Using Android Choreographer, register a callback that is called on every frame.
    Choreographer.getInstance().postFrameCallback(this);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    // nothing to do here
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

    // Asks the thread to shut down and blocks the UI thread until it exits.
    if ((renderThread != null) && !renderThread.isFinished) {

      RenderHandler handler = renderThread.getHandler();

      if (handler != null) {

        handler.sendShutdown();
        renderThread.isFinished = true;
        renderThread.interrupt();

        try {
          renderThread.join();
        } catch(InterruptedException e){
        }
      }

      renderThread = null;
    }

    // Returning false tells TextureView not to release the SurfaceTexture itself.
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  private void startRenderThread(SurfaceTexture surface, int width, int height) {

    renderThread = new RenderThread(this, surface);
    renderThread.start();

    if(renderThread != null){
      this.width = width;
      this.height = height;
    }
  }

  public void stopRenderThread() {

    // The flag is set before the interrupt, so the thread woken from its sleep leaves the loop
    // instead of drawing again.
    if (renderThread != null) {
      renderThread.isFinished = true;
      renderThread.interrupt();
      renderThread = null;
    }
  }

  public boolean isFinished() {
    return renderThread != null && renderThread.isFinished;
  }

  /**
   * Wakes the sleeping render thread to draw one frame. Ignored once the thread has finished.
   */
  public void reDraw() {

    if ((renderThread != null) && !renderThread.isFinished) {
      renderThread.interrupt();
    }
  }

  protected abstract void cleanUp();
  abstract void drawGLContent();
  protected abstract void prepareGL();
}
