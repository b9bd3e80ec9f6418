/*
 * Holds the decoded reply of a usage fetch.
 */
package com.obtelio.athonesayin.util.network.model;

import com.obtelio.athonesayin.util.network.model.item.UsageItem;

import java.util.List;

/**
 * Reply to a usage fetch: the user's stored usages.
 */
public class UsageResponse {

    /**
     * No setter or constructor sets this field, so it stays null unless the reply fills it.
     */
    private List<UsageItem> usageData;

    public List<UsageItem> getUsageData() {
        return usageData;
    }
}
