// Stand-in for the app's API server (see ApiServer): the endpoints of doctors, studios, consultations, appointments, health records and practice orders (jobs J30-J48).
package com.beldaren.standin;

class ClinicApi {
	static void install(ApiServer s) {
	}
}
