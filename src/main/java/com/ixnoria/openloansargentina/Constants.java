package com.ixnoria.openloansargentina;

/**
 * Upload locations: the storage folder keeps its trailing slash so a file name can be appended
 * directly.
 */
public class Constants {
    //storage path for uploaded images
    public static final String STORAGE_PATH_UPLOADS = "images/";
    //database reference where uploaded image information are stored
    public static final String DATABASE_PATH_UPLOADS = "images";
}
