// Stand-in for the Facebook SDK 3.x Response (com.facebook.Response): the answer of a Graph API
// request; the stand-in's requests carry their data in the callback arguments only.
package com.facebook;

public class Response {

	Response() {
	}
}
