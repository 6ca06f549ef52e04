/*
 * Shows the signed-in user's profile from UserCache and lets the user change the avatar, full name
 * and sex. The avatar flow runs in steps: a tap on the image opens an action sheet, the camera or
 * gallery returns to onActivityResult, startPhotoCrop launches a 200 by 200 crop with request code
 * 3, and setPicToView reads the cropped file, shows it and uploads it. All steps share one fixed
 * file path from FileUtil.getUserHeadImageSavePath(), so each stage overwrites the previous image
 * there. The save button sends the full name and the selected sex tab index through LoginService
 * and shows a tip on success or failure.
 */
package com.lorsavel.taxi.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.camera.CropImageIntentBuilder;
import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.login.LoginService;
import com.lorsavel.taxi.util.pub.BitmapUtil;
import com.lorsavel.taxi.util.pub.Converter;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.string.FileUtil;
import com.lorsavel.taxi.util.string.ImageOptionUtil;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.tip.TipUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.tablayout.SegmentTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;

public class UserInfoActivity extends BaseActivity {

    private static final String LOGTAG = "UserInfoActivity";
    /**
     * Request code for the gallery pick; its result goes straight to cropping.
     */
    private static final int REQUEST_PICTURE = 1;
    /**
     * The camera request. The crop result returns as 3 from startPhotoCrop.
     */
    private static final int REQUEST_CAMERA_PICTURE = 2;

    private TextView idUserNameText;

    private ImageView idUserHeadImage;
    /**
     * Holds the bitmap last read back from the cropped file in setPicToView.
     */
    private Bitmap photo;
    private EditText idFullNameEditText;

    private Button idBtnSaveUserInfo;
    private SegmentTabLayout idSexSegment;
    /**
     * Tab labels for the sex segment; the cached sex value is used directly as the tab index, so 0
     * selects the first label and 1 the second.
     */
    private String[] mTitles = {"女", "男"};


    /**
     * Shared image loader instance used to fetch the remote avatar.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Lets a touch anywhere close the avatar hint tooltip and consume that touch.
     */
    private Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taxi_userinfo);

        idUserNameText = (TextView) findViewById(R.id.idUserNameText);
        idUserHeadImage = (ImageView) findViewById(R.id.idUserHeadImage);
        idSexSegment = (SegmentTabLayout) findViewById(R.id.idSexSegment);
        idFullNameEditText = (EditText) findViewById(R.id.idFullNameEditText);
        idBtnSaveUserInfo = (Button) findViewById(R.id.idBtnSaveUserInfo);

        SetBar();

        idUserNameText.setText(UserCache.getUserName());

        if (!Validator.isEmpty(UserCache.getUserHead())) {
            // The cached head value is appended to the HTTP client's base URL, so it is treated as
            // a path relative to the server.
            imageLoader.displayImage(CoolHttpClient.getAbsoluteUrl() + UserCache.getUserHead(), idUserHeadImage, ImageOptionUtil.getUserHeaderOptions(), null);
        }

        idFullNameEditText.setText(UserCache.getFullname());
        idSexSegment.setTabData(mTitles);
        idSexSegment.setCurrentTab(UserCache.getSex());


        // The hint appears only when no avatar is cached; it closes on touch or after 1000 * 60 =
        // 60000 ms, and its width is capped at two thirds of the screen, e.g. 720 px on a 1080 px
        // wide display.
        if (Validator.isEmpty(UserCache.getUserHead())) {
            Tooltip.make(context,
                    new Tooltip.Builder()
                            .anchor(idUserHeadImage, Tooltip.Gravity.TOP)
                            .closePolicy(mClosePolicy, 1000 * 60)
                            .withOverlay(false)
                            .text("点击可以添加头像哦")
                            .withArrow(true)
                            .maxWidth((int) (getResources().getDisplayMetrics().widthPixels / 1.5))
                            .build())
                    .show();
        }


        // 更换头像
        idUserHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //底部弹出的菜单事件
                final String[] stringItems = {"拍摄新头像", "从相册选择"};
                // Item positions follow the stringItems order: position 0 takes a photo and
                // position 1 opens the gallery.
                final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
                dialog.isTitleShow(false).show();

                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The sheet is dismissed before the next activity starts, so it is not
                        // left open on return.
                        dialog.dismiss();

                        if (position == 0) {
                            ChooseCamera();
                        } else if (position == 1) {
                            ChoosePic();
                        }
                    }
                });
            }
        });


        idBtnSaveUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sex is sent as the segment's current tab index, the same form in which it was
                // loaded from UserCache.
                LoginService.saveUserInfo(idFullNameEditText.getText().toString(), idSexSegment.getCurrentTab(), new ServiceCallback() {
                    @Override
                    public void success(ServiceResult httpResult) {
                        TipUtil.showTip(context, "用户信息保存成功");
                    }

                    @Override
                    public void fail(ServiceResult httpResult) {
                        TipUtil.showTip(context, "用户信息保存失败");
                    }
                });
            }
        });


    }


    // 打开相册
    private void ChoosePic() {
        // The gallery pick offers images of any type.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the pick to images in external media storage; the chosen URI comes back as the
        // result intent's data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_PICTURE);

    }


    // 直接调用系统相机
    private void ChooseCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = FileUtil.getUserHeadImageSavePath();
        // With EXTRA_OUTPUT the camera writes the full photo to the fixed avatar path instead of
        // returning it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(LOGTAG, "requestcode==========" + requestCode + ";data=" + data);

        switch (requestCode) {
            case REQUEST_PICTURE:                     // 选择相册中的图片
                // Only the presence of a returned intent is checked here; its data URI becomes the
                // crop source.
                if (data != null)
                    startPhotoCrop(data.getData());
                break;
            case REQUEST_CAMERA_PICTURE:              // 选择相机拍照
                // The same fixed path serves as the camera output, the crop source, the crop
                // output and the upload source. A cancelled shot starts no crop.
                String path = FileUtil.getUserHeadImageSavePath();
                File temp = new File(path);
                // The URI is rebuilt from the fixed path because the camera saved there; the
                // returned intent is not read.
                Uri returnUri = Uri.fromFile(temp);

                if (resultCode == RESULT_OK)
                    startPhotoCrop(returnUri);

                break;
            // Matches the literal request code passed by startPhotoCrop; a cancelled crop leaves
            // the displayed avatar unchanged.
            case 3:                                   // 返回裁切的图像
                if (resultCode == RESULT_OK) {
                    setPicToView(data);
                }
                break;
        }
    }


    /**
     * 显示裁剪之后的头像并上传
     *
     * @param picdata 裁剪返回的数据
     */
    private void setPicToView(Intent picdata) {
        // The extras only signal that the crop produced a result; the image itself is read back
        // from the fixed file the crop wrote to.
        Bundle extras = picdata.getExtras();

        if (extras != null) {
            LogUtil.info(LOGTAG, "extras=======" + extras);

            photo = BitmapUtil.readBitmapByPath(FileUtil.getUserHeadImageSavePath());

            idUserHeadImage.setImageDrawable(Converter.bitmapToDrawable(photo));


            // Uploads the file at the fixed path, which now holds the cropped image just
            // displayed.
            LoginService.uploadUserHead(FileUtil.getUserHeadImageSavePath(), new ServiceCallback() {
                @Override
                public void success(ServiceResult httpResult) {
                    TipUtil.showTip(context, "头像上传成功");
                }

                @Override
                public void fail(ServiceResult httpResult) {
                    TipUtil.showTip(context, "头像上传失败");
                }
            });

        }
    }


    public void startPhotoCrop(Uri uri) {
        File croppedImageFile = new File(FileUtil.getUserHeadImageSavePath());
        Uri croppedImage = Uri.fromFile(croppedImageFile);

        // The crop is saved as a 200 by 200 image into the fixed avatar path, which for a camera
        // shot is also the source file.
        CropImageIntentBuilder cropImage = new CropImageIntentBuilder(200, 200, croppedImage);

        // Outline color in ARGB form with full opacity.
        cropImage.setOutlineColor(0xFF03A9F4);
        cropImage.setSourceImage(uri);

        startActivityForResult(cropImage.getIntent(this), 3);
    }


    /**
     * Puts the toolbar in place of the action bar, hides its built-in title in favour of the
     * separate title TextView, and maps the navigation icon to onBackPressed.
     */
    private void SetBar() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ac_background));
        mToolBarTextView.setText("用户信息");


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu inflated from no_menu be shown.
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    /**
     * No handler messages are acted on in this screen.
     */
    @Override
    public void handleMessage(Message msg) {

    }

}
