/*
 * Opens a full-screen JCameraView that either takes a photo or records a video, then turns the
 * result into a saved JPEG and a ShootEvent. For a photo, the bitmap itself is written as the
 * JPEG. For a video, the file is first inserted into MediaStore, and a full-screen thumbnail made
 * from it is written as the JPEG. saveImageToGallery fills the event with the paths, opens
 * CreateDynamicActivity when the caller name asks for it, finishes the screen and posts the event
 * on EventBus. The activity also subscribes to ShootEvent itself, so any posted ShootEvent closes
 * it.
 */
package com.veltazo.app.fm.common.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.eventBus.ShootEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShootActivity extends Activity
{
    private JCameraView jCameraView;
    /**
     * Static, so it is shared by every instance and replaced by each call to actionStar.
     */
    private static Intent intent;
    /**
     * The caller's name, read in onCreate. saveImageToGallery uses it to decide where the result
     * goes.
     */
    private String fromActivity;

    public static void actionStar(Context context, String fromActivity)
    {
        intent = new Intent(context, ShootActivity.class);
        intent.putExtra("from_activity", fromActivity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot);
        fromActivity = getIntent().getStringExtra("from_activity");
        // Immersive flags exist from API 19 (KitKat), so older devices only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        initCameraView();
        // Registered after the camera is set up; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initCameraView()
    {
        // Videos are saved into the same external-storage subdirectory that saveImageToGallery
        // writes its JPEGs to.
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "FanMi");

        jCameraView.setFeatures(259);
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener()
        {
            @Override
            public void onError()
            {
                //错误监听
                Log.i("CJT", "open camera error");
            }

            @Override
            public void AudioPermissionError()
            {
                Log.i("CJT", "AudioPermissionError");
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener()
        {
            // A photo is saved directly as the JPEG, and its path ends up in imageUrl.
            @Override
            public void captureSuccess(Bitmap bitmap)
            {
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                ShootEvent shootEvent = new ShootEvent();
                shootEvent.beanType=ShootEvent.PICTURE_BEAN;
                saveImageToGallery(ShootActivity.this, bitmap,shootEvent);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame)
            {
                // The video row is inserted into MediaStore's external video table using values
                // built by User. The thumbnail saved afterwards is extracted from the file at url,
                // not taken from firstFrame.
                Log.i("CJT", "url = " + url);
                File videoFile = new File(url);
                ContentResolver localContentResolver = getContentResolver();
                ContentValues localContentValues = User.getVideoContentValues(ShootActivity.this, videoFile, System.currentTimeMillis());
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                Log.i("CJT", "localUri = " + localUri);

                ShootEvent shootEvent = new ShootEvent();
                shootEvent.beanType=ShootEvent.VIDEO_BEAN;
                shootEvent.videoUrl=url;
                saveImageToGallery(ShootActivity.this, getVideoThumbForFull(url),shootEvent);
            }
        });

        // The left button closes the screen without producing a result.
        jCameraView.setLeftClickListener(new ClickListener()
        {
            @Override
            public void onClick()
            {
                finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener()
        {
            @Override
            public void onClick()
            {
                // The right button only shows a toast.
                Toast.makeText(ShootActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every posted ShootEvent, including the one this activity posts
     * itself, and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShootEvent shootEvent)
    {
        finish();
    }

    /**
     * Writes the bitmap as a JPEG, registers the file with the gallery, and stores its path in the
     * event. It then routes by fromActivity and finishes, and posts the event last.
     */
    public void saveImageToGallery(Context context, Bitmap bitmap, ShootEvent shootEvent)
    {
        File appDir = new File(Environment.getExternalStorageDirectory(), "FanMi");
        if (!appDir.exists())
        {
            // Only the last directory level is created.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds; at 1234 ms the file is 1234.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try
        {
            // The stream is opened before the null check. A null bitmap therefore still leaves an
            // empty file, which is registered and reported below.
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            if (bitmap != null)
            {
                // JPEG at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (
                IOException e)
        {
            e.printStackTrace();
        }
        //把文件插入到系统图库
        User.notifyPhoneUpdatesAboutPic(context, file);

        // Photos fill imageUrl. Videos keep the videoUrl set in recordSuccess and get this JPEG as
        // their thumbnail.
        if(shootEvent.beanType==ShootEvent.PICTURE_BEAN){
            shootEvent.imageUrl=file.getAbsolutePath();
        }else {
            shootEvent.videoThumbnailUrl=file.getAbsolutePath();
        }
        shootEvent.fileName=file.getName();
        // Only the caller name ChooseAboutPostDynamicDialog forwards the result to
        // CreateDynamicActivity. Every branch then calls finish.
        if (fromActivity != null && fromActivity.equals("ChooseAboutPostDynamicDialog"))
        {
            //拍照返回数据到CreateDynamicActivity
            MediaBean mediaBean = new MediaBean();
            mediaBean.fileName=shootEvent.fileName;
            mediaBean.imageUrl=shootEvent.imageUrl;
            mediaBean.beanType=shootEvent.beanType;
            mediaBean.videoThumbnailUrl=shootEvent.videoThumbnailUrl;
            mediaBean.videoUrl=shootEvent.videoUrl;
            CreateDynamicActivity.actionStar(this, mediaBean);
            finish();
        }else if(fromActivity != null && fromActivity.equals("ChattingActivity")){
            MediaBean mediaBean = new MediaBean();
            mediaBean.fileName=shootEvent.fileName;
            mediaBean.imageUrl=shootEvent.imageUrl;
            mediaBean.beanType=shootEvent.beanType;
            mediaBean.videoThumbnailUrl=shootEvent.videoThumbnailUrl;
            mediaBean.videoUrl=shootEvent.videoUrl;
            finish();
        } else
        {
            MediaBean mediaBean = new MediaBean();
            mediaBean.fileName=shootEvent.fileName;
            mediaBean.imageUrl=shootEvent.imageUrl;
            mediaBean.beanType=shootEvent.beanType;
            mediaBean.videoThumbnailUrl=shootEvent.videoThumbnailUrl;
            mediaBean.videoUrl=shootEvent.videoUrl;
            finish();
        }
        // Posted after finish has been requested, so other subscribers still receive the paths.
        // This activity's own subscriber calls finish again.
        EventBus.getDefault().post(shootEvent);
    }


    /**
     * Returns the frame that MediaMetadataRetriever picks when no time is given.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
           return  media.getFrameAtTime();
    }

    public static Bitmap getVideoThumb(String path, int kind) {
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    /**
     * The variant recordSuccess uses: ThumbnailUtils with the full-screen thumbnail kind.
     */
    public static Bitmap getVideoThumbForFull(String path) {
        return getVideoThumb(path,MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    }

}
