/*
 * Builds and submits a service request from a location and time passed in by intent, a chosen set
 * of service items, up to three images and an optional voice recording. Holding the voice button
 * records an MP3 for at most 60 seconds; recordings shorter than two seconds are discarded, and a
 * kept one can be played or deleted. Images are Base64-encoded as they are picked, and imagePaths
 * is kept in the same order as selectedImages. submitCall sends everything through the presenter,
 * which answers with showAppointSuccess, or with showOfferedTime to offer another time in a bottom
 * dialog. One MediaPlayer field serves both the duration check and playback.
 */
package com.solvovan.suanda.ui.callrescue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.czt.mp3recorder.MP3Recorder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvovan.suanda.R;
import com.solvovan.suanda.adapter.ImagePickerAdapter;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.BundleBean;
import com.solvovan.suanda.bean.ServiceListBen;
import com.solvovan.suanda.dialog.SelectDialog;
import com.solvovan.suanda.util.FileUtil;
import com.solvovan.suanda.util.GlideImageLoader;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.TimeUtils;
import com.solvovan.suanda.view.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CallRescueActivity extends BaseActivity<CallRescuePrensenter> implements ImagePickerAdapter.OnRecyclerViewItemClickListener, ICallRescueView {
    /**
     * Caps the total image count; it sets the picker limit, the adapter size and the number still
     * allowed when adding more.
     */
    private int maxImageCount = 3;//图片最大选择数
    TextView locationTV;
    TextView timeTV;
    TextView callBt;

    LinearLayout voiceLL;
    TextView voiceTv;

    TextView voiceTimeTv;

    TextView title;
    ImageView topLeftIV;

    RecyclerView imageRecyclerView;//选中的图片
    RecyclerView serviceRecyclerView;//服务项列表

    /**
     * The list the image adapter shows; index i here matches encoding i in imagePaths.
     */
    private ArrayList<ImageItem> selectedImages;

    private ImagePickerAdapter imagePickerAdapter;

    /**
     * Holds the file returned for the most recently processed picked image.
     */
    File compressedFile;

    Dialog voicingDialog;

    TextView voicingTv;

    /**
     * Replaced on every press of the voice button, so playback, the length check and deletion act
     * on the newest recording only.
     */
    File voiceFile;

    /**
     * Shared by getAudioDuration, which releases it and swaps in a new player, and by playVoice.
     */
    MediaPlayer mediaPlayer;

    //录制音声
    MP3Recorder recorder;

    //录,计数要用long，
    long recordSeconds;

    /**
     * Rebuilt on each press; it limits a recording to 60 seconds and drives the elapsed-seconds
     * text.
     */
    CountDownTimer countDownTimer;

    //传进来的bundle
    BundleBean bundleBean;
    ServiceAdapter serviceAdapter;
    /**
     * Base64 image encodings sent with the request, one per entry of selectedImages, in the same
     * order.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Ids of the chosen service items, stored as strings and updated by the grid's click listener.
     */
    ArrayList<String> selectedServiceIds = new ArrayList<>();

    //语音View 是否展开
    boolean voiceExpanded = false;

    //录音文件的地址
    String recordPath;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CallRescuePrensenter(this, this);

    }

    //录音权限请求
    private void requestRecordPermission() {
        // Request code 200 ties this request to the case handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                    .RECORD_AUDIO}, 200);
        } else {

            //已授权
            Logger.d("开启定位");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断返回码
        switch (requestCode) {
            // A refusal is only logged; the hold-to-record button is still wired up.
            case 200:
                //判断是否获取成功
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Logger.d("未开启定位权限,请手动到设置去开启权限");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        title.setText("发起服务");
        topLeftIV.setImageResource(R.mipmap.fanhui);
        //录音权限
        requestRecordPermission();
        // The incoming bean carries the location, arrange time and order type, and is passed whole
        // to every submission.
        bundleBean = (BundleBean) getIntent().getSerializableExtra("appoin_service");

        //录音对话框
        initVoiceDialog();

        //时间展示
        try {
            // The time is shown only when a relative-day label exists. A ParseException leaves
            // timeTV with its layout text.
            if (!(bundleBean == null) && !"".equals(TimeUtils.getRelativeDayLabel(bundleBean.getArrange_time()))) {
                timeTV.setText(
                        TimeUtils.getRelativeDayLabel(bundleBean.getArrange_time())+TimeUtils.formatToHourMinute(bundleBean.getArrange_time()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (bundleBean != null) {
            // For order type 1 the arrange time is cleared after it has been shown, so a
            // submission carries an empty time unless the busy dialog later sets one.
            if (bundleBean.getOrder_type() == 1) {
                bundleBean.setArrange_time("");
            }
        }

        // The service adapter must exist before the service load starts, because showServiceList
        // adds rows to it.
        initServiceList();

        locationTV.setText(bundleBean.getLocation_name());

        initImagePicker();

        // This first player is released and replaced when getAudioDuration checks a recording.
        mediaPlayer = new MediaPlayer();

        initVoiceListener();

        //加载服务数据
        presenter.loadServiceList();

    }


    //初始化服务列表
    private void initServiceList() {
        // Three columns with 50 spacing; the adapter starts with no rows until showServiceList
        // adds them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        serviceRecyclerView.setLayoutManager(gridLayoutManager);
        serviceAdapter = new ServiceAdapter(R.layout.item_callrescue_service, null);
        serviceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 50, false));
        serviceRecyclerView.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ServiceListBen.Data data = serviceAdapter.getData().get(position);
                // Flips the item's chosen flag; notifyDataSetChanged makes convert repaint its
                // background and text colour.
                data.setChoose(!data.isChoose());
                serviceAdapter.notifyDataSetChanged();
                // The id is kept as text: choosing item 7 adds "7", and tapping it again removes
                // that "7".
                if (data.isChoose()) {
                    selectedServiceIds.add("" + data.getId());
                } else {
                    selectedServiceIds.remove(("" + data.getId()));
                }
                // The submit button looks active only while at least one service is chosen.
                if (selectedServiceIds.size() > 0) {
                    callBt.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_confrim));
                } else {
                    callBt.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_color));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_callrescue;
    }

    @Override
    public void showServiceList(List<ServiceListBen.Data> datas) {
        ArrayList<ServiceListBen.Data> list = (ArrayList<ServiceListBen.Data>) datas;
        // addData appends, so a second call adds its rows after those already shown.
        serviceAdapter.addData((Collection<? extends ServiceListBen.Data>) list);
    }

    @Override
    public void showAppointSuccess() {
        // The local recording is removed once the request has succeeded.
        if (voiceFile != null) {
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
        }

        // Disabling the button keeps the user from submitting again during the one second before
        // the screen closes.
        callBt.setEnabled(false);

        showCancelSuccessDialog("发起成功");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissCancelSuccessDialog();
                // After the success dialog has shown for 1000 ms it is dismissed, the same
                // BaseEvent posted by the busy dialog is posted, and the screen closes.
                EventBus.getDefault().post(new BaseEvent(39316, 0));
                finish();
            }
        }, 1000);
    }

    @Override
    public void showOfferedTime(String msg) {
        // msg is the offered time; it is shown in the busy dialog and becomes the arrange time if
        // the user accepts.
        showBusyDialog(msg);
    }

    //--------------------初始化语音录制对话框---------------//
    private void initVoiceDialog() {
        // Built once here and shown again on every press; voicingTv shows the elapsed count.
        voicingDialog = new Dialog(activity, R.style.dialog_black_style);
        voicingDialog.setContentView(R.layout.dialog_voicing);
        voicingTv = (TextView) voicingDialog.findViewById(R.id.voicing_tv);
    }

    private void showBusyDialog(String msg) {

        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);

        dialog.setContentView(R.layout.dialog_callrescue_busy);
        dialog.setCanceledOnTouchOutside(true);
        TextView arrangeTimeTv = (TextView) dialog.findViewById(R.id.callrescue_busy_time);
        arrangeTimeTv.setText(msg);
        dialog.findViewById(R.id.dialog_callrescue_busy_yes).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores the offered time on the bean and submits again, then posts the
                // event and closes the screen after 500 ms without waiting for the reply.
                bundleBean.setArrange_time(msg);
                submitCall();
                dialog.dismiss();
                EventBus.getDefault().post(new BaseEvent(39316, 0));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });
        dialog.findViewById(R.id.dialog_callrescue_busy_cancel).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog sits at the bottom and is stretched to the full display width taken from the
        // display metrics.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        lp.width = width;
        window.setAttributes(lp);
        // This call replaces the earlier setCanceledOnTouchOutside(true), so a touch outside does
        // not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void stopRecording() {
        if (voicingDialog != null && voicingDialog.isShowing()) {
            voicingDialog.dismiss();
        }
        // Stops the recorder created by the latest ACTION_DOWN.
        recorder.stop();
    }

    public void startTimer() {
        try {
            // 60000 ms with 1000 ms ticks; with 57400 ms left, 57400 / 1000 = 57, so recordSeconds
            // = 3 and the text reads "3/60s".
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    recordSeconds = 60 - millisUntilFinished / 1000;
                    voicingTv.setText((recordSeconds) + "/60s");
                }

                @Override
                public void onFinish() {
                    // At 60 seconds the recording stops even if the button is still held; the
                    // later ACTION_UP still runs the length check.
                    stopRecording();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVoiceListener() {
        findViewById(R.id.callrescue_voice).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // DOWN starts a new recording and timer, UP stops it and keeps or discards the
                // file, CANCEL only stops it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        voicingDialog.show();
                        FileUtil.createDir(FileUtil.getRootPath() + "suanda");
                        // A timestamped name under the "suanda" folder gives each press its own
                        // file.
                        recordPath = FileUtil.getRootPath() + "suanda/" + System.currentTimeMillis() + ".mp3";
                        voiceFile = new File(recordPath);
                        recorder = new MP3Recorder(voiceFile);
                        try {
                            recorder.start();
                            startTimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecording();
                        // Integer division of the duration in ms: 1999 / 1000 = 1 is rejected and
                        // 2500 / 1000 = 2 is kept, so only recordings of at least two seconds
                        // survive.
                        if (voiceFile.exists() && getAudioDuration(voiceFile) / 1000 > 1) {
                            // Expands the voice row, which shows recordSeconds as the length.
                            toggleVoiceView();
                        } else {
                            voiceFile.delete();
                            showToast("录音失败...");
                        }
                        cancelTimer();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording();
                        break;
                }
                // Returning true consumes the DOWN, so this view also receives the UP and CANCEL
                // that follow.
                return true;
            }
        });
        initNoop();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left: {
                finish();
            }
            break;
            case R.id.callrescue_call_bt://提交参数，请求网络接口
                submitCall();
                break;
            case R.id.include_deleate_voice://删除
                // The row is collapsed by toggleVoiceView whether or not the file still existed.
                if (voiceFile.exists()) {
                    voiceFile.delete();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                }
                // recordPath still names the deleted file, so submitCall sends an empty voice
                // value.
                toggleVoiceView();
                break;
            case R.id.include_voice_paly://播放
                playVoice();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player and cancelling the timer keeps ticks and playback from running
        // after the screen is gone.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        cancelTimer();
    }

    private void playVoice() {
        if (!voiceFile.exists()) {
            return;
        }
        // Tapping while playing pauses; tapping again resets and prepares the player, so playback
        // restarts from the beginning rather than resuming.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {

            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(voiceFile.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交预约
     */
    private void submitCall() {
        // Without a chosen service nothing is sent; the user only sees a toast.
        if (selectedServiceIds.size() == 0) {
            showToast("请选择服务项");
            return;
        }
        // recordPath stays null until the voice button is first pressed, and an empty string is
        // sent as the voice value.
        if (recordPath == null) {
            presenter.submitAppointment(bundleBean, "", imagePaths, selectedServiceIds);
            return;
        }
        if (!new File(recordPath).exists()) {
            presenter.submitAppointment(bundleBean, "", imagePaths, selectedServiceIds);
        } else {
            try {
                // The recording is sent Base64-encoded; if encoding throws, the exception is only
                // printed and no request is sent.
                presenter.submitAppointment(bundleBean, MyUtils.fileToBase64(new File(recordPath).getPath()), imagePaths, selectedServiceIds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 切换语音View的显示
     */
    private void toggleVoiceView() {
        //更改状态
        if (!voiceExpanded) {
            // Expanding hides the record prompt and shows the length in seconds from the last
            // timer tick.
            voiceLL.setVisibility(View.VISIBLE);
            voiceTv.setVisibility(View.GONE);
            voiceTimeTv.setText(recordSeconds + "s");
        } else {
            voiceLL.setVisibility(View.GONE);
            voiceTv.setVisibility(View.VISIBLE);
        }
        // The flag flips on every call, so each call must match a real change between the two
        // states.
        voiceExpanded = !voiceExpanded;
    }

    /**
     * 获取音频时长
     *
     * @param file 传进去的文件
     * @return duration
     */
    private int getAudioDuration(File file) {
        // The current player is released and replaced by a new one before the file is probed, so
        // playback later uses this new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        try {
            Logger.d(file.getPath());
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The duration is in milliseconds; if setDataSource or prepare throws, the exception is
        // only printed.
        return mediaPlayer.getDuration();
    }


    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        // Single selection with cropping; each pick is cropped to a rectangle.
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);//最大图片选择数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //设置裁剪框的形状
        // The crop frame is 800 by 800 and the saved output 1000 by 1000.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        initImageRecycler();
    }

    private void initImageRecycler() {
        selectedImages = new ArrayList<>();
        // The adapter shows selectedImages; later changes are pushed to it through setItems.
        imagePickerAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
        imagePickerAdapter.setOnItemClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        imageRecyclerView.setLayoutManager(manager);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setAdapter(imagePickerAdapter);
    }

    private SelectDialog showSelectDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    ArrayList<ImageItem> resultImages = null;

    @Override
    public void onItemClick(View view, int position) {

        // Position -1 opens the camera-or-album choice; any other position opens a preview of the
        // current images at that position, which comes back with request code 101.
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>)
                    imagePickerAdapter.getItems());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            final List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showSelectDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    switch (position) {
                        case 0: // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                            Intent intent = new Intent(CallRescueActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, 100);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                            Intent takePhotoIntent = new Intent(CallRescueActivity.this, ImageGridActivity.class);
                            startActivityForResult(takePhotoIntent, 100);
                            break;
                    }
                }
            }, names);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 (camera or album) adds images; request 101 (preview) replaces the selection
        // with what the preview kept.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (intent != null && requestCode == 100) {
                resultImages = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                for (int i = 0; i < resultImages.size(); i++) {

                    //组织参数
                    compressedFile = com.a.a.b.a(getApplicationContext()).a(new File(resultImages.get(i).path));
                    // The second call's result is kept, and its file is decoded to a bitmap and
                    // Base64-encoded into imagePaths.
                    File file = compressedFile = com.a.a.b.a(getApplicationContext()).a(new File(resultImages
                            .get(i).path));

                    //转化成base64
                    imagePaths.add(MyUtils.bitmapToBase64(BitmapFactory.decodeFile(file.getPath
                            ())));
                }

                if (resultImages != null) {
                    // Images are appended in the order their encodings were added, which keeps
                    // index i in both lists for the same image.
                    selectedImages.addAll(resultImages);
                    imagePickerAdapter.setItems(selectedImages);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (intent != null && requestCode == 101) {
                resultImages = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
                if (resultImages != null) {
                    // The preview returns the whole remaining list, so it replaces the selection;
                    // imagePaths keeps the encodings of the remaining images, in the same order.
                    ArrayList<String> kept = new ArrayList<>();
                    for (ImageItem item : resultImages) {
                        // With selection [A, B, C] and preview returning [A, C], indexOf gives 0
                        // and 2, so encodings 0 and 2 are kept; indexOf matches through
                        // ImageItem.equals.
                        kept.add(imagePaths.get(selectedImages.indexOf(item)));
                    }
                    imagePaths.clear();
                    imagePaths.addAll(kept);
                    selectedImages.clear();
                    selectedImages.addAll(resultImages);
                    imagePickerAdapter.setItems(selectedImages);
                }
            }
        }
    }

    private void initNoop() {

    }

    private class ServiceAdapter extends BaseQuickAdapter<ServiceListBen.Data, BaseViewHolder> {
        //构造函数
        ServiceAdapter(int layoutResId, ArrayList<ServiceListBen.Data> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceListBen.Data item) {
            // A chosen item gets the selected background and white text; others get the grey
            // border and grey text.
            helper.setText(R.id.item_callrescue_tv, item.getName())//将item里的控件id与数据进行绑定
                    .setBackgroundRes(R.id.item_callrescue_ll, item.isChoose() ? R.drawable.button_select : R.drawable.border_round_40_ff_ccc)
                    .setTextColor(R.id.item_callrescue_tv, item.isChoose() ? ContextCompat.getColor(mContext, R.color
                            .white) : ContextCompat.getColor(mContext, R.color.ff_999));
        }
    }
}
