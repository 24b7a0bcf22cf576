/*
 * Checks the user statistics request: its action path, its plain common parameters, and the device
 * details carried in "data". The test decrypts and parses "data" to show exactly what goes in.
 */
package com.hz.sdk.analysis.hzzh.request;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.util.Base64;

import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.common.base.BaseContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UserRequestTest {

    @Test
    public void paramsHoldCommonParamsAndTheDeviceEncryptedUnderTheKey() throws Throwable {
        // Both statics are set before the request is built, so its parameters are filled from this
        // context and channel.
        BaseContext.setContext(RuntimeEnvironment.getApplication());
        ParameterManager.setChannelId("huawei");
        UserRequest request = new UserRequest();
        Map<String, Object> params = request.getParams();

        assertEquals("/api/common/userStat.jhtml", request.getAction());
        assertEquals("com.hz.sdk.ad.plugin.mi", params.get("pkgName"));
        assertEquals("huawei", params.get("channelId"));
        // Undoes the encoding of "data": Base64 without line wraps, then AES in ECB mode with
        // PKCS5 padding, keyed by the UTF-8 bytes of the shown string.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_ENCRYPT_KEY".getBytes(StandardCharsets.UTF_8), "AES"));
        JSONObject device = new JSONObject(new String(cipher.doFinal(Base64.decode((String) params.get("data"), Base64.NO_WRAP)), StandardCharsets.UTF_8));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.RELEASE, device.getString("osVersion"));
        // The JSON holds exactly three fields; only model and osVersion are checked by value.
        assertEquals(3, device.length());
    }
}
