package com.model.s.launcher;

/** A suggested app shown as a tile in the drawer; its click goes through the offer service. */
public class SuggestAppInfo {
    public int infoType;
    public String title;
    public String mMarketUrl;
    public String mPkgName;
    public String mOfferSource;
    public String campId;
}
