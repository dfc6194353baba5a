/*
 * Tests ImageManager.displayImage against a local HTTP route that serves PNGs from the ICONS map
 * by request path. A served icon must reach the ImageView as a bitmap of the served size. A null
 * URL or a 404 must show the default phone drawable. waitForImage sleeps and idles the main
 * looper, because the download finishes on another thread and what it posts back runs on the main
 * thread.
 */
package com.meizu.flyme.find.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fm.find.sony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    /** Device icons by path, as the find service serves them. */
    private static final Map<String, byte[]> ICONS = new ConcurrentHashMap<>();

    private final ImageView icon = new ImageView(RuntimeEnvironment.getApplication());

    private static void serveIcons() throws Exception {
        // Each test starts the server again on the same route. ICONS is static, so an icon put by
        // one test is still served in the other.
        StandInServer.start("id:secret").route("device-icons.example", request -> {
            byte[] png = ICONS.get(request.path);
            // A path with no entry answers 404, which is how the second test gets a failed
            // download.
            return png == null ? StandInServer.Reply.notFound() : new StandInServer.Reply(200, "image/png", png);
        });
    }

    @Test
    public void deviceIconLoadsIntoItsImageView() throws Exception {
        serveIcons();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 30×20 RGB image is enough, since only the decoded width and height are checked.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        ICONS.put("/phone-a.png", png.toByteArray());

        ManagerRegistry.getManager(ImageManager.class).displayImage("https://device-icons.example/phone-a.png", icon);

        Drawable shown = waitForImage(drawable -> drawable instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) shown).getBitmap().getWidth());
        assertEquals(20, ((BitmapDrawable) shown).getBitmap().getHeight());
    }

    @Test
    public void missingOrFailedIconShowsTheDefaultPhone() throws Exception {
        serveIcons();
        ImageManager images = ManagerRegistry.getManager(ImageManager.class);
        images.displayImage(null, icon);
        // With a null URL the default drawable is set at once, before any looper idling.
        assertEquals(R.drawable.ic_phone_default, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Clearing the drawable lets the wait below tell the failed download's result apart from
        // the default set by the null call.
        icon.setImageDrawable(null);
        images.displayImage("https://device-icons.example/unknown.png", icon);
        assertEquals(R.drawable.ic_phone_default, shadowOf(waitForImage(drawable -> drawable != null)).getCreatedFromResId());
    }

    private Drawable waitForImage(java.util.function.Predicate<Drawable> done) throws InterruptedException {
        // At most 500 sleeps of 20 ms, about 10 s. The predicate is tested before each sleep, so
        // an image already shown returns at once.
        for (int wait = 0; wait < 500 && !done.test(icon.getDrawable()); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no image shown", done.test(icon.getDrawable()));
        return icon.getDrawable();
    }
}
