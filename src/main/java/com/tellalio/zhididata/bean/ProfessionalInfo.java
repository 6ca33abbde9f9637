/*
 * Groups eight public String fields with no methods, and is Serializable so it can be written
 * whole.
 */
package com.tellalio.zhididata.bean;

import java.io.Serializable;

public class ProfessionalInfo implements Serializable{

    public String mingCheng;
    public String dianHua;
    public String email;
    public String zhaoPian;
    public String zhiWu;
    public String zhengShuBreak;
    public String zhengShu;
    public String jianJie;


}
