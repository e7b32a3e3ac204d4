package com.veltazo.app.fm.common.album;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频预览、压缩
 */
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.rlTitleBack)
	View rlTitleBack;
	@BindView(R.id.tvTitleBackTxt)
	TextView tvTitleBackTxt;
	@BindView(R.id.tvTitleEndTxt)
	TextView tvTitleEndTxt;
	@BindView(R.id.ivPlayVideo)
	ImageView ivPlayVideo;
	@BindView(R.id.vpShowPicture)
	ViewPager vpShowPicture;
	@BindView(R.id.tvVideoInfo)
	TextView tvVideoInfo;

	private List<MediaBean> mediaBeanList;
	/**
	 * Holds one ImageView per media item, built in initData, so an item and its page view share an
	 * index.
	 */
	private List<ImageView> imageViewList;
	/**
	 * Written by the page listener and read by the click handler, so clicks act on the page last
	 * scrolled to or selected.
	 */
	private int currentPosition;
	private Compressor mCompressor;
	String cmd;
	/**
	 * Every compression writes to this one path, and execCommand deletes any existing file here
	 * first.
	 */
	String currentOutputVideoPath = "sdcard/download/compressed_video.mp4";
	/**
	 * Stays false until the loader's success callback arrives, so an early click takes the
	 * uncompressed path.
	 */
	private boolean isLoadBinarySucceed = false;

	/**
	 * 1.来自选择关于发表动态的弹框
	 * 2.来自创建动态页
	 */
	private String toDoWhat;
	//开始跳转到下一个页面（页面跳转方法）
	public static void actionStar(Context context, List<MediaBean> mediaBeanList,
								  int currentPosition, String toDoWhat) {
		Intent intent = new Intent(context, VideoPreviewActivity.class);
		// The cast throws ClassCastException if the runtime list class does not implement
		// Serializable.
		intent.putExtra("mediaBeanList", (Serializable) mediaBeanList);
		intent.putExtra("currentPosition", currentPosition);
		intent.putExtra("want_to_do_what", toDoWhat);
		context.startActivity(intent);
	}

	/**
	 * Index 0 is shown for the two dynamic-creation purposes, and index 1 for any other purpose.
	 */
	private String[] limitText = {"视频时长超限，视频时长不得超过三十秒。",
			"视频时长超限，视频时长不得超过5分钟。"};

	/**
	 * 接下来的操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_preview);
		initData();
		// ButterKnife binding happens inside initUI, so it must run after setContentView and
		// before initEvent touches the bound views.
		initUI();
		initEvent();
	}
	private int limitTime;
	/**
	 * 控件初始化
	 */
	@Override
	protected void initUI() {
		ButterKnife.bind(this);
		tvTitleBackTxt.setText(currentPosition + "/" + mediaBeanList.size());
		tvTitleEndTxt.setVisibility(View.VISIBLE);
		tvTitleEndTxt.setText("完成");
		if (toDoWhat.equals("open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog") ||
				toDoWhat.equals("open_album_to_create_dynamic_from_create_dynamic")) {
			tvVideoInfo.setText(limitText[0]);
			// limitTime is an exclusive bound in whole seconds, so 31 admits videos of up to 30 s
			// and 301 admits up to 300 s.
			limitTime = 31;
		} else {
			tvVideoInfo.setText(limitText[1]);
			limitTime = 301;
		}
		// Pages reuse the prebuilt image views, and since both lists have the same size, the
		// modulo maps each position to its own index.
		vpShowPicture.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mediaBeanList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(imageViewList.get(position % imageViewList.size()));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imageViewList.get(position % imageViewList.size()));
				return imageViewList.get(position % imageViewList.size());
			}

			@Override
			public int getItemPosition(@NonNull Object object) {
				// POSITION_NONE makes the pager recreate every page whenever the adapter reports a
				// data change.
				return POSITION_NONE;
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				return view == object;
			}
		});

		vpShowPicture.setCurrentItem(currentPosition);
	}

	/**
	 * 为组件添加监听器
	 */
	@Override
	protected void initEvent() {
		rlTitleBack.setOnClickListener(this);
		tvTitleEndTxt.setOnClickListener(this);
		ivPlayVideo.setOnClickListener(this);
		vpShowPicture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Adds one to the zero-based position for display, so the first of 4 items reads
				// 1/4.
				tvTitleBackTxt.setText((position + 1) + "/" + (mediaBeanList.size()));
				currentPosition = position;
				Glide.with(VideoPreviewActivity.this)
						.load(mediaBeanList.get(position).videoUrl)
						.apply(new RequestOptions()
								.placeholder(R.drawable.pic_loading2)
								.error(R.drawable.load_error)
								.transforms(new CenterCrop())
						)
						.into(imageViewList.get(position));
				// Hides the finish button and shows the length notice when the video is over the
				// limit or cannot be read.
				if (isCanChoose(mediaBeanList.get(position).videoUrl)) {
					tvTitleEndTxt.setVisibility(View.VISIBLE);
					tvVideoInfo.setVisibility(View.GONE);
				} else {
					tvTitleEndTxt.setVisibility(View.GONE);
					tvVideoInfo.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mCompressor = new Compressor(this);
		// The result comes back through the callbacks, and only onLoadSuccess enables compression
		// on confirm.
		mCompressor.loadBinary(new InitListener() {
			@Override
			public void onLoadSuccess() {
				isLoadBinarySucceed = true;
			}

			@Override
			public void onLoadFail(String reason) {
				isLoadBinarySucceed = false;
			}
		});
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		// This is an unchecked cast of whatever list actionStar put into the extra.
		mediaBeanList = (List<MediaBean>) intent.getSerializableExtra("mediaBeanList");
		toDoWhat = intent.getStringExtra("want_to_do_what");
		//为每个媒体项创建一个ImageView
		imageViewList = new ArrayList<>();
		currentPosition = intent.getIntExtra("currentPosition", 0);
		// Builds exactly one view per item, which keeps indices aligned with the adapter's
		// getCount.
		for (int i = 0; i < mediaBeanList.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageViewList.add(imageView);
		}
	}
    /**
	 * 控件的点击监听使用、页面跳转
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlTitleBack:
				finish();
				break;
			case R.id.tvTitleEndTxt:

				// changeList holds only the current item, and it is what gets posted when
				// compression is skipped or fails.
				List<MediaBean> changeList = new ArrayList<>();
				changeList.add(mediaBeanList.get(currentPosition));
				// Builds cmd from the current item's path and the fixed output path.
				initParamForFF(mediaBeanList.get(currentPosition).videoUrl);//初始化ffmpeg字符命令，和目标文件路径===>压缩指令==>list

				if (TextUtils.isEmpty(cmd)) {//压缩视频命令
					Toast.makeText(this, "请输入压缩指令", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(mediaBeanList.get(currentPosition).videoUrl)) {
						Toast.makeText(this, "请选择一个视频文件", Toast.LENGTH_SHORT).show();
					} else {
						// Compresses only once the loader has reported success, and otherwise
						// hands on the original item unchanged.
						if (isLoadBinarySucceed) {
							execCommand(changeList);
						} else {//如果压缩功能加载没成功===>不压缩
							switch (toDoWhat){
								case "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog":
									CreateDynamicActivity.actionStar(this,mediaBeanList.get(currentPosition));
									break;
								default:
									SelectAlbumEvent selectAlbumEvent = new SelectAlbumEvent();
									selectAlbumEvent.eventType = "select_video_from_album";//选择视频
									selectAlbumEvent.mediaBeanList = changeList;
									EventBus.getDefault().post(selectAlbumEvent);
									break;
							}

							// Finishes in both branches, whether it started CreateDynamicActivity
							// or posted the event.
							finish();
						}
					}
				}
				break;
			case R.id.ivPlayVideo:

				//直接打开本地播放器播放
				try {
					String videoUrl = mediaBeanList.get(currentPosition).videoUrl;
					// Lets an installed player handle the URI, and if none exists startActivity
					// throws, so the catch falls back to PlayVideoActivity.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(videoUrl), "video/*");
					startActivity(intent);
				} catch (Exception e) {
					PlayVideoActivity.actionStar(this, mediaBeanList.get(currentPosition).videoUrl);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * ===>判断是否可以选择（视频时长是否在限制内）
	 */
	private boolean isCanChoose(String videoPath) {
		// The player is prepared synchronously only to read the duration, and finally releases it
		// on every path.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(videoPath);
			player.prepare();
			long duration = player.getDuration();
			// Integer division truncates, so 30999 ms gives 30 s and passes a limit of 31, while
			// 31000 ms gives 31 and fails.
			long seconds = duration / 1000;
			LogUtil.d("视频时长", seconds + "s");

			if (seconds < limitTime) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			// A source that cannot be opened counts as not choosable, and other exceptions still
			// propagate after release.
			e.printStackTrace();
			return false;
		} finally {
			player.release();
		}
	}

	/**
	 * 初始化压缩视频的指令
	 * 目标文件路径
	 *
	 * @param videoPath 源文件路径
	 */
	private void initParamForFF(String videoPath) {
		// The ffmpeg arguments overwrite the output, encode H.264 with the ultrafast preset at CRF
		// 30, use AAC stereo at 44.1 kHz and 96 kb/s, and scale to 720x1280 at 9:16.
		cmd = "-y -i " + videoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 30 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 720x1280 -aspect 9:16 " + currentOutputVideoPath;
	}


	/**
	 * 压缩代码
	 */
	private void execCommand(List<MediaBean> changeList) {
		// The loading dialog is dismissed in both the success and the failure callback.
		loadingDialog.show();
		//先删除再说
		File outputFile = new File(currentOutputVideoPath);
		// Removes a leftover output so a stale file is not mistaken for this run's result.
		if (outputFile.exists())
			outputFile.delete();
		// The path and bean are captured now, because the success branch later rewrites the bean's
		// videoUrl.
		String hadSelectedVideoPath = changeList.get(0).videoUrl;//压缩前的

		MediaBean hadSelectedMediaBean = changeList.get(0);

		LogUtil.d("压缩", "选中的文件为" + gson.toJson(changeList.get(0)));
		mCompressor.execCommand(cmd, new CompressListener() {
			@Override
			public void onExecSuccess(String message) {
				File successCompress = new File(currentOutputVideoPath);
				File hadSelect = new File(hadSelectedVideoPath);
				LogUtil.d("压缩", "压缩后的文件地址" + currentOutputVideoPath);
				LogUtil.d("压缩", "压缩前的文件地址" + changeList.get(0).videoUrl);
				loadingDialog.dismiss();
				// Keeps the smaller file, so a 12 MB source that compresses to 14 MB is discarded
				// and the original bean is handed on.
				if (successCompress.length() > hadSelect.length()) {
					successCompress.delete();
					LogUtil.d("压缩", "压缩后的文件更大");
					switch (toDoWhat){
						case "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog":
							CreateDynamicActivity.actionStar(VideoPreviewActivity.this,hadSelectedMediaBean);
							break;
						default:
							SelectAlbumEvent selectAlbumEvent = new SelectAlbumEvent();
							selectAlbumEvent.eventType = "select_video_from_album";//选择视频
							selectAlbumEvent.mediaBeanList = changeList;
							EventBus.getDefault().post(selectAlbumEvent);
							break;
					}
					finish();

				} else {
					loadingDialog.dismiss();
					LogUtil.d("压缩", "压缩正常");
					// The bean is changed in place, so the entry in mediaBeanList also points at
					// the compressed file from here on.
					hadSelectedMediaBean.videoUrl = currentOutputVideoPath;
					List<MediaBean> compressedList = new ArrayList<>();
					compressedList.add(hadSelectedMediaBean);

					switch (toDoWhat){
						case "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog":
							CreateDynamicActivity.actionStar(VideoPreviewActivity.this,hadSelectedMediaBean);
							break;
						default:
							SelectAlbumEvent selectAlbumEvent = new SelectAlbumEvent();
							selectAlbumEvent.eventType = "select_video_from_album";//选择视频
							selectAlbumEvent.mediaBeanList = compressedList;
							EventBus.getDefault().post(selectAlbumEvent);
							break;
					}
					finish();

				}
			}

			@Override
			public void onExecFail(String reason) {
				// On failure the original item is handed on, picked by currentPosition at callback
				// time.
				loadingDialog.dismiss();
				LogUtil.d("压缩", "压缩失败");
				LogUtil.d("压缩", reason);
				switch (toDoWhat){
					case "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog":
						CreateDynamicActivity.actionStar(VideoPreviewActivity.this,mediaBeanList.get(currentPosition));
						break;
					default:
						SelectAlbumEvent selectAlbumEvent = new SelectAlbumEvent();
						selectAlbumEvent.eventType = "select_video_from_album";//选择视频
						selectAlbumEvent.mediaBeanList = changeList;
						EventBus.getDefault().post(selectAlbumEvent);
						break;
				}
				finish();
			}

			@Override
			public void onExecProgress(String message) {
			}
		});
	}

	/**
	 * 不自动弹出软键盘
	 */
	@Override
	protected boolean needKeyBoardAutoVisible() {
		return false;
	}

}
