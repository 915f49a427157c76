/*
 * Opens a camera on a dedicated background thread and gives the result to the scanner view on the
 * main thread. The constructor starts the thread at once, so getLooper is ready when openCamera
 * runs. openCamera posts the open call to this thread's looper, then posts setupCameraPreview back
 * to the main looper. This keeps the camera open call off the UI thread while the view setup runs
 * on it.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.core.CameraWrapper;

public class CameraThread extends HandlerThread
{
  public static final String THREAD_NAME = "CameraHandlerThread";
  public BarcodeScannerView scannerView;
  
  public CameraThread(BarcodeScannerView scannerView)
  {
    super("CameraHandlerThread");
    this.scannerView = scannerView;
    start();
  }
  
  /**
   * Static accessor that the nested runnables use to reach scannerView.
   */
  public static BarcodeScannerView getScannerView(CameraThread thread)
  {
    return thread.scannerView;
  }
  
  public void openCamera(final int cameraId)
  {
    new Handler(getLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        final Camera camera = CameraUtils.getCameraInstance(cameraId);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
          @Override
          public void run()
          {
            CameraThread.getScannerView(CameraThread.this).setupCameraPreview(CameraWrapper.getWrapper(camera, cameraId));
          }
        });
      }
    });
  }
}
