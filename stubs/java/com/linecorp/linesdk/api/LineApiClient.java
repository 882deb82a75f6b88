// Stand-in for the LINE SDK (not served by any registry): the API client type (the app calls none of its methods).
package com.linecorp.linesdk.api;

public interface LineApiClient {
}
