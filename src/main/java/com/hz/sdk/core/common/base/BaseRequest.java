/*
 * Base of server requests: a subclass names its action path and builds its params, and can draw on
 * plain common params, device params meant for encryption, and an AES helper. It reads the shared
 * context from BaseContext, so one must have been set, as constructing a CommonAdManager does.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.hz.sdk.core.bll.ParameterManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request to the SDK's server: its action path and its params.
 */
public abstract class BaseRequest extends BaseContext {

    public abstract Map<String, Object> getParams() throws Throwable;

    public abstract String getAction();

    /**
     * A new map of the plain params that every request carries: the app's package, version and
     * channel.
     */
    protected Map<String, Object> getCommonParams() throws Exception {
        Context context = getContext();
        Map<String, Object> params = new HashMap<>();
        params.put("pkgName", context.getPackageName());
        params.put("versionName", ParameterManager.getAppVersionName(context));
        // Stored as a long; channelId is null until ParameterManager.setChannelId has been called.
        params.put("versionCode", ParameterManager.getAppVersionCode(context));
        params.put("channelId", ParameterManager.getChannelId());
        return params;
    }

    /**
     * The device identity that a request counts by, sent encrypted.
     */
    protected Map<String, Object> getCommonEncryptParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("androidId", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        return params;
    }

    /**
     * The text encrypted with AES/ECB/PKCS5Padding under the 16-byte key, in Base64 with no line
     * breaks.
     */
    protected String getEncryptData(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used as the AES key as they are; a length other than 16, 24 or
        // 32 bytes makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes, or 24
        // Base64 characters; 16 bytes of text give 32 bytes, or 44 characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
