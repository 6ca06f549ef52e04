/*
 * Boots MainActivity under Robolectric with native graphics and waits until its position hint text
 * is filled. It then prints the visible view tree and renders the window into a 480 by 800 PNG
 * under target. tree walks the views depth first, so the printout shows the hierarchy by
 * indentation.
 */
package com.lorsavel.taxi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavel.taxi.activity.index.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (MainActivity) in its host against the backend stand-in, prints the screen's
 * texts and saves a picture of it: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a non-empty hint makes the dump and the picture show the screen after that
        // text arrives, not its first frame.
        idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.idPositionTipText).length() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("=== MainActivity, backend " + server.url() + " ===\n" + tree(root, ""));

        // The decor view is measured and laid out at exact sizes equal to the bitmap's. The drawn
        // picture then fills the 480 by 800 bitmap whatever size the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-main.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** The shown views, one a line: class, id and text. */
    static String tree(View view, String indent) {
        // A view that is invisible or gone returns an empty string. Its children are only visited
        // after this check, so its whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A view without an id has View.NO_ID, which is -1. It gets no #name, and the resource
        // lookup, which needs a real id, is skipped.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        StringBuilder out = new StringBuilder(indent + view.getClass().getSimpleName() + id + text + "\n");
        // The instanceof test in the loop condition also serves as the type check, so a plain view
        // runs no iterations. Each level down adds two spaces of indent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(tree(((ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return out.toString();
    }
}
