// Stand-in for AgentWeb (not served here): the library's chrome client base, here the plain
// android WebChromeClient with its default behaviour.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
