/*
 * Tests Bytes: copying on construction, equality and hash by content, lower-case hex output and
 * refusal of null input.
 */
package bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BytesTest {
    @Test
    public void copiesComparesByContentAndPrintsLowerCaseHex() {
        byte[] data = {0x00, (byte) 0xAB, 0x10, 0x7F};
        Bytes bytes = new Bytes(data, 3);
        // This change to the source array must not show in bytes, and only the first three bytes
        // are kept.
        data[0] = 1;
        Bytes same = Bytes.of(new byte[] {0x00, (byte) 0xAB, 0x10});
        assertEquals(same, bytes);
        assertEquals(same.hashCode(), bytes.hashCode());
        assertEquals("Bytes(00ab10)", bytes.toString());
        assertThrows(NullPointerException.class, () -> Bytes.of(null));
    }
}
