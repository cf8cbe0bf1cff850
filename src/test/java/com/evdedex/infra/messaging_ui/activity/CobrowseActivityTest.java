/*
 * Drives CobrowseActivity under Robolectric through its lifecycle and checks how it behaves. It
 * checks that the session page loads in its web view and that CoBrowseManager reports the brand's
 * session active while the activity lives and inactive once it is destroyed. It also covers a
 * close broadcast, a rotation, leaving the app, and a new intent for another dialog. The tests
 * build the activity from an intent made by the companion's newIntent, which takes a URL, dialog
 * id, brand id and a video flag.
 */
package com.evdedex.infra.messaging_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evdedex.messaging.background.CoBrowseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CobrowseActivityTest {

    @Test
    public void theSessionPageShowsAndTheCloseBroadcastEndsIt() {
        // newIntent needs a Context, so a bare Activity that is set up on its own serves as the
        // caller.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = CobrowseActivity.Companion.newIntent(host, "http://127.0.0.1:47400/cobrowse/session-1", "dialog-1", "60270351", true);
        ActivityController<CobrowseActivity> controller = Robolectric.buildActivity(CobrowseActivity.class, intent).setup();
        // Idling the main looper runs the posted work, so the web view's load and the title are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        CobrowseActivity activity = controller.get();

        // The session view is found by its tag and then cast to WebView, so that tag must stay on
        // the web view.
        View session = activity.getWindow().getDecorView().findViewWithTag("lp_cobrowse_session");
        assertEquals("http://127.0.0.1:47400/cobrowse/session-1", shadowOf((WebView) session).getLastLoadedUrl());
        // The title follows the video flag: true here gives the video heading, and false in the
        // other-dialog test gives the voice heading.
        assertEquals("Video cobrowse invitation heading", activity.getTitle().toString());
        assertTrue(CoBrowseManager.getInstance().isCobrowseActive("60270351"));

        // setPackage limits the broadcast to this app's package, and the idle that follows
        // delivers it before isFinishing is read.
        activity.sendBroadcast(new Intent("action.close_silently").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The active flag is read again only after destroy; finishing alone is not what this test
        // checks.
        controller.destroy();
        assertFalse(CoBrowseManager.getInstance().isCobrowseActive("60270351"));
    }

    @Test
    public void afterARotationLeavingTheAppCollapsesTheSessionToPictureInPicture() {
        ActivityController<CobrowseActivity> controller = Robolectric.buildActivity(CobrowseActivity.class, cobrowseIntent("dialog-1", true)).setup();
        // recreate stands in for a rotation, and userLeaving on the new instance must enter
        // picture-in-picture rather than finish.
        controller.recreate().userLeaving();
        assertTrue(controller.get().isInPictureInPictureMode());
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void theSessionStaysActiveAcrossARotation() {
        ActivityController<CobrowseActivity> controller = Robolectric.buildActivity(CobrowseActivity.class, cobrowseIntent("dialog-1", true)).setup();
        // Recreate destroys the old instance, yet the session must still be active afterwards;
        // only the final destroy clears it.
        controller.recreate();
        assertTrue(CoBrowseManager.getInstance().isCobrowseActive("60270351"));
        controller.destroy();
        assertFalse(CoBrowseManager.getInstance().isCobrowseActive("60270351"));
    }

    @Test
    public void aSessionForAnotherDialogTakesOverTheScreenOnce() {
        ActivityController<CobrowseActivity> controller = Robolectric.buildActivity(CobrowseActivity.class, cobrowseIntent("dialog-1", true)).setup();
        CobrowseActivity activity = controller.get();
        Intent next = cobrowseIntent("dialog-2", false);
        // Delivering the second dialog's intent replaces the activity's intent, as the extra read
        // below shows.
        controller.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CobrowseFragment");
        assertEquals("Voice cobrowse invitation heading", activity.getTitle().toString());
        assertEquals("dialog-2", activity.getIntent().getStringExtra("cobrowse.dialog_id"));

        // Sending the same intent again must keep the same fragment instance, checked by identity
        // with assertSame.
        controller.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, activity.getSupportFragmentManager().findFragmentByTag("CobrowseFragment"));
        controller.destroy();
    }

    /**
     * Builds each URL from the dialog id, so two dialogs get different session pages while sharing
     * one brand id.
     */
    private static Intent cobrowseIntent(String dialogId, boolean isVideoCall) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return CobrowseActivity.Companion.newIntent(host, "http://127.0.0.1:47400/cobrowse/" + dialogId, dialogId, "60270351", isVideoCall);
    }
}
