/*
 * Static access to the app's parameters. Version name and code and the signing certificate's SHA-1
 * are read from the PackageManager on each call. Channel id and release SHA-1 are plain static
 * fields the app must set, and they stay null until then.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's own parameters: its version and signature from the PackageManager, and the values that
 * the app sets (the channel it ships through, the SHA-1 its release is signed with).
 */
public class ParameterManager {
    private static String sChannelId;
    private static String sAppRealSha1;

    public static String getChannelId() {
        return sChannelId;
    }

    public static void setChannelId(String channelId) {
        sChannelId = channelId;
    }

    public static String getAppRealSha1() {
        return sAppRealSha1;
    }

    public static void setAppRealSha1(String appRealSha1) {
        sAppRealSha1 = appRealSha1;
    }

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context, 0).versionName;
    }

    public static long getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context, 0).getLongVersionCode();
    }

    /**
     * The SHA-1 of the app's signing certificate, in upper-case hex; empty when the package has none.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignatureSHA1(Context context) throws Exception {
        // Only the first of the returned signatures is hashed.
        Signature[] signatures = getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two upper-case hex digits; a Byte formats by its unsigned value, so -1
        // gives "FF" and 10 gives "0A", and the 20-byte SHA-1 digest always yields 40 characters.
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        // Looks up the calling app's own package; NameNotFoundException propagates to every public
        // getter that uses this.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }
}
