// Stand-in for the Baidu Trace SDK's DistanceResponse (only passed through; this stand-in never sends one).
package com.baidu.trace.api.track;

public class DistanceResponse {
}
