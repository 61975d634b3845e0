package com.galdalix.browser.view.lantanix.my.homelinkview;

import java.util.List;

/**
 * The link groups of the home page, as the home-page API sends them.
 */
public class LinkData {
    public List<LinkGroupInfo> data;
}
