package com.belvirex.common.bean.v2.pay;

import com.belvirex.common.bean.v2.CsProvInfoBean;

import java.util.List;

/**
 * The payload of a package provision query: the cloud-storage provision of each device asked for.
 */
public class VasProvisionRespone {
    private List<CsProvInfoBean> cs_prov_info;

    public List<CsProvInfoBean> getCs_prov_info() {
        return cs_prov_info;
    }

    public void setCs_prov_info(List<CsProvInfoBean> cs_prov_info) {
        this.cs_prov_info = cs_prov_info;
    }
}
