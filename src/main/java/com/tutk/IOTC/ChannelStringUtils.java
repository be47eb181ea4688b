/*
 * Appends the channel number and then the given name to the builder, and returns the same builder.
 */
package com.tutk.IOTC;

public abstract class ChannelStringUtils {
    public static StringBuilder appendChannelInfo(AVChannel ch, StringBuilder sb, String name) {
        sb.append(ch.getChannel());
        sb.append(name);
        return sb;
    }
}
