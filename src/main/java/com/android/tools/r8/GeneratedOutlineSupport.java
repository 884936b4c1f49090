package com.android.tools.r8;

import android.content.Context;
import android.widget.TextView;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainApplication;

/**
 * String building that the shrinker moved out of the app's request helpers.
 */
public class GeneratedOutlineSupport {

    /** Appends the app language, then text (e.g. "&v="). */
    public static void appendLanguage(MainApplication application, StringBuilder sb, String text) {
        // A null currentAppLanguage is appended as the text "null".
        sb.append(application.currentAppLanguage);
        sb.append(text);
    }

    /** Appends the version name and gives the whole text. */
    public static String appendVersionName(Context context, StringBuilder sb) {
        // If the version name can't be read, "" is appended.
        sb.append(ViewGroupUtilsApi14.getVersionName(context));
        return sb.toString();
    }

    /** Shows number + text (e.g. "59S") on the view. */
    public static void setNumberText(int number, StringBuilder sb, String text, TextView view) {
        // The number goes after whatever sb already holds, and the text after it: 59 and "S" give
        // "59S".
        sb.append(number);
        sb.append(text);
        view.setText(sb.toString());
    }
}
