package com.bigkoo.convenientbanner.holder;

/**
 * Part of the small working replacement for ConvenientBanner, which no registry serves: makes a
 * new Holder for each page of the banner.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
