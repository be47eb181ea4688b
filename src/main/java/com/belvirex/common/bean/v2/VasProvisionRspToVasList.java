package com.belvirex.common.bean.v2;

import java.io.Serializable;
import java.util.List;

/**
 * A package provision answer in the form the screens keep (read from the answer's JSON): the
 * cloud-storage provision of each device.
 */
public class VasProvisionRspToVasList implements Serializable {
    private BodyInfo body_info;

    public BodyInfo getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfo body_info) {
        this.body_info = body_info;
    }

    public static class BodyInfo implements Serializable {
        private List<CsProvInfoBean> cs_prov_info;

        public List<CsProvInfoBean> getCs_prov_info() {
            return cs_prov_info;
        }

        public void setCs_prov_info(List<CsProvInfoBean> cs_prov_info) {
            this.cs_prov_info = cs_prov_info;
        }
    }
}
