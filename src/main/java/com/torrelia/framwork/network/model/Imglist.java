package com.torrelia.framwork.network.model;

import org.litepal.crud.LitePalSupport;

/**
 * An image of an ad position (ListBean), kept as a LitePal row by its ad code; deleted with the
 * ads when the user signs out.
 */
public class Imglist extends LitePalSupport {
    private String adcode;
}
