package vallemex.com.christmascardmaker.utils;

import vallemex.com.christmascardmaker.cardactivity.RemoteConfigManager;

/**
 * Membership checks of a value against three comma-separated lists from remote config.
 */
public abstract class ConfigLists {
    public static boolean isInFirstList(String what) {
        boolean list = false;

        // Matching is exact and case-sensitive; spaces after commas become part of an entry, so
        // "a, b" does not contain "b".
        for (String s : RemoteConfigManager.getInstance().getBottomAdFlag().split(",")) {
            if (s != null && s.equals(what))
                list = true;
        }

        return list;
    }

    public static boolean isInSecondList(String what) {
        boolean list = false;

        for (String s : RemoteConfigManager.getInstance().getContainAdFlag().split(",")) {
            if(s!=null &&s.equals(what))
                list=true;            
        }

        return list;
    }
    
    public static boolean isInThirdList(String what){
        boolean list = false;

        for (String s : RemoteConfigManager.getInstance().getBannerAdFlag().split(",")) {
            if (s != null && s.equals(what))
                list = true;
        }

        return list;    
    }
}
