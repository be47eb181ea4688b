package com.tutk.IOTC;

/** Builds the "channel = N..." log lines of the channel threads. */
final class ChannelLogHelper {
    private ChannelLogHelper() { }

    /** Appends the channel number and then the text. */
    static StringBuilder appendChannel(AVChannel channel, StringBuilder builder, String text) {
        return builder.append(channel.getChannel()).append(text);
    }

    static StringBuilder appendChannelInfo(AVChannel channel, StringBuilder builder, String text) {
        return builder.append("channel = ").append(channel.getChannel()).append(text);
    }
}
