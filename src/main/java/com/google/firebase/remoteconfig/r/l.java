package com.google.firebase.remoteconfig.r;

import c.a.c.q;

import java.io.IOException;

/**
 * Message type with three optional fields; e holds presence bits: 1 for f, 2 for g, 4 for h.
 */
public final class l extends c.a.c.i<l, l.a> implements m {
    private static final l i = new l();
    private static volatile q<l> j;
    private int e;
    private long g;
    private int f;
    private String h = "";

    private l() {
    }

    static {
        // Freezes the shared default instance once the class loads, so the builder and parser
        // start from an immutable prototype.
        i.e();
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
    protected final Object a(c.a.c.i.j method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return i;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new a();
            case VISIT:
                c.a.c.i.k visitor = (c.a.c.i.k) arg0;
                l other = (l) arg1;
                // Each field is merged through the visitor together with both presence flags, so
                // the visitor decides which side wins.
                this.f = visitor.a(this.j(), this.f, other.j(), other.f);
                this.g = visitor.a(this.h(), this.g, other.h(), other.g);
                this.h = visitor.a(this.i(), this.h, other.i(), other.h);
                // Presence bits are unioned only for the merge visitor; other visitors leave e as
                // it is.
                if (visitor == c.a.c.i.i_2.a) {
                    this.e |= other.e;
                }

                return this;
            case MERGE_FROM_STREAM:
                c.a.c.e_2 input = (c.a.c.e_2) arg0;
                c.a.c.g extensionRegistry = (c.a.c.g) arg1;
                int done = 0;

                while (done == 0) {
                    try {
                        int tag = input.q();
                        if (tag != 0) {
                            // Tag 8 is field 1 as a varint, tag 17 is field 2 as a fixed 64-bit
                            // value, tag 26 is field 3 as length-delimited text.
                            if (tag == 8) {
                                this.e |= 1;
                                this.f = input.g();
                                continue;
                            }

                            if (tag == 17) {
                                this.e |= 2;
                                this.g = input.f();
                                continue;
                            }

                            if (tag == 26) {
                                String value = input.o();
                                this.e |= 4;
                                this.h = value;
                                continue;
                            }

                            // Unknown tags are handed to the base class; a false return ends
                            // parsing, as tag 0 does at end of input.
                            if (!a(tag, input)) {
                                done = 1;
                            }
                            continue;
                        }

                        done = 1;
                    } catch (c.a.c.k parseException) {
                        parseException.a(this);
                        throw new RuntimeException(parseException);
                    } catch (IOException ioException) {
                        c.a.c.k wrapped = new c.a.c.k(ioException.getMessage());
                        wrapped.a(this);
                        throw new RuntimeException(wrapped);
                    }
                }

                // after merging, falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return i;
            case GET_PARSER:
                // Double-checked lazy creation; the volatile field j makes the published parser
                // visible to other threads.
                if (j == null) {
                    synchronized (l.class) {
                        if (j == null) {
                            j = new c.a.c.i.c_2<>(i);
                        }
                    }
                }

                return j;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static q<l> l() {
        return i.c();
    }

    public static final class a extends c.a.c.i.b_2<l, l.a> implements m {
        private a() {
            super(l.i);
        }
    }
}
