// Stands in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator: what the
// indicator tells its navigator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
