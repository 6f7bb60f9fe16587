// Stand-in for ConvenientBanner's CBViewHolderCreator (not served by any registry): written from the app's calls.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
