/*
 * Static helpers shared by the screens: AES encryption of text as hex, MD5 hashing, version and
 * network lookups, locale, toasts, dialogs and a few view conversions. encrypt and decrypt pair up
 * through AES_KEY(), which is itself built from md5, and hex turns cipher and digest bytes into
 * the text they return. Failures come back as "" or -1 instead of exceptions, so callers test for
 * those values.
 */
package androidx.transition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.a25b.b998.R;
import com.fenledex.cheetah.dialog.DialogOkCancel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's utility class (named after a class of the transition library, which the app does not use).
 * encrypt/decrypt are AES (ECB, PKCS5 padding) as hex text; decrypt gives "" for any text it can't
 * decrypt, so callers keep a plain body as it is.
 */
public class ViewGroupUtilsApi14 {

    /**
     * The key is the first 16 hex characters of an MD5 digest, which makes 16 ASCII bytes, a
     * 128-bit AES key; it is recomputed on every call.
     */
    public static String AES_KEY() {
        return md5("com.a25b.b998").substring(0, 16);
    }

    public static String encrypt(String key, String data) {
        if (data == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key text's UTF-8 bytes are the raw AES key, so they must be 16, 24 or 32 bytes
            // long. Any other length makes init throw InvalidKeyException, which the catch turns
            // into "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Each ciphertext byte becomes two hex digits: 5 bytes of text pad to one 16-byte
            // block, giving 32 characters.
            return hex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String decrypt(String data) {
        // Output of encrypt is whole 16-byte blocks, so its hex is a non-empty multiple of 32
        // characters. Any other text gives "" without running the cipher. Upper-case hex digits
        // are accepted too.
        if (data == null || data.length() == 0 || data.length() % 32 != 0 || !data.matches("[0-9a-fA-F]+")) {
            return "";
        }
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Two hex digits per byte: "ff" parses to 255, and the cast gives -1, the same byte
            // encrypt wrote.
            bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // This always uses AES_KEY(), so only text encrypted with that key, as encryptU does,
            // comes back. Text encrypted with another key fails the padding check in most cases
            // and gives "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY().getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /** Stored passwords: encrypted with AES_KEY(). */
    public static String encryptU(String data) {
        return encrypt(AES_KEY(), data);
    }

    public static String decryptU(String data) {
        return decrypt(data);
    }

    public static String md5(String text) {
        try {
            // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A Byte argument to %x is formatted as unsigned, so -1 gives "ff" and 10 gives "0a":
            // always two lowercase digits per byte.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String getVersionName(Context context) {
        try {
            // The versionName of the app's own package; a failed lookup gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.toLowerCase(Locale.ROOT).startsWith("http://") || url.toLowerCase(Locale.ROOT).startsWith("https://"));
    }

    /** The locale of a language code such as "zh" or "en"; the device's for none. */
    public static Locale getLocal(String language) {
        return TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language);
    }

    /** Toasts the text; an empty or null text shows nothing. */
    public static void show(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A plain spinner that the caller shows and dismisses. */
    public static Dialog getLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5 + 0.5 = 6.0, giving 6 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 12.0 gives "12", 12.5 gives "12.5". */
    public static String doubleTrans(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The pay type's icon, mipmap pay_<id>; -1 when there is none. */
    public static int getPayTypeImg(int imageID) {
        try {
            // Reflection reads the static int field pay_<id> of the mipmap resource class. An id
            // with no such icon throws NoSuchFieldException, a ReflectiveOperationException, and
            // gives -1.
            return R.mipmap.class.getField("pay_" + imageID).getInt(null);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    public static void setColors(ProgressBar progressBar, int backgroundColor, int progressColor) {
        // The progress layer is clipped horizontally from the start edge, so only the filled share
        // shows the progress colour over the full-width background colour.
        ClipDrawable progress = new ClipDrawable(new ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColor), progress});
        // ProgressBar finds its layers by these ids; without them it would not find the progress
        // layer to set its level.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
    }

    /** The app's dialog with a title, a text and two buttons; a null button text hides that button. */
    public static void showDialog(Activity activity, String title, String content,
                                  String okText, DialogInterface.OnClickListener okListener,
                                  String cancelText, DialogInterface.OnClickListener cancelListener) {
        DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity);
        builder.title = title;
        builder.content = content;
        builder.positiveButtonText = okText;
        builder.positiveButtonClickListener = okListener;
        builder.negativeButtonText = cancelText;
        builder.negativeButtonClickListener = cancelListener;
        // The caller keeps no reference to the dialog, so it can't be dismissed from here.
        builder.create().show();
    }

    /** showDialog without a title. */
    public static void showConfirmDialog(Activity activity, String content,
                                         String okText, DialogInterface.OnClickListener okListener,
                                         String cancelText, DialogInterface.OnClickListener cancelListener) {
        showDialog(activity, null, content, okText, okListener, cancelText, cancelListener);
    }
}
