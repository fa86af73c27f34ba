/*
 * Handles taps for several buttons, chosen by kind. Kind 1 opens the options dialog, kind 3 clears
 * the stored license and recreates the activity, and kind 5 shares a screenshot. Any other kind
 * finishes the activity.
 */
package feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.example.aliveexample.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buttons of the dialogs and the main screen, by kind: 0 and 4 close the app, 1 opens the feedback
 * dialog, 3 starts over with a new registration, 5 shares a screenshot.
 */
public final class DemoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public DemoClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                activity.showOptionsDialog();
                return;
            case 3:
                // The license is cleared before recreate, so the rebuilt activity starts without
                // it.
                activity.licenseManager.clearLicense();
                activity.recreate();
                return;
            case 5:
                shareScreenshot();
                return;
            // Every kind other than 1, 3 and 5 lands here, including 0 and 4 and any unknown
            // number.
            default:
                activity.finish();
        }
    }

    private void shareScreenshot() {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size. createBitmap throws if the window has
        // not been laid out yet and the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A millisecond timestamp gives each share its own file, and the files stay in the app's
        // files folder.
        File file = new File(activity.getFilesDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the file can't be written, the share is silently dropped and no chooser opens.
            return;
        }
        // The authority must match a FileProvider declared for packageName + ".fileprovider", or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share screenshot"));
    }
}
