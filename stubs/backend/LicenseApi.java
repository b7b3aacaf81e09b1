// Test backend: stands in for the licence activation server that RSLicenseChecker.requestLicense posts to.
// It always refuses: no licence is issued here.
package backend;

import static backend.TestBackend.map;

public class LicenseApi {

	public static void register(TestBackend b) {
		b.route("/rsl/license", req -> {
			throw new TestBackend.HttpError(403, map("res_code", "9403", "res_msg", "licence refused"));
		});
	}
}
