/*
 * Holds one category's name and an integer count, both filled through setters.
 */
package com.soldero.dance_fort.model;

public class Category {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
