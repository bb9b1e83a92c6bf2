package com.torrelia.framwork.network.model;

import org.litepal.crud.LitePalSupport;

/**
 * An ad position's configuration from the web API, kept as a LitePal row by its ad code; the ads
 * are deleted when the user signs out.
 */
public class ListBean extends LitePalSupport {
    private String adcode;
}
