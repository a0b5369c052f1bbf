package com.weldania.x7market.bean;

//充值金额选项
public class MyPriceBean {
    /**
     * The view id of the chosen price option; 0 until set.
     */
    private int id;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
