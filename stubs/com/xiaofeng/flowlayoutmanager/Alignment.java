// Stand-in for FlowLayoutManager's com.xiaofeng.flowlayoutmanager.Alignment (library not served by
// any registry): the side each row of a FlowLayoutManager starts from.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT
}
