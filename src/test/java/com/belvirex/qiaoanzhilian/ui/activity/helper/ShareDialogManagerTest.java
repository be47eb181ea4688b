package com.belvirex.qiaoanzhilian.ui.activity.helper;

import static org.junit.Assert.assertEquals;

import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share event becomes the dialog's message: the applicant's account, the device and the message id. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogManagerTest {

    @Test
    public void shareEventBecomesDialogMessage() {
        GetDeviceShareInfoResp event = new GetDeviceShareInfoResp();
        event.data = new GetDeviceShareInfoResp.Data();
        event.data.initiator_user_account = "138****0000";
        event.data.device_id = "dev1";
        event.data.msgId = "m1";
        ShareDialogManager.ShareMessage message = ShareDialogManager.getInstance().transformToShareMessage(event);
        assertEquals("138****0000", message.getUserAccountName());
        assertEquals("dev1", message.getDeviceId());
        assertEquals("m1", message.getMsgId());
        // No event data: an empty message, not a failure.
        assertEquals("", ShareDialogManager.getInstance().transformToShareMessage(null).getUserAccountName());
    }
}
