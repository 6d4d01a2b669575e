/*
 * Stand-in for com.easefun.polyvsdk.vo.PolyvADMatterVO (Polyv SDK, served by no registry): an
 * advert's data.
 */
package com.easefun.polyvsdk.vo;

public class PolyvADMatterVO {
    private String addrUrl;

    public String getAddrUrl() {
        return addrUrl;
    }

    public void setAddrUrl(String addrUrl) {
        this.addrUrl = addrUrl;
    }
}
