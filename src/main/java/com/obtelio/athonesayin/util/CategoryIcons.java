/*
 * Maps drawable names to their resource ids through a static HashMap filled once when the class
 * loads, with one entry per icon field, thirteen in all, each key matching the drawable's own
 * name. The map copies each field's value at that moment, so reassigning a public field later does
 * not change the map. A name with no entry makes HashMap.get return null, and unboxing that into
 * an int throws NullPointerException.
 */
package com.obtelio.athonesayin.util;

import com.obtelio.athonesayin.R;

import java.util.HashMap;

public class CategoryIcons {

    public static int billIcon = R.drawable.ic_bill;
    public static int clothesIcon = R.drawable.ic_clothes;
    public static int eatingIcon = R.drawable.ic_eating;
    public static int entertainmentIcon = R.drawable.ic_entertainment;
    public static int foodIcon = R.drawable.ic_food;
    public static int giftIcon = R.drawable.ic_gift;
    public static int healthIcon = R.drawable.ic_health;
    public static int schoolIcon = R.drawable.ic_school;
    public static int sportIcon = R.drawable.ic_sport;
    public static int travelIcon = R.drawable.ic_travel;
    public static int bicycleIcon = R.drawable.ic_bicycle;
    public static int incomeMoneyIcon = R.drawable.ic_income_money;
    public static int defaultIcon = R.drawable.ic_default_icon;

    public static HashMap<String, Integer> iconMap = new HashMap<>();

    static {
        iconMap.put("ic_bill", billIcon);
        iconMap.put("ic_clothes", clothesIcon);
        iconMap.put("ic_eating", eatingIcon);
        iconMap.put("ic_entertainment", entertainmentIcon);
        iconMap.put("ic_food", foodIcon);
        iconMap.put("ic_gift", giftIcon);
        iconMap.put("ic_health", healthIcon);
        iconMap.put("ic_school", schoolIcon);
        iconMap.put("ic_sport", sportIcon);
        iconMap.put("ic_travel", travelIcon);
        iconMap.put("ic_bicycle", bicycleIcon);
        iconMap.put("ic_income_money", incomeMoneyIcon);
        iconMap.put("ic_default_icon", defaultIcon);
    }
}
