// Stand-in for AgentWeb's chrome client: the platform one, unchanged.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
