// Stands in for the indicator library's com.zhpan.indicator.base.IIndicator: what a banner tells
// its indicator.
package com.zhpan.indicator.base;

public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageSelected(int position);
}
