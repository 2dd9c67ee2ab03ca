// Stand-in for the NoHttp library (not served at a matching version): HTTP methods.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
