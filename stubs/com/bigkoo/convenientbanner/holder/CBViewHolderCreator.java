// Stand-in for ConvenientBanner: makes a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
