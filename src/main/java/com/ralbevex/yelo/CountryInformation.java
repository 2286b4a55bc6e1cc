/*
 * Plain data holder for one selectable country: its display names, flag drawable id, language
 * code, reference id, dashboard base URL and access token. The list adapter reads it when a row is
 * bound. When the row is tapped, the adapter copies several of its fields into preferences.
 */
package com.ralbevex.yelo;

public class CountryInformation {

    private String countryNameEnglish;
    private String countryNameNative;
    private int flagImgResourceId;
    private String languageCode;
    private String marketPlaceReferenceId;
    private String baseUrlDashBoard;
    private  String accessToken;

    /**
     * Leaves every field null or zero, so getCountryName throws a NullPointerException unless
     * setCountryNameNative is called first.
     */
    public CountryInformation(){

    }

    /**
     * The argument order differs from the field order: languageCode comes before the flag resource
     * id.
     */
    public CountryInformation(String countryNameEnglish, String countryNameNative ,String languageCode, int flagImgResourceId, String marketPlaceReferenceId,String baseUrlDashBoard,String accessToken) {
        this.countryNameEnglish = countryNameEnglish;
        this.countryNameNative = countryNameNative;
        this.flagImgResourceId = flagImgResourceId;
        this.languageCode = languageCode;
        this.marketPlaceReferenceId = marketPlaceReferenceId;
        this.baseUrlDashBoard = baseUrlDashBoard;
        this.accessToken = accessToken;
    }

    public String getlanguageCode() { return languageCode; }

    public void setlanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public int getFlagImgResourceId() {
        return flagImgResourceId;
    }

    public String getCountryNameEnglish() {
        return countryNameEnglish;
    }

    public void setCountryNameEnglish(String countryNameEnglish) {
        this.countryNameEnglish = countryNameEnglish;
    }

    public String getCountryNameNative() {
        return countryNameNative;
    }

    public void setCountryNameNative(String countryNameNative) {
        this.countryNameNative = countryNameNative;
    }

    public void setFlagImgResourceId(int flagImgResourceId) {
        this.flagImgResourceId = flagImgResourceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Prefers the native name and falls back to the English one only when the native name is
     * empty. For example, native "" and English "Spain" gives "Spain", while a null native name
     * throws.
     */
    public String getCountryName() {
        if(countryNameNative.isEmpty() == true)
            return countryNameEnglish;
        else
            return countryNameNative;
    }

    /**
     * Reads the same field as getFlagImgResourceId; the adapter uses this lowercase form.
     */
    public int getflagImgResourceId() {
        return flagImgResourceId;
    }

    public void setflagImgResourceId(int flagImgResource) {
        this.flagImgResourceId = flagImgResource;
    }

    public String getMarketPlaceReferenceId() {
        return marketPlaceReferenceId;
    }

    public void setMarketPlaceReferenceId(String marketPlaceReferenceId) {
        this.marketPlaceReferenceId = marketPlaceReferenceId;
    }

    public String getBaseUrlDashBoard() {
        return baseUrlDashBoard;
    }

    public void setBaseUrlDashBoard(String baseUrlDashBoard) {
        this.baseUrlDashBoard = baseUrlDashBoard;
    }

}
