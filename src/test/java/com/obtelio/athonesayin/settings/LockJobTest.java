/*
 * Drives the passcode lock screen through Robolectric as a user would, then checks what the screen
 * shows and what App stores. From settings, a code is typed and then confirmed. A mismatch shows
 * the banner and clears the dots, and a match enables the lock. With the lock already on, the app
 * opens on the lock screen and moves to HomeActivity after the right code or a fingerprint.
 * DeviceKeyStore supplies the key store that the fingerprint path needs on the host JVM.
 */
package com.obtelio.athonesayin.settings;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passcode lock, set from the settings page and asked for at start. */
@RunWith(RobolectricTestRunner.class)
public class LockJobTest extends SettingsTestSupport {

    /**
     * Keypad buttons indexed by digit; type reads KEYS[c - '0'], so the order must stay zero to
     * nine.
     */
    private static final int[] KEYS = {R.id.passcode_zero, R.id.passcode_one, R.id.passcode_two, R.id.passcode_three,
            R.id.passcode_four, R.id.passcode_five, R.id.passcode_six, R.id.passcode_seven, R.id.passcode_eight, R.id.passcode_nine};

    /**
     * Presses one key per character, with '<' meaning the delete key. Any other character must be
     * a digit: 'a', for example, gives index 49 and throws ArrayIndexOutOfBoundsException. click
     * idles after each press, so keys are handled in order.
     */
    private static void type(Activity lock, String keys) {
        for (char c : keys.toCharArray()) {
            click(lock.findViewById(c == '<' ? R.id.passcode_delete : KEYS[c - '0']));
        }
    }

    private static String message(Activity lock) {
        return ((TextView) lock.findViewById(R.id.passcode_message)).getText().toString();
    }

    /** Number of passcode dots drawn filled. */
    private static int dots(Activity lock) {
        int filled = 0;
        for (int id : new int[]{R.id.first_passcode, R.id.second_passcode, R.id.third_passcode,
                R.id.fourth_passcode, R.id.fifth_passcode, R.id.six_passcode}) {
            ImageView dot = lock.findViewById(id);
            // Robolectric records the resource a drawable was created from, so a dot counts as
            // filled only when it came from passcode_fill.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.passcode_fill) filled++;
        }
        return filled;
    }

    @Test
    public void settingsToggleSetsPasscodeTwiceAndTurnsOff() {
        Activity home = settings();
        click(home.findViewById(R.id.passcode_protection_view));
        Activity lock = start(shadowOf(home).getNextStartedActivity());
        // Pins the TYPE extra this path sends to 101; a missing extra would read as the default 0.
        assertEquals(101, lock.getIntent().getIntExtra("TYPE", 0));
        assertEquals("Enter your passcode", message(lock));
        // Traced: 1, 2, 3, 4, 7, then delete removes the 7, and 5 and 6 complete 123456. Six
        // digits move the screen to the confirm prompt.
        type(lock, "12347<56");
        assertEquals("Enter the passcode again", message(lock));
        type(lock, "123450");
        // 123450 differs in its last digit, so the banner shows, the dots clear and the lock stays
        // off, leaving the confirm step open to retry on the same screen.
        assertEquals("Failed\nWrong passcode.\n", banner(lock));
        assertEquals(0, dots(lock));
        assertFalse(App.isLockEnable());
        type(lock, "123456");
        assertTrue(lock.isFinishing());
        assertTrue(App.isLockEnable());
        assertEquals("123456", App.getPasscode());

        CheckBox check = home.findViewById(R.id.passcode_protection_check);
        // With the lock on, clicking the check box turns it off at once, without asking for the
        // passcode.
        click(check);
        assertFalse(App.isLockEnable());
        assertFalse(check.isChecked());
    }

    @Test
    public void startAsksPasscodeAndOpensHomeOnTheRightOne() {
        // The lock is set in App before launch, so the app opens on the lock screen instead of
        // home.
        App.setPasscode("246810");
        App.setLockEnable(true);
        Activity lock = launch();
        // The dots follow the digits typed: five after 24681, and three once two deletes leave
        // 246.
        type(lock, "24681");
        assertEquals(5, dots(lock));
        type(lock, "<<");
        assertEquals(3, dots(lock));
        // 246 plus 999 gives 246999, six wrong digits, so the banner shows and the entry resets.
        type(lock, "999");
        assertEquals("Failed\nWrong passcode.\n", banner(lock));
        assertEquals(0, dots(lock));
        // Traced: 2461, delete gives 246, then 810 makes 246810, the stored code.
        type(lock, "2461<810");
        // Advances the main looper clock by 500 ms so that work the screen posts with a delay runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(lock.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintOpensHomeOrShowsTheBanner() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // Hardware, a secure keyguard and USE_FINGERPRINT are all set before launch so that the
        // lock screen can offer fingerprint.
        fingerprints.setIsHardwareDetected(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        App.setPasscode("246810");
        App.setLockEnable(true);
        // Security.addProvider returns -1 and adds nothing if a provider with this name is already
        // installed.
        Security.addProvider(new DeviceKeyStore());
        try {
            Activity lock = launch();
            // A failed fingerprint fills all six dots at once; they clear, and the banner shows,
            // only after 500 ms of looper time.
            fingerprints.authenticationFails();
            assertEquals(6, dots(lock));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(0, dots(lock));
            assertEquals("Failed\nWrong passcode.\n", banner(lock));
            fingerprints.authenticationSucceeds();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(HomeActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Providers are JVM-wide, so this one is removed by name even when an assertion fails,
            // which keeps later tests from seeing it.
            Security.removeProvider("AndroidKeyStore");
        }
    }

    /** The device's "AndroidKeyStore" (the host has none): AES keys generated under an alias and read back. */
    static final class DeviceKeyStore extends Provider {
        /**
         * Shared by Generator and Store so that a generated key can be read back by alias. It is
         * static and never cleared, so it outlives each test. Inside DeviceKeyStore this name
         * hides the outer KEYS keypad array.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        /**
         * These entries make JCA lookups for the AndroidKeyStore KeyStore and for AES keys in it
         * resolve to the classes below. The JCA creates those classes reflectively, so they must
         * stay public with no-argument constructors.
         */
        DeviceKeyStore() {
            super("AndroidKeyStore", 1.0, "device key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;
            /**
             * Only the spec form records an alias. After the other two forms the alias stays null,
             * and the key is then stored under a null key, which HashMap allows.
             */
            protected void engineInit(SecureRandom random) {}
            protected void engineInit(int size, SecureRandom random) {}
            /**
             * A spec that is not a KeyGenParameterSpec throws ClassCastException.
             */
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            protected SecretKey engineGenerateKey() {
                // Makes a fixed 16-byte AES key and replaces any earlier key stored under the same
                // alias.
                SecretKey key = new SecretKeySpec(new byte[16], "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            public Certificate[] engineGetCertificateChain(String alias) { return null; }
            public Certificate engineGetCertificate(String alias) { return null; }
            public Date engineGetCreationDate(String alias) { return null; }
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
            public void engineSetCertificateEntry(String alias, Certificate cert) {}
            public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            public int engineSize() { return KEYS.size(); }
            public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            public boolean engineIsCertificateEntry(String alias) { return false; }
            public String engineGetCertificateAlias(Certificate cert) { return null; }
            public void engineStore(OutputStream stream, char[] password) {}
            /**
             * An empty load lets KeyStore.load(null) succeed, and the JCA requires a load before
             * any other call on the store.
             */
            public void engineLoad(InputStream stream, char[] password) {}
        }
    }
}
