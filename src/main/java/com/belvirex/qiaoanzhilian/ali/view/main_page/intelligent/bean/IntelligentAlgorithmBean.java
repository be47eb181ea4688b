package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean;

/** An algorithm package of the intelligence store, as the server sends it, with its price terms. */
public class IntelligentAlgorithmBean {

    private int vas_pkg_id;
    private String vas_pkg_name;
    private String vas_pkg_desc;
    private String vas_pkg_icon;
    private String url;
    private PayProductDef payProductDef;

    public int getVas_pkg_id() {
        return vas_pkg_id;
    }

    public String getVas_pkg_name() {
        return vas_pkg_name;
    }

    public String getVas_pkg_desc() {
        return vas_pkg_desc;
    }

    public String getVas_pkg_icon() {
        return vas_pkg_icon;
    }

    /** The detail page of the package. */
    public String getUrl() {
        return url;
    }

    public PayProductDef getPayProductDef() {
        return payProductDef;
    }

    /** Price terms: fee_type "0" free, "1" paid at price, "2" coming soon, "3" free trial. */
    public static class PayProductDef {
        private int product_id;
        private String fee_type;
        private String price;

        public int getProduct_id() {
            return product_id;
        }

        public String getFee_type() {
            return fee_type;
        }

        public String getPrice() {
            return price;
        }
    }
}
