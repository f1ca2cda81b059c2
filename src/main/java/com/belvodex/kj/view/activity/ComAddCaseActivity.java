/*
 * Lets the user compose a company case from a name, a description and one or more photos, and
 * posts them with the current user id and the channel id received in the launching intent. Photos
 * come from the camera or the gallery through a chooser dialog, and onActivityResult routes each
 * result, usually through a 1:1, 300x300 crop, to displayImage and Utils.savePhoto. savePhoto
 * receives this activity as its IFileLoaded listener, and each path reported to onFileLoaded is
 * appended to filePaths, which is the list that gets uploaded. The server reply reaches
 * handleResult, and a "000" code closes the screen.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.belvodex.kj.R;
import com.belvodex.kj.common.IFileLoaded;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.upload.ComAddCaseUpload;
import com.belvodex.kj.view.adapter.ImageListAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.ChoosePicDialog;
import com.belvodex.kj.view.layout.HorizontalListView;

import java.io.File;
import java.util.ArrayList;

/**
 * 添加案例
 *
 */
public class ComAddCaseActivity extends AbsActivity implements View.OnClickListener, IResultHandler, IFileLoaded {

    private HorizontalListView horizon_add_case_list;
    private EditText edit_add_case_name;
    private EditText edit_add_case_content;
    private ChoosePicDialog dialog;
    /**
     * Bitmaps shown in the horizontal list, in the order they were added; created lazily by the
     * first displayImage call.
     */
    private ArrayList<Bitmap> imageList;
    private ImageListAdapter adapter;
    /**
     * Distinct request codes that tell onActivityResult which flow a returning result belongs to.
     */
    private final int CAMERA_CROP = 12;
    private final int ALBUM_CROP = 13;
    private final int DO_CROP_AND_UPLOAD = 14;
    /**
     * Folder under external storage that onCreate creates and that every savePhoto call writes
     * into.
     */
    private String path = "";
    private String channelId;
    /**
     * File paths of saved photos, filled only by onFileLoaded; this list, not imageList, is what
     * btnAddCase checks and uploads.
     */
    private ArrayList<String> filePaths;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_add_com_case;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.add_case);
        edit_add_case_name = getView(R.id.edit_add_case_name);
        edit_add_case_content = getView(R.id.edit_add_case_content);
        horizon_add_case_list = getView(R.id.horizon_add_case_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarded unchanged to the upload; ComCaseActivity puts it in the intent before starting
        // this screen.
        channelId = getIntent().getStringExtra("channelId");
        filePaths = new ArrayList<>();
        path = Environment.getExternalStorageDirectory().getPath() + "/91kuaijing/";
        File file = new File(path);
        // mkdirs runs only when the folder is missing, so savePhoto has an existing directory on
        // later picks.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public void btnAddPic(View v) {
        showPicDialog();
    }

    public void btnAddCase(View v) {
        // Trimming makes a whitespace-only entry count as empty in the checks below.
        String name = edit_add_case_name.getText().toString().trim();
        String content = edit_add_case_content.getText().toString().trim();
        // Checks run in order name, description, photos; the first failure shows its tip and
        // nothing is posted.
        if (TextUtils.isEmpty(name)) {
            showTips("请输入案例名称");
        } else if (TextUtils.isEmpty(content)) {
            showTips("请输入案例描述");
        } else if (Utils.isListEmpty(filePaths)) {
            showTips("请先添加照片");
        } else {
            // This activity is the result handler, so the server reply arrives in handleResult
            // under ReqCode.ADD_COM_CASE.
            ComAddCaseUpload upload = new ComAddCaseUpload(this);
            UserInfo info = KjApp.getApp().getUserInfo();
            String uId = info.getUserId();
            upload.setUserId(uId);
            upload.setAlbumName(name);
            upload.setAlbumContent(content);
            upload.setFiles(filePaths);
            upload.setChannelId(channelId);
            upload.post(getCurrActivity(), true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_choose_camera:
                // The picker is started first and the dialog dismissed afterwards; the null check
                // covers a click arriving before the dialog exists.
                camera();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_dialog_choose_album:
                album();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private void showPicDialog() {
        // One dialog is reused across opens; the listener is set again each time before it is
        // shown.
        if (dialog == null) {
            dialog = new ChoosePicDialog(this);
        }
        dialog.setOnClickListener(this);
        int screenWidth = KjApp.getApp().getScreenWidth();
        // The dialog is anchored to the bottom and 80 px narrower than the screen, e.g. 1000 px
        // wide on a 1080 px screen.
        dialog.create(Gravity.BOTTOM, screenWidth - 80, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_CROP);
    }

    private void camera() {
        // The camera is launched only when external storage is mounted, since the photo is later
        // saved under that storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, CAMERA_CROP);
        } else {
            showTips("请确认插入SDCard");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling here but are still passed to super below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CROP:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A camera that returns a Uri goes through the crop; otherwise the inline
                        // thumbnail in the "data" extra is shown and saved as is, uncropped.
                        if (uri != null) {
                            startPhotoZoom(uri);
                        } else {
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            displayImage(bitmap);
                            Utils.savePhoto(bitmap, this, path);
                        }
                    }
                    break;
                case ALBUM_CROP:
                    startPhotoZoom(data.getData());
                    break;
                case DO_CROP_AND_UPLOAD:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Because the crop request sets return-data, the cropped bitmap comes
                            // back in the "data" extra; a missing bitmap is ignored.
                            Bitmap bm = extras.getParcelable("data");
                            if (bm != null) {
                                displayImage(bm);
                                Utils.savePhoto(bm, this,path);
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a square crop returned inline as a 300x300 bitmap; its result comes back under
        // DO_CROP_AND_UPLOAD and is handled in the third branch above.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, DO_CROP_AND_UPLOAD);
    }

    @Override
    public void onFileLoaded(String path) {
        // Each reported path is appended in arrival order, with no check for duplicates.
        filePaths.add(path);
    }

    private void displayImage(Bitmap bitmap) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.add(bitmap);
        // The adapter is built once, with both the bitmap list and the path list; later images
        // reuse it and only refresh it.
        if (adapter == null) {
            adapter = new ImageListAdapter(imageList, getCurrActivity());
            adapter.setStrings(filePaths);
            horizon_add_case_list.setAdapter(adapter);
        } else {
            adapter.setDataList(imageList);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.ADD_COM_CASE) {
            handleAddCase(result);
        }
    }

    private void handleAddCase(String result) {
        BaseModel model = Utils.jsonToBean(result, BaseModel.class);
        // "000" is the success code: the server message is shown and the screen closes; any other
        // code shows a generic retry tip.
        if (model.getCode().equals("000")) {
            showTips(model.getMsg());
            getCurrActivity().finish();
        } else {
            showTips("添加失败，请重试");
        }
    }
}
