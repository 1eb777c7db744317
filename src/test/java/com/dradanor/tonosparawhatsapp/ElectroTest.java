/*
 * Robolectric tests that drive electro through its sound list. Tapping a row plays or stops sounds
 * through e.mp, and long-pressing opens a dialog whose items save the sound as ringtone,
 * notification or alarm, or share it. Other tests check that Inicio opens principal and that the
 * banner size follows the screen qualifiers. Each test builds a fresh activity with start(), and
 * the helpers call listeners directly, so no touch events are needed.
 */
package com.dradanor.tonosparawhatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListView;
import com.google.android.gms.ads.AdSize;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ElectroTest {

    /**
     * Runs the activity through create, start and resume, so its views and list exist before a
     * test touches them.
     */
    private electro start() {
        return Robolectric.buildActivity(electro.class).setup().get();
    }

    /**
     * Builds the row view from the adapter and clicks it, so the item click listener gets the
     * position as both position and id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Calls the long-click listener directly with a null view, then returns the most recent
     * dialog, which is right only if that listener opened one.
     */
    private static AlertDialog longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Builds the android.resource URI of the raw sound at that position, the form electro's player
     * is expected to use, so media info can be registered under it.
     */
    private static DataSource source(electro e, int position) {
        return DataSource.toDataSource("android.resource://" + e.getPackageName() + "/" + e.sonidos[position]);
    }

    @Test
    public void tapPlaysStopsSwitchesAndReportsAnUnplayableSound() {
        electro e = start();
        // Rows 0 and 1 get 1000 ms sources ready with no delay, while row 2 is left unregistered,
        // so its setup fails and the test expects the error toast.
        ShadowMediaPlayer.addMediaInfo(source(e, 0), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(source(e, 1), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView list = (ListView) e.findViewById(R.id.list3);

        tap(list, 0);
        assertTrue(e.mp.isPlaying());
        assertEquals(source(e, 0), shadowOf(e.mp).getDataSource());
        // A second tap on the playing row stops it instead of restarting it; the tap on row 1 then
        // switches the source.
        tap(list, 0);
        assertFalse(e.mp.isPlaying());
        tap(list, 1);
        assertTrue(e.mp.isPlaying());
        assertEquals(source(e, 1), shadowOf(e.mp).getDataSource());

        tap(list, 2);
        assertEquals("error exception", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSetChoiceSavesTheSoundAndMakesItTheDefault() throws Exception {
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        String[] toasts = {"Se estableció como tono llamada", "Se estableció como SMS/Notificación/Whatsapp", "Se estableció como Alarma"};
        electro e = start();
        ListView list = (ListView) e.findViewById(R.id.list3);
        ShadowContentResolver resolver = shadowOf(e.getContentResolver());

        // A plain file named media stops the media/audio/ringtones folders from being made, so the
        // first choice must fail with no toast.
        File blocking = new File(Environment.getExternalStorageDirectory(), "media");
        assertTrue(blocking.createNewFile());
        shadowOf(longPress(list, 4)).clickOnItem(0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(blocking.delete());

        for (int choice = 0; choice < 3; choice++) {
            int row = 5 + choice;
            shadowOf(longPress(list, row)).clickOnItem(choice);

            File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/" + e.title[row]);
            byte[] sound = e.getResources().openRawResource(e.sonidos[row]).readAllBytes();
            assertArrayEquals(sound, Files.readAllBytes(saved.toPath()));
            List<ContentValues> inserted = resolver.getInsertStatements().stream().map(s -> s.getContentValues()).toList();
            // Insert statements pile up across passes, so the newest one belongs to this choice.
            ContentValues values = inserted.get(inserted.size() - 1);
            assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            assertTrue(values.getAsBoolean(flags[choice]));
            assertTrue(Settings.System.getString(e.getContentResolver(), settings[choice]).startsWith("content://media/"));
            assertEquals(toasts[choice], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareOffersTheLongPressedSound() throws Exception {
        electro e = start();
        // Item 3 of the dialog is share, and row 3 must be the vieja2 sound, since the shared
        // stream's bytes are compared with it.
        shadowOf(longPress((ListView) e.findViewById(R.id.list3), 3)).clickOnItem(3);

        Intent chooser = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/mp3", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(e.getResources().openRawResource(R.raw.vieja2).readAllBytes(),
                e.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void inicioOpensPrincipalAndBackShowsTheInterstitial() {
        electro e = start();
        e.findViewById(R.id.textView).performClick();
        assertEquals(principal.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        // The interstitial helper only logs when shown, so one log line means the ad showed once
        // on Inicio, and the back key must add a second.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void bannerSizeFollowsTheScreenDiagonal() {
        // Qualifiers are set before each start() so the new activity reads that screen: 1280x800
        // dp must give FULL_BANNER, 600x960 MEDIUM_RECTANGLE and 320x470 BANNER.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
        assertSame(AdSize.FULL_BANNER, start().adSize);
        RuntimeEnvironment.setQualifiers("w600dp-h960dp");
        assertSame(AdSize.MEDIUM_RECTANGLE, start().adSize);
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        assertSame(AdSize.BANNER, start().adSize);
    }
}
