package com.fenledex.cheetah.ui;

/**
 * Account formats the password and binding screens check before sending a request.
 */
public class Constants {
    /**
     * Needs at least one dot-separated part after the @, so a bare host name after it fails.
     */
    public static final String REGEX_EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    /** An 11-digit mainland mobile number. */
    public static final String REGEX_MOBILE = "^1\\d{10}$";
}
