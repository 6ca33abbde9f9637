/*
 * Holds an int icon and a function name, both fixed by the constructor, since the class has no
 * setters.
 */
package com.tellalio.zhididata.bean;

public class MoreItem {

    private int icon;
    private String functionName;

    public MoreItem(int icon, String functionName) {
        this.icon = icon;
        this.functionName = functionName;
    }

    public int getIcon() {
        return icon;
    }
    public String getFunctionName() {
        return functionName;
    }
}
