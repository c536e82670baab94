/*
 * Builds a text block by hand, a four-byte big-endian length followed by the engine data, and
 * checks what PsdTextData reads from it.
 */
package library.psd;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import library.psd.parser.PsdInputStream;
import library.psd.parser.object.PsdTextData;
import org.junit.Test;

public class PsdTextDataTest {

    private static void ascii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void readsTextColourAndFontSize() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ascii(body, "<<\n/EngineDict << /Editor << /Text (");
        // The text in parentheses starts with the FE FF byte-order mark and is UTF-16BE; the
        // trailing \r is dropped from the parsed text.
        body.writeBytes(new byte[] {(byte) 0xFE, (byte) 0xFF});
        body.writeBytes("Hi\u010D\u6587\r".getBytes(StandardCharsets.UTF_16BE));
        ascii(body, ") >> /StyleRun << /RunArray [ << /StyleSheet << /StyleSheetData << /FontSize 24.5 "
                + "/FillColor << /Type 1 /Values [ 1.0 0.5 0.25 0.125 ] >> >> >> >> ] >> >>\n>>");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        int size = body.size();
        all.writeBytes(new byte[] {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size});
        body.writeTo(all);

        PsdTextData data = new PsdTextData(new PsdInputStream(new ByteArrayInputStream(all.toByteArray())));
        PsdTextData.EngineDict dict = data.getEngineDict();
        assertEquals("Hi\u010D\u6587", dict.text);
        // 24.5 comes back as 24, and the four FillColor values map to a, r, g and b in that order.
        assertEquals(24, dict.fontSize);
        assertEquals(1f, dict.a, 0);
        assertEquals(0.5f, dict.r, 0);
        assertEquals(0.25f, dict.g, 0);
        assertEquals(0.125f, dict.b, 0);
    }
}
