/*
 * Holds a settings row. The icon and name are fixed at construction, and only the open flag can be
 * changed, through setOpen.
 */
package com.tellalio.zhididata.bean;

public class PushSettingItem {

    private int icon;
    private String functionName;
    private boolean isOpen;

    public PushSettingItem(int icon, String functionName,boolean isOpen) {
        this.icon = icon;
        this.functionName = functionName;
        this.isOpen = isOpen;
    }

    public int getIcon() {
        return icon;
    }
    public String getFunctionName() {
        return functionName;
    }
    public boolean getOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
