// Stand-in for the Baidu Trace SDK's SortType (by location time).
package com.baidu.trace.model;

public enum SortType {
    asc,
    desc
}
