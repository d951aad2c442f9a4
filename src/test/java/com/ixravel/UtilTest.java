/*
 * Checks three utilities: StringUtil's DES encryption round trip, JsonUtils writing and reading a
 * Date, and Config.init reading settings from a properties stream.
 */
package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixravel.config.Config;
import com.ixravel.util.JsonUtils;
import com.ixravel.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void desRoundTripsText() {
        String secret = StringUtil.encryptDES("13800001111 张三");
        // The secret must be non-empty and differ from the input before it is decrypted back.
        assertNotEquals("", secret);
        assertNotEquals("13800001111 张三", secret);
        assertEquals("13800001111 张三", StringUtil.decryptDES(secret));
    }

    @Test
    public void jsonKeepsAnAfternoonDate() {
        // Month 0 is January. The 15 o'clock hour shows that the format writes 24-hour time, 15
        // rather than 03.
        Date date = new GregorianCalendar(2026, 0, 5, 15, 30, 0).getTime();
        String json = JsonUtils.getInstance().toString(date);
        assertEquals("\"2026-01-05 15:30:00\"", json);
        // The calendar's milliseconds are zero, so the seconds-only text parses back to an equal
        // Date.
        assertEquals(date, JsonUtils.getInstance().toBean(json, Date.class));
    }

    private static ByteArrayInputStream properties(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void configReadsItsKeysAndTheManifestChannelAndRefusesAMissingOne() {
        // The spaces around = on the host line do not end up in HOST. The web host is absent and
        // reads as empty, and the channel comes from the manifest rather than from this stream.
        Config.init(properties("host = http://127.0.0.1:9\napi_key=k1\ndebug=true\nmobclick_agent=false\n"));
        assertEquals("http://127.0.0.1:9", Config.HOST);
        assertEquals("k1", Config.API_KEY);
        assertTrue(Config.DEBUG);
        assertEquals(false, Config.MOBCLICKAGENT);
        assertEquals("", Config.WEB_HOST);
        assertEquals("guanwang", Config.CHANNEL);

        try {
            Config.init(properties("api_key=k1\ndebug=true\nmobclick_agent=false\n"));
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
            assertTrue(e.getCause().getMessage().endsWith("host"));
        }
    }
}
