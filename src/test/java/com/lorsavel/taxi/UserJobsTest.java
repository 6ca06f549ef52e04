/*
 * Drives the login, agreement, user info and head image screens under Robolectric, then checks
 * both what the screens show and what the server stored. Every test enters through userItem.
 * userItem opens MainActivity and clicks its user item, so whether LoginActivity or
 * UserInfoActivity follows depends on whether a login came first. The head image test hands
 * camera, album and crop results back by hand with receiveResult, and reads each started intent
 * through started. It also registers MediaStoreApp so that calls on the media store authority have
 * something to answer them.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorsavel.taxi.activity.index.MainActivity;
import com.lorsavel.taxi.activity.login.LoginActivity;
import com.lorsavel.taxi.activity.login.UserInfoActivity;
import com.lorsavel.taxi.activity.webview.WebActivity;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.util.string.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

/** Jobs 5-8: log in by SMS code, the agreement, user info, the head image. */
public class UserJobsTest extends AppTest {

    /** Opens the screen behind the index screen's user item. */
    static <T extends Activity> T userItem(Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem invokes the activity's item handler directly, without showing a menu.
        shadowOf(main).clickMenuItem(R.id.idUserInfoItem);
        return next(main, type);
    }

    @Test
    public void logInBySmsCode() {
        LoginActivity a = userItem(LoginActivity.class);
        ((EditText) a.findViewById(R.id.idPhoneText)).setText("13900000031");
        a.findViewById(R.id.idSendCodeBtn).performClick();
        // The send button must already be disabled right after the click, before any wait on the
        // server.
        assertFalse(a.findViewById(R.id.idSendCodeBtn).isEnabled());
        // The code is random for each send. It is read back from the server's code map instead of
        // being fixed in the test, and the wait covers the asynchronous request.
        idleUntil(() -> server.codeFor("13900000031") != null);
        ((EditText) a.findViewById(R.id.idCodeText)).setText(server.codeFor("13900000031"));
        a.findViewById(R.id.idBtnLogin).performClick();
        idleUntil(UserCache::isLogin);
        assertEquals("13900000031", UserCache.getUserName());
        assertEquals("验证成功", toast());
        // A successful login both fills UserCache and finishes the login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void readAgreement() {
        LoginActivity a = userItem(LoginActivity.class);
        a.findViewById(R.id.idAgreementText).performClick();
        WebActivity web = next(a, WebActivity.class);
        assertEquals("用户注册协议", text(web.getWindow().getDecorView(), R.id.text_view_toolbar_title));
        // The shadow records the last URL the web view was asked to load, so no network fetch is
        // needed for this check.
        assertEquals("http://203.0.113.10/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.idWebView)).getLastLoadedUrl());
    }

    @Test
    public void editUserInfo() {
        login("13900000001");
        UserInfoActivity a = userItem(UserInfoActivity.class);
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("13900000001\n") && shown.contains("林小平\n"));
        ((EditText) a.findViewById(R.id.idFullNameEditText)).setText("林小红");
        ((ViewGroup) a.findViewById(R.id.idSexSegment)).getChildAt(0).performClick();
        // The first child of the sex segment is clicked before saving. The server must then hold
        // sex "0", and UserCache's name text must be rebuilt from the new name and that sex.
        a.findViewById(R.id.idBtnSaveUserInfo).performClick();
        idleUntil(() -> "用户信息保存成功".equals(toast()));
        Map<String, String> user = server.user("13900000001");
        assertEquals("林小红", user.get("fullname"));
        assertEquals("0", user.get("sex"));
        assertEquals("林小红女士", UserCache.getNameText());
    }

    @Test
    public void changeHeadImage() throws Exception {
        login("13900000032");
        UserInfoActivity a = userItem(UserInfoActivity.class);
        ShadowActivity sa = shadowOf(a);
        // The camera: a cancelled shot starts no crop; a photo, at the head image path, goes to the crop.
        Robolectric.setupContentProvider(MediaStoreApp.class, MediaStore.AUTHORITY);
        // The cancelled pass runs first. If it had queued a crop, the second pass's started call
        // would return that crop instead of the capture intent, and the action check would fail.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            a.findViewById(R.id.idUserHeadImage).performClick();
            sheetItem(0);
            ShadowActivity.IntentForResult shot = started(sa);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
            sa.receiveResult(shot.intent, result, null);
        }
        // The next queued intent after the loop is the crop for the accepted photo. Its data must
        // be a file URI of FileUtil's head image save path.
        assertEquals(Uri.fromFile(new File(FileUtil.getUserHeadImageSavePath())), started(sa).intent.getData());
        // The album: a cancelled pick starts no crop; a picked image goes to the crop.
        for (Intent picked : new Intent[] {null, new Intent().setData(Uri.parse("content://media/external/images/media/7"))}) {
            a.findViewById(R.id.idUserHeadImage).performClick();
            sheetItem(1);
            ShadowActivity.IntentForResult pick = started(sa);
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            sa.receiveResult(pick.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        }
        // Of the album passes, only the picked image queues a crop, with request code 3 and the
        // picked URI as data. The null that follows shows the cancelled pick queued nothing.
        ShadowActivity.IntentForResult crop = started(sa);
        assertEquals(3, crop.requestCode);
        assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
        assertNull(started(sa));
        // These decoded bytes are written to the head image path before the crop result arrives.
        // The later byte-for-byte check on the server shows that the upload sends exactly this
        // file. The result intent carries outputX 200.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        Files.write(Paths.get(FileUtil.getUserHeadImageSavePath()), png);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 200));
        idleUntil(() -> "头像上传成功".equals(toast()));
        assertArrayEquals(png, server.headImage("13900000032"));
        // The cached head must equal the image path that the server assigned on upload. The image
        // view must also hold a drawable afterwards.
        assertEquals(server.user("13900000032").get("headImage"), UserCache.getUserHead());
        assertNotNull(((ImageView) a.findViewById(R.id.idUserHeadImage)).getDrawable());
    }

    /** The device's media store, another program: it answers the scan of the camera's output file. */
    public static class MediaStoreApp extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method and arguments are, the answer is the same bundle: a fixed media
            // URI under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * Only call carries behaviour. onCreate reports success so that setupContentProvider can
         * register the provider, and the other methods return null or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The next screen started for a result, past the ones receiveResult itself records. */
    static ShadowActivity.IntentForResult started(ShadowActivity sa) {
        // Records with a negative request code are passed over in a loop, so a run of several is
        // skipped. Null means nothing is left in the queue.
        ShadowActivity.IntentForResult r;
        do {
            r = sa.getNextStartedActivityForResult();
        } while (r != null && r.requestCode < 0);
        return r;
    }

    static void sheetItem(int position) {
        // The latest dialog's content view must hold the list as its first child. performItemClick
        // is given no view, and the position doubles as the id.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
    }
}
