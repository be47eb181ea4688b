/*
 * Holds one record row of the visit record list, filled field by field through setters and read
 * back through the few getters. The constructor fixes the row kind to 1, so a multi-kind list lays
 * it out as a record and not as a day header (VisitRecordTitleItem uses 0). getOperationTypeStr
 * turns the stored operation code into display text by looking up a string resource through the
 * application context. Codes "1" to "6" map to fixed texts. Any other code passes through
 * unchanged, so a newly added server code still shows, as its raw value.
 */
package com.belvirex.qiaoanzhilian.ali.data.bean;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.qiaoanzhilian.R;

/**
 * One visit record row: who did what on which device, and when. The operation types are the ones
 * VisitRecordHelper uploads: 1 live view, 2 card playback, 3 cloud playback, 4 talk, 5 PTZ, 6 a
 * message's video.
 */
public class VisitRecordContentItem extends QuickMultipleEntity {
    /**
     * The date, dateHour and dateWeek values are stored as the caller gives them. Nothing here
     * parses or checks them, and of the three only dateHour can be read back.
     */
    private String date;
    private String dateHour;
    private String dateWeek;
    private String id;
    private String deviceId;
    private String operationTime;
    private String operationType;
    private String ownerAccount;
    private String ownerId;
    private String operatorId;
    private String operatorAccount;
    private String deviceAliasName;
    private String userId;

    public VisitRecordContentItem() {
        // Kind 1 is the record layout of the list's adapter. Changing it would make the list draw
        // this row with another kind's layout.
        super(1);
    }

    /** The operation as text; an unknown type shows as it came. */
    public String getOperationTypeStr() {
        int res;
        // A String switch on null would throw a NullPointerException, so null is switched as "".
        // That falls to default, which returns operationType, so a null code gives null. A code of
        // "7" gives "7".
        switch (operationType == null ? "" : operationType) {
            case "1": res = R.string.visit_operation_live; break;
            case "2": res = R.string.visit_operation_card_playback; break;
            case "3": res = R.string.visit_operation_cloud_playback; break;
            case "4": res = R.string.visit_operation_intercom; break;
            case "5": res = R.string.visit_operation_ptz; break;
            case "6": res = R.string.visit_operation_message_video; break;
            default: return operationType;
        }
        // The text is looked up on every call and not cached, so it is always read from the app's
        // current resources.
        return BasicApplication.getAppContext().getString(res);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateHour() {
        return dateHour;
    }

    public void setDateHour(String dateHour) {
        this.dateHour = dateHour;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorAccount() {
        return operatorAccount;
    }

    public void setOperatorAccount(String operatorAccount) {
        this.operatorAccount = operatorAccount;
    }

    public String getDeviceAliasName() {
        return deviceAliasName;
    }

    public void setDeviceAliasName(String deviceAliasName) {
        this.deviceAliasName = deviceAliasName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
