package com.ralvifen.Interfaces;

/**
 * Receives a tap on a publication entry, identified by its title and a type string.
 */
public interface ClickCallBack {

    void clickPublistCallback(String title, String type);
}
