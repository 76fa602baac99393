/*
 * Holds a lite protobuf message with three optional fields: field 1 is an int32 kept in f, field 2
 * is a fixed64 kept in g, and field 3 is a string kept in h. Bits 1, 2 and 4 of e record which
 * fields are present; j(), h() and i() test those bits. writeTo and getSerializedSize emit or
 * count a field only when its bit is set. The protobuf runtime reaches building, merging, stream
 * parsing and parser lookup through the single dispatch method dynamicMethod.
 */
package com.google.firebase.remoteconfig.r;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class l extends GeneratedMessageLite<l, l.a> implements m {
    /**
     * Shared empty message, made immutable in the static block below; parsers and builders start
     * from it.
     */
    private static final l DEFAULT_INSTANCE = new l();
    private static volatile Parser<l> PARSER;
    /**
     * Presence bitmask: 1 marks f, 2 marks g and 4 marks h, so a field holding its default value
     * can still count as set.
     */
    private int e;
    private long g;
    private int f;
    private String h = "";

    private l() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public boolean h() {
        return (this.e & 2) == 2;
    }

    public boolean i() {
        return (this.e & 4) == 4;
    }

    public boolean j() {
        return (this.e & 1) == 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new a();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                l other = (l) arg1;
                // For each field the visitor gets both presence flags and both values, and decides
                // whether other's value replaces this one.
                this.f = visitor.visitInt(this.j(), this.f, other.j(), other.f);
                this.g = visitor.visitLong(this.h(), this.g, other.h(), other.g);
                this.h = visitor.visitString(this.i(), this.h, other.i(), other.h);
                // Only a merge ORs in other's presence bits, so a field that is set in either
                // message stays marked as set.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.e |= other.e;
                }

                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                int done = 0;

                while (done == 0) {
                    try {
                        // A tag is the field number shifted left by 3, ORed with the wire type: 8
                        // = 1<<3|0 (varint), 17 = 2<<3|1 (64-bit), and 26 = 3<<3|2
                        // (length-delimited). A tag of 0 ends the input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.e |= 1;
                                this.f = input.readInt32();
                                continue;
                            }

                            if (tag == 17) {
                                this.e |= 2;
                                this.g = input.readFixed64();
                                continue;
                            }

                            if (tag == 26) {
                                // The string is read before bit 4 is set, so a read that throws
                                // leaves h and its bit unchanged.
                                String value = input.readString();
                                this.e |= 4;
                                this.h = value;
                                continue;
                            }

                            // Unrecognised tags are kept as unknown fields; parseUnknownField
                            // returns false on an end-group tag, which stops the loop.
                            if (!parseUnknownField(tag, input)) {
                                done = 1;
                            }
                            continue;
                        }

                        done = 1;
                    } catch (InvalidProtocolBufferException parseException) {
                        // The partly filled message is attached to the exception, and the
                        // exception is then wrapped unchecked because dynamicMethod cannot throw
                        // checked exceptions.
                        parseException.setUnfinishedMessage(this);
                        throw new RuntimeException(parseException);
                    } catch (IOException ioException) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ioException.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }

                // after merging, falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lazy creation; the volatile field PARSER makes the published parser
                // visible to other threads.
                if (PARSER == null) {
                    synchronized (l.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (j()) {
            output.writeInt32(1, this.f);
        }
        if (h()) {
            output.writeFixed64(2, this.g);
        }
        if (i()) {
            output.writeString(3, this.h);
        }
        // Unknown fields are written after the known ones, so anything kept by parseUnknownField
        // survives reserialisation.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the result is cached because an immutable message cannot
        // change size. Example: f=1 gives 1 tag byte + 1 value byte = 2, and g adds 1 + 8 = 9.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (j()) {
            size += CodedOutputStream.computeInt32Size(1, this.f);
        }
        if (h()) {
            size += CodedOutputStream.computeFixed64Size(2, this.g);
        }
        if (i()) {
            size += CodedOutputStream.computeStringSize(3, this.h);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns the lazily created parser through the GET_PARSER branch.
     */
    public static Parser<l> l() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder that starts from the default instance.
     */
    public static final class a extends GeneratedMessageLite.Builder<l, l.a> implements m {
        private a() {
            super(l.DEFAULT_INSTANCE);
        }
    }
}
