package com.google.firebase.remoteconfig.r;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * What the record l and its builder share.
 */
public interface m extends MessageLiteOrBuilder {
}
