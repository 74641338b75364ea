package com.renterio.and.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every request of the main version is signed by Signature.getSign (BaseActivity.sendGetRequest/sendPostRequest). */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @Test
    public void signsNonBlankParamsSortedByKeyWithTheSecretAppended() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("blank", " ");
        params.put("none", null);
        params.put("empty", "");

        String sign = Signature.getSign(params, "K", "N");

        // md5("a=1&b=2&nonceStr=N&key=K"), upper case
        assertEquals("F2F1A6D6F89A344B6D11BEF74B605248", sign);
        assertEquals("N", params.get("nonceStr"));
    }

    @Test
    public void signsTheNonceAloneAndValuesAsUtf8() {
        assertEquals("0CF47BBF59D3C8BAAAFFE2A5F5AE99DE", Signature.getSign(new HashMap<String, String>(), "K", "N"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", "你好");
        assertEquals("EA49B55655AE2126E992B616589B4C53", Signature.getSign(params, "K", "N"));
    }

    @Test
    public void aSignLeftInTheSharedMapIsSignedAgain() {
        // BaseActivity reuses one params map per activity; a stale "sign" rides along and is signed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "2");
        params.put("sign", "OLD");
        assertEquals("32839B1ACD6D9432C458A03A6BE5679E", Signature.getSign(params, "K", "N"));
    }
}
