/*
 * Loads the company profile for a channel when the screen opens and fills the logo and the
 * full-name, short-name and introduction fields from the first item of the reply. The user can
 * edit the text and pick a new logo from the camera or gallery; the picked bitmap is shown in the
 * logo view and handed to Utils.savePhoto with this activity as its IFileLoaded listener, and
 * onFileLoaded keeps only the latest reported path in filePath. btnSubmit posts the three texts
 * with that logo path, so a logo shown from the server alone does not allow submitting. Replies
 * for both requests arrive in handleResult, told apart by ReqCode.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.BitmapHelper;
import com.belvodex.kj.common.IFileLoaded;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.ComIntroM;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ComIntroGet;
import com.belvodex.kj.net.upload.ComIntroUpdatePost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.ChoosePicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 公司介绍
 *
 */
public class ComIntroActivity extends AbsActivity implements View.OnClickListener, IResultHandler, IFileLoaded {

    private ImageView iv_com_intro_logo;
    private EditText edit_com_intro_full_name;
    private EditText edit_com_intro_short_name;
    private EditText edit_com_introduce;
    private ChoosePicDialog dialog;
    /**
     * Path of the latest saved logo; stays empty until onFileLoaded reports one, which blocks
     * submission.
     */
    private String filePath="";
    private String channelId;
    /**
     * Holds the last bitmap passed to displayImage.
     */
    private Bitmap bitmap;
    /**
     * Request codes that route returning results in onActivityResult.
     */
    private final int CAMERA_CROP = 12;
    private final int ALBUM_CROP = 13;
    private final int DO_CROP_AND_UPLOAD = 14;
    /**
     * Folder that onCreate creates and that savePhoto writes picked logos into.
     */
    private String path = "";

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_com_intro;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.company_intro);
        iv_com_intro_logo = getView(R.id.iv_com_intro_logo);
        edit_com_intro_full_name = getView(R.id.edit_com_intro_full_name);
        edit_com_intro_short_name = getView(R.id.edit_com_intro_short_name);
        edit_com_introduce = getView(R.id.edit_com_introduce);
        // Tapping the logo opens the same chooser dialog as btnModifyLogo.
        iv_com_intro_logo.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra("channelId");
        // The profile request is sent before the folder is prepared; its reply fills the fields
        // through handleResult.
        comIntroGet();
        path = Environment.getExternalStorageDirectory().getPath() + "/91kuaijing/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    private void comIntroGet() {
        ComIntroGet get = new ComIntroGet(this);
        UserInfo info= KjApp.getApp().getUserInfo();
        String uId=info.getUserId();
        get.setUserId(uId);
        get.setChannelId(channelId);
        // The reply arrives in handleResult under ReqCode.COM_INTRO_GET.
        get.get(getCurrActivity(), true);
    }


    public void btnModifyLogo(View view) {
        showPicDialog();
    }

    private void showPicDialog() {
        if (dialog == null) {
            dialog = new ChoosePicDialog(this);
        }
        dialog.setOnClickListener(this);
        int screenWidth = KjApp.getApp().getScreenWidth();
        // Anchored to the bottom and 80 px narrower than the screen, e.g. 1000 px on a 1080 px
        // screen.
        dialog.create(Gravity.BOTTOM, screenWidth - 80, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void btnSubmit(View view) {
        // Trimmed so that whitespace-only text fails the emptiness checks in canSubmit.
        String fullName = edit_com_intro_full_name.getText().toString().trim();
        String shortName = edit_com_intro_short_name.getText().toString().trim();
        String introduce = edit_com_introduce.getText().toString().trim();
        boolean ok = canSubmit(fullName, shortName, introduce);
        if (ok) {
            ComIntroUpdatePost post = new ComIntroUpdatePost(this);
            UserInfo info=KjApp.getApp().getUserInfo();
            String uId=info.getUserId();
            post.setUserId(uId);
            post.setChannelId(channelId);
            post.setCompanyName(fullName);
            post.setCompanyShortName(shortName);
            post.setIntroduce(introduce);
            // The logo is checked only after the three texts pass, and its absence stops the post
            // with a tip.
            if(TextUtils.isEmpty(filePath)){
                showTips("请添加公司logo");
            }else {
                post.setLogo(filePath);
                post.post(getCurrActivity(), true);
            }
        }
    }

    /**
     * Shows a tip for the first empty value, in the order full name, short name, introduction, and
     * returns true only when all three are filled.
     */
    private boolean canSubmit(String fullName, String shortName, String introduce) {
        boolean ok = false;
        if (TextUtils.isEmpty(fullName)) {
            showTips("请输入企业全称");
        } else if (TextUtils.isEmpty(shortName)) {
            showTips("请输入企业简称");
        } else if (TextUtils.isEmpty(introduce)) {
            showTips("请输入企业简介");
        } else {
            ok = true;
        }
        return ok;
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.COM_INTRO_GET) {
            initComIntro(result);
        } else if (code == ReqCode.COM_INTRO_UPDATE) {
            // "000" means success and closes the screen; the server message is shown in either
            // case.
            BaseModel model = Utils.jsonToBean(result, BaseModel.class);
            if(model.getCode().equals("000")){
                getCurrActivity().finish();
            }
            showTips(model.getMsg());
        }
    }

    private void initComIntro(String result) {
        ComIntroM introduce = Utils.jsonToBean(result, ComIntroM.class);
        ArrayList<ComIntroM.ComIntroItem> list = introduce.getData();
        // Only the first item is used; a null or empty list shows a failure tip and leaves the
        // fields unchanged.
        if (list != null && list.size() > 0) {
            ComIntroM.ComIntroItem item = list.get(0);
            if (item != null) {
                // The server logo is loaded into the view by URL only; it does not set filePath.
                Utils.getImageLoader(getCurrActivity()).display(iv_com_intro_logo,item.getEnterpriseLogo());
                edit_com_intro_full_name.setText(item.getEnterpriseName());
                edit_com_intro_short_name.setText(item.getEnterpriseShortName());
                edit_com_introduce.setText(item.getEnterpriseIntro());
            }
        } else {
            showTips("数据请求失败，请重试");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This listener serves both the logo view and the two dialog options.
            case R.id.iv_com_intro_logo:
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

    private void camera() {
        // The camera is launched only when external storage is mounted, since the picture is saved
        // there.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, CAMERA_CROP);
        } else {
            showTips("请确认插入SDCard");
        }
    }

    private void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_CROP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are skipped here but still passed to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CROP:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A camera that returns a Uri goes through the crop; otherwise the inline
                        // thumbnail in "data" is shown and saved uncropped.
                        if (uri != null) {
                            startPhotoZoom(uri);
                        } else {
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            displayImage(bitmap);
                            Utils.savePhoto(bitmap,this,path);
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
                            // With return-data set, the crop returns the bitmap in the "data"
                            // extra; a missing bitmap is ignored.
                            Bitmap bm = extras.getParcelable("data");
                            if (bm != null) {
                                displayImage(bm);
                                Utils.savePhoto(bm, this, path);
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a 1:1 crop returned inline as a 300x300 bitmap, which comes back under
        // DO_CROP_AND_UPLOAD.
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
       // Each report overwrites the previous path, so only the latest saved picture is submitted.
       filePath=path;
    }

    private void displayImage(Bitmap bitmap) {
        // A null bitmap leaves both the field and the logo view unchanged.
        if (bitmap != null) {
            this.bitmap = bitmap;
            iv_com_intro_logo.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decodes an image Uri off the main thread into a bitmap scaled for the logo view, then
     * displays it.
     */
    private class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

        private Uri uri;

        @Override
        protected Bitmap doInBackground(Uri... params) {
            InputStream inputStream = null;
            try {
                uri = params[0];
                // If the Uri cannot be opened, the stack trace is printed and a null stream is
                // passed to compressBitmap.
                inputStream = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The target size is the space_size_150 dimension converted to pixels and used for
            // both width and height.
            int width = (int) getCurrActivity().getResources().getDimension(R.dimen.space_size_150);
            return BitmapHelper.compressBitmap(inputStream, width, width);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread, where the logo view may be updated; a null result is
            // ignored.
            if (bitmap != null) {
                LogUtil.info("uri bitmap!=null");
                displayImage(bitmap);
            }
        }
    }
}
