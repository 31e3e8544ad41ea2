// Stand-in for the cdel framework's CollectionUtils (com.cdel.framework.base.utils.CollectionUtils).
package com.cdel.framework.base.utils;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
