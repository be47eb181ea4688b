package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import java.util.List;

/**
 * The user's AI packages (combos): each package's id, icon, name, product, purchase time (ms),
 * fee_type ("3" trial, "0" free) and status (2: expired). Parsed by Gson; fields named as the
 * JSON keys.
 */
public class ComboDetailsResponse {
    private String error_code;
    private List<VasAiProductInfosBean> vasAiProductInfos;

    public String getError_code() {
        return error_code;
    }

    public List<VasAiProductInfosBean> getVasAiProductInfos() {
        return vasAiProductInfos;
    }

    public static class VasAiProductInfosBean {
        private String vas_pkg_icon;
        private String vas_pkg_name;
        private String product_name;
        private String time;
        private String fee_type;
        private int vasProductStatus;
        private int vas_pkg_id;

        public String getVas_pkg_icon() {
            return vas_pkg_icon;
        }

        public String getVas_pkg_name() {
            return vas_pkg_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getTime() {
            return time;
        }

        public String getFee_type() {
            return fee_type;
        }

        public int getVasProductStatus() {
            return vasProductStatus;
        }

        public int getVas_pkg_id() {
            return vas_pkg_id;
        }
    }
}
