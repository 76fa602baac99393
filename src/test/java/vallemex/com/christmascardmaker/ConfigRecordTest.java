/*
 * Checks how the config record class parses and writes protobuf bytes with fields 1 (varint), 2
 * (fixed64) and 3 (string). Each test joins ready-made encoded fields in a chosen order and parses
 * them through l.l(). It then compares the j, h and i checks with the fields that were included,
 * and sometimes compares the re-encoded bytes with the input.
 */
package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.r.l;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

/** The config resource record: protobuf bytes with fields 1 (varint), 2 (fixed64), 3 (string). */
public class ConfigRecordTest {
    private static final byte[] FIELD_1 = {0x08, (byte) 0x96, 0x01};
    /**
     * A tag byte followed by the eight payload bytes that a fixed64 field takes.
     */
    private static final byte[] FIELD_2 = {0x11, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final byte[] FIELD_3 = {0x1A, 0x03, 'a', 'b', 'c'};
    private static final byte[] UNKNOWN_FIELD_4 = {0x20, 0x05};

    /**
     * Joins the parts in the order given, so each test decides the field order on the wire.
     */
    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void allFieldsParseWithTheirPresenceBitsAndWriteBack() throws Exception {
        byte[] bytes = concat(FIELD_1, FIELD_2, FIELD_3);
        l record = l.l().parseFrom(bytes);
        assertTrue(record.j());
        assertTrue(record.h());
        assertTrue(record.i());
        // The bytes only match if the record writes fields 1, 2 and 3 in that order with the same
        // encodings, since the input was joined in that order.
        assertArrayEquals(bytes, record.toByteArray());
    }

    @Test
    public void absentFieldsHaveNoPresenceBitAndAreNotWritten() throws Exception {
        l record = l.l().parseFrom(FIELD_2);
        assertFalse(record.j());
        assertTrue(record.h());
        assertFalse(record.i());
        // An absent field adds nothing to the output, so only FIELD_2 comes back.
        assertArrayEquals(FIELD_2, record.toByteArray());
    }

    @Test
    public void unknownFieldIsSkippedAndParsingGoesOn() throws Exception {
        // The extra field sits between fields 1 and 3, so the i check shows that parsing carried
        // on past it; the output bytes are not compared here.
        l record = l.l().parseFrom(concat(FIELD_1, UNKNOWN_FIELD_4, FIELD_3));
        assertTrue(record.j());
        assertFalse(record.h());
        assertTrue(record.i());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedMessageIsRefused() throws Exception {
        // The field-2 tag is followed by only three of the eight bytes its fixed64 value needs, so
        // input runs out in the middle of a field.
        l.l().parseFrom(concat(FIELD_1, new byte[]{0x11, 1, 2, 3}));
    }
}
