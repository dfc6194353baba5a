/*
 * Tests LogUtil's encrypted log file. A logged line is read back, split at "*", decrypted with the
 * RSA private key from the test resources and the AES key that this yields, and compared with the
 * logged text. The test then pads the file past 1 MiB and checks that the next write moves it to
 * log_old.txt and starts a new file. freshRegistry must run before each test so that LogUtil
 * writes under this test's application.
 */
package com.meizu.flyme.find.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.meizu.flyme.find.manager.ManagerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    private File logFile;

    @Before
    public void freshRegistry() throws Exception {
        // The registry keeps the first test's application (and its logger and files) in a static field.
        Field instance = ManagerRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The file LogUtil is expected to write: log.txt in the application's external documents
        // directory.
        logFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "log.txt");
    }

    @Test
    public void linesAreEncryptedForTheKeyPairAndRollOverPastOneMebibyte() throws Exception {
        LogUtil.info("locate sent");
        // The line is written off the test thread, so the file is polled until it holds a full
        // line ending in a newline.
        String first = waitForLine(logFile);
        assertEquals("locate sent", decrypt(first));

        try (FileOutputStream out = new FileOutputStream(logFile, true)) {
            // 1 << 20 zero bytes (1,048,576) push the file past 1 MiB, so the next write must roll
            // it over.
            out.write(new byte[1 << 20]);
        }
        LogUtil.errorWithException("ring failed", new IllegalStateException("offline"));
        File old = new File(logFile.getParentFile(), "log_old.txt");
        String second = waitForLine(logFile);
        assertTrue(old.exists());
        // The old file must hold exactly the first line, its newline and the padding. For a
        // 200-character line that is 200 + 1 + 1048576 = 1048777 bytes, which shows the new line
        // was not appended to it.
        assertEquals(first.length() + 1 + (1 << 20), old.length());
        assertEquals("ring failed, e = offline", decrypt(second));
    }

    private static String waitForLine(File file) throws Exception {
        for (int wait = 0; wait < 250; wait++) {
            // The upper bound skips the padded file before rollover, so the second call waits for
            // the new file instead of returning the old content.
            if (file.exists() && file.length() > 0 && file.length() < (1 << 20)) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (text.endsWith("\n")) {
                    // Only the trailing newline is cut, so the file must hold exactly one line.
                    return text.substring(0, text.length() - 1);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no log line in " + file);
    }

    /** Reads a line as the log's owner does: RSA(md5 + AES key) "*" AES(text), then drops the "[time] : " prefix. */
    private static String decrypt(String line) throws Exception {
        String[] parts = line.split("\\*");
        byte[] header = rsa().doFinal(decode(parts[0]));
        Cipher aes = Cipher.getInstance("AES");
        // Bytes from 16 on are the AES key; the first 16, the md5 part, are not checked here.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(header, 16, header.length), "AES"));
        String text = new String(aes.doFinal(decode(parts[1])), StandardCharsets.UTF_8);
        // The text must start with a bracketed stamp of six two-digit fields followed by " : ".
        // Only the first " : " is cut, so a message that contains " : " stays whole.
        assertTrue(text, text.matches("\\[\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] : .*"));
        return text.substring(text.indexOf(" : ") + 3);
    }

    private static Cipher rsa() throws Exception {
        // The private key is PKCS#8 bytes from the test classpath, used with PKCS#1 v1.5 padding
        // to open the line's header.
        try (InputStream in = LogUtilTest.class.getResourceAsStream("/logging/RSAPrivateKeyV1.pk8")) {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher;
        }
    }

    /** The log's Base64 puts '_' at 62 and '-' at 63, the reverse of base64url. */
    private static byte[] decode(String text) {
        // The three replaces swap '_' and '-', using '.' as a temporary because it never occurs in
        // Base64 text. For example, "a_b-" becomes "a-b_" before standard base64url decoding.
        return Base64.getUrlDecoder().decode(text.replace('_', '.').replace('-', '_').replace('.', '-'));
    }
}
