/*
 * Endpoint constants for the like service; the add path ends with a slash so the like count can be
 * appended directly.
 */
package com.bokecc.like.request;

public interface LikeUrls {
    String baseUrl = "https://interactive-like.example";
    String configUrl = baseUrl + "/like/config";
    String addLikeUrl = baseUrl + "/like/add/";
}
