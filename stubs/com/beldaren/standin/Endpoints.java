// Stand-in for the app's API server (see ApiServer): installs each group of endpoints.
package com.beldaren.standin;

public class Endpoints {
	static void install(ApiServer s) {
		AccountApi.install(s);
		MediaApi.install(s);
		ClinicApi.install(s);
		MoneyApi.install(s);
	}
}
