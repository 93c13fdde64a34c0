/*
 * Holds one order's detail as plain mutable fields, each reached through a getter and setter pair,
 * with the nested ProBean type describing each entry of the pro list. No method does more than
 * read or replace a single field, so nothing is checked and every field stays null until it is
 * set.
 */
package com.ixnemex.shihua.mine.shopping;

import java.util.List;

public class OrdersDetailEntity {

    private String newOID;
    private String ShouhuaName;
    private String ShouhuaPhone;
    private String ShouhuaSSQ;
    private String ShouhuaAddress;
    private String Ozt;
    private String Otime;
    /**
     * expnum is typed Object rather than String, so any value can be stored and a caller must
     * check its runtime type before using it.
     */
    private Object expnum;
    private String isexp;
    /**
     * setPro stores the caller's list reference and getPro returns that same instance, so changes
     * made through either side are seen by both.
     */
    private List<ProBean> pro;

    public String getNewOID() {
        return newOID;
    }

    public void setNewOID(String newOID) {
        this.newOID = newOID;
    }

    public String getShouhuaName() {
        return ShouhuaName;
    }

    public void setShouhuaName(String ShouhuaName) {
        this.ShouhuaName = ShouhuaName;
    }

    public String getShouhuaPhone() {
        return ShouhuaPhone;
    }

    public void setShouhuaPhone(String ShouhuaPhone) {
        this.ShouhuaPhone = ShouhuaPhone;
    }

    public String getShouhuaSSQ() {
        return ShouhuaSSQ;
    }

    public void setShouhuaSSQ(String ShouhuaSSQ) {
        this.ShouhuaSSQ = ShouhuaSSQ;
    }

    public String getShouhuaAddress() {
        return ShouhuaAddress;
    }

    public void setShouhuaAddress(String ShouhuaAddress) {
        this.ShouhuaAddress = ShouhuaAddress;
    }

    public String getOzt() {
        return Ozt;
    }

    public void setOzt(String Ozt) {
        this.Ozt = Ozt;
    }

    public String getOtime() {
        return Otime;
    }

    public void setOtime(String Otime) {
        this.Otime = Otime;
    }

    public Object getExpnum() {
        return expnum;
    }

    public void setExpnum(Object expnum) {
        this.expnum = expnum;
    }

    public String getIsexp() {
        return isexp;
    }

    public void setIsexp(String isexp) {
        this.isexp = isexp;
    }

    public List<ProBean> getPro() {
        return pro;
    }

    public void setPro(List<ProBean> pro) {
        this.pro = pro;
    }

    /**
     * ProBean is a static nested class, so its instances hold no reference to an enclosing
     * OrdersDetailEntity and can be built on their own.
     */
    public static class ProBean {
        private String proid;
        private Object imgurl;
        private String proname;
        /**
         * Quantity and jifen are kept as String, so any arithmetic on them needs the caller to
         * parse them first and to handle text that is not a number.
         */
        private String Quantity;
        private String jifen;

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public Object getImgurl() {
            return imgurl;
        }

        public void setImgurl(Object imgurl) {
            this.imgurl = imgurl;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getQuantity() {
            return Quantity;
        }

        public void setQuantity(String Quantity) {
            this.Quantity = Quantity;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }
    }
}
