package com.ralvifen.Interfaces;

/**
 * Receives a tap on a publication entry, identified by its URL and its title.
 */
public interface ClickCallBack {

    void clickPublistCallback(String url, String title);
}
