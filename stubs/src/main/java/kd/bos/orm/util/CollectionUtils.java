package kd.bos.orm.util;

import java.util.Map;

/** Stand-in for the platform's CollectionUtils. */
public class CollectionUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
