/*
 * Lets the user answer a subjective question with text, an optional voice recording and up to nine
 * images, and returns the updated QuestionEntity to the caller under the "entity" extra. initView
 * restores any earlier answer from the entity. Saving either finishes at once for a text-only
 * answer or calls presenter.uploadOss(). The uploads themselves run in onOssReady: a new recording
 * goes first through UploadCallback, then the images go one by one. Image results are stored by
 * index in uploadedPaths and counted in uploadCount, and finishActivity turns them into the
 * comma-separated local and remote lists kept on the entity.
 */
package com.lorvono.ydmerge.question;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import dialog.DialogHelper;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.dialog.RecordDialogFragment;
import com.lorvono.ydmerge.entity.OSSEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.adapter.PublishImageAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.exam.OssUploadContract;
import app.exam.OssUploadPresenterImpl;

import util.IdGenerator;
import util.LiveConstants;
import util.NetworkUtils;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import callback.BaseViewCallback;

/**
 * 编辑主观题答案
 */
public class CompileSubjectivityActivity extends BaseMvpActivity<OssUploadPresenterImpl> implements OssUploadContract.OssUploadView, BaseViewCallback,
        EasyPermissions.PermissionCallbacks, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final int PERMISSION_REQUEST_PHOTO = 1;
    public static final int REQUEST_CODE_PICK_PHOTO = 2;
    public static final int REQUEST_CODE_PREVIEW_PHOTO = 3;
    public static final int PERMISSION_REQUEST_AUDIO = 4;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.record_layout)
    public LinearLayout recordLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.audio_content_layout)
    public RelativeLayout audioContentLayout;
    @BindView(R.id.audio_anim_image)
    public ImageView audioAnimImage;
    @BindView(R.id.audio_time)
    public TextView audioTime;
    @BindView(R.id.play_pause_image)
    public ImageView playPauseImage;
    @BindView(R.id.image_layout)
    public LinearLayout imageLayout;
    /**
     * Fed with imagePaths through setImages after each change to that list.
     */
    public PublishImageAdapter imageAdapter;
    /**
     * Local paths of the chosen images. A path's position is the index its upload result takes in
     * uploadedPaths, and a confirmed pick replaces the whole list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public QuestionEntity question;
    /**
     * Number of images finished in the current uploadImages run, whether already uploaded, newly
     * uploaded or failed. Reaching imagePaths.size() triggers finishActivity.
     */
    public int uploadCount;
    /**
     * Local file of the current recording, null or empty when there is none. It is compared with
     * the entity's localVideoUrl to decide whether it still needs uploading.
     */
    public String audioPath;
    @BindView(R.id.delete_audio_layout)
    public LinearLayout deleteAudioLayout;
    /**
     * Holds one entry per image in imagePaths order. An entry is "local#remote" for an uploaded
     * image, or "" while pending or after a failed upload; finishActivity skips the empty entries.
     */
    public ArrayList<String> uploadedPaths = new ArrayList<>();
    /**
     * Maps a local path to its remote URL for images uploaded in an earlier session. It is rebuilt
     * from the entity in initView so those images are not uploaded again.
     */
    public Map<String, String> uploadedUrlMap = new LinkedHashMap<>();

    /**
     * Opens the recording dialog once storage and microphone permissions are held. Otherwise it
     * asks for them, and EasyPermissions calls this method again once request 4 is granted.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_AUDIO)
    private void choiceAudioWrapper() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            RecordDialogFragment recordDialogFragment = RecordDialogFragment.newInstance();
            recordDialogFragment.show(getSupportFragmentManager(), "dialog");
            // Blocks a second dialog from record_layout until this one reports a finish or a
            // cancel.
            mRecording = true;
            recordDialogFragment.setRecordCallback(new RecordDialogFragment.RecordCallback() {
                @Override
                public void onRecordFinished(String audioPath, int time) {
                    CompileSubjectivityActivity.this.audioPath = audioPath;
                    mRecording = false;
                    audioContentLayout.setVisibility(View.VISIBLE);

                    try {
                        // Playback taps are ignored until onPrepared sees the new file. reset
                        // drops the previous source before the new one is set.
                        audioReady = false;
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(CompileSubjectivityActivity.this.audioPath);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    mRecording = false;
                }
            });
        } else
            EasyPermissions.requestPermissions(this, "录制音频需要以下权限:\n\n1.存储权限\n\n2.录音权限", PERMISSION_REQUEST_AUDIO, permissions);
    }

    public boolean mRecording;

    /**
     * Launches the image picker when storage and camera permissions are held. Otherwise it
     * requests them under code 1, so EasyPermissions can call back here after they are granted.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_PHOTO)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), File.separator + Environment.DIRECTORY_DCIM + File.separator);
            // Camera shots are saved under DCIM, at most 9 images can be chosen, and the current
            // imagePaths are passed as the existing selection.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 9, imagePaths, true), REQUEST_CODE_PICK_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.打开设备相机", PERMISSION_REQUEST_PHOTO, perms);
        }
    }

    @Override
    public void initView() {
        // The entity being edited; it is updated in place and handed back in finishActivity.
        question = (QuestionEntity) getIntent().getParcelableExtra("entity");

        title.setText("编辑答案");
        rightText.setText("保存");
        name.setText(question.getContent());

        mediaPlayer = new MediaPlayer();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(0, 40));

        if (question != null) {
            String userAnswer = question.getUserAnswer();
            if (!TextUtils.isEmpty(userAnswer))
                editText.setText(userAnswer);

            // A saved recording is loaded for playback. Because audioPath then equals
            // localVideoUrl, onOssReady will not upload it again.
            String localVideoUrl = question.getLocalVideoUrl();
            if (!TextUtils.isEmpty(localVideoUrl)) {
                audioPath = localVideoUrl;
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioContentLayout.setVisibility(View.VISIBLE);
            }

            String localImgUrl = question.getLocalImgUrl();
            String imgUrl = question.getImgUrl();
            // Restored images are shown again and marked as already uploaded.
            if (!TextUtils.isEmpty(localImgUrl)) {
                String[] localUrls = localImgUrl.split(",");
                for (String url : localUrls) {
                    imagePaths.add(url);
                }

                // Local and remote lists are paired by position, e.g. localImgUrl "a.jpg,b.jpg"
                // with imgUrl "/k1.jpg,/k2.jpg" maps a.jpg to /k1.jpg and b.jpg to /k2.jpg. Each
                // index i reads imagePaths.get(i), so imgUrl must not hold more entries than
                // localImgUrl.
                String[] urls = imgUrl.split(",");
                for (int i = 0; i < urls.length; i++) {
                    uploadedUrlMap.put(imagePaths.get(i), urls[i]);
                }
            }
        }

        imageAdapter = new PublishImageAdapter(this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setImages(imagePaths);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compile_subjectivity;
    }

    @Override
    public void initPresenter() {
        presenter = new OssUploadPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setOnItemChildClickListener(this);
        playPauseImage.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        deleteAudioLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // 空条目为添加图片入口，其余条目预览图片
        String item = (String) adapter.getItem(position);
        if (TextUtils.isEmpty(item)) {
            choicePhotoWrapper();
        } else {
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, imagePaths, position));
        }
    }

    /**
     * Tapping an item's image child removes the first matching path from imagePaths and redraws
     * the list. Its uploadedUrlMap entry stays but is ignored, because uploadImages only walks
     * imagePaths.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.image) {
            String item = (String) adapter.getItem(position);
            if (imagePaths != null && imagePaths.size() > 0) {
                imagePaths.remove(item);
                imageAdapter.setImages(imagePaths);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_PHOTO) {
                // A confirmed pick replaces imagePaths with the selection the picker returns
                // instead of appending to it.
                imagePaths = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                if (imagePaths != null && imagePaths.size() > 0) {
                    imageAdapter.setImages(imagePaths);
                }
            }
        } else {
            if (requestCode == REQUEST_CODE_PREVIEW_PHOTO) {
                imagePaths = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                if (imagePaths != null && imagePaths.size() > 0) {
                    imageAdapter.setImages(imagePaths);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSION_REQUEST_PHOTO) {
            showToast("您拒绝了「图片选择」所需要的相关权限!");
        } else if (requestCode == PERMISSION_REQUEST_AUDIO) {
            showToast("您拒绝了「录制音频」所需要的相关权限!");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.left_layout:
                // Leaving asks for confirmation when there is any text, recording or image;
                // otherwise the screen closes at once.
                boolean content = !TextUtils.isEmpty(editText.getText().toString());
                boolean audio = !TextUtils.isEmpty(audioPath);
                boolean image = (imagePaths != null && imagePaths.size() > 0);

                if (content || audio || image) {
                    new DialogHelper.Builder(this)
                            .setMessage("退出后新编辑的文本将不被保存，确定退出?")
                            .setPositiveText("确定")
                            .setNegativeText("取消").setPositiveListener((dialog, which) -> finish()).show();
                } else {
                    finish();
                }
                break;

            case R.id.right_layout:
                // The text is copied first so that both the direct finish and the upload path
                // return it.
                if (question != null)
                    question.setUserAnswer(editText.getText().toString());

                // With no recording and no images nothing needs uploading. Empty text is rejected
                // with a toast, and any other text finishes straight away.
                if (TextUtils.isEmpty(audioPath) && (imagePaths == null || imagePaths.size() <= 0)) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        showToast("请编辑内容");
                        return;
                    }
                    finishActivity();
                    return;
                }
                // Attachments exist, so saving goes through the presenter, and the uploads run in
                // onOssReady.
                presenter.uploadOss();
                break;

            case R.id.play_pause_image:
                toggleAudioPlayback();
                break;

            case R.id.record_layout:
                // Taps are ignored while a recording dialog is open.
                if (mRecording) return;
                choiceAudioWrapper();
                break;

            case R.id.image_layout:
                choicePhotoWrapper();
                break;

            case R.id.delete_audio_layout:
                new DialogHelper.Builder(this)
                        .setMessage("确定要删除录制的音频吗?")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setPositiveListener((dialog, which) -> {
                            // Deleting clears both audio URLs on the entity and removes the local
                            // file, even when that file was restored from an earlier save.
                            question.setVideoUrl("");
                            question.setLocalVideoUrl("");
                            File file = new File(audioPath);
                            if (file.exists())
                                file.delete();
                            audioPath = null;

                            audioContentLayout.setVisibility(View.GONE);
                        }).show();
                break;
        }
    }

    /**
     * True from onPrepared until the next re-prepare. toggleAudioPlayback only starts playback
     * when it is set.
     */
    public boolean audioReady;

    /**
     * While playing, pauses and rewinds so that the next tap starts from the beginning. Otherwise
     * it starts playback once prepared, keeping the speaker animation and the button icon in step.
     */
    private void toggleAudioPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                AnimationDrawable animation = (AnimationDrawable) audioAnimImage.getDrawable();
                animation.stop();
                // A fresh copy of the drawable shows the animation from its first frame again.
                audioAnimImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.anim_audio_bg));
                playPauseImage.setImageResource(R.drawable.play);
            } else {
                if (audioReady) {
                    mediaPlayer.start();
                    AnimationDrawable animation = (AnimationDrawable) audioAnimImage.getDrawable();
                    animation.start();
                    playPauseImage.setImageResource(R.drawable.pause);
                }
            }
        }
    }

    /**
     * Created in initView and released in onDestroy. The one player is reused for each recording
     * through reset and prepareAsync.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void onPrepared(MediaPlayer mp) {
        audioReady = true;
        audioTime.setText(Math.round(mp.getDuration() / 1000) + "s");
    }

    /**
     * When playback reaches the end, the play icon and the resting animation frame come back.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playPauseImage.setImageResource(R.drawable.play);
        AnimationDrawable animation = (AnimationDrawable) audioAnimImage.getDrawable();
        animation.stop();
        audioAnimImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.anim_audio_bg));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The player is stopped and released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Runs the save uploads with the OSS credentials in entity: a new recording first, then
     * images, then finish. Without a network it only shows a toast and dismisses the loading
     * dialog.
     */
    @Override
    public void onOssReady(OSSEntity entity) {
        if (!NetworkUtils.isConnected(this)) {
            showToast("请先连接网络");
            dismissLoadingDialog();
            return;
        }

        // A recording whose path matches the entity's localVideoUrl was uploaded before and is
        // skipped. After a new one uploads, UploadSuccessRunnable starts the image uploads.
        if (!TextUtils.isEmpty(audioPath) && !TextUtils.equals(audioPath, question.getLocalVideoUrl()))
            uploadVideo(audioPath, entity);
        else if (imagePaths != null && imagePaths.size() > 0)
            uploadImages(entity);
        else {
            dismissLoadingDialog();
            finishActivity();
        }
    }

    /**
     * Object keys are yyyyMMdd, then an IdGenerator id, then the path's last three characters as
     * the extension. For example, a path ending in "voice.amr" gives the date, the id and ".amr".
     */
    private void uploadVideo(String localVideoUrl, OSSEntity entity) {
        String strName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + IdGenerator.nextId() + "." + localVideoUrl.substring(localVideoUrl.length() - 3);

        PutObjectRequest put = new PutObjectRequest(LiveConstants.BUCKET_VIDEO, strName, localVideoUrl);

        // UploadCallback carries the local path and the key so the success step can record them on
        // the entity.
        MyApplication.getInstance().createOssClient(entity).asyncPutObject(put, new UploadCallback(this, localVideoUrl, strName, entity));
    }

    /**
     * Starts one upload for each image not yet in uploadedUrlMap, and finishes once uploadCount
     * reaches imagePaths.size().
     */
    void uploadImages(OSSEntity entity) {
        uploadedPaths.clear();
        uploadCount = 0;
        // This first pass sizes uploadedPaths to match imagePaths, so each pending upload can
        // later fill its own index.
        for (String path : imagePaths) {
            if (uploadedUrlMap.containsKey(path))
                uploadedPaths.add(path + "#" + uploadedUrlMap.get(path));
            else
                uploadedPaths.add("");
        }
        // Already uploaded images count at once. If every image was uploaded before, e.g. 2 of 2,
        // the loop finishes without any upload.
        for (int i = 0; i < imagePaths.size(); i++) {
            String localPath = imagePaths.get(i);
            if (uploadedUrlMap.containsKey(localPath)) {
                uploadCount++;
                if (uploadCount == imagePaths.size()) {
                    dismissLoadingDialog();
                    finishActivity();
                }
            } else
                uploadImage(localPath, i, entity);
        }
    }

    /**
     * Uploads one image to the image bucket. Success and failure both add to uploadCount, so a
     * failed image does not hold up the batch, but only success writes "local#/key" at index.
     */
    private void uploadImage(String localPath, final int index, OSSEntity entity) {
        String strName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + IdGenerator.nextId() + "." + localPath.substring(localPath.length() - 3);
        PutObjectRequest put = new PutObjectRequest(LiveConstants.BUCKET_IMAGE, strName, localPath);

        MyApplication.getInstance().createOssClient(entity).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("lala", "成功了/...");
                runOnUiThread(() -> {
                    // Example: with imagePaths [a, b] where a was uploaded before, uploadedPaths
                    // goes from ["a#/k1", ""] to ["a#/k1", "b#/" + key] and uploadCount goes from
                    // 1 to 2, which finishes.
                    uploadedPaths.set(index, localPath + "#/" + strName);
                    uploadCount++;
                    if (uploadCount == imagePaths.size()) {
                        dismissLoadingDialog();
                        finishActivity();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {   // 不论上传图片是否成功，均继续
                    // A failed image keeps its "" entry, so finishActivity leaves it out of the
                    // saved lists.
                    uploadCount++;
                    if (uploadCount == imagePaths.size()) {
                        dismissLoadingDialog();
                        finishActivity();
                    }
                });
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Builds the entity's image fields from uploadedPaths, then returns the entity with RESULT_OK.
     */
    @Override
    public void finishActivity() {
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            StringBuffer localBuffer = new StringBuffer();
            StringBuffer buffer = new StringBuffer();
            for (String url : uploadedPaths) {
                if (!TextUtils.isEmpty(url)) {
                    // Each non-empty entry splits into a local path and a remote URL. For example,
                    // "b.jpg#/k2.jpg" appends "b.jpg," and "/k2.jpg," before the trailing comma is
                    // removed.
                    String[] urls = url.split("#");
                    localBuffer.append(urls[0] + ",");
                    buffer.append(urls[1] + ",");
                }
            }
            // If every entry is empty, e.g. all uploads failed, the entity's previous image fields
            // stay unchanged.
            if (buffer.length() > 0) {
                question.setLocalImgUrl(localBuffer.deleteCharAt(localBuffer.length() - 1).toString());
                question.setImgUrl(buffer.deleteCharAt(buffer.length() - 1).toString());
            }
        } else {
            // No image upload ran in this session, so the entity's image lists are cleared.
            question.setLocalImgUrl("");
            question.setImgUrl("");
        }

        Intent intent = new Intent();
        intent.putExtra("entity", question);
        setResult(RESULT_OK, intent);
        super.finishActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAudio();
    }

    private void pauseAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            AnimationDrawable animation = (AnimationDrawable) audioAnimImage.getDrawable();
            animation.stop();
            audioAnimImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.anim_audio_bg));
            playPauseImage.setImageResource(R.drawable.play);
        }
    }
}
