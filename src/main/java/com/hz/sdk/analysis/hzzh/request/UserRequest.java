/*
 * Builds the user-statistics request: the common public parameters go out as they are, while the
 * common encryptable parameters are turned into JSON, encrypted and added to the public map under
 * the "data" key.
 */
package com.hz.sdk.analysis.hzzh.request;

import com.hz.sdk.core.common.base.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class UserRequest extends BaseRequest {

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> pubParams = getCommonParams();
        Map<String, Object> encryptParams = getCommonEncryptParams();
        JSONObject queryJson = new JSONObject(encryptParams);
        String data = getEncryptData(queryJson.toString(), "YOUR_ENCRYPT_KEY");
        pubParams.put("data", data);
        return pubParams;
    }

    @Override
    public String getAction() {
        return "/api/common/userStat.jhtml";
    }

}
