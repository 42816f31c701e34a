/*
 * Gson target for a user's service request: date holds ServiceDataEntity, with the request's
 * strings and server, the list of ServerEntity quotes on it.
 */
package com.example.dell.nongdidi.bean.service;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.ServerEntity;

import java.util.List;

/** Reply of Index/pushinfos: the user's request and the quotes on it. */
public class ServiceOrderEntity extends BaseEntity {
    private ServiceDataEntity date;

    public ServiceDataEntity getDate() { return date; }

    /**
     * Static nested, so Gson can build it on its own; server stays null rather than empty when the
     * reply lacks it, so check it before listing quotes.
     */
    public static class ServiceDataEntity {
        private String orderid;
        private String title;
        private String prices;
        private String count;
        private String serve;
        private String site;
        private String cartdata;
        private String imgsrc;
        private String totalprice;
        private List<ServerEntity> server;

        public String getOrderid() { return orderid; }
        public String getTitle() { return title; }
        public String getPrices() { return prices; }
        public String getCount() { return count; }
        public String getServe() { return serve; }
        public String getSite() { return site; }
        public String getCartdata() { return cartdata; }
        public String getImgsrc() { return imgsrc; }
        public String getTotalprice() { return totalprice; }
        public List<ServerEntity> getServer() { return server; }
    }
}
