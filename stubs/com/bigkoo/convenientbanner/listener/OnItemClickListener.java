// Stand-in for ConvenientBanner's OnItemClickListener (not served by any registry): written from the app's calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
