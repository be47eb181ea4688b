package com.belvirex.qiaoanzhilian.ali.original.manager;

import android.content.Context;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Ali cloud's downstream channel: once initialised, every message pushed to the phone (a topic such as
 * "/thing/properties" and its JSON) goes to each screen registered here.
 */
public class ChannelManager {

    /** A screen that listens to the Ali downstream pushes. */
    public interface IMobileMsgListener {
        void onCommand(String topic, String msg);
    }

    private static final ChannelManager INSTANCE = new ChannelManager();
    private final List<IMobileMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final IMobileDownstreamListener downstreamListener = new IMobileDownstreamListener() {
        @Override
        public void onCommand(String method, String data) {
            for (IMobileMsgListener listener : listeners) {
                listener.onCommand(method, data);
            }
        }

        @Override
        public boolean shouldHandle(String method) {
            return true;
        }
    };

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        MobileChannel.getInstance().registerDownstreamListener(true, downstreamListener);
    }

    public void registerListener(IMobileMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands a message to every registered screen, as if the channel had pushed it. */
    public void dispatch(String topic, String msg) {
        for (IMobileMsgListener listener : listeners) {
            listener.onCommand(topic, msg);
        }
    }

    public void unRegisterListener(IMobileMsgListener listener) {
        listeners.remove(listener);
    }
}
