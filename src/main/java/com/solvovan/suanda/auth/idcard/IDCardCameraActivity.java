/*
 * Runs a camera screen that photographs identity-card images one type at a time and uploads each
 * one. initData reads type, title and source from the Intent, initView wires the views and the
 * preview, and onClickTake saves each shot on a worker thread into cache files chosen by cardType.
 * onClickFinish calls upload, which sends the crop file to one of two endpoints depending on
 * source. On success, types 1 and 2 advance cardType for the next shot, and type 3 ends the flow.
 * cardType, source and uploaded are shared by all these steps, and message 100 on handler is the
 * signal that ends the flow.
 */
package com.solvovan.suanda.auth.idcard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.util.AuthUtils;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.bean.CertBean;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.WeakHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import win.smartown.android.library.certificateCamera.CameraPreview;

/**
 * 身份证拍照并上传
 * Intent中需要参数：
 * type: 1 身份证正面，2 身份证反面，3 手持身份证
 * source: 1 证件上传，2 司机认证
 */
public class IDCardCameraActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_camera;
    }

    class TypeEnum {
    }

    /**
     * Matched in onRequestPermissionsResult, so results for any other request code are ignored
     * there.
     */
    private final int permissionRequestCode = 100;
    private CameraPreview cameraPreview;
    private View resultView;
    private View takeButton;
    private ImageView cropView;
    TextView title;
    ImageView topLeftIV;
    LinearLayout tab_step1, tab_step2;
    private RelativeLayout cameraContainer;
    private WeakHandler handler;
    private int cardType;//身份证正面:1,身份证反面:2,手持身份证:3
    /**
     * parseIntent overwrites this with the extra and defaults to 2 when the extra is absent, so
     * the initial 1 only holds while no Intent has been parsed.
     */
    private int source = 1;//1:证件上传，2:司机认证
    /**
     * Set only after the type 3 upload succeeds and its dialog closes; onResume and
     * finishWithResult both check it.
     */
    private boolean uploaded;
    private String pageTitle;
    private TextView hintText;
    private TextView exampleText;

    SeekBar seekBar;
    RelativeLayout zoomLayout;
    ImageView zoomInView, zoomOutView;

    /**
     * 根据屏幕大小寸，调整布局
     */
    private void adjustLayout() {
        // 屏幕宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 相机高度：相机宽度 = 16 : 9
        int cameraHeight = (int) (screenWidth / 9f * 16);
        // Example: a 1080-pixel-wide screen gives a 1080 by 1920 preview, centred in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, cameraHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(params);
        // 裁切框宽度 = 屏幕宽度 * 0.8
        int cropWidth = (int)(screenWidth * 0.8);
        // 裁切框高度 = 宽度 * 0.63
        int cropHeight = (int) (cropWidth * 0.63);
        // Continuing the example: the crop frame is 864 px wide and (int)(864 × 0.63) = 544 px
        // high, and the container spans the full width at that same 544 px height.
        RelativeLayout.LayoutParams cameraContainerParam = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
        RelativeLayout.LayoutParams cropParam = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        cameraContainerParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cameraContainerParam.height = cropHeight;
        cropParam.width = cropWidth;
        cropParam.height = cropHeight;

        cameraContainer.setLayoutParams(cameraContainerParam);
        cropParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The result controls stay hidden until onClickTake has saved a shot.
        resultView.setVisibility(View.INVISIBLE);

        // Chooses the frame for cardType, so parseIntent must already have run, as initData does
        // before initView.
        updateFrame();
    }

    private void setupZoom() {
        // When the preview's a() check is false, the zoom strip is hidden and none of the zoom
        // controls are wired.
        if (!cameraPreview.a()) {
            zoomLayout.setVisibility(View.GONE);
        } else {
            zoomLayout.setVisibility(View.VISIBLE);
            // These listeners replace the ones set in initView, which also call d() after each
            // step.
            zoomInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraPreview.b();
                }
            });
            zoomOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraPreview.c();
                }
            });

            // The seek bar's range follows the preview's zoom maximum, and it starts at the
            // preview's current zoom.
            int maxZoom = cameraPreview.getZoomMax();
            seekBar.setMax(maxZoom);
            seekBar.setProgress(cameraPreview.getZoom());
            // 缩放步长为最大值的十分之一，至少为5
            int zoomStep = (int) Math.max(Math.ceil(maxZoom / 10.0), 5);
            // Example: a maximum of 99 gives ceil(9.9) = 10, while a maximum of 30 gives ceil(3.0)
            // = 3, which is raised to the floor of 5.
            cameraPreview.setZoomStep(zoomStep);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so this also runs when the preview callback in
                    // initView calls setProgress.
                    cameraPreview.setZoom(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    cameraPreview.d();
                }
            });

        }
    }

    /**
     * 根据类型切换身份证边框
     */
    private void updateFrame() {
        // Any cardType other than 2 or 3 gets the front frame, and in that branch the hint and
        // example texts keep whatever they already hold.
        if (cardType == 2) {
            cropView.setImageResource(R.drawable.id_back_frame);
            hintText.setText(R.string.idcard_back);
            exampleText.setText(R.string.idcard_back_example);
        } else if (cardType == 3) {
            cropView.setImageResource(R.drawable.handheld_frame);
            hintText.setText(R.string.idcard_people);
            exampleText.setText(R.string.idcard_people_example);
        } else {
            cropView.setImageResource(R.drawable.id_front_frame);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads type, title and source when the running activity receives a new Intent.
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is repeated on every resume while the permission is denied; the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        }
        // Once the final upload has completed, returning to this screen sends message 100 again,
        // so the flow ends through finishFlow.
        if (handler != null && uploaded) {
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        parseIntent(getIntent());
    }

    private void parseIntent(Intent intent) {
        // A null Intent leaves the previous values in place, but the title fallback below still
        // applies.
        if (intent != null) {
            // Missing extras default to type 1 and source 2; an absent title is null and is
            // replaced just below.
            cardType = intent.getIntExtra("type", 1);
            pageTitle = intent.getStringExtra("title");
            source = intent.getIntExtra("source", 2);
        }

        if (TextUtils.isEmpty(pageTitle)) pageTitle = getString(R.string.paizhao_title);
    }

    @Override
    protected void initView() {
        // Message 100 is the only case handled, and returning false reports the message as not
        // fully consumed.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 100) {
                    finishFlow();
                }
                return false;
            }
        });

        // title and topLeftIV are filled by the view-binding class, not by the findViewById calls
        // below.
        title.setText(pageTitle);
        topLeftIV.setImageResource(R.mipmap.fanhui);
        cameraPreview = (CameraPreview) findViewById(R.id.camera_surface);
        // a() shows the zoom strip and wires it through setupZoom, b() hides it, and a(int) copies
        // its zoom argument to the seek bar only when it differs from the current progress.
        cameraPreview.setCameraCallback(new CameraPreview.a() {

            @Override
            public void a() {
                zoomLayout.setVisibility(View.VISIBLE);
                setupZoom();
            }

            @Override
            public void b() {
                zoomLayout.setVisibility(View.GONE);
            }

            @Override
            public void a(int zoom) {
                if (zoom != seekBar.getProgress()) {
                    seekBar.setProgress(zoom);
                }
            }
        });
        resultView = findViewById(R.id.camera_result);
        takeButton = findViewById(R.id.camera_take);
        cropView = (ImageView) findViewById(R.id.camera_crop);
        cameraContainer = (RelativeLayout) findViewById(R.id.cameraContainer);
        hintText = (TextView) findViewById(R.id.idcardText);
        exampleText = (TextView) findViewById(R.id.idcardExampleView);
        cameraPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.d();
            }
        });

        zoomInView = (ImageView) findViewById(R.id.zoomIn);
        zoomInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.b();
                cameraPreview.d();
            }
        });

        zoomOutView = (ImageView) findViewById(R.id.zoomOut);
        zoomOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.c();
                cameraPreview.d();
            }
        });

        // Must run after the lookups above, because it sizes cameraPreview, cameraContainer and
        // cropView, hides resultView and sets hintText and exampleText.
        adjustLayout();

        // Creates the external cache directory that getPictureFile and getCropFile write into; it
        // has no effect when the directory already exists.
        getExternalCacheDir().mkdirs();

        topLeftIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-left icon behaves like the system back action.
                onBackPressed();
            }
        });
    }

    /**
     * 按证件类型上传裁剪后的照片
     */
    void upload() {
        // Maps cardType to the type key sent to the server; any value other than 2 or 3 is sent as
        // the front key.
        String typeKey = null;
        if (cardType == 2) {//身份证国徽
            typeKey = "idcard_emblem";
        } else if (cardType == 3) {//手持身份证
            typeKey = "idcard_handheld";
        } else {// 1 正面
            typeKey = "idcard_name";
        }

        // The loading dialog is hidden again in the onSuccess or onError of whichever upload runs.
        showLoadingWithMessage("上传中", "");

        // Both branches upload the crop file for the current cardType, so cardType must not change
        // between taking the shot and this call.
        if (source == 1) {
            uploadIdCardBackend(typeKey);
        } else if (source == 2) {
            uploadDriverCert(typeKey);
        }
    }

    /**
     * 司机认证照片上传
     * @param idNumberType 证件照片类型 idcard_name, idcard_emblem, idcard_handheld
     */
    private void uploadDriverCert(final String idNumberType) {
        // The token travels in the form params, and the type key is used both as the last URL
        // segment and as the name argument passed with the file.
        HttpParams params = new HttpParams();
        String token = CommonUtils.getToken();
        params.put("token", token);
        String url = "https://driver-api.service.example/v1.4/user/cert/" + idNumberType;
        ApiManager.getInstance().uploadFileWithName(url, null, params, idNumberType, new File(getCropFile().getPath()), new JsonCallback<BaseModel<CertBean>>() {
            @Override
            public void onSuccess(Response response) {
                Logger.t(tag).d("authUploadPictures onSuccess: " + response);
                try {
                    hideLoading();

                    // Any exception while reading or acting on the body, a null body included, is
                    // caught and printed after the loading dialog has already been hidden.
                    int code = ((BaseModel) response.body()).getCode();
                    String msg = ((BaseModel) response.body()).getMsg();
                    String message = ((BaseModel) response.body()).getMessage();
                    if (((BaseModel) response.body()).getCode() == 0) {
                        // Front and back each lead to another shot: the camera is reset for a
                        // retake, cardType moves from 1 to 2 or from 2 to 3, and the frame change
                        // is posted so it runs after this callback returns.
                        if (cardType == 1 || cardType == 2) {
                            onClickRetryTake(null);
                            cardType++;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateFrame();
                                }
                            });
                        } else {
                            // 提示框显示1秒后关闭，再更新认证状态
                            final CertBean certBean = (CertBean) ((BaseModel) response.body()).getData();
                            // The dialog stays for 1 s, then the stored status is updated (when the
                            // reply carries one) and the flow ends through message 100.
                            showCancelSuccessDialog(certStatusText(certBean));
                            // uploaded must be true before message 100 is sent, because
                            // finishWithResult does nothing without it and onResume relies on it
                            // to resend the message.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissCancelSuccessDialog();
                                    uploaded = true;
                                    if (certBean != null) updateDriverAuth(certBean.getIs_auth());
                                    if (handler!= null) handler.sendEmptyMessage(100);
                                }
                            }, 1000);
                        }
                    } else {
                        // Code 4099 shows the fixed credit dialog. Other non-zero codes show msg
                        // in a toast, or message when msg is empty, and show nothing when both are
                        // empty.
                        if (code == 4099) {
                            showCreditDialog(ContextHolder.getString(R.string.dialog_credit_title),
                                    ContextHolder.getString(R.string.dialog_credit_content));
                        } else {
                            if (!TextUtils.isEmpty(msg) || !TextUtils.isEmpty(message)) {
                                Toast.makeText(IDCardCameraActivity.this, TextUtils.isEmpty(msg) ? message : msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                // A failed request shows the HTTP status code as the dialog title and the response
                // message as its body; closing the dialog resets the camera for a retake.
                super.onError(response);
                hideLoading();
                Logger.i(response.getException().toString());
                showCreditDialog(String.valueOf(response.code()), response.message());
            }
        });
    }

    /**
     * 显示认证的状态
     * @param certMode CertBean
     * @return String
     */
    private String certStatusText(CertBean certMode) {
        // Values 0 and 2 both map to cret_verify, 1 maps to cret_success and -1 to
        // cret_verify_failed. Any other value returns an empty string, and a null bean returns
        // cret_verify.
        StringBuilder sb = new StringBuilder();
        if (certMode != null) {
            switch (certMode.getIs_auth()) {
                case 0:
                    sb.append(getString(R.string.cret_verify));
                    break;
                case 2:
                    sb.append(getString(R.string.cret_verify));
                    break;
                case 1:
                    sb.append(getString(R.string.cret_success));
                    break;
                case -1:
                    sb.append(getString(R.string.cret_verify_failed));
                    break;
            }
        } else {
            sb.append(getString(R.string.cret_verify));
        }
        return sb.toString();
    }

    /**
     * Handles success and errors like uploadDriverCert, except that the type goes in a query
     * parameter, the reply data is not read, and the last step shows a fixed upload-success text
     * and calls finishFlow directly instead of sending message 100.
     */
    private void uploadIdCardBackend(final String idNumberType) {
        HttpParams params = new HttpParams();
        String token = CommonUtils.getToken();
        params.put("token", token);
        String url = "https://backend.service.example/mshd/cert?type=" + idNumberType;
        ApiManager.getInstance().uploadFile(url, null, params, new File(getCropFile().getPath()), new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(Response response) {
                Log.d(tag, "uploadPictures onSuccess: " + response);
                try {
                    hideLoading();

                    int code = ((BaseModel) response.body()).getCode();
                    String msg = ((BaseModel) response.body()).getMsg();
                    String message = ((BaseModel) response.body()).getMessage();
                    if (((BaseModel) response.body()).getCode() == 0) {
                        if (cardType == 1 || cardType == 2) {
                            onClickRetryTake(null);
                            cardType++;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateFrame();
                                }
                            });
                        } else {
                            // 提示框显示1秒后关闭，再结束拍照流程
                            showCancelSuccessDialog(getString(R.string.cret_upload_success));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissCancelSuccessDialog();
                                    uploaded = true;
                                    updateDriverAuth(1);
                                    finishFlow();
                                }
                            }, 1000);
                        }
                    } else {
                        if (code == 4099) {
                            showCreditDialog(ContextHolder.getString(R.string.dialog_credit_title),
                                    ContextHolder.getString(R.string.dialog_credit_content));
                        } else {
                            if (!TextUtils.isEmpty(msg) || !TextUtils.isEmpty(message)) {
                                Toast.makeText(IDCardCameraActivity.this, TextUtils.isEmpty(msg) ? message : msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                hideLoading();
                Logger.i(response.getException().toString());
                showCreditDialog(String.valueOf(response.code()), response.message());
            }
        });
    }

    /**
     * 更新驾驶员认证信息
     * @param authStatus 认证状态
     */
    private void updateDriverAuth(int authStatus) {
        // Only the driver-certification source touches the stored driver record, which is read,
        // changed and saved back, and skipped when no driver record is stored.
        if (source == 2) {
            DriverInfo driverInfo = CommonUtils.getDriverInfo();
            if (driverInfo != null && driverInfo.getDriver() != null) {
                driverInfo.getDriver().setIs_auth(authStatus);
                CommonUtils.saveDriverInfo(driverInfo);
            }
        }
    }

    private void finishFlow() {
        // Driver certification goes on to the main page or the contact page; card upload returns a
        // result to the caller instead.
        if (source == 2) {
            navigateToMain();
        } else {
            finishWithResult();
        }
    }

    /**
     * 上传完成后返回结果页地址
     */
    private void finishWithResult() {
        // Does nothing until uploaded is true, so an earlier call leaves the activity open.
        if (uploaded) {
            Intent intent = new Intent();
            // The caller gets a fixed page address under the result extra.
            intent.putExtra("result", "https://front.service.example/#/");

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * 认证状态有效时进入主页
     */
    private void navigateToMain() {
        // Statuses 0 and -1 leave the activity open with no navigation. Any other status opens the
        // main route and finishes when contact info exists, and otherwise opens the
        // emergency-contact page without finishing this activity.
        if (AuthUtils.getAuthStatus() != 0 && AuthUtils.getAuthStatus() != -1) {
            if (AuthUtils.hasContactInfo()) {
                // 跳转到主页
                ARouter.getInstance().build("/sgjd/main").navigation();
                finish();
            } else {
                // 跳转到联系人页
                AuthUtils.navigateToEmergencyContact();
            }
        }
    }

    /**
     * 显示提示弹框，点击后重新拍照
     * @param title 标题
     * @param msg 内容
     */
    public void showCreditDialog(String title, String msg) {
        // The single button both dismisses the dialog and resets for a retake, since a failed
        // upload leaves the result controls showing.
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_credit_fail);
        TextView titleTV = (TextView) dialog.findViewById(R.id.dialog_title_tv);
        TextView contentTV = (TextView) dialog.findViewById(R.id.dialog_content_tv);
        titleTV.setText(title);
        contentTV.setText(msg);
        dialog.findViewById(R.id.dialog_hint_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickRetryTake(v);
            }
        });
        dialog.show();
    }

    /**
     * 根据当前的闪光灯状态调整按钮图案
     * @param view light
     */
    public void onClickLight(View view) {
        // The flash icon follows the boolean that e() returns, and only an ImageView sender has
        // its icon changed.
        boolean isLight = cameraPreview.e();
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(isLight ? R.drawable.camera_flash : R.drawable.camera_flash_back);
        }
    }

    /**
     * 手机拍照身份证展示例图
     * @param view example
     */
    public void onClickIDCARDExample(View view) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setCancelable(true);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_idcard_example, null, false);
        dialog.setContentView(layout);
        // Chooses the example picture by cardType in the same way updateFrame chooses the frame,
        // with the front picture as the default.
        int iconResId = R.drawable.id_front_simple;
        if (cardType == 2) {
            iconResId = R.drawable.id_back_simple;
        } else if (cardType == 3) {
            iconResId = R.drawable.handheld_simple;
        }
        layout.findViewById(R.id.idcard_img_example).setBackgroundResource(iconResId);
        layout.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 重新拍摄
     * @param view back
     */
    public void onClickRetryTake(View view) {
        // Reverses the UI state set by onClickTake and then calls f(); the upload callbacks pass a
        // null view, which is never read.
        resultView.setVisibility(View.INVISIBLE);
        takeButton.setVisibility(View.VISIBLE);
        cameraPreview.setEnabled(true);
        cameraPreview.f();
    }

    /**
     * 拍摄
     * @param view take
     */
    public void onClickTake(View view) {
        // Disabled while the shot is saved. It is re-enabled if saving fails or on a retake; the
        // result controls show once the file is saved.
        cameraPreview.setEnabled(false);
        takeButton.setVisibility(View.INVISIBLE);
        cameraPreview.a(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, final Camera camera) {
                camera.stopPreview();
                // Writing the file and re-encoding the JPEG run on a new thread, and every view
                // change is posted back through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The raw shot goes to the picture file for the current cardType, is
                            // decoded to a bitmap and is re-encoded as JPEG at quality 90 into the
                            // crop file that upload later sends.
                            File pictureFile = getPictureFile();
                            FileOutputStream outputStream = new FileOutputStream(pictureFile);
                            outputStream.write(data);
                            outputStream.close();

                            Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getPath());

                            File cropFile = getCropFile();
                            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(cropFile));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                            os.flush();
                            os.close();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultView.setVisibility(View.VISIBLE);
                                }
                            });
                            // Returning here skips the recovery step below, which only the two
                            // caught IO exception types reach.
                            return;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 保存失败时恢复预览可点击
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cameraPreview.setEnabled(true);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Exceptions thrown while starting the upload are printed and not rethrown.
     */
    public void onClickFinish(View view) {
        try {
            upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequestCode == requestCode) {
            // Only the first result is checked because one permission was requested. A denial
            // shows a toast and closes the screen, while a grant or an empty result array
            // recreates the activity so the preview restarts with the permission in place.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, R.string.error_camera_permissions, Toast.LENGTH_LONG).show();
                finish();
            } else {
                recreate();
            }
        }
    }

    /**
     * Each card type writes its own crop file, so the back shot does not overwrite the front one;
     * any other type shares pictureCrop.jpg.
     */
    private File getCropFile() {
        if (cardType == 1) {
            return new File(getExternalCacheDir(), "idCardFrontCrop.jpg");
        } else if (cardType == 2) {
            return new File(getExternalCacheDir(), "idCardBackCrop.jpg");
        } else if (cardType == 3){//手持身份证
            return new File(getExternalCacheDir(), "idcardPeopleCrop.jpg");
        } else {
            return new File(getExternalCacheDir(), "pictureCrop.jpg");
        }
    }

    /**
     * Raw-capture counterpart of getCropFile, chosen by the same cardType.
     */
    private File getPictureFile() {
        if (cardType == 1) {
            return new File(getExternalCacheDir(), "idCardFront.jpg");
        } else if (cardType == 2) {
            return new File(getExternalCacheDir(), "idCardBack.jpg");
        } else if (cardType == 3){//手持身份证
            return new File(getExternalCacheDir(), "idcardPeopleCrop.jpg");
        } else {
            return new File(getExternalCacheDir(), "picture.jpg");
        }
    }

    /**
     * 创建拍照页面的Intent，来源为司机认证
     * @param context context
     * @param type 证件类型 type = 1 正面，2 反面，3 手持
     * @return Intent
     */
    public static Intent createIntent(Context context, int type) {
        // Defaults source to 2, driver certification.
        return createIntent(context, type, 2);
    }

    /**
     * 创建拍照页面的Intent
     * @param context context
     * @param type            证件类型 type = 1 正面，2 反面，3 手持
     * @param source 来源：1 证件上传，2 司机认证
     * @return Intent
     */
    public static Intent createIntent(Context context, int type, int source) {
        // No title extra is added, so parseIntent falls back to the paizhao_title string.
        Intent intent = new Intent(context, IDCardCameraActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        return intent;
    }
}
