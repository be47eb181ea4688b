package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The diagnosis state of one
 * device: its status (0 ready .. 3 diagnosing, 4-6 ended, 7 timed out), when the diagnosis started
 * (seconds), the seconds it was authorized for, and its code.
 */
public class DeviceDiagnosisStatus {
    private String deviceId;
    private Integer diagnosisStatus;
    private Long newDiagTimeStamp;
    private Long authTime;
    private String authorizationCode;

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public Long getNewDiagTimeStamp() {
        return newDiagTimeStamp;
    }

    public Long getAuthTime() {
        return authTime;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
