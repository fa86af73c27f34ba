/*
 * Robolectric tests of the feedback dialog opened from the main screen. Rating and text are
 * checked on the dialog's input layout, and a valid send reaches the demo server and closes the
 * dialog with a toast. A refused or failed send re-enables the button and shows the error, and the
 * screenshot button saves a PNG and shares it. Each test opens a fresh main screen and its
 * feedback dialog.
 */
package com.example.aliveexample;

import static com.example.aliveexample.TestSupport.await;
import static com.example.aliveexample.TestSupport.inDialog;
import static com.example.aliveexample.TestSupport.mainScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import feedback.ServerTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private MainActivity activity;
    private Dialog dialog;

    @BeforeClass
    public static void startServer() throws Exception {
        DemoServer.ensureRunning();
    }

    @Before
    public void setUp() {
        // The activity's binding holds the feedback button, and the dialog that the button opens
        // is the latest one Robolectric recorded.
        activity = mainScreen().get();
        activity.binding.feedbackButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
    }

    /**
     * A star of 0 leaves the rating unchosen; the text is set before the send button is pressed.
     */
    private void send(int star, String text) {
        if (star != 0) {
            ((RadioGroup) inDialog(R.id.radioGroupTypes)).check(star);
        }
        ((EditText) inDialog(R.id.otherTypeInput)).setText(text);
        inDialog(R.id.feedbackButton).performClick();
    }

    /**
     * Validation and send failures alike show as the error of the text input's layout.
     */
    private CharSequence error() {
        return ((TextInputLayout) dialog.findViewById(R.id.otherTypeInputLayout)).getError();
    }

    @Test
    public void feedbackIsSentAndTheDialogCloses() throws Exception {
        // The quotes test escaping in the request, and the button shows its sending label at once,
        // before the reply comes back.
        send(R.id.starBtn4, "Works well \"indoors\"");
        assertEquals("Sending...", ((MaterialButton) inDialog(R.id.feedbackButton)).getText().toString());
        await(() -> !dialog.isShowing());
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // The last line of the server's feedback log is taken as this request; it must carry
        // rating 4 and the quotes escaped with backslashes.
        String last = Files.readAllLines(Path.of(System.getProperty("server.feedbackLog"))).stream()
                .reduce((a, b) -> b).orElse("");
        assertTrue(last.contains("\"rating\":4"));
        assertTrue(last.contains("Works well \\\"indoors\\\""));
    }

    @Test
    public void missingInputsAreRejectedOnTheLayout() {
        // Each case breaks one input: no rating, then blank text, then no stored license key. None
        // of them closes the dialog.
        send(0, "text");
        assertEquals("Please select a rating", error());
        send(R.id.starBtn1, "   ");
        assertEquals("Please enter your feedback", error());
        activity.licenseManager.clearLicense();
        send(R.id.starBtn5, "text");
        assertEquals("No license key found", error());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void refusedFeedbackLetsTheUserSendAgain() throws Exception {
        activity.licenseManager.storeLicense("", "2099-01-01T00:00:00Z", null, null);
        send(R.id.starBtn2, "text");
        MaterialButton button = inDialog(R.id.feedbackButton);
        // The button is enabled again when the refusal returns, with the HTTP status in the error
        // and its normal label back, so the user can send again.
        await(button::isEnabled);
        assertEquals("Failed to send feedback (code 400)", error());
        assertEquals(activity.getString(R.string.feedback_send), button.getText().toString());
    }

    @Test
    public void networkFailureIsShownOnTheLayout() {
        MaterialButton button = inDialog(R.id.feedbackButton);
        button.setEnabled(false);
        // ServerTask is run directly with an IOException; the button is re-enabled and the error
        // quotes the exception's message.
        new ServerTask(button, inDialog(R.id.otherTypeInputLayout), new IOException("unreachable"), 2).run();
        assertTrue(button.isEnabled());
        assertEquals("Network error: unreachable", error());
    }

    @Test
    public void everyRatingShowsInsideTheDialog() {
        // Idling lets the dialog lay out, so the fifth star's visible area can be measured against
        // the dialog's width.
        shadowOf(Looper.getMainLooper()).idle();
        Rect five = new Rect();
        assertTrue(dialog.findViewById(R.id.starBtn5).getGlobalVisibleRect(five));
        assertTrue(five.right <= dialog.getWindow().getDecorView().getWidth());
    }

    @Test
    public void cancelClosesTheDialog() {
        inDialog(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenshotIsSavedAsPngAndShared() throws Exception {
        activity.binding.takeScreenButton.performClick();
        // The share goes through a chooser, so the real intent sits in the chooser's EXTRA_INTENT.
        // The file is found in the files directory by the URI's last segment and must start with
        // the PNG signature.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        File png = new File(activity.getFilesDir(), uri.getLastPathSegment());
        byte[] head = Arrays.copyOf(Files.readAllBytes(png.toPath()), 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
