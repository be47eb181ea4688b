/*
 * Holds what an ad platform adapter reads in its init: app id, app name, WeChat app id, the
 * Application and a map of extra parameters looked up by key. The fields are public, so they can
 * be set directly or through the nested Builder.
 */
package com.belvirex.ads.adapter;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdsPlatformConfig {
    public String appId;
    public String appName;
    public String wechatAppId;
    public Application application;
    public Map<String, Object> extraParams;

    public static class Builder {

        /**
         * Every setter writes into this one instance, and build returns it rather than a copy, so
         * later setter calls still change a config already handed out.
         */
        public AdsPlatformConfig config;

        public Builder(){
            config=new AdsPlatformConfig();
        }

        public Builder setAppId(String appId){
            config.appId=appId;
            return this;
        }

        public Builder setAppName(String appName){
            config.appName=appName;
            return this;
        }

        public Builder setApplication(Application application){
            config.application=application;
            return this;
        }

        public Builder setExtraParam(String key,Object value){
            if(config.extraParams==null){
                // The map is created on the first extra, so configs without extras keep a null
                // map; ConcurrentHashMap rejects null keys and values, so put throws for either.
                config.extraParams=new ConcurrentHashMap<String,Object>();
            }
            config.extraParams.put(key,value);
            return this;
        }

        public Builder setWechatAppId(String wechatAppId){
            config.wechatAppId=wechatAppId;
            return this;
        }

        public AdsPlatformConfig build(){
            return config;
        }

    }

    public String getAppId(){
        return appId;
    }

    public String getAppName(){
        return appName;
    }

    public String getWechatAppId(){
        return wechatAppId;
    }

    public Application getApplication(){
        return application;
    }

    public Object getExtraParam(String key){
        // A null map and an absent key both give null, so callers cannot tell them apart.
        if(extraParams!=null){
            return extraParams.get(key);
        }
        return null;
    }
}
