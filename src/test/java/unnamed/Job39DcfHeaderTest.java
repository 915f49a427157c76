/*
 * Builds DCF header bytes in memory with dcf() and feeds them through DelegatingInputStream to
 * DcfParser.parseHeaderBlock. The tests then check the ContentRights fields and the parser's
 * length, offset and bytesRead counters. One test passes a whole header and the other a copy with
 * its tail cut off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Job 39 (offline downloads): a downloaded song is a DCF file whose header names its content,
 * how it is encrypted and the rights issuer its licence comes from. DcfParser reads that header.
 */
@RunWith(RobolectricTestRunner.class)
public class Job39DcfHeaderTest {

    static byte[] dcf(String contentType, String contentUri, String headers, int dataLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        // The content type and URI lengths are single bytes, and write keeps only the low 8 bits,
        // so each string must be under 256 bytes.
        out.write(contentType.length());
        out.write(contentUri.length());
        out.writeBytes(contentType.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(contentUri.getBytes(StandardCharsets.US_ASCII));
        byte[] headerBytes = headers.getBytes(StandardCharsets.US_ASCII);
        // The lengths are 7-bit groups, high group first, each but the last with its top bit set.
        out.write(0x80 | (headerBytes.length >> 7));
        // For example, a 200-byte header gives 0x81 then 0x48, read back as 1*128+72 = 200. Two
        // groups cover lengths up to 16383.
        out.write(headerBytes.length & 0x7f);
        // dataLength is written as one byte with its top bit clear, so it stands as a single final
        // group only below 128. Here 64 reads back as contentOffset.
        out.write(dataLength);
        out.writeBytes(headerBytes);
        return out.toByteArray();
    }

    @Test
    public void theHeaderNamesTheContentItsEncryptionAndItsRightsIssuer() {
        String headers = "Encryption-Method: AES128CBC;padding=RFC2630;plaintextlen=4000\r\n"
                + "Rights-Issuer: https://ri.service.example/drm/ri/\r\n"
                + "Content-Name: Kali Kedua\r\n"
                + "Content-Vendor: Example Records\r\n"
                + "contentArtist: Raisa\r\n";
        DcfParser parser = new DcfParser();
        ContentRights rights = new ContentRights();

        long result = parser.parseHeaderBlock(
                new DelegatingInputStream(new ByteArrayInputStream(dcf("audio/mpeg", "cid:song-7@example", headers, 64))), rights);

        // A complete header block returns 0.
        assertEquals(0L, result);
        assertEquals(1, rights.version);
        assertEquals("audio/mpeg", rights.contentType);
        assertEquals("cid:song-7@example", rights.contentUri);
        // Header values keep the space after the colon, while padding and plaintextlen are taken
        // from the ;-separated parameters without one.
        assertEquals(" AES128CBC", rights.encryptionMethod);
        assertEquals("RFC2630", rights.encryptionPadding);
        assertEquals("4000", rights.encryptionAttribute);
        assertEquals(" https://ri.service.example/drm/ri/", rights.getRightsIssuer());
        assertEquals(" Kali Kedua", rights.contentName);
        assertEquals(" Raisa", rights.contentArtist);
        // contentLength is the header block's length, as dcf encoded it.
        assertEquals(headers.length(), parser.contentLength);
        assertEquals(64, parser.contentOffset);
    }

    @Test
    public void aCutHeaderKeepsTheFieldsItReached() {
        DcfParser parser = new DcfParser();
        ContentRights rights = new ContentRights();
        byte[] whole = dcf("audio/mpeg", "cid:x", "Rights-Issuer: https://ri/\r\nContent-Name: Usai\r\n", 0);
        // Dropping the last 12 bytes cuts inside the 20-byte Content-Name line and leaves the
        // Rights-Issuer line whole.
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 12);

        parser.parseHeaderBlock(new DelegatingInputStream(new ByteArrayInputStream(cut)), rights);

        assertEquals(" https://ri/", rights.getRightsIssuer());
        // The stream ends early, so fewer bytes are read than the header length announced.
        assertTrue(parser.bytesRead < parser.contentLength);
    }
}
