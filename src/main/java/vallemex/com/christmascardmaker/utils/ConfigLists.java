/*
 * Checks whether a value appears in one of three comma-separated lists from RemoteConfigManager:
 * the bottom, contain and banner ad flags. Matching is exact and case-sensitive with no trimming,
 * so in "a, b" the entry is " b" and the value "b" does not match. An empty list string splits to
 * a single empty entry, so only "" matches it.
 */
package vallemex.com.christmascardmaker.utils;

import vallemex.com.christmascardmaker.cardactivity.RemoteConfigManager;

public abstract class ConfigLists {
    public static boolean isInBottomAdList(String value) {
        boolean found = false;

        for (String s : RemoteConfigManager.getInstance().getBottomAdFlag().split(",")) {
            if (s != null && s.equals(value))
                found = true;
        }

        return found;
    }

    public static boolean isInContainAdList(String value) {
        boolean found = false;

        for (String s : RemoteConfigManager.getInstance().getContainAdFlag().split(",")) {
            if(s!=null &&s.equals(value))
                found=true;            
        }

        return found;
    }
    
    public static boolean isInBannerAdList(String value){
        boolean found = false;

        for (String s : RemoteConfigManager.getInstance().getBannerAdFlag().split(",")) {
            if (s != null && s.equals(value))
                found = true;
        }

        return found;    
    }
}
