package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

/** Reply of Index/index/ and Index/address/: the service points to mark on the map. */
public class HomePointEntity extends BaseEntity {
    private List<ServiceEntity> date;

    public List<ServiceEntity> getDate() { return date; }

    public static class ServiceEntity {
        private String id;
        private String lat;
        private String lng;
        private String imgsrc;

        public String getId() { return id; }
        public String getLat() { return lat; }
        public String getLng() { return lng; }
        public String getImgsrc() { return imgsrc; }
    }
}
