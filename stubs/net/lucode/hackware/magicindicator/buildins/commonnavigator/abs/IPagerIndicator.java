// Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** Drawn under the titles; gets the title views so it can place itself under them. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onTitlesLaidOut(List<View> titles);
}
