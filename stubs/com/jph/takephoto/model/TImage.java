// Stand-in for TakePhoto's TImage: a picked picture's file path (no compression here, so both paths are the same).
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String path;

    public TImage(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
