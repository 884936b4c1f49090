// Stand-in for the MagicIndicator library's indicator: told which tab is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int position, int totalCount);
}
