/*
 * A named group holding a list of HomeTitle menu entries, read-only after parsing.
 */
package com.example.dell.nongdidi.bean.common;

import java.util.List;

public class ParentMenuEntity {
    private String name;
    private List<HomeTitle> data;

    public String getName() { return name; }
    public List<HomeTitle> getData() { return data; }
}
