// Stand-in for BGA QRCode: the scanner view. The camera is a device with no frames here, so
// scanning finds nothing by itself; decodeQRCode reads a picture and reports it to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public class QRCodeView extends FrameLayout {
    protected Delegate mDelegate;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }
    public void startCamera() { }
    public void startCamera(int cameraFacing) { }
    public void stopCamera() { }
    public void showScanRect() { }
    public void startSpot() { }
    public void onDestroy() { mDelegate = null; }

    /** Decodes the picture off the main thread and reports a found code to the delegate. */
    public void decodeQRCode(final Bitmap bitmap) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return QRCodeDecoder.syncDecodeQRCode(bitmap);
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null && mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
            }
        }.execute();
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
