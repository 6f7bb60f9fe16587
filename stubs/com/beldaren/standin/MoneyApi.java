// Stand-in for the app's API server (see ApiServer): the endpoints of payments, wallet, points, membership, coupons, collections, follows, messages and community (jobs J49-J62).
package com.beldaren.standin;

class MoneyApi {
	static void install(ApiServer s) {
	}
}
