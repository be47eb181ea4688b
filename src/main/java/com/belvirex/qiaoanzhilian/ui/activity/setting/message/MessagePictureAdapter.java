/*
 * Forwards message-picture navigation to one platform-specific delegate, chosen once at
 * construction from the device info in the launching intent. Position queries and next/previous
 * calls all pass through to that delegate, and they fall back to 0 or do nothing when no delegate
 * was chosen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.content.Context;
import android.content.Intent;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class MessagePictureAdapter implements MessagePictureAdapterInterface {
    private MessagePictureCallback mCallback;
    private Context mContext;
    private Intent mIntent;
    /**
     * Delegate that receives every interface call.
     */
    public MessagePictureAdapterInterface mAdapter;
    private NewDeviceInfo mDevice;
    public MessagePictureAdapter(Context context, Intent intent, MessagePictureCallback callback) {
        this.mContext = context;
        this.mIntent = intent;
        this.mCallback = callback;
        // Runs last because the wrappers are built from the context, intent and callback fields
        // set above.
        initWrapper();
    }
    /**
     * mAdapter stays null when the intent carries no DEVICE_INFO or the device is neither a Belvirex
     * nor an Ali platform device.
     */
    private void initWrapper() {
        mDevice = (NewDeviceInfo) mIntent.getSerializableExtra("DEVICE_INFO");
        if (mDevice != null) {
            // Belvirex is checked first, so a device reporting both platforms gets the Belvirex
            // wrapper.
            if (mDevice.isPlatformBelvirex()) {
                this.mAdapter = new MessagePictureBelvirexWrapper(this.mContext, this.mIntent, this.mCallback);
            }else if (mDevice.isPlatformAli()) {
                this.mAdapter = new MessagePictureAliWrapper(this.mContext, this.mIntent, this.mCallback);
            }
        }
    }


    @Override
    public int getPosition() {
        if(mAdapter != null){
           return mAdapter.getPosition();
        }
        // Without a delegate the position reads as 0.
        return 0;
    }

    @Override
    public void nextMessage() {
        if(mAdapter != null){
            mAdapter.nextMessage();
        }
    }

    @Override
    public void previousMessage() {
        if(mAdapter != null){
            mAdapter.previousMessage();
        }
    }
}
