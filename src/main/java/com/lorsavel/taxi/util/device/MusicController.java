/*
 * Pauses or resumes audio from other apps by broadcasting intents from the application context.
 * pause and resume send a full media button press, key down then key up, through sendMediaButton.
 * pauseMusicService sends the music service command intent, and pauseMusic delivers the key events
 * through a PendingIntent. Only pause and pauseMusicService check whether music is playing.
 */
package com.lorsavel.taxi.util.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.lorsavel.taxi.SysApplication;
import com.lorsavel.taxi.util.string.LogUtil;

public class MusicController {
    /**
     * Broadcasts the pause command only while AudioManager reports active music.
     */
    public static void pauseMusicService() {
        AudioManager mAudioManager = (AudioManager) SysApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        LogUtil.info("", "pause other musice======11===============>");
        if (mAudioManager.isMusicActive()) {
            LogUtil.info("", "pause other musice=======22==============>");
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            SysApplication.getAppContext().sendBroadcast(i);
        }
    }


    /**
     * 暂停后台音乐
     */
    public static void pause() {
        AudioManager mAudioManager = (AudioManager) SysApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (null != mAudioManager && mAudioManager.isMusicActive()) {
            sendMediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
        }
    }

    /**
     * 恢复后台音乐
     */
    public static void resume() {
        // Sends play even when nothing was paused, so it can start playback that pause did not
        // stop.
        sendMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    /**
     * Both the down and the up event are sent, because a media button press is a pair of events.
     */
    private static void sendMediaButton(int keyCode) {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        SysApplication.getAppContext().sendBroadcast(intent);
        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);

        intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        SysApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * The PendingIntent wraps an empty ACTION_MEDIA_BUTTON intent, and send fills in the key event
     * from the given intent. The same intent is reused, so its extra is replaced by the up event
     * before the second send.
     */
    public static void pauseMusic() {
        KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        PendingIntent pi = PendingIntent.getBroadcast(SysApplication.getAppContext(), 0, mediaButtonIntent, 0);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, ke);
        sendKeyEvent(pi, SysApplication.getAppContext(), intent);
        ke = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, ke);
        sendKeyEvent(pi, SysApplication.getAppContext(), intent);
    }

    /**
     * A cancelled PendingIntent is only logged, so the caller never sees the failure.
     */
    private static void sendKeyEvent(PendingIntent pi, Context context, Intent intent) {
        try {
            pi.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
