/*
 * Builds one list wrapper, chosen by cloud type, when it is constructed. Next and previous calls
 * are then forwarded to that wrapper, so callers use one interface for each kind of cloud list.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;

public class CloudPlayerAdapter implements CloudPlayAdapterInterface{

    private Context mContext;
    private int mCloudType;
    private CloudPlayCallback mCallback;
    private Intent mIntent;
    public CloudPlayAdapterInterface mAdapter;

    public CloudPlayerAdapter(Context context, int cloudType, Intent intent, CloudPlayCallback callback){
        this.mCloudType = cloudType;
        this.mCallback = callback;
        this.mIntent = intent;
        this.mContext = context;
        initWrapper();
    }

    /**
     * Runs once from the constructor. Any type other than 1, 2 or 3 leaves mAdapter null, so both
     * forwarding calls below do nothing.
     */
    private void initWrapper() {
        if(mCloudType == 1){
            mAdapter = new CloudListWrapper(mContext, mIntent, mCallback);
        }else if(mCloudType == 2){
            mAdapter = new CloudBackupListWrapper(mContext, mIntent, mCallback);
        }else if(mCloudType == 3){
            mAdapter = new MessageListWrapper(mContext, mIntent, mCallback);
        }

    }

    @Override
    public void getNextCloudVideoUrl(String uid) {
        if(mAdapter != null){
            mAdapter.getNextCloudVideoUrl(uid);
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String uid) {
        if(mAdapter != null){
            mAdapter.getPreviousCloudVideoUrl(uid);
        }
    }
}
