/*
 * Collects photos for an authentication submission and uploads them with the user's id. Tapping
 * the add area opens a chooser dialog for camera or album, and most results pass through the
 * system crop screen. Each resulting bitmap is shown in a horizontal list and saved under a folder
 * on external storage. Saved file paths arrive through onFileLoaded and form the list the submit
 * button uploads. A successful upload marks the in-memory user info as authenticated and closes
 * the screen.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.BitmapHelper;
import com.belvodex.kj.common.IFileLoaded;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.upload.AuthInitPost;
import com.belvodex.kj.view.adapter.ImageListAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.ChoosePicDialog;
import com.belvodex.kj.view.layout.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class InitAuthActivity extends AbsActivity implements View.OnClickListener, IResultHandler, IFileLoaded {
    private TextView tv_auth_init_type;
    private RelativeLayout rl_auth_init_add_pic;
    private HorizontalListView horizon_auth_init_list;

    private ChoosePicDialog dialog;

    private ImageListAdapter adapter;
    /**
     * Bitmaps shown in the list. filePaths holds the saved files that are actually uploaded, so
     * the two lists are filled by different steps.
     */
    private ArrayList<Bitmap> imageList;
    private ArrayList<String> filePaths;

    /**
     * Request codes that tell onActivityResult which screen answered: the camera, the album, or
     * the crop screen.
     */
    private final int CAMERA_CROP = 12;
    private final int ALBUM_CROP = 13;
    private final int DO_CROP_AND_UPLOAD = 14;
    private String path = "";

    private final int GET_PIC = 1;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_init_auth;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.submit_auth);
        tv_auth_init_type = getView(R.id.tv_auth_init_type);
        rl_auth_init_add_pic = getView(R.id.rl_auth_init_add_pic);
        horizon_auth_init_list = getView(R.id.horizon_auth_init_list);

        rl_auth_init_add_pic.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePaths = new ArrayList<>();
        // Photos are saved in this folder on external storage; it is created here if absent so
        // that later saves have a target.
        path = Environment.getExternalStorageDirectory().getPath() + "/91kuaijing/";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Refuses to submit while no saved photo path exists; otherwise the upload carries the current
     * user's id and every path gathered so far.
     */
    public void btnSubmit(View view) {
        if (Utils.isListEmpty(filePaths)) {
            showTips("请先添加照片");
        } else {
            UserInfo info = KjApp.getApp().getUserInfo();
            String uId = info.getUserId();
            AuthInitPost post = new AuthInitPost(this);
            post.setUserId(uId);
            post.setFiles(filePaths);
            post.post(getCurrActivity(), true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_auth_init_add_pic:
                showPicDialog();
                break;
            case R.id.tv_dialog_choose_camera:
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
        if (dialog == null) {
            dialog = new ChoosePicDialog(this);
        }
        dialog.setOnClickListener(this);
        int screenWidth = KjApp.getApp().getScreenWidth();
        // The dialog sits at the bottom of the screen and is 80 px narrower than the screen, e.g.
        // 1000 px wide on a 1080 px screen.
        dialog.create(Gravity.BOTTOM, screenWidth - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, ALBUM_CROP);
    }

    private void camera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(getImageByCamera, CAMERA_CROP);
        } else {
            showTips("请确认插入SDCard");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CROP:
                    if (data != null) {
                        final Uri uri = data.getData();
                        // A camera result carrying a Uri goes to cropping. Without a Uri, the
                        // small bitmap in the extras under "data" is shown and saved directly,
                        // skipping the crop.
                        if (uri != null) {
                            startPhotoZoom(uri);
                        } else {
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            displayImage(bitmap);
                            Utils.savePhoto(bitmap, InitAuthActivity.this, path);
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
                            // The crop screen returns the cropped bitmap inside the extras because
                            // return-data is set in startPhotoZoom.
                            Bitmap bm = extras.getParcelable("data");
                            if (bm != null) {
                                displayImage(bm);
                                Utils.savePhoto(bm, InitAuthActivity.this, path);
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // A 1:1 aspect keeps the crop square, and return-data makes the result come back in the
        // extras read under DO_CROP_AND_UPLOAD.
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
        filePaths.add(path);
    }

    private class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {
        private Uri uri;

        @Override
        protected Bitmap doInBackground(Uri... params) {
            InputStream inputStream = null;
            try {
                uri = params[0];
                inputStream = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            int width = (int) getCurrActivity().getResources().getDimension(R.dimen.space_size_150);
            return BitmapHelper.compressBitmap(inputStream, width, width);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                LogUtil.info("uri bitmap!=null");
                displayImage(result);
            }
        }
    }

    /**
     * The first image creates the adapter and hands it the same filePaths list; later images
     * replace its data list and ask it to redraw.
     */
    private void displayImage(Bitmap bitmap) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.add(bitmap);

        if (adapter == null) {
            adapter = new ImageListAdapter(imageList, this);
            adapter.setStrings(filePaths);
            horizon_auth_init_list.setAdapter(adapter);
        } else {
            adapter.setDataList(imageList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.AUTH_UPLOAD) { // 认证提交
            BaseModel model = Utils.jsonToBean(result, BaseModel.class);
            // Only code "000" counts as success. Then the user info gets certification flag "1",
            // so other screens see the submission, and the screen closes. Any other code shows the
            // server message and keeps the photos for another try.
            if (model.getCode().equals("000")) {
                showTips(model.getMsg());
                KjApp app = KjApp.getApp();
                UserInfo info = app.getUserInfo();
                info.setCertificationAuthor("1");
                app.setUserInfo(info);
                getCurrActivity().finish();
            } else {
                showTips(model.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled only if an adapter exists, which means at least one image was
        // shown; they must not be drawn after this.
        if (adapter != null) {
            for (Bitmap bmp : adapter.getDataList()) {
                bmp.recycle();
            }
        }
    }
}
