// Stand-in for the NoHttp library (not served at a matching version): response headers, names case-insensitive.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers extends TreeMap<String, List<String>> {
    public Headers(Map<String, List<String>> fields) {
        super(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : fields.entrySet())
            if (e.getKey() != null) // the status line has no name
                put(e.getKey(), e.getValue());
    }
}
