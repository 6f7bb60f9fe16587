// Stand-in for the app's API server (see ApiServer): the endpoints of videos and live streams (jobs J17-J29).
package com.beldaren.standin;

class MediaApi {
	static void install(ApiServer s) {
	}
}
