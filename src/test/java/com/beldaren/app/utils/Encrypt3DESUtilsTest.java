/*
 * Encrypts a Gson-serialised login map with one random value and checks three things: the body
 * differs from the JSON, it decrypts back only with the same random, and getSign is repeatable for
 * a given random and changes when the random changes.
 */
package com.beldaren.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** 3DES request body round trip, as BeldarenJsonRequest(random, ...) and the pay-result decryption use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Encrypt3DESUtilsTest {

    @Test
    public void encryptedParamsDecryptWithTheSameRandomOnly() {
        // LinkedHashMap keeps insertion order, so the JSON string compared after the round trip is
        // the same on every run.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("UserName", "13800000000");
        params.put("PassWord", "密码123");
        String json = new Gson().toJson(params);

        String body = Encrypt3DESUtils.encryptParams(4321, json);
        assertNotEquals(json, body);
        assertEquals(json, Encrypt3DESUtils.decryptParams(4321, body));
        assertNotEquals(json, Encrypt3DESUtils.decryptParams(1234, body));
        assertEquals(Encrypt3DESUtils.getSign(4321, json), Encrypt3DESUtils.getSign(4321, json));
        assertNotEquals(Encrypt3DESUtils.getSign(4321, json), Encrypt3DESUtils.getSign(1234, json));
        assertNotNull(Encrypt3DESUtils.getSign(4321, json));
    }
}
